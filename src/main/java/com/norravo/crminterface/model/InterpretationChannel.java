/*
 * Records which channel is being listened to and whether meeting audio is heard too.
 */
package com.norravo.crminterface.model;

public class InterpretationChannel {
    public String myListenChannel = "";           // 当前监听的频道
    public boolean bListenMeetingChannel = false; // 是否监听会议频道语音
}
