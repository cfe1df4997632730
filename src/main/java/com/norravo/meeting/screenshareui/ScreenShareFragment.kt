/*
 * Shows a shared screen in a YUV view, or a "preparing" label while the meeting's screen share has
 * not started. Login, share-start and option-change callbacks, onResume and unhiding all go
 * through updateView. updateView does nothing unless the fragment is resumed, so events that
 * arrive in the background take effect on the next resume. While the view is marking or zoomed,
 * swiping between pages is blocked so gestures reach the view. A handler message refreshes a size
 * label and reschedules itself every second.
 */
package com.norravo.meeting.screenshareui

import android.content.res.Configuration
import android.os.Handler
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.LayoutScreenshareViewBinding
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingScreenShare
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.SC_CMD_DEF
import com.norravo.crminterface.model.ScreenShareInfo
import com.norravo.crminterface.model.TabID
import com.norravo.meeting.settings.MeetingOption
import com.norravo.ui_controls.MeetPageFragment

class ScreenShareFragment : MeetPageFragment<LayoutScreenshareViewBinding>(LayoutScreenshareViewBinding::inflate) {

    override fun init() {
        setParentSize()
        binding?.run {
            viewYuvScreenshare.setSupportGesture(true)
            viewYuvScreenshare.setBackgroundColor(resources.getColor(R.color.video_bg))
        }
        updateView()
    }

    /**
     * The container's size is read in a posted runnable because it has no measured size until
     * layout runs; reading it directly could give 0 by 0.
     */
    private fun setParentSize() {
        binding?.run {
            rlContainer.post {
                viewYuvScreenshare.setParentSize(rlContainer.width, rlContainer.height)
            }
        }
    }

    /**
     * When shown, the stale frame is cleared and visibility is re-evaluated; when hidden, the view
     * is cleared and removed from layout.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        binding?.run {
            if (!hidden) {
                viewYuvScreenshare.clear()
                updateView()
            } else {
                viewYuvScreenshare.clearAnimation()
                viewYuvScreenshare.clear()
                viewYuvScreenshare.visibility = View.GONE
            }
        }

    }

    /**
     * Returns false only while resumed and the view is marking or zoomed (textureScale not 1);
     * when binding is null it returns true.
     */
    override fun pageScrollEnable(): Boolean {
        binding?.run {
            var scrollEnable = true
            if (isResumed) {
                viewYuvScreenshare?.run {
                    if (isMarking || textureScale != 1f) {
                        scrollEnable = false
                    }
                }
            }
            return scrollEnable
        }
        return true
    }

    override fun createMeetingCallBack(): CRMeetingCallback {
        return object : CRMeetingCallback() {
            override fun loginSuccess() {
                updateView()
            }

            /**
             * The previous share's frame is cleared before updateView shows the view, so old
             * content is not displayed.
             */
            override fun notifyStartScreenShare(info: ScreenShareInfo) {
                if (isResumed) {
                    binding?.run {
                        viewYuvScreenshare?.run {
                            clear()
                        }
                    }
                    updateView()
                }
            }

            /**
             * A failed start command resets the share state.
             */
            override fun callFailed(cmd: SC_CMD_DEF, err: MEETCORE_ERR_DEF) {
                if (cmd == SC_CMD_DEF.SC_START) {
                    ShareStateMgr.stopShare()
                }
            }

            override fun optionChanged() {
                super.optionChanged()
                updateView()
            }
        }
    }

    private val UPDATE_VIDEO_SIZE = 0
    /**
     * Returning false means the message is not consumed, so the Handler's own handleMessage also
     * runs; it is not overridden here.
     */
    private var mMainHandler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            UPDATE_VIDEO_SIZE -> updateVideoSize()
        }
        return@Callback false
    })

    /**
     * The next poll is scheduled before the visibility check, so polling continues while tvSize is
     * hidden; a 1920 by 1080 picture shows "1920X1080".
     */
    private fun updateVideoSize() {
        mMainHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_SIZE, 1000)
        binding?.run {
            if (tvSize.visibility != View.VISIBLE) return
            viewYuvScreenshare.run {
                val width = picWidth
                val height = picHeight
                tvSize.text = "${width}X$height"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateView()
    }

    private fun updateView() {
        if (!isResumed) return

        binding?.run {
            val bStarted = CRMeetingScreenShare.IsStarted();
            viewYuvScreenshare?.visibility = if (bStarted) View.VISIBLE else View.GONE
            tvScreensharePreparing?.visibility = if (bStarted) View.GONE else View.VISIBLE

            MeetingOption.updateOptionState()
        }
    }


    /**
     * termID -1 with the fixed screen-share type marks this page's tab; the sub-tab ID below is -1
     * for both fields because the page has no sub pages.
     */
    override fun getTabPageID(): TabID = TabID().apply {
        termID = -1
        localID = FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE.value().toShort()
    }

    override fun getCurSubTabID(): TabID = TabID().apply {
        termID = -1
        localID = -1
    }


    /**
     * Posting delays the work until the new orientation's layout; setParentSize posts again, so
     * the size is read after a later layout pass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.run {
            rlContainer.post {
                setParentSize()
                viewYuvScreenshare.clearAnimation()
            }
        }
    }

    override fun bHaveSubPages(): Boolean = false

    override fun isUseVB(): Boolean = true
}
