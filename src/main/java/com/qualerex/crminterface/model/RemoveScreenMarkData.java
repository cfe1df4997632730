/*
 * Identifies the user whose screen marks are removed, by user ID and ID sequence number. Both
 * public fields also have private get and set wrappers.
 */
package com.qualerex.crminterface.model;

public class RemoveScreenMarkData {
    /*
    UserID:操作用户ID
    UseridSN:操作用户ID序列号
     */

    public short userID;
    public short useridSN;

    private short RemoveScreenMarkData_getUserID() {
        return userID;
    }

    private void RemoveScreenMarkData_setUserID(short userID) {
        this.userID = userID;
    }

    private short RemoveScreenMarkData_getUseridSN() {
        return useridSN;
    }

    private void RemoveScreenMarkData_setUseridSN(short useridSN) {
        this.useridSN = useridSN;
    }
}
