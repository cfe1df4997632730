/*
 * Shows a small popup beside an anchor view in one of two forms. The new-vote form has a tappable
 * check label, and the result form hides that label. Each form sets its own tip text and
 * background. Callers attach a handler with setListener and then call show.
 */
package com.norravo.meeting.main

import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.norravo.cloudmeeting.R

class VotePop(contentView: View, newVote: Boolean): PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT) {
    /**
     * Empty by default, so a tap before setListener does nothing. The tap handler reads this field
     * at tap time, so a later setListener still takes effect.
     */
    private var clickListener: ()->Unit = {}
    private var llPopVote: LinearLayout? = null
    private var tvTip: TextView? = null
    private var tvCheck: TextView? = null
    init {
        llPopVote = contentView.findViewById(R.id.llPopVote)
        tvTip = contentView.findViewById(R.id.tvTip)
        tvCheck = contentView.findViewById(R.id.tvCheck)
        if(newVote)
        {
            tvTip?.text = contentView.context.getString(R.string.vote_new_tip)
            tvCheck?.visibility = View.VISIBLE
            llPopVote?.setBackgroundResource(R.drawable.icon_vote2)
        }else
        {
            tvTip?.text = contentView.context.getString(R.string.vote_result_tip)
            llPopVote?.setBackgroundResource(R.drawable.icon_vote1)
            tvCheck?.visibility = View.GONE
        }
        tvCheck?.setOnClickListener {
            clickListener()
        }
    }

    public fun setListener(listener: ()->Unit): VotePop {
        clickListener = listener
        return this
    }

    public fun show(view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measuring with unspecified specs gives the popup a size before its first layout; without
        // it the measured size would be zero.
        contentView.measure(widthSpec, heightSpec)
        // The x offset aligns the popup's right edge with the anchor's right edge, and the y
        // offset puts the popup's bottom at the anchor's top. For example, a 100x40 anchor and a
        // 200x80 popup give x = -100 and y = -120.
        showAsDropDown(view, -contentView.measuredWidth + view.width, -contentView.measuredHeight - view.height)
    }
}
