/*
 * Builds notification mails for activation, deactivation and welcome events and stores each one as
 * a row in the mail table through PutMailInDb. Each send method creates a fresh PutMailInDb, sets
 * the sender from the ADMIN_EMAIL option and picks the recipients. It then fills the subject and
 * body from the matching create methods and calls insertInDb. Subjects and template file paths
 * come from the shared OptionDBServer, and bodies come from MessageFormat over a template file
 * read by getFileBuffer, with tables rendered by DeactivateList or DeactivateTimeList. Methods for
 * a single customer read the customer field, so it must be set before they run.
 */
package billing.server.mail;

import billing.exception.OptionValueNotFoundException;
import billing.server.CustomerDetail;
import billing.server.OptionDBServer;

import eleclipse.util.ChangeFormat;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

/*
 * Creates the mail messages and inserts them into the mail table
*/

public class Message {
	/**
	 * Supplies the name, email address and hour figures for single-customer mails. It stays null
	 * after the no-argument constructor until setCustomerDetail is called; a create method run
	 * before then fails inside its try block and returns null.
	 */
	private  CustomerDetail customer;
	private final static boolean DEBUG = false;
	/**
	 * All subjects, template paths and admin addresses are looked up here on every call, so option
	 * changes take effect on the next mail.
	 */
	private OptionDBServer optionDBServer = OptionDBServer.getSharedInstance();

	public Message(){
	}

	public Message(CustomerDetail nCustomer){
		customer = nCustomer;
	}

	/**
	 * @param listToBeActivated Vector object passed from sendActivateListMessage method	
	 * @return String object of activate list message to be sent to the admin
	 */

