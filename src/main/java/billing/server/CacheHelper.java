package billing.server;

import eleclipse.util.db.Reader;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
* This class is a helper class to cache the data to server for any query;
*/
public class CacheHelper {

    /**
     * Returns the condition of a sql to select the records whose id is the
     * given column name (idColname) is any of the ids in the given vector
     */
    public static String getMultiIdSelectCondition(String idColname, Vector ids) {
        // Returns null for a null or empty vector.
        return getWithCondition(ids, " or ", idColname);
    }

    /**
     * Executes the sql and returns its rows grouped by their first column
     */
    public static Hashtable getVectors(Reader reader, String sql) {
        // Rows must come grouped by their first column; see makeFirstColumnwiseHashTable.
        Vector data = reader.executeSqlVector(sql);
        return makeFirstColumnwiseHashTable(data);
    }


    /**
     * Returns a condition of the form
     * "( col = 'value1' connector col = 'value2' ... )" for the values of the
     * given collection, or null if the collection is null or empty
     */
    private static String getWithCondition(Collection c, String connector, String col) {
        if (c == null || c.size() <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // For col "id" and values a, b this builds "( id = 'a' or id = 'b' )". A null value
        // appears as the text null.
        String with = "' " + connector + " " + col + " = '";
        Iterator itr = c.iterator();
        String start = "( " + col + " = '";
        sb.append(start + escapeQuotes((String) itr.next()));
        while (itr.hasNext()) {
            sb.append(with);
            sb.append(escapeQuotes((String) itr.next()));
        }
        sb.append("' )");
        return new String(sb);
    }

    // doubles single quotes so a value stays inside its sql string literal
    private static String escapeQuotes(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * Uses cache information provider 'cip' to poll the data and use them
     * to generate or update cache
     */
    public static void makeCache(CacheInfoProvider cip) {
        // A thrown error or an empty result leaves the cache unchanged.
        Vector allData = null;
        try {
            allData = cip.getCacheData();
        } catch (Throwable th) {
            System.out.println("Couldn't get the data to make cache");
            th.printStackTrace();
        }
        if (allData == null || allData.isEmpty()) {
            return;
        }
        int dataLength = allData.size();
        Hashtable hLocIds = new Hashtable();
        Vector ids = new Vector();
        CacheElement tab = cip.getCacheHashtable();
        // Each row holds location, id, then data. Ids are trimmed before use as keys, and objects
        // already cached are reused so the same instances stay in the cache.
        for (int i = 0; i < dataLength; i++) {
            Vector data = (Vector) allData.elementAt(i);
            String loc = (String) data.elementAt(0);
            String id = (String) data.elementAt(1);
            id = id.trim();
            Object obj;
            if (tab.containsKey(loc, id)) {
                obj = tab.get(loc, id);
            } else {
                obj = cip.getNewCacheElement();
            }
            if (hLocIds.containsKey(loc)) {
                ((Hashtable) hLocIds.get(loc)).put(id, obj);
            } else {
                Hashtable hIds = new Hashtable();
                hIds.put(id, obj);
                hLocIds.put(loc, hIds);
            }

            // An id present at several locations is added once per row, so the condition repeats
            // it.
            ids.addElement(id);

            // set the cache element data and put in the
            // cache and call post actions
            cip.setCacheElementData(obj, data);
            tab.put(loc, id, obj);
            cip.postAction(obj, data);
        }
        String idCond = CacheHelper.getMultiIdSelectCondition(cip.getIdColumnName(), ids);

        int vectCount = cip.getCacheInitVectorCount();
        Hashtable[] vHashes = new Hashtable[vectCount];
        for (int i = 0; i < vectCount; i++) {
            // Each init vector is fetched once for all ids and grouped by its first column, so
            // that column must hold the id.
            vHashes[i] = makeFirstColumnwiseHashTable(cip.getCacheInitVector(i, idCond));
        }

        Enumeration locations = hLocIds.keys();
        while (locations.hasMoreElements()) {
            String location = (String) locations.nextElement();
            Hashtable hIds = (Hashtable) hLocIds.get(location);
            Enumeration allIds = hIds.keys();
            while (allIds.hasMoreElements()) {
                String id = (String) allIds.nextElement();
                id = id.trim();
                for (int i = 0; i < vectCount; i++) {
                    // data is null for an id with no rows in vector i, and it is passed on as
                    // null.
                    Vector data = (Vector) vHashes[i].get(id);
                    Object obj = hIds.get(id);
                    if (obj != null) {
                        cip.setCacheElementVector(i, obj, data);
                    } else {
                        System.out.println("Object null for (" + location + ", " + id + ")");
                    }
                }
            }
        }
    }

    /**
     * Returns a hash table with tuples in the given vector in the form
     * (key, values)
     */
    public static Hashtable makeFirstColumnwiseHashTable(Vector vAllData) {

        Hashtable result = new Hashtable();
        String key = null;
        Vector keyValues = new Vector();
        while (vAllData != null && !(vAllData.isEmpty())) {
            Vector next = (Vector) vAllData.firstElement();
            vAllData.removeElementAt(0);
            String nextKey = (String) next.firstElement();
            next.removeElementAt(0);
            if (key != null && !key.equalsIgnoreCase(nextKey)) {
                // The group is stored under the trimmed key of its last row.
                result.put(key.trim(), keyValues);
                keyValues = new Vector();
            }
            keyValues.addElement(next);
            key = nextKey;
        }
        if (key != null) {
            result.put(key.trim(), keyValues);
        }
        return result;
    }
}
