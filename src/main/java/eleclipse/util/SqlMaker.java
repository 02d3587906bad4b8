package eleclipse.util;

import java.util.Vector;

/**
* Makes the literals and conditions of sql statements
*/
public class SqlMaker {

	// a quoted sql literal, null stays null
	public static String makeString(String value) {
		if (value == null)
			return null;
		// each quote is doubled so it stays text, e.g. O'Neil becomes 'O''Neil'
		return "'" + value.replace("'", "''") + "'";
	}

	// the ? of a parameter whose value is added to params
	public static String makeParameter(Vector params, Object value) {
		// the values must be added in the order their ? stand in the statement
		params.addElement(value);
		return "?";
	}

	public static String makeString(char value) {
		return makeString(String.valueOf(value));
	}

	// true when the two values differ
	public static boolean compare(String first, String second) {
		// two nulls are equal
		if (first == null)
			return second != null;
		return !first.equals(second);
	}

	public static String addWhere(String condition, String connector, String column, String operator, String value) {
		return condition + connector + column + " " + operator + " " + makeString(value);
	}
}
