/*
 * Identifies a subscribed whiteboard page by owner userID and pageID; equals, hashCode and
 * toString all derive from these two fields.
 */
package com.qualerex.crminterface.model;

//订阅的白板页信息
public class SubPage {
    public String userID = null;
    public short pageID = 0;

    @Override
    public boolean equals(Object o) {
        if (o instanceof SubPage) {
            SubPage info = (SubPage) o;
            // this.userID must be non-null here, or the comparison throws NullPointerException.
            if (this.pageID== info.pageID && this.userID.equals(info.userID)) {
                return true;
            }
        } else {
            return super.equals(o);
        }
        return false;
    }

    @Override
    public String toString() {
        String str = this.userID + "_" + this.pageID;
        return str;
    }

    @Override
    public int hashCode() {
        // Hashes the concatenated text, so user "u7" with page 3 gives "u73"; equal SubPages
        // always hash alike.
        return (this.userID + this.pageID).hashCode();
    }

    private void SubPage_setUserID(String userID) {
        this.userID = userID;
    }

    private String SubPage_getUserID() {
        return userID;
    }

    private short SubPage_getPageID() {
        return pageID;
    }

    private void SubPage_setPageID(short pageID) {
        this.pageID = pageID;
    }
}
