/*
 * Shows a QR bitmap, supplied through setQRBitmap, as a square whose side is 70% of the screen
 * height.
 */
package com.qualerex.meeting.main

import android.graphics.Bitmap
import android.graphics.Point
import android.widget.ImageView
import com.norravo.cloudmeeting.R
import com.qualerex.ui_controls.BaseDialogFragment

/**
 * 二维码弹窗
 */
class QRDialog : BaseDialogFragment(R.layout.dialog_qr) {
    private var qrBitmap : Bitmap? = null

    private val ivQR by lazy {
        findViewById(R.id.iv_QR) as ImageView
    }

    override fun init() {
        ivQR.setImageBitmap(qrBitmap)
        // Sizing runs in a posted runnable, after the view is attached.
        ivQR.post {
            // 二维码边长取屏幕高度的70%
            val point = Point()
            activity?.window?.windowManager?.defaultDisplay?.getSize(point)
            // A 1920-pixel-tall screen gives a side of 1344. With no activity, point stays 0,0 and
            // the side becomes 0.
            val QR_SIZE: Int = (point.y * 0.7).toInt()
            val layoutParams = ivQR.layoutParams
            layoutParams.width = QR_SIZE
            layoutParams.height = QR_SIZE
            ivQR.layoutParams = layoutParams
        }
    }

    /**
     * Must be called before init; later calls do not update the shown image.
     */
    fun setQRBitmap(bitmap: Bitmap) {
        this.qrBitmap = bitmap
    }
}
