/*
 * Shows the logged-in user's nickname and account from MgrDataCache.loginRsp on two buttons, and
 * refreshes the nickname on each resume. Taps on back, logout and the name button close the
 * screen, log out, or open ChangeNameActivity.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityPersonalBinding
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class PersonalActivity : BaseActivity(), View.OnClickListener {
    private val binding: ActivityPersonalBinding by viewBinding(ActivityPersonalBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base check fails, onCreate returns here, so the title and both buttons are
        // never filled.
        if (!super.checkEnvironment()) return

        binding.apply {
            titleLayout.tvTitle.text = getString(R.string.personal_title)

            btnName.setDefaultType(MgrDataCache.loginRsp.nickName)
            btnAccount.setDefaultType(MgrDataCache.loginRsp.account)
        }
    }

    override fun onResume() {
        super.onResume()
        // The name may have changed in ChangeNameActivity since onCreate.
        binding.btnName.setDefaultType(MgrDataCache.loginRsp.nickName)
    }

    override fun onClick(view: View?) {
        // A null view or any id not listed matches no branch and is ignored.
        when (view?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvLogout -> {
                logout()
            }
            R.id.btnName -> {
                startActivity(ChangeNameActivity::class.java)
            }
        }
    }
}
