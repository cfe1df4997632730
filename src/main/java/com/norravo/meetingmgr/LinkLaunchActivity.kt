/*
 * Handles a launch from a link and always finishes at once. It acts only when no meeting is
 * running and the app is not used as a UI library. It then either starts the meeting straight away
 * or goes through the splash screen first.
 */
package com.norravo.meetingmgr

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.norravo.crminterface.CRMeetingBase
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.MeetingAppImpl
import com.norravo.ui_controls.BaseActivity

class LinkLaunchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!MeetingActivity.isInMeeting() && !MeetingAppImpl.getInstance().isUILibrary()) {
            val jString = readCRMTString(intent)
            if (CRMeetingBase.hasInit()) {
                // If CRMeetingBase is already set up, the meeting is started only when a string
                // was read; a null string does nothing.
                if (jString != null) MeetingActivity.startMeetingActivity(this, jString)
            } else {
                val intent = Intent(this, SplashActivity::class.java)
                // Otherwise the string goes to SplashActivity as the intent's data URI, so it can
                // be handled once set-up is done.
                if (!TextUtils.isEmpty(jString)) intent.data = Uri.parse(jString)
                startActivity(intent)
            }
        }
        finish()
    }
}
