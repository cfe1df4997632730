/*
 * Builds a row-style LinearLayout from item_multi_btn_text showing a name, an optional right
 * arrow, either a custom image or a type label, and a select mark. The constructor reads styled
 * attributes into fields with initAttr, then initView inflates the layout and applies them; the
 * fields' initializers run before the constructor body, so they don't overwrite what initAttr
 * read. After that, setters change the child views directly, and isSelect reads the select mark's
 * visibility back as the selection state.
 */
package com.norravo.ui_controls

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool

class MultiBtnText : LinearLayout {
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context,attrs,defStyleAttr)
        initView()
    }

    //按钮是否有右向箭头
    private var btnShowArrow = false
    //按钮是否无右向箭头，用于占位显示
    private var btnInvisibleArrow = false
    private var name:String? = ""
    private var defaultType:String? = ""
    private var nameMarginBottom = 0
    private var nameMarginTop = 0
    private var nameMarginLeft = 0
    private var typeMarginRight = 0
    private var btnTypeTextColor = 0
    private var othersDraw: Drawable? = null
    private var bgColorId = 0
    /**
     * Lazy lookups cache the first result, so they must only be read after initView inflates the
     * layout.
     */
    private val tvName by lazy { findViewById<TextView>(R.id.tvName) }
    private val ivArrow by lazy { findViewById<ImageView>(R.id.ivArrow) }
    private val ivOthers by lazy { findViewById<ImageView>(R.id.ivOthers) }
    private val ivSelect by lazy { findViewById<ImageView>(R.id.ivSelect) }
    private val tvDefaultType by lazy { findViewById<TextView>(R.id.tvDefaultType) }
    private fun initView() {
        inflate(context, R.layout.item_multi_btn_text,this)
        if(!name.isNullOrEmpty()){
            tvName.text = name
        }
        if(btnShowArrow){
            ivArrow.visibility = View.VISIBLE
        }
        // Checked after btnShowArrow, so when both are set the arrow stays hidden but keeps its
        // space.
        if(btnInvisibleArrow){
            ivArrow.visibility = INVISIBLE
        }
        // A custom image takes the type label's place and hides it; the label is shown only when
        // there is no image and defaultType is non-empty.
        if(othersDraw!=null){
            ivOthers.visibility = View.VISIBLE
            ivOthers.setImageDrawable(othersDraw)
            tvDefaultType.visibility = View.GONE
        }else{
            if(!defaultType.isNullOrEmpty()){
                tvDefaultType.text = defaultType
                tvDefaultType.setTextColor(btnTypeTextColor)
                tvDefaultType.visibility = View.VISIBLE
            }
        }
        // bgColorId holds a resolved color value, defaulting to background_color1.
        setBackgroundColor(bgColorId)
    }

    // Attribute indexes into R.styleable.CRMultiBtnText
    private fun initAttr(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        var typedArray: TypedArray? = null
        try {
            typedArray = context?.obtainStyledAttributes(attrs,R.styleable.CRMultiBtnText,defStyleAttr,0)
            typedArray?.let {
                btnShowArrow = it.getBoolean(7,false)
                btnInvisibleArrow = it.getBoolean(1,false)
                name = it.getString(2)
                defaultType = it.getString(10)
                nameMarginBottom = it.getDimensionPixelSize(3,AndroidTool.dip2px(context!!,19f))
                nameMarginTop = it.getDimensionPixelSize(5,AndroidTool.dip2px(context!!,19f))
                nameMarginLeft = it.getDimensionPixelSize(4,AndroidTool.dip2px(context!!,27f))
                typeMarginRight = it.getDimensionPixelSize(8,AndroidTool.dip2px(context!!,11f))
                othersDraw = it.getDrawable(6)
                // Absent colors fall back to colors resolved from resources.
                btnTypeTextColor = it.getColor(9,
                    it.resources.getColor(R.color.base_text_color))
                bgColorId = it.getColor(0,
                    it.resources.getColor(R.color.background_color1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray?.recycle()
        }
    }

    /**
     * The string is parsed as HTML, so markup such as a bold tag is rendered; this doesn't change
     * the label's visibility.
     */
    fun setDefaultType(type:String){
        tvDefaultType.text = Html.fromHtml(type)
    }

    fun setTypeTextColor(color:Int){
        btnTypeTextColor = color
        tvDefaultType.setTextColor(color)
    }

    fun setName(name:String){
        tvName.text = Html.fromHtml(name)
    }

    /**
     * Deselecting uses INVISIBLE, so the mark keeps its space and the row's layout doesn't shift.
     */
    fun showSingleSelect(select:Boolean){
        if(select){
            ivSelect.visibility = View.VISIBLE
        }else{
            ivSelect.visibility = INVISIBLE
        }
    }

    fun isSelect():Boolean{
        return ivSelect.visibility == View.VISIBLE
    }
}
