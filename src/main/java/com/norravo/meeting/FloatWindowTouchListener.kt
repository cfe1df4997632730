/*
 * Tracks one gesture at a time. ACTION_DOWN records the finger's screen position and the window's
 * position. ACTION_MOVE moves the window by the finger's offset once the touch slop is passed.
 * ACTION_UP clicks the view only if nothing moved.
 */
package com.norravo.meeting

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager

/**
 * Drags the floating meeting window over the screen; a touch that does not move counts as a tap.
 */
class FloatWindowTouchListener(
    private val params: WindowManager.LayoutParams,
    private val activity: MeetingActivity
) : View.OnTouchListener {
    /**
     * Raw coordinates are screen-based, so they stay stable while the window moves under the
     * finger.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * The window position at touch down; each move adds the finger's offset to it.
     */
    private var downX = 0
    private var downY = 0
    private var moved = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = params.x
                downY = params.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                val slop = ViewConfiguration.get(activity).scaledTouchSlop
                // Once moved is set, the slop is no longer checked, so small movements keep
                // following the finger. For example, with a slop of 8, a 5 pixel shift right after
                // touch down is ignored.
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true
                    // The offset is applied to the position captured at touch down, not
                    // accumulated per event. For example, a down at x 100 and a drag of 30.7 gives
                    // x 130.
                    params.x = downX + dx.toInt()
                    params.y = downY + dy.toInt()
                    try {
                        val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        manager.updateViewLayout(v, params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!moved) {
                    v.performClick()
                }
            }
        }
        // Returning true consumes every event, so the view gets its click only through
        // performClick.
        return true
    }
}
