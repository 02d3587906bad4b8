/*
 * Holds one credit card payment as Serializable data: a setter for each of its fields, but getters
 * only for paymentID, authorize and paid. All its fields are Strings, floats or Dates, so the
 * whole record can be written by Java serialization. The class does no checks, so any value, null
 * included, is stored as given.
 */
package eleclipse.payment;

import java.io.Serializable;
import java.util.Date;

/**
* A credit card payment of tblpayment
*/
public class ccRecord implements Serializable {

	/**
	 * The text "C"; this class does not apply it itself.
	 */
	public static final String CREDITCARD = "C";

	private String paymentID;
	private String name;
	private String staffID;
	private String depositid;
	private String type;
	/**
	 * A float keeps about seven significant digits, so a sum with cents may not be held exactly.
	 */
	private float amount;
	/**
	 * Date setters keep the reference they are given, so later changes to that Date show in the
	 * record.
	 */
	private Date paydate;
	private String authorize;
	private String ccNumber;
	private Date ccExpireDate;
	private String custId;
	private Date receiptDate;
	private String customerType;
	private float paid;
	private String ccName;
	private String transactionType;
	private String description;
	private String comment;

	public String getPaymentID() { return paymentID; }
	public String getAuthorize() { return authorize; }
	public float getPaid() { return paid; }

	public void setPaymentID(String paymentID) { this.paymentID = paymentID; }
	public void setName(String name) { this.name = name; }
	public void setStaffID(String staffID) { this.staffID = staffID; }
	public void setDepositid(String depositid) { this.depositid = depositid; }
	public void setType(String type) { this.type = type; }
	public void setAmount(float amount) { this.amount = amount; }
	public void setPaydate(Date paydate) { this.paydate = paydate; }
	public void setAuthorize(String authorize) { this.authorize = authorize; }
	public void setCCNumber(String ccNumber) { this.ccNumber = ccNumber; }
	public void setCCExpireDate(Date ccExpireDate) { this.ccExpireDate = ccExpireDate; }
	public void setCustId(String custId) { this.custId = custId; }
	public void setReceiptDate(Date receiptDate) { this.receiptDate = receiptDate; }
	public void setCustomerType(String customerType) { this.customerType = customerType; }
	public void setPaid(float paid) { this.paid = paid; }
	public void setCCName(String ccName) { this.ccName = ccName; }
	public void setTransactionType(String transactionType) { this.transactionType = transactionType; }
	public void setDescription(String description) { this.description = description; }
	public void setComment(String comment) { this.comment = comment; }
}
