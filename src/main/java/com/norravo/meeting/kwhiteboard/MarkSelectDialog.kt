/*
 * Lets the user pick shared (0) or solo (1) marking. The choice is stored through
 * DocBoardControl.setMarkModel, the clicked id is passed to the listener, and the dialog closes.
 * When CY save is unsupported, show never displays the dialog. It reports tvMarkTogether straight
 * to the listener without changing the mark model, so setListener must be called before show.
 */
package com.norravo.meeting.kwhiteboard

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMarkFollowBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class MarkSelectDialog(activity: BaseActivity): BaseDialog(widthPercent = 350.0, activity = activity) {
    private val binding by binding(DialogMarkFollowBinding::inflate)
    private var mListener: (id: Int) -> Unit = {}

    override fun init() {
        binding.tvMarkTogether.setOnClickListener(this)
        binding.tvMarkAlone.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
    }

    fun setListener(listener: (id: Int) -> Unit): MarkSelectDialog {
        mListener = listener
        return this
    }

    /**
     * Cancel only closes the dialog; the listener is not called and the mark model is left
     * unchanged.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvMarkTogether -> {
                DocBoardControl.setMarkModel(0)
                mListener.invoke(v.id)
            }
            R.id.tvMarkAlone -> {
                DocBoardControl.setMarkModel(1)
                mListener.invoke(v.id)
            }
        }
        dismiss()
    }

    override fun show() {
        if (!DocBoardControl.supportCYSave()) {
            mListener(R.id.tvMarkTogether)
        } else {
            super.show()
        }
    }
}
