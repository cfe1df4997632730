/*
 * Camera key compared by member and camera id. equals and hashCode agree, so it works as a map or
 * set key.
 */
package com.norravo.crminterface.model;

/**
 * Identifies one camera of one member.
 */
public class UsrCamID {
    public short termID = 0;     //成员ID
    public short camID = 0;      //摄像头ID

    /**
     * A camera id is usable when it names a member; termID 0 (never set, anonymous) and -1
     * (explicitly invalid) do not.
     */
    public static boolean isVaild(UsrCamID id) {
        // A null id, or a termID of 0 or below such as the default 0, is not valid. camID is not
        // checked.
        return id != null && id.termID > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UsrCamID) {
            UsrCamID id = (UsrCamID) o;
            return termID == id.termID && camID == id.camID;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same packing as TabID: termID 3 with camID 1 gives 0x00030001, which is 196609.
        return (termID << 16) | (camID & 0xFFFF);
    }

    /**
     * Example: termID 3 and camID 1 give "3.1".
     */
    @Override
    public String toString() {
        return String.format("%d.%d", termID, camID);
    }
}
