/*
 * A combo box of the screens, adding nothing to JComboBox.
 */
package com.elitecore.gui;

import javax.swing.JComboBox;

public class EliteComboBox extends JComboBox {
}
