/*
 * Holds one staff member's record and the static operations that read and write it across tblstaff
 * and its address, phone, location-relation, location-profile, group and report tables, all
 * through one shared static Reader. Static methods build SQL strings and run them on that reader.
 * Multi-table writes turn auto-commit off, commit when every step returns a positive count, and
 * roll back otherwise. Loaded staff live in the static objects cache, which StaffCacheInfoProvider
 * fills from getSql plus four per-table queries. save sends a staff to insert or update and then
 * reloads that staff into the cache. The reader must be set through the Reader constructor, and
 * refresh() must run before any helper that uses the static queryMaker.
 */
package billing.server;

import eleclipse.util.ErrorFile;
import eleclipse.util.PrimaryKeyUtility;
import eleclipse.util.SqlMaker;
import eleclipse.util.db.QueryMaker;
import eleclipse.util.db.Reader;
import eleclipse.util.location.LocationInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One object is both the staff record and the StaffDetail/StaffPrimary view of it, so the
 * getStaffDetail and getStaffPrimary accessors simply return this.
 */
public class Staff implements StaffDetail {

	/**
	 * The value already carries its single quotes, so getSql and the cache queries concatenate it
	 * straight into SQL to leave this staff id out of every load.
	 */
	public static final String DEFAULT_STAFFID = "'S000000000'";
	/**
	 * Prefix passed to PrimaryKeyUtility when getInsertSql generates a new staff id.
	 */
	public static final String STAFF_KEY = "S";
	/**
	 * Shared cache of loaded Staff objects, looked up by location ids and staff id. CacheHelper
	 * fills it through StaffCacheInfoProvider, and search and getStaff(Hashtable) read from it.
	 */
	public static CacheElement objects = new StaffCacheElement();
	/**
	 * The only assignment in this class is setMaxID, which sets it to 1.
	 */
	public static int CURRENT_ID;
	private  String staffID;
	private String       firstname;
	private String       lastname;
	private String       loginname;
	private String 		password;
	private String        hiredate;
	private String       signaturefile;
	private String   fax;
	private char       active;
	private String securitylevel;
	private String lastmodified;
	/**
	 * setData skips the position column, so only setPosition sets this field.
	 */
	private char position;
	private String webkey;
	private String defaultaddresstypeid;
	private String defaultphonetypeid;
	private String defaultemailid;
	private String birthdate;
	private String targetamount;

	/**
	 * A single static connection serves every Staff and every static method; each Reader
	 * constructor call replaces it for all of them.
	 */
	public static transient Reader reader;
	private Staff instance;
	/**
	 * getInsertAddress reads each element as a Vector of Strings at positions 0 to 5: address type
	 * id, addr1, addr2, city, state, zip.
	 */
	private Vector address;
	/**
	 * getInsertPhone reads each element as a Vector with the phone type id at 0 and the number at
	 * 1.
	 */
	private Vector phone ;
	private  Vector email ;
	/**
	 * getInsertStaffLocation reads each element as a Vector whose element 0 is a LocationInfo;
	 * only its location id is stored.
	 */
	private Vector stafflocation;

	Vector group; // vector of groups that profiled on staff
	private static Vector vUserName = new Vector();
	private static Vector vInitial = new Vector();

	/**
	 * Group ids written to tblstaffgrprel by updateRefTable and insertStaffReport. insert reads
	 * its length and update loops over it, so it must be non-null on those paths.
	 */
	String [] groupID;
	/**
	 * Each element is a Vector with the report id at 0 and a display status at 1. Only the first
	 * character of the display status is stored.
	 */
	Vector reportID;

		/**
		 * refresh() is the only place this is assigned. getAddressSql, getGroupSql, getPhoneSql,
		 * getReportVector, getUpdateSql and the cache provider's getCacheInitVector use it
		 * directly.
		 */
		private static QueryMaker queryMaker;
	public static int count;
	/**
	 * Filled from the first getSql column, which is the location id taken from
	 * tblstafflocationrelation.
	 */
	private String locationID;

	public Staff(){
	}

	/**
	 * Sets the class-wide reader, not a per-object one, so this affects every static operation
	 * that runs afterwards.
	 */
	public Staff(Reader reader) {
		Staff.reader = reader;
		instance=this;
	}

	/**
	* Deletes the address records of this staffid and inserts the
	* addresses of the staff again.
	* @param staff Object.
	* @return 1 on success, -1 if an insert failed.
	*/
	public static int UpdateAddress(Staff staff) {
		// Every existing address row is removed first, so the inserts that follow replace the list
		// rather than add to it. The delete count is not checked.
		String deleteSql = "DELETE FROM tblstaffaddress WHERE staffid = '" + staff.getStaffID() +"'";
		reader.executeUpdate(deleteSql);
		// getInsertAddress returns -1 when the address list is empty, so a staff needs at least
		// one address for this to report success.
		if (getInsertAddress(staff) < 0)
			return -1;
		return 1;
	}


	/**
	 * Works like UpdateAddress for phones: it deletes all rows for the staff and then re-inserts
	 * them. An empty phone list also returns -1.
	 */
	public static int UpdatePhone(Staff staff) {
		String deleteSql = "DELETE FROM tblstaffphone WHERE staffid = '" + staff.getStaffID() +"'";
		reader.executeUpdate(deleteSql);
		if (getInsertPhone(staff) < 0)
			return -1 ;
		return 1;
	}

	/**
	 * Exact-match lookup in the static vInitial list. Returns the element's index, or -1 when the
	 * name is absent.
	 */
	public static int checkIntialName(String userName){
		int returnflag = -1;
		returnflag = vInitial.indexOf(userName);
		return returnflag;
	}

	/**
	 * Returns how many tblstaff rows have this exact login name; 0 means the name is free. The
	 * name is bound as a parameter and compared as passed, without lowercasing.
	 */
	public static int checkUser(String userName){

		int rows = 0;
		Vector params = new Vector();
		String sql = " SELECT * from tblstaff where loginname =" + SqlMaker.makeParameter(params, userName);
		Vector v = reader.executeSqlVector(sql, params);
		rows = v.size();
		return rows;
	}


