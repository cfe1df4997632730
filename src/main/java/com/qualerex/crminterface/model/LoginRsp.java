/*
 * Result of a login: token, user and account ids, names, meeting room numbers, user, box and
 * company codes, phone, projection code and feature flags.
 */
package com.qualerex.crminterface.model;

public class LoginRsp {
    public String crMemberID = "";                    // 用户登录token，有效期3小时
    public String userID = "";                        // 用户id(account+terminalid)
    public String account = "";		//用户账号
    public String nickName = "";					//用户昵称
    public int personalMeetID = 0;			//该用户个人会议室号
    public int userRole = 0;							        // 将来用户角色分级准备，目前只有0
    public int userType = 0;			                        //用户类型 0为普通用户，1为梦工场用户
    public int boxType = 0;								    //终端类型 0未指定硬件终端，1为1000，2为2000，3为瓦楞板
    public int CompId = 0;									//用户所属公司ID（梦工场使用,非商业化时为0）
    public String userPhoneNum = "";	                        // 用户手机号
    public int wdtMeetID = 0;
    public boolean bSupportSIP = false;							//是否支持sip终端接入
    public String projectionCode = "";							//投影码
    public boolean bSupportAPPID = false;						//是否支持APPID登录 

    /**
     * A new instance starts in the same state that clear() leaves.
     */
    public LoginRsp() {
        clear();
    }

    /**
     * Sets the token, ids, text fields, codes and flags below to empty, zero or false; account and
     * personalMeetID keep their values.
     */
    public void clear() {
        crMemberID = "";
        userID = "";
        nickName = "";
        userPhoneNum = "";
        projectionCode = "";		
        userRole = 0;
        userType = 0;
        boxType = 0;
        CompId = 0;
        wdtMeetID = 0;
        bSupportSIP = false;
        bSupportAPPID = false;
    }
}
