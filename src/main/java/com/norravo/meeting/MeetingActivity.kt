package com.norravo.meeting

import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PointF
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityMeetingBinding
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBroadCast
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.CRMeetingScreenShare
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.MeetingUICommon
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.AUDIO_SUBSCRIB_MODE
import com.norravo.crminterface.model.AUDIO_UIDLIST_TYPE
import com.norravo.crminterface.model.BreakoutRoomInfo
import com.norravo.crminterface.model.BreakoutRoomST
import com.norravo.crminterface.model.BreakoutRoomsCfg
import com.norravo.crminterface.model.CaptionsDat
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF
import com.norravo.crminterface.model.InIMMsgInfo
import com.norravo.crminterface.model.LIVE_STATE
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.LoginRsp
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.MEETING_LOGIN_STATE
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MIXER_ERR_TYPE
import com.norravo.crminterface.model.MIXER_STATE
import com.norravo.crminterface.model.MeetInfo
import com.norravo.crminterface.model.NETDISK_TYPE
import com.norravo.crminterface.model.OutIMMsgInfo
import com.norravo.crminterface.model.SC_CMD_DEF
import com.norravo.crminterface.model.ShareState
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.UsrCamID
import com.norravo.crminterface.model.VSTATUS
import com.norravo.meeting.ai.AIUtil
import com.norravo.meeting.captions.CaptionsBean
import com.norravo.meeting.captions.CaptionsVH
import com.norravo.meeting.imui.IMMsgHelper
import com.norravo.meeting.interpreter.InterpreterUtil
import com.norravo.meeting.kvideoui.VideoViewMgr
import com.norravo.meeting.kvideoui.VideoWallFragment
import com.norravo.meeting.kvideoui.VideoWallView
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meeting.kwhiteboard.DocBoardFragment
import com.norravo.meeting.main.MeetingConfig
import com.norravo.meeting.main.TerminalMsgBean
import com.norravo.meeting.main.VoteActivity
import com.norravo.meeting.main.openOrCloseCamera
import com.norravo.meeting.main.openOrCloseMic
import com.norravo.meeting.mediashareui.MediaShareFragment
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meeting.screenshareui.ScreenShareFragment
import com.norravo.meeting.settings.MeetingOption
import com.norravo.meeting.transcripts.TransUtil
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.GsonUtil
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.PopUtil
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.TipDialog
import com.tencent.bugly.crashreport.CrashReport

class MeetingActivity : MeetingUtilActivity(), View.OnClickListener {

    /**
     * Main-thread message loop for delayed UI work: 1002 hides the option bars, 1004 re-arms
     * itself every 1000 ms while system info is shown, and 1006 leaves the meeting after a
     * recording error. Other what values fall through to the base handler unchanged.
     */
    private val mMainHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 隐藏操作栏
                1002 -> {
                    hideOption()
                }

                // 刷新状态信息
                1004 -> {
                    // Removing pending 1004 first keeps exactly one refresh queued, so repeated
                    // sends (for example a second loginSuccess) do not multiply the 1 s ticks.
                    removeMessages(1004)
                    sendEmptyMessageDelayed(1004, 1000)
                }

