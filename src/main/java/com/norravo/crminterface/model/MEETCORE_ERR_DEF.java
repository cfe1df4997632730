/*
 * Lists the core errors in four groups: general, network, data and meeting. No constant has an
 * explicit code, so the ordinal is its only number: MEETCORE_NOERR is 0 and MEETCORE_UNKNOWERR is
 * 1. Renaming a constant also breaks the lookup of its message resource.
 */
package com.norravo.crminterface.model;

/**
 * Error codes of the meeting core. The constant name doubles as the name of its message string
 * resource (transMeetingErr).
 */
public enum MEETCORE_ERR_DEF {
    /**
     * Keep MEETCORE_NOERR first so that "no error" stays at ordinal 0.
     */
    MEETCORE_NOERR,                 // 没有错误
    MEETCORE_UNKNOWERR,             // 未知错误
    MEETCORE_MISMATCHCLIENTVER,     // 客户端版本不匹配

    //网络相关
    MEETCORE_NETWORK_INITFAILED,    // 网络初始化失败
    MEETCORE_CREATE_CONN_FAILED,    // 建立连接失败
    MEETCORE_NO_SERVERINFO,         // 没有服务器信息
    MEETCORE_NOSERVER_RSP,          // 服务器没有响应
    MEETCORE_SOCKETEXCEPTION,       // 网络异常
    MEETCORE_SOCKETTIMEOUT,         // 网络超时
    MEETCORE_FORCEDCLOSECONNECTION, // 连接被强制关闭
    MEETCORE_CONNECTIONLOST,        // 连接中断

    //数据相关
    MEETCORE_DATAENCRYPT_ERR,       // 数据加密失败
    MEETCORE_DATADECRYPT_ERR,       // 数据解密失败
    MEETCORE_SSL_ERR,               // SSL错误
    MEETCORE_RSPDAT_ERR,            // 返回数据错误
    MEETCORE_GETMEETINFO_FAILED,    // 获取会议信息失败
    MEETCORE_MEETPARAM_ERR,         // 会议参数错误

    //会议相关
    MEETCORE_ALREADYINMEETING,      // 已经在会议中
    MEETCORE_CONFIDERROR,           // 会议不存在
    MEETCORE_CONFENDEDERROR,        // 会议已结束
    MEETCORE_AUTHERROR,             // 会议密码错误
    MEETCORE_MEMBEROVERFLOWERROR,   // 加入会议人数超过系统最大设定
    MEETCORE_BALANCELESSERROR,      // 余额不足
    MEETCORE_ONLYINVITEECANLOGIN,   // 只有被邀请者可进入
    /**
     * Listed among the errors, but this code sends the member to the waiting room rather than
     * reporting a failure.
     */
    MEETCORE_GOTO_WAITINGROOM,      // 进入等候室
    MEETCORE_NOTPERMITERROR,        // 没有权限
    MEETCORE_DEV_NOPERMITERROR,     // 设备没有权限
}
