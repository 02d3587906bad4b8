/*
 * Makes the borders of the screens: a titled border with the look's defaults, or a plain gray line
 * border.
 */
package com.elitecore.gui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class EliteBorderCreator {

	public static Border makeTitledBorder(String title) {
		return BorderFactory.createTitledBorder(title);
	}

	public static Border makeSimpleBorder() {
		return BorderFactory.createLineBorder(Color.gray);
	}
}
