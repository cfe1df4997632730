/*
 * Centered invite dialog showing a name and a subject, with confirm and cancel buttons. setData
 * and setAcceptListener store values and return the dialog; init copies the name and subject into
 * the views, so setData must come before init. Confirm reports true, cancel reports false, then
 * the dialog closes.
 */
package com.norravo.meeting

import android.view.Gravity
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMeetInviteBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class MeetInviteDialog(activity: BaseActivity) : BaseDialog(gravity = Gravity.CENTER, activity = activity) {
    private val binding by binding(DialogMeetInviteBinding::inflate)
    private var mName: String = ""
    private var mTheme: String = ""
    /**
     * Defaults to a no-op, so a click with no listener set still just dismisses.
     */
    private var acceptListener: (accept: Boolean) -> Unit = {}

    override fun init() {
        setCloseable(false)
        binding.apply {
            tvCancel.setOnClickListener(this@MeetInviteDialog)
            tvConfirm.setOnClickListener(this@MeetInviteDialog)
            tvName.text = mName
            tvTheme.text = context.getString(R.string.meetinvite_subject, mTheme)
        }
    }

    fun setData(name: String, theme: String): MeetInviteDialog {
        this.mName = name
        this.mTheme = theme
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_confirm -> {
                acceptListener(true)
            }
            R.id.tv_cancel -> {
                acceptListener(false)
            }
        }
        // Runs after every click this handler receives, so any view routed here closes the dialog,
        // not only the two buttons.
        dismiss()
    }

    fun setAcceptListener(listener: (accept: Boolean) -> Unit): MeetInviteDialog {
        acceptListener = listener
        return this
    }

}
