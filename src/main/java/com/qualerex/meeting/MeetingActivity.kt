/*
 * Runs one meeting screen end to end. It initialises the meeting SDK once and joins a meeting in
 * one of three ways: with a CRMT string, with a meeting ID through the management SDK, or by
 * creating a new network meeting. SDK callbacks then drive reconnect countdowns, password prompts
 * and exit dialogs. The companion object holds the live instance, the entry info that
 * startMeetingActivity fills before launch, and the one-time init flag, so every entry path and
 * every teardown works on that shared state. Content sits in a two-item pager: item 0 hosts four
 * fragments indexed by the PAGER_ constants and switched by hide/show, and item 1 hosts the video
 * wall view. Floating top and bottom bars appear on taps, and a delayed handler message hides them
 * three seconds later.
 */
package com.qualerex.meeting

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.PointF
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRIniFileHelper
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeeting
import com.qualerex.crminterface.CRMeetingAudio
import com.qualerex.crminterface.CRMeetingBase
import com.qualerex.crminterface.CRMeetingBroadCast
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingLogin
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.CRMeetingMgrCallback
import com.qualerex.crminterface.CRMeetingMixerMgr
import com.qualerex.crminterface.CRMeetingParameter
import com.qualerex.crminterface.CRMeetingSync
import com.qualerex.crminterface.CRMeetingVideo
import com.qualerex.crminterface.CRUpdateCallBack
import com.qualerex.crminterface.ShareStateMgr
import com.qualerex.crminterface.model.ASTATUS
import com.qualerex.crminterface.model.LIVE_LAYOUT_TYPE
import com.qualerex.crminterface.model.LIVE_STATE
import com.qualerex.crminterface.model.MEETING_LOGIN_STATE
import com.qualerex.crminterface.model.MEETSDK_ERR_DEF
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF
import com.qualerex.crminterface.model.MIXER_OUTPUT_TYPE
import com.qualerex.crminterface.model.MIXER_STATE
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.crminterface.model.MixerCfg
import com.qualerex.crminterface.model.MixerOutPutCfg
import com.qualerex.crminterface.model.NetMeetCreateInfo
import com.qualerex.crminterface.model.SdkInitDat
import com.qualerex.crminterface.model.ShareState
import com.qualerex.crminterface.model.Size
import com.qualerex.crminterface.model.VIDEO_SIZE_TYPE
import com.qualerex.crminterface.model.VIDEO_WALL_MODE
import com.qualerex.crminterface.model.VSTATUS
import com.qualerex.meeting.imui.IMMsgHelper
import com.qualerex.meeting.kvideoui.VideoListMgr
import com.qualerex.meeting.kvideoui.VideoViewMgr
import com.qualerex.meeting.kvideoui.VideoWallFragment
import com.qualerex.meeting.kvideoui.VideoWallView
import com.qualerex.meeting.kwhiteboard.DocBoardControl
import com.qualerex.meeting.kwhiteboard.DocBoardFragment
import com.qualerex.meeting.main.ExitMeetDialog
import com.qualerex.meeting.main.MeetInfoDialog
import com.qualerex.meeting.main.MeetingMoreDialog
import com.qualerex.meeting.main.MeetingShareDialog
import com.qualerex.meeting.main.VotePop
import com.qualerex.meeting.main.openOrCloseCamera
import com.qualerex.meeting.main.openOrCloseMic
import com.qualerex.meeting.mediashareui.MediaShareFragment
import com.qualerex.meeting.memberui.MemberActivity
import com.qualerex.meeting.memberui.MemberHelper
import com.qualerex.meeting.screenshareui.ScreenShareFragment
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.meeting.settings.SettingActivity
import com.qualerex.meetingmgr.MgrDataCache
import com.qualerex.meetingmgr.RecordEndDialog
import com.qualerex.meetingmgr.ShareDialog
import com.qualerex.meetingmgr.SplashActivity
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_cfgfiles.UserConfig
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.EnterMeetInfo
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.LiveDataBus
import com.qualerex.ui_common.MD5Util
import com.qualerex.ui_common.MeetingUITool
import com.qualerex.ui_common.PermissionManager
import com.qualerex.ui_common.startVoteActivity
import com.qualerex.ui_common.transMeetingErr
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.ImgTextView
import com.qualerex.ui_controls.InputDialog
import com.qualerex.ui_controls.MeetPageFragment
import com.qualerex.ui_controls.TipDialog
import com.qualerex.ui_controls.UpdateDialog
import com.tencent.bugly.crashreport.CrashReport

import org.zenvavio.clearvoice.CRAudioHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import kotlin.concurrent.thread

