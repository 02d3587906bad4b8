/*
 * Holds one billing customer's account record in public fields, filled field by field through
 * setters or all at once by setData from a positional database row. Hours are stored as separate
 * day and night pairs of allowance and usage, and the getAll, Left and Extra methods combine them
 * on demand rather than storing sums. Contact details live in Vectors of Vectors, and the ship
 * address getters read the entry whose first element matches the default address type ID.
 * getCustomer, getCustomerDetail and getCustomerPrimary return this same object under narrower
 * views.
 */
package billing.server;

import eleclipse.util.SqlDataGetter;

import java.io.Serializable;
import java.util.Vector;

public class Customer implements CustomerDetail, Serializable {

	/**
	 * Shared by every instance and not final, so changing it alters what getStandardEmail returns
	 * for all customers at once.
	 */
	public static String DEFAULT_EMAILSUFFIX = "@localhost";
	public static int CURRENT_ID;

	/** the unique ID of the customer */	
	public String customerID;
	public String firstname;
	public String lastname;
	public String guarantorID;
	public String guarantorname;
	public String birthday;
	public String createdate;
	public char active;
	public String staffID;

	public String lastmodified;
	public String attention;
	public String username;
	public String password;
	public String statementmethod;
	public char emailreceipt;

	public String laststatement;
	public String nextstatement;
	public int custbillday;
	public char nostatement;
	public char nolatenotice;
	public char nodeactivate;

	public String latedate;
	public String deactivatedate;

	public String ostypeid;
	public String referralID,referralname;

	public String comment;
	public String ccnumber;
	public String customerkey;
	public char blockuser;

	public String ponumber;
	public String routenumber;
	public float discountamount;
	public char discounttype;

	public String salesid;

	public String defaultaddresstypeid;
	public String defaultphonetypeid;
	public String defaultemailid;
	public String custexpiredate;

	public String signupkey;
	public String fax;
	public String website;
	public String ftpaddress;
	public char vip;
	public String referraltypeid;

	/**
	 * Each element of address is itself a Vector: index 0 holds the address type ID matched by
	 * getDefaultAddress, and indexes 1 to 5 hold the fields the ship getters read.
	 */
	public Vector address,phone,email,emailPassword;
	public Vector rategroup;
	public Vector ipaddress;

	/**
	 * setData divides the row value by 60 for the four hour fields but not for webspace.
	 */
	public float hourUsed,totalhours,nightHourUsed,nightHours,webspace;
	public String dealerID;
	
	/**
	 * Private unlike the other fields; written only by setData from row position 0 or by
	 * setLocationID.
	 */
	private String locationID;

	public static final int RADIUS = 0;
	public static final int POP3 = 1;
	public static final int BOTH = 2;

	/**
	 * super.clone makes a shallow copy, so the clone shares the address, phone, email and other
	 * Vectors with this object.
	 */
	public Object clone() { 
		 try { return super.clone(); }
		 catch (CloneNotSupportedException e) { return new Object(); }
	}

	public char getActive() { return active; }	

	public Vector getAddressVector() { return address; }

	public float getAllHoursUsed(){
		return getDayHoursUsed()+getNightHoursUsed();
	}

	/**
	 * Can go negative once combined usage passes the combined allowance; getExtraAllHours reports
	 * the overage instead.
	 */
	public float getAllLeftHours()	{
		return getAllTotalHours()-getAllHoursUsed();
	}

	public float getAllTotalHours(){
		return getTotalDayHours()+getTotalNightHours();
	}

	public String getAttention() { return attention; }
	public String getBirthDate() { return birthday; }
	public char getBlockUser() { return blockuser; }
	public String getComment() { return comment; }
	public String getCreateDate() { return createdate; }
	public int getCustBillDay() { return custbillday; }
	/**
	 * Returns this object itself, so changes made through the returned reference change this
	 * customer.
	 */
	public Customer getCustomer() { return this; }
	public CustomerDetail getCustomerDetail() { return this; }
	public String getCustomerID() { return customerID; }
	public String getCustomerKey() { return customerkey; }
	public CustomerPrimary getCustomerPrimary() { return this; }
	public float getDayHoursUsed() { return hourUsed; }
	/**
	 * Not clamped at zero: with 8 allowed and 10 used this returns -2.
	 */
	public float getDayLeftHours() { return totalhours-hourUsed; }
	public String getDeactivateDate() { return deactivatedate; }
	public String getDealerID() { return dealerID; }

