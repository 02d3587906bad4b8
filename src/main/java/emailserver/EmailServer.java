package emailserver;

import billing.server.DefaultReaderFactory;

import eleclipse.util.db.QueryMaker;
import eleclipse.util.db.Reader;
import eleclipse.util.db.RemoteReader;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.mail.MessagingException;

/**
* EmailServer is a server application which connects to DB at regular
* intervals (specified in the resource Bundle). It reads those messages
* which are ready to be sent and sends the mail.
* After sending, the messages are deleted from tblemaildata.
* 
* The EmailServer opens a logfile which by default is in the path where
* the application is run and is named emailserver.log
*
*/
public class EmailServer implements Runnable {
	/**
	 * Loaded once per JVM. Every EmailServer reads its settings from this same bundle.
	 */
	private static ResourceBundle resources;
	private static String NEW = "'n'";
	private static String SmtpHost;
	private static String SmtpPort;
	private static String administrator; 
	private static String dbadmin;
	private static String emailserveradmin;
	private static String mailAdmin;
	private static String mailer;
	private static int nPerSessionEmailCount;
	/**
	 * Limits database/SMTP alerts to one mail. Only a completed readMailFromDb pass clears it.
	 */
	private static boolean alerted = false;
	/**
	 * Limits SMTP-unreachable alerts to one mail. The next message that is sent clears it.
	 */
	private static boolean smtpAlert = false;
	private static int connectionUseCount = 10;
	private RemoteReader reader;
	private ResultSet resultMessage;
	private ResultSet attachmentSet;
	private String from;
	private String displayName; //the name which is displayed next to the from field of mail
	private String to;
	private String cc = "";
	private String bcc = "";
	private String subject;
	private String message;
	private String id;
	private String contentType ;
	private String ct;
	private boolean attach;
	private int interval;
	/**
	 * Static, so every instance shares these. Each constructor call reopens the file and replaces
	 * ps.
	 */
	private static FileOutputStream fos;
	private static PrintStream ps;

	static {
		try {
			// Without EmailServer.properties the JVM exits before any instance can be made.
			resources = ResourceBundle.getBundle("EmailServer");
		}
		catch (MissingResourceException mre) {
			System.out.println (
				"EmailServer.properties not found:"); 
			System.exit(-1);
		}
	}
	/**
	*Constructor. 
	* Initializes variables by reading from resourcebundle
	*for SMTP HOST and port, admin email ids, the number of mails
	*read per session and the interval at which EmailServer must
	*connect to DB to read messages.
	*Creates logfile in the default path.
	* @param reader is the Reader class in billing server
	*/
	public EmailServer(RemoteReader reader) {
		this(reader,"emailserver.log");
	}

	public EmailServer(RemoteReader reader,String logfile) {
		try {
	 	        // Append mode, so output from earlier runs is kept. System.out is redirected to
	 	        // the log only in main.
	 	        fos = new FileOutputStream(logfile, true);
		        ps = new PrintStream(fos);
		}
		catch (Exception e) {
			System.out.println("Error creating logfile: " + e);
			String subj = "Could not create Logfile";
			// This runs before SmtpHost and administrator are read, so it relies on values left by
			// an earlier instance.
			informAdmin(subj);
		}
		this.reader = reader;
		SmtpHost = resources.getString("SmtpHost");
		SmtpPort = resources.getString("SmtpPort");
		mailer = resources.getString("Mailer");
		// Milliseconds, because run passes it to Thread.sleep. A non-numeric value is not caught
		// and fails the constructor.
		interval = Integer.parseInt(
		resources.getString("interval"));
		administrator = resources.getString("administrator");
		dbadmin = resources.getString("dbadmin");
		mailAdmin = resources.getString("mailadmin");
		emailserveradmin = resources.getString("emailserveradmin");
		String scount = resources.getString("emailcount");
		try {
		nPerSessionEmailCount = Integer.parseInt(scount);
		}
		catch (NumberFormatException nfe) {
		System.out.println("The emailcount in EmailServer.properties is invalid: " + scount);
		System.out.println("Setting it to 30");
		nPerSessionEmailCount = 30;
		}
		// 30 is the floor. For example, emailcount=10 or emailcount=abc both end up as 30.
		if (nPerSessionEmailCount < 30) {
		System.out.println("The emailcount in " +
		"EmailServer.properties should not be less than 30");
		nPerSessionEmailCount = 30;
		}
		
	}

/**
* This method may be called by the class which instantiates
* a new emailServer 
*/
	public void createAndSendMail() {
		readMailFromDb();

	}

	/**
	* Convenient method to send mails to the system admin
	*@param errstring is the text of the mail.
	* A default subject is used in the 'Subject' header of mail
	* 
	*@see informAdmin(java.lang.String subj,java.lang.String errstring)
	*/
	private static void informAdmin(String errstring) {
		String subj = "Emailserver has problems: SOS";
		informAdmin(subj,errstring);
	}

