/*
 * Three stages of the manager login: never tried, in progress and succeeded.
 */
package com.norravo.crminterface.model;

/**
 * Login state of the meeting manager (CRMeetingMgr.getLoginState).
 */
public enum LOGIN_STATE {
    LOGIN_NULL,// 未触发过登录操作
    LOGIN_ING,// 登录中
    LOGIN_SUCCESS// 登录成功
}