	/**
	 * Scans address in order and returns the first entry whose element 0 equals the default
	 * address type ID, or null when none matches or the list is empty. A null address Vector
	 * throws NullPointerException, and a null ID never matches a non-null stored element.
	 */
	public Vector getDefaultAddress() {
		String ID=getDefaultAddressTypeID();
		Vector addr=getAddressVector();
		int len=addr.size();
		for(int i=0; i<len; i++){
			Vector vc=(Vector)addr.elementAt(i);
			if(vc.elementAt(0).equals(ID)) return vc;
		}
		return null;
	}

	public String getDefaultAddressTypeID() { return defaultaddresstypeid; }	
	public String getDefaultEmail() { return defaultemailid; }
	public String getDefaultPhonetypeid() { return defaultphonetypeid; }

	public float getDiscountAmount() { return discountamount; }
	public char getDiscountType() { return discounttype; }
	public Vector getEmail() { return email; }
	public Vector getEmailPassword() { return emailPassword; }
	
	/**
	 * With reload true the stored list is replaced by a fresh query for this customer's ID through
	 * the shared CustomerManager, so customerID must be set first; with false it returns whatever
	 * was last stored.
	 */
	public Vector getEmailPassword(boolean reload) {
		if(reload)
			emailPassword = CustomerManager.getSharedInstance().getEmailPasswordSql(customerID);
		return emailPassword;
	}

	public char getEmailReceipt() { return emailreceipt; }
	public String getExpireDate() { return custexpiredate; }

	/**
	 * Compares combined totals, so slack in one period absorbs an overage in the other: day 10
	 * used of 8 plus night 1 used of 4 gives 11 against 12, hence 0, although getExtraDayUsed
	 * would report 2.
	 */
	public float getExtraAllHours(){
		return (getAllHoursUsed()>getAllTotalHours())?
			getAllHoursUsed()-getAllTotalHours():0;
	}

	public float getExtraDayUsed(){ 
		return (hourUsed>totalhours)?hourUsed-totalhours:0;
	}

	public float getExtraNightUsed(){
		return (nightHourUsed>nightHours)?nightHourUsed-nightHours:0;
	}

	/**
	 * String.valueOf and StringBuffer.append write a missing name as the text null, so a customer
	 * without a first name yields the word null before the space.
	 */
	public String getFLName() { return new StringBuffer(String.valueOf(firstname))
		.append(" ").append(lastname).toString(); }

	public String getFTPAddress() { return ftpaddress; }
	public String getFax() { return fax; }
	public String getFirstName() { return firstname; }
	public String getGuarantorID() { return guarantorID; }
	public String getGuarantorName() { return guarantorname; }
	public float getHoursUsed() { return hourUsed; }
	public Vector getIPAddress() { return ipaddress; }

	public String getLFName() { return new StringBuffer(String.valueOf(lastname))
		.append(" ").append(firstname).toString(); }

	public String getLastName() { return lastname; }
	public String getLastStatementDate() { return laststatement; }
	public String getLastmodifiedDate() { return lastmodified; }
	public String getLateDate() { return latedate; }
	/**
	 * Same result as getDayLeftHours; night hours are not included.
	 */
	public float getLeftHours() { return totalhours-hourUsed; }
	public String getLocationID() { return locationID; }
	public String getNextStatementDate() { return nextstatement; }
	public float getNightHoursUsed() { return nightHourUsed; }
	public float getNightLeftHours() { return nightHours-nightHourUsed; }
	public char getNoDeactivate() { return nodeactivate; }
	public char getNoLateNotice() { return nolatenotice; }
	public char getNoStatement() { return nostatement; }
	public String getOstypeID() { return ostypeid; }
	public String getPassword() { return password; }
	public Vector getPhoneVector() { return phone; }
	public Vector getRateGroup() { return rategroup; }
	public String getReferralID() { return referralID; }
	public String getReferralName() { return referralname; }
	public String getReferralTypeID() { return referraltypeid; }
	public String getSalesID() { return salesid; }

