package com.norravo.meeting

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBroadCast
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.CRMeetingMixerMgr
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.BreakoutRoomsCfg
import com.norravo.crminterface.model.LIVE_LAYOUT_TYPE
import com.norravo.crminterface.model.LIVE_STATE
import com.norravo.crminterface.model.LOGIN_FAIL_REASON
import com.norravo.crminterface.model.LOGIN_STATE
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.MIXER_STATE
import com.norravo.crminterface.model.ROOM_RECONNECT_TYPE
import com.norravo.crminterface.model.ShareState
import com.norravo.crminterface.model.VIDEO_SIZE_TYPE
import com.norravo.meeting.interpreter.InterpreterDialog
import com.norravo.meeting.kvideoui.VideoWallFragment
import com.norravo.meeting.kvideoui.VideoWallView
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meeting.kwhiteboard.DocSaveHelper
import com.norravo.meeting.main.MeetInfoDialog
import com.norravo.meeting.main.MeetingMoreDialog
import com.norravo.meeting.main.openOrCloseCamera
import com.norravo.meeting.main.openOrCloseMic
import com.norravo.meeting.memberui.MemberActivity
import com.norravo.meeting.settings.MeetingOption
import com.norravo.meeting.transcripts.TranscriptsActivity
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.QSSUtils
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.MeetPageFragment
import org.zenvavio.clearvoice.CRAudioHelper

class MeetingActivity : MeetingUtilActivity(), View.OnClickListener {
    companion object {
        var captionsOpen: Boolean = false
    }

    private var touchDownPoint: PointF? = null

    private val mMeetingCallback = object : CRMeetingCallback() {}

