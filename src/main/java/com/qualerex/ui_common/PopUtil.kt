/*
 * Builds and shows anchored popup menus from lists of PopBean entries, and opens several
 * feature-specific popups through one shared setup. getPopData turns plain names into PopBean
 * rows. showBottomPop and showTopPop then inflate a fresh container, fill it through initPopItem,
 * apply setPopConfig and position it against an anchor view. The most recent menu popup is kept in
 * a single shared field, so a row click dismisses whichever popup was created last. The show…Pop
 * helpers inflate their own layouts, apply the same config and return or show the popup.
 */
package com.qualerex.ui_common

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

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.meeting.kwhiteboard.BoardOptionPop
import com.qualerex.meeting.kwhiteboard.PenPop
import com.qualerex.meeting.kwhiteboard.SelectListPop
import com.qualerex.meeting.main.VotePop
import com.qualerex.meeting.mediashareui.DefPop
import com.qualerex.meetingmgr.MeetHistoryPop
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_common.bean.PopBean
import com.qualerex.ui_controls.ImgTextView
import com.qualerex.ui_controls.MultiBtnText

object PopUtil {
    /**
     * Read-only access to the shared menu popup, so callers can dismiss or inspect it; it is null
     * until the first menu is shown.
     */
    val pop get() = popWindow
    private var popWindow: PopupWindow? = null

    /**
     * Each row's id is its list index. A row is marked default only when its name equals
     * selectName and appointBg is true. For example, ["A","B"] with selectName "B" gives
     * (A,false,0) and (B,true,1); with appointBg false, no row is marked.
     */
    fun getPopData(
            nameList: List<String>,
            selectName: String = "默认设备",
            appointBg: Boolean = true
    ): ArrayList<PopBean> {

        return arrayListOf<PopBean>().also { it ->
            nameList.forEachIndexed { index, type ->
                it.add(PopBean(type, type == selectName && appointBg, index))
            }
        }
    }

    fun setPopClickListener(map: HashMap<MultiBtnText, ArrayList<PopBean>>, listener: (popInfo: View, type: String) -> Unit = { _, _ -> }) {
        map.forEach { (btn, data) ->
        }
    }