	/**
	 * Calls getDefaultAddress twice, rescanning the list each time; the cast means element 1 of
	 * the matching entry must be a String or null.
	 */
	public String getShipAddr1() {
		return (getDefaultAddress()!=null)?
			(String)getDefaultAddress().elementAt(1):null;
	}
	
	public String getShipAddr2() {
		return (getDefaultAddress()!=null)?
			(String)getDefaultAddress().elementAt(2):null;
	}

	public String getShipCity() {
		return (getDefaultAddress()!=null)?
			(String)getDefaultAddress().elementAt(3):null;
	}

	public String getShipCountry() { return null; }
	
	public String getShipState() {
		return (getDefaultAddress()!=null)?
			(String)getDefaultAddress().elementAt(4):null;
	}
	
	/**
	 * Element 5 is the highest index the ship getters read, so each address entry needs at least
	 * six elements or elementAt throws ArrayIndexOutOfBoundsException.
	 */
	public String getShipZip() {
		return (getDefaultAddress()!=null)?
			(String)getDefaultAddress().elementAt(5):null;
	}

	public String getSignupKey() { return signupkey; }
	public String getStaffID() { return staffID; }
	/**
	 * With username user1 and the default suffix this gives user1@localhost; a null username
	 * becomes the text null.
	 */
	public String getStandardEmail() { return new StringBuffer(String.valueOf(username)).append(DEFAULT_EMAILSUFFIX).toString(); }
	public String getStatementMethod() { return statementmethod; }
	public float getTotalDayHours() { return totalhours; }
	/**
	 * Same field as getTotalDayHours; the night allowance appears only in getTotalNightHours and
	 * getAllTotalHours.
	 */
	public float getTotalHours() { return totalhours; }
	public float getTotalNightHours() { return nightHours; }
	public String getUserName() { return username; }
	public char getVIP() { return vip; }
	public String getWebSite() { return website; }
	public float getWebSpace() { return webspace; }
	public void setActive(char active) { this.active = active; }

	public void setAddressVector(Vector address)
	{ this.address = address; }

	public void setAttention(String attention)
	{ this.attention = attention; }

	public void setBirthDate(String birthday)
	{ this.birthday = birthday; }

	public void setBlockUser(char blockuser)
	{ this.blockuser = blockuser; }

	public void setComment(String comment)
	{ this.comment = comment; }

	/**
	 * Also overwrites the expire date with the creation date, so a different expire date must be
	 * set with setExpireDate after this call, not before.
	 */
	public void setCreateDate(String createdate) {
		this.createdate = createdate;
		setExpireDate(createdate);
	}

	public void setCustBillDay(int custbillday)
	{ this.custbillday = custbillday; }

	/**
	 * Copies only ID, first name and last name from the other customer; every other field here
	 * keeps its value.
	 */
	public void setCustomer(Customer customer) {
		 this.customerID = customer.customerID;
		 this.firstname = customer.firstname;
		 this.lastname = customer.lastname;
	}

	public void setCustomerID(String customerID)
	{ this.customerID = customerID; }

	public void setCustomerKey(String customerkey)
	{ this.customerkey = customerkey; }

