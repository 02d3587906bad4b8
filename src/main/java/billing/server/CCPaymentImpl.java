/*
 * RMI server object for credit-card payments kept in tblpayment. getPaymentData selects the
 * credit-card rows for one pay date and maps each row's 18 columns, by position, into a ccRecord.
 * updatePaymentStatus writes the authorize and paid fields of the given records back inside one
 * transaction. Both methods get their IReader from DefaultReaderFactory.getBillingReader().
 */
package billing.server;

import eleclipse.payment.ccRecord;
import eleclipse.util.SqlMaker;
import eleclipse.util.db.IReader;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class CCPaymentImpl extends UnicastRemoteObject implements Cloneable ,CCPaymentRemote{
  
  public CCPaymentImpl() throws RemoteException{
  
  }

  public Vector getPaymentData(Date date) throws RemoteException{
  
		Vector params = new Vector();
		// The date goes through SqlMaker.makeParameter with params, and params then travels with
		// the query to executeSqlVector, so the date is supplied as a parameter rather than typed
		// into the text.
		String QRY_GET_PAYMENTDATA = "select * from tblpayment where type='"
				+ ccRecord.CREDITCARD + "' and paydate = " + SqlMaker.makeParameter(params, new java.sql.Date(date.getTime()));
		IReader billingReader = DefaultReaderFactory.getBillingReader();

		Vector vData ;
		try {
			vData = billingReader.executeSqlVector(QRY_GET_PAYMENTDATA, params);
			// Despite its name, this is the number of rows returned.
			int colCount = vData.size();

			System.out.println("colcount" + colCount);

			Vector result = new Vector();
			Vector vCols = null;

			for (Enumeration enumData = vData.elements(); enumData
					.hasMoreElements();) {
				vCols = (Vector) enumData.nextElement();
				ccRecord payment = new ccRecord();

				// Columns are read by position, so tblpayment's column order must match, from
				// payment id at 0 to comment at 17; amount (5) and paid (13) may be any Number and
				// are turned into float.
				payment.setPaymentID((String)vCols.elementAt(0));
				payment.setName((String) vCols.elementAt(1));

				payment.setStaffID((String)vCols.elementAt(2));
				payment.setDepositid((String)vCols.elementAt(3));
				payment.setType((String)vCols.elementAt(4));
				payment.setAmount(((Number)vCols.elementAt(5)).floatValue());
				payment.setPaydate((Date) vCols.elementAt(6));
				payment.setAuthorize((String)vCols.elementAt(7));
				payment.setCCNumber((String)vCols.elementAt(8));
				payment.setCCExpireDate((Date) vCols.elementAt(9));
				payment.setCustId((String)vCols.elementAt(10));
				payment.setReceiptDate((Date) vCols.elementAt(11));
				payment.setCustomerType((String)vCols.elementAt(12));
				payment.setPaid(((Number)vCols.elementAt(13)).floatValue());
				payment.setCCName((String)vCols.elementAt(14));
				payment.setTransactionType((String)vCols.elementAt(15));
				payment.setDescription((String)vCols.elementAt(16));
				payment.setComment((String)vCols.elementAt(17));
				result.addElement(payment);
			}
			 return result;
		    } catch (Exception ex) {
			  System.out.println(ex.toString());
			  throw new RemoteException("Payment data not read", ex);
		    }

		

  }

 
  public int updatePaymentStatus(Vector vData) throws RemoteException{
	    
		IReader billingReader = DefaultReaderFactory.getBillingReader();
		int updated = 0;
		// All updates share one transaction, and endTransaction receives the final count, where -1
		// marks a failure.
		billingReader.beginTransaction();
		for (Enumeration enumData = vData.elements(); enumData.hasMoreElements() && updated >= 0;) {
			ccRecord payment = (ccRecord) enumData.nextElement();
			// The authorize value and payment id are quoted through SqlMaker.makeString, while
			// paid is a float written out as text.
			int rows = billingReader.executeUpdate("update tblpayment set authorize = "
					+ SqlMaker.makeString(payment.getAuthorize()) + ", paid = " + payment.getPaid()
					+ " where paymentid = " + SqlMaker.makeString(payment.getPaymentID()));
			// Example: updates returning 1, 1, then -1 give running totals of 1, 2, then -1, and
			// the loop condition ends the loop.
			updated = rows < 0 ? -1 : updated + rows;
		}
		billingReader.endTransaction(updated);
		// Returns the total rows changed, or -1 if any single update failed.
		return updated;
  }
  
}
