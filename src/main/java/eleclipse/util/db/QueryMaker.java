package eleclipse.util.db;

import eleclipse.util.SqlMaker;

/**
* Makes the fragments of sql that differ between databases, for PostgreSQL
*/
public class QueryMaker {

	public static final String DATE_DD_MM_YYYY = "103";

	public String isNull(String expression, String defaultValue) {
		return "coalesce(" + expression + ", " + defaultValue + ")";
	}

	// style 103 gives the date as dd/mm/yyyy text
	public String convert(String type, String expression, String style) {
		if (DATE_DD_MM_YYYY.equals(style))
			return "to_char(" + expression + ", 'DD/MM/YYYY')";
		return "cast(" + expression + " as " + type + ")";
	}

	public String decode(String expression, String value, String thenValue, String elseValue) {
		return "(case when " + expression + " = " + value + " then " + thenValue + " else " + elseValue + " end)";
	}

	public String concat(String first, String second, String third) {
		return "(" + first + " || " + second + " || " + third + ")";
	}

	// the sql date of a dd/mm/yyyy text, null for a blank one
	public String makeDate(String date) {
		if (date == null || date.trim().length() == 0)
			return "null";
		return "to_date(" + SqlMaker.makeString(date.trim()) + ", 'DD/MM/YYYY')";
	}

	// a query whose one row holds the current date in the given style
	public String getCurrentDateSql(String style) {
		return "select " + convert("char(10)", "getdate()", style);
	}
}
