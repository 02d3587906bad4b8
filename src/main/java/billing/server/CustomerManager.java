/*
 * Manages customer records for the billing server: it builds SQL for the customer, address, phone,
 * email, audit and status-log tables and runs it through one static Reader, and it keeps a cache
 * of Customer objects in objects, grouped by location ids and keyed by customer id. Reads go
 * through getCustomerDetail or search, which fill the cache by calling refresh. refresh hands a
 * CustomerCacheInfoProvider to CacheHelper, and that provider supplies the main query from getSql
 * plus six per-customer sub-queries. Writes such as changePasswd, setActivate and setDeactivate
 * turn auto-commit off and update tables. They then call BillingClient to apply the same change
 * remotely, commit or roll back according to its result, and refresh the cached customer. Cache
 * lookups read the current login's down location ids from CurrentLoginInfoProvider without a null
 * check, so a login must be in place before they run.
 */
package billing.server;

import billing.exception.UnixException;

import eleclipse.util.EncryptCRC;
import eleclipse.util.ErrorFile;
import eleclipse.util.PrimaryKeyUtility;
import eleclipse.util.SqlMaker;
import eleclipse.util.db.QueryMaker;
import eleclipse.util.db.Reader;
import eleclipse.util.logininfo.ExtraLoginInfo;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class CustomerManager
{
	/**
	 * Value of the type column in tblmru that marks customer rows; getMruSql filters on it.
	 */
	private static final String CUSTOMER_KEY = "C";
	/**
	 * Customer cache filled by refresh and read by every lookup; entries are fetched per set of
	 * location ids, so the same customer id can be absent for one login and present for another.
	 */
	public CacheElement objects;
	public int CURRENT_ID;
	/**
	 * Shared by every instance and by the inner cache provider; the constructor that takes a
	 * Reader replaces it for all of them.
	 */
	public static transient Reader reader;
	public Vector vUserName;
	public Vector vEmailName;
	public transient Reader hdreader;
	public char type;
	/**
	 * Singleton returned by getSharedInstance; the Reader constructor also overwrites it, so the
	 * last manager built that way becomes the shared one.
	 */
	private static CustomerManager instance = null;
	private static final String DEFAULT_USERINDICATION = "'U'";
	private static final String DEFAULT_ACTIVE = "'Y'";
	/**
	 * SQL literal with its quotes included; getDefaultSql excludes this customer id from every
	 * cache load.
	 */
	public static final String DEFAULT_CUSTID = "'C000000000'";
	/**
	 * Upper bound on how many ids from tblmru go into the IN list built by getSql.
	 */
	public static int CUSTOMER_CACHESIZE = 100;
	/**
	 * When false, getSql ignores the MRU list and loads all customers that pass the block-user and
	 * location filters.
	 */
	public static boolean MRU_DBENABLED = true;
	public static boolean DEBUG = false;
	//for set Default values in Customer Fields
	public static final String DEFAULT_EMAILRCPT = "'Y'";
	/**
	 * The DEFAULT_ values are SQL literals (quoted where they are strings) used as the fallback
	 * argument of isNull in the SELECTs, so a NULL column comes back as this value.
	 */
	public static final String DEFAULT_CUSTBILLDAY = "1";
	public static final String DEFAULT_NOSTATEMENT = "'N'";
	public static final String DEFAULT_NOLATENOTICE = "'N'";
	public static final String DEFAULT_USEDMINUTE = "0";
	public static final String DEFAULT_DISCTYPE = "'F'";
	public static final String DEFAULT_DISCAMOUNT = "0";
	public static final String DEFAULT_BLOCKUSER = "'Y'";
	public static final String DEFAULT_ADDTYPEID = "'01'";
	public static final String DEFAULT_PHONETYPEID = "'01'";
	public static final String DEFAULT_WEBSPACE = "0.0";
	public static final String WEB_LOCATION = "Web location";


	public static final String DEL_USER_PREFIX = "*";

	private QueryMaker queryMaker;

	private Vector vlocations;


	public CustomerManager()
	{
		// Both constructors get the cache from getCacheElements, so overriding that method changes
		// the cache type for every instance.
		objects = getCacheElements();
		vUserName = new Vector();
		vEmailName = new Vector();
		cachesize = 10;
		maxrows = 0;
		// count is an instance field with no initializer, so after this increment each manager
		// holds 1.
		user = "";
		count++;
	}

	public CustomerManager(Reader rdr)
	{
		objects = getCacheElements();
		vUserName = new Vector();
		vEmailName = new Vector();
		// Assigns the static reader and the singleton, so all later static and instance calls use
		// this Reader.
		reader = rdr;
		instance = this;
		cachesize = 10;
		maxrows = 0;
		user = "";
		count++;
	}

	public int count;

	public int UpdateAddress(Customer custm)
	{
		// The cached copy is the baseline for comparison; the customer must already be cached for
		// these location ids, or tempCust is null and the getAddressVector call fails.
		String[] ids = CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();

		Customer tempCust = (Customer) objects.get(ids, custm.getCustomerID());
		boolean modified = false;
		Vector oldAddress = tempCust.getAddressVector();
		Vector newAddress = custm.getAddressVector();
		int oldSize = oldAddress.size();
		int newSize = newAddress.size();
		// Equal row counts need a field-by-field check; different counts skip straight to the
		// rewrite in the else branch.
		if (oldSize == newSize)
		{
			for (int i = 0; i < oldSize; i++)
			{
				Vector oldRow = (Vector) oldAddress.elementAt(i);
				Vector newRow = (Vector) newAddress.elementAt(i);

				int oldRowSize = oldRow.size();

				// Each row is compared positionally on elements 0 to 5 (type id, two address
				// lines, city, state, zip, matching the insert order in getInsertAddress); a true
				// result from SqlMaker.compare marks the row as changed and ends the scan.
				if (oldRowSize != newRow.size())
				{
					modified = true;
					break;
				} else
				{
					String oldTypeId = null;
					String newTypeId = null;
					oldTypeId = (String) oldRow.elementAt(0);
					newTypeId = (String) newRow.elementAt(0);
					if (SqlMaker.compare(oldTypeId, newTypeId))
					{
						modified = true;
						break;
					}
					String oldValue = (String) oldRow.elementAt(1);
					String newValue = (String) newRow.elementAt(1);
					if (SqlMaker.compare(oldValue, newValue))
					{
						modified = true;
						break;
					}
					oldValue = (String) oldRow.elementAt(2);
					newValue = (String) newRow.elementAt(2);
					if (SqlMaker.compare(oldValue, newValue))
					{
						modified = true;
						break;
					}
					oldValue = (String) oldRow.elementAt(3);
					newValue = (String) newRow.elementAt(3);
					if (SqlMaker.compare(oldValue, newValue))
					{
						modified = true;
						break;
					}
					oldValue = (String) oldRow.elementAt(4);
					newValue = (String) newRow.elementAt(4);
					if (SqlMaker.compare(oldValue, newValue))
					{
						modified = true;
						break;
					}
					oldValue = (String) oldRow.elementAt(5);
					newValue = (String) newRow.elementAt(5);
					if (SqlMaker.compare(oldValue, newValue))
					{
						modified = true;
						break;
					}
				}
			}
			// Changes are applied by deleting every address row of the customer and inserting the
			// new vector in full, rather than updating single rows.
			if (modified == true)
			{
				StringBuffer strbufDel = new StringBuffer("DELETE FROM tblcustaddress WHERE custid = ");
				strbufDel.append("'").append(custm.getCustomerID()).append("'");

				String del = strbufDel.toString();

				reader.executeUpdate(del);
				// The insert count from getInsertAddress is not checked; the method returns the
				// new row count whatever the inserts did.
				getInsertAddress(custm);
				return newSize;
			}
		} else
		{
			// Row count changed, so the rewrite runs without comparing. Example: 2 cached rows and
			// 3 new rows delete both and insert 3, returning 3.
			StringBuffer strbufDel = new StringBuffer("DELETE FROM tblcustaddress WHERE custid = ");
			strbufDel.append("'").append(custm.getCustomerID()).append("'");

			String del = strbufDel.toString();

			reader.executeUpdate(del);
			getInsertAddress(custm);
			return newSize;
		}
		// 0 means nothing was written. An update that empties the vector also returns 0, after
		// deleting the rows.
		return 0;
	}

	public int UpdatePhone(Customer custm)
	{
		String[] ids = CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();

		// Same baseline rule as UpdateAddress: the customer must be cached for the login's down
		// locations.
		Customer tempCust = (Customer) objects.get(ids, custm.getCustomerID());
		boolean modified = false;
		Vector oldPhone = tempCust.getPhoneVector();
		Vector newPhone = custm.getPhoneVector();
		int oldSize = oldPhone.size();
		int newSize = newPhone.size();
		if (oldSize == newSize)
		{
			// Phone rows are compared on two positions, type id and number, in the order
			// getInsertPhone writes them.
			for (int i = 0; i < oldSize; i++)
			{
				Vector oldRow = (Vector) oldPhone.elementAt(i);
				Vector newRow = (Vector) newPhone.elementAt(i);

				int oldRowSize = oldRow.size();

				if (oldRowSize != newRow.size())
				{
					modified = true;
					break;
				} else
				{
					String oldTypeId = null;
					String newTypeId = null;
					oldTypeId = (String) oldRow.elementAt(0);
					newTypeId = (String) newRow.elementAt(0);
					if (SqlMaker.compare(oldTypeId, newTypeId))
					{
						modified = true;
						break;
					}
					String oldValue = (String) oldRow.elementAt(1);

					String newValue = (String) newRow.elementAt(1);
					if (SqlMaker.compare(oldValue, newValue))
					{
						modified = true;
						break;
					}

				}
			}
			// Any difference replaces all phone rows of the customer: delete by custid, then
			// reinsert every row from custm.
			if (modified == true)
			{

				StringBuffer strbufDel = new StringBuffer("DELETE FROM tblcustphone WHERE custid = ");
				strbufDel.append("'").append(custm.getCustomerID()).append("'");

				String del = strbufDel.toString();

				reader.executeUpdate(del);
				getInsertPhone(custm);
				return newSize;
			}
		} else
		{
			// Row counts differ. Example: 1 cached phone and 0 new phones delete the row, insert
			// nothing and return 0.
			StringBuffer strbufDel = new StringBuffer("DELETE FROM tblcustphone WHERE custid = ");
			strbufDel.append("'").append(custm.getCustomerID()).append("'");

			String del = strbufDel.toString();
			reader.executeUpdate(del);
			getInsertPhone(custm);
			return newSize;
		}
		return 0;
	}

	// changePasswd is not checking for null or empty value (assuming done in UI)
	public int changePasswd(Customer cur, String staffid, String emailid, String newPasswd, String comment)
	{
		// The email's local part is the text before the first '@'. When there is no '@', indexOf
		// gives -1, substring(0, -1) throws, and the method returns -1 before touching the
		// database.
		int atposn = emailid.indexOf('@');
		Vector resultVector = null;
		String oldvalue = null;
		String descript = comment;
		String emailLogin = null;
		try
		{
			emailLogin = emailid.substring(0, atposn);

		} catch (StringIndexOutOfBoundsException sioe)
		{
			System.out.println("ERROR: in finding @");
			return -1;

		}
		Vector params = new Vector();
		StringBuffer passwordSelectQuery = new StringBuffer(" Select password from tblcustomeremailrelation  where emailid = ");
		passwordSelectQuery.append(SqlMaker.makeParameter(params, emailid));
		String query = passwordSelectQuery.toString();

		// Reads the stored, encrypted password for this email id; the first column of the first
		// row is used.
		resultVector = reader.executeSqlVector(query, params);
		String passwd = (String) ((Vector) resultVector.elementAt(0)).elementAt(0);
		// Decrypting with the local part as the first argument acts as the check on the stored
		// value; a null result returns -105 and nothing is written.
		String userPwd = EncryptCRC.decryptcrc(emailLogin, passwd);
		if (userPwd == null)
		{
			return -105;

		}
		// the audit keeps the stored, encrypted password rather than the plain one
		oldvalue = passwd;
		// From here on passwd holds the new encrypted value, which is written both to the relation
		// table and as the audit's newvalue.
		passwd = EncryptCRC.encryptcrc(newPasswd);

		String custid = cur.getCustomerID();

		// Auto-commit stays off until the remote call below decides between commit and rollback,
		// so the password update and the audit row succeed or fail together.
		reader.setAutoCommit(false);

		StringBuffer updateQuery = new StringBuffer(" UPDATE tblcustomeremailrelation set password = ");
		updateQuery.append("'").append(passwd).append("'");

		Vector updateParams = new Vector();
		updateQuery.append(" WHERE emailid = ");
		updateQuery.append(SqlMaker.makeParameter(updateParams, emailid));
		String update = updateQuery.toString();

		int rt = reader.executeUpdate(update, updateParams);
		// Zero rows updated counts as failure, as well as a negative result.
		if (rt <= 0)
		{

			reader.rollback();
			reader.setAutoCommit(true);

			return -1;
		} else
		{
			// Audit key is the next serialid of tblcustomeraudit from PrimaryKeyUtility.
			int serialid = getNextPrimaryKey("tblcustomeraudit", "serialid");

			StringBuffer insertquery = new StringBuffer(" INSERT INTO tblcustomeraudit( serialid,oldvalue,  newvalue, fieldname, description, custid,  customertype, staffID ) ");

			insertquery.append("Values ( ");

			insertquery.append(serialid);

			insertquery.append(", ").append(SqlMaker.makeString(oldvalue)); //oldvalue

			insertquery.append(", ").append(SqlMaker.makeString(passwd)); //newvalue

			insertquery.append(", ").append(SqlMaker.makeString("password")); //fieldname;

			// Description is the local part, a fixed phrase, then the caller's comment.
			insertquery.append(", ").append(SqlMaker.makeString(new StringBuffer(String.valueOf(emailLogin)).append(" \"s password changed through ISPBilling ").append(descript).toString())); //description

			insertquery.append(", ").append(SqlMaker.makeString(custid)); //custid;

			// Customer type is the character C for rows written from this manager.
			insertquery.append(", ").append(SqlMaker.makeString('C')); //customertype;

			insertquery.append(", ").append(SqlMaker.makeString(staffid)); //staffID

			insertquery.append(" )");

			String insert = insertquery.toString();
			rt = reader.executeUpdate(insert);
			if (rt <= 0)
			{
				reader.rollback();
				reader.setAutoCommit(true);
				return -1;
			}
		}
		// The remote change receives the plain old password from the decrypt step and the plain
		// new one; only a 0 result commits the database work.
		int retVal = BillingClient.getSharedInstance().changePasswd(emailLogin, userPwd, newPasswd);
		if (retVal == 0)
		{

			reader.commit();
			reader.setAutoCommit(true);
			Hashtable ht = new Hashtable();
			ht.put("custid", custid);
			// Reloads this customer into the cache so later reads see the new password.
			refresh(ht);
		} else
		{
			reader.rollback();
			reader.setAutoCommit(true);

		}
		// Returns 0 on success, -1 for a local failure, -105 when the stored password does not
		// decrypt, or the remote call's own non-zero code.
		return retVal;
	}


	public int changePasswd(String customerID, String staffid, String emailid, String newPasswd, String comment)
	{

		// Loads the customer through the cache, fetching it from the database first when it is not
		// cached.
		Customer cur = (Customer) getCustomerDetail(customerID);
		return changePasswd(cur, staffid, emailid, newPasswd, comment);
	}

	/**
	 * Returns the index of str in vEmailName, or -1 when absent; both constructors start the
	 * vector empty.
	 */
	public int checkEmail(String str)
	{
		int retval;
		retval = vEmailName.indexOf(str);
		return retval;

	}

	public int checkUnixUserExist(String userName)
	{
		// -2 means no billing user is logged in, so the remote check was not made.
		int retval = -2;
		if (isUserLogin())
		{
			retval = BillingClient.getSharedInstance().checkUnixUserExist(userName);
		}
		return retval;
	}

	/**
	 * Returns the index of str in vUserName, or -1 when absent.
	 */
	public int checkUser(String str)
	{
		int retval;
		retval = vUserName.indexOf(str);
		return retval;
	}

	public int checkUserExist(String userName)
	{

		return BillingClient.getSharedInstance().checkUserExist(userName);
	}

	public Object clone()
	{
		try
		{
			// CustomerManager itself does not implement Cloneable, so for a plain instance
			// Object.clone throws and the catch returns a new bare Object instead of a copy.
			return super.clone();
		} catch (CloneNotSupportedException e)
		{
			return new Object();
		}
	}

	public String getBlockUserCondition()
	{
		// Only customers whose blockuser is W or M are loaded. The parentheses keep this OR from
		// absorbing the AND terms that getDBSql and getSql add after it.
		return " (blockuser = 'W' or blockuser = 'M') ";
	}

	public CacheElement getCacheElements()
	{
		return new CustomerCacheElement();
	}

	/**
	 * Cache-aside lookup: a miss runs refresh with a custid filter so the row is loaded, and a hit
	 * moves the id within the MRU order.
	 */
	public CustomerDetail getCustomerDetail(String customerId)
	{
		String[] locationIds = CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();

		if (!objects.containsKey(locationIds, customerId))
		{
			Hashtable filter = new Hashtable();
			filter.put("custid", customerId);
			System.out.println(new StringBuffer("Hashtable does not contain    ").append(customerId).toString());
			refresh(filter);
		} else
		{
			objects.rearrangeMru(customerId);
		}
		// Reads again from the cache after any refresh; the result is whatever the cache holds for
		// this id under the login's locations.
		return (CustomerDetail) objects.get(locationIds, customerId);
	}

	public CustomerDetail[] getCustomerDetailArray(Hashtable table) throws RemoteException
	{

		String[] ids = CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();

		// Returns every cached customer visible to the login's down locations; the table argument
		// is not read.
		CustomerDetail c1[] = new CustomerDetail[objects.size(ids)];
		Enumeration e = objects.elements(ids);

		int i = 0;
		CustomerDetail customer;
		while (e.hasMoreElements())
		{
			customer = (CustomerDetail) e.nextElement();
			c1[i++] = customer;

		}
		return c1;

	}

	public CustomerPrimary[] getCustomerPrimary(Hashtable table)
	{
		return getCustomerPrimary(table, false);
	}

	/**
	 * With inCache false, search refreshes the cache from the database first; with true it filters
	 * only what is cached.
	 */
	public CustomerPrimary[] getCustomerPrimary(Hashtable table, boolean inCache)
	{
		Vector v = search(table, inCache);

		// Copies the matches into an array of the same size, keeping search order.
		CustomerPrimary c1[] = new CustomerPrimary[v.size()];

		Iterator e = v.iterator();
		int i = 0;
		while (e.hasNext())
		{
			c1[i++] = (CustomerPrimary) e.next();

		}
		return c1;
	}

	public String getDBSql(String firstPart, Hashtable table, Vector params)
	{
		String sql;
		// The base clause already contains WHERE and the block-user test, so every filter below
		// can start with AND.
		sql = new StringBuffer(String.valueOf(firstPart)).append(" FROM tblcustomer C").append(" Where ").append(getBlockUserCondition()).toString();

		// Null criteria return only the block-user query, with no location restriction.
		if (table == null)
		{
			return sql;
		}

		String sColumn = "";
		if (table.containsKey("custid"))
		{
			// custid is an equality test; the name and username filters below are prefix matches
			// built as LIKE parameter || '%'. Example: firstname "Jo" matches John and Joan.
			sColumn = SqlMaker.addWhere(sColumn, " AND ", "C.custid", "=", (String) table.get("custid"));
		}
		if (table.containsKey("firstname"))
		{
			String sFirstName = (String) table.get("firstname");
			// Each LIKE value goes through SqlMaker.makeParameter with params, the same vector
			// retrieveCustomerDB later passes to executeSqlVector, so values and placeholders stay
			// in the same order.
			sColumn = new StringBuffer(String.valueOf(sColumn)).append(" AND C.firstname LIKE ").append(SqlMaker.makeParameter(params, sFirstName)).append(" || '%'").toString();
		}
		if (table.containsKey("username"))
		{
			String sUserName = (String) table.get("username");
			sColumn = new StringBuffer(String.valueOf(sColumn)).append(" AND C.username LIKE ").append(SqlMaker.makeParameter(params, sUserName)).append(" || '%'").toString();
		}
		if (table.containsKey("lastname"))
		{
			String sLastName = (String) table.get("lastname");
			sColumn = new StringBuffer(String.valueOf(sColumn)).append(" AND C.lastname LIKE ").append(SqlMaker.makeParameter(params, sLastName)).append(" || '%'").toString();
		}
		ErrorFile.writeLog(new StringBuffer(" sql 1 ").append(sColumn).toString());

		if (!sColumn.equals(""))
		{
			sql = new StringBuffer(String.valueOf(sql)).append(sColumn).toString();
		}

		/*
		* If the Hashtable contains a list of locations, the query is restricted to the first of them.
		*/
		if (table.containsKey("locations"))
		{
			// Only locationIds[0] is used, even when the array holds several ids.
			String[] locationIds = (String[]) table.get("locations");
			sql = new StringBuffer(String.valueOf(sql)).append(" and locationid = '").append(locationIds[0]).append("'").toString();
		}
		/* Otherwise modify it according to the login's filter string.
		*/
		else if ((CurrentLoginInfoProvider.getCurrentLoginInfo() != null) && (CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString() != null))
		{
			// The login's down filter string is appended as raw SQL after AND.
			sql = new StringBuffer(String.valueOf(sql)).append(" and ").append(CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString()).toString();
		}
		return sql;
	}

	public String getDefaultSql()
	{
		// Builds the main customer SELECT. Columns are positional: rows go through getCacheData to
		// Customer.setData, so inserting or reordering a column shifts every field that follows.
		QueryMaker qmaker = reader.getQueryMaker();
		StringBuffer sbufCustomer = new StringBuffer(" SELECT locationid,custid, ");
		// isNull wraps each nullable column with a default, so NULL becomes the value given, for
		// example a single space for text columns.
		sbufCustomer.append(qmaker.isNull("firstname", "' '")).append(", ")
		 .append(qmaker.isNull("lastname","' '")).append(",")
		 .append(qmaker.isNull("guarantorid","''")).append(", ")
		 .append(qmaker.isNull("guarantorname","' '")).append(",")
		 .append(qmaker.isNull(qmaker.convert("char(12)", "birthdate", "103"),"' '")).append(", ")
		 .append(qmaker.isNull(qmaker.convert("char(12)", "createdate", "103"),"' '")).append(",")
		 .append(qmaker.isNull("active", DEFAULT_ACTIVE)).append(",")
		 .append(qmaker.isNull("staffID","' '")).append(", ")
		 .append(qmaker.isNull(qmaker.convert("char( 10 )", "getdate()", "103"),"' '")).append(", ")
		 .append(qmaker.isNull("attn","' '")).append(", ")

		 .append(qmaker.isNull("a.username","' '")).append(", 'wrong password',")
		 .append(qmaker.isNull("stmtmethod","' '")).append(",  ")
		 .append(qmaker.isNull("emailrcpt", DEFAULT_EMAILRCPT)).append(",")
		 .append(qmaker.isNull(qmaker.convert("char( 10 )", "laststmt", "103"),"' '")).append(", ")
		 .append(qmaker.isNull(qmaker.convert("char( 10 )", "nextstmt", "103"),"' '")).append(",")
		 .append(qmaker.isNull("custbillday", DEFAULT_CUSTBILLDAY)).append(",")
		 .append(qmaker.isNull("nostatement", DEFAULT_NOSTATEMENT)).append(", ")
		 .append(qmaker.isNull("nolatenotice", DEFAULT_NOLATENOTICE)).append(", ")
		 .append(qmaker.isNull(qmaker.convert("char( 10 )", "custexpiredate", "103"),"' '")).append(",")
		 .append(qmaker.isNull("usedminute", DEFAULT_USEDMINUTE)).append(", ")
		 .append(qmaker.isNull("disctype", DEFAULT_DISCTYPE)).append(",")
		 .append(qmaker.isNull("discamount", DEFAULT_DISCAMOUNT)).append(", ")
		 .append(qmaker.isNull("blockuser", DEFAULT_BLOCKUSER)).append(",")
		 .append(qmaker.isNull("nostatement", "'N'")).append(", ")
		 
		 .append(qmaker.isNull("defaddresstypeid", DEFAULT_ADDTYPEID)).append(", ")
		 .append(qmaker.isNull("defphonetypeid", DEFAULT_PHONETYPEID)).append(", ")
		 .append(qmaker.isNull("fax","' '")).append(",")
		 .append("nodeactivate").append(",")
		 .append(qmaker.isNull(qmaker.convert("char( 10 )", "deactivatedate", "103"),"' '")).append(", ")

		 .append(qmaker.isNull(qmaker.convert("char( 10 )", "latedate", "103"),"' '")).append(", ")
		 .append(qmaker.isNull("referralid","' '")).append(", ")
		 .append(qmaker.isNull("referralname","' '")).append(", ")
		 .append(qmaker.isNull("salesid","' '")).append(",")

		 .append(qmaker.isNull("a.totalminute","0.0")).append(", ")
		 .append(qmaker.isNull("defaultemail","' '")).append(", ")
		 .append(qmaker.isNull("webspace",DEFAULT_WEBSPACE)).append(", ")
		 .append(qmaker.isNull("website","' '")).append(", ")
		 .append(qmaker.isNull("ftpaddress","' '")).append(", ")
		 .append(qmaker.isNull("vip","' '")).append(",")
		 .append(qmaker.isNull("dealerid","' '")).append(", ")
		 .append(qmaker.isNull("nightminute",DEFAULT_USEDMINUTE)).append(", ")
		 .append(qmaker.isNull("nightusedminute",DEFAULT_USEDMINUTE))

		 .append(" FROM tblcustomer a, tblcusthours CH ")
		 .append(" WHERE a.username = CH.username ").append(" and custid != ").append(DEFAULT_CUSTID);

		return sbufCustomer.toString();
	}

	public Vector getEmailPasswordSql(String custid)
	{
		// Returns one row per email of the customer: email id, encrypted password, user indication
		// defaulting to U, and status defaulting to Y.
		QueryMaker qmaker = reader.getQueryMaker();
		StringBuffer sbufCustomerEmail = new StringBuffer(" SELECT ");
		sbufCustomerEmail.append(qmaker.isNull("emailid","' '")).append(",").append(qmaker.isNull("password","' '")).append(",").append(qmaker.isNull("userindication", DEFAULT_USERINDICATION)).append(",").append(qmaker.isNull("status", DEFAULT_ACTIVE)).append(" FROM tblcustomeremailrelation ")
		 .append(" WHERE custid = ").append("'").append(custid).append("'");
		String mysql = sbufCustomerEmail.toString();
		Vector v1 = reader.executeSqlVector(mysql);
		return v1;
	}

	/**
	 * Inserts one tblcustaddress row per address vector, elements 0 to 5 mapping to type id,
	 * addr1, addr2, city, state and zip. It stops at the first negative result and returns it;
	 * otherwise it returns the last insert's result, or 1 when there are no addresses.
	 */
	public int getInsertAddress(Customer cur)
	{
		Vector v1;
		StringBuffer strbufAddress;
		String qA;
		int iRet = 1;
		// cur.customerID must already be set, which getInsertSql does when building a new
		// customer.
		int size = cur.address.size();
		for (int i = 0; i < size; i++)
		{
			v1 = (Vector) cur.address.elementAt(i);
			strbufAddress = new StringBuffer(" INSERT INTO tblcustaddress( custid, addresstypeid, addr1, addr2, city,  state, zip ) VALUES ( ");
			strbufAddress.append(SqlMaker.makeString(cur.customerID)).append(", ")
			 .append(SqlMaker.makeString((String) v1.elementAt(0))).append(", ")
			 .append(SqlMaker.makeString((String) v1.elementAt(1))).append(", ")
			 .append(SqlMaker.makeString((String) v1.elementAt(2))).append(", ")
			 .append(SqlMaker.makeString((String) v1.elementAt(3))).append(", ")
			 .append(SqlMaker.makeString((String) v1.elementAt(4))).append(", ")
			 .append(SqlMaker.makeString((String) v1.elementAt(5))).append(" ) ");

			qA = strbufAddress.toString();
			iRet = reader.executeUpdate(qA);
			if (iRet < 0)
			{
				return iRet;
			}
		}
		return iRet;
	}

	/**
	 * Same loop as getInsertAddress, one relation row per email id with only custid and emailid
	 * set; returns 1 when the list is empty.
	 */
	public int getInsertEmail(Customer cur)
	{
		int iRet = 1;
		int size = cur.email.size();
		for (int i = 0; i < size; i++)
		{
			String insert = new StringBuffer( " INSERT INTO tblcustomeremailrelation( custid, emailid )  VALUES ( ").append(SqlMaker.makeString(cur.customerID)).append(", ").append(SqlMaker.makeString((String) cur.email.elementAt(i))).append(" ) ").toString();
			iRet = reader.executeUpdate(insert);
			if (iRet < 0)
			{
				return iRet;
			}
		}
		return iRet;
	}

	public int getInsertHours(Customer custm)
	{
		StringBuffer insert = new StringBuffer(" INSERT INTO tblcusthours( username, usedminute  ) VALUES ( ") ;
		// Hours are stored as minutes: hourUsed 2 writes usedminute 120.
		insert.append(SqlMaker.makeString(custm.username)).append(", ").append(custm.hourUsed * 60).append(" ) ") ;
		String insk = insert.toString();
		return reader.executeUpdate(insk);
	}

	/**
	 * Each phone vector gives phonetypeid at element 0 and phnumber at element 1. It stops at the
	 * first negative result, and an empty list returns 1.
	 */
	public int getInsertPhone(Customer cur)
	{
		int iRet = 1;
		Vector v1;

		int size = cur.phone.size();
		for (int i = 0; i < size; i++)
		{
			v1 = (Vector) cur.phone.elementAt(i);
			StringBuffer strbufPhone = new StringBuffer(" INSERT INTO tblcustphone( custid, phonetypeid, phnumber  ) VALUES ( ");
			strbufPhone.append(SqlMaker.makeString(cur.customerID)).append(", ").append(SqlMaker.makeString((String) v1.elementAt(0))).append(", ").append(SqlMaker.makeString((String) v1.elementAt(1))).append(" ) ");
			String qPhone = strbufPhone.toString();
			iRet = reader.executeUpdate(qPhone);
			if (iRet < 0)
			{
				return iRet;
			}
		}
		return iRet;
	}

	public String getInsertSql(Customer cur)
	{
		// Side effect: a new C-prefixed key is written into cur.customerID, so this must run
		// before getInsertAddress, getInsertPhone and getInsertEmail, which read that field.
		cur.customerID = getNextPrimaryKey("tblCustomer", "custid", "C");
		// A blank guarantor gets a separately fetched key; guarantorID must not be null, because
		// trim is called on it.
		if (cur.guarantorID.trim().length() <= 0)
		{
			cur.guarantorID = getNextPrimaryKey("tblCustomer", "custid", "C");
		}
		QueryMaker qmaker = reader.getQueryMaker();
		/*
		* For locationid field in customer table
		*/
		ExtraLoginInfo oExtraLoginInfo = CurrentLoginInfoProvider.getCurrentLoginInfo();

		// Builds the INSERT text only; the caller runs it. The column list and the VALUES list
		// must stay in the same order.
		StringBuffer sbufCust = new StringBuffer(" INSERT INTO tblCustomer(custid,");
		sbufCust.append(" firstname, lastname, guarantorid, guarantorname, ").append(" birthdate, createdate, active, staffID, attn, username, ").append(" stmtmethod, emailrcpt, laststmt, nextstmt, custbillday, nostatement, nolatenotice, ").append(" nodeactivate, ").append("ostypeid, ")
		 .append("referralid, referralname, custcomment, cuskey, blockuser, ").append(" discamount, disctype, salesid, defaddresstypeid,").append(" defphonetypeid, defaultemail, fax, latedate, ").append(" deactivatedate, referraltypeid, custexpiredate, ").append(" webspace, website, ftpaddress, vip,totalminute ,dealerid,locationid) ")
		 .append(" VALUES ( ").append("'").append(cur.customerID).append("'").append(", ").append(SqlMaker.makeString(cur.firstname)).append(", ").append(SqlMaker.makeString(cur.lastname)).append(", ").append(SqlMaker.makeString(cur.guarantorID)).append(", ").append(SqlMaker.makeString(cur.guarantorname)).append(", ").append(qmaker.makeDate(cur.birthday)).append(", ").append(qmaker.makeDate(cur.createdate)).append(", ").append(SqlMaker.makeString(cur.active)).append(", ").append(SqlMaker.makeString(cur.staffID)).append(", ").append(SqlMaker.makeString(cur.attention)).append(", ").append(SqlMaker.makeString(cur.username)).append(", ").append(SqlMaker.makeString(cur.statementmethod)).append(", ").append(SqlMaker.makeString(cur.emailreceipt)).append(", ").append(qmaker.makeDate(cur.laststatement)).append(", ").append(qmaker.makeDate(cur.nextstatement)).append(", ").append(cur.custbillday).append(", ").append(SqlMaker.makeString(cur.nostatement)).append(", ").append(SqlMaker.makeString(cur.nolatenotice)).append(", ").append(SqlMaker.makeString(cur.nodeactivate)).append(", ").append(SqlMaker.makeString("01")).append(", ")
		 .append(SqlMaker.makeString(cur.referralID)).append(", ").append(SqlMaker.makeString(cur.referralname)).append(", ").append(SqlMaker.makeString(cur.comment)).append(", ").append(SqlMaker.makeString(cur.customerkey)).append(", ").append(SqlMaker.makeString(cur.blockuser)).append(", ").append(cur.discountamount).append(", ").append(SqlMaker.makeString(cur.discounttype)).append(", ").append(SqlMaker.makeString(cur.salesid)).append(", ").append(SqlMaker.makeString(cur.defaultaddresstypeid)).append(", ").append(SqlMaker.makeString(cur.defaultphonetypeid)).append(", ").append(SqlMaker.makeString(cur.defaultemailid)).append(", ").append(SqlMaker.makeString(cur.fax)).append(", ").append(qmaker.makeDate(cur.latedate)).append(", ").append(SqlMaker.makeString(cur.deactivatedate)).append(", ")
		 // referraltypeid is always "01"
		 .append(SqlMaker.makeString("01")).append(", ").append(qmaker.makeDate(cur.custexpiredate)).append(", ").append(cur.webspace).append(", ").append(SqlMaker.makeString(cur.website)).append(", ").append(SqlMaker.makeString(cur.ftpaddress)).append(", ").append(SqlMaker.makeString(cur.vip)).append(", ").append(cur.totalhours * 60).append(", ").append(SqlMaker.makeString(cur.dealerID)).append(", ").append(SqlMaker.makeString(oExtraLoginInfo.getUpdateLocationId())).append(" ) ");

		String qCust = sbufCust.toString();
		return qCust;
	}

	public int getIntNextPrimaryKey(String tablename, String fieldname)
	{
		// Integer key for any table and column; same call as getNextPrimaryKey(String, String).
		return PrimaryKeyUtility.getNextPrimaryKey(reader, tablename, fieldname);
	}

	public String getMruSql()
	{
		// The type column filters tblmru to customer entries; getSql reads the first column of
		// each row as a customer id.
		StringBuffer mruSQL = new StringBuffer("select value from tblmru");
		mruSQL.append(" where type ='").append(CustomerManager.CUSTOMER_KEY).append("'");
		String mysql = mruSQL.toString();
		return mysql;
	}

	public int getNextPrimaryKey()
	{
		// Next key for tbldeletedCustomer.deletedID.
		return PrimaryKeyUtility.getNextPrimaryKey(reader, "tbldeletedCustomer", "deletedID");
	}

	public int getNextPrimaryKey(String tablename, String fieldname)
	{
		return PrimaryKeyUtility.getNextPrimaryKey(reader, tablename, fieldname);
	}

	public String getNextPrimaryKey(String tablename, String fieldname, String prefix)
	{
		// String key with a prefix, as used for new customer ids with "C".
		return PrimaryKeyUtility.getNextPrimaryKey(reader, tablename, fieldname, prefix);
	}

	public static CustomerManager getSharedInstance()
	{
		// Creates a Reader from the factory only when neither the singleton nor a Reader exists; a
		// Reader set earlier by another constructor call is reused.
		if (instance == null && reader == null)
		{
			reader = DefaultReaderFactory.getBillingReader();
		}
		if (instance == null)
		{
			instance = new CustomerManager(reader);
		}
		return instance;
	}

	public String getSql(Hashtable htSearch, Vector params)
	{
		String sql;
		// Every cache load starts from getDefaultSql plus the block-user condition, which begins
		// after the existing WHERE with AND.
		sql = new StringBuffer(String.valueOf(getDefaultSql())).append(" and ").append(getBlockUserCondition()).toString();

		// No criteria means an MRU load: up to CUSTOMER_CACHESIZE ids from tblmru restrict the
		// query.
		if (htSearch == null)
		{
			String mysql = getMruSql();
			String temp = "";
			Vector vMru = reader.executeSqlVector(mysql);
			int vSize = vMru.size();
			int MaxCount = CUSTOMER_CACHESIZE;
			// Caps the list. Example: 150 MRU rows with a cache size of 100 keep the first 100.
			if (MaxCount < vSize)
			{
				vSize = MaxCount;
			}
			if (vSize > 0 && MRU_DBENABLED)
			{
				for (int i = 0; i < vSize; i++)
				{
					Vector tempVector = (Vector) vMru.elementAt(i);
					// Builds 'id1','id2',... with a trailing comma that the next step removes.
					temp = new StringBuffer(String.valueOf(temp)).append("'").append(tempVector.elementAt(0)).append("'").append(",").toString();
				}
				// vSize > 0 here, so temp ends with a comma and cutting one character leaves a
				// valid IN list.
				String temp1 = temp.substring(0, temp.length() - 1);
				sql = new StringBuffer(String.valueOf(sql)).append(" and a.custid in ( ").append(temp1).append(")").toString();
				/*
				* Add additional query string at end of query for filtering locationwise
				*/
				if ((CurrentLoginInfoProvider.getCurrentLoginInfo() != null) && (CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString() != null))
				{
					sql = new StringBuffer(String.valueOf(sql)).append(" and ").append(CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString()).toString();
				}
				return sql;
			} else
			{
				if ((CurrentLoginInfoProvider.getCurrentLoginInfo() != null) && (CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString() != null))
				{
					sql = new StringBuffer(String.valueOf(sql)).append(" and ").append(CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString()).toString();
				}
				return sql;
			}
		}


		String sColumn = "";

		if (htSearch.containsKey("custid"))
		{
			// Column names carry the alias a because getDefaultSql names tblcustomer as a; the
			// matching is the same as in getDBSql.
			sColumn = SqlMaker.addWhere(sColumn, " AND ", "a.custid", "=", (String) htSearch.get("custid"));
		}
		if (htSearch.containsKey("firstname"))
		{
			String sFirstName = (String) htSearch.get("firstname");
			sColumn = new StringBuffer(String.valueOf(sColumn)).append(" AND a.firstname LIKE ").append(SqlMaker.makeParameter(params, sFirstName)).append(" || '%'").toString();
		}
		if (htSearch.containsKey("username"))
		{
			String sUserName = (String) htSearch.get("username");
			sColumn = new StringBuffer(String.valueOf(sColumn)).append(" AND a.username LIKE ").append(SqlMaker.makeParameter(params, sUserName)).append(" || '%'").toString();
		}

		if (htSearch.containsKey("lastname"))
		{
			String sLastName = (String) htSearch.get("lastname");
			sColumn = new StringBuffer(String.valueOf(sColumn)).append(" AND a.lastname LIKE ").append(SqlMaker.makeParameter(params, sLastName)).append(" || '%'").toString();
		}
		ErrorFile.writeLog(new StringBuffer(" sql 1 ").append(sColumn).toString());
		// Both branches add the login filter and sort by custid; only the WHERE text differs.
		if (!sColumn.equals(""))
		{
			sql = new StringBuffer(String.valueOf(sql)).append(sColumn).toString();
			/*
			* Add additional query string at end of query for filtering locationwise
			*/
			if ((CurrentLoginInfoProvider.getCurrentLoginInfo() != null) && (CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString() != null))
			{
				sql = new StringBuffer(String.valueOf(sql)).append(" and ").append(CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString()).toString();
			}
			sql = new StringBuffer(String.valueOf(sql)).append(" ORDER BY a.custid ").toString();
		} else
		{
			if ((CurrentLoginInfoProvider.getCurrentLoginInfo() != null) && (CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString() != null))
			{
				sql = new StringBuffer(String.valueOf(sql)).append(" and ").append(CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString()).toString();
			}
			sql = new StringBuffer(String.valueOf(sql)).append(" ORDER BY a.custid ").toString();
		}
		return sql;

	}

	public String getUpdateSql(Customer cur, Vector params)
	{
		StringBuffer strbufUpdate;
		String qUpdate;
		QueryMaker qmaker = reader.getQueryMaker();
		Customer tempCust = null;

		// Changes are found by diffing against the cached customer, so the customer must be cached
		// for the login's locations; otherwise the method returns null and the caller has no SQL
		// to run.
		String[] locids = CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();

		tempCust = (Customer) objects.get(locids, cur.getCustomerID());
		if (tempCust == null)
		{
			return null;
		}
		strbufUpdate = new StringBuffer("");
		// For most string fields a changed value is written only when the new value is not blank,
		// so clearing such a field in cur leaves the database column as it was.
		if (SqlMaker.compare(tempCust.getFirstName(), cur.getFirstName()))
		{
			if (cur.getFirstName().trim().length() > 0)
			{
				strbufUpdate.append(",firstname = ").append(SqlMaker.makeParameter(params, cur.getFirstName()));
			}
		}
		if (SqlMaker.compare(tempCust.getLastName(), cur.getLastName()))
		{
			if (cur.getLastName().trim().length() > 0)
			{
				strbufUpdate.append(",lastname = ").append(SqlMaker.makeParameter(params, cur.getLastName()));
			}
		}
		if (SqlMaker.compare(tempCust.getGuarantorID(), cur.getGuarantorID()))
		{
			if (cur.getGuarantorID().trim().length() > 0)
			{
				strbufUpdate.append(",guarantorid = ").append(SqlMaker.makeParameter(params, cur.getGuarantorID()));
			}
		}
		if (SqlMaker.compare(tempCust.getGuarantorName(), cur.getGuarantorName()))
		{
			if (cur.getGuarantorName().trim().length() > 0)
			{
				strbufUpdate.append(",guarantorname = ").append(SqlMaker.makeParameter(params, cur.getGuarantorName()));
			}
		}
		// Dates go through qmaker.makeDate and are inlined rather than added to params.
		if (SqlMaker.compare(tempCust.getBirthDate(), cur.getBirthDate()))
		{
			if (cur.getBirthDate().trim().length() > 0)
			{
				strbufUpdate.append(",birthdate = ").append(qmaker.makeDate(cur.getBirthDate()));
			}
		}

		if (SqlMaker.compare(tempCust.getCreateDate(), cur.getCreateDate()))
		{
			if (cur.getCreateDate().trim().length() > 0)
			{
				strbufUpdate.append(",createdate = ").append(qmaker.makeDate(cur.getCreateDate()));
			}
		}
		if (SqlMaker.compare(tempCust.getStaffID(), cur.getStaffID()))
		{
			if (cur.getStaffID().trim().length() > 0)
			{
				strbufUpdate.append(",staffID = ").append(SqlMaker.makeParameter(params, cur.getStaffID()));
			}
		}
		if (SqlMaker.compare(tempCust.getOstypeID(), cur.getOstypeID()))
		{
			if (cur.getOstypeID().trim().length() > 0)
			{
				strbufUpdate.append(",ostypeid = ").append(SqlMaker.makeParameter(params, cur.getOstypeID()));
			}
		}
		if (SqlMaker.compare(tempCust.getLastmodifiedDate(), cur.getLastmodifiedDate()))
		{
			if (cur.getLastmodifiedDate().trim().length() > 0)
			{
				// lastmodified is appended as raw text with no quoting or parameter, so its value
				// must already be valid SQL.
				strbufUpdate.append(",lastmodified = ").append(cur.getLastmodifiedDate());
			}
		}
		if (SqlMaker.compare(tempCust.getAttention(), cur.getAttention()))
		{
			if (cur.getAttention().trim().length() > 0)
			{
				strbufUpdate.append(",attn = ").append(SqlMaker.makeParameter(params, cur.getAttention()));
			}
		}
		if (SqlMaker.compare(tempCust.getStatementMethod(), cur.getStatementMethod()))
		{
			if (cur.getStatementMethod().trim().length() > 0)
			{
				strbufUpdate.append(",stmtmethod = ").append(SqlMaker.makeParameter(params, cur.getStatementMethod()));
			}
		}
		// Single-character fields compare with != and use String.valueOf for the blank test; a
		// space character trims to empty and is not written.
		if (tempCust.getEmailReceipt() != cur.getEmailReceipt())
		{
			if (String.valueOf(cur.getEmailReceipt()).trim().length() > 0)
			{
				strbufUpdate.append(",emailrcpt = ").append(SqlMaker.makeParameter(params, String.valueOf(cur.getEmailReceipt())));
			}
		}
		if (SqlMaker.compare(tempCust.getLastStatementDate(), cur.getLastStatementDate()))
		{
			if (cur.getLastStatementDate().trim().length() > 0)
			{
				strbufUpdate.append(",laststmt = ").append(qmaker.makeDate(cur.getLastStatementDate()));
			}
		}
		if (SqlMaker.compare(tempCust.getNextStatementDate(), cur.getNextStatementDate()))
		{
			if (cur.getNextStatementDate().trim().length() > 0)
			{
				strbufUpdate.append(",nextstmt = ").append(qmaker.makeDate(cur.getNextStatementDate()));
			}
		}
		if (tempCust.getCustBillDay() != cur.getCustBillDay())
		{
			if (String.valueOf(cur.getCustBillDay()).trim().length() > 0)
			{
				// Bill day is numeric and inlined directly.
				strbufUpdate.append(",custbillday = ").append(cur.getCustBillDay());
			}
		}
		if (tempCust.getNoStatement() != cur.getNoStatement())
		{
			if (String.valueOf(cur.getNoStatement()).trim().length() > 0)
			{
				strbufUpdate.append(",nostatement = ").append(SqlMaker.makeParameter(params, String.valueOf(cur.getNoStatement())));
			}
		}
		if (tempCust.getNoLateNotice() != cur.getNoLateNotice())
		{
			if (String.valueOf(cur.getNoLateNotice()).trim().length() > 0)
			{
				strbufUpdate.append(",nolatenotice = ").append(SqlMaker.makeParameter(params, String.valueOf(cur.getNoLateNotice())));
			}
		}
		if (tempCust.getNoDeactivate() != cur.getNoDeactivate())
		{
			if (String.valueOf(cur.getNoDeactivate()).trim().length() > 0)
			{
				strbufUpdate.append(",nodeactivate = ").append(SqlMaker.makeParameter(params, String.valueOf(cur.getNoDeactivate())));
			}
		}
		if (SqlMaker.compare(tempCust.getLateDate(), cur.getLateDate()))
		{
			if (cur.getLateDate().trim().length() > 0)
			{
				strbufUpdate.append(",latedate = ").append(qmaker.makeDate(cur.getLateDate()));
			}
		}
		if (SqlMaker.compare(tempCust.getDeactivateDate(), cur.getDeactivateDate()))
		{
			if (cur.getDeactivateDate().trim().length() > 0)
			{
				strbufUpdate.append(",deactivatedate = ").append(qmaker.makeDate(cur.getDeactivateDate()));
			}
		}
		// Referral, comment, key, sales, default type ids, default email, signup key, web site and
		// FTP fields are written when changed even if blank, trimmed first.
		if (SqlMaker.compare(tempCust.getReferralID(), cur.getReferralID()))
		{
			strbufUpdate.append(",referralid = ").append(SqlMaker.makeParameter(params, cur.getReferralID().trim()));
		}
		if (SqlMaker.compare(tempCust.getReferralName(), cur.getReferralName()))
		{
			strbufUpdate.append(",referralname = ").append(SqlMaker.makeParameter(params, cur.getReferralName().trim()));
		}
		if (SqlMaker.compare(tempCust.getComment(), cur.getComment()))
		{
			strbufUpdate.append(",custcomment = ").append(SqlMaker.makeParameter(params, cur.getComment().trim()));
		}
		if (SqlMaker.compare(tempCust.getCustomerKey(), cur.getCustomerKey()))
		{
			strbufUpdate.append(",cuskey = ").append(SqlMaker.makeParameter(params, cur.getCustomerKey().trim()));
		}
		if (tempCust.getWebSpace() != cur.getWebSpace())
		{
			if (String.valueOf(cur.getWebSpace()).trim().length() > 0)
			{
				strbufUpdate.append(",webspace = ").append(cur.getWebSpace());
			}
		}
		if (tempCust.getDiscountAmount() != cur.getDiscountAmount())
		{
			// Discount amount is written whenever it differs, with no blank test.
			strbufUpdate.append(",discamount = ").append(cur.getDiscountAmount());
		}
		if (tempCust.getDiscountType() != cur.getDiscountType())
		{
			if (String.valueOf(cur.getDiscountType()).trim().length() > 0)
			{
				strbufUpdate.append(",disctype = ").append(SqlMaker.makeParameter(params, String.valueOf(cur.getDiscountType())));
			}
		}
		if (SqlMaker.compare(tempCust.getSalesID(), cur.getSalesID()))
		{
			strbufUpdate.append(",salesid = ").append(SqlMaker.makeParameter(params, cur.getSalesID().trim()));
		}
		if (SqlMaker.compare(tempCust.getDefaultAddressTypeID(), cur.getDefaultAddressTypeID()))
		{
			strbufUpdate.append(",defaddresstypeid = ").append(SqlMaker.makeParameter(params, cur.getDefaultAddressTypeID().trim()));
		}
		if (SqlMaker.compare(tempCust.getDefaultPhonetypeid(), cur.getDefaultPhonetypeid()))
		{
			strbufUpdate.append(",defphonetypeid = ").append(SqlMaker.makeParameter(params, cur.getDefaultPhonetypeid().trim()));
		}
		if (SqlMaker.compare(tempCust.getDefaultEmail(), cur.getDefaultEmail()))
		{
			strbufUpdate.append(",defaultemail = ").append(SqlMaker.makeParameter(params, cur.getDefaultEmail().trim()));
		}
		if (SqlMaker.compare(tempCust.getSignupKey(), cur.getSignupKey()))
		{
			strbufUpdate.append(",signupkey = ").append(SqlMaker.makeParameter(params, cur.getSignupKey().trim()));
		}
		if (SqlMaker.compare(tempCust.getWebSite(), cur.getWebSite()))
		{
			strbufUpdate.append(",website = ").append(SqlMaker.makeParameter(params, cur.getWebSite().trim()));
		}
		if (SqlMaker.compare(tempCust.getFTPAddress(), cur.getFTPAddress()))
		{
			strbufUpdate.append(",ftpaddress = ").append(SqlMaker.makeParameter(params, cur.getFTPAddress().trim()));
		}
		if (tempCust.getVIP() != cur.getVIP())
		{
			if (String.valueOf(cur.getVIP()).trim().length() > 0)
			{
				strbufUpdate.append(",vip = ").append(SqlMaker.makeParameter(params, String.valueOf(cur.getVIP())));
			}
		}
		if (SqlMaker.compare(tempCust.getFax(), cur.getFax()))
		{
			if (cur.getFax().trim().length() > 0)
			{
				strbufUpdate.append(",fax = ").append(SqlMaker.makeParameter(params, cur.getFax()));
			}
		}
		if (SqlMaker.compare(tempCust.getReferralTypeID(), cur.getReferralTypeID()))
		{
			strbufUpdate.append(",referraltypeid = ").append(SqlMaker.makeParameter(params, cur.getReferralTypeID().trim()));
		}
		// dealerid is added on every call, changed or not, so the SET list always contains at
		// least this column.
		strbufUpdate.append(", dealerid = ").append(SqlMaker.makeParameter(params, cur.getDealerID().trim()));
		
		qUpdate = strbufUpdate.toString();
		String s = "";
		if (qUpdate.equals(s))
		{
			return null;
		}
		StringBuffer strbufQ = new StringBuffer(" UPDATE tblCustomer SET ");
		// substring(1) drops the leading comma of the first assignment. The custid parameter is
		// added last, so it follows every SET parameter in params.
		strbufQ.append(qUpdate.substring(1)).append(" WHERE custid = ").append(SqlMaker.makeParameter(params, cur.customerID));
		return strbufQ.toString();
	}

	public boolean isUserLogin()
	{
		return BillingClient.getSharedInstance().isUserLogin();
	}

	/**
	 * null, "<None>" and "" all map to null. Text without a quote is wrapped in single quotes
	 * directly; text containing a quote goes through SqlMaker.makeString.
	 */
	public String makeIString(String str)
	{
		String ret = null;
		if (str == null)
		{
			return null;
		}
		if (str.equals("<None>"))
		{
			return null;
		}
		if (str.equals(""))
		{
			return null;
		}
		if (str.indexOf("'") == -1)
		{
			ret = new StringBuffer( "'" ).append(str).append("'").toString();
		} else
		{
			ret = SqlMaker.makeString(str);
		}
		return ret;
	}

	/**
	 * Same null rules as makeIString, but the value is always wrapped in quotes as it stands, with
	 * no special handling of embedded quotes.
	 */
	public String makeString(String str)
	{
		String ret = null;
		if (str == null)
		{
			return null;
		}
		if (str.equals("<None>"))
		{
			return null;
		} else if (str.equals(""))
		{
			return null;
		} else
		{
			ret = new StringBuffer("'").append(str).append("'").toString();
		}
		return ret;
	}

	/*
	* It makes locationid where condition for list of locations.
	*/
	private String makeWhereCondition()
	{
		// Returns null when no location list is set. Example: locations L1 and L2 give " and
		// locationid = 'L1' or locationid = 'L2'".
		String str = null;

		if (vlocations == null)
		{
			return str;
		}
		for (int iLoop = 0; iLoop < vlocations.size(); iLoop++)
		{
			if (str == null)
			{
				str = new StringBuffer(" and locationid = '").append(vlocations.elementAt(iLoop)).append("'").toString();
			} else
			{
				str = new StringBuffer(String.valueOf(str)).append(" or locationid = '").append(vlocations.elementAt(iLoop)).append("'").toString();
			}
		}

		return str;
	}

	/*
	* It makes locationid where condition for list of locations with table alias name.
	*/
	private String makeWhereCondition(String aliasname)
	{
		// Same as makeWhereCondition() but each test is qualified with the given alias, as in "
		// and C.locationid = 'L1'".
		String str = null;

		if (vlocations == null)
		{
			return str;
		}
		for (int iLoop = 0; iLoop < vlocations.size(); iLoop++)
		{

			if (str == null)
			{
				str = new StringBuffer(" and ").append(aliasname).append(".locationid = '").append(vlocations.elementAt(iLoop)).append("'").toString();
			} else
			{
				str = new StringBuffer(String.valueOf(str)).append(" or ").append(aliasname).append(".locationid = '").append(vlocations.elementAt(iLoop)).append("'").toString();
			}
		}

		return str;
	}

	public void refresh()
	{
		// queryMaker is assigned only here, and retrieveCustomerDB reads it, so this overload must
		// run before retrieveCustomerDB.
		queryMaker = reader.getQueryMaker();
		refresh(null);
	}

	public void refresh(Hashtable query)
	{
		// Rebuilds cache entries from the database. A null query loads through the MRU path of
		// getSql; a table of criteria loads the matching rows.
		CacheHelper.makeCache(new CustomerCacheInfoProvider(query));
	}

	public Vector retrieveCustomerDB(Hashtable query, boolean fillUpperLimit)
	{
		Vector resultData = new Vector();

		// Selects id, first and last name joined by a space, username and expiry date, then adds
		// filters through getDBSql.
		StringBuffer sbufCust = new StringBuffer(" SELECT custid, ").append(queryMaker.isNull(queryMaker.concat("firstname", "' '", "lastname"), "' '")).append(",").append(queryMaker.isNull("username", "''")).append(", ").append(queryMaker.convert("char(12)", "custexpiredate", "103"));

		String sql = sbufCust.toString();

		// With fillUpperLimit the reader is capped at maxrows (0 from the constructors) for this
		// one query and then reset to 0.
		if (fillUpperLimit)
		{
			reader.setMaxRowLimit(maxrows);
		}
		Vector params = new Vector();
		sql = getDBSql(sql, query, params);
		resultData = reader.executeSqlVector(sql, params);
		if (fillUpperLimit)
		{
			reader.setMaxRowLimit(0);
		}
		return resultData;
	}

	/**
	 * query must not be null, because containsKey is called on it; a null query would fail here
	 * even though refresh accepts null.
	 */
	public Vector search(Hashtable query, boolean inCache)
	{
		Vector resultData = new Vector();
		int max = 0;

		String customerid = null;
		String firstname = null;
		String lastname = null;

		String usernameStr = null;

		if (!inCache)
		{
			// Loads matching rows from the database into the cache; with inCache true only entries
			// already cached are searched.
			refresh(query);
		}
		String[] locids;
		// An explicit locations array overrides the login's down locations for reading the cache.
		if (query.containsKey("locations"))
		{
			locids = (String[]) query.get("locations");
		} else
		{
			locids = CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();
		}

		// Snapshot of the cached entries for these locations; the filters below run on this array.
		max = objects.size(locids);
		CustomerDetail c1[] = new CustomerDetail[max];
		Enumeration e = objects.elements(locids);
		int j = 0;
		while (e.hasMoreElements())
		{
			c1[j++] = (CustomerDetail) e.nextElement();
		}
		if (query.containsKey("custid"))
		{
			customerid = (String) query.get("custid");
		}
		if (query.containsKey("firstname"))
		{
			firstname = (String) query.get("firstname");
		}
		if (query.containsKey("lastname"))
		{
			lastname = (String) query.get("lastname");
		}
		if (query.containsKey("username"))
		{
			usernameStr = (String) query.get("username");
		}
		for (int i = 0; i < max; i++)
		{
			boolean resp = true;
			// First and last names match as case-insensitive prefixes: "jo" matches both John and
			// JOANNA.
			if (firstname != null && !c1[i].getFirstName().toUpperCase().startsWith(firstname.toUpperCase()))
			{
				resp = false;
			}
			if (resp)
			{
				if (lastname != null && !c1[i].getLastName().toUpperCase().startsWith(lastname.toUpperCase()))
				{
					resp = false;
				}
			}
			if (resp)
			{
				// Customer id and username match as case-sensitive prefixes.
				if (customerid != null && !c1[i].getCustomerID().startsWith(customerid))
				{
					resp = false;
				}
			}
			if (resp)
			{
				if (usernameStr != null && !c1[i].getUserName().startsWith(usernameStr))
				{
					resp = false;
				}
			}
			if (resp)
			{
				resultData.addElement(c1[i]);
			}
		}
		return resultData;
	}

	public boolean sendMail(MailData mail)
	{
		Vector v2 = null;
		String sql;
		int rs = 1;
		try
		{
			// Subject and message can contain quotes and use makeIString; from, cc and bcc use
			// makeString. A null from either helper is appended as the text null, so that column
			// selects SQL NULL.
			String tempsubject = makeIString(mail.subject);
			String tempmessage = makeIString(mail.message);

			String tempfrom = makeString(mail.from);
			String tempcc = makeString(mail.cc);
			String tempbcc = makeString(mail.bcc);

			// One row per email with user indication U across all customers; the constant from,
			// cc, bcc, subject and message are repeated on each row next to CU.emailid.
			String sqls = new StringBuffer(" Select ").append(tempfrom).append(",CU.emailid,").append(tempcc).append(",").append(tempbcc).append(",").append(tempsubject).append(",").append(tempmessage).append(",0,'1','N',' ' ").append(" from tblcustomeremailrelation CU,tblcustomer C ").append(" where CU.custid = C.custid and ").append(" userindication = 'U' ").toString();
			v2 = reader.executeSqlVector(sqls);
			int vSize = v2.size();
			// The transaction starts after the SELECT, so only the inserts are inside it.
			reader.beginTransaction();
			int resp = 1;
			// Each recipient gets a new tblemaildata key; the loop stops after the first negative
			// insert result.
			for (int i = 0; i < vSize && resp != 0; i++)
			{
				Vector v = (Vector) v2.elementAt(i);
				int pkey = getIntNextPrimaryKey("tblemaildata", "emailid");
				sql = new StringBuffer(" insert into tblemaildata(emailid,emailfrom,emailto,emailcc,emailbcc,subject,message,attachcount,priority,status,displayName,senddate) values(").append(pkey).append(",").append(SqlMaker.makeString((String) v.elementAt(0))).append(",").append(SqlMaker.makeString((String) v.elementAt(1))).append(",").append(SqlMaker.makeString((String) v.elementAt(2))).append(",").append(SqlMaker.makeString((String) v.elementAt(3))).append(",").append(SqlMaker.makeString((String) v.elementAt(4))).append(",").append(SqlMaker.makeString((String) v.elementAt(5))).append(",0,'1','N',' ', getdate())").toString();

				rs = reader.executeUpdate(sql);
				if (rs < 0)
				{
					resp = 0;
				}

			}

			// endTransaction receives the last insert result, which is negative exactly when the
			// loop stopped on a failure.
			reader.endTransaction(rs);

			return rs >= 0;
		} catch (Exception e)
		{
			System.out.println(e);
			return false;
		}

	}

	public boolean setActivate(Customer cur, int option) throws UnixException
	{
		// Activation turns auto-commit off so the customer update, the status log and each mailbox
		// step can be committed or rolled back by hand.
		reader.setAutoCommit(false);
		StringBuffer strbufActivate = new StringBuffer(" UPDATE tblCustomer set Active = ");
		strbufActivate.append("'Y'").append("   where custid = ").append(SqlMaker.makeString(cur.getCustomerID()));
		String update = strbufActivate.toString();
		ErrorFile.writeLog(update);
		int i = reader.executeUpdate(update);
		String error;
		// Only a negative result is a failure here; zero rows updated continues.
		if (i < 0)
		{
			error = new StringBuffer("unable to update customer table : custid : ").append(cur.getCustomerID()).toString();
			ErrorFile.writeError(error);
			ErrorFile.writeError("rollback");
			reader.rollback();
			reader.setAutoCommit(true);
			return false;
		} else
		{
			int statusLogId = getNextPrimaryKey("tblcustomerstatuslog", "statuslogid");
			// Status log records the move from N to Y with the database's current date.
			String statusLogs = new StringBuffer("insert into tblcustomerstatuslog (statuslogid,custid, prevstatus, newstatus, modifieddate ,reason) values(").append(statusLogId).append(",'").append(cur.getCustomerID()).append("','N','Y',getdate(),'Customer Activated.')").toString();
			i = reader.executeUpdate(statusLogs);
			// becomes 1 once any mailbox has been reactivated
			int activated = 0;
			if (i >= 0)
			{
				// Iterates over a shallow copy of the customer's email/password rows; element 0 is
				// the email id and element 1 the encrypted password.
				Vector emails = (Vector) cur.getEmailPassword(true).clone();
				int vSize = emails.size();
				for (int l = 0; l < vSize; l++)
				{

					Vector temp = (Vector) emails.elementAt(l);
					String emid = (String) temp.elementAt(0);
					StringBuffer updateStatus = new StringBuffer(" UPDATE tblCustomeremailrelation ");
					updateStatus.append("set status = ").append("'Y'").append(" ").append(" WHERE  emailid = ").append(SqlMaker.makeString(emid));
					String updateStatusQuery = updateStatus.toString();
					int h = reader.executeUpdate(updateStatusQuery);
					// A mailbox whose status update matched no row is logged and skipped without a
					// remote call.
					if (h <= 0)
					{
						error = new StringBuffer("error :").append(updateStatusQuery).toString();
						ErrorFile.writeLog(error);
					} else
					{
						String emailLogin = null;
						int atposn = emid.indexOf('@');
						// Assumes the email id contains '@'; the text before it is the remote
						// login.
						emailLogin = emid.substring(0, atposn);

						if (emailLogin != null)
						{
							String emailPassword = (String) temp.elementAt(1);
							String pass = EncryptCRC.decryptcrc(emailPassword);
							// Sends the decrypted current password as both old and new, which
							// re-applies the existing password remotely.
							int e = BillingClient.getSharedInstance().changePasswd(emailLogin, pass, pass);
							error = new StringBuffer("emailid :").append(emailLogin).append("ChangePasswd successfull").append(e).toString();
							ErrorFile.writeLog(error);
							if (e == 0)
							{

								// The first commit also commits the tblCustomer update and
								// status-log insert above. A later rollback undoes only what was
								// done since the last commit.
								reader.commit();
								reader.setAutoCommit(false);
								activated = 1;
							} else
							{
								error = new StringBuffer("unable to activate in pop3").append(emailLogin).append("custid").append(cur.getCustomerID()).toString();
								ErrorFile.writeError(error);
								ErrorFile.writeError("rollback");
								reader.rollback();
								reader.setAutoCommit(false);
							}
						}
					}
				}
				// After the loop auto-commit is restored, the cache entry for this customer is
				// reloaded, and a final commit runs.
				reader.setAutoCommit(true);
				Hashtable filter = new Hashtable();
				filter.put("custid", cur.customerID);
				refresh(filter);
				reader.commit();
			} else
			{
				reader.rollback();
				reader.setAutoCommit(true);
				return false;
			}
			// True only if at least one mailbox was re-enabled remotely; a customer with no
			// mailboxes returns false after its row was updated.
			return activated == 1;
		}
	}

	public boolean setActivate(String custid, int option) throws UnixException
	{
		// option is passed through, and the Customer overload does not read it.
		Customer cur = ((Customer) getCustomerDetail(custid));

		return setActivate(cur, option);
	}

	public boolean setDeactivate(Customer cur, int option) throws UnixException
	{
		int i;
		Vector emails;

		boolean deactivated = false;
		reader.setAutoCommit(false);
		StringBuffer strbufDeactivate = new StringBuffer(" UPDATE tblCustomer set active = ");
		// Sets active to N and stamps deactivatedate with the database date in one update.
		strbufDeactivate.append("'N'").append(", deactivatedate = ").append("getdate() ").append("  where custid = ").append(SqlMaker.makeString(cur.getCustomerID()));
		String update = strbufDeactivate.toString();
		i = reader.executeUpdate(update);

		String error;
		if (i < 0)
		{
			error = new StringBuffer("unable to update customer table : custid : ").append(cur.getCustomerID()).toString();
			ErrorFile.writeError(error);
			ErrorFile.writeError("rollback");
			reader.rollback();
			reader.setAutoCommit(true);
			return false;
		}
		int statusLogId = getNextPrimaryKey("tblcustomerstatuslog", "statuslogid");
		// Status log records the move from Y to N.
		String statusLogs = new StringBuffer("insert into tblcustomerstatuslog (statuslogid,custid, prevstatus, newstatus, modifieddate ,reason) values(").append(statusLogId).append(",'").append(cur.getCustomerID()).append("','Y','N',getdate(),'Customer Deactivated.')").toString();
		i = reader.executeUpdate(statusLogs);
		if (i >= 0)
		{
			emails = (Vector) cur.getEmailPassword(true).clone();
			int vSize = emails.size();
			for (int l = 0; l < vSize; l++)
			{
				Vector temp = (Vector) emails.elementAt(l);
				String emid = (String) temp.elementAt(0);
				StringBuffer updateStatus = new StringBuffer(" UPDATE tblCustomeremailrelation ");
				updateStatus.append("set status = ").append("'N'").append(" ").append(" WHERE  emailid = ").append(SqlMaker.makeString(emid));
				String updateStatusQuery = updateStatus.toString();
				// The status update result is not checked; each mailbox is blocked remotely
				// whatever that update returned.
				reader.executeUpdate(updateStatusQuery);
				String emailLogin = null;
				int atposn = emid.indexOf('@');
				emailLogin = emid.substring(0, atposn);

				if (emailLogin != null)
				{
					// blockUser with 0 and the local part; a 0 result commits everything pending
					// so far.
					int e = BillingClient.getSharedInstance().blockUser(0, emailLogin);
					String debug = new StringBuffer("Blocked succesfully :emailLogin ").append(emailLogin).append("Value :").append(e).toString();
					ErrorFile.writeLog(debug);
					if (e == 0)
					{

						deactivated = true;
						reader.commit();
						reader.setAutoCommit(false);
					} else
					{
						error = new StringBuffer("unable to deactivate in pop3").append(emailLogin).append("custid").append(cur.getCustomerID()).toString();
						ErrorFile.writeError(error);
						ErrorFile.writeError("rollback");
						reader.rollback();
						reader.setAutoCommit(false);
						// The flag reflects the last mailbox handled: with two mailboxes where the
						// first blocks and the second fails, the method returns false though the
						// first change was committed.
						deactivated = false;
					}
				}
			}
			// Same tail as setActivate: restore auto-commit, reload the cached customer, commit.
			reader.setAutoCommit(true);
			Hashtable filter = new Hashtable();
			filter.put("custid", cur.customerID);
			refresh(filter);
			reader.commit();
		} else
		{
			reader.rollback();
			reader.setAutoCommit(true);
			return false;
		}

		return deactivated;

	}

	public boolean setDeactivate(String custid, int option) throws UnixException
	{
		Customer curm = (Customer) getCustomerDetail(custid);
		return setDeactivate(curm, option);
	}

	public void setMaxID()
	{
		// Always resets CURRENT_ID to 1.
		CURRENT_ID = 1;
	}

	public void trace(String str)
	{
		// Prints only when the static DEBUG flag is set.
		if (DEBUG == true)
		{
			System.out.println(str);
		}
	}
	public int cachesize;
	public int maxrows;

	public String user;

	/**
	 * Supplies CacheHelper with what it needs to fill objects: the main customer rows from getSql,
	 * six numbered sub-queries per customer, and callbacks that copy each result into a Customer.
	 */
	class CustomerCacheInfoProvider implements CacheInfoProvider
	{
		private Hashtable m_hashTable;

		public CustomerCacheInfoProvider(Hashtable hashTable)
		{
			// The criteria are kept as given and passed to getSql, so null selects the MRU load.
			m_hashTable = hashTable;
		}

		public Vector getCacheData()
		{
			// The params vector is filled by getSql and handed to the same executeSqlVector call,
			// keeping placeholders and values aligned.
			Vector params = new Vector();
			String sql = getSql(m_hashTable, params);
			return reader.executeSqlVector(sql, params);
		}

		public CacheElement getCacheHashtable()
		{
			return objects;
		}

		/**
		 * The custid argument is appended as an SQL condition, not as a bare id: after WHERE for
		 * queries without one, after AND for those that already filter. Every query aliases its
		 * main table as a, matching getIdColumnName.
		 */
		public Vector getCacheInitVector(int vectorNumber, String custid)
		{
			Vector resultData = null;
			String sql = null;
			QueryMaker qmaker = reader.getQueryMaker();
			switch (vectorNumber)
			{
				case 0: // address
					sql = new StringBuffer(" SELECT custid,").append(qmaker.isNull("addresstypeid", "' '")).append(",").append(qmaker.isNull("addr1", "' '")).append(", ").append(qmaker.isNull("addr2", "' '")).append(", ").append(qmaker.isNull("city", "' '")).append(", ").append(qmaker.isNull("state", "' '")).append(" ,").append(qmaker.isNull("zip", "' '")).append(" FROM tblcustAddress a").toString();
					if (custid != null)
					{
						sql = new StringBuffer(String.valueOf(sql)).append(" WHERE ").append(custid).toString();
					}
					break;
				case 1: // Phone
					sql = new StringBuffer(" SELECT custid,").append(qmaker.isNull("phonetypeid", "' '")).append(",").append(qmaker.isNull("phnumber", "' '")).append(" FROM tblcustPhone a").toString();
					if (custid != null)
					{
						sql = new StringBuffer(String.valueOf(sql)).append(" WHERE ").append(custid).toString();
					}
					break;
				case 2: // Email Id
					// Emails with status D are left out of the email list but not of the password
					// query in case 3.
					sql = new StringBuffer(" SELECT custid,").append(qmaker.isNull("emailid", "' '")).append(" FROM tblcustomeremailrelation a where status!='D'").toString();
					if (custid != null)
					{
						sql = new StringBuffer(String.valueOf(sql)).append(" and ").append(custid).toString();
					}
					break;

				case 3: // password,userindication, status
					sql = new StringBuffer(" SELECT custid,").append(qmaker.isNull("emailid", "' '")).append(",").append(qmaker.isNull("password", "' '")).append(",").append(qmaker.isNull("userindication", DEFAULT_USERINDICATION)).append(",").append(qmaker.isNull("status", DEFAULT_ACTIVE)).append(" FROM tblcustomeremailrelation a ").toString();
					if (custid != null)
					{
						sql = new StringBuffer(String.valueOf(sql)).append(" WHERE ").append(custid).toString();
					}
					break;
				case 4: // Rate Group Id
					// Rate groups join tblcustrate to tblrategroup for the name; billfreq defaults
					// to 1.
					sql = new StringBuffer(" SELECT a.custid,").append(qmaker.isNull("a.rategroupid", "' '")).append(", R.name, ").append(qmaker.convert("char(12)", "a.lastbilled", "103")).append(",").append(qmaker.isNull(qmaker.convert("char(12)", "a.nextbill", "103"), "''")).append(", a.price, ").append(qmaker.isNull("a.billfreq", "1")).append(" FROM tblcustrate a, tblrategroup R ").append(" WHERE a.rategroupid = R.rategroupid ").toString();
					if (custid != null)
					{
						sql = new StringBuffer(String.valueOf(sql)).append(" and ").append(custid).toString();
					}
					break;
				case 5: // IP Address
					// IP rows join the location pool with location, area and the tblliu tables, so
					// a customer lacking any of those links returns no IP row.
					sql = new StringBuffer("select a.custid,ipaddress,locationname,areaname,e.building,d.liualias,").append(qmaker.isNull(qmaker.convert("char(12)", "custassigneddate", "103"), "''")).append(" from tbllocationippool a,tbllocation b,tblarea c,tblliu d,tblliucustrelation e ").append(" where a.locationid=b.locationid and a.areaid=c.areaid and e.custid=a.custid and ").append(" d.liuid=e.liuid ").toString();

					if (custid != null)
					{
						sql = new StringBuffer(String.valueOf(sql)).append(" and ").append(custid).toString();
					}
					break;
			}
			// A vector number outside 0 to 5 leaves sql null, and the method returns null.
			if (sql != null)
			{
				resultData = reader.executeSqlVector(sql);
			}
			return resultData;
		}

		public int getCacheInitVectorCount()
		{
			// Must match the cases 0 to 5 handled in getCacheInitVector and setCacheElementVector.
			return 6;
		}

		public String getIdColumnName()
		{
			return "a.custid";
		}

		public Object getNewCacheElement()
		{
			// Each cache entry is a new Customer that setCacheElementData then fills.
			return new Customer();
		}

		public void postAction(Object obj, Vector data)
		{ }

		/**
		 * Hands one main row from getSql to Customer.setData; column order follows getDefaultSql.
		 */
		public void setCacheElementData(Object obj, Vector data)
		{
			((Customer) obj).setData(data);
		}

		public void setCacheElementVector(int vectorNumber, Object obj, Vector data)
		{
			Customer customer = (Customer) obj;
			switch (vectorNumber)
			{
				case 0: // address
					customer.setAddressVector(data);
					break;
				case 1: // Phone
					customer.setPhoneVector(data);
					break;
				case 2: // Email Id
					// Keeps element 0 of each row as the email list; empty or null data gives an
					// empty list.
					if (data != null && !data.isEmpty())
					{
						Vector email = new Vector();
						Enumeration e = data.elements();
						while (e.hasMoreElements())
						{
							Vector emailVector = (Vector) e.nextElement();
							email.addElement(emailVector.elementAt(0));
						}
						customer.setEmail(email);
					} else
					{
						customer.setEmail(new Vector());
					}
					break;
				case 3: // password,userindication, status
					if (data != null && !data.isEmpty())
					{
						// Only the first row is kept as the email password data; empty or null
						// data sets an empty vector.
						customer.setEmailPassword((Vector) data.firstElement());
					} else
					{
						customer.setEmailPassword(new Vector());
					}
					break;
				case 4: // Rate Group Id
					if (data != null && !data.isEmpty())
					{
						// Rate group and IP rows are stored as whole vectors, with empty vectors
						// in place of null or empty data.
						customer.setRateGroup(data);
					} else
					{
						customer.setRateGroup(new Vector());
					}
					break;
				case 5: // IP Address
					if (data != null && !data.isEmpty())
					{
						customer.setIPAddress(data);
					} else
					{
						customer.setIPAddress(new Vector());
					}
					break;

			}
		}
	}

}
