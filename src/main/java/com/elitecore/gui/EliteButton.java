package com.elitecore.gui;

import javax.swing.JButton;

public class EliteButton extends JButton {

	public EliteButton() {
		super();
	}

	public EliteButton(String text) {
		super(text);
	}
}
