/*
 * A popup of whiteboard tool entries that reports each tap to one caller-supplied callback as an
 * index from 0 to 6. It then closes itself for every entry except the list entry, index 3. Which
 * entries show is decided once, at construction, from the member's host role and the video list's
 * visibility. Callers chain setClickListener and setDismissListener, then call show with an anchor
 * view, and the dismiss callback fires on each close.
 */
package com.qualerex.meeting.kwhiteboard

import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.meeting.kvideoui.VideoListMgr
import com.qualerex.tool.AndroidTool

/**
 * 白板工具栏
 */
class BoardOptionPop(contentView: View) : PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT) {
    private val tvCreate by lazy { contentView.findViewById<TextView>(R.id.tvCreate) }
    private val tvOpen by lazy { contentView.findViewById<TextView>(R.id.tvOpen) }
    private val tvSave by lazy { contentView.findViewById<TextView>(R.id.tvSave) }
    private val tvList by lazy { contentView.findViewById<TextView>(R.id.tvList) }
    private val tvExit by lazy { contentView.findViewById<TextView>(R.id.tvExit) }
    private val tvHide by lazy { contentView.findViewById<TextView>(R.id.tv_hide_videolist) }
    private val tvShowList by lazy { contentView.findViewById<TextView>(R.id.tv_show_videolist) }

    init {
        tvCreate.setOnClickListener {
            clickListener(0)
            dismiss()
        }
        tvOpen.setOnClickListener {
            clickListener(1)
            dismiss()
        }
        tvSave.setOnClickListener {
            clickListener(2)
            dismiss()
        }
        // The list entry leaves the popup open, so the dismiss callback does not fire for it.
        tvList.setOnClickListener {
            clickListener(3)
        }
        tvExit.setOnClickListener {
            clickListener(4)
            dismiss()
        }

        tvHide.setOnClickListener {
            clickListener(5)
            dismiss()
        }

        tvShowList.setOnClickListener {
            clickListener(6)
            dismiss()
        }

        if (CRMeetingMember.IsHost()) {//主持人可以看到
            tvHide.visibility = View.GONE
            tvShowList.visibility = View.GONE
        } else {
            tvList.visibility = View.GONE
            // Read once here, so a popup built before the video list changes keeps showing the old
            // toggle.
            val listInstance = VideoListMgr.getInstance()
            if (listInstance.videoListVisible) {
                tvHide.visibility = View.VISIBLE
                tvShowList.visibility = View.GONE
            } else {
                tvHide.visibility = View.GONE
                tvShowList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Declared after the init block, yet read only inside tap handlers, so they are set by the
     * time any tap arrives; both default to doing nothing.
     */
    private var clickListener: ((Int) -> Unit) = {}
    private var dismissListener: (() -> Unit) = {}

    fun setClickListener(listener: (Int) -> Unit) = apply {
        clickListener = listener
    }

    fun setDismissListener(listener: () -> Unit) = apply {
        dismissListener = listener
    }

    fun show(view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(widthSpec, heightSpec)
        val offsetX = -AndroidTool.dip2px(contentView.context, 5f)
        // Measured first so the height is known; moving up by popup plus anchor height puts the
        // popup's bottom at the anchor's top, e.g. content 200px and anchor 40px give an offset of
        // -240.
        val offsetY = -(contentView.measuredHeight + view.height)
        showAsDropDown(view, offsetX, offsetY)
    }

    /**
     * Every close, including those from the entry handlers, also notifies the dismiss callback.
     */
    override fun dismiss() {
        super.dismiss()
        dismissListener()
    }
}
