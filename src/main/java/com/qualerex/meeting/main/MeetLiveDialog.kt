/*
 * Lets the user choose a live layout and a 480 or 720 definition, start or stop a server
 * broadcast, and share the live link as a QR code. Clicks only change the layoutType and sizeType
 * fields and their highlight until tv_start sends both to startSvrBroadcast. Broadcast results
 * arrive through the callback from createMeetingCallBack, which calls updateLiveState to swap
 * between the two view groups and clear the loading indicator. The QR bitmap is built while the
 * broadcast runs, handed to QRDialog on tap, and recycled on dismiss.
 */
package com.qualerex.meeting.main

import android.graphics.Bitmap
import android.graphics.Color
import android.content.DialogInterface
import androidx.constraintlayout.widget.Group
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingBroadCast
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMixerMgr
import com.norravo.crminterface.model.LIVE_LAYOUT_TYPE
import com.norravo.crminterface.model.LIVE_STATE
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.MIXER_STATE
import com.norravo.crminterface.model.SvrBroadcastCfg
import com.norravo.crminterface.model.VIDEO_SIZE_TYPE
import com.norravo.crminterface.model.VideoStreamStatic
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.QRCodeUtil
import com.norravo.ui_common.transMeetingErr
import com.qualerex.ui_controls.BaseDialogFragment
import com.norravo.ui_controls.ImgTextView

