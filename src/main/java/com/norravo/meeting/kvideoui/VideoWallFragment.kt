/*
 * Hosts two VideoWallView instances, one for all members and one for the host's monitored videos,
 * and attaches only the current one to the binding root through setCurMonitdor. init builds the
 * walls, wires touch forwarding and the hide-no-video setting, and starts VideoListMgr.
 * loginSuccess refreshes everything and starts a one-second timer that pushes the current speaker
 * to both walls. Hiding the fragment stops that timer and showing it restarts it, and destroy
 * tears down the timer, the walls and VideoListMgr. The meeting callback returns to the
 * all-members wall when the user stops being host.
 */
package com.norravo.meeting.kvideoui

import android.content.res.Configuration
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.FragmentVideoWallBinding
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF
import com.norravo.crminterface.model.MEETING_LOGIN_STATE
import com.norravo.crminterface.model.TabID
import com.norravo.meeting.MeetingActivity
import com.norravo.tool.CRLog
import com.norravo.ui_common.LiveDataBus
import com.norravo.ui_controls.MeetPageFragment

/*
管理视频显示的fragment，管理全员视频墙和主持人视角视频墙
*/
class VideoWallFragment : MeetPageFragment<FragmentVideoWallBinding>(FragmentVideoWallBinding::inflate) {
    companion object{
        public  var TAG = "VideoWallFragment"
    }

    /**
     * Non-null only while speaker polling runs; startSpeakerCheck uses it as the flag that stops a
     * second timer from being created.
     */
    private var speakerTimer : CountDownTimer? = null
    private var mVideoWallView : VideoWallView? = null  //全员视角，所有成员
    private var mMonitdorWallView : VideoWallView? = null   //主持人视角，监看的视频
    /**
     * Whichever of the two walls is attached to the root view; only setCurMonitdor assigns it.
     */
    private var mCurVideoWallView : VideoWallView? = null //当前显示的VideoWall

    /**
     * Only has effect if called before init, because init creates its own monitor wall only while
     * this field is still null.
     */
    fun setMonitdorWallView(monitdorWallView: VideoWallView)
    {
        mMonitdorWallView = monitdorWallView
    }

