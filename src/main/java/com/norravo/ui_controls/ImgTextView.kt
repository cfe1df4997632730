/*
 * Builds a compound control: a LinearLayout that inflates item_img_textview into itself and shows
 * one TextView carrying text plus optional left and top drawables, a background, padding and
 * container gravity. The constructor chain ends in initAttr, which copies styled attributes into
 * fields, then initView, which inflates the layout and applies those fields; this order matters
 * because initView reads the fields. refreshDrawable is the one place that sizes and attaches the
 * drawables, so each drawable setter calls it. Most setters return the view itself for chaining.
 */
package com.norravo.ui_controls

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.norravo.cloudmeeting.R

class ImgTextView : LinearLayout {
    private var bottomText: String? = ""
    /**
     * Text size in pixels; initView applies it with COMPLEX_UNIT_PX.
     */
    private var imgTextSize = 12
    private var drawablePadding = 0
    private var containerPadding = 0
    /**
     * Lazy lookups cache the first result, so they must not be read before initView has inflated
     * the layout.
     */
    private val bottomTextView by lazy { findViewById<TextView>(R.id.bottomTextView) }
    private val llContainer by lazy { findViewById<LinearLayout>(R.id.llContainer) }
    private var topDraw: Drawable? = null
    private var leftDraw: Drawable? = null
    private var tvPaddingTop = 0
    private var tvPaddingRight = 0
    private var tvPaddingLeft = 0
    private var tvPaddingBottom = 0
    /**
     * Holds a resolved color value from getColor, not a resource id; gray when the attribute is
     * absent.
     */
    private var textColorId = 0
    private var imgWidth = 0
    private var imgHeight = 0
    private var tvBg: Drawable? = null
    /**
     * Raw gravity attribute; -1 when absent, which initView leaves unapplied.
     */
    private var mGravity = 0
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context,attrs,defStyleAttr)
        initView()
    }
    // Attribute indexes into R.styleable.CRImgTextView
    private fun initAttr(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        var typedArray: TypedArray? = null
        try {
            typedArray = context?.obtainStyledAttributes(attrs,R.styleable.CRImgTextView,defStyleAttr,0)
            typedArray?.let {
                bottomText = it.getString(0)
                topDraw = it.getDrawable(9)
                leftDraw = it.getDrawable(8)
                tvBg = it.getDrawable(10)
                imgTextSize = it.getDimensionPixelSize(5,12)

                drawablePadding = it.getDimensionPixelSize(2,0)
                containerPadding = it.getDimensionPixelSize(1,0)
                tvPaddingTop = it.getDimensionPixelSize(14,0)
                tvPaddingBottom = it.getDimensionPixelSize(11,0)
                tvPaddingLeft = it.getDimensionPixelSize(12,0)
                tvPaddingRight = it.getDimensionPixelSize(13,0)

                textColorId = it.getColor(4,Color.GRAY)
                imgWidth = it.getDimensionPixelSize(7,0)
                imgHeight = it.getDimensionPixelSize(3,0)
                // A size of zero or less falls back to WRAP_CONTENT (-2), for which refreshDrawable
                // uses the drawable's own size.
                if(imgWidth <= 0){
                    imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                if(imgHeight <= 0){
                    imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                mGravity = it.getInt(6,-1)
            }
        } catch (e: Exception) {
            // A failure while reading leaves the fields not yet read at their declared defaults;
            // fields read before it keep their values.
            e.printStackTrace()
        } finally {
            typedArray?.recycle()
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_img_textview,this)
        val textView = bottomTextView
        // With no text the TextView takes the image size, e.g. an imgWidth of -2 gives it
        // WRAP_CONTENT width; with text, the layout's own size is kept.
        if(bottomText.isNullOrEmpty()){
            textView.layoutParams.width = imgWidth
            textView.layoutParams.height = imgHeight
        }else{
            textView.text = bottomText
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, imgTextSize.toFloat())
        textView.setTextColor(textColorId)
        refreshDrawable()
        tvBg?.let{
            textView.background = it
        }
        textView.compoundDrawablePadding = drawablePadding
        textView.setPadding(tvPaddingLeft,tvPaddingTop,tvPaddingRight,tvPaddingBottom)
        if(containerPadding>0){
            llContainer.setPadding(containerPadding,containerPadding,containerPadding,containerPadding)
        }
        // Only a single listed constant is applied; a combined value such as LEFT and TOP together
        // (3 | 48 = 51) matches no branch and leaves the container gravity as inflated.
        when(mGravity){
            Gravity.LEFT,
            Gravity.TOP,
            Gravity.BOTTOM,
            Gravity.CENTER_HORIZONTAL,
            Gravity.CENTER_VERTICAL,
            Gravity.CENTER,
            Gravity.FILL_HORIZONTAL,
            Gravity.FILL_VERTICAL,
            Gravity.FILL,
            Gravity.CLIP_HORIZONTAL,
            Gravity.CLIP_VERTICAL,
            Gravity.START,
            Gravity.END,
            Gravity.RIGHT-> {
                llContainer.gravity = mGravity
            }
            else -> {}
        }

    }

    fun setGravityLeft():ImgTextView{
        llContainer.gravity = Gravity.LEFT
        return this
    }

    fun setTopDrawable(drawId:Int){
        topDraw = resources.getDrawable(drawId)
        refreshDrawable()
    }

    fun setTopDrawable(drawable: Drawable){
        topDraw = drawable
        refreshDrawable()
    }

    fun setLeftDrawable(drawId: Int){
        leftDraw = resources.getDrawable(drawId)
        refreshDrawable()
    }

    /**
     * Only stores the size; the drawables are resized at the next refreshDrawable call, i.e. the
     * next drawable setter, and the TextView's layout size isn't changed.
     */
    fun setImgSize(width:Int, height:Int): ImgTextView {
        imgWidth = width
        imgHeight = height
        return this
    }

    fun setDrawPadding(padding:Int): ImgTextView {
        drawablePadding = padding
        bottomTextView.compoundDrawablePadding = drawablePadding
        return this
    }

    /**
     * An empty string is ignored; otherwise the TextView is reset to WRAP_CONTENT, replacing the
     * image-sized layout that initView sets for empty text.
     */
    fun setImgText(s: String): ImgTextView {
        if(s.isNotEmpty()){
            bottomTextView.text = s
            val layoutParams = bottomTextView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomTextView.layoutParams = layoutParams
        }
        return this
    }

    /**
     * Unlike the attribute size, which is in pixels, this size is read in sp.
     */
    fun setImgTextSize(size:Float): ImgTextView {
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        return this
    }

    /**
     * Takes a color resource id and resolves it to a color before applying.
     */
    fun setImgTextColor(resId:Int): ImgTextView {
        bottomTextView.setTextColor(resources.getColor(resId))
        return this
    }

    /**
     * Exposes the inner TextView so callers can change what the setters don't cover.
     */
    fun getTextView():TextView{
        return bottomTextView
    }

    private fun refreshDrawable(){
        // Bounds are required because setCompoundDrawables uses them as given; with WRAP_CONTENT
        // sizes the drawable's intrinsic size is used.
        topDraw?.let { it.setBounds(0, 0, if (imgWidth > 0) imgWidth else it.intrinsicWidth, if (imgHeight > 0) imgHeight else it.intrinsicHeight) }
        leftDraw?.let { it.setBounds(0, 0, if (imgWidth > 0) imgWidth else it.intrinsicWidth, if (imgHeight > 0) imgHeight else it.intrinsicHeight) }
        // Right and bottom slots are always cleared; a null left or top drawable removes that
        // slot's image.
        bottomTextView.setCompoundDrawables(leftDraw, topDraw, null, null)
    }


}
