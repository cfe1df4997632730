/*
 * Shows a centred prompt with a title, optional content and confirm/cancel buttons, and reports
 * the user's choice through one boolean callback. Callers chain the setters, which mostly just
 * store values in fields. init later copies those fields into the inflated layout, so most setters
 * must run before the view exists; setTitle and setContent also update a view that already exists.
 * An optional countdown relabels the confirm button each second and fires the callback with true
 * when it runs out. Both dismiss and onDestroy cancel that timer.
 */
package com.qualerex.ui_controls

import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.qualerex.CloudMeeting.R

class TipDialog : BaseDialogFragment(R.layout.dialog_tip,
        intArrayOf(R.id.tv_cancel, R.id.tv_confirm), gravity = Gravity.CENTER) {

    private var mTitle: String = ""
    /**
     * Size in pixels, applied with COMPLEX_UNIT_PX; zero or less keeps the layout's size.
     */
    private var mTitleSize = 0f
    /**
     * Colour resource id; 0 means the layout's colour is kept.
     */
    private var mTitleColorId = 0
    private var mContent: String = ""
    private var mCancelText: String = ""
    private var mConfirmText: String = ""
    /**
     * Seconds; any value above zero enables the countdown and takes priority over mConfirmText.
     */
    private var mCountDown = 0
    private var mOnlyConfirm = false
    private var mOnlyTip = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Receives true for confirm or countdown expiry and false for cancel; the default does
     * nothing.
     */
    private var clickListener: (confirm: Boolean) -> Unit = { }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tv_title).text = mTitle
        when {
            mCountDown > 0 -> {
                // Total length is mCountDown seconds in milliseconds with one tick per second, so
                // setCountDown(5) runs for 5000 ms.
                countDownTimer = object : CountDownTimer((mCountDown * 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates, e.g. 4999 ms gives 4; a final tick under
                        // 1000 ms gives 0 and leaves the previous label in place.
                        val second = millisUntilFinished / 1000
                        if (second > 0) {
                            val tvConfirm = requireView().findViewById<TextView?>(R.id.tv_confirm)
                            tvConfirm?.text = getString(R.string.tip_confirm_second, second.toInt())
                        }
                    }

                    override fun onFinish() {
                        // Expiry counts as a confirm; clearing the field means a later dismiss or
                        // destroy has no timer left to cancel.
                        clickListener(true)
                        countDownTimer = null
                    }
                }
                countDownTimer?.start()
            }
            // Only reached when there is no countdown; without custom text the default confirm
            // string is used.
            mConfirmText.isNotEmpty() -> requireView()
                    .findViewById<TextView>(R.id.tv_confirm).text = mConfirmText
            else -> requireView()
                    .findViewById<TextView>(R.id.tv_confirm).text = getString(R.string.confirm)
        }
        if (mTitleColorId != 0) {
            requireView().findViewById<TextView>(R.id.tv_title)
                    .setTextColor(resources.getColor(mTitleColorId))
        }
        if (mTitleSize > 0) {
            requireView().findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize)
        }
        // Hiding viewCenter as well leaves a single confirm button without its divider.
        if (mOnlyConfirm) {
            requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewCenter).visibility = View.GONE
        }
        // Removes both buttons, leaving only the title and content.
        if (mOnlyTip) {
            requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
        }

        // Empty content removes the text view from the layout instead of showing a blank line.
        if (mContent.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvContent).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvContent)?.text = mContent
        }
        if (mCancelText.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_cancel).text = mCancelText
        }
    }

    fun setTitle(title: String): TipDialog {
        mTitle = title
        view?.findViewById<TextView?>(R.id.tv_title)?.text = mTitle
        return this
    }

    fun setContent(content: String): TipDialog {
        mContent = content
        view?.findViewById<TextView?>(R.id.tvContent)?.text = content
        return this
    }

    fun setCancelText(text: String): TipDialog {
        mCancelText = text
        return this
    }

    fun setConfirmText(text: String): TipDialog {
        mConfirmText = text
        return this
    }

    fun setTitleSize(size: Float): TipDialog {
        mTitleSize = size
        return this
    }

    fun setTitleColor(colorId: Int): TipDialog {
        mTitleColorId = colorId
        return this
    }

    fun setCountDown(second: Int): TipDialog {
        mCountDown = second
        return this
    }

    fun onlyConfirm(onlyConfirm: Boolean): TipDialog {
        mOnlyConfirm = onlyConfirm
        return this
    }

    fun onlyTip(onlyTip: Boolean): TipDialog {
        mOnlyTip = onlyTip
        return this
    }

    fun setClickListener(listener: (confirm: Boolean) -> Unit): TipDialog {
        clickListener = listener
        return this
    }

    fun setCleanFlag(clean: Boolean = true): TipDialog {
        if (clean) {
            cleanFlag()
        }
        return this
    }

    /**
     * The listener runs before dismiss, so its callback happens while the dialog is still showing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                clickListener(true)
                dismiss()
            }
            R.id.tv_cancel -> {
                clickListener(false)
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here keeps onFinish from invoking the listener after the fragment is
        // destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Cancelling before closing stops a pending countdown from later reporting a confirm.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }
}
