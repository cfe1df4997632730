/*
 * Compound view that shows an optional text label with a drawable above it and/or to its left,
 * inside an inflated container. Construction first reads the styled attributes into fields, then
 * inflates the layout and applies those fields to the text view and container. Both drawables
 * share one width and height, and refreshDrawable recomputes their bounds from them. Setters
 * either apply a change at once or only store it until the next refresh, and most of them return
 * the view for chaining.
 */
package com.qualerex.ui_controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerex.CloudMeeting.R

class ImgTextView @JvmOverloads constructor(
    mContext: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {
    private var bottomText: String? = ""//底部文本
    private var imgWidth = 0
    private var imgHeight = 0
    private var topDraw: Drawable? = null//顶部图片
    private var leftDraw: Drawable? = null//左边图片
    /**
     * Read as a pixel dimension with a 12 px fallback and applied with COMPLEX_UNIT_PX, whereas
     * setImgTextSize takes sp.
     */
    private var imgTextSize = 12//底部文本大小


    private var drawablePadding =0

    private var containerPadding =0
    private var tvPaddingTop =0
    private var tvPaddingBottom=0
    private var tvPaddingLeft=0
    private var tvPaddingRight=0

    private var tvBg: Drawable? = null

    /**
     * Holds a color value resolved by getColor, gray when unset, not a resource ID; it goes
     * straight to setTextColor.
     */
    private var textColorId = 0

    /**
     * Defaults to -1 in initAttr, which matches no branch in initView, so the container keeps the
     * gravity its layout sets.
     */
    private var mGravity = 0


    /**
     * Resolved on first use from the inflated layout, so these must not be read before initView
     * inflates item_img_textview into this view.
     */
    private val bottomTextView by lazy { findViewById(R.id.tv) as TextView }
    private val llContainer by lazy { findViewById(R.id.ll_container) as LinearLayout }
    /**
     * Values are read by positional index into the styleable array, so each index must follow that
     * array's order. A null context returns early. Any exception is printed and swallowed, leaving
     * every field not yet assigned at its declared default, and the finally block still recycles
     * the TypedArray.
     */
    private fun initAttr(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        try {
            val a = context?.obtainStyledAttributes(
                attrs,
                com.qualerex.cloudmeeting.R.styleable.ImgTextView,
                defStyleAttr,
                0
            ) ?: return

            try {
                bottomText = a.getString(0)
                topDraw = a.getDrawable(9)
                leftDraw = a.getDrawable(8)
                tvBg = a.getDrawable(10)

                imgTextSize = a.getDimensionPixelSize(6,12)
                drawablePadding =a.getDimensionPixelSize(2,0)

                containerPadding =a.getDimensionPixelSize(1,0)
                tvPaddingTop =a.getDimensionPixelSize(14,0)
                tvPaddingBottom =a.getDimensionPixelSize(11,0)
                tvPaddingLeft =a.getDimensionPixelSize(12,0)
                tvPaddingRight =a.getDimensionPixelSize(13,0)

                textColorId = a.getColor(5, Color.GRAY)
                imgWidth = a.getDimensionPixelSize(7, 0)

                imgHeight = a.getDimensionPixelSize(4, 0)
                // A missing or zero size becomes WRAP_CONTENT (-2), which sizes the text view;
                // refreshDrawable then bounds the drawables by their intrinsic size.
                if (imgWidth <= 0) {
                    imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                if (imgHeight <= 0) {
                    imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                mGravity = a.getInt(3, -1)


            } finally {
                a.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    init {
        initAttr(mContext, attrs, defStyleAttr)
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_img_textview, this)
        // With no label the text view acts as an image holder and takes the configured image size;
        // with a label it keeps the size from the layout.
        if (bottomText.isNullOrEmpty()) {
            bottomTextView.layoutParams.width = imgWidth
            bottomTextView.layoutParams.height = imgHeight
        } else {
            bottomTextView.text = bottomText
        }
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, imgTextSize.toFloat())
        bottomTextView.setTextColor(textColorId)

        // setCompoundDrawables uses the bounds already set on each drawable, so refreshDrawable
        // computes them first.
        refreshDrawable()

        tvBg?.let {
            bottomTextView.background = it
        }

        bottomTextView.compoundDrawablePadding = drawablePadding
        bottomTextView.setPadding(tvPaddingLeft,tvPaddingTop,tvPaddingRight,tvPaddingBottom)
        // Zero keeps the padding declared in the layout.
        if (containerPadding>0) {
            llContainer.setPadding(containerPadding,containerPadding,containerPadding,containerPadding)
        }
        // Each listed Gravity constant maps to itself; a combined value such as TOP or START
        // together equals none of them and falls to the empty branch.
        when (mGravity) {
            Gravity.START -> llContainer.gravity = (Gravity.START)
            Gravity.TOP -> llContainer.gravity = (Gravity.TOP)
            Gravity.END -> llContainer.gravity = (Gravity.END)
            Gravity.BOTTOM -> llContainer.gravity = (Gravity.BOTTOM)
            Gravity.CLIP_VERTICAL -> llContainer.gravity = (Gravity.CLIP_VERTICAL)
            Gravity.FILL -> llContainer.gravity = (Gravity.FILL)
            Gravity.FILL_VERTICAL -> llContainer.gravity = (Gravity.FILL_VERTICAL)
            Gravity.FILL_HORIZONTAL -> llContainer.gravity = (Gravity.FILL_HORIZONTAL)
            Gravity.CLIP_HORIZONTAL -> llContainer.gravity = (Gravity.CLIP_HORIZONTAL)
            Gravity.LEFT -> llContainer.gravity = (Gravity.LEFT)
            Gravity.RIGHT -> llContainer.gravity = (Gravity.RIGHT)
            Gravity.CENTER_VERTICAL -> llContainer.gravity = (Gravity.CENTER_VERTICAL)
            Gravity.CENTER_HORIZONTAL -> llContainer.gravity = (Gravity.CENTER_HORIZONTAL)
            Gravity.CENTER -> llContainer.gravity = (Gravity.CENTER)
            else -> {
            }
        }
    }

    fun setGravityLeft(): ImgTextView {
        llContainer.gravity = Gravity.LEFT
        return this@ImgTextView
    }

    fun setTopDrawable(drawId: Int) {
        topDraw = context.resources.getDrawable(drawId)
        refreshDrawable()
    }

    fun setTopDrawable(drawable: Drawable) {
        topDraw = drawable
        refreshDrawable()
    }

    fun setLeftDrawable(drawId: Int) {
        leftDraw = context.resources.getDrawable(drawId)
        refreshDrawable()
    }

    /**
     * Only stores the size: existing drawables keep their bounds until setTopDrawable or
     * setLeftDrawable runs refreshDrawable, and the text view's layout size is not changed.
     */
    fun setImgSize(width: Int, height: Int): ImgTextView {
        imgWidth = width
        imgHeight = height
        return this@ImgTextView
    }

    fun setDrawPadding(padding: Int):ImgTextView {
        drawablePadding = padding
        bottomTextView.compoundDrawablePadding = drawablePadding
        return this@ImgTextView
    }

    /**
     * An empty string is ignored; otherwise the text view goes back to WRAP_CONTENT, replacing the
     * fixed image size that initView sets when there is no label.
     */
    fun setImgText(s: String): ImgTextView {
        if (s.isNotEmpty()) {
            bottomTextView.text = s
            val layoutParams = bottomTextView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomTextView.layoutParams = layoutParams
        }
        return this@ImgTextView
    }


    fun setImgTextSize(size: Float): ImgTextView {
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        return this@ImgTextView
    }

    fun setImgTextColor(resId: Int): ImgTextView {
        bottomTextView.setTextColor(resources.getColor(resId))
        return this@ImgTextView
    }

    /**
     * Both drawables get the same bounds. A positive size field is used as it is, and otherwise
     * that axis falls back to the drawable's intrinsic size. With imgWidth 48, imgHeight
     * WRAP_CONTENT (-2) and a 24x24 drawable, the bounds are 0,0,48,24. The right and bottom slots
     * are cleared.
     */
    private fun refreshDrawable() {
        topDraw?.let { it.setBounds(0, 0, if (imgWidth > 0) imgWidth else it.intrinsicWidth, if (imgHeight > 0) imgHeight else it.intrinsicHeight) }
        leftDraw?.let { it.setBounds(0, 0, if (imgWidth > 0) imgWidth else it.intrinsicWidth, if (imgHeight > 0) imgHeight else it.intrinsicHeight) }
        bottomTextView.setCompoundDrawables(leftDraw, topDraw, null, null)
    }

}
