package billing.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public interface ServerManager extends Remote
{

	public int SyncRateGroup(Vector vectorUnused, Vector vectorCrg, Vector vectorCpr) throws java.rmi.RemoteException;    
																									 

	public int deleteMapRef(String tableName, Vector vecFldNames) throws java.rmi.RemoteException;

	public CustomerDetail[] getCustomerDetail(Hashtable customerFilter) throws java.rmi.RemoteException;

	public CustomerPrimary[] getCustomerPrimary(Hashtable customerFilter) throws java.rmi.RemoteException;

	public CustomerPrimary[] getCustomerPrimary(Hashtable customerFilter, boolean checkInactiveLocation) throws java.rmi.RemoteException;
	
	public DealerDetail getDealerDetail(Hashtable dealerFilter, boolean checkInactiveLocation) throws java.rmi.RemoteException;

	public DealerPrimary[] getDealerPrimary(Hashtable dealerFilter, boolean checkInactiveLocation) throws java.rmi.RemoteException;
	
	public Vector getMapRef(String someStr) throws java.rmi.RemoteException;

	public OptionRemote getOptionRemote() throws java.rmi.RemoteException;

	public StaffDetail getStaffDetail(Hashtable staffFilter, boolean checkInactiveLocation) throws java.rmi.RemoteException;

	public StaffPrimary[] getStaffPrimary(Hashtable staffFilter, boolean checkInactiveLocation) throws java.rmi.RemoteException;
	
	public String getValueFromProperties(String name1, String name2, String name3) throws java.rmi.RemoteException;

	public int insertMapRef(String variable1, String[] variable2) throws java.rmi.RemoteException;

	public int insertRateGroup(Vector replaceRateGroup, Vector replaceRateList) throws java.rmi.RemoteException;
	
	public Vector retrieveCustomerDB(Hashtable criteria, boolean useMasterDB) throws java.rmi.RemoteException;

	public Vector retrieveMapRoaming() throws java.rmi.RemoteException;

	public Vector retrieveRemoteRoaming() throws java.rmi.RemoteException;

	public int saveToRemote() throws java.rmi.RemoteException;
	
	public int sendCustomerMail(MailData mailData) throws java.rmi.RemoteException;

	public boolean sendMail(MailData mailData) throws java.rmi.RemoteException;
	
}
