/*
 * The entry screen before login. It routes to login, to joining a meeting without logging in, or
 * to server settings. If the base environment check fails, setup stops before any layout or SDK
 * initialization, and double-pressing back exits.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.meeting.MeetingApp
import com.qualerex.meetingmgr.login.LoginActivity
import com.qualerex.ui_controls.BaseActivity
import com.mob.MobSDK

/**
 * 主界面
 */
class HomeActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val tag = "HomeActivity"
    }


    /**
     * Nothing extra is done once the permission requests finish.
     */
    override fun onRequestPermissionsFinished() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On failure, the layout is never set and MobSDK is not initialized.
        if (!super.checkEnvironment()) {
            return
        }

        setContentView(R.layout.activity_home)
        MobSDK.init(applicationContext)
        MeetingApp.getInstance().clearOthersActivity()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvLogin -> startActivity(LoginActivity::class.java)
            R.id.tvEnter -> {
                // The static flag is set before launch so JoinMeetActivity starts in no-login
                // mode.
                JoinMeetActivity.setNoLogin(true)
                startActivity(JoinMeetActivity::class.java)
            }
            R.id.setting -> startActivity(ServerSettingActivity::class.java)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // When doubleClickExit handles the key, the event is consumed and the default back
        // behaviour is skipped.
        if (doubleClickExit(keyCode, event)) return true

        return super.onKeyDown(keyCode, event)
    }
}
