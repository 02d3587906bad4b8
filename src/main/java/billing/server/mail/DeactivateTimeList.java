package billing.server.mail;

import java.util.Enumeration;
import java.util.Vector;

public class DeactivateTimeList {
	/**
	 * @param data
	 *            contains vectors in it containing formatted data to be printed
	 * @return String type object containg the list to be inserted in template
	 */

	public static Object getFormattedData(Vector data) {
		if (data == null)
			return null;

		String formattedData = "";

		Enumeration elems = data.elements();

		while (elems.hasMoreElements()) {
			Vector elem = (Vector) elems.nextElement();
			String str;
			// The first five elements must be Strings or null, or the cast throws
			// ClassCastException.
			str = ((String) elem.elementAt(0)) + " \t" + ((String) elem.elementAt(1)) + "\t" + ((String) elem.elementAt(2)) + "\t" + ((String) elem.elementAt(3))
					+ "\t" + ((String) elem.elementAt(4));
			// Only a row of exactly six elements gets its sixth printed; a row of seven or more
			// loses everything after the fifth.
			if (elem.size() == 6) {
				str = str + "\t" + ((String) elem.elementAt(5)) + " \n";
			}
			else {
				str = str + " \n";

			}

			formattedData += str;
		}

		System.out.println(formattedData);
		return formattedData;

	}

}
