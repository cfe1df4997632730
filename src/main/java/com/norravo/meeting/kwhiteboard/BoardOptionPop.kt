/*
 * Shows a popup menu of whiteboard options and reports each tap to one caller-supplied callback as
 * a number from 0 to 6. The callback and a dismiss callback are set through chainable setters, and
 * both default to no-ops. Which rows are visible is decided once, at construction, from the
 * member's host status and the video list state. Every call to dismiss(), including the one made
 * after most option taps, also fires the dismiss callback.
 */
package com.norravo.meeting.kwhiteboard

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember
import com.norravo.meeting.kvideoui.VideoListMgr
import com.norravo.tool.AndroidTool

class BoardOptionPop(contentView: View) : PopupWindow(
    contentView,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    private val tvCreate: TextView by lazy {
        contentView.findViewById(R.id.tvCreate)
    }


    private val tvOpen: TextView by lazy {
        contentView.findViewById(R.id.tvOpenFile)
    }


    private val tvSave: TextView by lazy {
        contentView.findViewById(R.id.tvSave)
    }

    private val tvList: TextView by lazy {
        contentView.findViewById(R.id.tvList)
    }

    private val tvExit:TextView by lazy {
        contentView.findViewById(R.id.tvExitBoard)
    }

    private val tvHide: TextView by lazy {contentView.findViewById(R.id.tvHide)  }

    private val tvShowList:TextView by lazy {contentView.findViewById(R.id.tvShowList)}

    private var clickListener: ((option: Int) -> Unit) = {}
    private var dismissListener:(() -> Unit) = {}

    init {
        // Codes passed to the click callback: 0 create, 1 open file, 2 save, 3 list, 4 exit, 5
        // hide, 6 show list.
        tvCreate.setOnClickListener {
            clickListener.invoke(0)
            dismiss()
        }

        tvOpen.setOnClickListener {
            clickListener.invoke(1)
            dismiss()
        }

        tvSave.setOnClickListener {
            clickListener.invoke(2)
            dismiss()
        }

        // The list option keeps the popup open
        tvList.setOnClickListener {
            clickListener.invoke(3)
        }

        tvExit.setOnClickListener {
            clickListener.invoke(4)
            dismiss()
        }

        tvHide.setOnClickListener {
            clickListener.invoke(5)
            dismiss()
        }

        tvShowList.setOnClickListener {
            clickListener.invoke(6)
            dismiss()
        }

        // A host never sees hide or show-list. Any other member never sees the list row, and sees
        // exactly one of hide or show-list, depending on whether the video list is visible when
        // the popup is built.
        if (CRMeetingMember.IsHost()){
            tvHide.visibility = View.GONE
            tvShowList.visibility = View.GONE
        } else{
            tvList.visibility = View.GONE
            if (VideoListMgr.getInstance().videoListVisible){
                tvHide.visibility = View.VISIBLE
                tvShowList.visibility = View.GONE
            } else{
                tvHide.visibility = View.GONE
                tvShowList.visibility = View.VISIBLE
            }
        }

    }

    fun setClickListener(listener:((position:Int) -> Unit)) : BoardOptionPop{
        clickListener = listener
        return this
    }

    fun setDismissListener(listener:(() -> Unit)): BoardOptionPop{
        dismissListener = listener
        return this
    }

    fun show(view:View){
        // The content is measured with UNSPECIFIED specs because measuredHeight is needed before
        // the popup has been laid out.
        val widthMS = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
        val heightMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(widthMS,heightMS)
        val xoff = -AndroidTool.dip2px(contentView.context,5f)
        // The offset places the popup above the anchor. For example, with a 200px popup and a 48px
        // anchor, yoff is -248, so the popup's bottom edge meets the anchor's top.
        val yoff = -contentView.measuredHeight - view.height
        showAsDropDown(view,xoff,yoff)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the window closes, on every dismissal path.
        dismissListener.invoke()
    }
}
