/*
 * Dialog header view that inflates item_dialog_top_bar into itself, with a title TextView and a
 * close FrameLayout. The three-argument constructor reads the DialogTopBar attributes into fields
 * and then calls initView to apply them, so the fields must be filled first. A click on the close
 * area calls whatever closeListener holds at that moment, so setCloseListener works before or
 * after construction, and setTitle can replace the title at any time.
 */
package com.qualerex.ui_controls

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerex.cloudmeeting.R

class DialogTopBar : LinearLayout {

    private var titleSize: Int = 0
    private var title: String? = null
    private var imgMarginRight: Int = 0
    private var imgMarginLeft: Int = 0
    private var textMarginBottom: Int = 0
    private var textMarginTop: Int = 0
    private var textMarginRight: Int = 0
    private var textMarginLeft: Int = 0
    private var imgMarginTop: Int = 0
    private var imgMarginBottom: Int = 0
    private var textColorId: Int = 0
    /**
     * Starts as a no-op, so a click before setCloseListener does nothing.
     */
    private var closeListener: () -> Unit = {}
    /**
     * Lazy, so the lookup runs on first use, which is after inflation in initView; accessing
     * either view before inflation fails because the lookup returns null.
     */
    private val tvTitle: TextView by lazy {
        findViewById<TextView>(com.qualerex.CloudMeeting.R.id.tv_title)
    }
    private val flClose: FrameLayout by lazy {
        findViewById<FrameLayout>(com.qualerex.CloudMeeting.R.id.fl_close)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs, defStyleAttr)
        initView()
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(com.qualerex.CloudMeeting.R.layout.item_dialog_top_bar, this)
        tvTitle.let {
            // An empty or missing title attribute leaves whatever text the layout sets.
            if (!title.isNullOrEmpty())
                tvTitle.text = title
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
            // The margin attributes are applied as padding, so they enlarge the view's own area
            // rather than spacing it from its siblings.
            it.setPadding(textMarginLeft, textMarginTop, textMarginRight, textMarginBottom)
            it.setTextColor(textColorId)
        }
        flClose.apply {
            setPadding(imgMarginLeft, imgMarginTop, imgMarginRight, imgMarginBottom)
            setOnClickListener { closeListener.invoke() }
        }
    }


    /**
     * Missing attributes fall back to 12 raw pixels for the title size, 0 for every inset and gray
     * for the color; on an exception the fields keep their declared initial values. The TypedArray
     * is recycled in finally either way.
     */
    private fun initAttr(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        var ta: TypedArray? = null
        try {
            if (context != null)
                ta = context.obtainStyledAttributes(attrs, R.styleable.DialogTopBar, defStyleAttr, 0)
            if (ta != null) {
                title = ta.getString(R.styleable.DialogTopBar_title)
                titleSize = ta.getDimensionPixelSize(R.styleable.DialogTopBar_titleSize, 12)
                textMarginLeft = ta.getDimensionPixelSize(R.styleable.DialogTopBar_marginLeft, 0)
                textMarginRight = ta.getDimensionPixelSize(R.styleable.DialogTopBar_marginRight, 0)
                textMarginTop = ta.getDimensionPixelSize(R.styleable.DialogTopBar_marginTop, 0)
                textMarginBottom = ta.getDimensionPixelSize(R.styleable.DialogTopBar_marginBottom, 0)
                imgMarginLeft = ta.getDimensionPixelSize(R.styleable.DialogTopBar_imgPaddingLeft, 0)
                imgMarginRight = ta.getDimensionPixelSize(R.styleable.DialogTopBar_imgPaddingRight, 0)
                imgMarginTop = ta.getDimensionPixelSize(R.styleable.DialogTopBar_imgPaddingTop, 0)
                imgMarginBottom = ta.getDimensionPixelSize(R.styleable.DialogTopBar_imgPaddingBottom, 0)
                textColorId = ta.getColor(R.styleable.DialogTopBar_titleColor, Color.GRAY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ta?.recycle()
        }

    }

    fun setTitle(title: String) {
        tvTitle?.let {
            it.text = title
        }
    }

    fun setCloseListener(l: () -> Unit) {
        closeListener = l
    }

}