    /**
     * A new popup is built only when none exists or the last one is hidden. Otherwise nothing new
     * is shown, and the popup that is still showing is returned.
     */
    fun showBottomPop(context: Context, parentViewGroup: ViewGroup, popData: ArrayList<PopBean>?, dropAsView: View,
                      popListener: ((item: PopBean) -> Unit)? = { }, centerXOffset: Boolean = false, showArrow: Boolean = false,
                      widthEqualView: Boolean = false, multiSelect: Boolean = false, showBg: Boolean = true
    ): PopupWindow? {
        if (popWindow == null || popWindow?.isShowing == false) {

            // Replaces popWindow with a new PopupWindow, so the let block below always acts on
            // this call's popup.
            val rootView = getRootView(context, parentViewGroup)

            popWindow?.let {
                it.apply {
                    val llContainer = rootView.findViewById<LinearLayout>(R.id.ll_container)
                    val ivBg = rootView.findViewById<ImageView>(R.id.iv_bg)
                    // With an arrow, the bottom-arrow image supplies the frame and needs 15dp of
                    // top padding to clear the arrow. Without one, a shadow drawable is used and
                    // the padding is 5dp.
                    val top = if (showArrow) {
                        ivBg.setImageResource(R.drawable.pop_bottom)
                        ivBg.visibility = View.VISIBLE
                        15.0f
                    } else {
                        llContainer.background = DrawableUtils.getShadowDrawable(context, Color.WHITE, 5, 5, 5)
                        ivBg.visibility = View.GONE
                        5f
                    }
                    llContainer.setPadding(AndroidTool.dip2px(context, 5f), AndroidTool.dip2px(context, top), AndroidTool.dip2px(context, 5f), AndroidTool.dip2px(context, 5f))
                    initPopItem(context, popData, llContainer, popListener, 0, widthEqualView, multiSelect, showBg)
                    if (widthEqualView) {
                        llContainer.apply {

                            // Matches the list width to the anchor, so the menu lines up exactly
                            // under it.
                            layoutParams = layoutParams.apply {
                                width = dropAsView.width
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                        }
                    }
                    setPopConfig(this)

                    if (centerXOffset) {

                        // The container must be measured before showing; otherwise measuredWidth
                        // is still 0 and no offset is applied.
                        measureView(llContainer)
                        // Shifts left by half the list width. A 200px-wide list therefore starts
                        // 100px left of the anchor's left edge.
                        showAsDropDown(dropAsView, -llContainer.measuredWidth / 2, 0)
                    } else {
                        showAsDropDown(dropAsView)
                    }
                }
            }
        }

        return popWindow
    }

    /**
     * Unlike showBottomPop, this returns nothing and always uses the check-icon variant, so the
     * selected row gets a leading icon.
     */
    fun showTopPop(context: Context, parentViewGroup: ViewGroup, popData: ArrayList<PopBean>?, dropAsView: View,
                   popListener: ((item: PopBean) -> Unit)? = { }, multiSelect: Boolean = false, showBg: Boolean = true
    ) {
        if (popWindow?.isShowing == true) {
            return
        }
        val rootView = getRootView(context, parentViewGroup)

        popWindow?.let {
            it.apply {
                val llContainer = rootView.findViewById<LinearLayout>(R.id.ll_container)
                val ivBg = rootView.findViewById<ImageView>(R.id.iv_bg)
                ivBg.setImageResource(R.drawable.pop_top)
                llContainer.setPadding(AndroidTool.dip2px(context, 5f), AndroidTool.dip2px(context, 5f), AndroidTool.dip2px(context, 5f), AndroidTool.dip2px(context, 15f))
                initPopItem(context, popData, llContainer, popListener, R.drawable.icon_select, multiSelect = multiSelect, showBg = showBg)
                setPopConfig(this)
                measureView(llContainer)

                // Right-aligns the list with the anchor and lifts it above the anchor. With a
                // 200x120 list and a 40x30 anchor, x = -200+40 = -160 and y = -120-15-10 = -145.
                showAsDropDown(dropAsView, -llContainer.measuredWidth + dropAsView.width, -llContainer.measuredHeight - dropAsView.height / 2 - 10, Gravity.TOP)
            }
        }
    }

    /**
     * Inflated against the parent only for layout params, without attaching. The new popup wraps
     * its content in both directions.
     */
    private fun getRootView(context: Context, parentViewGroup: ViewGroup): View {
        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.pop_container, parentViewGroup, false)
        popWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return root
    }

    /**
     * Clears the container first, so calling this again rebuilds the rows and never appends
     * duplicates. A null popData leaves the container empty.
     */
    fun initPopItem(context: Context, popData: ArrayList<PopBean>?, container: LinearLayout, popListener: ((item: PopBean) -> Unit)? = { }
                    , drawLeftId: Int = 0, widthEqualView: Boolean = false, multiSelect: Boolean = false, showBg: Boolean = true
    ) {
        container.removeAllViews()
        popData?.forEach { item ->
            val tv = ImgTextView(context)
            tv.setImgText(item.type)
                .setImgTextSize(12f)
                .setImgTextColor(R.color.text_color_black1)
                .setGravityLeft()

            // With an icon, a selected row gets 6dp of padding plus a 14dp icon and 4dp of
            // drawable padding. Unselected rows get 24dp, so their text starts at the same x as
            // the selected row's text.
            val padingLeft = when {
                drawLeftId != 0 -> {
                    if (item.default) {
                        tv.setDrawPadding(AndroidTool.dip2px(context, 4f))
                            .setImgSize(AndroidTool.dip2px(context, 14f), AndroidTool.dip2px(context, 14f))
                            .setLeftDrawable(drawLeftId)
                        AndroidTool.dip2px(context, 6f)
                    } else {
                        AndroidTool.dip2px(context, 24f)
                    }
                }
                widthEqualView -> {
                    context.resources.getDimension(R.dimen.loop_gap_padding_left).toInt()
                }
                else -> AndroidTool.dip2px(context, 14f)
            }

            tv.setPadding(padingLeft, AndroidTool.dip2px(context, 5f), AndroidTool.dip2px(context, 11f), AndroidTool.dip2px(context, 5f))

            // The gray highlight appears only for default rows when showBg is true; every other
            // row is painted white.
            if (item.default && showBg) {
                tv.setBackgroundColor(context.resources.getColor(R.color.text_color_gray9))
            } else {
                tv.setBackgroundColor(Color.parseColor("#ffffff"))
            }
            tv.setOnClickListener {
                // Multi-select toggles just this row. Single-select makes this row the only
                // default, through refreshSelectItem.
                if (multiSelect) {
                    item.default = !item.default
                } else {
                    refreshSelectItem(item.id, popData)
                }
                // The listener runs after the selection state has changed, so it sees the updated
                // default flags. The shared popup is then dismissed.
                popListener?.invoke(item)
                popWindow!!.dismiss()
            }
            container.addView(tv)
        }
    }

