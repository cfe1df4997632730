/*
 * A settings-row view with a name label and a tappable switch icon, whose on/off state is kept by
 * a SwitchIconUtil instance. As in the button row, the three-argument constructor reads the XML
 * attributes into fields before initView inflates the layout and applies them. A tap toggles the
 * icon through switchUtil and then reports the resulting state to a listener that callers may set
 * afterwards.
 */
package com.qualerex.ui_controls

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qualerex.CloudMeeting.R
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_common.SwitchIconUtil

class MultiSwitch : LinearLayout {
    private val tvName: TextView by lazy { findViewById<TextView>(R.id.tv_name) }
    private val ivSwitch: ImageView by lazy { findViewById<ImageView>(R.id.iv_switch) }
    private var switchMarginRight: Int = 0 //最右侧指示器偏移量
    private var switchWidth: Int = 0
    private var switchHeight: Int = 0
    private var nameMarginTop: Int = 0
    private var nameMarginBottom: Int = 0
    private var nameMarginLeft = 0
    private var name: String = ""
    private var nameColorId: Int = 0
    private var bgColorId: Int = 0
    private val switchUtil = SwitchIconUtil()
    private var nameSize: Int = 0 //字体大小

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttr(context, attrs,defStyle)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Starts as a no-op, so taps before setClickListener is called only toggle the icon.
     */
    private var clickListener: (isOpen: Boolean) -> Unit = {}

    private fun initView() {
        View.inflate(context, R.layout.item_multi_switch, this)
        // Overwrites the inflated icon's size with the attribute values, which default to 45 by 29
        // dp converted to pixels.
        ivSwitch.layoutParams.width = switchWidth
        ivSwitch.layoutParams.height = switchHeight
        // The icon is registered with switchUtil here, before any toggle or state query on it.
        switchUtil.setSwitchMap(arrayOf(ivSwitch))

        if (name.isNotEmpty())
            tvName.text = name
        // nameSize is already in pixels (getDimensionPixelSize, default 16sp converted and
        // truncated to an Int), so it is applied with COMPLEX_UNIT_PX to avoid scaling it twice.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize.toFloat())
        tvName.setTextColor(nameColorId)

        // The toggle runs before the state is read, so the listener receives the state after this
        // tap.
        ivSwitch.setOnClickListener {
            switchUtil.setSwitchState(ivSwitch)
            clickListener(switchUtil.getSwitchState(ivSwitch))
        }
        this.setBackgroundColor(bgColorId)
    }

    private fun initAttr(context: Context?, attrs: AttributeSet?,defStyle:Int) {
        var mTypedArray: TypedArray? = null
        try {
            // A null context leaves every field at its initial value, including a zero switch size
            // and text size; read errors are printed and swallowed.
            mTypedArray =
                context?.obtainStyledAttributes(attrs, com.qualerex.cloudmeeting.R.styleable.MultiSwitch, defStyle, 0)
            mTypedArray?.apply {
                name = getString(3) ?: ""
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
                    AndroidTool.dip2px(context, 29f)
                )
                nameColorId =
                    getColor(4, resources.getColor(R.color.base_text_color))
                bgColorId =
                    getColor(0, resources.getColor(R.color.background_color1))
                nameSize = getDimensionPixelSize(8, AndroidTool.sp2px(context,16f).toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mTypedArray?.recycle()
        }
    }

    fun setName(name: String) {
        tvName.text = name
    }

    fun setClickListener(listener: (isOpen: Boolean) -> Unit) {
        clickListener = listener
    }

    /**
     * Sets the state directly through switchUtil without calling clickListener.
     */
    fun setSwitchState(open: Boolean) {
        switchUtil.setSwitchState(ivSwitch, open)
    }

    fun getSwitchState(): Boolean {
        return switchUtil.getSwitchState(ivSwitch)
    }
}