	 /**
     * Deletes the location profiles of the specified staffID.
     * @param   staffId  The staffID
     * @return  int    The number of deleted rows, or -1 on failure.
     */
    public static int deleteStaffLocationProfile (String staffId ){
        // A negative update count from the reader counts as failure. Zero matching rows is still a
        // success and returns 0.
        String sql = getDeleteSql (staffId);
		int updateCount = reader.executeUpdate(sql);
        if (updateCount < 0 )
            return -1;
        return updateCount;
    }/*
	 * Deletes the location profiles of the specified staffID with the
	 * specified type.
	 * @param   staffId  The staffId
	 * @param   type
	 * @return  int    The number of deleted rows, or -1 on failure.
	 *
	**/
     public static int deleteStaffLocationProfile (String staffId, String type){
        // The type narrows the delete to one kind of profile. saveStaffSelectedLocations passes
        // "S" and saveStaffUpdateLocation passes "E".
        String sql = getDeleteSql(staffId, type);
		int updateCount = reader.executeUpdate(sql);
        if (updateCount < 0)
			return -1;
        return updateCount;
    }
	public char getActive(){
		return this.active;
	}

	public static Vector getAddressSql(String staffID){
		// Each column is wrapped in isNull, so a null comes back as a single-space string. The row
		// order matches the positions getInsertAddress expects.
		String addrSql = " SELECT " +queryMaker.isNull(" addresstypeid", " ' '") + ", "+
									queryMaker.isNull(" addr1", " ' ' " ) + ", " +
									" " +queryMaker.isNull(" addr2", " ' ' ") + ", " +
									queryMaker.isNull(" city", " ' ' ") + ", " +
									" " + queryMaker.isNull(" state", " ' '") + " , " +
									queryMaker.isNull(" zip", " ' ' ") + " " +
						" FROM tblstaffaddress " +
						" WHERE staffid = '"+ staffID +"'";
		Vector addressv = reader.executeSqlVector(addrSql);
		if( addressv.size() != 0 )
			return addressv;
		else
			return new Vector();
	}


	public Vector getAddressVector(){

		return address;
	}
	public String getBirthDate(){

		return birthdate;
	}

	public String getDefaultAddressTypeID(){

		return defaultaddresstypeid;
	}

	public String getDefaultEmail(){

		return defaultemailid;
	}

	public String getDefaultPhoneTypeID(){

		return defaultphonetypeid;
	}


	    /**
     * This function returns the delete sql for the specified staffID.
     * @param   staffId  The staffID
     * @return  String    The delete sql.
     */
    public static String getDeleteSql ( String staffId){
        String deleteSql = "delete from  tblstafflocationprofile "+
										"where staffid = '" + staffId +"'";
        return deleteSql;
    }

	/*
	 * This function returns the delete sql for the specified staffID and the
	 * specified type.
	 * @param   staffId  The staffId
	 * @param   type
	 * @return  String    The delete sql.
	 *
	**/
     public static String getDeleteSql (String staffId, String type){
        String deleteSql = "delete from  tblstafflocationprofile "+
											"where staffid = '" + staffId +"'"+
                            "and type ='"+ type + "'" ;

        return deleteSql;
    }


	public Vector getEmail(){

		return email;
	}


	public String getFax(){

		return fax;
	}

	/**
	 * Returns "" instead of null, so getUpdateSql binds an empty string and search's startsWith
	 * check never dereferences null.
	 */
	public String getFirstName(){
		if (firstname == null)
			return("");
		return firstname;
	}

	public String[] getGroupID(){

		return groupID;
	}

	/**
	 * Builds one query that UNIONs a SELECT per group id, so a report shared by several groups
	 * comes back once. An empty array returns an empty Vector without running any query.
	 */
	public static Vector getGroupReport(String[] groupid,String securitylevel){
	String sql="";
	if (groupid.length == 0)
		return new Vector();
						for (int i=0;i<groupid.length;i++){
							sql=sql + " select a.reportid,a.name "+
									" from tblgrpreprel b,tblreports a " +
									" where  a.reportid=b.reportid and "+
									" b.groupid='"+groupid[i]+"' and a.securitylevel='"+securitylevel+"' "+
									" union";
						}

							// Drops the trailing "union" left by the last loop pass. For two
							// groups the string ends "... union", and removing five characters
							// leaves "... " with two SELECTs joined by a single union.
							sql=sql.substring(0,sql.length()-5);

			System.out.println("Sql is................."+sql);
				return reader.executeSqlVector(sql);
				}


	public static Vector getGroupSql(String staffID){
			// Joins the staff's group links to tblgroup to add each group name, sorted by name.
			// Nulls come back as a single space.
			String groupSql = " SELECT " + queryMaker.isNull(" a.groupid", " ' ' " ) +", "+
			            queryMaker.isNull(" name", " ' ' " )+
					" "+" FROM tblstaffgrprel a,tblgroup b" +
					" WHERE a.groupid=b.groupid and staffid = '"+ staffID +"'" +" ORDER BY b.name ";
					Vector groupv = reader.executeSqlVector(groupSql);
			if( groupv.size() != 0 )
				return groupv;
			else
				return new Vector();
	}

	public Vector getGroupVector(){
		return group;
	}

		/**
		 * All groups, with no staff filter, sorted by name.
		 */
		public static Vector getGroups(){
			String sql="select groupid,name from tblgroup order by name";
			return reader.executeSqlVector(sql);
	}

	/**
	 * Returns "" for a null hire date, as getFirstName does.
	 */
	public String getHireDate(){
		if (hiredate == null)
			return("");
		return hiredate;
	}

	/**
	 * Inserts the address rows of the staff.
	 * @param staff
	 * @return the update count of the last insert, or -1 on failure or
	 * when the staff has no address.
	 */
	public static int getInsertAddress(Staff staff) {
		// Starts at -1, so an empty address list returns -1 without running any insert.
		int retval = -1;
		int addSize = staff.address.size();
		for( int i = 0; i < addSize; ++i ) {
		  Vector v = (Vector) staff.address.elementAt(i);
		  String insertSql = " INSERT INTO tblstaffaddress( staffid, addresstypeid, addr1, addr2, city,  state, zip"+
		  " ) VALUES ( "+SqlMaker.makeString(staff.staffID)+", "+
													SqlMaker.makeString((String)v.elementAt(0)) + ", " +
													SqlMaker.makeString((String)v.elementAt(1)) + ", " +
													SqlMaker.makeString((String)v.elementAt(2)) + ", " +
													SqlMaker.makeString((String)v.elementAt(3)) + ", " +
													SqlMaker.makeString((String)v.elementAt(4)) + ", " +
													SqlMaker.makeString((String)v.elementAt(5))
													+ " ) ";
		// Stops at the first failed insert. Rows already inserted stay in place until the caller
		// rolls back.
		retval = reader.executeUpdate(insertSql);
		if (retval < 0)
			return -1;
		}

		// On success, returns the update count of the last insert.
		return retval;
	}


