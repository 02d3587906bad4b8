/*
 * Exercises the billing server's remote jobs: customers, dealers, staff, options, queued mail and
 * credit-card payments. One LoginManager is obtained when the class starts and is shared by every
 * test. Tests change rows straight through the billing reader and then check what the server
 * returns, or they call the server and read the tables back. Tests that rename rows restore them
 * in finally blocks and then read the row through the server again, so its cached copy matches the
 * database for the tests that follow.
 */
package billing.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import billing.TestDatabase;
import billing.client.ccClient;
import billing.common.LoginManager;
import billing.exception.OptionValueNotFoundException;

import eleclipse.payment.ccRecord;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.Naming;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
* The jobs of the billing server, each called through the LoginManager over RMI
* as the signed-in staff member S000000001 of location L1, which holds L2
*/
public class BillingServerTest {

	/**
	 * Shared by all tests. It is set once in startServer, so a test must not replace or close it.
	 */
	private static LoginManager loginManager;

	@BeforeAll
	public static void startServer() throws Exception {
		loginManager = TestDatabase.startServer();
	}

	@BeforeEach
	public void clearMail() throws Exception {
		// Empties the mail queue before each test, so the row counts in the mail tests start from
		// zero.
		DefaultReaderFactory.getBillingReader().executeUpdate("delete from tblemaildata");
	}

	/**
	 * A null key gives an empty Hashtable. The tests use that as "no condition", which returns
	 * every row the staff member may see.
	 */
	private static Hashtable filter(String key, String value) {
		Hashtable h = new Hashtable();
		if (key != null)
			h.put(key, value);
		return h;
	}

	/**
	 * Sorting the IDs in a TreeSet keeps the assertions independent of the order in which the
	 * server returns rows. For example, C000000002 then C000000001 gives "[C000000001,
	 * C000000002]". Any element that is neither a CustomerPrimary nor a DealerPrimary is cast to
	 * StaffPrimary.
	 */
	private static String ids(Object[] primaries) {
		TreeSet ids = new TreeSet();
		for (int i = 0; i < primaries.length; i++) {
			Object p = primaries[i];
			ids.add(p instanceof CustomerPrimary ? ((CustomerPrimary)p).getCustomerID()
				: p instanceof DealerPrimary ? ((DealerPrimary)p).getDealerID() : ((StaffPrimary)p).getStaffID());
		}
		return ids.toString();
	}

	@Test
	public void customersComeFromTheDatabaseAndTheCacheOfTheStaffLocations() throws Exception {
		// The lowercase "jo" finds "John", so this database search ignores case.
		CustomerPrimary[] fromDb = loginManager.getCustomerPrimary(filter("firstname", "jo"));
		assertEquals("[C000000001]", ids(fromDb));
		assertEquals("John", fromDb[0].getFirstName());
		assertEquals(1.5f, fromDb[0].getHoursUsed());
		assertEquals("31/12/2026", fromDb[0].getExpireDate());
		assertEquals('Y', fromDb[0].getVIP());
		// The true flag answers from the server's cache. With no condition it returns three
		// customers.
		assertEquals("[C000000001, C000000002, C000000005]", ids(loginManager.getCustomerPrimary(filter(null, null), true)));
		CustomerDetail[] details = loginManager.getCustomerDetail(filter(null, null));
		assertEquals("[C000000001, C000000002, C000000005]", ids(details));
		// The details come in no fixed order, so John's record is picked out by its ID.
		CustomerDetail john = details[0].getCustomerID().equals("C000000001") ? details[0]
			: details[1].getCustomerID().equals("C000000001") ? details[1] : details[2];
		assertEquals("jsmith@isp.example", john.getDefaultEmail());
		assertEquals("Springfield", john.getShipCity());
		assertEquals("[jsmith@isp.example]", john.getEmail().toString());
		// getIPAddress holds one Vector per address, with the address in the first column.
		assertEquals("10.0.0.5", ((Vector)john.getIPAddress().firstElement()).firstElement());
		// Each row holds ID, "first last" name, login name and expire date. The lastname "J"
		// matches Jones only.
		Vector rows = loginManager.retrieveCustomerDB(filter("lastname", "J"), false);
		assertEquals(1, rows.size());
		assertEquals(Arrays.asList("C000000002", "Mary Jones", "mjones", "01/03/2027"), rows.firstElement());
	}

