package com.elitecore.gui;

import javax.swing.JLabel;

public class EliteLabel extends JLabel {

	public EliteLabel() {
		super();
	}

	public EliteLabel(String text) {
		super(text);
	}
}
