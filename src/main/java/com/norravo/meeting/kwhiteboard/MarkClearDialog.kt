/*
 * Confirmation dialog for clearing marks. Its clear button, enabled or greyed out by setClearable,
 * passes its view id to the listener, and either button closes the dialog.
 */
package com.norravo.meeting.kwhiteboard

import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMarkClearBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class MarkClearDialog(activity: BaseActivity) :
    BaseDialog(widthPercent = 350.0, activity = activity) {

    private val binding: DialogMarkClearBinding by binding(DialogMarkClearBinding::inflate)

    override fun init() {
        refreshClearBtn()
    }

    private fun refreshClearBtn() {
        binding.tvClear.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
        // Set after setOnClickListener, which makes the view clickable again, so that a disabled
        // button stays unclickable.
        binding.tvClear.isClickable = clearable
        if (clearable) {
            binding.tvClear.background =
                context.resources.getDrawable(R.drawable.bg_white_shape_10)
        } else {
            binding.tvClear.background =
                context.resources.getDrawable(R.drawable.bg_white_disable_shape_10)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Only the clear button reaches the listener; cancel just dismisses.
        if (v.id == R.id.tvClear) {
            mListener.invoke(v.id)
        }
        dismiss()
    }
    private var clearable = true

    /**
     * Reapplies the button state at once and returns this for chaining.
     */
    fun setClearable(clear: Boolean): MarkClearDialog {
        clearable = clear
        refreshClearBtn()
        return this
    }

    private var mListener: (Int) -> Unit = {}

    fun setListener(listener: (Int) -> Unit): MarkClearDialog {
        this.mListener = listener
        return this
    }

}