	@Test
	public void theCacheKeepsItsCustomersUntilTheDatabaseIsRead() throws Exception {
		// The name is changed in the database only, so the server's cache still holds "Mary".
		DefaultReaderFactory.getBillingReader().executeUpdate("update tblcustomer set firstname = 'Jon' where custid = 'C000000002'");
		try {
			// The cache still holds the old name, so the search finds nothing.
			assertEquals("[]", ids(loginManager.getCustomerPrimary(filter("firstname", "jon"), true)));
			// Reading with false queries the database. As the next line shows, that read also
			// refreshes the cached copy of the customer.
			assertEquals("[C000000002]", ids(loginManager.getCustomerPrimary(filter("firstname", "Jon"), false)));
			assertEquals("[C000000002]", ids(loginManager.getCustomerPrimary(filter("firstname", "jon"), true)));
		} finally {
			DefaultReaderFactory.getBillingReader().executeUpdate("update tblcustomer set firstname = 'Mary' where custid = 'C000000002'");
			// Reading the restored row again puts "Mary" back into the cache for the other tests.
			loginManager.getCustomerPrimary(filter("custid", "C000000002"));
		}
	}

	@Test
	public void searchTextWithAQuoteIsMatchedAsText() throws Exception {
		// The doubled quotes are SQL escapes, so the stored names are O'Neil, Dan's Net and
		// O'Hara.
		DefaultReaderFactory.getBillingReader().executeUpdate("update tblcustomer set lastname = 'O''Neil' where custid = 'C000000002'");
		DefaultReaderFactory.getBillingReader().executeUpdate("update tbldealer set companyname = 'Dan''s Net' where dealerid = 'D000000003'");
		DefaultReaderFactory.getBillingReader().executeUpdate("update tblstaff set lastname = 'O''Hara' where staffid = 'S000000003'");
		try {
			// Each search text holds a raw single quote. It must match the stored name as text
			// rather than end the SQL string.
			assertEquals("C000000002", ((Vector)loginManager.retrieveCustomerDB(filter("lastname", "O'N"), false).firstElement()).firstElement());
			assertEquals("[C000000002]", ids(loginManager.getCustomerPrimary(filter("lastname", "O'N"), false)));
			assertEquals("[D000000003]", ids(loginManager.getDealerPrimary(filter("companyname", "Dan's"), false)));
			assertEquals("[S000000003]", ids(loginManager.getStaffPrimary(filter("lastname", "O'H"), false)));
		} finally {
			DefaultReaderFactory.getBillingReader().executeUpdate("update tblstaff set lastname = 'Diaz' where staffid = 'S000000003'");
			loginManager.getStaffPrimary(filter("staffid", "S000000003"), false);
			DefaultReaderFactory.getBillingReader().executeUpdate("update tblcustomer set lastname = 'Jones' where custid = 'C000000002'");
			DefaultReaderFactory.getBillingReader().executeUpdate("update tbldealer set companyname = 'Direct' where dealerid = 'D000000003'");
			loginManager.getCustomerPrimary(filter("custid", "C000000002"));
			loginManager.getDealerPrimary(filter("dealerid", "D000000003"), false);
		}
		assertEquals("[S000000003]", ids(loginManager.getStaffPrimary(filter("lastname", "Diaz"), true)));
	}

	@Test
	public void dealersOfTheStaffLocations() throws Exception {
		// D000000002 is not among the dealers of the staff's locations. For that reason
		// getDealerDetail returns null for it below.
		assertEquals("[D000000001, D000000003]", ids(loginManager.getDealerPrimary(filter(null, null), false)));
		assertEquals("[D000000001]", ids(loginManager.getDealerPrimary(filter("companyname", "ac"), true)));
		DealerDetail acme = loginManager.getDealerDetail(filter("dealerid", "D000000001"), true);
		assertEquals("Acme Net", acme.getCompanyName());
		// The phone Vector holds one row per phone, and the number is in the second column.
		assertEquals("555-0202", ((Vector)acme.getPhoneVector().firstElement()).elementAt(1));
		assertNull(loginManager.getDealerDetail(filter("dealerid", "D000000002"), false));
	}

	@Test
	public void staffOfTheStaffLocations() throws Exception {
		assertEquals("[S000000001, S000000003]", ids(loginManager.getStaffPrimary(filter(null, null), false)));
		// The uppercase "SRI" finds S000000001, so login names match regardless of case.
		assertEquals("[S000000001]", ids(loginManager.getStaffPrimary(filter("loginname", "SRI"), false)));
		StaffDetail sam = loginManager.getStaffDetail(filter("staffid", "S000000001"), true);
		assertEquals("srivera@isp.example", sam.getDefaultEmail());
		assertEquals("Admin", ((Vector)sam.getGroupVector().firstElement()).elementAt(1));
		// S000000002 is outside the staff's locations, so no detail is returned.
		assertNull(loginManager.getStaffDetail(filter("staffid", "S000000002"), true));
	}

