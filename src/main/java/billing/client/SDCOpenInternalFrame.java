/*
 * Shows an SDCOpenPanel in the centre of a non-iconifiable internal frame and passes calls through
 * to it. The two-argument constructor shares a caller's hashtable with the panel and then
 * refreshes it.
 */
package billing.client;

import eleclipse.util.FileLoader;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Hashtable;

/*Send Mail Open Internal Frame*/
public class SDCOpenInternalFrame extends ParentOpenInternalFrame{
	public Font defaultFont=new Font("Dialog",Font.BOLD,12);
	public Applet applet;
	public static SDCOpenInternalFrame instance;	
	public SDCOpenPanel customerOpen ;
	public Hashtable h;
	/**Get a new SDC Open internal frame*/
	public SDCOpenInternalFrame(Applet applet){
		super("Open");
		this.applet=applet;
		h=new Hashtable();
		// Each construction overwrites this static field, so it points to the most recently built
		// frame.
		instance=this;
		
		getContentPane().setLayout(new BorderLayout());
		// The panel receives this frame, so applet, h and instance are already set before it is
		// built.
		customerOpen=new SDCOpenPanel(this);
		getContentPane().add(customerOpen,BorderLayout.CENTER);
	
		try{ setSelected(true); }
		catch(Exception e){
			System.out.println("Exception in send mail selected customer menu screen.........."+e);
			e.printStackTrace();
		}	
		setClosable(true);	
		setMaximizable(false);
		// Overrides the iconifiable setting turned on by the parent constructor.
		setIconifiable(false);
		setTitle("Open");
		setFrameIcon(FileLoader.loadImageIcon("images/jisp-logo.gif","Logo"));
	}
	
	public SDCOpenInternalFrame(Applet applet,Hashtable h){
		this(applet);
		this.h=h;		
		// Gives the panel the same table before the refresh, replacing the empty one from the
		// first constructor.
		customerOpen.h=h;
		customerOpen.refreshCustomer(true);
	}

	public void setSentMail(MessagePanel mp){
		customerOpen.setSentMail(mp);
	}

}
