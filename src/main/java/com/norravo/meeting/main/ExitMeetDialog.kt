/*
 * Asks the user whether to leave the meeting or, if they are the host, end it for everyone. The
 * choice is passed to the listener given to setListener, which returns the dialog so calls can be
 * chained.
 */
package com.norravo.meeting.main

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogExitMeetBinding
import com.norravo.crminterface.CRMeetingMember
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class ExitMeetDialog(
    activity: BaseActivity
) : BaseDialog(false, 350.0, activity = activity), View.OnClickListener {
    private val binding: DialogExitMeetBinding by binding(DialogExitMeetBinding::inflate)
    private var clickListener: (Boolean) -> Unit = { }

    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvLeave.setOnClickListener(this)
        binding.tvEnd.setOnClickListener(this)
        // Non-hosts see only cancel and leave, because the end button and its divider are hidden.
        if (!CRMeetingMember.IsHost()) {
            binding.tvEnd.visibility= View.GONE
            binding.vLine.visibility= View.GONE
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The dialog closes before the listener runs. Cancel only closes it, without calling the
        // listener.
        dismiss()
        when (v.id) {
            R.id.tvEnd -> {
                // true means end the meeting, and false means just leave.
                clickListener(true)
            }
            R.id.tvLeave -> {
                clickListener(false)
            }
        }
    }

    fun setListener(listener: (Boolean) -> Unit): ExitMeetDialog {
        clickListener = listener
        return this
    }
}
