/*
 * Builds a Swing mail-composition form (From, To, CC, BCC, Subject and a message body) and submits
 * it through remote calls on the login manager. Construction first reads the ADMIN_EMAIL option
 * and then lays out the form, so the From field starts with that address when the lookup succeeds.
 * The Send button and menu item lead to sendMail, which packs every field plus displayName into a
 * MailData and calls sendCustomerMail. Send All leads to sendAll, which validates through
 * checkMail and calls sendMail on the login manager. Address pickers add emails to the BCC area
 * through setCustomerFromSDCOpenPanel.
 */
package billing.client;

import billing.server.MailData;
import billing.server.StaffDetail;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.SoftBevelBorder;

public class MessagePanel extends JPanel implements ActionListener {

	public static int WIDTH = 790;
	public static int HEIGHT = 550;
	public static int INITIAL_WIDTH = 400;
	public static int INITIAL_HEIGHT = 200;

	public static int ALL_CUSTOMERS = 1;
	public static int NONE = 0;
	public static int status = NONE;

	private String prevMessage = null;
	private JDialog errorSend;
	private JDialog mailSent;
	/**
	 * Holds the ADMIN_EMAIL option value read by getAdminEmail; it stays null if that remote
	 * lookup throws, and createScreen copies it into fromField.
	 */
	private String m_strAdminEmail;
	private JButton m_btnSend, m_btnSendAll;

	/**
	 * Each constructor assigns this, so it refers to the most recently created panel and replaces
	 * any earlier one.
	 */
	private static MessagePanel instance = null;
	public JTextArea mailText;
	public JTextArea toField ;
	public JTextArea ccField ;
	public JTextArea bccField;
	public JTextField fromField;
	public JTextField subjectField;

	/**
	 * Only the second constructor sets this. selectCustomer calls a method on it, and
	 * isConfirmMail uses it as the owner of its confirmation dialog.
	 */
	public SendMailInternalFrame parent;

	/**
	 * Only sendMail copies this into MailData; sendAll does not send it.
	 */
	public String displayName = "";
	
	public MessagePanel() {
		super(true);
		instance = this;
		// The order matters: createScreen copies m_strAdminEmail into the From field, so the
		// lookup has to finish first.
		getAdminEmail();
		createScreen();
	}
	public MessagePanel(SendMailInternalFrame parent) {
		super(true);
		this.parent = parent;
		instance = this;
		getAdminEmail();
		createScreen();
	}

