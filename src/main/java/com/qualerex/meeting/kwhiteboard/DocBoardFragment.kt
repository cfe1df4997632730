/*
 * Displays the shared document or white board in a vertical RecyclerView, one item per page,
 * together with the marking toolbar, page arrows and exit button. Board state is held in
 * DocBoardControl, and the fragment only tracks which board it shows, in mSubTabID. setSubTab is
 * the central switch point; it is reached from onStart, from currentTabChanged and from
 * DocBoardControl's local callback, and it always ends by refreshing the view, the scroll position
 * and the tab option. Remote meeting callbacks first update DocBoardControl and then redraw the
 * affected page. Local actions such as the arrows, list scrolling and pen tools send their changes
 * through DocBoardControl. Marking mode locks both list scrolling and the outer page swipe.
 */
package com.qualerex.meeting.kwhiteboard

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeeting
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingSync
import com.qualerex.crminterface.ShareStateMgr
import com.qualerex.crminterface.model.ElementID
import com.qualerex.crminterface.model.FIXED_TABTYPE_DEF
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.crminterface.model.PageData
import com.qualerex.crminterface.model.TabID
import com.qualerex.crminterface.model.WBElementData
import com.qualerex.crminterface.model.WBElementPos
import com.qualerex.crminterface.model.WB_BOARD_DOCTYPE
import com.qualerex.crminterface.model.WB_BOARD_TYPE
import com.qualerex.crminterface.model.WhiteBoardDescribe
import com.qualerex.meeting.MeetingActivity
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.LiveDataBus
import com.qualerex.ui_common.PopUtil
import com.qualerex.ui_common.getUriFilePath
import com.qualerex.ui_controls.ImgTextView
import com.qualerex.ui_controls.MeetPageFragment

import kotlinx.android.synthetic.main.fragment_doc_board.*

class DocBoardFragment : MeetPageFragment(R.layout.fragment_doc_board), View.OnClickListener {

    companion object {
        const val TAG = "DocBoardFragment"
        const val moveTip = "moveTip"
        /**
         * Request codes matched in onMeetingActivityResult; both lead to the same share dialog.
         */
        const val SELECT_PHOTO = 10
        const val SELECT_FILE = 11

        /**
         * Keys are the five opaque pen colors. Besides picking drawables, penClick uses
         * containsKey as its test for whether a color is in opaque pen form or not.
         */
        internal var PEN_COLOR_DRAWABLES = hashMapOf(
                Color.BLACK to R.drawable.pen_black,
                Color.RED to R.drawable.pen_red,
                Color.YELLOW to R.drawable.pen_yellow,
                Color.GREEN to R.drawable.pen_green,
                Color.BLUE to R.drawable.pen_blue
        )

        /**
         * Maps in both directions between each opaque pen color and its translucent alpha-0x66
         * variant, so a single lookup converts either way. Example: Color.RED maps to #66FF0000
         * and #66FF0000 maps back to Color.RED.
         */
        internal val colorConvertMap = hashMapOf(
                Color.BLACK to Color.parseColor("#66000000"),
                Color.RED to Color.parseColor("#66FF0000"),
                Color.YELLOW to Color.parseColor("#66FFFF00"),
                Color.GREEN to Color.parseColor("#6600FF00"),
                Color.BLUE to Color.parseColor("#660000ff"),

                Color.parseColor("#66000000") to Color.BLACK,
                Color.parseColor("#66FF0000") to Color.RED,
                Color.parseColor("#66FFFF00") to Color.YELLOW,
                Color.parseColor("#6600FF00") to Color.GREEN,
                Color.parseColor("#660000ff") to Color.BLUE
        )
    }

    // Looked up on the activity, not on this fragment's layout, so it stays null if the activity
    // has no such view. Its visibility is set by scrollPage and updateMarkLayout.
    private var markOpenBtn: ImgTextView? = null
    private var mAdapter: DocAdapter? = null
    private var mLayoutManager: CustomLayoutManager? = null
    // Lets DocBoardControl push a board switch into this fragment. The switch is applied only
    // while the local member has the demo role.
    private var mLocalCallback: DocBoardControl.LocalCallback = object : DocBoardControl.LocalCallback {
        override fun setLocSubTab(tabID: TabID) {
            if (CRMeetingMember.IsDemo()) {
                CRMLog.d("onCreate setCurrentTabID " + tabID)
                setSubTab(tabID)
            }
        }
    }
    // Board currently shown. It is null until setSubTab accepts a board with a known describe, and
    // most actions do nothing while its describe lookup returns null.
    private var mSubTabID: TabID? = null
    private var mLastWBTabID: TabID? = null
    private var penPop: PenPop? = null
    // Written by scrollPage; true only while the outer page index is 0.
    private var curPageVisiable = true

