// Stand-in for the browser's applet container, which no longer runs here. It does the container's
// part and no more: a frame holding the applet, an AppletStub whose code base is the working
// directory and whose parameters come from the command line as name=value, then init() and start().
//
//   java -cp <classpath> stubs/AppletLauncher.java <applet class> [name=value ...]

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Hashtable;

import javax.swing.JFrame;

@SuppressWarnings({"removal", "unchecked"})
public class AppletLauncher implements AppletStub {

	private Hashtable parameters = new Hashtable();

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public URL getCodeBase() {
		try {
			return Paths.get("").toAbsolutePath().toUri().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getParameter(String name) {
		return (String)parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	public static void main(String[] args) throws Exception {
		AppletLauncher stub = new AppletLauncher();
		for (int i = 1; i < args.length; i++) {
			int equals = args[i].indexOf('=');
			stub.parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
		}
		Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(stub);
		JFrame frame = new JFrame(args[0]);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.setSize(1000, 700);
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
