/*
 * Plain holder for one vote's id, status, title and creation time, each starting empty.
 */
package com.norravo.meeting.main;

public class VoteBean {
    public  String voteId = "";
    public  String status = "";
    public  String title = "";
    public  String createTime = "";
}
