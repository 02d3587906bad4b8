/*
 * Lets code that expects a Reader use any RemoteReader. It is built with the protected
 * no-connection Reader constructor, and every IReader method is overridden to forward the call
 * unchanged. Results, nulls and exceptions therefore come from the wrapped reader.
 */
package eleclipse.util.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
* A Reader handing each call on to a remote reader
*/
public class RemoteOldReaderWrapper extends Reader {

	private RemoteReader m_remoteReader;

	/**
	 * A null remoteReader fails only at the first call, with a NullPointerException.
	 */
	public RemoteOldReaderWrapper(RemoteReader remoteReader) {
		m_remoteReader = remoteReader;
	}

	public Vector executeSqlVector(String sql) {
		return m_remoteReader.executeSqlVector(sql);
	}

	public Vector executeSqlVector(String sql, Vector params) {
		return m_remoteReader.executeSqlVector(sql, params);
	}

	public ResultSet executeSql(String sql) throws SQLException {
		return m_remoteReader.executeSql(sql);
	}

	public int executeUpdate(String sql) {
		return m_remoteReader.executeUpdate(sql);
	}

	public int executeUpdate(String sql, Vector params) {
		return m_remoteReader.executeUpdate(sql, params);
	}

	public void setAutoCommit(boolean autoCommit) {
		m_remoteReader.setAutoCommit(autoCommit);
	}

	public void commit() {
		m_remoteReader.commit();
	}

	public void rollback() {
		m_remoteReader.rollback();
	}

	public void beginTransaction() {
		m_remoteReader.beginTransaction();
	}

	public void endTransaction(int result) {
		m_remoteReader.endTransaction(result);
	}

	public void setMaxRowLimit(int maxRows) {
		m_remoteReader.setMaxRowLimit(maxRows);
	}

	public QueryMaker getQueryMaker() {
		return m_remoteReader.getQueryMaker();
	}
}