	/**
	* Method to send mails to the system admin
	*@param subj is the subject string to be applied in the 'Subject' header
	*@param errstring is the text of the mail.
	*
	*/
	private static void informAdmin(String subj,String errstring) {
		try {
			MailSend admsend = new MailSend(SmtpHost,SmtpPort);	
	        	admsend.setFrom("emailserver@mailhost.example");
	        	admsend.setTo(administrator);
	        	admsend.setContentType("text/html");
	        	admsend.setSubject(subj);
	        	String msg1 = "<html><body>May be some problem with database."+
				"<br>"+
				"EmailServer needs help."+
				"<br>"+
				"Ignore this mail," +
				"<br> but if u get such mails frequently, "+
				"check the emailserver logfile." +
				"<br>Error:" +
				errstring + "<br><br><hr>" +

	          		"<b>Message from " + "JISP " + "</b><br>" +
			  	"Version: " + "JISP 4.3.0.4<br>" + 
			  	"Working Directory: " + 
			  	System.getProperty ("user.dir") + "<br>" +
			  	"Operating System: " + 
			  	System.getProperty ("os.name") + "<br>" +
			  	"Operating Version: " + 
			  	System.getProperty ("os.version") + "<br>" +
	    		  	"</body></html>";


	        	admsend.setMsgText(msg1);
	        	admsend.send();

		}
		catch (Exception excep) {
			System.out.println("Exception in informadmin: " + 
			excep.toString());

		}
	}

	/**
	* Method to send mails to the system admin
	*@param th is the Throwable object to create errstring (mail body)
	* and calls informAdmin(errstring) passing the errstring.
	*/
	private static void informAdmin(Throwable th) {
		informAdmin(th.toString());
	}

/**
* Informs the system admin of a database or smtp problem.
* Only one such mail is sent until the next successful read
* from the database resets the alert.
*/
	private static void informDbadmin(String errstring) {
		try {
		// While alerted is set, further calls log nothing and mail nothing.
		if (!alerted) {
		informAdmin("Emailserver could " +
		"not connect to database or the smtp server: SOS",
		errstring = "Java Exception is: \n" + errstring );
		alerted = true;
		}
		}
		catch (Exception innerexcep) {
		System.out.println("Exception in informDBadmin: " + 
			innerexcep.toString());
		}

	}
	
/**
* Reads the details of those messages which emailserver
* could not send and sends a mail to each sender to inform
* him of the undelivered mail. In case there is some
* problem/exception during extracting records
* method informDbadmin is called.
*@param msgIds is a parenthesized string of comma separated numbers.
* These ids are values in 'emailid' field of undelivered messages. 
*
*/
	private void informSender(String msgIds) {
		// msgIds goes into the SQL as it is and must be a parenthesised list, as updateDb builds
		// it, e.g. "(0,12,15)".
		String qry = "SELECT " +
		"emailid" +
		"," +
		"emailfrom" +
		"," +
		"emailto" +
		"," +
		"emailcc" +
		"," +
		"emailbcc" +
		"," +
		"subject" +
		"," +
		"message" +
		"," +
		"contenttype" +
		"," +
		"displayname" +
		" FROM " +
		"tblemaildata" +
		" WHERE " +
		"emailid" +
		" IN " +
		msgIds ;
		try {
		    ResultSet rs = reader.executeSql(qry);
		    while (rs.next()) {
		    String from = rs.getString("emailfrom");
		    String to = rs.getString("emailto");
		    String ccs = rs.getString("emailcc");
		    String bccs = rs.getString("emailbcc");
		    String subj = rs.getString("subject");
		    String displayname = rs.getString("displayname");

		    // wasNull refers to the last column read, displayname. A null name falls back to the
		    // sender address.
		    if (rs.wasNull())
			displayname = from;
		    String errstring = "Dear " + displayname +
		    "\nYour mail could not be sent as the address you specified " +
		    "could not be resolved" +
		    "\nFrom: " + from +
		    "\nTo: " + to +
		    "\nCC: " + ccs +
		    "\nBCC: " + bccs +
		    "\nsubject: " + subj;

		    // Each notification has its own try, so one failed send does not stop the remaining
		    // rows.
		    try {
			MailSend fromsend = new MailSend(SmtpHost,SmtpPort);
			fromsend.setFrom(mailAdmin);
			fromsend.setTo(from);
			fromsend.setSubject("Undelivered mail");
			fromsend.setMsgText(errstring);
			fromsend.send();
			System.out.println("Notification of undelivered mail.");
			System.out.println("To: " + from + " " + to );
		    }
		    catch (Exception fes) {
 			System.out.println("Could not send notification of undelivered mail");
			System.out.println("To: " + from + " " + to );
		    }

		    }
		}
		catch (SQLException sqle) {
		informDbadmin(sqle.toString());
		System.out.println("Catch of informSender");
		System.out.println(sqle.toString());
		}
		catch (Exception ex) {
			System.out.println(ex.toString());
			informAdmin(ex);
		}

	}