	public String createActivateListMessage(Vector listToBeActivated) throws OptionValueNotFoundException{
		String message = null;
		try{
			Date processDate = new Date(System.currentTimeMillis());
			// A null list throws at size(). The generic catch below logs it, and the method
			// returns null.
			Integer numberOfCustomers = new Integer(listToBeActivated.size());
			// Reuses the deactivation-list formatter, so each row must hold at least five
			// elements.
			Object deactivateList = DeactivateList.getFormattedData(listToBeActivated);//result is a string containing the list
			// The template's {0}, {1} and {2} receive the run date, the row count and the
			// formatted table; for example, three rows give {1} = 3.
			Object[] args = {processDate,numberOfCustomers,deactivateList};
			// If the template file cannot be read, getFileBuffer returns null and new String(null)
			// throws; that is logged and null is returned. Only OptionValueNotFoundException
			// reaches the caller, here and in the other create methods.
			message = MessageFormat.format(new String(getFileBuffer(optionDBServer.getValue("ACTIVATELIST_TEMPLATE"))),args);
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * @return String object of activate list subject to be sent to the admin
	 */

	public String createActivateListSubject() throws OptionValueNotFoundException{
		String subject = null;
		try{
			// The subject is the option value itself, with no placeholders filled.
			subject = optionDBServer.getValue("ACTIVATELIST_SUBJECT");
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
		return subject;
	}
	
	/**
	 * @return String object of activate message to be sent to the customer
	 */


	public String createActivateMessage() throws OptionValueNotFoundException{
		String message = null;
		try{
			Date todaysDate = new Date(System.currentTimeMillis());
			String customerName = customer.getUserName();
			// Wrapping the total as a Float makes MessageFormat render {2} as a number in the
			// default locale.
			Float totalAmount = new Float(customer.getTotalHours());
			Object[] args = {todaysDate,customerName,totalAmount};
			
			// set up the message
			message = MessageFormat.format(new String(getFileBuffer(optionDBServer
					.getValue("ACTIVATE_TEMPLATE"))), args);
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
		return message;
	}


	/**
	 * @return 	String object of activate subject to be sent to the customer
	 */

	public String createActivateSubject() throws OptionValueNotFoundException{
		String subject = null;
		try{
			subject = optionDBServer.getValue("ACTIVATE_SUBJECT");
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
		return subject;
	}


	/**
	 * @param 	listToBeDeactivated Vector object containing list of customers to be deactivated	
	 * @return 	String object of deactivate list message to be sent to the admin
	 */


	public String createDeactivateListMessage(Vector listToBeDeactivated) throws OptionValueNotFoundException{
		String message = null;
		try{			
			Date processDate = new Date(System.currentTimeMillis());
			Integer numberOfCustomers = new Integer(listToBeDeactivated.size());
			Object deactivateList = DeactivateList.getFormattedData(listToBeDeactivated);//result is a string containing the list
			Object[] args = {processDate,numberOfCustomers,deactivateList};
			// Same arguments and flow as the activation list, but with the DEACTIVATELIST_TEMPLATE
			// file. The formatted result is also printed.
			message = MessageFormat.format(new String(getFileBuffer(optionDBServer.getValue("DEACTIVATELIST_TEMPLATE"))),args);
			System.out.println(message);
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * @return 	String object of deactivate list subject to be sent to the admin
	 */


	public String createDeactivateListSubject() throws OptionValueNotFoundException{
		String subject = null;
		try{
			subject = optionDBServer.getValue("DEACTIVATELIST_SUBJECT");
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
		return subject;
	}

	/**
	 * @return 	String object of deactivate message to be sent to the customer
	 */

	public String createDeactivateMessage() throws OptionValueNotFoundException {
		String message = null;
		try {
			Date todaysDate = new Date(System.currentTimeMillis());
			String customerName = customer.getUserName();
			// Vector containing the day, night and total rows

			Vector totalTime = new Vector(3);
			// The day row has six cells: the label, four figures formatted to two decimals, then
			// the expiry date. DeactivateTimeList adds a sixth column only for a row whose size is
			// exactly 6.
			Vector dayDetails = new Vector(5);

			dayDetails.addElement("Day");

			dayDetails.addElement(ChangeFormat.getFormatedDataString(customer.getTotalDayHours(), 2));

			dayDetails.addElement(ChangeFormat.getFormatedDataString(customer.getDayHoursUsed(), 2));

			dayDetails.addElement(ChangeFormat.getFormatedDataString(customer.getDayLeftHours(), 2));

			dayDetails.addElement(ChangeFormat.getFormatedDataString(customer.getExtraDayUsed(), 2));

			dayDetails.addElement(customer.getExpireDate());

			totalTime.addElement(dayDetails);
			// The night and total rows hold five cells, so their lines end after the extra-hours
			// column.
			Vector nightDetails = new Vector(4);
			nightDetails.addElement("Night");
			nightDetails.addElement(ChangeFormat.getFormatedDataString(customer.getTotalNightHours(), 2));
			nightDetails.addElement(ChangeFormat.getFormatedDataString(customer.getNightHoursUsed(), 2));
			nightDetails.addElement(ChangeFormat.getFormatedDataString(customer.getNightLeftHours(), 2));
			nightDetails.addElement(ChangeFormat.getFormatedDataString(customer.getExtraNightUsed(), 2));
			totalTime.addElement(nightDetails);
			Vector allDetails = new Vector(4);
			allDetails.addElement("Total");
			allDetails.addElement(ChangeFormat.getFormatedDataString(customer.getAllTotalHours(), 2));
			allDetails.addElement(ChangeFormat.getFormatedDataString(customer.getAllHoursUsed(), 2));
			allDetails.addElement(ChangeFormat.getFormatedDataString(customer.getAllLeftHours(), 2));
			// Only the day row carries the expiry date
			allDetails.addElement(ChangeFormat.getFormatedDataString(customer.getExtraAllHours(), 2));
			totalTime.addElement(allDetails);

			// Renders the three rows as tab-separated lines, day first, to fill placeholder {2}.
			Object timeTable = DeactivateTimeList.getFormattedData(totalTime);

			Object[] args = {todaysDate,customerName,timeTable};

			message = MessageFormat.format(new String(getFileBuffer(optionDBServer.getValue("DEACTIVATE_TEMPLATE"))), args);

			System.out.println(message);
		} catch (OptionValueNotFoundException ove) {
			throw ove;
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
		return message;

	}

	/**
	 * @return 	String object of deactivate subject to be sent to the customer
	 */

	public String createDeactivateSubject() throws OptionValueNotFoundException{
		String subject = null;
		try{
			subject = optionDBServer.getValue("DEACTIVATE_SUBJECT");
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
		return subject;
	}

	public String createWelcomeMessage () {
		Date todaysDate = new Date(System.currentTimeMillis());
		String customerName = customer.getUserName();
		Float totalAmount = new Float(customer.getTotalHours());
		Object[] args = {todaysDate,customerName,totalAmount};
		// Unlike the other templates, this path is fixed as Welcome.template relative to the
		// working directory rather than taken from an option.
		File templateFile = new File("Welcome"+".template");
		// a buffer big enough to hold the file
		byte[] fileBuffer=new byte[(int)templateFile.length()];
		// If the file is missing, File.length() gives 0 and opening the stream throws. The error
		// is logged and the empty buffer is formatted, so the message becomes an empty string.
		try{
			// open file and load it to buffer
			FileInputStream inputStream=new FileInputStream(templateFile);
			inputStream.read(fileBuffer);
			inputStream.close();
		}
		catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
		// set up the message
		String message=MessageFormat.format(new String(fileBuffer),args);
		return message;
	}

	/**
	 * Sizes a byte array from File.length() and fills it with one read call. The bytes are later
	 * decoded by new String(byte[]) with the platform default charset, and any failure while
	 * opening or reading returns null.
	 */
	public byte[] getFileBuffer(String fileName){
		File templateFile=new File(fileName);
		// a buffer big enough to hold the file
		byte[] fileBuffer=new byte[(int)templateFile.length()];
		try{
			// open file and load it to buffer
			FileInputStream inputStream=new FileInputStream(templateFile);
			inputStream.read(fileBuffer);
			inputStream.close();
		}
		catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
			return null;
		}
		return fileBuffer;	
	}

	/**
	 * Addresses the activation list to the ADMIN_EMAIL_LIST option. addTo accepts a whole
	 * comma-separated list as one string as long as its first part has text before an @. Every
	 * exception is rethrown after logging, so a failed insert reaches the caller.
	 */
	public void sendActivateListMessage(Vector listToBeActivated) throws OptionValueNotFoundException, Exception{
		try{
			// sets up the mailer
			PutMailInDb mailer = new PutMailInDb();

			mailer.setFrom(optionDBServer.getValue("ADMIN_EMAIL"));
			// trace has an empty body, but its argument is still built, so this extra option
			// lookup runs and can throw OptionValueNotFoundException.
			trace("sendActivatelistMessage"+optionDBServer.getValue("ADMIN_EMAIL"));
			mailer.addTo(optionDBServer.getValue("ADMIN_EMAIL_LIST"));
			trace("sendActivatelistMessage ADMIN_EMAIL_LIST"+optionDBServer.getValue("ADMIN_EMAIL_LIST"));		
			mailer.setSubject(createActivateListSubject());
	
			mailer.setMessage(createActivateListMessage(listToBeActivated));
			// insert the message into database
			mailer.insertInDb();
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Needs customer to be set, since the recipient is the customer's standard email address.
	 */
	public void sendActivateMessage() throws OptionValueNotFoundException, Exception{
		try{
			trace("sendActivateMessage");
		
			// sets up the mailer
			PutMailInDb mailer = new PutMailInDb();
		
			mailer.setFrom(optionDBServer.getValue("ADMIN_EMAIL"));
			mailer.addTo(customer.getStandardEmail());
			mailer.setSubject(createActivateSubject());

			mailer.setMessage(createActivateMessage());

			mailer.insertInDb();
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 * Same flow as sendActivateListMessage, but with the deactivation subject and template.
	 */
	public void sendDeactivateListMessage(Vector listToBeDeactivated) throws OptionValueNotFoundException, Exception{
		try{
			System.out.println("sendDeactivateListMessage");	
			// sets up the mailer
			PutMailInDb mailer = new PutMailInDb();
			trace("senddeactivatelistMessage"+optionDBServer.getValue("ADMIN_EMAIL"));	
			mailer.setFrom(optionDBServer.getValue("ADMIN_EMAIL"));
	
			mailer.addTo(optionDBServer.getValue("ADMIN_EMAIL_LIST"));
			trace("senddeactivatelistMessage ADMIN_EMAIL_LIST"+optionDBServer.getValue("ADMIN_EMAIL_LIST"));
			mailer.setSubject(createDeactivateListSubject());
		
			mailer.setMessage(createDeactivateListMessage(listToBeDeactivated));
		
			mailer.insertInDb();
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
			throw e;

		}
	}


	/**
	 * sendToCustomer chooses between the customer's address and ADMIN_EMAIL, and ccAdmin adds
	 * ADMIN_EMAIL as Cc. For example, false and true send the admin the same mail as both To and
	 * Cc.
	 */
	public void sendDeactivateMessage(boolean sendToCustomer, boolean ccAdmin) throws OptionValueNotFoundException, Exception{
		try{
			// sets up the mailer
			PutMailInDb mailer = new PutMailInDb();
		
			mailer.setFrom(optionDBServer.getValue("ADMIN_EMAIL"));
		
			if(sendToCustomer)
				// set the mail id
				mailer.addTo(customer.getStandardEmail());
			else
				mailer.addTo(optionDBServer.getValue("ADMIN_EMAIL"));
		
			if(ccAdmin)
				mailer.addCc(optionDBServer.getValue("ADMIN_EMAIL"));
		
			mailer.setSubject(createDeactivateSubject());
		
			mailer.setMessage(createDeactivateMessage());
		
			mailer.insertInDb();
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Sends the deactivation list to MAIN_ADMIN_EMAIL_LIST instead of ADMIN_EMAIL_LIST. Exceptions
	 * other than OptionValueNotFoundException are logged and not rethrown, so a failed insert does
	 * not reach the caller.
	 */
	public void sendMainAdminDeactivateListMessage(Vector listToBeDeactivated) throws OptionValueNotFoundException, Exception{
		try{
			// sets up the mailer
			PutMailInDb mailer = new PutMailInDb();
			String sendMailAddress = optionDBServer.getValue("ADMIN_EMAIL");
			trace("admin mail"+sendMailAddress);
			mailer.setFrom(sendMailAddress);
			trace("MAIN_ADMIN_EMAIL_LIST"+optionDBServer.getValue("MAIN_ADMIN_EMAIL_LIST"));
			mailer.addTo(optionDBServer.getValue("MAIN_ADMIN_EMAIL_LIST"));
			mailer.setSubject(createDeactivateListSubject());
		
			mailer.setMessage(createDeactivateListMessage(listToBeDeactivated));
		
			mailer.insertInDb();
		}catch(OptionValueNotFoundException ove){
			trace("message"+ove.toString());
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
	}

	/**
	 * Uses a fixed subject literal rather than an option. As in
	 * sendMainAdminDeactivateListMessage, other exceptions are logged and not rethrown.
	 */
	public void sendWelcomeMessage() throws OptionValueNotFoundException, Exception{
		try{
		
			// sets up the mailer
			PutMailInDb mailer = new PutMailInDb();
		
			mailer.setFrom(optionDBServer.getValue("ADMIN_EMAIL"));
		
			// set the mail id
			mailer.addTo(customer.getStandardEmail());
		
			mailer.setSubject("Welcome to Icenet");
					
			mailer.setMessage(createWelcomeMessage());
		
			mailer.insertInDb();
		}catch(OptionValueNotFoundException ove){
			throw ove;
		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();

		}
	}

	/**
	 * Lets one instance serve several customers in turn; the next create or send call reads the
	 * new value.
	 */
	public void setCustomerDetail(CustomerDetail newCustomer){
		customer = newCustomer;
	}

	/**
	 * Empty body, so trace calls produce no output.
	 */
	public void trace(String message)
	{
	}
}
