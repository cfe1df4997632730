/*
 * Popup list of seventeen ImgTextView rows inside a shadowed scroll view, shown above an anchor
 * view. Each row carries an integer tag. selectItem marks the row whose tag matches and scrolls to
 * it. A click forwards that row's tag to the chained click listener and closes the popup.
 */
package com.qualerex.meeting.kwhiteboard

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.ScrollView
import com.qualerex.CloudMeeting.R
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_common.DrawableUtils
import com.qualerex.ui_controls.ImgTextView

/**
 * The width wraps its content while the height is fixed at 145dp, so rows beyond that height
 * scroll inside svRoot.
 */
class SelectListPop(contentView: View) : PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, AndroidTool.dip2px(contentView.context, 145f)), View.OnClickListener {
    private var clickListener: (Int) -> Unit = {}
    private val vList = ArrayList<ImgTextView>()
    private var svRoot: ScrollView? = null

    init {
        svRoot = contentView.findViewById(R.id.svRoot)
        svRoot?.background = DrawableUtils.getShadowDrawable(contentView.context, Color.WHITE, 5, 6, 6)
        // Rows v0 to v16 are collected in order, but selectItem and onClick find rows by tag, not
        // by this position.
        vList.add(contentView.findViewById(R.id.v0))
        vList.add(contentView.findViewById(R.id.v1))
        vList.add(contentView.findViewById(R.id.v2))
        vList.add(contentView.findViewById(R.id.v3))
        vList.add(contentView.findViewById(R.id.v4))
        vList.add(contentView.findViewById(R.id.v5))
        vList.add(contentView.findViewById(R.id.v6))
        vList.add(contentView.findViewById(R.id.v7))
        vList.add(contentView.findViewById(R.id.v8))
        vList.add(contentView.findViewById(R.id.v9))
        vList.add(contentView.findViewById(R.id.v10))
        vList.add(contentView.findViewById(R.id.v11))
        vList.add(contentView.findViewById(R.id.v12))
        vList.add(contentView.findViewById(R.id.v13))
        vList.add(contentView.findViewById(R.id.v14))
        vList.add(contentView.findViewById(R.id.v15))
        vList.add(contentView.findViewById(R.id.v16))
        for (v in vList) v.setOnClickListener(this)
    }

    fun setClickListener(listener: (Int) -> Unit): SelectListPop {
        clickListener = listener
        return this
    }

    fun show(view: View, xOffset: Int) {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(spec, specHeight)
        // A drop-down normally starts at the anchor's bottom. Subtracting the anchor height and
        // the popup height places it above the anchor with a 6 px gap. For example, a 400 px popup
        // over a 100 px anchor gives yoff = -400 - 100 - 6 = -506. The x position shifts 10 px
        // left of xOffset.
        this.showAsDropDown(view, xOffset - 10, -this.height - view.height - 6)
    }

    fun selectItem(tag: Int): SelectListPop {
        for (v in vList)
            // Only the first matching row gets the check icon, and no other row's icon is cleared
            // here. Calling this twice on the same popup with different tags marks two rows.
            if (v.tag.toString().toInt() == tag) {
                v.setLeftDrawable(R.drawable.icon_select)
                // Posting waits for layout so that bottom and height are set. Bottom minus height
                // is the row's top, so the row scrolls to the top of the visible area.
                v.post { svRoot?.smoothScrollTo(0, v.bottom - v.height) }
                break
            }
        return this
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Tags are parsed as integers, so every row's tag must be numeric.
            clickListener(v.tag.toString().toInt())
            dismiss()
        }
    }
}
