package billing.server;

import eleclipse.util.PropertyFileUtility;
import eleclipse.util.logininfo.LoggedInStaffInfo;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
* Starts the billing server: an RMI registry on the port of the settings (3099 unless set)
* holding the LoginManager and the credit card payment service ccPayment.
* Signing in is a stand-in: no sign-in service exists, so the server signs in
* the staff member whose id the settings name (BillingServer.staffid).
*/
public class BillingServer {

	public static Registry start(int port) throws Exception {
		Registry registry = LocateRegistry.createRegistry(port);
		ServerManagerImpl serverManager = new ServerManagerImpl();
		serverManager.loadServer();
		LoginManagerImpl loginManager = serverManager.getLoginManagerInstance();
		loginManager.setLoginInfo(new LoggedInStaffInfo(DefaultReaderFactory.getBillingReader(),
			PropertyFileUtility.getPropertyValue("BillingServer", "staffid", "S000000001")));
		registry.rebind("LoginManager", loginManager);
		registry.rebind("ccPayment", new CCPaymentImpl());
		return registry;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(PropertyFileUtility.getPropertyValue("BillingServer", "port", "3099"));
		start(port);
		System.out.println("Billing server ready on port " + port);
	}
}