    private val  mWallTouchListener = object : View.OnTouchListener{
        // Forwards each touch on either wall to MeetingActivity.onTouchEvent before the wall
        // handles it itself.
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            //触摸视频墙，相当于操作界面控件
            (activity as MeetingActivity?)?.onTouchEvent(event)
            return false//不截断消息，否则无法继续传递到其他控件
        }
    }

            override fun init() {
                //视频列表回调
                val videoListFloatContainer = activity?.findViewById<FloatVideoLayout>(R.id.videoListFloatContainer)
                // VideoListMgr is a shared singleton initialised here and released by uninit in
                // destroy; the float container is null if the activity has no such view.
                VideoListMgr.getInstance().init(context, videoListFloatContainer, null, mVideoListMgrCallback)
                mVideoWallView = VideoWallView(this.context, true).apply {

                }

                // A newly created monitor wall starts GONE; updateVideoWall makes it visible once
                // setCurMonitdor selects it.
                if(mMonitdorWallView==null) {
                    mMonitdorWallView = VideoWallView(this.context, false).apply {
                        visibility = View.GONE
                    }
                }

        mVideoWallView?.setOnTouchListener(mWallTouchListener)
        mMonitdorWallView?.setOnTouchListener(mWallTouchListener)

        // Must run after both walls exist, since setCurMonitdor reads the wall fields to choose
        // what to attach.
        setCurMonitdor(false)//默认显示所有视频布局

        //更新视频列表
        VideoListMgr.getInstance().updateVideoList()

        // The posted value is ignored; the callback re-reads the stored setting, so the bus only
        // acts as a change signal.
        LiveDataBus.getLiveDataBus().with("hideNoVideoMember", Boolean::class.java).observe(this,
            Observer {
              //刷新隐藏无视频成员的设置
                reflushHideNoVideoMemberInTile()
            })
                // Applies the stored setting once at start-up, without waiting for a bus post.
                reflushHideNoVideoMemberInTile()

    }

            override fun loginSuccess() {
                // If the timer is already running, startSpeakerCheck only performs one immediate
                // check.
                VideoListMgr.getInstance().updateVideoList()
                reflushHideNoVideoMemberInTile()
                mVideoWallView?.updateVideoWall() //全员视频
                mMonitdorWallView?.updateVideoWall()//监看视频

                //开启说话者图标定时器
                startSpeakerCheck()

            }
      override  fun getTabPageID() : TabID
            {
                // termID -1 with the FIXED_VIDEOS local ID marks the fixed video page;
                // shareTabChanged compares incoming tabs against this value.
                var tabID = TabID()
                tabID.termID = -1
                tabID.localID = FIXED_TABTYPE_DEF.FIXED_VIDEOS.value().toShort()
                return tabID
            }

     override fun getCurSubTabID() : TabID
                {
                    // Both IDs are -1 because this page has no sub-pages, matching bHaveSubPages
                    // returning false.
                    var tabID = TabID()
                    tabID.termID = -1
                    tabID.localID = -1
                    return tabID
                }

       private fun reflushHideNoVideoMemberInTile(){
          // Both walls always receive the same value read from the ini file on each call.
          var hideNoVideoMember = CRIniFileHelper.GetInifileBool("hideNoVideoMember")
           mVideoWallView?.setHideNoVideoMemberInTile(hideNoVideoMember)
           mMonitdorWallView?.setHideNoVideoMemberInTile(hideNoVideoMember)
       }

     override fun  destroy() {
                // The timer is cancelled first so no later tick notifies walls that are being
                // destroyed.
                stopSpeakerCheck()
                mVideoWallView?.destroy()
                mMonitdorWallView?.destroy()
                mVideoWallView = null
                mMonitdorWallView = null
                //释放视频方案列表
                VideoListMgr.getInstance().uninit()
                // Drops the bus entry that init observes.
                LiveDataBus.getLiveDataBus().removeData("hideNoVideoMember")
                CRLog.i("$TAG destroy")
            }

    /*
显示开启关闭事件通知
*/
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

    }

    override  fun bHaveSubPages() : Boolean  {
                return false
            }


    fun getCurVideoWall() : VideoWallView?
    {
        return mCurVideoWallView
    }

    //主视频列表回调
        private val mVideoListMgrCallback = object: VideoListMgr.VideoListMgrCallback{
            override fun canShowVideoList(): Boolean {
                // If activity is null this is null, and null == false is false, so the first
                // branch then depends only on isHidden.
                val isCurrentVideoFragment = (activity as MeetingActivity?)?.isCurrentVideoFragment
                if(isCurrentVideoFragment == false || isHidden)
                {
                    //非当前页面或已隐藏时，检查视频墙是否正在显示视频
                    if(mVideoWallView?.showVideoView()!! || mMonitdorWallView?.showVideoView()!!)
                        return false
                    return true
                }
                return  false
            }
        }

    /*
    切换全员视角/主持人视角
     */
    fun setCurMonitdor(isMonitor : Boolean)
    {
        CRLog.i("setCurVideoWall visibility isMonitor:${isMonitor}")
        // The previous wall is detached before the new one is added because a view can have only
        // one parent; re-selecting the same wall removes and re-adds it.
        if(mCurVideoWallView!=null)
        {
            binding?.mRoot?.removeView(mCurVideoWallView)
            mCurVideoWallView = null
        }
        //添加要显示的视频墙
        mCurVideoWallView = if (isMonitor) mMonitdorWallView else mVideoWallView
        binding?.mRoot?.addView(mCurVideoWallView,
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        updateVideoWall()
    }

    /*
    刷新当前VideoWall的显示状态
     */
    private  fun updateVideoWall() {
        // Visibility follows the fragment's hidden state, so a wall attached while hidden stays
        // GONE.
        mCurVideoWallView?.visibility = if(isHidden) View.GONE else View.VISIBLE
        mCurVideoWallView?.updateVideoWall()
    }

    override fun createMeetingCallBack() : CRMeetingCallback
    {
        return object: CRMeetingCallback()
        {
            override fun nicknameChanged(operID: Short, terminalId: Short, oldName: String){
                VideoViewMgr.getInstance().nicknameChanged(terminalId)        }

            override fun memberActorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char){
                VideoViewMgr.getInstance().memberActorChanged()
            }

        // 角色改变：如果不再是主持人，则需要退出主持人视角
            override fun actorTypeChanged(terminalId: Short, oldActor: Char, newActor: Char){
                // Only the monitor view requires host rights, so the switch happens only when it
                // is the current wall.
                if (!CRMeetingMember.IsHost()) {
                    if(mCurVideoWallView==mMonitdorWallView)
                        setCurMonitdor(false)//取消主持人，无法使用主持人视角
                }
            }
                override fun shareTabChanged(mainID: TabID, optID: Short){
                // Compares against the ID built by getTabPageID.
                if(mainID == getTabPageID()) //视频标签被取消，清空悬浮视频
                    VideoListMgr.getInstance().clearFloatPosition()
                }
            }
        }

     fun getMonitdorWallView() : VideoWallView?
    {
        return mMonitdorWallView
    }

    /*
  可见性变化，恢复视频布局状态
   */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVideoWall()//可见性变化后，立即恢复状态
        // The video list is re-evaluated because canShowVideoList depends on isHidden.
        VideoListMgr.getInstance().updateVideoList()
        if(hidden) {
            stopSpeakerCheck()//隐藏后，取消检查说话
        }
        else {
            startSpeakerCheck()
        }
    }

    private fun startSpeakerCheck()
    {
        // A repeat call keeps the existing timer and only refreshes the speaker right away.
        if(speakerTimer!=null) {
            speakerCheck()

            return
        }

        CRLog.i( "$TAG startSpeakerCheck")
        // A duration of Long.MAX_VALUE means the timer ticks every 1000 ms until cancelled, so
        // onFinish is not reached in practice.
        speakerTimer  = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                speakerCheck()
            }

            override fun onFinish() {
            }
        }
        speakerTimer?.start()
        speakerCheck()
    }

    private fun speakerCheck()
    {
        // The timer can be started by onHiddenChanged before login, so the SDK is queried only
        // once it is initialised and logged in.
        if(CRMeeting.hasInit() && CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS) {
            var spearkerID = CRMeetingAudio.getSpeaker()
            mMonitdorWallView?.notifySpeakerChanged(spearkerID)
            mVideoWallView?.notifySpeakerChanged(spearkerID)
        }
    }

    private fun stopSpeakerCheck()
    {
        speakerTimer?.cancel()
        speakerTimer = null
    }

    override fun pageScrollEnable(): Boolean {
        // The all-members wall blocks paging whenever it shows a video view; the monitor wall
        // blocks it only when it is also off its first page.
        if(mVideoWallView!=null && mVideoWallView!!.showVideoView())
            return  false//查看视频，将禁止翻页
        if(mMonitdorWallView!=null && mMonitdorWallView!!.showVideoView() && !mMonitdorWallView!!.isFistPage())
            return  false//查看视频，将禁止翻页
        return true
    }

    /*
屏幕旋转回调
 */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //屏幕显示方向变化, 重新布局
        if(CRMeeting.hasInit() && CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS) {
            mVideoWallView?.onConfigurationChanged()
            mMonitdorWallView?.onConfigurationChanged()
            VideoViewMgr.getInstance().onConfigurationChanged()
        }
    }
}
