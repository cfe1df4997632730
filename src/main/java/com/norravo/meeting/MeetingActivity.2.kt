package com.norravo.meeting

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityMeetingBinding
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBase
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.LOGIN_STATE
import com.norravo.crminterface.model.SDK_TYPE
import com.norravo.crminterface.model.SdkInitDat
import com.norravo.crminterface.model.SubCamInfo
import com.norravo.crminterface.model.VSTATUS
import com.norravo.crminterface.model.WEBPROTOCOL
import com.norravo.meeting.captions.CaptioningActivity
import com.norravo.meeting.ctrl.VideoCloudCtrlDialog
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meeting.kwhiteboard.DocSaveHelper
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.LiveDataBus
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.MeetPageFragment
import java.util.Locale

@SuppressLint("InvalidWakeLockTag", "SetTextI18n")
class MeetingActivity : MeetingUtilActivity(), View.OnClickListener {

    private val binding: ActivityMeetingBinding by viewBinding(ActivityMeetingBinding::inflate)

    private var updateDismissListener: DialogInterface.OnDismissListener? = null

    private val captionAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private val mMeetingAdapter: RecyclerView.Adapter<*>
    private val mMgrCallback: CRMeetingMgrCallback
    private val mMeetingCallback: CRMeetingCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here when the environment check fails, before any meeting state is touched.
        if (!super.checkEnvironment()) return
        // Only one meeting screen may exist; a second launch while in a meeting closes itself at
        // once.
        if (isInMeeting()) {
            CRLog.i("MeetingActivity onCreated, aready in meeting:$meetingActivity")
            finish()
            return
        }
        if (!MeetingAppImpl.getInstance().isUILibrary) {
            // Outside the UI library, an uninitialised base hands the intent's crmt string to the
            // launcher, which owns start-up.
            if (!CRMeetingBase.hasInit()) {
                val crmt = readCRMTString(intent)
                launchLauncherActivity(this, crmt)
                finish()
                return
            }
            // With no crmt to join and no initialised manager, there is nothing to enter, so the
            // launcher takes over.
            if (enterMeetInfo.crmt.isEmpty() && !CRMeetingMgr.hasInit()) {
                launchLauncherActivity(this)
                finish()
                return
            }
        }