	/*
	* <li>Opens the logfile given as first argument (default emailserver.log).
	* <li>Creates an EmailServer on the billing reader.
	* <li>Starts the thread which reads the mails to be sent from the DB
	*and sends them.
	*/
	public static void main (String args[]) {
		String logfile;
		if ( args.length > 0 ) 
			logfile = args[0];
		else
			logfile = "emailserver.log";	
		try {
	 	        // main redirects System.out, so every println in this class goes to the log. The
	 	        // constructor opens the same file again in append mode.
	 	        fos = new FileOutputStream(logfile, true);
		        ps = new PrintStream(fos);
		        System.setOut(ps);
		}
		catch (Exception e) {
			System.out.println("Error creating logfile: " + e);
			String subj = "Could not create Logfile: " + e ;
			informAdmin(subj);
		}
		Reader reader = DefaultReaderFactory.getBillingReader();
	
		EmailServer emailServer = new EmailServer(reader, logfile);
		System.out.println("Instance of emailserver " + emailServer + " at " +
		  new java.util.Date(System.currentTimeMillis()));
		Thread emailMainThread = new Thread(
			emailServer, "emailserver main thread");
		// Non-daemon, so the JVM keeps running after main returns.
		emailMainThread.setDaemon(false);
		emailMainThread.start();
			
	}

/*
* <li>This method reads messages from db and
* sets them into MailSend object. Calls send method of
* MailSend.
* <li>Sent messages are deleted; messages which could not be sent
* are deleted after informing the sender. If the SMTP server
* could not be contacted, the message stays in the db.
* <li>The from, to, subject information are mandatory.
* a message whose fields in db are null is not sent: its sender is informed and it is deleted.
*
*/
	private void readMailFromDb() {
		Vector vsend = new Vector();
		Vector vnotsend = new Vector();
		try {
		QueryMaker qm = reader.getQueryMaker();
		// displayname is mapped from null to '' in SQL. senddate is compared with the database
		// server's clock, so only rows already due are read.
		String qry = " SELECT emailid,emailfrom, " +
			qm.isNull("displayname","''") +
			" displayname," +
		" emailto,emailcc, " +
		" emailbcc,subject,message,contenttype " +
		   " FROM tblemaildata WHERE senddate <= getdate() ";

		// Limit the number of mails read per session to the
		// emailcount given in the resourcebundle.
		reader.setMaxRowLimit(nPerSessionEmailCount);

		Vector resmessages = reader.executeSqlVector(qry);
		// Reset the MaxRowLimit so other queries are not limited
		reader.setMaxRowLimit(0);
		 boolean smtpfail = false;
		 boolean success = false;
		 Enumeration e = resmessages.elements();
		 while (e.hasMoreElements()) {
		       Vector ele = (Vector) e.nextElement();
		       // The id goes through Number so that any numeric column type from the driver works.
		       // The int text is later spliced into the IN lists.
		       id = String.valueOf(((Number) ele.elementAt(0)).intValue());
		     from = ((String) ele.elementAt(1));
		     // Rows missing a required field go to vnotsend, so their sender is notified and the
		     // row is deleted.
		     if (from == null) {
			System.out.println("From field required to send mail");
			vnotsend.addElement(id);
			continue;
		     }
		     displayName = (String) ele.elementAt(2);
		     to = (String) ele.elementAt(3);
		     if (to == null) {
		     	System.out.println("To field required to send mail");
			vnotsend.addElement(id);
			continue;
		     }
		    
		     cc = (String) ele.elementAt(4);
		    // MailSend adds CC/BCC recipients only when the value is non-null, so a blank is
		    // passed on here instead of null.
		    if (cc == null)
			cc = " ";
		    bcc = (String) ele.elementAt(5);
		    if (bcc == null)
			bcc = " ";

		    subject = (String) ele.elementAt(6);
		    if (subject == null) {
			System.out.println("Subject field required to " + 
			"send mail");
			vnotsend.addElement(id);
			continue;
		    }
		    message = (String) ele.elementAt(7);

		    ct = (String) ele.elementAt(8);
		    // Only contenttype "2" gives HTML. Null or any other value gives plain text.
		    if (ct != null && ct.equals("2")){
		    contentType = "text/html";
		    }
		    else {
			contentType = "text/plain";
		    }

			    try {
			        // Reset for each message, because both flags decide which list the current id
			        // joins below.
			        success = false;
			        smtpfail = false;
			        MailSend msend = new MailSend(SmtpHost,SmtpPort);
			       	if (displayName != null)
				msend.setFrom(from,displayName);
				else
		   		msend.setFrom(from);
					            	
			            	msend.setTo(to);
			            	msend.setCc(cc);
			        	msend.setBcc(bcc);
			            	msend.setSubject(subject);
			            	msend.setMsgText(message);
					msend.setContentType(contentType);
			            	msend.send();
					success = true;
					smtpAlert = false;
			    }
			    catch (MessagingException me) {
			    System.out.println("Could not send mail because: ");
			    System.out.println(me);
			    Exception ex = me.getNextException();
			    String pkg = null;
			    // a nested java.net exception means the SMTP server could not be reached
			    while(ex != null) {
			        pkg = ex.getClass().getPackage().getName();
			 	if (pkg.equals("javax.mail")) {
				    ex = ((MessagingException) ex).getNextException();
			     	    System.out.println("exec" + ex);
				}
				else if (pkg.equals("java.net")) {
					smtpfail = true;
					break;
				}
				else {
				break;
				}
			    }
			    System.out.println("comoing out of loop");
		    
			} //end of catch block
			catch (Exception ex2) {
			    System.out.println(
			    "Some other problem in sending mail: " + ex2);
				informAdmin("Emailserver reports: Could not send mail due to some unspecified reason\n"
				+" Do not be alerted. If U get more such mails frequently take some corrective measures ");
			}

			// On SMTP failure the id joins neither list, so the row stays in tblemaildata and is
			// retried on the next pass.
			if (smtpfail == true) {
				System.out.println("Could not connect to SMTP SERVER");
				if (!smtpAlert) {
				String subj = "Alert: Emailserver could not contact SMTP SERVER " + SmtpHost + " at " + new java.util.Date(System.currentTimeMillis()) + " Maybe some network error. ";
				informAdmin(subj, subj);
				smtpAlert = true;
				}
			}
			else if (success == true) {
				vsend.addElement(id);
			}
			else {
				vnotsend.addElement(id);
			}
		 } //end of outermost while
		 // Deletes run once, after all fetched rows are processed. If an exception escapes the
		 // loop, nothing is deleted.
		 if (!vsend.isEmpty())
			updateDb(vsend,true);
		 if (!vnotsend.isEmpty())
		 	updateDb(vnotsend,false);			
	
		// Reached only when the whole pass completes without an escaping exception. That
		// re-enables informDbadmin alerts.
		alerted = false;
		}
		catch (Exception se) {
		System.out.println(se.toString());
		informAdmin(se);
		
		}

	}