    // Runs at construction, before any view exists. A callback that arrives that early reaches
    // setSubTab, which returns at once while mAdapter is null.
    init {
        DocBoardControl.setLocalCallback(mLocalCallback)
    }

    // Item animator is cleared so page rebinds and notifyDataSetChanged redraw without change
    // animations. Touches are forwarded to the activity only while marking is off, so drawing
    // gestures stay with the pages.
    override fun init() {
        markOpenBtn = activity?.findViewById(R.id.markOpen)

        // Stays visible until updateView finds a valid board with a describe.
        tv_doc_preparing?.visibility = View.VISIBLE
        mAdapter = DocAdapter(requireContext())
        mLayoutManager = CustomLayoutManager(requireContext())
        rvDoc.layoutManager = mLayoutManager
        rvDoc.adapter = mAdapter
        rvDoc.addOnScrollListener(scrollListener)
        rvDoc.itemAnimator = null

        rvDoc.addCustomTouchEvent {
            if (!DocBoardControl.isMarking() && activity != null) {
                (activity as MeetingActivity).onTouchEvent(it)
            }
        }

        // Undo state toggles both reset buttons at once: ivReset belongs to the bottom bar and
        // ivReset2 is the copy that updateMarkLayout shows only in landscape. A null value counts
        // as disabled.
        LiveDataBus.getLiveDataBus().with("RESET_ELEMENT_CHANGE", Boolean::class.java).observe(this, Observer { resetEnable ->
            if (resetEnable == true) {
                ivReset.setTopDrawable(R.drawable.draw_reset)
                ivReset.isClickable = true

                ivReset2.setTopDrawable(R.drawable.draw_reset)
                ivReset2.isClickable = true
            } else {
                ivReset.setTopDrawable(R.drawable.draw_reset_gray)
                ivReset.isClickable = false

                ivReset2.setTopDrawable(R.drawable.draw_reset_gray)
                ivReset2.isClickable = false
            }
        })

        LiveDataBus.getLiveDataBus().with("REDO_ELEMENT_CHANGE", Boolean::class.java).observe(this, Observer { redoEnable ->
            if (redoEnable == true) {
                ivRedo.setTopDrawable(R.drawable.draw_redo)
                ivRedo.isClickable = true

                ivRedo2.setTopDrawable(R.drawable.draw_redo)
                ivRedo2.isClickable = true
            } else {
                ivRedo.setTopDrawable(R.drawable.draw_redo_gray)
                ivRedo.isClickable = false

                ivRedo2.setTopDrawable(R.drawable.draw_redo_gray)
                ivRedo2.isClickable = false
            }
        })

        // The posted value is ignored; any change simply triggers a full refresh.
        LiveDataBus.getLiveDataBus().with("MSG_VISIBILITY_CHANGED", Int::class.java).observe(this, Observer {
            updateView()
        })
        updateMarkLayout()

        ivLeftUp.setOnClickListener(this)
        ivLeftDown.setOnClickListener(this)
        ivPPTLeft.setOnClickListener(this)
        ivPPTRight.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same three keys observed in init().
        LiveDataBus.getLiveDataBus().removeData("REDO_ELEMENT_CHANGE", "RESET_ELEMENT_CHANGE", "MSG_VISIBILITY_CHANGED")
    }

    // True for either fixed board tab, white board or document. Callbacks use it to ignore tab
    // changes and imports that belong to other main tabs.
    fun isDocBoardPage(mainId: TabID): Boolean {
        return mainId.localID.toInt() == FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value()
                || mainId.localID.toInt() == FIXED_TABTYPE_DEF.FIXED_BOARD_DOC.value()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The guard skips work while the fragment is hidden in the background, being removed, or
        // before the meeting SDK is initialised. The pen popup is closed because it is anchored to
        // a toolbar view that is re-laid out for the new orientation.
        if (isResumed && !isRemoving && CRMeeting.hasInit()) {
            closePenPop()
            updateMarkLayout()
            updatePPTArrow(DocBoardControl.getWBDesc(mSubTabID))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Dismissed before anything else so the dialog never outlives the visibility change.
        // Hiding also leaves marking mode.
        markMoreDialog.dismiss()
        super.onHiddenChanged(hidden)
        if (hidden) {
            setMarking(false)
        }
        updateView()
    }

    override fun onResume() {
        super.onResume()
        updateView()
    }

    // page is the outer pager index. The mark-open button shows only on page 0, and only when
    // updateMarkOpenBtn allows it.
    fun scrollPage(page: Int) {
        curPageVisiable = page == 0
        if (curPageVisiable && updateMarkOpenBtn()) {
            markOpenBtn?.visibility = View.VISIBLE
        } else {
            markOpenBtn?.visibility = View.GONE
        }
    }

    override fun pageScrollEnable(): Boolean {
        // The outer page cannot be swiped while marking is on.
        return !DocBoardControl.isMarking()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // The portrait buttons and the landscape buttons map to the same two page actions.
            R.id.ivLeftUp,
            R.id.ivPPTLeft -> {
                pptLast()
            }
            R.id.ivLeftDown,
            R.id.ivPPTRight -> {
                pptNext()
            }
        }
    }

