/*
 * Switches between the screen-share video view and a preparing label, depending on whether a share
 * has started. It rechecks on init, when the fragment is shown again, on login and when a new
 * share starts. The tab IDs mark it as the fixed screen-share page with no sub-pages.
 */
package com.qualerex.meeting.screenshareui

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingScreenShare
import com.qualerex.crminterface.ScreenShareUIView
import com.qualerex.crminterface.ShareStateMgr
import com.qualerex.crminterface.model.FIXED_TABTYPE_DEF
import com.qualerex.crminterface.model.MEETSDK_ERR_DEF
import com.qualerex.crminterface.model.SC_CMD_DEF
import com.qualerex.crminterface.model.ScreenShareInfo
import com.qualerex.crminterface.model.TabID
import com.qualerex.ui_controls.MeetPageFragment
import kotlinx.android.synthetic.main.layout_screenshare_view.*

/**
 * 屏幕共享
 */
class ScreenShareFragment : MeetPageFragment(R.layout.layout_screenshare_view) {

    // The handler matches this message code to refresh the size label.
    private var UPDATE_VIDEO_SIZE = 0

    override fun init() {
        view_yuv_screenshare.setBackgroundColor(resources.getColor(R.color.video_bg))
        updateView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible triggers a refresh; hiding leaves the view as it is.
        if (!hidden) {
            view_yuv_screenshare?.clear()
            updateView()
        }
    }

    override fun pageScrollEnable(): Boolean {
        // Page swiping is allowed when the view is absent, and blocked while isMarking is true so
        // those gestures stay on the view.
        return if (null == view_yuv_screenshare) true else !view_yuv_screenshare.isMarking
    }

    private var mMainHanlder = Handler(Handler.Callback {
        if (it.what == UPDATE_VIDEO_SIZE) {
            updateVideoSize()
        }
        // Returning false lets the Handler still pass the message on to its own handleMessage.
        false
    })

    override fun createMeetingCallBack(): CRMeetingCallback {
        return object : CRMeetingCallback {
            override fun loginSuccess() {
                updateView()
            }

            override fun notifyStartScreenShare(info: ScreenShareInfo) {
                view_yuv_screenshare?.clear()
                updateView()
            }

            override fun callFailed(cmd: SC_CMD_DEF, err: MEETSDK_ERR_DEF) {
                if (cmd == SC_CMD_DEF.SC_START) {
                    // Only a failed start command resets the share state through ShareStateMgr;
                    // other failed commands are ignored here.
                    ShareStateMgr.stopShare()
                }
            }
        }
    }

    private fun updateVideoSize() {
        // It reschedules itself before the visibility check, so the one-second loop keeps running
        // even while the label is hidden.
        mMainHanlder.sendEmptyMessageDelayed(UPDATE_VIDEO_SIZE, 1000)
        if (tv_size.visibility != View.VISIBLE) return
        val width = view_yuv_screenshare.picWidth
        val height = view_yuv_screenshare.picHeight
        // For example, a 1920 by 1080 picture shows as 1920X1080.
        tv_size.text = "${width}X${height}"
    }

    private fun updateView() {
        val start = CRMeetingScreenShare.IsStarted()

        view_yuv_screenshare?.visibility = if (start) View.VISIBLE else View.GONE
        tv_screenshare_preparing?.visibility = if (start) View.GONE else View.VISIBLE
    }

    override fun getTabPageID(): TabID {
        return  TabID().apply {
            // A termID of -1 paired with the fixed screen-share type identifies this tab.
            termID = -1
            localID = FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE.value().toShort()
        }
    }

    override fun getCurSubTabID(): TabID {
        return  TabID().apply {
            // Both IDs set to -1 report no current sub-tab, which matches bHaveSubPages returning
            // false.
            termID = -1
            localID = (-1).toShort()
        }
    }

    override fun bHaveSubPages(): Boolean {
        return false
    }

    companion object {
        const val MSG_SCREEN_MARK_STATE_CHANGED = "MSG_SCREEN_MARK_STATE_CHANGED"
    }
}
