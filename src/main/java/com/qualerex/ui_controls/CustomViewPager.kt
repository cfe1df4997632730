/*
 * ViewPager that sets its height to that of its tallest attached child: each child is measured
 * with unlimited height, and the maximum is passed on as an EXACTLY spec. With children of 120 and
 * 200 px the pager is 200 px tall; with no children it is 0.
 */
package com.qualerex.ui_controls

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

class CustomViewPager : ViewPager {
    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var maxChildHeight = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val childHeight = child.measuredHeight
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
