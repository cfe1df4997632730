/*
 * Custom button view. The constructor reads CRBlueBtnStyle attributes into private fields, then
 * inflates item_blue_btn into itself and applies those fields to the tvDec text view. initAttr
 * must run before initView, since initView only copies what initAttr stored. After construction,
 * useful switches between two looks: ivBg shown with no text background, or ivBg removed with
 * light gray behind the text.
 */
package com.norravo.ui_controls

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
import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool

class BlueBtn :LinearLayout {
    /**
     * These are hard-coded indices into the CRBlueBtnStyle array. Each must equal the position of
     * its attribute in that styleable, or the reads in initAttr pick up another attribute's value.
     */
    private val CRBlueBtnStyle_bg = 0
    private val CRBlueBtnStyle_tvDec = 1
    private val CRBlueBtnStyle_mGravity = 2
    private val CRBlueBtnStyle_tvPaddingBottom = 3
    private val CRBlueBtnStyle_tvPaddingLeft = 4
    private val CRBlueBtnStyle_tvPaddingRight = 5
    private val CRBlueBtnStyle_tvPaddingTop = 6
    private val CRBlueBtnStyle_tvSize = 7

    private var strDec = ""
    /**
     * Kept only when no typed array is obtained (null context); otherwise replaced in initAttr. It
     * is always taken as pixels.
     */
    private var tvSize = 12
    private var tvColor = 0
    private var tvPaddingTop = 0
    private var tvPaddingBottom = 0
    private var tvPaddingLeft = 0
    private var tvPaddingRight = 0
    /**
     * Raw gravity integer from the attribute, or -1 when absent; -1 matches no branch in initView.
     */
    private var mGravity = 0

    private var tvDec: TextView? = null
    private var ivBg: ImageView? = null
    /**
     * The setter does not run for the initial false, so until the first assignment the view keeps
     * whatever the inflated layout shows. GONE rather than INVISIBLE also frees the image's space
     * in the layout.
     */
    var useful :Boolean = false
        set(value){
            field = value
            if (value){
                ivBg?.visibility = View.VISIBLE
                tvDec?.background = null
            }else{
                ivBg?.visibility = View.GONE
                tvDec?.setBackgroundColor(Color.parseColor("#D3D3D3"))
            }
        }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs, defStyleAttr)
        initView()
    }

    private fun initAttr(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        var typedArray: TypedArray? = null
        try {
            typedArray = context?.obtainStyledAttributes(attrs, R.styleable.CRBlueBtnStyle,
                defStyleAttr, 0)
            typedArray?.let {
                strDec = typedArray.getString(CRBlueBtnStyle_tvDec) ?: ""
                // A missing text size falls back to AndroidTool.dip2px(context, 16f); the result
                // is passed straight to setTextSize as pixels.
                tvSize = typedArray.getDimensionPixelSize(
                    CRBlueBtnStyle_tvSize,
                    AndroidTool.dip2px(this.context, 16f)
                )
                // Text color is read from index 0, the bg slot. The fallback -1 is opaque white as
                // an ARGB int.
                tvColor = typedArray.getColor(CRBlueBtnStyle_bg, -1)
                tvPaddingTop = typedArray.getDimensionPixelSize(CRBlueBtnStyle_tvPaddingTop, 0)
                tvPaddingBottom = typedArray.getDimensionPixelSize(CRBlueBtnStyle_tvPaddingBottom, 0)
                tvPaddingLeft = typedArray.getDimensionPixelSize(CRBlueBtnStyle_tvPaddingLeft, 0)
                tvPaddingRight = typedArray.getDimensionPixelSize(CRBlueBtnStyle_tvPaddingRight, 0)
                mGravity = typedArray.getInt(CRBlueBtnStyle_mGravity, -1)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // recycle returns the array to the framework's pool, and finally runs it even when a
            // read throws.
            typedArray?.recycle()
        }
    }


    private fun initView() {
        // Inflating with this as root attaches the layout's children to this LinearLayout and
        // returns this, so the lookups below search inside it.
        var view: View = LayoutInflater.from(context).inflate(R.layout.item_blue_btn, this)
        tvDec = view.findViewById(R.id.tvDec)
        ivBg = view.findViewById(R.id.ivBg)
        tvDec?.let {
            it.text = strDec
            // COMPLEX_UNIT_PX is used because tvSize is already in pixels; a scaled unit would
            // convert it a second time.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize.toFloat())
            it.setTextColor(tvColor)
            it.setPadding(tvPaddingLeft,tvPaddingTop,tvPaddingRight,tvPaddingBottom)
                // Only the listed values set a Gravity constant; for example, 17 sets
                // Gravity.CENTER. Any other value, including the -1 default, leaves the layout's
                // gravity untouched.
                when (mGravity) {
                1 -> {
                    it.gravity = Gravity.CENTER_HORIZONTAL
                }
                3 -> {
                    it.gravity = Gravity.LEFT
                }
                5 -> {
                    it.gravity = Gravity.RIGHT
                }
                48 -> {
                    it.gravity = Gravity.TOP
                }
                80 -> {
                    it.gravity = Gravity.BOTTOM
                }
                112 -> {
                    it.gravity = Gravity.FILL_VERTICAL
                }
                119 -> {
                    it.gravity = Gravity.FILL
                }
                128 -> {
                    it.gravity = Gravity.CLIP_VERTICAL
                }
                8388611 -> {
                    it.gravity = Gravity.START
                }
                8388613 -> {
                    it.gravity = Gravity.END
                }
                7 -> {
                    it.gravity = Gravity.FILL_HORIZONTAL
                }
                8 -> {
                    it.gravity = Gravity.CLIP_HORIZONTAL
                }
                16 -> {
                    it.gravity = Gravity.CENTER_VERTICAL
                }
                17 -> {
                    it.gravity = Gravity.CENTER
                }
            }

        }
    }


}
