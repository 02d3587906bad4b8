package eleclipse.util;

import eleclipse.util.db.IReader;

import java.util.Vector;

/**
* Gives the next primary key of a table
*/
public class PrimaryKeyUtility {

	private static final int KEY_LENGTH = 10;

	public static int getNextPrimaryKey(IReader reader, String table, String column) {
		return getNextNumber(reader, "select max(" + column + ") from " + table);
	}

	// the prefix and the next number, KEY_LENGTH characters in all: C000000001
	public static String getNextPrimaryKey(IReader reader, String table, String column, String prefix) {
		return getNextPrimaryKey(reader, table, column, prefix, KEY_LENGTH - prefix.length());
	}

	// the prefix and the next number of the given digits: G0001
	public static String getNextPrimaryKey(IReader reader, String table, String column, String prefix, int digits) {
		String sql = "select max(cast(substr(" + column + ", " + (prefix.length() + 1) + ") as integer)) from " + table
			+ " where " + column + " ~ '^" + prefix + "[0-9]+$'";
		return prefix + pad(getNextNumber(reader, sql), digits);
	}

	// the next number among the rows whose filterColumn holds filterValue
	public static String getNextPrimaryKey(IReader reader, String table, String column, String filterColumn, String filterValue, int digits) {
		String sql = "select max(cast(" + column + " as integer)) from " + table
			+ " where " + filterColumn + " = " + SqlMaker.makeString(filterValue);
		return pad(getNextNumber(reader, sql), digits);
	}

	private static int getNextNumber(IReader reader, String sql) {
		Vector rows = reader.executeSqlVector(sql);
		Number max = (Number)((Vector)rows.firstElement()).firstElement();
		return max == null ? 1 : max.intValue() + 1;
	}

	private static String pad(int number, int digits) {
		return String.format("%0" + digits + "d", number);
	}
}
