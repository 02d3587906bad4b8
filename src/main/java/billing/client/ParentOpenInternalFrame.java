package billing.client;

import eleclipse.util.FileLoader;

import javax.swing.JInternalFrame;

public class ParentOpenInternalFrame extends JInternalFrame{
	
	/*Construct a resizable, iconifiable, internalFrame*/
	public ParentOpenInternalFrame(){	
		this("Open");		
	}
	
/*Get a new Open internal frame with the title attribute,an iconify button on the title bar , resizable*/
	public ParentOpenInternalFrame(String title){
		super(title);
		setClosable(true);	
		setResizable(true);
		setMaximizable(false);
		setIconifiable(true);	
		// Selected before being shown. A veto is only printed.
		try{ setSelected(true); }
		catch(Exception e){
			e.printStackTrace();
			System.out.println("Exception in Parent Open Internal Frame...");
		}	
		setFrameIcon(FileLoader.loadImageIcon("images/jisp-logo.gif","Logo"));
		// The frame is visible as soon as it is constructed.
		setVisible(true);
	}
}
