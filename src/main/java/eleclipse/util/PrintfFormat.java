/*
 * Formats its arguments with String.format using the pattern given at construction, so the pattern
 * follows java.util.Formatter syntax.
 */
package eleclipse.util;

public class PrintfFormat {

	private String m_format;

	public PrintfFormat(String format) {
		m_format = format;
	}

	public String sprintf(Object[] args) {
		return String.format(m_format, args);
	}
}
