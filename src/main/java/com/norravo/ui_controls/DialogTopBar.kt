/*
 * Dialog title bar. The constructor reads CRDialogTopBar attributes and inflates
 * item_dialog_top_bar into itself. It then applies title text, size, padding and color to the
 * title view, and padding to the close area. Clicks on the close area run closeListener, which
 * starts as a no-op and which setCloseListener replaces; setTitle overrides the text at any time.
 */
package com.norravo.ui_controls

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.norravo.cloudmeeting.R

class DialogTopBar: LinearLayout {
    private var textMarginLeft: Int =0
    private var textMarginRight: Int=0
    private var textMarginTop: Int=0
    private var textMarginBottom: Int=0

    private var imgMarginLeft: Int=0
    private var imgMarginRight: Int=0
    private var imgMarginTop: Int=0
    private var imgMarginBottom: Int=0

    private var title : String? = null
    private var titleSize : Int = 0

    /**
     * Read at click time, not at construction, so a listener set later still takes effect.
     */
    private var closeListener : (() -> Unit) = {

    }

    /**
     * Resolved on first access, which must come after inflation; initView inflates before touching
     * either view.
     */
    private val tvTitle: TextView by lazy {
        findViewById<TextView>(R.id.tv_title)
    }
    private val flClose: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.flClose)
    }

    /**
     * Holds a resolved color value from getColor, not a resource id.
     */
    private var textColorId :Int = 0

     constructor(context: Context?) : this(context,null)
     constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
     constructor(context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context,attrs,defStyleAttr)
        initView()
    }
    private fun initView() {
        LayoutInflater.from(context).inflate(
            R.layout.item_dialog_top_bar, this
        )
        tvTitle.also {
            title?.let { tv ->
                if (tv.isNotEmpty()) {
                    it.text = tv
                }
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize.toFloat())
            // The text_margin_* values are applied as padding on the title view, and the
            // img_margin_* values likewise on flClose below.
            it.setPadding(textMarginLeft,textMarginTop,textMarginRight,textMarginBottom)
            it.setTextColor(textColorId)
        }
        flClose.setPadding(imgMarginLeft,imgMarginTop,imgMarginRight,imgMarginBottom)
        flClose.setOnClickListener {
            closeListener.let {
                it()
            }
        }
    }
    private fun initAttr(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        var typedArray : TypedArray? = null
        try {
            typedArray = context?.obtainStyledAttributes(
                    attrs,
                    com.norravo.cloudmeeting.R.styleable.CRDialogTopBar,
                    defStyleAttr, 0
                )
            typedArray?.let {
                title = typedArray.getString(R.styleable.CRDialogTopBar_title)
                // Defaults are 12 px for the size and 0 for every margin.
                titleSize = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_title_size,12)
                textMarginLeft = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_text_margin_left,0)
                textMarginRight = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_text_margin_right,0)
                textMarginTop = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_text_margin_top,0)
                textMarginBottom = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_text_margin_bottom,0)

                imgMarginLeft = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_img_margin_left,0)
                imgMarginRight = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_img_margin_right,0)
                imgMarginTop = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_img_margin_top,0)
                imgMarginBottom = typedArray.getDimensionPixelSize(R.styleable.CRDialogTopBar_img_margin_bottom,0)


                // Index 9 is read directly rather than through a named R.styleable constant, so it
                // depends on the attribute order in CRDialogTopBar. Gray is the fallback.
                textColorId = typedArray.getColor(
                    9,
                    Color.GRAY
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // finally recycles the array even after a failed read. An exception is only printed,
            // and later fields keep their defaults.
            typedArray?.recycle()
        }
    }

    fun setTitle(title:String){
        tvTitle.text = title
    }
    fun setCloseListener(l:()->Unit){
        closeListener = l
    }
}
