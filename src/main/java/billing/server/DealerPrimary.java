/*
 * Declares the basic dealer accessors: names, dealer ID and type, default email and two
 * classification checks. Extending LocationPrimary adds the location ID getter and setter to this
 * view.
 */
package billing.server;

import java.io.Serializable;

public interface DealerPrimary extends Serializable, LocationPrimary {
	String getCompanyName();
	String getDealerID();
	char getDealerType();
	String getDefaultEmail();
	String getFirstName();
	String getLastName();
	boolean isDealer();
	boolean isDirectCustomer();
	void setCompanyName(String companyName);
	void setDealerID(String dealerID);
	void setDealerType(char dealerType);
	void setFirstName(String firstname);
	void setLastName(String lastname);
}
