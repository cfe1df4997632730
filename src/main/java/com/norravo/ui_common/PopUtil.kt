/*
 * Builds and shows list-style popup menus anchored to a view, plus thin wrappers that configure
 * and show several dedicated popup classes. showBottomPop and showTopPop inflate a fresh container
 * through getRootView, which replaces the one shared popWindow field. initPopItem then fills that
 * container with one ImgTextView row per PopBean. Each row's click updates the selection, calls
 * the listener and dismisses the shared popup through pop. Since only one popWindow is kept, a
 * show call returns early while it is still showing, so at most one list popup from this object is
 * visible at a time.
 */
package com.norravo.ui_common

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MeetInfo
import com.norravo.meeting.kwhiteboard.BoardOptionPop
import com.norravo.meeting.kwhiteboard.FormatPop
import com.norravo.meeting.kwhiteboard.SelectListPop
import com.norravo.meeting.main.VotePop
import com.norravo.meeting.mediashareui.DefPop
import com.norravo.meetingmgr.MeetHistoryPop
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.bean.PopBean
import com.norravo.ui_controls.ImgTextView
import com.norravo.ui_controls.MultiBtnText

object PopUtil {
    /**
     * The single list popup shared by both show methods and the row click handlers; getRootView
     * overwrites it on every build.
     */
    private var popWindow: PopupWindow? = null

    /**
     * Row clicks dismiss through this getter, so it must be non-null whenever an item can be
     * tapped.
     */
    val pop: PopupWindow?
        get() = popWindow

    /**
     * Each name becomes a PopBean whose id is its index. A name is marked default only when it
     * equals selectName and appointBg is true. Example: ["A","B"] with selectName "B" gives
     * (A,false,0) and (B,true,1); with appointBg false both are false. Duplicate names equal to
     * selectName are all marked, and an empty list gives an empty result.
     */
    fun getPopData(
        nameList: List<String>,
        selectName: String = "默认设备",
        appointBg: Boolean = true
    ): ArrayList<PopBean> {
        val popData = ArrayList<PopBean>()
        for (i in nameList.indices) {
            val type = nameList[i]
            popData.add(PopBean(type, type == selectName && appointBg, i))
        }
        return popData
    }

    fun setPopClickListener(
        map: HashMap<MultiBtnText, ArrayList<PopBean>>,
        listener: (View, String) -> Unit = { _, _ -> }
    ) {
        for ((key, value) in map) {
        }
    }

    /**
     * Drops the list below dropAsView and returns the popup, or null only if none was ever
     * created.
     */
    fun showBottomPop(
        context: Context,
        parentViewGroup: ViewGroup,
        popData: ArrayList<PopBean>,
        dropAsView: View,
        popListener: (PopBean) -> Unit = {},
        centerXOffset: Boolean = false,
        showArrow: Boolean = false,
        widthEqualView: Boolean = false,
        multiSelect: Boolean = false,
        showBg: Boolean = true
    ): PopupWindow? {
        // A popup that is already open is returned as it is, without rebuilding its rows from the
        // new popData.
        if (popWindow?.isShowing == true) {
            return popWindow
        }
        val rootView = getRootView(context, parentViewGroup)
        // getRootView has just assigned popWindow, so this block runs on every build.
        popWindow?.let { it ->
            var paddingTop = 5f
            val llRoot = rootView.findViewById<LinearLayout>(R.id.ll_container)
            val ivBg = rootView.findViewById<ImageView>(R.id.iv_bg)
            // With the arrow, the 15dp top padding leaves room for the arrow image. Otherwise the
            // container gets a white shadow background and the image is hidden.
            if (showArrow) {
                paddingTop = 15f
                ivBg.setImageResource(R.drawable.pop_bottom)
                ivBg.visibility = View.VISIBLE
            } else {
                llRoot.setBackground(
                    DrawableUtils.getShadowDrawable(
                        context,
                        Color.WHITE, 5, 5, 5
                    )
                )
                ivBg.visibility = View.GONE
            }
            llRoot.setPadding(
                AndroidTool.dip2px(context, 5f),
                AndroidTool.dip2px(context, paddingTop),
                AndroidTool.dip2px(context, 5f),
                AndroidTool.dip2px(context, 5f)
            )
            initPopItem(context, popData, llRoot, popListener, widthEqualView = widthEqualView, multiSelect = multiSelect, showBg = showBg)
            // Applied after the rows are added; the anchor must already be laid out, or its width
            // reads as 0.
            if (widthEqualView) {
                val params = llRoot.layoutParams
                params.width = dropAsView.width
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                llRoot.layoutParams = params
            }
            setPopConfig(it)
            // The container is measured with no constraints and shifted left by half its width, so
            // the popup is centred on the anchor's left edge. Example: a 200px-wide list gets an x
            // offset of -100.
            if (centerXOffset) {
                measureView(llRoot)
                it.showAsDropDown(dropAsView, -llRoot.measuredWidth / 2, 0)
            } else it.showAsDropDown(dropAsView)
        }
        return popWindow
    }

