/*
 * Value key of a tab, compared by both shorts, so two separate instances with equal fields find
 * the same map entry.
 */
package com.norravo.crminterface.model;

/**
 * Identifies a shared tab: the member that owns it (termID, -1 for the fixed pages) and its local
 * number (localID, a FIXED_TABTYPE_DEF code for the fixed main tabs).
 */
public class TabID {
    public short termID = 0;
    public short localID = 0;

    @Override
    public boolean equals(Object o) {
        if (o instanceof TabID) {
            TabID id = (TabID) o;
            return termID == id.termID && localID == id.localID;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // termID fills the high 16 bits, and localID, masked against sign extension, fills the low
        // 16. termID -1 with localID 1 gives 0xFFFF0001, so distinct pairs never collide.
        return (termID << 16) | (localID & 0xFFFF);
    }

    /**
     * Example: termID 3 and localID 7 give "3.7"; callers use it as a map key and a folder name.
     */
    @Override
    public String toString() {
        return String.format("%d.%d", termID, localID);
    }
}
