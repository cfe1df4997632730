/*
 * Pairs an ID with a letter, V or T, telling its kind.
 */
package com.norravo.crminterface.model;

public class ContactIdType {
    public int id;			// 虚拟会议ID或成员ID
    public char type = ' '; // 'V' - 虚拟会议, 'T' - 成员
}
