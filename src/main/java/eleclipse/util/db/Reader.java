/*
 * Runs the reader calls on one JDBC connection opened by the public constructor. Query rows become
 * Vectors of column values, and SQL errors are logged as null or -1 results instead of thrown,
 * except in executeSql. Queries and updates go through prepared statements that bind params to
 * each ? in order and share the row limit of setMaxRowLimit. beginTransaction turns auto-commit
 * off until endTransaction commits or rolls back by the sign of its result.
 */
package eleclipse.util.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
* A reader over one JDBC connection
*/
public class Reader implements RemoteReader {

	/**
	 * QueryMaker keeps no state, so one instance serves every reader.
	 */
	private static final QueryMaker QUERY_MAKER = new QueryMaker();

	private Connection m_connection;
	/**
	 * 0 means no limit to setMaxRows; a new value applies to statements made after it is set.
	 */
	private int m_maxRows = 0;

	/**
	 * Leaves the connection null for subclasses that forward each call elsewhere, as
	 * RemoteOldReaderWrapper does.
	 */
	protected Reader() {
	}

	public Reader(String url, String user, String password) {
		try {
			m_connection = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			// A failed connection throws here, so a Reader made by this constructor never holds a
			// null connection.
			throw new IllegalStateException("Cannot connect to " + url + ": " + e.getMessage(), e);
		}
	}

	private Statement createStatement() throws SQLException {
		Statement statement = m_connection.createStatement();
		statement.setMaxRows(m_maxRows);
		return statement;
	}

	// the statement of sql with the values of params bound to its ? in order
	private PreparedStatement prepareStatement(String sql, Vector params) throws SQLException {
		PreparedStatement statement = m_connection.prepareStatement(sql);
		statement.setMaxRows(m_maxRows);
		for (int i = 0; i < params.size(); i++)
			statement.setObject(i + 1, params.elementAt(i));
		return statement;
	}

	public synchronized Vector executeSqlVector(String sql) {
		// The empty Vector binds nothing, so sql runs as given.
		return executeSqlVector(sql, new Vector());
	}

	public synchronized Vector executeSqlVector(String sql, Vector params) {
		try (PreparedStatement statement = prepareStatement(sql, params); ResultSet rs = statement.executeQuery()) {
			int columns = rs.getMetaData().getColumnCount();
			Vector rows = new Vector();
			while (rs.next()) {
				Vector row = new Vector(columns);
				for (int i = 1; i <= columns; i++)
					row.addElement(rs.getObject(i));
				rows.addElement(row);
			}
			return rows;
		} catch (SQLException e) {
			System.out.println("SQL error: " + e.getMessage() + " in " + sql);
			// null, not an empty Vector, marks an error, so callers must check for it.
			return null;
		}
	}

	public synchronized ResultSet executeSql(String sql) throws SQLException {
		Statement statement = createStatement();
		// The caller owns the ResultSet; closeOnCompletion closes the statement once the caller
		// closes it.
		statement.closeOnCompletion();
		try {
			return statement.executeQuery(sql);
		} catch (SQLException e) {
			statement.close();
			throw e;
		}
	}

	public synchronized int executeUpdate(String sql) {
		return executeUpdate(sql, new Vector());
	}

	public synchronized int executeUpdate(String sql, Vector params) {
		try (PreparedStatement statement = prepareStatement(sql, params)) {
			return statement.executeUpdate();
		} catch (SQLException e) {
			System.out.println("SQL error: " + e.getMessage() + " in " + sql);
			return -1;
		}
	}

	public synchronized void setAutoCommit(boolean autoCommit) {
		try {
			m_connection.setAutoCommit(autoCommit);
		} catch (SQLException e) {
			System.out.println("SQL error: " + e.getMessage());
		}
	}

	public synchronized void commit() {
		try {
			// Skipped under auto-commit, where JDBC commit throws and every statement has already
			// committed.
			if (!m_connection.getAutoCommit())
				m_connection.commit();
		} catch (SQLException e) {
			System.out.println("SQL error: " + e.getMessage());
		}
	}

	public synchronized void rollback() {
		try {
			if (!m_connection.getAutoCommit())
				m_connection.rollback();
		} catch (SQLException e) {
			System.out.println("SQL error: " + e.getMessage());
		}
	}

	/**
	 * Not synchronized itself; the lock is taken inside setAutoCommit.
	 */
	public void beginTransaction() {
		setAutoCommit(false);
	}

	public synchronized void endTransaction(int result) {
		if (result < 0)
			rollback();
		else
			commit();
		// Returning to auto-commit makes later statements commit on their own.
		setAutoCommit(true);
	}

	public synchronized void setMaxRowLimit(int maxRows) {
		// Example: 100 caps each later query at 100 rows; 0 lifts the cap.
		m_maxRows = maxRows;
	}

	public QueryMaker getQueryMaker() {
		return QUERY_MAKER;
	}
}
