/*
 * Holds the meeting screen's shared state and helper logic for its subclasses.
 * activityBeforesetContentView sets the process-wide MeetDataCache.inMeeting flag, and
 * activityOnDestroy clears it again along with the other caches. Between those two calls,
 * activityOnCreate starts a foreground service when notifications are allowed. startRecord and
 * stopRecord drive two kinds of recording: a per-meeting cloud mixer and a server mixer. The
 * phone-call listener publishes an IN_PHONECALL user attribute, and logoutMeeting parks a
 * completion callback until onLogoutFinished runs. The remaining helpers repaint toolbar and
 * floating-window views from the SDK's current member, share, record and live state.
 */
package com.norravo.meeting

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.CountDownTimer
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityMeetingBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAttrCach
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBroadCast
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMixerMgr
import com.norravo.crminterface.CRMeetingRollCall
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.BreakoutRoomInfo
import com.norravo.crminterface.model.CAEncDatObserver
import com.norravo.crminterface.model.CRAVPacket
import com.norravo.crminterface.model.MixerCotent
import com.norravo.crminterface.model.CCFG_FUNCDEF1
import com.norravo.crminterface.model.CVEncDatObserver
import com.norravo.crminterface.model.CloudMixerInfo
import com.norravo.crminterface.model.LIVE_STATE
import com.norravo.crminterface.model.MEETING_LOGIN_STATE
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.MIXER_OUTPUT_TYPE
import com.norravo.crminterface.model.MIXER_STATE
import com.norravo.crminterface.model.MixerCfg
import com.norravo.crminterface.model.MixerOutPutCfg
import com.norravo.crminterface.model.ShareState
import com.norravo.crminterface.model.Size
import com.norravo.crminterface.model.SubCamInfo
import com.norravo.crminterface.model.UsrCamID
import com.norravo.crminterface.model.VSTATUS
import com.norravo.meeting.ai.AIUtil
import com.norravo.meeting.captions.CaptionsBean
import com.norravo.meeting.ctrl.VideoCloudCtrlDialog
import com.norravo.meeting.imui.IMMsgHelper
import com.norravo.meeting.interpreter.InterpreterUtil
import com.norravo.meeting.kvideoui.VideoView
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meeting.kwhiteboard.DocBoardFragment
import com.norravo.meeting.main.MeetingConfig
import com.norravo.meeting.main.MeetingMoreDialog
import com.norravo.meeting.main.MeetingShareDialog
import com.norravo.meeting.main.VotePop
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meeting.settings.MeetingOption
import com.norravo.meeting.transcripts.TransUtil
import com.norravo.meeting.watermark.WaterMarkView
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.meetingmgr.RecordEndDialog
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.EnterMeetInfo
import com.norravo.ui_common.GsonUtil
import com.norravo.ui_common.MeetingUITool
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.QSSUtils
import com.norravo.ui_controls.ImgTextView
import com.norravo.ui_controls.MeetPageFragment
import com.norravo.ui_controls.TipDialog
import com.norravo.ui_controls.UpdateDialog
import com.tencent.bugly.crashreport.CrashReport

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Abstract base that adds meeting state and view helpers on top of MeetingBaseActivity; most
 * fields are plain holders that this class never reads, and their meaning comes from the
 * subclasses that use them.
 */
abstract class MeetingUtilActivity : MeetingBaseActivity() {

    var silenceReLogin = false
    var stopShare2Mainroom = false
    var stopShare2Breakroom = false

    /**
     * Kept so that stopMeetingForegroundService stops the same service that was started; null
     * means it was never started or was already stopped.
     */
    private var serviceIntent: Intent? = null

    var recvBreakroomInfo: BreakoutRoomInfo? = null

    // 通话状态监听
    private var  callStateListener: PhoneCallStateListener? = null

    /**
     * Companion values are shared by every instance in the process and outlive any single
     * activity.
     */
    companion object {
        /** 用于新窗口拉起的启动tag */
        const val RESTART_TAG = "recvBrakroomTip"

        /** 视频墙 */
        const val PAGER_VIDEOWALL = 0

        /** 共享 */
        const val PAGER_SCREENSHGARE = 1
        /** 多媒体共享 */
        const val PAGER_MEDIASHGARE = 2

        /** 白板 */
        const val PAGER_WHITEBOARD = 3

        /** 自动重登录 */
        const val MSG_AUTO_RELOGIN = 1003

        /** 自动隐藏更多选项 */
        const val MSG_HIDE_OPTION = 1002

        /**定时获取所有用户状态*/
        const val MSG_GET_USR_STATUS = 1004

        const val MSG_HIDE_MAX_SPEAKER = 1005

        /**
         * Continues the numbering after MSG_HIDE_MAX_SPEAKER, so these codes stay distinct from
         * one another.
         */
        const val ERROR_EXIT_RECORD = 1006

        /**
         * Static, so it survives activity recreation; nothing in this class sets or clears it.
         */
        var meetingActivity: MeetingActivity? = null

        /**
         * Starts as a default EnterMeetInfo rather than null, so readers never need a null check.
         */
        var enterMeetInfo: EnterMeetInfo = EnterMeetInfo()

        const val VIDEO_VIEW_LONG_CLICK = "VIDEO_VIEW_LONG_CLICK"

        /**
         * Only a prefix: startRecord appends a random UUID, so each server-mixer start gets a new
         * ID such as SvrMeetRec_<uuid>.
         */
        private const val SVRREC_MIXER_ID = "SvrMeetRec"
    }

