/*
 * Builds a per-member action sheet for a meeting's member list. The caller passes the member
 * through setData before init runs; otherwise no click listeners are attached and only the
 * become-host rule applies. init then shows actions according to whether the local user is host or
 * assistant and whether the target is themself, and labels the camera and mic toggles from the
 * member's current statuses. onClick sends each button to a meeting SDK call or a follow-up
 * dialog, then dismisses. camStatus, micStatus and subCamInfo are filled in init and read back in
 * onClick.
 */
package com.norravo.meeting.memberui

import android.view.View
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMemberMoreBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.CCFG_FUNCDEF1
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.SubCamInfo
import com.norravo.crminterface.model.VSTATUS
import com.norravo.meeting.MeetFuncCache
import com.norravo.meeting.ctrl.VideoCloudCtrlActivity
import com.norravo.meeting.main.openOrCloseCamera
import com.norravo.meeting.settings.MeetingOption
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog
import com.norravo.ui_controls.InputDialog
import com.norravo.ui_controls.TipDialog

class MemberMoreDialog(activity: BaseActivity) : BaseDialog(activity = activity, widthPercent = 350.0) {
    private val binding by binding(DialogMemberMoreBinding::inflate)
    private var mData: LocMemberData? = null
    /**
     * True when the member's video status is anything but VCLOSE, VUNKNOWN or VNULL; tvCam then
     * closes the camera instead of opening it.
     */
    private var camStatus = false
    /**
     * True only for audio statuses outside AOPENING, AUNKNOWN, ANULL and ACLOSE, so a mic that is
     * still opening is offered as "open".
     */
    private var micStatus = false

    /**
     * Looked up by R.id.tvCam, the same id as binding.tvCam; init sets text and visibility on
     * both.
     */
    private val btnCam by lazy {
        findViewById<TextView>(R.id.tvCam)
    }
    private val btnMic by lazy {
        findViewById<TextView>(R.id.tvMic)
    }
    /**
     * Receives the term and camera ids of a camera with adjustable parameters; it is handed to
     * VideoCloudCtrlActivity when tvVideoCtrl is pressed.
     */
    private val subCamInfo = SubCamInfo()