	/**
	* The thread loops (sleep for interval milliseconds and wake up) to
	*check the database for pending messages.
	* The interval is read from propeties file.
	*@see main(java.lang.String[] )
	*/
	public void run() {
	  // Never exits. Interrupts and any Throwable are logged and the loop goes on.
	  for (;;) {
		try {
			readMailFromDb();	
			// The first pass runs at once. The sleep follows each pass, so passes are spaced by
			// interval plus processing time.
			Thread.sleep(interval);
		}
		catch (InterruptedException ex) {
			System.out.println("Thread Interrupted");
		}
		catch (Throwable th) { 
			System.out.println("Some error in sending the mails: " + th);
		}
	  }
	}

/**
* After the messages have been sent, EmailServer updates
* database. Ids which are given in vc are deleted from
* tblemaildata table. If sent is false, a mail is first
* sent to the sender to inform him of the undelivered mail.
*@param vc is a vector of ids.
*/
	private void updateDb(Vector vc, boolean sent) {			
			

	// The leading 0 keeps the IN list valid for any size. For example, ids 12 and 15 give
	// "(0,12,15)". A row with emailid 0 would also match.
	String msgIds = "(0";
	int size = vc.size();
	for (int i=0; i < size; i++) 
		msgIds = msgIds + "," + vc.elementAt(i);
	msgIds = msgIds + ")";
	if (sent) {
		String deleteSent = 
			"DELETE FROM " + "tblemaildata" +
			" WHERE "  +
			"emailid" + 
			" IN " + msgIds;
		System.out.println("In updatedb sent = true "
		+ deleteSent);
		try {
			int deletes = reader.executeUpdate(deleteSent);
			System.out.println(deletes + " rows deleted " +
				"from tblemaildata");
		}
		catch (Exception sqle) {
			System.out.println(sqle.toString());
			informAdmin(sqle);
		}
	}
        	else {
        	// Must run before the delete, because informSender reads these same rows to build the
        	// notices.
        	informSender(msgIds);
        	String deleteUndel = "DELETE FROM " + "tblemaildata" +
        	" WHERE " +
        	"emailid" + 
        	" IN " + msgIds ;
        	try {
        	reader.executeUpdate(deleteUndel);
        	}
        	catch (Exception sqle) {
		System.out.println(sqle.toString());
		informAdmin(sqle);
        	
        	}
        	}
	}
}
