/*
 * Adds an id and a name to the fields of a mixed-list entry. Both start empty.
 */
package com.norravo.crminterface.model;

/**
 * A member of a sub meeting: a member in the waiting room or in a breakout room.
 */
public class SubMeetingMember extends AllTypeMember {
    public String id = "";      // 成员pcid
    public String name = "";    // 成员昵称
}
