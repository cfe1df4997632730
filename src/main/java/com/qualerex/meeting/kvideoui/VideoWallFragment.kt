/*
 * Hosts the meeting video wall page, built from two `VideoWallView` instances: a normal wall and a
 * monitor wall. The monitor wall may be supplied through `setMonitdorWallView` before `init`. Only
 * the current wall is kept attached to `mRoot`. `init` wires `VideoListMgr` with a callback that
 * decides when the floating video list may show. It also re-reads the hide-no-video ini setting
 * whenever the `LiveDataBus` key fires. While the page is visible, a one-second timer calls
 * `speakerCheck`, which pushes the current speaker to both walls once the meeting is logged in.
 * Meeting callbacks forward name and role changes to `VideoViewMgr`. `destroy` stops the timer,
 * destroys both walls and uninitialises the list manager.
 */
package com.qualerex.meeting.kvideoui

import android.content.res.Configuration
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.view.MotionEvent
import android.view.View
import android.arch.lifecycle.Observer

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRIniFileHelper
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeeting
import com.qualerex.crminterface.CRMeetingAudio
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingLogin
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.FIXED_TABTYPE_DEF
import com.qualerex.crminterface.model.MEETING_LOGIN_STATE
import com.qualerex.crminterface.model.TabID
import com.qualerex.crminterface.model.VIDEO_WALL_MODE
import com.qualerex.meeting.MeetingActivity
import com.qualerex.ui_common.LiveDataBus
import com.qualerex.ui_controls.MeetPageFragment

/**
 * 视频墙界面
 */
class VideoWallFragment : MeetPageFragment(R.layout.fragment_video_wall) {

	companion object {
		var TAG = "VideoWallFragment"
	}

	private var mCurVideoWallView: VideoWallView? = null

	/**
	 * When set through `setMonitdorWallView` before `init`, `init` keeps this instance instead of
	 * creating a hidden one.
	 */
	private var mMonitdorWallView: VideoWallView? = null
	private var mVideoWallView: VideoWallView? = null
	/**
	 * Non-null only while speaker polling runs. `startSpeakerCheck` checks it to avoid starting a
	 * second timer.
	 */
	private var speakerTimer: CountDownTimer? = null

	fun setMonitdorWallView(monitdorWallView: VideoWallView) {
		mMonitdorWallView = monitdorWallView
	}

	override fun init() {
		//初始化视频窗列表
		val videoListFloatContainer = activity?.findViewById<FloatVideoLayout>(R.id.videoListFloatContainer)

		// The float container comes from the activity and is null if the fragment has no activity.
		VideoListMgr.getInstance().init(context, videoListFloatContainer, null, mVideoListMgrCallback)

		mVideoWallView = VideoWallView(context, true)
		if (null == mMonitdorWallView) {
			mMonitdorWallView = VideoWallView(context, false)
			mMonitdorWallView!!.visibility = View.GONE
		}
		mVideoWallView!!.setOnTouchListener(mWallTouchListener)
		mMonitdorWallView!!.setOnTouchListener(mWallTouchListener)

		// Starts on the normal wall. This needs the fragment view, because `setCurMonitdor` uses
		// `view!!`.
		setCurMonitdor(false)

		VideoListMgr.getInstance().updateVideoList()
		LiveDataBus.getLiveDataBus().with("hideNoVideoMember", Boolean::class.java).observe(this, Observer {
			reflushHideNoVideoMemberInTile()
		})
		reflushHideNoVideoMemberInTile()
	}

	override fun loginSuccess() {
		VideoListMgr.getInstance().updateVideoList()
		reflushHideNoVideoMemberInTile()

		// After login the monitor wall is forced back to tile layout before both walls redraw.
		mMonitdorWallView?.setCurLayoutMode(VIDEO_WALL_MODE.VLO_TILE)
		mVideoWallView?.updateVideoWall()
		mMonitdorWallView?.updateVideoWall()

		startSpeakerCheck()
	}

	private val mVideoListMgrCallback = object : VideoListMgr.VideoListMgrCallback {
		// Returns false while this fragment is visible and either is the activity's current video
		// fragment or has no activity. Otherwise the list may show only when neither wall is
		// showing its video view.
		override fun canShowVideoList(): Boolean {
			if (activity != null) {
				if ((activity as MeetingActivity).isCurrentVideoFragment() && !isHidden) {
					return false
				}
			} else if (!isHidden) {
				return false
			}
            return mVideoWallView!!.showVideoView() == false && mMonitdorWallView!!.showVideoView() == false
		}
	}

	override fun getTabPageID(): TabID = TabID().apply {
		termID = -1
		localID = FIXED_TABTYPE_DEF.FIXED_VIDEOS.value().toShort()
	}

	override fun getCurSubTabID(): TabID = TabID().apply {
		termID = -1
		localID = -1
	}