	public static int getInsertPhone(Staff staff) {
		int phnSize = staff.phone.size();
		int retval = -1;

		for( int j = 0; j < phnSize; ++j ) {
		Vector v = (Vector) staff.phone.elementAt(j);
			String insertSql = " INSERT INTO tblstaffphone( staffid, phonetypeid, phnumber " +
			" ) VALUES ( "+ SqlMaker.makeString(staff.staffID) +", "+
												SqlMaker.makeString((String)v.elementAt(0)) + ", " +
												SqlMaker.makeString((String)v.elementAt(1))
												+ " ) ";
		retval = reader.executeUpdate(insertSql);
		if (retval < 0)
			return -1;
		}

		return retval;

	}

	/**
	* Assigns a new staffID to the staff and returns its insert sql.
	* @param staff the staff to insert.
	*/
	public static String getInsertSql(Staff staff) {
		// The new id is written onto the staff object itself before the SQL is built. insert()
		// then relies on it for the address, phone and location rows. Each call generates a fresh
		// id.
		staff.staffID = getNextPrimaryKey( "tblStaff", "staffid", STAFF_KEY );

		// A local QueryMaker taken from the reader shadows the static one, so this method works
		// even before refresh() has run.
		QueryMaker queryMaker = reader.getQueryMaker();
		return " INSERT INTO tblStaff( staffid, firstname, lastname,   loginname, " +
		"password, hiredate, sigfile, fax, active, securitylevel,  webkey, defphonetypeid, defaddresstypeid,defaultemail, birthdate )" +
		" VALUES ( '"+ staff.staffID+"'" +", "+
									SqlMaker.makeString(staff.firstname) + ", " +
									SqlMaker.makeString(staff.lastname) +  ", " +
									SqlMaker.makeString(staff.loginname.toLowerCase()) + ", " +
									SqlMaker.makeString(staff.password) + ", " +
									queryMaker.makeDate(staff.hiredate) + ", " +
									SqlMaker.makeString(staff.signaturefile) + ", " +
									SqlMaker.makeString(staff.fax) + ", " +
									SqlMaker.makeString(staff.active) + ", " +
									 SqlMaker.makeString(staff.securitylevel)  + ", " +
									 SqlMaker.makeString(staff.webkey)  + ", " +
									SqlMaker.makeString(staff.defaultphonetypeid) + ", " +
									SqlMaker.makeString(staff.defaultaddresstypeid) + ", " +
									SqlMaker.makeString(staff.defaultemailid) + ", " +
									queryMaker.makeDate(staff.birthdate)
									+ " ) ";

	}

	/**
	 Returns the insert sql for a staff location profile row;
	 staffid locationid and type are passed as the parameters
	*/
	public static String getInsertSql(String staffId, String locationId,String type){
		// Each value is passed through SqlMaker.makeString.
		return "insert into tblstafflocationprofile(staffid,locationid,type)"+
								" values ("+SqlMaker.makeString(staffId)+", "
															+SqlMaker.makeString(locationId)+", "
															+SqlMaker.makeString(type)+")";	}

	public static int getInsertStaffLocation(Staff staff){
		Vector locv= staff.stafflocation;
		int locSize = locv.size();
		int retval = -1;
		String insertSql="";
		// Clears existing relation rows first. Both insert and update call this, so afterwards the
		// table holds exactly the staff's current stafflocation list.
		String deleteSql = " delete from tblstafflocationrelation where staffid = '" + staff.staffID+"'";
			retval = reader.executeUpdate(deleteSql);
			// Only a negative count fails. A new staff with no existing rows deletes 0 and carries
			// on.
			if(retval <0)
				return -1;

		for( int j = 0; j < locSize; ++j ) {
		Vector v = (Vector) locv.elementAt(j);
		// Only the LocationInfo's id is stored; the rest of the entry is ignored.
		LocationInfo li =(LocationInfo) v.elementAt(0);
			insertSql = " INSERT INTO tblstafflocationrelation( staffid, locationid"+
			" ) VALUES ( " + SqlMaker.makeString(staff.staffID) +", "+
												SqlMaker.makeString(li.getLocationId()) 
												+ " ) ";
		retval = reader.executeUpdate(insertSql);
		if (retval < 0){
			return -1;
		}
		}
		// Returns 1 even for an empty location list, unlike the address and phone inserts.
		return 1;
	}


	public String getLastModified(){
	return lastmodified;
	}


	public String getLastName(){
	if (lastname == null)
			return("");
		return lastname;
	}


	public String getLocationID(){
		return this.locationID;
	}


	public String getLoginName(){
		// Lowercases on every read and assumes loginname is non-null.
		return loginname.toLowerCase();
	}


	 /**
	  * Delegates to PrimaryKeyUtility using the shared reader. str is the key prefix, such as
	  * STAFF_KEY.
	  */
	 public static String getNextPrimaryKey(String tableName,String columnName, String str) {
		return PrimaryKeyUtility.getNextPrimaryKey(reader,tableName,columnName, str) ;
	}


	public static int getObjectCount(){
		return count;
	}

	public String getPassword(){
		return password;
	}

	public static Vector getPhoneSql(String staffID){
		String phoneSql = " SELECT " + queryMaker.isNull(" phonetypeid", " ' ' ") + ", "+
						queryMaker.isNull(" phnumber", " ' ' ") + " " +
		" FROM tblstaffphone " +
		" WHERE staffid = '"+ staffID + "'";
		Vector phonev = reader.executeSqlVector(phoneSql);
		if( phonev.size() != 0 )
			return phonev;
		else
			return new Vector();
	}

