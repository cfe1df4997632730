/*
 * Asks the user to confirm calling the hotline. init reads the number from a string resource
 * looked up by name and puts it into the call button's text. onClick then either dials it through
 * BusinessUtil or just closes.
 */
package com.norravo.meetingmgr

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogCallBinding
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class CallDialog(activity: BaseActivity) : BaseDialog(activity = activity, widthPercent = 350.0) {
    private val binding by binding(DialogCallBinding::inflate)
    /**
     * Stays empty when the resource lookup returns 0, and that empty value is then what the button
     * shows and what gets dialled.
     */
    private var hotLine: String = ""
    override fun init() {
        binding.run {
            AndroidTool.getResourceId(activity, "R.string.HOTLINE").let {
                if (it != 0) hotLine = getString(it)
            }
            tvCancel.setOnClickListener(this@CallDialog)
            tvRollCall.setOnClickListener(this@CallDialog)
            tvRollCall.text = context.getString(R.string.call_phone, hotLine)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCancel -> {
                dismiss()
            }
            R.id.tvRollCall -> {
                BusinessUtil.callPhone(hotLine, activity)
                dismiss()
            }
        }
    }
}
