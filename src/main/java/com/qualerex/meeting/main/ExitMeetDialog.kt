/*
 * Asks whether to leave or end the meeting. Any button closes the dialog first, then the listener
 * gets true for end or false for leave. Cancel only closes it. Non-hosts never see the end option.
 */
package com.qualerex.meeting.main

import android.view.View
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.ui_controls.BaseDialogFragment

class ExitMeetDialog : BaseDialogFragment(
    R.layout.dialog_exit_meet,
    intArrayOf(R.id.tvLeave, R.id.tvEnd, R.id.tvCancel),
    width = 1.0, height = 350f
) {
    private var clickListener: (Boolean) -> Unit = {}

    public override fun init() {
        // Only the host may end the meeting
        if (!CRMeetingMember.IsHost()) {
            // The divider is hidden along with the end button.
            requireView().findViewById<TextView>(R.id.tvEnd).visibility = View.GONE
            requireView().findViewById<View>(R.id.vLine).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The dialog closes before the listener runs, whichever button was pressed.
        dismiss()
        when (v.id) {
            R.id.tvEnd -> clickListener.invoke(true)
            R.id.tvLeave -> clickListener.invoke(false)
        }
    }

    fun setListener(listener: (Boolean) -> Unit): ExitMeetDialog {
        clickListener = listener
        return this
    }
}
