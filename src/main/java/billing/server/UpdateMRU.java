/*
 * Background thread that copies a shared in-memory list into the tblmru rows of one type char. It
 * starts itself in the constructor. Callers flag changes with setModified. On each wake-up, run
 * snapshots the list while holding the list's lock, then rewrites that type's rows. updateTBLMRU
 * does the rewrite as a single transaction: it deletes the old rows and inserts one row per list
 * element.
 */
package billing.server;

import eleclipse.util.ErrorFile;
import eleclipse.util.db.Reader;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class UpdateMRU extends Thread {
    private LinkedList lst;
    private LinkedList copiedList;
    private long timestamp;
    private Reader reader;
    private volatile boolean modified = false;
    /**
     * Defaults to 'C'; the thread is already running when setType is called.
     */
    private char ctype = 'C';

    /**
     * timestamp is in seconds and is turned into milliseconds for sleep, so 30 becomes 30000;
     * start() runs last, after the reader is in place.
     */
    public UpdateMRU(LinkedList lst, int timestamp) {
        this.lst = lst;
        copiedList = new LinkedList();
        this.timestamp = timestamp * 1000;
        reader = DefaultReaderFactory.getBillingReader();
        start();
    }

    public LinkedList getList() {
        return lst;
    }

    public Vector getMRU() {
        String query = " select value from tblmru where type="
                + "'"
                + String.valueOf(getType())
                + "'"
                ;
        return reader.executeSqlVector(query);
    }

    public char getType() {
        return ctype;
    }

    public boolean isModified() {
        return modified;
    }

    public void run() {
        boolean running = true;
        while (running) {
            int count = -1;
            // The flag is cleared before the copy, so a setModified during the write triggers
            // another pass on a later wake-up.
            if (isModified() && !lst.isEmpty()) {
                modified = false;
                // The clone happens under the list's monitor, so code that changes lst must
                // synchronize on it too for the copy to be consistent.
                synchronized (lst) {
                    copiedList = (LinkedList) lst.clone();
                }
                count = updateTBLMRU();
                System.out.println("MRU DATABASE UPDATE  :   " + getType()
                        + " Total : " + count);
                ErrorFile.writeLog("MRU DATABASE UPDATE  :   "
                        + getType() + " Total : " + count);
                copiedList = null;                                
            }
            try {
                // Sleeps between checks even when nothing was written; an interrupt ends the loop
                // and the thread.
                sleep(timestamp);
            } catch (InterruptedException ie) {
                running = false;
            }
        }
    }

    public void setList(LinkedList list) {
        lst = list;
    }

    /**
     * Can only raise the flag: once it is true, setModified(false) has no effect until run clears
     * it.
     */
    public void setModified(boolean flag) {
        if (!modified)
            modified = flag;
    }

    public void setType(char c_type) {
        ctype = c_type;
    }

    // Returns the number of inserted rows on success, or the failing update result after rollback
    protected int updateTBLMRU() {
        int count = 0;
        boolean ok = true;
        int result;
        reader.setAutoCommit(false);
        String query = "delete from tblmru where type= " + "'"
                + String.valueOf(getType()) + "'";
        result = reader.executeUpdate(query);
        if (result >= 0) {
            Iterator iterator = copiedList.iterator();
            while (iterator.hasNext() && ok) {
                query = " insert into tblmru values ( " + "'" + getType()
                        + "', " + "'" + String.valueOf(iterator.next()).replace("'", "''") + "'" + ")";
                result = reader.executeUpdate(query);
                if (result < 0) {
                    ok = false;
                } else {
                    count++;
                }
            }
        }
        // A negative result from either the delete or an insert rolls everything back, and that
        // negative value is returned.
        if (!ok || result < 0) {
            reader.rollback();
        } else {
            reader.commit();
            result = count;
        }
        reader.setAutoCommit(true);
        return result;
    }
}
