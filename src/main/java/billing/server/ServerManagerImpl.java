/*
 * Serves the ServerManager RMI calls. Each call is passed on to CustomerManager, Dealer, Staff,
 * MapRoaming, SendMail or PropertyFileUtility. initialize, reached through loadServer, builds one
 * billing reader. It shares that reader with the customer manager, Dealer, Staff and MapRoaming
 * and loads their data. The constructor sets none of this up, so initialize must run before
 * clients call in. The logStart and logEnd helpers time work and print how long it took.
 */
package billing.server;

import eleclipse.util.PrintfFormat;
import eleclipse.util.PropertyFileUtility;
import eleclipse.util.db.IReader;
import eleclipse.util.db.QueryMaker;
import eleclipse.util.db.Reader;
import eleclipse.util.db.RemoteOldReaderWrapper;
import eleclipse.util.db.RemoteReader;
import eleclipse.util.logininfo.LoggedInStaffInfo;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class ServerManagerImpl extends UnicastRemoteObject implements ServerManager, Unreferenced
{
	/**
	 * Transient, so it is not serialized with the object; initialize sets it through setReader.
	 */
	private transient IReader reader;
	private String sql = null;
	/**
	 * Created on the first getOptionRemote call and reused after that.
	 */
	private OptionRemote optionRemote = null;
	private QueryMaker queryMaker;
	/**
	 * Stays null until initialize, so the customer calls throw NullPointerException if they are
	 * made before it.
	 */
	private CustomerManager m_customerManager;

	private Hashtable distServiceProvider;
	/**
	 * lastLogStartTime and m_strLastLogDisplay hold the timing that is open between logStart and
	 * logEnd.
	 */
	private transient Date lastLogStartTime;
	private transient String m_strLastLogDisplay;

	public ServerManagerImpl() throws java.rmi.RemoteException
	{
	}


	public int SyncRateGroup(Vector localrategroupid, Vector rategroupArray, Vector rategroupDetailArray) throws java.rmi.RemoteException
	{
		return MapRoaming.getInstance().SyncRateGroup(localrategroupid, rategroupArray, rategroupDetailArray);
	}

	public int deleteMapRef(String remoteRateGroupID, Vector rateGroupIds) throws java.rmi.RemoteException
	{
		return MapRoaming.getInstance().deleteMapRef(remoteRateGroupID, rateGroupIds);
	}

	public CustomerDetail[] getCustomerDetail(Hashtable customerFilter) throws java.rmi.RemoteException
	{
		return m_customerManager.getCustomerDetailArray(customerFilter);
	}

	public CustomerPrimary[] getCustomerPrimary(Hashtable customerFilter) throws java.rmi.RemoteException
	{
		return m_customerManager.getCustomerPrimary(customerFilter);
	}
	public CustomerPrimary[] getCustomerPrimary(Hashtable customerFilter, boolean inCache) throws java.rmi.RemoteException
	{
		return m_customerManager.getCustomerPrimary(customerFilter, inCache);
	}

	/**
	 * When inCache is false, Dealer.refresh runs before the lookup; the lookup is keyed by the
	 * current login's down location ids and the dealer id.
	 */
	public DealerDetail getDealerDetail(Hashtable dealerFilter, boolean inCache) throws java.rmi.RemoteException
	{
		if(dealerFilter.containsKey("dealerid"))
		{

			if(inCache == false)
			{
				Dealer.refresh(dealerFilter);
			}
			// The current login info is dereferenced without a null check here.
			String[] downFilterLocationID = 
					CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();
			return (DealerDetail)Dealer.objects.get(downFilterLocationID,dealerFilter.get("dealerid"));
		}
		return null;
	}

	public DealerPrimary[] getDealerPrimary(Hashtable dealerFilter, boolean inCache) throws java.rmi.RemoteException
	{
		return Dealer.getDealerPrimary(dealerFilter,inCache);
	}

	/**
	 * Links the new login manager back to this server; returns null if construction fails.
	 */
	public LoginManagerImpl getLoginManagerInstance()
	{
		LoginManagerImpl loginManagerImpl=null;
		try
		{
			loginManagerImpl = new LoginManagerImpl();
			loginManagerImpl.setServerManager(this);
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
		return loginManagerImpl;
	}

	public Vector getMapRef(String remoteRateGroupID) throws java.rmi.RemoteException
	{
		return MapRoaming.getInstance().getMapRef(remoteRateGroupID);
	}
	
	/**
	 * Wraps the remote billing reader in the older Reader interface that the managers take.
	 */
	protected Reader getNewBillingOldReader()
	{
		return new RemoteOldReaderWrapper(getNewBillingReader());
	}

	protected RemoteReader getNewBillingReader()
	{
		return DefaultReaderFactory.getBillingReader();
	}

	public OptionRemote getOptionRemote() throws java.rmi.RemoteException
	{
		if( optionRemote == null )
			optionRemote = new OptionImpl();

		return optionRemote;
	}

	/**
	 * inCache is not used; any failure in the lookup is rethrown as RemoteException.
	 */
	public StaffDetail getStaffDetail(Hashtable staffFilter, boolean inCache) throws java.rmi.RemoteException
	{
		StaffDetail staffDetail=null;
		if(staffFilter.containsKey("staffid"))
		{
	 		try
			{
				String[] downFilterLocationID = 
				CurrentLoginInfoProvider.getCurrentLoginInfo().getDownLocationId();
				staffDetail = (StaffDetail)Staff.objects.get(downFilterLocationID,staffFilter.get("staffid"));
	        }
			catch( Exception e)
			{
		     	 e.printStackTrace();
		     	 throw new RemoteException("Staff detail not read", e);
			}
			return staffDetail;
		}
		return null;
	}

	public StaffPrimary[] getStaffPrimary(Hashtable staffFilter, boolean inCache) throws java.rmi.RemoteException
	{
	    StaffPrimary[] staff = null; 
	    try
	    {
	        staff= Staff.getStaffPrimary(staffFilter,inCache);
	    }
	    catch( Exception e)
	    {
	     	 e.printStackTrace();
	     	 throw new RemoteException("Staff not read", e);
	    }
	    return staff;
	}
	
	public String getValueFromProperties( String sectionName , String keyName, String defaultValue ) throws java.rmi.RemoteException
	{
		return PropertyFileUtility.getPropertyValue(sectionName,keyName,defaultValue);
	}

	/**
	 * The order matters: the reader must be set before getQueryMaker is called on it. The customer
	 * manager, Dealer and Staff are each given the same billingReader before their data is
	 * refreshed.
	 */
	public void initialize() throws RemoteException
	{
		distServiceProvider = new Hashtable();
		Reader billingReader = getNewBillingOldReader();
		setReader(billingReader);
		queryMaker = reader.getQueryMaker();
		m_customerManager = new CustomerManager(billingReader);
		m_customerManager.refresh();
		new Dealer(billingReader);
		Dealer.refresh();
		new Staff(billingReader);
		Staff.refresh();
		new MapRoaming(billingReader);
		System.out.println("");
		loadServices();  
		System.out.println("");

	}

	
	public int insertMapRef(String primaryRateGroupId, String[] localRateGroupID) throws java.rmi.RemoteException
	{
		 return MapRoaming.getInstance().insertMapRef(primaryRateGroupId, localRateGroupID);
	}

	public int insertRateGroup(Vector rategroupArray, Vector rategroupDetailArray) throws java.rmi.RemoteException
	{
		return MapRoaming.getInstance().insertRateGroup(rategroupArray, rategroupDetailArray);
	}

	public void loadServer() throws RemoteException
	{
		initialize();
	}
	
	private void loadService(String serviceClassName) 
	{
	}
	
	/**
	 * Passes one service class name to loadService.
	 */
	protected void loadServices()
	{				
		loadService( "distributed.jisp.server.stocktransfer.StockTransferServiceProvider");
	}

	/**
	 * Closes the open timing using the last label, or an empty label if there is none.
	 */
	private void logEnd()
	{
		if(m_strLastLogDisplay == null)
			m_strLastLogDisplay = "";
		logEnd(m_strLastLogDisplay);		
	}

	/**
	 * Elapsed milliseconds are divided by 1000, so 2350 ms prints as 2.35 seconds; clearing the
	 * start time makes a second call do nothing.
	 */
	private void logEnd(String strLogDisplay)
	{
		if(lastLogStartTime == null) return;
		long elapsedtime = Calendar.getInstance().getTime().getTime() - lastLogStartTime.getTime();
		PrintfFormat pf = new PrintfFormat("\r%-20s.....elapsed time %.2f seconds");
		System.out.println(pf.sprintf(new Object[] {strLogDisplay, new Float(elapsedtime/1000.0f)}));
		lastLogStartTime = null;
	}

	/**
	 * A timing still open is closed first, so only one timing is ever open.
	 */
	private void logStart(String strLogDisplay)
	{
		if(lastLogStartTime != null)
			logEnd();
		lastLogStartTime = Calendar.getInstance().getTime();
		m_strLastLogDisplay = strLogDisplay;
		System.out.print(strLogDisplay + "..");
	}

	private synchronized void releaseServices(LoggedInStaffInfo userToRelease)
	{
	}

	public Vector retrieveCustomerDB(Hashtable htFilter, boolean fillUpperLimit) throws java.rmi.RemoteException
	{
		return m_customerManager.retrieveCustomerDB(htFilter, fillUpperLimit);
	}

	public Vector retrieveMapRoaming() throws java.rmi.RemoteException
	{
		return MapRoaming.getInstance().retrieve();
	}
	
	public Vector retrieveRemoteRoaming() throws java.rmi.RemoteException
	{
		return MapRoaming.getInstance().retrieveRemoteDB();
	}

	public int saveToRemote() throws java.rmi.RemoteException
	{
		return MapRoaming.getInstance().saveToRemote();
	}
	
	public int sendCustomerMail(MailData mailData) throws java.rmi.RemoteException
	{
		return SendMail.sendCustomerMail(mailData);
	}
	
	public boolean sendMail(MailData mailData) throws java.rmi.RemoteException
	{
		return SendMail.sendMailAll(mailData);
	}
	public void setReader(IReader reader)
	{
		this.reader=reader;
	}

	public void trace(String s)
	{
	}
	
	/**
	 * The RMI runtime calls this when no client holds a reference anymore; here it only prints a
	 * message.
	 */
	public void unreferenced()
	{
		System.out.println("ServerMangerImpl exiting");
	}

	private void updateLocation()
	{
		
	}
}
