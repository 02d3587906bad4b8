/*
 * Walks the array in order and moves on when the current enumeration is used up. A null entry ends
 * the walk, so {empty, [a], null, [b]} yields only a.
 */
package eleclipse.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
* Enumerates the elements of several enumerations in turn, up to the first null one
*/
public class MultiEnumeration implements Enumeration {

	private Enumeration[] m_enumerations;
	private int m_current = 0;

	public MultiEnumeration(Enumeration[] enumerations) {
		m_enumerations = enumerations;
	}

	public boolean hasMoreElements() {
		// Advances past used-up enumerations, so repeated calls resume where the last one stopped.
		while (m_current < m_enumerations.length && m_enumerations[m_current] != null) {
			if (m_enumerations[m_current].hasMoreElements())
				return true;
			m_current++;
		}
		return false;
	}

	public Object nextElement() {
		// Checking first moves m_current onto a non-empty enumeration; an exhausted walk or an
		// empty array throws.
		if (!hasMoreElements())
			throw new NoSuchElementException();
		return m_enumerations[m_current].nextElement();
	}
}
