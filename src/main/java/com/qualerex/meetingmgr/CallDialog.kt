/*
 * Dialog offering a phone call: tvCall dials a fixed number through BusinessUtil and closes the
 * dialog, while tvCancel just closes it.
 */
package com.qualerex.meetingmgr

import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.BaseDialogFragment

class CallDialog : BaseDialogFragment(R.layout.dialog_call, intArrayOf(R.id.tvCancel, R.id.tvCall), widthPercent = 1.0, maxWidth = 350f) {
    override fun init() {}

    override fun onClick(v: View) {
        // super.onClick runs before this dialog's own handling; both registered IDs end by
        // dismissing.
        super.onClick(v)
        when (v.id) {
            R.id.tvCall -> {
                BusinessUtil.callPhone("4001234567",activity as BaseActivity)
                dismiss()
            }
            R.id.tvCancel -> {
                dismiss()
            }
        }
    }
}
