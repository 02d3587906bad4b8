/*
 * A label drawn in the plain eleven-point Dialog font, which EliteButton also uses.
 */
package com.elitecore.gui;

import java.awt.Font;
import javax.swing.JLabel;

public class EliteLabel extends JLabel {

	static final Font FONT = new Font("Dialog", Font.PLAIN, 11);

	public EliteLabel() {
		super();
		setFont(FONT);
	}

	public EliteLabel(String text) {
		super(text);
		setFont(FONT);
	}
}