	@Test
	public void optionsAndSettings() throws Exception {
		// A known option returns its stored value. An unknown name throws
		// OptionValueNotFoundException instead of returning null.
		assertEquals("admin@isp.example", loginManager.getOptionRemote().getValue("ADMIN_EMAIL"));
		assertThrows(OptionValueNotFoundException.class, () -> loginManager.getOptionRemote().getValue("NO_SUCH_OPTION"));
		// The stored "postgres" is returned rather than the third argument "nobody".
		assertEquals("postgres", loginManager.getValueFromProperties("BillingServer", "user", "nobody"));
		assertEquals("@isp.example", loginManager.getValueFromProperties("Global", "default_emailsuffix", "@isp.example"));
	}

	@Test
	public void customerMailIsQueuedAndBadAddressesRefused() throws Exception {
		MailData mail = new MailData();
		mail.from = "admin@isp.example";
		mail.to = "jsmith@isp.example";
		mail.cc = "mjones@isp.example";
		mail.subject = "Your account";
		mail.message = "It's ready";
		mail.displayName = "Billing";
		// A return of 1 means one row was queued. The assertion after it shows that the single
		// quote in "It's ready" is stored as a double quote.
		assertEquals(1, loginManager.sendCustomerMail(mail));
		assertEquals("jsmith@isp.example|mjones@isp.example|Your account|It\"s ready|Billing", TestDatabase.value(
			"select emailto || '|' || emailcc || '|' || subject || '|' || message || '|' || displayname from tblemaildata"));
		// An address without an @ is refused with -1, and no second row is queued.
		mail.to = "nobody";
		assertEquals(-1, loginManager.sendCustomerMail(mail));
		assertEquals(1L, TestDatabase.value("select count(*) from tblemaildata"));
	}

	@Test
	public void mailToAllQueuesARowForEachActiveCustomer() throws Exception {
		MailData mail = new MailData();
		mail.from = "admin@isp.example";
		mail.subject = "Maintenance";
		mail.message = "Down on Sunday's 'night'";
		// With no To address, sendMail queues a row for each of the two customers with addresses.
		// Unlike sendCustomerMail, it stores the quotes in the message unchanged.
		assertTrue(loginManager.sendMail(mail));
		assertEquals(mail.message, TestDatabase.value("select distinct message from tblemaildata"));
		assertEquals("jsmith@isp.example,mjones@isp.example", TestDatabase.value(
			"select string_agg(emailto, ',' order by emailto) from tblemaildata where subject = 'Maintenance'"));
	}

	@Test
	public void creditCardPaymentsAreReadAndTheirStatusWrittenBack() throws Exception {
		// The payment service is looked up under "ccPayment" in the same RMI registry as the
		// LoginManager.
		CCPaymentRemote payments = (CCPaymentRemote)Naming.lookup(TestDatabase.rmiUrl + "ccPayment");
		// The date selects the payments to read. Today gives P1 only, and yesterday gives none
		// (see the last assertion).
		Vector data = payments.getPaymentData(new Date());
		assertEquals(1, data.size());
		ccRecord payment = (ccRecord)data.firstElement();
		assertEquals("P1", payment.getPaymentID());
		payment.setAuthorize("Y");
		payment.setPaid(25.5f);
		// The result is the number of payments updated. The paid amount 25.5 is stored as "25.50".
		assertEquals(1, payments.updatePaymentStatus(data));
		assertEquals("Y 25.50", TestDatabase.value("select authorize || ' ' || paid from tblpayment where paymentid = 'P1'"));
		// An unknown payment ID updates no row, so the count is 0.
		payment.setPaymentID("P9");
		assertEquals(0, payments.updatePaymentStatus(data));
		assertEquals(0, payments.getPaymentData(new Date(System.currentTimeMillis() - 86400000L)).size());
	}

	@Test
	public void ccClientPrintsThePaymentCount() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// The output is polled every 100 ms, up to 100 times (about 10 seconds), until a line
			// reading exactly "1" appears. The count can arrive after main has returned.
			ccClient.main(new String[] {TestDatabase.rmiUrl + "ccPayment"});
			for (int i = 0; i < 100 && !Arrays.asList(out.toString().split(System.lineSeparator())).contains("1"); i++)
				Thread.sleep(100);
		} finally {
			System.setOut(stdout);
		}
		// The payment count must be printed on a line of its own.
		assertTrue(Arrays.asList(out.toString().split(System.lineSeparator())).contains("1"), out.toString());
	}
}
