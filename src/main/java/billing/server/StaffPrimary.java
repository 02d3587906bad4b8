/*
 * Serializable staff identity with names, login, hire date and staff id, extending
 * LocationPrimary; dates are held as strings.
 */
package billing.server;

import java.io.Serializable;

public interface StaffPrimary extends LocationPrimary, Serializable {

	public String getFirstName();
	
	public String getHireDate();
	
	public String getLastName();
	
	public String getLoginName();

	public String getStaffID();

	public void setFirstName(String firstName);
	
	public void setHireDate(String hireDate);	
	
	public void setLastName(String lastName);
	
	public void setLoginName(String loginName);
	
	public void setStaffID(String staffID);

}
