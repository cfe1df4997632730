/*
 * Two states of the meeting login: not logged in and logged in.
 */
package com.norravo.crminterface.model;

/**
 * Login state of the meeting itself (CRMeetingLogin.getState).
 */
public enum MEETING_LOGIN_STATE {
    LS_NULL,            // 未登录会议
    LS_LOGIN_SUCCESS,   // 已登录会议
}
