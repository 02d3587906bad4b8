package eleclipse.util;

import java.util.Vector;

public class SqlDataGetter {

	// the character at position of the row's text at index, or defaultValue when there is none
	public static char charAt(Vector row, int index, int position, char defaultValue) {
		Object value = row.elementAt(index);
		if (value == null || value.toString().length() <= position)
			return defaultValue;
		return value.toString().charAt(position);
	}
}
