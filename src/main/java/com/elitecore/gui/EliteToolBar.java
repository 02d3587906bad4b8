/*
 * A tool bar of the screens, adding nothing to JToolBar.
 */
package com.elitecore.gui;

import javax.swing.JToolBar;

public class EliteToolBar extends JToolBar {
}
