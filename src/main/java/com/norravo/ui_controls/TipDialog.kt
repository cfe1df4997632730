/*
 * A prompt dialog with cancel and confirm buttons, configured through chained setters that mostly
 * just store options in fields. init then applies those fields to the DialogTipBinding views. The
 * Boolean callback gets false for cancel and true for confirm, and the dialog dismisses itself
 * after either button. When a countdown is set, the confirm label shows the remaining seconds and
 * the callback fires with true once time runs out. dismiss stops any running timer.
 */
package com.norravo.ui_controls

import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogTipBinding
import com.norravo.ui_common.binding

class TipDialog(activity: BaseActivity, gravity: Int = Gravity.CENTER) :
    BaseDialog(
        gravity = gravity,
        activity = activity
    ) {
    private val binding: DialogTipBinding by binding(DialogTipBinding::inflate)
    private var mTitle = ""
    private var mTitleSize = 0f
    private var mTitleColorId = 0
    private var mContent: String = ""
    private var mCountDown = 0
    private var mOnlyConfirm = false
    private var mOnlyTip = false
    private var mCancelText = ""
    internal var mConfirmText = ""
    internal var clickListener: (Boolean) -> Unit = {}
    private var showStroke = false
    /**
     * This is set to null in onFinish, so a later dismiss finds no finished timer to cancel.
     */
    internal var countDownTimer: CountDownTimer? = null
    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvTitle.text = mTitle
        refreshTitleVisibile()
        if (mCountDown > 0) {
            countDownTimer =
                object : CountDownTimer((mCountDown * 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val sed = millisUntilFinished / 1000
                        // The last tick can arrive with less than 1000 ms left, which gives 0. The
                        // label then keeps its previous value instead of showing "(0S)".
                        if (sed > 0) {
                            binding.tvConfirm.text = "$mConfirmText(${sed.toInt()}S)"
                        }
                    }

                    override fun onFinish() {
                        // This calls the confirm callback without calling dismiss.
                        clickListener(true)
                        countDownTimer = null
                    }
                }.apply {
                    start()
                }
        } else {
            // Without a countdown, the confirm label uses the stored text, or the R.string.confirm
            // string if none was set.
            if (mConfirmText.isNotEmpty()) {
                setConfirmText(mConfirmText)
            } else {
                setConfirmText(getString(R.string.confirm))
            }
        }
        // 0 means no color was set. Any other value is treated as a color resource id and resolved
        // here.
        if (mTitleColorId != 0) {
            binding.tvTitle.setTextColor(context.resources.getColor(mTitleColorId))
        }
        if (mTitleSize > 0) {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize)
        }
        // Hides cancel along with the viewCenter view between the buttons.
        if (mOnlyConfirm) {
            binding.tvCancel.isVisible = false
            binding.viewCenter.isVisible = false
        }
        // Hides both buttons but not viewCenter, unless onlyConfirm is also set.
        if (mOnlyTip) {
            binding.tvCancel.isVisible = false
            binding.tvConfirm.isVisible = false
        }
        if (mContent.isEmpty()) {
            binding.tvContent.isVisible = false
        } else {
            binding.tvContent.text = mContent
        }
        if (mCancelText.isNotEmpty()) {
            binding.tvCancel.text = mCancelText
        }
        if (showStroke) {
            binding.tipContainer.setBackgroundResource(R.drawable.bg_white_line_gray_shape_10)
        }
    }

    private fun refreshTitleVisibile() {
        if (mTitle.isNotEmpty()) {
            binding.tvTitle.isVisible = true
        } else {
            binding.tvTitle.isVisible = false
        }
    }

    fun setShowStroke(show: Boolean): TipDialog {
        this.showStroke = show
        return this
    }

    /**
     * This writes both the field and the view, so the title survives init reapplying mTitle and
     * also takes effect if it is called later.
     */
    fun setTitle(title: String): TipDialog {
        mTitle = title
        binding.tvTitle.text = title
        refreshTitleVisibile()
        return this
    }

    fun setContent(content: String): TipDialog {
        mContent = content
        binding.tvContent.text = content
        return this
    }

    /**
     * This only stores the text, so it reaches the button only when init runs.
     */
    fun setCancelText(text: String): TipDialog {
        mCancelText = text
        return this
    }

    fun setConfirmText(text: String): TipDialog {
        mConfirmText = text
        binding.tvConfirm.text = mConfirmText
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

    /**
     * The value is in seconds; 0 or a negative number leaves the countdown off.
     */
    fun setCountDown(second: Int): TipDialog {
        mCountDown = second
        return this
    }

    fun onlyConfirm(onlyConfirm: Boolean): TipDialog {
        this.mOnlyConfirm = onlyConfirm
        return this
    }

    fun onlyTip(onlyTip: Boolean): TipDialog {
        this.mOnlyTip = onlyTip
        return this
    }

    fun setClickListener(listener: (Boolean) -> Unit): TipDialog {
        clickListener = listener
        return this
    }

    /**
     * cleanFlag is called only when clean is true, which is the default.
     */
    fun setCleanFlag(clean: Boolean = true): TipDialog {
        if (clean)
            cleanFlag()
        return this
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                clickListener.invoke(false)
                dismiss()
            }

            R.id.tv_confirm -> {
                clickListener.invoke(true)
                dismiss()
            }
        }
    }

    /**
     * Cancelling the timer here stops a pending onFinish from invoking the callback after the
     * dialog has closed.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }
}
