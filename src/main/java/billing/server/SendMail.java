/*
 * Turns a MailData into queued email rows. sendCustomerMail hands one message to PutMailInDb,
 * which stores it. sendMailAll looks up the email addresses of active customers, narrowed by the
 * current login's down filter when one is set. It then inserts one tblemaildata row per address,
 * giving the rows consecutive ids. makeIString and makeString turn text into SQL string literals,
 * or into null when the text is empty.
 */
package billing.server;

import billing.server.mail.PutMailInDb;

import eleclipse.util.PrimaryKeyUtility;
import eleclipse.util.SqlMaker;
import eleclipse.util.db.Reader;

import java.util.Vector;

public class SendMail 
{
	
	public static int getIntNextPrimaryKey(Reader reader, String table, String fld)
	{
		return PrimaryKeyUtility.getNextPrimaryKey(reader, table, fld);
	}
	
	/**
	 * Returns null for null, "<None>" or "", and that null is later concatenated into SQL as the
	 * word null; text without an apostrophe is just wrapped, so abc becomes 'abc', and text with
	 * one is passed to SqlMaker.makeString.
	 */
	public static String makeIString(String s)
	{
		if(s == null) 
				return null;
		else if(s.equals("<None>"))
				return null;
		else if(s.equals(""))
				return null;
		else if(s.indexOf("'") == -1)
				 return "'" + s + "'";
		else
		{
				return SqlMaker.makeString(s);      
		} 
	}

	/**
	 * Same null cases as makeIString, but every other value is wrapped in quotes with no escaping.
	 */
	public static String makeString(String s)
	{
			if(s == null)
					return null;
			else if(s.equals("<None>"))
					return null;
			else if(s.equals(""))
					return null;
			else
					return "'" + s + "'";
					
	}

	public static int sendCustomerMail(MailData mail)
	{
		try
		{
			PutMailInDb putMail=new PutMailInDb();
			putMail.setFrom(mail.from);
			putMail.addTo(mail.to);
			String cc=mail.cc;
			if(cc != null && !cc.equals(""))
				putMail.addCc(cc);
			String bcc=mail.bcc;
			if(bcc != null && !bcc.equals(""))
				putMail.addBcc(bcc);
	
			// Apostrophes become double quotes after trimming; a null subject, message or
			// displayName throws, and the catch turns that into -1.
			putMail.setSubject(mail.subject.trim().replace('\'','\"') );
			if(!mail.displayName.equals(""))
				putMail.setDisplayName(mail.displayName);
			putMail.setMessage(mail.message.trim().replace('\'','\"'));
			putMail.insertInDb();	
			return 1; 	
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return -1;
			}
	}


	public static boolean sendMailAll(MailData md)
	{
		try
		{
			// Values already made into SQL literals or null here are spliced straight into each
			// insert below.
			String subject = makeIString(md.subject);
			String message = makeIString(md.message);
			String from = makeIString(md.from);
			String cc = makeIString(md.cc);
			String bcc = makeIString(md.bcc);
			Reader reader = DefaultReaderFactory.getBillingReader();
			String query= " Select CU.emailid "  +
								   " from tblcustomeremailrelation CU,tblcustomer C "  
								   + " where CU.custid = C.custid and  userindication = 'U' and C.active='Y' and (C.blockuser = 'W' or C.blockuser = 'M')";
														
			if((CurrentLoginInfoProvider.getCurrentLoginInfo()!=null) &&  
					CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString()!=null)
			{
				query = query + " and " + CurrentLoginInfoProvider.getCurrentLoginInfo().getDownFilterQueryString();
			}
			System.out.println("Customer send mail sql    " + query);
			Vector customers= reader.executeSqlVector(query);
			System.out.println("Customers are    " + customers);
			// The next key is read once and then raised by one after each successful insert, so
			// three customers starting at 50 get ids 50, 51 and 52.
			int emailId = getIntNextPrimaryKey(reader, "tblemaildata","emailid");
			for(int i= 0;i<customers.size();i++)
			{
				Vector row=(Vector)customers.elementAt(i);
				String insert=" insert into tblemaildata(emailid,emailfrom,emailto,emailcc,emailbcc," +
						   "subject,message,attachcount,priority,status,displayName,senddate)" +
						   " values(" +
						   emailId + "," +  
							 from + "," + SqlMaker.makeString((String)row.elementAt(0)) + "," + 
							 cc + "," + bcc + "," +
							 subject + "," + message + "," +
							 "0,'1','N',' ',getdate())";
				int rows= reader.executeUpdate(insert); 
				// An insert that touches no rows ends the loop with false; rows inserted earlier
				// are not removed here.
				if(rows>0)
					emailId++;
				else	
					return false;
			}			
			return true;
		}
		catch(Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
		return false;
	}


}
