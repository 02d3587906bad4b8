/*
 * Builds a fixed-position search panel for choosing customers, dealers or staff. It holds a type
 * combo with a Go button, a results table, filter fields (user name, first and last name, expiry
 * date, hours, VIP) and a column of Open, OpenAll, Cancel, Refresh and Reset buttons. Every widget
 * is placed with setBounds inside null-layout ElitePanels: the y field acts as a running row
 * cursor, and xL/xwL/xT/xwT give column offsets and widths. The panel registers itself as listener
 * on the buttons, text fields, VIP combo and table, but its handler bodies here are empty. Callers
 * reach the table through getTableModel and the type choice through the public cSelection.
 */
package billing.client;

import com.elitecore.gui.EliteBorderCreator;
import com.elitecore.gui.EliteButton;
import com.elitecore.gui.EliteComboBox;
import com.elitecore.gui.EliteLabel;
import com.elitecore.gui.ElitePanel;
import com.elitecore.gui.EliteTable;
import com.elitecore.gui.EliteTextField;

import eleclipse.gui.CustomAbstractTableModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

public class OpenPanel extends ElitePanel implements ActionListener,MouseListener,ItemListener {
	/**
	 * Values for mode. createScreen starts in CUSTOMER, which matches "Customer", the first item
	 * in cSelection.
	 */
	static final int STAFF = 2;
	static final int DEALER = 1;
	static final int CUSTOMER = 0;
	int mode;
	/**
	 * The six-column customer header; createScreen sets it on the table model.
	 */
	String customernames[] = { "ID","Name","UserName","Hours","Exp.Date","VIP" };
	String customercols[]  = { "ID","Name","UserName","Hours","Exp.Date" };
	String dealernames[] = { "ID","Name","Company Name" };
	String staffnames[] = { "ID","Name","UserName" };
	Object data[][] = new Object[0][];
	/**
	 * y is reset and advanced as each row is placed. xL and xwL give the label x and width, and xT
	 * and xwT give the field x and width.
	 */
	int y=10,xL=10,xwL = 80,xT = 85,xwT = 100;
	JScrollPane openTableAggregate;
	EliteTable openTableView;
	CustomAbstractTableModel openTableModel;
	EliteTextField tUserName,tFirstName,tLastName;
	EliteTextField tHours,tExpDate;
	EliteLabel lUserName;
	EliteButton bCancel,bOpen,bRefresh,bGo,bOpenAll,bReset;
	EliteComboBox cVIP;
	public Hashtable h;
	Vector mainCustomerVector,mainDealerVector,mainStaffVector;
	public EliteComboBox cSelection;

	/**
	 * createScreen runs during construction, so every widget field is set by the time the
	 * constructor returns.
	 */
	public OpenPanel()
	{
		super();

		setLayout(new BorderLayout());
		add(createScreen(),BorderLayout.CENTER);
		repaint();
	}

	public void actionPerformed(ActionEvent ae) {

	}


