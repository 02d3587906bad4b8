package com.elitecore.gui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class ElitePanel extends JPanel {

	public ElitePanel() {
		super();
	}

	// a null layout places the components at their bounds
	public ElitePanel(LayoutManager layout) {
		super(layout);
	}
}
