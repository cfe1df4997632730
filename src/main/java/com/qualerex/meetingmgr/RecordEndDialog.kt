/*
 * Centered dialog with cancel and confirm buttons. Either button dismisses it, and only confirm
 * runs the callback stored by setClickListener.
 */
package com.qualerex.meetingmgr

import android.view.Gravity
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseDialogFragment

class RecordEndDialog : BaseDialogFragment(
    R.layout.dialog_record_end,
    intArrayOf(R.id.tv_cancel, R.id.tv_confirm),
    gravity = Gravity.CENTER
) {
    /**
     * Defaults to a no-op, so confirm does nothing extra if no listener was set.
     */
    private var mListener: () -> Unit = {}
    override fun init() {

    }

    override fun onClick(v: View) {
        super.onClick(v)
        dismiss()
        if (v.id == R.id.tv_confirm) {
            mListener()
        }
    }

    fun setClickListener(listener: () -> Unit): RecordEndDialog {
        mListener = listener
        return this
    }
}