	public Vector getPhoneVector(){
		return phone;
	}

	public char getPosition(){
		return this.position;
	}

	public Vector getReportID(){
		return reportID;
	}

	public static Vector getReportVector(String staffID){
		// Joins the staff's report links to tblreports to get each name, sorted by name. Each row
		// is report id, name, display status.
		String reportSql = " SELECT " + queryMaker.isNull(" a.reportid", " ' ' ") + ",b.name,"+
							queryMaker.isNull(" a.displaystatus", " ' ' ") + " "+
					" FROM tblstaffreprel a,tblreports b" +
					" WHERE staffid = '"+ staffID +"'" + " and a.reportid = b.reportid"
															 +" ORDER BY b.name ";
		Vector reportv = reader.executeSqlVector(reportSql);
		if( reportv.size() != 0 )
			return reportv;
		else
			return new Vector();
	}

	public String getSecurityLevel(){
		return securitylevel;
	}


	public String getSignatureFile(){
		return signaturefile;
	}

	/**
	 * Builds the staff load query for the cache. Its column order must match setData's index
	 * sequence exactly: location id, staff id, names, login, password, hire date, sigfile, fax,
	 * active, security level, a date, position, webkey, default ids, birth date, target amount.
	 * Filter values for names and login are appended to params as bind values.
	 */
	public static String getSql(Hashtable h, Vector params){
	String sql=null;
		QueryMaker queryMaker = reader.getQueryMaker();
		// Joining tblstafflocationrelation gives one row per staff per related location. Dates are
		// converted with style 103, which is dd/mm/yyyy on SQL Server.
		sql=" SELECT b.locationid,a.staffid, firstname, "+
					queryMaker.isNull("lastname" , "''" ) +",      " +
					" " + queryMaker.isNull("loginname" , "''" ) + ", "+
					queryMaker.isNull("password" , "''" ) + "," +
					queryMaker.isNull(queryMaker.convert("char(10)","hiredate","103") , "' '" ) + ",   "+
					queryMaker.isNull("sigfile" , "''" ) + ", " +
					queryMaker.isNull("fax" , "''" ) + "," +
					queryMaker.isNull("active" , "'Y'" ) + ", securitylevel, " +
					queryMaker.isNull(queryMaker.convert("char( 10 )","getdate()","103") , "' '") + "," +
					queryMaker.isNull("position" , "''" ) + ", " +
					queryMaker.isNull("webkey" , "''" ) + ", " +
					queryMaker.isNull("defaddresstypeid" , "''" ) + ", " +
					queryMaker.isNull("defphonetypeid" , "''" ) + " ,  " +
					queryMaker.isNull("defaultemail" , "''" ) + "," +
				queryMaker.isNull(queryMaker.convert("char( 10 )","birthdate","103") , "' '" ) +",targetamount  ";

				// When the current login supplies a down-filter string, it is appended as an extra
				// condition; otherwise only the join and the default-staff exclusion apply.
				if((CurrentLoginInfoProvider.getCurrentLoginInfo()!=null) && (CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString() !=null) ){
					sql=sql+ " FROM tblstaff a,tblstafflocationrelation b where a.staffid = b.staffid and a.staffid != " +DEFAULT_STAFFID +
					" and " + CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString();
				}else{
									sql=sql+" FROM tblstaff a,tblstafflocationrelation b where a.staffid = b.staffid and a.staffid != " +DEFAULT_STAFFID ;
				}
												
		// A null hashtable adds no filter, which is how refresh() loads every staff.
		if( h != null ) {
		String whereCondition = "";
		if( h.containsKey("staffid") ) {
			whereCondition = SqlMaker.addWhere(whereCondition, " AND ", "a.staffid", "=", (String)h.get("staffid"));
		}

		if( h.containsKey("firstname") ) {
			String firstName = (String)h.get("firstname");
			// The bound value followed by || '%' gives a prefix match: "Jo" matches "John" and
			// "Joan".
			whereCondition +=
			" AND " +
			 "firstname"  +
			" LIKE " + SqlMaker.makeParameter(params, firstName) + " || '%'";
		}

			if( h.containsKey("lastname") ) {
			String firstName = (String)h.get("lastname");
			whereCondition +=
			" AND " +
			 "lastname"  +
			" LIKE " + SqlMaker.makeParameter(params, firstName) + " || '%'";
		}
		// Login names are compared exactly after lowercasing, matching how they are stored.
		if( h.containsKey("loginname") ) {
				String firstName = (String)h.get("loginname");
				whereCondition +=
				" AND " +
				 "loginname"  +
				" = " + SqlMaker.makeParameter(params, firstName.toLowerCase());
			}
	
		// Each condition is assumed to start with the four characters " AND". substring(4) removes
		// them and the chain is re-prefixed with " and " after the base WHERE clause, so " AND
		// firstname LIKE ?" becomes " and  firstname LIKE ?".
		if(!whereCondition.equals(""))
			sql+=" and "+whereCondition.substring(4);
	}

// Sorting by staffid keeps the one-row-per-location results for the same staff next to each other.
sql=sql+" ORDER BY a.staffid"; 
ErrorFile.writeLog(" Sending query :"+sql);
		return sql;
	}


	public Staff getStaff(){
		return this;
	}


	public  Staff getStaff(Hashtable h) {
		// Reads only from the cache, scoped to the current login's down-location ids. Only the
		// "staffid" key is used; without it the method returns null, and it never queries the
		// database.
		String[] locationIDs = CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();
		String staffid = null;
		if(h.containsKey("staffid" )) {
			staffid =(String) h.get("staffid");
			Staff staff =  (Staff)objects.get(locationIDs,staffid);
			return staff;
		}
		return null;
	}

	public StaffDetail getStaffDetail(){
		return this;
	}


	public  String getStaffID(){
		return this.staffID;
	}

	public Vector getStaffLocation(){

		return stafflocation;
	}

	public StaffPrimary getStaffPrimary(){
		return this;
	}

	 /**
	  * Runs search and copies the matching Staff objects into an array of the narrower
	  * StaffPrimary type.
	  */
	 public static StaffPrimary[] getStaffPrimary(Hashtable h, boolean inCache) {
		Vector v = search(h, inCache);
		int size = v.size();
		StaffPrimary[] sp = new StaffPrimary[size];
		for ( int i = 0; i < size; i++ ) {     // populate the array
			sp[i] =  ( StaffPrimary )v.elementAt(i);
		}
		return sp;
	}

