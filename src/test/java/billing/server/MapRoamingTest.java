/*
 * Tests rate-group mapping between an LDAP directory, served by UnboundID's in-memory server, and
 * the local rate groups, all through the LoginManager. Both sides come back as sixteen-column
 * rows. The helpers cut a remote row into the primary and detail vectors that insertRateGroup and
 * SyncRateGroup take. The database and the directory entries are reloaded before every test, so
 * tests can add groups, maps and directory changes without affecting each other.
 */
package billing.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import billing.TestDatabase;
import billing.common.LoginManager;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
* The Map Roaming jobs through the LoginManager, against the stand-in directory of stubs/roaming.ldif
*/
public class MapRoamingTest {

	/**
	 * The detail names pair, in order, with row columns 8 to 13.
	 */
	private static final String[] DETAIL_NAMES = {"Email", "MB", "WMB", "Hour", "NightHour", "Hours/Day"};

	private static LoginManager loginManager;
	private static InMemoryDirectoryServer directory;

	@BeforeAll
	public static void start() throws Exception {
		loginManager = TestDatabase.startServer();
		directory = TestDatabase.startDirectory();
	}

	@AfterAll
	public static void stop() {
		// Passing true also closes the connections that are still open.
		directory.shutDown(true);
	}

	@BeforeEach
	public void reset() throws Exception {
		TestDatabase.reset();
		// The first argument true clears the directory before importing. This undoes attribute
		// changes and entries written by the previous test.
		directory.importFromLDIF(true, "stubs/roaming.ldif");
	}

	/**
	 * Rows come in no fixed order, so a row is found by the ID in its first column. The result is
	 * null if no row has that ID.
	 */
	private static Vector row(Vector rows, String id) {
		for (int i = 0; i < rows.size(); i++)
			if (id.equals(((Vector)rows.elementAt(i)).firstElement()))
				return (Vector)rows.elementAt(i);
		return null;
	}

