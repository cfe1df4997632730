/*
 * Three states in the order a join passes through them: none, starting and in the meeting.
 */
package com.norravo.meeting;

/**
 * Where the host application's user stands with a meeting, as reported by onJoinMeetingState.
 */
public enum CRMEETINGSDK_MEETING_STATE {
    CRMSDK_MEETING_NONE,        //不在会议中
    CRMSDK_MEETING_STARTING,    //正在进入会议
    CRMSDK_MEETING_ING          //会议中
}