        try {
            val acm = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // appTasks[0] throws when the list is empty; the catch below swallows it so onCreate
            // still continues without moving the task.
            var curTaskID = acm.appTasks[0].taskInfo.id
            // From API 29 the task id is read from taskId; on older levels the id field is used.
            if (Build.VERSION.SDK_INT >= 29) {
                curTaskID = acm.appTasks[0].taskInfo.taskId
            }
            CRLog.i("$this onCreate, taskId:$curTaskID mainTaskID:${MeetingAppImpl.getInstance().getMainTaskID()}")
            // Only a task that differs from the main task is handed to setMeetAppTask.
            if (curTaskID != MeetingAppImpl.getInstance().getMainTaskID()) {
                setMeetAppTask(acm.appTasks[0])
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Set before any setup so later calls can find the running meeting screen.
        meetingActivity = this
        CRLog.i("$this onCreated, OEMName:${OEMInfo.getOEMName()}")
        activityBeforesetContentView()
        setContentView(R.layout.activity_meeting)
        DocSaveHelper.init(false)
        val config = resources.configuration
        updateConfigurationChanged(config)

        activityOnCreate()
        initMeeting()

        // A crmt in the intent replaces the stored one; an empty or null value keeps the previous
        // one.
        val crmt = readCRMTString(intent)
        if (!TextUtils.isEmpty(crmt)) {
            enterMeetInfo.crmt = crmt!!
        }
        PermissionManager.getInstance().setActivity(this)
        (getMeetingPermissions() as MutableList<String>).addAll(PermissionManager.getMeetingPermissions())
        // Joining starts only after every listed permission is granted.
        requestMeetingPermissions()

        // Starts with no sharing shown; the pager callbacks read this value.
        mSharingType = 0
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
        LiveDataBus.getLiveDataBus().with("VIDEO_VIEW_LONG_CLICK", SubCamInfo::class.java)
            .observe(this) {
                if (null != it) {
                    videoCloudCtrlDialog = VideoCloudCtrlDialog(this)
                    videoCloudCtrlDialog?.setInfo(it)?.show()
                }
            }
        recordErrorExitMeeting()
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
        // Asks for one denied permission at a time under request code 181; each result removes it
        // and calls back here until none remain.
        val deniedPermissions = PermissionManager.getInstance().findDeniedPermissions(getMeetingPermissions())
        if (deniedPermissions.isEmpty()) {
            joinMeeting(getString(R.string.meet_enter_tip))
        } else {
            applyHWSpecialPermission(deniedPermissions.get(0), 181)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reads the first entry only, so an empty permissions array would throw here.
        CRLog.i("MeetingActivity:onRequestPermissionsResult:${permissions[0]}:grantResults:${grantResults[0]}")
        when (requestCode) {
            // meeting permissions requested in requestMeetingPermissions()
            181 -> {
                (getMeetingPermissions() as MutableList<String>).removeAll(permissions)
                requestMeetingPermissions()
            }
            // permissions needed to save the document board
            167 -> {
                // Saving goes ahead only when every requested permission was granted; one denial
                // ends it silently.
                for (value in grantResults) {
                    if (value != PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                }
                docBoardFragment?.saveDocAsClick()
            }
        }
    }

    private fun initMeeting() {
        // Guards against a second init: the callbacks below would otherwise be registered twice.
        if (hasInitMeeting) return
        MeetDataCache.appPath = CRMeetingBase.GetAppPath()
        val initParam = SdkInitDat()
        initParam.oemID = OEMInfo.getOEMName()
        initParam.curLanguage = AndroidTool.getLanguage(applicationContext)
        initParam.sdkDatDir = CRMeetingBase.GetAppPath()
        initParam.clientVer = AndroidTool.getVersion(applicationContext)
        initParam.cfgFileName = "UserCfg.ini"
        initParam.productType = "net"
        // Screens of 6.8 or more are reported as a pad, so a 7.0 screen is "pad" and 6.5 is
        // "phone".
        val isPad = AndroidTool.deviceScreenSize(applicationContext) >= 6.8
        initParam.deviceType = if (isPad) "pad" else "phone"
        initParam.supportPortrait = true
        // The ordinal of the enum is passed, so the enum order must not change.
        val sdkType = (if (MeetingAppImpl.getInstance().isUILibrary) SDK_TYPE.CRMeeting_SDKType
        else SDK_TYPE.NO_SDKType).ordinal
        initParam.sdkType = sdkType
        CRMeeting.init(applicationContext, initParam, DocBoardControl.mShareMgrHelper)
        // Encoded-data observers are attached for this OEM only.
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
        var webServer = getString(R.string.BK_WEBSVRS)
        var webPtl = WEBPROTOCOL.WEBP_HTTP.ordinal

        // A crmt that parses takes its servers from the parameter; if parsing fails the built-in
        // server list and plain HTTP are kept.
        if (enterMeetInfo.crmt.isNotEmpty() && initMeetingParam(enterMeetInfo.crmt)) {
            webServer = CRMeetingParameter.GetWebServers()
            if (MeetingAppImpl.getInstance().isUILibrary) {
                // In the UI library the configured server is appended after the crmt servers,
                // separated by ";".
                webServer += ";" + UserConfig.serverAddress
            }
            webPtl = CRMeetingParameter.GetWebProtocol()
        }
        else if (UserConfig.isOpenServerAddress) {
            webServer = UserConfig.serverAddress
            webPtl = UserConfig.webProtocol()
            // Any address starting with "httpsn" also starts with "https", so this first branch
            // matches it and the no-verify branch below is never reached.
            if (webServer.startsWith("https"))
                webPtl = WEBPROTOCOL.WEBP_HTTPS.ordinal
            else if (webServer.startsWith("httpsn")) {
                webPtl = WEBPROTOCOL.WEBP_HTTPS_NOVERIFY.ordinal
            }
        }
        CRMeetingLogin.setWebServer(webServer, webPtl)
        // Marked only after the web server is set, before callbacks are registered.
        hasInitMeeting = true
        CRMeeting.registerCallback(mMeetingCallback)
        CRMeetingMgr.registerCallback(mMgrCallback)
        if (!MeetingAppImpl.getInstance().isUILibrary) {
            CRMeetingLogin.setUpdateCallBack { prompt_desc, desDownLoadURL ->
                mUpdateDialog.setOnDismissListener(updateDismissListener)
                    .showUpdate(supportFragmentManager, applicationContext, desDownLoadURL, prompt_desc,
                        CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_SUCCESS)
            }
        }
    }

    private fun initMeetingParam(s: String): Boolean {
        if (!TextUtils.isEmpty(s)) {
            // The prefix check is case-insensitive: the input is upper-cased, and getCRMTString is
            // compared as is.
            if (s.uppercase(Locale.getDefault()).startsWith(getCRMTString()))
                // "://" is collapsed to ":" before the string is handed over.
                return CRMeetingParameter.SetCRMTStr(s.replace("://", ":"))
        }
        return false
    }

    private fun initViews() {
        // Stable ids let the pager keep page views across data changes.
        mMeetingAdapter.setHasStableIds(true)
        binding.rvContainer.adapter = mMeetingAdapter
        binding.rvContainer.isNestedScrollingEnabled = false
        binding.rvContainer.setLogTAG("rvContainer")
        binding.rvContainer.setPagerListener { position, _ ->
            // sharing type 3: the document board is shown
            if (mSharingType == 3)
                docBoardFragment?.scrollPage(position)
        }
        binding.rvContainer.pagerLayoutManager.setPagerManagerCallback(object : PagerLayoutManager.PagerManagerCallback {
            override fun isScrollEnable(): Boolean {
                // When this save mode is supported, paging by swipe is always off.
                if (DocBoardControl.supportCYSave())
                    return false
                // With no pages or no current page, scrolling is left on.
                if (mFragArray.isEmpty()) return true
                if (mCurFragment < 0) return true
                val curFrag = mFragArray[mCurFragment] as MeetPageFragment
                return curFrag.pageScrollEnable()
            }

            override fun zoomEnable(): Boolean {
                // Indexes mFragArray with no bounds check, unlike isScrollEnable above.
                val curFrag = mFragArray[mCurFragment] as MeetPageFragment
                return curFrag.zoomEnable()
            }
        })
        binding.rvContainer.setZoomActionListener { event ->
            when (mCurFragment) {
                // Only page 3 (the document board) takes zoom events; others report them
                // unhandled.
                3 -> docBoardFragment?.setZoomAction(event) ?: false
                else -> false
            }
        }

        binding.rvCaptions.layoutManager = LinearLayoutManager(this)
        binding.rvCaptions.adapter = captionAdapter
        binding.rvCaptions.setOnClickListener {
            startActivity(CaptioningActivity::class.java)
        }
        LiveDataBus.getLiveDataBus().with("MSG_COUNT_CHANGE", Int::class.java)
            .observe(this) {
                it?.run {
                    chatCount = it
                    // Shows the red dot for any positive count and hides it for zero or less; a
                    // null value leaves it unchanged.
                    if (chatCount > 0) {
                        binding.viewOptionBottombar.ivDotRed.visibility = View.VISIBLE
                    } else {
                        binding.viewOptionBottombar.ivDotRed.visibility = View.GONE
                    }
                }
            }
        LiveDataBus.getLiveDataBus().with("MARK_STATE_CHANGED", Boolean::class.java)
            .observe(this) {
                // Marking on the document board hides the option bars so they do not cover the
                // page.
                if (mCurFragment == 3) {
                    if (DocBoardControl.isMarking()) {
                        hideOption()
                    }
                }
            }
        with(binding) {
            viewOptionTopbar.root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            viewOptionBottombar.root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // measure the bars once, then stop listening
            topTreeListener = ViewTreeObserver.OnPreDrawListener {
                topBarHeight = viewOptionTopbar.root.height
                viewOptionTopbar.root.viewTreeObserver.removeOnPreDrawListener(topTreeListener)
                // Returning true lets this frame draw.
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
            // Controls start closed; the real states are applied once the meeting reports them.
            updateMicImgState(binding, ASTATUS.ACLOSE)
            updateCamImgState(binding, VSTATUS.VCLOSE)
            updateMemberCount(viewOptionBottombar.ivMember)
            updateReverse(viewOptionTopbar.ivReverse, VSTATUS.VCLOSE)
        }

        refreshUIStyle(binding)
        if ("KD852X" == Build.MODEL)
            // On this device model the page container starts invisible.
            binding.rvContainer.visibility = View.INVISIBLE
    }
}