	/**
	 * Picks the action by comparing the event source with the two buttons; any other source is
	 * ignored. The menu items do not come through here, because createMenuBar wires them straight
	 * to sendMail and sendAll.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Object obj = evt.getSource();
		if(obj == m_btnSend)
		{
			sendMail();
		}
		else if(obj==m_btnSendAll)
		{
			sendAll();
		}
		
	}

	public void addAllDealers() { }

	/**
	 * Validation used by sendAll. A blank subject or message (after trimming) is reported first,
	 * then a blank From, and only after both pass is the user asked to confirm. It returns true
	 * only when all three pass; for example, a subject of "  " fails at the first check, before
	 * any confirmation dialog appears.
	 */
	public boolean checkMail()
	{
	if (subjectField.getText().trim().equals("") || mailText.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(this,"Subject/Message cannot be blank","Error",JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		else if(fromField.getText().trim().equals(""))
		{
			JOptionPane.showMessageDialog(this,"From field cannot be blank","Error",JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		else if (!isConfirmMail())
		return false;
		else
		return true;
	}

	/**
	 * The menus mirror the buttons: Send calls sendMail, SendAllCustomers calls sendAll, and
	 * Select Customers opens the picker through parent. Only getMessageFrame installs this bar.
	 */
	public JMenuBar createMenuBar()
	{
		JMenuBar menuBar = new JMenuBar();
		menuBar.getAccessibleContext().setAccessibleName("Mail send menus");

		JMenu menuUtility = menuBar.add(new JMenu("Utility"));
		menuUtility.setMnemonic('U');
		menuUtility.getAccessibleContext().setAccessibleDescription("Utilities");


		JMenuItem menuItem = menuUtility.add(new JMenuItem("Select Customers"));
		menuItem.setMnemonic('C');
		menuItem.getAccessibleContext().setAccessibleDescription("Select Customers");
		
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				selectCustomer();
			}
		});

		JMenu menuFile = menuBar.add(new JMenu("Send Message"));
		menuFile.setMnemonic('S');
		menuFile.getAccessibleContext().setAccessibleDescription("send the message");

		menuItem  = menuFile.add(new JMenuItem("Send"));
		menuItem.setMnemonic('S');
		menuItem.getAccessibleContext().setAccessibleDescription("Send message");
	
		menuItem.addActionListener(new  ActionListener() {
			public void actionPerformed(ActionEvent evt) { sendMail(); }
		});

		menuItem  = menuFile.add(new JMenuItem("SendAllCustomers"));
		menuItem.setMnemonic('A');
		menuItem.getAccessibleContext().setAccessibleDescription("Send All");

		menuItem.addActionListener(new ActionListener() {
		public void actionPerformed (ActionEvent evt) { sendAll(); }
		});

		return menuBar;
	}

	/**
	 * Builds one GridBag row panel for each header line (From with the buttons, To, CC, BCC,
	 * Subject), stacks these rows in panelText, and places panelText above the message area. Only
	 * the message row gets a vertical weight, so extra height goes to the body while the header
	 * rows keep their preferred height.
	 */
	public void createScreen() {
		setBorder(new CompoundBorder(MySwing.loweredBorder, MySwing.emptyBorder10));
		setLayout(new GridBagLayout());
		JPanel panelSend = new JPanel(new GridBagLayout());
		Container panelTo = new JPanel(new GridBagLayout());
		Container panelCC = new JPanel(new GridBagLayout());
		Container panelBCC = new JPanel(new GridBagLayout());
		JPanel panelSubject = new JPanel(new GridBagLayout());

		fromField = new JTextField();
		fromField.getAccessibleContext().setAccessibleName("From text field");
		fromField.setText(m_strAdminEmail);

		JLabel labelFrom = new JLabel("From    : ", SwingConstants.RIGHT);
		labelFrom.setLabelFor(fromField);

		panelSend.setBorder(MySwing.emptyBorder5);

		m_btnSend = new JButton("Send");
		m_btnSend.addActionListener(this);
		m_btnSendAll = new JButton("Send All");
		m_btnSendAll.addActionListener(this);

		// Only the From field has horizontal weight, so it takes up spare width while the label
		// and buttons keep their preferred size; each button gets a 2-pixel left gap.
		panelSend.add(labelFrom,  new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		panelSend.add(fromField  ,new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		panelSend.add(m_btnSend,  new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,2,0,0),0,0));
		panelSend.add(m_btnSendAll,  new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,2,0,0),0,0));
		// The 81 columns set the preferred width; setRows(2) below replaces the single row given
		// here.
		toField    = new JTextArea(1,81);
		toField.setBorder(MySwing.loweredBorder);
		toField.getAccessibleContext().setAccessibleName("To text field");
		toField.setLineWrap(true);
		toField.setWrapStyleWord(true);

		JLabel labelTo    = new JLabel (" To          : ",SwingConstants.RIGHT);
		toField.setRows(2);
		JComponent comp = new JScrollPane(toField);
		comp.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

