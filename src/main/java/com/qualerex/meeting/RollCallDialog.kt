/*
 * Shows participants a roll-call prompt with an mm:ss timer and a single tvCall button that
 * confirms attendance. The timer counts up from sec, which setPassTime seeds and a background
 * thread increments, posting each refresh to a main-thread handler. Tapping tvCall confirms
 * through CRMeetingRollCall and dismisses; dismiss clears startCount so the loop exits and removes
 * pending refreshes.
 */
package com.qualerex.meeting

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingRollCall
import com.qualerex.meeting.memberui.MemberHelper
import com.qualerex.ui_common.toDoubleString
import com.qualerex.ui_controls.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_roll_call.*
import kotlin.concurrent.thread

/**
 * Function:  点名对话框,与会者
 */
class RollCallDialog :
    BaseDialogFragment(
        R.layout.dialog_roll_call,
        intArrayOf(R.id.tvCall),
        false, 1.0, 1.0,
        0, 0, 0, 0, false, 0, true
    ) {
    private var timeThread: Thread? = null

    private var nickname: String = ""

    /**
     * Elapsed seconds shown; setPassTime sets it and the timer thread adds one per second.
     */
    var sec: Int = 0//点名计时
    var mMainHandler: Handler? = null
    /**
     * Loop condition for the timer; dismiss clears it.
     */
    var startCount = true

    var threadName = ""

    override fun init() {
        setCloseable(false)
        // Set back to true so a dialog shown again after a dismiss counts again.
        startCount = true
        tvTip.text =
            Html.fromHtml(getString(R.string.rollcall_host_tip))
        mMainHandler = Handler(Looper.getMainLooper())
        // SystemClock.sleep ignores interrupts, so the old loop actually ends by seeing a
        // different threadName.
        timeThread?.interrupt()
        timeThread = thread {
            // 新计时线程启动后，旧线程因名称不符而退出
            threadName = Thread.currentThread().name
            // It posts before sleeping and increments afterward, so the passed time itself shows
            // first: setPassTime(65) shows 01:05, then 01:06 a second later.
            while (startCount && threadName == Thread.currentThread().name) {
                mMainHandler?.post {
                    refreshTime()
                }
                SystemClock.sleep(1000)
                sec++
            }
        }
    }


    /**
     * The local sec shadows the field; for example, 125 gives 02:05. tvTime is read with a safe
     * call in case the view is gone.
     */
    fun refreshTime() {
        val min = sec / 60
        val sec = sec % 60
        tvTime?.text =
            getString(R.string.rollcall_duration, min.toDoubleString() + ":" + sec.toDoubleString())
    }

    fun setNickName(name: String): RollCallDialog {
        nickname = name
        return this
    }


    /**
     * Returns this so it can be chained with setNickName.
     */
    fun setPassTime(time: Int): RollCallDialog {
        sec = time
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCall -> {
                MemberHelper.setClickRollCall(true)
                // Dismissing right after the confirmation also stops the timer.
                CRMeetingRollCall.confirmRollCall()
                dismiss()
            }
        }
    }

    override fun dismiss() {
        // The interrupt does not cut SystemClock.sleep short; the loop ends at its next check of
        // startCount, and removing the handler's messages drops refreshes already queued.
        timeThread?.interrupt()
        startCount = false
        mMainHandler?.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
