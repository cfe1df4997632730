/*
 * Extension functions for the meeting screen: one reads the current meeting's details from
 * CRMeetingMember and CRMeetingParameter into a MeetInfo, and the others open, close or toggle the
 * camera or microphone of this terminal or of another member. The camera and mic functions follow
 * the same order: a role check, reading the device status, choosing open or close, a local
 * permission check only for this terminal, and then the CRMeetingVideo or CRMeetingAudio call.
 * When the permission is missing, the tip dialog is stored in the activity's permissionTipDialog
 * and nothing is switched on this call.
 */
package com.norravo.meeting.main

import android.content.Context
import android.view.Gravity
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.MeetInfo
import com.norravo.crminterface.model.VSTATUS
import com.norravo.meeting.MeetFuncCache
import com.norravo.meeting.settings.MeetingOption
import com.norravo.tool.CRLog
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.TipDialog
import java.text.SimpleDateFormat

fun Context.getMeetInfo(): MeetInfo {
    return MeetInfo().apply {
        subject = CRMeetingMember.getMeetInfo("subject")
        ex = CRMeetingMember.getMeetInfo("ccfg_ext")
        ID = CRMeetingParameter.GetMeetingID()
        pswd = CRMeetingMember.getMeetInfo("confpwd")
        pubMeetUrl = CRMeetingMember.getMeetInfo("url")
        try {
            val cross = CRMeetingMember.getMeetInfo("scheduletime")
            // The text is parsed in the default time zone, and milliseconds are cut down to
            // seconds, e.g. 1_700_000_000_123 ms becomes 1_700_000_000. If the value is missing or
            // malformed, the exception is swallowed and scheduleTime keeps MeetInfo's own default.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cross)
            scheduleTime = format.time / 1000
        } catch (e: Exception) {
            //ignore
        }
        //actor 2: host
        val cid =
            CRMeetingMember.getMemberIDByActor('\u0002')
        // The host is found as the member holding actor 2, and that member ID is then turned into
        // a nickname.
        hostName = CRMeetingMember.getNicknameById(cid)
        hostPswd = CRMeetingMember.getMeetInfo("hostpwd")
        meetPSTNPhoneNumber = CRMeetingMember.getMeetInfo("pstnnum")
        meetPSTNPswd = CRMeetingMember.getMeetInfo("pstnpwd")
    }
}

/**
 * ui display
 */
fun BaseActivity.showPermissionTip(
    content: String,
    title: String,
    requestCode: Int,
    permission: Array<String>,
    showStroke: Boolean = false
): TipDialog {
    // The dialog only shows a tip and is anchored at the top. The system permission request is
    // made right after it is shown. The dialog is returned so the caller can keep it and dismiss
    // it later.
    val dialog = TipDialog(this@showPermissionTip, Gravity.TOP)
    dialog.setContent(title + "\n" + content).onlyTip(true).setShowStroke(showStroke).show()
    applySDKPermissions(permission, requestCode)
    return dialog
}

//---------control-----------

/**
 * open close camera
 *@param open    null:toggle
 */