class MeetingActivity : MeetingBaseActivity(), View.OnClickListener,
  View.OnTouchListener {
  /**
   * Countdown created by joinMeetingFail. While it is non-null, further failures are ignored.
   * joinMeeting cancels it and sets it to null, and exitMeeting cancels it.
   */
  var reLoginTimer: CountDownTimer? = null
  /**
   * Bars are resolved lazily, so the lookup happens only after setContentView in onCreate.
   */
  private val mFloatTopBar: ConstraintLayout by lazy {
    findViewById<ConstraintLayout>(R.id.view_option_topbar)
  }
  private val mFloatBottomBar: ConstraintLayout by lazy {
    findViewById<ConstraintLayout>(R.id.view_option_bottombar)
  }
  private val tvMeetId: TextView by lazy { findViewById<TextView>(R.id.tv_meet_id) }
  internal val tvSysInfo: TextView by lazy { findViewById<TextView>(R.id.tv_systeminfo) }
  private val ivMember: ImgTextView by lazy { findViewById<ImgTextView>(R.id.ivMember) }
  /**
   * Pager holding the two adapter items. updateMeetingScrollEnable sets the scroll flag of its
   * layout manager.
   */
  private val rvContainer: PagerRecyclerView by lazy { findViewById<PagerRecyclerView>(R.id.rvContainer) }
  /**
   * Filled once by the adapter in PAGER_ order: video wall 0, screen share 1, media share 2,
   * whiteboard 3. Every index lookup in this class relies on that order.
   */
  internal val mFragArray: ArrayList<MeetPageFragment> by lazy { arrayListOf<MeetPageFragment>() }
  /**
   * -1 means no fragment has been shown yet, so selectFragment skips the hide step.
   */
  private var mCurFragment = -1
  /**
   * Set once by the pre-draw listener and used as the slide distance of both bar animations; it is
   * 0 until the first draw.
   */
  private var bottomBarHeight = 0
  private var topBarHeight = 0
  private var docBoardFragment: DocBoardFragment? = null

  // 为true时重新入会不显示入会提示
  var silenceReLogin = false

  // 是否开始计时
  var startMeetTime = false
  /**
   * Elapsed meeting time. The background loop in startMeetTime advances it, and the UI thread
   * reads it for display.
   */
  internal var meetHour = 0
  internal var meetMinute = 0
  internal var meetSecond = 0
  /**
   * Last unread count from MSG_COUNT_CHANGE. showMoreDialog hides the red dot when it is zero or
   * less.
   */
  internal var chatCount = 0
  internal var voteCount = 0
  /**
   * Keyed listeners fired by shareTypeChange when a page other than the video wall becomes active.
   */
  private val shareListenerMap = hashMapOf<String, ShareListener>()
  /**
   * PAGER_ index of the page that should be visible. onStart reselects it, and setSharingType acts
   * only when it changes.
   */
  internal var mSharingType = 0
  private var sp: SharedPreferences? = null
  var votePop: VotePop? = null
  /**
   * Set to STARTING or STOPPING by startRecord when it asks the server mixer to start or stop.
   */
  internal var mMixerState: MIXER_STATE = MIXER_STATE.MIXER_NULL
  /**
   * One dialog instance, created on first use and reused for every share menu.
   */
  internal val mMeetShareDialog: MeetingShareDialog by lazy { MeetingShareDialog() }


  /**
   * Runs on the main thread. MSG_HIDE_OPTION hides the floating bars after the delay that
   * showOption posts. MSG_GET_USR_STATUS only removes any pending copy of itself and re-posts
   * itself one second later, so at most one copy is queued.
   */
  @SuppressLint("HandlerLeak")
  internal val mMainHandler = object : Handler() {
    override fun handleMessage(msg: Message) {
      when (msg.what) {
        MSG_HIDE_OPTION -> {
          hideOption()
        }
        MSG_GET_USR_STATUS -> {
          removeMessages(MSG_GET_USR_STATUS)
          sendEmptyMessageDelayed(MSG_GET_USR_STATUS, 1000)
        }
        else -> {
        }
      }
      super.handleMessage(msg)
    }
  }

  /**
   * The guards run in order: environment check, SDK initialised, CRMT present or management SDK
   * initialised, and no other live instance. Only after all four pass does this instance become
   * the singleton. The join starts here only when permissions are already granted; otherwise
   * onRequestPermissionsResult starts it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (!super.checkEnvironment()) {
      return
    }
    if (!CRMeetingBase.hasInit()) {
      // SDK未初始化，先转到启动页
      val crmtStr = readCRMTString(intent)
      val newIntent = Intent(this, SplashActivity::class.java)
      newIntent.data = Uri.parse(crmtStr)
      startActivity(newIntent)
      finish()
      return
    }
    // 没有CRMT且管理SDK未初始化时，转到启动页
    if (TextUtils.isEmpty(enterMeetInfo.getCrmt()) && !CRMeetingMgr.hasInit()) {
      startActivity(SplashActivity::class.java)
      finish()
      return
    }
    if (isInMeeting) { // 只允许有一个实例
      finish()
      return
    }

    // Set early so that MeetingCallback and ExitRunnable can reach this instance through the
    // companion.
    meetingActivity = this
    CRMLog.i("MeetingActivity($this) onCreated")
    MeetingUITool.initTool(applicationContext)

    setContentView(R.layout.activity_meeting)
    updateConfigurationChanged(resources.configuration)

    IMMsgHelper.setAppContext(applicationContext)
    IMMsgHelper.setDefaultPicDrawable(R.drawable.loading)


    // initMeeting must come before any joinMeeting call, which reads the CRMeetingLogin state.
    initMeeting()
    // A CRMT string in the launching intent replaces whatever startMeetingActivity stored; an
    // empty one keeps the stored entry info.
    val crmtStr = readCRMTString(intent)
    if (!TextUtils.isEmpty(crmtStr)) {
      enterMeetInfo.setCrmt(crmtStr)
    }
    // When applySDKPermissions returns true, the join starts at once. Otherwise the join waits for
    // onRequestPermissionsResult, which checks the same code 163.
    if (applySDKPermissions(PermissionManager.VIDEO_PERMISSION,
        163)) {
      joinMeeting(getString(R.string.meet_enter_tip))
    }
    // Set before onStart, so its selectFragment call targets the video wall.
    mSharingType = PAGER_VIDEOWALL
    initViews()

    // The speed info text is shown only when the ini flag showVSpeedInfo is true.
    if(CRIniFileHelper.GetInifileBool("showVSpeedInfo")){
      tvSysInfo.visibility = View.VISIBLE
    }

    // Both events only re-evaluate whether the pager may scroll. The observers follow this
    // activity's lifecycle, and onDestroy removes their keys from the bus.
    LiveDataBus.getLiveDataBus().with("MSG_MONITOR_PAGE_UPDATE", Int::class.java).observe(this,
        Observer {
          updateMeetingScrollEnable()
        })

    LiveDataBus.getLiveDataBus().with("MSG_VISIBILITY_CHANGED", Int::class.java).observe(this,
        Observer {
          updateMeetingScrollEnable()
        })
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
      grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The grant results are not inspected; any result for code 163 leads to a join attempt.
    if (requestCode == 163) { // 授权之后直接操作
      joinMeeting(getString(R.string.meet_enter_tip))
    }
  }

  /**
   * When the update dialog closes, the join is tried again. joinMeeting returns early if a login
   * is already in progress.
   */
  private var updateDismissListener = DialogInterface.OnDismissListener {
    joinMeeting(getString(R.string.meet_enter_tip))
  }

  /**
   * Guarded by the companion flag hasInitMeeting, which exitMeeting and onDestroy reset, so it
   * runs once per meeting session. It fills SdkInitDat, initialises CRMeeting, then registers the
   * meeting and management callbacks. It also installs an update hook whose answer comes from
   * UpdateDialog.showUpdate.
   */
  private fun initMeeting() {
    if (hasInitMeeting) {
      return
    }
    MeetDataCache.setAppPath(CRMeetingBase.GetAppPath())
    val initDat = SdkInitDat()
    initDat.oemID = getString(R.string.OEMNAME)
    initDat.curLanguage = AndroidTool.getLanguage(applicationContext)
    initDat.sdkDatDir = CRMeetingBase.GetAppPath()
    initDat.clientVer = AndroidTool.getVersion(applicationContext)
    initDat.cfgFileName = "UserCfg.ini"
    initDat.productType = "net"
    // A screen size value of 6.8 or more reports pad. For example, 7.0 gives pad and 6.0 gives
    // phone.
    initDat.deviceType = if (AndroidTool.deviceScreenSize(applicationContext) >= 6.8) "pad" else "phone"
    initDat.supportPortrait = true
    CRMeeting.init(applicationContext, initDat, DocBoardControl.getMShareMgrHelper())
    // Set right after init, so exitMeeting knows it must call CRMeeting.uninit.
    hasInitMeeting = true
    CRMeeting.registerCallback(mMeetingCallback)
    CRMeetingMgr.registerCallback(mMgrCallback)
    CRMeetingLogin.setUpdateCallBack(object : CRUpdateCallBack {
      override fun bNeedUpdate(newVer: String, servers: String): Boolean {
        return UpdateDialog().setOnDismissListener(updateDismissListener).showUpdate(
            supportFragmentManager, applicationContext, servers, newVer,
            !enterMeetInfo.getNoLogin())
      }
    })
  }

  /**
   * Connects the pager and its adapter, the bus observers for unread count and marking state, and
   * the pre-draw listeners that measure the bar heights. It ends by drawing mic and camera as
   * closed and by refreshing the member count and the flip button, because no member status exists
   * before login.
   */
  private fun initViews() {
    // 容器fragment
    PagerRecyclerView.setTouchEventListener(this)
    // Stable ids are enabled before the adapter is attached, as RecyclerView requires.
    mMeetingAdapter.setHasStableIds(true)
    rvContainer.adapter = mMeetingAdapter
    // 禁用RecyclerView的嵌套滑动
    rvContainer.isNestedScrollingEnabled = false
    rvContainer.setLogTAG("rvContainer")
    rvContainer.setPagerListener(object : PagerRecyclerView.PagerListener {
      override fun onPagerChanged(position: Int, prePosition: Int) {
        // 白板模式下同步翻页
        if (mSharingType == PAGER_WHITEBOARD) {
          docBoardFragment?.scrollPage(position)
        }
      }
    })
    // Null counts are ignored. A positive count shows the red dot; zero or less hides it.
    LiveDataBus.getLiveDataBus().with("MSG_COUNT_CHANGE", Int::class.java).observe(this,
        Observer { count ->
          if (count != null) {
            chatCount = count
            if (count > 0) {
              findViewById<ImageView>(R.id.ivDotRed).visibility = View.VISIBLE
            } else {
              findViewById<ImageView>(R.id.ivDotRed).visibility = View.GONE
            }
          }
        })

    // Bars are hidden once whiteboard marking starts, and showOption will not show them again
    // while marking continues on that page.
    LiveDataBus.getLiveDataBus().with("MARK_STATE_CHANGED", Boolean::class.java).observe(this,
        Observer {
          updateMeetingScrollEnable()
          if (mCurFragment == PAGER_WHITEBOARD && DocBoardControl.isMarking()) {
            hideOption()
          }
        })
    mFloatTopBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    mFloatBottomBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    // Each listener stores the height once and removes itself, so the value reflects the first
    // layout only.
    topTreeListener = object : ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        topBarHeight = mFloatTopBar.height
        mFloatTopBar.viewTreeObserver.removeOnPreDrawListener(this)
        return true
      }
    }
    bottomTreeListener = object : ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        bottomBarHeight = mFloatBottomBar.height
        mFloatBottomBar.viewTreeObserver.removeOnPreDrawListener(this)
        return true
      }
    }
    mFloatTopBar.viewTreeObserver.addOnPreDrawListener(topTreeListener)
    mFloatBottomBar.viewTreeObserver.addOnPreDrawListener(bottomTreeListener)
    // Mic and camera start drawn as closed until showOption reads the real status after login.
    BusinessUtil.setMicImgState(findViewById<ImgTextView>(R.id.ivMic), ASTATUS.ACLOSE)
    BusinessUtil.setMicImgState(findViewById<ImgTextView>(R.id.ivFloatMic), ASTATUS.ACLOSE)
    BusinessUtil.setCameraImgState(findViewById<ImgTextView>(R.id.ivCam), VSTATUS.VCLOSE)
    updateMemberCount()

    updateReverse(VSTATUS.VCLOSE)
  }

  /**
   * Copies the current page's pageScrollEnable into the pager layout manager and logs only when
   * the value changes. It returns while mFragArray is empty and expects mCurFragment to be a valid
   * index once the array is filled.
   */
  internal fun updateMeetingScrollEnable() {
    if (mFragArray.size <= 0) {
      return
    }
    var isScroll = mFragArray[mCurFragment].pageScrollEnable()
    if (isScroll != rvContainer.pagerLayoutManager.isScrollEnable) {
      CRMLog.i("updateMeetingScrollEnable:" + isScroll + " mCurFragment:" + mCurFragment)
      rvContainer.pagerLayoutManager.isScrollEnable = isScroll
    }
  }

  /**
   * A CRMT string in a new intent is only acted on before the first successful login; after that
   * it is dropped.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    val crmtStr = readCRMTString(intent)
    if (TextUtils.isEmpty(crmtStr)) {
      return
    }
    // 已经登录成功过则不处理
    if (MeetDataCache.getLoginSuccessCount() > 0) {
      return
    }
    CRMeetingLogin.decodeMeetID(crmtStr)
    CRMeetingLogin.getMeetingID()
  }

  /**
   * While the screen is visible, the volume keys act on the music stream. The page chosen by
   * mSharingType is reselected; selectFragment does nothing if that page is already current.
   */
  override fun onStart() {
    super.onStart()
    volumeControlStream = AudioManager.STREAM_MUSIC
    selectFragment(mSharingType)
  }

  /**
   * The volume stream switches to the voice-call stream and the bars are hidden whenever the
   * screen leaves view.
   */
  override fun onStop() {
    volumeControlStream = AudioManager.STREAM_VOICE_CALL
    hideOption()
    super.onStop()
  }

  /**
   * Every instance drops its callbacks and pending messages. Shared state (singleton, bus keys,
   * init flag, log upload) is released only when this instance is the registered one. As a result,
   * a duplicate instance that finished early in onCreate does not tear down the live meeting.
   */
  override fun onDestroy() {
    startMeetTime = false
    super.onDestroy()
    CRMeetingMgr.unregisterCallback(mMgrCallback)
    CRMeeting.unregisterCallback(mMeetingCallback)
    IMMsgHelper.clearMsg()
    mMainHandler.removeCallbacksAndMessages(null)
    // 释放单例引用
    if (meetingActivity == this) {
      CrashReport.putUserData(applicationContext, "MeetID", "0")

      shareListenerMap.clear()

      // The log upload starts only when both a log server address and a login account are known.
      if (MgrDataCache.getLogServerAddr().isNotEmpty()) {
        // 开始上传日志
        val account = MgrDataCache.getLoginRsp().account
        if (account.isNotEmpty()) {
          CRMeetingMgr.beginLogreport(MgrDataCache.getLogServerAddr(),
              MgrDataCache.getLoginRsp().account)
        }
      }
      // 释放事件总线中观察者引用
      LiveDataBus.getLiveDataBus().removeData("MSG_MONITOR_PAGE_UPDATE", "MSG_VISIBILITY_CHANGED",
          "MARK_STATE_CHANGED", "MSG_COUNT_CHANGE")
      meetingActivity = null
      volumeControlStream = AudioManager.STREAM_SYSTEM // 退出会议，还原音量控制
      hasInitMeeting = false
      MeetDataCache.setHasBeenHost(false)
      MeetDataCache.setLoginSuccessCount(0)
    }
    destroyDispatch()
    // Clears the meeting ID held by the management SDK.
    CRMeetingMgr.updateMeetingInfo(0, "")
    CRMLog.i("MeetingActivity($this) onDestroy")
  }

  /**
   * Notifies every registered BaseActivity and then empties the list, so each listener is called
   * at most once per destroy.
   */
  private fun destroyDispatch() {
    for (activity in destroyListenerList) {
      activity.meetingActivityDestroyListen()
    }
    destroyListenerList.clear()
  }

  /**
   * Null until the adapter has created the fragments; after that, it is the wall view owned by the
   * fragment at PAGER_VIDEOWALL.
   */
  val monitdorWallView: VideoWallView?
    get() {
      return if (mFragArray.size - 1 >= PAGER_VIDEOWALL) {
        val fragment = (mFragArray[PAGER_VIDEOWALL] as VideoWallFragment)
        fragment.getMonitdorWallView()
      } else null
    }

  /**
   * Two items whose view type equals their position. Item 0 inflates the fragment container and
   * item 1 is the wall view bound to the pager. onBindViewHolder has nothing to bind because each
   * item's view is fixed.
   */
  private val mMeetingAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view: View? =
        if (viewType == PAGER_VIDEOWALL) {
          val mainTab = layoutInflater.inflate(R.layout.layout_container_maintab, null)
          // On the first creation, builds all four fragments in PAGER_ order and selects the video
          // wall. Creating item 0 again reuses them instead of adding a second set.
          if (mFragArray.isEmpty()) {
            (VideoWallFragment()).apply {
              setMonitdorWallView(VideoWallView(applicationContext, false))
              mFragArray.add(this)
            }
            mFragArray.add(ScreenShareFragment())
            mFragArray.add(MediaShareFragment())
            mFragArray.add(DocBoardFragment())
            docBoardFragment = mFragArray[PAGER_WHITEBOARD] as DocBoardFragment
            selectFragment(PAGER_VIDEOWALL)
          }
          mainTab
        } else {
          // Item 1 needs mFragArray already filled by item 0, because its view comes from the
          // video wall fragment and a null view fails the !! below.
          monitdorWallView?.apply {
            setContainerPager(rvContainer)
          }
        }
      return MeetingViewHolder(view !!)
    }

    override fun getItemCount(): Int {
      return 2
    }

    override fun getItemViewType(position: Int): Int {
      return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
  }

  /**
   * Handles management SDK results for three entry paths: start by ID, start after login, and
   * create. A success stores the CRMT string or the new ID and calls joinMeeting again, which then
   * takes the CRMT branch or the ID branch.
   */
  private val mMgrCallback = object : CRMeetingMgrCallback {
    // A password error with no stored password opens the input dialog without a toast; with a
    // stored password, it shows a toast first and then the dialog. Any other error goes to
    // joinMeetingFail, which retries unless the error is in the listed set. For example,
    // SDK_MEETINGOVER gives a 5 s exit countdown, while an unlisted error gives a 10 s reconnect
    // countdown.
    override fun startMeetingEx(sdkErr: MGRSDK_ERR_DEF, cookie: String) {
      if (enterMeetInfo.getMeetPassword()
              .isEmpty() && sdkErr == MGRSDK_ERR_DEF.SDK_MEET_PSWD_ERR
      ) {
        //会议密码错误
        dismissLoading()
        showInputMeetPwdDialog()
        return
      }

      //login fail
      val canRetry = ! (sdkErr == MGRSDK_ERR_DEF.SDK_MEET_PSWD_ERR
          || sdkErr == MGRSDK_ERR_DEF.SDK_MEET_NOTEXIST
          || sdkErr == MGRSDK_ERR_DEF.SDK_MEETINGOVER
          || sdkErr == MGRSDK_ERR_DEF.SDK_ONLY_INVITER
          || sdkErr == MGRSDK_ERR_DEF.SDK_MEET_BUS_USED
          || sdkErr == MGRSDK_ERR_DEF.SDK_MEETINGNOTSTART || sdkErr == MGRSDK_ERR_DEF.SDK_MEETID_INVALID)
      if (sdkErr == MGRSDK_ERR_DEF.SDK_MEET_PSWD_ERR) {
        IconToast.getInstance().showToast(R.string.meet_pwd_tip)
        showInputMeetPwdDialog()
      } else {
        joinMeetingFail(getString(R.string.meet_enter_fail, transMeetingErr(sdkErr)), canRetry)
      }
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun startMeetingRsp(crmtStr: String, cookie: String) {
      CRMLog.i("startMeetingRsp")
      enterMeetInfo.setCrmt(crmtStr)
      //login success
      joinMeeting(getString(R.string.meet_enter_tip))
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun startMeetingByIDRsp(crmtStr: String, cookie: String) {
      CRMLog.i("startMeetingByIDRsp")

      enterMeetInfo.setCrmt(crmtStr)
      //login success
      joinMeeting(getString(R.string.meet_enter_tip))
    }

    override fun startMeetingByIDEx(errcode: MGRSDK_ERR_DEF, cookie: String) {
      // Failures of start by ID reuse the same handling.
      startMeetingEx(errcode, cookie)
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun createMeetingSuccess(info: MeetInfo, cookie: String) {
      CRMLog.i("createMeetingSuccess")
      enterMeetInfo.setMeetId(info.ID)
      joinMeeting(getString(R.string.meet_enter_tip))
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun createMeetingFailed(errcode: MGRSDK_ERR_DEF, cookie: String) {
      CRMLog.i("createMeetingFailed:$errcode")

      IconToast.getInstance()
          .showToast(getString(R.string.meet_creat_fail, transMeetingErr(errcode)))
      // canCancel false gives a dialog with only a confirm button, and confirming exits the
      // meeting.
      showExitDialog(transMeetingErr(errcode), false)
    }
  }

  /**
   * Meeting SDK events are handled by MeetingCallback, which receives this activity.
   */
  private val mMeetingCallback: CRMeetingCallback = MeetingCallback(this)

  /**
   * In one transaction, hides the current fragment, adds the target on first use, and shows it. It
   * then moves the pager back to item 0 and refreshes the scroll permission. Any exception is
   * caught and printed.
   */
  private fun selectFragment(position: Int) {
    try {
      if (position == mCurFragment) {
        return
      }
      // 此处使用hide/show的方式避免重复创建fragment
      val transaction = supportFragmentManager.beginTransaction()
      if (mCurFragment != -1) {
        transaction.hide(mFragArray[mCurFragment])
      }
      if (!mFragArray[position].isAdded) {
        transaction.add(R.id.view_container_maintab, mFragArray[position])
      }
      transaction.show(mFragArray[position])
      transaction.commit()
      mCurFragment = position

      // Item 0 holds the fragment container, so the pager returns there whenever the page changes.
      rvContainer.scrollToPosition(0)
      CRMLog.i("selectFragment:" + mCurFragment)
      updateMeetingScrollEnable()
      if (position != 0) {


        // sp is assigned here and read by the videTip click to save moveTip. Until a page other
        // than the video wall is selected, sp stays null and that save is skipped by the safe
        // calls.
        sp = this.getSharedPreferences("meeting", Context.MODE_PRIVATE)
        val isShow = sp?.getBoolean("moveTip", false)
        if (isShow == false) {
          findViewById<FrameLayout>(R.id.videTip).visibility = View.VISIBLE
        }
      }


    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  val isCurrentVideoFragment: Boolean
    get() = mCurFragment == PAGER_VIDEOWALL

  fun getFragmentArray(): ArrayList<MeetPageFragment> {
    return mFragArray
  }

  /**
   * Built fresh on each read from member and parameter queries. scheduletime is parsed as
   * yyyy-MM-dd HH:mm:ss and stored in seconds, so a parsed 1,700,000,000,000 ms becomes
   * 1,700,000,000. A parse failure leaves scheduleTime at its default.
   */
  private val meetInfo: MeetInfo
    get() {
      val info = MeetInfo()
      info.subject = CRMeetingMember.getMeetInfo("subject")
      info.ID = CRMeetingParameter.GetMeetingID()
      info.pswd = CRMeetingMember.getMeetInfo("confpwd")
      info.pubMeetUrl = CRMeetingMember.getMeetInfo("url")
      try {
        @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        @SuppressLint("SimpleDateFormat") val date =
          format.parse(CRMeetingMember.getMeetInfo("scheduletime"))
        info.scheduleTime = date.time / 1000
      } catch (e: Exception) {
      }
      info.hostName =
        CRMeetingMember.getNicknameById(CRMeetingMember.getMemberIDByActor('\u0002'))
      info.hostPswd = CRMeetingMember.getMeetInfo("hostpwd")
      return info
    }

  private fun showMoreDialog() {
    // Index 4 and any index not listed do nothing.
    MeetingMoreDialog().setClickListener { index ->
      when (index) {
        0 -> { // 邀请
          ShareDialog().setShareInfo(meetInfo,
              CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())).show(
              supportFragmentManager, "")
        }
        1 -> { // 设置
          startActivity(SettingActivity::class.java)
        }
        2 -> { // 录制
          startRecord()
        }
        3 -> { // 直播
          // A broadcast starts only when none is running, the user is host or assistant, and no
          // server mixer is active. If a broadcast is running in any state, it is stopped instead.
          var liveState = CRMeetingBroadCast.getBroadcastState()
          if (liveState == LIVE_STATE.LS_NULL) {
            if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
              if (CRMeetingMixerMgr.GetSvrMixerState() != MIXER_STATE.MIXER_NULL) {
                IconToast.getInstance().showToast(getString(R.string.live_recording))
              } else {
                showLoading()
                CRMeetingBroadCast.startSvrBroadcast(VIDEO_SIZE_TYPE.VSIZE_SZ_720,
                    LIVE_LAYOUT_TYPE.LAYOUT_INTERACTION, false)
              }
            } else {
              IconToast.getInstance().showToast(getString(R.string.not_permission))
            }
          } else {
            showLoading()
            CRMeetingBroadCast.stopBroadCast()
          }
        }
        5 -> { // 签到
          startActivity(RollCallActivity::class.java)
        }
        6 -> { // 投票
          startVoteActivity()
        }
      }
    }.setVoteCount(voteCount).show(supportFragmentManager, "MoreDialog")
    // Opening the menu clears the red dot when there is no unread chat.
    if (chatCount <= 0) {
      findViewById<ImageView>(R.id.ivDotRed).visibility = View.GONE
    }
  }

  /**
   * 进入投票页面
   */
  fun startVoteActivity() {
    // Passes permission 1 for host or assistant and 0 otherwise. The call with arguments resolves
    // to the imported extension, not to this method.
    val id = meetInfo.ID
    val permission = if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) 1 else 0
    val nickname = CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())
    this.startVoteActivity(id, permission, 3, nickname, CRMeetingMember.getMyTermId())
  }


  /**
   * Every click is first offered to all fragments. The floating mic toggles without showing the
   * bars; every other click shows the bars and restarts their three-second hide timer before the
   * id dispatch.
   */
  override fun onClick(v: View) {
    if (isFinishing || isDestroyed) {
      return
    }
    CRMLog.i("onClick:" + v)

    for (fragment in mFragArray) {
      fragment.onViewClick(v)
    }

    if (v.id == R.id.ivFloatMic) {
      openOrCloseMic(requestCode = 161)
      return
    }
    showOption()
    when (v.id) {
      R.id.ivMic -> { // 麦克风
        openOrCloseMic(requestCode = 161)
      }
      R.id.ivMore -> { // 更多
        showMoreDialog()
      }
      R.id.ivCam -> { // 摄像头
        openOrCloseCamera(requestCode = 162)
      }
      R.id.ivShare -> { // 分享
        // With a share running, only the host, an assistant or the current sharer may stop it.
        // Otherwise the share menu opens only when sharing is allowed.
        if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
          if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
            ShareStateMgr.stopShare()
          } else {
            IconToast.getInstance().showToast(getString(R.string.meet_share_tip1))
          }
        } else {
          MeetingOption.updateOptionState()
          // 主持人或者非主持人且开启允许共享时可弹出菜单，否则不弹出菜单
          if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || MeetingOption.getOption(
                  MEET_OPTID_DEF.OPTID_ALLOW_SHARE)) {
            mMeetShareDialog.show(supportFragmentManager, "MeetingShareDialog")
          } else {
            IconToast.getInstance().showToast(getString(R.string.meet_share_tip2))
          }
        }
      }
      R.id.ivVoice -> { // 扬声器
        // Speaker output is set to the opposite of the current speakerphone state.
        CRMeetingAudio.SetSpeakerOut(! CRAudioHelper.getInstance().speakerphoneOn)
      }
      R.id.tv_meet_id, R.id.ivInfo -> { // 会议信息
        MeetInfoDialog().show(supportFragmentManager, "MeetInfoDialog")
      }
      R.id.ivMember -> { // 成员管理
        startActivity(MemberActivity::class.java)
        hideOption()
      }
      R.id.videTip -> {
        // Saving moveTip stops selectFragment from showing the tip again.
        val editor = sp?.edit()
        editor?.putBoolean("moveTip", true)
        editor?.commit()
        findViewById<FrameLayout>(R.id.videTip).visibility = View.GONE
      }
      R.id.tvEnd, R.id.tvExitWait -> {
        // Both buttons go through the back-press path and its exit dialog.
        onBackPressed()
      }
      // Cycles through camera ids. With ids [a, b, c] and current b the next is c; current c wraps
      // to a; an unknown current picks a. The choice is also saved as the main camera.
      R.id.ivReverse -> { // 前后置摄像头自动切换按钮
        val cameraIdList = CRMeetingVideo.getDevSIds(true)
        val currentDevice = CRMeetingVideo.getCurrentDev()
        if (cameraIdList.size <= 0) { // 无法切换设备ID时不进行切换
          return
        }
        val newIndex = if (cameraIdList.contains(currentDevice)) { // 在ID列表中继续下一个
          val curIndex = cameraIdList.indexOf(currentDevice)
          (curIndex + 1) % cameraIdList.size
        } else { // 不在ID列表中，取第一个
          0
        }
        CRMeetingVideo.setCurrentDev(cameraIdList[newIndex])
        UserConfig.setMainCameraId(cameraIdList[newIndex])
      }
    }
  }

  /**
   * Counts up to 99 are shown as they are; 100 or more shows 99+.
   */
  internal fun updateMemberCount() {
    val count = MemberHelper.memberCount()
    if (count < 100) {
      ivMember.setImgText(getString(R.string.meet_member, count.toString()))
    } else {
      ivMember.setImgText(getString(R.string.meet_member, "99+"))
    }
  }

  /**
   * 更新是否显示摄像头翻转按钮
   */
  internal fun updateReverse(vst: VSTATUS? = null) {
    // 摄像头开启状态
    val vStatus = vst ?: CRMeetingMember.getVideoStatus(CRMeetingMember.getMyTermId())
    // 摄像头设备列表
    val cameraIdList = CRMeetingVideo.getDevSIds(true)
    // Visible only while the user's own camera is open or opening and more than one camera id
    // exists. For example, VOPEN with two ids shows it, and one id hides it. A null vst falls back
    // to the SDK status.
    findViewById<ImgTextView>(R.id.ivReverse)?.apply {
      visibility = if ((vStatus == VSTATUS.VOPEN || vStatus == VSTATUS.VOPENING) && cameraIdList.size > 1) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }
  }

  private var topTreeListener: ViewTreeObserver.OnPreDrawListener? = null
  private var bottomTreeListener: ViewTreeObserver.OnPreDrawListener? = null

  /**
   * Down position of the current gesture. It is cleared on up, so an up with no recorded down is
   * ignored.
   */
  private var touchDownPoint: PointF? = null
  /**
   * A down/up pair at most 50 px apart counts as a tap: (0,0) to (30,40) is exactly 50 and counts,
   * while (30,41) does not. A tap shows hidden bars, or hides shown bars only while their
   * auto-hide is still pending. Returns false so the pager still handles the event.
   */
  override fun onTouch(v: View?, event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        touchDownPoint = PointF(event.x, event.y)
      }
      MotionEvent.ACTION_MOVE -> {
      }
      MotionEvent.ACTION_UP -> {
        val touchDownDis = touchDownPoint
        if (touchDownDis != null) {
          if (Math.sqrt((((touchDownDis.x - event.x) * (touchDownDis.x - event.x)) + ((touchDownDis.y - event.y) * (touchDownDis.y - event.y))).toDouble()) <= 50) {//按下与抬起的距离不超过50时视为点击事件
            if (isOptionShow) {
              if (mMainHandler.hasMessages(MSG_HIDE_OPTION)) {
                hideOption()
              }
            } else {
              showOption()
            }
          }
          touchDownPoint = null
        }
      }
    }
    return false
  }

  /**
   * Touches that reach the activity itself go through the same tap logic.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    onTouch(null, event)
    return super.onTouchEvent(event)
  }

  /**
   * Before init, back only closes the screen. After init it opens ExitMeetDialog: ending the
   * meeting calls endMeet and shows a loading view, while leaving calls exitMeeting directly.
   */
  override fun onBackPressed() {
    if (isFinishing || isDestroyed) {
      return
    }
    if (! hasInitMeeting) {
      finish()
      return
    }
    ExitMeetDialog().setListener { endMeeting ->
      if (endMeeting) {
        CRMeetingLogin.endMeet()
        showLoading()
      } else {
        exitMeeting()
      }
    }.show(supportFragmentManager, "")
  }

  /**
   * Volume key downs are consumed so the default handling does not run; the change is applied once
   * in onKeyUp.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      true
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
      true
    } else {
      super.onKeyDown(keyCode, event)
    }
  }

  /**
   * Each key release moves the meeting stream volume by one step through CRMeetingAudio.
   */
  override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      val value = CRMeetingAudio.getStreamVolume(applicationContext)
      CRMeetingAudio.setStreamVolume(applicationContext, value + 1, true)
      return true
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
      val value = CRMeetingAudio.getStreamVolume(applicationContext)
      CRMeetingAudio.setStreamVolume(applicationContext, value - 1, true)
      return true
    }
    return super.onKeyUp(keyCode, event)
  }

  override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_CAMERA) {
      if (AndroidTool.isAppForground(applicationContext, packageName)) {
        Log.d(tag, "onKeyLongPress KEYCODE_CAMERA")
      }
    }
    return super.onKeyLongPress(keyCode, event)
  }

  /**
   * Reapplies fullscreen, moves the floating mic for the new orientation, and dismisses the vote
   * popup.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateConfigurationChanged(resources.configuration)
    updateFloatMicLocation()
    votePop?.dismiss()
  }

  /**
   * Fullscreen in landscape, normal window in portrait.
   */
  private fun updateConfigurationChanged(config: Configuration) {
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
  }

  /**
   * Runs only when the login state is LS_NULL, so repeated triggers during a login are dropped. It
   * takes the CRMT path, the meeting ID path or the create path, then cancels any reconnect
   * countdown and shows the joining view unless silenceReLogin is set.
   */
  internal fun joinMeeting(showStr: String) {
    var showInfo = showStr
    mMainHandler.removeMessages(MSG_AUTO_RELOGIN)
    if (CRMeetingLogin.getState() != MEETING_LOGIN_STATE.LS_NULL) {
      CRMLog.i("joinMeeting state:" + CRMeetingLogin.getState())
      return
    }
    val crmtStr = enterMeetInfo.getCrmt()
    if (! TextUtils.isEmpty(crmtStr) && crmtStr.toUpperCase().startsWith(getCRMTString())) {
      val loginCrmt = crmtStr.replace("://", ":")
      val meetID = CRMeetingLogin.decodeMeetID(loginCrmt)
      CRMeetingMgr.updateMeetingInfo(meetID, "")
      CrashReport.putUserData(applicationContext, "MeetID", "$meetID")
      // Login proceeds only when the parameter store accepts the string; otherwise the string is
      // only logged.
      if (CRMeetingParameter.SetCRMTStr(loginCrmt)) {
        CRMeetingLogin.login(loginCrmt, null, "")
      } else {
        CRMLog.w("joinMeeting upData:" + crmtStr.toUpperCase())
      }
    } else if (enterMeetInfo.getNoLogin() || ! enterMeetInfo.getCreateMeet()) {
      if (enterMeetInfo.getMeetId() <= 0) {
        joinMeetingFail(getString(R.string.meet_enter_fail,
            transMeetingErr(MEETSDK_ERR_DEF.MEETSDK_MEETPARAM_ERR)), false)
        return
      }
      CRMeetingMgr.updateMeetingInfo(enterMeetInfo.getMeetId(), "")
      if (enterMeetInfo.getNoLogin()) {
        CRMeetingMgr.startMeetingByID(enterMeetInfo.getMeetId(), enterMeetInfo.getMeetPassword(),
            enterMeetInfo.getNickname(), "MeetingActivity")
      } else {
        CRMeetingMgr.startMeeting(enterMeetInfo.getMeetId(), enterMeetInfo.getMeetPassword(),
            enterMeetInfo.getNickname(), "MeetingActivity")
      }
      CrashReport.putUserData(applicationContext, "MeetID", "${enterMeetInfo.getMeetId()}")
    } else {
      // The subject formats the logged-in nickname into meet_imm, and the video wall uses the tile
      // layout.
      val net = NetMeetCreateInfo()
      net.meetSubject = getString(R.string.meet_imm, MgrDataCache.getLoginRsp().nickName)
      net.vwalllo = VIDEO_WALL_MODE.VLO_TILE.value()
      CRMeetingMgr.createNetMeeting(net, "MeetingActivity")
      // Cleared so that the rejoin from createMeetingSuccess takes the meeting ID branch.
      enterMeetInfo.setCreateMeet(false)
      showInfo = getString(R.string.meet_create_tip)
    }
    reLoginTimer?.cancel()
    reLoginTimer = null
    if (! silenceReLogin) {
      showJoinMeetingLoading(showInfo, false, false)
      silenceReLogin = false
    }
  }

  /**
   * Shows the loading overlay with an optional leave button that calls exitMeeting, and hides the
   * bars above it.
   */
  private fun showJoinMeetingLoading(showInfo: String, showLoading: Boolean = true,
      showLeaveBtn: Boolean = true) {//入会中
    val leaveBtnContent = if (showLeaveBtn) getString(R.string.meet_exit) else ""
    showLoading(showInfo, leaveBtnContent, View.OnClickListener { exitMeeting() }, showLoading)
    hideOption()
  }

  /**
   * Does nothing while a countdown is already running. A retryable failure counts down 10 s and
   * rejoins; any other failure counts down 5 s and exits. The first message shows the full count,
   * and each tick shows millisUntilFinished / 1000 rounded down, so 9400 ms shows 9.
   */
  internal fun joinMeetingFail(errStr: String, canRetry: Boolean) {
    if (reLoginTimer != null) {
      return
    }
    var btnInfo = getString(R.string.meet_reconnect)
    var countDown = 10 //s
    if (! canRetry) { // 不可重连
      btnInfo = getString(R.string.meet_exit)
      countDown = 5
    }

    CRMLog.i("joinMeetingFail canRetry:" + canRetry + " timeSec:" + countDown)
    reLoginTimer = object : CountDownTimer(countDown * 1000L, 1000) {
      // A retryable failure rejoins. Otherwise exitMeeting closes the meeting.
      override fun onFinish() {
        if (canRetry) {
          joinMeeting(getString(R.string.meet_enter_tip))
        } else {
          exitMeeting()
        }
      }

      override fun onTick(millisUntilFinished: Long) {
        showJoinMeetingLoading(
            getString(R.string.meet_lineoff_tip, errStr, millisUntilFinished / 1000, btnInfo))
      }
    }
    showJoinMeetingLoading(
        getString(R.string.meet_lineoff_tip, errStr, countDown, btnInfo))
    reLoginTimer?.start()
  }

  /**
   * Numeric input limited to 6 characters. The entry is stored as an MD5 hash, as
   * startMeetingActivity also does, before rejoining; cancelling exits the meeting.
   */
  private fun showInputMeetPwdDialog() {
    InputDialog().setInputHint(getString(R.string.meet_enter_pwd)).setInputTitle(
        getString(R.string.meet_pwd_text)).setNumberInput().setInputMaxCount(
        6).setListener { inputPwd, pwd ->
      if (inputPwd) {
        enterMeetInfo.setMeetPassword(MD5Util.MD5(pwd))
        joinMeeting(getString(R.string.meet_enter_tip))
      } else {
        exitMeeting()
      }
    }.show(supportFragmentManager, "")
  }

  /**
   * Resets the counter and starts a background loop that adds one second per pass while
   * startMeetTime is true and posts the text to the UI thread. 59 s rolls over to 1 min 0 s, and
   * 59 min rolls over to 1 h, so 1 h 2 min 3 s shows 01:02:03. onDestroy clears the flag, which
   * ends the loop on its next pass.
   */
  internal fun startMeetTime() {
    meetSecond = 0
    meetMinute = 0
    meetHour = 0
    findViewById<TextView>(R.id.tvMeetTime).text = "00:00:00"
    thread {
      while (startMeetTime) {
        meetSecond ++
        if (meetSecond >= 60) {
          meetMinute ++
          meetSecond = 0
        }
        if (meetMinute >= 60) {
          meetHour ++
          meetMinute = 0
        }
        runOnUiThread {
          findViewById<TextView>(R.id.tvMeetTime).text =
            String.format("%02d:%02d:%02d", meetHour, meetMinute, meetSecond)
        }
        SystemClock.sleep(1000)
      }
    }
  }

  /**
   * Shows stop when a share is running and this member may end it (sharer, host or assistant), the
   * same rule the share click uses.
   */
  internal fun refreshHostShareState() {
    if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL && (CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId() || CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant())) {
      findViewById<ImgTextView>(R.id.ivShare).setImgText(getString(R.string.meet_share_stop))
      findViewById<ImgTextView>(R.id.ivShare).setTopDrawable(R.drawable.meeting_share_close)
    } else {
      findViewById<ImgTextView>(R.id.ivShare).setImgText(getString(R.string.meet_share))
      findViewById<ImgTextView>(R.id.ivShare).setTopDrawable(R.drawable.meeting_share)
    }
  }

  /**
   * Recording is limited to hosts and assistants. An active server mixer offers to stop it, and a
   * running broadcast blocks recording. Otherwise it starts a 1280x720, 20 fps server mixer under
   * a new id and writes a live file.
   */
  private fun startRecord() {
    MeetingOption.updateOptionState()
    if (! CRMeetingMember.IsHost() && ! CRMeetingMember.IsAssistant()) {
      IconToast.getInstance().showToast(getString(R.string.more_not_permission))
      return
    }
    if (CRMeetingMixerMgr.GetSvrMixerState() != MIXER_STATE.MIXER_NULL) {
      RecordEndDialog().setClickListener {
        showLoading()
        CRMeetingMixerMgr.StopSvrMixer()
        mMixerState = MIXER_STATE.MIXER_STOPPING
      }.show(supportFragmentManager, "")
      return
    }

    // 直播中不能录制
    if (CRMeetingBroadCast.getBroadcastState() != LIVE_STATE.LS_NULL) {
      IconToast.getInstance().showToast(getString(R.string.more_living_now))
      return
    }

    showLoading()
    val topic = CRMeetingMember.getMeetInfo("subject")
    @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("HH-mm-ss")
    val curDate = Date(System.currentTimeMillis())//获取当前时间
    val meetID = CRMeetingLogin.getMeetingID()
    // For example, time 14-05-09, ID 123 and subject Demo give /LiveRecord/14-05-09_123_Demo.flv.
    val svrFileName =
      String.format("/LiveRecord/%s_%d_%s.flv", sdf.format(curDate), meetID, topic)
    // The UUID suffix gives each recording a distinct mixer id, which keys both config maps.
    svrMixerID = SVRREC_MIXER_ID + "_" + UUID.randomUUID().toString()
    val m_RecResolution = Size(1280, 720)
    //服务器合成分辨率
    val mixCfg = MixerCfg()
    mixCfg.fps = 20
    mixCfg.dstResolution = m_RecResolution
    mixCfg.maxbps = 1000000
    mixCfg.defaultQP = 24
    mixCfg.gop = 300
    val svrMixerCfgList = hashMapOf<String, MixerCfg>()
    svrMixerCfgList[svrMixerID] = mixCfg
    val outPutCfg = MixerOutPutCfg()
    outPutCfg.type = MIXER_OUTPUT_TYPE.MIXOT_FILE
    outPutCfg.live = true
    outPutCfg.fileName = svrFileName
    outPutCfg.disableSvrUpload = true
    val svrMixerOutPutCfgList = hashMapOf<String, ArrayList<MixerOutPutCfg>>()
    svrMixerOutPutCfgList[svrMixerID] = arrayListOf(outPutCfg)
    CRMLog.d("StartSvrMixer svrFileName:%s", svrFileName)
    CRMeetingMixerMgr.StartSvrMixer(svrMixerCfgList, hashMapOf(), svrMixerOutPutCfgList)

    mMixerState = MIXER_STATE.MIXER_STARTING
  }

  /**
   * The recording badge shows for host or assistant while the server mixer is starting or
   * recording. The null check covers layouts without the badge.
   */
  internal fun refreshRecordView() {//服务器混音状态回调处理
    val state = CRMeetingMixerMgr.GetSvrMixerState()
    val isRecord = state == MIXER_STATE.MIXER_RECORDING || state == MIXER_STATE.MIXER_STARTING
    if (findViewById<ImgTextView>(R.id.tvRecordStatus) != null) {
      if (isRecord && (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant())) {
        findViewById<ImgTextView>(R.id.tvRecordStatus).visibility = View.VISIBLE
        findViewById<ImgTextView>(R.id.tvRecordStatus).setImgText(getString(R.string.rec_ing))
      } else {
        findViewById<ImgTextView>(R.id.tvRecordStatus).visibility = View.GONE
      }
    }
  }

  /**
   * The badge and a toast appear only for host or assistant while the broadcast runs; any other
   * state hides the badge.
   */
  internal fun updateLiveState(isLiving: LIVE_STATE) {
    if (findViewById<ImgTextView>(R.id.tvLiveStatus) == null) {
      return
    }
    if (isLiving == LIVE_STATE.LS_NULL) {
      findViewById<ImgTextView>(R.id.tvLiveStatus).visibility = View.GONE
    } else if ((CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) && isLiving == LIVE_STATE.LS_RUNNING) {
      findViewById<ImgTextView>(R.id.tvLiveStatus).visibility = View.VISIBLE
      IconToast.getInstance().showToast(getString(R.string.meet_live_tip))
      findViewById<ImgTextView>(R.id.tvLiveStatus).setImgText(getString(R.string.meet_living))
    } else {
      findViewById<ImgTextView>(R.id.tvLiveStatus).visibility = View.GONE
    }
  }

  /**
   * For non-hosts only, builds one toast that lists mic and camera wherever the meeting setting
   * differs from the user's setting and local config is not forced. If only the mic differs, the
   * toast has the prefix and the mic part; if both differ, the parts are joined with a comma.
   */
  internal fun showMeetConfTip() {
    if (! CRMeetingMember.IsHost()) {
      val showTip = StringBuffer()
      if (! UserConfig.useLocalMicConfig() && UserConfig.openMicMeet() != UserConfig.openMic()) {
        showTip.append(getString(R.string.meet_config_tip))
        if (UserConfig.openMicMeet()) {
          showTip.append(getString(R.string.meet_open_mic))
        } else {
          showTip.append(getString(R.string.meet_close_mic))
        }
      }
      if (! UserConfig.useLocalCameraConfig() && UserConfig.openCameraMeet() != UserConfig.openCamera()) {
        if (showTip.isEmpty()) {
          showTip.append(getString(R.string.meet_config_tip))
        } else {
          showTip.append(", ")
        }
        if (UserConfig.openCameraMeet()) {
          showTip.append(getString(R.string.meet_open_cam))
        } else {
          showTip.append(getString(R.string.meet_close_cam))
        }
      }
      if (showTip.isNotEmpty()) {
        IconToast.getInstance().showToast("$showTip")
      }
    }
  }

  /**
   * Does nothing when the type is unchanged. Returning to the video wall stops this member's own
   * share, and any other page fires the share listeners. Other pages hide the floating mic; the
   * wall shows it only when the bars are hidden and the user's own camera is open or opening. The
   * bars are hidden and the page is selected last.
   */
  internal fun setSharingType(type: Int, optID: Short) {


    if (mSharingType == type) {
      return
    }
    mSharingType = type
    val myTermID = CRMeetingMember.getMyTermId()
    val curSharer = CRMeetingSync.getCurSharer()
    CRMLog.d("setSharingType:$type")

    if (type == PAGER_VIDEOWALL && curSharer == myTermID) {
      ShareStateMgr.stopShare()
    }
    shareTypeChange()
    if (type != PAGER_VIDEOWALL) { //任意分享都隐藏悬浮麦克风
      findViewById<ImgTextView>(R.id.ivFloatMic).visibility = View.GONE
      setVideoListState(VideoListMgr.getInstance().videoListVisible)
    } else {
      val videoStatus = CRMeetingMember.getVideoStatus(CRMeetingMember.getMyTermId())
      if (! isOptionShow) {
        if (videoStatus == VSTATUS.VOPENING || videoStatus == VSTATUS.VOPEN) {
          findViewById<ImgTextView>(R.id.ivFloatMic).visibility = View.VISIBLE
        }
      }
    }

    hideOption()
    selectFragment(mSharingType)
  }

  /**
   * Drops timers, animations, messages and SDK callbacks first, so no callback runs during
   * teardown. Shared meeting data is cleared only by the registered instance. The user's own
   * running share is stopped before logout, pages are destroyed before CRMeeting.uninit, and the
   * flags are reset before finish.
   */
  internal fun exitMeeting() {

    if (isFinishing || isDestroyed) {
      return
    }
    reLoginTimer?.cancel()
    mFloatTopBar.animation?.cancel()
    mFloatBottomBar.animation?.cancel()
    mFloatBottomBar.clearAnimation()
    mFloatTopBar.clearAnimation()
    mMainHandler.removeMessages(MSG_GET_USR_STATUS)
    mMainHandler.removeMessages(MSG_AUTO_RELOGIN)
    mMainHandler.removeMessages(MSG_HIDE_OPTION)
    CRMeetingMgr.unregisterCallback(mMgrCallback)
    CRMeeting.unregisterCallback(mMeetingCallback)
    // 只有当前会议实例退出时才清除资源
    if (meetingActivity == this) {
      VideoViewMgr.getInstance().clearVideoView()
      enterMeetInfo.clear()
      DocBoardControl.clearData()
      MemberHelper.clearMembers()
      MeetingBaseActivity.finishMeetingActivitys()
    }
    if (CRMeeting.hasInit()) {
      if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL && CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
        ShareStateMgr.stopShare()
      }
      CRMeetingLogin.logout()
    }
    //销毁全部页面
    destroyPages()
    if (hasInitMeeting) {
      CRMeeting.uninit()
    }
    hasInitMeeting = false
    MeetDataCache.setHasBeenHost(false)
    MeetDataCache.setLoginSuccessCount(0)
    finish()
  }

  /**
   * Calls destroy on all four fragments by PAGER_ index, so mFragArray must already be filled by
   * the adapter.
   */
  private fun destroyPages() {
    (mFragArray[PAGER_VIDEOWALL] as MeetPageFragment).destroy()
    (mFragArray[PAGER_SCREENSHGARE] as MeetPageFragment).destroy()
    (mFragArray[PAGER_MEDIASHGARE] as MeetPageFragment).destroy()
    (mFragArray[PAGER_WHITEBOARD] as MeetPageFragment).destroy()
  }

  /**
   * Cancels any pending hide and slides both bars in if they are hidden and whiteboard marking is
   * not active. It then schedules a hide after 3000 ms and refreshes mic, camera, flip button and
   * member count from SDK state. The floating mic is hidden while the bars show.
   */
  internal fun showOption() {
    if (isFinishing || isDestroyed) {
      return
    }
    if (! CRMeeting.hasInit()) {
      return
    }
    mMainHandler.removeMessages(MSG_HIDE_OPTION)
    if (! isOptionShow && (mCurFragment != PAGER_WHITEBOARD || ! DocBoardControl.isMarking())) {
      mFloatTopBar.visibility = View.VISIBLE
      mFloatBottomBar.visibility = View.VISIBLE
      findViewById<ImgTextView>(R.id.ivFloatMic).visibility = View.GONE
      mFloatTopBar.startAnimation(getTranslateAnimation(- bottomBarHeight.toFloat(), 0f))
      mFloatBottomBar.startAnimation(getTranslateAnimation(bottomBarHeight.toFloat(), 0f))
    }
    mMainHandler.sendEmptyMessageDelayed(MSG_HIDE_OPTION, 3000)
    val myTermId = CRMeetingMember.getMyTermId()
    BusinessUtil.setMicImgState(findViewById<ImgTextView>(R.id.ivMic),
        CRMeetingMember.getAudioStatus(myTermId))
    BusinessUtil.setCameraImgState(findViewById<ImgTextView>(R.id.ivCam),
        CRMeetingMember.getVideoStatus(myTermId))
    updateReverse(CRMeetingMember.getVideoStatus(myTermId))

    updateMemberCount()
  }

  /**
   * Visibility of the bottom bar alone decides whether the bars count as shown.
   */
  internal val isOptionShow: Boolean
    get() {
      return mFloatBottomBar.visibility == View.VISIBLE
    }

  /**
   * A 300 ms vertical slide in absolute pixels, with x fixed at 0.
   */
  private fun getTranslateAnimation(fromY: Float, toY: Float): TranslateAnimation {
    val animation = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
        Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY)
    animation.duration = 300
    animation.repeatMode = Animation.RESTART
    return animation
  }


  /**
   * Acts only after a successful login, so the bars stay up while joining. The bars become GONE at
   * once while the slide-out plays as a view animation. On the video wall, the end of the
   * animation shows the floating mic if the user's own camera is open or opening, after checking
   * again that the activity and SDK are still alive.
   */
  private fun hideOption() {
    if (! CRMeeting.hasInit() || CRMeetingLogin.getState() != MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS) {
      return
    }
    mMainHandler.removeMessages(MSG_HIDE_OPTION)
    if (! isOptionShow) {
      return
    }
    mFloatTopBar.startAnimation(getTranslateAnimation(0f, - bottomBarHeight.toFloat()))
    val animation = getTranslateAnimation(0f, bottomBarHeight.toFloat())
    if (mSharingType == PAGER_VIDEOWALL) {
      animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
          if (isFinishing || isDestroyed) {
            return
          }
          if (! CRMeeting.hasInit()) {
            return
          }
          val videoStatus = CRMeetingMember.getVideoStatus(CRMeetingMember.getMyTermId())
          if (videoStatus == VSTATUS.VOPENING || videoStatus == VSTATUS.VOPEN) {
            updateFloatMicLocation()
            findViewById<ImgTextView>(R.id.ivFloatMic).visibility = View.VISIBLE
            BusinessUtil.setMicImgState(findViewById<ImgTextView>(R.id.ivFloatMic),
                CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId()))
          }
        }
      })
    }
    mFloatBottomBar.startAnimation(animation)
    mFloatTopBar.visibility = View.GONE
    mFloatBottomBar.visibility = View.GONE
    docBoardFragment?.closePenPop()
    votePop?.dismiss()
  }

  /**
   * A 48 dp square at the bottom of the container with a 41 dp bottom margin. Landscape pins it to
   * the right edge with a 35 dp end margin; portrait constrains both sides, which centres it
   * horizontally.
   */
  private fun updateFloatMicLocation() {
    val params = ConstraintLayout.LayoutParams(AndroidTool.dip2px(this@MeetingActivity, 48f),
        AndroidTool.dip2px(this@MeetingActivity, 48f))
    params.rightToRight = R.id.containerMeeting
    params.bottomToBottom = R.id.containerMeeting
    params.bottomMargin = AndroidTool.dip2px(this@MeetingActivity, 41f)
    if (BusinessUtil.isScreenLand(this.resources)) {
      params.marginEnd = AndroidTool.dip2px(this@MeetingActivity, 35f)
    } else {
      params.leftToLeft = R.id.containerMeeting
    }
    findViewById<ImgTextView>(R.id.ivFloatMic).layoutParams = params
  }

  /**
   * Applies the meeting time visibility on each resume and runs an exit dialog that was queued
   * while the screen was not resumed.
   */
  override fun onResume() {
    super.onResume()
    if (UserConfig.showMeetTime()) {
      findViewById<TextView>(R.id.tvMeetTime).visibility = View.VISIBLE
    } else {
      findViewById<TextView>(R.id.tvMeetTime).visibility = View.GONE
    }
    mExitRunnable?.run()
  }

  private var mExitRunnable: ExitRunnable? = null

  private class MeetingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  /**
   * Reaches the meeting through the companion singleton, so it does nothing when no meeting
   * instance is registered.
   */
  private class ExitRunnable(private val showStr: String, private val canCancel: Boolean,
      private val countDown: Int = 0, private val cancelable: Boolean = true) : Runnable {
    override fun run() {
      meetingActivity?.showExitDialog(showStr, canCancel, countDown, cancelable)
    }
  }

  /**
   * Closes the other meeting activities first. If this screen is not resumed, the request is kept
   * for onResume. Otherwise TipDialog shows only a confirm button when a countdown is set or
   * canCancel is false, and confirming exits the meeting.
   */
  @Suppress("SameParameterValue")
  internal fun showExitDialog(showStr: String, canCancel: Boolean, countDown: Int = 0,
      cancelable: Boolean = true) {
    MeetingBaseActivity.finishMeetingActivitys()
    if (! this.isResumed) {
      CRMLog.i("showExitDialog delay")
      mExitRunnable = ExitRunnable(showStr, canCancel, countDown, cancelable)
      return
    }
    TipDialog().onlyConfirm(countDown > 0 || ! canCancel).setTitle(showStr).setCountDown(
        countDown).setClickListener {
      if (it) {
        exitMeeting()
      }
    }.setCloseable(cancelable).show(supportFragmentManager, "TipDialog")
  }

  /**
   * Callback fired by shareTypeChange when a sharing page becomes active.
   */
  interface ShareListener {
    fun share()
  }

  /**
   * The first registration for a key wins; later ones with the same key are ignored until
   * removeShareListener.
   */
  fun setShareListener(key: String, shareListener: ShareListener) {
    if (! shareListenerMap.containsKey(key)) {
      shareListenerMap[key] = shareListener
    }
  }

  private fun shareTypeChange() {
    if (mSharingType == PAGER_VIDEOWALL) {
      return
    }
    shareListenerMap.forEach {
      it.value.share()
    }
  }

  fun removeShareListener(key: String) {
    if (shareListenerMap.containsKey(key)) {
      shareListenerMap.remove(key)
    }
  }

  /**
   * 将onActivityResult分发给各页面
   */
  @Suppress("UNUSED_ANONYMOUS_PARAMETER")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results without data are not forwarded. Every fragment gets the same result, and an
    // exception from one fragment stops forwarding to the rest without any log.
    super.onActivityResult(requestCode, resultCode, data)
    if (data == null)
      return
    try {
      for (item in mFragArray) {
        item.onMeetingActivityResult(this as FragmentActivity, requestCode, resultCode, data)
      }
    } catch (e: Exception) {
    }
  }


  private fun setVideoListState(state: Boolean) {
  }

  /**
   * Process-wide state shared across instances. startMeetingActivity must fill the entry info
   * before launch, and the live instance and init flag decide whether a new screen may start.
   */
  companion object {
    const val ON_DESTROY = "MeetingActivity on_destroy"
    private const val tag = "MeetingActivity"
    private var meetingActivity: MeetingActivity? = null
    /**
     * Indexes into mFragArray, matching the order in which the adapter adds the fragments.
     */
    private const val PAGER_SCREENSHGARE = 1
    private const val PAGER_MEDIASHGARE = 2
    private const val PAGER_VIDEOWALL = 0//主窗口（主视频/主屏）
    private const val PAGER_WHITEBOARD = 3//白板
    /**
     * Handler message codes. MSG_AUTO_RELOGIN is only removed in this class, never posted.
     */
    private const val MSG_HIDE_OPTION = 1002
    private const val MSG_AUTO_RELOGIN = 1003
    private const val MSG_GET_USR_STATUS = 1004
    private var hasInitMeeting = false

    /**
     * Entry parameters read by joinMeeting. They are cleared on each launch and by exitMeeting.
     */
    private var enterMeetInfo = EnterMeetInfo()

    /**
     * Returns 1 when a meeting is already open, 0 after launching, and -1 if launching throws, in
     * which case the entry info is cleared. meetId 0 means a new meeting is created, and a
     * non-empty password is stored as its MD5 hash.
     */
    fun startMeetingActivity(
        context: Context,
        meetId: Int,
        nickname: String,
        noLogin: Boolean = false,
        meetPwd: String = ""
    ): Int {
      if (meetingActivity != null) {
        return 1
      }
      return try {
        val intent = Intent(context, MeetingActivity::class.java)
        enterMeetInfo.clear()
        enterMeetInfo.setNoLogin(noLogin)
        enterMeetInfo.setCreateMeet(meetId == 0)
        enterMeetInfo.setMeetId(meetId)
        enterMeetInfo.setNickname(nickname)
        if (meetPwd.isNotEmpty()) {
          enterMeetInfo.setMeetPassword(AndroidTool.MD5(meetPwd))
        }
        context.startActivity(intent)
        0
      } catch (e: Exception) {
        enterMeetInfo.clear()
        -1
      }
    }

    /**
     * Always marks the entry as login-free and stores the CRMT string for joinMeeting's CRMT
     * branch. Returns 1 when a meeting is already open and 0 after launching.
     */
    fun startMeetingActivity(
        context: Context,
        crmt: String
    ): Int {
      if (meetingActivity != null) {
        return 1
      }
      val intent = Intent(context, MeetingActivity::class.java)
      enterMeetInfo.clear()
      enterMeetInfo.setNoLogin(true)
      enterMeetInfo.setCrmt(crmt)
      context.startActivity(intent)
      return 0
    }

    /**
     * True from the start of onCreate's setup until onDestroy of the registered instance.
     */
    val isInMeeting: Boolean
      get() = meetingActivity != null

    fun getMeetID(): Int {
      return enterMeetInfo.getMeetId()
    }

    /**
     * Activities told when the meeting screen is destroyed. Duplicates are skipped on add.
     */
    private val destroyListenerList = arrayListOf<BaseActivity>()
    fun setDestroyListener(al:BaseActivity){
      if(!destroyListenerList.contains(al)){
        destroyListenerList.add(al)
      }
    }

    fun removeDestroyListener(al:BaseActivity){
      destroyListenerList.remove(al)
    }

    // 服务器录制混图器
    private const val SVRREC_MIXER_ID = "SvrMeetRec"
    /**
     * Latest server mixer id built by startRecord from SVRREC_MIXER_ID plus a UUID.
     */
    private var svrMixerID = ""

  }

}
