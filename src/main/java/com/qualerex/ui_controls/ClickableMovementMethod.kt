/*
 * Movement method that lets a TextView's ClickableSpans and ClickImageSpans respond to touches.
 * The shared instance is created on first access and reused after that. onTouchEvent maps a touch
 * to a character offset; on touch-down it selects the span's text, and on touch-up it fires the
 * span's onClick.
 */
package com.qualerex.ui_controls

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableMovementMethod : LinkMovementMethod() {

    companion object {

        private var sInstance: ClickableMovementMethod? = null

        val instance: ClickableMovementMethod
            get() {
                if (sInstance == null) {
                    sInstance = ClickableMovementMethod()
                }
                return sInstance!!
            }
    }

    /**
     * A ClickableSpan takes priority over a ClickImageSpan at the same offset, and only the first
     * span found is used. The method returns true only when a span was hit; other touches and all
     * other actions return false without calling the superclass handler.
     */
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        //处理span点击事件
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts view coordinates into layout coordinates: with x=50, totalPaddingLeft=10
            // and scrollX=0, the layout sees x=40.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            //获得是SpannableString或者Spannable的setSpan样式类列表
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            val imageSpans = buffer.getSpans(off, off, ClickImageSpan::class.java)

            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]))
                }
                return true
            } else if (imageSpans.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    imageSpans[0].onClick(widget)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(imageSpans[0]),
                            buffer.getSpanEnd(imageSpans[0]))
                }
                return true
            } else {
                // A touch that misses every span clears any selection left by an earlier
                // touch-down.
                Selection.removeSelection(buffer)
            }
        }
        return false
    }
}
