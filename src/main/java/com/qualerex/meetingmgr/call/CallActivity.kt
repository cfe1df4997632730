/*
 * Screen for an outgoing call, whose exit button opens a confirm-only tip dialog saying the call
 * timed out.
 */
package com.qualerex.meetingmgr.call

import android.os.Bundle
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.TipDialog

class CallActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, the layout is never set.
        if (!super.checkEnvironment()) return
        setContentView(R.layout.activity_call)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.iv_exit -> {
                val dialog = TipDialog()
                // Confirm only dismisses the dialog, and the activity stays open.
                dialog.setTitle("呼叫超时，请稍后再次尝试").onlyConfirm(true).setClickListener {
                    dialog.dismiss()
                }.show(supportFragmentManager, "tip")
            }
        }
    }
}
