/*
 * Centered confirmation dialog whose two buttons both close it. Only the confirm button then runs
 * the callback stored by setClickListener, which returns the dialog so calls can be chained.
 */
package com.norravo.meetingmgr

import android.view.Gravity
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogRecordEndBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class RecordEndDialog(activity: BaseActivity) : BaseDialog(gravity = Gravity.CENTER, activity = activity) {
    private val binding: DialogRecordEndBinding by binding(DialogRecordEndBinding::inflate)

    private var mListener: () -> Unit = {}

    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Dismisses before the callback, so the listener runs with the dialog already closed. With
        // no listener set, the default empty lambda makes confirm behave like cancel.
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
