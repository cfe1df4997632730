/*
 * Shows a full-width bottom dialog for choosing a watermark style: 0 for none, 1 for single and 2
 * for multi. Callers chain setCurStyle and setSelectListener before init runs. init then wires the
 * clicks and checks the current option. Each click except Cancel reports its style code to the
 * listener, then dismisses the dialog.
 */
package com.norravo.meeting.watermark

import android.view.Gravity
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogWatermarkStyleBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

/**
 * 水印样式选择弹框
 */
class WaterMarkStyleDialog(activity: BaseActivity) :
    BaseDialog(widthPercent = 1.0, gravity = Gravity.BOTTOM, activity = activity) {
    private val binding by binding(DialogWatermarkStyleBinding::inflate)

    /**
     * The style code is read once, in init. Any value other than 1 or 2 checks the close option.
     */
    private var curStyle = 0
    /**
     * The default is a no-op, so a click before setSelectListener is called still works.
     */
    private var listener: (Int) -> Unit = {}

    override fun init() {
        binding.apply {
            tvCancel.setOnClickListener(this@WaterMarkStyleDialog)
            rlClose.setOnClickListener(this@WaterMarkStyleDialog)
            rlSingle.setOnClickListener(this@WaterMarkStyleDialog)
            rlMulti.setOnClickListener(this@WaterMarkStyleDialog)

            when (curStyle) {
                1 -> ivSingle.visibility = View.VISIBLE
                2 -> ivMulti.visibility = View.VISIBLE
                else -> ivClose.visibility = View.VISIBLE
            }
        }
    }

    fun setCurStyle(style: Int): WaterMarkStyleDialog {
        curStyle = style
        return this
    }

    fun setSelectListener(listener: (Int) -> Unit): WaterMarkStyleDialog {
        this.listener = listener
        return this
    }

    /**
     * Cancel dismisses without calling the listener. The other options each report their code
     * first, so the listener runs before the dialog goes away.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCancel -> dismiss()
            R.id.rlClose -> {
                listener(0)
                dismiss()
            }
            R.id.rlSingle -> {
                listener(1)
                dismiss()
            }
            R.id.rlMulti -> {
                listener(2)
                dismiss()
            }
        }
    }
}
