/*
 * Shows an invite dialog with a QR code made from the meeting's "url" info, the meeting ID and,
 * when cached, the personal meeting password. `init` builds the bitmap and fills the views.
 * `onClick` passes that same bitmap to a `QRDialog` when either QR view is tapped. `onDismiss`
 * recycles the bitmap.
 */
package com.qualerex.meeting.inviteui

import android.content.DialogInterface
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingParameter
import com.qualerex.meeting.main.QRDialog
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.QRCodeUtil
import com.qualerex.ui_controls.BaseDialogFragment

class InviteDialog : BaseDialogFragment(
    R.layout.dialog_invite,
    intArrayOf(R.id.fl_big_QR, R.id.iv_QR),
    false,
    widthPercent = 0.6,
    heightPercent = 0.7,
    topbarId = R.id.top_bar
) {

    /**
     * Set in `init` and shared with `QRDialog` when it opens. It is cleared again in `onDismiss`.
     */
    private var qrBitmap: Bitmap? = null

    override fun init() {
        // Both sides are 200dp converted to pixels, so the pixel size of the code grows with
        // screen density.
        qrBitmap = QRCodeUtil.createQRCodeBitmap(
            CRMeetingMember.getMeetInfo("url"),
            AndroidTool.dip2px(context, 200f),
            AndroidTool.dip2px(context, 200f),
            "UTF-8",
            "H",
            "1",
            -0x1000000,
            -0x1
        )

        view!!.findViewById<ImageView>(R.id.iv_QR).setImageBitmap(qrBitmap)

        view!!.findViewById<TextView>(R.id.tvNumber).text = CRMeetingParameter.GetMeetingID().toString()
        // The password is written only when `personalMeetInfo` is non-null. Otherwise `tvPwd`
        // keeps whatever text the layout gives it.
        MgrDataCache.personalMeetInfo?.let {
            view!!.findViewById<TextView>(R.id.tvPwd).text = it.pswd
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Recycling frees the pixel memory. Nulling the field afterwards stops `onClick` from
        // handing a recycled bitmap to a new `QRDialog`.
        qrBitmap?.recycle()
        qrBitmap = null
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.fl_big_QR, R.id.iv_QR -> {
                QRDialog().apply {
                    // If `qrBitmap` is null, `QRDialog` is still shown, only without a bitmap set.
                    this@InviteDialog.qrBitmap?.let { setQRBitmap(it) }
                }.show(requireActivity().supportFragmentManager, "QRDialog")
            }
        }
    }
}
