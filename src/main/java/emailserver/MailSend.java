package emailserver;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
* This class contains methods to construct a message and send 
*that message to the SMTP server.
* The class supports the sending of a messge in internet
* simple mail format only. There is no support for mulipart mime messages
* in this class.
*/
public class MailSend {


	private String mailer = "";
	private InternetAddress from = null;
    	private String to = null;
	private String subject = null;
    	private String cc = null;
    	private String bcc = null;
    	private String msgText = null;
    	private String smtpHost;
    	private Properties props;
    	private Session session;
	private boolean multipart;
	/**
	 * Used when setContentType is not called.
	 */
	private String contentType = "text/plain";                                                                                

	/**
	*Creates a mail session for the given SMTP host on port 25.
	* multipart is assumed as false.
	*@param SMTPHost is the name/ip of the SMTP/TCP host.
	*/
	 public MailSend(String SMTPHost) {
	 	// Uses the standard SMTP port 25.
	 	this(SMTPHost,"25",false);
	}
	
	/**
	*Creates a mail session for the given SMTP host and port.
	* multipart is assumed as false.
	*@param SMTPHost is the name/ip of the SMTP/TCP host.	
	*@param port is SMTP port
	*/
	 public MailSend(String SMTPHost,String port) {
	 	this(SMTPHost,port,false);
	}
	
	/**
	*Creates a mail session for the given SMTP host and port.
	*@param SMTPHost is the name/ip of the SMTP/TCP host.	
	*@param port is SMTP port
	*@param multipart if true, the message text is not set
	*/
	 public MailSend(String SMTPHost, String port, boolean multipart) {
  		smtpHost = SMTPHost;
  		props = new Properties();
   	 	props.put("mail.smtp.host", smtpHost);
	  	props.put("mail.smtp.port",port);
   	 	// Each MailSend has its own session built from these properties, with no authenticator.
   	 	session = Session.getInstance(props, null);
		this.multipart = multipart;                                                       
	}
	
	/**
	* This method sends a mail message to a SMTP host.
	* In addition, mailer and content-type information is set in 
	* 'X-Mailer' and 'Content-Type' headers.
	*The 'From', 'To', 'CC', 'BCC', and 'subject' fields of the mail
	* are filled.
	* This method goes to the specified SMTP server(via port) and 
	* sends mail. All the info which is required for sending the 
	* mail is held in one instance of MailSend object. It is the 
	* prerogative of the caller to ensure that his fields are all
	* set and have legal values.
	*
	* If a MessagingException occurs when sending the mail, it is thrown
	* to the caller.
	*/
  private void construct_SendMessage() throws MessagingException {
    	try {
		Message msg = new MimeMessage(session);
		msg.setFrom(from);
		msg.setRecipients(
		Message.RecipientType.TO,
		InternetAddress.parse(to,false));
		if (cc != null)
		msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));
		if (bcc != null)
		msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc, false));
		msg.setSubject(subject);

		// setText sets the content as text/plain. The Content-Type header must be set after it to
		// take effect.
		msg.setText(msgText);
		// With setMailer never called, this header is sent with an empty value.
		msg.setHeader("X-Mailer", mailer);
		msg.setHeader("Content-Type",contentType);
		msg.setSentDate(new java.util.Date());
		// Transport.send uses the message's session, so each call opens its own connection to the
		// configured host and port.
		Transport.send(msg);
    	} 
	catch (MessagingException ae) {
      		// Only MessagingException passes through here. Other runtime exceptions are not caught
      		// either.
      		throw ae;
    	}
  	}
 	
	/**
	*This method calls the private method construct_SendMessage.
	*In case of exception, it is thrown to the caller.
	*This method is called in order to send the mail.
	*@exception MessagingException is thrown if
	*any errors occur during the session
	*/
	public void send() throws MessagingException{
  		try {		  
			construct_SendMessage();
  		} 
	      	catch (MessagingException ae) {
			throw ae;
    		}
	}
	public void setBcc(String b) {
		bcc = b;
	}
	public void setCc(String next) {
		cc = next;
	}
 	/**
	* Using this method, the caller can set the content type of the 
	* message.
	* For example, the message can be in HTML or in plain text
	*@param next Content-type which is put in the Content-type header. The default is "text/plain"
	*/
	public void setContentType(String next) {
		contentType = next;
	}


	/*
	* This method sets the caller's mailid (the from field)
	*<br>
	*<b>This method puts the mailid into the From header</b>
	*@param next mailid of the from field to put into From header of mail
	*@throws UnsupportedEncodingException,AddressException exception
	*during handling of the from address.
	*/
	public void setFrom(String next) 
	throws UnsupportedEncodingException, AddressException {
	 // The address is parsed here, so a malformed address fails at this call, not in send.
	 from = new InternetAddress(next);
	}

	/*
	* This method sets the caller's mailid and personal info (the from field)
	*<br>The final format of the from field will be
	*<br>"Display Name" &lt;mailid&gt;, where next1 is the mailid
	*and next2 is the display name
	*<br>
	*<b>This method puts the mailid into the From header</b>
	*@param next1 mailid of the from field to put into From header of mail
	*@param next2 personal name of the from field to put into From header of mail
	*@throws UnsupportedEncodingException,AddressException exception
	*during handling of the from address.
	*/
	public void setFrom(String next1,String next2) 
	throws UnsupportedEncodingException, AddressException {
	 // next1 is the address and next2 is the personal name. Encoding the name can raise
	 // UnsupportedEncodingException.
	 from = new InternetAddress(next1,next2);
	}

	
	/**
	* sets mailer information of caller.
	* creates an X-Mailer header in the sent mail. 
	*@param mylr mailer info
	*/
  	public void setMailer(String mylr) {
    		mailer = mylr;
  	}
  	
/** 
 * setMsgText sets the message of the mail.
 * The message may be in plain or HTML - it depends on the
 * contentType which is set in other method.
 *@param txt is the message text of the mail.
 */
  public void setMsgText(String txt) {
    // With multipart set, the text is ignored and msgText stays null.
    if (!multipart) msgText = txt;
  }

  public void setSubject(String next) {
	subject = next;
  }
  public void setTo(String next) {
	to = next;
  }
}
