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
				return "'" + escapeQuotes(s) + "'";      
		} 
	}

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

	// Doubles single quotes so the value can be embedded in an SQL literal
	private static String escapeQuotes(String s)
	{
		return s == null ? null : s.replace("'", "''");
	}

	public static int sendCustomerMail(MailData mail)
	{
		try
		{
			PutMailInDb pt=new PutMailInDb();
			pt.setFrom(mail.from);
			pt.addTo(mail.to);
			String cc=mail.cc;
			if(cc != null && !cc.equals(""))
				pt.addCc(cc);
			String bcc=mail.bcc;
			if(bcc != null && !bcc.equals(""))
				pt.addBcc(bcc);
	
			pt.setSubject(mail.subject.trim().replace('\'','\"') );
			if(!mail.displayName.equals(""))
				pt.setDisplayName(mail.displayName);
			pt.setMessage(mail.message.trim().replace('\'','\"'));
			pt.insertInDb();	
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
			String s = makeIString(md.subject);
			String s1 = makeIString(md.message);
			String s2 = makeString(escapeQuotes(md.from));
			String s3 = makeString(escapeQuotes(md.cc));
			String s4 = makeString(escapeQuotes(md.bcc));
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
			Vector v= reader.executeSqlVector(query);
			System.out.println("Customers are    " + v);
			int n = getIntNextPrimaryKey(reader, "tblemaildata","emailid");
			for(int i= 0;i<v.size();i++)
			{
				Vector v1=(Vector)v.elementAt(i);
				String s5=" insert into tblemaildata(emailid,emailfrom,emailto,emailcc,emailbcc," +
						   "subject,message,attachcount,priority,status,displayName,senddate)" +
						   " values(" +
						   n + "," +  
							 s2 + "," + SqlMaker.makeString((String)v1.elementAt(0)) + "," + 
							 s3 + "," + s4 + "," +
							 s + "," + s1 + "," +
							 "0,'1','N',' ',getdate())";
				int k= reader.executeUpdate(s5); 
				if(k>0)
					n++;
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