		public String getTargetAmount(){

		return targetamount;
	}



	/**
	 * Field values are appended to params in the order of their placeholders, ending with the
	 * staffid. Birthdate is inlined through the static queryMaker. Login name and hire date are
	 * not changed here; updateStaffLoginName handles the login name.
	 */
	public static String getUpdateSql(Staff staff, Vector params){
	
	String sql="";
							sql="UPDATE tblstaff set firstname ="+ SqlMaker.makeParameter(params, staff.getFirstName()) +","+
							"lastname = "+ SqlMaker.makeParameter(params, staff.getLastName())+ ","+
						    "password = "+ SqlMaker.makeParameter(params, staff.getPassword())+","+
							"fax = "+ SqlMaker.makeParameter(params, staff.getFax())+ ","+
						   "active = "+ SqlMaker.makeParameter(params, String.valueOf(staff.getActive())) +","+
						 "securitylevel = "+  SqlMaker.makeParameter(params, staff.getSecurityLevel()) +","+
  						  "webkey = "+  SqlMaker.makeParameter(params, staff.getWebKey())+ ","+
						  "defaddresstypeid = "+  SqlMaker.makeParameter(params, staff.getDefaultAddressTypeID())+ ","+
						  "defphonetypeid = "+  SqlMaker.makeParameter(params, staff.getDefaultPhoneTypeID())+","+
						  "defaultemail = "+ SqlMaker.makeParameter(params, staff.getDefaultEmail()) +","+
						  "birthdate = "+ queryMaker.makeDate(staff.getBirthDate())+
						" where staffid=" + SqlMaker.makeParameter(params, staff.staffID);


				return sql;
	}

	public String getWebKey(){
		return webkey;
	}

	/**
	 *
	 <prt>
	 <para>
    Possible value to be return:
    <br></br>		1 -  Insertion Sucessfully
    <br></br>		-1 -  Insertion Fail
    </para></prt>
	 * @param staff
	 * @return
	 */
	public static int insert(Staff staff) {
		int retval = -1;

		// With auto-commit off, the staff row and all related rows form one transaction. Each
		// failure branch rolls back and restores auto-commit.
		reader.setAutoCommit(false);
		retval = reader.executeUpdate(getInsertSql(staff));
		if (retval > 0){
			// getInsertAddress and getInsertPhone return -1 for empty lists, so a new staff needs
			// at least one address and one phone to be saved.
			retval=getInsertAddress(staff);
			if (retval > 0){
				retval=getInsertPhone(staff);
				if (retval > 0){

					retval = getInsertStaffLocation(staff);
					if( retval > 0 ){
						// groupID must be non-null. When it is empty, the group and report link
						// tables are skipped entirely and the insert commits.
						if((staff.getGroupID()).length > 0) {
						retval=updateRefTable(staff) ;

							if (retval > 0){
								reader.commit();
								reader.setAutoCommit(true) ;
								return 1;
							}
							else{
								reader.rollback();
								reader.setAutoCommit(true);
								return -1;
							}


						}
					else{
							reader.commit();
							reader.setAutoCommit(true);
							return 1;

						}


					}else{
						System.out.println("..........Error in insert stafflocation table..........");
						reader.rollback();
						reader.setAutoCommit(true);
						return -1;

					}
				}
				else{
					System.out.println("..........Error in insert staffphone table..........");
					reader.rollback();
					reader.setAutoCommit(true);
					return -1;
				}
			}else{
				System.out.println("..........Error in insert staffaddress table...........");
				reader.rollback();
				reader.setAutoCommit(true);
				return -1;

			}

		}else{
				System.out.println("........Error in insert staff table...........");
				reader.rollback();
				reader.setAutoCommit(true);
				return -1;
		}


	}



	// while insrting report details
	private static int insertStaffReport(Staff staff){
		// Replaces the staff's group links, but only adds report links that are not already
		// present; existing report rows are kept.
		int retval = -1;
		String sql="";
		String selReportId="";
		if (reader.executeUpdate("delete from tblstaffgrprel where staffid=" + SqlMaker.makeString(staff.staffID)) < 0)
			return -1;
		for (int i=0;i<staff.groupID.length;i++){
			sql="INSERT INTO tblstaffgrprel(groupid,staffid )  VALUES  (  "
					+ SqlMaker.makeString(staff.groupID[i])
					+ ", "
					+ SqlMaker.makeString(staff.staffID)
					+ ")";

			retval = reader.executeUpdate(sql);
			if(retval < 0)
				return -1;
		}

		selReportId = " SELECT reportid from tblstaffreprel where staffid ='" + staff.staffID + "'";

		Vector reportStaffRel = reader.executeSqlVector(selReportId);//getting of report id's that was already associated with this staffid
		// Used as a set of the staff's existing report ids; only the keys matter.
		Hashtable ht =new Hashtable();
		for (int i = 0; i < reportStaffRel.size(); i++) {
			ht.put(((Vector)reportStaffRel.elementAt(i)).elementAt(0),"");

		}

		for (int i=0;i<staff.reportID.size();i++){
			Vector v=(Vector)staff.reportID.elementAt(i);
			 // Example: with R1 already linked and reportID holding R1 and R2, only R2 is
			 // inserted. For a skipped report, retval keeps its previous value for the check
			 // below.
			 if ( ht.get(v.elementAt(0)) == null ){ //skip reports already related to this staffid
			sql = "INSERT INTO tblstaffreprel(staffid,reportid,displaystatus )  VALUES  (  "
					+ SqlMaker.makeString(staff.staffID)
					+ ", "
					+ SqlMaker.makeString((String)v.elementAt(0))
					+ ", "
					+ SqlMaker.makeString(v.elementAt(1).toString().charAt(0))
					+ ")";


			retval = reader.executeUpdate(sql);

			}

			if(retval < 0)
				return -1;
		}
			return 1;//successful
	}
                              
	public static void print(String msg) {
		System.out.println(msg);
	}