fun BaseActivity.openOrCloseCamera(
    open: Boolean? = null,
    tid: Short? = null,
    applyPermission: Boolean = true,
    requestCode: Int = 160,
    fromLoginSucc: Boolean = false
) {
    val myTermId = CRMeetingMember.getMyTermId()
    // A null tid means this terminal.
    val termId = tid ?: myTermId
    var has = true

    //权限检查
    if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
        //不是主持人，只能操作自己的设备
        if (myTermId != termId) {
            // Without the host or assistant role, another member's camera is refused silently,
            // with no toast.
            has = false
        } else {
            MeetingOption.updateOptionState()
            // The meeting option is refreshed before it is read. When fromLoginSucc is true, a
            // disabled option is ignored.
            if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA)
                && !fromLoginSucc
            ) {
                IconToast.getInstance()
                    .showToast(getString(R.string.more_camera_reject))
                has = false
            }
        }
    }
    if (!has) {
        return
    }
    val status = CRMeetingMember.getVideoStatus(termId)
    if (status == VSTATUS.VUNKNOWN || status == VSTATUS.VNULL) {
        // This only logs. An unknown or null status counts as not open, so a toggle then opens the
        // camera.
        CRLog.d("Camera null or unknown")
    }

    //是否是打开操作
    val open = open ?: (status != VSTATUS.VOPEN && status != VSTATUS.VOPENING)

    // The enableVideo switch blocks opening only; closing still goes ahead.
    if (open && !MeetFuncCache.enableVideo) {
        IconToast.getInstance().showToast(getString(R.string.camera_reject))
        return
    }

    // A remote terminal needs no local permission, so the check is skipped.
    if (tid != null && tid != myTermId) {
        //操作的是别人的设备,不需要本地权限
        has = true
    } else if (applyPermission) {
        //没有权限时先提示获取权限
        has = PermissionManager.getInstance().checkPermission(PermissionManager.CAMERA[0])
        if (!has) {
            // Here the request is prompted, but the camera is not switched now; nothing in this
            // function retries after the grant.
            permissionTipDialog = showPermissionTip(
                getString(
                    R.string.permission_cam_tip,
                    getString(R.string.PRODUCTNAME_NETMT)
                ),
                getString(R.string.permission_cam), requestCode, PermissionManager.CAMERA
            )
        }
    } else {
        // When applyPermission is false, the permission is checked without any prompt.
        has = PermissionManager.getInstance().checkPermission(PermissionManager.CAMERA[0])
    }
    if (has) {
        if (open) {
            CRMeetingVideo.openVideo(termId)
            // When ccfg_openav_needreq is "1", opening another member's camera only sends them a
            // request, so the toast reports an invite.
            if (myTermId != termId && CRMeetingMember.getMeetInfo(
                    "ccfg_openav_needreq"
                ) == "1"
            ) {
                IconToast.getInstance().showToast(getString(R.string.cam_invite_sent))
            }
        } else {
            CRMeetingVideo.closeVideo(termId)
        }
    }
}

/**
 * open close mic
 *@param open    null:toggle
 */
fun BaseActivity.openOrCloseMic(
    open: Boolean? = null,
    tid: Short? = null,
    applyPermission: Boolean = true,
    requestCode: Int = 160
) {
    val myTermId = CRMeetingMember.getMyTermId()
    val termId = tid ?: myTermId
    var has = true

    //权限检查
    if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
        //不是主持人，只能操作自己的设备
        if (myTermId != termId) {
            has = false
        }
    }
    if (!has) {
        return
    }

    val status = CRMeetingMember.getAudioStatus(termId)
    if (status == ASTATUS.AUNKNOWN || status == ASTATUS.ANULL) {
        CRLog.d("Mic null or unknown")
    }

    if (tid != null && tid != myTermId) {
        //操作的是别人的设备,不需要本地权限
        has = true
    } else if (applyPermission) {
        //没有权限时先提示获取权限
        has = PermissionManager.getInstance().checkPermission(PermissionManager.RECORD_AUDIO[0])
        if (!has) {
            permissionTipDialog = showPermissionTip(
                getString(
                    R.string.permission_mic_tip,
                    getString(R.string.PRODUCTNAME_NETMT)
                ),
                getString(R.string.permission_mic), requestCode, PermissionManager.RECORD_AUDIO
            )
        }
    } else {
        has = PermissionManager.getInstance().checkPermission(PermissionManager.RECORD_AUDIO[0])
    }
    if (has) {
        var openOperation: Boolean
        // An explicit open or close is applied as given, whatever the current status.
        if (open != null) {
            openOperation = open
            if (!openOperation) {
                CRMeetingAudio.closeMic(termId)
            } else {
                CRMeetingAudio.openMic(termId)
            }
        } else {
            if (status == ASTATUS.AOPEN) {
                CRMeetingAudio.closeMic(termId)
                openOperation = false
            } else if (status == ASTATUS.AOPENING) {
                if (myTermId == termId) {
                    CRMeetingAudio.closeMic(termId)
                    openOperation = false
                } else {
                    CRMeetingAudio.openMic(termId)
                    openOperation = false
                }
            } else {
                CRMeetingAudio.openMic(termId)
                openOperation = true
            }
        }
        // The toast is shown only for opening another member's mic while ccfg_openav_needreq is
        // "1".
        if (openOperation && myTermId != termId && CRMeetingMember.getMeetInfo("ccfg_openav_needreq") == "1") {
            IconToast.getInstance().showToast(getString(R.string.mic_invite_sent))
        }
    }
}
