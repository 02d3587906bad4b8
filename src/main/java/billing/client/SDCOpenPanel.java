/*
 * Lists customers, dealers or staff fetched from the login manager in a table, lets the user
 * switch between the three, narrow the rows and pass chosen entries to a MessagePanel. The
 * criteria table h feeds every fetch: the constructors start it empty or from the caller, and
 * Refresh rebuilds it from the text fields. Each refresh method turns server records into row
 * vectors and shows them only when the inherited mode matches its kind. The Go button swaps column
 * names and cached rows. The filter applies to rows already loaded, and setSentMail must be called
 * before open or openAll can deliver anything.
 */
package billing.client;

import billing.server.CustomerPrimary;
import billing.server.DealerPrimary;
import billing.server.StaffDetail;
import billing.server.StaffPrimary;

import eleclipse.util.ChangeFormat;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class SDCOpenPanel extends OpenPanel{

   /**
    * Frame hosting this panel; it is closed on Cancel and after openAll, and retitled by filter
    * and reset.
    */
   public JInternalFrame parent;
    public MessagePanel messagePanel;
    /**
     * Starts with empty criteria and loads all three lists with refresh set to true; only the list
     * matching the current mode is pushed into the table model.
     */
    public SDCOpenPanel(JInternalFrame parent){
        allMakeNull();
        this.parent=parent;
        refreshCustomer(true);
        refreshDealer(true);
        refreshStaff(true);
        this.repaint();
    }
     /**
      * Same as the other constructor, but the caller's hashtable is used as the criteria for all
      * three fetches.
      */
     public SDCOpenPanel(JInternalFrame parent,Hashtable h){
        allMakeNull();
        this.parent=parent;
        this.h=h;
        refreshCustomer(true);
        refreshDealer(true);
        refreshStaff(true);
        if(mode==CUSTOMER)
            removeCustomerColumn();
        this.repaint();
    }
    public void actionPerformed(ActionEvent e) {
     
        Object source = e.getSource();
        if(source== bCancel){
            // setClosed may throw when the close is vetoed; the panel then simply stays open.
            try{
            parent.setClosed(true);
            }catch(Exception ex){}
        }else if(source== bOpen){
            open();
        }
        else if(source== bOpenAll){
            openAll();
        }

        // This starts a second if-chain, so a Cancel, Open or OpenAll event also passes through
        // here but matches none of its branches.
        if(source == bGo ){                    // 'Go' button of Select Menu Selection
            String selectedMenu = (String)cSelection.getSelectedItem();
            // The combo text picks the mode, the label for the name field, the column headers and
            // the cached row vector; only customer mode enables the expiry, hours and VIP
            // controls.
            if(selectedMenu.equals("Customer")){
                mode=CUSTOMER;
                lUserName.setText("UserName");
                openTableModel.setColumnName(customernames);
                openTableModel.setData(mainCustomerVector);

                 // Customer rows carry six columns, and the ID and VIP columns are hidden from the
                 // view while the model keeps them.
                 removeCustomerColumn();
                setColumnWidth();
                setEnabledOtherComponent(true);

            }else if(selectedMenu.equals("Dealer")){
                mode=DEALER;
                lUserName.setText("Com. Name");
                openTableModel.setColumnName(dealernames);
                openTableModel.setData(mainDealerVector);
                setColumnWidth();
                setEnabledOtherComponent(false);
            }else if(selectedMenu.equals("Staff")){
                mode=STAFF;
                lUserName.setText("UserName");
                openTableModel.setColumnName(staffnames);
                openTableModel.setData(mainStaffVector);
                setColumnWidth();
                setEnabledOtherComponent(false);
            }
        }else if(source == tUserName || source==tFirstName || source==tLastName  || source==tHours || source==tExpDate){
            filter();
        }else if(source == bRefresh){

            // Refresh is refused only when all three name fields are blank; hours and expiry are
            // never sent as criteria.
            if(tFirstName.getText().trim().equals("") && tLastName.getText().trim().equals("") &&  tUserName.getText().trim().equals("")){
                JOptionPane.showMessageDialog(this,"Enter FirstName, LastName and UserName");
                return;
            }

            // The criteria are rebuilt from the fields before the fetch; customers are fetched
            // with refresh true, dealers and staff with false.
            createHashTable();

            if(mode == CUSTOMER) {
                refreshCustomer(true);
            }else if(mode==DEALER){
                refreshDealer(false);
            }else if(mode==STAFF){
                refreshStaff(false);
            }
        }else if(source == bReset){
            reset();
        }
    }
    public void allMakeNull(){
        h=new Hashtable();
    }
    /**
     * The key for the user-name field depends on mode, for example mode DEALER with "Acme" typed
     * gives h = {companyname=Acme}; blank fields add no key.
     */
    public void createHashTable(){
        h=new Hashtable();
        if(!tFirstName.getText().trim().equals(""))
            h.put("firstname",tFirstName.getText().trim());

        if(!tLastName.getText().trim().equals(""))
            h.put("lastname",tLastName.getText().trim());

        if(mode== CUSTOMER){
            if(!tUserName.getText().trim().equals(""))
               h.put("username",tUserName.getText().trim());
        }else if(mode==DEALER){
            if(!tUserName.getText().trim().equals(""))
                h.put("companyname",tUserName.getText().trim());

        }else if(mode==STAFF){
            if(!tUserName.getText().trim().equals(""))
                h.put("loginname",tUserName.getText().trim());

        }
    }

    /**
     * Old filters are cleared first so they don't pile up; the first setFilter argument follows
     * the row layout (1 combined name, 2 user, company or login name, 3 hours, 4 expiry, 5 VIP).
     */
    public void filter(){
        getTableModel().removeFilter();
        if(isValidField(getFirstName())){
            // First and last name both filter column 1, because the refresh methods store them
            // joined as "first  last".
            getTableModel().setFilter(1,0,getFirstName());
        }if(isValidField(getLastName())){
               getTableModel().setFilter(1,3,getLastName());
        }if(isValidField(getUserName())){
              getTableModel().setFilter(2,0,getUserName());
        }if(mode==CUSTOMER){
            if(isValidField(getVIP()))
            getTableModel().setFilter(5,0,getVIP());

            if(isValidField(getHours()))
            getTableModel().setFilter(3,1,getHours());
            if(isValidField(getExpDate()))
            getTableModel().setFilter(4,2,getExpDate());
             // Customer ID and VIP columns are hidden again after the filter is applied.
             removeCustomerColumn();
        }
        parent.setTitle("Open - Filter In ");
        parent.repaint();
    }
    public String getDefaultEmail(){
        String suffix="@isp.example";
        try{
             suffix = ISPBilling.getLoginManager().getValueFromProperties("Global", "default_emailsuffix", "@isp.example");
        }catch(Exception e){
            e.printStackTrace();
        }
        return suffix;
    }
    public String getExpDate(){
        return tExpDate.getText().trim();
    }
    public String getFirstName(){
        return tFirstName.getText().trim();
    }
    public String getHours(){
        return tHours.getText().trim();
    }

    public String getLastName(){
        return tLastName.getText().trim();
    }

    public String getUserName(){
        return tUserName.getText().trim();
    }

    /**
     * "ALL" gives null, which isValidField rejects, so no VIP filter is set; "VIP" maps to "Y" and
     * any other choice to "N".
     */
    public String getVIP(){
       String vip = (String)cVIP.getSelectedItem();
       if(vip.equals("ALL")){
           return null;
       }else{
            if(vip.equals("VIP"))
                return "Y";
             return "N";
       }
    }
    public boolean isValidField(Boolean value){
        if(value.booleanValue()){
            return true;
        }
      return false;
    }
    /**
     * Null, blank and the "<None>" placeholder all count as no value, so no filter is set for
     * them.
     */
    public boolean isValidField(String value){
        if(value == null ){
            return false;
        }
        if(value.trim().equals("<None>")){
            return false;
        }
        if(value.trim().equals("")){
            return false;
        }
        return true;
    }
    /**
     * Changing the VIP choice re-filters at once.
     */
    public void itemStateChanged(ItemEvent ev){
        if(ev.getSource() == this.cVIP)
        {
            filter();
        }
    }
    public void mouseClicked(MouseEvent ev){
    }
    public void mouseEntered(MouseEvent ev){
    }
    public void mouseExited(MouseEvent ev){
    }
    /**
     * A second or later press within the click count opens the selected row.
     */
    public void mousePressed(MouseEvent ev){
        if(ev.getClickCount()>=2)
        {
            open();
        }
    }
    public void mouseReleased(MouseEvent ev){
    }

    /**
     * Returns quietly when there are no rows or nothing is selected, and swallows any exception
     * from the lookups.
     */
    public void open(){
        if(openTableModel.getRowCount() == 0)
            return;
        int rindex = openTableView.getSelectedRow();
        if(rindex ==-1)
            return;
        // View column 0 holds the ID for dealers and staff; in customer mode the ID column is
        // hidden, so this holds the name instead and is not used.
        String identifier =(String)openTableView.getValueAt(rindex,0);
        try{
                if(mode==CUSTOMER){
                    String name=(String)openTableView.getValueAt(rindex,1);
                    messagePanel.setCustomerFromSDCOpenPanel(name+getDefaultEmail());
                }else if(mode==DEALER){
                                  Hashtable hashtable = new Hashtable();
                                  hashtable.put("dealerid",identifier);
                                  ISPBilling.getLoginManager().getDealerDetail(hashtable,true);
                        }else if(mode==STAFF){
                                                        Hashtable hashtable = new Hashtable();
                                                        hashtable.put("staffid",identifier);
                                                        StaffDetail staff=ISPBilling.getLoginManager().getStaffDetail(hashtable,true);
                                                        if(messagePanel!=null)messagePanel.setStaffFromSDCOpenPanel(staff);
                         }

        }catch(Exception e){}
    }
    public void openAll(){
         int nrecords = openTableModel.getRowCount();
         if(nrecords == 0){
             return;
         }
         String addr;
         if(mode==CUSTOMER){
            addr=openTableView.getValueAt(0,1)+getDefaultEmail();
            for(int i=1;i<nrecords;++i)
                 addr+=(","+(String)(openTableView.getValueAt(i,1))+getDefaultEmail());

             messagePanel.setCustomerFromSDCOpenPanel(addr);
         }else if(mode==DEALER){

         }else if(mode==STAFF){
            // Staff rows keep all columns, so view column 2 is the login name.
            addr=openTableView.getValueAt(0,2)+getDefaultEmail();
            for(int i=1;i<nrecords;++i)
                 addr+=(","+(String)(openTableView.getValueAt(i,2))+getDefaultEmail());
            messagePanel.setCustomerFromSDCOpenPanel(addr);

         }
        try{
            parent.setClosed(true);
        }catch(Exception e){

        }

    }

    /**
     * Fetches through retrieveCustomerDB and shows the raw result without building customer rows
     * or hiding columns.
     */
    public void refreshCustomer(){
        Vector listOfCustomers=new Vector();
        try{
            listOfCustomers=ISPBilling.getLoginManager().retrieveCustomerDB(h,false);
            }catch(Exception ex){ex.printStackTrace();}
            if(mode == CUSTOMER) {
                openTableModel.setData(listOfCustomers);
                setColumnWidth();
            }
    }
     /**
      * Builds one row per customer: ID, first and last name joined by two spaces, user name, hours
      * used formatted with precision 2, expiry date and VIP flag. A failed fetch leaves size at 0,
      * so the list becomes empty.
      */
     public void refreshCustomer(boolean refresh){
        CustomerPrimary[] primary = null;
        int size=0;
        try{
            primary = ISPBilling.getLoginManager().getCustomerPrimary(h,refresh);
            size=primary.length ;
        } catch(Exception e) {
            System.out.println(e);
        }
        mainCustomerVector = new Vector(size);

        for ( int i=0;i<size ; i++) {
            Vector vector  = new Vector();

            vector.addElement(primary[i].getCustomerID());

            vector.addElement(new StringBuffer(String.valueOf(primary[i].getFirstName())).append("  ").append(primary[i].getLastName()).toString());

            vector.addElement(primary[i].getUserName());

            vector.addElement(Float.toString(ChangeFormat.getFormatedData(primary[i].getHoursUsed(),2)));
            vector.addElement(primary[i].getExpireDate());
            vector.addElement(String.valueOf(primary[i].getVIP()));
            mainCustomerVector.addElement(vector);
        }
        if(mode == CUSTOMER) {
                openTableModel.setData(mainCustomerVector);
                removeCustomerColumn();
                setColumnWidth();
        }
    }

    /**
     * Dealer rows are ID, joined name and company name, so column 2 is what the user-name field
     * filters in dealer mode.
     */
    public void refreshDealer(boolean refresh){
        DealerPrimary[] primary = null;
        int size=0;
        try{
            primary = ISPBilling.getLoginManager().getDealerPrimary(h,refresh);
            size=primary.length ;
        } catch(Exception e) {
            System.out.println(e);
        }
        mainDealerVector = new Vector();

        for ( int i=0;i<size ; i++) {
            Vector row=new Vector();
            // Only entries of dealer type 'D' are listed
            if(primary[i].getDealerType() != 'D')
                continue;
            row.addElement(primary[i].getDealerID());

            row.addElement(new StringBuffer(String.valueOf(primary[i].getFirstName())).append("  ").append(primary[i].getLastName()).toString());

            row.addElement(primary[i].getCompanyName());
            mainDealerVector.addElement(row);
        }
        if(mode == DEALER) {
                openTableModel.setData(mainDealerVector);
                setColumnWidth();
        }
    }
    /**
     * Staff rows are ID, joined name and login name.
     */
    public void refreshStaff(boolean refresh){
        StaffPrimary[] primary = null;
        int size=0;
        try{
            primary = ISPBilling.getLoginManager().getStaffPrimary(h,refresh);
            size=primary.length ;
        } catch(Exception e) {
            System.out.println(e);
        }
        mainStaffVector = new Vector();

        for ( int i=0;i<size ; i++) {
            Vector row=new Vector();

            row.addElement(primary[i].getStaffID());

            row.addElement(new StringBuffer(String.valueOf(primary[i].getFirstName())).append("  ").append(primary[i].getLastName()).toString());

            row.addElement(primary[i].getLoginName());
            mainStaffVector.addElement(row);
        }
        if(mode == STAFF) {
                openTableModel.setData(mainStaffVector);
                setColumnWidth();
        }
    }
    /**
     * Looks the columns up by header text in the view; the model still holds them, so filters on
     * the VIP column keep working.
     */
    public void removeCustomerColumn(){
        openTableView.removeColumn(openTableView.getColumn("ID"));
    openTableView.removeColumn(openTableView.getColumn("VIP"));
}
    /**
     * Clears every field and filter and sets the VIP choice back to "ALL" so all rows show again.
     */
    public void reset(){
        tUserName.setText("");
        tFirstName.setText("");
        tLastName.setText("");
        tExpDate.setText("");
        tHours.setText("");
        cVIP.setSelectedItem("ALL");
        getTableModel().removeFilter();
        parent.setTitle("Open");
        if(mode==CUSTOMER)
            removeCustomerColumn();
    }
    public void setEnabledOtherComponent(boolean flag){
        tExpDate.setEnabled(flag);
        tHours.setEnabled(flag);
        cVIP.setEnabled(flag);
    }
    /**
     * Links the panel to the mail composer that open and openAll write into.
     */
    public void setSentMail(MessagePanel messagePanel){
            this.messagePanel=messagePanel;
    }

}
