/*
 * Shows the call screen and handles its exit icon. Tapping the icon opens a confirm-only tip
 * dialog with a call-timeout message. onCreate runs the base environment check but does not use
 * its result.
 */
package com.norravo.meetingmgr.call

import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityCallBinding
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.TipDialog

class CallActivity : BaseActivity() {
    private val binding: ActivityCallBinding by viewBinding(ActivityCallBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.checkEnvironment()
    }

    fun onClick(view: View) {
        when(view.id){
            R.id.iv_exit -> {

                // The dialog's only button dismisses the dialog itself, so the activity stays open
                // after it closes.
                val tipDialog = TipDialog(this)
                tipDialog.setTitle("呼叫超时，请稍后再次尝试")
                    .onlyConfirm(true)
                    .setClickListener {
                        tipDialog.dismiss()
                    }
                    .show()


            }
        }
    }




}
