package com.norravo.meeting

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.PointF
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.MediaUIView
import com.norravo.crminterface.ScreenShareUIView
import com.norravo.meeting.kvideoui.VideoView
import com.norravo.meeting.main.ExitMeetDialog
import com.norravo.meeting.main.openOrCloseCamera
import com.norravo.meeting.main.openOrCloseMic
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_controls.ImgTextView
import com.norravo.ui_controls.TipDialog
import org.zenvavio.clearvoice.CRAudioHelper
import kotlin.math.sqrt

class MeetingActivity : MeetingUtilActivity(), View.OnClickListener {
    private var touchDownPoint: PointF? = null

    private fun showFloatWindow() {
        // Only one floating window exists at a time; a second call keeps the current view and its
        // params.
        if (floatingView != null) return

        val floatWinWidth: Int = AndroidTool.dip2px(this, 115f)
        val floatWinHeight: Int = AndroidTool.dip2px(this, 210f)
        // TYPE_APPLICATION_OVERLAY is required from API 26 on; older releases take TYPE_PHONE.
        // FLAG_NOT_FOCUSABLE keeps key input with whatever app is in front.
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

        // Places the window 50 px in from the right and bottom edges. Example: a 1080 px wide
        // screen with a 345 px window gives x = 685.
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
        // The mic and camera buttons are offered only when the main video belongs to this terminal
        // or this member is host.
        val bHaveFloatMicCam =
            usrCamID.termID == CRMeetingMember.getMyTermId() || CRMeetingMember.IsHost()
        floatingView?.findViewById<ImgTextView?>(R.id.ivFloatVideoMic)?.apply {
            setOnClickListener { openOrCloseMic(this@MeetingActivity, termID = usrCamID.termID) }
        }
        floatingView?.findViewById<ImgTextView?>(R.id.ivFloatVideoCam)?.apply {
            setOnClickListener { openOrCloseCamera(this@MeetingActivity, termID = usrCamID.termID) }
        }
        setFloatMainVideo(usrCamID)
        setFloatVideoMicStatus(CRMeetingMember.getAudioStatus(usrCamID.termID))
        setFloatVideoCamStatus(CRMeetingMember.getVideoStatus(usrCamID.termID))

        floatingView?.setOnTouchListener(FloatWindowTouchListener(floatingParams, this@MeetingActivity))
        floatingView?.setOnClickListener {
            // A tap while the controls are showing does nothing, so no second timer is created.
            if (groupClick?.visibility == View.VISIBLE) return@setOnClickListener

            groupClick?.visibility = View.VISIBLE
            if (bHaveFloatMicCam) {
                groupMicCam?.visibility = View.VISIBLE
            } else {
                groupMicCam?.visibility = View.GONE
            }
            // The timer receives both groups so it can hide them again later.
            floatVideoCtrlTimer = FloatVideoCtrlTimer(groupClick, groupMicCam, this@MeetingActivity)
            floatVideoCtrlTimer?.start()
        }

        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The activity moves to the back only after addView succeeds; when addView throws, the
        // meeting stays in front and no overlay is shown.
        try {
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

            // Value 1 shows the screen share view and 2 shows the media share view; any other
            // value shows the main video. The media view is cleared whenever it is hidden.
            when (mSharingType) {
                // screen share
                1 -> {
                    floatMainVideo?.visibility = View.GONE
                    floatScreenShare?.visibility = View.VISIBLE
                    floatMediaShare?.visibility = View.GONE
                    floatMediaShare?.clear()
                }

                // media share
                2 -> {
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

    private fun removeFloatingWindow(bReturnMeet: Boolean = false) {
        // While getOverlayPermissionFirst is set, neither the window is removed nor the meeting
        // reopened.
        if (getOverlayPermissionFirst) return

        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        floatingView?.apply {
            // The media share view is cleared before the view leaves the window manager, and
            // floatingView is reset so showFloatWindow can build a new one.
            findViewById<MediaUIView>(R.id.mediashare).clear()
            manager.removeView(this)
            floatingView = null
        }
        if (bReturnMeet) {
            // A MAIN/LAUNCHER intent aimed at this activity brings the running meeting task back
            // to the front.
            val intent = Intent(this@MeetingActivity, MeetingActivity::class.java)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.action = Intent.ACTION_MAIN
            startActivity(intent)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint = PointF(event.x, event.y)
                docBoardFragment?.startCheckTouchTime()
                // When the doc board rejects the down event, the whole gesture is dropped here and
                // super never sees it, though the down point is already stored.
                if (docBoardFragment?.dispatchTouchEvent(event) == false) return false
            }

            // The up handling is posted so it runs after super.dispatchTouchEvent has delivered
            // the event to child views in this same call.
            MotionEvent.ACTION_UP -> mMainHandler.post {
                touchDownPoint?.apply {
                    // Counts as a tap only when the finger moved at most 50 px between down and
                    // up; a drag or swipe leaves the option bar as it is. Example: down at
                    // (100,100), up at (130,140) gives distance 50, still a tap.
                    if (sqrt(Math.abs((x - event.x) * (x - event.x) + (y - event.y) * (y - event.y)).toDouble()) <= 50.0) {
                        if (isOptionShow()) {
                            // Hides the options only while message 1002 is still queued on the
                            // main handler; once it has been handled, a tap leaves the bar
                            // untouched.
                            if (mMainHandler.hasMessages(1002)) {
                                hideOption()
                            }
                        } else {
                            showOption()
                        }
                    }
                    // Cleared after every up so a later up without a fresh down cannot reuse an
                    // old point.
                    touchDownPoint = null
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        // Back does nothing while finishing, destroyed or outside the meeting UI style, and only
        // closes the screen before the meeting has been initialised.
        if (isFinishing || isDestroyed || !isMeetingUIStyle) return
        if (!hasInitMeeting) {
            finish()
            return
        }

        // 当前位于breakout中
        if (!CRMeetingMember.isMainRoom()) {
            val r = CRMeetingMember.getBreakoutRoomsCfg()
            // A missing breakout config counts as allowGoBack 0, so the member can only leave the
            // meeting from here.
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
            exitMeeting(bExitAllRoom = bExitAllRoom)
        }.show()
    }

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
                    // Volume down clears the speaker mute only at stream volume 1 or below.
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
                    openOrCloseMic(this, flag = 161)
                }
                return true
            }
        }

        return super.onKeyUp(keyCode, event)
    }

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
        // Skipped while finishing, destroyed or before the meeting SDK has been initialised.
        if (isFinishing || isDestroyed || !CRMeeting.hasInit()) return

        // Reads the configuration the activity has already applied rather than the newConfig
        // argument.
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

        refreshCaptioningSize(isLand)
    }

    private fun refreshCaptioningSize(isLand: Boolean) {
        binding.apply {
            // Posted so the container width is measured first; with a width of 0 the caption size
            // is left as it was.
            containerMeeting.post {
                val parent = containerMeeting.width
                if (parent > 0) {
                    val layoutParams: ViewGroup.LayoutParams = rvCaptions.layoutParams
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    if (isLand) {
                        // Captions span 53% of the width in landscape and 94% in portrait.
                        // Example: a 2000 px container gives 1060 px in landscape.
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
}
