/*
 * Bottom sheet for starting a share: the screen, a new whiteboard, or a picked photo. Screen and
 * whiteboard sharing are refused with a toast while a local share is active. Other items only
 * dismiss the dialog.
 */
package com.qualerex.meeting.main

import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.ShareStateMgr
import com.qualerex.crminterface.model.ShareState
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.selectImage
import com.qualerex.ui_controls.BaseDialogFragment

/**
 * 会议共享弹窗
 */
class MeetingShareDialog : BaseDialogFragment(R.layout.dialog_meeting_share, intArrayOf(R.id.tvCancel, R.id.tvPhone, R.id.tvCompany, R.id.tvPersonal, R.id.tvWb,R.id.tvPhoto),
    widthPercent = 1.0, isBottom = true, maxHeight = 350f) {
    override fun init() {
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {

            R.id.tvPhone -> {
                if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                    IconToast.getInstance().showToast(getString(R.string.meet_share_tip1))
                    // Returning here skips dismiss, so the dialog stays open after the refusal
                    // toast.
                    return
                }
                ShareStateMgr.startShareScreen()
            }
            R.id.tvWb -> {
                if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                    IconToast.getInstance().showToast(getString(R.string.meet_share_tip1))
                    return
                }
                ShareStateMgr.startShareNewWB()
            }
            R.id.tvPhoto -> {
                // If the fragment has no activity, no picker opens but the dialog is still
                // dismissed.
                activity?.selectImage(10)
            }
        }

        dismiss()
    }
}
