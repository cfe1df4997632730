/*
 * Dialog whose clear action can be turned off before it is shown. setClearable and setListener are
 * chained before display, and init applies the clearable flag to the button's clickability and
 * colour. A clear click hands the button's integer tag to the listener, then dismisses the dialog.
 */
package com.qualerex.meeting.kwhiteboard

import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_mark_more.view.*

/**
 * <p>Desc：详细页面，清空选项</p>
 */
class MarkMoreDialog : BaseDialogFragment(R.layout.dialog_mark_more, intArrayOf(R.id.tvClear, R.id.tvCancel), widthRatio = 1.0, maxWidthDp = 350f) {
    private var mListener: (Int) -> Unit = {}
    private var clearable = true

    override fun init() {
        view.tvClear.isClickable = clearable
        // Red text marks an active clear button, and the disabled colour goes with isClickable set
        // to false.
        if (clearable) view.tvClear.setTextColor(resources.getColor(R.color.bg_FE5F5F))
        else view.tvClear.setTextColor(resources.getColor(R.color.disable_color))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tvClear)
            // The tag must hold an integer string, because a missing or non-numeric tag makes
            // toInt throw.
            mListener(v.tag.toString().toInt())
        dismiss()
    }

    fun setListener(listener: (Int) -> Unit): MarkMoreDialog {
        mListener = listener
        return this
    }

    fun setClearable(clear: Boolean): MarkMoreDialog {
        clearable = clear
        return this
    }

    override fun dismiss() {
        super.dismiss()
        // Resetting to true makes each showing clearable unless setClearable(false) is called
        // again before it.
        clearable = true
    }
}
