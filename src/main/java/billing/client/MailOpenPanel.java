/*
 * Two-step wizard that prepares a prefilled e-mail for customers. The first screen picks a message
 * template, and Next swaps in a second screen where To, cc and bcc recipients are chosen through
 * the parent frame's customer dialog, which calls setCustomer back. The status field remembers
 * which recipient button was pressed last, so setCustomer files each pick under that button.
 * Finish fills a new MessagePanel from the template and recipients through createMail and shows it
 * in place of the wizard, enlarging the frame.
 */
package billing.client;

import billing.server.CustomerDetail;

import com.elitecore.gui.EliteButton;
import com.elitecore.gui.EliteComboBox;
import com.elitecore.gui.EliteLabel;
import com.elitecore.gui.ElitePanel;
import com.elitecore.gui.EliteTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

public class MailOpenPanel extends ElitePanel implements ActionListener {
    public MailInternalFrame parent;

    /**
     * Recipient slots; status holds one of them and decides which recipient setCustomer updates.
     */
    final static int   TO   = 0;
    final static int   CC   = 1;
    final static int   BCC  = 2;

    int      status     = TO;
    /**
     * Running vertical cursor, reset and advanced by each screen builder as rows are placed.
     */
    int      y          = 10;
    int      xL         = 10;
    int      xwL        = 100;

    int      xT         = 85;
    int      xwT        = 100;

    ElitePanel pFirst;
    ElitePanel pSecond  = null;

    EliteComboBox    cEmail;

    EliteButton      bFNext;
    EliteButton      bFCancel;

    EliteButton      bSPrev;
    EliteButton      bSFinish;
    EliteButton      bSCancel;

    EliteButton      bTo;
    EliteButton      bCc;
    EliteButton      bBcc;

    EliteTextField   tTo;
    EliteTextField   tCc;
    EliteTextField   tBcc;

    Hashtable h;
    /**
     * Only one To customer is kept, while cc and bcc accumulate every pick and are never cleared
     * here, so choosing the same customer twice lists them twice.
     */
    CustomerDetail to;
    Vector cc = new Vector();
    Vector bcc = new Vector();

    MessagePanel messagePanel;
           
    public MailOpenPanel(MailInternalFrame parent, Hashtable h) {
        this.parent = parent;
        this.h      = h;

        setLayout(new BorderLayout());
        parent.setBounds(0,0,800,480);
        setBounds(300,100,220,200);

        pFirst  = createFirstScreen();
        add(pFirst, BorderLayout.CENTER);
        invalidate();
        repaint();
    }

    public void actionPerformed(ActionEvent ae) {
	Object o = ae.getSource();
	// Either Cancel closes the whole parent frame; a refusal to close is only printed.
	if (o == bFCancel || o == bSCancel) {
	    try {
		parent.setClosed(true);
	    }
	    catch(Exception e) {
		System.out.println(e);
	    }
	}
	else if (o == bFNext) {
	    pFirst.setVisible(false);
	    repaint();

	    // The second screen is built only once and reused on later Next clicks, so recipients
	    // chosen earlier stay in place after Prev and Next.
	    if (pSecond == null) {
		pSecond = createSecondScreen();
		add(pSecond, BorderLayout.CENTER);
		pFirst.setVisible(false);
	    }

	    parent.setBounds(200,100,450,300);
	    pSecond.setVisible(true);
	    add(pSecond, BorderLayout.CENTER);
	    repaint();
	}
	else if(o == bSPrev) {
	    pSecond.setVisible(false);
	    // Prev shrinks the frame back to roughly the first screen's size.
	    parent.setBounds(300,100,220,180);
	    pFirst.setVisible(true);
	    repaint();
	}
	else if(o == bTo) {
	    // A fresh empty table is passed to the customer lookup as its filter.
	    Hashtable h = new Hashtable();
	    status = TO;
	    parent.openCustomer(h);            
	}
	else if(o == bCc) {
	    Hashtable h = new Hashtable(); 
	    status = CC;
	    parent.openCustomer(h);            
	}
	else if(o == bBcc) {
	    Hashtable h = new Hashtable(); 
	    status = BCC;
	    parent.openCustomer(h);            
	}
	else if(o == bSFinish) {
	    // Only checks that the To text is non-blank; that text can be typed by hand, so createMail
	    // separately checks that a customer object was actually picked.
	    if (!tTo.getText().trim().equals("")) {
		pSecond.setVisible(false);
		// The message panel must exist before createMail runs, because createMail writes into its
		// fields.
		messagePanel = new MessagePanel();

		if(this.createMail()) {
		    parent.setBounds(0,0,800,480);
		    parent.setResizable(true);

		    JMenuBar m   = messagePanel.createMenuBar();
		    
		    parent.setJMenuBar(m);
		    this.add(messagePanel);
		    messagePanel.setVisible(true);
		    parent.pack();
		    repaint();
		}
		else {
		    // When createMail fails, the second screen is shown again so the user can pick a To
		    // customer.
		    pSecond.setVisible(true);
		    JOptionPane.showMessageDialog(pSecond, "No \"To\" address", "Error", JOptionPane.ERROR_MESSAGE);
		}
	    }
	    else 
		JOptionPane.showMessageDialog(this, "There was error sending this email, To field required for sending mail", "Error sending mail", JOptionPane.ERROR_MESSAGE);
	}
    }


