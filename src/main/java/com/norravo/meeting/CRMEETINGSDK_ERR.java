/*
 * Results reported to the host app, with CRMSDKERR_SUCCESS first at ordinal 0. No constant carries
 * an explicit code, so inserting one shifts the ordinal of every later constant. The meeting
 * errors are grouped at the end.
 */
package com.norravo.meeting;

/**
 * Result codes the meeting SDK reports to the host application through CRMeetingSDKCallback;
 * the login and meeting errors of the core are mapped onto these by CRMeetingSDK.
 */
public enum CRMEETINGSDK_ERR {
    CRMSDKERR_SUCCESS,              //成功
    CRMSDKERR_UNKNOW,               //未知错误
    CRMSDKERR_PARAM,                //参数错误
    CRMSDKERR_NETWORK,              //网络错误
    CRMSDKERR_RSPDAT,               //服务器返回数据错误
    CRMSDKERR_ANCTPSWD,             //帐号或密码错误
    CRMSDKERR_MISMATCHCLIENTVER,    //客户端版本不匹配
    CRMSDKERR_KICKOUT_BY_RELOGIN,   //帐号在别处登录
    CRMSDKERR_ACCOUNT_EXPIRED,      //帐号已过期
    CRMSDKERR_MEETSVC_EXCEPTION,    //会议服务异常
    CRMSDKERR_INVALID_CALLID,       //无效的呼叫
    CRMSDKERR_MEET_NOTEXIST,        //会议不存在
    CRMSDKERR_MEET_PSWD_ERR,        //会议密码错误
    CRMSDKERR_MEET_ALREADYRUN,      //已在会议中
    CRMSDKERR_MEET_MEMBEROVERFLOW,  //会议人数已满
    CRMSDKERR_MEET_ONLY_INVITER     //会议仅限受邀者
}
