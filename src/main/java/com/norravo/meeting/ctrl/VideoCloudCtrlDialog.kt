/*
 * Offers one member's camera and microphone actions: toggle the camera, toggle the mic, or open
 * the camera control screen. setInfo must be called before init, because init reads the member's
 * current audio and video status and PTZ support from subCamInfo. The stored flags pick which open
 * or close call a tap makes, and every tap dismisses the dialog.
 */
package com.norravo.meeting.ctrl

import android.view.Gravity
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogVideoCloudCtrlBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.SubCamInfo
import com.norravo.crminterface.model.VSTATUS
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class VideoCloudCtrlDialog(activity: BaseActivity) :
    BaseDialog(false, 0.5, 0.0, Gravity.CENTER, false, activity) {
    private val binding: DialogVideoCloudCtrlBinding by binding(DialogVideoCloudCtrlBinding::inflate)
    private var subCamInfo: SubCamInfo? = null
    /**
     * True when the status at init was anything other than unknown, null or closed; not refreshed
     * while the dialog is showing.
     */
    private var micStatus = false
    private var camStatus = false
    private var isSupportPTZ = false

    override fun init() {
        setCloseable(false)
        // Click listeners are set inside this block, so without subCamInfo no option gets a
        // listener here.
        subCamInfo?.run camInfo@{
            val audioStatus = CRMeetingMember.getAudioStatus(termID)
            val videoStatus = CRMeetingMember.getVideoStatus(termID)

            binding.run {
                tvCancel.setOnClickListener(this@VideoCloudCtrlDialog)
                tvCam.setOnClickListener(this@VideoCloudCtrlDialog)
                tvMic.setOnClickListener(this@VideoCloudCtrlDialog)
                tvCtrl.setOnClickListener(this@VideoCloudCtrlDialog)

                if (videoStatus == VSTATUS.VUNKNOWN || videoStatus == VSTATUS.VNULL || videoStatus == VSTATUS.VCLOSE) {
                    tvCam.text = getString(R.string.open_camera)
                } else {
                    camStatus = true
                    tvCam.text = getString(R.string.close_camera)
                }

                if (audioStatus == ASTATUS.AUNKNOWN || audioStatus == ASTATUS.ANULL || audioStatus == ASTATUS.ACLOSE) {
                    tvMic.text = getString(R.string.open_mic)
                } else {
                    micStatus = true
                    tvMic.text = getString(R.string.close_mic)
                }

                isSupportPTZ = CRMeetingVideo.isSupportPTZ(this@camInfo)
                // Without PTZ support the entry is only greyed; taps still reach onClick, which
                // checks isSupportPTZ.
                if (!isSupportPTZ) {
                    tvCtrl.setTextColor(context.resources.getColor(R.color.gray))
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setInfo(subCamInfo: SubCamInfo): VideoCloudCtrlDialog {
        this.subCamInfo = subCamInfo
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCam -> {
                subCamInfo?.run {
                    if (camStatus) {
                        CRMeetingVideo.closeVideo(termID)
                    } else {
                        CRMeetingVideo.openVideo(termID)
                    }
                }
            }

            R.id.tvMic -> {
                subCamInfo?.run {
                    if (micStatus) {
                        CRMeetingAudio.closeMic(termID)
                    } else {
                        CRMeetingAudio.openMic(termID)
                    }
                }
            }

            R.id.tvCtrl -> {
                if (isSupportPTZ) {
                    subCamInfo?.let {
                        // Hands the camera to the activity through its companion field, which it
                        // reads in onCreate and clears in onDestroy.
                        VideoCloudCtrlActivity.subCamInfo = it
                        startActivity(VideoCloudCtrlActivity::class.java)
                    }
                }
            }
        }
        // Dismisses after every click, including ids with no branch above.
        dismiss()
    }

}
