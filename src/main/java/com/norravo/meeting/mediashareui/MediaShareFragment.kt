/*
 * Fragment page that shows a shared media stream. Meeting callbacks cache whether playback has
 * started, its total length, current position and picture size. updateView turns that state, the
 * current sharer and the media pause state into view visibility. A handler loop refreshes a
 * picture-size label once a second for the fragment's whole lifetime. Callbacks keep the cached
 * fields current even while the page is not resumed, so init and onResume can restore the views
 * later.
 */
package com.norravo.meeting.mediashareui

import android.os.Handler
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.LayoutMediaViewBinding
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMedia
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF
import com.norravo.crminterface.model.MEDIA_STATE
import com.norravo.crminterface.model.MEDIA_STOP_REASON
import com.norravo.crminterface.model.Size
import com.norravo.crminterface.model.TabID
import com.norravo.ui_controls.MeetPageFragment

class MediaShareFragment: MeetPageFragment<LayoutMediaViewBinding>(LayoutMediaViewBinding::inflate) {
    private var mediaStarted: Boolean = false
    private var mediaTotalMs = 0
    private var mediaCurPlayMs = 0
    private var mediaPicSZ: Size = Size(0, 0)
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. Returning false lets the Handler's own handleMessage also receive the message.
     */
    private val mMainHandler = Handler(Handler.Callback {
        when(it.what)
        {
            UPDATE_VIDEO_SIZE -> updateVideoSize()
        }
        false
    })

    companion object {
        private const val UPDATE_VIDEO_SIZE = 0
    }

    override fun init() {
        binding?.run {
            tvSize.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            viewMediaOption.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            viewYuvMediashare.setBackgroundColor(resources.getColor(R.color.video_bg))
        }

        updateView()
        // Removing pending messages first keeps repeated init calls from starting a second
        // once-a-second loop.
        mMainHandler.removeMessages(UPDATE_VIDEO_SIZE)
        mMainHandler.sendEmptyMessage(UPDATE_VIDEO_SIZE)
        // Restores the controls from cached values when playback began before the views existed.
        if (mediaStarted)
        {
            binding?.viewMediaOption?.initMediaInfo(mediaTotalMs, mediaCurPlayMs, mediaPicSZ)
        }
    }

    override fun onResume() {
        super.onResume()
        updateView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
        {
            updateView()
        }
        else
        {
            // Hiding clears the frame view and removes it from layout. Showing again goes through
            // updateView, which acts only while resumed.
            binding?.run {
                viewYuvMediashare?.clear()
                viewYuvMediashare?.visibility = View.GONE
            }
        }
    }

    private fun updateView()
    {
        // Skipped until resumed. onResume calls this again, so state changes that arrive earlier
        // are applied then.
        if (!isResumed)
            return
        binding?.run {
            val media = CRMeetingMedia.getMediaInfo()
            val curSharerID = CRMeetingSync.getCurSharer()
            val myId = CRMeetingMember.getMyTermId()
            // Controls appear only for the member who is the current sharer, and only after
            // playback starts.
            if (curSharerID == myId) {
                viewMediaOption?.visibility = if(mediaStarted) View.VISIBLE else View.GONE
            } else {
                viewMediaOption?.visibility = View.GONE
            }
            // Before playback starts, the preparing label takes the place of the frame view.
            tvMidiaPreparing?.visibility = if(mediaStarted) View.GONE else View.VISIBLE
            viewYuvMediashare?.visibility = if(mediaStarted) View.VISIBLE else View.GONE

            // Missing media info counts as not paused.
            val bPause = if(media != null && media.state == MEDIA_STATE.MEDIA_PAUSE) true else false
            ivStatus?.visibility = if (bPause) View.VISIBLE else View.GONE
            viewMediaOption?.updateView()
        }
    }

    override fun loginSuccess() {
        updateView()
    }

    override fun bHaveSubPages(): Boolean {
        return false
    }

    override fun getTabPageID(): TabID {
        val tabID = TabID()
        // Uses -1 as the term ID and the fixed media type value as the local ID, both narrowed to
        // Short.
        tabID.termID = (-1).toShort()
        tabID.localID = FIXED_TABTYPE_DEF.FIXED_MEDIA.value().toShort()
        return tabID
    }

    override fun getCurSubTabID(): TabID {
        val tabID = TabID()
        tabID.termID = (-1).toShort()
        // Both fields are -1, since this page reports no sub-pages.
        tabID.localID = (-1).toShort()
        return tabID
    }

    override fun pageScrollEnable(): Boolean {
        return true
    }

    //有视频共享开启
    override fun createMeetingCallBack(): CRMeetingCallback {
        return object : CRMeetingCallback() {
            /**
             * Resets the position to 0 and caches the new length and size before touching views,
             * so initMediaInfo receives the fresh values.
             */
            override fun mediaOpened(totalTime: Int, picSZ: Size) {
                mediaTotalMs = totalTime
                mediaCurPlayMs = 0
                mediaStarted = true
                mediaPicSZ = picSZ
                binding?.run {
                    viewYuvMediashare.clear()
                    updateView()
                    viewMediaOption?.initMediaInfo(mediaTotalMs, mediaCurPlayMs, mediaPicSZ)
                }
            }

            override fun mediaPause(operatorID: Short, bPause: Boolean) {
                if (!isResumed)
                    return
                updateView()
            }

            override fun mediaStart(operatorID: Short) {
                // The flag is set before the resumed check, so a later init or onResume still sees
                // playback as started.
                mediaStarted = true
                if (!isResumed)
                    return
                binding?.run {
                    viewYuvMediashare?.clear()
                }
                updateView()
            }

            override fun mediaStop(operatorID: Short, reason: MEDIA_STOP_REASON) {
                mediaStarted = false
                updateView()
            }

            override fun memberMediaData(id: Short, ms: Int) {
                // Stored before the resumed check so init can restore the position. The controls
                // get the live time only while the page is resumed.
                mediaCurPlayMs = ms
                if (!isResumed)
                    return
                binding?.viewMediaOption?.updateTime(ms)
            }
        }
    }

    private fun updateVideoSize(){
        // Rescheduled before the checks, so the one-second loop keeps running even while the label
        // is hidden; only onDestroy stops it.
        mMainHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_SIZE, 1000)
        binding?.run {
            if (tvSize.visibility != View.VISIBLE)
                return
            var w = viewYuvMediashare.picWidth
            var h = viewYuvMediashare.picHeight
            // Shows width and height in a form such as 1280X720.
            tvSize.text = "${w}X$h"
            // The ini flag showVSpeedInfo decides whether the label stays visible. Once it is
            // hidden, the visibility check above skips all later updates.
            tvSize.visibility = if (CRIniFileHelper.GetInifileBool("showVSpeedInfo")) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        // Drops the pending size refresh, so the loop stops and no message runs after the fragment
        // is destroyed.
        mMainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