class MeetLiveDialog : BaseDialogFragment(
    R.layout.dialog_meet_live,
    intArrayOf(
        R.id.iv_left, R.id.iv_right, R.id.ll_480, R.id.ll_720,
        R.id.fl_big_QR, R.id.iv_QR, R.id.tv_start, R.id.tv_end
    ), widthPercent = 0.6, heightPercent = 0.7,
    topbarId = R.id.top_bar
) {
    /**
     * Null until a running broadcast or a start notification produces it; reset to null after
     * recycle so a later tap does not pass a recycled bitmap.
     */
    private var qrBitmap: Bitmap? = null
    /**
     * These defaults are shown on open; init paints them, and only tv_start reads them.
     */
    private var layoutType = LIVE_LAYOUT_TYPE.LAYOUT_INTERACTION
    private var sizeType = VIDEO_SIZE_TYPE.VSIZE_SZ_480

    override fun init() {

        initSelect(layoutType)
        initDefinition(sizeType)
        val theme = CRMeetingMember.getMeetInfo("subject")
        requireView().findViewById<TextView>(R.id.tv_title_1).text =
            getString(R.string.live_theme, theme)
        requireView().findViewById<TextView>(R.id.tv_title_2).text =
            getString(R.string.live_theme, theme)
        updateLiveState()
    }

    fun updateLiveState() {
        // Only LS_RUNNING shows group_2 and builds the QR code; every other state shows group_1.
        val state = CRMeetingBroadCast.getBroadcastState()
        if (state == LIVE_STATE.LS_RUNNING) {
            updateQRCodeBitmap()
            requireView().findViewById<Group>(R.id.group_1).visibility = View.GONE
            requireView().findViewById<Group>(R.id.group_2).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Group>(R.id.group_1).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.group_2).visibility = View.GONE
        }
        // Loading is cleared only for LS_NULL or LS_RUNNING; any other state leaves a spinner
        // started by tv_start or tv_end showing.
        if (state == LIVE_STATE.LS_NULL || state == LIVE_STATE.LS_RUNNING) {
            dismissLoading()
        }
    }

    private fun updateQRCodeBitmap() {
        val url = CRMeetingMember.getMeetInfo("url")
        val begin = url.indexOf("://") + 3
        val end = url.indexOf("/", begin)
        val liveLink = String.format("%s/live%s", url.substring(0, end), url.substring(end))
        // The bitmap is square, 200 dp on each side, converted to pixels for this device.
        val qrCodeWidth = AndroidTool.dip2px(context, 200f)
        qrBitmap = QRCodeUtil.createQRCodeBitmap(
            liveLink,
            qrCodeWidth, qrCodeWidth,
            "UTF-8", "H", "1",
            Color.BLACK, Color.WHITE
        )
        requireView().findViewById<ImageView>(R.id.iv_QR).setImageBitmap(qrBitmap)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Frees the bitmap's pixel memory when the dialog goes away instead of waiting for garbage
        // collection.
        qrBitmap?.recycle()
        qrBitmap = null
    }

    override fun createMeetingCallBack(): CRMeetingCallback? {
        return object : CRMeetingCallback() {
            /**
             * Member count and stream statistics are not used by this dialog.
             */
            override fun numberChanged(number: Int) {

            }

            override fun liveSpeedStatic(info: VideoStreamStatic) {

            }

            override fun notifyStartSvrBroadcast(operID: Short, cfg: SvrBroadcastCfg) {
                // Rebuilds the QR code when a server broadcast starts, independently of the state
                // callback.
                updateQRCodeBitmap()
            }

            override fun modifyBroadCastEx(operType: Int, err: MEETCORE_ERR_DEF) {
                CRLog.i("modifyBroadCastEx:$err")
                // Refreshes the groups first, then shows the translated err as a toast whatever
                // its value.
                updateLiveState()
                IconToast.getInstance().showToast(context.transMeetingErr(err))
            }

            override fun notifyStatusChanged(operID: Short, isLiving: LIVE_STATE) {
                CRLog.i("notifyStatusChanged:$isLiving")
                updateLiveState()
            }

            override fun setSubjectRsp(bSuccess: Boolean) {
                if (bSuccess)
                    IconToast.getInstance().showToast(getStringFromAppContext(R.string.live_theme_success))
                else
                    IconToast.getInstance().showToast(getStringFromAppContext(R.string.live_theme_fail))
            }

            override fun subjectUpdate(subject: String) {
                // Shows the raw subject, while init wraps it in the live_theme string.
                requireView().findViewById<TextView>(R.id.tv_title_1).text = subject
                requireView().findViewById<TextView>(R.id.tv_title_2).text = subject
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.fl_big_QR, R.id.iv_QR -> {
                val dialog = QRDialog()
                // Without a bitmap the QR dialog still opens, just with no image set.
                if (qrBitmap != null) dialog.setQRBitmap(qrBitmap!!)
                dialog.show(requireActivity().supportFragmentManager, "QRDialog")
            }
            R.id.iv_left -> {
                layoutType = LIVE_LAYOUT_TYPE.LAYOUT_INTERACTION
                initSelect(layoutType)
            }
            R.id.iv_right -> {
                layoutType = LIVE_LAYOUT_TYPE.LAYOUT_ANCHOR
                initSelect(layoutType)
            }
            R.id.ll_480 -> {
                sizeType = VIDEO_SIZE_TYPE.VSIZE_SZ_480
                initDefinition(sizeType)
            }
            R.id.ll_720 -> {
                sizeType = VIDEO_SIZE_TYPE.VSIZE_SZ_720
                initDefinition(sizeType)
            }
            R.id.tv_end -> {
                showLoading()
                CRMeetingBroadCast.stopBroadCast()
            }
            R.id.tv_start -> {
                // Starting is refused while the server mixer is in any state but MIXER_NULL; no
                // loading is shown in that case.
                if (CRMeetingMixerMgr.GetSvrMixerState() != MIXER_STATE.MIXER_NULL) {
                    IconToast.getInstance().showToast(getString(R.string.live_recording))
                    return
                }
                // The spinner stays until updateLiveState sees LS_NULL or LS_RUNNING.
                showLoading()
                CRMeetingBroadCast.startSvrBroadcast(sizeType, layoutType, false)
            }
        }
    }

    private fun initDefinition(sizeType: VIDEO_SIZE_TYPE) {
        // The chosen definition gets select_ok and the other gets select_no; any size other than
        // 480 is treated as 720.
        if (sizeType == VIDEO_SIZE_TYPE.VSIZE_SZ_480) {
            requireView().findViewById<ImgTextView>(R.id.ll_480)
                .setLeftDrawable(R.drawable.select_ok)
            requireView().findViewById<ImgTextView>(R.id.ll_720)
                .setLeftDrawable(R.drawable.select_no)
        } else {
            requireView().findViewById<ImgTextView>(R.id.ll_720)
                .setLeftDrawable(R.drawable.select_ok)
            requireView().findViewById<ImgTextView>(R.id.ll_480)
                .setLeftDrawable(R.drawable.select_no)
        }
    }

    private fun initSelect(type: LIVE_LAYOUT_TYPE) {
        val leftPadding: Int
        val rightPadding: Int
        // Marks the selected layout image with 2 dp of padding on all sides and the other with
        // none; any type other than LAYOUT_INTERACTION selects the right image.
        if (type == LIVE_LAYOUT_TYPE.LAYOUT_INTERACTION) {
            leftPadding = AndroidTool.dip2px(context, 2f)
            rightPadding = 0
        } else {
            leftPadding = 0
            rightPadding = AndroidTool.dip2px(context, 2f)
        }
        requireView().findViewById<ImageView>(R.id.iv_left)
            .setPadding(leftPadding, leftPadding, leftPadding, leftPadding)
        requireView().findViewById<ImageView>(R.id.iv_right)
            .setPadding(rightPadding, rightPadding, rightPadding, rightPadding)
    }
}
