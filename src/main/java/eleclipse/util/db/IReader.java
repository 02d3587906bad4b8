package eleclipse.util.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
* The database reader of the billing server
*/
public interface IReader {

	// rows of the query, each a Vector of its column values
	public Vector executeSqlVector(String sql);

	// the same, with the values of params bound to the ? of sql in order
	public Vector executeSqlVector(String sql, Vector params);

	/**
	 * the caller must close the ResultSet
	 */
	public ResultSet executeSql(String sql) throws SQLException;

	// rows changed, -1 on an sql error
	public int executeUpdate(String sql);

	public int executeUpdate(String sql, Vector params);

	public void setAutoCommit(boolean autoCommit);

	public void commit();

	public void rollback();

	/**
	 * the statements that follow run in one transaction until endTransaction
	 */
	public void beginTransaction();

	// commits when result is not negative, else rolls back
	public void endTransaction(int result);

	// 0 is no limit
	public void setMaxRowLimit(int maxRows);

	public QueryMaker getQueryMaker();
}
