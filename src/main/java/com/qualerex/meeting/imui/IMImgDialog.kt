/*
 * Dialog that shows one drawable in a ZoomImageView and closes on a single tap.
 */
package com.qualerex.meeting.imui

import android.graphics.drawable.Drawable

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseDialogFragment
import com.qualerex.ui_controls.ZoomImageView

class IMImgDialog : BaseDialogFragment(R.layout.dialog_im_img, null, false, 1.0, 1.0) {

    private var srcDrawable:Drawable?=null

    override fun init() {

        // srcDrawable is still null here unless setDrawable was called first.
        view!!.findViewById<ZoomImageView>(com.qualerex.cloudmeeting.R.id.ziv).setImageDrawable(srcDrawable)

        view!!.findViewById<ZoomImageView>(com.qualerex.cloudmeeting.R.id.ziv).setSingleTapListener {
            dismiss()
        }

    }

    /**
     * Returns this so the call can be chained before show, as IMAdapter does.
     */
    fun setDrawable(drawable: Drawable): IMImgDialog {
        this.srcDrawable = drawable
        return this
    }
}
