/*
 * Builds deactivation and welcome mail bodies from template files and hands them to the login
 * manager, then reports the result in a dialog. The no-argument constructor turns on debug, so
 * main can print both messages with placeholder data. The send methods read the customer's e-mail,
 * so they need the CustomerDetail constructor.
 */
package billing.client;

import billing.server.CustomerDetail;
import billing.server.MailData;

import java.util.Date;

import javax.swing.JOptionPane;

public class Message {
	private CustomerDetail customer;
	/**
	 * When true, placeholder name and hours are used instead of customer fields.
	 */
	boolean debug; 

	public Message(){
		debug=true;	
	}

	public Message(	CustomerDetail customer ){
		this.customer=customer;
		debug=false;	
	}

	/**
	 * Fills #date# and #subscriber# into Deactivate.template. If reading or replacing throws, it
	 * prints the exception and returns an empty string.
	 */
	public String createDeactivateMessage(){
		Date date = new Date(System.currentTimeMillis());
		
		String name;
		Float bal;
		if(debug){
			name = "demo_subscriber";
			bal = new Float(123.56);
	  	}
		else{
			name = customer.getUserName();
			bal= new Float( customer.getTotalHours() );
		}
		String msg =new String();
		try{
			TemplateReader reader = new TemplateReader("Deactivate.template");
	   		reader.replaceAll( "#date#", date.toString());
	   		reader.replaceAll( "#subscriber#", name);
	   		msg = reader.getFormattedString();
		}catch(Exception e){ System.out.println("Exception in createDeactivateMessage"+e); }
		return msg;
	}


	/**
	 * Like the deactivate message, but it also fills #hours# from getTotalHours, for example
	 * "123.56" in debug mode.
	 */
	public String createWelcomeMessage(){
		Date date = new Date(System.currentTimeMillis());
		
		String name;
		Float bal;
		if(debug){
			name = "demo_subscriber";
			bal = new Float(123.56);
	  	}
		else{
			name = customer.getUserName();
			bal= new Float( customer.getTotalHours() );
		}
		String msg =new String();
		try{
			TemplateReader reader = new TemplateReader("Welcome.template");
	   		reader.replaceAll( "#date#", date.toString());
	   		reader.replaceAll( "#subscriber#", name);
			reader.replaceAll( "#hours#", bal.toString());
	   		msg = reader.getFormattedString();
		}catch(Exception e){ System.out.println("Exception in createWelcomeMessage"+e); }
		return msg;
	}



    public static void main( String[] args ){
		Message demo = new Message();
		System.out.println(demo.createWelcomeMessage());
		System.out.println(demo.createDeactivateMessage());
	}

	public void sendDeactivateMsg()throws Exception{
		MailData data=new MailData();
		data.from = "admin@sample-isp.example";
		data.to = customer.getDefaultEmail();
		data.subject = "Deactivate customer";
		data.message = createDeactivateMessage();	
		// A status above zero shows the success dialog; anything else shows the error text.
		// Exceptions from this call pass up to the caller.
		int status= ISPBilling.getLoginManager().sendCustomerMail(data);	
		if(status>0){
			JOptionPane.showMessageDialog( null,"Message inserted into dataBase","Mail inserted",JOptionPane.INFORMATION_MESSAGE );
		}
		else{
			JOptionPane.showMessageDialog( null,"Error while database update. Try Again.","Mail inserted",JOptionPane.INFORMATION_MESSAGE );
		}
	}

	public void sendWelcomeMsg()throws Exception{
		MailData data=new MailData();
		data.from = "admin@sample-isp.example";
		data.to = customer.getDefaultEmail();
		data.subject = "Welcome to Sample ISP";
		data.message = createWelcomeMessage();	
		int status= ISPBilling.getLoginManager().sendCustomerMail(data);	
		if(status>0){
			JOptionPane.showMessageDialog( null,"Message inserted into dataBase","Mail inserted",JOptionPane.INFORMATION_MESSAGE );
		}
		else{
			JOptionPane.showMessageDialog( null,"Error while database update. Try Again.","Mail inserted",JOptionPane.INFORMATION_MESSAGE );
		}
	}

}
