/*
 * Shows a full-screen roll-call prompt with a running elapsed-time label. setPassTime seeds the
 * second counter, then init starts a background thread that posts a redraw to the main thread each
 * second and then adds one to the counter. Tapping the roll-call button confirms attendance and
 * closes the dialog. dismiss stops the loop and drops queued redraws.
 */
package com.norravo.meeting

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogRollCallBinding
import com.norravo.crminterface.CRMeetingRollCall
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.ui_common.binding
import com.norravo.ui_common.toTwoDigitString
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog
import kotlin.concurrent.thread

class RollCallDialog(activity: BaseActivity) : BaseDialog(
    widthPercent = 1.0, heightPercent = 1.0, highLayout = true, activity = activity
) {
    /**
     * Elapsed seconds; the timer thread increments it while refreshTime reads it on the main
     * thread.
     */
    private var sec = 0
    private var mMainHandler: Handler? = null
    private var nickname = ""
    /**
     * Name of the newest timer thread; an older loop sees a different name and exits, so a
     * repeated init leaves only one counter running.
     */
    private var threadName = ""
    private var startCount = true
    private var timeThread: Thread? = null

    private val binding: DialogRollCallBinding by binding(DialogRollCallBinding::inflate)

    private fun refreshTime() {
        // Example: sec = 125 gives min 2 and a local remainder of 5, shown through the
        // rollcall_duration string.
        val min = sec / 60
        val minStr = min.toTwoDigitString()
        val sec = sec % 60
        val secStr = sec.toTwoDigitString()
        binding.tvTime?.text= context.getString(R.string.rollcall_duration, "$minStr:$secStr")
    }

    override fun init() {
        setCloseable(false)
        startCount = true
        binding.tvRollCall.setOnClickListener(this)
        binding.tvTip.text = Html.fromHtml(getString(R.string.rollcall_host_tip))
        mMainHandler = Handler(Looper.getMainLooper())
        timeThread?.interrupt()
        timeThread = thread {
            threadName = Thread.currentThread().name
            while (startCount) {
                if (threadName == Thread.currentThread().name) {
                    // The redraw is posted before the sleep, so the seeded value appears at once
                    // and each later second shows the next count.
                    mMainHandler?.post { refreshTime() }
                    SystemClock.sleep(1000)
                    sec++
                } else {
                    break
                }
            }
        }
    }

    fun setNickName(name: String): RollCallDialog {
        nickname = name
        return this
    }

    fun setPassTime(time: Int): RollCallDialog {
        this.sec = time
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvRollCall -> {
                MemberHelper.clickRollCall = true
                CRMeetingRollCall.confirmRollCall()
                dismiss()
            }
        }
    }

    override fun dismiss() {
        timeThread?.interrupt()
        // SystemClock.sleep ignores interrupts, so clearing this flag is what ends the loop, after
        // its current one-second sleep.
        startCount = false
        // Drops any refreshTime still queued, so no redraw runs after the dialog is gone.
        mMainHandler?.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