    /**
     * Sets default to true for the row whose id matches and false for all others. If no id
     * matches, every row ends up unselected.
     */
    private fun refreshSelectItem(id: Int, popData: ArrayList<PopBean>) {
        popData.forEach {
            it.default = id == it.id
        }
    }

    private fun setPopConfig(pop: PopupWindow) {
        // Outside-touchable plus focusable lets a touch outside, or the back key, dismiss the
        // popup. Disabling clipping lets the popup extend past the screen edges when it is offset.
        pop.isOutsideTouchable = true
        pop.isFocusable = true
        pop.isClippingEnabled = false
    }

    /**
     * Measures with unspecified constraints, so measuredWidth and measuredHeight reflect the
     * content's natural size before the popup is positioned.
     */
    private fun measureView(container: LinearLayout) {
        container.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED))
    }

    /**
     * Builds the pen popup from its own layout with the given size and color, applies the shared
     * config, and shows it at the view. The popup is returned so the caller can update or dismiss
     * it.
     */
    fun showPenPop(view: View, pixel: Int, color: Int, closeSizeSelect: Boolean, clickListener: (tag: Int, color: Int) -> Unit): PenPop {
        val pop = PenPop(View.inflate(view.context, R.layout.pop_pen, null), pixel, color, closeSizeSelect)
        PopUtil.setPopConfig(pop)
        pop.setClickListener(clickListener).show(view)
        return pop
    }

    fun showVotePop(view: View, newVote: Boolean = false, clickListener: () -> Unit): VotePop {
        val pop = VotePop(View.inflate(view.context, R.layout.pop_vote, null), newVote)
        PopUtil.setPopConfig(pop)
        pop.setListener(clickListener).show(view)
        return pop
    }

    /**
     * Exit visibility is decided at inflation time from the member's current role, so a role
     * change while the popup is open is not reflected.
     */
    fun showBoardOptionPop(view: View, clickListener: (tag: Int) -> Unit, dismissListener: () -> Unit): BoardOptionPop {
        val pop = BoardOptionPop(View.inflate(view.context, R.layout.pop_board_option, null).apply {
            //既非主持人也非演示者时，不显示离开白板View
            findViewById<TextView>(R.id.tvExit).let {
                if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsDemo())
                    it.visibility = View.GONE
            }
        })
        PopUtil.setPopConfig(pop)
        pop.setClickListener(clickListener).setDismissListener(dismissListener).show(view)
        return pop
    }

    fun showDefPop(view: View, clickListener: (tag: Int) -> Unit) {
        val pop = DefPop(View.inflate(view.context, R.layout.pop_def, null))
        PopUtil.setPopConfig(pop)
        pop.setClickListener(clickListener).show(view)
    }

    fun showSelectListPop(view: View, selectTag: Int, xOffset: Int, clickListener: (tag: Int) -> Unit) {
        // Marks selectTag before display. xOffset is passed through to the popup's show call.
        val pop = SelectListPop(View.inflate(view.context, R.layout.pop_select_list, null)).selectItem(selectTag)
        PopUtil.setPopConfig(pop)
        pop.setClickListener(clickListener).show(view, xOffset)
    }

    fun showMeetHistoryPop(view: View, data: List<MeetInfo>, listener: (tag: Int) -> Unit, clearListener: () -> Unit) {
        val pop = MeetHistoryPop(View.inflate(view.context, R.layout.pop_meet_history, null))
        PopUtil.setPopConfig(pop)
        // The listener lambdas are wrapped before being handed to the popup. Data is set before
        // showing, so the list is populated when it appears.
        pop.setData(data).setListener { listener.invoke(it) }.setClearListener { clearListener.invoke() }.show(view)
    }
}
