/*
 * Builds a ReaderFactory from the url, user and password keys of a section of the settings,
 * falling back to a local PostgreSQL database named billing.
 */
package eleclipse.util.db;

import eleclipse.util.PropertyFileUtility;

public class ReaderFactoryProvider {

	// the database of the given section of the settings
	public static ReaderFactory getReaderFactoryFromProperty(String section) {
		// Each call makes a new factory, so readers cached by one factory are not shared with
		// another.
		return new ReaderFactory(
			PropertyFileUtility.getPropertyValue(section, "url", "jdbc:postgresql://127.0.0.1:5432/billing"),
			PropertyFileUtility.getPropertyValue(section, "user", "postgres"),
			PropertyFileUtility.getPropertyValue(section, "password", ""));
	}
}