    /**
     * Places the list above dropAsView with right edges aligned, and marks default rows with the
     * icon_select drawable.
     */
    fun showTopPop(
        context: Context,
        parentViewGroup: ViewGroup,
        popData: ArrayList<PopBean>,
        dropAsView: View,
        popListener: (PopBean) -> Unit = {},
        multiSelect: Boolean = false,
        showBg: Boolean = true
    ) {
        if (popWindow?.isShowing == true) {
            return
        }
        val rootView: View = getRootView(context, parentViewGroup)
        popWindow?.let {
            val llRoot = rootView.findViewById<LinearLayout>(R.id.ll_container)
            val ivBg = rootView.findViewById<ImageView>(R.id.iv_bg)
            ivBg.setImageResource(R.drawable.pop_top)
            llRoot.setPadding(
                AndroidTool.dip2px(context, 5f),
                AndroidTool.dip2px(context, 5f),
                AndroidTool.dip2px(context, 5f),
                AndroidTool.dip2px(context, 15f)
            )
            initPopItem(context, popData, llRoot, popListener, R.drawable.icon_select, multiSelect = multiSelect, showBg = showBg)
            setPopConfig(it)
            measureView(llRoot)
            // Example: a 300x200 list over a 100x40 anchor gives x = -300+100 = -200 and y =
            // -200-20-10 = -230. The popup's bottom then sits 10px above the anchor's vertical
            // centre.
            it.showAsDropDown(
                dropAsView,
                -llRoot.measuredWidth + dropAsView.width,
                -llRoot.measuredHeight - dropAsView.height / 2 - 10,
                Gravity.TOP
            )
        }
    }

    /**
     * UNSPECIFIED specs let measuredWidth and measuredHeight report the content's natural size
     * before the popup has ever been laid out.
     */
    private fun measureView(container: LinearLayout) {
        container.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    /**
     * The dedicated popups below are passed in too, before they are shown. Turning clipping off
     * lets the window extend past the screen edges.
     */
    private fun setPopConfig(popWindow: PopupWindow) {
        popWindow.isOutsideTouchable = true
        popWindow.isFocusable = true
        popWindow.isClippingEnabled = false
    }

    /**
     * attachToRoot is false, so parentViewGroup only supplies layout params. The previous
     * PopupWindow reference is dropped without dismissal, but callers only get here when it is not
     * showing.
     */
    private fun getRootView(context: Context, parentViewGroup: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.pop_container, parentViewGroup, false)
        popWindow = PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return rootView
    }