	private fun reflushHideNoVideoMemberInTile() {
		var hideNoVideo = CRIniFileHelper.GetInifileBool("hideNoVideoMember")
		mVideoWallView?.setHideNoVideoMemberInTile(hideNoVideo)
		mMonitdorWallView?.setHideNoVideoMemberInTile(hideNoVideo)
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
	}


	val curVideoWall: VideoWallView?
		get() = mCurVideoWallView

	fun setCurMonitdor(isMonitor: Boolean) {
		CRMLog.i("setCurVideoWall visibility isMonitor:$isMonitor")

		// The previous wall is removed first, so `mRoot` never holds both walls at once.
		if (mCurVideoWallView != null) {
			view!!.findViewById<ConstraintLayout>(R.id.mRoot).removeView(mCurVideoWallView)
			mCurVideoWallView = null
		}

		mCurVideoWallView = if (isMonitor) mMonitdorWallView else mVideoWallView
		// Width and height of -1 are `MATCH_PARENT`, so the chosen wall fills the root.
		view!!.findViewById<ConstraintLayout>(R.id.mRoot).addView(mCurVideoWallView, -1, -1)
		updateVideoWall()
	}

	private fun updateVideoWall() {
		mCurVideoWallView?.visibility = if (isHidden) {
			View.GONE
		} else {
			View.VISIBLE
		}
		mCurVideoWallView?.updateVideoWall()
	}


	val monitdorWallView: VideoWallView?
		get() = mMonitdorWallView

	override fun destroy() {
		stopSpeakerCheck()
		this.mVideoWallView?.destroy()
		this.mMonitdorWallView?.destroy()
		this.mMonitdorWallView = null
		this.mVideoWallView = null
		VideoListMgr.getInstance().uninit()
		LiveDataBus.getLiveDataBus().removeData("hideNoVideoMember")
		CRMLog.i("$TAG destroy")
	}

	override fun createMeetingCallBack() = object : CRMeetingCallback() {
		override fun nicknameChanged(operID: Short, terminalId: Short, oldName: String?) {
			VideoViewMgr.getInstance().nicknameChanged(terminalId)
		}

		override fun memberActorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {
			VideoViewMgr.getInstance().memberActorChanged()
		}

		override fun actorTypeChanged(terminalId: Short, oldActor: Char, newActor: Char) {

			//if curVideoWall show is monitor video
			if (CRMeetingMember.IsHost() == false && mCurVideoWallView == mMonitdorWallView) {
				setCurMonitdor(false)
			}
		}

		override fun shareTabChanged(mainID: TabID, optID: Short) {
			if (mainID == getTabPageID()) {
				VideoListMgr.getInstance().clearFloatPosition()
			}
		}
	}

	private fun startSpeakerCheck() {
		// If the timer already runs, one immediate check is done instead of creating a second
		// timer.
		if (null != speakerTimer) {
			speakerCheck()
			return
		}

		CRMLog.i("$TAG startSpeakerCheck")
		// A duration of `Long.MAX_VALUE` with 1000 ms ticks makes the countdown effectively
		// endless, so only `stopSpeakerCheck` ends it.
		speakerTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
			override fun onTick(millisUntilFinished: Long) {
				speakerCheck()
			}

			override fun onFinish() {

			}
		}

		speakerTimer!!.start()

		// This runs one check right away, so the walls get the speaker without waiting for a tick.
		speakerCheck()
	}

	private fun speakerCheck() {
		// Ticks before the SDK is initialised and logged in do nothing.
		if (CRMeeting.hasInit() && CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS) {
			val speaker = CRMeetingAudio.getSpeaker()
			mMonitdorWallView?.notifySpeakerChanged(speaker)
			mVideoWallView?.notifySpeakerChanged(speaker)
		}
	}

	private fun stopSpeakerCheck() {
		speakerTimer?.cancel()
		speakerTimer = null
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		if (CRMeeting.hasInit() && CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS) {
			mVideoWallView?.onConfigurationChanged()
			mMonitdorWallView?.onConfigurationChanged()
			VideoViewMgr.getInstance().onConfigurationChanged()
		}
	}


	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		updateVideoWall()
		VideoListMgr.getInstance().updateVideoList()

		// Speaker polling runs only while the page is shown. Showing it again restarts the timer
		// and checks at once.
		if (hidden) {
			stopSpeakerCheck()
		} else {
			startSpeakerCheck()
		}
	}

	private val mWallTouchListener = object : View.OnTouchListener {
		override fun onTouch(view: View, event: MotionEvent): Boolean {
			// Every touch on either wall is forwarded to `MeetingActivity`. Returning false leaves
			// the event unconsumed.
			if (activity != null) {
				(activity as MeetingActivity).onTouchEvent(event)
			}
			return false
		}
	}

	override fun pageScrollEnable(): Boolean {
		// Swiping between pages is allowed only when the normal wall shows no video view and the
		// monitor wall either shows none or is on its first page.
		return mVideoWallView?.showVideoView() != true && (mMonitdorWallView?.showVideoView() != true || mMonitdorWallView!!.isFistPage)
	}

	override fun bHaveSubPages() = false
}
