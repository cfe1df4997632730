/*
 * Turns taps inside a TextView into span clicks. onTouchEvent maps the touch to a character offset
 * and looks for a ClickableSpan, then a ClickImageSpan, covering it. It selects that span's range
 * on press and calls its onClick on release. One shared instance is exposed through the companion
 * object.
 */
package com.norravo.ui_controls

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        val action: Int = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()
            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll. Example: x=50, totalPaddingLeft=10, scrollX=0 gives 40.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
            val link =
                buffer.getSpans(off, off, ClickableSpan::class.java)
            val imgLink =
                buffer.getSpans(off, off, ClickImageSpan::class.java)
            // ClickableSpan is checked first, so it wins when both kinds cover the offset; only
            // the first span in each array is used.
            if (link.isNotEmpty()) {
                when (action) {
                    MotionEvent.ACTION_UP ->
                        link[0].onClick(widget)
                    MotionEvent.ACTION_DOWN -> Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0])
                    )

                }
                return true
            } else if (imgLink.isNotEmpty()) {
                when (action) {
                    MotionEvent.ACTION_UP ->
                        imgLink[0].onClick(widget)
                    MotionEvent.ACTION_DOWN -> Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(imgLink[0]),
                        buffer.getSpanEnd(imgLink[0])
                    )

                }
                return true
            } else {
                // With no span under the finger, the selection is cleared and false leaves the
                // touch unhandled here.
                Selection.removeSelection(buffer)
                return false
            }
        }
        // Moves, cancels and other actions return false without reaching LinkMovementMethod's own
        // handling.
        return false
    }

    companion object {
        /**
         * Created on the first read of instance and reused after that.
         */
        private var sInstance: ClickableMovementMethod? = null
        val instance: ClickableMovementMethod
            get() {
                if (sInstance == null) {
                    sInstance = ClickableMovementMethod()
                }
                return sInstance!!
            }
    }
}
