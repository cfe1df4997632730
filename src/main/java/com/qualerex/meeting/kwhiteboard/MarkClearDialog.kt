/*
 * Confirmation dialog with clear and cancel buttons. Either button dismisses it, but only the
 * clear button first calls the listener set through the chainable setListener.
 */
package com.qualerex.meeting.kwhiteboard

import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseDialogFragment

class MarkClearDialog : BaseDialogFragment(R.layout.dialog_mark_clear, intArrayOf(R.id.tvClear, R.id.tvCancel), widthRatio = 1.0, maxWidthDp = 350f) {
    private var mListener: (Int) -> Unit = {}

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tvClear)
            // The listener receives the button's view id, R.id.tvClear, rather than a tag value.
            mListener(v.id)
        dismiss()
    }

    override fun init() {

    }

    fun setListener(listener: (Int) -> Unit): MarkClearDialog {
        mListener = listener
        return this
    }
}
