/*
 * Loads a staff member's locations as soon as it is constructed. refreshLocations runs two
 * queries: the staff member's own locations, and those locations together with every location
 * below them. The getters return the stored results directly, so a caller sees new values only
 * after a refresh.
 */
package eleclipse.util.logininfo;

import eleclipse.util.SqlMaker;
import eleclipse.util.db.IReader;

import java.util.Vector;

/**
* A signed-in staff member: the locations of its rows in tblstafflocationrelation
* and every location below them through tbllocation.parentlocationid
*/
public class LoggedInStaffInfo implements LoginInfo, ExtraLoginInfo {

	private IReader m_reader;
	private String m_staffId;
	private String[] m_downLocationIds;
	private String m_downFilter;
	private String m_updateLocationId;

	public LoggedInStaffInfo(IReader reader, String staffId) {
		m_reader = reader;
		m_staffId = staffId;
		refreshLocations();
	}

	public String[] getDownLocationId() {
		return m_downLocationIds;
	}

	public String getDownFilterQueryString() {
		return m_downFilter;
	}

	public String getUpdateLocationId() {
		return m_updateLocationId;
	}

	public synchronized void refreshLocations() {
		Vector own = m_reader.executeSqlVector("select locationid from tblstafflocationrelation where staffid = "
			+ SqlMaker.makeString(m_staffId) + " order by locationid");
		// A recursive query walks parentlocationid downwards; union drops rows already found, so a
		// loop in the parent links still ends.
		Vector down = m_reader.executeSqlVector("with recursive down(locationid) as ("
			+ " select locationid from tblstafflocationrelation where staffid = " + SqlMaker.makeString(m_staffId)
			+ " union select l.locationid from tbllocation l, down d where l.parentlocationid = d.locationid)"
			+ " select locationid from down order by locationid");
		String[] ids = new String[down.size()];
		StringBuffer filter = new StringBuffer();
		for (int i = 0; i < ids.length; i++) {
			ids[i] = (String)((Vector)down.elementAt(i)).firstElement();
			// Joins the ids, each passed through SqlMaker.makeString, with commas; the first id
			// gets no comma before it.
			filter.append(i == 0 ? "" : ",").append(SqlMaker.makeString(ids[i]));
		}
		m_downLocationIds = ids;
		// With no locations the filter becomes "locationid in (null)", which matches no row in
		// SQL.
		m_downFilter = "locationid in (" + (ids.length == 0 ? "null" : filter.toString()) + ")";
		// The lowest of the own ids by sort order, or null when the staff member has no location
		// row.
		m_updateLocationId = own.isEmpty() ? null : (String)((Vector)own.firstElement()).firstElement();
	}
}
