/*
 * Runs the billing client as an applet: init looks up the server's LoginManager over RMI and keeps
 * it in a static field for getLoginManager, then builds a desktop pane with a Mail and a Roaming
 * menu. Every menu item reports to actionPerformed, which opens a new internal frame for the
 * chosen screen on each click.
 */
package billing.client;

import billing.common.LoginManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.Naming;

import javax.swing.JApplet;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
* The billing client: a desktop whose menu opens the screens.
* The applet parameter LoginManager is the RMI URL of the server's LoginManager.
*/
public class ISPBilling extends JApplet implements ActionListener {

	/**
	 * Static, so code that holds no reference to the applet can still reach it; it stays null
	 * until a lookup succeeds.
	 */
	private static LoginManager loginManager;

	private JDesktopPane desktop;
	private JMenuItem miSendMail;
	private JMenuItem miMailWizard;
	private JMenuItem miMapRoaming;

	public static LoginManager getLoginManager() {
		return loginManager;
	}

	public void init() {
		String url = getParameter("LoginManager");
		try {
			// Without the parameter, the lookup goes to the LoginManager name in a registry on
			// this machine at port 3099.
			loginManager = (LoginManager)Naming.lookup(url == null ? "rmi://127.0.0.1:3099/LoginManager" : url);
		} catch (Exception e) {
			// A failed lookup is only printed: the menus are still built, and the field keeps its
			// earlier value.
			System.out.println("Cannot reach the billing server: " + e);
		}
		desktop = new JDesktopPane();
		setContentPane(desktop);
		JMenuBar menuBar = new JMenuBar();
		JMenu mail = menuBar.add(new JMenu("Mail"));
		miSendMail = addMenuItem(mail, "Send Mail");
		miMailWizard = addMenuItem(mail, "Mail Wizard");
		JMenu roaming = menuBar.add(new JMenu("Roaming"));
		miMapRoaming = addMenuItem(roaming, "Map Roaming");
		setJMenuBar(menuBar);
	}

	private JMenuItem addMenuItem(JMenu menu, String title) {
		JMenuItem item = menu.add(new JMenuItem(title));
		item.addActionListener(this);
		return item;
	}

	/**
	 * Any source other than the two mail items opens the roaming screen; of the items built in
	 * init, that can only be miMapRoaming.
	 */
	public void actionPerformed(ActionEvent e) {
		JInternalFrame frame;
		if (e.getSource() == miSendMail) {
			frame = new SendMailInternalFrame(this, "Send Mail");
			frame.setSize(MessagePanel.WIDTH, MessagePanel.HEIGHT);
		} else if (e.getSource() == miMailWizard) {
			frame = new MailInternalFrame(this);
		} else {
			frame = new MapRoamingInternalFrame(this);
			frame.pack();
		}
		desktop.add(frame);
		// An internal frame starts hidden, so it is shown after being added to the desktop.
		frame.setVisible(true);
	}
}
