/*
 * A settings row with a text label and a switch image, inflated from item_multi_switch into this
 * container. The constructor reads the styled attributes into fields first and then inflates and
 * applies them, so the attribute step must run before the view step. A tap on the image tells
 * SwitchIconUtil to change that image's state, reads the state back and passes the Boolean to the
 * registered listener. setSwitchState and getSwitchState go through the same helper.
 */
package com.norravo.ui_controls

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.SwitchIconUtil

class MultiSwitch : LinearLayout {
    private val switchUtil = SwitchIconUtil()
    /**
     * These lazy lookups only find the children once initView has inflated the layout. Reading
     * them earlier would cache a missing view for good.
     */
    private val tvName by lazy { findViewById<TextView>(R.id.tv_name) }
    private val ivSwitch by lazy {
        findViewById<ImageView>(R.id.iv_switch)
    }
    private var name: String? = ""
    private var nameMarginBottom = 0 //px
    private var nameMarginTop = 0 //px
    private var nameMarginLeft = 0 //px
    private var switchMarginRight = 0 //px
    private var switchWidth = 0
    private var switchHeight = 0
    /**
     * Despite the name, this holds a resolved color value from TypedArray.getColor, not a resource
     * id, so it is passed straight to setTextColor.
     */
    private var nameColorId = 0 //字体颜色
    private var bgColorId = 0 //背景颜色
    private var nameSize = 0
    /**
     * The default is a no-op, so taps made before setClickListener is called are simply ignored.
     */
    private var clickListener: (Boolean) -> Unit = {}

    constructor(context: Context) : this(
        context,
        null
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Only this constructor reads attributes and inflates; the other constructors delegate to it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // initView uses the size, text, color and background fields, so initAttr has to fill them
        // first.
        initAttr(context, attrs, defStyleAttr)
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.item_multi_switch, this)
        // The size taken from the attributes replaces whatever size the layout file gave the
        // image.
        val ivSwitchLayoutParams = ivSwitch.layoutParams
        ivSwitchLayoutParams.width = switchWidth
        ivSwitchLayoutParams.height = switchHeight
        // The single image is spread into SwitchIconUtil's vararg setter, which registers it
        // before any state call uses it.
        switchUtil.setSwitchMap(*arrayOf(ivSwitch))
        val tvName = tvName
        // A missing or empty name attribute keeps the text that the layout file already gives the
        // label.
        if (!name.isNullOrEmpty()) {
            tvName.text = name
        }
        // The switch gets the label text as its content description, and setName keeps the two in
        // step later on.
        ivSwitch.contentDescription = tvName.text
        // nameSize is already in pixels from getDimensionPixelSize, so the unit is PX rather than
        // SP.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize.toFloat())
        tvName.setTextColor(nameColorId) //文字颜色
        // The click handler changes the state first and reads it afterwards, so the listener
        // receives the new state.
        ivSwitch.setOnClickListener {
            switchUtil.setSwitchState(ivSwitch)
            clickListener(switchUtil.getSwitchState(ivSwitch))
        }
        setBackgroundColor(bgColorId) //背景颜色
    }

    private fun initAttr(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        var ta: TypedArray? = null
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.CRMultiSwitch, defStyleAttr, 0)
            ta?.apply {
                // The numbers are indexes into the CRMultiSwitch attribute array. Each getter
                // returns its fallback when the attribute is not set, and getString returns null,
                // which is why name is nullable.
                name = getString(3)
                nameMarginBottom = getDimensionPixelSize(
                    5,
                    AndroidTool.dip2px(context, 19f)
                )
                nameMarginTop = getDimensionPixelSize(
                    7,
                    AndroidTool.dip2px(context, 19f)
                )
                nameMarginLeft = getDimensionPixelSize(
                    6,
                    AndroidTool.dip2px(context, 20f)
                )
                switchMarginRight = getDimensionPixelSize(
                    2,
                    AndroidTool.dip2px(context, 13f)
                )
                switchWidth = getDimensionPixelSize(
                    9,
                    AndroidTool.dip2px(context, 45f)
                )
                switchHeight = getDimensionPixelSize(
                    1,
                    AndroidTool.dip2px(
                        context,
                        29f
                    )
                )
                nameColorId = getColor(
                    4,
                    resources.getColor(R.color.base_text_color)
                ) //文字颜色
                bgColorId =
                    getColor(
                        0,
                        resources.getColor(R.color.background_color1)
                    ) //背景颜色
                nameSize = getDimensionPixelSize(
                    8,
                    AndroidTool.sp2px(context, 16f).toInt()
                )
            }
        } catch (e: Exception) {
            // If reading fails, the fields not yet assigned keep their initial values. For
            // example, switchWidth stays 0 and the image is laid out with zero width.
            e.printStackTrace()
        } finally {
            // The TypedArray is recycled even when an exception occurs, which returns it to the
            // framework.
            ta?.recycle()
        }
    }

    /**
     * The content description is updated together with the label so they don't drift apart.
     */
    fun setName(name: String) {
        tvName.text = name
        ivSwitch.contentDescription = name
    }

    fun setClickListener(listener: (Boolean) -> Unit) {
        clickListener = listener
    }

    /**
     * This sets the state directly and does not call clickListener; only a tap does that.
     */
    fun setSwitchState(open: Boolean) {
        switchUtil.setSwitchState(ivSwitch, open)
    }

    fun getSwitchState(): Boolean {
        return switchUtil.getSwitchState(ivSwitch)
    }
}
