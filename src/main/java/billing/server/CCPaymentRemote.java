/*
 * Remote interface that CCPaymentImpl implements, for reading a date's credit-card payments and
 * writing back their status.
 */
package billing.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

public interface CCPaymentRemote extends Remote {
  
  public Vector getPaymentData(Date startTime) throws RemoteException;
  public int updatePaymentStatus(Vector vData) throws RemoteException;
  
}
