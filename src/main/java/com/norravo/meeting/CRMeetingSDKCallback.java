package com.norravo.meeting;

import android.app.Activity;

import com.norravo.crminterface.model.MeetInfo;

/**
 * rtcmeeting前端SDK回调接口<br>
 * com.norravo.meeting.CRMeetingSDKCallback <br>
 *  rtcmeeting前端SDK回调接口<br>
 *
 */

//                            重要结构                       @{CRMEETINGSDK_MEETING_STATE},@{CRMEETINGSDK_ERR}

public class CRMeetingSDKCallback {

    //登陆结果
    public void onLoginRslt(CRMEETINGSDK_ERR CRMEETINGSDK_ERR) {
    }

    //掉线通知
    public void notifyLineOff(CRMEETINGSDK_ERR CRMEETINGSDK_ERR) {
    }

    //加入会议结果
    public void onJoinMeetingState(CRMEETINGSDK_MEETING_STATE eventID, CRMEETINGSDK_ERR CRMEETINGSDK_ERR) {
    }

    /**
     * 呼叫通知<br>
     * @param call_id   呼叫id<br>
     * @param from_name 邀请人<br>
     * @param meetinfo  会议详情<br>
     */
    public void notifyCallIn(String call_id, String from_name, MeetInfo meetinfo) {
    }

    //取消呼叫通知
    public void notifyCallInCanceled(final String call_id) {
    }

    //邀请通知
    public void notifyInvite(Activity context) {
    }

    //用户加入会议通知
    public void notifyUserJoined(String user_id, String user_name) {
    }

    //用户离开会议通知
    public void notifyUserLeft(String user_id, String user_name) {
    }

}
