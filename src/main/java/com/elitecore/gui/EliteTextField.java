/*
 * A document filter checks each edit against the text that would result and drops the whole edit,
 * without notice, when that text is longer than the maximum or holds a comma while the type is
 * SINGLE. Any type other than SINGLE allows commas.
 */
package com.elitecore.gui;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
* A text field that takes at most its maximum length, and by its type
* one value (1) or a comma-separated list of values (0)
*/
public class EliteTextField extends JTextField {

	public static final int LIST = 0;
	public static final int SINGLE = 1;

	private int m_maximumLength = Integer.MAX_VALUE;
	private int m_type = LIST;

	public EliteTextField(String name) {
		super();
		setName(name);
		((AbstractDocument)getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs) throws BadLocationException {
				// Inserts are routed through replace with length zero, so typed and pasted text
				// meet the same rules.
				replace(fb, offset, 0, text, attrs);
			}

			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				String current = fb.getDocument().getText(0, fb.getDocument().getLength());
				String result = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
				// With a maximum of 5 and the text "abcd", pasting "ef" at 4 gives six characters,
				// so nothing is inserted, not even "e"; deletions are not filtered.
				if (result.length() <= m_maximumLength && (m_type != SINGLE || result.indexOf(',') < 0))
					fb.replace(offset, length, text, attrs);
			}
		});
	}

	/**
	 * Changes only the check on later edits; text already in the field is not re-checked.
	 */
	public void setMaximumLength(int maximumLength) {
		m_maximumLength = maximumLength;
	}

	public void setType(int type) {
		m_type = type;
	}
}
