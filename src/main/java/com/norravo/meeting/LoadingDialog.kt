/*
 * Centered dialog with an optional loading image, an optional tip and an optional cancel button,
 * configured through chainable setters that each return the dialog. init applies the stored tip,
 * loading flag and cancel listener to the views. A cancel click runs the listener and then
 * dismisses the dialog.
 */
package com.norravo.meeting

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.bumptech.glide.Glide
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogLoadingBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

/**
 * 用法：加载对话框
 */

class LoadingDialog(activity: BaseActivity) : BaseDialog(gravity = Gravity.CENTER, activity = activity) {
    private val binding by binding(DialogLoadingBinding::inflate)
    private var mTip: String = ""
    private var showLoading = true
    private var cancelClickListener: View.OnClickListener? = null

    override fun init() {
        updateLoading()
        binding.apply {
            // An empty tip leaves tvTip's visibility as the layout defines it; setTip changes only
            // the text, never the visibility.
            if (mTip.isNotEmpty()) {
                tvTip.visibility = View.VISIBLE
                tvTip.text = mTip
            }
            // The cancel button gets a click handler only if a listener was stored before init
            // runs; a listener set later is kept but not wired here.
            if (cancelClickListener != null) {
                tvCancel.setOnClickListener {
                    cancelClickListener?.onClick(it)
                    dismiss()
                }
            }
        }
    }

    private fun updateLoading() {
        binding.apply {
            if (showLoading) {
                ivLoad.visibility = View.VISIBLE
                // Glide reloads the drawable each time init or showLoading(true) calls this.
                Glide.with(context).load(R.drawable.loading).into(ivLoad)
            } else {
                ivLoad.visibility = View.GONE
            }
        }
    }

    fun setTip(tip: String): LoadingDialog {
        mTip = tip
        binding.tvTip.text = mTip
        return this
    }

    /**
     * Sets only the label and visibility; a click does nothing unless a listener was also set
     * before init.
     */
    fun setCancel(cancelStr: String): LoadingDialog {
        binding.apply {
            tvCancel.text = cancelStr
            tvCancel.visibility = if (TextUtils.isEmpty(cancelStr)) View.GONE else View.VISIBLE
        }
        return this
    }

    fun showLoading(show: Boolean): LoadingDialog {
        showLoading = show
        updateLoading()
        return this
    }

    fun setCancelClickListener(listener: View.OnClickListener?): LoadingDialog {
        cancelClickListener = listener
        return this
    }

    override fun dismiss() {
        // Dropping the listener on dismiss means the null-safe call in the cancel handler does
        // nothing if the button fires afterwards.
        this.cancelClickListener = null
        super.dismiss()
    }


}