    override fun init() {
        val data = mData
        if (data != null) {
            binding.run {
                tvCancel.setOnClickListener(this@MemberMoreDialog)
                tvTransform.setOnClickListener(this@MemberMoreDialog)
                tvTobeAssistant.setOnClickListener(this@MemberMoreDialog)
                tvMic.setOnClickListener(this@MemberMoreDialog)
                tvCam.setOnClickListener(this@MemberMoreDialog)
                tvChangeName.setOnClickListener(this@MemberMoreDialog)
                tvKickout.setOnClickListener(this@MemberMoreDialog)
                tvVideoCtrl.setOnClickListener(this@MemberMoreDialog)
                tvTobeHost.setOnClickListener(this@MemberMoreDialog)
                tvGoBackWaiting.setOnClickListener(this@MemberMoreDialog)
            }
            // A host looking at someone else gets transfer-host, kick-out, assistant toggle and,
            // if enabled, send-back-to-waiting-room.
            if (CRMeetingMember.IsHost() && data.termId != CRMeetingMember.getMyTermId()) {
                binding.tvTransform.visibility = View.VISIBLE
                binding.line1.visibility = View.VISIBLE
                binding.line2.visibility = View.VISIBLE
                binding.tvKickout.visibility = View.VISIBLE
                binding.tvTobeAssistant.visibility = View.VISIBLE
                binding.line4.visibility = View.VISIBLE
                setGoBackWaitVisible()
                binding.line5.visibility = View.VISIBLE

                // If the target is already an assistant, the same button reads "remove assistant";
                // onClick decides set or remove by re-reading this state.
                if (CRMeetingMember.getMemberInfo(data.termId).isAssistant()) {
                    binding.tvTobeAssistant.text =
                        getString(R.string.member_more_remove_assistant)
                }
            } else if (data.termId == CRMeetingMember.getMyTermId() && !CRMeetingMember.IsHost()) {
                // Looking at oneself without being host offers become-host, though the feature
                // check at the end of init may hide it again.
                binding.line3.visibility = View.VISIBLE
                binding.tvTobeHost.visibility = View.VISIBLE
            }
            // 助理权限
            if (CRMeetingMember.IsAssistant() && !CRMeetingMember.getMemberInfo(data.termId).IsHost() && data.termId != CRMeetingMember.getMyTermId()) {
                // Assistants can kick out or send back only non-host members other than
                // themselves; transfer and assistant assignment stay host-only.
                binding.line2.visibility = View.VISIBLE
                binding.tvKickout.visibility = View.VISIBLE
                setGoBackWaitVisible()
                binding.line5.visibility = View.VISIBLE
            }
            if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
                // Each opened camera with bSupportParams overwrites subCamInfo, so the last one
                // wins: if cameras 1 and 2 both qualify, camID ends as 2.
                val cameras = CRMeetingVideo.getOpenedCams(data.termId)
                for (cam in cameras) {
                    val camInfo = CRMeetingVideo.getCameraInfos(data.termId, cam.camID)
                    if (camInfo.bSupportParams) {
                        subCamInfo.termID = data.termId
                        subCamInfo.camID = cam.camID
                        binding.tvVideoCtrl.visibility = View.VISIBLE
                    }
                }
            }
            // Example: VCLOSE keeps camStatus false and shows "open camera"; any other status sets
            // it true and shows "close camera".
            when (data.videoStatus) {
                VSTATUS.VCLOSE, VSTATUS.VUNKNOWN, VSTATUS.VNULL -> {
                    binding.tvCam.text = getString(R.string.open_camera)
                    btnCam.text = getString(R.string.open_camera)
                }

                else -> {
                    camStatus = true
                    binding.tvCam.text = getString(R.string.close_camera)
                    btnCam.text = getString(R.string.close_camera)
                }
            }

            when (data.audioStatus) {
                ASTATUS.AOPENING, ASTATUS.AUNKNOWN,
                ASTATUS.ANULL, ASTATUS.ACLOSE -> {
                    binding.tvMic.text = getString(R.string.open_mic)
                    btnMic.text = getString(R.string.open_mic)
                }

                else -> {
                    micStatus = true
                    binding.tvMic.text = getString(R.string.close_mic)
                    btnMic.text = getString(R.string.close_mic)
                }
            }
            // 功能开关
            if (!MeetFuncCache.enableMic) {
                // Meeting-wide switches hide the toggles for every role, after their labels are
                // set.
                binding.tvMic.visibility = View.GONE
                btnMic.visibility = View.GONE
            }
            if (!MeetFuncCache.enableVideo) {
                binding.tvCam.visibility = View.GONE
                btnCam.visibility = View.GONE
            }
        }
        // Runs even when mData is null, so the become-host button is hidden whenever the function
        // config lacks it.
        if (!CCFG_FUNCDEF1.hasBecomeHost()) {
            binding.tvTobeHost.visibility = View.GONE
        }
    }

    private fun setGoBackWaitVisible() {
        // Both the meeting's waiting room and the cached function switch must be on; the host and
        // assistant branches share this check.
        if (CRMeetingMember.isHaveWaitingRoom() && MeetFuncCache.enableWaitingRoom) {
            binding.tvGoBackWaiting.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        // Every id, including tvCancel, which has no case below, reaches the dismiss at the end.
        super.onClick(v)
        when (v.id) {
            R.id.tvTobeAssistant -> {
                val termId = mData?.termId
                if (termId != null) {
                    // Reads the current assistant state at click time and requests the opposite.
                    val setFlag =
                        !CRMeetingMember.getMemberInfo(termId).isAssistant()
                    CRMeetingMember.setAssistantSync(termId, setFlag)
                }
            }

            R.id.tvTransform -> {
                val data = mData
                if (data != null) {
                    // Cast to String?, so a missing "hostpwd" entry passes null to the transfer.
                    val pwd = CRMeetingMember.getAllMeetInfo()["hostpwd"] as String?
                    CRMeetingMember.setHostActorSync(data.termId, pwd)
                }
            }

            R.id.tvKickout -> {
                // Kicks only after the user confirms; mData is read when the confirmation arrives,
                // after this dialog has been dismissed.
                TipDialog(activity).setTitle(getString(R.string.member_tip2)).setClickListener { isOk ->
                    if (isOk) {
                        mData?.let { CRMeetingMember.kickout(it.termId) }
                    }
                }.show()
            }

            R.id.tvVideoCtrl -> {
                // The target camera goes through a static field, which must be set before the
                // activity starts.
                VideoCloudCtrlActivity.subCamInfo = subCamInfo
                startActivity(VideoCloudCtrlActivity::class.java)
            }

            R.id.tvCam -> {
                val data = mData
                if (data != null) {
                    // Uses the status captured in init, not a fresh reading.
                    if (camStatus) {
                        activity.openOrCloseCamera(false, data.termId)
                    } else {
                        // Options are refreshed before reading; a non-host needs
                        // OPTID_CAN_OPENCLOSE_CAMERA to open a camera, while closing is not
                        // checked.
                        MeetingOption.updateOptionState()
                        if (!CRMeetingMember.IsHost()
                            && !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA)
                        ) {
                            IconToast.getInstance().showToast(getString(R.string.more_camera_reject))
                        } else {
                            activity.openOrCloseCamera(true, data.termId)
                        }
                    }
                }
            }

            R.id.tvMic -> {
                val data = mData
                if (data != null) {
                    if (micStatus) {
                        // Chooses close or open from the snapshot micStatus; no permission check
                        // is made here.
                        CRMeetingAudio.closeMic(data.termId)
                    } else {
                        CRMeetingAudio.openMic(data.termId)
                    }
                }
            }

            R.id.tvChangeName -> {
                val data = mData
                if (data != null) {
                    MeetingOption.updateOptionState()
                    // Hosts and assistants may always rename; others need
                    // OPTID_ALLOW_MODIFY_NICKNAME. The input is prefilled with the current
                    // nickname and capped at 30 characters.
                    if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()
                        && !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MODIFY_NICKNAME)
                    ) {
                        IconToast.getInstance().showToast(getString(R.string.member_nickname_tip))
                    } else {
                        InputDialog(activity).setInputTitle(getString(R.string.member_more_change_name))
                            .setConfirmStr(getString(R.string.complete)).setInputMaxCount(30)
                            .setInputHint(getString(R.string.member_tip))
                            .setInputText(data.nickname).setListener(NicknameListener(data)).show()
                    }
                }
            }

            R.id.tvGoBackWaiting -> {
                val termId = mData?.termId
                if (termId != null) {
                    // Sends an empty string as the second argument.
                    CRMeetingMember.gobackToWaitRoom(termId, "")
                }
            }

            R.id.tvTobeHost -> {
                // If MemberHelper.onceHost is set, it reclaims the host role with the stored
                // meeting password; otherwise it asks for a numeric password of at most 6 digits,
                // handled by HostPwdListener.
                if (MemberHelper.onceHost) {
                    CRMeetingMember.setHostActorSync(
                        CRMeetingMember.getMyTermId(),
                        CRMeetingMember.getMeetInfo("hostpwd")
                    )
                } else {
                    InputDialog(activity).setInputHint(getString(R.string.please_input_password))
                        .setInputTitle(getString(R.string.host_pwd_text))
                        .setNumberInput().setInputMaxCount(6)
                        .setListener(HostPwdListener).show()
                }
            }
        }
        // Closes the sheet after every click, whether or not an action ran.
        dismiss()
    }

    /**
     * Returns the dialog so the caller can chain show() after it.
     */
    fun setData(data: LocMemberData): MemberMoreDialog {
        mData = data
        return this
    }
}