    private val mMgrCallback = object : CRMeetingMgrCallback() {
        override fun onServerReady(succ: Boolean) {
            doOnServerReady(succ)
        }

        override fun onLoginMeetingSuccess(myTermId: Int, isWebinarAttendee: Boolean) {
            // Callbacks can arrive for an instance that is no longer the current meeting screen,
            // so every handler that touches UI state ignores them unless this instance is the
            // registered meetingActivity.
            if (meetingActivity != this@MeetingActivity) return
            loginSuccCount++
            runOnUiThread {
                showLoading()
                selectFragment(mSharingType)
                getBinding().rvContainer.scrollToPosition(0)
                getBinding().rvContainer.adapter?.notifyDataSetChanged()
                isFinishedAfterLogin = false
                setStartMeetTime(true)
                setLocPermission()
            }
        }

        override fun onLoginMeetingFail(failReason: String?) {
            if (meetingActivity != this@MeetingActivity) return
            // This compares the reason kept from an earlier failure, before the line below
            // replaces it with the new one. A duration-limit error keeps the loading overlay up
            // instead of dismissing it.
            if (mLoginFailReason.equals(CRConstant.REC_ERR_DURATION_TIME, ignoreCase = true)) {
                showLoading()
            } else {
                dismissLoading()
            }
            showToast(failReason)
            mLoginFailReason = failReason
            // The finish is delayed 1500 ms so the toast stays readable before the screen closes.
            mUIHandler.sendEmptyMessageDelayed(MSG_LOGIN_FAIL_FINISH, 1500)
        }

        override fun onRelogined(success: Boolean) {
            if (!success) {
                showToast(getString(R.string.meet_relogin_faild))
            } else {
                isFinishedAfterLogin = false
                showToast(getString(R.string.meet_relogin_succ))
            }
        }

        override fun cb_onMeetingEnd(reason: LOGIN_FAIL_REASON?, msg: String?) {
            if (meetingActivity != this@MeetingActivity) return
            // Pending delayed messages, such as an earlier login-fail finish, are dropped so the
            // end of the meeting is handled only once, by the code below.
            mUIHandler.removeCallbacksAndMessages(null)
            dismissLoading()
            mLoginFailReason = getString(R.string.meet_end_tip)
            // The end is handled right away only while this screen is on top. Otherwise a server
            // message, if it is not empty, replaces the generic end tip, and the finish is delayed
            // 3000 ms.
            if (BaseActivity.getTopBaseActivity() === this@MeetingActivity) {
                onMeetingEnd(reason, mLoginFailReason)
            } else {
                if (msg?.isNotEmpty() == true) mLoginFailReason = msg
                mUIHandler.sendEmptyMessageDelayed(MSG_LOGIN_FAIL_FINISH, 3000)
            }
        }

        override fun onKick() {
            if (meetingActivity != this@MeetingActivity) return
            // The kick is handled 1 s later through the main handler, not inline in the callback.
            mMainHandler.sendEmptyMessageDelayed(MSG_OPT_KICK, 1000)
        }

        override fun cb_onSvrPkIdcChange() {
            if (meetingActivity != this@MeetingActivity) return
            Log.i("onSvrPkIdcChange", "idc changed started!")
            showToast(getString(R.string.meet_idc_change_beg), 1)
            mUIHandler.sendEmptyMessageDelayed(MSG_SVR_PKIDC_CAHNGE, 1500)
        }

        override fun cb_onRoomReconnectBeg(type: ROOM_RECONNECT_TYPE?, duration: Int) {
            if (meetingActivity != this@MeetingActivity) return
            // A reconnect under 30 (duration units) shows a blocking spinner. From 30 on, the
            // spinner goes away, a warning toast is shown, and the timer text turns red with no
            // background until reconnect ends.
            if (duration < 30) {
                runOnUiThread { showLoading(getString(R.string.meeting_reconnecting), false, false) }
            } else {
                runOnUiThread {
                    dismissLoading()
                    showToast(getString(R.string.meeting_reconnect_disk) + " \n" + getString(R.string.meeting_reconnect_save))
                    getBinding().tvTime.setTextColor(Color.RED)
                    getBinding().tvTime.background = null
                }
            }
        }

        override fun cb_onRoomReconnectEnd(type: ROOM_RECONNECT_TYPE?, success: Boolean) {
            if (meetingActivity != this@MeetingActivity) return
            if (success) {
                runOnUiThread {
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white, which restores the normal timer
                    // colour.
                    getBinding().tvTime.setTextColor(-1)
                    getBinding().tvTime.setBackgroundResource(R.drawable.bgbg_meet_bar_time)
                    showToast(getString(R.string.meeting_reconnect_succ))
                    selectFragment(mSharingType)
                    dismissLoading()
                }
            } else {
                runOnUiThread {
                    getBinding().tvTime.setTextColor(Color.RED)
                    getBinding().tvTime.background = null
                    dismissLoading()
                    showToast(getString(R.string.meeting_reconnect_faild))
                }
            }
        }

        override fun cb_onChgBreakoutroom(oldGrpId: Int, newGrpId: Int) {
            if (meetingActivity != this@MeetingActivity) return
            // Group IDs are synced before mRoomID and the fragment are updated below.
            CRMeetingSync.doSeyncBackGrpIDs()
            if (newGrpId != mRoomID) {
                if (newGrpId == CRMeetingMember.GetMainGrpID()) {
                    runOnUiThread { showToast(getString(R.string.meet_backto_main)) }
                } else {
                    // This scans mBRGroups from the last index down to 0 and stops at the first
                    // group whose ID matches. If none matches, no toast is shown.
                    var i = mBRGroups.size
                    while (i-- > 0) {
                        if (newGrpId == mBRGroups[i].grpID) {
                            val bRGrpName = mBRGroups[i].grpName
                            runOnUiThread {
                                showToast(
                                    getString(R.string.meet_move_branch).toString() + " " + bRGrpName + getString(
                                        R.string.meet_branch
                                    )
                                )
                            }
                            break
                        }
                    }
                }
            }
            // mRoomID is always set, even when the group is unchanged, and the current page is
            // reselected.
            mRoomID = newGrpId
            selectFragment(mSharingType)
        }
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This intent only asks to show the breakout tip again. It never carries a meeting token,
        // so handling stops here.
        if (intent.getBooleanExtra("recvBrakroomTip", false)) {
            if (recvBreakroomInfo != null) recvBreakroomGrp(recvBreakroomInfo!!)
            return
        }
        val meetToken = readCRMTString(intent)
        if (TextUtils.isEmpty(meetToken)) return
        // A meeting token from a new intent is ignored once any login has succeeded.
        if (MeetDataCache.loginSuccessCount > 0) return
        CRMeetingLogin.decodeMeetID(meetToken)
        CRMeetingLogin.getMeetingID()
    }

