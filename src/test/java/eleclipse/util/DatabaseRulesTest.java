/*
 * Checks the shared database helpers against the test database through the billing reader. These
 * cover the QueryMaker SQL fragments, the rules PrimaryKeyUtility uses for the next key,
 * executeUpdate results, transactions, the staff location tree and SqlMaker quoting. The database
 * is reset before each test, so rows that a test inserts do not reach the others.
 */
package eleclipse.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import billing.TestDatabase;
import billing.server.DefaultReaderFactory;

import eleclipse.util.db.IReader;
import eleclipse.util.db.QueryMaker;
import eleclipse.util.logininfo.LoggedInStaffInfo;

import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class DatabaseRulesTest {

	private IReader reader;

	@BeforeEach
	public void setUp() throws Exception {
		TestDatabase.reset();
		reader = DefaultReaderFactory.getBillingReader();
	}

	/**
	 * Returns the first row of the result. A query that returns no rows makes firstElement throw.
	 */
	private Vector row(String sql) {
		return (Vector)reader.executeSqlVector(sql).firstElement();
	}

	@Test
	public void queryMakerFragmentsRunOnPostgres() {
		QueryMaker q = reader.getQueryMaker();
		// All fragments go into one select, so each result lands in a column in the order it was
		// added.
		Vector row = row("select " + q.isNull("null", "'x'") + ", " + q.convert("char(12)", "date '2026-03-04'", "103") + ", "
			+ q.decode("'Hour'", "'Hour'", "2.5", "0.0") + ", " + q.decode("'Email'", "'Hour'", "2.5", "0.0") + ", "
			+ q.concat("'John'", "' '", "'Smith'") + ", " + q.makeDate("05/06/2026") + ", " + q.makeDate(" ") + " is null");
		assertEquals("x", row.elementAt(0));
		// The date 2026-03-04 converts to "04/03/2026", which is day/month/year.
		assertEquals("04/03/2026", row.elementAt(1));
		assertEquals(2.5, ((Number)row.elementAt(2)).doubleValue());
		assertEquals(0.0, ((Number)row.elementAt(3)).doubleValue());
		assertEquals("John Smith", row.elementAt(4));
		// makeDate reads "05/06/2026" as 5 June 2026. A blank date becomes SQL NULL, as the check
		// on the next line shows.
		assertEquals("2026-06-05", row.elementAt(5).toString());
		assertEquals(Boolean.TRUE, row.elementAt(6));
		String today = (String)row(q.getCurrentDateSql(QueryMaker.DATE_DD_MM_YYYY)).firstElement();
		assertTrue(today.matches("\\d\\d/\\d\\d/\\d{4}"), today);
	}

	@Test
	public void primaryKeysFollowTheLargestKey() {
		// An empty table gives 1. After inserting 7 the result is 8, one past the largest key
		// rather than the row count.
		assertEquals(1, PrimaryKeyUtility.getNextPrimaryKey(reader, "tblemaildata", "emailid"));
		reader.executeUpdate("insert into tblemaildata(emailid) values (7)");
		assertEquals(8, PrimaryKeyUtility.getNextPrimaryKey(reader, "tblemaildata", "emailid"));
		// The prefixed key is padded with zeros to ten characters.
		assertEquals("C000000006", PrimaryKeyUtility.getNextPrimaryKey(reader, "tblCustomer", "custid", "C"));
		reader.executeUpdate("insert into tblrategroup(rategroupid) values ('GOLD')");
		// The inserted "GOLD" leaves the result at G0002, one past G0001, with four digits.
		assertEquals("G0002", PrimaryKeyUtility.getNextPrimaryKey(reader, "tblrategroup", "rategroupid", "G", 4));
		// Rate keys are numbered within their group, with two digits. G0001 holds rates up to 02,
		// so the next is 03, and an unused group starts at 01.
		assertEquals("03", PrimaryKeyUtility.getNextPrimaryKey(reader, "tblrate", "rateid", "rategroupid", "G0001", 2));
		assertEquals("01", PrimaryKeyUtility.getNextPrimaryKey(reader, "tblrate", "rateid", "rategroupid", "G0009", 2));
	}

	@Test
	public void updatesReportErrorsAndFailedTransactionsRollBack() {
		// An SQL error is reported as -1 rather than thrown.
		assertEquals(-1, reader.executeUpdate("insert into tblnothing values (1)"));
		reader.beginTransaction();
		assertEquals(1, reader.executeUpdate("insert into tblmru values ('C', 'C000000001')"));
		// Ending with -1 rolls the insert back, and ending with 1 commits it.
		reader.endTransaction(-1);
		assertTrue(reader.executeSqlVector("select * from tblmru").isEmpty());
		reader.beginTransaction();
		reader.executeUpdate("insert into tblmru values ('C', 'C000000001')");
		reader.endTransaction(1);
		assertEquals(1, reader.executeSqlVector("select * from tblmru").size());
	}

	@Test
	public void staffSeesItsLocationsAndThoseBelow() {
		LoggedInStaffInfo staff = new LoggedInStaffInfo(reader, "S000000001");
		assertArrayEquals(new String[] {"L1", "L2"}, staff.getDownLocationId());
		assertEquals("locationid in ('L1','L2')", staff.getDownFilterQueryString());
		assertEquals("L1", staff.getUpdateLocationId());
		// L4 hangs under L2, which hangs under L1. After refreshLocations it appears too, so
		// locations below the staff's own are included at every depth.
		reader.executeUpdate("insert into tbllocation values ('L4', 'Suburb', '', '', 'L2')");
		staff.refreshLocations();
		assertArrayEquals(new String[] {"L1", "L2", "L4"}, staff.getDownLocationId());
		// An unknown staff member has no locations. Its filter string is still valid SQL and
		// matches no customer.
		LoggedInStaffInfo nowhere = new LoggedInStaffInfo(reader, "S000000099");
		assertEquals(0, nowhere.getDownLocationId().length);
		assertTrue(reader.executeSqlVector("select custid from tblcustomer where " + nowhere.getDownFilterQueryString()).isEmpty());
	}

	@Test
	public void sqlMakerQuotesAndComparesValues() {
		// The value is wrapped in single quotes, with quotes inside doubled. A null stays null,
		// and a char is quoted as a one-character string.
		assertEquals("'O''Brien'", SqlMaker.makeString("O'Brien"));
		assertNull(SqlMaker.makeString(null));
		assertEquals("'Y'", SqlMaker.makeString('Y'));
		// compare is true when the values differ; two nulls count as equal.
		assertFalse(SqlMaker.compare("a", "a"));
		assertFalse(SqlMaker.compare(null, null));
		assertTrue(SqlMaker.compare("a", "b"));
		assertTrue(SqlMaker.compare(null, "b"));
		assertTrue(SqlMaker.compare("a", null));
		// With an empty query, the result is the connector, the column, the operator and the
		// quoted value.
		assertEquals(" AND C.custid = 'C1'", SqlMaker.addWhere("", " AND ", "C.custid", "=", "C1"));
	}
}
