/*
 * value() returns the ordinal, so BRKOUTROOM_NULL is 0, BRKOUTROOM_ING 1 and BRKOUTROOM_STOPPING
 * 2. BreakoutRoomsCfg.state holds these codes.
 */
package com.norravo.crminterface.model;

/**
 * State of the breakout rooms, compared with BreakoutRoomsCfg.state through value(). The numeric
 * code is the ordinal, so the order must not change.
 */
public enum BreakoutRoomST {
    BRKOUTROOM_NULL,        // 未开启分组
    BRKOUTROOM_ING,         // 分组进行中
    BRKOUTROOM_STOPPING;    // 分组结束中，倒计时后返回主会议

    public int value() {
        return this.ordinal();
    }
}
