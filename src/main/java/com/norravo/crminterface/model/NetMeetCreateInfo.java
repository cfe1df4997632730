/*
 * Gathers the parameters for creating a meeting, including recurrence, schedule window, custom ID,
 * nested option objects and vote data.
 */
package com.norravo.crminterface.model;

import java.util.ArrayList;

public class NetMeetCreateInfo {
	public int isRegular = 0; // 周期性重复会议，0: 不是，1: 是
	/**
	 * Package-private, so only code in this package can set it.
	 */
	int MaxNum;
	public String	meetSubject;
	public String	meetPswd = "";
	public long		scheduleTime;
	public long		scheduleEndTime; // 会议周期性重复会议结束时间
	public int		isOrder;
	public int      vwalllo;
	public int		meetingID;
	public int		customMeetId; // 自定义会议ID
	public String	meetMode; // 周期重复类型  DAY 按天，WEEK 按周，MONTH 按月
	public MeetAttributes		meetAttrs;
	/* 会议权限限制 */
	public MeetPermissions meetPerms;
	
	/* 预约会议配置信息 */
	public MeetOrderCfg orderCfg;
	
	public String ex = ""; // 拓展字段
	public ArrayList<String> voteData;
	
	/**
	 * Sets the defaults again and builds fresh nested objects and an empty vote list; meetSubject
	 * and meetMode stay null until the caller sets them.
	 */
	public NetMeetCreateInfo() {
		isRegular = 0;
		meetPswd = "";
		ex = "";
		scheduleTime = 0;
		scheduleEndTime = 0;
		MaxNum = 0;
		isOrder = 0;
		vwalllo = 0;
		meetingID = 0;
		customMeetId = 0;
		meetAttrs = new MeetAttributes();
		meetPerms = new MeetPermissions();
		orderCfg = new MeetOrderCfg();
		voteData = new ArrayList<String>();
	}
}
