/*
 * Shows a live preview of one member's camera and lets the user hold on-screen buttons to pan,
 * tilt or zoom it, or switch among that member's opened cameras. The target comes from the
 * companion subCamInfo, which the caller sets before launch. Every movement command reads
 * subCamInfo at the moment of the touch, so picking another camera in the list redirects later
 * commands to it. infoList is built from getOpenedCams filtered by getCameraInfos, rebuilt on
 * camNumberChanged, and drives both the adapter and the switch button. The screen finishes on role
 * loss, the member leaving, or their video closing, and onDestroy stops any running movement
 * before clearing subCamInfo.
 */
package com.norravo.meeting.ctrl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityVideoCloudCtrlBinding
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.CameraInfo
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.SubCamInfo
import com.norravo.crminterface.model.UsrCamID
import com.norravo.crminterface.model.VSTATUS
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.ui_common.viewBinding

class VideoCloudCtrlActivity : MeetingBaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Direction codes handed to CRMeetingVideo.startAdjustDirection when an arrow button is
         * pressed.
         */
        private const val PAN_TILT_DIR_STOP_OC = 5
        private const val PAN_TILT_DIR_UP_OC = 1 //上
        private const val PAN_TILT_DIR_DOWN_OC = 2 //下
        private const val PAN_TILT_DIR_LEFT_OC = 3    //左
        private const val PAN_TILT_DIR_RIGHT_OC = 4    //右
        private const val CAM_ZOOM_STOP_OC = 0 //停止
        private const val CAM_ZOOM_IN_OC = 2 //放大
        private const val CAM_ZOOM_OUT_OC = 3 //缩小

        // Camera to control; set before starting the activity, cleared in onDestroy
        var subCamInfo: SubCamInfo? = null
    }

    private val binding: ActivityVideoCloudCtrlBinding by viewBinding(ActivityVideoCloudCtrlBinding::inflate)
    /**
     * Cameras reported as opened for the controlled member; replaced as a whole on each rebuild.
     */
    private var camList = arrayListOf<UsrCamID>()
    /**
     * Cameras from camList whose info has bSupportParams, in camList order; the adapter and the
     * switch button both read it.
     */
    private var infoList = arrayListOf<CameraInfo>()
    private var mAdapter = CamAdapter()
    /**
     * Camera currently shown in videoView. It marks the highlighted list row and follows
     * subCamInfo.camID after a switch.
     */
    private var curCamID = 0.toShort()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            // All six buttons share one touch listener that starts a movement on press and stops
            // it on release.
            setTouchListener(ivZoomOut)
            setTouchListener(ivZoomIn)
            setTouchListener(ivDown)
            setTouchListener(ivRight)
            setTouchListener(ivLeft)
            setTouchListener(ivUp)

            rvCam.layoutManager = LinearLayoutManager(this@VideoCloudCtrlActivity)
            rvCam.adapter = mAdapter
        }

        // When subCamInfo is null, no preview is set, both lists stay empty and the switch button
        // stays hidden.
        subCamInfo?.run {
            binding.videoView.setSubCamInfo(this)
            curCamID = camID
            infoList.clear()
            camList = CRMeetingVideo.getOpenedCams(termID)
            camList.forEach {
                val camInfo = CRMeetingVideo.getCameraInfos(termID, it.camID)
                // Cameras without bSupportParams are left out, so three opened cameras with one
                // supporting it give infoList size 1 and a hidden switch button.
                if (camInfo.bSupportParams) {
                    infoList.add(camInfo)
                }
            }
        }

        // Runs after the list is built, because visibility depends on its size.
        updateSwitchBtn()
    }

    private fun updateSwitchBtn() {
        // Shown only with at least two selectable cameras; with one or none there is nothing to
        // switch to.
        binding.ivSwitch.isVisible = infoList.size > 1
    }

    private fun updateCamList(show: Boolean) {
        if (show) {
            // Refresh on every show so the rows match infoList.
            mAdapter.notifyDataSetChanged()
            binding.groupCamList.visibility = View.VISIBLE
        } else {
            binding.groupCamList.visibility = View.GONE
        }
    }

    /**
     * Any role change re-checks the local user's own role and closes the screen if they are
     * neither host nor assistant, whichever members the change involved.
     */
    override fun actorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {
        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
            finish()
        }
    }

    /**
     * Closes only when the member leaving is the one whose camera is controlled.
     */
    override fun memberLeft(operaterId: Short, member: LocMemberData, reason: String) {
        if (subCamInfo?.termID == member.termId) {
            finish()
        }
    }

    /**
     * Rebuilds infoList the same way as onCreate, only for the controlled member; curCamID is
     * kept, so if that camera dropped out no row is highlighted.
     */
    override fun camNumberChanged(termId: Short) {
        subCamInfo?.run {
            if (termId == this.termID) {
                infoList.clear()
                camList = CRMeetingVideo.getOpenedCams(termID)
                camList.forEach {
                    val camInfo = CRMeetingVideo.getCameraInfos(termID, it.camID)
                    if (camInfo.bSupportParams) {
                        infoList.add(camInfo)
                    }
                }

                updateSwitchBtn()
                // Refreshes rows even while the list is hidden.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun videoStatusChange(operId: Short, termId: Short, oldVs: VSTATUS, newVs: VSTATUS) {
        subCamInfo?.run {
            // A closed, null or unknown video state for the controlled member ends the screen; any
            // other state keeps it open.
            if (termId == this.termID && (newVs == VSTATUS.VCLOSE || newVs == VSTATUS.VNULL || newVs == VSTATUS.VUNKNOWN)) {
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.ivSwitch -> {
                // The switch button toggles the list between shown and hidden.
                if (binding.groupCamList.isVisible) {
                    updateCamList(false)
                } else {
                    updateCamList(true)
                }
            }

            R.id.videoView -> {
                updateCamList(false)
            }
        }
    }

    private fun setTouchListener(view: ImageView) {
        // Returning false at the end leaves each event to the view's own touch handling.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Any press on a control hides the camera list first.
                    updateCamList(false)
                    subCamInfo?.let {
                        when (v.id) {
                            R.id.ivZoomIn -> CRMeetingVideo.startAdjustZoom(it, CAM_ZOOM_IN_OC)
                            R.id.ivZoomOut -> CRMeetingVideo.startAdjustZoom(it, CAM_ZOOM_OUT_OC)
                            R.id.ivUp -> CRMeetingVideo.startAdjustDirection(it, PAN_TILT_DIR_UP_OC)
                            R.id.ivDown -> CRMeetingVideo.startAdjustDirection(
                                it,
                                PAN_TILT_DIR_DOWN_OC
                            )

                            R.id.ivLeft -> CRMeetingVideo.startAdjustDirection(
                                it,
                                PAN_TILT_DIR_LEFT_OC
                            )

                            R.id.ivRight -> CRMeetingVideo.startAdjustDirection(
                                it,
                                PAN_TILT_DIR_RIGHT_OC
                            )
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    subCamInfo?.let {
                        when (v.id) {
                            // The stop matches the kind of movement started: zoom buttons stop
                            // zoom, arrows stop direction.
                            R.id.ivZoomIn, R.id.ivZoomOut -> CRMeetingVideo.stopAdjustZoom(it)
                            R.id.ivUp, R.id.ivDown, R.id.ivLeft, R.id.ivRight -> {
                                CRMeetingVideo.stopAdjustDirection(it)
                            }
                        }
                    }
                }

                else -> {}
            }
            false
        }
    }

    override fun onDestroy() {
        // Both stops are sent in case a button was still held when the screen closed.
        subCamInfo?.let {
            CRMeetingVideo.stopAdjustZoom(it)
            CRMeetingVideo.stopAdjustDirection(it)
        }

        super.onDestroy()
        // Cleared after super.onDestroy, so the next launch must set subCamInfo again.
        subCamInfo = null
    }

    /**
     * Reads infoList directly, so getItemCount follows its current size.
     */
    private inner class CamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return CamHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_cam_info, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return infoList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as CamHolder).setData(position)
        }
    }

    private inner class CamHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv: TextView = itemView.findViewById(R.id.tv)
        fun setData(position: Int) {
            val info = infoList[position]
            // For camID 2 and camName "Cam" the row reads "2.Cam".
            tv.text = "${info.camID}.${info.camName}"
            // The row of the camera now previewed is drawn in the base colour; the others in grey.
            if (curCamID == info.camID) {
                tv.setTextColor(resources.getColor(R.color.base_color))
            } else {
                tv.setTextColor(resources.getColor(R.color.text_color_gray1))
            }

            tv.setOnClickListener {
                // Switching changes the preview and points subCamInfo, used by PTZ commands, at the
                // chosen camera.
                if (curCamID != info.camID) {
                    curCamID = info.camID

                    // The new SubCamInfo carries only camID and termID; termID falls back to 0
                    // when subCamInfo is null.
                    val subCam = SubCamInfo()
                    subCam.camID = info.camID
                    subCam.termID = subCamInfo?.termID ?: 0.toShort()
                    binding.videoView.setSubCamInfo(subCam)
                    subCamInfo = subCam
                }

                // The list closes after a tap whether or not the camera changed; the highlight is
                // refreshed on the next show.
                updateCamList(false)
            }
        }
    }

}
