/*
 * An internal frame for sending mail that holds a MessagePanel, uses that panel's menu bar, and
 * opens a customer, dealer and staff picker on request.
 */
package billing.client;

import eleclipse.util.FileLoader;

import java.awt.BorderLayout;
import java.awt.Font;

public class SendMailInternalFrame extends ParentInternalFrame {
	public Font defaultFont = new Font("Dialog", Font.BOLD, 12);
	/**
	 * Reassigned by every construction, so it refers to the most recently built frame.
	 */
	public static SendMailInternalFrame instance;
	public ISPBilling applet;
	public MessagePanel messagePanel;

	public SendMailInternalFrame(ISPBilling applet,String title) {
		super(applet);
		this.applet=applet;
		instance=this;
		getContentPane().setLayout(new BorderLayout());
		messagePanel = new MessagePanel(this);
		setJMenuBar(messagePanel.createMenuBar());
		getContentPane().add(messagePanel, BorderLayout.CENTER);
        setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
		setTitle("Send Mail");
		setFrameIcon(FileLoader.loadImageIcon("images/jisp-logo.gif","Logo"));
	}

    /**
     * The picker is wired to this frame's message panel and placed on layer 5 at fixed bounds.
     */
    public void openCustomerDealerStaff(){
        SDCOpenInternalFrame openInternalFrame=new SDCOpenInternalFrame(applet);
        openInternalFrame.setSentMail(messagePanel);
        getLayeredPane().add(openInternalFrame,new Integer(5));
        openInternalFrame.setBounds(100,25,490,310);
     }
}
