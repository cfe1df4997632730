/*
 * Shows one drawable full screen in a zoomable view and closes on a single tap.
 */
package com.norravo.meeting.imui

import android.graphics.drawable.Drawable

import com.norravo.cloudmeeting.databinding.DialogImImgBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class IMImgDialog(activity: BaseActivity) :
    BaseDialog(false, 1.0, 1.0, activity = activity) {
    private val binding by binding(DialogImImgBinding::inflate)
    private var srcDrawable: Drawable? = null
    override fun init() {
        binding.ziv.setImageDrawable(srcDrawable)
        binding.ziv.setSingleTapListener {
            dismiss()
        }
    }

    /**
     * Returns this so it can be chained before show(); init reads srcDrawable, so it must be set
     * first.
     */
    fun setDrawable(drawable: Drawable): IMImgDialog {
        this.srcDrawable = drawable
        return this
    }
}
