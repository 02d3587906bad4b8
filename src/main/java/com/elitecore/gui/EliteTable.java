/*
 * A table of the screens that shows the given model, adding nothing to JTable.
 */
package com.elitecore.gui;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class EliteTable extends JTable {

	public EliteTable(TableModel model) {
		super(model);
	}
}
