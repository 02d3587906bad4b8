package billing.client;

import com.elitecore.gui.EliteToolBar;

import eleclipse.util.FileLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

 /**
 * A class to simplify the writing of internal frames
 *
 */
public abstract class ParentInternalFrame extends JInternalFrame
						implements VetoableChangeListener,PropertyChangeListener,InternalFrameListener {

	private String m_currentVersion="";
	
	/**
	 * Main Applet
	 */
	protected ISPBilling applet;
	
	public ParentInternalFrame pInstance;

	/** Frames Name */ 
	private String name;

	/** New toolBar button */
	protected JButton bNew;

	/** Open toolbar button */
	protected JButton bOpen;

	/** Save toobar button */
	protected JButton bSave;

	/** Cut toolbar button */
	protected JButton bCut;

	/** Copy toolbar button */
	protected JButton bCopy;
	
	/** Paste toolbar button */
	protected JButton bPaste;

	/** Cancel toolbar button */
	protected JButton bCancel;

	/** Delete toolbar button */
	protected JButton bDelete;

	/** Save as Tool bar button */
	protected JButton bSaveAs;

	/** Parent Menu Item */
	private JMenuItem m_parentMenuItem;

	/**
	 * Status bar
	 */
	private StatusPanel statusPanel;
	
	/**
	Does nothing by default...
	*/
	public void New(){ /* does nothing */ }

	/**
	* Create the internal frame
	*/
	public ParentInternalFrame(final ISPBilling applet) {
		super();
		// Read once. It decides both the close setup below and whether close() calls setClosed.
		m_currentVersion = System.getProperty("java.version");
		this.applet = applet;
		this.pInstance = this;
		setClosable(true);	
		setMaximizable(true);
		setIconifiable(true);
		// Selected before it is shown. A veto is printed and construction continues.
		try { setSelected(true); } catch (Exception e) { e.printStackTrace(); }		

		// On a 1.2 runtime closing is handled through the vetoable change listener,
		// otherwise the frame is hidden and the internal frame listener is used.
		if(m_currentVersion.startsWith("1.2")) {
			// A 1.2 runtime leaves the frame open on close. Closing is then handled by
			// vetoableChange, which hides it instead.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			addVetoableChangeListener(this);
		} else {
			// Other runtimes hide the frame themselves, and internalFrameClosing calls close() to
			// deselect the menu item.
			setDefaultCloseOperation(HIDE_ON_CLOSE);
			addInternalFrameListener(this);
		}
		
		setFrameIcon(FileLoader.loadImageIcon("images/jisp-logo.gif","Logo"));

		// Calls JInternalFrame's version directly, so the toFront and setSelected steps of the
		// override below are skipped during construction.
		super.setVisible(true);

	}
	
	

	/**
	* Add CANCEL button with action
	*/
	protected void addCANCELButton(final EliteToolBar toolBar) {
		bCancel = addTool(toolBar,"Cancel");
		bCancel.addActionListener ( new     ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// A veto raised by cancelAll is ignored, so the button press has no further
					// effect.
					cancelAll();
				} catch (PropertyVetoException notUsed) { }
			}
		}) ;
	}

	/**
	* Add CANCEL Menu with action
	*/
	protected void addCANCELMenu(final JMenu menu) {
		menu.add(new JMenuItem("Cancel")).addActionListener ( new     ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					cancelAll();
				} catch (PropertyVetoException notUsed) { }
			}
		}) ;
	}

	/**
	 * add open button
	 */
	protected void addEDITButton(final EliteToolBar toolBar) {
		bOpen = addTool(toolBar,"Open");
		bOpen.addActionListener ( new     ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				open();
			}
		}) ;
	}

	/**
	 * add open menu item
	 */
	protected void addEDITMenu(final JMenu menu) {
		menu.add(new JMenuItem("Edit")).addActionListener ( new     ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				open();
			}
		}) ;
	}

	public void addMenuItem(final JMenu menu, final String title, final ActionListener a) {
		menu.add(new JMenuItem(title)).addActionListener(a);
	} //end AddMenuItem

	/**
	 * add new button
	 */
	protected void addNEWButton(final EliteToolBar toolBar) {
		bNew = addTool(toolBar,"new");
		bNew.addActionListener ( new     ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				New();
			}
		}) ;
	}

	/**
	 * add new menu item
	 */
	protected void addNEWMenu(final JMenu menu) {
		menu.add(new JMenuItem("New")).addActionListener ( new     ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				New();
			}
		}) ;
	}

	/**
	* add save button
	*/
	protected void addSAVEButton(final EliteToolBar toolBar) {
		bSave = addTool(toolBar, "Save");
		bSave.addActionListener ( new     ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				save();
			}
		}) ;
	}

	/**
	* add save menu item
	*/
	protected void addSAVEMenu(final JMenu menu) {
		menu.add(new JMenuItem("Save")).addActionListener ( new     ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				save();
			}
		}) ;
	}

	/**
	* @param toolBar to add the tool bar button to
	* @param text to name the button
	* @return the new button
	* if you just pass in the name, you are expected to have a gif file
	* with the same name.
	*/
	public JButton addTool(final EliteToolBar toolBar, final String text) {
		// The cast selects the ActionListener overload, since a bare null would also match the
		// String image overload.
		return addTool(toolBar, text, (ActionListener)null);
	}

	/**
	* @param toolBar to add the tool bar button to
	* @param text to have as fly over message
	* @param a assigned action listener
	* @return the new button
	* text will be used as the image name
	*/
	public JButton addTool (final EliteToolBar toolBar, final String text, final ActionListener a) {
		return addTool(toolBar, text, text, "gif", a);
	}

	/**
	* @param toolBar to add the tool bar button to
	* @param text to have as fly over message
	* @param image to name the button
	* @return the new button
	* if you just pass in the name, you are expected to have a gif file
	* with the same name.
	*/
	public JButton addTool(final EliteToolBar toolBar, final String text, final String image) {
		return addTool(toolBar, text, image, "gif", null);
	}

	/**
	* @param toolBar to add the tool bar button to
	* @param text to have as fly over message
	* @param image to name the button
	* @param extension for the image
	* @param a ActionListener
	* @return the new button
	* if you just pass in the name, you are expected to have a file
	* with the same name.
	*/
	public JButton addTool(final EliteToolBar toolBar, final String text, final String image,
		 final String extension, final ActionListener a) {
		// When image is null the lowercased text is used. For example, text "Save" with image null
		// gives "images/save.gif", while the two-argument overload passes text as image and keeps
		// the case ("images/Cancel.gif"). If loadImageIcon returns null, the button has no icon.
		final JButton b = (JButton) toolBar.add(new JButton(loadImageIcon(
		  new StringBuffer("images/").append((image == null ? text.toLowerCase() : image)).append(".").append(extension).toString(), text)));
		b.setToolTipText(text);
		b.setMargin(new Insets(0, 0, 0, 0));
		if(a != null) { b.addActionListener(a); }
		return b;
	}

	/**
	 * Cancel action taken when user generates a window closing event
	 * either by a menuItem, toolBarButton, or window button
	 */
	public void cancelAll() throws PropertyVetoException {
	}

	/**
	 * close the frame
	 * (on button action)
	 */
	public void close() {
		System.out.println("Close from frame button...");
		deselectMenuItem();
		if (m_currentVersion.startsWith("1.2")) {
			// On 1.2 this fires vetoableChange below, which hides the frame and throws a veto. Any
			// throwable, including that veto, is dropped here.
			try { setClosed(true); } catch (Throwable throwMe) { }
		}
		setVisible(false);
	}


	/**
	 * create default menu bar.
	 */
	public JMenuBar createMenuBar() {
		// create the main menu bar
		final JMenuBar menuBar = new JMenuBar();
		final JMenu option = menuBar.add(new JMenu("Item"));
		addNEWMenu(option);
		addEDITMenu(option);
		addSAVEMenu(option);
		option.addSeparator();
		addCANCELMenu(option);
		return menuBar;
	}

	
	/**
	 * create the screen..
	 * Subclasses need to implement this.
	 */
	public JPanel createScreen() {
		return new JPanel();
	}

	/**
	 * create the default toolbar.
	 */
	public Component createToolbar() {
		final EliteToolBar toolBar = new EliteToolBar();
		addNEWButton(toolBar);
		addEDITButton(toolBar);
		addSAVEButton(toolBar);
		toolBar.addSeparator();
		addCANCELButton(toolBar);
		toolBar.addSeparator();
		return toolBar;
	}

	
	/**
	 * Prefers the stored menu item and falls back to getParentMenu(). If both are null, nothing is
	 * deselected.
	 */
	private void deselectMenuItem() {
		AbstractButton item = getParentMenuItem();
		if(item == null) {
			item = getParentMenu();
		}
		if(item != null) {
			item.setSelected(false);
		}
	}


	/**
	 * Location Listener
	 */

	public void effectiveLocationChanged(String[] previous, String[] current) {
	}


	public ParentInternalFrame getInstance() {
		return pInstance;
	}



	/**
	 * get a new statusPanel instance.
	 */
	protected StatusPanel getNewStatusPanel() {
		return new StatusPanel();
	}

	/**
	 * get the parent menu.
	 */
	public JCheckBoxMenuItem getParentMenu() {
		// Returns null by default, so deselectMenuItem uses only the stored menu item unless a
		// subclass overrides this.
		return null;
	}
	
	/**
	 * get the parent menu item that created this 
	 * internal frame.
	 */
	public JMenuItem getParentMenuItem() {
		return m_parentMenuItem;
	}

	/**
	 * The Component that gets added to the center as the screen 
	 * pane
	 */
	protected Component getScreenComponent() { 
		return createScreen();
	}

	/**
	 * return the name of the screen for the internal frame title.
	 */
	public String getScreenName() {
		return null;
	}

	public void internalFrameActivated(InternalFrameEvent e){}

    /**
     * close() can run from both the closing and the closed events. Each run hides the frame and
     * deselects the menu item again.
     */
    public void internalFrameClosed(InternalFrameEvent e){ 
    	close();
    }
    
	/**
	* Closes the frame when the user closes it
	* (See constructor)
	*/
	public void internalFrameClosing(InternalFrameEvent e){
		close();
    }

	public void internalFrameDeactivated(InternalFrameEvent e){}

    public void internalFrameDeiconified(InternalFrameEvent e){}

    public void internalFrameIconified(InternalFrameEvent e){}

    public void internalFrameOpened(InternalFrameEvent e){}

	/**
	 * should the screen be visible.  This will enable/disable adding 
	 * the screen to the frame.
	 */
	public boolean isScreenVisible() {
		return false;
	}
	
	/**
	* load image icon, relative to the applet code base when there is an applet
	*/
	 public ImageIcon loadImageIcon(String name, String description) {
		 if(applet==null) {
		 	return new ImageIcon(name,description);
		 }

		 URL fileURL;
		 try {
			 // Resolved against the applet code base, for example "images/save.gif" under that
			 // base URL.
			 fileURL = new URL(applet.getCodeBase(), name);
		 } catch (MalformedURLException e) {
			 // Callers get a null icon, so the toolbar button shows without an image.
			 return null;
		 }
		 return new ImageIcon(fileURL, description);
	}

	/**
	 * Load the menu bar
	 */
	public void loadMenuBar() {
		setJMenuBar(createMenuBar());
	}

	/**
	 * open the screen
	 */
	public void open() {
	}

	/**
	 * additional initialization that requires all other
	 * initialization to already be set.
	 */
	public void postInitialize() {
		// main pane
		getContentPane().setLayout(new BorderLayout());
		
		// create a new statusPanel.
		statusPanel = getNewStatusPanel();

		// menu bar
		loadMenuBar();
		
		// tool bar
		Component toolBar = createToolbar();
		if (toolBar != null) {
			getContentPane().add(toolBar, BorderLayout.NORTH);
		}
		
		// Each call builds a new panel via createScreen, so this should run once per frame.
		Component screen = getScreenComponent();
		if (screen != null) {
			getContentPane().add(screen, BorderLayout.CENTER);
		}

		// The status panel is always added south, even when the toolbar or screen was null and
		// skipped.
		getContentPane().add(statusPanel,BorderLayout.SOUTH);
	}

	/**
	 * property change handler; does nothing by default.
	 */
	public void propertyChange(final PropertyChangeEvent event) {
	}


	/**
	* Save the data; does nothing by default.
	*/
	public void save() {
 	}

	/**
	 * Location Listener
	 */
	public void selectedLocationChanged(String[] previous, String[] current) {
	}

	/**
	 * set the message in the center status bar block
	 * @param message message to set
	 */
	public void setCenterMessage(String message) {
		setStatusText(message);
	}

	/**
	* Set the frame title from the screen name
	* @param frameTitle
	*/
	public  void setFrameTitle (String frameTitle) {
		// The title always comes from getScreenName(). Clearing it first makes setTitle register a
		// change even when the name equals the current title.
		setTitle("");  // often the frameTitle is the same so we clear the
						// title first.
		setTitle(getScreenName());
	}

	/**
	 * @param image
	 *
	 * Set the image that will be displayed on the status
	 * panel
	 *
	 */
	public void setImage(final Icon image) {
		// Relies on postInitialize having created statusPanel. Trims the label text and leaves a
		// null text as null.
		final JLabel imageLabel = statusPanel.getLabelField(); 
		String nameString = imageLabel.getText();
		if(nameString != null) {
			nameString = nameString.trim();
		}
		imageLabel.setText(nameString);
		imageLabel.setIcon(image);
	}

	/**
	 * Set message on top left statusbar 
	 * @param message  String
	 */
	public void setMessage1(String message) {
		statusPanel.setMessageBlock1(message);
	}


	/**
	 * Set message on top right statusbar 
	 * @param message  String
	 */
	public void setMessage2(String message) {
		statusPanel.setMessageBlock2(message);
	}

    /**
     * Set the parent menu item that created this 
     * internal frame.
     */
    public void setParentMenuItem(JMenuItem parentItem) {
        m_parentMenuItem = parentItem;
    }

	/**
	 * Set message on top left statusbar 
	 * @param message  String
	 */
	public void setStatusMessage1(String message) {
		setMessage1(message);
	}

	/**
	 * Set message on top right statusbar 
	 * @param message  String
	 */
	public void setStatusMessage2(String message) {
		setMessage2(message);
	}

	/**
	 * Set the Text of the statusbar
	 * @param text text
	 */
	public void setStatusText(final String text) {
		// statusPanel is null until postInitialize runs, so every status setter here throws
		// NullPointerException if called earlier.
		statusPanel.setStatusField(text);
	}

	/**
	* show or hide the frame
	* when shown, bring it to front and select it
	*/
	public void setVisible(final boolean makeVisible) {
		// Shows or hides first. Only when showing is the frame brought to front and selected, and
		// a veto of the selection is just traced.
		super.setVisible(makeVisible);
		
		// after trying to show it, if that was the command then
		// show and make selected
		if (makeVisible) {
			super.toFront();
			try { 
				super.setSelected(makeVisible);  
			} catch (final PropertyVetoException e) {
				// The exception text is appended with no separator.
				trace(new StringBuffer("Unable to Restore Frame").append(e).toString());
			}
		}
	}


	/**
	 * set the message in the west status bar block
	 * @param message message to set
	 */
	public void setWestStatusMessage(String message) {
		statusPanel.setWestMessage(message);
	}

	public void trace(String message) {
		System.out.println(message);
	}

	/**
	 * Veto closing the frame: cancel, hide it and deselect the menu item instead
	 */
	public void vetoableChange(final PropertyChangeEvent e) throws PropertyVetoException {
		
		final JInternalFrame frame = (JInternalFrame)e.getSource();
		final String propertyName = e.getPropertyName();
		final Object val = e.getNewValue ();
		if ( propertyName.equals ("closed") ){
			if ( (Boolean)val == Boolean.TRUE ){
				// If cancelAll throws PropertyVetoException, it propagates from here before the
				// hide and deselect, and the frame stays visible.
				pInstance.cancelAll();	// veto this change
				frame.setVisible(false);
				deselectMenuItem();
				// Always vetoes, so the frame never reaches the closed state on this path. It is
				// only hidden, and showing it again restores it.
				throw new PropertyVetoException ("cancelled by user",e);
			}
		}
	}

}
