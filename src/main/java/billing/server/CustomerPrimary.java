/*
 * Declares the identity, login, expiry and hours accessors that Customer implements and returns
 * from getCustomerPrimary, so callers can handle a customer through this smaller view.
 */
package billing.server;

import java.io.Serializable;

public interface CustomerPrimary extends Serializable {
	String getCustomerID();
	String getExpireDate();
	String getFLName();
	String getFirstName();
	float getHoursUsed();
	String getLastName();
	String getLocationID();
	String getPassword();
	String getUserName();
	char getVIP();
	void setCustomerID(String customerID);
	void setExpireDate(String custexpiredate);
	void setFirstName(String firstname);
	void setHoursUsed(float hours);
	void setLastName(String name);
	void setLocationID(String ID);
	void setPassword(String password);
	void setUserName(String name);
	void setVIP(char vip);
}
