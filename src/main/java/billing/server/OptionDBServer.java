/*
 * Reads option values by name from tbloption through the billing reader, using one instance that
 * is created lazily and shared. getValue goes through getOptionData, which turns the first
 * matching row into an OptionData or throws OptionValueNotFoundException when no row matches.
 */
package billing.server;

import billing.data.OptionData;
import billing.exception.OptionValueNotFoundException;

import eleclipse.util.SqlMaker;
import eleclipse.util.db.IReader;

import java.util.Vector;

/**
* The options of the billing server: the rows of tbloption
*/
public class OptionDBServer {

	private static OptionDBServer instance;

	private IReader reader;

	private OptionDBServer(IReader reader) {
		this.reader = reader;
	}

	/**
	 * Synchronized, so threads that call it at the same time for the first time still get one
	 * instance.
	 */
	public static synchronized OptionDBServer getSharedInstance() {
		if (instance == null)
			instance = new OptionDBServer(DefaultReaderFactory.getBillingReader());
		return instance;
	}

	private OptionData getOptionData(String name) throws OptionValueNotFoundException {
		Vector rows = reader.executeSqlVector("select optionid, name, value, description, locationid from tbloption where name = "
			+ SqlMaker.makeString(name));
		// Both a null result and an empty result count as a missing option.
		if (rows == null || rows.isEmpty())
			throw new OptionValueNotFoundException(name);
		// With duplicate names only the first row is used, and the query has no order by, so which
		// row comes first is left to the database.
		Vector row = (Vector)rows.firstElement();
		return new OptionData((String)row.elementAt(0), (String)row.elementAt(1), (String)row.elementAt(2),
			(String)row.elementAt(3), (String)row.elementAt(4));
	}

	public String getValue(String name) throws OptionValueNotFoundException {
		return getOptionData(name).value;
	}
}
