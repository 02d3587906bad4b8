/*
 * Keeps every row in m_data and a filtered view in m_rows, which applyFilters rebuilds after each
 * setData, setFilter and removeFilter call. The row count and the cell values are read from the
 * view only, so the table's row indexes refer to visible rows, not to positions in the data.
 */
package eleclipse.gui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
* A table model over a Vector of row Vectors, shown through the filters set on it.
* The filters add up; the types are:
* 0 begins with, 1 the same number, 2 the same dd/mm/yyyy date, 3 ends with.
* Every change fires a table structure change.
*/
public class CustomAbstractTableModel extends AbstractTableModel {

	public static final int BEGINS_WITH = 0;
	public static final int SAME_NUMBER = 1;
	public static final int SAME_DATE = 2;
	public static final int ENDS_WITH = 3;

	private String[] m_columnNames = new String[0];
	private Vector m_data = new Vector();
	private Vector m_rows = new Vector();
	private Vector m_filters = new Vector();

	public void setColumnName(String[] columnNames) {
		m_columnNames = columnNames;
		fireTableStructureChanged();
	}

	public void setData(Vector data) {
		// A null Vector becomes an empty one, so the getters never meet a null list.
		m_data = data == null ? new Vector() : data;
		applyFilters();
	}

	/**
	 * Copies each array row into a row Vector; the array rows may have different lengths.
	 */
	public void setData(Object[][] data) {
		Vector rows = new Vector();
		for (int i = 0; i < data.length; i++) {
			Vector row = new Vector();
			for (int j = 0; j < data[i].length; j++)
				row.addElement(data[i][j]);
			rows.addElement(row);
		}
		setData(rows);
	}

	/**
	 * Filters accumulate and a row must pass each one; only removeFilter takes them away, and it
	 * takes all of them. The value must not be null, because it is trimmed when applied.
	 */
	public void setFilter(int column, int type, String value) {
		m_filters.addElement(new Object[] {new Integer(column), new Integer(type), value});
		applyFilters();
	}

	public void removeFilter() {
		m_filters.removeAllElements();
		applyFilters();
	}

	private void applyFilters() {
		m_rows = new Vector();
		for (int i = 0; i < m_data.size(); i++) {
			Vector row = (Vector)m_data.elementAt(i);
			boolean shown = true;
			for (int j = 0; j < m_filters.size() && shown; j++) {
				Object[] filter = (Object[])m_filters.elementAt(j);
				int column = ((Integer)filter[0]).intValue();
				// A row too short for the filter's column, or holding null there, is hidden.
				Object value = column < row.size() ? row.elementAt(column) : null;
				// Cell text and filter text are both trimmed before matching.
				shown = value != null && matches(value.toString().trim(), ((Integer)filter[1]).intValue(), ((String)filter[2]).trim());
			}
			if (shown)
				m_rows.addElement(row);
		}
		// A structure change, not a data change, so listening tables rebuild their columns too.
		fireTableStructureChanged();
	}

	private boolean matches(String value, int type, String filter) {
		try {
			switch (type) {
				case BEGINS_WITH:
					// Both the starts-with and the ends-with tests ignore case, so the filter "ab"
					// matches "ABC".
					return value.toUpperCase().startsWith(filter.toUpperCase());
				case ENDS_WITH:
					return value.toUpperCase().endsWith(filter.toUpperCase());
				case SAME_NUMBER:
					// Compares parsed numbers, so "10" matches "10.0"; text that is not a number
					// matches nothing.
					return Float.parseFloat(value) == Float.parseFloat(filter);
				case SAME_DATE:
					SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
					// Strict parsing, so a day or month out of range fails the parse and the row
					// is hidden.
					format.setLenient(false);
					return format.parse(value).equals(format.parse(filter));
			}
		} catch (NumberFormatException e) {
		} catch (ParseException e) {
		}
		// Reached on a parse failure or an unknown type, so a filter of an unknown type hides
		// every row.
		return false;
	}

	public int getRowCount() {
		return m_rows.size();
	}

	public int getColumnCount() {
		return m_columnNames.length;
	}

	public String getColumnName(int column) {
		return m_columnNames[column];
	}

	public Object getValueAt(int row, int column) {
		Vector data = (Vector)m_rows.elementAt(row);
		// Short rows give null for their missing columns instead of throwing.
		return column < data.size() ? data.elementAt(column) : null;
	}
}
