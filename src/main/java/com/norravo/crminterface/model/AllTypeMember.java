/*
 * The three fields of this base class let one list hold meeting members and waiting-room members
 * side by side and tell them apart.
 */
package com.norravo.crminterface.model;

/**
 * Common base of the entries of the member list, which shows meeting members and waiting-room
 * members in one list.
 */
public class AllTypeMember {
    public enum MemberType {
        MEMBER,     // 会议成员
        WAIT,       // 等候室成员
    }

    /**
     * Which kind of entry this is when both kinds share one list.
     */
    public MemberType curMemType = MemberType.MEMBER;

    /**
     * Key of the entry in the mixed list: a member's termId or a waiting member's id, as a string.
     */
    public String uniqueId = "";

    /**
     * Marks the first entry of its kind, where the list shows the section header.
     */
    public boolean typeFirst = false;
}