	/**
	 * Fills the fields from a row whose positions must match the order below exactly, starting
	 * with the location ID at index 0. A null or empty row leaves the object untouched. Flag
	 * columns take the first character of their String, and numeric columns are read through
	 * Number so any numeric wrapper type works.
	 */
	public void setData(Vector data) {
		if(data==null) return;
		if(data.size()==0) return;
		try{ int i=0;
			locationID = (String)data.elementAt(i++);
			this.customerID=(String)data.elementAt(i++);
			this.firstname=(String)data.elementAt(i++);
			this.lastname=(String)data.elementAt(i++);
			this.guarantorID=(String)data.elementAt(i++);
			this.guarantorname=(String)data.elementAt(i++);
			this.birthday=(String)data.elementAt(i++);
			this.createdate=(String)data.elementAt(i++);
			// An empty String here throws StringIndexOutOfBoundsException, which the catch below
			// handles, leaving the fields assigned before this point set and those after it
			// unchanged.
			this.active=((String)data.elementAt(i++)).charAt(0);
			this.staffID=(String)data.elementAt(i++);
			this.lastmodified=(String)data.elementAt(i++);
			this.attention=(String)data.elementAt(i++);
			this.username=(String)data.elementAt(i++);
			this.password=(String)data.elementAt(i++);
			this.statementmethod=(String)data.elementAt(i++);
			this.emailreceipt=((String)data.elementAt(i++)).charAt(0);
			this.laststatement=(String)data.elementAt(i++);
			this.nextstatement=(String)data.elementAt(i++);
			// A null or non-Number value here throws NullPointerException or ClassCastException,
			// which the catch does not handle, so it reaches the caller.
			this.custbillday=((Number)data.elementAt(i++)).intValue();
			this.nostatement=((String)data.elementAt(i++)).charAt(0);
			this.nolatenotice=((String)data.elementAt(i++)).charAt(0);
			this.custexpiredate=(String)data.elementAt(i++);
			// Divided by 60 on load, so a stored 90 becomes 1.5; setHoursUsed does no such
			// division, so values passed to it must already be in these units.
			this.hourUsed=((Number)data.elementAt(i++)).floatValue()/60;
			this.discounttype=((String)data.elementAt(i++)).charAt(0);
			this.discountamount=((Number)data.elementAt(i++)).floatValue();
			this.blockuser=((String)data.elementAt(i++)).charAt(0);
			this.nostatement=((String)data.elementAt(i++)).charAt(0);
			this.defaultaddresstypeid=(String)data.elementAt(i++);
			this.defaultphonetypeid=(String)data.elementAt(i++);
			this.fax=(String)data.elementAt(i++);
			// Unlike the other flags, this one goes through SqlDataGetter.charAt with 'N' passed
			// as the default instead of calling charAt(0) on the cast String.
			this.nodeactivate=SqlDataGetter.charAt(data,i++,0,'N');
			this.deactivatedate=(String)data.elementAt(i++);
			this.latedate=(String)data.elementAt(i++);
			this.referralID=(String)data.elementAt(i++);
			this.referralname=(String)data.elementAt(i++);
			this.salesid=(String)data.elementAt(i++);
			this.totalhours=((Number)data.elementAt(i++)).floatValue()/60;
			this.defaultemailid=(String)data.elementAt(i++);
			this.webspace=((Number)data.elementAt(i++)).floatValue();
			this.website=(String)data.elementAt(i++);
			this.ftpaddress=(String)data.elementAt(i++);
			this.vip=((String)data.elementAt(i++)).charAt(0);
			this.dealerID=(String)data.elementAt(i++);
			this.nightHours=((Number)data.elementAt(i++)).floatValue()/60;
			// Last column read; a shorter row makes elementAt throw
			// ArrayIndexOutOfBoundsException, which also escapes the catch.
			this.nightHourUsed=((Number)data.elementAt(i++)).floatValue()/60;
		}
		catch(StringIndexOutOfBoundsException e){
			// the raw row holds the password, so only the customer ID is printed
			System.out.println(this.customerID);
			System.out.println(e.getMessage());
		}
	}

	public void setDeactivateDate(String deactivatedate)
	{ this.deactivatedate = deactivatedate; }

	public void setDealerID(String dealerID)
	{ this.dealerID = dealerID; }

	public void setDefaultAddressTypeID(String defaultaddresstypeid)
	{ this.defaultaddresstypeid = defaultaddresstypeid; }

	public void setDefaultEmail(String defaultemailid)
	{ this.defaultemailid = defaultemailid; }

