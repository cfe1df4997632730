/*
 * Meeting options attached to a meeting: mic and camera opening start as AOT_USELOCAL, loginIvr
 * and canJoinAdv start at 1, and the other ints start at 0.
 */
package com.norravo.crminterface.model;

//会议属性定义
public class MeetAttributes {
	//进入会议时麦克风自动开启方式
	public AUTO_OPEN_TYPE autoOpenMic = AUTO_OPEN_TYPE.AOT_USELOCAL;
	//进入会议时摄像头自动开启方式
	public AUTO_OPEN_TYPE autoOpenCam = AUTO_OPEN_TYPE.AOT_USELOCAL;
	
	//进入会议IVR留言
	public int loginIvr = 1;
	//进入会议入会鉴权
	public int canJoinAdv = 1;
	//开启会议等候厅
	public int waitHall;
	//会议水印
	public int waterMark;
	// 入会强制录制
	public int autoRecord;
	// 入会自动生成多流录制文件
	public int multiStreamRecord;
	// 入会自动生成合流录制文件
	public int confluenceRecord;
	// 是否自动生成字幕
	public int autoTranscription;
	/* 会议最大成员数 */
	public int maxMembers;
	/* 会议截图周期 */
	public int picshotPeriod;
	
	/**
	 * Returns the numeric code of the enum as its value() gives it.
	 */
	private int autoOpenMicInt() {
		return  autoOpenMic.value();
	}
	
	private int autoOpenCamInt() {
		return autoOpenCam.value();
	}
}
