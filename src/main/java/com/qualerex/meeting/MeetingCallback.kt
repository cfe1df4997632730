/*
 * Turns meeting SDK events into UI updates on the owning MeetingActivity, such as toasts, toolbar
 * icons, the waiting-room layout, recording and live state. Most handlers read current state from
 * the static CRMeeting* helpers and compare the event's terminal ids with the local terminal id.
 * They then change views or pass the event on to MemberHelper or IMMsgHelper. For login,
 * loginFailed with the waiting-room error and notifyJoinSubMeeting both go through
 * updateWaitLayout, which logs in again. The visibility of the llWaiting layout is the shared flag
 * that several handlers read to tell the waiting room from the meeting itself.
 */
package com.qualerex.meeting

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.R as ViewR
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMLog
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBroadCast
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.CRMeetingScreenShare
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF
import com.norravo.crminterface.model.InIMMsgInfo
import com.norravo.crminterface.model.LIVE_STATE
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.MEETSDK_ERR_DEF
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.MIXER_ERR_TYPE
import com.norravo.crminterface.model.MIXER_STATE
import com.norravo.crminterface.model.OutIMMsgInfo
import com.norravo.crminterface.model.SC_CMD_DEF
import com.norravo.crminterface.model.ShareState
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.VSTATUS
import com.norravo.meeting.imui.IMMsgHelper
import com.norravo.meeting.kvideoui.VideoViewMgr
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meeting.main.MeetingConfig
import com.norravo.meeting.main.TerminalMsgBean
import com.norravo.meeting.main.VoteActivity
import com.norravo.meeting.main.openOrCloseCamera
import com.norravo.meeting.main.openOrCloseMic
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meeting.settings.MeetingOption
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.GsonUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.PopUtil
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_controls.ImgTextView
import com.norravo.ui_controls.UpdateDialog

/**
 * Holds only the activity. Every handler reaches views through findViewById on it, so the
 * activity's layout must already be set when SDK events start to arrive.
 */
class MeetingCallback(private val meetingActivity: MeetingActivity) : CRMeetingCallback() {

