/*
 * A RecyclerView that caps its height at a maximum from a styled attribute, passes each non-null
 * touch event to one callback before its own handling, and rebinds every item when resized.
 */
package com.qualerex.meeting.kwhiteboard

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

import com.qualerex.cloudmeeting.R

class CustomRecycleview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private var customTouchListener: (MotionEvent) -> Unit = {}

    private fun initAttr(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerViewStyle)
        array?.run {
            mHeightMax = getLayoutDimension(0, mHeightMax)
            recycle()
        }
    }

    /**
     * Declared above init so its zero default is set before initAttr writes the attribute; placed
     * below, the value read would be overwritten with 0.
     */
    private var mHeightMax: Int = 0

    init {
        initAttr(context, attrs, defStyleAttr)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's height spec is dropped: a 300px maximum gives AT_MOST 300, otherwise 0 is
        // an unspecified spec and the list takes its content height.
        val vheightSpec = when {
            mHeightMax > 0 -> MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST)
            else -> 0
        }
        super.onMeasure(widthSpec, vheightSpec)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            customTouchListener(event)
        }
        return super.onTouchEvent(event)
    }

    fun addCustomTouchEvent(listener: (MotionEvent) -> Unit) {
        this.customTouchListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        adapter?.notifyDataSetChanged()
    }
}