    public ElitePanel createFirstScreen() {
	ElitePanel p = new ElitePanel(null);

	y = 10;
	Component c = new EliteLabel("Select a message...");
	c.setBounds(30,y,xwL+50, 30);
	p.add(c);
	y += 40;

	cEmail = new EliteComboBox();
	cEmail.setBounds(30,y, xwL+50, 25);
	cEmail.addItem("Welcome");
	cEmail.addItem("Deactivate");
	p.add(cEmail);
	y += 50;

	bFNext = new EliteButton("Next");
	bFNext.setBounds(10,y,90,27);
	p.add(bFNext);
	bFNext.addActionListener(this);

	bFCancel = new EliteButton("Cancel");
	bFCancel.setBounds(110,y,90,27);
	p.add(bFCancel);
	bFCancel.addActionListener(this);

	return p;
    }

    /**
     * Returns true only when a To customer with a non-blank default e-mail was picked; the cc and
     * bcc fields are filled from the stored customers either way.
     */
    public boolean createMail() {
	String option = (String) cEmail.getSelectedItem();

        messagePanel.fromField.setText("admin@billing.example");

	boolean success = false;
	int     i       = 0;
	String  mtext   = "";

	// no customer picked, or the picked customer has no e-mail address
	if (to == null || to.getDefaultEmail().trim().equals("")) {
	    success = false;
	}
	else {
	    Message sample  = new Message(to);

	    // Each template sets its own subject and gets its body from a Message built around the To
	    // customer.
	    if (option.equals("Welcome")) {
		messagePanel.subjectField.setText("Welcome to Example ISP");
		mtext = sample.createWelcomeMessage();
	    }
	    else if(option.equals("Deactivate")) {
		messagePanel.subjectField.setText("Example ISP hours");
		mtext = sample.createDeactivateMessage();
	    }

	    messagePanel.toField.setText(to.getDefaultEmail());	
	    messagePanel.mailText.setText(mtext);
	    success = true;
	}

	int size = cc.size();
	CustomerDetail cad = null;
	for (i = 0; i < size; i++) {
	    cad = (CustomerDetail) cc.elementAt(i);
	    // Joins the addresses with commas, e.g. cc customers with addresses a and b give "a,b";
	    // the address text comes from the stored customers, not from the names shown in the
	    // wizard.
	    messagePanel.ccField.setText(i == 0 ? cad.getDefaultEmail() : messagePanel.ccField.getText() + "," + cad.getDefaultEmail());
	}

	int bccsize = bcc.size();
	CustomerDetail bcad = null;
	for (i = 0; i < bccsize; i++) {
	    bcad = (CustomerDetail) bcc.elementAt(i);
	    messagePanel.bccField.setText(i == 0 ? bcad.getDefaultEmail() : messagePanel.bccField.getText() + "," + bcad.getDefaultEmail());
	}

	return success;
    }

