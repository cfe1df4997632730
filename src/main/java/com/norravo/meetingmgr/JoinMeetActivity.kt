/*
 * Sets up the screen for joining a meeting by number and nickname, with switches for microphone,
 * camera and speaker stored through UserConfig. onCreate fills the nickname either from the last
 * saved nickname or from the cached login response, depending on noLogin. It then reads a MeetID
 * extra through initMeetingInfo, which onNewIntent also calls. onClick dispatches by view id: back
 * closes the screen, the arrow opens a pop of past meetings, and join checks both fields before
 * starting the meeting and closing this screen.
 */
package com.norravo.meetingmgr

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityJoinMeetBinding
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.PopUtil
import com.norravo.ui_common.startMeetingActivity
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class JoinMeetActivity : BaseActivity(), View.OnClickListener {

    private val binding by viewBinding(ActivityJoinMeetBinding::inflate)

    companion object {
        // Shared by all instances of this screen: it picks where the nickname comes from and is
        // passed on to startMeetingActivity; it starts as true.
        var noLogin = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When checkEnvironment returns false, onCreate stops before any view set-up.
        if (!checkEnvironment()) return
        with(binding) {
            titleLayout.tvTitle.text = getString(R.string.join_title)

            refreshArrow()

            btnMic.setSwitchState(UserConfig.openMic())
            btnMic.setClickListener { UserConfig.setMicState(it) }
            btnCamera.setSwitchState(UserConfig.openCamera())
            btnCamera.setClickListener { UserConfig.setCameraState(it) }
            btnSpeaker.setSwitchState(UserConfig.openSpeaker())
            btnSpeaker.setClickListener { UserConfig.setSpeakerState(it) }
            if (noLogin) {
                etName.setText(UserConfig.getLastNickname())
            } else {
                etName.setText(MgrDataCache.loginRsp.nickName)
            }
            initMeetingInfo()
        }
    }

    /**
     * Stores the new intent with setIntent, then reads its extras.
     */
    override fun onNewIntent(intent: Intent?) {
        // Without this, getIntent would still return the first launch intent, and initMeetingInfo
        // would read stale extras.
        setIntent(intent)
        initMeetingInfo()
        super.onNewIntent(intent)
    }

    private fun initMeetingInfo() {
        with(binding){
            // A missing extra gives 0, so the id > 0 test below skips pre-filling.
            val id = this@JoinMeetActivity.intent.getIntExtra("MeetID", 0)
            if (id > 0) {
                etNumber.setText("" + id)
                // Locks the number so the meeting handed in by the intent cannot be edited.
                etNumber.isEnabled = false
                // 带入会议号且已有昵称时自动加入
                if (etName.text?.isNotEmpty() == true) btnJoin.callOnClick()
            }
        }
    }

    private fun refreshArrow() {
        with(binding) {
            // Only hides the arrow and never shows it again, so it stays hidden until the screen
            // is created anew.
            if (UserConfig.readHistoryMeeting().isEmpty()) {
                ivArrow.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        with(binding) {
            when (v?.id) {

                R.id.ivBack -> {
                    finish()
                }

                R.id.ivArrow -> {
                    PopUtil.showMeetHistoryPop(view1, UserConfig.readHistoryMeeting(), {
                        etNumber.setText(it.toString())
                        // Puts the cursor at the end of the chosen number.
                        etNumber.setSelection(it.toString().trim().length)
                    }, {
                        // Checks the history again when the pop calls its second callback, hiding
                        // the arrow once no history is left.
                        refreshArrow()
                    })
                }

                R.id.btnJoin -> {
                    // Needs exactly 8 characters; for example, a MeetID extra of 1234 fills in
                    // "1234", which is turned away here with a toast.
                    if (etNumber.text.length != 8) {
                        IconToast.getInstance().showToast(getString(R.string.join_meet_tip))
                        return
                    }
                    if (etName.text.isEmpty()) {
                        IconToast.getInstance().showToast(getString(R.string.join_tip2))
                        return
                    }
                    // Saved before starting, so a later visit in noLogin mode can fill the name
                    // back in at onCreate.
                    UserConfig.setLastNickname(etName.text.toString())
                    this@JoinMeetActivity.startMeetingActivity(etNumber.text.toString().toInt(), etName.text.toString(), noLogin)
                    finish()
                }
            }
        }
    }
}