    private fun initPopItem(
        context: Context,
        popData: ArrayList<PopBean>?,
        container: LinearLayout,
        popListener: ((PopBean) -> Unit)?,
        drawLeftId: Int = 0,
        widthEqualView: Boolean = false,
        multiSelect: Boolean = false,
        showBg: Boolean = true
    ) {
        // Cleared first so a rebuilt list does not add rows on top of old ones.
        container.removeAllViews()
        popData?.let { it ->
            it.forEachIndexed { _, value ->
                val itemView = ImgTextView(context)
                itemView.setImgText(value.type)
                    .setImgTextSize(12f)
                    .setImgTextColor(R.color.text_color_black1)
                    .setGravityLeft()
                // With an icon, default rows show it at 14dp with a 4dp gap after 6dp of padding.
                // The other rows get 24dp (6+14+4), so all row texts line up.
                val paddingLeft = if (drawLeftId != 0) {
                    if (value.default) {
                        itemView.setDrawPadding(AndroidTool.dip2px(context, 4f))
                            .setImgSize(AndroidTool.dip2px(context, 14f), AndroidTool.dip2px(context, 14f))
                            .setLeftDrawable(drawLeftId)
                        AndroidTool.dip2px(context, 6f)
                    } else AndroidTool.dip2px(context, 24f)
                } else {
                    // Without an icon, rows use the dimension resource when matching the anchor
                    // width, else 14dp.
                    if (widthEqualView) context.resources.getDimension(R.dimen.loop_gap_padding_left).toInt() else AndroidTool.dip2px(context, 14f)
                }
                itemView.setPadding(
                    paddingLeft,
                    AndroidTool.dip2px(context, 5f),
                    AndroidTool.dip2px(context, 11f),
                    AndroidTool.dip2px(context, 5f)
                )
                // The highlight needs both the default flag and showBg; with showBg false every
                // row stays white.
                if (value.default && showBg) {
                    itemView.setBackgroundColor(context.resources.getColor(R.color.text_color_gray9))
                } else {
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"))
                }
                // In multi-select mode only this bean is toggled. In single-select mode
                // refreshSelectItem leaves this id as the only default. The listener receives the
                // changed bean, and the popup closes either way, even after a toggle.
                itemView.setOnClickListener {
                    if (multiSelect) {
                        value.default = !value.default
                    } else {
                        refreshSelectItem(value.id, popData)
                    }
                    popListener?.invoke(value)
                    // Reads popWindow at click time, which is the popup these rows were built
                    // into.
                    pop!!.dismiss()
                }
                container.addView(itemView)
            }
        }
    }

    /**
     * Ids from getPopData are unique indexes; if several beans shared an id, they would all become
     * default.
     */
    private fun refreshSelectItem(id: Int, popData: ArrayList<PopBean>) {
        for (popBean in popData) {
            popBean.default = id == popBean.id
        }
    }

    /**
     * Each wrapper inflates its layout with no parent and calls setPopConfig before show, so those
     * settings are in place when the window opens.
     */
    fun showFormatPop(view: View, pixel: Int, color: Int, closeSizeSelect: Boolean, randomIndex: Int, clickListener: (Int, Int) -> Unit): FormatPop {
        val pop = FormatPop(View.inflate(view.context, R.layout.pop_format, null), pixel, color, closeSizeSelect, randomIndex)
        setPopConfig(pop)
        pop.setClickListener(clickListener).show(view)
        return pop
    }

    fun showVotePop(view: View, newVote: Boolean = false, clickListener: () -> Unit): VotePop {
        val pop = VotePop(View.inflate(view.context, R.layout.pop_vote, null), newVote)
        setPopConfig(pop)
        pop.setListener(clickListener).show(view)
        return pop
    }

    fun showBoardOptionPop(view: View, clickListener: (Int) -> Unit, dismissListener: () -> Unit): BoardOptionPop {
        val contentView = View.inflate(view.context, R.layout.pop_board_option, null)
        val tvExit = contentView.findViewById<TextView>(R.id.tvExit)
        // The exit option stays visible only when CRMeetingMember reports host or IsDemo.
        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsDemo()) {
            tvExit.visibility = View.GONE
        }
        val pop = BoardOptionPop(contentView)
        setPopConfig(pop)
        pop.setClickListener(clickListener)
            .setDismissListener(dismissListener)
            .show(view)
        return pop
    }

    fun showDefPop(view: View, clickListener: (Int) -> Unit) {
        val contentView = View.inflate(view.context, R.layout.pop_def, null)
        val pop = DefPop(contentView)
        setPopConfig(pop)
        pop.setClickListener(clickListener).show(view)
    }

    fun showSelectListPop(view: View, selectTag: Int, xOffset: Int, clickListener: (Int) -> Unit) {
        val contentView = View.inflate(view.context, R.layout.pop_select_list, null)
        // The selection is applied before configuring, and xOffset is handed to the popup's own
        // show.
        val pop = SelectListPop(contentView).selectItem(selectTag)
        setPopConfig(pop)
        pop.setClickListener(clickListener).show(view, xOffset)
    }

    fun showMeetHistoryPop(view: View, data: List<MeetInfo>, listener: (Int) -> Unit, clearListener: () -> Unit) {
        val contentView = View.inflate(view.context, R.layout.pop_meet_history, null)
        val pop = MeetHistoryPop(contentView)
        setPopConfig(pop)
        // The list data and both callbacks are attached before the popup is shown.
        pop.setData(data)
            .setListener(listener)
            .setClearListener(clearListener)
            .show(view)
    }
}