    var sp: SharedPreferences? = null

    var videoCloudCtrlDialog: VideoCloudCtrlDialog? = null
    var waitMemberDialog: WaitMemberDialog? = null
    var moreDialog: MeetingMoreDialog? = null
    var votePop: VotePop? = null
    var askMicDialog: TipDialog? = null
    var askCamDialog: TipDialog? = null
    var gobackMainDialog: TipDialog? = null
    var breakroomTipDialog: TipDialog? = null
    var chatCount = 0
    var voteCount = 0
    var bottomTreeListener: ViewTreeObserver.OnPreDrawListener? = null
    var topTreeListener: ViewTreeObserver.OnPreDrawListener? = null
    var bottomBarHeight = 0
    var topBarHeight = 0
    var hasInitMeeting = false
    var hasExitMeeting = false

    var meetSecond = 0
    /**
     * Created on first access, so the list does not exist until some code touches it.
     */
    val mFragArray by lazy { ArrayList<MeetPageFragment<*>>() }


    var docBoardFragment: DocBoardFragment? = null


    /**
     * Must run before the layout is inflated so that the flags it sets are already in place when
     * the views read them.
     */
    fun activityBeforesetContentView() {
        MeetDataCache.inMeeting = true
        //是否为OEM特殊适配
        if (OEMInfo.isOEM(OEMDEF.DMB)) {
            // For the DMB OEM build, video and mic start disabled no matter what the user has
            // configured.
            MeetFuncCache.enableVideo = false
            MeetFuncCache.enableMic = false
        }
        // Given the application context rather than the activity, so the tool does not hold onto
        // this screen.
        MeetingUITool.initTool(this.applicationContext)
    }

    /**
     * Sets static helpers for IM messages and the doc board, and resets onceHost. It then starts
     * the foreground service only if notification permission is already granted; it never asks for
     * the permission itself.
     */
    fun activityOnCreate() {
        IMMsgHelper.appContext = this.applicationContext
        IMMsgHelper.defaultPicDrawable = R.drawable.loading
        MemberHelper.onceHost = false

        DocBoardControl.init(resources)
        checkNotificationPermission()
    }

    
    /**
     * When permission is missing, nothing is requested and the service simply is not started.
     */
    private fun checkNotificationPermission() {
        if (hasNotificationPermission()) {
            startMeetingForegroundService()
        }
    }
    
