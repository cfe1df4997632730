/*
 * Runs a video meeting on one Android screen. It starts the meeting SDK and picks a way to join
 * from the shared enterMeetInfo: meeting token, projection code, account login, new meeting or
 * meeting ID. joinMeeting is the entry point for each attempt. The manager callbacks write what
 * they learn back into enterMeetInfo and call joinMeeting again, so each pass takes a later branch
 * until the meeting login succeeds. The meeting callbacks then keep the option bars, share pages,
 * breakout rooms, captions, recording and live labels in step with the server. A shared
 * meetingActivity reference lets static helpers reach the live instance, and exitMeeting tears the
 * session down once, guarded by hasExitMeeting.
 */
package com.norravo.meeting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityMeetingBinding
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBase
import com.norravo.crminterface.CRMeetingBroadCast
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.CRMeetingMixerMgr
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.CRMeetingRollCall
import com.norravo.crminterface.CRMeetingScreenShare
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.MediaUIView
import com.norravo.crminterface.MeetingUICommon
import com.norravo.crminterface.ScreenShareUIView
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
import com.norravo.crminterface.model.LIVE_LAYOUT_TYPE
import com.norravo.crminterface.model.LIVE_STATE
import com.norravo.crminterface.model.LOGIN_FAIL_REASON
import com.norravo.crminterface.model.LOGIN_STATE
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
import com.norravo.crminterface.model.NetMeetCreateInfo
import com.norravo.crminterface.model.OutIMMsgInfo
import com.norravo.crminterface.model.ROOM_RECONNECT_TYPE
import com.norravo.crminterface.model.SC_CMD_DEF
import com.norravo.crminterface.model.SDK_TYPE
import com.norravo.crminterface.model.SdkInitDat
import com.norravo.crminterface.model.ShareState
import com.norravo.crminterface.model.SubCamInfo
import com.norravo.crminterface.model.SubMeetInfo
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.UsrCamID
import com.norravo.crminterface.model.VIDEO_SIZE_TYPE
import com.norravo.crminterface.model.VIDEO_WALL_MODE
import com.norravo.crminterface.model.VSTATUS
import com.norravo.crminterface.model.WEBPROTOCOL
import com.norravo.meeting.ai.AIUtil
import com.norravo.meeting.captions.CaptioningActivity
import com.norravo.meeting.captions.CaptionsBean
import com.norravo.meeting.captions.CaptionsVH
import com.norravo.meeting.ctrl.VideoCloudCtrlDialog
import com.norravo.meeting.imui.IMMsgHelper
import com.norravo.meeting.interpreter.InterpreterDialog
import com.norravo.meeting.interpreter.InterpreterUtil
import com.norravo.meeting.kvideoui.VideoListMgr
import com.norravo.meeting.kvideoui.VideoView
import com.norravo.meeting.kvideoui.VideoViewMgr
import com.norravo.meeting.kvideoui.VideoWallFragment
import com.norravo.meeting.kvideoui.VideoWallView
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meeting.kwhiteboard.DocBoardFragment
import com.norravo.meeting.kwhiteboard.DocSaveHelper
import com.norravo.meeting.main.ExitMeetDialog
import com.norravo.meeting.main.MeetInfoDialog
import com.norravo.meeting.main.MeetingConfig
import com.norravo.meeting.main.MeetingMoreDialog
import com.norravo.meeting.main.TerminalMsgBean
import com.norravo.meeting.main.VoteActivity
import com.norravo.meeting.main.openOrCloseCamera
import com.norravo.meeting.main.openOrCloseMic
import com.norravo.meeting.mediashareui.MediaShareFragment
import com.norravo.meeting.memberui.MemberActivity
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meeting.screenshareui.ScreenShareFragment
import com.norravo.meeting.settings.MeetingOption
import com.norravo.meeting.transcripts.TransUtil
import com.norravo.meeting.transcripts.TranscriptsActivity
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.MeetingRequestCode
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.EnterMeetInfo
import com.norravo.ui_common.GsonUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.LiveDataBus
import com.norravo.ui_common.MD5Util
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.PopUtil
import com.norravo.ui_common.QSSUtils
import com.norravo.ui_common.toTwoDigitString
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.ImgTextView
import com.norravo.ui_controls.InputDialog
import com.norravo.ui_controls.MeetPageFragment
import com.norravo.ui_controls.TipDialog
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.math.sqrt
import org.zenvavio.clearvoice.CRAudioHelper

private var captionsOpen = false

/**
 * onCreate finishes a new instance while meetingActivity is already set. The instance that set it
 * clears the reference in onDestroy, so at most one meeting screen is registered at a time.
 */
@SuppressLint("InvalidWakeLockTag", "SetTextI18n")
class MeetingActivity : MeetingUtilActivity(), View.OnClickListener {

    /**
     * Main-thread message loop for delayed UI work: MSG_HIDE_OPTION hides the option bars,
     * MSG_GET_USR_STATUS re-arms itself every 1000 ms while system info is shown, and
     * ERROR_EXIT_RECORD leaves the meeting after a recording error. Other what values fall
     * through to the base handler unchanged.
     */
    private val mMainHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 隐藏操作栏
                MSG_HIDE_OPTION -> {
                    hideOption()
                }

                // 刷新状态信息
                MSG_GET_USR_STATUS -> {
                    // Removing pending MSG_GET_USR_STATUS first keeps exactly one refresh queued,
                    // so repeated sends (for example a second loginSuccess) do not multiply the
                    // 1 s ticks.
                    removeMessages(MSG_GET_USR_STATUS)
                    sendEmptyMessageDelayed(MSG_GET_USR_STATUS, 1000)
                }

