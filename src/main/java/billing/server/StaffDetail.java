/*
 * Declares the full staff record on top of StaffPrimary's names and ids. It adds paired getters
 * and setters for status, contact, address, group, security and target fields. List-valued data
 * such as addresses, phones, emails, groups and staff locations is passed as Vector. Single values
 * are kept as String or char.
 */
package billing.server;

import java.util.Vector;

public interface StaffDetail extends StaffPrimary
{

	/**
	 * Status is held as one char rather than a boolean.
	 */
	public char getActive();

	public Vector getAddressVector();
	
	public String getBirthDate();
	
	public String getDefaultAddressTypeID();

	/**
	 * A single default email, kept apart from the full email Vector returned by getEmail.
	 */
	public String getDefaultEmail();
	public String getDefaultPhoneTypeID();	
	
	public Vector getGroupVector();	
	

		
	public String getFax();
	
	public String getLastModified();	
	
	
	public String getPassword();
		
	public Vector getPhoneVector();
	
	/**
	 * Position is likewise a single char code.
	 */
	public char getPosition();
	
	public Vector getEmail();

	
	public String getSecurityLevel();
	
	public String getSignatureFile();

	public Vector getStaffLocation();
	
	public String getTargetAmount();
	
	public String getWebKey();
	
	public void setActive(char active);
	
	public void setAddressVector(Vector addressVector);
	
	public void setBirthDate(String birthDate);
	
	public void setDefaultAddressTypeID(String defaultAddressTypeID);
	
	public void setDefaultEmail(String defaultEmail);
	
	public void setDefaultPhoneTypeID(String defaultPhoneTypeID);	
	
	public void setEmail(Vector email);
	
	public void setGroupVector(Vector groupVector);
	
	public void setFax(String fax);
	
	public void setLastModified(String lastModified);
	
	
	public void setPassword(String password);
	
	public void setPhoneVector(Vector phoneVector);
	
	public void setPosition(char position);	
	
	public void setSecurityLevel(String securityLevel);
	
	public void setSignatureFile(String signatureFile);
	
	public void setStaffLocation(Vector staffLocation);
	
	public void setTargetAmount(String targetAmount);
	
	public void setWebKey(String webKey);
		
}