    /**
     * startForegroundService is needed from API 26 (O) upward, and plain startService is used
     * below that. The intent is stored before the attempt, so serviceIntent is set even if
     * starting throws. Exceptions are printed and swallowed.
     */
    private fun startMeetingForegroundService() {
        val intent = Intent(this, MeetingForegroundService::class.java)
        serviceIntent = intent
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isMeetingUIStyle() = UserConfig.isMeetingUIStyle()

    /**
     * Called for every speaking terminal. Only when termId is the local user does it repaint the
     * bottom-bar mic and, if shown, the floating mic with the new level. A null audio status falls
     * back to ANULL. Every call is then forwarded to MemberHelper, whatever the terminal.
     */
    fun inputEnergyUpdate(
        ivMic: ImgTextView,
        ivFloatMic: ImgTextView,
        termId: Short,
        oldLevel: Int,
        newLevel: Int
    ) {
        if (CRMeetingMember.getMyTermId() == termId) {
            BusinessUtil.setMicImgState(ivMic, MemberHelper.getAudioStatus(termId) ?: ASTATUS.ANULL, newLevel)
            if (ivFloatMic.visibility == View.VISIBLE) {
                BusinessUtil.setMicImgState(ivFloatMic, MemberHelper.getAudioStatus(termId) ?: ASTATUS.ANULL, newLevel)
            }
        }
        MemberHelper.inputEnergyUpdate(termId, oldLevel, newLevel)
    }

    var mainMeetID = 0

    /**
     * 开启会议录制
     */
    fun startRecord() {
        // Options are refreshed first so that the host and assistant checks below see current
        // values. Only a host or assistant may go on.
        MeetingOption.updateOptionState()
        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
            showToast(getString(R.string.more_not_permission))
            return
        }

        // Acts as a toggle: if either the server mixer is in any state but MIXER_NULL or the cloud
        // mixer is starting or recording, the dialog's listener calls stopRecord and no new
        // recording starts.
        if (CRMeetingMixerMgr.GetSvrMixerState() != MIXER_STATE.MIXER_NULL || isCloudMixerRecording()) {
            RecordEndDialog(this).setClickListener({
                stopRecord()
            }).show()
            return
        }
        // Recording is refused while a broadcast is in any state other than LS_NULL.
        if (CRMeetingBroadCast.getBroadcastState() != LIVE_STATE.LS_NULL) {
            showToast(getString(R.string.more_living_now))
            return
        }
        val mi = BusinessUtil.getMeetInfo()
        // Produces hyphen-separated times, used only in the server file name; for example,
        // 14:05:09 becomes 14-05-09.
        val sdf = SimpleDateFormat("HH-mm-ss")
        val d = Date(System.currentTimeMillis())
        val mainCamID = CRMeetingVideo.getMainVideoCam()?.camID

        // 多流录制打开
        if (UserConfig.getMultiStreamRecordOpen() && CCFG_FUNCDEF1.hasMultiRec()) {
            // Both blocks below can run in one call when both settings are on. When neither is on,
            // the method returns without starting anything and shows no message.
            cloudMixerID = getCloudMixerID()
            //$UNAME$_cam$CAMID$_$DATE$_$TIME$.mp4
            val time = "\$TIME\$"
            // Backslashes stop Kotlin from reading these as string templates, so the tokens stay
            // literal in the path.
            val date = "\$DATE\$"
            val uname = "\$UNAME\$"
            val camID = "\$CAMID\$"
            // For a meeting ID of 12345, this gives /12345/$UNAME$_cam$CAMID$_$DATE$_$TIME$.mp4.
            val fileName = "/${mi.ID}/${uname}_cam${camID}_${date}_${time}.mp4"
            // A hand-built JSON string holding mode 1, aStreamType 0, the path above and a single
            // subscribeVideos entry.
            val cfg =
                "{\"mode\":1,\"videoFileCfg\":{\"aStreamType\":0,\"svrPathName\":\"$fileName\",\"subscribeVideos\":[\"_cr_all_\"]}}"
            // cloudMixerID is derived only from the meeting ID, so isCloudMixerRecording and
            // stopRecord can rebuild the same ID later without this field.
            CRMeetingMixerMgr.createCloudMixer(cloudMixerID, cfg)
        }


        if (UserConfig.getConfluenceRecordOpen()) {//灌流录制
            // True only when the meeting setting ccfg_speech_text is exactly "1" and the local
            // speech-text setting is also on.
            val speechTextOpen =
                CRMeetingMember.getMeetInfo("ccfg_speech_text") == "1" && UserConfig.getSpeechText()
            val subject = CRMeetingMember.getMeetInfo("subject")
            val meetID = CRMeetingLogin.getMeetingID()
            // With time 14-05-09, meeting ID 8765 and subject Weekly, the result is
            // /LiveRecord/14-05-09_8765_Weekly.flv.
            val svrFileName = String.format(
                "/LiveRecord/%s_%d_%s.flv", sdf.format(d), meetID, subject
            )

            //录制使用的服务器混屏
            val svrMixerID = SVRREC_MIXER_ID + "_" + UUID.randomUUID().toString()
            val rsSize = Size(1280, 720)
            // 1280x720 at 20 fps with a 1,000,000 bps cap; gop 300 at 20 fps spaces key frames 15
            // seconds apart.
            val mixCfg = MixerCfg().apply {
                fps = 20//帧率
                dstResolution = rsSize//分辨率
                maxbps = 1000000//码率
                defaultQP = 24//质量
                gop = 300
                // Passed as the integer 1 or 0, depending on speechTextOpen.
                _speechText = if (speechTextOpen) {
                    "1".toInt()
                } else {
                    "0".toInt()
                }
            }
            // The config map and the output map are both keyed by the same svrMixerID, so the
            // config and its outputs refer to one mixer.
            val mixerCfgMap = HashMap<String, MixerCfg>()
            mixerCfgMap[svrMixerID] = mixCfg

            val outputCfg = MixerOutPutCfg().apply {
                type = MIXER_OUTPUT_TYPE.MIXOT_FILE//录制类型
                live = true
                fileName = svrFileName//文件名,带路径
                // Marked as a live file output, and with SDK upload of the recorded file turned
                // off.
                disableSvrUpload = true//是否禁止SDK录制文件上传  true为不上传
            }
            val mixerOutPutMap = HashMap<String, ArrayList<MixerOutPutCfg>>()
            val outPutArray = ArrayList<MixerOutPutCfg>()
            outPutArray.add(outputCfg)
            mixerOutPutMap[svrMixerID] = outPutArray

            // Left empty, so no per-item layout content is sent.
            val mixerCfgItem = HashMap<String, ArrayList<MixerCotent>>()//混屏item配置JSON,现在默认为空

            //调用带外接混屏流的录制函数
            CRLog.d("StartSvrMixer svrFileName:%s", svrFileName)
            // Only one server mixer is tracked through GetSvrMixerState, which startRecord checks
            // before reaching this point.
            CRMeetingMixerMgr.StartSvrMixer(mixerCfgMap, mixerCfgItem, mixerOutPutMap)
        }
    }

    private var cloudMixerID = ""

    private fun getCloudMixerID() = "${BusinessUtil.getMeetInfo().ID}_multStreamRec"