                // 录制出错退出会议
                1006 -> {
                    recordErrorExitMeeting()
                }
            }
            super.handleMessage(msg)
        }
    }
    private val binding by viewBinding(ActivityMeetingBinding::inflate)
    private var mExitRunnable: ExitRunnable? = null

    private var touchDownPoint: PointF? = null

    /**
     * When the update dialog is dismissed, the join is resumed with the normal entering tip.
     */
    private var updateDismissListener: DialogInterface.OnDismissListener? = DialogInterface.OnDismissListener {
        joinMeeting(getString(R.string.meet_enter_tip))
    }

    /**
     * Caption list adapter. It reads captionsRealShowList, which notifyCaptions rebuilds before
     * every notifyDataSetChanged, so positions always index the current list.
     */
    private val captionAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
        ): RecyclerView.ViewHolder {
            val inflate1 = layoutInflater.inflate(R.layout.item_captions, parent, false)
            return CaptionsVH(inflate1)
        }

        override fun getItemCount(): Int = captionsRealShowList.size

        override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
        ) {
            (holder as CaptionsVH).setData(position, captionsRealShowList[position])
        }
    }

    /**
     * Deferred exit prompt. It goes through the meetingActivity reference rather than an outer
     * this, so nothing happens if that reference is null when the runnable runs.
     */
    private class ExitRunnable(private var showStr: String, private var canCancel: Boolean, private var countDown: Int = 0, private var cancelable: Boolean = true) : Runnable {
        override fun run() {
            meetingActivity?.apply {
                showExitDialog(showStr, canCancel, countDown, cancelable)
            }
        }

    }


    private class MeetingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Pager adapter with exactly two pages: position 0 is the main tab container and position 1 is
     * the monitor wall view. View type equals position, so each page gets its own holder type.
     */
    private val mMeetingAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
        ): RecyclerView.ViewHolder {
            val inflate: View?
            if (viewType == 0) {
                inflate = layoutInflater.inflate(R.layout.layout_container_maintab, null)
                // The four fragments are created only once, on the first bind, in a fixed order:
                // video wall 0, screen share 1, media share 2, doc board 3. setSharingType and the
                // cast to DocBoardFragment below depend on these indexes.
                if (mFragArray.isEmpty()) {
                    val videoWallFragment = VideoWallFragment()
                    videoWallFragment.monitdorWallView = VideoWallView(applicationContext, false)
                    mFragArray.add(videoWallFragment)
                    mFragArray.add(ScreenShareFragment())
                    mFragArray.add(MediaShareFragment())
                    mFragArray.add(DocBoardFragment())
                    docBoardFragment = mFragArray[3] as DocBoardFragment
                    selectFragment(0)
                }
            } else {
                // Page 1 reuses monitdorWallView when it exists. If it is null, the fallback below
                // inflates an empty main-tab layout so the holder never gets a null view.
                inflate = monitdorWallView.apply {
                    if (this != null) {
                        setContainerPager(binding.rvContainer)
                    }
                }
            }
            return MeetingViewHolder(
                    inflate ?: layoutInflater.inflate(R.layout.layout_container_maintab, null))
        }

        // Fixed at two pages, so position 0 and position 1 are the only view types ever requested.
        override fun getItemCount(): Int = 2

        override fun getItemViewType(position: Int): Int {
            return position
        }
        override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
        ) {
        }
    }

    /**
     * Callbacks from the meeting manager for login and meeting start/create. Each success path
     * stores what it received and then calls joinMeeting to continue entering.
     */
    private val mMgrCallback = object : CRMeetingMgrCallback {
        override fun logCfgInfo(logServerAddr: String) {
            MgrDataCache.logServerAddr = logServerAddr
        }

        override fun loginFailed(errcode: MGR_ERR_DEF, errInfo: Map<String, String>, cookie: String) {
            val errStr = getString(R.string.meet_enter_fail, transMeetingErr(errcode))
            joinMeetingFail(errStr, true)
        }

        override fun loginSuccess(rsp: LoginRsp, cookie: String) {
            MgrDataCache.loginRsp = rsp
            joinMeeting(getString(R.string.meet_enter_tip))
        }

        override fun startMeetingEx(sdkErr: MGR_ERR_DEF, cookie: String) {
            // With no password entered yet, a password error just asks for one, with no toast and
            // no failure dialog.
            if (enterMeetInfo.meetPassword.isEmpty() && sdkErr == MGR_ERR_DEF.MGR_MEET_PSWD_ERR) {
                dismissLoading()
                showInputMeetPwdDialog()
                return
            }
            // 以下错误不再重试
            val canRetry = sdkErr != MGR_ERR_DEF.MGR_MEET_PSWD_ERR && sdkErr != MGR_ERR_DEF.MGR_MEET_NOTEXIST
                    && sdkErr != MGR_ERR_DEF.MGR_MEETINGOVER && sdkErr != MGR_ERR_DEF.MGR_ONLY_INVITER
                    && sdkErr != MGR_ERR_DEF.MGR_MEET_BUS_USED && sdkErr != MGR_ERR_DEF.MGR_MEETINGNOTSTART
                    && sdkErr != MGR_ERR_DEF.MGR_MEETID_INVALID
            // A wrong password that had been entered shows a hint and asks again. Every other
            // error goes to the failure path, and retry is offered only if the error is not in the
            // list above.
            if (sdkErr == MGR_ERR_DEF.MGR_MEET_PSWD_ERR) {
                showToast(getString(R.string.meet_pwd_tip))
                showInputMeetPwdDialog()
            } else {
                val errStr = getString(R.string.meet_enter_fail, transMeetingErr(sdkErr))
                joinMeetingFail(errStr, canRetry)
            }
        }

        override fun startMeetingRsp(crmtStr: String, cookie: String) {
            CRLog.i("startMeetingRsp")
            enterMeetInfo.crmt = crmtStr
            joinMeeting(getString(R.string.meet_enter_tip))
        }

        override fun startMeetingByIDRsp(crmtStr: String, cookie: String) {
            CRLog.i("startMeetingByIDRsp")
            enterMeetInfo.crmt = crmtStr
            joinMeeting(getString(R.string.meet_enter_tip))
        }

        override fun startMeetingByIDEx(errcode: MGR_ERR_DEF, cookie: String) {
            // The by-ID failure is handled exactly like startMeetingEx, including the password
            // prompt.
            startMeetingEx(errcode, cookie)
        }

        override fun startMeetingByProjectionCodeRsp(crmt: String, cookie: String) {
            // The crmt from the server is rebuilt with the projection code before joining.
            enterMeetInfo.crmt = CRMeetingMgr.createNewCrmtFromProjectCode(crmt, enterMeetInfo.projectionCode)
            joinMeeting(getString(R.string.meet_enter_tip))
        }

        override fun startMeetingByProjectionCodeEx(err: MGR_ERR_DEF, cookie: String) {
            showToast(err)
            // Exit is posted instead of called inline, so it runs after this callback returns.
            mainhandler.post {
                exitMeeting()
            }
        }

        override fun createMeetingSuccess(info: MeetInfo, cookie: String) {
            CRLog.i("createMeetingSuccess")
            enterMeetInfo.meetId = info.ID
            joinMeeting(getString(R.string.meet_enter_tip))
        }

        override fun createMeetingFailed(errcode: MGR_ERR_DEF, cookie: String) {
            CRLog.i("createMeetingFailed:$errcode")
            showToast(getString(R.string.meet_creat_fail, transMeetingErr(errcode)))
            showExitDialog(transMeetingErr(errcode), false)
        }
    }

    private val updateMaxSpeakerRun = Runnable {
        updateMaxSpeaker()
    }

    /**
     * Callbacks from the meeting core. Many update views through binding, so they are expected on
     * the UI thread.
     */
    private val mMeetingCallback = object : CRMeetingCallback {
        /**
         * 进入会议成功的回调
         */
        override fun loginSuccess() {
            if (!MeetingAppImpl.getInstance().isUILibrary) {
                CrashReport.setUserId(CRMeetingLogin.getMeetingID()
                        .toString() + "-" + CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId()) + "-" + MgrDataCache.account)
            }
            val meet_join_type = enterMeetInfo.meetJoinType   // 获取会议进入类型
            val meetingID = CRMeetingParameter.GetMeetingID()
            // The temp directory is cleared only when a different meeting is entered than last
            // time, so re-entering the same meeting keeps its temp files.
            val lastMeetID = CRIniFileHelper.GetInifileInt("LastMeetID")
            if (lastMeetID != meetingID) {
                MeetingUICommon.clearCurAppTmpPath()
            }
            CRIniFileHelper.SetInifileInt("LastMeetID", meetingID)
            CRLog.i("loginSuccess meetID:$meetingID lastMeetID:$lastMeetID meetJoinType:$meet_join_type CONFINFO_VIDEO_ENABLE:${CRMeetingMember.getMeetInfo(
                            "video")} CONFINFO_VOICE_ONLY:${CRMeetingMember.getMeetInfo(
                            "ccfg_voice_only")}")
            // Once logged in, later drops reconnect silently. loginFailed turns this back off.
            silenceReLogin = true
            var subject = CRMeetingMember.getMeetInfo("subject")
            val breakroomsCfg = CRMeetingMember.getBreakoutRoomsCfg()
            val breakRoomInfo = CRMeetingMember.getCurBreakRoomInfo()
            val curBreakRoomInfo = CRMeetingMember.getBreakRoomInfoByPCID(CRMeetingMember.getMyPcid())

            // The breakout button shows only while breakout rooms are running, when the member may
            // change rooms or already has a room, and only in the main room or when no room is
            // assigned.
            showBreakroomBtn((breakroomsCfg.state == BreakoutRoomST.BRKOUTROOM_ING.value()) && (breakroomsCfg.allowChgRoom > 0 || curBreakRoomInfo != null) && (CRMeetingMember.isMainRoom() || curBreakRoomInfo == null))
            if (breakRoomInfo != null && !CRMeetingMember.isMainRoom() && breakroomsCfg.state == BreakoutRoomST.BRKOUTROOM_ING.value()) {
                subject += "-${breakRoomInfo.name}"
            }
            if (breakroomsCfg.state == BreakoutRoomST.BRKOUTROOM_STOPPING.value() && !CRMeetingMember.isMainRoom()) {
                calBreakroomCountdown(breakroomsCfg)
            }
            if (breakroomsCfg.state == BreakoutRoomST.BRKOUTROOM_ING.value()) {
                if (CRMeetingMember.isMainRoom()) {  // 成员进入主会议室
                    // breakroomIDList keeps the most recent sub-room IDs, newest first. When the
                    // list is empty, or the assigned room is neither the newest nor the oldest
                    // entry, the assignment is treated as new and handled again.
                    val notReCalc = breakroomIDList.isEmpty() || (curBreakRoomInfo?.let {
                        (it.meetingID != breakroomIDList[0] && it.meetingID != breakroomIDList.last())
                    } ?: false)
                    if (curBreakRoomInfo != null && notReCalc) {
                        recvBreakroomGrp(curBreakRoomInfo)
                    }
                    if (breakroomsCfg.allowChgRoom > 0 && curBreakRoomInfo == null) {
                        var showStr = getString(R.string.breakroom_tip5)
                        if (notReCalc) {
                            showStr = getString(R.string.breakroom_tip3)
                        }
                        startBreakroomTip(showStr)
                    }
                } else {
                    binding.viewOptionTopbar.tvEnd.text = getString(R.string.goback) //成员进入子会议室
                    if (curBreakRoomInfo != null && CRMeetingMember.getCurBreakRoomGrpID() != curBreakRoomInfo.grpId) {
                        joinBreakoutRoom(curBreakRoomInfo.grpId)
                    }
                    // The list is capped at 3 entries: with 3 entries the oldest is dropped, then
                    // the current room is added at index 0.
                    if (breakroomIDList.size > 2) {
                        breakroomIDList.removeAt(breakroomIDList.lastIndex)  //只存储3个
                    }
                    // This assumes getCurBreakRoomInfo returns non-null whenever we are in a
                    // sub-room while breakouts are running.
                    breakroomIDList.add(0, breakRoomInfo!!.meetingID)
                }
            }
            // In the waiting room only the subject is shown. The rest of the setup waits for the
            // real join.
            if (binding.llWaiting.visibility == View.VISIBLE) {  //等候室
                binding.tvTheme.text = subject
                return
            }

            binding.viewOptionTopbar.tvMeetId.text = subject
            startMeetTime = true
            startMeetTime()
            dismissLoading()
            MeetingOption.updateOptionState()  //更新选项
            //初始化 摄像头去噪
            CRMeetingVideo.getVideoEffects().let {
                it.denoise = 1 //去噪 0:关闭  1:打开
                CRMeetingVideo.setVideoEffects(it)
            }
            //设置清晰度
            UserConfig.definition = 0
            //初始化 FPS
            CRMeetingVideo.setFPS(CRIniFileHelper.GetInifileInt("videoCfgFps", 24))
            CRMeetingVideo.setMultiCamera(false, null)
            //设置摄像头
            val allCamDevId = CRMeetingVideo.getDevSIds(true)
            // The last device whose name contains "FRONT" wins. If none matches, the current
            // device is left as it is.
            for (it in allCamDevId) {
                if (CRMeetingVideo.getDevNameBySId(it).contains("FRONT")) {
                    UserConfig.mainCameraId = it
                    CRMeetingVideo.setCurrentDev(it)
                }
            }

            if (OEMInfo.isOEM(OEMDEF.SAIDA)) {
                CRMeetingAudio.setSubscribeAudioList(AUDIO_SUBSCRIB_MODE.AUDIO_SM_SEPARATE, ArrayList(), AUDIO_UIDLIST_TYPE.AUDIO_LST_EXCLUDE)
            }
            // On this model the stream volume is set to one step below the maximum.
            if (Build.MODEL == "KD852X") {
                CRMeetingAudio.setStreamVolume(applicationContext,
                        CRMeetingAudio.getMaxStreamVolume(applicationContext) - 1,
                        true
                )
            }

            //初始化邀请者身份
            MeetFuncCache.customInvite = enterMeetInfo.customInvite
            // IM joins and the UCON build turn off documents, invite, summary and the waiting
            // room. speechText follows enableSummary, so it becomes false here.
            if (meet_join_type == CRMeetingParameter.MEET_JOIN_TYPE.M_IM1V1JOIN || meet_join_type == CRMeetingParameter.MEET_JOIN_TYPE.M_IMGROUPJOIN || OEMInfo.isOEM(OEMDEF.UCON)) {
                MeetFuncCache.enableDoc = false
                MeetFuncCache.enableInvite = false
                MeetFuncCache.enableSummary = false
                MeetFuncCache.enableWaitingRoom = false
                MeetFuncCache.enableWaitingRoom = false
                MeetFuncCache.docSaveToFile = false
                UserConfig.speechText = MeetFuncCache.enableSummary
            }
            if (meet_join_type == CRMeetingParameter.MEET_JOIN_TYPE.M_IM1V1JOIN) {
                MeetFuncCache.enableShare = false
                MeetFuncCache.enableMemList = false
                binding.viewOptionBottombar.apply {
                    ivShare.visibility = View.GONE
                    ivMember.visibility = View.GONE
                    ivMore.visibility = View.GONE
                }
            }

            // Video is available only if the meeting enables video and it is not voice-only. DMB
            // below overrides both video and mic.
            MeetFuncCache.enableVideo = CRMeetingMember.getBoolMeetInfo(
                    "video") && !(CRMeetingMember.getBoolMeetInfo(
                    "ccfg_voice_only"))

            if (OEMInfo.isOEM(OEMDEF.DMB)) {
                MeetFuncCache.enableVideo = false
                MeetFuncCache.enableMic = false
            }

            if (!MeetingAppImpl.getInstance().isUILibrary && OEMInfo.isOEM(OEMDEF.QUALEREX)) {
                MeetFuncCache.enableScreenShare = false
            }

            if (!MeetFuncCache.enableVideo) {
                binding.viewOptionBottombar.ivCam.visibility = View.GONE
            }
            if (!MeetFuncCache.enableMic) {
                binding.viewOptionBottombar.ivMic.visibility = View.GONE
            }
            if (binding.tvSysteminfo.visibility == View.VISIBLE) {
                mMainHandler.sendEmptyMessage(1004)
            }
            // Only on the first successful login: IM history is cleared and the initial host state
            // is recorded. Reconnects skip this because the counter is incremented below.
            if (MeetDataCache.loginSuccessCount <= 0) {
                IMMsgHelper.clearMsg()
                MeetDataCache.hasBeenHost = CRMeetingMember.IsHost()
            }
            // The member refresh is delayed 10 ms and skipped if the meeting was torn down before
            // it runs.
            mMainHandler.postDelayed({
                if(!CRMeeting.hasInit()){
                    return@postDelayed
                }
                MemberHelper.getAllMembers()   //刷新成员数据
                if (isOptionShow()) {
                    showOption()
                }
            }, 10)
            MeetDataCache.loginSuccessCount++
            mFragArray.forEach { it.loginSuccess() }

            val mainTab = ShareStateMgr.getCurMainTab()
            shareTabChanged(mainTab, CRMeetingMember.getMyTermId())
            updateMaxSpeakerRun.run()
            MeetingAppImpl.getInstance().meetingSDKCallback?.apply {
                onJoinMeetingState(
                        CRMEETINGSDK_MEETING_STATE.CRMSDK_MEETING_ING,
                        CRMEETINGSDK_ERR.CRMSDKERR_SUCCESS
                )
            }
            initCallListener()
        }

        /* 登录成功之后
            * */
        
        override fun afterLoginSuccess() {
            // Runs after loginSuccess. It saves the meeting info, restores UI state, and applies
            // the auto open mic/camera rules.
            val binding = binding
            val that = this@MeetingActivity
            val isLockMeeInfo = CRMeetingParameter.NeedBecomAssistant()
            if (isLockMeeInfo) {
                CRMeetingMember.applyBecomAssistant()
            }
            // Meeting ID and subject are saved for history only from the main room and not while
            // waiting.
            if (binding.llWaiting.visibility == View.GONE && CRMeetingMember.isMainRoom()) {
                val meetId = CRMeetingParameter.GetMeetingID()
                val subject = CRMeetingMember.getMeetInfo("subject")
                UserConfig.saveMeetInfoToCfgFile(meetId, subject)
            }
            if (CRMeetingMember.isMainRoom()) {
                mainMeetID = CRMeetingParameter.GetMeetingID()
            }
            if (CRMeetingMember.IsHost()) {
                MemberHelper.onceHost = true
            }
            if (InterpreterUtil.isInterpreter()) {
                binding.ivInterpreter.visibility = View.VISIBLE
            } else {
                binding.ivInterpreter.visibility = View.GONE
            }
            if (CRMeetingAudio.getInterpretationState()) {
                InterpreterUtil.updateChannels()
            }
            // At least one recording mode is always left on: if both are off, confluence recording
            // is turned back on.
            if (!UserConfig.confluenceRecordOpen && !UserConfig.multiStreamRecordOpen) {
                UserConfig.confluenceRecordOpen = true
            }
            that.showMeetConfTip()
            if (CRMeetingMember.isMainRoom()) {
                that.binding.viewOptionTopbar.tvEnd.text =
                        getString(if (CRMeetingMember.IsHost()) R.string.meet_end else R.string.meet_exit)
            }
            that.showOption()
            CRMeetingMember.getWaitingRoomMembers("")               //查询等待室成员，图片上显示红点
            if (BusinessUtil.bSupportVirtualBackground()) {
                var dirID =
                        UserConfig.virtualBackgroundTag //获取上次选择是 "不使用"   "模糊"  "高斯模糊" or ID
                // An empty saved tag falls back to "0".
                if (dirID.isEmpty()) {
                    dirID = "0"
                }
                BusinessUtil.setVirtualBackground(dirID, that)
            }
            refreshRecordView(binding.tvRecordStatus)   //录制
            updateLiveState(binding.tvLiveStatus,
                    CRMeetingBroadCast.getBroadcastState())                           //直播
            TransUtil.registerCallback()
            AIUtil.clearData()
            updateTransState(binding.tvTransStatus)  //转译
            MemberHelper.loginSuccess()
            updateWaterMark(binding.llWaterMark)
            // A mic that is still opening is closed first, so the auto-open rules below decide
            // from a known state.
            if (CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId()) == ASTATUS.AOPENING) {
                CRMeetingAudio.closeMic(CRMeetingMember.getMyTermId())
            }
            // A null result from MeetingConfig leaves that device untouched. 1v1 joins force both
            // on, and projection-code joins force both off and use the earpiece.
            var shouldOpenMic: Boolean? = MeetingConfig.autoOpenMic()
            var shouldOpenVideo: Boolean? = MeetingConfig.autoOpenCamera()
            if (enterMeetInfo.meetJoinType == CRMeetingParameter.MEET_JOIN_TYPE.M_IM1V1JOIN) {//音视频1v1
                shouldOpenMic = true
                shouldOpenVideo = true
            }
            if (enterMeetInfo.projectionCode.isNotEmpty()) {
                shouldOpenMic = false
                shouldOpenVideo = false
                CRMeetingAudio.SetSpeakerOut(false)
            } else {    //true 扬声器外放 false 听筒
                CRMeetingAudio.SetSpeakerOut(UserConfig.openSpeaker())
            }
            if (shouldOpenMic != null) {
                that.openOrCloseMic(shouldOpenMic, null, false)
            }
            if (shouldOpenVideo != null) {
                that.openOrCloseCamera(shouldOpenVideo, null, false, 0, true)
            }
            // Projection-code joins start sharing at once by clicking the share button, after the
            // devices are set.
            if (enterMeetInfo.projectionCode.isNotEmpty()) {
                that.binding.viewOptionBottombar.ivShare.callOnClick()
            }
        }

        
        override fun loginStateChanged() {
            if (CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_NULL) {
                onLogoutFinished()
            }
        }

        
        override fun createSessionSuccess(type: NETDISK_TYPE?) {
            when (type) {
                NETDISK_TYPE.NDISK_COMPANY -> {
                    CRLog.i("createSessionSuccess startShareNetFile by enterinfo docPathID:${enterMeetInfo.docPathID} markModel:${enterMeetInfo.markModel}")
                    if (enterMeetInfo.docPathID.isNotEmpty()) {
                        CRLog.i("startShareNetFile by enterinfo docPathID:${enterMeetInfo.docPathID} markModel:${enterMeetInfo.markModel}")
                        // The company-disk document from the entry info is shared only when
                        // nothing else is being shared. On success docPathID is cleared so it is
                        // not shared again.
                        if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {         //处于某种分享状态中
                            this@MeetingActivity.showToast(getString(R.string.meet_share_tip1))
                        } else {
                            DocBoardControl.markModel = enterMeetInfo.markModel
                            ShareStateMgr.startShareNetFile(NETDISK_TYPE.NDISK_COMPANY.value(),
                                    enterMeetInfo.docPathID)
                            enterMeetInfo.docPathID = ""
                        }
                    }
                }

                else -> {}
            }
        }

        
        override fun notifyJoinSubMeeting(operId: Short, subMeetInfo: String) {   // 注意!! 为JoinWaitingRoomInfo Json数据
            analyseSubMeetingInfo(subMeetInfo)
        }

        
        override fun callFailed(cmd: SC_CMD_DEF?, err: MEETCORE_ERR_DEF?) {
            if (SC_CMD_DEF.SC_START == cmd) {
                if (err == MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR) {
                    this@MeetingActivity.showToast(getString(R.string.screen_share_no_perm))
                } else if (this@MeetingActivity.isProjectionCodeMode() && err == MEETCORE_ERR_DEF.MEETCORE_DEV_NOPERMITERROR) {
                    exitMeeting()
                }
            }
        }

        
        override fun loginFailed(err: MEETCORE_ERR_DEF, subInfo: String) {
            // A version mismatch during an in-progress update is ignored, so the update dialog can
            // finish.
            if (err == MEETCORE_ERR_DEF.MEETCORE_MISMATCHCLIENTVER && mUpdateDialog.isUpdating()) {
                return
            }
            silenceReLogin = false
            // Being sent to the waiting room is a failure code. It is treated as a join only when
            // waiting rooms are enabled.
            if (err == MEETCORE_ERR_DEF.MEETCORE_GOTO_WAITINGROOM && MeetFuncCache.enableWaitingRoom) {
                this@MeetingActivity.dismissLoading()
                analyseSubMeetingInfo(subInfo)
            } else {

                binding.llWaiting.visibility = View.GONE
                val errStr = getString(R.string.meet_enter_fail, transMeetingErr(err))
                joinMeetingFail(errStr, CRMeetingLogin.needRetryLogin(err))
            }

        }

        
        override fun setNicknameRsp(
                err: MEETCORE_ERR_DEF?,
                termid: Short,
                newname: String?,
        ) {
            if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                return
            }
            val that = this@MeetingActivity
            if (termid == CRMeetingMember.getMyTermId()) {
                that.showToast(err)
            }
        }

        
        // When kicked out, the exit dialog counts down from 10 and cannot be cancelled. The text
        // differs if we were still in the waiting room.
        override fun beenKickout(operID: Short, reason: String) {
            val that = this@MeetingActivity
            var kickouttip = getString(R.string.meet_beenKickout)
            if (binding.llWaiting.visibility == View.VISIBLE) {
                kickouttip = getString(R.string.meet_beenKickout2)
            }
            that.showExitDialog(kickouttip, false, 10, false)
        }

        
        override fun audioStatus(
                operId: Short,
                termId: Short,
                oldStatus: ASTATUS?,
                newStatus: ASTATUS,
                bChangeByMuteAll: Boolean,
        ) {
            val that = this@MeetingActivity
            if (CRMeetingMember.getMyTermId() == termId) {
                updateMicImgState(binding, newStatus)

                // A toast is shown only when someone else changed our mic.
                if (CRMeetingMember.getMyTermId() != operId) {
                    if (newStatus == ASTATUS.AOPEN) {
                        that.showToast(getString(R.string.meet_mic_tip1))
                    } else if (newStatus == ASTATUS.ACLOSE) {
                        that.showToast(getString(R.string.meet_mic_tip2))
                    }
                }
            }
            MemberHelper.audioStatus(operId, termId, oldStatus, newStatus, bChangeByMuteAll)
        }

        
        override fun inputEnergyUpdate(
                termId: Short,
                oldLevel: Int,
                newLevel: Int,
        ) {
            val binding = binding
            val that = this@MeetingActivity
            that.inputEnergyUpdate(binding.viewOptionBottombar.ivMic,
                    binding.ivFloatMic, termId, oldLevel, newLevel
            )
        }

        override fun videoStatus(
            operId: Short,
            termId: Short,
            oldVs: VSTATUS,
            newVs: VSTATUS
        ) {
            val that = this@MeetingActivity
            VideoViewMgr.getInstance().updateVideoView(termId)
            if (CRMeetingMember.getMyTermId() == termId) {
                updateCamImgState(binding, newVs)
                updateReverse(binding.viewOptionTopbar.ivReverse, newVs)
                if (CRMeetingMember.getMyTermId() != operId) {
                    if (newVs == VSTATUS.VOPEN || newVs == VSTATUS.VOPENING) {
                        that.showToast(getString(R.string.meet_cam_tip1))
                    } else {
                        that.showToast(getString(R.string.meet_cam_tip2))
                    }
                }
            }

            // The floating window tracks whichever camera is currently the main video.
            if (termId == CRMeetingVideo.getMainVideoCam().termID){
             setFloatVideoCamStatus(newVs)
            }

            MemberHelper.videoStatus(operId, termId, oldVs, newVs)
        }

        
        override fun cammeraNumberChanged(termId: Short) {
            if (CRMeetingMember.getMyTermId() == termId) {
                updateReverse(binding.viewOptionTopbar.ivReverse)
            }
        }

        
        override fun systemDropped() {
            startMeetTime = false
            val str = getString(R.string.meet_lineoff_reconnect)
            joinMeeting(str)
            stopCaptions()
        }

        
        override fun meetStoped() {
            startMeetTime = false
            // A stop with the reason "BreakoutRoomStopped" is the end of a sub-room and is
            // followed by a return to main, so no exit dialog is shown.
            if (CRMeetingLogin.getMeetStopReason() != "BreakoutRoomStopped") {   //子会议室停止主会议室分配下来的子会议室
                var that = this@MeetingActivity
                val str = getString(R.string.meet_end_tip)
                that.showExitDialog(str, false, 10, false)
            }
        }

        
        override fun endMeetResult(err: MEETCORE_ERR_DEF?) {
            CRLog.d("MeetingActivity:endMeetResult err:$err")
        }

        
        override fun notifySpeakerChanged(speakerType: Int) {
            CRLog.d("MeetingActivity:notifySpeakerChanged speakerType:$speakerType")
            val that = this@MeetingActivity
            that.updateVoiceIcon(binding, speakerType)
        }

        
        override fun notifyStartMark(operID: Short) {
            if (CRMeetingMember.IsHost() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
                CRMeetingScreenShare.enableOtherMark(CRMeetingMember.getConferenceOption(
                        MEET_OPTID_DEF.OPTID_ALLOW_MARK.ordinal.toChar()))
            }
        }

        
        override fun notifyStopMark(operID: Short) {

        }

        
        override fun startShareRsp(err: MEETCORE_ERR_DEF) {
            if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                return
            }
            val that = this@MeetingActivity
            that.showToast(getString(R.string.meet_share_fail, transMeetingErr(err)))
        }

        
        override fun stopShareRsp(err: MEETCORE_ERR_DEF) {
            if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                // Room switches wait for the share to stop. The flags set before stopping choose
                // the breakout or main room and are cleared before acting, so each runs only once.
                if (stopShare2Breakroom) {
                    stopShare2Breakroom = false
                    breakroomLogin(breakroomCrmt)
                }
                if (stopShare2Mainroom) {
                    stopShare2Mainroom = false
                    gobackToMain()
                }
            } else {
                val that = this@MeetingActivity
                that.showToast(getString(R.string.meet_share_end, transMeetingErr(err)))
            }
        }

        
        override fun notifyShareStateChanged(bShare: Boolean, termID: Short) {
            Log.d(tag, "notifyShareStateChanged bShare:$bShare termID:$termID")
        }

        
        override fun shareTabChanged(mainID: TabID, optID: Short) {
            CRLog.d("MeetingActivity :shareTabChanged mainID:${mainID} optID:$optID")
            var tabType = mainID.localID
            CRLog.d("MeetingActivity :shareTabChanged mainID.localID:$tabType")
            mMeetShareDialog.dismiss()
            // Tab types map to fragment indexes 0 to 3. The whiteboard and the document both use
            // the doc board fragment, index 3, and unknown tab types are ignored.
            if (tabType == FIXED_TABTYPE_DEF.FIXED_VIDEOS.value()) {
                setSharingType(0, optID)
            } else if (tabType == FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE.value()) {
                setSharingType(1, optID)
            } else if (tabType == FIXED_TABTYPE_DEF.FIXED_MEDIA.value()) {
                setSharingType(2, optID)
            } else if (tabType == FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value()) {
                setSharingType(3, optID)
            } else if (tabType == FIXED_TABTYPE_DEF.FIXED_BOARD_DOC.value()) {
                setSharingType(3, optID)
            }
        }

        override fun locShareStateChanged(shareState: ShareState) {     // 本地分享状态改变
            val that = this@MeetingActivity
            val str = "MeetingActivity :locShareStateChanged ShareState:$shareState"
            CRLog.d(str)
            if (shareState == ShareState.SS_NULL) {
                that.binding.viewOptionBottombar.ivShare.setImgText(getString(R.string.meet_share))
                that.binding.viewOptionBottombar.ivShare.setTopDrawable(R.drawable.meeting_share)
                // In projection mode, the end of our own share (SHARING to NULL) leaves the
                // meeting 1 s later. locShareState still holds the previous state at this point
                // because it is updated last.
                if (enterMeetInfo.projectionCode.isNotEmpty() && locShareState == ShareState.SS_SHARING){
                    mainhandler.postDelayed({exitMeeting()},1000)
                }
            } else {
                that.refreshHostShareState(that.binding.viewOptionBottombar.ivShare)
            }
            locShareState = shareState
        }

        
        override fun optionChanged() {
            val that = this@MeetingActivity
            that.updateWaterMark(binding.llWaterMark)
        }

        
        override fun left(operaterId: Short, member: LocMemberData?, reason: String?) {
            val that = this@MeetingActivity
            MemberHelper.left(operaterId, member, reason)
            that.updateMemberCount(that.binding.viewOptionBottombar.ivMember)
            member?.let { MeetingAppImpl.getInstance().meetingSDKCallback?.notifyUserLeft(it.getPrivDat(), it.nickname)
            }
        }

        
        override fun entered(termID: Short, reEnter: Boolean) {
            val that = this@MeetingActivity
            MemberHelper.entered(termID, reEnter)
            that.updateMemberCount(that.binding.viewOptionBottombar.ivMember)
            val member = MemberHelper.getLocMemberData(termID)
            member?.let { MeetingAppImpl.getInstance().meetingSDKCallback?.notifyUserJoined(it.getPrivDat(), it.nickname) }
        }

        
        override fun getWaitingMembersRslt(
                subMeetingMemberList: ArrayList<SubMeetingMember>,
                cookie: String,
        ) {   // 等候室成员列表
            val that = this@MeetingActivity
            MemberHelper.setWaitMembers(subMeetingMemberList)
            that.refreshWaitRedDot(that.binding.viewOptionBottombar.tvWaitCount)
        }

        
        override fun notifyEnterWaitingRoom(subMeetingMember: SubMeetingMember) {    // 有成员进入等候室通知
            val that = this@MeetingActivity
            MemberHelper.enterWaitMember(subMeetingMember)
            if (that.showWaitMemberDialog) {
                if (that.waitMemberDialog == null || that.waitMemberDialog?.isShowing == false) {
                    that.waitMemberDialog = WaitMemberDialog(this@MeetingActivity).apply {
                        setShowTipListener(object : WaitMemberDialog.ShowTipListener {
                            
                            override fun onShowTip(show: Boolean) {
                                showWaitMemberDialog = show
                            }
                        })
                        dataChanged()?.show()
                    }
                } else {
                    that.waitMemberDialog?.dataChanged()
                }
            }
            that.refreshWaitRedDot(that.binding.viewOptionBottombar.tvWaitCount)
        }

        
        override fun notifyLeftWaitingRoom(pcID: String, reason: String) {   // 有成员退出等候室通知
            val that = this@MeetingActivity
            MemberHelper.leftWaitMember(pcID)
            that.waitMemberDialog?.dataChanged()
            that.refreshWaitRedDot(that.binding.viewOptionBottombar.tvWaitCount)
        }

        
        override fun notifyBreakoutRoomsStateChanged(
                newCfg: BreakoutRoomsCfg,
                oldCfg: BreakoutRoomsCfg,
                operPcid: String,
        ) {
            // Hosts and the member who made the change ignore breakout state changes here.
            if (CRMeetingMember.IsHost()) {
                return
            }
            if (CRMeetingMember.getMyPcid() == operPcid) {
                return
            }
            if (newCfg.state == BreakoutRoomST.BRKOUTROOM_NULL.value()) {
                breakroomTipDialog?.dismiss()
                this@MeetingActivity.breakroomTipDialog = null
                showBreakroomBtn(false)
                return
            } else if (newCfg.state == BreakoutRoomST.BRKOUTROOM_STOPPING.value() && !CRMeetingMember.isMainRoom()) {
                breakroomTipDialog?.dismiss()
                this@MeetingActivity.breakroomTipDialog = null
                calBreakroomCountdown(newCfg)
                return
            }
            val curBreakRoomInfo = CRMeetingMember.getBreakRoomInfoByPCID(CRMeetingMember.getMyPcid())
            showBreakroomBtn(newCfg.state == BreakoutRoomST.BRKOUTROOM_ING.value() && (newCfg.allowChgRoom > 0 || curBreakRoomInfo != null))
            if (newCfg.state != BreakoutRoomST.BRKOUTROOM_ING.value()) {
                return
            }
            // Only the first start of breakouts (NULL to ING) auto-joins an assigned room or
            // prompts to choose one.
            if (oldCfg.state == BreakoutRoomST.BRKOUTROOM_NULL.value()) {
                if (curBreakRoomInfo != null && curBreakRoomInfo.grpId != CRMeetingMember.getMainBreakRoomGrpID()) {
                    if (CRMeetingLogin.getMeetingID() != curBreakRoomInfo.meetingID) {
                        recvBreakroomGrp(curBreakRoomInfo)
                    }
                } else if (newCfg.allowChgRoom > 0) {
                    val showStr = getString(R.string.breakroom_tip3)
                    startBreakroomTip(showStr)
                }
            }

        }

        
        override fun notifyUpdateBreakoutRoomMembers(
                infoList: ArrayList<BreakoutRoomInfo>,
                operPcid: String,
        ) {
            if (CRMeetingMember.IsHost()) {
                return
            }
            val myPcid = CRMeetingMember.getMyPcid()
            if (myPcid == operPcid) {
                return
            }
            var curRoomInfo: BreakoutRoomInfo? = null
            for (item in infoList) {
                // Finds the room that lists our pcid. If we are in no room, nothing changes.
                if (item.members.find { member -> (member.id == myPcid) } != null) {
                    curRoomInfo = item
                    break
                }
            }
            if (curRoomInfo == null) {
                return
            }
            val joinedGrpID = CRMeetingMember.getCurBreakRoomGrpID() //当前进入的组ID
            val newGrpID = curRoomInfo.grpId  //server下发新的组ID
            showBreakroomBtn(newGrpID != CRMeetingMember.getMainBreakRoomGrpID() || newGrpID != joinedGrpID)
            // Moves follow the new group: main to sub joins the new room, sub to another sub
            // switches, and sub to main goes back.
            if (joinedGrpID == CRMeetingMember.getMainBreakRoomGrpID() && newGrpID != joinedGrpID) { //主会议->子会议
                recvBreakroomGrp(curRoomInfo)
            } else if (joinedGrpID != CRMeetingMember.getMainBreakRoomGrpID() && joinedGrpID != newGrpID) {  //子会议A->子会议B
                if (newGrpID != CRMeetingMember.getMainBreakRoomGrpID()) {
                    joinBreakoutRoom(newGrpID)
                } else { //子会议->主会议
                    gobackToMain()
                }
            }
        }

        
        override fun nicknameChanged(operID: Short, terminalId: Short, oldName: String?) {
            MemberHelper.nicknameChanged(operID, terminalId, oldName)
        }

        
        override fun notifyTerminalMsg(
                moudleName: String?,
                jsonDat: String?,
                srcTermID: Short,
        ) {
            if (null != jsonDat) {
                val that = this@MeetingActivity
                // All backslashes are removed before parsing so the escaped JSON can be parsed.
                val newJsonDat = jsonDat.replace("\\", "")
                val terminalMsgBean = GsonUtil.gsonToBean(newJsonDat, TerminalMsgBean::class.java)
                val data = terminalMsgBean?.data
                if (data != null) { //data 是设备问卷调查
                    var status = data.status
                    val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    // Only the top task is checked. This assumes getRunningTasks returns at least
                    // one entry, since [0] is read.
                    val runningTasks = am.getRunningTasks(1)

                    var containsVoteActivity = runningTasks[0].topActivity?.className
                            ?.equals(VoteActivity::class.java.name) ?: false
                    // Status 1 or 3 shows the vote popup unless VoteActivity is already on top.
                    // Status 1 is passed to the popup as its flag.
                    if ((status == 1 || status == 3) && !containsVoteActivity) {
                        that.binding.viewOptionBottombar.ivDotRed.visibility = View.VISIBLE
                        that.showOption()
                        that.votePop?.dismiss()
                        that.votePop = PopUtil.showVotePop(that.binding.viewOptionBottombar.ivMore,
                                status == 1) {
                            that.votePop?.dismiss()
                            that.startActivity(Intent(that, VoteActivity::class.java))
                        }
                    }
                } else {
                    CRLog.i("notifyTerminalMsg:$newJsonDat")    //data 不是设备的问卷
                }
            }
        }

        
        override fun notifyVoteCountChanged(voteCount: Int) {
            this@MeetingActivity.voteCount = voteCount  //有效问卷数量
        }

        
        override fun setOptionFail() {
            this@MeetingActivity.showToast(getString(R.string.meet_config_fail))
        }

        
        override fun allAudioClose(operId: Short) {
            if (CRMeetingMember.getMyTermId() != operId) {
                CRMeetingMember.getMemberInfo(operId)?.let {
                    val aStatus = CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId())
                    if (aStatus == ASTATUS.AOPEN || aStatus == ASTATUS.AOPENING || aStatus == ASTATUS.AACCEPTING) {
                        showToast(getString(R.string.meet_mute_tip, it.nickname))
                    }
                }
            }
        }

        
        override fun lockRoomRslt(lock: Boolean, errCode: MEETCORE_ERR_DEF) {  //锁定会议室
            if (errCode == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                if (lock) {
                    showToast(getString(R.string.member_lock_tip1))
                } else {
                    showToast(getString(R.string.member_lock_tip2))
                }
            }
        }

        
        override fun memberActorChanged(
                operID: Short,
                srcTermID: Short,
                dstTermID: Short,
                actorValue: Char,
        ) {                   //身份变更
            val that = this@MeetingActivity
            val binding = that.binding
            val myTerId = CRMeetingMember.getMyTermId()
            // actorValue 2 is the host role and 8 is the assistant role. Whether the member gained
            // or lost the role is read from IsHost/IsAssistant after the change.
            if (dstTermID == myTerId && CRMeetingMember.IsHost() && actorValue == '\u0002') {   //actorValue=2 主持人
                that.showToast(that.getString(R.string.meet_host_already))
                MemberHelper.onceHost = true
                that.binding.viewOptionTopbar.tvEnd.text = getString(R.string.meet_end)
                MeetDataCache.hasBeenHost = true
                CRMeetingMember.getWaitingRoomMembers("")
            } else if (srcTermID == myTerId && !CRMeetingMember.IsHost() && actorValue == '\u0002') { //被撤销主持人
                that.binding.viewOptionTopbar.tvEnd.text = getString(R.string.meet_exit)
            } else if (dstTermID == myTerId && CRMeetingMember.IsAssistant() && actorValue == '\u0008') { //成为助理
                that.showToast(getString(R.string.meet_asisstant_already))
                CRMeetingMember.getWaitingRoomMembers("")
            } else if ((srcTermID == myTerId && !CRMeetingMember.IsAssistant() && actorValue == '\u0008')) {
                that.showToast(getString(R.string.meet_asisstant_remove))
            }
            that.refreshWaitRedDot(binding.viewOptionBottombar.tvWaitCount)
            that.refreshHostShareState(binding.viewOptionBottombar.ivShare)
            MemberHelper.memberActorChanged(operID, srcTermID, dstTermID, actorValue)
            that.refreshRecordView(binding.tvRecordStatus)
            if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
                that.videoCloudCtrlDialog?.dismiss()
            }
            // The live state is refreshed for every role change except value 1.
            if (actorValue != '\u0001') {
                that.updateLiveState(binding.tvLiveStatus, CRMeetingBroadCast.getBroadcastState())
            }
        }

        
        override fun setHostFail(termID: Short, bPasswordErr: Boolean) {
            if (bPasswordErr) {
                this@MeetingActivity.showToast(getString(R.string.member_host_pwd_fail))
            } else {
                this@MeetingActivity.showToast(getString(R.string.member_host_fail))
            }
        }

        
        override fun modifyBroadCastEx(operType: Int, err: MEETCORE_ERR_DEF) {
            CRLog.i("modifyBroadCastEx:${err}")
            updateLiveState(binding.tvLiveStatus, LIVE_STATE.LS_NULL)
            dismissLoading()
            showToast(err)
        }

        
        override fun notifyStatusChanged(operID: Short, isLiving: LIVE_STATE) {
            CRLog.i("notifyStatusChanged:${isLiving}")
            dismissLoading()
            updateLiveState(binding.tvLiveStatus, isLiving)
            if (isLiving == LIVE_STATE.LS_NULL) {
                this@MeetingActivity.showToast(getString(R.string.meet_live_tip3))
            }
        }

        
        override fun receiveLastMsg(lastMsgs: MutableList<out OutIMMsgInfo>) {
            IMMsgHelper.receiveLastMsg(lastMsgs)
        }

        
        override fun addOrUpdateUserAttrsRslt(
                errCode: MEETCORE_ERR_DEF,
                cookie: String,
        ) {
            this@MeetingActivity.showToast(errCode)
        }

        
        override fun delUserAttrsRslt(errCode: MEETCORE_ERR_DEF, cookie: String) {
            this@MeetingActivity.showToast(errCode)
        }

        
        override fun notifyUserAttrsChanged(changedList: java.util.ArrayList<Short>) {
            CRLog.i("notifyUserAttrsChanged changedList:$changedList")
            MemberHelper.setInPhoneList(changedList)
            val myTerId = CRMeetingMember.getMyTermId()
            if (changedList.contains(myTerId)) {
                val that = this@MeetingActivity
                val binding = that.binding
                val aStatus = CRMeetingMember.getAudioStatus(myTerId)
                that.updateMicImgState(binding, aStatus)
            }
        }

        
        override fun notifyInterpretorChanged(termID: Short) {
            InterpreterUtil.updateChannels()
            val binding = binding
            val that = this@MeetingActivity
            if (termID == CRMeetingMember.getMyTermId()) {  //控制当前页面的“译”图标显示
                val allInterpreters = CRMeetingAudio.getInterpreter()
                if (allInterpreters.containsKey(termID)) {
                    if (binding.ivInterpreter.visibility != View.VISIBLE) {
                        val info = allInterpreters[termID]
                        info?.let {
                            binding.ivInterpreter.visibility = View.VISIBLE
                            that.lastActivity?.let { it1 ->
                                InterpreterUtil.showTipDialog(it1 as BaseActivity, info)
                            }
                        }
                    }
                } else {
                    if (binding.ivInterpreter.visibility == View.VISIBLE) {
                        InterpreterUtil.notifyInterpretationState(false)
                        that.showToast(getString(R.string.interpreter_cancel_actor))
                    }
                    binding.ivInterpreter.visibility = View.GONE
                }
            }
        }

        
        override fun notifyInterpretationState(operId: Short, bStart: Boolean) {
            InterpreterUtil.notifyInterpretationState(bStart)
            if (!bStart) {
                binding.ivInterpreter.visibility = View.GONE
            }
        }

        
        override fun receiveMsg(receiverMsgInfo: OutIMMsgInfo) {
            IMMsgHelper.receiveMsg(receiverMsgInfo)
        }

        
        override fun setIMForbidRslt(dstId: Short, bForbid: Boolean, err: MEETCORE_ERR_DEF) {
        }

        
        override fun notifyOpenVideo(opId: Short) {   //主持人or助理要求打开摄像头
            val that = this@MeetingActivity
            var aStatus = CRMeetingMember.getVideoStatus(CRMeetingMember.getMyTermId())
            // Nothing happens when the camera is unknown, null or already open. An opening camera
            // closes any open prompt, and a prompt already showing is not shown twice.
            if (aStatus == VSTATUS.VUNKNOWN || aStatus == VSTATUS.VNULL || aStatus == VSTATUS.VOPEN) {
            } else if (aStatus == VSTATUS.VOPENING) {
                that.askCamDialog?.dismiss()
                that.askCamDialog = null
            } else {
                if (that.askCamDialog != null) {
                    if (that.askCamDialog?.isShowing == true) {
                        return
                    }
                }
                // Operator ID 0 is shown as the system.
                val member =
                        if (opId.toInt() == 0) getString(R.string.system) else CRMeetingMember.getNicknameById(
                                opId
                        )
                that.askCamDialog = TipDialog(this@MeetingActivity).setTitle(
                        getString(R.string.meet_ask_cam, member)
                ).setConfirmText(getString(R.string.open)).setCancelText(
                        getString(R.string.not_open)
                ).setClickListener { confirm ->
                    that.openOrCloseCamera(confirm)
                }
                that.askCamDialog?.setCloseable(false)
                that.askCamDialog?.show()
            }
        }

        
        override fun notifyOpenMic(opId: Short) { //主持人or助理要求打开麦克风
            val that = this@MeetingActivity
            var aStatus = CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId())
            // The same rules as the camera request, with accepting counted as opening.
            if (aStatus == ASTATUS.AUNKNOWN || aStatus == ASTATUS.ANULL || aStatus == ASTATUS.AOPEN) {
            } else if (aStatus == ASTATUS.AOPENING || aStatus == ASTATUS.AACCEPTING) {
                that.askMicDialog?.dismiss()
                that.askMicDialog = null
            } else {
                if (that.askMicDialog != null) {
                    if (that.askMicDialog?.isShowing == true) {
                        return
                    }
                }
                val member =
                        if (opId.toInt() == 0) getString(R.string.system) else CRMeetingMember.getNicknameById(
                                opId
                        )
                that.askMicDialog = TipDialog(that).setTitle(
                        getString(R.string.meet_ask_mic, member)
                ).setConfirmText(getString(R.string.open)).setCancelText(
                        getString(R.string.not_open)
                ).setClickListener { confirm ->
                    that.openOrCloseMic(confirm)
                }
                that.askMicDialog?.setCloseable(false)
                that.askMicDialog?.show()
            }
        }

        
        override fun notifyIMForbidStatus(operID: Short, dstId: Short, bForbid: Boolean) {

        }

         
        override fun ForbidListInit() {
             
        }

         
        override fun AddSysMsg2IM(str: String) {
             
        }

        
        override fun deleteMsgSucc(sn: Int) {
        }

        
        override fun deleteMsgFail(sn: Int, err: MEETCORE_ERR_DEF) {
        }

        
        override fun notifyDeleteIMMsg(sn: Int) {
            IMMsgHelper.notifyDeleteIMMsg(sn)
        }

        
        override fun notifyClearIMMsg(operId: Short) {
            IMMsgHelper.notifyClearIMMsg(operId)
        }

        
        override fun sendMsgFail(
                taskID: String,
                msgInfo: InIMMsgInfo,
                err: MEETCORE_ERR_DEF,
                cookie: String,
        ) {
        }

        
        override fun sendMsgSucc(taskID: String, msgInfo: InIMMsgInfo, cookie: String) {
        }

        
        override fun getUserStatusRsp(status: MutableMap<String, String>?) {
            var appCpuUsage = 0
            var sysCpuUsage = 0
            var cpuTemperature = 0
            status?.apply {
                // Missing keys become 0. A value that is not a number makes toInt throw.
                sysCpuUsage = this["sysCpuUsage"]?.toInt() ?: 0
                appCpuUsage = this["appCpuUsage"]?.toInt() ?: 0
                cpuTemperature = this["cpuTemperature"]?.toInt() ?: 0
            }
            val str = String.format("appCpuUsage:%d\nsysCpuUsage:%d\ncpuTemperature:%d℃",
                    appCpuUsage,
                    sysCpuUsage,
                    cpuTemperature
            )
            binding.tvSysteminfo.text = str
        }

        
        override fun updateStartProgress(
                state: ShareStateMgr.PROGRESS_STATE,
                param: HashMap<String, String>,
        ) {
            if (state == ShareStateMgr.PROGRESS_STATE.PS_FAILED) {
                try {
                    // A missing or non-numeric reason only logs the error. The share is stopped
                    // either way.
                    val ers = param.getValue("reason").toInt()
                    showToast(
                            getString(
                                    R.string.create_doc_fail,
                                    transMeetingErr(ShareStateMgr.START_FAILED_REASON.valueOf(ers))
                            )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ShareStateMgr.stopShare()
            }
        }

        
        override fun startSvrMixerFailed(err: MEETCORE_ERR_DEF) {
            this@MeetingActivity.dismissLoading()
            val binding = binding
            refreshRecordView(binding.tvRecordStatus)
            showToast(getString(R.string.rec_start_err, transMeetingErr(err)))
        }

        
        override fun svrMixerStateChanged(operId: Short, state: MIXER_STATE, err: MIXER_ERR_TYPE) {
            // Only the member who started it, hosts and assistants get recording toasts and view
            // updates.
            if (operId == CRMeetingMember.getMyTermId() || CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
            } else {
                return  //不是本端操作、不是主持人成员、不是助理成员不进行提示 & 控件状态更新
            }

            this@MeetingActivity.dismissLoading()
            CRLog.i("svrMixerStateChanged state:${state} err:${err}")
            val binding = binding
            val that = this@MeetingActivity
            var recToast = ""
            if (err != MIXER_ERR_TYPE.ERR_NULL) {
                binding.tvRecordStatus.visibility = View.GONE
                recToast = getString(R.string.rec_err, transMeetingErr(err))
            } else if (state == MIXER_STATE.MIXER_RECORDING) {
                recToast = getString(R.string.rec_started)
            }
            if (recToast.isNotEmpty()) {
                that.showToast(recToast)
            }
            that.refreshRecordView(binding.tvRecordStatus)
        }

        
        override fun createCloudMixerFailed(mixerID: String, err: MEETCORE_ERR_DEF) {
            CRLog.t("createCloudMixerFailed mixerID:${mixerID} err:$err")
            this@MeetingActivity.dismissLoading()
            if (err != MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                this@MeetingActivity.showToast(err)
            }
        }

        // 云混合器信息状态改变通知
        
        override fun cloudMixerInfoChanged(mixerID: String) {
            CRLog.t("cloudMixerInfoChanged mixerID:${mixerID} ")
        }

        
        override fun cloudMixerOutputStateChanged(mixerID: String, outputInfo: String) {
            CRLog.t("cloudMixerOutputStateChanged mixerID:${mixerID} outputInfo:${outputInfo}")
        }

        
        override fun cloudMixerStateChanged(
                mixerID: String,
                operId: Short,
                state: MIXER_STATE,
                exParam: String,
        ) {
            CRLog.t("cloudMixerStateChanged mixerID:${mixerID} operId:${operId} state:${state} exParam:${exParam}")
            val that = this@MeetingActivity
            that.dismissLoading()
            val binding = binding
            refreshRecordView(binding.tvRecordStatus)
        }

        //caption开启后,此回调消息才能收到
        
        override fun notifyCaptions(captionsDat: CaptionsDat) {
            // Up to 2 caption rows are kept, one per speaker. A row from another speaker older
            // than 5 s is dropped, but only the last such row per call.
            if (!captionsOpen) {
                return
            }
            // max 5s
            var needdelete: CaptionsBean? = null
            var targetItem: CaptionsBean? = null
            captionsList.forEach {
                if(it.termID == captionsDat.termID){
                    targetItem = it
                }else if (System.currentTimeMillis() - it.time > 5 * 1000L) {
                    needdelete = it
                }
            }
            needdelete?.let {
                captionsList.remove(it)
            }
            //得到翻译语言
            var bypassTxt = ""
            var translateTxt = ""
            captionsDat.txt.forEach {
                if (it.key == "bypass") {
                    bypassTxt = it.value
                } else {
                    translateTxt = it.value
                }
            }
            if(targetItem == null){
                //限制显示行数为2行
                if (captionsList.size > 1) {
                    captionsList.removeAt(0)
                }
                targetItem = CaptionsBean(captionsDat.termID).apply {
                    captionsList.add(this)
                }
            }
            // Final text (capsEnd) is appended and clears the interim text. Interim text replaces
            // the previous interim. In single-language mode the translation is appended to the
            // source.
            with(targetItem!!) {
                if(UserConfig.doubleLanguage){
                    if(captionsDat.capsEnd){
                        sourceTxt += bypassTxt
                        this.translateTxt += translateTxt
                        tempSource = ""
                        tempTranslate = ""
                    }else{
                        this.tempSource = bypassTxt
                        this.tempTranslate = translateTxt
                    }
                }else {
                    if(captionsDat.capsEnd){
                        sourceTxt += bypassTxt
                        sourceTxt += translateTxt
                        tempSource = ""
                    }else{
                        tempSource = bypassTxt
                    }
                }
                time = System.currentTimeMillis()
            }

            // The visible list is rebuilt from copies. Rows with no text for the chosen language
            // are skipped.
            captionsRealShowList.clear()
            if(captionsList.isNotEmpty()) {//拼接显示文本,并更新adapter
                captionsList.forEach {
                    val dst = it.let {
                        val showTxt = it.sourceTxt + it.tempSource
                        val translateTxt: String = it.translateTxt + it.tempTranslate
                        CaptionsBean(it.termID, showTxt, translateTxt)
                    }
                    if(UserConfig.doubleLanguage){
                        if ("bypass" == selectCaptionsLanguage) {//原生语言
                            dst.translateTxt = ""
                            if (dst.sourceTxt.isNotEmpty()) {
                                captionsRealShowList.add(dst)
                            }
                        } else {
                            if(dst.sourceTxt.isEmpty() && dst.translateTxt.isEmpty()){
                                return@forEach
                            }
                            captionsRealShowList.add(dst)
                        }
                    }else{
                        dst.translateTxt = ""
                        if (dst.sourceTxt.isNotEmpty()) {
                            captionsRealShowList.add(dst)
                        }
                    }
                }
            }
            if(captionsRealShowList.size > 0) {
                // Each update restarts a 5 s timer. When it ends, the captions are hidden and all
                // rows are cleared.
                captionsTimer?.cancel()
                binding.rvCaptions.visibility = View.VISIBLE
                captionAdapter.notifyDataSetChanged()
                // 字幕显示一段时间后隐藏
                captionsTimer = object : CountDownTimer(5000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        binding.rvCaptions.visibility = View.GONE
                        captionsList.clear()
                    }
                }
                captionsTimer?.start()
            }
        }

        
        override fun mainVideoChanged(oldCam: UsrCamID, newCam: UsrCamID) {
            floatMainVideo = newCam
        }


        
        override fun setMyCaptionsRslt(error: MEETCORE_ERR_DEF) {
            showToast(error)
        }

        
        override fun notifyTranscriptsStateChange(opID: Short, bStarted: Boolean) {
            updateTransState(binding.tvTransStatus)
        }
    }
    
}
