/*
 * Popup with three tappable labels that report index 0, 1 or 2 to one listener and then close the
 * popup. Callers set the listener through the chained setClickListener and open the popup with
 * show.
 */
package com.norravo.meeting.mediashareui

import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.norravo.cloudmeeting.R

class DefPop(contentView: View) : PopupWindow(contentView,
    WindowManager.LayoutParams.WRAP_CONTENT,
    WindowManager.LayoutParams.WRAP_CONTENT) {
    private var tv1: TextView? = null
    private var tv2: TextView? = null
    private var tv3: TextView? = null
    /**
     * Defaults to a no-op, so taps before a listener is set only dismiss the popup.
     */
    private var clickListener: (Int) -> Unit = {}
    init {

        tv1 = contentView.findViewById(R.id.tv1)
        tv1?.setOnClickListener {
            clickListener(0)
            dismiss()
        }

        tv2 = contentView.findViewById(R.id.tv2)
        tv2?.setOnClickListener {
            clickListener(1)
            dismiss()
        }

        tv3 = contentView.findViewById(R.id.tv3)
        tv3?.setOnClickListener {
            clickListener(2)
            dismiss()
        }
    }

    public fun setClickListener(listener: (Int) -> Unit): DefPop {
        clickListener = listener
        return this
    }

    public fun show(view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(widthSpec, heightSpec)
        // The zero x offset keeps the left edges aligned. The y offset lifts the popup by its own
        // measured height plus the anchor's height, so its bottom sits on the anchor's top.
        showAsDropDown(view, 0, -view.height - contentView.measuredHeight)
    }

}