    /**
     * Parses the SDK's JSON description of this meeting's cloud mixer. Returns false when parsing
     * yields null, and true only when the state equals the integer value of MIXER_RECORDING or
     * MIXER_STARTING.
     */
    fun isCloudMixerRecording(): Boolean {
        val bean = GsonUtil.gsonToBean(
            CRMeetingMixerMgr.getCloudMixerInfo(getCloudMixerID()),
            CloudMixerInfo::class.java
        )
        return bean != null && (bean.state == MIXER_STATE.MIXER_RECORDING.value() || bean.state == MIXER_STATE.MIXER_STARTING.value())
    }

    /**
     * Each kind of recording is checked and stopped on its own, so one call can end both.
     */
    private fun stopRecord() {
        if (isCloudMixerRecording()) {
            CRMeetingMixerMgr.destroyCloudMixer(getCloudMixerID())
        }
        if (CRMeetingMixerMgr.GetSvrMixerState() != MIXER_STATE.MIXER_NULL) {
            CRMeetingMixerMgr.StopSvrMixer()
        }
    }

    /**
     * 配置的一些信息进入会议后的提示
     */
    fun showMeetConfTip() {
        // Hosts never get this tip. Everyone else gets at most one toast that combines the mic and
        // camera notes.
        if(CRMeetingMember.IsHost()){//主持人不提示
            return
        }
        // Shared by the mic and camera checks: a note is dropped only when the meeting default is
        // "on" and this value is also true.
        val curOption = MeetingConfig.openAVNeedReq();
        val sb = StringBuffer()
        // The mic note is considered only when the local mic setting is not in use and the meeting
        // default differs from the local one. For example, with meeting mic on, local mic off and
        // curOption false, the toast reads meet_config_tip followed by open_mic.
        if (!UserConfig.useLocalMicConfig()
            && (UserConfig.openMicMeet() != UserConfig.openMic())
        ) {
            val enableFlag = UserConfig.openMicMeet() != UserConfig.openMic()
            //状态一样不提示，不一样时提示
            //界面与Host端上都是开启，则不提示
            if ((UserConfig.openMicMeet() && curOption) == false && enableFlag) {
                sb.append(getString(R.string.meet_config_tip))
                if (UserConfig.openMicMeet()) {
                    sb.append(getString(R.string.open_mic))
                } else {
                    sb.append(getString(R.string.close_mic))
                }
            }
        }
        if (!UserConfig.useLocalCameraConfig()
            && (UserConfig.openCameraMeet() != UserConfig.openCamera())
        ) {
            val enableFlag = UserConfig.openCameraMeet() != UserConfig.openCamera()
            //界面与Host端上都是开启，则不提示
            if ((UserConfig.openCameraMeet() && curOption) == false && enableFlag) {
                // The prefix is added only if the mic part added nothing; otherwise the camera
                // note is joined with ", ".
                if (sb.isEmpty()) {
                    sb.append(getString(R.string.meet_config_tip))
                } else {
                    sb.append(", ")
                }
                if (UserConfig.openCameraMeet()) {
                    sb.append(getString(R.string.open_camera))
                } else {
                    sb.append(getString(R.string.close_camera))
                }
            }
        }
        val tipMsg = sb.toString()
        // No toast when both checks add nothing.
        if (tipMsg.isNotEmpty()) {
            showToast(tipMsg)
        }
    }

