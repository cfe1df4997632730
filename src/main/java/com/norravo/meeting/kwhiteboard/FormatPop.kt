/*
 * Builds a drop-down popup for choosing a pen width and a pen color, and for changing shared text
 * settings. The constructor looks up the size and color items, tags each with its width or ARGB
 * color, and wires them to two shared click handlers. A size or color click reports the chosen
 * pair through the callback set by setClickListener, moves the highlight and dismisses the popup.
 * The text size, bold, underline and italic controls write straight to DocBoardControl and leave
 * the popup open. show measures the content and places the popup above the anchor.
 */
package com.norravo.meeting.kwhiteboard

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool
import com.norravo.ui_controls.ImgTextView

/**
 * 画笔选择弹窗
 * @param closeSizeSelect 是否屏蔽尺寸选择，如果屏蔽则只判断颜色选择
 */
class FormatPop(
    contentView: View,
    penPixel: Int,
    penColor: Int,
    closeSizeSelect: Boolean,
    randomIndex: Int
) : PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /**
     * Defaults to a no-op, so a pick is lost unless setClickListener runs before the user taps an
     * item.
     */
    private var clickListener: (pen: Int, color: Int) -> Unit = { pen, color -> }

    /**
     * Filled in the same order the tags are set. It stays empty when size selection is closed, so
     * the size highlight loops then do nothing.
     */
    private val sizeList = ArrayList<ImgTextView?>()
    private val colorList = ArrayList<ImgTextView?>()

    private var pixelClockListener: View.OnClickListener? = null
    private var colorClockListener: View.OnClickListener? = null


    private var sizeGroup: Group? = null
    private var ivSize1: ImgTextView? = null
    private var ivSize2: ImgTextView? = null
    private var ivSize3: ImgTextView? = null
    private var ivSize4: ImgTextView? = null
    private var ivBlack: ImgTextView? = null
    private var ivRed: ImgTextView? = null
    private var ivYellow: ImgTextView? = null
    private var ivGreen: ImgTextView? = null
    private var ivBlue: ImgTextView? = null
    private var tvUnderLine: TextView? = null
    private var tvSize: TextView? = null


    init {
        // Reports the tapped width with the color the popup was opened with, highlights the tapped
        // item and clears the item that matched the starting width.
        pixelClockListener = View.OnClickListener {
            clickListener.invoke(it.tag.toString().toInt(), penColor)
            refreshBackground(it)
            sizeList.forEach { item ->
                if (item?.tag == penPixel) {
                    item?.background = null
                }
            }
            dismiss()
        }
        // Mirrors the size handler: it keeps the starting width and sends the tapped color, read
        // back from the tag as an Int.
        colorClockListener = View.OnClickListener {
            clickListener.invoke(penPixel, it.tag.toString().toInt())
            refreshBackground(it)
            colorList.forEach { item ->
                if (item?.tag.toString().toInt() == penColor) {
                    item?.background = null
                }
            }
            dismiss()
        }

        sizeGroup = contentView.findViewById<Group>(R.id.sizeGroup)
        if (!closeSizeSelect) {

            ivSize1 = contentView.findViewById<ImgTextView>(R.id.ivSize1)
            ivSize2 = contentView.findViewById<ImgTextView>(R.id.ivSize2)
            ivSize3 = contentView.findViewById<ImgTextView>(R.id.ivSize3)
            ivSize4 = contentView.findViewById<ImgTextView>(R.id.ivSize4)
            sizeList.add(ivSize1)
            sizeList.add(ivSize2)
            sizeList.add(ivSize3)
            sizeList.add(ivSize4)
            // Tags are pen widths, and a click sends the tag, so tapping ivSize2 reports 4.
            ivSize1?.tag = 2
            ivSize2?.tag = 4
            ivSize3?.tag = 6
            ivSize4?.tag = 8
            ivSize1?.setOnClickListener(pixelClockListener)
            ivSize2?.setOnClickListener(pixelClockListener)
            ivSize3?.setOnClickListener(pixelClockListener)
            ivSize4?.setOnClickListener(pixelClockListener)
            // Deferred until after layout, because refreshBackground copies the view's width and
            // height into its layout params, and those are 0 before the first layout pass.
            ivSize3?.post {
                sizeList.forEach { item ->
                    if (item != null && item.tag == penPixel) {
                        refreshBackground(item)
                    }
                }
            }
        } else {
            // Only the size group is hidden; the color and text controls stay active.
            sizeGroup?.visibility = View.GONE
        }

        ivBlack = contentView.findViewById<ImgTextView>(R.id.ivBlack)
        ivRed = contentView.findViewById<ImgTextView>(R.id.ivRed)
        ivYellow = contentView.findViewById<ImgTextView>(R.id.ivYellow)
        ivGreen = contentView.findViewById<ImgTextView>(R.id.ivGreen)
        ivBlue = contentView.findViewById<ImgTextView>(R.id.ivBlue)

        tvUnderLine = contentView.findViewById<TextView>(R.id.tvUnderLine)
        tvSize = contentView.findViewById<TextView>(R.id.tvSize)
        tvUnderLine?.let { it.paint.flags = it.paint.flags or Paint.UNDERLINE_TEXT_FLAG }
        colorList.add(ivBlack)
        colorList.add(ivRed)
        colorList.add(ivYellow)
        colorList.add(ivGreen)
        colorList.add(ivBlue)
        // Color tags hold the ARGB ints from android.graphics.Color, which the color handler and
        // the penColor match both compare against.
        ivBlack?.tag = Color.BLACK
        ivRed?.tag = Color.RED
        ivYellow?.tag = Color.YELLOW
        ivGreen?.tag = Color.GREEN
        ivBlue?.tag = Color.BLUE
        // Only an index inside the list changes the yellow item's icon. Its tag stays
        // Color.YELLOW, so picking it still reports yellow.
        if (randomIndex in 0 until DocColorUtil.randomColorFileList.size) {
            ivYellow?.setTopDrawable(DocColorUtil.randomColorFileList[randomIndex])
        }

        ivBlack?.setOnClickListener(colorClockListener)
        ivRed?.setOnClickListener(colorClockListener)
        ivYellow?.setOnClickListener(colorClockListener)
        ivGreen?.setOnClickListener(colorClockListener)
        ivBlue?.setOnClickListener(colorClockListener)

        ivBlue?.post {
            colorList.forEach { item ->
                if (item != null && item.tag.toString().toInt() == penColor) {
                    refreshBackground(item)
                }
            }
        }

        // Text size moves in steps of 5 within 10 to 40. From 10 a minus tap would give 5 and is
        // ignored; from 40 a plus tap would give 45 and is ignored.
        tvSize?.setText(DocBoardControl.txtSize.toString())
        contentView.findViewById<TextView>(R.id.tvSub).setOnClickListener {
            val newSize = DocBoardControl.txtSize - 5
            if (newSize >= 10) {
                DocBoardControl.txtSize = newSize
                tvSize?.setText(newSize.toString())
            }
        }
        contentView.findViewById<TextView>(R.id.tvPlus).setOnClickListener {
            val newSize = DocBoardControl.txtSize + 5
            if (newSize <= 40) {
                DocBoardControl.txtSize = newSize
                tvSize?.setText(newSize.toString())
            }
        }
        // Each style toggle flips its flag on DocBoardControl and its highlight in place, without
        // calling clickListener or dismissing.
        contentView.findViewById<TextView>(R.id.tvBold)?.let {
            if (DocBoardControl.txtBold) {
                it.setBackgroundResource(R.drawable.pen_pop_item_click_bg)
            }
            it.setOnClickListener { view ->
                if (DocBoardControl.txtBold) {
                    DocBoardControl.txtBold = false
                    it.background = null
                } else {
                    DocBoardControl.txtBold = true
                    it.setBackgroundResource(R.drawable.pen_pop_item_click_bg)
                }
            }
        }
        contentView.findViewById<TextView>(R.id.tvUnderLine)?.let {
            if (DocBoardControl.txtUnderLine) {
                it.setBackgroundResource(R.drawable.pen_pop_item_click_bg)
            }
            it.setOnClickListener { view ->
                if (DocBoardControl.txtUnderLine) {
                    DocBoardControl.txtUnderLine = false
                    it.background = null
                } else {
                    DocBoardControl.txtUnderLine = true
                    it.setBackgroundResource(R.drawable.pen_pop_item_click_bg)
                }
            }
        }
        contentView.findViewById<TextView>(R.id.tvItalic)?.let {
            if (DocBoardControl.txtItalic) {
                it.setBackgroundResource(R.drawable.pen_pop_item_click_bg)
            }
            it.setOnClickListener { view ->
                if (DocBoardControl.txtItalic) {
                    DocBoardControl.txtItalic = false
                    it.background = null
                } else {
                    DocBoardControl.txtItalic = true
                    it.setBackgroundResource(R.drawable.pen_pop_item_click_bg)
                }
            }
        }
    }

    /**
     * Pins the layout params to the view's current size before setting the highlight drawable, so
     * the new background does not change the item's laid-out size.
     */
    private fun refreshBackground(view: View){
        val drawable = contentView.context.resources.getDrawable(R.drawable.pen_pop_item_click_bg)
        drawable?.setBounds(0, 0, view.width, view.height)
        val layoutParams = view.layoutParams
        layoutParams.width = view.width
        layoutParams.height = view.height
        view.background = drawable
        view.layoutParams = layoutParams
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    fun setClickListener(listener: (pen: Int, color: Int) -> Unit): FormatPop {
        clickListener = listener
        return this
    }

    fun show(view: View) {
        // UNSPECIFIED specs let the content report its natural size, which the vertical offset
        // needs before the window is shown.
        val w: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(w, h)
        // showAsDropDown puts the popup below the anchor. Shifting y up by the popup's height plus
        // the anchor's height puts the popup's bottom at the anchor's top, and x moves 40dp to the
        // left.
        showAsDropDown(
            view,
            -AndroidTool.dip2px(contentView.context, 40f),
            -contentView.measuredHeight - view.height
        )
    }
}
