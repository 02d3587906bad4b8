/*
 * Internal frame that shows a MapRoamingScreen beneath an empty toolbar and an empty menu bar. The
 * constructor keeps the applet and stores itself in the static instance that sharedInstance
 * returns, so the last frame built is the one returned, and null is returned before any frame
 * exists. The action handler and the New, save, cancelAll and open methods have empty bodies, and
 * getParentMenu returns null.
 */
package billing.client;

import com.elitecore.gui.EliteToolBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuBar;

public class MapRoamingInternalFrame extends ParentInternalFrame implements
		ActionListener {

	public ISPBilling applet;

	public static MapRoamingInternalFrame instance;

	public MapRoamingScreen maproaming;

	public MapRoamingInternalFrame(ISPBilling applet) {
		super(applet);

		this.applet = applet;
		instance = this;

		getContentPane().setLayout(new BorderLayout());

		// The screen is given this frame as its owner before the menu bar and toolbar are
		// attached.
		maproaming = new MapRoamingScreen(this);

		// MENU BAR
		JMenuBar bar = createMenuBar();
		setJMenuBar(bar);

		// TOOLBAR
		Component c = createToolbar();
		getContentPane().add(c, BorderLayout.NORTH);

		getContentPane().add(maproaming, BorderLayout.CENTER);

		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setTitle("Map Roaming");

	}

	public void actionPerformed(ActionEvent e) {
	}

	public void New() {
		
	}

	public void save() {
		
	}

	public void cancelAll() {
		
	}

	public void open() {
		
	}

	public JMenuBar createMenuBar() {
		JMenuBar menubar = new JMenuBar();
		
		return menubar;
	}

	public Component createToolbar(){
		EliteToolBar tb = new EliteToolBar();
		return tb;
	}
	public JCheckBoxMenuItem getParentMenu() {
		return null;
	}

	/**
	 * Returns whatever frame the constructor last recorded, without building one.
	 */
	public static MapRoamingInternalFrame sharedInstance() {
		return instance;
	}

}