	/**
	 * Sets the static queryMaker before the full reload. A null filter makes getSql load every
	 * staff.
	 */
	public static void refresh(){
		queryMaker = reader.getQueryMaker();
		refresh( null );
	}


	public static void refresh( Hashtable h ) {
		// CacheHelper pulls rows through the provider. h, when non-null, restricts getSql to
		// matching staff.
		CacheHelper.makeCache(new StaffCacheInfoProvider(h));
	}



	/**
	 * The ids "-1" and "-2" mark a new staff, which goes to insert; any other id goes to update.
	 * Returns the staff id, or null when the write fails. A null staffID throws at the trim.
	 */
	public static String save(Staff c) {
	String staffID = c.staffID.trim();

	if( !(staffID.equals("-1") || staffID.equals("-2") )) {
			if( update(c) <= 0 )
				return null;
		}
		else {
			if( insert(c) <= 0 )
				return null;
		}
	// Read again because insert replaced c.staffID with the generated key.
	staffID = c.staffID.trim();
		/* ... refresh the cache .... */
		Hashtable h = new Hashtable();

		h.put("staffid", staffID);
		// Reloads only this staff's rows into the cache, not the whole table.
		refresh(h);
		return staffID;
	}

	/**
	*  saveStaffSelectedLocations ()
	 This routine will perform the following steps in the sequence:
	 1. Delete all the location profile records of type "S" for the specified staff.
	 2. Check whether the  vSelectedLocations has the valid data.If having insert them into the
	 the staff location profile table.All the insertions are in a transaction.It is either all or none.
	 * @param staffId represent the staffId of the Selected staff member for profiling.
	 * @param vSelectedLocations has the list of the selected locations.
	 * @return int the number of inserted locations, or -1 on failure
	*/

	public static int saveStaffSelectedLocations(String staffId,Vector vSelectedLocations){

		String sql="";
		int result=-1;
		int recCounter=0;

		reader.setAutoCommit(false);
		// Clears every "S" profile row for the staff; deleting 0 rows is not a failure.
		result=deleteStaffLocationProfile(staffId,"S");
		if (result<0){
		reader.setAutoCommit(true);
		return -1;
		}
		// A null list only clears the rows, then commits and returns 0.
		if (vSelectedLocations != null){
		for (int i=0;i<vSelectedLocations.size();i++){
			sql=getInsertSql(staffId,(String) vSelectedLocations.elementAt(i),"S");
			result=reader.executeUpdate(sql);
			if (result<0){
					reader.rollback();
					reader.setAutoCommit(true);
					return -1;
				}
		// Counts successful inserts. For 3 selected locations the method returns 3.
		recCounter+=1;
		}
		}
		reader.commit();
		reader.setAutoCommit(true);
		return recCounter;
	}
	/**
	* Only one location can be chosen for the update location, so only one
	* location id is passed as a parameter.
	 saveStaffUpdateLocation () This function will update the location of the specified staff
	 by deleting existing profile and inserting new profiles.
	 * @param staffId specifies the staffId
	 * @param locationid specifies the locationid of the selected location.
	*/

	public static int saveStaffUpdateLocation(String staffId,String locationid){
		String sql="";
		int result=-1;

		reader.setAutoCommit(false);
		// Same pattern as saveStaffSelectedLocations, but for the single "E" profile.
		result = deleteStaffLocationProfile(staffId,"E");
		if (result<0){
		reader.setAutoCommit(true);
		return -1;
		}

		// With a null location id, only the delete runs and its count is returned. For example,
		// removing 2 old rows returns 2.
		if (locationid != null) {
			sql = getInsertSql(staffId,locationid,"E");
			result = reader.executeUpdate(sql);
			if (result < 0) {
					reader.rollback();
					reader.setAutoCommit(true);
					return -1;
		}
		}
		reader.commit();
		reader.setAutoCommit(true);
		return result;
	}

	/**
	 * Filters cached staff in memory. First and last names use a case-insensitive prefix match;
	 * the login name is lowercased and prefix-matched against the lowercased stored name.
	 */
	public static Vector search(Hashtable h, boolean inCache ) {
		String firstname = null;
		String lastname  = null;
		String loginname = null;
		// When inCache is false, the cache is reloaded first from the database using h as the SQL
		// filter.
		if( !inCache )
			refresh( h );
		String[] locationIDs=null;
		// An explicit "locations" array overrides the current login's down-location ids.
		if(h.containsKey("locations") ) {
			locationIDs=(String[])h.get("locations");
		}else{
			locationIDs= CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();
		}

		// This local count shadows the static field and holds the number of cached entries for
		// these locations.
		int count = objects.size(locationIDs);
		StaffDetail[] temp = new StaffDetail[count];
		int i = 0;
		Enumeration elements = objects.elements(locationIDs);
		while( elements.hasMoreElements() ) {
			temp[i++] = ( StaffDetail )elements.nextElement();
		}
	if( h.containsKey("firstname" ) )
			firstname  = (String)h.get("firstname");
		if( h.containsKey("lastname" ) )
			lastname   = (String)h.get("lastname");
	if( h.containsKey("loginname" ) )
			loginname=((String)h.get("loginname")).toLowerCase();

		Vector v = new Vector();
		// Tracks the last match so consecutive entries with the same staff id are dropped.
		// Enumerated ids A, A, B give A, B; non-adjacent duplicates are kept.
		StaffDetail[] previous = new StaffDetail[1];
		previous[0] = null;

		for( int j = 0; j < count; ++j ) {
			if( ( firstname == null || temp[j].getFirstName().toUpperCase().startsWith(firstname.toUpperCase())) &&
				( lastname  == null || temp[j].getLastName().toUpperCase().startsWith(lastname.toUpperCase())) &&
			  ( loginname  == null || temp[j].getLoginName().startsWith(loginname)) ) {

				if( previous[0] == null || !previous[0].getStaffID().equals(temp[j].getStaffID()) )
					v.addElement(temp[j]);
				previous[0] = temp[j];
			}
		}
		return v;

	}

	public void setActive(char active){
		this.active=active;
	}

	public void setAddressVector(Vector b){
		address=b;
	}

	public void setBirthDate(String birthdate){
		this.birthdate=birthdate;
	}


