/*
 * Checks filtering and change events on a CustomAbstractTableModel that holds three customer rows.
 * Before each test it is built with six columns and a listener that counts events whose first row
 * is HEADER_ROW, which is how structure changes are signalled.
 */
package eleclipse.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class CustomAbstractTableModelTest {

	private CustomAbstractTableModel model;
	private int structureChanges;

	@BeforeEach
	public void setUp() {
		model = new CustomAbstractTableModel();
		model.addTableModelListener(e -> {
			if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
				structureChanges++;
		});
		model.setColumnName(new String[] {"ID", "Name", "UserName", "Hours", "Exp.Date", "VIP"});
		Vector rows = new Vector();
		rows.addElement(new Vector(Arrays.asList("C1", "John  Smith", "jsmith", "1.5", "31/12/2026", "Y")));
		rows.addElement(new Vector(Arrays.asList("C2", "Mary  Jones", "mjones", "0.5", "01/03/2027", "N")));
		rows.addElement(new Vector(Arrays.asList("C3", "Johanna  Jones", "jjones", "1.50", " ", "N")));
		model.setData(rows);
	}

	/**
	 * Joins the ID column of the rows that currently show, separated by spaces, for example "C1
	 * C3".
	 */
	private String ids() {
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < model.getRowCount(); i++)
			ids.append(model.getValueAt(i, 0)).append(' ');
		return ids.toString().trim();
	}

	@Test
	public void filtersAddUpAndCanBeRemoved() {
		model.setFilter(1, 0, "jo");
		assertEquals("C1 C3", ids());
		// Filters add up: this one narrows the rows left by "jo" rather than the full data.
		model.setFilter(1, 3, "JONES");
		assertEquals("C3", ids());
		model.removeFilter();
		assertEquals("C1 C2 C3", ids());
		// "1.50" also matches "1.5", so the Hours column is compared as numbers.
		model.setFilter(3, 1, "1.50");
		assertEquals("C1 C3", ids());
		model.removeFilter();
		// "1/3/2027" matches "01/03/2027", so the column is compared as dates. The text "soon"
		// simply matches no row.
		model.setFilter(4, 2, "1/3/2027");
		assertEquals("C2", ids());
		model.removeFilter();
		model.setFilter(4, 2, "soon");
		assertEquals("", ids());
	}

	@Test
	public void everyChangeFiresAStructureChange() {
		structureChanges = 0;
		model.setData(new Object[][] {{"C9", "Ann  Lee", "alee", "2.0", "", "N"}});
		model.setFilter(5, 0, "N");
		model.removeFilter();
		model.setColumnName(new String[] {"ID", "Name", "Company Name"});
		// Each of the four calls fires exactly one structure change.
		assertEquals(4, structureChanges);
		assertEquals(1, model.getRowCount());
		// The column count follows the new names, while the single data row stays.
		assertEquals(3, model.getColumnCount());
	}
}
