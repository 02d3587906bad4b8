/*
 * Exports the option lookup as an RMI remote object; each call goes to the shared OptionDBServer,
 * so OptionValueNotFoundException reaches the remote caller.
 */
package billing.server;

import billing.exception.OptionValueNotFoundException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class OptionImpl extends UnicastRemoteObject implements OptionRemote {

	public OptionImpl() throws RemoteException {
		super();
	}

	public String getValue(String name) throws RemoteException, OptionValueNotFoundException {
		return OptionDBServer.getSharedInstance().getValue(name);
	}
}