    // Returns true for every id it handles, even when the member lacks the right to act, and false
    // for any other id.
    override fun onViewClick(v: View): Boolean {
        when (v.id) {
            R.id.exitWb,
            R.id.exitWb2 -> {
                // Only the host or the current sharer can stop sharing. For anyone else the click
                // is consumed and nothing happens.
                if (CRMeetingMember.IsHost() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
                    ShareStateMgr.stopShare()
                }
                return true
            }

            R.id.ivRedo,
            R.id.ivRedo2 -> {
                getCurSubTabID()
                DocBoardControl.redo(getCurSubTabID())
                return true
            }
            R.id.ivReset,
            R.id.ivReset2 -> {
                DocBoardControl.reset(getCurSubTabID())
                return true
            }

            R.id.ivMarkMore -> {
                // Element IDs of the current page are gathered only to decide, from their count,
                // whether the dialog offers clearing. Choice 1 opens the clear confirmation.
                val marks = ArrayList<ElementID>()
                DocBoardControl.getWBDesc(mSubTabID)?.apply {
                    val pageElements = pageDatas[curPage].elementList
                    pageElements.forEach {
                        marks.add(it.eID)
                    }
                }
                markMoreDialog.setListener { which ->
                    if (which == 1) {
                        showClearDialog()
                    }
                }.setClearable(marks.size > 0).show(fragmentManager, "")
                return true
            }

            R.id.ivPen -> {
                // 1 selects the normal pen and 2 the fluorescent pen, matching markType.
                penClick(1, v)
                return true
            }

            R.id.ivFlPen -> {
                penClick(2, v)
                return true
            }

            R.id.ivEraser -> {
                // Writes markType 0 straight onto the board describe, then repaints the tool
                // icons.
                DocBoardControl.getWBDesc(mSubTabID)?.apply {
                    markType = 0
                    updateEraserState(markType)
                }
                return true
            }

            R.id.markOpen -> {
                // Options are refreshed first so the allow-mark check reads the current meeting
                // setting. Host, assistant and demo roles may always mark, and everyone else needs
                // OPTID_ALLOW_MARK.
                MeetingOption.updateOptionState()
                if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || CRMeetingMember.IsDemo() || MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MARK)) {
                    setMarking(true)
                } else {
                    IconToast.getInstance().showToast(R.string.meet_mark_tip1)
                }
                return true
            }
            R.id.markClose -> {
                setMarking(false)
                return true
            }
            else -> return false
        }
    }

    // Works only while the shown board has a describe. Tool and color are stored on that describe,
    // so each board remembers its own pen settings.
    private fun penClick(type: Int, v: View?) {
        DocBoardControl.getWBDesc(mSubTabID)?.apply {
            // Switching tool converts the current color through colorConvertMap into the form the
            // new tool uses, opaque or translucent. A second tap on the tool already in use opens the
            // size and color popup instead.
            if (markType != type) {
                markType = type
                // The color is kept when its form already fits the tool: opaque for the pen,
                // translucent for the fluorescent pen. Example: switching to type 2 while the
                // color is Color.RED gives true == false, so it converts to #66FF0000. A color
                // missing from the map stays unchanged.
                elementColor = if (PEN_COLOR_DRAWABLES.containsKey(elementColor) == (type == 1)) {
                    elementColor
                } else {
                    colorConvertMap[elementColor] ?: elementColor
                }
                updateEraserState(markType)
            } else {
                // The popup is always given the opaque form of the color, with a flag telling it
                // whether the fluorescent pen is active.
                penPop = PopUtil.showPenPop(v as ImgTextView, elementPixel, if (PEN_COLOR_DRAWABLES.containsKey(elementColor)) {
                    elementColor
                } else {
                    colorConvertMap[elementColor] ?: elementColor
                }, markType == 2, { pixel, color ->
                    elementPixel = pixel
                    // A picked pen color is stored opaque for the pen and translucent for the
                    // fluorescent pen. Example: picking Color.GREEN with type 2 stores #6600FF00.
                    elementColor = PEN_COLOR_DRAWABLES[color]?.let {
                        if (type == 1) {
                            if (PEN_COLOR_DRAWABLES.containsKey(color)) {
                                color
                            } else {
                                colorConvertMap[color] ?: elementColor
                            }
                        } else {
                            colorConvertMap[color] ?: elementColor
                        }
                    } ?: kotlin.run {
                        // Reached when the popup returns a color outside the five pen colors; it
                        // falls back to blue in the form the tool uses.
                        if (type == 1) {
                            Color.BLUE
                        } else {
                            Color.parseColor("#660000ff")
                        }
                    }
                })
            }
        }
    }

    // On confirm, every element on the current page of the shown board is deleted in one
    // delElement call, sent under the local member's term ID.
    private fun showClearDialog() {
        MarkClearDialog().setListener { which ->
            if (which == R.id.tvClear) {
                DocBoardControl.getWBDesc(mSubTabID)?.apply {
                    val marks = ArrayList<ElementID>()
                    val pageElements = pageDatas[curPage].elementList
                    pageElements.forEach {
                        marks.add(it.eID)
                    }
                    DocBoardControl.delElement(mSubTabID!!, curPage, marks, CRMeetingMember.getMyTermId())
                }
            }
        }.show(fragmentManager, "MarkClearDialog")
    }

    // A null ID or a localID of 0 counts as no board, and the view then shows the preparing text.
    private fun isSubTabVaild(tabID: TabID?): Boolean {
        return tabID != null && tabID.localID.toInt() != 0
    }

    // Returns before init() has created the adapter. Rebinding happens only when the board has a
    // describe and differs from the one shown. Example: passing the current board again skips
    // rebinding but still refreshes the view, scroll position and tab option.
    fun setSubTab(wbId: TabID) {
        if (mAdapter == null) {
            return
        }

        val himg = DocBoardControl.getWBDesc(wbId)
        CRMLog.i("setSubTab NewSubTab:$wbId OldSubTab:$mSubTabID")
        if (himg != null && wbId != mSubTabID) {
            mAdapter?.setPageInfo(wbId)
            mSubTabID = wbId
            //记录最近一次的白板页ID
            if (himg?.wType == WB_BOARD_TYPE.WB_WHITE) {
                mLastWBTabID = wbId
            }
            updateEraserState(himg.markType)
            // The member who is sharing enters marking mode automatically on every board switch.
            if (CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
                setMarking(true)
            }
        }
        updateView()
        updateSubTabPage()
        DocBoardControl.selectCurTabOption(wbId)
    }

    // Does nothing unless the fragment is resumed and not being removed. Callers therefore call it
    // again from onResume and onHiddenChanged.
    private fun updateView() {
        if (isResumed && !isRemoving) {
            val himg = DocBoardControl.getWBDesc(mSubTabID)
            val showSub = isSubTabVaild(mSubTabID) && himg != null
            if (showSub) {
                tv_doc_preparing?.visibility = View.GONE
            } else {
                tv_doc_preparing?.visibility = View.VISIBLE
            }
            updatePPTArrow(himg)
            updateMarkLayout()
            himg?.apply {
                if (wType == WB_BOARD_TYPE.WB_WHITE) {
                    shareTitle.text = getString(R.string.meet_wb)
                } else {
                    shareTitle.text = getString(R.string.meet_doc)
                }
            }
            CRMLog.i("updateView SubTab:$mSubTabID showSub:$showSub")
        }
    }

    private fun updatePPTArrow(desc: WhiteBoardDescribe?) {
        // Arrows are hidden for image documents and for anyone who is neither host nor demo.
        // Otherwise the orientation chooses the horizontal or vertical group. A null describe
        // colors the arrows as page 0 of 0.
        if (desc?.docType == WB_BOARD_DOCTYPE.WD_IMG || (!CRMeetingMember.IsHost() && !CRMeetingMember.IsDemo())) {
            groupArrowVertical?.visibility = View.GONE
            groupArrowHorizon?.visibility = View.GONE
        } else {
            if (BusinessUtil.isScreenLand(resources)) {
                groupArrowHorizon?.visibility = View.VISIBLE
                groupArrowVertical?.visibility = View.GONE
            } else {
                groupArrowVertical?.visibility = View.VISIBLE
                groupArrowHorizon?.visibility = View.GONE
            }
            updateArrowBg(desc?.curPage ?: 0, desc?.pageCount ?: 0)
        }
    }

    // Gray marks a bound that cannot be passed. Example: curPage 0 of 3 grays the back buttons
    // only. curPage 0 of 1 grays both pairs. curPage 0 of 0 grays only the back buttons, since
    // pageCount - 1 is -1.
    private fun updateArrowBg(curPage: Int, pageCount: Int) {
        if (curPage < 1) {
            ivPPTLeft.setBackgroundResource(R.drawable.bg_circle_gray_b5)
            ivLeftUp.setBackgroundResource(R.drawable.bg_circle_gray_b5)
        } else {
            ivPPTLeft.setBackgroundResource(R.drawable.bg_circle_black_b3)
            ivLeftUp.setBackgroundResource(R.drawable.bg_circle_black_b3)
        }

        if (curPage == pageCount - 1) {
            ivLeftDown.setBackgroundResource(R.drawable.bg_circle_gray_b5)
            ivPPTRight.setBackgroundResource(R.drawable.bg_circle_gray_b5)
        } else {
            ivLeftDown.setBackgroundResource(R.drawable.bg_circle_black_b3)
            ivPPTRight.setBackgroundResource(R.drawable.bg_circle_black_b3)
        }
    }

    // Recomputes whether the list may scroll, then jumps the list and the arrow colors to the
    // board's current page. Without a describe nothing moves.
    fun updateSubTabPage() {
        val desc = setRvScrollEnabled()
        desc?.let {
            mLayoutManager?.scrollToPosition(it.curPage)
            updateArrowBg(it.curPage, it.pageCount)
        }
    }

    // False while hidden, while marking, or while the activity's monitor wall is showing video. It
    // assumes the host activity is MeetingActivity.
    private fun updateMarkOpenBtn(): Boolean {
        val showMarkOpen = (!isHidden && !DocBoardControl.isMarking())
        val showWallVideo = (activity as MeetingActivity).monitdorWallView?.showVideoView()
        return showMarkOpen && showWallVideo != true
    }

    // Landscape adds the second reset and redo buttons and lets the bottom bar wrap its content;
    // portrait stretches the bar to full width. While marking, the top bar shows in portrait only.
    // When not marking, the top bar is forced hidden in landscape and left as it was in portrait.
    private fun updateMarkLayout() {
        val isLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val himg = DocBoardControl.getWBDesc(mSubTabID)
        updateEraserState(himg?.markType ?: 0)

        refreshExitBtn(isLand)
        if (isLand) {
            ivReset2.visibility = View.VISIBLE
            ivRedo2.visibility = View.VISIBLE
            llMarkBottom.apply {
                val layoutParams = layoutParams
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                llMarkBottom.layoutParams = layoutParams
            }
        } else {
            ivReset2.visibility = View.GONE
            ivRedo2.visibility = View.GONE
            llMarkBottom.apply {
                val layoutParams = layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                llMarkBottom.layoutParams = layoutParams
            }
        }

        if (DocBoardControl.isMarking()) {
            llMarkBottom.visibility = View.VISIBLE
            markOpenBtn?.visibility = View.GONE
            llMarkTop.visibility = if (isLand) View.GONE else View.VISIBLE
        } else {
            llMarkBottom.visibility = View.GONE
            if (updateMarkOpenBtn()) {
                markOpenBtn?.visibility = View.VISIBLE
            } else {
                markOpenBtn?.visibility = View.GONE
            }
            if (isLand) {
                llMarkTop.visibility = View.GONE
            }
        }
    }

    // The label reads exit white board for white boards and exit share for documents. In landscape
    // only exitWb2 is made visible and exitWb keeps its earlier visibility. Members who are
    // neither host nor sharer never see either button.
    private fun refreshExitBtn(isLand: Boolean) {
        if (CRMeetingMember.IsHost() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
            val whiteBoardDesc = DocBoardControl.getWBDesc(getCurSubTabID())
            if (whiteBoardDesc?.wType == WB_BOARD_TYPE.WB_WHITE) {
                exitWb.text = getString(R.string.exit_wb)
                exitWb2.text = getString(R.string.exit_wb)
            } else {
                exitWb.text = getString(R.string.meet_share_exit)
                exitWb2.text = getString(R.string.meet_share_exit)
            }
            if (isLand) {
                exitWb2.visibility = View.VISIBLE
            } else {
                exitWb.visibility = View.VISIBLE
                exitWb2.visibility = View.GONE
            }
        } else {
            exitWb.visibility = View.GONE
            exitWb2.visibility = View.GONE
        }
    }

    override fun loginSuccess() {
        // Rebinds every page after logging in again.
        mAdapter?.notifyDataSetChanged()
    }

    /*监听白板相关的回调*/
    override fun createMeetingCallBack(): CRMeetingCallback {
        return object : CRMeetingCallback() {
            /**
             * Ignored unless the main tab is a board tab. For the local member's own change to an
             * animated PPT, the current page is sent again with Int.MAX_VALUE for both step
             * arguments before switching.
             */
            override fun currentTabChanged(mainId: TabID, subId: TabID, opId: Short) {
                if (!isDocBoardPage(mainId)) {
                    return
                }

                if (opId == CRMeetingMember.getMyTermId()) {
                    DocBoardControl.getWBDesc(subId)?.let {
                        if (it.docType == WB_BOARD_DOCTYPE.WD_PPTANIM) {
                            DocBoardControl.setCurrentPage(it.wID, it.curPage, 0x7fffffff, 0x7fffffff)
                        }
                    }

                }
                CRMLog.i("currentTabChanged subId:$subId")
                setSubTab(subId)
            }

            override fun initAllBoardList(wbDesc: List<WhiteBoardDescribe>) {
                // Clears WhiteBoardUIView's shared state before DocBoardControl rebuilds the board
                // list.
                WhiteBoardUIView.clearWhiteBoard()
                DocBoardControl.onInitAllBoardList(wbDesc, CRMeetingMember.getMyTermId())
            }

            override fun initElementForPageIDs(wbId: TabID, ptds: List<PageData>) {
                // Passes opId 0, so these pages are filtered out as the member's own only when the
                // local term ID is itself 0.
                importPage(wbId, ptds, 0)
            }

            override fun importPage(wbId: TabID, pages: List<PageData>, opId: Short) {
                if (opId == CRMeetingMember.getMyTermId()) {
                    return
                }
                // The store is updated for any board. The list refreshes only when a board tab is
                // current, the board is the one shown, and every page has arrived. Example:
                // pageCount 10 with 6 pageDatas loaded gives no refresh yet.
                DocBoardControl.onImportPage(wbId, pages)
                if (!isDocBoardPage(CRMeetingSync.getCurrentMainTabID())) {
                    return
                }
                if (wbId != mSubTabID) {
                    return
                }

                DocBoardControl.getWBDesc(wbId)?.apply {
                    if (pageCount <= pageDatas.size) {
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }

            /**
             * The member's own creations are skipped here.
             */
            override fun create(wbDesc: WhiteBoardDescribe, opId: Short) {
                if (opId == CRMeetingMember.getMyTermId()) {
                    return
                }
                DocBoardControl.onCreated(wbDesc)
            }

            override fun close(wbId: TabID, opId: Short) {
                if (opId == CRMeetingMember.getMyTermId()) {
                    return
                }
                // If the shown board closes and no boards remain, a TabID with termID -1 is passed
                // so the view refreshes toward the preparing state.
                DocBoardControl.onClosed(wbId)
                if (wbId == mSubTabID) {
                    if (DocBoardControl.getWbDecs().size <= 0) {
                        setSubTab(TabID().apply { termID = -1 })
                    }
                }
            }

            override fun changeName(wbId: TabID, newName: String, opId: Short) {
                // Unlike the other callbacks, this one applies renames from any operator, the
                // local member included.
                DocBoardControl.getWBDesc(wbId)?.apply {
                    docName = newName
                }
            }

            /**
             * Remote page turns update the store. The list scrolls only if the change is for the
             * board on screen.
             */
            override fun setCurrentPage(wbId: TabID, iPage: Int, iAction: Int, iFrames: Int, opId: Short) {
                if (opId == CRMeetingMember.getMyTermId()) {
                    return
                }

                CRMLog.i("setCurrentPage wbId:%s iPage:%d iAction:%d iFrames:%d", wbId.toString(), iPage, iAction, iFrames)
                DocBoardControl.onSetCurrentPage(wbId, iPage, iAction, iFrames)
                if (wbId == mSubTabID) {
                    updateSubTabPage()
                }
            }

            override fun addElement(wbId: TabID, iPage: Int, e: WBElementData, opId: Short) {
                // For the local member's own operations the store update is skipped and only the
                // page view is redrawn. The same pattern applies to move, modify and delete.
                if (opId == CRMeetingMember.getMyTermId()) {
                    updateDocView(wbId, iPage)
                    return
                }
                DocBoardControl.onAddElement(wbId, iPage, e)
                updateDocView(wbId, iPage)
            }

            /**
             * Queried elements are always stored, whoever requested them.
             */
            override fun queryPageElementByIDs(wbId: TabID, iPage: Int, esData: List<WBElementData>) {
                DocBoardControl.onQueryPageElementByIDs(wbId, iPage, esData)
                updateDocView(wbId, iPage)
            }

            override fun moveElement(wbId: TabID, iPage: Int, ePos: ArrayList<WBElementPos>, opId: Short) {
                if (opId == CRMeetingMember.getMyTermId()) {
                    updateDocView(wbId, iPage)
                    return
                }
                val elementIDList = ArrayList<ElementID>()
                ePos.forEach {
                    elementIDList.add(it.eID)
                }

                DocBoardControl.onMoveElement(wbId, iPage, ePos, opId)
                updateDocView(wbId, iPage)
            }

            override fun modifyElement(wbId: TabID, iPage: Int, e: WBElementData, opId: Short) {
                if (opId == CRMeetingMember.getMyTermId()) {
                    updateDocView(wbId, iPage)
                    return
                }
                DocBoardControl.onModifyElement(wbId, iPage, e, opId)
                updateDocView(wbId, iPage)
            }

            override fun delElement(wbId: TabID, iPage: Int, eIds: ArrayList<ElementID>, opId: Short) {
                if (opId == CRMeetingMember.getMyTermId()) {
                    updateDocView(wbId, iPage)
                    return
                }
                DocBoardControl.onDelElement(wbId, iPage, eIds, opId)
                updateDocView(wbId, iPage)
            }

            private fun updateDocView(wbId: TabID, iPage: Int) {
                if (mSubTabID != null && mSubTabID == wbId) {
                    // The page may not be laid out (off screen), so the view can be null
                    val view = mLayoutManager?.findViewByPosition(iPage) as WhiteBoardUIView?
                    view?.updateMarkView()
                }
            }

            /**
             * Reacts only when the local member is the source or target of the role change.
             * Marking is dropped once the member has no privileged role left.
             */
            override fun memberActorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {
                val myTermID = CRMeetingMember.getMyTermId()
                if ((srcTermID == myTermID || dstTermID == myTermID)) {
                    if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant() && !CRMeetingMember.IsDemo()) {
                        setMarking(false)
                    }
                    updateView()
                }
            }

            /**
             * When marking becomes disallowed this turns marking off for every role, host
             * included; setMarking then re-lays the toolbar itself. Otherwise the view just
             * refreshes.
             */
            override fun optionChanged() {
                MeetingOption.updateOptionState()
                val option = MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MARK)
                if (!option && DocBoardControl.isMarking()) {
                    setMarking(false)
                } else {
                    updateView()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On every start the board is synced to the meeting's current sub tab, but only while a
        // board tab is the current main tab.
        initShowPageInfo()
    }

    private fun initShowPageInfo() {
        if (!isDocBoardPage(CRMeetingSync.getCurrentMainTabID())) {
            return
        }
        val tabID = CRMeetingSync.getCurrentSubTabID()
        setSubTab(tabID)
    }

    // markType: 0 eraser, 1 pen, 2 fluorescent pen
    private fun updateEraserState(markType: Int) {
        // Returns if detached from the activity. A markType outside 0 to 2 leaves the icons as
        // they were.
        val activity = activity ?: return
        when (markType) {
            0 -> {
                activity.findViewById<ImgTextView>(R.id.ivEraser)?.setTopDrawable(R.drawable.eraser_blue)
                activity.findViewById<ImgTextView>(R.id.ivPen)?.setTopDrawable(R.drawable.pen_black)
                activity.findViewById<ImgTextView>(R.id.ivFlPen)?.setTopDrawable(R.drawable.fl_black)
            }
            1 -> {
                activity.findViewById<ImgTextView>(R.id.ivEraser)?.setTopDrawable(R.drawable.eraser)
                activity.findViewById<ImgTextView>(R.id.ivPen)?.setTopDrawable(R.drawable.pen_blue)
                activity.findViewById<ImgTextView>(R.id.ivFlPen)?.setTopDrawable(R.drawable.fl_black)
            }
            2 -> {
                activity.findViewById<ImgTextView>(R.id.ivEraser)?.setTopDrawable(R.drawable.eraser)
                activity.findViewById<ImgTextView>(R.id.ivPen)?.setTopDrawable(R.drawable.pen_black)
                activity.findViewById<ImgTextView>(R.id.ivFlPen)?.setTopDrawable(R.drawable.fl_blue)
            }
        }
    }

    // Turns list scrolling into page changes. Scrolling down, the last visible page becomes
    // current once its top passes above half the list height; scrolling up, the first visible page
    // does once its bottom passes below half. Example: height 1000 and a last-child top of 480
    // selects lastPos. A change is sent only when the page actually differs, and it targets the
    // sync's current sub tab rather than mSubTabID.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!isResumed || isRemoving || isHidden || !CRMeeting.hasInit()) {
                return
            }
            val wbDec = DocBoardControl.getWBDesc(CRMeetingSync.getCurrentSubTabID()) ?: return
            (recyclerView?.layoutManager as CustomLayoutManager?)?.apply {
                val firstPos = findFirstVisibleItemPosition()
                val lastPos = findLastVisibleItemPosition()
                val firstChild = findViewByPosition(firstPos)
                val lastChild = findViewByPosition(lastPos)

                val recycleHeight = rvDoc.height
                if (dy > 0) {
                    if (lastChild!!.top < recycleHeight / 2) {
                        if (wbDec.curPage != lastPos) {
                            if (wbDec.docType == WB_BOARD_DOCTYPE.WD_PPTANIM)
                                DocBoardControl.setCurrentPage(wbDec.wID, lastPos, 0x7fffffff, 0x7fffffff)
                            else
                                DocBoardControl.setCurrentPage(wbDec.wID, lastPos, 0, 0)
                        }
                    }
                }
                if (dy < 0) {
                    if (firstChild!!.bottom > recycleHeight / 2) {
                        if (wbDec.curPage != firstPos) {
                            if (wbDec.docType == WB_BOARD_DOCTYPE.WD_PPTANIM)
                                DocBoardControl.setCurrentPage(wbDec.wID, firstPos, 0x7fffffff, 0x7fffffff)
                            else
                                DocBoardControl.setCurrentPage(wbDec.wID, firstPos, 0, 0)
                        }
                    }
                }
            }
        }
    }

    // Steps one page forward only while one exists. Example: curPage 4 of 5 does nothing. Animated
    // PPT boards send Int.MAX_VALUE for both step arguments, and all other boards send 0.
    private fun pptNext() {
        DocBoardControl.getWBDesc(mSubTabID)?.apply {
            if (curPage + 1 < pageCount) {
                var curStep = 0
                var maxStep = 0
                if (docType == WB_BOARD_DOCTYPE.WD_PPTANIM) {
                    curStep = 0x7fffffff
                    maxStep = 0x7fffffff
                }
                DocBoardControl.setCurrentPage(wID, curPage + 1, curStep, maxStep)
                updateSubTabPage()
            }
        }
    }

    // Mirror of pptNext; it does nothing on page 0.
    private fun pptLast() {
        DocBoardControl.getWBDesc(mSubTabID)?.apply {
            if (curPage > 0) {
                var curStep = 0
                var maxStep = 0
                if (docType == WB_BOARD_DOCTYPE.WD_PPTANIM) {
                    curStep = 0x7fffffff
                    maxStep = 0x7fffffff
                }
                DocBoardControl.setCurrentPage(wID, curPage - 1, curStep, maxStep)
                updateSubTabPage()
            }
        }
    }

    // Repeating the current state is a no-op. Scroll permission is recomputed only after init()
    // has created the adapter, and the toolbar is re-laid out only while resumed, since both touch
    // views.
    fun setMarking(enable: Boolean) {
        if (enable == DocBoardControl.isMarking()) {
            return
        }

        DocBoardControl.setMarking(enable)
        if (mAdapter != null) {
            setRvScrollEnabled()
        }
        if (isResumed && !isRemoving) {
            updateMarkLayout()
        }
    }

    // Dismisses the last popup shown, if there is one; the reference itself is kept.
    fun closePenPop() {
        penPop?.let {
            if (penPop != null) {
                penPop!!.dismiss()
            }
        }
    }

    // One dialog instance is created on first use and reused for every later show and dismiss.
    private val markMoreDialog by lazy { MarkMoreDialog() }

    // Scrolling is allowed only for document boards that are neither PPT nor animated PPT, and
    // only while not marking. It relies on init() having installed CustomLayoutManager, or the
    // cast fails.
    private fun setRvScrollEnabled(): WhiteBoardDescribe? {
        val desc = DocBoardControl.getWBDesc(mSubTabID)
        val scrollEnable = !DocBoardControl.isMarking() && desc?.wType == WB_BOARD_TYPE.WB_DOC && desc?.docType != WB_BOARD_DOCTYPE.WD_PPT && desc?.docType != WB_BOARD_DOCTYPE.WD_PPTANIM
        (rvDoc.layoutManager as CustomLayoutManager).setScrollEnabled(scrollEnable)
        return desc
    }

    // Vertical list whose vertical scrolling can be switched off and which never scrolls
    // horizontally; the adapter can still be driven by scrollToPosition.
    class CustomLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
        private var isScrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            this.isScrollEnabled = flag
        }

        override fun canScrollVertically(): Boolean {
            return isScrollEnabled
        }


        override fun canScrollHorizontally(): Boolean {
            return false
        }
    }

    // Always reports the fixed white board tab with termID -1, even while a document is shown.
    override fun getTabPageID(): TabID {
        return TabID().apply {
            termID = -1
            localID = FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value().toShort()
        }
    }

    // Before any board has been accepted, this falls back to the meeting's current sub tab.
    override fun getCurSubTabID(): TabID {
        return mSubTabID ?: CRMeetingSync.getCurrentSubTabID()
    }

    // Unregisters the callback set in the construction-time init block.
    override fun destroy() {
        super.destroy()
        DocBoardControl.setLocalCallback(null)
    }

    // Both request codes turn the returned URI into a local path and open the share dialog. Non-OK
    // results, a null or empty path, and any exception stop the flow without showing anything.
    override fun onMeetingActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent) {
        when (requestCode) {
            SELECT_PHOTO, SELECT_FILE -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        getUriFilePath(activity, data.data)?.apply {
                            if (!TextUtils.isEmpty(this)) {
                                StartShareDocDialog().setLocFilePath(this).show(activity.supportFragmentManager, "StartShareDocDialog")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // Always false.
    override fun bHaveSubPages(): Boolean {
        return false
    }
}