    /**
     * Does nothing when the local user triggered the mute-all or when the operator is not a known
     * member. The toast naming the operator is shown only if the local mic was open, opening or
     * accepting, so users whose mic was already closed are not told.
     */
    override fun allAudioClose(operID: Short) {
        if (CRMeetingMember.getMyTermId() != operID) {
            val beMutedUser = CRMeetingMember.getMemberInfo(operID) ?: return
            val myAudioStatus = CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId())
            if (myAudioStatus == ASTATUS.AOPEN || myAudioStatus == ASTATUS.AOPENING || myAudioStatus == ASTATUS.AACCEPTING) {
                IconToast.getInstance().showToast(meetingActivity.getString(R.string.meet_mute_tip, beMutedUser.nickname))
            }
        }
    }

    override fun loginSuccess() {
        CRMLog.i("loginSuccess")
        // Set true on every successful login and false in loginFailed, except for a version
        // mismatch during a client update, which returns before touching it.
        meetingActivity.silenceReLogin = true

        // A visible waiting layout means this login entered the waiting room. Only the subject is
        // shown, and all meeting setup below is skipped, including the loginSuccessCount increment
        // and the fragment notifications.
        if (meetingActivity.findViewById<LinearLayout>(ViewR.id.llWaiting).visibility == View.VISIBLE) {//在等候室
            meetingActivity.findViewById<TextView>(ViewR.id.tvTheme).text = CRMeetingMember.getMeetInfo("subject")
            return
        }

        meetingActivity.startMeetTime = true
        meetingActivity.startMeetTime()

        meetingActivity.dismissLoading()

        //初始化白板
        DocBoardControl.init(meetingActivity.applicationContext)
        //更新会议选项状态
        MeetingOption.updateOptionState()

        CRMeetingMember.getMyTermId()

        //开启降噪
        val videoEffect = CRMeetingVideo.getVideoEffects()
        // Reads the current effects, changes denoise, and writes the whole object back, so the
        // other effect fields keep their values.
        videoEffect.denoise = 1
        CRMeetingVideo.setVideoEffects(videoEffect)

        //初始化会议视频清晰度
        UserConfig.setDefinition(0)
        // The frame rate comes from the ini key videoCfgFps, with 24 used when the key is missing.
        CRMeetingVideo.setFPS(CRIniFileHelper.GetInifileInt("videoCfgFps", 24))
        CRMeetingVideo.setMultiCamera(false, null)
        // Checks every capture device id. Each one whose name contains FRONT becomes both the
        // saved main camera and the current device, so with several matches the last one wins.
        // With no match the current device is left as it was.
        val list = CRMeetingVideo.getDevSIds(true)
        for (s in list) {
            val devName = CRMeetingVideo.getDevNameBySId(s)
            if (devName.contains("FRONT")) {
                UserConfig.setMainCameraId(s)
                CRMeetingVideo.setCurrentDev(s)
            }
        }

        meetingActivity.refreshRecordView()

        //调整媒体音量到合适值
        CRMeetingAudio.SetSpeakerVolume(CRMeetingAudio.GetSpeakerVolume())
        //init mic
        meetingActivity.openOrCloseMic(MeetingConfig.autoOpenMic())
        // Mic and camera are opened or closed according to the MeetingConfig auto-open settings,
        // on every login including reconnects.
        meetingActivity.openOrCloseCamera(MeetingConfig.autoOpenCamera())

        // The End button reads end for the host and exit for everyone else. memberActorChanged
        // changes the same text later when the role changes.
        meetingActivity.findViewById<TextView>(ViewR.id.tvEnd).text = meetingActivity.getString(
                if (CRMeetingMember.IsHost()) R.string.meet_end else R.string.meet_exit
        )

        //设置从用户配置读出的扬声器类型
        CRMeetingAudio.SetSpeakerOut(UserConfig.openSpeaker())

        //会议管理的时间提示
        meetingActivity.showMeetConfTip()
        // Handler message 1004 is sent only while the system info panel is shown. getUserStatusRsp
        // fills that panel.
        if (meetingActivity.tvSysInfo.visibility == View.VISIBLE) {
            meetingActivity.mMainHandler.sendEmptyMessage(1004)
        }

        //即时消息用户列表是首次登陆生成，为了适应掉线重连导致的重复登陆成功需要清一次
        if (MeetDataCache.loginSuccessCount <= 0) {
            IMMsgHelper.clearMsg()
            MeetDataCache.setHasBeenHost(CRMeetingMember.IsHost())
        }

        MemberHelper.loginSuccess()
        // LoginSuccessDelayed, which holds this callback, runs on the main handler 10 ms later,
        // after the synchronous setup below has finished.
        meetingActivity.mMainHandler.postDelayed(LoginSuccessDelayed(this), 10)

        // The count rises only after the check above, so reconnects that log in again skip the IM
        // clear and the host snapshot.
        MeetDataCache.loginSuccessCount++

        for (f in meetingActivity.mFragArray) {
            f.loginSuccess()
        }
        // Replays the current main tab through shareTabChanged with the local id as operator, so
        // the sharing layout matches the meeting after a login or a reconnect.
        val shareState = ShareStateMgr.getCurMainTab()
        shareTabChanged(shareState, CRMeetingMember.getMyTermId())
        meetingActivity.updateMeetingScrollEnable()
        meetingActivity.showOption()
    }

    override fun notifyJoinSubMeeting(errCode: Short, conInfo: String?) {
        // errCode is not checked; the connection info always goes to updateWaitLayout.
        updateWaitLayout(conInfo)
    }

    override fun callFailed(cmdType: SC_CMD_DEF?, err: MEETSDK_ERR_DEF?) {
        if (cmdType == SC_CMD_DEF.SC_START) {
            IconToast.getInstance().showToast(meetingActivity.getString(R.string.screen_share_no_perm))
        }
    }

    override fun loginFailed(err: MEETSDK_ERR_DEF, meetInfo: String?) {
        if (err == MEETSDK_ERR_DEF.MEETSDK_MISMATCHCLIENTVER && UpdateDialog.isUpdating()) {//客户端升级会收到这个,应该静默处理
            return
        }
        meetingActivity.silenceReLogin = false
        // The waiting-room error is not treated as a failure: loading is dismissed and the
        // returned info moves the user into the waiting room. Any other error hides the waiting
        // layout and hands a translated message to joinMeetingFail, with the retry flag taken from
        // needRetryLogin.
        if (err == MEETSDK_ERR_DEF.MEETSDK_GOTO_WAITINGROOM) {
            meetingActivity.dismissLoading()
            updateWaitLayout(meetInfo)
        } else {
            meetingActivity.findViewById<LinearLayout>(ViewR.id.llWaiting).visibility = View.GONE
            val strErr = meetingActivity.getString(R.string.meet_enter_fail, transMeetingErr(meetingActivity, err))
            meetingActivity.joinMeetingFail(strErr, CRMeetingLogin.needRetryLogin(err))
        }
    }

    //解析子会议信息，进入等候室或正式会议
    private fun updateWaitLayout(subInfo: String?) {
        // Any parsing or indexing error is caught and printed, which leaves the layout and
        // orientation unchanged.
        try {
            val info = CRMeetingLogin.analyseSubMeetingInfo(subInfo)
            // Expects at least three colon-separated fields. The first picks the mode, and the
            // second and third are joined again as the meeting string. For example, "wait:A:B"
            // gives meetStr "A:B", shows the waiting layout and locks portrait. Fewer than three
            // fields throw and are caught below.
            val list = info.split(":")
            var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val meetStr = list[1] + ":" + list[2]
            // Login is attempted only if the meeting string is accepted. The layout and
            // orientation below still change when it is rejected.
            if (CRMeetingParameter.SetCRMTStr(meetStr)) {
                CRMeetingLogin.login(meetStr, null, "")
            } else {
                CRMLog.w("joinWaitMeeting upData:$this")
            }
            // Only the exact value "wait" stops the meeting timer, closes the roll-call dialog and
            // keeps portrait. Any other first field hides the layout and lets the sensor choose
            // the orientation.
            if (list[0] == "wait") {
                meetingActivity.findViewById<LinearLayout>(ViewR.id.llWaiting).visibility = View.VISIBLE
                meetingActivity.startMeetTime = false
                meetingActivity.closeRollCallDialog()
                meetingActivity.startActivity(MeetingActivity::class.java)
            } else {
                meetingActivity.findViewById<LinearLayout>(ViewR.id.llWaiting).visibility = View.GONE
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            meetingActivity.requestedOrientation = orientation
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun afterLoginSuccess() {
        // Meeting id and subject are saved to the config file only for real meetings, not for the
        // waiting room.
        if (meetingActivity.findViewById<LinearLayout>(ViewR.id.llWaiting).visibility == View.GONE) {
            val meetId = CRMeetingParameter.GetMeetingID()
            val subject = CRMeetingMember.getMeetInfo("subject")
            UserConfig.saveMeetInfoToCfgFile(meetId, subject)
        }
    }

    override fun setNicknameRsp(errCode: MEETSDK_ERR_DEF?, nickName: Short, conInfo: String?) {
        // The nickName argument is compared with the local terminal id, so only errors about the
        // user's own rename are shown.
        if (nickName == CRMeetingMember.getMyTermId() && errCode != null) {
            IconToast.getInstance().showToast(transMeetingErr(meetingActivity, errCode))
        }
    }

    override fun beenKickout(operID: Short, msg: String?) {
        super.beenKickout(operID, msg)
        // Waiting-room users get a different tip. The dialog uses the same arguments as
        // meetStoped.
        var strTip = meetingActivity.getString(R.string.meet_beenKickout)
        if (meetingActivity.findViewById<LinearLayout>(ViewR.id.llWaiting).visibility == View.VISIBLE) {
            strTip = meetingActivity.getString(R.string.meet_beenKickout2)
        }
        meetingActivity.showExitDialog(strTip, false, 10, false)
    }

    //更新麦克风状态
    override fun audioStatus(operID: Short, clientSid: Short, oldStatus: ASTATUS?, newStatus: ASTATUS, bMuteAll: Boolean) {
        // Only the local member's mic icons change. The floating mic icon is updated only while it
        // is visible, and MemberHelper receives every member's change.
        if (CRMeetingMember.getMyTermId() == clientSid) {
            BusinessUtil.setMicImgState(meetingActivity.findViewById<ImgTextView>(ViewR.id.ivMic), newStatus)
            if (meetingActivity.findViewById<ImgTextView>(ViewR.id.ivFloatMic).visibility == View.VISIBLE) {
                BusinessUtil.setMicImgState(meetingActivity.findViewById<ImgTextView>(ViewR.id.ivFloatMic), newStatus)
            }
            //自己主动操作则不弹提示
            if (CRMeetingMember.getMyTermId() != operID) {
                //本人开麦提示
                if (newStatus == ASTATUS.AOPEN) {
                    IconToast.getInstance().showToast(R.string.meet_mic_tip1)
                    //闭麦提示
                } else if (newStatus == ASTATUS.ACLOSE) {
                    IconToast.getInstance().showToast(R.string.meet_mic_tip2)
                }
            }
        }
        MemberHelper.audioStatus(operID, clientSid, oldStatus, newStatus, bMuteAll)
    }

    override fun inputEnergyUpdate(clientSid: Short, old: Int, new: Int) {
        if (CRMeetingMember.getMyTermId() == clientSid) {
            // The icon is redrawn from MemberHelper's audio status rather than from the energy
            // values, which are only passed on to MemberHelper.
            BusinessUtil.setMicImgState(meetingActivity.findViewById<ImgTextView>(ViewR.id.ivMic), MemberHelper.getAudioStatus(clientSid))
            if (meetingActivity.findViewById<ImgTextView>(ViewR.id.ivFloatMic).visibility == View.VISIBLE) {
                BusinessUtil.setMicImgState(meetingActivity.findViewById<ImgTextView>(ViewR.id.ivFloatMic), MemberHelper.getAudioStatus(clientSid))
            }
        }
        MemberHelper.inputEnergyUpdate(clientSid, old, new)
    }

    //更新摄像头状态
    override fun videoStatus(operID: Short, clientSid: Short, old: VSTATUS, new: VSTATUS) {
        //刷新该成员的视频界面
        VideoViewMgr.getInstance().updateVideoView(clientSid)
        // The video view is refreshed for every member above, but the camera icon, the mirror
        // state and the toasts apply only to the local member.
        if (CRMeetingMember.getMyTermId() == clientSid) {
            BusinessUtil.setCameraImgState(meetingActivity.findViewById<ImgTextView>(ViewR.id.ivCam), new)
            meetingActivity.updateReverse(new)
            if (CRMeetingMember.getMyTermId() != operID) {
                // Any status other than open or opening, including intermediate ones, shows the
                // second tip when another member caused the change.
                when (new) {
                    VSTATUS.VOPEN, VSTATUS.VOPENING -> IconToast.getInstance().showToast(R.string.meet_cam_tip1)
                    else -> IconToast.getInstance().showToast(R.string.meet_cam_tip2)
                }
            }
        }
        MemberHelper.videoStatus(operID, clientSid, old, new)
    }

    override fun cammeraNumberChanged(clientSid: Short) {
        if (CRMeetingMember.getMyTermId() == clientSid) {
            meetingActivity.updateReverse()
        }
    }

    override fun systemDropped() {
        // The timer flag is cleared before rejoining. The resulting loginSuccess sets it again.
        meetingActivity.startMeetTime = false
        meetingActivity.joinMeeting(meetingActivity.getString(R.string.meet_lineoff_reconnect))
    }

    override fun meetStoped() {
        meetingActivity.startMeetTime = false
        val msg = meetingActivity.getString(R.string.meet_end_tip)
        meetingActivity.showExitDialog(msg, false, 10, false)
    }

    override fun endMeetResult(errCode: MEETSDK_ERR_DEF?) {
        //结束会议后退出
        CRMLog.d("MeetingActivity:endMeetResult err:$errCode")
        // Exits whatever errCode is; the error is only logged.
        meetingActivity.exitMeeting()
    }

    override fun notifySpeakerChanged(output: Int) {
        CRMLog.d("MeetingActivity:notifySpeakerChanged speakerType:$output")
        // Maps the SDK output value to an icon. For example, 3 shows voice_wired, and any value
        // not listed, such as 2, falls back to voice_open.
        val spRes = when (output) {
            1 -> R.drawable.voice_ear
            3 -> R.drawable.voice_wired
            4 -> R.drawable.voice_bt
            else -> R.drawable.voice_open
        }
        meetingActivity.findViewById<ImgTextView>(ViewR.id.ivVoice).setTopDrawable(spRes)
    }

    override fun AddSysMsg2IM(msg: String) {

    }

    //允许标注//点击标注
    override fun notifyStartMark(nickName: Short) {
        // Only the host or the current sharer pushes the allow-mark meeting option to
        // enableOtherMark; the option id is its ordinal passed as a Char. Scroll enabling is
        // refreshed for everyone.
        if (CRMeetingMember.IsHost() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId())//主持人//当前共享者
            CRMeetingScreenShare.enableOtherMark(CRMeetingMember.getConferenceOption(MEET_OPTID_DEF.OPTID_ALLOW_MARK.ordinal.toChar()))
        meetingActivity.updateMeetingScrollEnable()
    }

    //取消标注
    override fun notifyStopMark(nickName: Short) {
        meetingActivity.updateMeetingScrollEnable()
    }

    override fun startShareRsp(errCode: MEETSDK_ERR_DEF) {
        // Success is silent; only a failure produces a toast with the translated error.
        // stopShareRsp below follows the same rule.
        if (errCode == MEETSDK_ERR_DEF.MEETSDK_NOERR) return
        IconToast.getInstance().showToast(meetingActivity.getString(R.string.meet_share_fail, transMeetingErr(meetingActivity, errCode)))
    }

    override fun stopShareRsp(errCode: MEETSDK_ERR_DEF) {
        if (errCode === MEETSDK_ERR_DEF.MEETSDK_NOERR) return
        IconToast.getInstance().showToast(meetingActivity.getString(R.string.meet_share_end, transMeetingErr(meetingActivity, errCode)))
    }

    override fun notifyShareStateChanged(isSharing: Boolean, termId: Short) {
        Log.d(TAG, "notifyShareStateChanged bShare:" + isSharing + " termID:" + termId)
    }

    //共享者改变通知,屏幕共享/文档
    override fun shareTabChanged(mainTab: TabID, optID: Short) {
        CRMLog.d("$TAG :shareTabChanged mainID:$mainTab optID:$optID")
        val mainID = mainTab.localID
        // The share dialog is dismissed for every tab change. Whiteboard and document tabs both
        // map to sharing type 3. A localID that matches none of the listed types leaves the
        // sharing type as it is.
        meetingActivity.mMeetShareDialog.dismiss()
        when (mainID) {
            FIXED_TABTYPE_DEF.FIXED_VIDEOS.value() -> meetingActivity.setSharingType(0, optID)
            FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE.value() -> meetingActivity.setSharingType(1, optID)
            FIXED_TABTYPE_DEF.FIXED_MEDIA.value() -> meetingActivity.setSharingType(2, optID)
            FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value() -> meetingActivity.setSharingType(3, optID)
            FIXED_TABTYPE_DEF.FIXED_BOARD_DOC.value() -> meetingActivity.setSharingType(3, optID)
        }
    }


    //共享状态改变通知
    override fun locShareStateChanged(state: ShareState) {
        CRMLog.d("$TAG :locShareStateChanged ShareState:$state")
        // Only SS_NULL resets the share button text and icon here. Every other state is left to
        // refreshHostShareState.
        when (state) {
            ShareState.SS_NULL -> {
                meetingActivity.findViewById<ImgTextView>(ViewR.id.ivShare).setImgText(meetingActivity.getString(R.string.meet_share))
                meetingActivity.findViewById<ImgTextView>(ViewR.id.ivShare).setTopDrawable(R.drawable.meeting_share)
            }
            else -> meetingActivity.refreshHostShareState()
        }
    }


    //成员离开或掉线提醒
    override fun left(operID: Short, leftMem: LocMemberData?, msg: String?) {
        // The member list is updated before the count, for both leaving and entering members.
        MemberHelper.left(operID, leftMem, msg)
        meetingActivity.updateMemberCount()
    }

    //成员进入提醒
    override fun entered(memSid: Short, bjoin: Boolean) {
        MemberHelper.entered(memSid, bjoin)
        meetingActivity.updateMemberCount()
    }

    override fun nicknameChanged(operID: Short, clientSid: Short, name: String?) {
        MemberHelper.nicknameChanged(operID, clientSid, name)
    }

    override fun notifyTerminalMsg(modules: String?, json: String?, err: Short) {
        // Returns on null JSON or when parsing fails. Every backslash is removed first, so an
        // escaped JSON payload parses as plain JSON.
        var json = json ?: return
        json = json.replace("\\", "", true)
        val infoBean = GsonUtil.gsonToBean<TerminalMsgBean>(json, TerminalMsgBean::class.java) ?: return
        val status = infoBean.data.status
        var top: Boolean

        val am = meetingActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks only at the top task's top activity to decide whether the vote screen is already
        // showing.
        val rt = am.getRunningTasks(1)
        val ci = rt[0].topActivity
        top = ci?.className == VoteActivity::class.java.name

        // Only statuses 1 and 3 act, and only when the vote screen is not on top. Any earlier vote
        // popup is dismissed before a new one is shown, and status 1 is passed to showVotePop as
        // its flag.
        if (status == 1 || status == 3) {
            if (!top) {//当前页面不在投票页面
                meetingActivity.findViewById<ImageView>(ViewR.id.ivDotRed).visibility = View.VISIBLE
                meetingActivity.showOption()//显示隐藏的会议条,展示投票
                meetingActivity.votePop?.dismiss()
                meetingActivity.votePop = PopUtil.showVotePop(meetingActivity.findViewById<ImgTextView>(ViewR.id.ivMore), status == 1, NotifyTerminalMsgAction(this))
            }
        }
    }

    override fun notifyVoteCountChanged(voteCount: Int) {
        meetingActivity.voteCount = voteCount
    }

    override fun setOptionFail() {
        IconToast.getInstance().showToast(meetingActivity.getString(R.string.meet_config_fail))
    }

    override fun optionChanged() {
    }

    override fun memberActorChanged(operID: Short, clientSid: Short, actorSid: Short, actorValue: Char) {
        val mySid = CRMeetingMember.getMyTermId()
        // Only the first matching branch runs. Values 2 and 8 are checked together with IsHost and
        // IsAssistant. The actorSid branches give the local user's gained-role toasts, and the
        // clientSid branches handle the role no longer matching. For example, actorSid equal to
        // mySid, IsHost true and value 2 toasts, sets the End text and records hasBeenHost.
        if (actorSid == mySid && CRMeetingMember.IsHost() && actorValue.toInt() == 2) {
            IconToast.getInstance().showToast(meetingActivity.getString(R.string.meet_host_already))

            meetingActivity.findViewById<TextView>(ViewR.id.tvEnd).text = meetingActivity.getString(R.string.meet_end)
            MeetDataCache.setHasBeenHost(true)
        } else if (clientSid == mySid && !CRMeetingMember.IsHost() && actorValue.toInt() == 2) {
            meetingActivity.findViewById<TextView>(ViewR.id.tvEnd).text = meetingActivity.getString(R.string.meet_exit)
        } else if (actorSid == mySid && CRMeetingMember.IsAssistant() && actorValue.toInt() == 8) {
            IconToast.getInstance().showToast(meetingActivity.getString(R.string.meet_asisstant_already))
        } else if (clientSid == mySid && !CRMeetingMember.IsAssistant() && actorValue.toInt() == 8) {
            IconToast.getInstance().showToast(meetingActivity.getString(R.string.meet_asisstant_remove))
        }

        // These refreshes run on every role change, whether or not a branch above matched. Live
        // state is re-read for any actor value other than 1.
        meetingActivity.refreshHostShareState()
        MemberHelper.memberActorChanged(operID, clientSid, actorSid, actorValue)
        meetingActivity.refreshRecordView()
        if (actorValue.toInt() != 1) {
            meetingActivity.updateLiveState(CRMeetingBroadCast.getBroadcastState())
        }
    }

    override fun setHostFail(errCode: Short, bPsdErr: Boolean) {
        if (bPsdErr) {
            IconToast.getInstance().showToast(meetingActivity.getString(R.string.member_host_pwd_fail))
        } else {
            IconToast.getInstance().showToast(meetingActivity.getString(R.string.member_host_fail))
        }
    }

    override fun ForbidListInit() {

    }

    override fun modifyBroadCastEx(operType: Int, err: MEETSDK_ERR_DEF) {
        CRMLog.i("modifyBroadCastEx:$err")
        // Live state is reset to LS_NULL whatever operType was, and the SDK error is shown as a
        // toast.
        meetingActivity.updateLiveState(LIVE_STATE.LS_NULL)
        meetingActivity.dismissLoading()
        IconToast.getInstance().showToast(transMeetingErr(meetingActivity, err))
    }

    override fun notifyStatusChanged(operID: Short, isLiving: LIVE_STATE) {
        CRMLog.i("notifyStatusChanged:$isLiving")
        meetingActivity.dismissLoading()
        meetingActivity.updateLiveState(isLiving)
    }

    override fun receiveLastMsg(lastMsgs: List<OutIMMsgInfo>) {
        IMMsgHelper.receiveLastMsg(lastMsgs)
    }

    override fun receiveMsg(receiverMsgInfo: OutIMMsgInfo) {
        IMMsgHelper.receiveMsg(receiverMsgInfo)
    }

    /**
     * Delete results, IM forbid changes and send results produce no UI here. IM deletions reach
     * the screen only through notifyDeleteIMMsg and notifyClearIMMsg.
     */
    override fun deleteMsgFail(sn: Int, err: MEETSDK_ERR_DEF) {

    }

    override fun deleteMsgSucc(sn: Int) {

    }

    override fun notifyDeleteIMMsg(sn: Int) {
        IMMsgHelper.notifyDeleteIMMsg(sn)
    }

    override fun notifyClearIMMsg(nickName: Short) {
        IMMsgHelper.notifyClearIMMsg(nickName)
    }

    override fun setIMForbidRslt(dstId: Short, bForbid: Boolean, err: MEETSDK_ERR_DEF) {

    }

    override fun notifyIMForbidStatus(operID: Short, dstId: Short, bForbid: Boolean) {

    }

    override fun sendMsgSucc(taskID: String, msgInfo: InIMMsgInfo, cookie: String) {

    }

    override fun sendMsgFail(taskID: String, msgInfo: InIMMsgInfo, err: MEETSDK_ERR_DEF, cookie: String) {

    }

    override fun getUserStatusRsp(status: MutableMap<String, String>?) {
        // A null map or a missing key gives 0. For example, {"appCpuUsage":"12"} shows
        // appCpuUsage:12, sysCpuUsage:0 and cpuTemperature:0℃ on three lines.
        val sysCpuUsage = status?.get("sysCpuUsage")?.toInt() ?: 0
        val appCpuUsage = status?.get("appCpuUsage")?.toInt() ?: 0
        val cpuTemperature = status?.get("cpuTemperature")?.toInt() ?: 0
        val str = String.format("appCpuUsage:%d\nsysCpuUsage:%d\ncpuTemperature:%d℃", appCpuUsage, sysCpuUsage, cpuTemperature)
        meetingActivity.tvSysInfo.text = str
    }

    override fun updateStartProgress(state: ShareStateMgr.PROGRESS_STATE, param: HashMap<String, String>) {
        // Other progress states are ignored. On failure, a missing or unknown reason skips the
        // toast through the empty catch, but stopShare still runs.
        if (state == ShareStateMgr.PROGRESS_STATE.PS_FAILED) {//接收到失败消息,直接失败
            try {
                val errId = ShareStateMgr.START_FAILED_REASON.valueOf(param.getValue("reason").toInt())
                IconToast.getInstance().showToast(meetingActivity.getString(R.string.create_doc_fail, transMeetingErr(meetingActivity, errId)))
            } catch (e: Exception) {
            }
            ShareStateMgr.stopShare()
        }
    }

    override fun startSvrMixerFailed(errCode: MEETSDK_ERR_DEF) {
        // Loading is cleared and the record view refreshed before the error toast, so the record
        // button does not stay in its pending state.
        meetingActivity.dismissLoading()
        meetingActivity.refreshRecordView()
        IconToast.getInstance().showToast(meetingActivity.getString(R.string.rec_start_err, transMeetingErr(meetingActivity, errCode)))
    }

    override fun svrMixerStateChanged(sId: Short, newState: MIXER_STATE, err: MIXER_ERR_TYPE) {
        // Events about other members' mixers are ignored unless the local user is host or
        // assistant.
        if (sId != CRMeetingMember.getMyTermId() && !CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant())
            return
        meetingActivity.dismissLoading()
        CRMLog.i("svrMixerStateChanged state:$newState err:$err")
        val newTip = when (err) {
            MIXER_ERR_TYPE.ERR_NULL -> {
                // With no error, a stop the local user asked for and any other non-recording state
                // stay silent. Only reaching MIXER_RECORDING shows the started tip. Any error
                // hides the record status and shows the translated error. The record view is
                // refreshed in every case that gets past the guard.
                if (meetingActivity.mMixerState === MIXER_STATE.MIXER_STOPPING && newState == MIXER_STATE.MIXER_NULL) {//自己停止录制
                    ""
                } else if (newState == MIXER_STATE.MIXER_RECORDING) {
                    meetingActivity.getString(R.string.rec_started)
                } else {
                    ""
                }
            }
            else -> {
                meetingActivity.findViewById<ImgTextView>(ViewR.id.tvRecordStatus).visibility = View.GONE
                meetingActivity.getString(R.string.rec_err, transMeetingErr(meetingActivity, err))
            }
        }
        if (newTip.isNotEmpty())
            IconToast.getInstance().showToast(newTip)
        meetingActivity.refreshRecordView()
    }

    companion object {
        /**
         * Log tag for the Log and CRMLog calls in this callback.
         */
        private const val TAG = "MeetingActivity"
    }
}
