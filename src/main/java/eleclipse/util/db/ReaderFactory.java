package eleclipse.util.db;

import java.util.Hashtable;

/**
* Gives the named readers of one database, one connection for each name
*/
public class ReaderFactory {

	private String m_url;
	private String m_user;
	private String m_password;
	private Hashtable m_readers = new Hashtable();

	public ReaderFactory(String url, String user, String password) {
		m_url = url;
		m_user = user;
		m_password = password;
	}

	public Reader getBillingReader() {
		return getReader("billing");
	}

	public Reader getHelpDeskReader() {
		return getReader("helpdesk");
	}

	public Reader getRadiusLogReader() {
		return getReader("radiuslog");
	}

	public synchronized Reader getReader(String name) {
		Reader reader = (Reader)m_readers.get(name);
		if (reader == null) {
			reader = new Reader(m_url, m_user, m_password);
			m_readers.put(name, reader);
		}
		return reader;
	}

	// the named readers stay open for their next users
	public void releaseReader(Reader reader) {
	}
}
