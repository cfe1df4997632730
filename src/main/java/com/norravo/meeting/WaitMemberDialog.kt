/*
 * Shows a top-anchored notice with the number of waiting members. It closes three seconds after
 * being shown, or at once when the waiting list is empty. Callers refresh the count through
 * dataChanged. The check button opens the member screen; the no-prompt button tells the listener
 * to stop showing tips, then closes.
 */
package com.norravo.meeting

import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import android.view.Gravity
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogWaitMemberBinding
import com.norravo.meeting.memberui.MemberActivity
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

/**
 * 等待人员提示
 */
class WaitMemberDialog(activity: BaseActivity) : BaseDialog(
    activity = activity, gravity = Gravity.TOP
) {
    interface ShowTipListener {
        fun isShow(show: Boolean)
    }

    /**
     * Only the no-prompt button notifies it, and always with false.
     */
    private var showTipListener: ShowTipListener? = null
    private val binding: DialogWaitMemberBinding by binding(DialogWaitMemberBinding::inflate)

    private fun refreshData() {
        val size = MemberHelper.getWaitMembers().size
        // A count of zero closes the notice instead of showing it with zero waiting members.
        if (size > 0) {
            binding.tvContent.text = Html.fromHtml(
                context.getString(R.string.wait_content, size)
            )
        } else {
            dismiss()
        }
    }

    /**
     * onTick is empty; only onFinish matters, so the one-second interval has no visible effect.
     */
    private val countDownTimer = object : CountDownTimer(3000, 1000) {
        //3秒后关闭
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            dismiss()
        }
    }

    override fun init() {
        refreshData()
        binding.tvCheck.setOnClickListener(this)
        binding.tvNoPrompt.setOnClickListener(this)
    }

    fun dataChanged(): WaitMemberDialog {
        refreshData()
        return this
    }

    fun setShowTipListener(listener: ShowTipListener): WaitMemberDialog {
        this.showTipListener = listener
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCheck -> {
                //查看
                val intent = Intent(
                    activity,
                    MemberActivity::class.java
                )
                intent.putExtra(MemberActivity.FROM, true)
                activity.startActivity(intent)
                dismiss()
            }

            R.id.tvNoPrompt -> {
                //不再提示
                showTipListener?.isShow(false)
                dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        // Counting starts at show, not at construction, so the three seconds run from when the
        // notice appears.
        countDownTimer.start()
    }

    override fun dismiss() {
        // The timer is cancelled first, so a pending onFinish cannot call dismiss again once the
        // dialog has closed.
        countDownTimer.cancel()
        super.dismiss()
    }
}