                // 录制出错退出会议
                ERROR_EXIT_RECORD -> {
                    recordErrorExitMeeting()
                }
            }
            // The base handler gets every message, including the three handled above.
            super.handleMessage(msg)
        }
    }
    private val binding by viewBinding(ActivityMeetingBinding::inflate)
    /**
     * Set by showExitDialog when the screen is not resumed. onResume runs it on each resume, so
     * the dialog appears once the meeting screen is back in front.
     */
    private var mExitRunnable: ExitRunnable? = null

    /**
     * Recorded on ACTION_DOWN and read by the posted ACTION_UP check. onClick clears it when a
     * fragment consumes the click, so that tap does not also toggle the option bars.
     */
    private var touchDownPoint: PointF? = null

    private val tag = "MeetingActivity"

    /**
     * Given to the update dialog in initMeeting. Closing that dialog retries the join with the
     * normal entering tip.
     */
    private var updateDismissListener: DialogInterface.OnDismissListener? = DialogInterface.OnDismissListener {
        joinMeeting(getString(R.string.meet_enter_tip))
    }

    /**
     * Shows captionsRealShowList, which notifyCaptions rebuilds from captionsList before it calls
     * notifyDataSetChanged.
     */
    private val captionAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
        ): RecyclerView.ViewHolder {
            val inflate1 = layoutInflater.inflate(R.layout.item_captions, parent, false)
            return CaptionsVH(inflate1)
        }

        // The count follows captionsRealShowList, so clearing that list in hideCaptions empties
        // the view on the next refresh.
        override fun getItemCount(): Int = captionsRealShowList.size

        override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
        ) {
            (holder as CaptionsVH).setData(position, captionsRealShowList[position])
        }
    }

    /**
     * Holds the arguments of a deferred showExitDialog call. It acts on the registered
     * meetingActivity rather than on a fixed instance, and does nothing once that reference is
     * null.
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
     * The pager has two fixed pages. Position 0 holds the main tab container, and position 1 holds
     * the monitor wall view taken from the video wall fragment.
     */
    private val mMeetingAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
        ): RecyclerView.ViewHolder {
            // Page 0 builds the four fragments in a fixed order: 0 video wall, 1 screen share, 2
            // media share, 3 document board. Index 3 is tested directly in selectFragment,
            // exitMeeting, the zoom listener and showOption, so this order must not change.
            val inflate: View?
            if (viewType == 0) {
                inflate = layoutInflater.inflate(R.layout.layout_container_maintab, null)
                // The fragments are built only on the first page-0 creation. A later re-creation
                // reuses the same instances.
                if (mFragArray.isEmpty()) {
                    val videoWallFragment = VideoWallFragment()
                    videoWallFragment.setMonitdorWallView(VideoWallView(applicationContext, false))
                    mFragArray.add(videoWallFragment)
                    mFragArray.add(ScreenShareFragment())
                    mFragArray.add(MediaShareFragment())
                    mFragArray.add(DocBoardFragment())
                    // The document board is kept as a typed reference for touch, zoom, save and
                    // page-scroll calls.
                    docBoardFragment = mFragArray[3] as DocBoardFragment
                    selectFragment(PAGER_VIDEOWALL)
                }
            } else {
                // monitdorWallView is null until the fragments exist. In that case the fallback
                // below inflates an empty main tab layout, so the holder never gets a null view.
                inflate = monitdorWallView.apply {
                    if (this != null) {
                        setContainerPager(binding.rvContainer)
                    }
                }
            }
            return MeetingViewHolder(
                    inflate ?: layoutInflater.inflate(R.layout.layout_container_maintab, null))
        }

        // The page count is fixed at two whatever the share state.
        override fun getItemCount(): Int = 2

        // Each position is its own view type, which is what onCreateViewHolder switches on.
        override fun getItemViewType(position: Int): Int {
            return position
        }
        // Nothing to bind, because each page's content is fixed when its holder is created.
        override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
        ) {
        }
    }

    /**
     * Callbacks from the meeting manager for account login, meeting creation and meeting start.
     * Success callbacks save their result into enterMeetInfo or MgrDataCache and call joinMeeting
     * again, and that call then takes the next branch.
     */
    private val mMgrCallback = object : CRMeetingMgrCallback() {
        override fun logCfgInfo(logServerAddr: String) {
            MgrDataCache.logServerAddr = logServerAddr
        }

        // Manager login failures are always treated as retryable, so joinMeetingFail starts its 10
        // s countdown and then calls joinMeeting again.
        override fun loginFailed(errcode: MGR_ERR_DEF, errInfo: Map<String, String>, cookie: String) {
            val errStr = getString(R.string.meet_enter_fail, transMeetingErr(errcode))
            joinMeetingFail(errStr, true)
        }

        // On the next joinMeeting pass the account branch is skipped, because it needs LOGIN_NULL.
        // The flow moves on to creating a meeting or starting one by ID.
        override fun loginSuccess(rsp: LoginRsp, cookie: String) {
            MgrDataCache.loginRsp = rsp
            joinMeeting(getString(R.string.meet_enter_tip))
        }

        // With no password entered, a password error opens the prompt straight away and shows no
        // toast. The errors in the list below end the attempt with an exit dialog and no retry;
        // any other error is retried.
        override fun startMeetingEx(sdkErr: MGR_ERR_DEF, cookie: String) {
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
            // The stored password was wrong, so the user is told and asked again. A confirmed
            // entry re-runs joinMeeting.
            if (sdkErr == MGR_ERR_DEF.MGR_MEET_PSWD_ERR) {
                showToast(getString(R.string.meet_pwd_tip))
                showInputMeetPwdDialog()
            } else {
                val errStr = getString(R.string.meet_enter_fail, transMeetingErr(sdkErr))
                joinMeetingFail(errStr, canRetry)
            }
        }

        // The returned meeting token makes the next joinMeeting take its first branch, a meeting
        // login by token.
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
            startMeetingEx(errcode, cookie)
        }

        // The meeting token is rebuilt with the projection code, so the rejoin logs in by token.
        // The token branch is checked before the projection-code branch.
        override fun startMeetingByProjectionCodeRsp(crmt: String, cookie: String) {
            enterMeetInfo.crmt = CRMeetingMgr.createNewCrmtFromProjectCode(crmt, enterMeetInfo.projectionCode)
            joinMeeting(getString(R.string.meet_enter_tip))
        }

        // The exit is posted to mainhandler, so it runs after this callback returns.
        override fun startMeetingByProjectionCodeEx(err: MGR_ERR_DEF, cookie: String) {
            showToast(err)
            mainhandler.post {
                exitMeeting()
            }
        }

        // createMeet was already cleared when the request was sent, so this joinMeeting takes the
        // meeting-ID branch and, while the manager is logged in, calls startMeeting.
        override fun createMeetingSuccess(info: MeetInfo, cookie: String) {
            CRLog.i("createMeetingSuccess")
            enterMeetInfo.meetId = info.ID
            joinMeeting(getString(R.string.meet_enter_tip))
        }

        // A creation failure has no retry: a toast, then an exit dialog with no countdown that
        // cannot be cancelled.
        override fun createMeetingFailed(errcode: MGR_ERR_DEF, cookie: String) {
            CRLog.i("createMeetingFailed:$errcode")
            showToast(getString(R.string.meet_creat_fail, transMeetingErr(errcode)))
            showExitDialog(transMeetingErr(errcode), false)
        }
    }

    /**
     * Reused as the self-rescheduling 500 ms tick of updateMaxSpeaker. Keeping one Runnable
     * instance lets removeCallbacks cancel the previous post.
     */
    private val updateMaxSpeakerRun = Runnable {
        updateMaxSpeaker()
    }

    /**
     * Callbacks from the meeting session itself: login, membership, media state, sharing, breakout
     * rooms, recording, live, captions and chat.
     */
    private val mMeetingCallback = object : CRMeetingCallback() {
        /**
         * 进入会议成功的回调
         */
        override fun loginSuccess() {
            // The crash report user ID is set only in the standalone app, as meeting ID, nickname
            // and account joined by dashes.
            if (!MeetingAppImpl.getInstance().isUILibrary) {
                CrashReport.setUserId(CRMeetingLogin.getMeetingID()
                        .toString() + "-" + CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId()) + "-" + MgrDataCache.account)
            }
            val meet_join_type = enterMeetInfo.meetJoinType   // 获取会议进入类型
            val meetingID = CRMeetingParameter.GetMeetingID()
            // The app temp folder is cleared only when this meeting differs from the one saved in
            // ini key LastMeetID, so a reconnect to the same meeting keeps its temp files.
            val lastMeetID = CRIniFileHelper.GetInifileInt("LastMeetID")
            if (lastMeetID != meetingID) {
                MeetingUICommon.clearCurAppTmpPath()
            }
            CRIniFileHelper.SetInifileInt("LastMeetID", meetingID)
            CRLog.i("loginSuccess meetID:$meetingID lastMeetID:$lastMeetID meetJoinType:$meet_join_type CONFINFO_VIDEO_ENABLE:${CRMeetingMember.getMeetInfo(
                            "video")} CONFINFO_VOICE_ONLY:${CRMeetingMember.getMeetInfo(
                            "ccfg_voice_only")}")
            // From now on joinMeeting skips its loading overlay, so a reconnect or room switch
            // happens without covering the screen. loginFailed turns this back off.
            silenceReLogin = true
            var subject = CRMeetingMember.getMeetInfo("subject")
            val breakroomsCfg = CRMeetingMember.getBreakoutRoomsCfg()
            val breakRoomInfo = CRMeetingMember.getCurBreakRoomInfo()
            val curBreakRoomInfo = CRMeetingMember.getBreakRoomInfoByPCID(CRMeetingMember.getMyPcid())

            // Example: rooms running, allowChgRoom 0, member assigned and in a sub-room: the
            // button is shown. Rooms running, allowChgRoom 0 and no assignment: it is hidden.
            showBreakroomBtn((breakroomsCfg.state == BreakoutRoomST.BRKOUTROOM_ING.value()) && (breakroomsCfg.allowChgRoom > 0 || curBreakRoomInfo != null) && (CRMeetingMember.isMainRoom() || curBreakRoomInfo == null))
            // In a running sub-room the title gets the room name, for example "Weekly-Room 2".
            if (breakRoomInfo != null && !CRMeetingMember.isMainRoom() && breakroomsCfg.state == BreakoutRoomST.BRKOUTROOM_ING.value()) {
                subject += "-${breakRoomInfo.name}"
            }
            // Rooms are closing while this member is in a sub-room, so the countdown back to the
            // main room starts, or the return happens at once.
            if (breakroomsCfg.state == BreakoutRoomST.BRKOUTROOM_STOPPING.value() && !CRMeetingMember.isMainRoom()) {
                calBreakroomCountdown(breakroomsCfg)
            }
            if (breakroomsCfg.state == BreakoutRoomST.BRKOUTROOM_ING.value()) {
                if (CRMeetingMember.isMainRoom()) {  // 成员进入主会议室
                    // breakroomIDList keeps recent sub-room meeting IDs with the newest at index
                    // 0. The prompt is suppressed only when the assigned room equals the first or
                    // the last entry, or when the list is empty and there is no assignment.
                    val notReCalc = breakroomIDList.isEmpty() || (curBreakRoomInfo?.let {
                        (it.meetingID != breakroomIDList[0] && it.meetingID != breakroomIDList.last())
                    } ?: false)
                    if (curBreakRoomInfo != null && notReCalc) {
                        recvBreakroomGrp(curBreakRoomInfo)
                    }
                    // An unassigned member who may choose a room gets the 3 s tip banner. The text
                    // depends on notReCalc.
                    if (breakroomsCfg.allowChgRoom > 0 && curBreakRoomInfo == null) {
                        var showStr = getString(R.string.breakroom_tip5)
                        if (notReCalc) {
                            showStr = getString(R.string.breakroom_tip3)
                        }
                        startBreakroomTip(showStr)
                    }
                } else {
                    binding.viewOptionTopbar.tvEnd.text = getString(R.string.goback) //成员进入子会议室
                    // The server assigned a different group than the one joined, so the client
                    // switches to it.
                    if (curBreakRoomInfo != null && CRMeetingMember.getCurBreakRoomGrpID() != curBreakRoomInfo.grpId) {
                        joinBreakoutRoom(curBreakRoomInfo.grpId)
                    }
                    // Trims to at most three IDs before adding the newest at the front. Example:
                    // [C, B, A] plus D gives [D, C, B].
                    if (breakroomIDList.size > 2) {
                        breakroomIDList.removeAt(breakroomIDList.lastIndex)  //只存储3个
                    }
                    breakroomIDList.add(0, breakRoomInfo!!.meetingID)
                }
            }
            // In the waiting room only the waiting title is set. Timers, media setup and feature
            // flags wait for the real entry, which brings another loginSuccess.
            if (binding.llWaiting.visibility == View.VISIBLE) {  //等候室
                binding.tvTheme.text = subject
                return
            }

            binding.viewOptionTopbar.tvMeetId.text = subject
            // The flag must be true before startMeetTime starts its thread, because the thread's
            // loop tests it.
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
            UserConfig.setDefinition(0)
            //初始化 FPS
            CRMeetingVideo.setFPS(CRIniFileHelper.GetInifileInt("videoCfgFps", 24))
            // Single-camera mode. The frame rate set just before comes from ini key videoCfgFps,
            // or 24 when the key is missing.
            CRMeetingVideo.setMultiCamera(false, null)
            //设置摄像头
            val allCamDevId = CRMeetingVideo.getDevSIds(true)
            // Every device whose name contains "FRONT" is applied in turn, so the last match
            // becomes both the saved main camera and the current device.
            for (it in allCamDevId) {
                if (CRMeetingVideo.getDevNameBySId(it).contains("FRONT")) {
                    UserConfig.setMainCameraId(it)
                    CRMeetingVideo.setCurrentDev(it)
                }
            }

            if (OEMInfo.isOEM(OEMDEF.SAIDA)) {
                CRMeetingAudio.setSubscribeAudioList(AUDIO_SUBSCRIB_MODE.AUDIO_SM_SEPARATE, ArrayList(), AUDIO_UIDLIST_TYPE.AUDIO_LST_EXCLUDE)
            }
            // On this device model the stream volume starts one step below its maximum.
            if (Build.MODEL == "KD852X") {
                CRMeetingAudio.setStreamVolume(applicationContext,
                        CRMeetingAudio.getMaxStreamVolume(applicationContext) - 1,
                        true
                )
            }

            //初始化邀请者身份
            MeetFuncCache.customInvite = enterMeetInfo.customInvite
            // Joins from one-on-one or group chat, and the UCON build, turn off documents,
            // invitations, summaries, the waiting room and saving documents to file. Speech text
            // then follows the summary flag, which is now false.
            if (meet_join_type == CRMeetingParameter.MEET_JOIN_TYPE.M_IM1V1JOIN || meet_join_type == CRMeetingParameter.MEET_JOIN_TYPE.M_IMGROUPJOIN || OEMInfo.isOEM(OEMDEF.UCON)) {
                MeetFuncCache.enableDoc = false
                MeetFuncCache.enableInvite = false
                MeetFuncCache.enableSummary = false
                MeetFuncCache.enableWaitingRoom = false
                MeetFuncCache.enableWaitingRoom = false
                MeetFuncCache.docSaveToFile = false
                UserConfig.setSpeechText(MeetFuncCache.enableSummary)
            }
            // A one-on-one call also hides share, member list and more, leaving only the call
            // controls.
            if (meet_join_type == CRMeetingParameter.MEET_JOIN_TYPE.M_IM1V1JOIN) {
                MeetFuncCache.enableShare = false
                MeetFuncCache.enableMemList = false
                binding.viewOptionBottombar.apply {
                    ivShare.visibility = View.GONE
                    ivMember.visibility = View.GONE
                    ivMore.visibility = View.GONE
                }
            }

            // Video is on only when meeting info "video" is true and "ccfg_voice_only" is false.
            MeetFuncCache.enableVideo = CRMeetingMember.getBoolMeetInfo(
                    "video") && !(CRMeetingMember.getBoolMeetInfo(
                    "ccfg_voice_only"))

            // The DMB build turns off both camera and microphone, whatever the meeting allows.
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
            // The system info overlay is visible, so the 1 s MSG_GET_USR_STATUS loop starts.
            if (binding.tvSysteminfo.visibility == View.VISIBLE) {
                mMainHandler.sendEmptyMessage(MSG_GET_USR_STATUS)
            }
            // Only the first successful login of this screen clears chat history and records host
            // status. Reconnects and room switches keep both.
            if (MeetDataCache.loginSuccessCount <= 0) {
                IMMsgHelper.clearMsg()
                MeetDataCache.hasBeenHost = CRMeetingMember.IsHost()
            }
            // The member refresh is delayed 10 ms. It checks hasInit because the meeting may have
            // been left in the meantime.
            mMainHandler.postDelayed({
                if(!CRMeeting.hasInit()){
                    return@postDelayed
                }
                MemberHelper.getAllMembers()   //刷新成员数据
                if (isOptionShow()) {
                    showOption()
                }
            }, 10)
            // Once this counter is positive, onNewIntent ignores incoming meeting tokens.
            MeetDataCache.loginSuccessCount++
            mFragArray.forEach { it.loginSuccess() }

            // Re-applies the server's current main tab, so the shown page matches the share state
            // after each join.
            val mainTab = ShareStateMgr.getCurMainTab()
            shareTabChanged(mainTab, CRMeetingMember.getMyTermId())
            // Starts the 500 ms current-speaker loop; each run reschedules itself.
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
            // Runs after loginSuccess and fills in role, recording, media and interpreter state
            // for the room just entered.
            val binding = binding
            val that = this@MeetingActivity
            // When the meeting parameters ask for it, this client applies to become an assistant
            // straight away.
            val isLockMeeInfo = CRMeetingParameter.NeedBecomAssistant()
            if (isLockMeeInfo) {
                CRMeetingMember.applyBecomAssistant()
            }
            // Only a real main-room entry is saved to the meeting history, not a waiting room or
            // sub-room.
            if (binding.llWaiting.visibility == View.GONE && CRMeetingMember.isMainRoom()) {
                val meetId = CRMeetingParameter.GetMeetingID()
                val subject = CRMeetingMember.getMeetInfo("subject")
                UserConfig.saveMeetInfoToCfgFile(meetId, subject)
            }
            if (CRMeetingMember.isMainRoom()) {
                // mainMeetID is recorded only in the main room. gobackToMain needs it, and does
                // nothing while it is zero or less.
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
            // At least one recording mode stays on: when both are off, confluence recording is
            // switched on.
            if (!UserConfig.getConfluenceRecordOpen() && !UserConfig.getMultiStreamRecordOpen()) {
                UserConfig.setConfluenceRecordOpen(true)
            }
            // From here on, that addresses the enclosing activity rather than this callback
            // object.
            that.showMeetConfTip()
            if (CRMeetingMember.isMainRoom()) {
                that.binding.viewOptionTopbar.tvEnd.text =
                        getString(if (CRMeetingMember.IsHost()) R.string.meet_end else R.string.meet_exit)
            }
            that.showOption()
            CRMeetingMember.getWaitingRoomMembers("")               //查询等待室成员，图片上显示红点
            // An empty saved background tag becomes "0".
            if (BusinessUtil.bSupportVirtualBackground()) {
                var dirID =
                        UserConfig.getVirtualBackgroundTag() //获取上次选择是 "不使用"   "模糊"  "高斯模糊" or ID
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
            // A microphone still in the opening state is closed first, so the auto-open below
            // starts from the closed state.
            if (CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId()) == ASTATUS.AOPENING) {
                CRMeetingAudio.closeMic(CRMeetingMember.getMyTermId())
            }
            // null from MeetingConfig leaves the device as it is, since openOrCloseMic and
            // openOrCloseCamera are called only for non-null values. A one-on-one call forces both
            // on; a projection code forces both off.
            var shouldOpenMic: Boolean? = MeetingConfig.autoOpenMic()
            var shouldOpenVideo: Boolean? = MeetingConfig.autoOpenCamera()
            if (enterMeetInfo.meetJoinType == CRMeetingParameter.MEET_JOIN_TYPE.M_IM1V1JOIN) {//音视频1v1
                shouldOpenMic = true
                shouldOpenVideo = true
            }
            // Projection-code sessions route audio to the earpiece. Other sessions use the saved
            // speaker setting.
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
            // A projection-code session opens the share flow at once by clicking the share button
            // in code.
            if (enterMeetInfo.projectionCode.isNotEmpty()) {
                that.binding.viewOptionBottombar.ivShare.callOnClick()
            }
        }

        
        // LS_NULL marks the end of a logout, which onLogoutFinished then completes.
        override fun loginStateChanged() {
            if (CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_NULL) {
                onLogoutFinished()
            }
        }

        
        // Only a company disk session starts the document share given in enterMeetInfo. Other disk
        // types are ignored.
        override fun createSessionSuccess(type: NETDISK_TYPE?) {
            when (type) {
                NETDISK_TYPE.NDISK_COMPANY -> {
                    CRLog.i("createSessionSuccess startShareNetFile by enterinfo docPathID:${enterMeetInfo.docPathID} markModel:${enterMeetInfo.markModel}")
                    // docPathID is cleared after the share starts, so a later session callback
                    // does not share the same file again. While another share is active, it stays
                    // set.
                    if (enterMeetInfo.docPathID.isNotEmpty()) {
                        CRLog.i("startShareNetFile by enterinfo docPathID:${enterMeetInfo.docPathID} markModel:${enterMeetInfo.markModel}")
                        if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {         //处于某种分享状态中
                            this@MeetingActivity.showToast(getString(R.string.meet_share_tip1))
                        } else {
                            DocBoardControl.setMarkModel(enterMeetInfo.markModel)
                            ShareStateMgr.startShareNetFile(NETDISK_TYPE.NDISK_COMPANY.value(),
                                    enterMeetInfo.docPathID)
                            enterMeetInfo.docPathID = ""
                        }
                    }
                }

                else -> {}
            }
        }

        
        // Parses the given room or waiting-room data and logs into it.
        override fun notifyJoinSubMeeting(operId: Short, subMeetInfo: String) {   // 注意!! 为JoinWaitingRoomInfo Json数据
            analyseSubMeetingInfo(subMeetInfo)
        }

        
        // Only failures of SC_START are handled. In projection-code mode a device-permission error
        // ends the meeting.
        override fun callFailed(cmd: SC_CMD_DEF?, err: MEETCORE_ERR_DEF?) {
            if (SC_CMD_DEF.SC_START == cmd) {
                if (err == MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR) {
                    this@MeetingActivity.showToast(getString(R.string.screen_share_no_perm))
                } else if (this@MeetingActivity.isProjectionCodeMode() && err == MEETCORE_ERR_DEF.MEETCORE_DEV_NOPERMITERROR) {
                    exitMeeting()
                }
            }
        }

        
        // A client-version mismatch is ignored while an update is downloading. Every other failure
        // turns off silent re-login, so the next join attempt shows its loading view again.
        override fun loginFailed(err: MEETCORE_ERR_DEF, subInfo: String) {
            if (err == MEETCORE_ERR_DEF.MEETCORE_MISMATCHCLIENTVER && mUpdateDialog.isUpdating()) {
                return
            }
            silenceReLogin = false
            // A redirect to the waiting room is followed only when the waiting room feature is on.
            // Otherwise it ends up as a normal join failure.
            if (err == MEETCORE_ERR_DEF.MEETCORE_GOTO_WAITINGROOM && MeetFuncCache.enableWaitingRoom) {
                this@MeetingActivity.dismissLoading()
                analyseSubMeetingInfo(subInfo)
            } else {

                // The waiting layout is hidden, and CRMeetingLogin.needRetryLogin decides between
                // the 10 s retry and the exit dialog.
                binding.llWaiting.visibility = View.GONE
                val errStr = getString(R.string.meet_enter_fail, transMeetingErr(err))
                joinMeetingFail(errStr, CRMeetingLogin.needRetryLogin(err))
            }

        }

        
        // Failures to rename another terminal are not shown; only this terminal's own failure gets
        // a toast.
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

        
        // Removal ends with a 10 s exit dialog that cannot be closed. A different text is used
        // when the member was still in the waiting room.
        override fun beenKickout(operID: Short, reason: String) {
            val that = this@MeetingActivity
            var kickouttip = getString(R.string.meet_beenKickout)
            if (binding.llWaiting.visibility == View.VISIBLE) {
                kickouttip = getString(R.string.meet_beenKickout2)
            }
            that.showExitDialog(kickouttip, false, 10, false)
        }

        
        // The icon is updated for this terminal's own changes. A toast appears only when another
        // member opened or closed this microphone.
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

                // When operator and target are the same terminal the change was made locally, so
                // no toast is shown.
                if (CRMeetingMember.getMyTermId() != operId) {
                    if (newStatus == ASTATUS.AOPEN) {
                        that.showToast(getString(R.string.meet_mic_tip1))
                    } else if (newStatus == ASTATUS.ACLOSE) {
                        that.showToast(getString(R.string.meet_mic_tip2))
                    }
                }
            }
            // The member list is updated for every terminal, not just this one.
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

        // Each video status change refreshes that terminal's video view first. The camera and
        // reverse icons follow only this terminal's own status.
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

            // The floating window shows the main video, so its camera icon follows whichever
            // terminal currently holds the main video.
            if (termId == CRMeetingVideo.getMainVideoCam().termID){
             setFloatVideoCamStatus(newVs)
            }

            MemberHelper.videoStatus(operId, termId, oldVs, newVs)
        }

        
        // Only this terminal's camera count changes refresh the switch-camera icon.
        override fun cammeraNumberChanged(termId: Short) {
            if (CRMeetingMember.getMyTermId() == termId) {
                updateReverse(binding.viewOptionTopbar.ivReverse)
            }
        }

        
        // The timer thread stops and a rejoin starts, showing the reconnect text. joinMeeting
        // returns at once if the login state has not yet gone back to LS_NULL.
        override fun systemDropped() {
            startMeetTime = false
            val str = getString(R.string.meet_lineoff_reconnect)
            joinMeeting(str)
            stopCaptions()
        }

        
        override fun meetStoped() {
            startMeetTime = false
            // A stop with the reason "BreakoutRoomStopped" is the end of a sub-room: no exit
            // dialog, the member goes back to the main room.
            if (CRMeetingLogin.getMeetStopReason() != "BreakoutRoomStopped") {   //子会议室停止主会议室分配下来的子会议室
                var that = this@MeetingActivity
                val str = getString(R.string.meet_end_tip)
                that.showExitDialog(str, false, 10, false)
            } else gobackToMain()
        }

        
        override fun endMeetResult(err: MEETCORE_ERR_DEF?) {
            CRLog.d("MeetingActivity:endMeetResult err:$err")
        }

        
        // The speaker icon follows the audio output type reported by the SDK.
        override fun notifySpeakerChanged(speakerType: Int) {
            CRLog.d("MeetingActivity:notifySpeakerChanged speakerType:$speakerType")
            val that = this@MeetingActivity
            that.updateVoiceIcon(binding, speakerType)
        }

        
        // Only the host or the current sharer applies the allow-mark meeting option to the screen
        // share.
        override fun notifyStartMark(operID: Short) {
            if (CRMeetingMember.IsHost() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
                CRMeetingScreenShare.enableOtherMark(CRMeetingMember.getConferenceOption(
                        MEET_OPTID_DEF.OPTID_ALLOW_MARK.ordinal.toChar()))
            }
        }

        
        override fun notifyStopMark(operID: Short) {

        }

        
        // Successful starts are silent; failures show a toast with the translated error.
        override fun startShareRsp(err: MEETCORE_ERR_DEF) {
            if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                return
            }
            val that = this@MeetingActivity
            that.showToast(getString(R.string.meet_share_fail, transMeetingErr(err)))
        }

        
        // Room switches wait for this response when a share had to stop first. The flags set by
        // joinBreakoutRoom and gobackToMain decide which switch continues.
        override fun stopShareRsp(err: MEETCORE_ERR_DEF) {
            if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                // Each flag is cleared before its switch runs, so one response triggers at most
                // one switch of each kind.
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

        
        // Maps the main tab to a pager page. Whiteboard and document tabs both use
        // PAGER_WHITEBOARD, and unknown tab types change nothing.
        override fun shareTabChanged(mainID: TabID, optID: Short) {
            CRLog.d("MeetingActivity :shareTabChanged mainID:${mainID} optID:$optID")
            var tabType = mainID.localID.toInt()
            CRLog.d("MeetingActivity :shareTabChanged mainID.localID:$tabType")
            // An open share chooser is closed on every tab change, even an unknown one.
            mMeetShareDialog.dismiss()
            if (tabType == FIXED_TABTYPE_DEF.FIXED_VIDEOS.value()) {
                setSharingType(PAGER_VIDEOWALL, optID)
            } else if (tabType == FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE.value()) {
                setSharingType(PAGER_SCREENSHGARE, optID)
            } else if (tabType == FIXED_TABTYPE_DEF.FIXED_MEDIA.value()) {
                setSharingType(PAGER_MEDIASHGARE, optID)
            } else if (tabType == FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value()) {
                setSharingType(PAGER_WHITEBOARD, optID)
            } else if (tabType == FIXED_TABTYPE_DEF.FIXED_BOARD_DOC.value()) {
                setSharingType(PAGER_WHITEBOARD, optID)
            }
        }

        // Resets the share button when local sharing ends, or shows the host share state while it
        // continues.
        override fun locShareStateChanged(shareState: ShareState) {     // 本地分享状态改变
            val that = this@MeetingActivity
            val str = "MeetingActivity :locShareStateChanged ShareState:$shareState"
            CRLog.d(str)
            if (shareState == ShareState.SS_NULL) {
                that.binding.viewOptionBottombar.ivShare.setImgText(getString(R.string.meet_share))
                that.binding.viewOptionBottombar.ivShare.setTopDrawable(R.drawable.meeting_share)
                // The old locShareState is still stored at this point. A projection-code session
                // that goes from SS_SHARING to SS_NULL exits 1 s later.
                if (enterMeetInfo.projectionCode.isNotEmpty() && locShareState == ShareState.SS_SHARING){
                    mainhandler.postDelayed({exitMeeting()},1000)
                }
            } else {
                that.refreshHostShareState(that.binding.viewOptionBottombar.ivShare)
            }
            // Stored last, so the next call can compare against this state.
            locShareState = shareState
        }

        
        // A changed meeting option can change the watermark, so it is redrawn.
        override fun optionChanged() {
            val that = this@MeetingActivity
            that.updateWaterMark(binding.llWaterMark)
        }

        
        // Updates the member list and count. The SDK host is told about the departure only when
        // member data is present.
        override fun left(operaterId: Short, member: LocMemberData?, reason: String?) {
            val that = this@MeetingActivity
            MemberHelper.left(operaterId, member, reason)
            that.updateMemberCount(that.binding.viewOptionBottombar.ivMember)
            member?.let { MeetingAppImpl.getInstance().meetingSDKCallback?.notifyUserLeft(it.getPrivDat(), it.nickname)
            }
        }

        
        // The SDK host learns of the joiner only if MemberHelper already has data for that
        // terminal.
        override fun entered(termID: Short, reEnter: Boolean) {
            val that = this@MeetingActivity
            MemberHelper.entered(termID, reEnter)
            that.updateMemberCount(that.binding.viewOptionBottombar.ivMember)
            val member = MemberHelper.getLocMemberData(termID)
            member?.let { MeetingAppImpl.getInstance().meetingSDKCallback?.notifyUserJoined(it.getPrivDat(), it.nickname) }
        }

        
        // Replaces the waiting-room list and refreshes the badge count.
        override fun getWaitingMembersRslt(
                subMeetingMemberList: ArrayList<SubMeetingMember>,
                cookie: String,
        ) {   // 等候室成员列表
            val that = this@MeetingActivity
            MemberHelper.setWaitMembers(subMeetingMemberList)
            that.refreshWaitRedDot(that.binding.viewOptionBottombar.tvWaitCount)
        }

        
        // A new waiting-room arrival is always added to the list. The popup depends on
        // showWaitMemberDialog, which the popup's own listener can switch off.
        override fun notifyEnterWaitingRoom(subMeetingMember: SubMeetingMember) {    // 有成员进入等候室通知
            val that = this@MeetingActivity
            MemberHelper.enterWaitMember(subMeetingMember)
            if (that.showWaitMemberDialog) {
                // A new dialog is built only when none is showing. An open one is refreshed in
                // place, so arrivals never stack dialogs.
                if (that.waitMemberDialog == null || that.waitMemberDialog?.isShowing == false) {
                    that.waitMemberDialog = WaitMemberDialog(this@MeetingActivity).apply {
                        setShowTipListener(object : WaitMemberDialog.ShowTipListener {
                            
                            override fun isShow(show: Boolean) {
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

        
        // The open dialog and the badge are both refreshed after a member leaves the waiting room.
        override fun notifyLeftWaitingRoom(pcID: String, reason: String) {   // 有成员退出等候室通知
            val that = this@MeetingActivity
            MemberHelper.leftWaitMember(pcID)
            that.waitMemberDialog?.dataChanged()
            that.refreshWaitRedDot(that.binding.viewOptionBottombar.tvWaitCount)
        }

        
        // Breakout state changes made by this member, or seen by a host, are ignored here.
        override fun notifyBreakoutRoomsStateChanged(
                newCfg: BreakoutRoomsCfg,
                oldCfg: BreakoutRoomsCfg,
                operPcid: String,
        ) {
            if (CRMeetingMember.IsHost()) {
                return
            }
            if (CRMeetingMember.getMyPcid() == operPcid) {
                return
            }
            // When the rooms end, the prompt, the button and the tip banner are removed.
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
            // Beyond this point the rooms are running or starting; only a running state leads to a
            // prompt.
            val curBreakRoomInfo = CRMeetingMember.getBreakRoomInfoByPCID(CRMeetingMember.getMyPcid())
            // The button shows while rooms run and the member either may choose or has an
            // assignment.
            showBreakroomBtn(newCfg.state == BreakoutRoomST.BRKOUTROOM_ING.value() && (newCfg.allowChgRoom > 0 || curBreakRoomInfo != null))
            if (newCfg.state != BreakoutRoomST.BRKOUTROOM_ING.value()) {
                return
            }
            // A prompt appears only on the change from no rooms to running rooms, and not if the
            // member is already inside the assigned room's meeting.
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

        
        // Reacts to room membership changes made by others. Host updates are ignored, like the
        // state changes above.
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
            // The first room whose member list contains this pcid is taken as the assignment.
            for (item in infoList) {
                if (item.members.find { member -> (member.id == myPcid) } != null) {
                    curRoomInfo = item
                    break
                }
            }
            // A member left out of every room keeps its current place.
            if (curRoomInfo == null) {
                return
            }
            val joinedGrpID = CRMeetingMember.getCurBreakRoomGrpID() //当前进入的组ID
            val newGrpID = curRoomInfo.grpId  //server下发新的组ID
            // Example: the main group is 0. New 0 and joined 0 hide the button. New 3 with joined
            // 0 shows it, and so does new 0 with joined 3.
            showBreakroomBtn(newGrpID != CRMeetingMember.getMainBreakRoomGrpID() || newGrpID != joinedGrpID)
            // From the main room to a sub-room the member is asked first. Between sub-rooms, or
            // back to main, the switch happens without a prompt.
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

        
        // Handles device survey messages. Backslashes are stripped from the JSON before parsing,
        // and messages without data are only logged.
        override fun notifyTerminalMsg(
                moudleName: String?,
                jsonDat: String?,
                srcTermID: Short,
        ) {
            if (null != jsonDat) {
                val that = this@MeetingActivity
                val newJsonDat = jsonDat.replace("\\", "")
                val terminalMsgBean = GsonUtil.gsonToBean(newJsonDat, TerminalMsgBean::class.java)
                val data = terminalMsgBean?.data
                if (data != null) { //data 是设备问卷调查
                    var status = data.status
                    // Only the top task's top activity is checked, to see whether the vote screen
                    // is already in front.
                    val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    val runningTasks = am.getRunningTasks(1)

                    var containsVoteActivity = runningTasks[0].topActivity?.className
                            ?.equals(VoteActivity::class.java.name) ?: false
                    // Status 1 or 3 raises the red dot and the vote popup unless the vote screen
                    // is showing. Whether the status is 1 is passed to the popup.
                    if ((status == 1 || status == 3) && !containsVoteActivity) {
                        that.binding.viewOptionBottombar.ivDotRed.visibility = View.VISIBLE
                        that.showOption()
                        that.votePop?.dismiss()
                        // Any older popup is closed first, so only one vote popup is anchored to
                        // the more button.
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

        
        // Stored for the more dialog, which receives the count when it opens.
        override fun notifyVoteCountChanged(voteCount: Int) {
            this@MeetingActivity.voteCount = voteCount  //有效问卷数量
        }

        
        override fun setOptionFail() {
            this@MeetingActivity.showToast(getString(R.string.meet_config_fail))
        }

        
        // A mute-all by someone else shows a toast naming that member, only if this microphone was
        // open, opening or accepting. Unknown operators are skipped.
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

        
        // Only successful lock changes give feedback; failures are silent.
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
            // Whatever the role change, the waiting badge, share button, member list and record
            // label are refreshed.
            that.refreshWaitRedDot(binding.viewOptionBottombar.tvWaitCount)
            that.refreshHostShareState(binding.viewOptionBottombar.ivShare)
            MemberHelper.memberActorChanged(operID, srcTermID, dstTermID, actorValue)
            that.refreshRecordView(binding.tvRecordStatus)
            // Losing both host and assistant roles closes the camera control dialog, which needs
            // one of them.
            if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
                that.videoCloudCtrlDialog?.dismiss()
            }
            if (actorValue != '\u0001') {
                that.updateLiveState(binding.tvLiveStatus, CRMeetingBroadCast.getBroadcastState())
            }
        }

        
        // A wrong host password gets its own message; all other failures share one.
        override fun setHostFail(termID: Short, bPasswordErr: Boolean) {
            if (bPasswordErr) {
                this@MeetingActivity.showToast(getString(R.string.member_host_pwd_fail))
            } else {
                this@MeetingActivity.showToast(getString(R.string.member_host_fail))
            }
        }

        
        // Any result here resets the live label to LS_NULL and shows the error.
        override fun modifyBroadCastEx(operType: Int, err: MEETCORE_ERR_DEF) {
            CRLog.i("modifyBroadCastEx:${err}")
            updateLiveState(binding.tvLiveStatus, LIVE_STATE.LS_NULL)
            dismissLoading()
            showToast(err)
        }

        
        // An LS_NULL update also tells the user the live stream has ended.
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

        
        // The in-phone list is replaced with the changed terminals. This terminal's mic icon is
        // refreshed only when it is in that list.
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

        
        // The visibility of the interpreter icon records the previous state. Gaining the role
        // shows the tip dialog once; losing it shows a toast only if the icon was visible.
        override fun notifyInterpretorChanged(termID: Short) {
            InterpreterUtil.updateChannels()
            val binding = binding
            val that = this@MeetingActivity
            if (termID == CRMeetingMember.getMyTermId()) {  //控制当前页面的“译”图标显示
                val allInterpreters = CRMeetingAudio.getInterpreter()
                if (allInterpreters.containsKey(termID)) {
                    // The icon becomes visible only once interpreter info is found, so a missing
                    // entry leaves the tip unshown.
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

        
        // Starting interpretation leaves the icon to notifyInterpretorChanged. Stopping always
        // hides it.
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

        
        // Handles a host or assistant request to open this camera. A camera that is open, unknown
        // or absent needs nothing. One that is already opening just drops a pending prompt.
        override fun notifyOpenVideo(opId: Short) {   //主持人or助理要求打开摄像头
            val that = this@MeetingActivity
            var aStatus = CRMeetingMember.getVideoStatus(CRMeetingMember.getMyTermId())
            if (aStatus == VSTATUS.VUNKNOWN || aStatus == VSTATUS.VNULL || aStatus == VSTATUS.VOPEN) {
            } else if (aStatus == VSTATUS.VOPENING) {
                that.askCamDialog?.dismiss()
                that.askCamDialog = null
            } else {
                // While a prompt is showing, repeated requests are ignored, so only one prompt is
                // on screen.
                if (that.askCamDialog != null) {
                    if (that.askCamDialog?.isShowing == true) {
                        return
                    }
                }
                // An operator ID of 0 is shown as the system, not as a member nickname.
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
                // The prompt cannot be dismissed without a choice; confirm opens the camera,
                // cancel leaves it closed.
                that.askCamDialog?.setCloseable(false)
                that.askCamDialog?.show()
            }
        }

        
        // Same flow as notifyOpenVideo, for the microphone. The accepting state also counts as
        // already opening.
        override fun notifyOpenMic(opId: Short) { //主持人or助理要求打开麦克风
            val that = this@MeetingActivity
            var aStatus = CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId())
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

        
        // Keys that are missing count as 0. Each value must be an integer string, since toInt
        // throws otherwise.
        override fun getUserStatusRsp(status: MutableMap<String, String>?) {
            var appCpuUsage = 0
            var sysCpuUsage = 0
            var cpuTemperature = 0
            status?.apply {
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

        
        // Only failed share starts are handled. The reason code is turned into a message, and the
        // share is stopped even if that parsing throws.
        override fun updateStartProgress(
                state: ShareStateMgr.PROGRESS_STATE,
                param: HashMap<String, String>,
        ) {
            if (state == ShareStateMgr.PROGRESS_STATE.PS_FAILED) {
                try {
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
                // Reached after both the toast and a caught parse error, so a failed start never
                // leaves a half-open share.
                ShareStateMgr.stopShare()
            }
        }

        
        // The loading view closes and the record label is redrawn from the current state before
        // the error is shown.
        override fun startSvrMixerFailed(err: MEETCORE_ERR_DEF) {
            this@MeetingActivity.dismissLoading()
            val binding = binding
            refreshRecordView(binding.tvRecordStatus)
            showToast(getString(R.string.rec_start_err, transMeetingErr(err)))
        }

        
        // Only this terminal's own operation, a host or an assistant gets feedback. Every other
        // member returns before the loading view or label is touched.
        override fun svrMixerStateChanged(operId: Short, state: MIXER_STATE, err: MIXER_ERR_TYPE) {
            if (operId == CRMeetingMember.getMyTermId() || CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
            } else {
                return  //不是本端操作、不是主持人成员、不是助理成员不进行提示 & 控件状态更新
            }

            this@MeetingActivity.dismissLoading()
            CRLog.i("svrMixerStateChanged state:${state} err:${err}")
            val binding = binding
            val that = this@MeetingActivity
            var recToast = ""
            // An error hides the record label and names the error. A new recording state gives a
            // start toast; other states only refresh the label.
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

        
        // Loading closes in every case; a toast appears only for a real error.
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

        
        // Each cloud mixer state change closes the loading view and redraws the record label.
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
            // Captions are dropped while the user has them switched off, even if the SDK still
            // sends them.
            if (!captionsOpen) {
                return
            }
            // max 5s
            var needdelete: CaptionsBean? = null
            // captionsList keeps one entry per speaker, at most two. targetItem is this speaker's
            // entry, if any.
            var targetItem: CaptionsBean? = null
            // Entries from other speakers idle for over 5 s are candidates for removal. Only the
            // last one found is removed on each call.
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
            // Key "bypass" carries the source text; any other key is taken as translation, and the
            // last one wins.
            captionsDat.txt.forEach {
                if (it.key == "bypass") {
                    bypassTxt = it.value
                } else {
                    translateTxt = it.value
                }
            }
            // A new speaker replaces the oldest entry once two exist. Example: [A, B] plus C gives
            // [B, C].
            if(targetItem == null){
                //限制显示行数为2行
                if (captionsList.size > 1) {
                    captionsList.removeAt(0)
                }
                targetItem = CaptionsBean(captionsDat.termID).apply {
                    captionsList.add(this)
                }
            }
            // targetItem was assigned above, so it is non-null here.
            with(targetItem!!) {
                if(UserConfig.getDoubleLanguage()){
                    // With two languages, final parts append to the source and translation and
                    // clear the temporary text. Partial parts replace the temporary text.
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
                    // With one language, a final part appends both source and translation to
                    // sourceTxt, and only tempSource holds partial text.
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

            // The displayed list is rebuilt on each caption, joining the final and the temporary
            // text for each speaker.
            captionsRealShowList.clear()
            if(captionsList.isNotEmpty()) {//拼接显示文本,并更新adapter
                captionsList.forEach {
                    val dst = it.let {
                        val showTxt = it.sourceTxt + it.tempSource
                        val translateTxt: String = it.translateTxt + it.tempTranslate
                        CaptionsBean(it.termID, showTxt, translateTxt)
                    }
                    if(UserConfig.getDoubleLanguage()){
                        // When the chosen language is the source ("bypass"), the translation is
                        // dropped and only speakers with source text are shown.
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
                        // With one language, translations are not shown separately; they were
                        // already joined into sourceTxt above.
                        dst.translateTxt = ""
                        if (dst.sourceTxt.isNotEmpty()) {
                            captionsRealShowList.add(dst)
                        }
                    }
                }
            }
            if(captionsRealShowList.size > 0) {
                // Each shown caption restarts a 5 s timer. When it ends, the view hides and every
                // speaker entry is cleared.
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

        
        // The floating window follows the new main video.
        override fun mainVideoChanged(oldCam: UsrCamID, newCam: UsrCamID) {
            setFloatMainVideo(newCam)
        }


        
        // The result of opening or changing captions is shown as a toast.
        override fun setMyCaptionsRslt(error: MEETCORE_ERR_DEF) {
            showToast(error)
        }

        
        // Reloads the transcripts label from the current state.
        override fun notifyTranscriptsStateChange(opID: Short, bStarted: Boolean) {
            updateTransState(binding.tvTransStatus)
        }
    }
    
    /**
     * Order matters here. Environment and duplicate checks come first, then registration as
     * meetingActivity, SDK init, the permission requests that lead into joinMeeting, and the pager
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!super.checkEnvironment()) return
        // A second meeting screen finishes at once and leaves the registered one untouched.
        if (isInMeeting()) {
            CRLog.i("MeetingActivity onCreated, aready in meeting:$meetingActivity")
            finish()
            return
        }
        if (!MeetingAppImpl.getInstance().isUILibrary) {
            // The standalone app sends the user to the launcher, passing along any meeting token
            // from the intent, while the base SDK is not ready.
            if (!CRMeetingBase.hasInit()) {
                val crmt = readCRMTString(intent)
                launchLauncherActivity(this, crmt)
                finish()
                return
            }
            // Without a meeting token and with the manager not initialised, there is no way to
            // join.
            if (enterMeetInfo.crmt.isEmpty() && !CRMeetingMgr.hasInit()) {
                launchLauncherActivity(this)
                finish()
                return
            }
        }

        // On API 29 and later, taskInfo.taskId is read. A task other than the app's main task is
        // kept in meetAppTask, so onDestroy can remove it.
        try {
            val acm = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            var curTaskID = acm.appTasks[0].taskInfo.id
            if (Build.VERSION.SDK_INT >= 29) {
                curTaskID = acm.appTasks[0].taskInfo.taskId
            }
            CRLog.i("$this onCreate, taskId:$curTaskID mainTaskID:${MeetingAppImpl.getInstance().getMainTaskID()}")
            if (curTaskID != MeetingAppImpl.getInstance().getMainTaskID()) {
                meetAppTask = acm.appTasks[0]
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Registered before the SDK and views are set up, because the static helpers and
        // ExitRunnable act on this reference.
        meetingActivity = this
        CRLog.i("$this onCreated, OEMName:${OEMInfo.getOEMName()}")
        activityBeforesetContentView()
        setContentView(R.layout.activity_meeting)
        DocSaveHelper.init(false)
        val config = resources.configuration
        updateConfigurationChanged(config)

        activityOnCreate()
        // initMeeting reads enterMeetInfo.crmt to pick the web server. A token that arrives only
        // in the intent is stored after this call, so it is used only by joinMeeting.
        initMeeting()

        val crmt = readCRMTString(intent)
        if (!TextUtils.isEmpty(crmt)) {
            enterMeetInfo.crmt = crmt!!
        }
        PermissionManager.getInstance().setActivity(this)
        meetingPermissions.addAll(PermissionManager.getMeetingPermissions())
        // joinMeeting starts from the permission flow once no requested permission is left denied.
        requestMeetingPermissions()

        // The video wall is the starting page. onStart selects it through selectFragment.
        mSharingType = PAGER_VIDEOWALL
        initViews()

        if (CRIniFileHelper.GetInifileBool("showVSpeedInfo")) {
            binding.tvSysteminfo.visibility = View.VISIBLE
        }

        LiveDataBus.getLiveDataBus().with("MSG_MONITOR_PAGE_UPDATE", Int::class.java)
            .observe(this) {
            }
        LiveDataBus.getLiveDataBus().with("MSG_VISIBILITY_CHANGED", Int::class.java)
            .observe(this) {
            }
        // A long press on a video view opens the camera control dialog for that camera.
        LiveDataBus.getLiveDataBus().with("VIDEO_VIEW_LONG_CLICK", SubCamInfo::class.java)
            .observe(this) {
                if (null != it) {
                    videoCloudCtrlDialog = VideoCloudCtrlDialog(this)
                    videoCloudCtrlDialog?.setInfo(it)?.show()
                }
            }
        // Writes the first error-exit marker and starts its 60 s refresh loop.
        recordErrorExitMeeting()
        // Each UI parameter set as hidden by the SDK host removes that button. Hiding meeting info
        // also makes the title unclickable.
        with(binding) {
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.topbar_speaker_switch)) viewOptionTopbar.ivVoice.visibility = View.GONE
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.topbar_camera_switch)) viewOptionTopbar.ivReverse.visibility = View.GONE
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.topbar_meeting_info)) {
                viewOptionTopbar.ivMeetInfo.visibility = View.GONE
                viewOptionTopbar.tvMeetId.isClickable = false
            }
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.topbar_exit_meeting)) viewOptionTopbar.tvEnd.visibility = View.GONE
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.bottom_mic)) viewOptionBottombar.ivMic.visibility = View.GONE
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.bottom_camera)) viewOptionBottombar.ivCam.visibility = View.GONE
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.bottom_share)) viewOptionBottombar.ivShare.visibility = View.GONE
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.bottom_member)) viewOptionBottombar.ivMember.visibility = View.GONE
            if (MeetingAppImpl.getInstance()
                    .isUIParamHide(UI_PARAMS.bottom_more)) viewOptionBottombar.ivMore.visibility = View.GONE
        }
    }

    private fun requestMeetingPermissions(){
        // Asks for one denied permission at a time under request code MEETING_PERMISSIONS; each
        // result removes it and calls back here until none remain.
        val deniedPermissions = PermissionManager.getInstance().findDeniedPermissions(meetingPermissions)
        if (deniedPermissions.isEmpty()) {
            joinMeeting(getString(R.string.meet_enter_tip))
        } else {
            applyHWSpecialPermission(deniedPermissions.get(0), MeetingRequestCode.MEETING_PERMISSIONS)
        }
    }

    /**
     * Handles the answers to the meeting and document-board permission requests.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CRLog.i("MeetingActivity:onRequestPermissionsResult:${permissions.firstOrNull()}:grantResults:${grantResults.firstOrNull()}")
        when (requestCode) {
            // meeting permissions requested in requestMeetingPermissions()
            MeetingRequestCode.MEETING_PERMISSIONS -> {
                // Answered permissions are removed whether they were granted or not. The next pass
                // therefore moves on, and the join goes ahead even after a denial.
                meetingPermissions.removeAll(permissions)
                requestMeetingPermissions()
            }
            // permissions needed to save the document board
            167 -> {
                // Any refused permission cancels the document save.
                for (value in grantResults) {
                    if (value != PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                }
                docBoardFragment?.saveDocAsClick()
            }
        }
    }

    /**
     * Sets up the SDK once per session. hasInitMeeting is cleared again by exitMeeting and
     * onDestroy.
     */
    private fun initMeeting() {
        if (hasInitMeeting) return
        MeetDataCache.appPath = CRMeetingBase.GetAppPath()
        val initParam = SdkInitDat()
        initParam.oemID = OEMInfo.getOEMName()
        initParam.curLanguage = AndroidTool.getLanguage(applicationContext)
        initParam.sdkDatDir = CRMeetingBase.GetAppPath()
        initParam.clientVer = AndroidTool.getVersion(applicationContext)
        initParam.cfgFileName = "UserCfg.ini"
        initParam.productType = "net"
        // A screen size of 6.8 or more counts as a pad, so 7.0 gives "pad" and 6.0 gives "phone".
        val isPad = AndroidTool.deviceScreenSize(applicationContext) >= 6.8
        initParam.deviceType = if (isPad) "pad" else "phone"
        initParam.supportPortrait = true
        // The UI library uses the SDK type, and the standalone app uses NO_SDKType.
        val sdkType = (if (MeetingAppImpl.getInstance().isUILibrary) SDK_TYPE.CRMeeting_SDKType
        else SDK_TYPE.NO_SDKType).ordinal
        initParam.sdkType = sdkType
        CRMeeting.init(applicationContext, initParam, DocBoardControl.mShareMgrHelper)
        // The SAIDA build also registers observers for encoded video and audio frames, which it
        // forwards to videoEncDat and audioEncDat.
        if (OEMInfo.isOEM(OEMDEF.SAIDA)) {
            videoEncDatObserver = object : VideoEncDatObserverImpl() {
                @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                override fun observe(streamID: String, tick: Long, firstLevel: Any, secLevel: Any, thirdLevel: Any, frame: ByteArray?) {
                    videoEncDat(streamID, tick, firstLevel, secLevel, thirdLevel, frame)
                }
            }
            audioEncDatObserver = object : AudioEncDatObserverImpl() {
                @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                override fun observe(streamID: String, tick:Long, firstLevel:Any, secLevel:Any, thirdLevel:Any, frame: ByteArray?) {
                    audioEncDat(streamID, tick, firstLevel, secLevel, thirdLevel, frame)
                }
            }
            CRMeetingVideo.setVideoEncDatObserver(videoEncDatObserver)
            CRMeetingAudio.setAudioEncDatObserver(audioEncDatObserver)
        }
        // The resource server list over HTTP is the default. A valid meeting token, or else a
        // configured server address, overrides it.
        var webServer = getString(R.string.BK_WEBSVRS)
        var webPtl = WEBPROTOCOL.WEBP_HTTP.ordinal

        if (enterMeetInfo.crmt.isNotEmpty() && initMeetingParam(enterMeetInfo.crmt)) {
            webServer = CRMeetingParameter.GetWebServers()
            // In the UI library the configured address is appended after a ";" as an extra server.
            if (MeetingAppImpl.getInstance().isUILibrary) {
                webServer += ";" + UserConfig.getServerAddress()
            }
            webPtl = CRMeetingParameter.GetWebProtocol()
        }
        else if (UserConfig.isOpenServerAddress()) {
            // The configured protocol is used unless the address prefix selects HTTPS, with or
            // without verification.
            webServer = UserConfig.getServerAddress()
            webPtl = UserConfig.webProtocol()
            // "httpsn" is tested first, since an address starting with it also starts with "https".
            if (webServer.startsWith("httpsn"))
                webPtl = WEBPROTOCOL.WEBP_HTTPS_NOVERIFY.ordinal
            else if (webServer.startsWith("https")) {
                webPtl = WEBPROTOCOL.WEBP_HTTPS.ordinal
            }
        }
        // The server is set before the callbacks are registered and hasInitMeeting is set to true.
        CRMeetingLogin.setWebServer(webServer, webPtl)
        hasInitMeeting = true
        CRMeeting.registerCallback(mMeetingCallback)
        CRMeetingMgr.registerCallback(mMgrCallback)
        if (!MeetingAppImpl.getInstance().isUILibrary) {
            // Only the standalone app handles client updates. The dialog is told whether the
            // manager is logged in, and closing it retries the join.
            CRMeetingLogin.setUpdateCallBack { prompt_desc, desDownLoadURL ->
                mUpdateDialog.setOnDismissListener_2(updateDismissListener!!)
                    .showUpdate(supportFragmentManager, applicationContext, desDownLoadURL, prompt_desc,
                        CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_SUCCESS)
            }
        }
    }

    /**
     * Loads a meeting token into CRMeetingParameter. It returns false when the token is empty or
     * lacks the token prefix.
     */
    private fun initMeetingParam(s: String): Boolean {
        if (!TextUtils.isEmpty(s)) {
            if (s.uppercase(Locale.getDefault()).startsWith(getCRMTString()))
                return CRMeetingParameter.SetCRMTStr(s.replace("://", ":"))
        }
        return false
    }

    /**
     * Wires the two-page container, the caption list, the chat and mark observers, and the height
     * measurement of both bars.
     */
    private fun initViews() {
        mMeetingAdapter.setHasStableIds(true)
        binding.rvContainer.adapter = mMeetingAdapter
        binding.rvContainer.isNestedScrollingEnabled = false
        binding.rvContainer.setLogTAG("rvContainer")
        // Page scrolls move document pages only while the document board is the shared page.
        binding.rvContainer.setPagerListener { position, _ ->
            // sharing type PAGER_WHITEBOARD: the document board is shown
            if (mSharingType == PAGER_WHITEBOARD)
                docBoardFragment?.scrollPage(position)
        }
        binding.rvContainer.pagerLayoutManager.setPagerManagerCallback(object : PagerLayoutManager.PagerManagerCallback {
            // Scrolling is off in CY save mode. Before a fragment is selected it is allowed; after
            // that, the current fragment decides.
            override fun isScrollEnable(): Boolean {
                if (DocBoardControl.supportCYSave())
                    return false
                if (mFragArray.isEmpty()) return true
                if (mCurFragment < 0) return true
                val curFrag = mFragArray[mCurFragment]
                return curFrag.pageScrollEnable()
            }

            // Zoom is decided by the current fragment, indexed by mCurFragment.
            override fun zoomEnable(): Boolean {
                val curFrag = mFragArray[mCurFragment]
                return curFrag.zoomEnable()
            }
        })
        // Only the document board, at index 3, handles zoom gestures; other pages report them as
        // unhandled.
        binding.rvContainer.setZoomActionListener { event ->
            when (mCurFragment) {
                3 -> docBoardFragment?.setZoomAction(event) ?: false
                else -> false
            }
        }

        binding.rvCaptions.layoutManager = LinearLayoutManager(this)
        binding.rvCaptions.adapter = captionAdapter
        binding.rvCaptions.setOnClickListener {
            startActivity(CaptioningActivity::class.java)
        }
        // The red dot on the more button follows the unread chat count; zero or less hides it.
        LiveDataBus.getLiveDataBus().with("MSG_COUNT_CHANGE", Int::class.java)
            .observe(this) {
                it?.run {
                    chatCount = it
                    if (chatCount > 0) {
                        binding.viewOptionBottombar.ivDotRed.visibility = View.VISIBLE
                    } else {
                        binding.viewOptionBottombar.ivDotRed.visibility = View.GONE
                    }
                }
            }
        // Starting to mark on the document board hides the bars so they do not cover the board.
        LiveDataBus.getLiveDataBus().with("MARK_STATE_CHANGED", Boolean::class.java)
            .observe(this) {
                if (mCurFragment == 3) {
                    if (DocBoardControl.isMarking()) {
                        hideOption()
                    }
                }
            }
        with(binding) {
            // Software layers are used for both bars, which show and hide through translate
            // animations.
            viewOptionTopbar.root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            viewOptionBottombar.root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // measure the bars once, then stop listening
            topTreeListener = ViewTreeObserver.OnPreDrawListener {
                topBarHeight = viewOptionTopbar.root.height
                viewOptionTopbar.root.viewTreeObserver.removeOnPreDrawListener(topTreeListener)
                true
            }
            bottomTreeListener = ViewTreeObserver.OnPreDrawListener {
                bottomBarHeight = viewOptionBottombar.root.height
                viewOptionBottombar.root.viewTreeObserver.removeOnPreDrawListener(bottomTreeListener)
                true
            }
            viewOptionTopbar.root.viewTreeObserver.addOnPreDrawListener(topTreeListener)
            viewOptionBottombar.root.viewTreeObserver
                .addOnPreDrawListener(bottomTreeListener)
            // Icons start in the closed state until the first showOption reads the real status.
            updateMicImgState(binding, ASTATUS.ACLOSE)
            updateCamImgState(binding, VSTATUS.VCLOSE)
            updateMemberCount(viewOptionBottombar.ivMember)
            updateReverse(viewOptionTopbar.ivReverse, VSTATUS.VCLOSE)
        }

        refreshUIStyle(binding)
        // On this device model the pager starts invisible.
        if ("KD852X" == Build.MODEL)
            binding.rvContainer.visibility = View.INVISIBLE
    }

    /**
     * Brings back the breakout prompt when recvBreakroomGrp relaunched this screen. Otherwise it
     * reads a meeting token only before the first successful login.
     */
    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The saved room assignment is shown again, and the intent is not read any further.
        if (intent.getBooleanExtra("recvBrakroomTip", false)) {
            if (recvBreakroomInfo != null) recvBreakroomGrp(recvBreakroomInfo!!)
            return
        }
        val meetToken = readCRMTString(intent)
        if (TextUtils.isEmpty(meetToken)) return
        // After a successful login, a new meeting token is ignored.
        if (MeetDataCache.loginSuccessCount > 0) return
        CRMeetingLogin.decodeMeetID(meetToken)
        CRMeetingLogin.getMeetingID()
    }

    /**
     * While visible, the volume keys control the media stream; onStop switches them to the call
     * stream.
     */
    override fun onStart() {
        super.onStart()
        volumeControlStream = AudioManager.STREAM_MUSIC
        // Does nothing when the page is already selected, apart from the CY save check.
        selectFragment(mSharingType)
    }

    override fun onStop() {
        volumeControlStream = AudioManager.STREAM_VOICE_CALL
        hideOption()
        super.onStop()
    }

    /**
     * Together with the ERROR_EXIT_RECORD case in mMainHandler, this forms a loop. Each run stores
     * "meetId-currentTimeMillis" when meetId is positive and schedules itself again 60 s later,
     * until the handler's messages are removed.
     */
    private fun recordErrorExitMeeting() {
        val meetId = enterMeetInfo.meetId
        if (meetId > 0) {
            UserConfig.setErrorExitMsg("$meetId-${System.currentTimeMillis()}")
        }
        // Message ERROR_EXIT_RECORD is posted to the main handler 60 s later.
        mMainHandler.sendEmptyMessageDelayed(ERROR_EXIT_RECORD, 60 * 1000L)
    }

    override fun onDestroy() {
        CRLog.i("$this onDestroy, meetingActivity:" + meetingActivity)

        // The registered meeting screen exits the meeting, and the timer is stopped, before
        // super.onDestroy, while the activity state is still usable.
        if (meetingActivity == this) exitMeeting(false, true)
        startMeetTime = false
        captionsOpen = false
        dismissLoading()
        // The rest of the cleanup runs after super.onDestroy and needs no resumed state.
        super.onDestroy()
        if (null != captionsTimer) captionsTimer!!.cancel()
        removeBrakroomTipView()
        hideCaptions()
        if (gobackMainTimer != null) gobackMainTimer?.cancel()
        gobackMainTimer = null
        CRMeetingMgr.unregisterCallback(mMgrCallback)
        CRMeeting.unregisterCallback(mMeetingCallback)
        mMainHandler.removeCallbacksAndMessages(null)
        // An instance that was never registered stops here and leaves the shared state to the live
        // one.
        if (meetingActivity != this) return

        QSSUtils.uninit()
        meetingActivity = null
        volumeControlStream = AudioManager.STREAM_SYSTEM
        hasInitMeeting = false

        try {
            // Removes the separate task recorded in onCreate. Errors are only logged.
            if (meetAppTask != null) {
                meetAppTask?.finishAndRemoveTask()
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        activityOnDestroy()
    }

    /**
     * Returns the wall view of fragment 0, or null before the fragments exist.
     */
    val monitdorWallView: VideoWallView?
        get() {
            if (mFragArray.size - 1 >= 0) {
                return (mFragArray.get(0) as VideoWallFragment).getMonitdorWallView()
            }
            return null
        }

    /**
     * Clears both caption lists, stops the hide timer and hides the view, but does not stop
     * captions on the server.
     */
    fun hideCaptions() {
        captionsList.clear()
        captionsRealShowList.clear()
        if (captionsTimer != null) captionsTimer!!.cancel()
        captionsTimer = null
        binding.rvCaptions.visibility = View.GONE
    }

    /**
     * Shows fragment position and hides the previous one in a single transaction, adding the
     * fragment the first time it is used. Any exception is only logged.
     */
    private fun selectFragment(position: Int) {
        try {
            // In CY save mode, leaving the document board saves every document and clears the
            // marks before the switch.
            if (DocBoardControl.supportCYSave() && mCurFragment == 3 && position != 3) {
                DocSaveHelper.saveAllDoc(this, 0)
                DocBoardControl.clearDocMarks()
            }
            if (position == mCurFragment) return
            if (mFragArray.size <= 0) return
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction() //开启事务
            if (mCurFragment != -1) {
                transaction.hide(mFragArray[mCurFragment])
            }
            // A fragment is added once and only shown or hidden after that, so its state survives
            // page changes.
            if (!mFragArray[position].isAdded()) {
                transaction.add(R.id.view_container_maintab, mFragArray[position])
            }
            transaction.show(mFragArray[position])
            transaction.commit() //提交事务
            mCurFragment = position
            // The container goes back to its first page after each switch.
            binding.rvContainer.scrollToPosition(0)
            CRLog.i("selectFragment:$mCurFragment")

            // Leaving the video wall shows the move tip, except on DMB builds and in
            // projection-code mode, until the tip is tapped and "moveTip" is saved.
            if (!OEMInfo.isOEM(OEMDEF.DMB)) {
                if (position != 0 && !isProjectionCodeMode()) {
                    sp = getSharedPreferences("meeting", Activity.MODE_PRIVATE)
                    if (sp?.getBoolean("moveTip", false) == false) {
                        binding.videTip.visibility = View.VISIBLE
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * True only while fragment 0, the video wall, is selected.
     */
    val isCurrentVideoFragment: Boolean
        get() = mCurFragment == 0

    /**
     * The more dialog reports its buttons by flag. 8 toggles captions, 2 starts recording, 3
     * starts or stops live streaming, and 9 opens the floating window.
     */
    private fun showMoreDialog() {
        moreDialog = MeetingMoreDialog(this)
        moreDialog?.let { dialog ->
            dialog.setClickListener { flag: Int ->
                if (flag == 8) {
                    // Turning captions on asks for "bypass" alone, or "bypass,<language>" in
                    // two-language mode when another language is chosen.
                    if (!BusinessUtil.supportCaptions()) {
                        dialog.showToast(dialog.getString(R.string.more_caption_tip))
                    } else if (captionsOpen) {
                        stopCaptions()
                    } else {
                        if (UserConfig.getDoubleLanguage()) {
                            if (selectCaptionsLanguage == "bypass")
                                CRMeetingAudio.setMyCaptions("bypass")
                            else
                                CRMeetingAudio.setMyCaptions("bypass,${selectCaptionsLanguage}")
                        } else {
                            CRMeetingAudio.setMyCaptions(selectCaptionsLanguage)
                        }
                        captionsOpen = true
                        dialog.showToast(dialog.getString(R.string.more_caption_open_tip))
                    }
                } else if (flag == 2) {
                    startRecord()
                } else if (flag == 3) {
                    // Any live state other than LS_NULL means streaming, so the button stops it.
                    val broadcastState = CRMeetingBroadCast.getBroadcastState()
                    if (broadcastState == LIVE_STATE.LS_NULL) {
                        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
                            // Only a host or assistant can start streaming, and not while a server
                            // mixer is in any state other than MIXER_NULL. The start uses 720 size
                            // and the anchor layout.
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
                    // Without overlay permission the system overlay settings open. The result
                    // comes back to onActivityResult under MEETING_FLOAT_SHOW.
                    if ((BusinessUtil.hasFloatWindowPermission(this@MeetingActivity))) showFloatWindow() else {
                        // Ask the user to grant the overlay permission for the floating window
                        val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                        intent.data = Uri.parse("package:$packageName")
                        // Request code MEETING_FLOAT_SHOW identifies the return from the
                        // overlay-permission settings screen.
                        startActivityForResult(intent, MeetingRequestCode.MEETING_FLOAT_SHOW)
                    }
                }
            }.setVoteCount(voteCount)
                    .setCloudMixerRecording(isCloudMixerRecording()).show()
        }
    }

    /**
     * Clears the local flag and view first, then stops captions on the server.
     */
    private fun stopCaptions() {
        captionsOpen = false
        hideCaptions()
        CRMeetingAudio.stopMyCaptions()
    }

    private fun isProjectionCodeMode(): Boolean {
        return enterMeetInfo.projectionCode.isNotEmpty()
    }

    /**
     * Central click handler for the bars, the call view and the floating mic. Fragments get the
     * click first, and any other click also restarts the bar timer.
     */
    override fun onClick(v: View) {
        if (isFinishing || isDestroyed) return
        // In projection-code mode only share, exit and meeting info respond.
        if (isProjectionCodeMode() && !(v.id == R.id.ivShare || v.id == R.id.tvEnd || v.id == R.id.ivMeetInfo || v.id == R.id.tv_meet_id)) return
        CRLog.i("onClick:$v")
        // A fragment that handles the click clears touchDownPoint, so the pending ACTION_UP does
        // not toggle the bars as well.
        for (fragment in mFragArray) {
            if (fragment.onViewClick(v)) touchDownPoint = null
        }
        // The floating mic toggles the microphone and keeps the bars hidden.
        if (v.id == R.id.ivFloatMic) {
            hideOption()
            openOrCloseMic(requestCode = MeetingRequestCode.MEETING_MIC)
            return
        }
        showOption()
        when (v.id) {
            R.id.ivReverse, R.id.ivCallReverse -> {
                // Cycles through the cameras. With devices [a, b, c], b goes to c and c goes back
                // to a; a current device not in the list goes to a.
                val deviceSids: List<String?> = CRMeetingVideo.getDevSIds(true)
                val curDev: String? = CRMeetingVideo.getCurrentDev()
                if (deviceSids.size <= 0) return
                var newDev: String?
                newDev = if (deviceSids.contains(curDev)) {
                    val index: Int = deviceSids.indexOf(curDev) //获取当前下标
                    deviceSids.get((index + 1) % deviceSids.size)
                } else {
                    deviceSids.get(0)
                }
                CRMeetingVideo.setCurrentDev(newDev)
                UserConfig.setMainCameraId(newDev!!)
            }
            R.id.ivCam, R.id.ivCallCam -> {
                openOrCloseCamera(requestCode = MeetingRequestCode.MEETING_CAM)
            }
            R.id.ivCallMore -> showMoreDialog()
            R.id.ivCallSpeaker, R.id.ivVoice -> {
                // The new output is the opposite of the actual speakerphone state, not of a stored
                // setting.
                CRMeetingAudio.SetSpeakerOut(!CRAudioHelper.getInstance().getSpeakerphoneOn())
            }
            R.id.ivMember -> {
                startActivity(MemberActivity::class.java)
                hideOption()
            }
            R.id.tvTransStatus -> startActivity(TranscriptsActivity::class.java)
            R.id.ivMore -> showMoreDialog()
            R.id.ivCallInvite -> {
                // The invite is passed to the SDK host only when the meeting UI style is not in
                // use.
                if (!isMeetingUIStyle()) {
                    MeetingAppImpl.getInstance().meetingSDKCallback.notifyInvite(this)
                }
            }
            R.id.ivShare -> {
                // While sharing, only a host, an assistant or the current sharer can stop the
                // share; a projection-code session then leaves.
                if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                    if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
                        ShareStateMgr.stopShare()
                        if (isProjectionCodeMode()) {
                            exitMeeting()
                        }
                    } else showToast(getString(R.string.meet_share_tip1))
                } else {
                    // The options are reloaded first, so the allow-share check uses the latest
                    // meeting settings.
                    MeetingOption.updateOptionState()
                    if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_SHARE)) {
                        // Posted on the button, so the share chooser opens after this click has
                        // been handled.
                        binding.viewOptionBottombar.ivShare.post {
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
            // Exit buttons follow the same path as the back key.
            R.id.tvEnd, R.id.tvExitWait -> onBackPressed()
            R.id.ivMic -> {
                openOrCloseMic(requestCode = MeetingRequestCode.MEETING_MIC)
            }
            R.id.ivCallMic -> {
                openOrCloseMic(requestCode = MeetingRequestCode.MEETING_MIC)
            }
            R.id.ivCallExit -> {
                exitMeeting()
            }
            R.id.videTip -> {
                // Tapping the tip saves "moveTip", so selectFragment does not show it again.
                var edit: SharedPreferences.Editor? = null
                if (sp != null) edit = sp?.edit()
                if (edit != null) edit.putBoolean("moveTip", true)
                if (edit != null) edit.commit()
                binding.videTip.visibility = View.GONE
            }
            R.id.ivInterpreter -> {
                InterpreterDialog(this).show()
            }
            R.id.tv_meet_id, R.id.ivMeetInfo -> MeetInfoDialog(this).setMainMeetID(mainMeetID).show()
            R.id.ivDiscussion -> {
                val breakoutRoomsCfg: BreakoutRoomsCfg? = CRMeetingMember.getBreakoutRoomsCfg()
                // When members may choose a room, the selection screen opens with request code
                // 160. Otherwise the last unanswered assignment is offered again.
                val showBRSelect: Boolean = if (breakoutRoomsCfg != null) breakoutRoomsCfg.allowChgRoom > 0 else false
                if (showBRSelect) {
                    startActivityForResult(Intent(this, BRSelectActivity::class.java), 160)
                } else if (recvBreakroomInfo != null) recvBreakroomGrp(recvBreakroomInfo!!) // 重新显示提示
            }
        }
    }

    /**
     * Shows one floating window with the main video and then moves the task to the background.
     */
    private fun showFloatWindow() {
        if (floatingView != null) return

        val floatWinWidth: Int = AndroidTool.dip2px(this, 115f)
        val floatWinHeight: Int = AndroidTool.dip2px(this, 210f)
        // API 26 and later use the application overlay window type; older versions use TYPE_PHONE.
        val floatingParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams(
                floatWinWidth,
                floatWinHeight,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        } else {
            WindowManager.LayoutParams(
                floatWinWidth, floatWinHeight,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        }

        floatingParams.gravity = Gravity.START or Gravity.TOP
        val curMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(curMetrics)
        val screenWidth: Int = curMetrics.widthPixels
        val screenHeight: Int = curMetrics.heightPixels

        // Placed 50 px from the right and bottom edges. Example: on a 1080 px wide screen with a
        // 345 px window, x = 1080 - 345 - 50 = 685.
        floatingParams.x = screenWidth - floatWinWidth - 50
        floatingParams.y = screenHeight - floatWinHeight - 50

        val layoutInflater: LayoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        floatingView = layoutInflater.inflate(R.layout.float_layout, null)

        val groupClick: Group? = floatingView?.findViewById(R.id.groupClick)
        val groupMicCam: Group? = floatingView?.findViewById(R.id.groupMicCam)
        val ivClose: ImgTextView? = floatingView?.findViewById(R.id.ivClose)
        val ivZoomOut: ImgTextView? = floatingView?.findViewById(R.id.ivZoomOut)
        ivClose?.setOnClickListener { removeFloatingWindow() }
        ivZoomOut?.setOnClickListener { removeFloatingWindow(bReturnMeet = true) }

        notifyFloatVideoCurType()
        MemberHelper.getAllMembers()

        // 悬浮窗固定显示主窗视频
        val usrCamID = CRMeetingVideo.getMainVideoCam()
        // The mic and camera controls appear only when the main video is this terminal's own, or
        // when this member is host.
        val bHaveFloatMicCam =
            usrCamID.termID == CRMeetingMember.getMyTermId() || CRMeetingMember.IsHost()
        floatingView?.findViewById<ImgTextView?>(R.id.ivFloatVideoMic)?.apply {
            setOnClickListener { openOrCloseMic(tid = usrCamID.termID) }
        }
        floatingView?.findViewById<ImgTextView?>(R.id.ivFloatVideoCam)?.apply {
            setOnClickListener { openOrCloseCamera(tid = usrCamID.termID) }
        }
        setFloatMainVideo(usrCamID)
        setFloatVideoMicStatus(CRMeetingMember.getAudioStatus(usrCamID.termID))
        setFloatVideoCamStatus(CRMeetingMember.getVideoStatus(usrCamID.termID))

        floatingView?.setOnTouchListener(FloatWindowTouchListener(floatingParams, this@MeetingActivity))
        floatingView?.setOnClickListener {
            // A tap reveals the controls once. Further taps do nothing while they are visible.
            if (groupClick?.visibility == View.VISIBLE) return@setOnClickListener

            groupClick?.visibility = View.VISIBLE
            if (bHaveFloatMicCam) {
                groupMicCam?.visibility = View.VISIBLE
            } else {
                groupMicCam?.visibility = View.GONE
            }
            floatVideoCtrlTimer = FloatVideoCtrlTimer(groupClick, groupMicCam, this@MeetingActivity)
            floatVideoCtrlTimer?.start()
        }

        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            // The task moves to the background only when the window was added; a failure only
            // logs.
            manager.addView(floatingView, floatingParams)
            moveTaskToBack(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun notifyFloatVideoCurType() {
        floatingView?.apply {
            val floatMainVideo: VideoView? = findViewById(R.id.videoView)
            val floatScreenShare: ScreenShareUIView? = findViewById(R.id.screenshare)
            val floatMediaShare: MediaUIView? = findViewById(R.id.mediashare)

            // Value PAGER_SCREENSHGARE shows the screen share view and PAGER_MEDIASHGARE shows the
            // media share view; any other value shows the main video. The media view is cleared
            // whenever it is hidden.
            when (mSharingType) {
                // screen share
                PAGER_SCREENSHGARE -> {
                    floatMainVideo?.visibility = View.GONE
                    floatScreenShare?.visibility = View.VISIBLE
                    floatMediaShare?.visibility = View.GONE
                    floatMediaShare?.clear()
                }

                // media share
                PAGER_MEDIASHGARE -> {
                    floatMainVideo?.visibility = View.GONE
                    floatScreenShare?.visibility = View.GONE
                    floatMediaShare?.visibility = View.VISIBLE
                }

                else -> {
                    floatMainVideo?.visibility = View.VISIBLE
                    floatScreenShare?.visibility = View.GONE
                    floatMediaShare?.visibility = View.GONE
                    floatMediaShare?.clear()
                }
            }
        }
    }

    /**
     * Closes the floating window, clearing its media view first, and can bring the meeting screen
     * back to the front.
     */
    private fun removeFloatingWindow(bReturnMeet: Boolean = false) {
        // Skipped once, on the resume that follows a granted overlay permission, so the window
        // just opened is kept.
        if (getOverlayPermissionFirst) return

        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        floatingView?.apply {
            findViewById<MediaUIView>(R.id.mediashare).clear()
            manager.removeView(this)
            floatingView = null
        }
        // Returning uses a launcher-style intent, which resumes the existing meeting screen.
        if (bReturnMeet) {
            val intent = Intent(this@MeetingActivity, MeetingActivity::class.java)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.action = Intent.ACTION_MAIN
            startActivity(intent)
        }
    }

    /**
     * Tells taps from drags so a tap can toggle the option bars, and lets the document board see
     * touches first.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint = PointF(event.x, event.y)
                docBoardFragment?.startCheckTouchTime()
                // The document board can swallow a down event, in which case it never reaches the
                // views.
                if (docBoardFragment?.dispatchTouchEvent(event) == false) return false
            }

            // Posted, so click handlers run first and can clear touchDownPoint.
            MotionEvent.ACTION_UP -> mMainHandler.post {
                touchDownPoint?.apply {
                    // A tap is a move of at most 50 px. Down (100, 100) and up (130, 140) give
                    // sqrt(900 + 1600) = 50, so they count as a tap.
                    if (sqrt(Math.abs((x - event.x) * (x - event.x) + (y - event.y) * (y - event.y)).toDouble()) <= 50.0) {
                        if (isOptionShow()) {
                            // Hides the options only while message MSG_HIDE_OPTION is still
                            // queued on the main handler; once it has been handled, a tap leaves
                            // the bar untouched.
                            if (mMainHandler.hasMessages(MSG_HIDE_OPTION)) {
                                hideOption()
                            }
                        } else {
                            showOption()
                        }
                    }
                    // Reset after each up event, so a stray up without a down does nothing.
                    touchDownPoint = null
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Back is ignored outside the meeting UI style. In a sub-room it returns to the main room when
     * allowed, or asks to leave. Otherwise ExitMeetDialog decides between leaving and ending the
     * meeting for everyone.
     */
    override fun onBackPressed() {
        if (isFinishing || isDestroyed || !isMeetingUIStyle()) return
        // Before the SDK is set up there is no meeting to leave, so the screen just closes.
        if (!hasInitMeeting) {
            finish()
            return
        }

        // 当前位于breakout中
        if (!CRMeetingMember.isMainRoom()) {
            val r = CRMeetingMember.getBreakoutRoomsCfg()
            // A missing config counts as 0, so going back is not allowed and the leave prompt
            // appears.
            if ((r?.allowGoBack ?: 0) > 0) {
                gobackToMain()
            } else {
                TipDialog(this@MeetingActivity)
                    .setContent(getString(R.string.breakroom_tip2))
                    .setClickListener { ok ->
                        if (ok) {
                            exitMeeting()
                        }
                    }
                    .show()
            }
            return
        }

        // 非主持人，直接退出
        if (!CRMeetingMember.IsHost() && OEMInfo.isOEM(OEMDEF.DMB)) {
            exitMeeting()
            return
        }

        // 主会场
        ExitMeetDialog(this@MeetingActivity).setListener { bExitAllRoom ->
            exitMeeting(endMeet = bExitAllRoom)
        }.show()
    }

    /**
     * The volume keys adjust speaker mute, except on Bluetooth output.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        CRLog.i("onKeyUp:${keyCode}")
        if (CRMeeting.hasInit() && !CRAudioHelper.getInstance()
                .isSpeakerBT // 蓝牙设备, 不修改 speaker mute 状态
        ) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    val currentMusicVolume: Int =
                        CRMeetingAudio.getStreamVolume(applicationContext)
                    run {
                        CRMeetingAudio.SetSpeakerMute(false)
                    }
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    val currentMusicVolume: Int =
                        CRMeetingAudio.getStreamVolume(applicationContext)
                    // Volume down unmutes only at level 1 or below. Volume up always unmutes.
                    if (currentMusicVolume <= 1) {
                        CRMeetingAudio.SetSpeakerMute(false)
                    }
                }
            }
        }

        // KD852X 按键处理
        if ("KD852X" == Build.MODEL) {
            // 离开会议按钮
            if (131 == keyCode) {
                exitMeeting()
                return true
            }

            // 麦克风开关
            if (133 == keyCode) {
                if (CRMeeting.hasInit()) {
                    openOrCloseMic(requestCode = MeetingRequestCode.MEETING_MIC)
                }
                return true
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * A long press of the camera key while the app is in front is only logged.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        if (CRMeeting.hasInit()) {
            if (keyCode == KeyEvent.KEYCODE_CAMERA && AndroidTool.isAppForground(
                    applicationContext,
                    packageName
                )
            ) {
                Log.d("MeetingActivity", "onKeyLongPress KEYCODE_CAMERA")
            }
        }

        return super.onKeyLongPress(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A finishing screen, or one without an SDK, ignores the change.
        if (isFinishing || isDestroyed || !CRMeeting.hasInit()) return

        // The current resource configuration is read, not newConfig.
        updateConfigurationChanged(resources.configuration)
        updateFloatMicLocation(binding.ivFloatMic)
        votePop?.dismiss()
    }

    private fun updateConfigurationChanged(newConfig: Configuration) {
        val isLand: Boolean = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // full screen in landscape only
        if (isLand) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Resizes the caption list for the new orientation.
        refreshCaptioningSize(isLand)
    }

    /**
     * Captions take 53 % of the container width with a 60 dp bottom margin in landscape, or 94 %
     * with a 95 dp margin in portrait.
     */
    private fun refreshCaptioningSize(isLand: Boolean) {
        binding.apply {
            // Posted, so the container has been laid out. While its width is 0 the layout is left
            // unchanged.
            containerMeeting.post {
                val parent = containerMeeting.width
                if (parent > 0) {
                    val layoutParams: ViewGroup.LayoutParams = rvCaptions.layoutParams
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    if (isLand) {
                        // Example: a 2000 px landscape container gives 1060 px; a 1080 px portrait
                        // one gives 1015 px.
                        params.width = (parent * 0.53).toInt()
                        params.bottomMargin = AndroidTool.dip2px(this@MeetingActivity, 60f)
                    } else {
                        params.width = (parent * 0.94).toInt()
                        params.bottomMargin = AndroidTool.dip2px(this@MeetingActivity, 95f)
                    }
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    rvCaptions.layoutParams = params
                }
            }
        }
    }

    //region 入会
    internal fun joinMeeting(showStr: String) {
        // Starts one join attempt. Branches are tried in order: meeting token, projection code,
        // account login, create meeting, meeting ID, and otherwise failure.
        CRLog.i("MeetingActivity:joinMeeting:$showStr")
        // Drops any pending message MSG_AUTO_RELOGIN before a new join attempt starts.
        mMainHandler.removeMessages(MSG_AUTO_RELOGIN)
        // An attempt runs only from LS_NULL. A call while logging in or logged in returns at once.
        val state: MEETING_LOGIN_STATE = CRMeetingLogin.getState()
        if (state != MEETING_LOGIN_STATE.LS_NULL) {
            CRLog.i("joinMeeting state:$state")
            return
        }

        var tmpTip: String = showStr
        val meetSDKCallback = MeetingAppImpl.getInstance().getMeetingSDKCallback()
        if (meetSDKCallback != null) {
            meetSDKCallback.onJoinMeetingState(CRMEETINGSDK_MEETING_STATE.CRMSDK_MEETING_STARTING, CRMEETINGSDK_ERR.CRMSDKERR_SUCCESS)
        }

        // A valid token sets the meeting parameters, and its meeting ID is passed to the manager
        // before the branch is chosen.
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
                // A token the parameters reject is only logged, and no login starts.
                if (!initMeetingParam(enterMeetInfo.crmt)) {
                    CRLog.w("joinMeeting crmt error, crmt:${enterMeetInfo.crmt}")
                } else if (OEMInfo.isOEM(OEMDEF.SAIDA) && !QSSUtils.hasInited()) {
                    //加密模块未初始化时先初始化,成功后重新入会
                    QSSUtils.init(applicationContext, CRMeetingParameter.GetWebServers(), "${CRMeetingParameter.GetMeetingID()}", object : QSSUtils.QSSListener {
                        override fun onFailed(msg: String) {
                            joinMeetingFail(getString(R.string.meet_enter_fail, getString(R.string.error_encryption)), false)
                        }

                        override fun onSuccessed() {
                            joinMeeting(tmpTip)
                        }
                    })
                    return
                } else {
                    // The token is passed to the login with "://" shortened to ":", as
                    // initMeetingParam does.
                    CRMeetingLogin.login(enterMeetInfo.crmt.replace("://", ":"), HashMap(), "")
                }
            }
            // The projection-code flow goes through the manager. Its result comes back as a token
            // in startMeetingByProjectionCodeRsp.
            enterMeetInfo.projectionCode.isNotEmpty() -> {
                CRMeetingMgr.startMeetingByProjectionCode(enterMeetInfo.projectionCode, "")
            }
            // An account login returns early, with no loading view and no timer reset.
            // loginSuccess calls joinMeeting again.
            !enterMeetInfo.userAccount.isNullOrEmpty() && CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_NULL -> {
                CRMeetingMgr.login(enterMeetInfo.userAccount, MD5Util.MD5(enterMeetInfo.userPswd), "login")
                //此处不计时直接返回
                return
            }
            CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_SUCCESS && enterMeetInfo.createMeet -> {
                CRMeetingMgr.createNetMeeting(NetMeetCreateInfo().apply {
                    meetSubject = getString(R.string.meet_imm, MgrDataCache.loginRsp.nickName)
                    vwalllo = VIDEO_WALL_MODE.VLO_TILE.value()
                    ex = enterMeetInfo.ex
                }, "MeetingActivity")
                // Cleared once the request is sent, so the next pass goes on to the meeting-ID
                // branch.
                enterMeetInfo.createMeet = false
                tmpTip = getString(R.string.meet_create_tip)
            }
            enterMeetInfo.meetId > 0 -> {
                CRMeetingMgr.updateMeetingInfo(enterMeetInfo.meetId, "")
                // Without a manager login the meeting starts by ID with the entered identity and
                // host flag. With one, startMeeting uses the logged-in account.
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
                // No way to join is set, so the attempt fails at once with no retry.
                joinMeetingFail(getString(R.string.meet_enter_fail, transMeetingErr(MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR)), false)
                return
            }
        }
        // A running retry countdown is cancelled, since this attempt replaces it.
        reLoginTimer?.cancel()
        reLoginTimer = null
        floatVideoCtrlTimer?.cancel()
        // The loading view appears only when the join is not silent, without a spinner and without
        // a leave button.
        if (!silenceReLogin) {
            showJoinMeetingLoading(tmpTip, false, false)
            silenceReLogin = false
        }
    }

    /**
     * An empty leave text hides the leave button. When shown, it exits the meeting. The option
     * bars are hidden under the loading view.
     */
    private fun showJoinMeetingLoading(showInfo: String, showLoading: Boolean = true, showLeaveBtn: Boolean = true) {
        showLoading(showInfo, if (showLeaveBtn) getString(R.string.meet_exit) else "", { view -> exitMeeting() }, showLoading)
        hideOption()
    }

    //endregion

    //region 入会失败
    private fun joinMeetingFail(errStr: String, canRetry: Boolean) {
        if (reLoginTimer != null) {
            return
        }

        val backMainStr = getString(R.string.meet_reconnect)
        // A retryable failure counts down 10 s on the loading view and then calls joinMeeting with
        // the reconnect text. Other failures show a 5 s exit dialog that cannot be closed.
        if (canRetry) {
            CRLog.i("joinMeetingFail canRetry:$canRetry timeSec:10")
            reLoginTimer = object : CountDownTimer(10000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The tick shows whole seconds left, so 9999 ms reads as 9; the first text
                    // shows 10.
                    showJoinMeetingLoading(getString(R.string.meet_lineoff_tip, errStr, millisUntilFinished / 1000, backMainStr))
                }

                // The timer is cleared before joinMeeting, so a failure in that attempt can start
                // a new countdown.
                override fun onFinish() {
                    CRLog.i("joinMeetingFail reLogin canRetry:$canRetry")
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
        // Asks for a numeric password of at most 6 digits.
        InputDialog(this).setInputHint(getString(R.string.meet_enter_pwd))
                .setInputTitle(getString(R.string.meet_pwd_text))
                .setNumberInput()
                .setInputMaxCount(6)
                .setListener { isOk, inputText ->
                    if (isOk) {
                        // The password is stored as its MD5 hash before the retry.
                        enterMeetInfo.meetPassword = MD5Util.MD5(inputText)
                        joinMeeting(getString(R.string.meet_enter_tip))
                    } else {
                        // Cancelling leaves the meeting.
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
        // Resets the elapsed time to 00:00:00 and counts it up on a background thread.
        meetSecond = 0
        meetMinute = 0
        meetHour = 0

        binding.viewOptionTopbar.tvMeetTime.text = "00:00:00"
        binding.tvCallTime.text = "00:00:00"
        // The loop ends when startMeetTime becomes false. The count lives in shared fields, and
        // the UI is updated only through posts to the main handler.
        thread {
            while (startMeetTime) {
                SystemClock.sleep(1000)
                // Seconds carry into minutes and minutes into hours, so 00:59:59 becomes 01:00:00.
                meetSecond++
                if (meetSecond > 59) {
                    meetSecond = 0
                    meetMinute++
                }
                if (meetMinute > 59) {
                    meetMinute = 0
                    meetHour++
                }

                mMainHandler.post {
                    binding.viewOptionTopbar.tvMeetTime.text = "${meetHour.toTwoDigitString()}:${meetMinute.toTwoDigitString()}:${meetSecond.toTwoDigitString()}"
                    binding.tvCallTime.text = "${meetHour.toTwoDigitString()}:${meetMinute.toTwoDigitString()}:${meetSecond.toTwoDigitString()}"
                }
            }
        }
    }

    //endregion

    override fun handleMessage(message: Message): Boolean {
        //MSG_HIDE_MAX_SPEAKER:隐藏当前发言人浮窗
        if (message.what == MSG_HIDE_MAX_SPEAKER) {
            // The hide message is scheduled by updateMaxSpeaker after 5 s of silence.
            MeetingBaseActivity.floatWindow.hide()
        }
        // Other messages still reach the base class.
        return super.handleMessage(message)
    }

    //region 当前发言人

    //每500ms刷新一次当前发言人浮窗
    private fun updateMaxSpeaker() {
        // Rescheduled first, so the 500 ms tick continues even if the rest of this run throws.
        mainhandler.removeCallbacks(updateMaxSpeakerRun)
        mainhandler.postDelayed(updateMaxSpeakerRun, 500)

        var selfInWait = false
        // The loudest microphone's terminal, or 0 when nobody is speaking.
        val max = CRMeetingAudio.getMeetingMaxMicEnergyUser()
        // A speaker still in the waiting room is found by matching its ID as a string against the
        // waiting-list keys, and is not shown.
        MemberHelper.getWaitMembers().forEach {
            if (it.key == max.toString()) {
                selfInWait = true
            }
        }

        // 0 means there is no current speaker. In that case the window is hidden after 5 s unless
        // a speaker returns and cancels message MSG_HIDE_MAX_SPEAKER.
        if (max != 0.toShort()) {
            mainhandler.removeMessages(MSG_HIDE_MAX_SPEAKER)
            try {
                setFloatText(getString(R.string.cur_speaker, CRMeetingMember.getNicknameById(max)))

                // The window is placed only while its position is still (0, 0), 5 dp from the left
                // and 110 dp above the container bottom. A position the user set is kept.
                val location = MeetingBaseActivity.builder.absoluteXY
                if (location.first.toInt() == 0 && location.second.toInt() == 0) {
                    val pos = Rect()
                    binding.rvContainer.getGlobalVisibleRect(pos)
                    setFloatXY(AndroidTool.dip2px(applicationContext, 5F), pos.bottom - AndroidTool.dip2px(applicationContext, 110F))
                }

                // The window is shown on the front activity, and only when hidden.
                if (!floatWindow.isShowing && !selfInWait) {
                    getLastActivity()?.let { floatWindow.show(it) }
                }
            } catch (ex: Exception) {
                CRLog.i("speakerChanged ex:${AndroidTool.throwable2String(ex)}")
            }
        } else {
            // The hide is scheduled once. Repeated silent ticks do not delay it, so it fires 5 s
            // after silence begins unless a speaker returns.
            if (!mainhandler.hasMessages(MSG_HIDE_MAX_SPEAKER)) {
                mainhandler.removeMessages(MSG_HIDE_MAX_SPEAKER)
                mainhandler.sendEmptyMessageDelayed(MSG_HIDE_MAX_SPEAKER, 5 * 1000L)
            }
        }
    }

    //endregion

    //region 分组讨论
    private fun calBreakroomCountdown(newCfg: BreakoutRoomsCfg) {
        // Starts the return to the main room when breakout rooms are closing, with a dialog and
        // countdown, or returns at once.
        showBreakroomBtn(false)
        // Remaining seconds = countDown - (server time - stateTime). Example: countDown 60,
        // stateTime 1000, server time 1015 gives 45 s.
        val breakroomTip = newCfg.countDown - (CRMeetingLogin.getCurrentSvrTime() - newCfg.stateTime)
        // An open return dialog means a countdown is already running, so repeated notices do not
        // restart it.
        if (gobackMainDialog == null) {
            gobackMainTimer?.cancel()
            if (breakroomTip > 0) {
                // The timer runs for the remaining seconds and returns to the main room when it
                // finishes.
                gobackMainTimer = object : CountDownTimer(breakroomTip * 1000, 1000) {
                    override fun onFinish() {
                        gobackToMain()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val showCount = millisUntilFinished / 1000
                        // The title counts down while seconds remain. The final 0 is not shown
                        // before onFinish runs.
                        if (showCount > 0) {
                            gobackMainDialog?.setTitle(getString(R.string.breakroom_tip7, showCount))
                        }
                    }
                }

                gobackMainDialog = TipDialog(this)
                // Both buttons release the dialog and the timer. Only confirm returns at once;
                // cancel leaves the timer stopped.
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
                // The countdown has already run out, so the return happens at once.
                gobackToMain()
            }
        }
    }
    //endregion

    private fun gobackToMain() {
        // A member who is sharing stops the share first. stopShareRsp then calls this again with
        // stopShare2Mainroom cleared.
        if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL
            && CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()
        ) {
            stopShare2Mainroom = true
            stopShare()
        } else if (mainMeetID > 0) {
            if (captionsOpen) {
                stopCaptions()
            }
            // The main room token is built from mainMeetID. If no key comes back, the current
            // token stays.
            val key = getSubMeetingInfo(mainMeetID).key
            if (key != null) {
                MeetingUtilActivity.enterMeetInfo.crmt = key
            }
            releaseGobackOption()
            // Stops the timer thread; the next loginSuccess restarts it from zero.
            startMeetTime = false
            VideoViewMgr.getInstance().clearVideoSub()
            // The rejoin runs only after logout completes, because joinMeeting needs the LS_NULL
            // login state.
            logoutMeeting {
                joinMeeting(getString(R.string.meet_enter_tip))
            }
        }
    }

    /**
     * Closes the return dialog and stops its countdown.
     */
    private fun releaseGobackOption() {
        gobackMainDialog?.dismiss()
        gobackMainDialog = null
        gobackMainTimer?.cancel()
        gobackMainTimer = null
    }

    /**
     * Moves to a waiting room or sub-room from its descriptor. Parse and login errors are only
     * logged.
     */
    private fun analyseSubMeetingInfo(subInfo: String) {
        try {
            val info = CRMeetingLogin.analyseSubMeetingInfo(subInfo)
            CRLog.i("MeetingActivity analyseSubMeetingInfo type:" + info.type)
            // The waiting room locks portrait, stops the timer and closes any roll call dialog.
            // Other room types return to sensor orientation.
            requestedOrientation = if (info.type == "wait") {
                binding.llWaiting.visibility = View.VISIBLE
                startMeetTime = false
                closeRollCallDialog()
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                binding.llWaiting.visibility = View.GONE
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            val key = info.key
            // The login runs only when the key is accepted as meeting parameters.
            if (CRMeetingParameter.SetCRMTStr(key)) {
                CRMeetingLogin.login(key, null, "")
            } else {
                CRLog.w("joinWaitMeeting crmt error, crmt:$key")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers to join an assigned breakout room, keeping the assignment for later prompts.
     */
    private fun recvBreakroomGrp(info: BreakoutRoomInfo) {
        recvBreakroomInfo = info
        // When another screen is in front, this one is brought back with the "recvBrakroomTip"
        // extra, and onNewIntent shows the prompt.
        if (lastActivity.localClassName != MeetingActivity::class.java.name) {
            // the meeting page is not in front: bring it up and show the tip there
            val intent = Intent(this, MeetingActivity::class.java)
            intent.putExtra("recvBrakroomTip", true)
            startActivity(intent)
        } else {
            moreDialog?.dismiss()
            videoCloudCtrlDialog?.dismiss()
            breakroomTipDialog?.dismiss()
            // Other dialogs are closed and the prompt cannot be cancelled, so the member must
            // answer it.
            breakroomTipDialog = TipDialog(this)
            breakroomTipDialog?.setCancelable(false)
            breakroomTipDialog?.apply {
                setTitle(getString(R.string.meet_join_breakroom))
                    .setConfirmText(getString(R.string.join))
                    .setCancelText(getString(R.string.later))
                    .setContent(this@MeetingActivity.getString(R.string.breakroom_tip4, info.name))
                    .setClickListener { isConfirm: Boolean ->
                        if (isConfirm) {
                            // Joining clears the saved assignment. "Later" keeps it, so the
                            // breakout button can show the prompt again.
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

    /**
     * Shows a tip banner for 3 s.
     */
    private fun startBreakroomTip(tip: String) {
        breakroomTipTimer?.cancel()
        // The previous timer's onFinish is called directly to hide the old banner, since cancel
        // alone does not run it.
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

    /**
     * Cancels the tip timer and hides the banner.
     */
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
                // Hiding the button also removes any visible tip.
                removeBrakroomTipView()
            }
        }
    }

    /**
     * Switches to the breakout room of grpID. A group without info falls back to the current
     * meeting ID, which then matches and does nothing.
     */
    private fun joinBreakoutRoom(grpID: Int) {
        var meetingID = CRMeetingParameter.GetMeetingID()
        val breakRoomInfo = CRMeetingMember.getBreakRoomInfoByGrpID(grpID)
        if (breakRoomInfo != null) {
            meetingID = breakRoomInfo.meetingID
        }
        // Already in that room's meeting, so nothing happens.
        if (meetingID == CRMeetingLogin.getMeetingID()) {
            return
        }
        breakroomCrmt = getSubMeetingInfo(meetingID).key
        if (CRMeetingParameter.SetCRMTStr(breakroomCrmt)) {
            // While sharing, a host, assistant or current sharer stops the share first, and
            // stopShareRsp starts the login afterwards.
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
     * Builds a room descriptor JSON with type "main" or "break", the target meeting ID and the
     * current meeting key, and lets the SDK turn it into a token.
     */
    private fun getSubMeetingInfo(meetingID: Int): SubMeetInfo {
        val map = HashMap<String, String>()
        map["type"] = if (CRMeetingMember.isMainRoom()) "main" else "break"
        map["id"] = meetingID.toString()
        map["key"] = CRMeetingParameter.GetMeetingKey()
        return CRMeetingLogin.analyseSubMeetingInfo(GsonUtil.gsonString(map))
    }

    /**
     * An empty token is ignored. Otherwise captions and timer stop and the login waits for logout
     * to finish.
     */
    private fun breakroomLogin(crmt: String) {
        if (crmt.isNotEmpty()) {
            if (captionsOpen) {
                stopCaptions()
            }
            startMeetTime = false
            VideoViewMgr.getInstance().clearVideoSub()
            logoutMeeting {
                CRMeetingLogin.login(crmt, null, "")
            }
        }
    }

    /**
     * Switches the shown page for a new share type. Repeating the current type does nothing.
     */
    private fun setSharingType(sharingType: Int, optID: Short) {
        if (mSharingType == sharingType) {
            return
        }
        mSharingType = sharingType
        val myTermId = CRMeetingMember.getMyTermId()
        val curSharer = CRMeetingSync.getCurSharer()
        CRLog.d("setSharingType:$sharingType")
        // Type PAGER_VIDEOWALL means no sharing; if this terminal is still marked as sharer, its
        // share is stopped.
        if (sharingType == PAGER_VIDEOWALL && curSharer == myTermId) {
            ShareStateMgr.stopShare()
        }
        notifyFloatVideoCurType()
        // While something is shared the floating mic is hidden. Back on the video wall it returns
        // only if the mic feature is on, the bars are hidden and the user setting allows it.
        if (sharingType != PAGER_VIDEOWALL) {
            binding.ivFloatMic.visibility = View.GONE
            setVideoListState(VideoListMgr.getInstance().videoListVisible)
        } else if (MeetFuncCache.enableMic && !isOptionShow() && UserConfig.showFloatMic()) {
            binding.ivFloatMic.visibility = View.VISIBLE
        }
        hideOption()
        selectFragment(mSharingType)
    }

    /**
     * Leaves the meeting once, guarded by hasExitMeeting. An unfinished document save delays the
     * exit, and the save callback calls exitMeeting again with saveDoc false.
     */
    private fun exitMeeting(saveDoc: Boolean = true, fromDestroy: Boolean = false, endMeet: Boolean = false) {
        if (hasExitMeeting) {
            return
        }
        val supportCYSave = DocBoardControl.supportCYSave()
        // In CY save mode, a document board on screen or a save in progress waits for the save to
        // finish.
        if (supportCYSave && saveDoc && (mCurFragment == 3 || DocSaveHelper.isSaving())) {
            CRLog.i("MeetingActivity exitMeeting wait doc save finished")
            DocSaveHelper.saveAllDoc(this, 0, true) { _, _ ->
                if (!DocSaveHelper.isSaving()) {
                    CRLog.i("save all doc finish")
                    exitMeeting(false, fromDestroy, endMeet)
                }
            }
            DocBoardControl.clearDocMarks()
            // While saving continues the exit stops here, and the save callback finishes it.
            if (DocSaveHelper.isSaving()) {
                return
            }
        }
        CRLog.i(
            "MeetingActivity exitMeeting saveDoc:" + saveDoc + " endMeet:" + endMeet + " fromDestroy:" + fromDestroy
                    + " mCurFragment:" + mCurFragment + " isSaving:" + DocSaveHelper.isSaving()
        )
        // hasExitMeeting is set before any teardown, so repeated calls return at the top.
        uninitCallListener()
        hasExitMeeting = true
        removeFloatingWindow()
        // A screen already finishing, and not called from onDestroy, stops after removing the
        // floating window.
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
        // Pending messages on both handlers are dropped, stopping the option, status, speaker and
        // error-marker loops.
        mainhandler.removeCallbacksAndMessages(null)
        mMainHandler.removeCallbacksAndMessages(null)
        CRMeetingMgr.unregisterCallback(mMgrCallback)
        CRMeeting.unregisterCallback(mMeetingCallback)
        // Only the registered instance clears the shared state and closes the other meeting
        // screens.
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
        // With the SDK up, the host may end the meeting for all. Own shares and roll calls are
        // stopped before logout.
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
        // The SDK is torn down only if this session set it up.
        if (hasInitMeeting) {
            CRMeeting.uninit()
        }
        hasInitMeeting = false
        CRLog.i("MeetingActivity exitMeeting 5")
        // From onDestroy the screen is already closing, so finish is skipped.
        if (!fromDestroy) {
            finish()
        }
        // An account-based entry also logs out of the manager and closes every activity. The
        // standalone app then terminates.
        if (isCurMeetingActivity && MeetingUtilActivity.enterMeetInfo.userAccount.isNotEmpty()) {
            CRMeetingMgr.logout()
            BaseActivity.finishAllActivitys()
            if (!MeetingAppImpl.getInstance().isUILibrary()) {
                MeetingAppImpl.getInstance().terminalApp()
            }
        }
        CRLog.i("MeetingActivity exitMeeting end")
    }

    /**
     * Destroys all four pages, but only once all of them exist.
     */
    private fun destroyPages() {
        CRLog.i("MeetingActivity destroyPages begin")
        if (mFragArray.size > 3) {
            mFragArray[0].destroy()
            mFragArray[1].destroy()
            mFragArray[2].destroy()
            mFragArray[3].destroy()
        }
        CRLog.i("MeetingActivity destroyPages end")
    }

    /**
     * Shows both bars with a slide-in and restarts the 3 s hide timer. Nothing happens outside the
     * meeting UI style or without an SDK.
     */
    private fun showOption() {
        if (!isMeetingUIStyle()) {
            return
        }
        if (!isFinishing && !isDestroyed) {
            if (!CRMeeting.hasInit()) {
                return
            }
            // Message MSG_HIDE_OPTION hides the option bars; it is removed and queued again so the
            // bars stay up for 3 s after the last touch.
            mMainHandler.removeMessages(MSG_HIDE_OPTION)
            // Bars already shown, or marking on the document board, skip the slide-in but still
            // restart the timer.
            if (!isOptionShow() && (mCurFragment != 3 || !DocBoardControl.isMarking())) {
                with(binding) {
                    viewOptionTopbar.root.visibility = View.VISIBLE
                    viewOptionBottombar.root.visibility = View.VISIBLE
                    ivFloatMic.visibility = View.GONE
                    // Both bars slide over a distance of bottomBarHeight pixels, the measured
                    // bottom bar height.
                    viewOptionTopbar.root
                        .startAnimation(getTranslateAnimation(-bottomBarHeight.toFloat(), 0.0f))
                    viewOptionBottombar.root
                        .startAnimation(getTranslateAnimation(bottomBarHeight.toFloat(), 0.0f))
                }
            }
            mMainHandler.sendEmptyMessageDelayed(MSG_HIDE_OPTION, 3000L)
            val myTermId = CRMeetingMember.getMyTermId()
            // The mic, camera, switch-camera and member icons are reloaded on each call.
            updateMicImgState(binding, CRMeetingMember.getAudioStatus(myTermId))
            updateCamImgState(binding, CRMeetingMember.getVideoStatus(myTermId))
            updateReverse(binding.viewOptionTopbar.ivReverse, CRMeetingMember.getVideoStatus(myTermId))
            updateMemberCount(binding.viewOptionBottombar.ivMember)
        }
    }

    /**
     * Only the top bar's visibility is checked; both bars change together.
     */
    private fun isOptionShow(): Boolean {
        return binding.viewOptionTopbar.root.visibility == View.VISIBLE
    }

    /**
     * Hides both bars only while logged into the meeting. The views are set to GONE at once while
     * the slide-out plays.
     */
    private fun hideOption() {
        if (CRMeeting.hasInit()) {
            if (CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS) {
                // Drop any queued MSG_HIDE_OPTION message before the bars are hidden.
                mMainHandler.removeMessages(MSG_HIDE_OPTION)
                if (isOptionShow()) {
                    val binding = binding
                    binding.viewOptionTopbar.root.startAnimation(
                        getTranslateAnimation(0f, -bottomBarHeight.toFloat())
                    )
                    val animEnd = getTranslateAnimation(0f, bottomBarHeight.toFloat())
                    animEnd.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        // After the bottom bar animation, the floating mic is placed and shown if
                        // the screen is still alive and the SDK still set up.
                        override fun onAnimationEnd(animation: Animation?) {
                            if (isFinishing || isDestroyed) {
                                return
                            }
                            if (!CRMeeting.hasInit()) {
                                return
                            }
                            // The floating mic is only placed and shown when nothing is being
                            // shared (mSharingType PAGER_VIDEOWALL). It also needs the mic
                            // feature enabled and the user setting on.
                            if (mSharingType == PAGER_VIDEOWALL) {
                                val binding = binding
                                updateFloatMicLocation(binding.ivFloatMic)
                                if (MeetFuncCache.enableMic && UserConfig.showFloatMic()) {
                                    binding.ivFloatMic.visibility = View.VISIBLE
                                }
                                updateMicImgState(
                                    binding,
                                    CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId())
                                )
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    }
                    )
                    binding.viewOptionBottombar.root.startAnimation(animEnd)

                    // Visibility changes right after the animations start, so isOptionShow reads
                    // false at once.
                    binding.viewOptionTopbar.root.visibility = View.GONE
                    binding.viewOptionBottombar.root.visibility = View.GONE
                    //close painter list
                    docBoardFragment?.closePenPop()
                    //close vote setting
                    votePop?.dismiss()
                }
            }
        }
    }

    /**
     * Removes the floating window, except on the first resume after overlay permission, and
     * replays any deferred exit dialog.
     */
    override fun onResume() {
        super.onResume()
        if (getOverlayPermissionFirst) {
            //returning from the overlay permission screen, keep the float window
            getOverlayPermissionFirst = false
        } else {
            //remove float window
            removeFloatingWindow()

        }
        // The meeting time label follows the user setting on each resume.
        if (UserConfig.showMeetTime()) {
            binding.viewOptionTopbar.tvMeetTime.visibility = View.VISIBLE
        } else {
            binding.viewOptionTopbar.tvMeetTime.visibility = View.GONE
        }
        // A deferred exit dialog from showExitDialog is shown here.
        mExitRunnable?.run()
    }

    /**
     * Closes the floating window and other meeting screens, then shows the exit dialog, or defers
     * it until the screen resumes.
     */
    private fun showExitDialog(
        showStr: String,
        canCancel: Boolean,
        countDown: Int = 0,
        cancelable: Boolean = true
    ) {
        removeFloatingWindow()
        finishMeetingActivitys()
        if (!isResumed) {
            CRLog.i("showExitDialog delay")
            mExitRunnable = ExitRunnable(showStr, canCancel, countDown, cancelable)
            return
        }
        // An account-based entry with a countdown skips the dialog: a toast, then an immediate
        // exit.
        if (enterMeetInfo.userAccount.isNotEmpty() && countDown > 0) {
            showToast(showStr)
            exitMeeting()
            return
        }
        // With a countdown, or when the dialog cannot be cancelled, only the confirm button is
        // shown; confirming exits.
        TipDialog(this)
            .onlyConfirm(countDown > 0 || !canCancel)
            .setTitle(showStr)
            .setConfirmText(getString(R.string.exit_leave))
            .setCountDown(countDown)
            .setClickListener {
                if (it) {
                    exitMeeting()
                }
            }.setCloseable(cancelable).show()
    }

    /**
     * Handles the overlay permission and breakout room selection results, and passes every result
     * that carries data on to all fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                // overlay permission request
                MeetingRequestCode.MEETING_FLOAT_SHOW -> {
                    // Before API 23 there is no overlay permission to check.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(
                            this
                        )
                    ) {
                        getOverlayPermissionFirst = true
                        showFloatWindow()
                    } else {
                        showToast("Permission denied")
                    }
                }
                // breakout room selection
                160 -> {
                    if (data != null) {
                        // A missing group ID is read as 0.
                        val grpId = data.getIntExtra("GRP_ID", 0)
                        joinBreakoutRoom(grpId)
                    }
                }
            }
            // Every result that carries data is forwarded to all fragments, including the
            // MEETING_FLOAT_SHOW and 160 requests handled above.
            if (data != null){
                for (f in mFragArray) {
                    f.onMeetingActivityResult(this, requestCode, resultCode, data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setVideoListState(open: Boolean) {
    }

    /**
     * Listeners keyed by name; the first one for a key is kept.
     */
    private val shareListenerMap = hashMapOf<String, ShareListener>()

    interface ShareListener {
        fun share()
    }

    /**
     * A second listener with an existing key is ignored until removeShareListener frees the key.
     */
    fun setShareListener(key: String, shareListener: ShareListener) {
        if (!shareListenerMap.containsKey(key)) {
            shareListenerMap[key] = shareListener
        }
    }

    fun removeShareListener(key: String) {
        shareListenerMap.remove(key)
    }

    /**
     * Static access to the registered meeting screen, used by other screens and the SDK host.
     */
    companion object {

        /**
         * Caption switch shared by all instances. notifyCaptions drops every caption while it is
         * false.
         */
        var captionsOpen = false
        /**
         * Chosen caption language; "bypass" selects the source text without translation.
         */
        var selectCaptionsLanguage = "bypass"

        /**
         * Returns 0 when the screen starts, -1 when starting fails (the entry info is then
         * cleared), and 1 when a UI-library meeting is already running.
         */
        fun startMeetingActivity(context: Context, info: EnterMeetInfo): Int {
            var ret = 1
            // The standalone app always starts a new screen; onCreate finishes it if a meeting is
            // already registered.
            if (meetingActivity == null || !MeetingAppImpl.getInstance().isUILibrary()) {
                try {
                    val intent = Intent(context, MeetingActivity::class.java)
                    enterMeetInfo = info
                    CRLog.i("startMeetingActivity meetJoinType:${info.meetJoinType}")
                    intent.putExtra(
                        "task_affinity",
                        "com.norravo.cloudmeeting"
                    )
                    // Opened in a new, separate task so the meeting runs apart from the caller's
                    // screens.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    context.startActivity(intent)
                    ret = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    ret = -1
                    enterMeetInfo.clear()
                }
            } else {
                // A different entry request gets the already-in-meeting toast, and the running
                // meeting is brought to the front.
                if (enterMeetInfo != info) {
                    IconToast.getInstance().showToast(R.string.aready_in_meeting)
                }
                try {
                    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    manager.moveTaskToFront(meetingActivity!!.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return ret
        }

        /**
         * Joins by meeting token, setting noLogin to whether the manager is currently logged in.
         */
        fun startMeetingActivity(context: Context, crmt: String): Int {
            val info = EnterMeetInfo()
            info.clear()
            info.noLogin = CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_SUCCESS
            info.crmt = crmt
            return startMeetingActivity(context, info)
        }

        /**
         * True while a meeting screen is registered.
         */
        fun isInMeeting() = meetingActivity != null

        fun getMeetID(): Int = enterMeetInfo.meetId

        fun exitMeeting() {
            meetingActivity?.exitMeeting()
        }

        /**
         * Ends the meeting for all when this member is host; otherwise it only leaves.
         */
        fun endMeeting() {
            meetingActivity?.exitMeeting(false, false, true)
        }

        /**
         * Moves the meeting into the floating window when the app goes to the background.
         */
        fun activityBackground() {
            meetingActivity?.showFloatWindow()
        }

        /**
         * Closes the floating window when the app returns to the foreground.
         */
        fun activityForeground() {
            meetingActivity?.removeFloatingWindow()
        }
    }
}
