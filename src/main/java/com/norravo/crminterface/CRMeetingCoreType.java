/*
 * Holds int status codes for invitations and PSTN dialing as public static fields; invitation
 * codes are 0, -4..-1 or 197..255, and PSTN codes run from 0x01 to 0x08, so the two sets never
 * overlap and a raw value tells which set it belongs to.
 */
package com.norravo.crminterface;

/**
 * These fields are not final, so they are not compile-time constants; code must compare against
 * them with if/else rather than switch case labels.
 */
public class CRMeetingCoreType {
	/**
	 * Every invitation code in this class is distinct, for example 208 and 209 are separate states
	 * despite being listed out of order.
	 */
	public static int INVITE_PREPARE = 0;
	/***邀请中***/
	public static int INVITE_INVITING = -1;
	/****挂机中**/
	public static int INVITE_HUNGING_UP = -3;
	/*****内部错误*/
	public static int INVITE_INTERERROR = 214;
	/*******成功通知**/
	public static int INVITE_CODE_OK = 200;
	/*******失敗通知**/
	public static int INVITE_FAILURE = 201;
	/***呼叫不存在*****/
	public static int INVITE_CALL_NOT_FOUND = 202;
	/****用户通话中**/
	public static int INVITE_BUSY = 204;
	/****不在线**/
	public static int INVITE_OFFLINE = 205;
	/****无人接听**/
	public static int INVITE_NOANSWER = 206;
	/***参数错误**/
	public static int INVITE_PARAM_INVALID = 207;
	/**会议密码错误***/
	public static int INVITE_PWD_INVALID = 209;
	/***获取用户信息为空***/
	public static int INVITE_USER_NOT_FOUND = 208;
	/****呼叫已存在*****/
	public static int INVITE_CALL_EXIST=203;
	/****已在线上***/
	public static int INVITE_CONF_JOINED=197;
	/****已掉线***/
	public static int INVITE_CONF_LINEOFF=198;
	/****已离开***/
	public static int INVITE_CONF_QUIT=199;
	/***拒绝***/
	public static int INVITE_REJECT = 211;
	/****登出*******/
	public static int INVITE_LOGOUT = 212;
	/***用户被踢*****/
	public static int INVITE_KICKOUT = 213;
	/*****会议中忙*******/
	public static int INVITE_BUSY_MEETING = 210;
	/****连接失败****/
	public static int INVITE_CONNECT_FAIL = 216;
	/****挂机失败***/
	public static int INVITE_HUNGUP_FAILED = -4;
	/****添加失败****/
	public static int INVITE_ADD_FAILED = -2;
	/**
	 * 215 sits between INVITE_INTERERROR (214) and INVITE_CONNECT_FAIL (216).
	 */
	public static int INVITE_MEDIA_STREAM_FAIL = 215;
	/*****已移除**/
	public static int INVITE_REMOVED = 255;
	/****拨号状态******/
	public static int PSTN_CALLING = 0x01;
	/**响铃*****/
	public static int PSTN_RING = 0x02;
	/****接听******/
	public static int PSTN_CONNECTED = 0x03;
	/****挂机****/
	public static int PSTN_HUNG = 0x04;
	/****无人接听***/
	public static int PSTN_NO_ANSWER = 0x05;
	/****拒绝接听****/
	public static int PSTN_REJECT = 0x06;
	/*****连接错误****/
	public static int PSTN_CONNECT_ERR = 0x07;
	/****繁忙***/
	public static int PSTN_BUSY = 0x08;
}
