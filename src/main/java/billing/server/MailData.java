/*
 * Serializable mail fields passed to sendMail and sendCustomerMail. The message and displayName
 * fields start as null.
 */
package billing.server;

import java.io.Serializable;

public class MailData implements Serializable{
	public String	to = "";	
	public String	from = "";	
	public String	subject = "";	
	public String	message;	
	public String	bcc = "";	
	public String	cc = "";	
	public String 	displayName;
}
