/*
 * Shows a sheet with two tabs: the current meeting's subject, ID, host, passwords and link, and a
 * snapshot of network quality. init reads MeetInfo from the context, fills the views, applies the
 * UI_PARAMS hide switches and fills both tabs. refreshLayout swaps which tab header is highlighted
 * and whether the network group is visible. refreshAttributes sizes and anchors the window by
 * orientation, both on show and on configuration changes. onClick handles the copy buttons, which
 * write meeting text to the clipboard, and the two tab headers.
 */
package com.norravo.meeting.main

import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.Window

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMeetInfoBinding
import com.norravo.crminterface.CRMeetingMSCIncLib
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MeetInfo
import com.norravo.meeting.MeetDataCache
import com.norravo.meeting.MeetingAppImpl
import com.norravo.meeting.UI_PARAMS
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.binding
import com.norravo.ui_common.meetingShareContent
import com.norravo.ui_common.setPrimaryClip
import com.norravo.ui_common.IconToast
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class MeetInfoDialog(activity: BaseActivity) : BaseDialog(false, 1.0, 0.0, 0, false, activity) {
    private val binding by binding(DialogMeetInfoBinding::inflate)
    /**
     * Starts at 0 so the first refreshLayout call from init is never skipped by its same-tab
     * check.
     */
    private var selectID: Int = 0

    private var meetInfo = MeetInfo()

    private var mainMeetID = ""

    override fun init() {
        meetInfo = context.getMeetInfo()

        binding.copyInfo.setOnClickListener(this)
        binding.ivCopyId.setOnClickListener(this)
        binding.tvNetwork.setOnClickListener(this)
        binding.tvMeetInfo.setOnClickListener(this)
        binding.ivCopy.setOnClickListener(this)

        binding.tvTitle.text = meetInfo.subject

        // mainMeetID空，自动设置为内部ID
        if(mainMeetID.isEmpty()){
            // Falls back to the internal numeric ID only when no caller has set one through
            // setMainMeetID.
            mainMeetID = meetInfo.ID.toString()
        }
        // 外部主会议ID非空
        BusinessUtil.getConfIDAlias(meetInfo.ex)?.run {
            if(isNotEmpty()) {
                mainMeetID = this
            }
        }
        binding.tvID.text = mainMeetID
        binding.tvHost.text = meetInfo.hostName
        binding.tvHostPwd.text = meetInfo.hostPswd

        if (meetInfo.pswd.isNullOrEmpty()) {
            binding.tvMeetPwd.text = getString(R.string.none)
        } else {
            binding.tvMeetPwd.text = meetInfo.pswd
        }

        binding.tvLink.text = meetInfo.pubMeetUrl
        if (BusinessUtil.isScreenLand(context.resources)) {
            binding.containerInfo.setBackgroundResource(R.drawable.bg_white_shape_20_left)
        } else {
            binding.containerInfo.setBackgroundResource(R.drawable.bg_white_shape_20_top)
        }
        refreshLayout(R.id.tvMeetInfo)

        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.meeting_info_confurl)) {
            binding.tvLink.visibility = View.GONE
            binding.tvLinkTip.visibility = View.GONE
            binding.ivCopy.visibility = View.GONE
        }
        // This switch is independent of the link switch and also hides ivCopy, so the link copy
        // button is gone if either switch is set.
        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.meeting_info_copy)){
            binding.ivCopy.visibility = View.GONE
            binding.llContainerCopy.visibility = View.GONE
        }

        refreshHostPwd()
        // Network figures are read once here. Nothing shown refreshes them while the dialog stays
        // open.
        refreshNetwork()
    }

    private fun refreshHostPwd() {
        // Shown only to someone who has been host. The UI param check below runs last, so hiding
        // it there wins.
        binding.groupHostPwd.visibility = if (MeetDataCache.hasBeenHost) View.VISIBLE else View.GONE
        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.meeting_info_hostpswd)){
            binding.groupHostPwd.visibility = View.GONE
        }
    }

    /**
     * Returns this for chaining. It must be called before init reads mainMeetID, or the value is
     * not displayed.
     */
    fun setMainMeetID(mainMeetID:Int):MeetInfoDialog{
        this.mainMeetID = mainMeetID.toString()
        return this
    }

    /**
     * Re-applies orientation sizing when the device is rotated while the dialog is showing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        window?.let {
            refreshAttributes(it, newConfig)
        }
    }

    private fun refreshLayout(id: Int) {
        // Clicking the tab that is already selected returns here, so colors and visibility are
        // rewritten only on a real switch.
        if (selectID == id)
            return
        selectID = id

        binding.run {
            if (selectID == R.id.tvMeetInfo) {
                tvMeetInfo.setBackgroundColor(activity.resources.getColor(R.color.base_color))
                tvMeetInfo.setTextColor(Color.WHITE)
                tvNetwork.setBackgroundColor(Color.parseColor("#F8F9FB"))
                tvNetwork.setTextColor(activity.resources.getColor(R.color.base_text_color))
                groupNetwork.visibility = View.GONE
            } else {
                tvNetwork.setBackgroundColor(activity.resources.getColor(R.color.base_color))
                tvNetwork.setTextColor(Color.WHITE)
                tvMeetInfo.setBackgroundColor(Color.parseColor("#F8F9FB"))
                tvMeetInfo.setTextColor(activity.resources.getColor(R.color.base_text_color))
                groupNetwork.visibility = View.VISIBLE
            }
        }
    }

    private fun refreshAttributes(window: Window, newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // -1 and -2 are the LayoutParams MATCH_PARENT and WRAP_CONTENT values. Landscape fills
            // the height and wraps the width, anchored to the end edge with a left-rounded
            // background.
            window.attributes.height = -1
            window.attributes.width = -2
            binding.containerInfo.setBackgroundResource(R.drawable.bg_white_shape_20_left)
            val layoutParams = binding.containerInfo.layoutParams
            layoutParams.width = -2
            layoutParams.height = -1

            binding.containerInfo.layoutParams = layoutParams
            window.setGravity(Gravity.END)
        } else {
            // Portrait does the reverse: full width and wrapped height, anchored to the bottom
            // with a top-rounded background.
            window.attributes.height = -2
            window.attributes.width = -1
            binding.containerInfo.setBackgroundResource(R.drawable.bg_white_shape_20_top)
            val layoutParams = binding.containerInfo.layoutParams
            layoutParams.width = -1
            layoutParams.height = -2
            binding.containerInfo.layoutParams = layoutParams
            window.setGravity(Gravity.BOTTOM)
        }
        window.decorView.setPadding(0, 0, 0, 0)
        // Reassigning the attributes makes the window apply the field changes made above. Editing
        // the fields alone does not push them.
        window.attributes = window.attributes
    }

    private fun refreshNetwork() {
        binding.run {
            //优-中差
            var number = CRMeetingMSCIncLib.getLastNetLevel()
            if (number > 7) {
                networkTip.setImgText(getString(R.string.info_net_good))
                networkTip.setImgTextColor(R.color.base_text_color)
            } else if (number > 5) {
                networkTip.setImgText(getString(R.string.info_net_ingeneral))
                networkTip.setImgTextColor(R.color.bg_FF9D1F)
            } else {
                networkTip.setImgText(getString(R.string.info_net_poor))
                networkTip.setImgTextColor(R.color.bg_F36060)
            }

            number = CRMeetingMSCIncLib.getCurrentUpingDelay() //延时
            // By default the text is the value plus "ms" in the base text color. Below zero shows
            // the timeout text, and 0 or 1 shows 1ms. 75 to 149 turns bg_FF9D1F and 150 or more
            // turns bg_F36060, so 100 shows 100ms in bg_FF9D1F.
            tvDelay.text = number.toString() + "ms"
            tvDelay.setTextColor(activity.resources.getColor(R.color.base_text_color))
            if (number < 0) {
                tvDelay.text = getString(R.string.info_net_timeout)
            } else if (number <= 1) {
                tvDelay.text = "1ms"
                tvDelay.setTextColor(activity.resources.getColor(R.color.base_text_color));
            } else if (number >= 150) {
                tvDelay.setTextColor(activity.resources.getColor(R.color.bg_F36060));
            } else if (number >= 75) {
                tvDelay.setTextColor(activity.resources.getColor(R.color.bg_FF9D1F));
            }

            val lostAudioRate: ArrayList<Int> = CRMeetingMSCIncLib.getAudioLostRate() //0-up 1-down
            val lostVideoRate: ArrayList<Int> = CRMeetingMSCIncLib.getVideoLostRate()
            // Index 0 is up and index 1 is down. Audio and video rates are averaged with integer
            // division, so audio 5 and video 10 give 7.
            val upLostRate = (lostAudioRate[0] + lostVideoRate[0]) / 2
            val downLostRate = (lostAudioRate[1] + lostVideoRate[1]) / 2
            tvLostUp.text = "↑$upLostRate%"
            tvLostDown.text = "↓$downLostRate%"
            tvLostUp.setTextColor(getLostColor(upLostRate))
            tvLostDown.setTextColor(getLostColor(downLostRate))
        }
    }

    /**
     * 20 or more maps to bg_F36060, 10 to 19 to bg_FF9D1F, and below 10 to the base text color. So
     * the averaged 7 above stays in the base color.
     */
    private fun getLostColor(lostRate: Int): Int {
        return if (lostRate >= 20) {
            activity.resources.getColor(R.color.bg_F36060)
        } else if (lostRate >= 10) {
            activity.resources.getColor(R.color.bg_FF9D1F)
        } else {
            activity.resources.getColor(R.color.base_text_color)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.copyInfo -> {
                val nickName = CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())
                if (context.setPrimaryClip(
                        context.meetingShareContent(nickName!!, meetInfo, false))) {
                    IconToast.getInstance().showToast(getString(R.string.share_tip2))
                }
            }
            R.id.ivCopy -> {
                // Copies the value read under the url key at click time.
                val url = CRMeetingMember.getMeetInfo("url")
                BusinessUtil.clipTextData(context, url, getString(R.string.meet_link))
            }
            R.id.ivCopyId -> {
                // Recomputes the ID from meetInfo and its alias rather than reading mainMeetID, so
                // with no alias an ID passed to setMainMeetID is not what gets copied.
                var clipID = meetInfo.ID.toString()
                BusinessUtil.getConfIDAlias(meetInfo.ex)?.run {
                    if(isNotEmpty()){
                        clipID = this
                    }
                }
                BusinessUtil.clipTextData(context, clipID, getString(R.string.info_id))
            }
            R.id.tvMeetInfo -> refreshLayout(R.id.tvMeetInfo)
            R.id.tvNetwork -> refreshLayout(R.id.tvNetwork)
        }
    }

    override fun show() {
        super.show()
        window?.let {
            // Runs after super.show() so the window is sized for the orientation current at show
            // time.
            refreshAttributes(it, context.resources.configuration)
        }
    }
}
