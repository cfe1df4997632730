/*
 * Shows a shared media stream inside a meeting tab and keeps its views in step with playback.
 * Meeting callbacks from createMeetingCallBack update the cached playback fields (mediaStarted,
 * total and current time, picture size) and then call updateView, which derives every visibility
 * from that state and from who the current sharer is. A main-thread Handler runs a once-per-second
 * loop that refreshes the picture-size label; init starts the loop and onDestroy ends it. The
 * cached fields let init replay media info into a freshly inflated option view.
 */
package com.qualerex.meeting.mediashareui

import android.os.Handler
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRIniFileHelper
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingMedia
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingSync
import com.qualerex.crminterface.model.FIXED_TABTYPE_DEF
import com.qualerex.crminterface.model.MEDIA_STATE
import com.qualerex.crminterface.model.MEDIA_STOP_REASON
import com.qualerex.crminterface.model.Size
import com.qualerex.crminterface.model.TabID
import com.qualerex.ui_controls.MeetPageFragment
import kotlinx.android.synthetic.main.layout_media_view.view.*

class MediaShareFragment: MeetPageFragment(R.layout.layout_media_view) {

    // Duration reported by mediaOpened, kept so init can hand it to the option view again.
    private var mediaTotalMs = 0

    // Last position from memberMediaData; mediaOpened resets it to 0.
    private var mediaCurPlayMs = 0

    private var mediaPicSZ = Size(0,0)

    // Drives the preparing/playing switch in updateView; set by mediaStart and mediaOpened,
    // cleared by mediaStop.
    private var mediaStarted = false

    // Returning false means the message is not marked as handled by this callback.
    private var mMainHandler = Handler(Handler.Callback { msg ->
        if (msg.what == UPDATE_VIDEO_SIZE){
            updateVideoSize()
        }
        false
    })
    companion object{
        private const val UPDATE_VIDEO_SIZE=0
    }


    override fun init() {
        view?.tv_size?.setLayerType(View.LAYER_TYPE_SOFTWARE,null)
        view?.view_media_option?.setLayerType(View.LAYER_TYPE_SOFTWARE,null)
        view?.view_yuv_mediashare?.setBackgroundColor(resources.getColor(R.color.video_bg))
        updateView()
        // Removing pending messages first keeps a single one-second loop running, even when init
        // runs more than once.
        mMainHandler.removeMessages(UPDATE_VIDEO_SIZE)
        mMainHandler.sendEmptyMessage(UPDATE_VIDEO_SIZE)
        // When the view is rebuilt after playback has begun, the cached info is replayed because
        // mediaOpened will not fire again.
        if (mediaStarted){
            view?.view_media_option?.initMediaInfo(mediaTotalMs,mediaCurPlayMs,mediaPicSZ)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            updateView()
        }
    }

    private fun updateView(){
        val mediaInfo = CRMeetingMedia.getMediaInfo()
        // Only the local member who is sharing gets the playback controls, and only once media has
        // started.
        if (CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()){
            view?.view_media_option?.visibility = if (mediaStarted) View.VISIBLE else View.GONE
        }else{
            view?.view_media_option?.visibility = View.GONE
        }

        view?.tv_midia_preparing?.visibility = if(mediaStarted) View.GONE else View.VISIBLE
        view?.view_yuv_mediashare?.visibility = if(mediaStarted) View.VISIBLE else View.GONE
        // A null mediaInfo counts as not paused, so the pause icon stays hidden.
        val mediaPaused = mediaInfo != null && mediaInfo!!.state == MEDIA_STATE.MEDIA_PAUSE
        view?.ivStatus?.visibility = if(mediaPaused) View.VISIBLE else View.GONE

        view?.view_media_option?.updateView()

    }

    override fun loginSuccess() {
        updateView()

    }

    override fun getTabPageID(): TabID {
        var tabId = TabID()
        tabId.termID = -1
        // termID -1 with the fixed media type marks this as the fixed media tab, not a per-member
        // tab.
        tabId.localID = FIXED_TABTYPE_DEF.FIXED_MEDIA.value().toShort()
        return tabId
    }

    // The page has no sub tabs, so both ids are -1.
    override fun getCurSubTabID(): TabID {
        var tabId = TabID()
        tabId.termID = -1
        tabId.localID = -1
        return tabId
    }

    override fun bHaveSubPages(): Boolean {
        return false
    }

    override fun pageScrollEnable(): Boolean {
        return true
    }


    override fun createMeetingCallBack(): CRMeetingCallback? {
        return object : CRMeetingCallback(){
            override fun mediaPause(operatorID: Short, bPause: Boolean) { updateView() }
            override fun mediaStart(operatorID: Short){
                mediaStarted = true
                view?.view_yuv_mediashare?.clear()
                updateView()
            }
            /**
             * Clears the flag and refreshes the views to show the preparing state.
             */
            override fun mediaStop(operatorID: Short, reason: MEDIA_STOP_REASON) {
                mediaStarted = false
                updateView()
            }
            /**
             * A new media item resets the position to 0 and marks playback as started before the
             * option view is initialised with the new values.
             */
            override fun mediaOpened(totalTime: Int, picSZ: Size) {
                mediaTotalMs = totalTime
                mediaCurPlayMs = 0
                mediaStarted = true
                mediaPicSZ = picSZ
                view?.view_yuv_mediashare?.clear()
                updateView()
                view?.view_media_option?.initMediaInfo(mediaTotalMs,mediaCurPlayMs,mediaPicSZ)
            }
            /**
             * Only the cached position and the time display change here; visibility is left as it
             * is.
             */
            override fun memberMediaData(termID: Short, ms: Int) {
                mediaCurPlayMs = ms
                view?.view_media_option?.updateTime(ms)
            }
        }

    }

    override fun onDestroy() {
        // Clearing every message stops the self-rescheduling size loop so it cannot outlive the
        // fragment.
        mMainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun updateVideoSize() {
        // The next tick is queued before the early return, so the loop keeps running even while
        // the label is hidden; the label is refreshed only while it is visible.
        mMainHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_SIZE, 1000)
        if (view?.tv_size?.visibility != View.VISIBLE) return;

        var width = view?.view_yuv_mediashare?.picWidth
        var height = view?.view_yuv_mediashare?.picHeight

        // For a 1280 by 720 picture the label reads "1280X720".
        view?.tv_size?.setText("${width}X${height}")

        val visible = CRIniFileHelper.GetInifileBool("showVSpeedInfo")
        view?.tv_size?.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