	/**
	 * Maps a getSql row into fields by position. A null or empty row leaves the object unchanged.
	 */
	public void setData(Vector v) {
	if( v == null )
			return;
		if( v.size() == 0 )
			return;
		int i = 0;
		this.locationID      = (String)v.elementAt(i++);
		this.staffID      = (String)v.elementAt(i++);
		this.firstname      = (String)v.elementAt(i++);
		this.lastname      = (String)v.elementAt(i++);
		// A null login column throws here, and an empty active column throws at charAt(0).
		this.loginname      = ((String)v.elementAt(i++)).toLowerCase();
		this.password    = (String)v.elementAt(i++);
		this.hiredate     = (String)v.elementAt(i++);
		this.signaturefile     = (String)v.elementAt(i++);
		this.fax     = (String)v.elementAt(i++);
		this.active     = ((String)v.elementAt(i++)).charAt(0);
		this.securitylevel      = (String)v.elementAt(i++);
		this.lastmodified=(String)v.elementAt(i++);
		i++; // position column is not read
		this.webkey=(String)v.elementAt(i++);
		this.defaultaddresstypeid=(String)v.elementAt(i++);
		this.defaultphonetypeid=(String)v.elementAt(i++);
		this.defaultemailid=(String)v.elementAt(i++);
		this.birthdate=(String)v.elementAt(i++);
		// The target amount column in the row is not read; the value is always set to "0".
		this.targetamount="0";
	}

	public void setDefaultAddressTypeID(String defaultaddresstypeid){
		this.defaultaddresstypeid=defaultaddresstypeid;
	}

	public void setDefaultEmail(String defaultemailid){
		this.defaultemailid=defaultemailid;
	}

	public void setDefaultPhoneTypeID(String defaultphonetypeid){
		this.defaultphonetypeid=defaultphonetypeid;
	}

	public void setEmail(Vector e){

		email=e;
	}


	public void setFax(String fax){
		this.fax=fax;
	}

	public void setFirstName(String firstName){
	this.firstname=firstName;
	}


	public void setGroupID(String[] groupid){
		groupID=groupid;
	}


	public void setGroupVector(Vector groupv){
		this.group=groupv;
	}


	public void setHireDate(String hiredate){
	this.hiredate=hiredate;
	}

	public void setLastModified(String lastmodified){
		this.lastmodified=lastmodified;
	}


	public void setLastName(String lastName){
	this.lastname=lastName;
	}


	public void setLocationID(String locationid){
		this.locationID=locationid;
	}

	public void setLoginName(String loginName){
	// Lowercases the name on the way in, so a null argument throws.
	this.loginname=loginName.toLowerCase();
	}

	 public static void setMaxID() {
		CURRENT_ID = 1;
	}
		
	public void setPassword(String password){
		this.password=password;
	}

	public void setPhoneVector(Vector p){
			phone=p;
	}

	public void setPosition(char position){
		this.position=position;
	}


	public void setReportID(Vector reportid){
		this.reportID=reportid;
	}


	public void setSecurityLevel(String securitylevel){
		this.securitylevel=securitylevel;
	}


	public void setSignatureFile(String signaturefile){
		this.signaturefile=signaturefile;
	}


	public void setStaffID(String staffID){
		this.staffID=staffID;
	}

	public void setStaffLocation(Vector locationid){
		this.stafflocation=locationid;
	}

	public void setTargetAmount(String targetamount){
		this.targetamount=targetamount;
	}


	public void setWebKey(String webkey){
		this.webkey=webkey;
	}


	public String toString(){

		return staffID + " " + firstname + " " + lastname;
	}


	/**
	 * Same transaction pattern as insert, but it replaces addresses and phones instead of only
	 * inserting them. It always calls updateRefTable, so groupID and reportID must be non-null.
	 */
	public static int update(Staff staff) {
		int retval=0 ;
		reader.setAutoCommit(false);
		Vector params = new Vector();
		String sql=getUpdateSql(staff, params);
		if (sql==null)
			retval=0;
		// params was filled by getUpdateSql in placeholder order, so it binds to the statement
		// here.
		retval = reader.executeUpdate(sql, params);
		if (retval >0){
			retval=UpdateAddress(staff);
			if (retval >0){
				retval=UpdatePhone(staff);
				if (retval >0){

					retval = getInsertStaffLocation(staff);
					if( retval > 0 ){

						retval=updateRefTable(staff) ;

							if (retval > 0){

								reader.commit();
								reader.setAutoCommit(true);
								return 1;
							}
							else{
							System.out.println("............Error in updating staffreference table......");
								reader.rollback();
								reader.setAutoCommit(true);
								return -1;
							}



					}else{
ErrorFile.writeError("..........Error in updating staffphone table..........");
						reader.rollback();
						reader.setAutoCommit(true);
						return -1;

					}
				}
				else{
									System.out.println("..........Error in updating staffphone table..........");
					reader.rollback();
					reader.setAutoCommit(true);
					return -1;
				}
			}else{
					System.out.println("..........Error in updating staffaddress table...........");
				reader.rollback();
				reader.setAutoCommit(true);
				return -1;

			}

		}else{
				System.out.println("........Error in updating staff table...........");
				reader.rollback();
				reader.setAutoCommit(true);
				return -1;
		}
	}


