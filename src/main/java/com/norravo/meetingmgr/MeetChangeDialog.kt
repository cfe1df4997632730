/*
 * A full-width dialog that offers to change or cancel a meeting. Callers chain setInfo and
 * setChangeMeetListener before showing it. Every click dismisses it first. Change runs the
 * caller's listener, while cancel opens a TipDialog that destroys the meeting only on confirm.
 */
package com.norravo.meetingmgr

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMeetChangeBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.model.MeetInfo
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog
import com.norravo.ui_controls.TipDialog

/**
 * 变更会议弹窗
 */
class MeetChangeDialog(activity: BaseActivity) : BaseDialog(widthPercent = 1.0, activity = activity) {

    private val binding by binding(DialogMeetChangeBinding::inflate)

    /**
     * Stays an empty MeetInfo until setInfo is called, so cancelling before that uses its default
     * ID.
     */
    private var meetInfo = MeetInfo()
    private var changeListener: () -> Unit = { }

    override fun init() {
        with(binding) {
            // The dialog itself handles all three clicks in onClick.
            tvCancel.setOnClickListener(this@MeetChangeDialog)
            tvChange.setOnClickListener(this@MeetChangeDialog)
            tvMeetCancel.setOnClickListener(this@MeetChangeDialog)
        }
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
        // Runs for every click, tvCancel included, so the cancel button needs no case of its own.
        dismiss()
        when (v.id) {
            R.id.tvChange -> changeListener.invoke()
            R.id.tvMeetCancel -> {

                TipDialog(activity).setTitle(getString(R.string.change_cancel))
                    .setContent(getString(R.string.change_cancel_content))
                    .setCancelText(getString(R.string.change_close2))
                    .setConfirmText(getString(R.string.change_cancel))
                    .setClickListener {
                        // The meeting is destroyed only when it is true, meaning the confirm
                        // button was pressed.
                        if (it) CRMeetingMgr.destroyMeeting(meetInfo.ID, "")
                    }.show()
            }
        }
    }

}
