/*
 * A member's ID, name, extension data (empty by default) and queue data: a queue ID and a queuing
 * time, both 0 by default. Each of the four non-ID fields has a private getter and setter that
 * read or write it directly.
 */
package com.qualerex.crminterface.model;

public class UserInfo {
    /*
    usrID:成员ID
    usrExtDat:成员扩展数据
    */
    public String usrID;
    public String usrExtDat = "";// 扩展数据
    public String name;
    public int queID = 0;
    public int queuingTime = 0;

    private void UserInfo_setQueID(int queID) {
        this.queID = queID;
    }

    private int UserInfo_getQueID() {
        return this.queID;
    }

    private String UserInfo_getName() {
        return name;
    }

    private void UserInfo_setName(String name) {
        this.name = name;
    }

    private int UserInfo_getQueuingTime() {
        return queuingTime;
    }

    private void UserInfo_setQueuingTime(int queuingTime) {
        this.queuingTime = queuingTime;
    }

    private String UserInfo_getUsrExtDat() {
        return this.usrExtDat;
    }

    private void UserInfo_setUsrExtDat(String usrExtDat) {
        this.usrExtDat = usrExtDat;
    }
}
