package com.norravo.meeting

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.CountDownTimer
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.CRMeetingRollCall
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.BreakoutRoomInfo
import com.norravo.crminterface.model.ShareState
import com.norravo.crminterface.model.SubMeetInfo
import com.norravo.meeting.kvideoui.VideoListMgr
import com.norravo.meeting.kvideoui.VideoViewMgr
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meeting.kwhiteboard.DocSaveHelper
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.GsonUtil
import com.norravo.ui_common.LiveDataBus
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.TipDialog

private var captionsOpen = false

class MeetingActivity : MeetingUtilActivity(), View.OnClickListener {

    private val mMgrCallback: CRMeetingMgrCallback
    private val mMeetingCallback: CRMeetingCallback

    /**
     * The local sharer stops sharing first; stopShare2Mainroom marks that the return to the main
     * room should continue once sharing has stopped.
     */
    private fun gobackToMain() {
        if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL
            && CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()
        ) {
            stopShare2Mainroom = true
            stopShare()
        } else if (mainMeetID > 0) {
            if (captionsOpen) {
                stopCaptions()
            }
            // The main room's key replaces the stored crmt so the rejoin below logs into the main
            // room.
            val key = getSubMeetingInfo(mainMeetID).key
            if (key != null) {
                MeetingUtilActivity.enterMeetInfo.crmt = key
            }
            releaseGobackOption()
            setStartMeetTime(false)
            VideoViewMgr.getInstance().clearVideoSub()
            // Rejoin happens in the logout callback, so the new login never overlaps the old
            // session.
            logoutMeeting {
                joinMeeting(getString(R.string.meet_enter_tip))
            }
        }
    }

    private fun releaseGobackOption() {
        gobackMainDialog?.dismiss()
        gobackMainDialog = null
        gobackMainTimer?.cancel()
        gobackMainTimer = null
    }

    private fun analyseSubMeetingInfo(subInfo: String) {
        try {
            val info = CRMeetingLogin.analyseSubMeetingInfo(subInfo)
            CRLog.i("MeetingActivity analyseSubMeetingInfo type:" + info.type)
            // A "wait" type holds the user in the portrait waiting view; any other type restores
            // sensor rotation.
            requestedOrientation = if (info.type == "wait") {
                binding.llWaiting.visibility = View.VISIBLE
                setStartMeetTime(false)
                closeRollCallDialog()
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                binding.llWaiting.visibility = View.GONE
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            val key = info.key
            // Login is attempted only when the key is accepted by SetCRMTStr; parse errors are
            // logged and swallowed.
            if (CRMeetingParameter.SetCRMTStr(key)) {
                CRMeetingLogin.login(key, null, "")
            } else {
                CRLog.w("joinWaitMeeting crmt error, crmt:$key")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun recvBreakroomGrp(info: BreakoutRoomInfo) {
        recvBreakroomInfo = info
        // The tip has to show on the meeting page; the extra flag asks the relaunched page to show
        // it.
        if (lastActivity.localClassName != MeetingActivity::class.java.name) {
            // the meeting page is not in front: bring it up and show the tip there
            val intent = Intent(this, MeetingActivity::class.java)
            intent.putExtra("recvBrakroomTip", true)
            startActivity(intent)
        } else {
            moreDialog?.dismiss()
            videoCloudCtrlDialog?.dismiss()
            breakroomTipDialog?.dismiss()
            breakroomTipDialog = TipDialog(this)
            // Not cancelable, so the user must choose join or later and the listener always clears
            // breakroomTipDialog.
            breakroomTipDialog?.setCancelable(false)
            breakroomTipDialog?.apply {
                setTitle(getString(R.string.meet_join_breakroom))
                    .setConfirmText(getString(R.string.join))
                    .setCancelText(getString(R.string.later))
                    .setContent(this@MeetingActivity.getString(R.string.breakroom_tip4, info.name))
                    .setClickListener { isConfirm: Boolean ->
                        if (isConfirm) {
                            // Cleared before joining so the pending invite is not shown again.
                            recvBreakroomInfo = null
                            joinBreakoutRoom(info.grpId)
                        } else {
                            startBreakroomTip(getString(R.string.breakroom_tip3))
                        }
                        breakroomTipDialog = null
                    }.show()
            }
        }
    }

    private fun startBreakroomTip(tip: String) {
        // Cancelling and then calling onFinish hides any tip still on screen before the new one
        // starts; the tip hides after 3000 ms.
        breakroomTipTimer?.cancel()
        breakroomTipTimer?.onFinish()
        breakroomTipTimer = object : CountDownTimer(3000, 1000) {
            override fun onFinish() {
                binding.groupBRTip.visibility = View.GONE
            }

            override fun onTick(p0: Long) {
            }
        }
        binding.tvBRTip.text = tip
        binding.groupBRTip.visibility = View.VISIBLE
        breakroomTipTimer?.start()
    }

    private fun removeBrakroomTipView() {
        breakroomTipTimer?.cancel()
        breakroomTipTimer?.onFinish()
        breakroomTipTimer = null
        binding.groupBRTip.visibility = View.GONE
    }

    private fun showBreakroomBtn(show: Boolean) {
        with(binding) {
            if (show) {
                ivDiscussion.visibility = View.VISIBLE
            } else {
                ivDiscussion.visibility = View.GONE
                removeBrakroomTipView()
            }
        }
    }

    private fun joinBreakoutRoom(grpID: Int) {
        var meetingID = CRMeetingParameter.GetMeetingID()
        val breakRoomInfo = CRMeetingMember.getBreakRoomInfoByGrpID(grpID)
        if (breakRoomInfo != null) {
            meetingID = breakRoomInfo.meetingID
        }
        // Already in the target room: nothing to do.
        if (meetingID == CRMeetingLogin.getMeetingID()) {
            return
        }
        breakroomCrmt = getSubMeetingInfo(meetingID).key
        if (CRMeetingParameter.SetCRMTStr(breakroomCrmt)) {
            // The local share is stopped before moving when the user is host, assistant or current
            // sharer; stopShare2Breakroom marks that breakroomLogin should follow once sharing has
            // stopped.
            if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL && (CRMeetingMember.IsHost()
                        || CRMeetingMember.IsAssistant() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId())
            ) {
                // stop sharing first, the login follows once sharing has stopped
                stopShare2Breakroom = true
                ShareStateMgr.stopShare()
            } else {
                breakroomLogin(breakroomCrmt)
            }
        } else {
            CRLog.w("joinBreakoutRoom crmt error, crmt:$breakroomCrmt")
        }
    }

    /**
     * The request is built as JSON, for example {"type":"main","id":"123","key":...}, where type
     * is "main" only while in the main room.
     */
    private fun getSubMeetingInfo(meetingID: Int): SubMeetInfo {
        val map = HashMap<String, String>()
        map["type"] = if (CRMeetingMember.isMainRoom()) "main" else "break"
        map["id"] = meetingID.toString()
        map["key"] = CRMeetingParameter.GetMeetingKey()
        return CRMeetingLogin.analyseSubMeetingInfo(GsonUtil.gsonString(map))
    }

    private fun breakroomLogin(crmt: String) {
        // An empty crmt means no breakout room key was found, so nothing happens.
        if (crmt.isNotEmpty()) {
            if (captionsOpen) {
                stopCaptions()
            }
            setStartMeetTime(false)
            VideoViewMgr.getInstance().clearVideoSub()
            logoutMeeting {
                CRMeetingLogin.login(crmt, null, "")
            }
        }
    }

    private fun setSharingType(sharingType: Int, optID: Short) {
        // Repeated calls with the same type do nothing, so the page is not reselected.
        if (mSharingType == sharingType) {
            return
        }
        mSharingType = sharingType
        val myTermId = CRMeetingMember.getMyTermId()
        val curSharer = CRMeetingSync.getCurSharer()
        CRLog.d("setSharingType:$sharingType")
        // Type 0 means no sharing; if this terminal is still marked as sharer, its share is
        // stopped.
        if (sharingType == 0 && curSharer == myTermId) {
            ShareStateMgr.stopShare()
        }
        notifyFloatVideoCurType()
        if (sharingType != 0) {
            binding.ivFloatMic.visibility = View.GONE
            setVideoListState(VideoListMgr.getInstance().videoListVisible)
        } else if (MeetFuncCache.enableMic && !isOptionShow() && UserConfig.showFloatMic()) {
            binding.ivFloatMic.visibility = View.VISIBLE
        }
        hideOption()
        selectFragment(mSharingType)
    }

    /**
     * Idempotent teardown: the hasExitMeeting flag makes repeat calls (from destroy, end-meeting,
     * save callback) return at once after the first full pass.
     */
    private fun exitMeeting(saveDoc: Boolean = true, fromDestroy: Boolean = false, endMeet: Boolean = false) {
        if (hasExitMeeting) {
            return
        }
        val supportCYSave = DocBoardControl.supportCYSave()
        // When the document board can save and the board page (fragment 3) is showing or a save is
        // running, exit waits: the save callback re-enters with saveDoc=false, so the save is not
        // started a second time.
        if (supportCYSave && saveDoc && (mCurFragment == 3 || DocSaveHelper.isSaving())) {
            CRLog.i("MeetingActivity exitMeeting wait doc save finished")
            DocSaveHelper.saveAllDoc(this, 0, true) { _, _ ->
                if (!DocSaveHelper.isSaving()) {
                    CRLog.i("save all doc finish")
                    exitMeeting(false, fromDestroy, endMeet)
                }
            }
            DocBoardControl.clearDocMarks()
            // If saving is still running, the callback above finishes the exit later; if it
            // already completed synchronously, exit continues here.
            if (DocSaveHelper.isSaving()) {
                return
            }
        }
        CRLog.i(
            "MeetingActivity exitMeeting saveDoc:" + saveDoc + " endMeet:" + endMeet + " fromDestroy:" + fromDestroy
                    + " mCurFragment:" + mCurFragment + " isSaving:" + DocSaveHelper.isSaving()
        )
        // hasExitMeeting is set only after the save check, so a deferred exit can still re-enter
        // and run the teardown.
        uninitCallListener()
        hasExitMeeting = true
        removeFloatingWindow()
        // A normal exit on an activity already finishing stops here; only the onDestroy path keeps
        // going to release meeting state.
        if (!fromDestroy && (isFinishing || isDestroyed)) {
            return
        }
        CRLog.i("MeetingActivity exitMeeting 1")
        reLoginTimer?.cancel()
        with(binding) {
            viewOptionTopbar.root.animation?.cancel()
            viewOptionTopbar.root.clearAnimation()
            viewOptionBottombar.root.animation?.cancel()
            viewOptionBottombar.root.clearAnimation()
        }
        mainhandler.removeCallbacksAndMessages(null)
        mMainHandler.removeCallbacksAndMessages(null)
        CRMeetingMgr.unregisterCallback(mMgrCallback)
        CRMeeting.unregisterCallback(mMeetingCallback)
        // Only the activity registered as the current meeting page clears shared meeting state, so
        // an older instance being destroyed leaves the live meeting's data alone.
        val isCurMeetingActivity = MeetingUtilActivity.meetingActivity == this
        if (isCurMeetingActivity) {
            CRLog.i("MeetingActivity exitMeeting 2")
            if (OEMInfo.isOEM(OEMDEF.DMB)) {
                sendBroadcast(Intent("meeting.ACTION_DMB_MEETING_EXITED"))
            }
            MeetingBaseActivity.floatWindow.hide()
            LiveDataBus.getLiveDataBus()
                .removeData(
                    "MSG_MONITOR_PAGE_UPDATE", "MSG_VISIBILITY_CHANGED", "MARK_STATE_CHANGED",
                    "VIDEO_VIEW_LONG_CLICK", "MSG_COUNT_CHANGE"
                )
            VideoViewMgr.getInstance().clearVideoView()
            MeetingUtilActivity.enterMeetInfo.clear()
            DocBoardControl.clearData()
            MemberHelper.clearMembers()
            MeetingBaseActivity.finishMeetingActivitys()
            CRLog.i("MeetingActivity exitMeeting 3")
        }
        // Host end, share stop and roll-call stop are sent before logout, while the session is
        // still logged in.
        if (CRMeeting.hasInit()) {
            if (endMeet && CRMeetingMember.IsHost()) {
                showLoading()
                CRMeetingLogin.endMeet()
            }
            if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL
                && CRMeetingMember.getMyTermId() == CRMeetingSync.getCurSharer()
            ) {
                ShareStateMgr.stopShare()
            }
            if (CRMeetingRollCall.getRollCaller() == CRMeetingMember.getMyTermId()) {
                CRMeetingRollCall.stopRollCall()
            }
            DocBoardControl.clearData()
            CRMeetingLogin.logout()
        }
        CRLog.i("MeetingActivity exitMeeting 4")
        destroyPages()
        // uninit runs only if this activity initialised the meeting; the flag is reset either way
        // so it never runs twice.
        if (hasInitMeeting) {
            CRMeeting.uninit()
        }
        hasInitMeeting = false
        CRLog.i("MeetingActivity exitMeeting 5")
        // From onDestroy the activity is already going away, so finish() is skipped.
        if (!fromDestroy) {
            finish()
        }
        // With a user account set, exiting the meeting also logs out of the manager and closes all
        // pages, ending the app unless it runs as a UI library.
        if (isCurMeetingActivity && MeetingUtilActivity.enterMeetInfo.userAccount.isNotEmpty()) {
            CRMeetingMgr.logout()
            BaseActivity.finishAllActivitys()
            if (!MeetingAppImpl.getInstance().isUILibrary()) {
                MeetingAppImpl.getInstance().terminalApp()
            }
        }
        CRLog.i("MeetingActivity exitMeeting end")
    }

    private fun destroyPages() {
        CRLog.i("MeetingActivity destroyPages begin")
        // Pages are destroyed only when all four exist; a smaller array is left alone.
        if (mFragArray.size > 3) {
            mFragArray[0].destroy()
            mFragArray[1].destroy()
            mFragArray[2].destroy()
            mFragArray[3].destroy()
        }
        CRLog.i("MeetingActivity destroyPages end")
    }

    private fun showOption() {
        if (!isMeetingUIStyle()) {
            return
        }
        if (!isFinishing && !isDestroyed) {
            if (!CRMeeting.hasInit()) {
                return
            }
            // Message 1002 hides the option bars; it is removed and queued again so the bars stay
            // up for 3 s after the last touch.
            mMainHandler.removeMessages(1002)
            // The bars are not shown while the board page is in marking mode.
            if (!isOptionShow() && (mCurFragment != 3 || !DocBoardControl.isMarking())) {
                with(binding) {
                    viewOptionTopbar.root.visibility = View.VISIBLE
                    viewOptionBottombar.root.visibility = View.VISIBLE
                    ivFloatMic.visibility = View.GONE
                    viewOptionTopbar.root
                        .startAnimation(getTranslateAnimation(-bottomBarHeight.toFloat(), 0.0f))
                    viewOptionBottombar.root
                        .startAnimation(getTranslateAnimation(bottomBarHeight.toFloat(), 0.0f))
                }
            }
            mMainHandler.sendEmptyMessageDelayed(1002, 3000L)
            val myTermId = CRMeetingMember.getMyTermId()
            updateMicImgState(binding, CRMeetingMember.getAudioStatus(myTermId))
            updateCamImgState(binding, CRMeetingMember.getVideoStatus(myTermId))
            updateReverse(binding.viewOptionTopbar.ivReverse, CRMeetingMember.getVideoStatus(myTermId))
            updateMemberCount(binding.viewOptionBottombar.ivMember)
        }
    }

    private fun isOptionShow(): Boolean {
        return binding.viewOptionTopbar.root.visibility == View.VISIBLE
    }
}
