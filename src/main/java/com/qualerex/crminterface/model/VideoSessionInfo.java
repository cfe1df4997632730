/*
 * Details of one video call: call and meeting IDs, meeting password, peer ID and name, duration
 * and whether the call was accepted.
 */
package com.qualerex.crminterface.model;

public class VideoSessionInfo {
    /*
    bCallAccepted:本次呼叫是否接受了
    meetingID:会议ID
    meetingPswd:会议密码
    peerID:对端ID
    peerName:对端姓名
     */

    public String callID;
    public int meetingID;
    public String meetingPswd;
    public String peerID;
    public String peerName;
    public int duration;
    public boolean bCallAccepted;
}
