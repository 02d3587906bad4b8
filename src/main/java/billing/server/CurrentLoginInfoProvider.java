package billing.server;

import eleclipse.util.logininfo.LoggedInStaffInfo;

import java.util.Hashtable;

/**
* This class maintains the current login information
* Login information are set and got based on the current Thread
*/
public class CurrentLoginInfoProvider {
	
	/**
	 * Entries are keyed by Thread and stay until removeCurrentLoginInfo runs on that thread, so a
	 * reused thread sees the previous login. Setting null throws NullPointerException.
	 */
	private static Hashtable m_currentSessions = new Hashtable();

	public static LoggedInStaffInfo getCurrentLoginInfo() {
	  return (LoggedInStaffInfo)m_currentSessions.get(Thread.currentThread());
	}
	
	public static void removeCurrentLoginInfo() {
	  m_currentSessions.remove(Thread.currentThread());
	}
	
	public static void setCurrentLoginInfo(LoggedInStaffInfo loginInfo) {
	  m_currentSessions.put(Thread.currentThread(), loginInfo);
	}
}