	public void setDefaultPhonetypeid(String defaultphonetypeid)
	{ this.defaultphonetypeid = defaultphonetypeid; }

	public void setDiscountAmount(float discountamount)
	{ this.discountamount = discountamount; }

	public void setDiscountType(char discounttype)
	{ this.discounttype = discounttype; }

	public void setEmail(Vector email)
	{ this.email = email; }

	public void setEmailPassword(Vector emailPassword)
	{ this.emailPassword = emailPassword; }

	public void setEmailReceipt(char emailreceipt)
	{ this.emailreceipt = emailreceipt; }

	public void setExpireDate(String custexpiredate)
	{ this.custexpiredate = custexpiredate; }

	public void setFTPAddress(String ftpaddress)
	{ this.ftpaddress = ftpaddress; }

	public void setFax(String fax)
	{ this.fax = fax; }

	public void setFirstName(String firstname)
	{ this.firstname = firstname; }

	public void setGuarantorID(String guarantorID)
	{ this.guarantorID = guarantorID; }

	public void setGuarantorName(String guarantorname)
	{ this.guarantorname = guarantorname; }

	public void setHoursUsed(float hourUsed)
	{ this.hourUsed = hourUsed; }

	public void setIPAddress(Vector ipaddress)
	{ this.ipaddress = ipaddress; }

	public void setLastName(String lastname)
	{ this.lastname = lastname; }

	public void setLastStatementDate(String laststatement)
	{ this.laststatement = laststatement; }

	public void setLastmodifiedDate(String lastmodified)
	{ this.lastmodified = lastmodified; }

	public void setLateDate(String latedate)
	{ this.latedate = latedate; }

	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}

	public void setNextStatementDate(String nextstatement)
	{ this.nextstatement = nextstatement; }

	public void setNoDeactivate(char nodeactivate)
	{ this.nodeactivate = nodeactivate; }

	public void setNoLateNotice(char nolatenotice)
	{ this.nolatenotice = nolatenotice; }

	public void setNoStatement(char nostatement)
	{ this.nostatement = nostatement; }

	public void setOstypeID(String ostypeid)
	{ this.ostypeid = ostypeid; }

	public void setPassword(String password)
	{ this.password = password; }

	public void setPhoneVector(Vector phone)
	{ this.phone = phone;	}

	public void setRateGroup(Vector rategroup)
	{ this.rategroup = rategroup; }

	public void setReferralID(String referralID)
	{ this.referralID = referralID; }

	public void setReferralName(String referralname)
	{ this.referralname = referralname; }

	public void setReferralTypeID(String referraltypeid)
	{ this.referraltypeid = referraltypeid; }

	public void setSalesID(String salesid)
	{ this.salesid = salesid; }

	public void setSignupKey(String signupkey)
	{ this.signupkey = signupkey; }

	public void setStaffID(String staffID)
	{ this.staffID = staffID; }

	public void setStatementMethod(String statementmethod)
	{ this.statementmethod = statementmethod; }

	/**
	 * Sets only the day allowance returned by getTotalHours and getTotalDayHours; no setter here
	 * changes the night hours or night usage.
	 */
	public void setTotalHours(float totalhours)
	{ this.totalhours = totalhours; }

	public void setUserName(String username)
	{ this.username = username; }

	public void setVIP(char vip)
	{ this.vip = vip;	}

	public void setWebSite(String website)
	{ this.website = website; }

	public void setWebSpace(float webspace)
	{ this.webspace = webspace; }

	/**
	 * Leaves out the password and most account fields; the address Vector is appended through its
	 * own toString.
	 */
	public String toString(){
		return new StringBuffer(String.valueOf(customerID))
		.append(" ").append(firstname)
		.append(" ").append(lastname)
		.append(" defaultemail ").append(this.defaultemailid)
		.append(" website ").append(this.website)
		.append("ftpaddress ").append(this.ftpaddress)
		.append(" vip ").append(this.vip)
		.append(" Address ").append(this.address)
		.toString();
	}

	public boolean welcome() {
		return false;
	}
}
