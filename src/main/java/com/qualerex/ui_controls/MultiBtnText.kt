/*
 * A settings-row view that inflates its own layout into this LinearLayout and fills a name label,
 * a right-hand arrow, an optional icon and a right-hand type label from XML attributes. Every
 * constructor leads into the three-argument one, which reads the attributes into private fields
 * before initView inflates the layout and applies them, so that order must hold. Afterwards,
 * callers can replace the label texts as HTML and toggle a selection mark whose visibility is the
 * selected state.
 */
package com.qualerex.ui_controls

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qualerex.CloudMeeting.R
import com.qualerex.tool.AndroidTool

class MultiBtnText : LinearLayout {
    /**
     * These lookups run on first access and keep their result, so none may be touched before
     * initView inflates the layout.
     */
    private val tvName: TextView by lazy { findViewById<TextView>(R.id.tv_name) }
    private val ivArrow: ImageView by lazy { findViewById<ImageView>(R.id.iv_arrow) }
    private val ivOthers: ImageView by lazy { findViewById<ImageView>(R.id.ivOthers) }
    private val tvDefaultType: TextView by lazy { findViewById<TextView>(R.id.tv_default_type) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttr(context, attrs, defStyle)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 显示哪种效果:
     * 1、向右的▶箭头：true，默认显示左侧文本text
     * 2、⚪️❌：others ，默认显示左侧文本text
     * 3、最后一个控件在最右侧隐藏：invisibleArrow
     */
    private var btnShowArrow: Boolean = false
    private var btnInvisibleArrow: Boolean = false
    private var name: String = ""
    private var defaultType: String = ""
    private var othersDraw: Drawable? = null
    private var btnTypeTextColor: Int = 0
    private var bgColorId: Int = 0

    private var typeMarginRight: Int = 0 //最右侧指示器偏移量
    private var nameMarginTop: Int = 0
    private var nameMarginBottom: Int = 0
    private var nameMarginLeft = 0

    /**
     * Parses the text as HTML, unlike the attribute value that initView sets as plain text.
     */
    fun setDefaultType(type: String) {
        tvDefaultType.text = Html.fromHtml(type)
    }

    fun setName(name: String) {
        tvName.text = Html.fromHtml(name)
    }

    private fun initView() {
        View.inflate(context, R.layout.item_multi_btn_text, this)

        if (!name.isNullOrEmpty())
            tvName.text = name
        // If both flags are set, the INVISIBLE line runs second and wins; with neither, the arrow
        // keeps the visibility from the inflated layout.
        if (btnShowArrow) ivArrow.visibility = View.VISIBLE
        if (btnInvisibleArrow) ivArrow.visibility = View.INVISIBLE //不显示
        // An icon takes precedence over the type text: when both are supplied the text is hidden,
        // and when neither is, the text view keeps its layout visibility.
        if (null != othersDraw) {
            ivOthers.visibility = View.VISIBLE
            ivOthers.setImageDrawable(othersDraw)
            //隐藏右侧默认文本
            tvDefaultType.visibility = View.GONE
        } else if (!defaultType.isNullOrEmpty()) {
            tvDefaultType.text = defaultType
            tvDefaultType.setTextColor(btnTypeTextColor)
            tvDefaultType.visibility = View.VISIBLE
        }
        this.setBackgroundColor(bgColorId)
    }

    private fun initAttr(context: Context?, attrs: AttributeSet?,defStyle:Int) {
        var mTypedArray: TypedArray? = null
        // With a null context the array stays null, nothing is read and every field keeps its
        // initial value; an exception while reading is printed and swallowed, leaving only the
        // fields read before it set.
        try {
            mTypedArray =
                context?.obtainStyledAttributes(attrs, com.qualerex.cloudmeeting.R.styleable.MultiBtnText, defStyle, 0)
            mTypedArray?.apply {
                // Attributes are read by their index in the styleable array; dimension defaults
                // are dp values converted to pixels, and colors fall back to the app's base text
                // and background colors.
                btnShowArrow = getBoolean(7, false)
                btnInvisibleArrow =
                    getBoolean(1, false)
                name = getString(2) ?: ""
                defaultType = getString(10) ?: ""
                nameMarginBottom = getDimensionPixelSize(
                    3,
                    AndroidTool.dip2px(context, 19f)
                )
                nameMarginTop = getDimensionPixelSize(
                    5,
                    AndroidTool.dip2px(context, 19f)
                )
                nameMarginLeft = getDimensionPixelSize(
                    4,
                    AndroidTool.dip2px(context, 27f)
                )
                typeMarginRight = getDimensionPixelSize(
                    8,
                    AndroidTool.dip2px(context, 11f)
                )
                othersDraw = getDrawable(6)
                btnTypeTextColor = getColor(
                    9,
                    resources.getColor(R.color.base_text_color)
                )
                bgColorId =
                    getColor(0, resources.getColor(R.color.background_color1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycled in finally so the array is released even when reading throws.
            mTypedArray?.recycle()
        }
    }

    /**
     * 设置单选框是否显示
     */
    fun showSingleSelect(select: Boolean) {
        if (select) {
            findViewById<ImageView>(com.qualerex.cloudmeeting.R.id.ivSelect).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(com.qualerex.cloudmeeting.R.id.ivSelect).visibility = View.GONE
        }
    }

    /**
     * Selection is not stored separately, and the mark is looked up on each call: the row counts
     * as selected exactly when the mark is VISIBLE.
     */
    fun isSelect(): Boolean {
        return findViewById<ImageView>(com.qualerex.cloudmeeting.R.id.ivSelect).visibility == View.VISIBLE
    }
}
