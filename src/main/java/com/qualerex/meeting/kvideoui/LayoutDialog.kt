/*
 * Shows a host-only dialog for choosing how the meeting's current video wall lays out its tiles,
 * and for starting or stopping that wall's timed rotation ("polling"). The wall is found through
 * the hosting MeetingActivity's first fragment. Every action reads or changes the wall itself; the
 * dialog keeps only two mirrors of it, videoLooping and curSelect. init picks the video or track
 * tab from the kind of wall. select shows that tab and highlights the icon matching the wall's
 * current mode. updatePollingState refreshes the loop controls and runs again after each start or
 * stop. Icon taps go through setIvState, which both highlights the icon and applies the mode
 * stored in the icon's tag.
 */
package com.qualerex.meeting.kvideoui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.VIDEO_WALL_MODE
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.kvideoui.VideoWallFragment
import com.norravo.meeting.kvideoui.VideoWallView
import com.norravo.tool.AndroidTool
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.PopUtil
import com.qualerex.ui_controls.BaseDialogFragment
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.TipDialog

/**
 * 视频布局
 */
class LayoutDialog : BaseDialogFragment(
    layoutResID = R.layout.dialog_layout,
    ids = intArrayOf(
        R.id.tv_video_layout,
        R.id.tv_track_layout,
        R.id.help,
        R.id.tv_second,
        R.id.iv_1,
        R.id.iv_2,
        R.id.iv_3,
        R.id.iv_4,
        R.id.iv_5,
        R.id.iv_6,
        R.id.iv_7,
        R.id.iv_8,
        R.id.iv_9,
        R.id.iv_10,
        R.id.iv_11,
        R.id.iv_12,
        R.id.iv_track1,
        R.id.iv_track2,
        R.id.iv_track3,
        R.id.iv_track4,
        R.id.tv_control_loop
    ),
    widthPercent = 0.6,
    heightPercent = 0.7,
    closeId = R.id.iv_close
) {
    /**
     * The twelve layout icons. The list is lazy because requireView only works once the view
     * exists, so it must first be read from init or onClick, not during construction. select also
     * uses it to find the icon whose tag matches the wall's mode.
     */
    private val layoutIvList by lazy {
        arrayListOf(
            requireView().findViewById<ImageView>(R.id.iv_1),
            requireView().findViewById<ImageView>(R.id.iv_2),
            requireView().findViewById<ImageView>(R.id.iv_3),
            requireView().findViewById<ImageView>(R.id.iv_4),
            requireView().findViewById<ImageView>(R.id.iv_5),
            requireView().findViewById<ImageView>(R.id.iv_6),
            requireView().findViewById<ImageView>(R.id.iv_7),
            requireView().findViewById<ImageView>(R.id.iv_8),
            requireView().findViewById<ImageView>(R.id.iv_9),
            requireView().findViewById<ImageView>(R.id.iv_10),
            requireView().findViewById<ImageView>(R.id.iv_11),
            requireView().findViewById<ImageView>(R.id.iv_12)
        )
    }

    /**
     * The four icons of the track tab; they form their own highlight group, separate from the
     * layout icons.
     */
    private val trackIvList by lazy {
        arrayListOf(
            requireView().findViewById<ImageView>(R.id.iv_track1),
            requireView().findViewById<ImageView>(R.id.iv_track2),
            requireView().findViewById<ImageView>(R.id.iv_track3),
            requireView().findViewById<ImageView>(R.id.iv_track4)
        )
    }

    /**
     * Interval choices for rotation, with the stored interval passed to PopUtil as the current
     * one. Every label ends in "s", which the start-loop branch strips before parsing.
     */
    private val gapPopData by lazy {
        PopUtil.getPopData(arrayListOf("30s", "45s", "60s", "75s"), UserConfig.getLoopGap())
    }

    /**
     * Set only by updatePollingState; while true, the interval picker is blocked.
     */
    private var videoLooping = false
    /**
     * Starts at 0, which matches no tab id, so the first select call always runs in full.
     */
    private var curSelect = 0 //当前选中的标签id

    override fun init() {
        // Falls back to the video tab when no wall can be found, for example when the fragment
        // lookup fails.
        var isVideoWall = true
        getCurVideoWall()?.let {
            isVideoWall = it.isVideoWall()
        }

        //默认显示视频墙
        if (isVideoWall) {
            select(R.id.tv_video_layout)
        } else {
            select(R.id.tv_track_layout)
        }
        updatePollingState()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Non-hosts get a toast instead, and the dialog is never added to the FragmentManager.
        if (CRMeetingMember.IsHost()) {
            super.show(manager, tag)
        } else {
            IconToast.getInstance()
                .showToast(getStringFromAppContext(R.string.layout_not_permission))
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_video_layout, R.id.tv_track_layout -> {
                select(v.id)
            }
            R.id.tv_second -> {
                // The interval cannot change during rotation; the user must stop it first.
                if (videoLooping) {
                    IconToast.getInstance().showToast(getString(R.string.layout_looping))
                } else {
                    PopUtil.showBottomPop(context,
                        requireView().findViewById<ConstraintLayout>(R.id.container),
                        gapPopData,
                        requireView().findViewById<TextView>(R.id.tv_second),
                        {
                            // The chosen label is both shown and saved, so gapPopData starts on it
                            // the next time the dialog opens.
                            requireView().findViewById<TextView>(R.id.tv_second).text = it.type
                            UserConfig.setLoopGap(it.type)
                        })
                }
            }
            R.id.tv_control_loop -> {
                getCurVideoWall()?.let {
                    // Acts as a toggle: it stops rotation if it is running, otherwise starts it.
                    if (it.isPolling()) {
                        it.stopPolling()
                    } else {
                        // Drops the trailing unit character, so "45s" becomes "45" and starts
                        // rotation at 45 seconds.
                        val second =
                            requireView().findViewById<TextView>(R.id.tv_second).text
                                .subSequence(0, requireView().findViewById<TextView>(R.id.tv_second).text.length -1) as String
                        it.startPolling(second.toInt(), arrayListOf())
                    }
                    // Inside the let, so the controls are refreshed only when a wall exists; the
                    // label, colour and videoLooping then follow the wall's new state.
                    updatePollingState()
                }

            }
            // Each layout icon goes to setIvState with the layout group, so only that group's
            // highlight changes.
            R.id.iv_1 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_1), layoutIvList)
            }
            R.id.iv_2 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_2), layoutIvList)
            }
            R.id.iv_3 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_3), layoutIvList)
            }
            R.id.iv_4 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_4), layoutIvList)
            }
            R.id.iv_5 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_5), layoutIvList)
            }
            R.id.iv_6 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_6), layoutIvList)
            }
            R.id.iv_7 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_7), layoutIvList)
            }
            R.id.iv_8 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_8), layoutIvList)
            }
            R.id.iv_9 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_9), layoutIvList)
            }
            R.id.iv_10 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_10), layoutIvList)
            }
            R.id.iv_11 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_11), layoutIvList)
            }
            R.id.iv_12 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_12), layoutIvList)
            }
            // Track icons do the same with the track group.
            R.id.iv_track1 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_track1), trackIvList)
            }
            R.id.iv_track2 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_track2), trackIvList)
            }
            R.id.iv_track3 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_track3), trackIvList)
            }
            R.id.iv_track4 -> {
                setIvState(requireView().findViewById<ImageView>(R.id.iv_track4), trackIvList)
            }
            R.id.help -> {
                // Shows a confirm-only tip whose button just closes it; this cast expects the host
                // activity to be a BaseActivity.
                val tipDialog = TipDialog(activity as BaseActivity)
                tipDialog.setWidthPercent(0.33)
                tipDialog.onlyConfirm(true)
                    .setTitleSize(AndroidTool.sp2px(context, 12f).toFloat())
                    .setTitle(getString(R.string.layout_loop_tip))
                    .setClickListener {
                        tipDialog.dismiss()
                    }
                    .show()
            }
        }
    }

    /**
     * Highlights iv with 1dp padding on every side and clears the padding from the rest of its
     * group. It then turns iv's tag into a VIDEO_WALL_MODE and applies it to the current wall.
     * Selecting and applying are one step, so select re-applies the wall's existing mode when it
     * highlights an icon.
     */
    private fun setIvState(iv: ImageView, ivList: List<ImageView>) {
        ivList.forEach {
            if (iv == it) {
                iv.setPadding(
                    AndroidTool.dip2px(context, 1f),
                    AndroidTool.dip2px(context, 1f),
                    AndroidTool.dip2px(context, 1f),
                    AndroidTool.dip2px(context, 1f)
                )
            } else {
                it.setPadding(
                    0,
                    0,
                    0,
                    0
                )
            }
        }
        val curVideoWall = getCurVideoWall()
        // The tag must hold the mode's integer as text; for example, tag "4" gives
        // VIDEO_WALL_MODE.valueOf(4).
        val mode = VIDEO_WALL_MODE.valueOf(iv.tag.toString().toInt())
        curVideoWall?.let {
            it.setVideoWallMode(mode)
        }
    }

    private fun select(id: Int) {
        // A second tap on the active tab does nothing, so the highlight and the mode are not
        // applied again.
        if (id == curSelect) return
        curSelect = id

        if (id == R.id.tv_video_layout) {
            // Called before getCurVideoWall below, so any change it makes to the fragment's
            // current wall is in place when the mode is read.
            getVideoWallFragment()?.setCurMonitdor(false)
            requireView().findViewById<View>(R.id.track_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.video_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.v_video).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.v_track_layout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_video_layout)
                .setTextColor(resources.getColor(R.color.base_color))
            requireView().findViewById<TextView>(R.id.tv_track_layout)
                .setTextColor(resources.getColor(R.color.base_text_color))
            // Concatenating with "" gives text that can be compared with the tags; mode value 4
            // becomes "4". With no wall the result is "null", which matches no icon, so nothing is
            // highlighted.
            val now = "" + getCurVideoWall()?.getVideoWallMode()?.value()
            layoutIvList.forEach { view ->
                if (now == view.tag) {
                    setIvState(view, layoutIvList)
                }
            }
            // Refreshes the loop controls for the tab just shown.
            updatePollingState()
        } else {
            // The track tab mirrors the branch above, with the opposite flag and visibilities and
            // the track icon group.
            getVideoWallFragment()?.setCurMonitdor(true)
            requireView().findViewById<View>(R.id.track_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.video_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.v_video).visibility = View.GONE
            requireView().findViewById<View>(R.id.v_track_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_track_layout)
                .setTextColor(resources.getColor(R.color.base_color))
            requireView().findViewById<TextView>(R.id.tv_video_layout)
                .setTextColor(resources.getColor(R.color.base_text_color))
            val now = "" + getCurVideoWall()?.getVideoWallMode()?.value()
            trackIvList.forEach { view ->
                if (now == view.tag) {
                    setIvState(view, trackIvList)
                }
            }
            updatePollingState()
        }
    }

    private fun updatePollingState() {
        val videoWall = getCurVideoWall()
        // Counts as not looping when no wall is available.
        videoLooping = videoWall != null && videoWall.isPolling()
        // pollingInterval is null when there is no wall; it is only used in the looping branch,
        // which needs a wall.
        updateLoopBtn(videoLooping, videoWall?.pollingInterval())
    }

    /**
     * The default of 30 applies only when the argument is left out, not when null is passed in. In
     * the looping branch, String.format turns 45 into "45s", the same form the start branch parses
     * back. The other branch leaves tv_second alone, so it keeps the picked or stored label.
     */
    private fun updateLoopBtn(loop: Boolean, second: Int? = 30) {
        if (loop) {
            requireView().findViewById<TextView>(R.id.tv_loop_state).text =
                getString(R.string.layout_looping)
            requireView().findViewById<TextView>(R.id.tv_loop_state)
                .setTextColor(resources.getColor(R.color.base_color))
            requireView().findViewById<TextView>(R.id.tv_control_loop).text =
                getString(R.string.layout_loop_end)
            requireView().findViewById<TextView>(R.id.tv_control_loop)
                .setBackgroundResource(R.drawable.selector_bg_red_rect)
            requireView().findViewById<TextView>(R.id.tv_second).text =
                String.format("%ds", second)
        } else {
            requireView().findViewById<TextView>(R.id.tv_loop_state).text =
                getString(R.string.layout_not_loop)
            requireView().findViewById<TextView>(R.id.tv_loop_state)
                .setTextColor(resources.getColor(R.color.base_text_color))
            requireView().findViewById<TextView>(R.id.tv_control_loop).text =
                getString(R.string.layout_loop_start)
            requireView().findViewById<TextView>(R.id.tv_control_loop)
                .setBackgroundResource(R.drawable.selector_bg_blue_rect)
        }
    }

    /**
     * Returns null when the fragment is missing or the lookup throws. The exception is printed and
     * swallowed, so callers treat any failure as having no wall.
     */
    private fun getCurVideoWall(): VideoWallView? {
        try {
            getVideoWallFragment()?.let {
                return it.getCurVideoWall()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getVideoWallFragment(): VideoWallFragment? {
        try {
            // Expects the video wall fragment at index 0 of mFragArray. Another activity type or
            // fragment type throws ClassCastException, which is caught and turned into null.
            return (activity as MeetingActivity).mFragArray[0]
                    as VideoWallFragment
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
