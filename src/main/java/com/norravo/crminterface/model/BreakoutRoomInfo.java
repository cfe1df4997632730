/*
 * Holds one breakout room: its group id, the meeting id behind it, its name and a member list that
 * starts empty.
 */
package com.norravo.crminterface.model;

import java.util.ArrayList;

/**
 * One breakout room (group) and the members assigned to it.
 */
public class BreakoutRoomInfo {
    public int grpId = 0;           // 分组ID
    public int meetingID = 0;       // 分组对应的会议ID
    public String name = "";        // 分组名称
    public ArrayList<SubMeetingMember> members = new ArrayList<>();  // 分组成员
}