		panelTo.add(labelTo  ,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		panelTo.add(comp     ,new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

		ccField    = new JTextArea(1,81);
		ccField.setBorder(MySwing.loweredBorder);
		ccField.getAccessibleContext().setAccessibleName("CC text field");

		JLabel labelCC = new JLabel (" CC        : ",SwingConstants.RIGHT);
		labelCC.setLabelFor(ccField);
		ccField.setRows(2);
		comp = new JScrollPane(ccField);
		comp.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

		panelCC.add(labelCC   ,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		panelCC.add(comp      ,new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

		bccField   = new JTextArea(1,81);
		bccField.setLineWrap(true);
		bccField.setBorder(MySwing.loweredBorder);
		bccField.getAccessibleContext().setAccessibleName("bcc text field");
		JLabel labelBCC = new JLabel(" BCC      : ",SwingConstants.RIGHT);
		labelBCC.setLabelFor(bccField);
		bccField.setRows(2);
		comp = new JScrollPane(bccField);
		comp.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

		panelBCC.add(labelBCC  ,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		panelBCC.add(comp      ,new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

		// A 52-column FixedTextField that reports left alignment.
		subjectField = new FixedTextField(this, "", 52);
		subjectField.getAccessibleContext().setAccessibleName("subject text field");

		JLabel labelSubject = new JLabel("Subject : ",SwingConstants.RIGHT);
		labelSubject.setLabelFor(subjectField);

		panelSubject.setBorder(MySwing.emptyBorder5);
		panelSubject.add(labelSubject,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		panelSubject.add(subjectField,new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

		Container panelText = new JPanel(new GridBagLayout());

		panelText.add(panelSend   ,new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,0,0,0),0,0));
		panelText.add(panelTo     ,new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,0,0,0),0,0));
		panelText.add(panelCC     ,new GridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,0,0,0),0,0));
		panelText.add(panelBCC    ,new GridBagConstraints(0,3,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,0,0,0),0,0));
		panelText.add(panelSubject,new GridBagConstraints(0,4,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,0,0,0),0,0));

		String text = new String();
		Container panelMessage = MySwing.createVerticalPanel(false);
		JLabel labelMessage     = (JLabel)panelMessage.add(new JLabel("Message :"));
		labelMessage.setFont(MySwing.boldFont);

		JPanel panelEdit = new JPanel(new BorderLayout());
		panelEdit.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panelEdit.setBorder(MySwing.loweredBorder);
		panelMessage.add(panelEdit);
		mailText = new JTextArea(text);
		// Left-aligned scroll pane with a fixed preferred size for the message body
		JScrollPane scrlPane = new JScrollPane(){

			public float getAlignmentX()
			{
				return LEFT_ALIGNMENT;
			}
			// A fixed 300x100 preferred size means the scroll pane's preferred size no longer
			// follows the length of the text, so a long message scrolls inside the pane.
			public Dimension getPreferredSize()
			{
				return new Dimension(300,100);
			}
		};
		scrlPane.getViewport().add(mailText);
		mailText.setFont(new Font("Dialog",Font.PLAIN,12));
		mailText.getAccessibleContext().setAccessibleName("Mail text area");

		panelEdit.add(scrlPane,BorderLayout.CENTER);

