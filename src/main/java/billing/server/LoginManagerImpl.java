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
	
	private LoggedInStaffInfo	m_loggedInStaffInfo;
	private ServerManager		m_serverManager;
	
	public LoginManagerImpl() throws java.rmi.RemoteException {
		super();
	}
	public int SyncRateGroup(Vector vcToAdd, Vector vcToCompare, Vector vcToDelete)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			int result = this.m_serverManager.SyncRateGroup(vcToAdd, vcToCompare, vcToDelete);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return result;
	}
	public int deleteMapRef(String refName, Vector polied)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			int result = this.m_serverManager.deleteMapRef(refName, polied);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return result;
	}
	
	public CustomerDetail[] getCustomerDetail(Hashtable criterias)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			CustomerDetail[] customerDetail = this.m_serverManager.getCustomerDetail(criterias);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return customerDetail;
	}
	public CustomerPrimary[] getCustomerPrimary(Hashtable criterias)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			CustomerPrimary[] customerPrimary = this.m_serverManager.getCustomerPrimary(criterias);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return customerPrimary;
	}
	
	public CustomerPrimary[] getCustomerPrimary(Hashtable criterias, boolean isActive)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			CustomerPrimary[] customerPrimary = this.m_serverManager.getCustomerPrimary(criterias, isActive);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return customerPrimary;
	}
	
	public DealerDetail getDealerDetail(Hashtable criterias, boolean isActive)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			DealerDetail dealerDetail = this.m_serverManager.getDealerDetail(criterias, isActive);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return dealerDetail;
	}
	public DealerPrimary[] getDealerPrimary(Hashtable criterias, boolean isActive)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			DealerPrimary[] dealerPrimary = this.m_serverManager.getDealerPrimary(criterias, isActive);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return dealerPrimary;
	}
	
	public ExtraLoginInfo getExtraLoginInfo() {
		return this.m_loggedInStaffInfo;
	}
	
	public LoginInfo getLoginInfo() {
		return this.m_loggedInStaffInfo;
	}
	
	public Vector getMapRef(String refName)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			Vector vcMapRef = this.m_serverManager.getMapRef(refName);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return vcMapRef;
	}
	
	public OptionRemote getOptionRemote() throws RemoteException {
		CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
		OptionRemote	o = this.m_serverManager.getOptionRemote();
		CurrentLoginInfoProvider.removeCurrentLoginInfo();
		return o;
	}
	
	
	
	public ServerManager getServerManager() {
		return this.m_serverManager;
	}
	
	public StaffDetail getStaffDetail(Hashtable criterias, boolean isActive)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			StaffDetail staffDetail = this.m_serverManager.getStaffDetail(criterias, isActive);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return staffDetail;
	}
	
	public StaffPrimary[] getStaffPrimary(Hashtable criterias, boolean isActive)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			StaffPrimary[] staffPrimary = this.m_serverManager.getStaffPrimary(criterias, isActive);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return staffPrimary;
	}
	
	public String getValueFromProperties(String filename, String keyName, String defaultVal) throws RemoteException {
		CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
		String	s = this.m_serverManager.getValueFromProperties(filename, keyName, defaultVal);
		CurrentLoginInfoProvider.removeCurrentLoginInfo();
		return s;
	}
	
	public int insertMapRef(String refName, String[] refvalue)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			int result = this.m_serverManager.insertMapRef(refName, refvalue);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return result;
	}
	
	public int insertRateGroup(Vector vcRate, Vector vcOption)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			int result = this.m_serverManager.insertRateGroup(vcRate, vcOption);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return result;
	}
	
	public void locationAdded(LocationInfo parent, LocationInfo newLocation) {
		refreshLocations();
	}
	
	public void locationDeleted(LocationInfo parent, LocationInfo deletedLocationInfo) {
		refreshLocations();
	}
	
	private void refreshLocations() {
		this.m_loggedInStaffInfo.refreshLocations();
	}
	
	public Vector retrieveCustomerDB(Hashtable criterias, boolean isActive)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			Vector vcCustomerDB = this.m_serverManager.retrieveCustomerDB(criterias, isActive);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return vcCustomerDB;
	}
	
	public Vector retrieveMapRoaming()  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			Vector vcRoaming = this.m_serverManager.retrieveMapRoaming();
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return vcRoaming;
	}
	
	public Vector retrieveRemoteRoaming()  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			Vector vcRoaming = this.m_serverManager.retrieveRemoteRoaming();
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return vcRoaming;
	}
	
	public int saveToRemote()  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			int result = this.m_serverManager.saveToRemote();
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return result;
	}
	
	public int sendCustomerMail(MailData mailData)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			int result = this.m_serverManager.sendCustomerMail(mailData);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return result;
	}
	
	public boolean sendMail(MailData mailData)  throws RemoteException{
			CurrentLoginInfoProvider.setCurrentLoginInfo(this.m_loggedInStaffInfo);
			boolean outcome = this.m_serverManager.sendMail(mailData);
			CurrentLoginInfoProvider.removeCurrentLoginInfo();
			return outcome;
	}
	
	public void setLoginInfo(LoggedInStaffInfo loginInfo) {
		this.m_loggedInStaffInfo = loginInfo;
	}
	
	public void setServerManager(ServerManager serverManager) {
		this.m_serverManager = serverManager;
	}
	
	
	public void unreferenced() {
	}
}
