/*
 * Shows a two-step registration screen. Once the base environment check passes, it sets the title.
 * Tapping continue hides the first layout and shows the second, and back closes the activity. No
 * data is read or sent here.
 */
package com.norravo.meetingmgr.login

import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityRegisterBinding
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

/**
 * 注册
 */
class RegisterActivity : BaseActivity(), View.OnClickListener {
    private val binding: ActivityRegisterBinding by viewBinding(ActivityRegisterBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!super.checkEnvironment()) {
            return
        }
        binding.titleLayout.tvTitle.text = getString(R.string.register_title)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvContinue -> {
                // The switch only moves forward; no click handled here brings the first layout
                // back.
                binding.registerLayout1.visibility = View.GONE
                binding.registerLayout2.visibility = View.VISIBLE
            }
            R.id.ivBack -> {
                finish()
            }
        }
    }
}
