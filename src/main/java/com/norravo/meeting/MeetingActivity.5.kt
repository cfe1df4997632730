package com.norravo.meeting

import android.graphics.Rect
import android.os.CountDownTimer
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.model.BreakoutRoomsCfg
import com.norravo.crminterface.model.LOGIN_STATE
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.MEETING_LOGIN_STATE
import com.norravo.crminterface.model.NetMeetCreateInfo
import com.norravo.crminterface.model.VIDEO_WALL_MODE
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_common.MD5Util
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.QSSUtils
import com.norravo.ui_common.toDoubleString
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_controls.InputDialog
import com.norravo.ui_controls.TipDialog
import com.tencent.bugly.crashreport.CrashReport
import kotlin.concurrent.thread

class MeetingActivity : MeetingUtilActivity(),  View.OnClickListener {
    //region 入会
    internal fun joinMeeting(showStr: String) {
        CRLog.i("MeetingActivity:joinMeeting:$showStr")
        // Drops any pending message 1003 before a new join attempt starts.
        mMainHandler.removeMessages(1003)
        val state: MEETING_LOGIN_STATE = CRMeetingLogin.getState()
        // Only a login state of LS_NULL may start a join. Any other state means a meeting login is
        // already in progress or finished, so the call is ignored.
        if (state != MEETING_LOGIN_STATE.LS_NULL) {
            CRLog.i("joinMeeting state:$state")
            return
        }

        var tmpTip: String = showStr
        val meetSDKCallback = MeetingAppImpl.getInstance().getMeetingSDKCallback()
        if (meetSDKCallback != null) {
            meetSDKCallback.onJoinMeetingState(CRMEETINGSDK_MEETING_STATE.CRMSDK_MEETING_STARTING, CRMEETINGSDK_ERR.CRMSDKERR_SUCCESS)
        }

        if (initMeetingParam(enterMeetInfo.crmt)) {
            val meetingID = CRMeetingParameter.GetMeetingID()
            CRMeetingMgr.updateMeetingInfo(meetingID, "")

            if (!MeetingAppImpl.getInstance().isUILibrary) {
                //添加会议号到异常统计平台
                CrashReport.putUserData(applicationContext, "MeetID", "$meetingID")
            }
        }

        when {
            !TextUtils.isEmpty(enterMeetInfo.crmt) -> {
                // initMeetingParam already ran above for the same crmt. A false result here only
                // logs, and the flow still falls through to cancel the timers and show loading.
                if (!initMeetingParam(enterMeetInfo.crmt)) {
                    CRLog.w("joinMeeting crmt error, crmt:${enterMeetInfo.crmt}")
                } else if (OEMInfo.isOEM(OEMDEF.SAIDA) && !QSSUtils.hasInited()) {
                    //加密模块未初始化时先初始化,成功后重新入会
                    QSSUtils.init(applicationContext, CRMeetingParameter.GetWebServers(), "${CRMeetingParameter.GetMeetingID()}", object : QSSUtils.QSSListener {
                        // Any encryption-module init failure ends the join with no retry, because
                        // canRetry is false.
                        override fun onFailed(msg: String) {
                            joinMeetingFail(getString(R.string.meet_enter_fail, getString(R.string.error_encryption)), false)
                        }

                        override fun onSuccessed() {
                            // Re-enters joinMeeting with the original tip once the module is
                            // ready, and this time the uninitialised-encryption branch is skipped.
                            joinMeeting(tmpTip)
                        }
                    })
                    // Returns before the timer and loading handling below, so no loading screen
                    // shows while the encryption module initialises.
                    return
                } else {
                    // The crmt string is passed to login with every "://" turned into ":".
                    CRMeetingLogin.login(enterMeetInfo.crmt.replace("://", ":"), HashMap(), "")
                }
            }
            enterMeetInfo.projectionCode.isNotEmpty() -> {
                CRMeetingMgr.startMeetingByProjectionCode(enterMeetInfo.projectionCode, "")
            }
            !enterMeetInfo.userAccount.isNullOrEmpty() && CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_NULL -> {
                // The account path only starts the platform login and returns without touching
                // timers or loading. The join has to be started again once login finishes.
                CRMeetingMgr.login(enterMeetInfo.userAccount, MD5Util.MD5(enterMeetInfo.userPswd), "login")
                //此处不计时直接返回
                return
            }
            // Creating a meeting needs a successful platform login, and it is checked before
            // meetId, so createMeet takes priority over a known meeting ID.
            CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_SUCCESS && enterMeetInfo.createMeet -> {
                CRMeetingMgr.createNetMeeting(NetMeetCreateInfo().apply {
                    meetSubject = getString(R.string.meet_imm, MgrDataCache.loginRsp.nickName)
                    vwalllo = VIDEO_WALL_MODE.VLO_TILE.value()
                    ex = enterMeetInfo.ex
                }, "MeetingActivity")
                // Cleared so that a later joinMeeting call, such as a retry, enters the meeting
                // instead of creating another one.
                enterMeetInfo.createMeet = false
                tmpTip = getString(R.string.meet_create_tip)
            }
            enterMeetInfo.meetId > 0 -> {
                CRMeetingMgr.updateMeetingInfo(enterMeetInfo.meetId, "")
                // Without a platform login the user ID and host flag are sent along; a logged-in
                // user joins with only the ID, password and nickname.
                if (CRMeetingMgr.getLoginState() != LOGIN_STATE.LOGIN_SUCCESS) {
                    CRMeetingMgr.startMeetingByID(enterMeetInfo.meetId, enterMeetInfo.meetPassword, enterMeetInfo.userID, enterMeetInfo.nickname, enterMeetInfo.asHost, "MeetingActivity")
                } else {
                    CRMeetingMgr.startMeeting(enterMeetInfo.meetId, enterMeetInfo.meetPassword, enterMeetInfo.nickname, "MeetingActivity")
                }

                if (!MeetingAppImpl.getInstance().isUILibrary) {
                    //添加会议号到异常统计平台
                    CrashReport.putUserData(applicationContext, "MeetID", "${enterMeetInfo.meetId}")
                }
            }
            else -> {
                joinMeetingFail(getString(R.string.meet_enter_fail, transMeetingErr(this, MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR)), false)
                return
            }
        }
        reLoginTimer?.cancel()
        floatVideoCtrlTimer?.cancel()
        // With silenceReLogin set, the loading screen is not shown and the flag keeps its value.
        // The assignment inside the block never changes it, because the flag is already false
        // there.
        if (!silenceReLogin) {
            showJoinMeetingLoading(tmpTip, false, false)
            silenceReLogin = false
        }
    }

