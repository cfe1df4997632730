/*
 * Shows a bottom-sheet list of actions for one meeting member and carries them out through the
 * CRMeeting member, audio and video calls. setData must run before the dialog is shown, because
 * init reads the stored member to decide which entries to reveal and to record whether that
 * member's camera and mic are on. onClick uses those two recorded flags to choose between closing
 * and opening, and checks meeting options for users who are not host. It dismisses the dialog
 * after every click, including clicks that open a follow-up TipDialog or InputDialog.
 */
package com.qualerex.meeting.memberui

import android.view.View
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.cloudmeeting.R as ViewR
import com.qualerex.crminterface.CRMeetingAudio
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingVideo
import com.qualerex.crminterface.model.ASTATUS
import com.qualerex.crminterface.model.LocMemberData
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.crminterface.model.VSTATUS
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_controls.BaseDialogFragment
import com.qualerex.ui_controls.InputDialog
import com.qualerex.ui_controls.TipDialog

/**
 * The id array lists the views whose clicks reach onClick; widthRatio, isBottom and maxWidth go to
 * the base dialog as they stand.
 */
class MemberMoreDialog : BaseDialogFragment(R.layout.dialog_member_more, intArrayOf(R.id.tvTransform, R.id.tvTobeAssistant, R.id.tvMic, R.id.tvCam,
    R.id.tvChangeName, R.id.tvKickout, R.id.tvTobeHost, R.id.tvCancel), widthRatio = 1.0, isBottom = true, maxWidth = 350f) {

    /**
     * Member the actions apply to; while it is null, init changes nothing and every action is
     * skipped, though the dialog still dismisses.
     */
    private var mData : LocMemberData? = null
    /**
     * Set in init from the member's audio status and read in onClick; true means the mic entry
     * closes the mic.
     */
    private var micStatus: Boolean = false
    private var camStatus: Boolean = false

    /**
     * init only turns views visible or rewrites text, so any view it skips keeps its layout state.
     * A host looking at someone else gets transfer, kick out and the assistant toggle. A non-host
     * looking at themselves gets the claim-host entry. An assistant looking at someone else who is
     * not host also gets kick out.
     */
    override fun init() {
        mData?.let {
            if(CRMeetingMember.IsHost() && it.termId != CRMeetingMember.getMyTermId()){
                requireView().findViewById<TextView>(ViewR.id.tvTransform).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewR.id.line1).visibility = View.VISIBLE

                requireView().findViewById<View>(ViewR.id.line2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewR.id.tvKickout).visibility = View.VISIBLE

                requireView().findViewById<TextView>(ViewR.id.tvTobeAssistant).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewR.id.line4).visibility = View.VISIBLE
                val mememberInfo = CRMeetingMember.getMemberInfo(it.termId)
                // When the target is already an assistant, the entry reads as removal; the click
                // handler flips the role from the member's current info, so the label and the
                // action agree.
                if (mememberInfo.isAssistant()){
                    requireView().findViewById<TextView>(ViewR.id.tvTobeAssistant).text  =
                        getString(R.string.member_more_remove_assistant)
                }
            }else if (it.termId == CRMeetingMember.getMyTermId() && !CRMeetingMember.IsHost()){
                requireView().findViewById<View>(ViewR.id.line3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewR.id.tvTobeHost).visibility = View.VISIBLE
            }
            if (CRMeetingMember.IsAssistant() && !CRMeetingMember.getMemberInfo(it.termId).IsHost() && it.termId != CRMeetingMember.getMyTermId()){
                requireView().findViewById<View>(ViewR.id.line2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewR.id.tvKickout).visibility = View.VISIBLE
            }

            // An unset (null) status counts as open
            when(it.videoStatus){
                // These three states leave camStatus false and label the entry as opening; any
                // other status marks the camera as on.
                VSTATUS.VUNKNOWN, VSTATUS.VNULL, VSTATUS.VCLOSE ->{
                    requireView().findViewById<TextView>(ViewR.id.tvCam).text = getString(R.string.member_more_open_camera)
                }else ->{
                camStatus = true
                requireView().findViewById<TextView>(ViewR.id.tvCam).text = getString(R.string.member_more_close_camera)
            }
            }
            when(it.audioStatus){
                ASTATUS.AUNKNOWN, ASTATUS.ANULL, ASTATUS.ACLOSE ->{
                   requireView().findViewById<TextView>(ViewR.id.tvMic).text = getString(R.string.member_more_open_mic)
                }else ->{
                micStatus = true
                requireView().findViewById<TextView>(ViewR.id.tvMic).text =  getString(R.string.member_more_close_mic)
            }
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.tvCam->{
                mData?.let {
                    if (camStatus){
                        CRMeetingVideo.closeVideo(it.termId)
                    }else{
                        MeetingOption.updateOptionState()
                        // A host may always open a camera; anyone else needs the camera option,
                        // which is refreshed just above so a stale value is not read.
                        if(!CRMeetingMember.IsHost() && !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA)){
                            IconToast.getInstance().showToast(getString(R.string.more_camera_reject))
                        }else{
                            CRMeetingVideo.openVideo(it.termId)
                        }
                    }
                }
            }
            R.id.tvKickout->{
                // The kick-out runs only after a confirm answer, and the member is read again
                // inside the callback.
                TipDialog().setTitle(getString(R.string.member_tip2)).setClickListener { isConfirm->
                    if (isConfirm){
                        mData?.let {
                            CRMeetingMember.kickout(it.termId)
                        }
                    }
                }.show(fragmentManager, "")
            }
            R.id.tvTobeAssistant->{
                mData?.let { it ->
                    val memberInfo = CRMeetingMember.getMemberInfo(it.termId)
                    // Sends the inverse of the current assistant flag, so one entry both grants
                    // and removes the role.
                    CRMeetingMember.setAssistantSync(it.termId, !memberInfo.isAssistant())
                }
            }
            R.id.tvTobeHost->{
                // Claiming host sends the typed digits, up to six, as the password for the local
                // term id.
                InputDialog().setInputHint(getString(R.string.please_input_password))
                    .setInputTitle(getString(R.string.host_pwd_text))
                    .setNumberInput()
                    .setInputMaxCount(6)
                    .setListener { sure: Boolean, input: String ->
                        if (sure) {
                            CRMeetingMember.setHostActorSync(CRMeetingMember.getMyTermId(), input)
                        }
                    }.show(fragmentManager, "")
            }
            R.id.tvTransform->{
                // Hands the host role over using the meeting's host password
                mData?.termId?.let {id->
                    CRMeetingMember.setHostActorSync(id, CRMeetingMember.getAllMeetInfo()["hostpwd"] as String?)
                }

            }
            // Unlike the camera entry, this has no option check: opening or closing the mic goes
            // straight through.
            R.id.tvMic->{
                mData?.let {
                    if (micStatus){
                        CRMeetingAudio.closeMic(it.termId)
                    }else{
                        CRMeetingAudio.openMic(it.termId)
                    }
                }
            }
            R.id.tvChangeName->{
                mData?.let {
                    MeetingOption.updateOptionState()
                    // Hosts and assistants may always rename; anyone else needs the nickname
                    // option.
                    if(!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant() && !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MODIFY_NICKNAME)){
                        IconToast.getInstance().showToast(getString(R.string.member_nickname_tip))
                    }else{
                        InputDialog().setInputTitle(getString(R.string.member_more_change_name))
                            .setConfirmStr(getString(R.string.complete))
                            .setInputMaxCount(30)
                            .setInputHint(getString(R.string.member_tip))
                            .setInputText(it.nickname).setListener { sure:Boolean, input: String ->
                                if (sure){
                                    CRMeetingMember.setNickname(it.termId, input)
                                }
                            }.show(fragmentManager, "")
                    }
                }
            }
        }
        // Runs after every branch, so any follow-up dialog outlives this one.
        dismiss()
    }

    /**
     * Returns this so the call can be chained before show.
     */
    fun setData(data : LocMemberData) : MemberMoreDialog{
        mData = data
        return this
    }

}
