/*
 * The remote interface through which a client reads an option value by name, including the
 * not-found exception.
 */
package billing.server;

import billing.exception.OptionValueNotFoundException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface OptionRemote extends Remote {

	public String getValue(String name) throws RemoteException, OptionValueNotFoundException;
}