	/**
	 * Deletes all of the staff's group and report links, then re-inserts them from groupID and
	 * reportID. With empty arrays it still returns 1, leaving no links.
	 */
	public static int updateRefTable(Staff staff){
		String sql="";


		sql="delete from tblstaffgrprel where staffid='"+ staff.staffID + "'";
		String sql1 =" delete from tblstaffreprel where staffid='"+ staff.staffID + "'";
		int retval = reader.executeUpdate(sql);
		if(retval < 0)
			return -1;
		if( reader.executeUpdate(sql1) < 0)
			return -1;

	
			for (int i=0;i<staff.groupID.length;i++){
			sql="INSERT INTO tblstaffgrprel(groupid,staffid )  VALUES  (  "
					+ SqlMaker.makeString(staff.groupID[i])
					+ ", "
					+ SqlMaker.makeString(staff.staffID)
					+ ")";

			retval = reader.executeUpdate(sql);

			if(retval < 0)
				return -1;
		}


			for (int i=0;i<staff.reportID.size();i++){
			Vector v=(Vector)staff.reportID.elementAt(i);
			sql = "INSERT INTO tblstaffreprel(staffid,reportid,displaystatus )  VALUES  (  "
					+ SqlMaker.makeString(staff.staffID)
					+ ", "
					+ SqlMaker.makeString((String)v.elementAt(0))
					+ ", "
					+ SqlMaker.makeString(v.elementAt(1).toString().charAt(0))
					+ ")";

			retval = reader.executeUpdate(sql);
			if(retval < 0)
				return -1;
		}


	return 1;
	}
	/**
	* updateStaffLoginName.
	* @param staffid.
	* @param loginName. New login name
	* @param prevLoginName. Old login name
	* @return the update count, rolled back if not positive.
	*/
	public static int updateStaffLoginName(String staffid, String loginName,
													 String prevLoginName) 
	{
	// Commits only when at least one row changed. When no staff matches, the count of 0 is rolled
	// back and returned.
	int retval = -1;
	String sql="";
		Vector params = new Vector();
		sql = "UPDATE tblstaff set loginname = " + SqlMaker.makeParameter(params, loginName) + " where staffid=" + SqlMaker.makeParameter(params, staffid);


	    reader.setAutoCommit(false);
		retval = reader.executeUpdate(sql, params);
		if (retval > 0) {
			reader.commit();
			reader.setAutoCommit(true);
			return retval;
		} else {
			reader.rollback();
			reader.setAutoCommit(true);
			return retval;
		}

	}
	

	/*To Save report details in the tblstaffgrprel & tblstaffreprel tables without updating the
	info in other tables such as staff,staffphone,staffaddress,stafflocationrelation*/

	public static int updateStaffReportDetails(Staff staff){
		int retval=-1;

		// Group and report links are replaced in their own transaction, leaving the other staff
		// tables untouched. A result of 0 or more commits.
		reader.setAutoCommit(false);
		retval=insertStaffReport(staff);
			if( retval >= 0 ){
				reader.commit();
				reader.setAutoCommit(true);
					return retval;

				}else{
						reader.rollback();
						reader.setAutoCommit(true);
						return retval;
				}
}
	

	/**
	 * Tells CacheHelper how to load Staff objects: the main rows from getSql, four per-staff lists
	 * from getCacheInitVector, and how to place both onto each new Staff.
	 */
	static class StaffCacheInfoProvider implements CacheInfoProvider 	{

		private Hashtable m_hashTable = null;
		public StaffCacheInfoProvider(Hashtable h) 
		{
			m_hashTable = h;
		}
			

		public Vector getCacheData() {
			Vector params = new Vector();
			// getSql runs first as the argument and fills params, so the bind values are ready
			// when the query executes.
			return reader.executeSqlVector(getSql(m_hashTable, params), params);
		}

		public CacheElement getCacheHashtable() {
			return Staff.objects;
		}
			

		/**
		 * param 0 to 3 selects the address, phone, group or location query. Each row starts with
		 * staffid. whereClause follows WHERE for 0 and 1, and "and" for 2 and 3 because those
		 * already have a join WHERE.
		 */
		public Vector getCacheInitVector(int param,String whereClause) 
		{ 
			String sql =null;
			switch (param) {
				case 0:
					sql = " SELECT staffid, " +queryMaker.isNull(" addresstypeid", " ' '") + ", "+
										queryMaker.isNull(" addr1", " ' ' " ) + ", " +
										queryMaker.isNull(" addr2", " ' ' ") + ", " +
										queryMaker.isNull(" city", " ' ' ") + ", " +
										queryMaker.isNull(" state", " ' '") + " , " +
										queryMaker.isNull(" zip", " ' ' ") + " " +
								" FROM tblstaffaddress " ;
					if (whereClause != null)
						sql += " WHERE " + whereClause;
					break;
				case 1:
					sql = " SELECT staffid, " + queryMaker.isNull(" phonetypeid", " ' '") + ", "+
								queryMaker.isNull(" phnumber", " ' ' ") +
								" FROM tblstaffphone " ;
					if (whereClause != null)
						sql += " WHERE " + whereClause;
					break;
				case 2:
					sql = " SELECT staffid," + queryMaker.isNull(" a.groupid", " ' ' " ) +", "+
								queryMaker.isNull(" name", " ' ' " ) +
								" "+" FROM tblstaffgrprel a,tblgroup b" +
								" WHERE a.groupid=b.groupid " ;
					if (whereClause != null)
						sql += " and " + whereClause;
					break;
				case 3:
					sql = " select staffid,a.locationid,locationname,locationdesc,localias,parentlocationid "+
					" from tblstafflocationrelation a,tbllocation b" +
					" where a.locationid=b.locationid";
					if (whereClause != null)
						sql += " and " + whereClause;
					break;

			}
			// Any param outside 0 to 3 leaves sql null, and the method returns null without
			// querying.
			Vector v = null;
		    
			if (sql != null) {
				sql = sql + " and staffid != " +DEFAULT_STAFFID;
				// Results are sorted by staffid, which groups each staff's rows together.
				sql += " order by staffid";
				v = reader.executeSqlVector(sql);
			}
			return v;
		}
		
			
		public int getCacheInitVectorCount() {
			// Must equal the number of cases in getCacheInitVector and setCacheElementVector.
			return 4;
		}

		public String getIdColumnName() { 
			return "staffid";
		}
		
		public Object getNewCacheElement() {
			// The no-arg constructor leaves the static reader unchanged.
			return new Staff();
		}
			
		public void postAction( Object c, Vector v ) {}
		public void setCacheElementData(Object instance, Vector data)
		{
			((Staff)instance).setData(data);
		}

		/**
		 * Indices match getCacheInitVector: 0 addresses, 1 phones, 2 groups, 3 locations. Any
		 * other index is ignored.
		 */
		public void setCacheElementVector(int i,Object instance, Vector data) {
			Staff staff = (Staff)instance;
			switch(i) {
				case 0:
					staff.setAddressVector(data);
					break;
				case 1:
					staff.setPhoneVector(data);
					break;
				case 2:
					staff.setGroupVector(data);
					break;
				case 3:
					staff.setStaffLocation(data);
					break;
			}

		}

	} /* Inner Cache Info Provider *******/

}
