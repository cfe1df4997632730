/*
 * Shows the registration screen as two stacked layouts. Continue hides the first layout and
 * reveals the second, and back closes the activity. If the environment check fails, onCreate
 * returns before any content is set.
 */
package com.qualerex.meetingmgr.login

import android.os.Bundle
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseActivity

import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity :BaseActivity(),View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(!super.checkEnvironment()) {
            return
        }
        setContentView(R.layout.activity_register)
        tvTitle.text = getString(R.string.register_title)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack -> finish()
            R.id.tvContinue -> {
                registerLayout1.visibility = View.GONE
                registerLayout2.visibility = View.VISIBLE
            }
        }
    }

}