    public ElitePanel createSecondScreen() {
	ElitePanel p = new ElitePanel(null);

	y = 30;

	Component c = new EliteLabel("To: ");
	c.setBounds(60,y, 30, 22);
	p.add(c);
	tTo = new EliteTextField("To");
	// Each text field starts at x 90 and is 200 wide, so the picker button at x 290 sits directly
	// against its right edge.
	tTo.setBounds(90,y,xwT+100, 22);
	p.add(tTo);
	tTo.setMaximumLength(40);
	tTo.setType(1);
	bTo = new EliteButton();
	bTo.setBounds(xwT+180+10,y,20,22);
	p.add(bTo);
	bTo.setIcon(getImage());

	bTo.addActionListener(this);
	y += 40;

	Component c2 = new EliteLabel("cc: ");
	c2.setBounds(60,y,30,22);
	p.add(c2);
	tCc = new EliteTextField("To");
	tCc.setBounds(90,y,xwT+100,22);
	tCc.setMaximumLength(40);
	tCc.setType(0);
	p.add(tCc);
	bCc = new EliteButton();
	bCc.setBounds(xwT+180+10,y,20,22);
	bCc.setIcon(getImage());
	p.add(bCc);
	bCc.addActionListener(this);
	y += 40;

	Component c3 = new EliteLabel("bcc: ");
	c3.setBounds(60,y, 30, 22);
	p.add(c3);
	tBcc = new EliteTextField("To");
	tBcc.setBounds(90,y,xwT+100, 22);
	tBcc.setMaximumLength(40);
	tBcc.setType(0);
	p.add(tBcc);
	bBcc = new EliteButton();
	bBcc.setBounds(xwT+180+10,y,20,22);
	p.add(bBcc);
	bBcc.setIcon(getImage());
	bBcc.addActionListener(this);
	y += 60;

	bSPrev = new EliteButton("Prev");
	bSPrev.setBounds(40,y,90,27);
	p.add(bSPrev);
	bSPrev.addActionListener(this);

	bSFinish = new EliteButton("Finish");
	bSFinish.setBounds(140, y, 90,27);
	p.add(bSFinish);
	bSFinish.addActionListener(this);

	bSCancel = new EliteButton("Cancel");
	bSCancel.setBounds(240,y,90,27);
	p.add(bSCancel);
	bSCancel.addActionListener(this);

	return p;
    }
    
    private ImageIcon getImage() {
	ImageIcon icon  = null;
	URL       imgURL = null;

	try
	    {
		// Looked up on the classpath; if the image is missing the icon is null and the picker
		// buttons show no image.
		imgURL = this.getClass().getClassLoader().getResource("images/advance.gif");
		if(null != imgURL){
		    icon = new ImageIcon(imgURL);
		}
	    }
	catch (Exception e)
	    {
		System.out.println("Wizard Bullet Icon:" + e);
	    }
	return icon;
    }

    /**
     * For To the pick replaces the previous customer and name, while for cc and bcc it is appended
     * to the list and its name added to the field after a comma.
     */
    public void setCustomer(CustomerDetail cad) {

	if (status == TO) {
	    to = cad;
	    tTo.setText(cad.getFirstName() + " " + cad.getLastName());
	}
	else if(status == CC) {
	    cc.addElement(cad);
	    if (tCc.getText().trim().equals(""))
		tCc.setText(cad.getFirstName() + " " + cad.getLastName());
	    else 
		tCc.setText(tCc.getText().trim() + "," + cad.getFirstName() + " " + cad.getLastName());
	}
	else if(status == BCC) {
	    bcc.addElement(cad);
	    if (tBcc.getText().trim().equals(""))
		tBcc.setText(cad.getFirstName() + " " + cad.getLastName());
	    else
		tBcc.setText(tBcc.getText().trim() + "," + cad.getFirstName() + " " + cad.getLastName());
	}
    }
}
