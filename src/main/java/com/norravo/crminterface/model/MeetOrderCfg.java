package com.norravo.crminterface.model;

/**
 * Schedule settings; these times are in UTC seconds, not the milliseconds MeetInfo uses.
 */
public class MeetOrderCfg {
    public PERIOD_TYPE periodType = PERIOD_TYPE.PT_NONE;				// 时序类型,see PERIOD_TYPE 默认PT_NONE
    public int scheduleTime = 0;				// 开会时间，utc second
    public int scheduleEndTime = 0;        	    // 会议结束时间，utc second
    public long periodEndTime;                          // 定期类型结束时间，utc second

    private int periodType() {
        return periodType.value();
    }
}
