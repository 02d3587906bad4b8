/*
 * Declares the RMI calls the billing server exposes to clients: customer, dealer and staff
 * lookups, rate group mapping and syncing, property reads, option access and mail sending. Every
 * method throws RemoteException. Clients therefore have to handle transport failures as well as
 * each method's own result codes.
 */
package billing.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public interface ServerManager extends Remote
{

	public int SyncRateGroup(Vector localrategroupid, Vector rategroupArray, Vector rategroupDetailArray) throws java.rmi.RemoteException;    
																									 

	public int deleteMapRef(String remoteRateGroupID, Vector rateGroupIds) throws java.rmi.RemoteException;

	public CustomerDetail[] getCustomerDetail(Hashtable customerFilter) throws java.rmi.RemoteException;

	public CustomerPrimary[] getCustomerPrimary(Hashtable customerFilter) throws java.rmi.RemoteException;

	/**
	 * When inCache is false, the implementation may reload data before it filters.
	 */
	public CustomerPrimary[] getCustomerPrimary(Hashtable customerFilter, boolean inCache) throws java.rmi.RemoteException;
	
	/**
	 * The implementation returns null unless the filter contains a "dealerid" key.
	 */
	public DealerDetail getDealerDetail(Hashtable dealerFilter, boolean inCache) throws java.rmi.RemoteException;

	public DealerPrimary[] getDealerPrimary(Hashtable dealerFilter, boolean inCache) throws java.rmi.RemoteException;
	
	public Vector getMapRef(String remoteRateGroupID) throws java.rmi.RemoteException;

	public OptionRemote getOptionRemote() throws java.rmi.RemoteException;

	/**
	 * The implementation returns null unless the filter contains a "staffid" key.
	 */
	public StaffDetail getStaffDetail(Hashtable staffFilter, boolean inCache) throws java.rmi.RemoteException;

	public StaffPrimary[] getStaffPrimary(Hashtable staffFilter, boolean inCache) throws java.rmi.RemoteException;
	
	public String getValueFromProperties(String sectionName, String keyName, String defaultValue) throws java.rmi.RemoteException;

	public int insertMapRef(String primaryRateGroupId, String[] localRateGroupID) throws java.rmi.RemoteException;

	public int insertRateGroup(Vector rategroupArray, Vector rategroupDetailArray) throws java.rmi.RemoteException;
	
	public Vector retrieveCustomerDB(Hashtable criteria, boolean fillUpperLimit) throws java.rmi.RemoteException;

	public Vector retrieveMapRoaming() throws java.rmi.RemoteException;

	public Vector retrieveRemoteRoaming() throws java.rmi.RemoteException;

	public int saveToRemote() throws java.rmi.RemoteException;
	
	/**
	 * The implementation returns 1 once the message is stored and -1 on any exception.
	 */
	public int sendCustomerMail(MailData mailData) throws java.rmi.RemoteException;

	/**
	 * The implementation returns true only if every matching customer got a row inserted.
	 */
	public boolean sendMail(MailData mailData) throws java.rmi.RemoteException;
	
}
