/*
 * Reads meeting details from the meeting SDK into a MeetInfo, and opens or closes a member's
 * camera or microphone from an activity. Both toggle functions follow one flow. First they decide
 * whether the target is the local member, and check the device permission only in that case. Next
 * they stop plain members from acting on anyone but themselves. Finally they either apply the
 * requested state or flip the current one. The camera path also rechecks the meeting option that
 * lets members switch cameras, which the microphone path does not do.
 */
package com.qualerex.meeting.main

import android.content.Context
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingAudio
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingParameter
import com.qualerex.crminterface.CRMeetingVideo
import com.qualerex.crminterface.model.ASTATUS
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.crminterface.model.VSTATUS
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.PermissionManager
import com.qualerex.ui_controls.BaseActivity
import java.text.SimpleDateFormat

/**
 * 获取会议信息
 */
fun Context.getMeetInfo(): MeetInfo {
    // Each field is read by key through CRMeetingMember.getMeetInfo, except the ID, which comes
    // from CRMeetingParameter.
    return MeetInfo().apply {
        subject = CRMeetingMember.getMeetInfo("subject")
        ID = CRMeetingParameter.GetMeetingID()
        pswd = CRMeetingMember.getMeetInfo("confpwd")
        pubMeetUrl = CRMeetingMember.getMeetInfo("url")

        // The schedule time is parsed as local time and stored in seconds by dividing epoch
        // milliseconds by 1000, so 1,700,000,000,123 ms becomes 1,700,000,000. If parsing throws,
        // the exception is swallowed and scheduleTime keeps MeetInfo's default.
        try {
            scheduleTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(CRMeetingMember.getMeetInfo("scheduletime")).time / 1000
        } catch (e: Exception) {
        }

        // 主持人角色
        hostName =
            CRMeetingMember.getNicknameById(CRMeetingMember.getMemberIDByActor('\u0002'))

        hostPswd = CRMeetingMember.getMeetInfo("hostpwd")

        meetPSTNPhoneNumber = CRMeetingMember.getMeetInfo("pstnnum")

        meetPSTNPswd = CRMeetingMember.getMeetInfo("pstnpwd")
    }
}

/**
 * 打开、关闭摄像头
 * @param open 不传则切换状态
 * @param tid 不传则设为自己的服务号
 * @param applyPermission 是否申请权限，否则只校验权限
 * @param requestCode 权限校验的requestCode
 */
fun BaseActivity.openOrCloseCamera(open: Boolean? = null, tid: Short? = null,applyPermission:Boolean = true ,requestCode: Int = 160) {

    val myTid = CRMeetingMember.getMyTermId()
    // A null tid or one equal to the local terminal id means the call targets the local member.
    val isMyRequest = null == tid || tid == myTid

    // 开关自己的摄像头，需要先校验摄像头权限；开关别人的摄像头不需要
    val isRequestPermissionSuccess = !isMyRequest || this.run {
        // With applyPermission the result of applySDKPermissions decides; otherwise only the first
        // entry of PermissionManager.CAMERA is checked.
        if (applyPermission) {
            applySDKPermissions(
                PermissionManager.CAMERA,
                requestCode
            )
        } else {
            PermissionManager.getInstance()
                .checkPermission(PermissionManager.CAMERA[0])
        }
    }

    // When the permission result is false the call does nothing and shows no message.
    if (isRequestPermissionSuccess) {

        var mTid: Short = tid ?: myTid

        // A plain member may only switch their own camera, and only while the meeting option
        // allows it. Host and assistant skip both checks.
        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {

            if (myTid != mTid) {
                return
            }

            // Option state is refreshed right before getOption reads it.
            MeetingOption.updateOptionState()

            if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA)) {
                IconToast.getInstance().showToast(getString(R.string.more_camera_reject))
                return
            }
        }

        val videoStatus = CRMeetingMember.getVideoStatus(mTid)


        // An explicit open value is applied whatever the current status, and the return skips the
        // toggle below.
        open?.let {
            if (open) {
                CRMeetingVideo.openVideo(mTid)
            } else {
                CRMeetingVideo.closeVideo(mTid)
            }
            return
        }

        // VOPEN and VOPENING both count as on, so a camera that is still opening gets closed. Any
        // other status opens it.
        if (videoStatus == VSTATUS.VOPEN || videoStatus == VSTATUS.VOPENING) {
            //关闭摄像头
            CRMeetingVideo.closeVideo(mTid)
        } else {
            //打开摄像头
            CRMeetingVideo.openVideo(mTid)
        }
    }
}

/**
 * 打开、关闭麦克风
 * @param open 不传则切换状态
 * @param tid 不传则设为自己的服务号
 * @param applyPermission 是否申请权限，否则只校验权限
 * @param requestCode 权限校验的requestCode
 */
fun BaseActivity.openOrCloseMic(open: Boolean? = null, tid: Short? = null,applyPermission:Boolean =true, requestCode: Int = 160) {
    val myTid = CRMeetingMember.getMyTermId()
    val isMyRequest = null == tid || tid == myTid

    // 自己的开关麦克风，需要去预先申请麦克风权限。
    val isRequestPermissionSuccess = !isMyRequest || this.run {
        // Same permission choice as the camera path, using the first RECORD_AUDIO entry when only
        // checking.
        if(applyPermission) {
            applySDKPermissions(
                PermissionManager.RECORD_AUDIO,
                requestCode
            )
        } else {
            PermissionManager.getInstance().checkPermission(PermissionManager.RECORD_AUDIO[0])
        }
    }

    if (isRequestPermissionSuccess) {

        var mTid: Short = tid ?: myTid

        // Unlike the camera path, no meeting option is checked here. A plain member can always
        // switch their own mic once permission passes, while other members' mics need host or
        // assistant.
        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant() && myTid != mTid) {
            return
        }

        val audioStatus = CRMeetingMember.getAudioStatus(mTid)

        open?.let {
            if (open) {
                CRMeetingAudio.openMic(mTid)
            } else {
                CRMeetingAudio.closeMic(mTid)
            }
            return
        }

        // AOPENING counts as open, so a mic still opening is closed.
        if (audioStatus == ASTATUS.AOPEN || audioStatus == ASTATUS.AOPENING) {
            CRMeetingAudio.closeMic(mTid)
        } else {
            CRMeetingAudio.openMic(mTid)
        }
    }
}