		add(panelText,    new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,3,0,0),0,0));
		// weighty 1.0 with BOTH fill gives the message panel all spare vertical space of this
		// panel.
		add(panelMessage, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,3,0,0),0,0));
	}

	/**
	 * Any exception is printed and swallowed. On a first construction m_strAdminEmail then stays
	 * null, and createScreen passes that null to fromField.
	 */
	private void getAdminEmail()
	{
		try
		{
			m_strAdminEmail =
			ISPBilling.getLoginManager().getOptionRemote().getValue("ADMIN_EMAIL");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new internal frame holding this panel and the menu bar. Swing removes a component
	 * from its old parent when it is added to another one, so calling this twice moves the panel
	 * into the newer frame.
	 */
	public JInternalFrame getMessageFrame()
	{
		JInternalFrame frmMessage = new JInternalFrame(" Mail Interface");
		frmMessage.getContentPane().add(this);
		frmMessage.setJMenuBar(createMenuBar());
		return frmMessage;
	}

	/**
	 * Returns true only for Yes; choosing No or closing the dialog returns false.
	 */
	public boolean isConfirmMail()
	{
		if (JOptionPane.showConfirmDialog(parent,"Do you want to Send the Mail","Send Confirmation",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION)
			return true;
		else return false;
	}

	public String loadFile(String file)
	{
		return MySwing.contentsOfFile(file);
	}

	/**
	 * Hands the request to the owning SendMailInternalFrame, which only the second constructor
	 * sets.
	 */
	public void selectCustomer() {
		parent.openCustomerDealerStaff();
    }

	/**
	 * Sends only from, to, subject and message; CC, BCC and displayName are not copied into
	 * MailData. After a call that does not throw, every field is cleared, From included. If the
	 * call throws, the exception is printed, an error dialog is shown, and the typed input stays
	 * so the user can try again.
	 */
	public void sendAll() {
		if (!checkMail()) return;

		try {
			MailData mailData = new MailData();
			mailData.from = fromField.getText();
			mailData.to = toField.getText();
			mailData.subject = subjectField.getText();
			mailData.message = mailText.getText();
            ISPBilling.getLoginManager().sendMail(mailData);
			JOptionPane.showMessageDialog(this,"Message inserted into dataBase","Mail inserted",JOptionPane.INFORMATION_MESSAGE);
			fromField.setText("");
			toField.setText("");
			ccField.setText("");
			bccField.setText("");
			subjectField.setText("");
			mailText.setText("");
		} catch (Exception e) {
			System.out.println(e);
			JOptionPane.showMessageDialog(this,"There was error sending this email. Problem maybe improper addressing","Error Sending Message",JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Unlike sendAll, this asks for confirmation before checking for blanks, does not check From,
	 * and acts on the int returned by sendCustomerMail. A result above 0 shows success and clears
	 * every field; 0 or less shows a try-again message and keeps the input.
	 */
	public void sendMail() {
		if(!isConfirmMail())
			return;

		// A blank subject or message after trimming skips the send and shows the blank-field
		// message instead.
		if (!(subjectField.getText().trim().equals("") || mailText.getText().trim().equals(""))) {
			try {
				MailData mailData = new MailData();
			mailData.from = fromField.getText();
			mailData.to = toField.getText();
			mailData.subject = subjectField.getText();
			mailData.cc = ccField.getText();
			mailData.bcc = bccField.getText();
			mailData.message = mailText.getText();
			mailData.displayName = displayName;
			int result = ISPBilling.getLoginManager().sendCustomerMail(mailData);

			if(result>0)
			JOptionPane.showMessageDialog(this,"Message inserted into dataBase","Mail inserted",JOptionPane.INFORMATION_MESSAGE);
			else
			JOptionPane.showMessageDialog(this,"Error while database update. Try Again.","Mail inserted",JOptionPane.INFORMATION_MESSAGE);

			if(result>0) {
			fromField.setText("");
			toField.setText("");
			ccField.setText("");
			bccField.setText("");
			subjectField.setText("");
			mailText.setText("");
			}

			} catch (Exception e) {
				System.out.println(e);
				JOptionPane.showMessageDialog(this,"There was error sending this email. Problem maybe improper addressing","Error Sending Message",JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(this,"Subject/Message cannot be blank","Error",JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Adds a picked address to BCC as a comma-separated list. An empty (after trimming) BCC
	 * becomes "a@x", and picking "b@y" next gives "a@x,b@y". Duplicates are not checked, so
	 * picking the same address twice lists it twice.
	 */
	public void setCustomerFromSDCOpenPanel(String email) {
		String text = bccField.getText();
    	if(text.trim().equals("")) {
			bccField.setText(email);
		} else {
			bccField.setText(text+","+email);
		}
    }

    /**
     * Staff picks use the same BCC append, with the staff member's default email.
     */
    public void setStaffFromSDCOpenPanel(StaffDetail staffDetail) {
		setCustomerFromSDCOpenPanel(staffDetail.getDefaultEmail());
	}

	/**
	 * A text field that reports left alignment and whose maximum size equals its preferred size,
	 * so layouts that honour maximum sizes will not stretch it beyond its preferred width.
	 */
	public static class FixedTextField
	extends JTextField
	{
		private final MessagePanel owner;

		public FixedTextField(MessagePanel owner, String str, int size)
		{
			super(str,size);
			this.owner = owner;
		}

		public float getAlignmentX()
		{
			return LEFT_ALIGNMENT;
		}
		public Dimension getMaximumSize() {
			return getPreferredSize();
		}
	}
}
