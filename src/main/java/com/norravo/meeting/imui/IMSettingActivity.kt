/*
 * Screen of four switches bound to meeting options. After updateOptionState refreshes the cached
 * states, each switch is set from MeetingOption.getOption. Each tap passes the new state to
 * MeetingOption.setConfig with that switch's option id. A callback closes the screen when a role
 * change leaves this member neither host nor assistant; it is registered only after the
 * environment check passes and is removed in onDestroy.
 */
package com.norravo.meeting.imui

import android.os.Bundle
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityImSettingBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.settings.MeetingOption
import com.norravo.ui_common.viewBinding

/**
 * Chat settings of the meeting, opened by the host or an assistant from the chat screen's title
 * button. Each switch shows a meeting option and writes it through MeetingOption when tapped.
 */
class IMSettingActivity : MeetingBaseActivity(), View.OnClickListener {
    private val binding: ActivityImSettingBinding by viewBinding(ActivityImSettingBinding::inflate)

    private val mMeetingCallback = object : CRMeetingCallback() {
        // Any member's role change runs the check, not only our own; the screen stays open while
        // we are still host or assistant.
        override fun memberActorChanged(
            operID: Short,
            srcTermID: Short,
            dstTermID: Short,
            actorValue: Char
        ) {
            // The chat screen offers these settings to the host and assistants only.
            if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On failure setup stops here, so no callback is registered and no switch is bound.
        if (!super.checkEnvironment()) {
            return
        }
        CRMeeting.registerCallback(mMeetingCallback)

        binding.titleLayout.vGap.visibility = View.GONE
        binding.titleLayout.tvTitle.text = getString(R.string.setting_set)

        // Refreshed before the switches read their states, so they show the meeting's current
        // options.
        MeetingOption.updateOptionState()

        binding.btnPublicChat.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT))
        // The tapped state goes straight to setConfig; this screen reads the options only once, in
        // onCreate.
        binding.btnPublicChat.setClickListener { state ->
            MeetingOption.setConfig(state, MEET_OPTID_DEF.OPTID_PUBLIC_CHAT)
        }

        binding.btnPrivateChat.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PRIVATE_CHAT))
        binding.btnPrivateChat.setClickListener { state ->
            MeetingOption.setConfig(state, MEET_OPTID_DEF.OPTID_PRIVATE_CHAT)
        }

        binding.btnSendPic.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_IM_CAN_PIC))
        binding.btnSendPic.setClickListener { state ->
            MeetingOption.setConfig(state, MEET_OPTID_DEF.OPTID_IM_CAN_PIC)
        }

        binding.btnSendUrl.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_IM_CAN_URL))
        binding.btnSendUrl.setClickListener { state ->
            MeetingOption.setConfig(state, MEET_OPTID_DEF.OPTID_IM_CAN_URL)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the back button is handled here; the switches use their own listeners.
            R.id.ivBack -> finish()
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, matching the registration in onCreate.
        CRMeeting.unregisterCallback(mMeetingCallback)
        super.onDestroy()
    }
}