    /**
     * Rows use absolute pixels. The selector sits at y 10, the table spans y 50 to 190, and the
     * filter rows start at y 210 and step down by 20. y is then reset to 10 for the button column
     * and steps by 25 per button (10, 35, 60, 85, 110), so the last 25-pixel button ends at 135,
     * inside its 140-pixel-high panel.
     */
    public ElitePanel createScreen() {
		ElitePanel selectPanel = new ElitePanel(null);

		ElitePanel selectionPanel = new ElitePanel(null);
		y=10;


		cSelection    = new EliteComboBox();

		cSelection.setBounds(30,y,160,18);
		cSelection.addItem("Customer");
        cSelection.addItem("Dealer");
        cSelection.addItem("Staff");
		selectionPanel.add(cSelection);

		bGo        = new EliteButton("Go");
		bGo.setBounds(200,y,50,18);
		bGo.addActionListener(this);
		selectionPanel.add(bGo);

		selectionPanel.setBounds(10,0,350,40);
		selectionPanel.setBorder(EliteBorderCreator.makeTitledBorder(""));
		selectPanel.add(selectionPanel);

		openTableAggregate = createTable();
		openTableAggregate.setBorder(EliteBorderCreator.makeSimpleBorder());
		openTableAggregate.setBounds(10,50,350,140);
		selectPanel.add(openTableAggregate);

		// This must come after createTable, which is what creates openTableModel.
		openTableModel.setColumnName(customernames);
		y = 210;


		lUserName   = new EliteLabel("UserName");
		lUserName.setBounds(xL,y,xwL+20,18);
		selectPanel.add(lUserName);

		tUserName = new EliteTextField("UserName");
		tUserName.setBounds(xT,y,xwT-10,18);
		selectPanel.add(tUserName);
		tUserName.setMaximumLength(40);
		tUserName.setType(1);
		tUserName.addActionListener(this);

		EliteLabel VIP = new EliteLabel("VIP");
		VIP.setBounds(xT+xwT,y,xwL,18);
		selectPanel.add(VIP);

		cVIP = new EliteComboBox();
		// The combo's x is xT+xwT+xwL+10 = 85+100+80+10 = 275. The Last Name and Hours fields
		// below use the same column.
		cVIP.setBounds(xT+xwT+xwL+10,y,xwL,18);
		selectPanel.add(cVIP);
		cVIP.addItem("VIP");
		cVIP.addItem("NO VIP");
		cVIP.addItem("ALL");
		cVIP.setSelectedItem("ALL");
		cVIP.addItemListener(this);

		y = y+20;
		EliteLabel FirstName = new EliteLabel("FirstName");
		FirstName.setBounds(xL,y,xwL-20,18);
		selectPanel.add(FirstName);

		tFirstName = new EliteTextField("FirstName");
		tFirstName.setBounds(xT,y,xwT-10,18);
		selectPanel.add(tFirstName);
		tFirstName.setMaximumLength(20);
		tFirstName.setType(1);
		tFirstName.addActionListener(this);

		EliteLabel LastName = new EliteLabel("Last Name");
		LastName.setBounds(xT+xwT,y,xwL,18);
		selectPanel.add(LastName);

		tLastName = new EliteTextField("Last Name");
		tLastName.setBounds(xT+xwT+xwL+10,y,xwT-10,18);
		selectPanel.add(tLastName);
		tLastName.setMaximumLength(20);
		tLastName.setType(1);
		tLastName.addActionListener(this);

		y = y+20;
		EliteLabel ExpDate = new EliteLabel("Exp. Date");
		ExpDate.setBounds(xL,y,xwL-20,18);
		selectPanel.add(ExpDate);

		tExpDate = new EliteTextField("Exp. Date");
		tExpDate.setBounds(xT,y,xwT-10,18);
		tExpDate.setMaximumLength(20);
		tExpDate.setType(1);
		selectPanel.add(tExpDate);
		tExpDate.addActionListener(this);

		EliteLabel Hours = new EliteLabel("Hours");
		Hours.setBounds(xT+xwT,y,xwL,18);
		selectPanel.add(Hours);

		tHours = new EliteTextField("Hours");
		tHours.setBounds(xT+xwT+xwL+10,y,xwT-10,18);
		selectPanel.add(tHours);
		tHours.setMaximumLength(20);
		tHours.setType(1);
        tHours.addActionListener(this);

		ElitePanel buttonPanel = new ElitePanel(null);
		buttonPanel.setBounds(360,50,100,140);
		selectPanel.add(buttonPanel);

        y=10;
		bOpen        = new EliteButton("Open");
		bOpen.setBounds(15,y,80,25);
		buttonPanel.add(bOpen);
		bOpen.addActionListener(this);

        y=y+25;
        bOpenAll        = new EliteButton("OpenAll");
		bOpenAll.setBounds(15,y,80,25);
		buttonPanel.add(bOpenAll);
		bOpenAll.addActionListener(this);

		y=y+25;
        bCancel        = new EliteButton("Cancel");
		bCancel.setBounds(15,y,80,25);
		buttonPanel.add(bCancel);
		bCancel.addActionListener(this);

		y=y+25;
		bRefresh        = new EliteButton("Refresh");
		bRefresh.setBounds(15,y,80,25);
		buttonPanel.add(bRefresh);
		bRefresh.addActionListener(this);

		y=y+25;
		bReset        = new EliteButton("Reset");
		bReset.setBounds(15,y,80,25);
		buttonPanel.add(bReset);
		bReset.addActionListener(this);

		mode = CUSTOMER;

		return selectPanel;

	}



	/**
	 * Creates the model and the view together. Reordering is turned off so that view column
	 * indices match model order, which setColumnWidth relies on.
	 */
	public JScrollPane createTable() {
		openTableModel = new CustomAbstractTableModel();
		openTableView  = new EliteTable(openTableModel);
		openTableView.addMouseListener(this);
		openTableView.getTableHeader().setReorderingAllowed(false);
		return new JScrollPane(openTableView);
	}

	public CustomAbstractTableModel getTableModel() {
		return openTableModel;
	}


	public void itemStateChanged(ItemEvent oe) {
	}

	public void mouseClicked(MouseEvent me) {
	}
	public void mouseEntered(MouseEvent me) {
	}
	public void mouseExited(MouseEvent me) {
	}
	public void mousePressed(MouseEvent me) {
	}
	public void mouseReleased(MouseEvent me) {
	}
	/**
	 * Assumes the model has at least three columns. With the customer header set in createScreen,
	 * the first three are ID, Name and UserName.
	 */
	public void setColumnWidth() {
		TableColumnModel tcm = openTableView.getColumnModel();
		tcm.getColumn(0).setWidth(100);
		tcm.getColumn(1).setWidth(120);
		tcm.getColumn(2).setWidth(100);
	}
}
