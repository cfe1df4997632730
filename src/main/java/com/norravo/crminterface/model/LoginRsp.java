/*
 * Carries the fields of a login response: account identity, role and type codes, capability flags
 * as 0/1 ints or booleans, and a map of enterprise configuration. The constructor runs clear, so a
 * fresh object starts with webVer at -1 rather than 0, and clear can reset the same object for
 * reuse.
 */
package com.norravo.crminterface.model;

import java.util.HashMap;

public class LoginRsp {
	/**
	 * Web版本 0：v2版本  2：v3版本   3：3.5版本  4：lite-v2.1 web版本
	 */
	public int webVer;
	
	/**
	 * CR成员ID
	 */
	public String crMemberID = "";
	/**
	 * 用户账号
	 */
	public String userID = "";
	/**
	 * 设置的用户账号
	 */
	public String account = "";
	
	/**
	 * 用户昵称
	 */
	public String nickName = "";
	/**
	 * 用户角色
	 */
	public int userRole = 0;
	
	/**
	 * 用户类型
	 */
	public int userType = 0;
	
	/**
	 * 盒子类型
	 */
	public int boxType = 0;
	/**
	 * 用户电话号码
	 */
	public String userPhoneNum = "";
	/**
	 * 投屏码
	 */
	public String projectionCode = "";
	/**
	 * 个人会议ID
	 */
	public int personalMeetID = 0;
	/**
	 * 守护终端类型
	 */
	public int guardTerminalType = 0;
	/**
	 * 功能点
	 * 此功能点只有bit0有意义，0x01=企业用户自己创建创建的一定不是试用会议
	 * tpy = 1 的会议，同时满足entID=ID的会议
	 */
	public long funcdef1;
	/**
	 * 是否支持sip呼出（0-不支持，1-支持）
	 */
	public boolean bSupportSIP = false;
	/**
	 * 是否支持应用自定义账号（0-不支持，1-支持）
	 */
	public boolean bSupportAPPID = false;
	
	public int CompId;
	
	/**
	 * 维度面板标识（前端使用）
	 */
	public int wdtMeetID;
	
	/**
	 * 是否显示固定会议入口
	 * 主要是为私有云用，私有云企业即使没有固定会议功能点，也能显示固定会议入口
	 */
	public int showFixedConf;
	
	/**
	 * comp-sv-record 企业服务端录制能力（0-不支持，1-支持）
	 */
	public int compSrvRecord;
	
	/**
	 * 能力透传（0-不支持，1-支持）
	 */
	public int supportCapsTrans;
	
	/**
	 * 是否支持会议自定义ID（0-不支持，1-支持）
	 */
	public int supportCustomConfId;
	
	/**
	 * 是否支持请求帧数据截图（0-不支持，1-支持）
	 */
	public int supportFrameScreenshot;
	
	/**
	 * 企业的附加配置信息
	 */
	public HashMap<String, String> acfgs = new HashMap<String, String>();

	public LoginRsp() {
		clear();
	}

	/**
	 * Resets fields to their defaults; account, personalMeetID and funcdef1 keep whatever values
	 * they already hold.
	 */
	public void clear() {
		crMemberID = "";
		userID = "";
		nickName = "";
		userPhoneNum = "";
		projectionCode = "";
		// -1 lies outside the listed web version codes, unlike the field default of 0, which is a
		// listed code.
		webVer = -1;
		userRole = 0;
		userType = 0;
		boxType = 0;
		
		CompId = 0;
		wdtMeetID = 0;
		
		bSupportSIP = false;
		bSupportAPPID = false;
		guardTerminalType = 0;
		
		showFixedConf = 0;
		compSrvRecord = 0;
		supportCapsTrans = 0;
		supportCustomConfId = 0;
		supportFrameScreenshot = 0;
		// A new map is assigned instead of emptying the old one, so a reference taken earlier
		// still holds the previous entries.
		acfgs = new HashMap<String, String>();
	}

}
