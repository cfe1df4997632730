/*
 * A popup holding 17 option views, `v0` to `v16`, inside a shadowed `ScrollView`, with its height
 * fixed at 145dp. Each option's tag must parse as an Int. A click passes that number to the
 * listener set by `setClickListener` and then dismisses the popup. `selectItem` marks the option
 * with a given tag and scrolls it into view, and `show` places the popup above an anchor view.
 */
package com.norravo.meeting.kwhiteboard

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ScrollView
import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.DrawableUtils
import com.norravo.ui_controls.ImgTextView

class SelectListPop(contentView: View) :
    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, AndroidTool.dip2px(contentView.context, 145f)), View.OnClickListener {
    /**
     * No-op by default, so a click before `setClickListener` only dismisses the popup.
     */
    private var clickListener: (Int) -> Unit = {}
    private val vList = ArrayList<ImgTextView>()

    private var svRoot: ScrollView? = null

    init {
        svRoot = contentView.findViewById(R.id.svRoot)
        svRoot?.background =
            DrawableUtils.getShadowDrawable(contentView.context, Color.WHITE, 5, 6, 6)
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

        // All options share this popup's `onClick` and are told apart only by their tags.
        vList.forEach {
            it.setOnClickListener(this)
        }
    }

    fun setClickListener(listener: (Int) -> Unit): SelectListPop {
        clickListener = listener
        return this
    }

    fun show(view: View, xOffset: Int) {
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(w, h)
        // The y offset lifts the popup by its own fixed height plus the anchor's height plus 6px,
        // placing it above the anchor; the x offset shifts it 10px left. For a 435px popup and a
        // 60px anchor the offset is -501.
        showAsDropDown(view, xOffset - 10, -height - view.height - 6)
    }

    fun selectItem(tag: Int): SelectListPop {
        for (view in vList) {
            // A tag that is not an integer string makes `toInt` throw. Only the first match is
            // marked, and icons already on other options stay unchanged.
            if (view.tag.toString().toInt() == tag) {
                view.setLeftDrawable(R.drawable.icon_select)
                // Posted so layout is done first; `bottom` - `height` is the item's top, so the
                // scroll brings the item's top edge to the top of the view.
                view.post {
                    svRoot?.smoothScrollTo(0, view.bottom - view.height)
                }
                break
            }
        }
        return this
    }

    override fun onClick(v: View?) {
        // A null view is ignored and the popup stays open.
        v?.let {
            clickListener(v.tag.toString().toInt())
            dismiss()
        }
    }
}
