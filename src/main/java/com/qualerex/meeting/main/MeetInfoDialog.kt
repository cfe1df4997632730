/*
 * Shows the current meeting's details (subject, ID, host, passwords, link) in a dialog and copies
 * them to the clipboard on request. init fills the views from a MeetInfo kept in a field, and
 * onClick reuses that same field when copying. The window shape follows orientation:
 * refreshAttributes runs from onStart and onConfigurationChanged, docks the dialog at the right
 * edge in landscape and at the bottom otherwise, and switches the container background to match.
 */
package com.qualerex.meeting.main

import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.meeting.MeetDataCache
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.meetingShareContent
import com.qualerex.ui_common.setPrimaryClip
import com.qualerex.ui_controls.BaseDialogFragment

/**
 * The three ids passed to the base constructor are exactly the ones handled in onClick.
 */
class MeetInfoDialog : BaseDialogFragment(
    R.layout.dialog_meet_info,
    intArrayOf(R.id.copyInfo, R.id.ivCopyId, R.id.ivCopy), widthScale = 1.00
) {
    /**
     * Starts as a default MeetInfo and is replaced in init; copy actions read whatever value it
     * holds at click time.
     */
    private var meetInfo = MeetInfo()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the background once the view exists; refreshAttributes later reapplies the same
        // pair of drawables, choosing by Configuration orientation rather than BusinessUtil.
        if (BusinessUtil.isScreenLand(resources))
            requireView().findViewById<ConstraintLayout>(R.id.containerInfo)
                .setBackgroundResource(R.drawable.bg_white_shape_20_left)
        else
            requireView().findViewById<ConstraintLayout>(R.id.containerInfo)
                .setBackgroundResource(R.drawable.bg_white_shape_20)
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or no window there is nothing to size, so the call is skipped.
        val window = dialog?.window ?: return
        refreshAttributes(window, resources.configuration)
    }

    override fun init() {
        meetInfo = getMeetInfo(context)
        requireView().findViewById<TextView>(R.id.tvTitle).text = meetInfo.subject
        requireView().findViewById<TextView>(R.id.tvID).text = "${meetInfo.ID}"
        requireView().findViewById<TextView>(R.id.tvHost).text = meetInfo.hostName
        requireView().findViewById<TextView>(R.id.tvHostPwd).text = meetInfo.hostPswd
        // The host password row appears only when MeetDataCache.hasBeenHost is true; its text is
        // filled either way.
        requireView().findViewById<Group>(R.id.groupHostPwd).visibility =
            if (MeetDataCache.hasBeenHost) View.VISIBLE else View.GONE
        // TextUtils.isEmpty is true for both null and "", so either case shows the localized none
        // string instead of a blank.
        if (TextUtils.isEmpty(meetInfo.pswd))
            requireView().findViewById<TextView>(R.id.tvMeetPwd).text = getString(R.string.none)
        else
            requireView().findViewById<TextView>(R.id.tvMeetPwd).text = meetInfo.pswd
        requireView().findViewById<TextView>(R.id.tvLink).text = meetInfo.pubMeetUrl
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val window = dialog?.window ?: return
        refreshAttributes(window, newConfig)
    }

    private fun refreshAttributes(window: Window, newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            requireView().findViewById<ConstraintLayout>(R.id.containerInfo)
                .setBackgroundResource(R.drawable.bg_white_shape_20_left)
            window.setGravity(Gravity.RIGHT or Gravity.END)
        } else {
            window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            requireView().findViewById<ConstraintLayout>(R.id.containerInfo)
                .setBackgroundResource(R.drawable.bg_white_shape_20)
            window.setGravity(Gravity.BOTTOM)
        }
        // Removes the decor view's padding so the dialog content reaches the window edges.
        window.decorView.setPadding(0, 0, 0, 0)
        // The attributes were edited in place; assigning them back through the setter is what
        // makes the window apply the new size.
        window.attributes = window.attributes
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.copyInfo -> {
                val name = CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())
                val copy = meetingShareContent(context, name, meetInfo, false)
                // The toast appears only when setPrimaryClip reports success.
                if (setPrimaryClip(context, copy))
                    IconToast.getInstance().showToast(R.string.meetinfo_cliped)
            }
            R.id.ivCopyId -> {
                BusinessUtil.clipTextData(context, meetInfo.ID.toString(), getString(R.string.info_id))
            }
            R.id.ivCopy -> {
                // The link is read fresh by the "url" key, not taken from meetInfo.pubMeetUrl,
                // which is what tvLink shows.
                BusinessUtil.clipTextData(context, CRMeetingMember.getMeetInfo("url"), getString(R.string.meet_link))
            }
        }
    }
}
