/*
 * A past meeting record: its ID and its meeting password string.
 */
package com.norravo.crminterface.model;

public class HistoryMeeting {
    public int meetID;              //mtgid
    public String meetKey;             //会议口令
}
