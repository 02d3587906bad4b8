/*
 * Collects the fields of one outgoing mail, checks addresses and writes the mail as a row of
 * tblemaildata through the billing Reader. Callers set the sender, recipients, subject and body,
 * then call insertInDb. insertInDb requires from, to and subject, takes the next emailid from
 * PrimaryKeyUtility and runs one INSERT. Recipient lists are kept as comma-joined strings, and
 * every text value is quote-escaped before being spliced into the SQL.
 */
package billing.server.mail;

import billing.server.DefaultReaderFactory;

import eleclipse.util.PrimaryKeyUtility;
import eleclipse.util.db.Reader;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.mail.internet.AddressException;

public class PutMailInDb
{
	private static ResourceBundle resources;
	private  String from;
	/**
	 * These start empty rather than null, so the add methods can tell the first address from later
	 * ones and an unused field is written as ''.
	 */
	private  String to="";
	private String cc="";
	private String bcc="";
	private String subject;
	private String message="";
	private String displayName = "";
	private String delim = "@";

	/**
	 * Obtained when the object is built and used for both the key lookup and the insert.
	 */
	public Reader reader = DefaultReaderFactory.getBillingReader();

	public PutMailInDb() throws Exception
	{}

	public void addBcc(String nBcc) throws AddressException
	{
		//test to check whether this is a valid email address
		StringTokenizer token=new StringTokenizer(nBcc,delim,true);
		try
		{
			token.nextToken();
			if(!token.nextToken().equals(delim))
				throw new AddressException("Not a valid email address");
		}
		catch(Exception e)
		{

			System.out.println(e);
			throw new AddressException("Not a valid email address");

		}
		// Appends after a comma, so x@a then y@b gives "x@a,y@b".
		if(bcc.equals(""))
			bcc=nBcc;
		else
			bcc=bcc+","+nBcc;
	}


	/**
	 * Same check and comma joining as addBcc.
	 */
	public void addCc(String nCc) throws AddressException
	{
		//test to check whether this is a valid email address
		StringTokenizer token=new StringTokenizer(nCc,delim,true);
		try
		{
			token.nextToken();
			if(!token.nextToken().equals(delim))
				throw new AddressException("Not a valid email address");
		}
		catch(Exception e)
		{

			System.out.println(e);
			throw new AddressException("Not a valid email address");

		}
		if(cc.equals(""))
			cc=nCc;
		else
			cc=cc+","+nCc;
	}

	/**
	 * Same check and comma joining as addBcc.
	 */
	public void addTo(String nTo) throws AddressException
	{
		//test to check whether this is a valid email address
		StringTokenizer token=new StringTokenizer(nTo,delim,true);
		try
		{
			token.nextToken();

			if(!token.nextToken().equals(delim))
				throw new AddressException("Not a valid email address");
		}
		catch(Exception e)
		{

			System.out.println(e);
			throw new AddressException("Not a valid email address");
		}
		if(to.equals(""))
			to=nTo;
		else
			to=to+","+nTo;
	}

	/**
	 * Applies the same required-field checks as insertInDb, then builds an INSERT without emailid,
	 * displayName, contenttype or senddate. It only returns the text and executes nothing.
	 */
	public String getInsertInDbSql() throws IncompleteMessageException,Exception
	{
		if(from==null)
			throw new IncompleteMessageException("From field needed to send the message");
		if(to==null)
			throw new IncompleteMessageException("To field needed to send the message");
		if(subject==null)
			throw new IncompleteMessageException("Subject field needed to send the message");
		return new String(" INSERT INTO tblemaildata"+
			"(emailfrom,emailto,emailcc,emailbcc,subject,message,attachcount,priority,status)"+
			" VALUES "+
			"('"+quote(from)+"','"+quote(to)+"','"+quote(cc)+"','"+quote(bcc)+"','"+quote(subject)+"','"+quote(message)+"',"+
			"0,'1','n')");
	}


	public int getIntPrimaryKey(String tblName, String fldName)
	{
		return PrimaryKeyUtility.getNextPrimaryKey(reader, tblName, fldName);
	}

	public void insertInDb() throws IncompleteMessageException,Exception
	{
		System.out.println("**** Email to: "+to);
		if(from==null)
			throw new IncompleteMessageException("From field needed to send the message");
		if(to==null)
			throw new IncompleteMessageException("To field needed to send the message");
		if(subject==null)
			throw new IncompleteMessageException("Subject field needed to send the message");
		try
		{
			// The required-field checks above run before this lookup, so an incomplete message
			// fails before any call on reader.
			int pkey = getIntPrimaryKey("tblemaildata","emailid");
			String sql = new String(" INSERT INTO "+
		                   " tblemaildata(emailid,emailfrom, "+
		                   "  emailto,emailcc,emailbcc,subject, "+
		                   " message,attachcount,priority, "+
		                   " status,displayName, contenttype,senddate) "+
		                   " VALUES ("+pkey+","+"'"+quote(from)+"','"+quote(to)+"','"+quote(cc)+"','"+quote(bcc)+"','"+quote(subject)+"','"+
							quote(message)+"',0,'1','N', '"+quote(displayName)+"','1',getdate() )");
			System.out.println("SQL: "+sql);

			int iNoOfRecordsInserted = reader.executeUpdate(sql);

			System.out.println(iNoOfRecordsInserted+" rows Inserted");
			// A count of -1 is treated as failure and rethrown through the catch below.
			if(iNoOfRecordsInserted == -1)
				throw new Exception("Unable to insert in DataBase");
		}
		catch(Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
			throw e;
		}
	}

	// escapes single quotes for use inside an SQL string literal; null stays null
	private static String quote(String value)
	{
		// For example, O'Brien becomes O''Brien, which the SQL literal reads back as O'Brien.
		return value == null ? null : value.replace("'", "''");
	}

	public void setDisplayName(String nDisplayName)
	{
		displayName = nDisplayName;
	}

	/**
	 * Same address check as the add methods, but replaces the sender rather than appending.
	 */
	public void setFrom(String nFrom) throws AddressException
	{
		//test to check whether this is a valid email address
		StringTokenizer token=new StringTokenizer(nFrom,delim,true);
		try
		{
			token.nextToken();
			if(!token.nextToken().equals(delim))
				throw new AddressException("Not a valid email address");
		}
		catch(Exception e)
		{

			System.out.println(e);
			throw new AddressException("Not a valid email address");

		}
		from=nFrom;
	}

	public void setMessage(String nMessage)
	{
		message=nMessage;
	}

	public void setSubject(String nSubject)
	{
		subject=nSubject;
	}
}
