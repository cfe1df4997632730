/*
 * A new instance has state 0, which is BRKOUTROOM_NULL, no countdown and an empty group list, so
 * it reads as breakout rooms not started.
 */
package com.norravo.crminterface.model;

import java.util.ArrayList;

/**
 * Breakout room settings of the meeting.
 */
public class BreakoutRoomsCfg {
    public int state = 0;           // 分组状态，见BreakoutRoomST.value()
    public long stateTime = 0;      // 状态开始时间，服务器时间(秒)
    public int countDown = 0;       // 结束分组时返回主会议的倒计时(秒)
    public int allowChgRoom = 0;    // 大于0时成员可自行选择分组
    public int allowGoBack = 0;     // 大于0时成员可自行返回主会议
    public ArrayList<BreakoutRoomInfo> groups = new ArrayList<>();   // 所有分组
}
