package billing.client;

import java.awt.Font;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
* The borders, fonts and panels the client's screens share
*/
public class MySwing {

	public static Border loweredBorder = BorderFactory.createLoweredBevelBorder();
	public static Border emptyBorder5 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
	public static Border emptyBorder10 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
	public static Font boldFont = new Font("Dialog", Font.BOLD, 12);

	// a panel laying its components out from top to bottom, with a lowered border when threeD
	public static JPanel createVerticalPanel(boolean threeD) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		if (threeD)
			panel.setBorder(loweredBorder);
		return panel;
	}

	// the text of the file, empty when it can't be read
	public static String contentsOfFile(String file) {
		try {
			return new String(Files.readAllBytes(Paths.get(file)));
		} catch (IOException e) {
			System.out.println("Cannot read " + file + ": " + e);
			return "";
		}
	}
}
