/*
 * Forwards account operations to a driver object loaded by reflection from the DriverName property
 * in the Driver section. These cover blocking users, password and name changes, pop3 and radius
 * work, and existence and disk-space checks. A second, Unix driver is loaded only when the
 * userlogins property is true; changeUserName and setUserParameter then apply the same change to
 * it after the main driver. Each int-returning method catches OperationException, prints its stack
 * trace and returns -1. getSharedInstance lazily builds one shared instance.
 */
package billing.server;

import eleclipse.util.ErrorFile;
import eleclipse.util.JISPDriverInterface;
import eleclipse.util.OperationException;
import eleclipse.util.PropertyFileUtility;

import java.util.Hashtable;

public class BillingClient {
	/**
	 * Holder for getSharedInstance; the constructor is public, so further instances can still be
	 * made directly.
	 */
	private static BillingClient instance;
	/**
	 * Set by createDriverInstance; stays null if loading fails, and methods that call it then
	 * throw NullPointerException.
	 */
	private JISPDriverInterface jISPDriverInterface = null;
	/**
	 * Created only when isUserLogin() is true at construction; checkUnixUserExist and
	 * deleteUnixUser test it for null, while changeUserName and setUserParameter go by isUserLogin
	 * instead.
	 */
	private JISPDriverInterface jUnixDriverInterface = null;
	

	public BillingClient() {
		// The main driver is created first, and whether the Unix driver exists depends on the
		// userlogins property as read at this moment.
		createDriverInstance();
		if (isUserLogin() == true)
			createUnixDriver();
		
	}

	public int blockUser(int value, String user) {
    int result=-1; 
    try {
      result=jISPDriverInterface.blockUser(value, user);
    }
    catch(OperationException o) {
      o.printStackTrace();
    }	  
	return result;
  }

	public int block_pop3(String user) {
		
		int result=-1;
		try {
			result =jISPDriverInterface.block_pop3(user);
		}catch (OperationException ex) {
			ex.printStackTrace();
		}
		return result;

}
	

	

	public int changePasswd(String name, String oldpwd, String newpwd) {
		int result = -1;
		try {
			result = jISPDriverInterface.changePasswd(name, oldpwd, newpwd);
		} 
		catch (OperationException ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	public int changeUserName(String passwd, String oldname, String newname) {
		int res = -1;
		try {
			res = jISPDriverInterface.changeUserName( passwd, oldname, newname);
			// Any non-zero answer from the main driver returns -1 before the Unix driver is
			// touched, so the Unix rename runs only after a main rename that returned 0; for
			// example, a main result of 2 comes back as -1.
			if (res != 0) {
				return -1;
			}
			// The property is read again on each call rather than taken from construction time.
			if (isUserLogin() == true) {
				res = jUnixDriverInterface.changeUserName( passwd,oldname, newname);
			}
		} 
		catch (OperationException ex) {
			ex.printStackTrace();
			res = -1;
		}
		return res;
	}
	
	public int checkUnixUserExist(String user) {
	
		int result = -1;
		// Without a Unix driver this returns -1 and calls nothing.
		if (jUnixDriverInterface != null) {
			try {
				result = jUnixDriverInterface.checkUserExists(user);
			} 
			catch (OperationException ex) {
				ex.printStackTrace();
			}
			
		} 
		return result;
	}
	

	public int checkUserDiskSpace(String name) {
		
		
		int result = -1;
		try {
			result = jISPDriverInterface.checkUserDiskSpace(name);
			
		} catch (OperationException ex) {
			ex.printStackTrace();
		
		}

		return result;

	}
	


	public int checkUserExist(String name) {
		
		int result = -1;
		try {
			result = jISPDriverInterface.checkUserExists(name);
			
		} catch (OperationException ex) {
			ex.printStackTrace();
		
		}

		return result;
	}

	public void createDriverInstance() {
		
		// Falls back to eleclipse.unix.UnixDriver when the property is absent; the class is built
		// through its no-argument constructor.
		String DriverName =PropertyFileUtility.getPropertyValue("Driver","DriverName",
		        "eleclipse.unix.UnixDriver");
		System.out.println("DriverName" +DriverName +"values");
		try {	
			// A missing, abstract or inaccessible class is only logged, leaving the field null; a
			// class that does not implement JISPDriverInterface throws an uncaught
			// ClassCastException.
			jISPDriverInterface =(JISPDriverInterface) Class.forName(DriverName).newInstance();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}catch (InstantiationException e) {
			e.printStackTrace();
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	public void createUnixDriver() {
		
		try {
			// The Unix driver class name is fixed in code rather than read from properties.
			jUnixDriverInterface = (JISPDriverInterface)Class.forName("eleclipse.unix.UNIXDriver").newInstance();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
	}

	public int create_pop3(String username, String passwd) {

		int result = -1;
		try {
			result =jISPDriverInterface.create_pop3(username, passwd);

		} catch (OperationException ex) {
			ex.printStackTrace();
		
		}
		return result;
	}

	public int deleteUnixUser(String user) {
	
		int result = -1;
		if (jUnixDriverInterface != null) {
			try {
				// Deleting a Unix user goes through remove_radius on the Unix driver.
				result = jUnixDriverInterface.remove_radius(user);
			} catch (OperationException ex) {
				ex.printStackTrace();
			}
			
		} 
		return result;
	}
	
	/**
	 * Being synchronized makes the null check and the creation atomic, so concurrent first callers
	 * all receive the same instance.
	 */
	public static synchronized BillingClient getSharedInstance() {
		if (instance == null) {
			System.out.println("Getting Connected with sun machine ");
			ErrorFile.writeLog("Getting Connected with sun machine ");
			instance = new BillingClient();
			System.out.println("Coming here");
		} 
		return instance;

	}

	public boolean isUserLogin() {
		// A missing userlogins entry defaults to "false".
		String user_login =PropertyFileUtility.getPropertyValue("Driver","userlogins", "false");
		
		  // Only "true", in any letter case, gives true; any other value, including a misspelling,
		  // gives false.
		  if(user_login.equalsIgnoreCase("true")||user_login.equalsIgnoreCase
		  ("false")) return Boolean.valueOf(user_login);
		 
		return false;
	}
	

	public int remove_pop3(String user) {
		int result = -1;
		try {
		
			result = jISPDriverInterface.remove_pop3(user);

		} catch (OperationException ex) {
		   ex.printStackTrace();
	
		}
		return result;
	}

	public int remove_radius(String user) {
		int rs = -1;
		try {
			
			rs = jISPDriverInterface.remove_radius(user);
			
		} catch (OperationException ex) {
		ex.printStackTrace();
		}
		return rs;
	}
	

	public void setUserParameter(Hashtable hparameters) {
		try {
			
			// An OperationException from the main driver skips the Unix driver, so the Unix driver
			// gets the parameters only after the main driver accepts them.
			jISPDriverInterface.setParameters(hparameters);
			
			if (isUserLogin() == true) {
				jUnixDriverInterface.setParameters(hparameters);
				
			}
		} catch (OperationException ex) {
			ex.printStackTrace();
			
		}
	}

	public void trace(String str) {

		ErrorFile.writeError(str);
		System.out.println(str);

	}

}
