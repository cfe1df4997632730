/*
 * Asks the host to mute every microphone in the meeting, with a checkbox that decides whether
 * members may reopen their own audio afterwards. init refreshes the meeting options, then sets the
 * checkbox from OPTID_CAN_OPEN_AUDIO. Toggling the box changes only local state; the option is
 * written and all mics closed only when tvMute is pressed.
 */
package com.norravo.meeting.main

import android.view.Gravity
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMuteBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.meeting.settings.MeetingOption
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class MuteDialog(activity: BaseActivity) : BaseDialog(
    gravity = Gravity.CENTER,
    activity = activity
) {

    /**
     * True means the box is checked, and it is stored negated as OPTID_CAN_OPEN_AUDIO: if the
     * option is true, the box starts unchecked; checking it then makes tvMute write false.
     */
    private var requestOpenMic = false

    private val binding by binding(DialogMuteBinding::inflate)


    override fun init() {

        binding.tvMute.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
        binding.btnMic.setOnClickListener(this)

        // Called before getOption so that the checkbox starts from refreshed option state.
        MeetingOption.updateOptionState()

        requestOpenMic = !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO)
        refreshMicBtn(requestOpenMic)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.tvMute -> {
                // The option is saved before the mics are closed, so the chosen permission is
                // already set when the mute happens.
                MeetingOption.setConfig(!requestOpenMic, MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO)
                CRMeetingAudio.closeAllMic()
                IconToast.getInstance().showToast(getString(R.string.member_mute_tip))
                dismiss()
            }
            R.id.btnMic -> {
                requestOpenMic = !requestOpenMic
                refreshMicBtn(requestOpenMic)
            }
            R.id.tvCancel -> {
                dismiss()
            }
        }
    }

    /**
     * Only swaps the left drawable; the state itself lives in requestOpenMic.
     */
    private fun refreshMicBtn(open: Boolean) {
        if (open) {
            binding.btnMic.setLeftDrawable(R.drawable.checkbox_check)
        } else {
            binding.btnMic.setLeftDrawable(R.drawable.checkbox_normal)
        }
    }

}
