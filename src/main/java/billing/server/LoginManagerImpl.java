/*
 * Serves as the RMI remote object for one logged-in staff session and forwards each billing,
 * customer, dealer, staff, rate-group, roaming, mail and property request to a ServerManager. The
 * session's LoggedInStaffInfo and the ServerManager are injected through setters after
 * construction, and both must be set before any remote method runs. Each forwarding method
 * installs the stored login info with CurrentLoginInfoProvider, delegates, and removes it in a
 * finally block, so the info is scoped to that one call. As a LocationHierarchyListener, it also
 * asks the login info to refresh its locations whenever a location is added or deleted.
 */
package billing.server;

import billing.common.LoginManager;

import eleclipse.util.location.LocationHierarchyListener;
import eleclipse.util.location.LocationInfo;
import eleclipse.util.logininfo.ExtraLoginInfo;
import eleclipse.util.logininfo.LoggedInStaffInfo;
import eleclipse.util.logininfo.LoginInfo;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Hashtable;
import java.util.Vector;

public class LoginManagerImpl extends UnicastRemoteObject
	implements LoginManager, LocationHierarchyListener , Unreferenced {
	
	/**
	 * Login state of the session this object serves; the same instance is returned as both
	 * LoginInfo and ExtraLoginInfo and is installed around every delegated call.
	 */
	private LoggedInStaffInfo	m_loggedInStaffInfo;
	/**
	 * Target of every delegated request; if it is still null, the delegating line throws
	 * NullPointerException inside the try, and the finally block still removes the installed login
	 * info.
	 */
	private ServerManager		m_serverManager;
	
	/**
	 * The UnicastRemoteObject constructor exports this object, so RMI clients can reach it before
	 * the setters run; callers should set login info and server manager right after creating it.
	 */
	public LoginManagerImpl() throws java.rmi.RemoteException {
		super();
	}
	/**
	 * Each delegating method follows the same order: install the session's login info, call the
	 * ServerManager, then clear it. Keeping set before try means a failure in set never triggers
	 * the remove.
	 */
	public int SyncRateGroup(Vector localrategroupid, Vector rategroupArray, Vector rategroupDetailArray)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				int result = this.m_serverManager.SyncRateGroup(localrategroupid, rategroupArray, rategroupDetailArray);
				return result;
			} finally {
				// Runs whether the delegated call returns or throws, so login info from this
				// session is not left installed after the call ends.
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	public int deleteMapRef(String remoteRateGroupID, Vector rateGroupIds)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				int result = this.m_serverManager.deleteMapRef(remoteRateGroupID, rateGroupIds);
				return result;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	/**
	 * Passes the criteria table through unchanged; which keys are honoured is up to
	 * ServerManager.getCustomerDetail.
	 */
	public CustomerDetail[] getCustomerDetail(Hashtable criterias)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				CustomerDetail[] customerDetail = this.m_serverManager.getCustomerDetail(criterias);
				return customerDetail;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	public CustomerPrimary[] getCustomerPrimary(Hashtable criterias)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				CustomerPrimary[] customerPrimary = this.m_serverManager.getCustomerPrimary(criterias);
				return customerPrimary;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	/**
	 * Differs from the one-argument overload only in passing inCache through; the ServerManager
	 * decides what that flag changes.
	 */
	public CustomerPrimary[] getCustomerPrimary(Hashtable criterias, boolean inCache)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				CustomerPrimary[] customerPrimary = this.m_serverManager.getCustomerPrimary(criterias, inCache);
				return customerPrimary;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	public DealerDetail getDealerDetail(Hashtable criterias, boolean inCache)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				DealerDetail dealerDetail = this.m_serverManager.getDealerDetail(criterias, inCache);
				return dealerDetail;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	public DealerPrimary[] getDealerPrimary(Hashtable criterias, boolean inCache)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				DealerPrimary[] dealerPrimary = this.m_serverManager.getDealerPrimary(criterias, inCache);
				return dealerPrimary;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	/**
	 * Returns the same LoggedInStaffInfo object as getLoginInfo, without going through
	 * CurrentLoginInfoProvider.
	 */
	public ExtraLoginInfo getExtraLoginInfo() {
		return this.m_loggedInStaffInfo;
	}
	
	public LoginInfo getLoginInfo() {
		return this.m_loggedInStaffInfo;
	}
	
	public Vector getMapRef(String remoteRateGroupID)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				Vector vcMapRef = this.m_serverManager.getMapRef(remoteRateGroupID);
				return vcMapRef;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	/**
	 * Uses the same set, delegate and remove sequence even though it takes no arguments, so the
	 * ServerManager sees this session's login info while it builds the OptionRemote.
	 */
	public OptionRemote getOptionRemote() throws RemoteException {
		CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
		try {
			OptionRemote	o = this.m_serverManager.getOptionRemote();
			return o;
		} finally {
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
		}
	}
	
	
	
	public ServerManager getServerManager() {
		return this.m_serverManager;
	}
	
	public StaffDetail getStaffDetail(Hashtable criterias, boolean inCache)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				StaffDetail staffDetail = this.m_serverManager.getStaffDetail(criterias, inCache);
				return staffDetail;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	public StaffPrimary[] getStaffPrimary(Hashtable criterias, boolean inCache)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				StaffPrimary[] staffPrimary = this.m_serverManager.getStaffPrimary(criterias, inCache);
				return staffPrimary;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	/**
	 * Returns whatever ServerManager produces; defaultValue is forwarded as is, and this method
	 * never substitutes it itself.
	 */
	public String getValueFromProperties(String sectionName, String keyName, String defaultValue) throws RemoteException {
		CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
		try {
			String	s = this.m_serverManager.getValueFromProperties(sectionName, keyName, defaultValue);
			return s;
		} finally {
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
		}
	}
	
	public int insertMapRef(String primaryRateGroupId, String[] localRateGroupID)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				int result = this.m_serverManager.insertMapRef(primaryRateGroupId, localRateGroupID);
				return result;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	public int insertRateGroup(Vector rategroupArray, Vector rategroupDetailArray)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				int result = this.m_serverManager.insertRateGroup(rategroupArray, rategroupDetailArray);
				return result;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	/**
	 * Ignores both arguments and refreshes the whole location set; locationDeleted does the same.
	 */
	public void locationAdded(LocationInfo parent, LocationInfo newLocation) {
		refreshLocations();
	}
	
	public void locationDeleted(LocationInfo parent, LocationInfo deletedLocationInfo) {
		refreshLocations();
	}
	
	/**
	 * Needs setLoginInfo to have been called, or a location event throws NullPointerException
	 * here.
	 */
	private void refreshLocations() {
		this.m_loggedInStaffInfo.refreshLocations();
	}
	
	/**
	 * fillUpperLimit is forwarded unchanged; the shape of the returned Vector is defined by
	 * ServerManager.
	 */
	public Vector retrieveCustomerDB(Hashtable criterias, boolean fillUpperLimit)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				Vector vcCustomerDB = this.m_serverManager.retrieveCustomerDB(criterias, fillUpperLimit);
				return vcCustomerDB;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	public Vector retrieveMapRoaming()  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				Vector vcRoaming = this.m_serverManager.retrieveMapRoaming();
				return vcRoaming;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	public Vector retrieveRemoteRoaming()  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				Vector vcRoaming = this.m_serverManager.retrieveRemoteRoaming();
				return vcRoaming;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	/**
	 * Returns the ServerManager's int result as is; this wrapper gives the value no meaning.
	 */
	public int saveToRemote()  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				int result = this.m_serverManager.saveToRemote();
				return result;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	public int sendCustomerMail(MailData mailData)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				int result = this.m_serverManager.sendCustomerMail(mailData);
				return result;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	public boolean sendMail(MailData mailData)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			try {
				boolean outcome = this.m_serverManager.sendMail(mailData);
				return outcome;
			} finally {
				CurrentLoginInfoProvider.removeCurrentLoginInfo();
			}
	}
	
	/**
	 * Stores the reference without copying it, so later changes to that object are seen by every
	 * later call on this session.
	 */
	public void setLoginInfo(LoggedInStaffInfo loginInfo) {
		this.m_loggedInStaffInfo = loginInfo;
	}
	
	public void setServerManager(ServerManager serverManager) {
		this.m_serverManager = serverManager;
	}
	
	
	/**
	 * Called by RMI once no client holds a remote reference; it takes no action, so both fields
	 * stay set.
	 */
	public void unreferenced() {
	}
}
