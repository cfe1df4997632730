/*
 * Bottom dialog offering three caption language rows. init ticks the row for the current
 * MeetingActivity.selectCaptionsLanguage. Tapping a row reports its index to the listener and then
 * dismisses, while cancel dismisses without reporting.
 */
package com.norravo.meeting.captions

import android.view.Gravity
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogCaptioningLanguageBinding
import com.norravo.meeting.MeetingActivity
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

open class CaptioningLanguageDialog(activity: BaseActivity) :
    BaseDialog(false, 1.0, 0.0, Gravity.BOTTOM, false, activity) {
    private val binding by binding(DialogCaptioningLanguageBinding::inflate)
    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        binding.rlZh.setOnClickListener(this)
        binding.rlUs.setOnClickListener(this)
        binding.rlAuto.setOnClickListener(this)
        // Any code other than "zh" or "en", including "bypass", ticks the automatic row.
        when (MeetingActivity.selectCaptionsLanguage) {
            "zh" -> {
                binding.ivZh.visibility = View.VISIBLE
            }

            "en" -> {
                binding.ivUs.visibility = View.VISIBLE
            }

            else -> {
                binding.ivAuto.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Defaults to a no-op, so a dialog shown without setSelectListener just closes on selection.
     */
    private var listener: ((select: Int) -> Unit) = {}
    /**
     * Returns this so the call can be chained with show().
     */
    fun setSelectListener(listener: (select: Int) -> Unit): CaptioningLanguageDialog {
        this.listener = listener
        return this
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCancel -> {
                this.dismiss()
            }

            R.id.rlZh -> {
                // The listener runs before dismiss, while the dialog is still open.
                listener.invoke(0)
                this.dismiss()
            }

            R.id.rlUs -> {
                listener.invoke(1)
                this.dismiss()
            }

            R.id.rlAuto -> {
                listener.invoke(2)
                this.dismiss()
            }
        }
    }
}
