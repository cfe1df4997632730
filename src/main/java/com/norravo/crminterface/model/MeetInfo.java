/*
 * Describes one meeting with its passwords, times, counts and nested order, attribute and
 * permission objects, each created per instance so none starts null, while subject starts null.
 * Two instances are equal when their ID values match.
 */
package com.norravo.crminterface.model;

import java.io.Serializable;

public class MeetInfo implements Serializable
{
	public int ID = 0;
	public String pswd = "";      // 会员密码
	public String hostPswd = "";  // 主持人密码
	public String pubMeetUrl = "";	  // 会议URL
	public String subject;
	/**
	 * Both times default to the current epoch milliseconds at construction, so an unset meeting
	 * spans roughly zero length.
	 */
	public long startTime = System.currentTimeMillis();
	public long endTime = System.currentTimeMillis();
	public long scheduleTime = 0;
	public String hostName = "";
	public String owner = "";  	  // 会议归属者
	public int maxMember = 0;
	public int memberCount = 0;
	public boolean isFixed = false;
	public int status= 0;		  // 会议类型，0：预约，1：即时
	public int confType = 0;	  // 会议类型，0：视频，1：语音
	public String meetPSTNPhoneNumber = ""; // PSTN电话号码
	public String meetPSTNPswd = "";      // PSTN密码
	public int ownerID = 0;
	public MeetOrderCfg orderCfg = new MeetOrderCfg();    // 预约会议相关属性
	public MeetAttributes meetAttrs = new MeetAttributes();
	public MeetPermissions meetPerms = new MeetPermissions();

	/**
	 * 拓展信息
	 */
	public String ex = "";

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		if (o instanceof MeetInfo) {
			MeetInfo info = (MeetInfo) o;
			return info.ID == this.ID;
		}
		return false;
	}
}
