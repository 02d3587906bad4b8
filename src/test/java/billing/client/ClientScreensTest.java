/*
 * Drives client screens in JUnit against a billing server and an in-memory roaming directory, both
 * started once for the class. Buttons are pressed by calling actionPerformed, and the tests check
 * the resulting tables and message fields. Reflection puts the server's LoginManager stub into
 * ISPBilling's private static loginManager, so screens reach the server without signing in. The
 * expected values are the rows of the sample data, and the mapping test writes new rows, so
 * results depend on the database being freshly reset.
 */
package billing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import billing.TestDatabase;
import billing.common.LoginManager;
import billing.server.CustomerDetail;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.TreeSet;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
* The client's screens against a test server, without their dialogs
*/
public class ClientScreensTest {

	private static InMemoryDirectoryServer directory;

	@BeforeAll
	public static void start() throws Exception {
		LoginManager loginManager = TestDatabase.startServer();
		// A renamed field fails here with NoSuchFieldException.
		Field field = ISPBilling.class.getDeclaredField("loginManager");
		field.setAccessible(true);
		field.set(null, loginManager);
		directory = TestDatabase.startDirectory();
	}

	@AfterAll
	public static void stop() {
		// true also closes the client connections still open.
		directory.shutDown(true);
	}

	private static void click(Object listener, Component source) {
		ActionEvent event = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "");
		// Only these two panel types can be pressed; any other listener fails the cast.
		if (listener instanceof SDCOpenPanel)
			((SDCOpenPanel)listener).actionPerformed(event);
		else
			((MailOpenPanel)listener).actionPerformed(event);
	}

	private static String column(JTable table, int column) {
		StringBuffer values = new StringBuffer();
		for (int i = 0; i < table.getRowCount(); i++)
			values.append(i == 0 ? "" : ",").append(table.getValueAt(i, column));
		return values.toString();
	}

	private static String sorted(String values) {
		// Sorting and dropping duplicates allows comparison regardless of order: c,a,a gives a,c.
		return String.join(",", new TreeSet(Arrays.asList(values.split(","))));
	}

	@Test
	public void selectCustomersListsFiltersAndOpensIntoBcc() throws Exception {
		SDCOpenPanel panel = new SDCOpenPanel(new JInternalFrame());
		MessagePanel messagePanel = new MessagePanel();
		assertEquals("admin@isp.example", messagePanel.fromField.getText());
		panel.setSentMail(messagePanel);
		assertEquals(4, panel.openTableView.getColumnCount());
		assertEquals("jsmith,mjones,oidle", sorted(column(panel.openTableView, 1)));
		panel.tFirstName.setText("jo");
		panel.filter();
		assertEquals("John  Smith", column(panel.openTableView, 0));
		panel.cVIP.setSelectedItem("NO VIP");
		// Choosing the VIP item filters at once, without filter(), and no remaining row matches.
		assertEquals("", column(panel.openTableView, 0));
		panel.reset();
		panel.tUserName.setText("mj");
		// Refresh reloads the rows; filter() then applies the user-name text.
		click(panel, panel.bRefresh);
		panel.filter();
		assertEquals("mjones", column(panel.openTableView, 1));
		panel.openTableView.setRowSelectionInterval(0, 0);
		click(panel, panel.bOpen);
		// Open puts the selected row's address into the message's bcc field.
		assertEquals("mjones@isp.example", messagePanel.bccField.getText());

		panel.reset();
		panel.cSelection.setSelectedItem("Dealer");
		// Go reloads the table with the chosen kind; dealer and staff rows show their ids in the
		// first column.
		click(panel, panel.bGo);
		assertEquals("D000000001", column(panel.openTableView, 0));
		panel.cSelection.setSelectedItem("Staff");
		click(panel, panel.bGo);
		assertEquals("S000000001,S000000003", column(panel.openTableView, 0));
		panel.openTableView.setRowSelectionInterval(1, 1);
		click(panel, panel.bOpen);
		// A second Open appends after a comma, keeping what the first one put there.
		assertEquals("mjones@isp.example,adiaz@isp.example", messagePanel.bccField.getText());
		click(panel, panel.bOpenAll);
		// Open All appends every row's address, even one already present, so duplicates stay.
		assertEquals("mjones@isp.example,adiaz@isp.example,srivera@isp.example,adiaz@isp.example", messagePanel.bccField.getText());
		Hashtable filter = new Hashtable();
		filter.put("firstname", "Jo");
		// The frame built with a filter Hashtable applies its firstname entry when it loads the
		// panel.
		assertEquals("jsmith", column(new SDCOpenInternalFrame(null, filter).customerOpen.openTableView, 1));
	}

	@Test
	public void mailWizardFinishFillsTheMessageForTheChosenCustomer() throws Exception {
		MailInternalFrame frame = new MailInternalFrame(null);
		MailOpenPanel wizard = frame.mail;
		wizard.cEmail.setSelectedItem("Welcome");
		click(wizard, wizard.bFNext);
		CustomerDetail[] customers = ISPBilling.getLoginManager().getCustomerDetail(new Hashtable());
		for (int i = 0; i < customers.length; i++)
			if (customers[i].getCustomerID().equals("C000000001"))
				wizard.setCustomer(customers[i]);
		assertTrue(wizard.tTo.getText().length() > 0);
		// Stepping status from CC to BCC runs setCustomer once for every customer under each
		// status; the loop relies on CC being numbered below BCC.
		for (int status = MailOpenPanel.CC; status <= MailOpenPanel.BCC; status++) {
			wizard.status = status;
			for (int i = 0; i < customers.length; i++)
				wizard.setCustomer(customers[i]);
		}
		click(wizard, wizard.bSFinish);
		MessagePanel message = wizard.messagePanel;
		assertEquals(wizard.to.getDefaultEmail(), message.toField.getText());
		assertEquals("Welcome to Example ISP", message.subjectField.getText());
		// cc and bcc received the same customers, so their sorted texts match.
		assertEquals(sorted(message.ccField.getText()), sorted(message.bccField.getText()));
		assertEquals("jsmith@isp.example,mjones@isp.example,oidle@isp.example", sorted(message.ccField.getText()));
		// The message text is passed as the failure message, so a mismatch shows what was filled
		// in.
		assertTrue(message.mailText.getText().contains("Dear " + wizard.to.getUserName() + ","), message.mailText.getText());
		assertTrue(message.mailText.getText().contains(" " + wizard.to.getTotalHours() + " hours"), message.mailText.getText());
	}

	@Test
	public void mapRoamingShowsBothTablesAndSelectsTheMappedGroups() throws Exception {
		MapRoamingScreen screen = new MapRoamingScreen(new JInternalFrame());
		// The two rows are the directory's rate groups; the lower table starts with one group.
		assertEquals(2, screen.mapTableView.getRowCount());
		assertEquals(16, screen.mapTableView.getColumnCount());
		assertEquals("G0001", column(screen.mapTableViewbelow, 0));
		// Directory search order is not fixed, so the row of R001 is found by its first column.
		int r001 = column(screen.mapTableView, 0).startsWith("R001") ? 0 : 1;
		assertEquals(1, screen.insertRateGroup(r001));
		screen.refresh();
		// The insert added G0002, the next number after G0001.
		assertEquals("G0001,G0002", sorted(column(screen.mapTableViewbelow, 0)));
		screen.mapTableView.setRowSelectionInterval(r001, r001);
		// A double click (click count 2) on the selected row selects the groups mapped to it in
		// the lower table.
		screen.mouseClicked(new MouseEvent(screen.mapTableView, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
		assertEquals(1, screen.mapTableViewbelow.getSelectedRowCount());
		assertEquals("G0002", screen.mapTableViewbelow.getValueAt(screen.mapTableViewbelow.getSelectedRow(), 0));
		// With G0001 now mapped too, the next double click selects two rows; G0009 is not in the
		// lower table, so it can't be selected.
		assertEquals(1, ISPBilling.getLoginManager().insertMapRef("R001", new String[] {"G0001", "G0009"}));
		screen.mouseClicked(new MouseEvent(screen.mapTableView, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false));
		assertEquals(2, screen.mapTableViewbelow.getSelectedRowCount());
	}
}
