/*
 * Hosts a MailOpenPanel in a closable, maximizable, iconifiable internal frame and looks up
 * customers on its behalf. Each constructor stores itself in the static instance field, so the
 * most recently built frame is the one reachable there. openCustomer asks the login manager for
 * customer details matching a filter table, shows them in a choice dialog and hands the pick back
 * to the panel, which files it as To, cc or bcc by its own status.
 */
package billing.client;

import billing.server.CustomerDetail;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class MailInternalFrame extends ParentOpenInternalFrame {
    public Font defaultFont = new Font("Dialog", Font.BOLD, 12);
    public Applet applet;
    public static MailInternalFrame instance;

    public MailOpenPanel mail;
    public Hashtable h;

    public MailInternalFrame(Applet applet) {
	super("Mail Wizard");
	this.applet = applet;
	this.h = new Hashtable();
	instance = this;
	getContentPane().setLayout(new BorderLayout());
	mail = new MailOpenPanel(this, h);
	getContentPane().add(mail, BorderLayout.CENTER);
	setClosable(true);
	setMaximizable(true);
	setIconifiable(true);
    }


    /**
     * Shares the caller's table with the panel instead of creating an empty one.
     */
    public MailInternalFrame(Applet applet, Hashtable h) {
	super("Mail Wizard");
	this.applet = applet;
	this.h = h;
	instance = this;
	getContentPane().setLayout(new BorderLayout());
	mail = new MailOpenPanel(this, h);
	getContentPane().add(mail, BorderLayout.CENTER);
	setClosable(true);
	setMaximizable(true);
	setIconifiable(true);
	setTitle("Mail Wizard");
    }
    
    public void openCustomer(Hashtable h) {
	try {
	    CustomerDetail[] customers = ISPBilling.getLoginManager().getCustomerDetail(h);
	    // Cancelling the dialog yields null, so the panel's recipients are left unchanged.
	    Object customer = JOptionPane.showInputDialog(this, "Customer", "Mail Wizard", JOptionPane.PLAIN_MESSAGE, null, customers, null);
	    if (customer != null)
		mail.setCustomer((CustomerDetail) customer);
	}
	catch(Exception e) {
	    // Lookup or cast failures are only printed, and the panel gets nothing.
	    e.printStackTrace();
	}
    }
}
