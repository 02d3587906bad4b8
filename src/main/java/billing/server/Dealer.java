/*
 * Holds one dealer or direct-customer record and maps it to the tbldealer, tbldealeraddress,
 * tbldealerphone and tbldealertransferaudit tables. Every instance and static method shares one
 * static Reader. Reads go through a shared CacheElement: refresh hands a DealerCacheInfoProvider
 * to CacheHelper, which fills each Dealer from a getSql row through setData and attaches address
 * and phone rows from two extra queries. Writes start at save, which inserts when the id is "-1";
 * otherwise it compares the dealer with its cached copy field by field, then reloads that one
 * dealer into the cache. Cache lookups are scoped by location ids, normally those of the current
 * login. The static reader must be set, by the Reader constructor or getSharedInstance, and
 * refresh() must run before getAddressSql, getPhoneSql or the cache's address and phone loads,
 * since they use the static queryMaker it assigns.
 */
package billing.server;

import eleclipse.util.PrimaryKeyUtility;
import eleclipse.util.SqlDataGetter;
import eleclipse.util.SqlMaker;
import eleclipse.util.db.QueryMaker;
import eleclipse.util.db.Reader;
import eleclipse.util.logininfo.ExtraLoginInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Dealer implements DealerDetail, Cloneable{
    /**
     * Already wrapped in single quotes, so it is concatenated straight into SQL; getSql and the
     * cache's address and phone queries exclude this id from every load.
     */
    public static final String DEFAULT_DEALERID = "'D000000000'";
    public static final String DEALER_KEY = "D";
	/**
	 * Shared cache of loaded dealers for the whole program; get, remove, size and elements all
	 * take a location-id array that scopes the lookup, and get and remove also take the dealer id.
	 */
	public static CacheElement objects = new DealerCacheElement();
	public static int CURRENT_ID;
	
	private String dealerID;
	private String companyname;
	private String firstname;
	private String lastname;
	private String guarantorID;
	private String guarantorname;
	private String birthday;
	private String createdate;
	private char active;
	private String staffID;
	private String lastmodified;
	private String attention;
	private String username;
	private String password;
	private char dealertype;
	private String statementmethod;
	private char emailreceipt;
	private String laststatement;
	private String nextstatement;
	private int 	custbillday;
	private char nostatement;
	private char nolatenotice;
	private char nodeactivate;
	private String latedate;
	private String deactivatedate;
	private String ostypeid;
	private String referralID;
	private String referralname;
	private String comment;
	private String ccnumber;
	private String customerkey;
	private String ponumber;
	private String routenumber;
	private float discountamount;
	private char discounttype;
	private String salesid;
	private String defaultaddresstypeid;
	private String defaultphonetypeid;
	private String defaultemailid;
	private String fax;
	/**
	 * Static, so every Dealer and every static method uses the same connection; the Reader
	 * constructor replaces it for all of them at once.
	 */
	public static transient Reader reader;

	/**
	 * Assigned by the Reader constructor, so the most recently constructed such Dealer becomes the
	 * shared instance.
	 */
	private static Dealer instance;
	public String referraltypeid;
	private Vector address;
	private Vector phone;
	private Vector email;
	/**
	 * Counts constructor calls; clone copies through Object.clone, which runs no constructor, so
	 * clones are not counted.
	 */
	public static int count;
	public final static char DIRECTCUSTOMER = 'C';
	public final static char DEALER = 'D';


	/**
	 * Assigned only in refresh(); getAddressSql, getPhoneSql and getCacheInitVector read it, while
	 * the other SQL builders fetch their own from reader.
	 */
	private static QueryMaker queryMaker;
	private String locationID;

  /**
   * Plain constructor used by the cache provider for each loaded row; it leaves the static reader
   * untouched.
   */
  public Dealer(){
  	count++;
  }
  /**
   * Installing the reader here makes it the connection for all dealers and registers this object
   * as the shared instance.
   */
  public Dealer( Reader reader ){
  	Dealer.reader = reader;
    instance = this;
    count++;
  }

  /**
   * Decides whether the dealer's address rows need rewriting by comparing them with the cached
   * copy for the same id. A differing row count, a differing row length or a difference in any of
   * the first six values (type id, addr1, addr2, city, state, zip, the order getInsertAddress
   * writes) deletes every stored row and inserts all new rows. Returns the new row count after a
   * rewrite, else 0; e.g. old 2 rows and new 3 deletes both, inserts 3 and returns 3, while
   * changing to an empty list also returns 0.
   */
  public static int UpdateAddress( Dealer dealer ){
    ExtraLoginInfo extra = CurrentLoginInfoProvider.getCurrentLoginInfo();
    String[]  downLocs = extra.getDownLocationId();
    
    boolean changed = false;
    // The cached copy serves as the before-image, so this must run before save refreshes the cache
    // with the new values.
    Dealer oldDealer = ( Dealer )objects.get( downLocs, dealer.getDealerID() );
    Vector oldAddress = oldDealer.getAddressVector();
    Vector newAddress = dealer.getAddressVector();
    // A null vector counts as zero rows, so null against an empty vector is treated as no change.
    int oldSize = 0;
    if( oldAddress != null )
      oldSize = oldAddress.size();
    int newSize = 0;
    if( newAddress != null )
      newSize = newAddress.size();
    if( oldSize != newSize ){
      reader.executeUpdate( "DELETE FROM tbldealeraddress WHERE dealerid = '" + dealer.getDealerID() + "'" );
      getInsertAddress( dealer );
      return newSize;
    }
    // Rows are compared by position, so the same rows in a different order count as a change.
    for( int outer = 0; outer < oldSize; outer++ ){
      Vector inner1 = ( Vector )oldAddress.elementAt( outer );
      Vector inner2 = ( Vector )newAddress.elementAt( outer );
      if( inner1.size() != inner2.size() ){
        changed = true;
        break;
      }
      // SqlMaker.compare is true when the two values differ
      if( SqlMaker.compare( ( String )inner1.elementAt( 0),(String )inner2.elementAt( 0) ) ){
        changed = true;
        break;
      }
      if( SqlMaker.compare( ( String )inner1.elementAt( 1),(String )inner2.elementAt( 1) ) ){
        changed = true;
        break;
      }
      if( SqlMaker.compare( ( String )inner1.elementAt( 2),(String )inner2.elementAt( 2) ) ){
        changed = true;
        break;
      }
      if( SqlMaker.compare( ( String )inner1.elementAt( 3),(String )inner2.elementAt( 3) ) ){
        changed = true;
        break;
      }
      if( SqlMaker.compare( ( String )inner1.elementAt( 4),(String )inner2.elementAt( 4) ) ){
        changed = true;
        break;
      }
      if( SqlMaker.compare( ( String )inner1.elementAt( 5),(String )inner2.elementAt( 5) ) ){
        changed = true;
        break;
      }

    }
    // Replacement is whole-set, with no per-row update, so the stored rows end up mirroring the
    // new vector exactly.
    if( changed == true ){
    	reader.executeUpdate( "DELETE FROM tbldealeraddress WHERE dealerid = '" + dealer.getDealerID() + "'" );
      getInsertAddress( dealer );
      return newSize;
    }
    return 0;
  }
  /**
   * Same delete-and-reinsert check as UpdateAddress, applied to phone rows whose two values are
   * phone type id and number; returns the new row count on a rewrite and 0 otherwise.
   */
  public static int UpdatePhone( Dealer dealer ){
    ExtraLoginInfo extra = CurrentLoginInfoProvider.getCurrentLoginInfo();
    String[]  downLocs = extra.getDownLocationId();
    
    boolean changed = false;
    Dealer oldDealer = ( Dealer )objects.get( downLocs, dealer.getDealerID() );
    Vector oldPhone = oldDealer.getPhoneVector();
    Vector newPhone = dealer.getPhoneVector();
    int oldSize = 0;
    if( oldPhone != null )
      oldSize = oldPhone.size();
    int newSize = 0;
    if( newPhone != null )
      newSize = newPhone.size();
    if( oldSize != newSize ){
      reader.executeUpdate( "DELETE FROM tbldealerphone WHERE dealerid = '" + dealer.getDealerID() + "'" );
      getInsertPhone( dealer );
      return newSize;
    }
    for( int outer = 0; outer < oldSize; outer++ ){
      Vector inner1 = ( Vector )oldPhone.elementAt( outer );
      Vector inner2 = ( Vector )newPhone.elementAt( outer );
      if( inner1.size() != inner2.size() ){
        changed = true;
        break;
      }
      if( SqlMaker.compare( ( String )inner1.elementAt( 0),(String )inner2.elementAt( 0) ) ){
        changed = true;
        break;
      }
      if( SqlMaker.compare( ( String )inner1.elementAt( 1),(String )inner2.elementAt( 1) ) ){
        changed = true;
        break;
      }

    }
    if( changed == true ){
    	reader.executeUpdate( "DELETE FROM tbldealerphone WHERE dealerid = '" + dealer.getDealerID() + "'" );
      getInsertPhone( dealer );
      return newSize;
    }
    return 0;
  }
  /**
   * Object.clone gives a shallow copy: the address, phone and email vectors are shared with the
   * original rather than duplicated.
   */
  public Object clone(){
    try{
      return super.clone();
    }
    catch( CloneNotSupportedException e ){
      return new Object();
    }
  }
	/**
	 * Deletes the dealer's phones, addresses and dealer row in one transaction, child rows first.
	 * The two child deletes may remove zero rows, since only a negative result aborts, but the
	 * dealer delete must remove at least one row. Every failure path rolls back and restores
	 * auto-commit before returning -1; success returns 1.
	 */
	public static int delete( String dealerID ){
    int result = -1;
    ExtraLoginInfo extra = CurrentLoginInfoProvider.getCurrentLoginInfo();
    String[]  downLocs = extra.getDownLocationId();
    
    String phone = "delete from tbldealerphone where dealerid='" + dealerID + "'";
    String address = "delete from tbldealeraddress where dealerid='" + dealerID + "'";
    String dealer = "delete from tbldealer where dealerid='" + dealerID + "'";
		reader.setAutoCommit( false );
		if( reader.executeUpdate( phone ) < 0 ){
      reader.rollback();
      reader.setAutoCommit( true );
			return - 1;
		}
		if( reader.executeUpdate( address ) < 0 ){
      reader.rollback();
      reader.setAutoCommit( true );
			return - 1;
		}
		if( reader.executeUpdate( dealer ) <= 0 ){
      reader.rollback();
      reader.setAutoCommit( true );
			return - 1;
		}
		// The cache entry is dropped only after the commit, so a rolled-back delete leaves the
		// cached dealer in place.
		reader.commit();
    objects.remove( downLocs, dealerID );
    reader.setAutoCommit( true );
    result = 1;
		return result;
	}
	public char getActive(){
		return active;
	}

	/**
	 * Returns the address rows as six text columns with each null replaced by a single space, in
	 * the same order getInsertAddress reads them; an empty result gives a fresh empty Vector.
	 * Needs the static queryMaker set by refresh().
	 */
	public static Vector getAddressSql( String dealerID )
	{
		String sql = 
		" SELECT " +
			queryMaker.isNull( "addresstypeid", "' '" ) + "," + 
			queryMaker.isNull( "addr1",     	"' '" ) + ", " + 
			queryMaker.isNull( "addr2", 		"' '" ) + ", " + 
			queryMaker.isNull( "city",      	"' '" ) + ", " + 
			queryMaker.isNull( "state", 		"' '" ) + " ," + 
			queryMaker.isNull( "zip",       	"' '" ) +
      " FROM tbldealerAddress " +
			" WHERE dealerid = '" + dealerID + "'" ;

    	Vector address = reader.executeSqlVector( sql );
		if( address.size() != 0 )
			return address;
		return new Vector();
	}
	public Vector getAddressVector(){
		return address;
	}
	public String getAttention(){
		return attention;
	}
	public String getComment(){
    	return comment;
	}
	public String getCompanyName(){
		return companyname;
	}
	public String getCreateDate(){
		return createdate;
	}
	public int getCustBillDay(){
		return custbillday;
	}
	public String getDeactivateDate(){
		return deactivatedate;
	}
	public Dealer getDealer(){
		return this;
	}
	/**
	 * Looks the dealerid value up in the shared cache, scoped to the current login's down-location
	 * ids; returns null when the filter has no dealerid key.
	 */
	public Dealer getDealer( Hashtable filter ){
		boolean hasKey = filter.containsKey( "dealerid" );
		if( hasKey == true ){
      String dealerID = ( String )filter.get( "dealerid" );
      ExtraLoginInfo extra = CurrentLoginInfoProvider.getCurrentLoginInfo();
      String[]  locations = extra.getDownLocationId();
      return ( Dealer )objects.get( locations, dealerID );

		}
		return null;
	}
	/**
	 * The detail and primary views are this same object, so changes through either show in both.
	 */
	public DealerDetail getDealerDetail(){
		return this;
	}
	public String getDealerID()	{
		return dealerID;
	}
	public DealerPrimary getDealerPrimary(){
		return this;
	}
	public DealerPrimary getDealerPrimary( Hashtable filter ){
		return getDealer( filter );
	}
	/**
	 * Runs search and copies its result into an array of the same length, keeping search order.
	 */
	public static DealerPrimary[] getDealerPrimary( Hashtable filter , boolean inCache ){
		Vector v = search( filter, inCache );
		int size = v.size();
		DealerPrimary[] primaryarray = new DealerPrimary[size];
		for( int i = 0; i < size; i++ )
			primaryarray[i] = ( DealerPrimary )( v.elementAt( i ) );
		return primaryarray;
	}





	//GetDealerTransferAuitVector
	
	public static Vector getDealerTransferAuditVector(String dealerID){
		String sql="SELECT * from tbldealertransferaudit where " +
		"dealerid = '"+dealerID+"'"
		+" ORDER BY timeofchange DESC ";
		return reader.executeSqlVector(sql);
	}
	
	
	public char getDealerType()
	{
		return dealertype;
	}
	public String getDefaultAddressTypeID()
	{
		return defaultaddresstypeid;
	}
	public String getDefaultEmail()
	{
		return defaultemailid;
	}
	public String getDefaultPhonetypeid()
	{
		return defaultphonetypeid;
	}
	public float getDiscountAmount()
	{
		return discountamount;
	}
	public char getDiscountType()
	{
		return discounttype;
	}
	public Vector getEmail()
	{
		return email;
	}
	public char getEmailReceipt()
	{
		return emailreceipt;
	}
	public String getFax()
	{
		return fax;
	}
	public String getFirstName()
	{
		return firstname;
	}
	public String getGuarantorID()
	{
		return guarantorID;
	}
	public String getGuarantorName()
	{
		return guarantorname;
	}
	/**
	 * Inserts one tbldealeraddress row per entry of the dealer's address vector, keyed by
	 * dealer.dealerID, so insert calls it only after getInsertSql has assigned the new id. Each
	 * entry supplies six values at indexes 0 to 5; the per-row results are not checked.
	 */
	public static void getInsertAddress( Dealer dealer )
	{
		int size = dealer.address.size();
		Vector innerRow;
		String sql;
		for( int i = 0; i < size; i++ )
		{
			innerRow = ( Vector )dealer.address.elementAt( i );
			sql = " INSERT INTO tbldealeraddress( dealerid, addresstypeid, addr1, addr2, city,  state, zip ) VALUES ( " +
						SqlMaker.makeString( dealer.dealerID ) + ", " + 
						SqlMaker.makeString( ( String )innerRow.elementAt( 0 ) ) + ", " + 
						SqlMaker.makeString( ( String )innerRow.elementAt( 1 ) ) + ", " + 
						SqlMaker.makeString( ( String )innerRow.elementAt( 2 ) ) + ", " + 
						SqlMaker.makeString( ( String )innerRow.elementAt( 3 ) ) + ", " + 
						SqlMaker.makeString( ( String )innerRow.elementAt( 4 ) ) + ", " + 
						SqlMaker.makeString( ( String )innerRow.elementAt( 5 ) ) + " ) ";

            reader.executeUpdate( sql );
		}
	}
	/**
	 * Inserts one tbldealerphone row per entry of the phone vector, taking the type id from index
	 * 0 and the number from index 1; like getInsertAddress it relies on the dealer already holding
	 * its final id.
	 */
	public static void getInsertPhone( Dealer dealer )
	{
		int size = dealer.phone.size();
		Vector innerRow;
		String sql;
		for( int i = 0; i < size; i++ )
		{
			innerRow = ( Vector )dealer.phone.elementAt( i );
			sql = " INSERT INTO tbldealerphone( dealerid, phonetypeid, phnumber  ) VALUES ( " +
						SqlMaker.makeString( dealer.dealerID ) + ", " +
						SqlMaker.makeString( ( String )innerRow.elementAt( 0 ) ) + ", " +
						SqlMaker.makeString( ( String )innerRow.elementAt( 1 ) ) + " ) ";

	        reader.executeUpdate( sql );
		}
	}
	/**
	 * Builds the INSERT for tbldealer and, as a side effect, fills in the dealer: it draws a fresh
	 * key with DEALER_KEY, defaults a blank login to that key, a blank password to the login and a
	 * blank guarantor id to the dealer itself. E.g. a dealer saved with empty username and
	 * password ends up with both equal to its new id. Because dealerID is overwritten here, save
	 * later returns the assigned id rather than "-1".
	 */
	public static String getInsertSql( Dealer dealer )
	{
	    ExtraLoginInfo extra = CurrentLoginInfoProvider.getCurrentLoginInfo();
	    dealer.dealerID = getNextPrimaryKey( "tbldealer", "dealerid", Dealer.DEALER_KEY );
		if( dealer.username == null || dealer.username.trim().length() == 0 )
			dealer.username = dealer.dealerID;
		if( dealer.password == null || dealer.password.trim().length() == 0 )
			dealer.password = dealer.username;
    
    QueryMaker queryMaker =reader.getQueryMaker();
    
    // A dealer with no guarantor becomes its own guarantor.
    if( dealer.guarantorID == null || dealer.guarantorID.trim().length() <=0 )
      dealer.guarantorID = dealer.dealerID;
    
    // Column list and value list are in matching order; dates go through makeDate, custbillday and
    // discountamount are written as bare numbers, the referral type is a fixed literal rather than
    // referraltypeid, and locationid comes from the login's update location.
    String sql =
		" INSERT INTO tblDealer( dealerid, companyname, firstname, lastname, login, password, guarantorid, guarantorname, " +
			" createdate, active, staffID, attn, "+
			" stmtmethod, emailrcpt, laststmt, nextstmt, custbillday, nostatement, nolatenotice, "+
			" nodeactivate, "+
			" referralid, referralname, dealercomment, "+
			" discamount, disctype, salesid, defaddresstypeid, defphonetypeid, defaultemail, fax, latedate, " +
			" referraltypeid, deactivatedate, dealertype,locationid )  VALUES ( " +
			"'" + dealer.dealerID + "'" + ", " + 
			SqlMaker.makeString( dealer.companyname ) + ", " + 
			SqlMaker.makeString( dealer.firstname ) + ", " + 
			SqlMaker.makeString( dealer.lastname  ) + ", " + 
			SqlMaker.makeString( dealer.username ) + ", " + 
			SqlMaker.makeString( dealer.password ) + ", " + 
			SqlMaker.makeString( dealer.guarantorID ) + ", " + 
			SqlMaker.makeString( dealer.guarantorname ) + ", " + 
			queryMaker.makeDate( dealer.createdate ) + ", " + 
            SqlMaker.makeString( dealer.active )  + ", " +
			SqlMaker.makeString( dealer.staffID ) + ", " + 
			SqlMaker.makeString( dealer.attention ) + ", " + 
			SqlMaker.makeString( dealer.statementmethod ) + ", " + 
			SqlMaker.makeString( dealer.emailreceipt ) + ", " + 
			queryMaker.makeDate( dealer.laststatement ) + ", " + 
			queryMaker.makeDate( dealer.nextstatement ) + ", " + 
            dealer.custbillday + ", " + 
            SqlMaker.makeString( dealer.nostatement ) + ", " + 
			SqlMaker.makeString( dealer.nolatenotice  ) + ", " + 
									
			SqlMaker.makeString( dealer.nodeactivate ) + ", " + 
			SqlMaker.makeString( dealer.referralID ) + ", " + 
			SqlMaker.makeString( dealer.referralname ) + ", " + 
			SqlMaker.makeString( dealer.comment ) + ", " +
			
			dealer.discountamount + ", " +
			SqlMaker.makeString( dealer.discounttype  ) + ", " +
			SqlMaker.makeString( dealer.salesid ) + ", " +
			SqlMaker.makeString( dealer.defaultaddresstypeid ) + ", " +
			SqlMaker.makeString( dealer.defaultphonetypeid ) + ", " +
			SqlMaker.makeString( dealer.defaultemailid ) + ", " +
			SqlMaker.makeString( dealer.fax ) + ", " +
			queryMaker.makeDate( dealer.latedate ) + ", " +
			SqlMaker.makeString( "01" ) + ", " + //referraltype
			queryMaker.makeDate( dealer.deactivatedate  ) + ", " +
            SqlMaker.makeString( dealer.dealertype  ) + ", " +
            SqlMaker.makeString( extra.getUpdateLocationId()  ) + " ) " ;

		return sql;
	}
	/*
	 *this query records a dealer's transfer to another location
	 *in the tbldealertransferaudit table.
	 */
	private static String getInsertTransferAuditSQL(Vector aVec){
		// The serial id is drawn before updateDealerLocation opens its transaction. aVec supplies,
		// in order, source location, destination location, description, dealer id and staff id,
		// each quoted as text.
		int serialid  = PrimaryKeyUtility.getNextPrimaryKey( reader,
									"tbldealertransferaudit", "serialid");
		String sql="INSERT INTO tbldealertransferaudit( " +
				" serialid,srclocation,destlocation, " +
				" description,dealerid, staffid) VALUES( "
				+serialid+",'"+aVec.elementAt(0)+"','"+aVec.elementAt(1)+"','"
				+aVec.elementAt(2)+"','"+aVec.elementAt(3)+"','"
				+aVec.elementAt(4)+"' ) ";
		
		return sql;
	} 
	
	public String getLastName()
	{
		return lastname;
	}
	public String getLastStatementDate()
	{
		return laststatement;
	}

	public String getLastmodifiedDate()
	{
		return lastmodified;
	}
    public String getLateDate()
	{
		return latedate;
	}

	
	public String getLocationID() {
		return locationID;
	}
	/**
	 * Delegates to PrimaryKeyUtility with the shared reader; dealers pass DEALER_KEY as keyvalue.
	 */
	public static String getNextPrimaryKey( String table, String column, String keyvalue )
	{
	    return PrimaryKeyUtility.getNextPrimaryKey( reader, table, column, keyvalue );
	}
	public String getNextStatementDate()
	{
		return nextstatement;
	}
	public char getNoDeactivate()
	{
		return nodeactivate;
	}
	public char getNoLateNotice()
	{
		return nolatenotice;
	}
	public char getNoStatement()
	{
		return nostatement;
	}
	public static int getObjectCount(){
		return count;
	}
	public String getPassword()
	{
		return password;
	}
	/**
	 * Phone counterpart of getAddressSql: two space-defaulted columns, type id then number, or an
	 * empty Vector when the dealer has none.
	 */
	public static Vector getPhoneSql( String dealerID )
	{
		String sql = 
		" SELECT " +
			queryMaker.isNull( "phonetypeid", "' '" ) + ", " + 
			queryMaker.isNull( "phnumber", "' '" ) +
      " FROM tbldealerPhone " +
			" WHERE dealerid = '" + dealerID + "'" ;

    	Vector phone = reader.executeSqlVector( sql );
		if( phone.size() != 0 )
			return phone;
		return new Vector();
	}
	public Vector getPhoneVector()
	{
		return phone;
	}

	public String getReferralID()
	{
		return referralID;
	}
	public String getReferralName()
	{
		return referralname;
	}
	public String getReferralTypeID()
	{
		return referraltypeid;
	}
	public String getSalesID()
	{
		return salesid;
	}
	/**
	 * Reads the single count from the first column of the first row and returns it as text.
	 */
	public static String getSerialCount( String invoiceid ){
		String sql = "select count(serialid) from tblcdinfo where invoiceid ='"+invoiceid+"'";
		return (( Vector )reader.executeSqlVector( sql ).elementAt( 0 )).elementAt( 0 ).toString();
	}
	/**
	 * Lazily creates the shared instance, first obtaining the billing reader when none is set;
	 * because the Reader constructor also assigns instance, an object built earlier that way is
	 * returned as is.
	 */
	public static Dealer getSharedInstance()
	{
		if (instance == null) {
            if (reader == null)
                reader = DefaultReaderFactory.getBillingReader();
            instance = new Dealer(reader);
        }
		return instance;
	}
	/**
	 * Builds the cache load query. The select list is positional and must stay aligned with
	 * setData: index 0 is locationid, 1 dealerid, 10 the current date and 32 dealertype, with
	 * nostatement selected at both 17 and 21. Filter values go through makeParameter into params,
	 * and the caller passes that same vector to executeSqlVector.
	 */
	public static String getSql( Hashtable filter, Vector params ){


		QueryMaker queryMaker = reader.getQueryMaker();
		
		// The current date is fetched by a separate query, and its first row's first value is
		// spliced into the select list as column 10, which setData stores as lastmodified.
		String currentDateStr = queryMaker.getCurrentDateSql(QueryMaker.DATE_DD_MM_YYYY);
		Vector result =reader.executeSqlVector(currentDateStr);
		String currentDate = (String)((Vector)(result.firstElement())).firstElement(); 
		
		String sql = 
		" SELECT locationid,dealerid, " + 
			queryMaker.isNull( "companyname", "' '" ) + ", " + 
			queryMaker.isNull( "firstname",   "' '" ) + ", " + 
			queryMaker.isNull( "lastname",    "' '" ) + ","+
			queryMaker.isNull( "guarantorid", "''" ) +  ", " +
			queryMaker.isNull( "guarantorname", "' '" ) + ",  " +
  queryMaker.convert( "char( 10 )", "createdate", "103" ) + ", " + 
			queryMaker.isNull( "active", "' '" ) + ", " + 
			queryMaker.isNull( "staffID", "' '" ) + ", "+
			currentDate  + ", " +
			queryMaker.isNull( "attn", "' '" ) + ", " + 
			queryMaker.isNull( "stmtmethod", "' '" ) + ",  " +
			queryMaker.isNull( "emailrcpt", "'N'" ) + ","+
			queryMaker.convert( "char( 10 )", "laststmt", "103" ) + ", " + 
			queryMaker.convert( "char( 10 )", "nextstmt", "103" ) + ", " + 
			"custbillday, nostatement, " +
      " nolatenotice,  " + 
      " disctype, discamount, nostatement, defaddresstypeid, defphonetypeid, " +
			queryMaker.isNull( "fax", "' '" ) + ", nodeactivate, " +
			queryMaker.convert( "char( 10 )", "deactivatedate", "103" ) + ", " +
			queryMaker.convert( "char( 10 )", "latedate", "103" ) + ", "+
      queryMaker.isNull( "referralid", "' '" ) + ", " +
			queryMaker.isNull( "referralname", "' '"  ) + ", " +
      queryMaker.isNull( "salesid", "' '" ) + ", " +
			queryMaker.isNull( "defaultemail", "' '" )+ ", " +
			queryMaker.isNull( "dealertype", "' '" ) +" FROM tbldealer" +
        " where dealerid != " + DEFAULT_DEALERID;

		// Each filter key adds a clause starting with " AND ". Names and company use LIKE with '%'
		// appended, so they match by prefix, while dealerid and dealertype must match exactly.
		if(filter!=null)
		{
			boolean key=false;
			String dealerId =null;
			String where = "";
			key = filter.containsKey("dealerid");
			if(key)
			{
				dealerId = (String)filter.get("dealerid");
				where = where+ " AND dealerid = " + SqlMaker.makeParameter( params, dealerId );

			}
			String firstname = null;
			key = filter.containsKey("firstname");
			if(key)
			{
				firstname = (String)filter.get("firstname");
				where = where+ " AND firstname LIKE " + SqlMaker.makeParameter( params, firstname ) + " || '%'";

			}
			String lastname = null;
			key = filter.containsKey("lastname");
			if(key)
			{
				lastname = (String)filter.get("lastname");
				where = where+ " AND lastname LIKE " + SqlMaker.makeParameter( params, lastname ) + " || '%'";

			}
			String dealertype = null;
			key = filter.containsKey("dealertype");
			if(key)
			{
				dealertype = (String)filter.get("dealertype");
				where = where+ " AND dealertype = " + SqlMaker.makeParameter( params, dealertype );
			}
			String company = null;
			key = filter.containsKey("companyname");
			if(key)
			{
				company = (String)filter.get("companyname");
				where = where+ " AND companyname LIKE " + SqlMaker.makeParameter( params, company ) + " || '%'";
			}
			
			// The accumulated string begins with " AND"; substring(4) drops those four characters
			// and " and " is put back, extending the existing dealerid != clause. E.g. a lone
			// lastname filter turns " AND lastname LIKE …" into " and  lastname LIKE …".
			if(!where.equals(""))
				sql += " and "+where.substring(4) ;
			
		}
		 // To filter the dealers based on user's down loc
		 if( CurrentLoginInfoProvider.getCurrentLoginInfo() != null ){
			    // The login's down-filter text is appended as raw SQL, and it applies even when
			    // filter is null, so a full refresh is still narrowed by it.
			    if( CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString() != null ){
			    	sql += " and "+ CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString();
			    }
			}
		// Rows come back in dealerid order, the same order getCacheInitVector uses for addresses
		// and phones.
		sql = sql + " ORDER by dealerid ";
		return sql;
	}
	public String getStaffID()
	{
		return staffID;
	}
	public String getStatementMethod()
	{
		return statementmethod;
	}
	
	/**
	 * Builds the location move for one dealer, quoting both values as text.
	 */
	private static String getUpdateDealerLocationSQL( String dealerid,
										 String locid ){
		String sql = "UPDATE tbldealer SET locationid = '"+locid+"' WHERE " +
						"dealerid = '"+dealerid+"'";
		return sql;
	}
	/**
	 * Builds an UPDATE with only the columns whose value differs from the cached copy, and returns
	 * null when that copy is missing or nothing changed. Text values are bound through params in
	 * the order the checks run, with dealerid bound last for the WHERE; dates are inlined through
	 * makeDate, and custbillday and discamount as bare numbers. Char fields are compared with !=
	 * and bound as one-character strings.
	 */
	public static String getUpdateSql( Dealer dealer, Vector params )
	{

    ExtraLoginInfo extra = CurrentLoginInfoProvider.getCurrentLoginInfo();
    String[]  downLocs = extra.getDownLocationId();
    
		Dealer oldDealer = ( Dealer )objects.get( downLocs, dealer.getDealerID() );
		

	    QueryMaker queryMaker =reader.getQueryMaker();
		// A dealer not found under the current login's locations yields null, which update treats
		// as zero rows.
		if( oldDealer == null )
			return null;
		String updater = "";
		if( SqlMaker.compare( oldDealer.getFirstName(), dealer.getFirstName() ) )
			updater += ",firstname = " + SqlMaker.makeParameter( params, dealer.getFirstName() );
		if( SqlMaker.compare( oldDealer.getLastName(), dealer.getLastName() ) )
			updater += ",lastname = " + SqlMaker.makeParameter( params, dealer.getLastName() );
		if( SqlMaker.compare( oldDealer.getCompanyName(), dealer.getCompanyName() ) )
			updater += ",companyname = " + SqlMaker.makeParameter( params, dealer.getCompanyName() );
		if( SqlMaker.compare( oldDealer.getGuarantorID(), dealer.getGuarantorID() ) )
			updater += ",guarantorid = " + SqlMaker.makeParameter( params, dealer.getGuarantorID() );
		if( SqlMaker.compare( oldDealer.getGuarantorName(), dealer.getGuarantorName() ) )
			updater += ",guarantorname = " + SqlMaker.makeParameter( params, dealer.getGuarantorName() );
		System.out.println( "Old date........."+oldDealer.getCreateDate() );
		System.out.println( "New date........."+dealer.getCreateDate() );
		if( SqlMaker.compare( oldDealer.getCreateDate(), dealer.getCreateDate() ) )
			updater = updater + ",createdate = " + queryMaker.makeDate( dealer.getCreateDate() );
		if( oldDealer.getDealerType() != dealer.getDealerType() )
			updater += ",dealertype = " + SqlMaker.makeParameter( params, String.valueOf( dealer.getDealerType() ) );
		if( oldDealer.getActive() != dealer.getActive() )
			updater += ",active = " + SqlMaker.makeParameter( params, String.valueOf( dealer.getActive() ) );
		if( SqlMaker.compare( oldDealer.getStaffID(), dealer.getStaffID() ) )
			updater += ",staffID = " + SqlMaker.makeParameter( params, dealer.getStaffID() );
		if( SqlMaker.compare( oldDealer.getAttention(), dealer.getAttention() ) )
			updater += ",attn = " + SqlMaker.makeParameter( params, dealer.getAttention() );
		if( SqlMaker.compare( oldDealer.getStatementMethod(), dealer.getStatementMethod() ) )
			updater += ",stmtmethod = " + SqlMaker.makeParameter( params, dealer.getStatementMethod() );
		// A changed email-receipt flag is written only when the new value is not blank, so a space
		// leaves the stored flag as it was.
		if( oldDealer.getEmailReceipt() != dealer.getEmailReceipt() )
			if( String.valueOf( dealer.getEmailReceipt() ).trim().length() > 0 )
				updater += ",emailrcpt = " + SqlMaker.makeParameter( params, String.valueOf( dealer.getEmailReceipt() ) );
		if( SqlMaker.compare( oldDealer.getLastStatementDate(), dealer.getLastStatementDate() ) )
			updater = updater + ",laststmt = " + queryMaker.makeDate( dealer.getLastStatementDate() );
		if( SqlMaker.compare( oldDealer.getNextStatementDate(), dealer.getNextStatementDate() ) )
			updater = updater + ",nextstmt = " + queryMaker.makeDate( dealer.getNextStatementDate() );
		if( oldDealer.getCustBillDay() != dealer.getCustBillDay() )
			updater += ",custbillday = " + dealer.getCustBillDay();
		if( oldDealer.getNoStatement() != dealer.getNoStatement() )
			updater += ",nostatement = " + SqlMaker.makeParameter( params, String.valueOf( dealer.getNoStatement() ) );
		if( oldDealer.getNoLateNotice() != dealer.getNoLateNotice() )
			updater += ",nolatenotice = " + SqlMaker.makeParameter( params, String.valueOf( dealer.getNoLateNotice() ) );
		if( oldDealer.getNoDeactivate() != dealer.getNoDeactivate() )
			updater += ",nodeactivate = " + SqlMaker.makeParameter( params, String.valueOf( dealer.getNoDeactivate() ) );
		if( SqlMaker.compare( oldDealer.getLateDate(), dealer.getLateDate() ) )
			updater = updater + ",latedate = " + queryMaker.makeDate( dealer.getLateDate() );
		// Deactivate date, referral id and referral type id are likewise set only when the new
		// value is non-empty, so this method cannot clear those columns.
		if( SqlMaker.compare( oldDealer.getDeactivateDate(), dealer.getDeactivateDate() ) )
			if( dealer.getDeactivateDate().trim().length() > 0 )
			{
				updater = updater + ",deactivatedate = " + queryMaker.makeDate( dealer.getDeactivateDate() );
			}
		if( SqlMaker.compare( oldDealer.getReferralID(), dealer.getReferralID() ) )
			if( dealer.getReferralID().trim().length() > 0 )
				updater += ",referralid = " + SqlMaker.makeParameter( params, dealer.getReferralID() );
		if( SqlMaker.compare( oldDealer.getReferralName(), dealer.getReferralName() ) )
			updater += ",referralname = " + SqlMaker.makeParameter( params, dealer.getReferralName() );
		if( SqlMaker.compare( oldDealer.getComment(), dealer.getComment() ) )
			updater += ",dealercomment = " + SqlMaker.makeParameter( params, dealer.getComment() );
		if( oldDealer.getDiscountAmount() != dealer.getDiscountAmount() )
			updater += ",discamount = " + dealer.getDiscountAmount();
		if( oldDealer.getDiscountType() != dealer.getDiscountType() )
			updater += ",disctype = " + SqlMaker.makeParameter( params, String.valueOf( dealer.getDiscountType() ) );
		if( SqlMaker.compare( oldDealer.getSalesID(), dealer.getSalesID() ) )
			updater += ",salesid = " + SqlMaker.makeParameter( params, dealer.getSalesID() );
		if( SqlMaker.compare( oldDealer.getDefaultAddressTypeID(), dealer.getDefaultAddressTypeID() ) )
			updater += ",defaddresstypeid = " + SqlMaker.makeParameter( params, dealer.getDefaultAddressTypeID() );
		if( SqlMaker.compare( oldDealer.getDefaultPhonetypeid(), dealer.getDefaultPhonetypeid() ) )
			updater += ",defphonetypeid = " + SqlMaker.makeParameter( params, dealer.getDefaultPhonetypeid() );
		if( SqlMaker.compare( oldDealer.getDefaultEmail(), dealer.getDefaultEmail() ) )
			updater += ",defaultemail = " + SqlMaker.makeParameter( params, dealer.getDefaultEmail() );
		if( SqlMaker.compare( oldDealer.getFax(), dealer.getFax() ) )
			updater += ",fax = " + SqlMaker.makeParameter( params, dealer.getFax() );
		if( SqlMaker.compare( oldDealer.getReferralTypeID(), dealer.getReferralTypeID() ) )
			if( dealer.getReferralTypeID().trim().length() > 0 )
				updater += ",referraltypeid = " + SqlMaker.makeParameter( params, dealer.getReferralTypeID() );
		// Each piece begins with a comma, and substring(1) removes the first one; e.g. ',firstname
		// = …,fax = …' becomes 'firstname = …,fax = …'.
		if( updater.equals( "" ) )
			return null;
		return " UPDATE tblDealer SET "
		+ updater.substring( 1 ) +
		" WHERE dealerid = " + SqlMaker.makeParameter( params, dealer.dealerID );
	}
	public String getUserName()
	{
		return username;
	}
	/**
	 * Raw login and password rows for the dealer.
	 */
	public static Vector getdealerLogin( String dealerid )
	{
		String sql = " select login,password from tbldealer  where dealerid='" + dealerid + "'";
        return reader.executeSqlVector( sql );
	}
	/**
	 * Inserts the dealer row, then its addresses and phones, but only when the dealer insert
	 * reported at least one row; returns that row count. getInsertSql runs first because it
	 * assigns the id the child rows use.
	 */
	public static int insert( Dealer dealer )
	{
		int result = 0;
		
		String insertdealer = getInsertSql( dealer );
		result = reader.executeUpdate( insertdealer );
		if( result > 0 )
		{
			getInsertAddress( dealer );
			getInsertPhone( dealer );
		}
		else
			System.out.println( "Error in insert" );
		return result;
	}
	/**
	 * Both type checks compare dealertype with the class constants, so a blank or other type is
	 * neither a dealer nor a direct customer.
	 */
	public boolean isDealer()
	{
		return dealertype == DEALER;
	}
	public boolean isDirectCustomer()
	{
		return dealertype == DIRECTCUSTOMER;
	}

	/**
	 * Captures the static queryMaker needed by the address, phone and cache-init queries, then
	 * reloads the cache with no filter.
	 */
	public static void refresh(){
		queryMaker = reader.getQueryMaker();
		refresh( null );
	}
	
	/**
	 * Reloads cache entries for the rows getSql returns under this filter, with
	 * DealerCacheInfoProvider supplying the queries and element setup.
	 */
	public static void refresh( Hashtable filter ){
		CacheHelper.makeCache( new DealerCacheInfoProvider( filter ) );
	}

	/**
	 * Entry point for writes: a dealerID of "-1" (after trimming) means a new dealer. insert
	 * replaces the id, so the id refreshed and returned is the stored one; null is returned when
	 * insert or update reports no rows. Only the saved dealer is reloaded into the cache.
	 */
	public static String save( Dealer dealer ){
		if( dealer.dealerID.trim().equals("-1") ){
			int insertResult = insert( dealer );
			if( insertResult <= 0){
				return null;
			}
		}else{
			int updateResult = update( dealer );
			if( updateResult <= 0 ){
			 return null;
			}
        }
		String id = dealer.dealerID.trim();
	    Hashtable filter =new Hashtable();
	    filter.put("dealerid",id);
		refresh(filter);
		return id;
	}
	/**
	 * Filters cached dealers in memory. Unless inCache is true, the cache is first reloaded with
	 * the same filter. The location scope comes from a String[] under "locations", or else from
	 * the current login. Name and company filters are case-insensitive prefixes and dealertype
	 * compares its first character; 8 marks no type filter. E.g. {"lastname":"sm"} keeps a dealer
	 * named Smith of any type.
	 */
	public static Vector search( Hashtable filter, boolean inCache )
	{
		String firstname = null;
		String lastname = null;
		char  dealertype = 8;
		String companyName = null;
		
		if( !inCache )
			refresh( filter );

		String[]  locations = null;
		
		if(filter.containsKey("locations")){
			locations = ( String[] )filter.get("locations");
		}else{
			locations = CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();
		}

    
		// The array is sized from the cache count and filled from its enumeration for the same
		// locations.
		int size = objects.size( locations );
		DealerDetail[] dealers = new DealerDetail[ size ];
		int counter =0;
		
		Enumeration enu = objects.elements(locations);
		while( enu.hasMoreElements() ){
			dealers[counter++] = ( DealerDetail )enu.nextElement(); 
		}
		
    

		if( filter.containsKey( "firstname" ) )
			firstname =( String )filter.get( "firstname" );
		if( filter.containsKey( "lastname" ))
			lastname =( String )filter.get( "lastname" );
		if( filter.containsKey( "dealertype" ) )
			dealertype = ( ( String )filter.get( "dealertype" ) ).charAt( 0 );
		if( filter.containsKey( "companyname" ) )
			companyName = ( String )filter.get( "companyname" );
		Vector result = new Vector();
		for( int i = 0; i < size; i++ )
			if(( firstname == null || dealers[i].getFirstName().toUpperCase().startsWith( firstname.toUpperCase() )) &&
				( lastname  == null || dealers[i].getLastName().toUpperCase().startsWith( lastname.toUpperCase() )) &&
				( companyName  == null || dealers[i].getCompanyName().toUpperCase().startsWith( companyName.toUpperCase() )) &&
				( dealertype == 8 || dealers[i].getDealerType() == dealertype ))
				result.addElement( dealers[i] );
		return result;
	}
	public void setActive( char i )
	{
		active = i;
	}
	public void setAddressVector( Vector vec )
	{
		address=vec;
	}
	public void setAttention( String s )
	{
		attention = s;
	}
	public void setComment( String s )
	{
		comment = s;
	}
	public void setCompanyName( String s )
	{
		companyname = s;
	}
	public void setCreateDate( String s )
	{
		createdate = s;
	}	
	public void setCustBillDay( int i )
	{
		custbillday = i;
	}
	/**
	 * Fills the dealer from one getSql row by position; a null or empty row leaves it unchanged.
	 * Char fields take the first character, so active, dealertype and the other flag columns need
	 * non-empty text; emailreceipt goes through SqlDataGetter.charAt with 'N' as its fallback
	 * argument. custbillday and the discount amount are read as Number.
	 */
	public void setData( Vector data )
	{
	  if( data == null )
			return ;
		if( data.size() == 0  )
			return ;
		locationID = ( String )( data.elementAt(0) );
		dealerID = ( String )( data.elementAt( 1 ) );
		companyname = ( String )( data.elementAt( 2 ) );
		firstname = ( String )( data.elementAt( 3 ) );
		lastname = ( String )( data.elementAt( 4 ) );
		guarantorID = ( String )( data.elementAt( 5 ) );
		guarantorname = ( String )( data.elementAt( 6 ) );
		
		
		createdate = ( String )( data.elementAt( 7 ) );
		active =(( String )( data.elementAt( 8 ) )).charAt( 0 );
		staffID = ( String )( data.elementAt( 9 ) );
		lastmodified = String.valueOf( data.elementAt( 10 ));
		attention = ( String )( data.elementAt( 11 ) );
		statementmethod = ( String )( data.elementAt( 12 ) );
		emailreceipt = SqlDataGetter.charAt( data, 13, 0, 'N');
		laststatement = ( String )( data.elementAt( 14 ) );
		nextstatement = ( String )( data.elementAt( 15 ) );
		custbillday = ((Number)(data.elementAt( 16 ) )).intValue();
		nostatement = (( String )( data.elementAt( 17 ) )).charAt( 0 );
		nolatenotice = (( String )( data.elementAt( 18 ) )).charAt( 0 );
		discounttype = (( String )( data.elementAt( 19)) ).charAt( 0 );
		discountamount = (( Number )(data.elementAt( 20) )).floatValue();
		nostatement = (( String )( data.elementAt( 21) ) ).charAt( 0 );
		defaultaddresstypeid = ( String )( data.elementAt( 22)) ;
		defaultphonetypeid = ( String )( data.elementAt( 23)) ;
		fax = ( String )( data.elementAt( 24)) ;
		nodeactivate = (( String )( data.elementAt( 25 ) )).charAt( 0 );
		deactivatedate = ( String )( data.elementAt( 26)) ;
		latedate = ( String )( data.elementAt( 27)) ;
		referralID = ( String )( data.elementAt( 28)) ;
		referralname = ( String )( data.elementAt( 29) );
		salesid = ( String )( data.elementAt( 30 ) ) ;
		defaultemailid = ( String )( data.elementAt( 31) );
		dealertype = (( String )( data.elementAt( 32 ) )).charAt( 0 );

	}
	public void setDeactivateDate( String s )
	{
        deactivatedate = s;
    }
    /**
     * Copies only the first and last name from the other dealer.
     */
    public void setDealer( Dealer dealer )
	{
		this.firstname = dealer.firstname;
		this.lastname  = dealer.lastname;
	}
	public void setDealerID( String s )
	{
		dealerID = s;
	}
	public void setDealerType( char i )
	{
		dealertype = i;
	}
	public void setDefaultAddressTypeID( String id)
	{
		defaultaddresstypeid = id;
	}
	public void setDefaultEmail( String id)
	{
		defaultemailid = id;
	}
	public void setDefaultPhonetypeid( String id)
	{
		defaultphonetypeid = id;
	}
	public void setDiscountAmount( float i )
	{
		discountamount = i;
	}
	public void setDiscountType( char i )
	{
		 discounttype = i;
	}
	public void setEmail( Vector vec )
	{
		email = vec;
	}
	public void setEmailReceipt( char emailrcpt )
	{
		emailreceipt = emailrcpt;
	}
	public void setFax(String f)
	{
		fax = f;
	}
	public void setFirstName( String firstname )
	{
		this.firstname = firstname;
	}
	public void setGuarantorID( String s )
	{
		guarantorID = s;
	}
	public void setGuarantorName( String s )
	{
		guarantorname = s;
	}
	public void setLastName( String lastname )
	{
		this.lastname = lastname;
	}
	
	
	
	public void setLastStatementDate( String date )
	{
		laststatement = date;
	}

	public void setLastmodifiedDate( String date )
	{
		lastmodified = date;
	}
	public void setLateDate( String date )
	{
		latedate = date;
	}
	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}
	public static void setMaxID(){
		CURRENT_ID = 1;
	}
	public void setNextStatementDate( String date )
	{
		nextstatement = date;
	}
	public void setNoDeactivate( char i )
	{
		nodeactivate = i;
	}
	public void setNoLateNotice( char i )
	{
		nolatenotice = i;
	}
	public void setNoStatement( char i )
	{
		nostatement = i;
	}
	public void setPassword( String password )
	{
		this.password = password;
	}
	public void setPhoneVector( Vector vec )
	{
		phone = vec;
	}
	public void setReferralID( String id )
	{
		referralID = id;
	}
	public void setReferralName( String id )
	{
		referralname = id;
	}
	public void setReferralTypeID( String s )
	{
		referraltypeid =  s;
	}
	public void setSalesID( String id )
	{
		salesid = id;
	}
	public void setStaffID( String staffid )
	{
		this.staffID = staffid;
	}
	public void setStatementMethod( String method )
	{
		statementmethod = method;
	}
	public void setUserName( String username )
	{
		this.username = username;
	}
	public String toString()
	{
		return dealerID + " " + firstname + " " + lastname;
	}
	public static void trace( Object s )
	{
		System.out.println( s );
	}
	/**
	 * Applies the field update, then the address and phone rewrites, and returns the last positive
	 * row count among the three. E.g. 1 dealer row updated, addresses unchanged (0) and phones
	 * rewritten to 2 rows gives 2; all three at zero gives 0, which save treats as failure.
	 */
	public static int update( Dealer dealer )
	{
    
    int result = 0;
		Vector params = new Vector();
		String update = getUpdateSql( dealer, params );
    // A null statement means no field changed and counts as 0 rows.
    int rows = update == null ? 0 : reader.executeUpdate( update, params );
		if( rows > 0 )
			result = rows;
		rows = UpdateAddress( dealer );
		if( rows > 0 )
			result = rows;
		rows = UpdatePhone( dealer );
		if( rows > 0 )
			result = rows;
		if( result <= 0 )
			System.out.println( "Error in update Dealer" );
		return result;
	}
	
	/*Parameters for audit are
	 *1. old locationid
	 *2. new locationid
	 *3. description of transfer"
	 *4. dealerid
	 *5. staffid
	 */
	public static int updateDealerLocation( String dealerid,
												String locid,
												Vector aVec ){
		// Updates the location and writes the audit row in one transaction; both must affect at
		// least one row, or everything is rolled back and -1 returned. Auto-commit is restored on
		// every path. The cache is not refreshed here, so a cached dealer keeps its old locationID
		// until the next refresh.
		int locationRows = -1;
		int auditRows = -1;
		String updDealerLocSQL = getUpdateDealerLocationSQL( dealerid,
													locid );
		String insAuditSQL = getInsertTransferAuditSQL(aVec);	
			
		reader.setAutoCommit( false );
		locationRows = reader.executeUpdate(updDealerLocSQL);
		if(  locationRows > 0){
			auditRows = reader.executeUpdate(insAuditSQL);
			if( auditRows > 0){
				reader.commit();
				reader.setAutoCommit( true );
				return 1;
			}else{
				reader.rollback();
				reader.setAutoCommit( true );
				return -1;
			}
		}else{
			reader.rollback();
			reader.setAutoCommit( true );
			return -1;
		
		}
			
	}
	public static int updatedealerLogin( String dealerid,
		String username,
		String password ,
		String makedate)
	{
		
		Vector params = new Vector();
		// Login and password are bound as parameters, and the login is stored in lower case; the
		// method returns the updated row count.
		String sql = "update tbldealer set login=" + SqlMaker.makeParameter( params, username.toLowerCase() ) + ",password=" + SqlMaker.makeParameter( params, password ) + " where dealerid=" + SqlMaker.makeParameter( params, dealerid );
		int counter = reader.executeUpdate( sql, params );
		return counter;
	}
	
	/**
	 * Tells CacheHelper how to load dealers: getSql with the stored filter for the main rows, a
	 * new Dealer per row filled by setData, the shared objects cache as the target, dealerid as
	 * the key column, and two extra row sets (addresses, phones) attached per dealer.
	 */
	static class DealerCacheInfoProvider implements CacheInfoProvider{
		private Hashtable m_hashTable = null;
		public DealerCacheInfoProvider(Hashtable aHashTable){
			m_hashTable = aHashTable;
		}
		public Vector getCacheData(){
			Vector params = new Vector();
			// params is filled by getSql and passed along with its SQL so the bound filter values
			// line up with their placeholders.
			return reader.executeSqlVector( getSql(m_hashTable, params), params );
		}
		public Object getNewCacheElement(){
			return new Dealer();
		}
		public CacheElement getCacheHashtable(){
			return objects;
		}
		public void setCacheElementData(Object aCacheElement,Vector aDataVector){
			(( Dealer )aCacheElement).setData(aDataVector);
		}
		public String getIdColumnName(){
			return "dealerid";
		}
		/**
		 * Returns the extra query for step aCurrentCount: 0 gives address rows and 1 gives phone
		 * rows, each led by dealerid and ordered by it, with the default dealer excluded and
		 * aWhereClause appended; any other step gives null. Uses the static queryMaker, so
		 * refresh() must have run.
		 */
		public Vector getCacheInitVector(int aCurrentCount,String aWhereClause){
			String sql = null;
			switch(aCurrentCount){
				case 0:
						sql = " SELECT " +
							"dealerid,"+	
							queryMaker.isNull( "addresstypeid", "' '" ) + "," + 
							queryMaker.isNull( "addr1",     	"' '" ) + ", " + 
							queryMaker.isNull( "addr2", 		"' '" ) + ", " + 
							queryMaker.isNull( "city",      	"' '" ) + ", " + 
							queryMaker.isNull( "state", 		"' '" ) + " ," + 
							queryMaker.isNull( "zip",       	"' '" ) +
      						" FROM tbldealerAddress ";
      					break;
      				case 1:
      					sql = " SELECT " +
							"dealerid, "+	
							queryMaker.isNull( "phonetypeid", "' '" )+ ", " + 
							queryMaker.isNull( "phnumber",    "' '" ) +
			 				" FROM tbldealerPhone ";
			 		break;
				 	default:
				 		return null;
        		
			}
			Vector v = null;
			if(sql!=null){
				sql += " where dealerid != "+ 
			 					DEFAULT_DEALERID;
				if( aWhereClause != null )
					sql += " and "+aWhereClause;
				sql += " order by dealerid";
				v = reader.executeSqlVector( sql );
			}
			return v;
		}
		/**
		 * Must equal the number of cases handled in getCacheInitVector and setCacheElementVector.
		 */
		public int getCacheInitVectorCount(){
			return 2;
		}
		/**
		 * Routes step 0 data to the address vector and step 1 data to the phone vector, matching
		 * getCacheInitVector's numbering; other steps are ignored.
		 */
		public void setCacheElementVector(int aCurrentCount,Object aCacheElement,Vector data){
			Dealer dealer = (Dealer)aCacheElement; 
			switch(aCurrentCount){
				case 0:
					dealer.setAddressVector( data );
					break;
				case 1:
					dealer.setPhoneVector( data );
					break;
				default:
			}
		}
		/**
		 * Nothing is done after an element is loaded.
		 */
		public void postAction(Object aCacheElement,Vector data){
		}
	}
}
