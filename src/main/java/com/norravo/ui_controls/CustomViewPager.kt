/*
 * A ViewPager whose height is taken from its tallest child, measured before the normal ViewPager
 * measurement runs.
 */
package com.norravo.ui_controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    constructor(context: Context) : this(context ,null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)


    // Height follows the tallest child when it has one
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height=0
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // An UNSPECIFIED height lets each child report its natural height at the given width.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val h = view!!.measuredHeight
            if (h > height) {
                height = h
            }
        }
        // Example: children of 120 and 300 px give EXACTLY 300. With no children, or all heights
        // 0, the parent's spec passes through unchanged.
        val heightSpec = if (height > 0) MeasureSpec.makeMeasureSpec(
            height,
            MeasureSpec.EXACTLY
        ) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
