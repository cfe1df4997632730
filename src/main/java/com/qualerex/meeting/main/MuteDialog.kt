/*
 * Dialog that mutes every member and lets the user tick whether members may reopen their mic.
 * requestOpenMic holds the tick state, which starts as the negation of OPTID_CAN_OPEN_AUDIO.
 * Confirming writes the negated tick back, then closes all mics.
 */
package com.qualerex.meeting.main

import android.view.Gravity
import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingAudio
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_controls.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_mute.*

/**
 * 全体静音
 */
class MuteDialog: BaseDialogFragment(R.layout.dialog_mute, intArrayOf(R.id.btnMic, R.id.tvCancel,R.id.tvMute), gravity = Gravity.CENTER) {

    //开启麦克风
    private var requestOpenMic = false

    override fun init() {
        MeetingOption.updateOptionState()
        // For example, an option value of true gives false here, so the box starts unticked.
        requestOpenMic = !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO)
        refreshMicBtn(requestOpenMic)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.btnMic -> {
                // Only the local tick changes; nothing reaches the meeting until tvMute is
                // pressed.
                requestOpenMic = !requestOpenMic
                refreshMicBtn(requestOpenMic)
            }
            R.id.tvCancel -> dismiss()
            R.id.tvMute -> {
                // A ticked box stores false for OPTID_CAN_OPEN_AUDIO. The option is written before
                // the mics are closed.
                MeetingOption.setConfig(!requestOpenMic, MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO)
                CRMeetingAudio.closeAllMic()
                IconToast.getInstance().showToast(getString(R.string.member_mute_tip))
                dismiss()
            }
        }
    }

    private fun refreshMicBtn(open:Boolean) {
        if (open) {
            btnMic.setLeftDrawable(R.drawable.checkbox_check)
        } else {
            btnMic.setLeftDrawable(R.drawable.checkbox_normal)
        }
    }
}
