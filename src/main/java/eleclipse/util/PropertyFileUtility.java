package eleclipse.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
* Reads the settings file: its path is the system property billing.properties,
* billing.properties in the working directory by default.
* A value is set as section.key=value
*/
public class PropertyFileUtility {

	private static Properties m_properties;

	private static synchronized Properties getProperties() {
		if (m_properties == null) {
			m_properties = new Properties();
			String path = System.getProperty("billing.properties", "billing.properties");
			try (FileInputStream in = new FileInputStream(path)) {
				m_properties.load(in);
			} catch (IOException e) {
				System.out.println("Settings file " + path + " not read: " + e);
			}
		}
		return m_properties;
	}

	public static String getPropertyValue(String section, String key, String defaultValue) {
		return getProperties().getProperty(section + "." + key, defaultValue);
	}
}
