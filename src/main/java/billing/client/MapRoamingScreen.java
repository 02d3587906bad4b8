/*
 * Shows remote rate groups in a single-selection table above local rate groups in a
 * multi-selection table, and lets the user compare, map, synchronize, add and unmap groups through
 * ISPBilling.getLoginManager(). Button handlers take the selected remote row and the selected
 * local rows and compare their columns by index. They send group ids or column vectors to the
 * login manager and show its int status in a dialog: above zero is success, and -1 means the call
 * threw. Both tables use the column order in names, so every index below refers to that array.
 */
package billing.client;

import eleclipse.gui.CustomAbstractTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

public class MapRoamingScreen extends JPanel 
implements MouseListener,
ActionListener {
	
	public JInternalFrame parent;
	
	/**
	 * The unsuffixed pane, table and model hold the remote groups; the ones ending in "below" hold
	 * the local groups.
	 */
	JScrollPane 		mapTableAggregate;
	JScrollPane 		mapTableAggregatebelow;
	JTable 				mapTableView;
	JTable 				mapTableViewbelow;
	CustomAbstractTableModel 	mapTableModel;
	CustomAbstractTableModel 	mapTableModelbelow;
	/**
	 * Column headers for both tables. Column 0 is the group id used as the key, 4 and 14 are
	 * skipped when comparing, 0 to 7 go to getPrimaryVector, 8 to 13 go to getSecondaryVector, and
	 * 15 is attached to each of those entries.
	 */
	final String[] names = { "RategroupID",
                             "Name",
                             "Fixed",
                             "Accumulate",
                             "Description",
                             "Expiremonths",
                             "Maxlogin",
                              "Type",
                            "Email",
                              "MB",
                              "WMB",
                              "Hour",
                              "NightHour",
                            "Hours/Day",
                              "Other",
                              "Creditper"};
	/**
	 * Zero-row data set, so both models start empty until server data is loaded.
	 */
	final Object[][] data = new Object[0][];
	JPanel 				p1;
	JPanel 				p2;
	JButton 			bMap;
	JButton 			bCancel;		/** <code> CANCEL  BUTTON </code> */
	JButton 			bReset;			/** <code> RESET  BUTTON </code> */
	JButton 			bSync;
	JButton 			bNewMap;
	JButton             bDeleteGroup;
	JButton 			bRefresh; 
	
	public MapRoamingScreen(JInternalFrame parent){
		this.parent = parent;
		setLayout(new BorderLayout());
		p1 = createScreen();
		p1.setPreferredSize(new Dimension(700,200));
		TitledBorder tb 		= BorderFactory.createTitledBorder("Remote LDAP RateGroup");
		tb.setTitleColor(Color.blue);
		p1.setBorder(tb);
		p2 = createScreenBelow();
		p2.setPreferredSize(new Dimension(700,200));
		add(p1,BorderLayout.NORTH);
		add(p2,BorderLayout.CENTER);
		
		// This must come after createScreen and createScreenBelow, because the models are first
		// created inside createTable1 and createTable2.
		mapTableModel.setData(getRemoteRoamingDB());
		mapTableView.validate();
		mapTableView.repaint();
		mapTableModelbelow.setData(getLocalRoamingDB());
		mapTableViewbelow.validate();
		mapTableViewbelow.repaint();
		
	}

	/**method : SyncRateGroups
		args   :  Vector, Vector, Vector
		purpose: Asks the login manager to synchronize the given local rate groups with the primary one
		return :  int 
	*/

	protected int SyncRateGroups(Vector rate,Vector aggregate, Vector timefree){
	    // Stays -1 if the remote call throws, so callers treat any value up to zero as failure.
	    int status = -1;
	    try{
	    status =  ISPBilling.getLoginManager().SyncRateGroup(rate,aggregate,timefree);
	    }catch(Exception e){ e.printStackTrace();}
	    return status;
	}

	/**
	 * <p>
	 * Synchronize synchronizes the selected local rategroups with the selected primary rategroup
	 * </p>
	 */

	public void Synchronize(){
		// Collects the column 0 ids of the selected local rows.
		Vector localVec      = new Vector();
		int tableIndex = mapTableView.getSelectedRow();
		// Does nothing unless a remote row is selected.
		if(tableIndex >=0 ){
			Vector   primaryVector = getPrimaryVector(tableIndex);
			Vector   secondaryVector = getSecondaryVector(tableIndex); 
			int[]  tableIndexLocal= mapTableViewbelow.getSelectedRows();
			if( mapTableViewbelow.getSelectedRow() >=0 ){
				for( int i=0;i<tableIndexLocal.length;i++)localVec.addElement(String.valueOf(mapTableViewbelow.getValueAt(tableIndexLocal[i],0)));
			   }
			 // With no local rows selected, the method returns without any dialog.
			 if(localVec.size() > 0){
				// Sends the local ids, the remote row's columns 0 to 7, and the per-column entries
				// for columns 8 to 13.
				int status = SyncRateGroups(localVec,primaryVector,secondaryVector);
				if(status>0)JOptionPane.showMessageDialog(parent,"RateGroups are Synchronized Successfully","Success",JOptionPane.INFORMATION_MESSAGE);
				else JOptionPane.showMessageDialog(parent, "Error in Synchronizing RateGroup","Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
		}	
	}
	
	/**
	 * <p>
	 * Handles the button actions; Sync.Group compares the remote rate group with the selected local rate groups.
	 * </p>
	 */
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == bSync){
			boolean status = true;
			String error = "";
			int tableIndex = mapTableView.getSelectedRow();
			// A local selection is checked before the remote one. With no remote row selected, the
			// button does nothing after this check.
			if( mapTableViewbelow.getSelectedRow() <0){
					JOptionPane.showMessageDialog(parent,"Select a local rategroup ","Information", JOptionPane.INFORMATION_MESSAGE);
					return;
			 }
			if(tableIndex >=0){
				int[] tableIndexLocal= mapTableViewbelow.getSelectedRows();
				// Compares each selected local row with the remote row from column 2, skipping 4
				// and 14. For example, a Maxlogin of 3 on the remote row and 5 locally clears
				// status and adds a "Maxlogin = Primary : 3 / Local : 5" entry to error.
				for( int i=0;i< mapTableViewbelow.getSelectedRowCount();i++){
					for(int m=2;m< mapTableViewbelow.getColumnCount();m++){
						if(m!=4 && m!=14){
				    		String primaryVal = String.valueOf(mapTableView.getValueAt(tableIndex,m));
				    		String secondaryVal = String.valueOf(mapTableViewbelow.getValueAt(tableIndexLocal[i],m));
				    		if(!primaryVal.equals(secondaryVal)){
					    			status = false;
					    			error = error + String.valueOf(mapTableModel.getColumnName(m)) + " = " + "  Primary : " + primaryVal +"\n"+
					    					"" + "               Local :  " + secondaryVal+"\n";
				    		}
						}
					}
				}
				if(status == false){
					// Only YES runs Synchronize; NO and CANCEL leave both sides unchanged.
					int n = JOptionPane.showConfirmDialog(parent, "RateGroups are not same.\n Different values are \n" + error + "\n"+"Do you want to synchronize groups?","Confirmation",JOptionPane.YES_NO_CANCEL_OPTION);
					if(n == JOptionPane.YES_OPTION)Synchronize();
				}
				else if(status == true) JOptionPane.showMessageDialog(parent,"RateGroups are same.","Information", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if(e.getSource() == bNewMap){
			// Adds the selected remote group as a new local group. The local table is not reloaded
			// here; Refresh shows the new row.
			int tableIndex = mapTableView.getSelectedRow();
			if(tableIndex>=0){
				int status = insertRateGroup(tableIndex);
				if(status > 0) JOptionPane.showMessageDialog(parent,"New RateGroup is added Successfully", "Success",JOptionPane.INFORMATION_MESSAGE);
				else JOptionPane.showMessageDialog(parent, "Error while adding RateGroup", "Error",JOptionPane.ERROR_MESSAGE);
			}
		}else if(e.getSource() == bRefresh){
				refresh();
		}
	}
 
	/**
	 * Builds the top panel. Calling createTable1 also assigns mapTableView and mapTableModel.
	 */
	public JPanel createScreen(){
		JPanel p 				= new JPanel(new BorderLayout());
		JPanel table			= new JPanel(new BorderLayout());
		
		mapTableAggregate 	= createTable1();
		mapTableAggregate.setBorder(new BevelBorder(BevelBorder.LOWERED));
		table.add(mapTableAggregate,BorderLayout.CENTER);
		
		mapTableModel.setColumnName(names); 
		mapTableModel.setData(data);
		p.add(table,BorderLayout.CENTER);
		return p;
	}
	
	public JPanel createScreenBelow(){
		JPanel p 				= new JPanel(new BorderLayout());
		// Holds the action buttons above the local table.
		JPanel buttonPanel 		= new JPanel(new GridLayout(1,7));
		JPanel table			= new JPanel(new BorderLayout());
		mapTableAggregatebelow 	= createTable2();
		mapTableAggregatebelow.setBorder(new BevelBorder(BevelBorder.LOWERED));
		table.add(mapTableAggregatebelow,BorderLayout.CENTER);
		mapTableModelbelow.setColumnName(names); 
		mapTableModelbelow.setData(data);
		// bMap is also registered with this object, but actionPerformed has no branch for it, so
		// only the anonymous listener below acts on it.
		bMap 			= new JButton("Map");
		bMap.addActionListener(this);
		bSync 			= new JButton("Sync.Group");
		bSync.addActionListener(this);
		bNewMap 		= new JButton("Add RateGroup");
		bNewMap.addActionListener(this);
		bDeleteGroup 	= new JButton("Delete Map");
		bRefresh = new JButton("Refresh");
		bRefresh.addActionListener(this);
		// Mapping goes ahead only when every compared column of every selected local row equals
		// the remote row. Any difference shows a warning and nothing is sent.
		bMap.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				int tableIndex = mapTableView.getSelectedRow();
				if( mapTableViewbelow.getSelectedRow() <0){
					JOptionPane.showMessageDialog(parent,"Select a local rategroup ","Information", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				if(tableIndex>=0){
					boolean status = true;
					String toMapVal = "";
					String mapVal = "" ;
					String error = "";
					int[] tableIndexLocal= mapTableViewbelow.getSelectedRows();
					for( int i=0;i< mapTableViewbelow.getSelectedRowCount();i++){
						for(int m=2;m< mapTableViewbelow.getColumnCount();m++){
							if(m!=4 && m!=14){
								toMapVal = String.valueOf(mapTableView.getValueAt(tableIndex,m));
								mapVal = String.valueOf(mapTableViewbelow.getValueAt(tableIndexLocal[i],m));
								if(!toMapVal.equals(mapVal)){
										status = false;
										error = error + String.valueOf(mapTableModel.getColumnName(m)) + " = " + "  Primary : " + toMapVal +"  Local :  " + mapVal+"\n";
								}
							}
						}
					 }
					if(status == false){
						JOptionPane.showMessageDialog(parent, "RateGroups are not same.\n Different columns are \n" + error,"Warning",JOptionPane.WARNING_MESSAGE);
						return;
					}
					// Sends one remote id with the ids of all selected local rows, so several
					// local groups are mapped to one remote group in one call.
					String  rgId = String.valueOf(mapTableView.getValueAt(tableIndex,0));
					String[] localrgId = new String[mapTableViewbelow.getSelectedRowCount()];
					int[]  tableIndexLocal1= mapTableViewbelow.getSelectedRows();
					for( int i=0;i< mapTableViewbelow.getSelectedRowCount();i++){
						localrgId[i]= String.valueOf(mapTableViewbelow.getValueAt(tableIndexLocal1[i],0));
					}
					int status1 = updateReferenceTable(rgId,localrgId);
					if(status1 > 0)JOptionPane.showMessageDialog(parent,"RateGroups are Mapped Successfully","Success",JOptionPane.INFORMATION_MESSAGE);
					else JOptionPane.showMessageDialog(parent, "Error in Mapping RateGroup","Error",JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		bReset 			= new JButton("Reset");
	

	// Clears only the local selection; no data changes.
	bReset.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
					mapTableViewbelow.getSelectionModel().clearSelection();
				    mapTableViewbelow.validate();
				    mapTableViewbelow.repaint();
		    }
	});
	
	bDeleteGroup.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
			// Needs a selected remote row and at least one selected local row; otherwise the
			// button does nothing.
			if(mapTableView.getSelectedRow()>=0 &&   mapTableViewbelow.getSelectedRowCount() > 0){
				int[]  tableIndexLocal1= mapTableViewbelow.getSelectedRows();
				Vector localrgId = new Vector();
				for( int i=0;i< tableIndexLocal1.length;i++){
					localrgId.addElement(String.valueOf(mapTableViewbelow.getValueAt(tableIndexLocal1[i],0)));
				}
				int index = mapTableView.getSelectedRow();
				String toDeleteGrpId = String.valueOf(mapTableView.getValueAt(index,0));
				int status = deleteRefTable(toDeleteGrpId,localrgId);
				if(status >0)JOptionPane.showMessageDialog(parent,"Mapped rategroups are deleted successfully","Success",JOptionPane.INFORMATION_MESSAGE);
				else JOptionPane.showMessageDialog(parent, "Error in deleting mapped rategroups","Error",JOptionPane.ERROR_MESSAGE);
			}
	     }
	});
	   TitledBorder tb 		= BorderFactory.createTitledBorder("Local RateGroup");
	   tb.setTitleColor(Color.blue);
	   table.setBorder(tb);
		buttonPanel.add(bMap);
		buttonPanel.add(bSync);
		buttonPanel.add(bNewMap);
		buttonPanel.add(bDeleteGroup);
		buttonPanel.add(bRefresh);
		buttonPanel.add(bReset);
		p.add(buttonPanel,BorderLayout.NORTH);
		p.add(table,BorderLayout.CENTER);
		return p;
	}

 /**
   * Returns JScrollPane holding the remote rate group table
   * @return javax.swing.JScrollPane
   */
  public JScrollPane createTable1(){
    mapTableModel 		= new CustomAbstractTableModel();
    mapTableView     	= new JTable(mapTableModel);
    mapTableView.getTableHeader().setReorderingAllowed(false);
    mapTableView.addMouseListener(this);
    // A single selection makes getSelectedRow name exactly one source group. The local table keeps
    // JTable's default multiple-interval selection, which the multi-row actions and mouseClicked
    // rely on.
    mapTableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    return new JScrollPane(mapTableView);
  }
  
  
    /**
   * Returns JScrollPane holding the local rate group table
   * @return javax.swing.JScrollPane
   */
  public JScrollPane createTable2(){
    mapTableModelbelow 		= new CustomAbstractTableModel();
    mapTableViewbelow     	= new JTable(mapTableModelbelow);
    mapTableViewbelow.getTableHeader().setReorderingAllowed(false);
    mapTableViewbelow.addMouseListener(this);
    return new JScrollPane(mapTableViewbelow); 
  }
   /**
    * Asks the login manager to remove the mappings between the named remote group and the given
    * local ids; returns -1 if the call throws.
    */
   protected int deleteRefTable(String prgName,Vector ldapVector){
	    int status = -1;
	    try{
	    status =  ISPBilling.getLoginManager().deleteMapRef(prgName,ldapVector);
	    }catch(Exception e){ e.printStackTrace();}
	    return status;
	}
   
	/**
	 * Returns an empty vector if the login manager call throws.
	 */
	protected Vector getLocalRoamingDB(){
		Vector roamingVec = new Vector();
		try{
			roamingVec = ISPBilling.getLoginManager().retrieveMapRoaming();
		}catch(Exception e){ e.printStackTrace();}
		return roamingVec;
	}
		
	/**
	 * Returns columns 0 to 7 (RategroupID through Type) of the remote row as strings.
	 * String.valueOf turns a null cell into "null".
	 */
	public Vector getPrimaryVector( int rowIndex ){
		Vector vector = new Vector();
		for( int j=0;j<8;j++){
		vector.addElement(String.valueOf(mapTableView.getValueAt( rowIndex,j )));
		}
		return vector;
	}
	
	/**
	 * Fetches the mapping entries for a remote group id, or an empty vector on failure.
	 */
	protected Vector getReferenceData(String rateGroupName){
		Vector roamingVec = new Vector();
		try{ 
			roamingVec = ISPBilling.getLoginManager().getMapRef(rateGroupName);
		}catch(Exception e){ e.printStackTrace();}
		return roamingVec;
	}
	protected Vector getRemoteRoamingDB(){
		Vector roamingVec = new Vector();
		try{
			roamingVec = ISPBilling.getLoginManager().retrieveRemoteRoaming();
		}catch(Exception e){ e.printStackTrace();}
		return roamingVec;
	}
	
	/**
	 * Builds one entry for each column 8 to 13 (Email through Hours/Day). Each entry is a vector
	 * of the column name, that cell's value and the row's column 15 (Creditper) value. For
	 * example, the MB entry is [MB, cell 9, cell 15].
	 */
	public Vector getSecondaryVector(int rowIndex){
			Vector vector = new Vector();
			for(int j=8; j<14; j++){
				Vector subVector = new Vector();
			 subVector.addElement(mapTableModel.getColumnName(j));
			 subVector.addElement(String.valueOf(mapTableView.getValueAt(rowIndex,j)));
				String fixedDesc = String.valueOf(mapTableView.getValueAt(rowIndex,15));
			 subVector.addElement(fixedDesc);
			 vector.addElement(subVector);
		}
		return vector;
	}

	/**method : InsertRateGroup
		args   : int 
		purpose: Asks the login manager to add the remote rate group of the given row
		return : int
	*/

	public int insertRateGroup(int rowIndex){
		// Stays -1 if the insert call throws.
		int status = -1;
		Vector primaryVector = getPrimaryVector(rowIndex);
		Vector secondaryVector = getSecondaryVector(rowIndex);
		try{
			status = ISPBilling.getLoginManager().insertRateGroup(primaryVector,secondaryVector);
		}catch(Exception e){ e.printStackTrace(); }
		return status;
	}
	
	/**
	 * Always returns true.
	 */
	public boolean isAdminRights(){
		return true;
	}
	
	/**
	 * <p>
	 * Method overides mouse clicked event to select the local rate groups mapped to the double-clicked remote rate group.
	 * </p>
	 */

	public void mouseClicked(MouseEvent e) {
		// Reacts only to double-clicks on the remote table.
		if(e.getSource() == mapTableView  && e.getClickCount() == 2){
			mapTableViewbelow.getSelectionModel().clearSelection();
			// The first element of each returned entry is matched against local column 0.
			Vector v = getReferenceData(String.valueOf(mapTableView.getValueAt(mapTableView.getSelectedRow(),0)) );
			if(v.size() > 0){
				// Sized to the row count, since at most every row can match; the break keeps any
				// row from being counted twice.
				int[] selrows = new int[mapTableViewbelow.getRowCount()];
				int count =0;
				for(int i=0;i<mapTableViewbelow.getRowCount() ;i++){
						for(int j=0;j<v.size();j++){
							if( String.valueOf(((Vector)v.elementAt(j)).elementAt(0)).equals(String.valueOf(mapTableViewbelow.getValueAt(i,0)))){
								selrows[count] = i;
								count++;
								break;
							}
						}
				}
				// If no local row matches, the cleared selection is left empty.
				if(count == 0)
					return;
				// Trimmed to the matches in ascending order, because i only increases.
				selrows = Arrays.copyOf(selrows, count);
				// Selects the span from the first to the last match, then deselects the unmatched
				// rows below the last one. For example, matches at rows 1 and 4 select rows 1 to
				// 4, then rows 2 and 3 are removed. Removing rows below the first match has no
				// effect, because they were never selected.
				mapTableViewbelow.getSelectionModel().setSelectionInterval(selrows[0],selrows[selrows.length-1]);
				for(int k=0;k< selrows[selrows.length-1];k++){
					boolean status = false;
					for(int l=0;l<selrows.length;l++){
						if(k == selrows[l]) status = true;
					}
					if(status == false)mapTableViewbelow.getSelectionModel().removeSelectionInterval(k,k);
				}
			}
		}
		
	}
	
	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
   
	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
	
	/**
	 * Reloads only the local table and then reapplies the column widths.
	 */
	public void refresh(){
		mapTableModelbelow.setData(getLocalRoamingDB());
		setColumnWidth();
		mapTableViewbelow.validate();
		mapTableViewbelow.repaint();
	}
	
	/**
	 * <p>
	 * Method sets predefined column width to second jtable
	 * </p>
	 */

	public void setColumnWidth(){
		// Sets each of the 16 columns to width 50. The model must have at least 16 columns, or
		// getColumn throws.
		TableColumnModel tc_model 	= mapTableViewbelow.getColumnModel();
		int width = 50;
		tc_model.getColumn(0).setWidth(width);
		tc_model.getColumn(1).setWidth(width);
		tc_model.getColumn(2).setWidth(width);
		tc_model.getColumn(3).setWidth(width);
		tc_model.getColumn(4).setWidth(width);
		tc_model.getColumn(5).setWidth(width);
		tc_model.getColumn(6).setWidth(width);
		tc_model.getColumn(7).setWidth(width);
		tc_model.getColumn(8).setWidth(width);
		tc_model.getColumn(9).setWidth(width);
		tc_model.getColumn(10).setWidth(width);
		tc_model.getColumn(11).setWidth(width);
		tc_model.getColumn(12).setWidth(width);
		tc_model.getColumn(13).setWidth(width);
		tc_model.getColumn(14).setWidth(width);
		tc_model.getColumn(15).setWidth(width);
	}
	
	protected int updateReferenceTable(String rgId,String[] ldapArray){
	    int status = -1;
	    try{
	    // Returns the login manager's status, or -1 if the call throws.
	    status =  ISPBilling.getLoginManager().insertMapRef(rgId,ldapArray);
	    }catch(Exception e){ e.printStackTrace();}
	    return status;
	}
	
}
