/*
 * Offers to change or cancel one meeting. The caller chains setInfo and setChangeMeetListener
 * before showing the dialog. Any tap closes the dialog. Change runs the listener, and cancel opens
 * a confirmation whose confirm destroys the meeting.
 */
package com.qualerex.meetingmgr

import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.ui_controls.BaseDialogFragment
import com.qualerex.ui_controls.TipDialog

class MeetChangeDialog : BaseDialogFragment(R.layout.dialog_meet_change,
        intArrayOf(R.id.tvCancel, R.id.tvChange, R.id.tvMeetCancel), widthScale = 1.0) {
    /**
     * Stays an empty MeetInfo if setInfo is never called, and that ID would then be used on
     * cancel.
     */
    private var meetInfo = MeetInfo()
    /**
     * The no-op default lets a change tap work when no listener was set.
     */
    private var changeListener: () -> Unit = {}

    override fun init() {

    }

    fun setInfo(info: MeetInfo): MeetChangeDialog {
        meetInfo = info
        return this
    }

    fun setChangeMeetListener(listener: () -> Unit): MeetChangeDialog {
        changeListener = listener
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Dismissal comes before the branch, so tvCancel, which has no branch, still closes the
        // dialog.
        dismiss()
        when (v.id) {
            R.id.tvChange -> {
                changeListener.invoke()
            }
            R.id.tvMeetCancel -> {
                // Shown through the activity's fragment manager, since this dialog has just been
                // dismissed.
                TipDialog().setTitle(getString(R.string.change_cancel))
                        .setContent(getString(R.string.change_cancel_content))
                        .setCancelText(getString(R.string.change_close2))
                        .setConfirmText(getString(R.string.change_cancel))
                        .setClickListener {
                            // Only the confirm result destroys the meeting; closing the dialog
                            // leaves it untouched.
                            if (it) {
                                CRMeetingMgr.destroyMeeting(meetInfo.ID, "")
                            }
                        }.show(activity?.supportFragmentManager, "")
            }
        }
    }
}
