/*
 * Holds one ReaderFactory, obtained from the BillingServer property by a static initializer when
 * the class is first loaded, and forwards every call to it. The billing, help desk and radius log
 * readers are static lookups, getReader takes a name but needs an instance, and releaseReader
 * hands a reader back to that same factory.
 */
package billing.server;

import eleclipse.util.db.Reader;
import eleclipse.util.db.ReaderFactory;
import eleclipse.util.db.ReaderFactoryProvider;

public class DefaultReaderFactory {

	private static ReaderFactory m_readerFactory;
	
	static {
		init();
	}

	public static Reader getBillingReader() {
		return m_readerFactory.getBillingReader();
	}
	
	public static Reader getHelpDeskReader() {
		return m_readerFactory.getHelpDeskReader();
	}
	
	public static Reader getRadiusLogReader() {
		return m_readerFactory.getRadiusLogReader();
	}

	public Reader getReader(String name) {
		return m_readerFactory.getReader(name);
	}

	private static void init() {
		m_readerFactory = ReaderFactoryProvider.getReaderFactoryFromProperty("BillingServer");		
	}
	
	public static void releaseReader(Reader reader) {
		m_readerFactory.releaseReader(reader);
	}


}
