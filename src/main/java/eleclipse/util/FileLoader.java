/*
 * Loads an image icon from a file path, with a description, through ImageIcon.
 */
package eleclipse.util;

import javax.swing.ImageIcon;

public class FileLoader {

	public static ImageIcon loadImageIcon(String path, String description) {
		return new ImageIcon(path, description);
	}
}
