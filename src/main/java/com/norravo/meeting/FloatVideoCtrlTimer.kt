/*
 * Counts down three seconds in one-second ticks, then hides both control groups.
 */
package com.norravo.meeting

import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.Group

/**
 * Hides the controls of the floating meeting window again a few seconds after a tap showed them.
 */
class FloatVideoCtrlTimer(
    private val groupClick: Group?,
    private val groupMicCam: Group?,
    private val activity: MeetingActivity
) : CountDownTimer(3000, 1000) {
    /**
     * Nothing happens on a tick; only the end of the countdown matters.
     */
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // Clears the activity's reference only while it still points to this timer, so a newer
        // timer started in the meantime is kept.
        if (activity.floatVideoCtrlTimer == this) {
            activity.floatVideoCtrlTimer = null
        }
        // Either group may be null and is then skipped.
        groupClick?.visibility = View.GONE
        groupMicCam?.visibility = View.GONE
    }
}
