/*
 * Shows a small popup with a tip and an optional check button anchored to a view. newVote picks
 * the new-vote text, background and a visible check button; otherwise it shows the result text and
 * hides the button. Callers chain setListener, which returns the popup, and then call show with an
 * anchor.
 */
package com.qualerex.meeting.main

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.qualerex.CloudMeeting.R

class VotePop(contentView: View, newVote: Boolean) : PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /**
     * Defaults to a no-op, so tapping check before setListener does nothing.
     */
    private var clickListener: () -> Unit = {}
    private var llPopVote: LinearLayout? = null
    private var tvTip: TextView? = null
    private var tvCheck: TextView? = null

    init {
        llPopVote = contentView.findViewById(R.id.llPopVote)
        tvTip = contentView.findViewById(R.id.tvTip)
        tvCheck = contentView.findViewById(R.id.tvCheck)
        if(newVote){
            tvTip?.text = contentView.context.getString(R.string.vote_new_tip)
            tvCheck?.visibility = View.VISIBLE
            llPopVote?.setBackgroundResource(R.drawable.icon_vote2)
        }
        else{
            tvTip?.text = contentView.context.getString(R.string.vote_result_tip)
            llPopVote?.setBackgroundResource(R.drawable.icon_vote1)
            tvCheck?.visibility = View.GONE
        }

        tvCheck?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickListener.invoke()
            }
        })
    }

    /**
     * Returns this so the call can be chained with show.
     */
    fun setListener(listener : () -> Unit) : VotePop{
        clickListener = listener
        return this
    }

    fun show(view : View) {
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // The content is measured unconstrained because it has no size until shown; for example, a
        // 100x40 anchor and a 200x80 popup give offsets x=-100 and y=-120.
        contentView.measure(width, height)
        // Right-align with the anchor and place the popup above it
        showAsDropDown(view, view.width - contentView.measuredWidth, -view.height - contentView.measuredHeight)
    }
}