    override fun onStart() {
        super.onStart()
        // While visible, the volume keys adjust music volume. onStop switches them to the
        // voice-call stream.
        volumeControlStream = AudioManager.STREAM_MUSIC
        selectFragment(mSharingType)
    }

    override fun onStop() {
        volumeControlStream = AudioManager.STREAM_VOICE_CALL
        hideOption()
        super.onStop()
    }

    private fun recordErrorExitMeeting() {
        val meetId = enterMeetInfo.meetId
        if (meetId > 0) {
            UserConfig.setErrorExitMsg("$meetId-${System.currentTimeMillis()}")
        }
        // Message 1006 is posted to the main handler 60 s later.
        mMainHandler.sendEmptyMessageDelayed(1006, 60 * 1000L)
    }

    override fun onDestroy() {
        CRLog.i("$this onDestroy, meetingActivity:" + meetingActivity)

        // The meeting is exited and the timer stopped before super.onDestroy, while the activity
        // state is still usable.
        exitMeeting(false, true)
        setStartMeetTime(false)
        captionsOpen = false
        dismissLoading()
        super.onDestroy()
        if (null != captionsTimer) captionsTimer!!.cancel()
        removeBrakroomTipView()
        hideCaptions()
        if (gobackMainTimer != null) gobackMainTimer?.cancel()
        gobackMainTimer = null
        CRMeetingMgr.unregisterCallback(mMgrCallback)
        CRMeeting.unregisterCallback(mMeetingCallback)
        mMainHandler.removeCallbacksAndMessages(null)
        // The per-instance cleanup above runs for every instance. The global teardown below runs
        // only when this instance is the registered meetingActivity, so a stale instance cannot
        // uninit the live meeting.
        if (meetingActivity != this) return

        QSSUtils.uninit()
        meetingActivity = null
        volumeControlStream = AudioManager.STREAM_SYSTEM
        hasInitMeeting = false

        try {
            if (meetAppTask != null) {
                meetAppTask?.finishAndRemoveTask()
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        activityOnDestroy()
    }


    val monitdorWallView: VideoWallView?
        get() {
            // This needs at least one fragment. Index 0 is assumed to be the VideoWallFragment, so
            // the cast fails if that order changes.
            if (mFragArray.size - 1 >= 0) {
                return (mFragArray.get(0) as VideoWallFragment).getMonitdorWallView()
            }
            return null
        }

    fun hideCaptions() {
        captionsList.clear()
        captionsRealShowList.clear()
        if (captionsTimer != null) captionsTimer!!.cancel()
        captionsTimer = null
        getBinding().rvCaptions.visibility = View.GONE
    }

    private fun selectFragment(position: Int) {
        try {
            // Documents are saved when leaving page 3. This runs before the same-position check,
            // so it happens on every switch away from 3, even a repeated one.
            if (DocBoardControl.supportCYSave() && mCurFragment == 3 && position != 3) {
                DocSaveHelper.saveAllDoc((this as BaseActivity), 0)
                DocBoardControl.clearDocMarks()
            }
            if (position == mCurFragment) return
            if (mFragArray.size <= 0) return
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction() //开启事务
            // -1 means no page is shown yet, so there is nothing to hide.
            if (mCurFragment != -1) {
                transaction.hide(mFragArray[mCurFragment] as Fragment)
            }
            // Each page is added only once. Later switches only hide and show it, so its views and
            // state are kept.
            if (!(mFragArray[position] as MeetPageFragment).isAdded()) {
                transaction.add(R.id.view_container_maintab, mFragArray[position] as Fragment)
            }
            transaction.show(mFragArray[position] as Fragment)
            transaction.commit() //提交事务
            mCurFragment = position
            getBinding().rvContainer.scrollToPosition(0)
            CRLog.i("selectFragment:$mCurFragment")

            if (!OEMInfo.isOEM(OEMDEF.DMB)) {
                if (position != 0 && !isProjectionCodeMode()) {
                    sp = getSharedPreferences("meeting", Activity.MODE_PRIVATE)
                    // The move tip keeps showing on non-video pages until a tap on videTip stores
                    // moveTip = true.
                    if (sp?.getBoolean("moveTip", false) == false) {
                        getBinding().videTip.visibility = View.VISIBLE
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    val isCurrentVideoFragment: Boolean
        get() = mCurFragment == 0

    private fun showMoreDialog() {
        moreDialog = MeetingMoreDialog((this as BaseActivity))
        moreDialog?.let { dialog ->
            dialog.setClickListener { flag: Int ->
                if (flag == 8) {
                    if (!BusinessUtil.supportCaptions()) {
                        dialog.showToast(dialog.getString(R.string.more_caption_tip))
                    } else if (captionsOpen) {
                        stopCaptions()
                    } else {
                        if (UserConfig.doubleLanguage) {
                            // In double-language mode the "bypass" track is always requested. The
                            // selected language is added after a comma, unless it is "bypass"
                            // itself, so it is never listed twice.
                            if (selectCaptionsLanguage == "bypass")
                                CRMeetingAudio.setMyCaptions("bypass")
                            else
                                CRMeetingAudio.setMyCaptions("bypass,${selectCaptionsLanguage}")
                        } else {
                            CRMeetingAudio.setMyCaptions(selectCaptionsLanguage)
                        }
                        // captionsOpen is a companion field, so it is shared by all instances.
                        // onDestroy resets it.
                        captionsOpen = true
                        dialog.showToast(dialog.getString(R.string.more_caption_open_tip))
                    }
                } else if (flag == 2) {
                    startRecord()
                } else if (flag == 3) {
                    val broadcastState = CRMeetingBroadCast.getBroadcastState()
                    if (broadcastState == LIVE_STATE.LS_NULL) {
                        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
                            // A live broadcast cannot start while a server mixer is active.
                            if (CRMeetingMixerMgr.GetSvrMixerState() != MIXER_STATE.MIXER_NULL) {
                                dialog.showToast(dialog.getString(R.string.meet_live_tip2))
                            } else {
                                showLoading()
                                CRMeetingBroadCast.startSvrBroadcast(VIDEO_SIZE_TYPE.VSIZE_SZ_720, LIVE_LAYOUT_TYPE.LAYOUT_ANCHOR, false)
                            }
                        } else {
                            dialog.showToast(dialog.getString(R.string.not_permission))
                        }
                    } else CRMeetingBroadCast.stopBroadCast()
                } else if (flag == 9) {
                    if ((BusinessUtil.hasFloatWindowPermission(this@MeetingActivity))) showFloatWindow() else {
                        // Ask the user to grant the overlay permission for the floating window
                        val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                        intent.data = Uri.parse("package:$packageName")
                        // Request code 179 identifies the return from the overlay-permission
                        // settings screen.
                        startActivityForResult(intent, 179)
                    }
                }
            }.setVoteCount(voteCount)
                    .setCloudMixerRecording(isCloudMixerRecording).show()
        }
    }

    private fun stopCaptions() {
        captionsOpen = false
        hideCaptions()
        CRMeetingAudio.stopMyCaptions()
    }

    private fun isProjectionCodeMode(): Boolean {
        return enterMeetInfo.projectionCode.isNotEmpty()
    }

    override fun onClick(v: View) {
        if (isFinishing || isDestroyed) return
        // In projection-code mode only the share, end, meeting-info and meeting-ID views respond.
        // Every other click is ignored.
        if (isProjectionCodeMode() && !(v.id == R.id.ivShare || v.id == R.id.tvEnd || v.id == R.id.ivMeetInfo || v.id == R.id.tv_meet_id)) return
        CRLog.i("onClick:$v")
        for (fragment in mFragArray) {
            // Every page sees the click. If any page consumes it, the pending touch-down point is
            // cleared.
            if ((fragment as MeetPageFragment).onViewClick(v)) touchDownPoint = null
        }
        // The floating mic toggles without showing the option bars, so it returns before
        // showOption.
        if (v.id == R.id.ivFloatMic) {
            hideOption()
            openOrCloseMic(requestCode = 161)
            return
        }
        showOption()
        when (v.id) {
            R.id.ivReverse, R.id.ivCallReverse -> {
                val deviceSids: List<String?> = CRMeetingVideo.getDevSIds(true)
                val curDev: String? = CRMeetingVideo.getCurrentDev()
                // With no cameras there is nothing to switch to.
                if (deviceSids.size <= 0) return
                var newDev: String?
                newDev = if (deviceSids.contains(curDev)) {
                    val index: Int = deviceSids.indexOf(curDev) //获取当前下标
                    deviceSids.get((index + 1) % deviceSids.size)
                } else {
                    deviceSids.get(0)
                }
                CRMeetingVideo.setCurrentDev(newDev)
                // The chosen camera is saved as the main camera so it is used again next time.
                UserConfig.setMainCameraId(newDev!!)
            }
            R.id.ivCam, R.id.ivCallCam -> {
                openOrCloseCamera(requestCode = 162)
            }
            R.id.ivCallMore -> showMoreDialog()
            R.id.ivCallSpeaker, R.id.ivVoice -> {
                CRMeetingAudio.SetSpeakerOut(!CRAudioHelper.getInstance().getSpeakerphoneOn())
            }
            R.id.ivMember -> {
                startActivity(MemberActivity::class.java)
                hideOption()
            }
            R.id.tvTransStatus -> startActivity(TranscriptsActivity::class.java)
            R.id.ivMore -> showMoreDialog()
            R.id.ivCallInvite -> {
                if (!isMeetingUIStyle()) {
                    MeetingAppImpl.getInstance().meetingSDKCallback.notifyInvite((this as Activity))
                }
            }
            R.id.ivShare -> {
                if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                    // Only the host, an assistant or the current sharer may stop a share. In
                    // projection-code mode, stopping the share also leaves the meeting.
                    if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
                        ShareStateMgr.stopShare()
                        if (isProjectionCodeMode()) {
                            exitMeeting()
                        }
                    } else showToast(getString(R.string.meet_share_tip1))
                } else {
                    MeetingOption.updateOptionState()
                    if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_SHARE)) {
                        // The dialog is shown in a post on the share button, after the current
                        // event has been handled.
                        getBinding().viewOptionBottombar.ivShare.post {
                            mMeetShareDialog.isProjectionCodeMode(isProjectionCodeMode()).noLogin(CRMeetingMgr.getLoginState() != LOGIN_STATE.LOGIN_SUCCESS).show()
                        }
                    } else {
                        showToast(getString(R.string.meet_share_tip2))
                        if (isProjectionCodeMode()) {
                            exitMeeting()
                        }
                    }
                }
            }
            R.id.tvEnd, R.id.tvExitWait -> onBackPressed()
            R.id.ivMic -> {
                openOrCloseMic(requestCode = 161)
            }
            R.id.ivCallMic -> {
                openOrCloseMic(requestCode = 161)
            }
            R.id.ivCallExit -> {
                exitMeeting()
            }
            R.id.videTip -> {
                var edit: SharedPreferences.Editor? = null
                if (sp != null) edit = sp?.edit()
                if (edit != null) edit.putBoolean("moveTip", true)
                if (edit != null) edit.commit()
                getBinding().videTip.visibility = View.GONE
            }
            R.id.ivInterpreter -> {
                InterpreterDialog((this as BaseActivity)).show()
            }
            R.id.tv_meet_id, R.id.ivMeetInfo -> MeetInfoDialog((this as BaseActivity)).setMainMeetID(mainMeetID).show()
            R.id.ivDiscussion -> {
                val breakoutRoomsCfg: BreakoutRoomsCfg? = CRMeetingMember.getBreakoutRoomsCfg()
                // The room picker opens only when the config exists and allowChgRoom is positive.
                // Otherwise the last received breakout invite, if any, is shown again.
                val showBRSelect: Boolean = if (breakoutRoomsCfg != null) breakoutRoomsCfg.allowChgRoom > 0 else false
                if (showBRSelect) {
                    startActivityForResult(Intent(this, BRSelectActivity::class.java), 160)
                } else if (recvBreakroomInfo != null) recvBreakroomGrp(recvBreakroomInfo!!) // 重新显示提示
            }
        }
    }
}
