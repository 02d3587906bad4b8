/*
 * Keeps an ordered list with the most recent entry first, using LinkedList as storage. When
 * MRU_DBENABLED is true, each overridden change (addFirst, rearrange, remove, removeLast) hands
 * the list to an UpdateMRU and marks it modified.
 */
package billing.server;

import java.util.LinkedList;

public class MRU extends LinkedList {
    /**
     * Created only if MRU_DBENABLED is true at construction, yet each mutator checks the flag at
     * call time. The flag should therefore not be turned on after an MRU has been built.
     */
    UpdateMRU tblmru;
    char ctype;
    public static boolean MRU_DBENABLED = true;
    public static int MRU_TIMESTAMP = 600;

    public MRU(char type) {
        if (MRU.MRU_DBENABLED) {
            this.tblmru = new UpdateMRU(this, MRU.MRU_TIMESTAMP);
            this.tblmru.setType(type);
        }
        this.setType(type);
    }

    public void addFirst(Object o) {
        super.addFirst(o);
        if (MRU_DBENABLED) {
            this.tblmru.setList(this);
            this.tblmru.setModified(true);
        }
    }

    public char getType() {
        return this.ctype;
    }

    public void printMRU() {
        for (int i = 0; i < this.size(); i++) {
            System.out.println("   MRU  " + i + " : " + this.get(i));
        }
    }

    /**
     * Moves o to the front, for example [a, b, c] with c becomes [c, a, b]. If o is absent, it is
     * simply added at the front. Calls super methods so the change is flagged only once.
     */
    public boolean rearrange(Object o) {
        super.remove(o);
        super.addFirst(o);
        if (MRU_DBENABLED) {
            this.tblmru.setList(this);
            this.tblmru.setModified(true);
        }
        return true;
    }

    public boolean remove(Object o) {
        boolean bRemove = super.remove(o);
        if (MRU_DBENABLED) {
            this.tblmru.setList(this);
            this.tblmru.setModified(true);
        }
        return bRemove;
    }

    public Object removeLast() {
        // On an empty list, getLast throws NoSuchElementException before anything is removed or
        // flagged.
        Object o = super.getLast();
        super.removeLast();
        if (MRU_DBENABLED) {
            this.tblmru.setList(this);
            this.tblmru.setModified(true);
        }

        return o;
    }

    public void setType(char ctype) {
        this.ctype = ctype;
    }

    public void setUpdate(boolean update) {
        if (MRU_DBENABLED) {
            this.tblmru.setModified(update);
        }
    }

}