    private fun showJoinMeetingLoading(showInfo: String, showLoading: Boolean = true, showLeaveBtn: Boolean = true) {
        showLoading(showInfo, if (showLeaveBtn) getString(R.string.meet_exit) else "", { view -> exitMeeting() }, showLoading)
        hideOption()
    }

    //endregion

    //region 入会失败
    private fun joinMeetingFail(errStr: String, canRetry: Boolean) {
        // While a retry countdown is running, further failures are ignored, so only one reconnect
        // timer exists at a time.
        if (reLoginTimer != null) {
            return
        }

        val backMainStr = getString(R.string.meet_reconnect)
        if (canRetry) {
            CRLog.i("joinMeetingFail canRetry:$canRetry timeSec:10")
            reLoginTimer = object : CountDownTimer(10000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // millisUntilFinished / 1000 rounds down, so 9500 ms shows as 9. The first
                    // display of 10 comes from the call below.
                    showJoinMeetingLoading(getString(R.string.meet_lineoff_tip, errStr, millisUntilFinished / 1000, backMainStr))
                }

                override fun onFinish() {
                    CRLog.i("joinMeetingFail reLogin canRetry:$canRetry")
                    // Cleared before joinMeeting is called, so a failure during that attempt can
                    // start a new countdown.
                    reLoginTimer = null
                    joinMeeting(backMainStr)
                }
            }
            showJoinMeetingLoading(getString(R.string.meet_lineoff_tip, errStr, 10, backMainStr))
            reLoginTimer?.start()
        } else {
            CRLog.i("joinMeetingFail canRetry:$canRetry timeSec:5")
            showExitDialog(errStr, false, 5, false)
        }
    }

    //region 口令
    private fun showInputMeetPwdDialog() {
        InputDialog(this).setInputHint(getString(R.string.meet_enter_pwd))
                .setInputTitle(getString(R.string.meet_pwd_text))
                .setNumberInput()
                .setInputMaxCount(6)
                .setListener { isOk, inputText ->
                    if (isOk) {
                        // Only the MD5 hash of the typed password is kept for joining.
                        enterMeetInfo.meetPassword = MD5Util.MD5(inputText)
                        joinMeeting(getString(R.string.meet_enter_tip))
                    } else {
                        exitMeeting()
                    }
                }
                .show()
    }
    //endregion
    //endregion

    //region 会议计时
    //startMeetTime为true时每秒累加会议时长并刷新显示
    private fun startMeetTime() {
        meetSecond = 0
        meetMinute = 0
        meetHour = 0

        getBinding().viewOptionTopbar.tvMeetTime.text = "00:00:00"
        getBinding().tvCallTime.text = "00:00:00"
        // The timer runs on a background thread that sleeps 1 s per step, so it drifts by the time
        // each step takes. Text changes are posted to the main thread.
        thread {
            while (startMeetTime) {
                SystemClock.sleep(1000)
                meetSecond++
                if (meetSecond > 59) {
                    meetSecond = 0
                    meetMinute++
                }
                // Carries minutes into hours. For example, 00:59:59 plus one second becomes
                // 01:00:00.
                if (meetMinute > 59) {
                    meetMinute = 0
                    meetHour++
                }

                mMainHandler.post {
                    getBinding().viewOptionTopbar.tvMeetTime.text = "${meetHour.toDoubleString()}:${meetMinute.toDoubleString()}:${meetSecond.toDoubleString()}"
                    getBinding().tvCallTime.text = "${meetHour.toDoubleString()}:${meetMinute.toDoubleString()}:${meetSecond.toDoubleString()}"
                }
            }
        }
    }

    //endregion

    override fun handleMessage(message: Message): Boolean {
        //1005:隐藏当前发言人浮窗
        if (message.what == 1005) {
            MeetingBaseActivity.floatWindow.hide()
        }
        return super.handleMessage(message)
    }

    //region 当前发言人
    private val updateMaxSpeakerRun = Runnable { updateMaxSpeaker() }

    //每500ms刷新一次当前发言人浮窗
    private fun updateMaxSpeaker() {
        // Removes any queued run before posting the next one, so repeated calls keep a single 500
        // ms loop.
        mainhandler.removeCallbacks(updateMaxSpeakerRun)
        mainhandler.postDelayed(updateMaxSpeakerRun, 500)

        var selfInWait = false
        val max = CRMeetingAudio.getMeetingMaxMicEnergyUser()
        // Marks the loudest user if their ID is a key in waitMembers, so the speaker window is not
        // shown for a waiting member.
        MemberHelper.waitMembers.forEach {
            if (it.key == max.toString()) {
                selfInWait = true
            }
        }

        // 0 means there is no current speaker. In that case the window is hidden after 5 s unless
        // a speaker returns and cancels message 1005.
        if (max != 0.toShort()) {
            mainhandler.removeMessages(1005)
            try {
                setFloatText(getString(R.string.cur_speaker, CRMeetingMember.getNicknameById(max)))

                val location = MeetingBaseActivity.builder.absoluteXY
                // (0,0) is treated as "not yet placed". The window is then put 5 dp from the left
                // and 110 dp above the bottom of rvContainer.
                if (location.first.toInt() == 0 && location.second.toInt() == 0) {
                    val pos = Rect()
                    getBinding().rvContainer.getGlobalVisibleRect(pos)
                    setFloatXY(AndroidTool.dip2px(applicationContext, 5F), pos.bottom - AndroidTool.dip2px(applicationContext, 110F))
                }

                if (!floatWindow.isShowing && !selfInWait) {
                    getLastActivity()?.let { floatWindow.show(it) }
                }
            } catch (ex: Exception) {
                CRLog.i("speakerChanged ex:${AndroidTool.throwable2String(ex)}")
            }
        } else {
            // Only queues a hide when none is pending, so silence does not keep pushing the 5 s
            // deadline back.
            if (!mainhandler.hasMessages(1005)) {
                mainhandler.removeMessages(1005)
                mainhandler.sendEmptyMessageDelayed(1005, 5 * 1000L)
            }
        }
    }
    //endregion

    //region 分组讨论
    private fun calBreakroomCountdown(newCfg: BreakoutRoomsCfg) {
        showBreakroomBtn(false)
        // Seconds left equals countDown minus the server time elapsed since stateTime. For
        // example, countDown 60, stateTime 1000 and now 1015 give 45.
        val breakroomTip = newCfg.countDown - (CRMeetingLogin.getCurrentSvrTime() - newCfg.stateTime)
        // While the go-back dialog is open, later config updates do not restart the countdown.
        if (gobackMainDialog == null) {
            gobackMainTimer?.cancel()
            if (breakroomTip > 0) {
                gobackMainTimer = object : CountDownTimer(breakroomTip * 1000, 1000) {
                    override fun onFinish() {
                        gobackToMain()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val showCount = millisUntilFinished / 1000
                        // Skips the 0 tick, so the title never shows 0 before onFinish returns to
                        // the main room.
                        if (showCount > 0) {
                            gobackMainDialog?.setTitle(getString(R.string.breakroom_tip7, showCount))
                        }
                    }
                }

                gobackMainDialog = TipDialog(this)
                gobackMainDialog?.let { dialog ->
                    dialog.setTitle(getString(R.string.breakroom_tip7, breakroomTip))
                            .setConfirmText(dialog.getString(R.string.meet_goback_main))
                            .setContent(dialog.getString(R.string.breakroom_tip6))
                            .setClickListener { confirm ->
                                releaseGobackOption()
                                if (confirm) {
                                    gobackToMain()
                                }
                            }.show()
                }

                gobackMainTimer?.start()
            } else {
                // If the countdown has already run out, the user goes straight back to the main
                // room without any dialog.
                gobackToMain()
            }
        }
    }
    //endregion
}
