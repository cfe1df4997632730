/*
 * Compound button view that inflates item_blue_btn into itself and styles its tvDec label from XML
 * attributes. Every constructor leads to the three-argument one, which first reads the attributes
 * into the private fields and then inflates the layout and applies them, so initAttr must run
 * before initView. After construction, setUseful switches between two looks by toggling the ivBg
 * image and the label background.
 */
package com.qualerex.ui_controls

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerex.cloudmeeting.R
import com.qualerex.tool.AndroidTool

class BlueBtn : LinearLayout {
    /**
     * Label settings are read by initAttr and used once by initView; there are no setters, so they
     * cannot change after construction.
     */
    private var strDec: String? = ""
    private var tvSize = 12
    private var tvColor: Int = 0
    private var tvPaddingTop: Int = 0
    private var tvPaddingBottom: Int = 0
    private var tvPaddingRight: Int = 0
    private var tvPaddingLeft: Int = 0
    private var mGravity: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs, defStyleAttr)
        initView()
    }


    /**
     * Reads BlueBtnStyle values by raw position in the styleable array rather than by generated
     * index constants, so reordering the declare-styleable entries would shift every value. On any
     * exception the fields keep their declared initial values, and the TypedArray is recycled in
     * finally either way.
     */
    private fun initAttr(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        var ta: TypedArray? = null
        try {
            if (context != null)
                ta = context.obtainStyledAttributes(attrs, R.styleable.BlueBtnStyle, defStyleAttr, 0)
            if (ta != null) {
                strDec = ta.getString(1)
                // The size is in pixels; the default is 16 passed through AndroidTool.dip2px.
                tvSize = ta.getDimensionPixelSize(7, AndroidTool.dip2px(this.context, 16f))
                tvColor = ta.getColor(0, Color.WHITE)
                tvPaddingTop = ta.getDimensionPixelSize(6, 0)
                tvPaddingBottom = ta.getDimensionPixelSize(3, 0)
                tvPaddingLeft = ta.getDimensionPixelSize(4, 0)
                tvPaddingRight = ta.getDimensionPixelSize(5, 0)
                // This is -1 when the attribute is unset; neither -1 nor the initial 0 matches a
                // branch in initView, so the label keeps the gravity from the layout.
                mGravity = ta.getInt(2, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ta?.recycle()
        }

    }


    /**
     * Inflates with this as the parent, so the layout's views become children of this
     * LinearLayout, then copies the stored attributes onto tvDec if the layout contains it.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(com.qualerex.CloudMeeting.R.layout.item_blue_btn, this)
        val tvDec = findViewById<TextView>(R.id.tvDec)
        tvDec?.let {
            it.text = strDec
            // COMPLEX_UNIT_PX is used because tvSize already holds pixels; the default sp unit
            // would scale the value a second time.
            tvDec.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize.toFloat())
            tvDec.setTextColor(tvColor)
            tvDec.setPadding(tvPaddingLeft, tvPaddingTop, tvPaddingRight,
                    tvPaddingBottom)
            // Each branch sets the same constant it matches, so only these exact single values
            // take effect; a combined value such as TOP ORed with LEFT (51) matches no branch. The
            // inner findViewById returns tvDec itself, because a view matches its own id.
            when (mGravity) {
                Gravity.CENTER_HORIZONTAL ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.CENTER_HORIZONTAL//水平居中
                Gravity.LEFT ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.LEFT
                Gravity.RIGHT ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.RIGHT
                Gravity.TOP ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.TOP
                Gravity.BOTTOM ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.BOTTOM

                Gravity.CENTER_VERTICAL ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.CENTER_VERTICAL
                Gravity.FILL_VERTICAL ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.FILL_VERTICAL
                Gravity.FILL ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.FILL
                Gravity.START ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.START
                Gravity.END ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.END
                Gravity.CLIP_VERTICAL ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.CLIP_VERTICAL
                Gravity.CLIP_HORIZONTAL ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.CLIP_HORIZONTAL
                Gravity.FILL_HORIZONTAL ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.FILL_HORIZONTAL
                Gravity.CENTER ->
                    tvDec.findViewById<TextView>(R.id.tvDec).gravity = Gravity.CENTER
            }
        }
    }

    /**
     * true shows ivBg and clears the label background; false hides ivBg and paints the label with
     * the bg_D3D3D3 color. Both lookups are null-safe, so if an id is missing that step is
     * skipped.
     */
    fun setUseful(useful: Boolean) {
        if (useful) { findViewById<ImageView>(R.id.ivBg)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDec)?.apply {
                this.background = null
            }
        } else {
            findViewById<ImageView>(R.id.ivBg)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvDec)?.apply {
                setBackgroundColor(this@BlueBtn.context.getColor(com.qualerex.CloudMeeting.R.color.bg_D3D3D3))
            }
        }
    }


}
