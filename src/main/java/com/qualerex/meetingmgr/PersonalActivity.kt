/*
 * Shows the logged-in user's nickname and account from the cached login response, and handles back
 * and logout taps. Logout ends the meeting session, clears the stored login flag, opens the home
 * screen and closes this one.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.ui_cfgfiles.UserConfig
import com.qualerex.ui_controls.BaseActivity

import kotlinx.android.synthetic.main.activity_personal.*

class PersonalActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, onCreate returns before any layout is set, so none of
        // the views below are touched.
        if (!super.checkEnvironment()) return
        setContentView(R.layout.activity_personal)
        tvTitle.text = getString(R.string.personal_title)
        btnName.setDefaultType(MgrDataCache.loginRsp.nickName)
        btnAccount.setDefaultType(MgrDataCache.loginRsp.account)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ivBack -> finish()

            R.id.tvLogout -> {
                CRMeetingMgr.logout()
                UserConfig.isLogin(false)
                startActivity(HomeActivity::class.java)
                finish()
            }
        }
    }
}