    /**
     * 初始化电话监听
     */
    fun initCallListener() {
        // The manager is kept in a field so that uninitCallListener can unregister the same
        // listener later.
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        callStateListener = PhoneCallStateListener()
        telephonyManager?.listen(callStateListener,
            PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * 取消打电话监听
     */
    fun uninitCallListener() {
        // The attribute is cleared before unregistering. If initCallListener never ran, both
        // references are null and nothing happens.
        callStateListener?.clearInPhoneAttr()
        callStateListener?.let {
            telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE)
        }
    }

    private var telephonyManager: TelephonyManager? = null

    /**
     * A nested class without inner, so it holds no reference to the activity; all state goes
     * through static SDK calls.
     */
    class PhoneCallStateListener : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            CRLog.i("PhoneCallStateListener onCallStateChanged state=$state incomingNumber=$incomingNumber")
            when (state) {
                // Both ringing and an active call mark the local terminal with IN_PHONECALL = "1".
                // Every other state, including idle, removes the attribute.
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                    val userAttrs = HashMap<String, String>()
                    userAttrs["IN_PHONECALL"] = "1"
                    CRMeetingAttrCach.addOrUpdateUserAttrs(CRMeetingMember.getTermIdByUserID(CRMeetingMember.getMySDKUserID()), userAttrs, "")
                    CRLog.i("PhoneCallStateListener addOrUpdateUserAttrs IN_PHONECALL UserID=${CRMeetingMember.getTermIdByUserID(CRMeetingMember.getMySDKUserID()).toInt()}")
                }
                else -> {
                    clearInPhoneAttr()
                }
            }
        }

        /**
         * Exceptions are logged and swallowed, so uninitCallListener still goes on to unregister
         * even when deletion fails.
         */
        fun clearInPhoneAttr() {
            try {
                CRMeetingAttrCach.delUserAttr(CRMeetingMember.getTermIdByUserID(CRMeetingMember.getMySDKUserID()),"IN_PHONECALL", "")
                CRLog.i("clearInPhoneAttr delUserAttr UserID=${CRMeetingMember.getTermIdByUserID(CRMeetingMember.getMySDKUserID()).toInt()}")
            } catch (e: Exception) {
                CRLog.i("clearInPhoneAttr error: ${e.message}")
            }
        }
    }

    /**
     * Order matters: the local share and any roll call run by this user are stopped, and the doc
     * board is cleared, all before logout. The callback is stored before logout is called. If the
     * login state is already LS_NULL right after logout, it runs at once; otherwise it waits for a
     * later onLogoutFinished. A second call replaces an earlier pending callback.
     */
    fun logoutMeeting(onComplete: (() -> Unit)? = null) {
        stopShare()
        if (CRMeetingRollCall.getRollCaller() == CRMeetingMember.getMyTermId()) {
            //退出前看自己是否点名人，点名人退出前要停止点名
            CRMeetingRollCall.stopRollCall()
        }
        DocBoardControl.clearData()
        logoutCompleteCallback = onComplete
        CRMeetingLogin.logout()
        if (CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_NULL) {
            //如果是未登录，则直接关闭会议界面
            onLogoutFinished()
        }
    }

    private var logoutCompleteCallback: (() -> Unit)? = null

    /**
     * The callback is cleared after running, so each one fires at most once.
     */
    protected fun onLogoutFinished() {
        logoutCompleteCallback?.invoke()
        logoutCompleteCallback = null
    }
    /**
     * Does nothing before the SDK is initialized, when there is no local share, or when another
     * terminal is the current sharer; only the local user's own share is stopped.
     */
    fun stopShare(){
        if(CRMeeting.hasInit()){
            if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL){
                //看自己是不是正在共享的人，退出会议前要关共享
                if(CRMeetingMember.getMyTermId() == CRMeetingSync.getCurSharer()){
                    ShareStateMgr.stopShare()
                }
            }
        }
    }

    /**
     * serviceIntent is cleared only when stopService returns normally. After an exception it stays
     * set, so a later call would try again.
     */
    private fun stopMeetingForegroundService() {
        serviceIntent?.let {
            try {
                stopService(it)
                serviceIntent = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Meeting style hides all the call-style controls. Call style forces portrait and shows the
     * basic call buttons. ivCallMore and ivCallReverse are left hidden here, because
     * updateCamImgState decides them. The invite button appears only in multi-call style when
     * more_invite is not hidden.
     */
    fun refreshUIStyle(binding: ActivityMeetingBinding?) {
        if (binding == null) {
            return
        }
        if (isMeetingUIStyle()) {
            binding.ivCallExit.visibility = View.GONE
            binding.ivCallMore.visibility = View.GONE
            binding.ivCallReverse.visibility = View.GONE
            binding.ivCallSpeaker.visibility = View.GONE
            binding.ivCallMic.visibility = View.GONE
            binding.ivCallCam.visibility = View.GONE
            binding.ivCallInvite.visibility = View.GONE
            binding.tvCallTime.visibility = View.GONE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            binding.ivCallExit.visibility = View.VISIBLE
            binding.ivCallSpeaker.visibility = View.VISIBLE
            binding.ivCallMic.visibility = View.VISIBLE
            binding.ivCallCam.visibility = View.VISIBLE
            binding.tvCallTime.visibility = View.VISIBLE
            if (UserConfig.isMultiCallStyle() && !MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.more_invite)) {
                binding.ivCallInvite.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing in meeting style. Any status other than AOPEN, null included, shows the closed
     * mic.
     */
    fun setCallMicImgState(ivMic: ImgTextView?, audioStatus: ASTATUS?) {
        if (isMeetingUIStyle()) {
            return
        }
        if (ivMic != null) {
            if (audioStatus == ASTATUS.AOPEN) {
                ivMic.setTopDrawable(R.drawable.call_mic_open)
                ivMic.setImgText(getString(R.string.mic_open))
            } else {
                ivMic.setTopDrawable(R.drawable.call_mic_close)
                ivMic.setImgText(getString(R.string.mic_close))
            }
        }
    }

    /**
     * Same rule as the mic: only VOPEN shows the open camera, and null counts as closed.
     */
    fun setCallCamImgState(ivCam: ImgTextView?, videoStatus: VSTATUS?) {
        if (isMeetingUIStyle()) {
            return
        }
        if (ivCam != null) {
            if (videoStatus == VSTATUS.VOPEN) {
                ivCam.setTopDrawable(R.drawable.call_cam_open)
                ivCam.setImgText(getString(R.string.cam_open))
            } else {
                ivCam.setTopDrawable(R.drawable.call_cam_close)
                ivCam.setImgText(getString(R.string.cam_close))
            }
        }
    }

    /**
     * Paints one status on four places: the bottom bar, the call-style button, the floating mic
     * and the floating video window's mic.
     */
    fun updateMicImgState(binding: ActivityMeetingBinding?, status: ASTATUS) {
        binding?.let {
            setMicImgState(it.viewOptionBottombar.ivMic, status)
            setCallMicImgState(it.ivCallMic, status)
            setMicImgState(it.ivFloatMic, status)
            setFloatVideoMicStatus(status)
        }
    }

    fun updateCamImgState(binding: ActivityMeetingBinding?, status: VSTATUS) {
        binding?.let {
            val ivCam = it.viewOptionBottombar.ivCam
            BusinessUtil.setCameraImgState(ivCam, status)
            setCallCamImgState(it.ivCallCam, status)
            // In call style with the camera open, the more button appears if either virtual
            // background or beauty is both available and not hidden. For example, virtual
            // background supported but hidden, plus beauty bought and not hidden, still shows it.
            if (!isMeetingUIStyle()) {
                if (status == VSTATUS.VOPEN) {
                    //虚拟背景
                    val isSupportVB = BusinessUtil.bSupportVirtualBackground()

                    //是否支持美颜
                    val isSupportBeauty = CRMeetingVideo.bBuyBeauty()
                    val vbgHidden = MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_vbg)
                    val beautyHidden = MeetingAppImpl.getInstance()
                        .isUIParamHide(UI_PARAMS.more_beauty)

                    it.ivCallMore.visibility =
                        if ((isSupportVB && !vbgHidden)
                            || (isSupportBeauty && !beautyHidden)
                        )
                            View.VISIBLE else View.GONE
                    it.ivCallReverse.visibility = View.VISIBLE
                } else {
                    it.ivCallMore.visibility = View.GONE
                    it.ivCallReverse.visibility = View.GONE
                }
            }
        }
    }


    /**
     * A 48dp square pinned 41dp above the container's bottom and to its right edge. In landscape
     * it sits 35dp from the end. In portrait it is also tied to the left edge, so ConstraintLayout
     * centres it horizontally.
     */
    fun updateFloatMicLocation(ivFloatMic: ImgTextView) {
        val lp = ConstraintLayout.LayoutParams(
            AndroidTool.dip2px(this, 48f),
            AndroidTool.dip2px(this, 48f)
        )
        lp.rightToRight = R.id.containerMeeting
        lp.bottomToBottom = R.id.containerMeeting
        lp.bottomMargin = AndroidTool.dip2px(this, 41f)
        if (BusinessUtil.isScreenLand(resources)) {
            lp.marginEnd = AndroidTool.dip2px(this, 35f)
        } else {
            lp.leftToLeft = R.id.containerMeeting
        }
        ivFloatMic.layoutParams = lp
    }

    fun setFloatVideoMicStatus(status: ASTATUS?) {
        findFloatVideoMic()?.let {
            setMicImgState(it, status)
        }
    }

    /**
     * Returns null when there is no floating window or it has no such view.
     */
    fun findFloatVideoMic(): ImgTextView? {
        return floatingView?.findViewById<ImgTextView>(R.id.ivFloatVideoMic)
    }

    /**
     * A null status is shown as VNULL.
     */
    fun setFloatVideoCamStatus(status: VSTATUS?) {
        floatingView?.findViewById<ImgTextView>(R.id.ivFloatVideoCam)?.let {
            BusinessUtil.setCameraImgState(it, status ?: VSTATUS.VNULL)
        }
    }

    /**
     * Builds a SubCamInfo from the given terminal and camera and hands it to the floating window's
     * video view. Does nothing without a floating window.
     */
    fun setFloatMainVideo(mainVideoCam: UsrCamID) {
        floatingView?.let {
            val videoView = it.findViewById<VideoView>(R.id.videoView)
            val subCamInfo = SubCamInfo().apply {
                termID = mainVideoCam.termID
                camID = mainVideoCam.camID
            }
            videoView.setSubCamInfo(subCamInfo, true)
        }
    }

    fun updateVoiceIcon(binding: ActivityMeetingBinding?, speakerType: Int) {
        if (binding != null) {
            // 1: 听筒, 3: 有线耳机, 4: 蓝牙
            val resID = when (speakerType) {
                // Per the codes above: 1 is the earpiece, 3 a wired headset and 4 Bluetooth; any
                // other value shows the speaker icon.
                1 -> R.drawable.voice_ear
                3 -> R.drawable.voice_wired
                4 -> R.drawable.voice_bt
                else -> R.drawable.voice_open
            }
            binding.viewOptionTopbar.ivVoice.setTopDrawable(resID)
            if (!isMeetingUIStyle()) {
                // The call-style button has only two looks: speaker for the default icon, earpiece
                // for everything else. So speakerType 3 or 4 also shows the earpiece label.
                if (resID == R.drawable.voice_open) {
                    binding.ivCallSpeaker.setTopDrawable(R.drawable.call_speaker_open)
                    binding.ivCallSpeaker.setImgText(getString(R.string.speaker_open))
                } else {
                    binding.ivCallSpeaker.setTopDrawable(R.drawable.call_receiver)
                    binding.ivCallSpeaker.setImgText(getString(R.string.earpiece))
                }
            }
        }
    }

    fun setMicImgState(ivMic: ImgTextView?, audioStatus: ASTATUS?) {
        ivMic?.let {
            BusinessUtil.setMicImgState(it, audioStatus ?: ASTATUS.ANULL)
        }
    }

    /**
     * When no status is passed, the local user's current video status is read from the SDK
     * instead.
     */
    fun updateReverse(ivReverse: ImgTextView?, status: VSTATUS? = null) {
        val myTermId = CRMeetingMember.getMyTermId()
        val currentStatus = status ?: CRMeetingMember.getVideoStatus(myTermId)
        val devCount = CRMeetingVideo.getDevSIds(true).size
        // Visible only when the camera is open or opening and more than one capture device exists.
        // For example, VOPEN with 2 devices is shown, but VOPEN with 1 device is hidden.
        ivReverse?.visibility =
            if ((currentStatus == VSTATUS.VOPEN || currentStatus == VSTATUS.VOPENING) && devCount > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The topbar_camera_switch UI setting overrides the result above and always hides the
        // button.
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.topbar_camera_switch)) {
            ivReverse?.visibility = View.GONE
        }
    }

    /**
     * Shown only while transcription is running and the user is in the main room, so it is hidden
     * in breakout rooms.
     */
    fun updateTransState(tvTransStatus: ImgTextView) {
        if (CRMeetingAudio.isTranscriptsStarted() && CRMeetingMember.isMainRoom()) {
            tvTransStatus.setImgText(tvTransStatus.context.getString(R.string.transcripts_starting))
            tvTransStatus.visibility = View.VISIBLE
        } else {
            tvTransStatus.visibility = View.GONE
        }
    }

    fun refreshHostShareState(ivShare: ImgTextView) {
        // Shows "stop" whenever any local share exists and the user is either the sharer or a host
        // or assistant; everyone else sees the plain share button.
        if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL
            && (CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()
                    || CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant())
        ) {
            ivShare.setImgText(getString(R.string.meet_share_stop))
            ivShare.setTopDrawable(R.drawable.meeting_share_close)
        } else {
            ivShare.setImgText(getString(R.string.meet_share))
            ivShare.setTopDrawable(R.drawable.meeting_share)
        }
    }

    /**
     * Only hosts and assistants see the badge. For example, 150 waiting members shows "99+", 5
     * shows "5", and 0 hides the badge.
     */
    fun refreshWaitRedDot(tvWaitCount: TextView) {
        val waitSize = MemberHelper.getWaitMembers().size
        if (waitSize > 0 && (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant())) {
            tvWaitCount.visibility = View.VISIBLE
            if (waitSize > 99) {
                tvWaitCount.text = "99+"
            } else {
                tvWaitCount.text = waitSize.toString()
            }
        } else {
            tvWaitCount.visibility = View.GONE
        }
    }

    fun updateMemberCount(ivMember: ImgTextView) {
        val memberCount = MemberHelper.memberCount()
        // Counts are capped for display: 99 shows "99", while 100 or more shows "99+".
        if (memberCount < 100) {
            ivMember.setImgText(getString(R.string.meet_member, memberCount.toString()))
        } else {
            ivMember.setImgText(getString(R.string.meet_member, "99+"))
        }
    }

    fun refreshRecordView(tvRecordStatus: ImgTextView?) {
        tvRecordStatus?.let {
            val recState = CRMeetingMixerMgr.GetSvrMixerState()
            // Visible only to hosts and assistants, while the server mixer is starting or
            // recording or the cloud mixer is active.
            if ((recState==MIXER_STATE.MIXER_RECORDING
                        || recState==MIXER_STATE.MIXER_STARTING
                        || isCloudMixerRecording())
                && (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant())
            ) {
                tvRecordStatus.visibility = View.VISIBLE
                tvRecordStatus.setImgText(getString(R.string.rec_ing))
            } else {
                tvRecordStatus.visibility = View.GONE
            }
        }
    }

    fun updateLiveState(tvLiveStatus: ImgTextView?, isLiving: LIVE_STATE) {
        tvLiveStatus?.let {
            if (isLiving == LIVE_STATE.LS_NULL) {
                it.visibility = View.GONE
            } else {
                // Only LS_RUNNING shows the label, and only to hosts and assistants. The toast
                // appears on every such call, so repeated updates repeat the toast.
                if ((CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant())
                    && isLiving == LIVE_STATE.LS_RUNNING
                ) {
                    it.visibility = View.VISIBLE
                    showToast(getString(R.string.meet_live_tip))
                    it.setImgText(getString(R.string.meet_living))
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Moves only along Y, over 300 ms. No repeat count is set, so the animation plays once despite
     * the RESTART mode.
     */
    fun getTranslateAnimation(fromYDelta: Float, toYDelta: Float): TranslateAnimation {
        val moveAnim = TranslateAnimation(0F, 0F, fromYDelta, toYDelta)
        moveAnim.duration = 300
        moveAnim.repeatMode = Animation.RESTART
        return moveAnim
    }

    fun updateWaterMark(llWaterMark: WaterMarkView) {
        // Options are refreshed first so the watermark setting is read from current meeting state.
        // The watermark text is the local user's nickname.
        MeetingOption.updateOptionState()
        if (MeetingOption.getOption(MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK)) {
            llWaterMark.visibility = View.VISIBLE
            val nickname = CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())
            llWaterMark.setText(nickname)
        } else {
            llWaterMark.visibility = View.GONE
        }
    }


    /** 重连定时器 */
    var reLoginTimer: CountDownTimer? = null

    /** 离开主会场定时器 */
    var gobackMainTimer: CountDownTimer? = null

    var breakroomTipTimer: CountDownTimer? = null

    /** 字幕定时器 */
    var captionsTimer: CountDownTimer? = null

    /** 悬浮窗定时器 */
    var floatVideoCtrlTimer: CountDownTimer? = null

    /** 悬浮窗 */
    var floatingView: View? = null

    var getOverlayPermissionFirst = false

    var meetAppTask: ActivityManager.AppTask? = null

    var startMeetTime = false

    var meetMinute = 0

    var meetHour = 0

    var videoEncDatObserver: CVEncDatObserver? = null

    var audioEncDatObserver: CAEncDatObserver? = null

    /**
     * Encoded video of the meeting on its way out (local) or in (remote): it goes through the
     * encryption module of the OEM build, which works on the packet in place.
     */
    fun videoEncDat(streamID: String, tick: Long, firstLevel: Any, secLevel: Any, thirdLevel: Any, frame: ByteArray?) {
        // The caller must pass a Boolean as the third level and a CRAVPacket as the second; any
        // other type throws ClassCastException.
        QSSUtils.doCrypt(thirdLevel as Boolean, secLevel as CRAVPacket)
    }

    /**
     * Encoded audio, handled as videoEncDat.
     */
    fun audioEncDat(streamID: String, tick: Long, firstLevel: Any, secLevel: Any, thirdLevel: Any, frame: ByteArray?) {
        // Same casts and preconditions as videoEncDat.
        QSSUtils.doCrypt(thirdLevel as Boolean, secLevel as CRAVPacket)
    }

    var breakroomCrmt = ""

    var mSharingType = 0 //PAGER_VIDEOWALL：视频墙状态，PAGER_SCREENSHGARE：共享状态, PAGER_MEDIASHGARE: 多媒体共享

    var mCurFragment = -1

    /**
     * Created on first use and bound to this activity.
     */
    val mMeetShareDialog by lazy { MeetingShareDialog(this) }

    var showWaitMemberDialog = true

    var locShareState = ShareState.SS_NULL

    val mUpdateDialog: UpdateDialog by lazy {
        UpdateDialog(this)
    }

    var captionsList: ArrayList<CaptionsBean> = ArrayList()

    var captionsRealShowList: ArrayList<CaptionsBean> = ArrayList()

    var breakroomIDList: ArrayList<Int> = ArrayList()

    var meetingPermissions = ArrayList<String>()

    /**
     * Tears down per-meeting state in this order. It drops the encoder observers and any pending
     * logout callback, so a late onLogoutFinished does nothing. It then resets the host and login
     * counters and clears PDF, IM, transcript, AI, roll-call, phone-list and interpreter data.
     * Finally it sets inMeeting back to false and stops the foreground service.
     */
    fun activityOnDestroy() {
        audioEncDatObserver = null
        videoEncDatObserver = null

        logoutCompleteCallback = null

        MeetDataCache.hasBeenHost = false
        MeetDataCache.loginSuccessCount = 0

        BusinessUtil.clearPDFCache()
        MemberHelper.onceHost = false
        MeetDataCache.inMeeting = false
        IMMsgHelper.clearMsg()
        // The crash reporter's MeetID and user ID are updated only when the app is not running as
        // a UI library.
        if (!MeetingAppImpl.getInstance().isUILibrary()) {
            CrashReport.putUserData(this.applicationContext, "MeetID", "0")
        }
        // Log reporting starts only when both the log server address and the login account are
        // non-empty.
        if (MgrDataCache.logServerAddr.isNotEmpty() && MgrDataCache.loginRsp.account.isNotEmpty()) {
            CRMeetingMgr.beginLogreport(MgrDataCache.logServerAddr, MgrDataCache.loginRsp.account)
        }
        MeetDataCache.hasBeenHost = false
        MeetDataCache.loginSuccessCount = 0
        if (!MeetingAppImpl.getInstance().isUILibrary()) {
            CrashReport.setUserId(MgrDataCache.account)
        }
        // Any registered SDK callback is told that the meeting state is CRMSDK_MEETING_NONE, with
        // success as the result.
        val meetingSDKCallback = MeetingAppImpl.getInstance().getMeetingSDKCallback()
        if (meetingSDKCallback != null) {
            meetingSDKCallback.onJoinMeetingState(
                CRMEETINGSDK_MEETING_STATE.CRMSDK_MEETING_NONE,
                CRMEETINGSDK_ERR.CRMSDKERR_SUCCESS
            )
        }
        // Resets the manager's meeting info to ID 0 and an empty string, and clears the stored
        // error-exit message.
        CRMeetingMgr.updateMeetingInfo(0, "")
        UserConfig.setErrorExitMsg("")
        TransUtil.clearData()
        AIUtil.clearData()
        RollCallActivity.clearData()
        MemberHelper.clearInPhoneList()
        MemberHelper.clearPhoneListenerList()

        InterpreterUtil.clear()
        stopMeetingForegroundService()
        DocBoardControl.clearSignatureImg()
    }
}
