/*
 * A button with the shared small label font and narrow margins; the text constructor calls the
 * plain one first, so both get that styling.
 */
package com.elitecore.gui;

import java.awt.Insets;
import javax.swing.JButton;

public class EliteButton extends JButton {

	public EliteButton() {
		super();
		setFont(EliteLabel.FONT);
		setMargin(new Insets(1, 2, 1, 2));
	}

	public EliteButton(String text) {
		this();
		setText(text);
	}
}
