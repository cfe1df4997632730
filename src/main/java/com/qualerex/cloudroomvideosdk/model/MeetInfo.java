/*
 * Holds one meeting's details. equals treats two MeetInfo objects as the same meeting when their
 * IDs match, whatever the other fields hold, and returns false for null or other types.
 */
package com.qualerex.cloudroomvideosdk.model;

/**
 * 会议信息<br>
 * <b>function:</b>保存一个会议的信息<br>
 */
public class MeetInfo {
    public int ID;
    public String pswd;
    public String subject;
    public int memberCount;
    public int size;
    public String hostName;
    public String hostPswd;
    public long startTime;
    public String pubMeetUrl;

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MeetInfo))
            return false;

        MeetInfo other = (MeetInfo) o;
        return ID == other.ID;
    }
}