	/**
	 * Joins the columns with "|"; for example, [R001, Roaming Gold] gives "R001|Roaming Gold".
	 */
	private static String text(Vector row) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < row.size(); i++)
			text.append(i == 0 ? "" : "|").append(row.elementAt(i));
		return text.toString();
	}

	// the columns that Map and Sync.Group compare
	private static String compared(Vector row) {
		// Columns are removed from the highest index down, because each removal shifts the later
		// columns left. Dropping 14, 4, 1 and 0 leaves twelve of the sixteen columns.
		Vector columns = new Vector(row);
		columns.removeElementAt(14);
		columns.removeElementAt(4);
		columns.removeElementAt(1);
		columns.removeElementAt(0);
		return text(columns);
	}

	// the remote row as MapRoamingScreen hands it on: the first eight columns
	private static Vector primary(Vector remote) {
		// Copies columns 0 to 7 into a new Vector, so changes to it do not touch the remote row.
		return new Vector(remote.subList(0, 8));
	}

	// and a row of name, units and credit for each of the columns 8 to 13
	private static Vector details(Vector remote) {
		// For R001, the "Hour" entry is [Hour, 40.0, 1.5]: column 11 gives the units and column 15
		// gives the credit.
		Vector details = new Vector();
		for (int i = 0; i < DETAIL_NAMES.length; i++)
			details.addElement(new Vector(Arrays.asList(DETAIL_NAMES[i], remote.elementAt(8 + i), remote.elementAt(15))));
		return details;
	}

	@Test
	public void remoteAndLocalRateGroupsComeAsSixteenColumns() throws Exception {
		// The directory holds R001 and R002, and the database holds G0001. Column 14 reads "none"
		// for remote rows and is empty for the local one.
		Vector remote = loginManager.retrieveRemoteRoaming();
		assertEquals(2, remote.size());
		assertEquals("R001|Roaming Gold|Y|N|Gold roaming plan|12|1|P|2.0|2.0|5.0|40.0|10.0|0.0|none|1.5", text(row(remote, "R001")));
		assertEquals("R002|Roaming Basic|N|Y|Basic roaming plan|6|2|P|1.0|2.0|0.0|10.0|0.0|2.0|none|0.5", text(row(remote, "R002")));
		Vector local = loginManager.retrieveMapRoaming();
		assertEquals(1, local.size());
		assertEquals("G0001|Local Basic|Y|N|Basic plan|12|1|P|2.0|2.0|0.0|40.0|0.0|0.0||1.5", text((Vector)local.firstElement()));
	}

	@Test
	public void aNumberMissingFromTheDirectoryReadsAsZero() throws Exception {
		// Without hoursPerDay, column 13 reads 0.0 where it read 2.0.
		directory.modify("cn=R002,ou=roaming,dc=isp,dc=example", new Modification(ModificationType.DELETE, "hoursPerDay"));
		assertEquals("R002|Roaming Basic|N|Y|Basic roaming plan|6|2|P|1.0|2.0|0.0|10.0|0.0|0.0|none|0.5", text(row(loginManager.retrieveRemoteRoaming(), "R002")));
	}

	@Test
	public void addRateGroupCopiesTheRemoteGroupAndMapsIt() throws Exception {
		Vector remote = row(loginManager.retrieveRemoteRoaming(), "R001");
		// The new local group gets the next ID after G0001, which is G0002, and it is mapped to
		// R001.
		assertEquals(1, loginManager.insertRateGroup(primary(remote), details(remote)));
		Vector added = row(loginManager.retrieveMapRoaming(), "G0002");
		assertEquals(compared(remote), compared(added));
		assertEquals("[[G0002]]", loginManager.getMapRef("R001").toString());
		// Adding the same remote group again creates G0003. R001 then maps to both groups.
		assertEquals(1, loginManager.insertRateGroup(primary(remote), details(remote)));
		assertEquals("[[G0002], [G0003]]", loginManager.getMapRef("R001").toString());
	}

	@Test
	public void addRateGroupIsAllOrNothing() throws Exception {
		Vector remote = row(loginManager.retrieveRemoteRoaming(), "R001");
		Vector details = details(remote);
		((Vector)details.elementAt(3)).setElementAt("forty", 1);
		assertEquals(-1, loginManager.insertRateGroup(primary(remote), details));
		assertEquals(1, loginManager.retrieveMapRoaming().size());
		assertEquals(2L, TestDatabase.value("select count(*) from tblrate"));
		assertEquals(0L, TestDatabase.value("select count(*) from tblrategroupmap"));
	}

	@Test
	public void mapsAreAddedReadAndDeleted() throws Exception {
		// The result 1 means success. Only R002 gets the map; R001 stays empty.
		assertEquals(1, loginManager.insertMapRef("R002", new String[] {"G0001"}));
		assertEquals("[[G0001]]", loginManager.getMapRef("R002").toString());
		assertEquals("[]", loginManager.getMapRef("R001").toString());
		assertEquals(1, loginManager.deleteMapRef("R002", new Vector(Arrays.asList("G0001"))));
		assertEquals("[]", loginManager.getMapRef("R002").toString());
		// A repeated local ID in one call fails with -1, and neither map is kept.
		assertEquals(-1, loginManager.insertMapRef("R002", new String[] {"G0001", "G0001"}));
		assertEquals("[]", loginManager.getMapRef("R002").toString());
	}

	@Test
	public void syncGivesTheLocalGroupsTheRemoteValues() throws Exception {
		Vector remote = row(loginManager.retrieveRemoteRoaming(), "R001");
		// A positive result means G0001 was synced. Its name and compared columns now equal those
		// of R001.
		assertTrue(loginManager.SyncRateGroup(new Vector(Arrays.asList("G0001")), primary(remote), details(remote)) > 0);
		Vector synced = row(loginManager.retrieveMapRoaming(), "G0001");
		assertEquals("Roaming Gold", synced.elementAt(1));
		assertEquals(compared(remote), compared(synced));
		Vector broken = details(remote);
		((Vector)broken.elementAt(0)).setElementAt("two", 1);
		// "two" in the Email units makes the sync fail with -1, and G0001 keeps the values from
		// the first sync.
		assertEquals(-1, loginManager.SyncRateGroup(new Vector(Arrays.asList("G0001")), primary(remote), broken));
		assertEquals(text(synced), text(row(loginManager.retrieveMapRoaming(), "G0001")));
	}

	@Test
	public void localGroupsAreSavedToTheDirectory() throws Exception {
		// Saving twice still leaves three remote entries, so the second save does not add G0001
		// again.
		assertEquals(1, loginManager.saveToRemote());
		assertEquals(1, loginManager.saveToRemote());
		Vector remote = loginManager.retrieveRemoteRoaming();
		assertEquals(3, remote.size());
		assertEquals("G0001|Local Basic|Y|N|Basic plan|12|1|P|2.0|2.0|0.0|40.0|0.0|0.0||1.5", text(row(remote, "G0001")));
	}

	@Test
	public void anUnreachableDirectoryLeavesTheRemoteTableEmpty() throws Exception {
		// Only the "roaming" listener stops. Reading then gives an empty Vector rather than an
		// exception, and saving returns -1. The finally block restarts the listener for the next
		// tests.
		directory.shutDown("roaming", true);
		try {
			assertEquals(0, loginManager.retrieveRemoteRoaming().size());
			assertEquals(-1, loginManager.saveToRemote());
		} finally {
			directory.startListening("roaming");
		}
	}
}
