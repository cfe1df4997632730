/*
 * Shows a shared document or whiteboard as a vertical list of page views, and lets the user mark
 * on it, follow the sharer's page and step through PPT slides. Meeting callbacks from
 * createMeetingCallBack pass remote changes to DocBoardControl, which holds the board
 * descriptions; then setSubTab, updateSubTabPage and updateDocView redraw the RecyclerView and its
 * pages. LiveDataBus observers registered in init switch toolbar states, open the text input bar
 * and react to follow and marking changes, while onViewClick routes toolbar taps. mDocHandler runs
 * delayed work on the main thread, including a repeating 20-second idle check that offers to
 * follow the sharer. mSubTabID is the tab most methods read, and only setSubTab assigns it.
 */
package com.norravo.meeting.kwhiteboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.bubbleview.BubblePopupWindow
import com.norravo.bubbleview.BubbleStyle
import com.norravo.bubbleview.BubbleTextView
import com.norravo.bubbleview.RelativePos
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.FragmentDocBoardBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAttrCach
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.ElementID
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.MeetingAttr
import com.norravo.crminterface.model.PageData
import com.norravo.crminterface.model.ShareState
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.WBElementData
import com.norravo.crminterface.model.WBElementPos
import com.norravo.crminterface.model.WBTextElement
import com.norravo.crminterface.model.WB_BOARD_DOCTYPE
import com.norravo.crminterface.model.WB_BOARD_TYPE
import com.norravo.crminterface.model.WhiteBoardDescribe
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.main.MeetingAttrsHelper
import com.norravo.meeting.settings.MeetingOption
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.getUriFilePath
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.LiveDataBus
import com.norravo.ui_common.PopUtil
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.ImgTextView
import com.norravo.ui_controls.MeetPageFragment
import kotlin.math.abs

/**
 * The fragment is also the click listener for the six PPT arrow buttons, which go through onClick.
 * All other toolbar views are handled in the overridden onViewClick.
 */
class DocBoardFragment: MeetPageFragment<FragmentDocBoardBinding>(FragmentDocBoardBinding::inflate), View.OnClickListener {
    companion object {
        const val TAG = "DocBoardFragment"
        /**
         * Message id for the idle check. startCheckTouchTime posts it again every
         * TOUCH_TIMEOUT_INTERVAL, which is 20000 ms (20 seconds).
         */
        const val MSG_TOUCH_TIMEOUT = 162
        const val TOUCH_TIMEOUT_INTERVAL = 20000L
        /**
         * LiveDataBus key carrying an InputTxtElementBean. A value posted here is stored in
         * txtInputElementData and opens the text input bar.
         */
        const val SHOW_TXT_INPUT_LAYOUT = "SHOW_TXT_INPUT_LAYOUT"

        /**
         * Request codes accepted by onMeetingActivityResult. A result with any other code is
         * ignored.
         */
        const val SELECT_PHOTO = 10
        const val SELECT_FILE = 11

        /**
         * Message ids handled by mDocHandler. addElement posts HIDE_OP_NICKNAME 3000 ms after the
         * latest element arrives.
         */
        const val PDF_CONVERT_FINISH = 161
        const val HIDE_OP_NICKNAME = 160
        const val moveTip = "moveTip"
    }

    /**
     * Set in init only when a context exists. While it is null, setSubTab returns at once and
     * adapter refreshes do nothing.
     */
    var mAdapter: DocAdapter? = null
    /**
     * Its canScrollVertically also checks the marking state, so the page list stops scrolling
     * while the user marks.
     */
    var mLayoutManager: CustomLayoutManager? = null
    private val scrollListener: ScrollListener = ScrollListener(this)
    /**
     * The board tab currently shown. Only setSubTab assigns it, and most lookups use
     * DocBoardControl.getWBDesc(mSubTabID).
     */
    var mSubTabID: TabID? = null
    /**
     * Remembers the last tab of type WB_WHITE that setSubTab showed.
     */
    private var mLastWBTabID: TabID? = null

    /**
     * Kept so closePenPop can dismiss the format popup, for example when the screen rotates.
     */
    private var mFormatPop: FormatPop? = null

    //mark 页面打开mark按钮
    private var markOpenBtn: ImgTextView? = null

    private var followBtn: ImgTextView? = null
    /**
     * Non-null only while the follow bubble is on screen. Its dismiss listener sets it back to
     * null, and touchTimeOut checks it so bubbles never stack.
     */
    private var followDialog: BubblePopupWindow? = null

    /**
     * Rebuilt each time it is shown, and dismissed when the fragment is hidden or shown.
     */
    private var markMoreDialog: MarkMoreDialog? = null

    //屏幕上的可绘制页面是否可见
    private var curPageVisiable = true

    //放大操作
    private var catchZoomAction = false
    /**
     * Index into DocColorUtil.randomColorList that init derives from the own term id. It stays -1
     * until then, and it is passed to the format popup.
     */
    private var randomIndex = -1

    /**
     * A Handler built with no explicit Looper, so it uses the thread that creates the fragment.
     * onHiddenChanged(true) and onDestroy remove all of its pending messages.
     */
    private val mDocHandler : Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HIDE_OP_NICKNAME -> {
                    // The returned pair gives the tab and the page whose nicknames were hidden. A
                    // null first element means there is nothing to redraw.
                    val pair = DocBoardControl.hideOpNickname()
                    if(pair.first != null) {
                        updateDocView(pair.first!!, pair.second.toInt())
                    }
                }

                PDF_CONVERT_FINISH -> {
                    // Dismisses the loading dialog of the hosting BaseActivity once the PDF
                    // conversion finishes.
                    getBaseActivity()?.dismissLoading()
                }

                MSG_TOUCH_TIMEOUT -> touchTimeOut()
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Set by the SHOW_TXT_INPUT_LAYOUT observer. btnSend reads it, and it is cleared after sending
     * or when the input closes on an outside touch.
     */
    private var txtInputElementData: InputTxtElementBean? = null

    /**
     * DocBoardControl calls setLocSubTab. Only a member in the demo role has the fragment switch
     * to the given tab.
     */
    private var mLocalCallback: DocBoardControl.LocalCallback = object : DocBoardControl.LocalCallback {

        override fun setLocSubTab(tabID: TabID) {
            if(CRMeetingMember.IsDemo()){
                CRLog.d("onCreate setCurrentTabID $tabID")
                setSubTab(tabID)
            }
        }
    }

    /**
     * Registers the callback when the fragment is constructed. destroy() unregisters it by passing
     * null.
     */
    init {
        DocBoardControl.setLocalCallback(mLocalCallback)
    }

    /**
     * Wires the page list, the text input and the LiveDataBus observers, then lays out the mark
     * and follow controls. The follow-related observers are registered only when supportCYSave()
     * is true at this moment.
     */
    override fun init() {
        binding?.apply {
            // Example: term id 7 and five colours give index 2. A negative term id gives a
            // negative remainder in Kotlin (-3 % 5 = -3), so the range check below skips the
            // colour mapping.
            randomIndex = CRMeetingMember.getMyTermId() % DocColorUtil.randomColorList.size
            if (randomIndex >= 0 && randomIndex < DocColorUtil.randomColorList.size) {
                //先解析一下颜色
                val key = Color.parseColor(DocColorUtil.randomColorList[randomIndex])
                // Two-way swap. setSubTab turns the default YELLOW into this member's colour for
                // drawing, and the format popup turns that colour back to YELLOW for display.
                DocColorUtil.colorConvertMap[Color.YELLOW] = key
                DocColorUtil.colorConvertMap[key] = Color.YELLOW
            }

            markOpenBtn = activity?.findViewById(R.id.markOpen)
            followBtn = activity?.findViewById(R.id.btnFollow)

            tvDocPreparing.visibility = View.VISIBLE

            //rvDoc
            if (context != null) {
                // Without a context no adapter is created and only a toast appears, so later
                // setSubTab calls do nothing.
                mAdapter = DocAdapter(context!!)
            } else {
                IconToast.getInstance().showToast("context == null")
            }
            mLayoutManager = CustomLayoutManager(context)
            rvDoc.layoutManager = mLayoutManager
            rvDoc.adapter = mAdapter
            rvDoc.addOnScrollListener(scrollListener)
            // With no item animator, a changed page is redrawn in place instead of animating.
            rvDoc.itemAnimator = null
            // Zoom is allowed only while not marking. The MARK_STATE_CHANGED observer keeps this
            // setting in step.
            rvDoc.setZoomType(!DocBoardControl.isMarking())

            //输入框回车直接发送
            etText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val btnSend = view?.findViewById<View>(R.id.btnSend)
                    btnSend?.performClick()
                    true
                } else {
                    false
                }
            }

            // The portrait and landscape copies of undo are switched together. updateMarkLayout
            // decides which copy is visible.
            LiveDataBus.getLiveDataBus().with("RESET_ELEMENT_CHANGE", Boolean::class.java)
                .observe(this@DocBoardFragment) { isEnable ->
                    //撤销标记
                    if (isEnable == true) {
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
                }
            LiveDataBus.getLiveDataBus().with("REDO_ELEMENT_CHANGE", Boolean::class.java)
                .observe(this@DocBoardFragment) { isEnable ->
                    //重做标记
                    if (isEnable == true) {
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
                }
            LiveDataBus.getLiveDataBus().with(SHOW_TXT_INPUT_LAYOUT, InputTxtElementBean::class.java)
                .observe(this@DocBoardFragment) {
                    txtInputElementData = it
                    updateTxtInputLayout(true)
                }
            LiveDataBus.getLiveDataBus().with("MSG_VISIBILITY_CHANGED", Int::class.java)
                .observe(this@DocBoardFragment) {
                    // Meeting events can arrive before the meeting layer has started. Those events
                    // are dropped.
                    if(!CRMeeting.hasInit()){
                        return@observe
                    }
                    updateView()
                }

            // The signature image goes to the page most visible on screen, as chosen by
            // getCurWbUIView. Nothing happens if no page view is found.
            LiveDataBus.getLiveDataBus().with("SIGNATURE_IMG", HashMap::class.java)
                .observe(this@DocBoardFragment) {
                    if (!it.isEmpty()) {
                        val view = getCurWbUIView()
                        view?.addSignatureImgEle(it as HashMap<String, String>)
                    }
                }
            LiveDataBus.getLiveDataBus().with("MARK_STATE_CHANGED", Boolean::class.java)
                .observe(this@DocBoardFragment) {
                    rvDoc.setZoomType(!it)
                    // updateMarkLayout reads resources and views, so it runs only while the
                    // fragment is resumed and not being removed.
                    if (isResumed && !(this@DocBoardFragment).isRemoving) {
                        updateMarkLayout()
                    }
                }

            if (DocBoardControl.supportCYSave()) {
                LiveDataBus.getLiveDataBus().with("FORCE_FOLLOW_CHANGED", Boolean::class.java)
                    .observe(this@DocBoardFragment) {
                        if(!CRMeeting.hasInit()){
                            return@observe
                        }
                        updateFollowState()
                        // Re-checks support after updateFollowState, because it is read again on
                        // each event.
                        if(!DocBoardControl.supportCYSave()){
                            return@observe
                        }
                        // While following, the list jumps back to the page stored in the board
                        // description.
                        if (UserConfig.getDocLocalFollow() || DocBoardControl.forceFollow()) {
                            updateSubTabPage()
                        }
                        if(isHidden){
                            return@observe
                        }
                        // Only the sharer or host gets the force-follow toast, and only while the
                        // page is shown.
                        if (CRMeetingMember.IsSharer() || CRMeetingMember.IsHost()) {
                            if (it)
                                IconToast.getInstance().showToast(getString(R.string.doc_board_follow_tip1))
                            else
                                IconToast.getInstance().showToast(getString(R.string.doc_board_follow_tip3))
                        }
                    }
                LiveDataBus.getLiveDataBus().with("LOCAL_FOLLOW_CHANGED", Boolean::class.java)
                    .observe(this@DocBoardFragment) {
                        if(!CRMeeting.hasInit()){
                            return@observe
                        }
                        if(!DocBoardControl.supportCYSave()){
                            return@observe
                        }
                        // Follows the same steps as the force-follow observer, except that
                        // updateFollowState runs after the page sync and every member gets the
                        // toast.
                        if (UserConfig.getDocLocalFollow() || DocBoardControl.forceFollow()) {
                            updateSubTabPage()
                        }
                        updateFollowState()
                        if(isHidden){
                            return@observe
                        }
                        if (it)
                            IconToast.getInstance().showToast(getString(R.string.doc_board_follow_tip2))
                        else
                            IconToast.getInstance().showToast(getString(R.string.doc_board_follow_tip4))
                    }
                LiveDataBus.getLiveDataBus().with("ALONE_MARKER_CHANGED", Short::class.java)
                    .observe(this@DocBoardFragment) {
                        if(!CRMeeting.hasInit()){
                            return@observe
                        }
                        updateFollowState()
                        // If the new alone-marker setting no longer lets this member mark the
                        // current tab, marking is switched off before every page view is redrawn.
                        if(!DocBoardControl.markable(mSubTabID)){
                            DocBoardControl.setMarking(false)
                        }
                        WhiteBoardUIView.updateUIViews()
                    }
            }

            updateMarkLayout()

            if(DocBoardControl.supportCYSave()){
                docFloatOption.visibility = View.VISIBLE
            }

            // Up and left arrows go to the previous page, down and right arrows go to the next
            // one; see onClick.
            ivLeftUp.setOnClickListener(this@DocBoardFragment)
            ivLeftDown.setOnClickListener(this@DocBoardFragment)
            ivRightUp.setOnClickListener(this@DocBoardFragment)
            ivRightDown.setOnClickListener(this@DocBoardFragment)
            ivPPTLeft.setOnClickListener(this@DocBoardFragment)
            ivPPTRight.setOnClickListener(this@DocBoardFragment)
            MeetingOption.updateOptionState()
        }
    }

    override fun onStart() {
        super.onStart()
        // Shows the tab that the meeting sync currently reports. setSubTab ignores a repeat
        // request for a tab that is already displayed.
        initShowPageInfo()
    }

    override fun onResume() {
        super.onResume()
        initShowPageInfo()
        // Resuming refreshes the layout and restarts the idle timer, because onHiddenChanged and
        // onDestroy may have cancelled it.
        updateView()
        startCheckTouchTime()
    }

    /**
     * Only acts when the meeting's main tab is the whiteboard or document board.
     */
    private fun initShowPageInfo() {
        val mainTabID = CRMeetingSync.getCurrentMainTabID()
        if (!isDocBoardPage(mainTabID)) {
            return
        }
        val tabID = CRMeetingSync.getCurrentSubTabID()
        setSubTab(tabID)
    }

    /**
     * Returns the page view that fills most of the screen. Example: the first visible page is 1000
     * px tall and its bottom is at 400; in a list 1200 px tall, 400 is below both halves, so the
     * next page is returned. It returns null when there is no binding, no board or no view.
     */
    private fun getCurWbUIView(): WhiteBoardUIView? {
        if (binding == null || DocBoardControl.getWBDesc(mSubTabID) == null) {
            return null
        }
        val manager = mLayoutManager ?: return null
        var firstPosition = manager.findFirstVisibleItemPosition()
        var view = manager.findViewByPosition(firstPosition)
        val rvHeight = binding!!.rvDoc.height
        //当前页滚动且在屏幕下半区域 显示次页
        if (view != null && view.bottom < view.height / 2 && view.bottom < rvHeight/ 2) {
            firstPosition += 1
            view = manager.findViewByPosition(firstPosition)
        }
        return view as WhiteBoardUIView?
    }

    /**
     * True for either fixed board tab, the whiteboard or the document board. Other tab types are
     * not handled by this fragment.
     */
    fun isDocBoardPage(mainId: TabID): Boolean {
        return (mainId.localID.toInt() == FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value() || mainId.localID.toInt() == FIXED_TABTYPE_DEF.FIXED_BOARD_DOC.value())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After rotation, the pen popup closes, the mark bars switch between portrait and
        // landscape layouts, and the PPT arrows switch between their vertical and horizontal
        // groups.
        if (isResumed && !(this@DocBoardFragment).isRemoving && CRMeeting.hasInit()) {
            closePenPop()
            updateMarkLayout()
            updatePPTArrow(DocBoardControl.getWBDesc(mSubTabID))
        }
    }

    /**
     * The dialog is dismissed in both directions. On hide, pending messages are cancelled, marking
     * stops, zoom and scroll are reset and the page views are cleared. On show, the fragment
     * resyncs to the current tab.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        markMoreDialog?.dismiss()
        markMoreDialog = null
        super.onHiddenChanged(hidden)
        if (hidden) {
            mDocHandler.removeCallbacksAndMessages(null)
            DocBoardControl.setMarking(false)
            followDialog?.dismiss()
            binding?.rvDoc?.posRecover()
            binding?.rvDoc?.zoomRecover()
            mAdapter?.resetSmartNotify()
            mAdapter?.clearUI()
        } else {
            //打开该页面时再同步一下
            initShowPageInfo()
        }
        updateView()
        // When hidden, startCheckTouchTime removes the timer and does not post it again, so the
        // idle check pauses until the page is shown.
        startCheckTouchTime()
    }

    fun startCheckTouchTime() {
        // Clears any pending check first, so at most one idle timer is ever queued.
        mDocHandler.removeMessages(MSG_TOUCH_TIMEOUT)
        if (!DocBoardControl.supportCYSave()) {
            return
        }
        if (isHidden) {
            return
        }
        mDocHandler.sendEmptyMessageDelayed(MSG_TOUCH_TIMEOUT, TOUCH_TIMEOUT_INTERVAL)
    }

    /**
     * Reschedules itself first, so the check repeats every 20 seconds even when it exits early.
     * The bubble appears only for a resumed member who is neither sharer nor host and follows
     * neither locally nor by force.
     */
    fun touchTimeOut() {
        //重复检测
        startCheckTouchTime()
        if (followDialog != null) {
            return
        }
        if (!isResumed || this@DocBoardFragment.isRemoving) {
            return
        }
        if (DocBoardControl.localFollow() || DocBoardControl.forceFollow()) {
            //no need to check
            return
        }
        //如果自己是spaker或主持人就不需要了
        if (CRMeetingMember.IsSharer() || CRMeetingMember.IsHost()) {
            return
        }
        CRLog.i("DocBoardFragment long time no touch, show followDialog")
        if (binding == null) {
            return
        }
        // The bubble points at the dmbMark follow button. If that view is missing, nothing is
        // shown.
        val anchor = binding!!.dmbMark ?: return
        val style = RelativePos(0, 0)
        val rootView = LayoutInflater.from(anchor.context).inflate(R.layout.simple_text_bubble, null)
        val bubbleTextView = rootView.findViewById<BubbleTextView>(R.id.popup_bubble)
        bubbleTextView.setText(R.string.confirm_follow_sharer)
        followDialog = BubblePopupWindow(rootView, bubbleTextView as BubbleStyle)
        // Clearing the field on dismiss lets the next timeout show the bubble again.
        followDialog!!.setOnDismissListener { followDialog = null }
        followDialog!!.showArrowTo(anchor, RelativePos(2, 0), 0,
            AndroidTool.dip2px(anchor.context, 5f))
    }

    //scroll page
    fun scrollPage(page: Int) {
        // Page 0 counts as the drawable page being visible. The mark button appears only there,
        // and only when updateMarkOpenBtn allows it.
        curPageVisiable = page == 0
        if (curPageVisiable && updateMarkOpenBtn()) {
            markOpenBtn?.visibility = View.VISIBLE
        } else {
            markOpenBtn?.visibility = View.GONE
        }
    }

    override fun pageScrollEnable(): Boolean {
        // Stops the outer pager from scrolling while marking or while a zoom gesture is in
        // progress.
        return !DocBoardControl.isMarking() && !catchZoomAction
    }

    fun setZoomAction(event: MotionEvent): Boolean {
        // Stores whether the page list took the event as a zoom gesture, which pageScrollEnable
        // then reads.
        catchZoomAction = binding?.rvDoc?.setZoomAction(event) ?: false
        return catchZoomAction
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeftUp, R.id.ivPPTLeft, R.id.ivRightUp -> pptLast()
            R.id.ivLeftDown, R.id.ivPPTRight, R.id.ivRightDown -> pptNext()
        }
    }

    /**
     * Without a current tab the dialog is created but not shown. "Clear" is offered only when the
     * current page has at least one element.
     */
    private fun showMarkMoreDialog(){
        markMoreDialog?.dismiss()
        markMoreDialog = null
        if (activity != null) {
            markMoreDialog = MarkMoreDialog(activity as BaseActivity)
        }
        val tabID = mSubTabID ?: return
        markMoreDialog?.apply {
            setCurTabID(tabID)?.setListener(MarkMoreDialogListener)
                ?.setClearable(getElementIDList().size > 0)
                ?.show()
        }
    }

    /**
     * Returns true when a view was handled, so the caller can stop its own processing.
     */
    override fun onViewClick(v: View): Boolean {
        when (v.id) {
            R.id.markClose -> {
                DocBoardControl.setMarking(false)
                return true
            }
            R.id.markOpen -> {
                MeetingOption.updateOptionState()
                // If marking is not allowed, the member gets a tip and, with supportCYSave, the
                // more-options dialog instead.
                if (DocBoardControl.markable(mSubTabID)) {
                    DocBoardControl.setMarking(true)
                }else{
                    IconToast.getInstance().showToast(getString(R.string.meet_mark_tip1))
                    if(DocBoardControl.supportCYSave()){
                        showMarkMoreDialog()
                    }
                }
                return true
            }
            R.id.dmbViewMark -> {
                // Works as a toggle. With no alone-marker attribute the member picker opens;
                // otherwise the chosen marker is cleared.
                if(MeetingAttrsHelper.getMeetingAttr("KEY_ALONE_MARKER") == null) {
                    //selectMember
                    getMeetingActivity()?.let {
                        SelectMemberDialog(it)
                            .setSelectListener(SelectMemberListener)
                            .show()
                    }
                }else{
                    //取消选择
                    DocBoardControl.setAloneMarker(null)
                }
            }
            R.id.btnSend -> {
                // The text is trimmed first. Blank input shows a tip and leaves the input bar
                // open.
                binding?.etText?.text?.toString()?.trim()?.let { txt ->
                    if (txt.isNotEmpty()) {
                        txtInputElementData?.apply {
                            // When editing, the existing text element gets the new text plus the
                            // current bold, italic, underline and size settings. Otherwise a new
                            // element is added on the page that requested input.
                            if (modify) {
                                val element = wbEleData as WBTextElement
                                element.setTxt(txt,
                                    DocBoardControl.txtBold,
                                    DocBoardControl.txtItalic,
                                    DocBoardControl.txtUnderLine,
                                    DocBoardControl.txtSize
                                )
                                wbUIView.modifyTxtEle(wbEleData)
                            } else {
                                wbUIView.addTxtEle(txt, wbEleData)
                            }
                        }
                        updateTxtInputLayout(false)
                        txtInputElementData = null
                    } else {
                        val str = getString(R.string.input_empty_tip)
                        showToast(str)
                    }
                }
                return true
            }
            R.id.ivPen -> {
                // markType values in this class: 0 eraser, 1 pen, 2 ivFlPen, 3 text.
                // updateEraserState highlights the matching icon.
                penClick(1, v)
                return true
            }
            R.id.ivFlPen -> {
                penClick(2, v)
                return true
            }

            R.id.ivText -> {
                DocBoardControl.getWBDesc(mSubTabID)?.let {
                    it.markType = 3
                    updateEraserState(it.markType)
                }
                return true
            }

            R.id.ivEraser -> {
                DocBoardControl.getWBDesc(mSubTabID)?.let {
                    it.markType = 0
                    updateEraserState(it.markType)
                }
                return true
            }

            R.id.ivFormat -> {
                DocBoardControl.getWBDesc(mSubTabID)?.let {
                    // The popup gets the displayed colour (the member's colour turned back to
                    // YELLOW), and a flag set when the ivFlPen tool is active.
                    mFormatPop = PopUtil.showFormatPop(v as ImgTextView, it.elementPixel,
                        DocColorUtil.colorConvertMap[it.elementColor] ?: it.elementColor,
                        it.markType == 2, randomIndex, FormatPopListener(it, this))
                }
                return true
            }
            R.id.ivReset, R.id.ivReset2 -> {
                // getCurSubTabID falls back to the meeting's current sub tab when no tab has been
                // set here.
                DocBoardControl.reset(getCurSubTabID())
                return true
            }
            R.id.ivRedo, R.id.ivRedo2 -> {
                getCurSubTabID()?.let {
                    DocBoardControl.redo(it)
                }
                return true
            }
            R.id.exitWb, R.id.exitWb2 -> {
                // Only the host or the current sharer can end the share. For anyone else the tap
                // is swallowed.
                if (CRMeetingMember.IsHost() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
                    //关闭文档白板
                    ShareStateMgr.stopShare()
                }
                return true
            }
            R.id.prevMarkPage -> {
                prevMarkPage()
                return true
            }
            R.id.nextMarkPage -> {
                nextMarkPage()
                return true
            }
            R.id.ivMarkMore -> {
                showMarkMoreDialog()
                return true
            }
            R.id.btnFollow, R.id.dmb_mark -> {
                MeetingOption.updateOptionState()
                if (CRMeetingMember.IsSharer() || CRMeetingMember.IsHost()) {
                    // The sharer or host switches force follow for everyone. Any other member
                    // switches only their own local follow.
                    DocBoardControl.forceFollow(!DocBoardControl.forceFollow())
                } else {
                    DocBoardControl.localFollow(!DocBoardControl.localFollow())
                }
                updateFollowState()
                return true
            }
            R.id.savePDF -> {
                //存成PDF
                DocSaveHelper.saveDoc(mSubTabID ?: return true, activity as BaseActivity, 0, listener = DocSaveHelper.SaveDocListener)
                return true
            }
        }
        return false
    }

    private fun getMeetingActivity():MeetingActivity?{
        return if (activity != null) {
            (activity as MeetingActivity)
        }else{
            null
        }
    }

    /**
     * Collects the ids of every element on the board's current page. The list is empty when there
     * is no board description.
     */
    private fun getElementIDList(): ArrayList<ElementID> {
        val eIDs = ArrayList<ElementID>()
        val wbDesc = DocBoardControl.getWBDesc(mSubTabID)
        if(wbDesc != null){
            val pageData = wbDesc.pageDatas[wbDesc.curPage]
            val elementList = pageData.elementList
            for (ele in elementList) {
                eIDs.add(ele.eID)
            }
        }
        return eIDs
    }

    //画笔设置
    private fun penClick(type: Int,  v: View) {
        val desc = DocBoardControl.getWBDesc(mSubTabID)
        if (desc != null && desc.markType != type) {
            desc.markType = type
            updateEraserState(desc.markType)
        }
    }

    //不拦截事件 只做辅助处理
    fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if(isResumed ) {
            val binding1 = binding
            if(binding1 != null){
                if (event.action == MotionEvent.ACTION_DOWN && binding!!.groupInput.visibility == View.VISIBLE) {
                    val v = binding1.etText
                    if (isShouldHideInput(v, event)) {
                        hideSoftInput()
                        updateTxtInputLayout(false)
                        txtInputElementData?.wbUIView?.cancelEditTxtElement()
                        txtInputElementData = null
                        return false
                    }
                }
            }
        }
        return true
    }

    // 判断是否需要隐藏输入法
    private fun isShouldHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v != null) {
            val left: Int = v.left
            val top: Int = v.top + 30
            val width: Int = v.width
            val height: Int = v.height + top + 30
            return !(ev.y > top && ev.y < height)
        }
        return false
    }

    /**
     * 隐藏软件盘
     */
    private fun hideSoftInput() {
        val binding1 = binding
        if (binding1 != null) {
            if(context != null) {
                val imm =
                    context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding1.etText.windowToken, 0)
            }
        }
    }

    /**
     * 显示软件盘
     */
    private fun showSoftInput() {
        binding?.let { binding1 ->
            activity?.let { activity ->
                binding1.etText.visibility = View.VISIBLE
                binding1.etText.requestFocus()
                binding1.etText.post {
                    val imm =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding1.etText, InputMethodManager.SHOW_FORCED)
                }
            }
        }
    }

    /**
     * A tab counts as valid only when it is non-null and its localID is not 0.
     */
    private fun isSubTabVaild(tabID: TabID?) : Boolean{
        return tabID != null && tabID.localID.toInt() != 0
    }

    /**
     * Acts only when binding and board exist and either the tab differs from mSubTabID or the
     * adapter shows another tab; anything else is just logged. The steps are: apply this member's
     * colour, bind the adapter, start marking if this member is sharer and may mark, then scroll.
     */
    fun setSubTab(wbId: TabID) {
        if (mAdapter == null) {
            return
        }
        val wbDesc = DocBoardControl.getWBDesc(wbId)
        if (binding != null && wbDesc != null && (wbId != mSubTabID || wbId != mAdapter?.getPageInfo())) {
            CRLog.i("setSubTab from $mSubTabID to $wbId")
            wbDesc.elementColor = DocColorUtil.colorConvertMap[Color.YELLOW] ?: wbDesc.elementColor
            DocColorUtil.drawableMap[wbDesc.elementColor]?.let { binding?.ivFormat?.setTopDrawable(it) }
            mAdapter?.setPageInfo(wbId)
            mSubTabID = wbId
            if (wbDesc.wType == WB_BOARD_TYPE.WB_WHITE) {
                mLastWBTabID = wbId
            }
            updateEraserState(wbDesc.markType)
            if (CRMeetingMember.IsSharer()) {
                if (DocBoardControl.markable(mSubTabID)) {
                    DocBoardControl.setMarking(true)
                }
            }
            // Only non-PPT documents scroll freely. Whiteboards and PPT files show one page at a
            // time, so the stored scroll action and frames are passed on only for scrollable
            // documents.
            val canScroll = wbDesc.wType == WB_BOARD_TYPE.WB_DOC &&
                    (wbDesc.docType != WB_BOARD_DOCTYPE.WD_PPT && wbDesc.docType != WB_BOARD_DOCTYPE.WD_PPTANIM)
            (binding!!.rvDoc.layoutManager as CustomLayoutManager).setScrollEnabled(canScroll)
            val action: Int
            val frames: Int
            if (canScroll) {
                action = wbDesc.iAction
                frames = wbDesc.iFrames
            } else {
                action = 0
                frames = 0
            }
            CRLog.t("setSubTab mSubTabID:$mSubTabID canScroll:$canScroll iFrames:${wbDesc.iFrames} iAction:${wbDesc.iAction}")
            updateView()
            updateSubTabPage(action, frames)

            // Selects the option matching this tab after the view has been refreshed.
            DocBoardControl.selectCurTabOption(wbId)
            return
        }
        CRLog.i("setSubTab mSubTabID:$mSubTabID tabID:$wbId ${mAdapter?.getPageInfo()}")
    }

    /**
     * Does nothing unless the fragment is resumed and not being removed. The "preparing" text
     * stays until a valid tab with a board description is set.
     */
    private fun updateView() {
        if (!isResumed || this@DocBoardFragment.isRemoving) {
            return
        }
        val wbDesc = DocBoardControl.getWBDesc(mSubTabID)
        val showSub = isSubTabVaild(mSubTabID) && wbDesc != null

        if(showSub) {
            binding?.tvDocPreparing?.visibility = View.GONE
        } else {
            binding?.tvDocPreparing?.visibility = View.VISIBLE
        }
        updatePPTArrow(wbDesc)

        updateMarkLayout()
        updateFollowState()
        //share title
        if(wbDesc != null) {
            if (wbDesc.wType == WB_BOARD_TYPE.WB_WHITE) {
                binding?.shareTitle?.text = getString(R.string.meet_wb)
            }else{
                binding?.shareTitle?.text = getString(R.string.meet_doc)
            }
        }
        WhiteBoardUIView.updateUIViews()
        CRLog.i("updateView SubTab:$mSubTabID showSub:$showSub")
    }

    private fun updatePPTArrow(desc: WhiteBoardDescribe?){
        // For non-sharer, non-host members who follow locally or by force, arrows are hidden under
        // supportCYSave, so page changes come only from the sharer.
        var isPPT = (desc?.docType == WB_BOARD_DOCTYPE.WD_PPT || desc?.docType == WB_BOARD_DOCTYPE.WD_PPTANIM)
        //非发言人或主持人，在跟随或强制跟随的情况下不允许使用箭头
        if(DocBoardControl.supportCYSave() && isPPT) {
            if(!CRMeetingMember.IsSharer() && !CRMeetingMember.IsHost()){
                if(DocBoardControl.forceFollow() || UserConfig.getDocLocalFollow()){
                    isPPT = false
                }
            }
        }
        CRLog.i("DocBoardFragment updatePPTArrow:$isPPT")
        binding?.let {
            if (isPPT) {
                // In landscape, supportCYSave shows the right-hand horizontal group and other
                // setups show the plain horizontal group. Portrait always uses the vertical group.
                if (BusinessUtil.isScreenLand(resources)) {
                    if(DocBoardControl.supportCYSave()){
                        it.groupArrowHorizonRight.visibility = View.VISIBLE
                    }else {
                        it.groupArrowHorizon.visibility = View.VISIBLE
                    }
                    it.groupArrowVertical.visibility = View.GONE
                } else {
                    it.groupArrowVertical.visibility = View.VISIBLE
                    it.groupArrowHorizonRight.visibility = View.GONE
                    it.groupArrowHorizon.visibility = View.GONE
                }
                updateArrowBg(desc?.curPage ?: 0, desc?.pageCount ?: 0)
            } else {
                it.groupArrowVertical.visibility = View.GONE
                it.groupArrowHorizon.visibility = View.GONE
                it.groupArrowHorizonRight.visibility = View.GONE
            }
        }
    }

    /**
     * Greys out previous on the first page and next on the last page. Example: 5 pages at page 4
     * grey out next; with 0 pages and page 0, previous is grey and next stays black, since 0 is
     * not -1.
     */
    private fun updateArrowBg(curPage: Int, pageCount: Int) {
        binding?.let {
            if (curPage < 1) {
                it.ivPPTLeft.setBackgroundResource(R.drawable.bg_circle_gray_b5)
                it.ivLeftUp.setBackgroundResource(R.drawable.bg_circle_gray_b5)
                it.ivRightUp.setBackgroundResource(R.drawable.bg_circle_gray_b5)
            } else {
                it.ivPPTLeft.setBackgroundResource(R.drawable.bg_circle_black_b3)
                it.ivLeftUp.setBackgroundResource(R.drawable.bg_circle_black_b3)
                it.ivRightUp.setBackgroundResource(R.drawable.bg_circle_black_b3)
            }
            if (curPage == pageCount - 1) {
                it.ivLeftDown.setBackgroundResource(R.drawable.bg_circle_gray_b5)
                it.ivPPTRight.setBackgroundResource(R.drawable.bg_circle_gray_b5)
                it.ivRightDown.setBackgroundResource(R.drawable.bg_circle_gray_b5)
            } else {
                it.ivLeftDown.setBackgroundResource(R.drawable.bg_circle_black_b3)
                it.ivPPTRight.setBackgroundResource(R.drawable.bg_circle_black_b3)
                it.ivRightDown.setBackgroundResource(R.drawable.bg_circle_black_b3)
            }
        }
    }

    /**
     * Scrolls the list to the board's current page. For scrollable documents it uses iFrames to
     * restore the position inside the page. Zero arguments from a local call mean the action and
     * frames stored in the board description are used.
     */
    fun updateSubTabPage(iAction: Int = 0, iFrames: Int = 0, fromRemote: Boolean = false) {
        var iAction = iAction
        var iFrames = iFrames
        val tabID = mSubTabID
        val wbDesc = DocBoardControl.getWBDesc(tabID)
        if (wbDesc != null) {
            if(fromRemote) {
                // A remote page change ends any stroke the user is drawing.
                WhiteBoardUIView.stopDrawing()
            }
            val binding = binding
            val rvDoc: CustomRecycleview? = binding?.rvDoc
            val manager = rvDoc?.layoutManager
            val canScroll = binding != null && rvDoc != null && manager != null && (manager as CustomLayoutManager).getScrollEnabled() 
            if (canScroll && !fromRemote && iAction == 0 && iFrames == 0) {
                iAction = wbDesc.iAction
                iFrames = wbDesc.iFrames
            }
            CRLog.t("updateSubTabPage tabID:$tabID fromRemote:$fromRemote canScroll:$canScroll curPage:${wbDesc.curPage} iFrames:$iFrames iAction:$iAction")
            if (canScroll && mLayoutManager != null) {
                val firstChild = mLayoutManager!!.getChildAt(0)
                if (firstChild != null) {
                    var originPageHeight = firstChild.height
                    if (iFrames != 0) {
                        // The high 16 bits of iFrames give the scroll position as a fraction of
                        // the whole document, scaled by 65535. iAction is only logged here.
                        val iScrollY = iFrames ushr 16
                        val yPer = iScrollY / 65535f
                        val pageMargin = mAdapter?.getPageMargin() ?: 0
                        val totalHeight = originPageHeight * 1f * wbDesc.pageCount + (wbDesc.pageCount - 1) * pageMargin
                        val scalePageHeight = originPageHeight * 1f
                        // Example: iFrames = 32768 shl 16 gives yPer ≈ 0.5. With 4 pages of 1000
                        // px and 20 px margins the total is 4060, so 2030 − 2000 − 20 gives an
                        // offset of 10, and page 2 is shown scrolled 10 px.
                        val pageOffsetY = (totalHeight * yPer - scalePageHeight * wbDesc.curPage - pageMargin * (wbDesc.curPage - 1)).toInt()
                        CRLog.t("updateSubTabPage tabID:$tabID curPage:${wbDesc.curPage} originPageHeight:$originPageHeight totalHeight:$totalHeight scalePageHeight:$scalePageHeight iFrames:$iFrames iAction:$iAction yPer:$yPer pageOffsetY:$pageOffsetY")
                        // Offsets of a full page or more fall through to a plain scroll to the
                        // page top. So does a zero iFrames, or a list with no children yet.
                        if(abs(pageOffsetY) < scalePageHeight) {
                            mLayoutManager?.scrollToPositionWithOffset(wbDesc.curPage, -pageOffsetY)
                            return
                        }
                    }
                }
            }
            mLayoutManager?.scrollToPosition(wbDesc.curPage)
        }
    }

    //mark模式下不显示该标签
    private fun updateMarkOpenBtn() : Boolean {
        var visibility = !isHidden && !DocBoardControl.isMarking()
        //如果视频墙存在且显示的是视频就不能显示了
        val monitorWallView = (activity as MeetingActivity).monitdorWallView //视频墙
        if(monitorWallView != null && monitorWallView.showVideoView()){
            visibility = false
        }
        return visibility
    }

    /**
     * DocBoardControl.waitTxtInput mirrors whether the input bar is open. When editing an existing
     * text element, the box is pre-filled with its text; hiding the bar clears the box.
     */
    private fun updateTxtInputLayout(isShow : Boolean) {
        binding?.let { binding ->
            if (isShow) {
                DocBoardControl.waitTxtInput = true
                binding.groupInput.visibility = View.VISIBLE
                txtInputElementData?.let {
                    if(it.modify) {
                        binding.etText.setText((it.wbEleData as WBTextElement).getTxt())
                    }
                }
                showSoftInput()
            } else {
                DocBoardControl.waitTxtInput = false
                binding.groupInput.visibility = View.GONE
                hideSoftInput()
                binding.etText.setText("")
            }
        }
    }

    /**
     * Refreshes the tool icons, the exit buttons and the marking toolbars for the current
     * orientation. It always closes the text input bar, so rotating or toggling marking drops any
     * unsent text.
     */
    private fun updateMarkLayout() {
        val isLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val wbDesc = DocBoardControl.getWBDesc(mSubTabID)
        //画笔初始化设置
        updateEraserState(wbDesc?.markType ?: 0)
        //横竖屏离开按钮刷新
        refreshExitBtn(isLand)
        binding?.let {
            // Landscape shows the second undo and redo buttons and wraps the bottom bar. Portrait
            // hides them and stretches the bar to full width.
            if (isLand) {
                it.ivReset2.visibility = View.VISIBLE
                it.ivRedo2.visibility = View.VISIBLE
                var layoutParams = it.llMarkBottom?.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.llMarkBottom?.layoutParams = layoutParams
            } else {
                it.ivReset2.visibility = View.GONE
                it.ivRedo2.visibility = View.GONE
                var layoutParams = it.llMarkBottom?.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.llMarkBottom?.layoutParams = layoutParams
            }
            //文字输入框刷新
            updateTxtInputLayout(false)
            if (DocBoardControl.isMarking()) {
                it.llMarkBottom.visibility = View.VISIBLE
                markOpenBtn?.visibility = View.GONE
                // The top mark bar is shown only in portrait while marking. In landscape it is
                // always gone.
                val markTopFlag = if (isLand) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                it.llMarkTop.visibility = markTopFlag
            } else {
                it.llMarkBottom.visibility = View.GONE
                if(updateMarkOpenBtn()){
                    markOpenBtn?.visibility = View.VISIBLE
                }else{
                    markOpenBtn?.visibility = View.GONE
                }
                if (isLand) it.llMarkTop.visibility = View.GONE
            }
        }
    }

    /**
     * followBtn is always hidden first. Then the follow icon shows force follow for a sharer or
     * host, and local follow for other members.
     */
    private fun updateFollowState() {
        followBtn?.visibility = View.GONE
        if (isHidden) {
            return
        }
        if(!DocBoardControl.supportCYSave()){
            return
        }
        val follow: Boolean
        if (CRMeetingMember.IsSharer() || CRMeetingMember.IsHost()) {
            follow = DocBoardControl.forceFollow()
        } else {
            follow = DocBoardControl.localFollow()
        }
        binding?.let {
            if (follow) {
                it.dmbMark.setTopDrawable(R.drawable.dmb_follow)
                followBtn?.setTopDrawable(R.drawable.follow)
                followBtn?.setBackgroundColor(Color.parseColor("#3981FC"))
            } else {
                it.dmbMark.setTopDrawable(R.drawable.dmb_follow_no)
                followBtn?.setTopDrawable(R.drawable.follow_no)
                followBtn?.setBackgroundResource(R.drawable.shadow)
            }
            //当前标记表现形式是单独标记，且自己是发言人或主持人
            if(DocBoardControl.getMarkModel() == 1 && (CRMeetingMember.IsSharer() || CRMeetingMember.IsHost())){
                it.dmbViewMark.visibility = View.VISIBLE
            }else{
                it.dmbViewMark.visibility = View.GONE
            }
            if(DocBoardControl.hasAloneMarker()){
                it.dmbViewMark.setTopDrawable(R.drawable.dmb_mark_view_off)
            }else{
                it.dmbViewMark.setTopDrawable(R.drawable.dmb_mark_view_on)
            }
        }
    }

    /**
     * Exit buttons appear only for the host or the current sharer. The label reads exit-whiteboard
     * for whiteboards and exit-share otherwise; landscape shows exitWb2, portrait shows exitWb.
     */
    private fun refreshExitBtn(isLand: Boolean) {
        binding?.let {
            if (CRMeetingMember.IsHost() || CRMeetingSync.getCurSharer() == CRMeetingMember.getMyTermId()) {
                val desc: WhiteBoardDescribe? = DocBoardControl.getWBDesc(getCurSubTabID())
                if (desc?.wType == WB_BOARD_TYPE.WB_WHITE) {
                    //关闭多人白板/退出白板
                    it.exitWb.text = getString(R.string.exit_wb)
                    it.exitWb2.text = getString(R.string.exit_wb)
                } else {
                    //退出共享/结束共享
                    it.exitWb.text = getString(R.string.meet_share_exit)
                    it.exitWb2.text = getString(R.string.meet_share_exit)
                }
                if (isLand) {
                    it.exitWb2.visibility = View.VISIBLE
                } else {
                    it.exitWb.visibility = View.VISIBLE
                    it.exitWb2.visibility = View.GONE
                }
            } else {
                it.exitWb.visibility = View.GONE
                it.exitWb2.visibility = View.GONE
            }
        }
    }

    override fun loginSuccess() {
        mAdapter?.smartNotifyDataSetChanged()
    }

    /**
     * Most board callbacks ignore operations whose opId is this member's term id, because local
     * edits were already applied through DocBoardControl. Those callbacks only redraw the page.
     */
    override fun createMeetingCallBack(): CRMeetingCallback {
        return object : CRMeetingCallback() {
            /**
             * When another member starts or stops a share, local follow is switched off.
             */
            override fun notifyShareStateChanged(bShare: Boolean, termID: Short) {
                if(termID == CRMeetingMember.getMyTermId()){
                    return
                }
                DocBoardControl.localFollow(false)
                CRLog.i("notifyShareStateChanged bShare:$bShare localFollow close")
            }

            override fun currentTabChanged(mainId: TabID, subId: TabID, opId: Short) {
                if(!isDocBoardPage(mainId)){
                    return
                }
                if(opId == CRMeetingMember.getMyTermId()){
                    val wbDesc = DocBoardControl.getWBDesc(subId)
                    if(wbDesc != null && wbDesc.docType == WB_BOARD_DOCTYPE.WD_PPTANIM){
                        // When this member switches to an animated PPT tab, the page is set again
                        // with Integer.MAX_VALUE as both action and frames, the same values the
                        // mark-page navigation uses.
                        DocBoardControl.setCurrentPage(wbDesc.wID, wbDesc.curPage, Integer.MAX_VALUE, Integer.MAX_VALUE)
                    }
                }
                CRLog.i("currentTabChanged subId:$subId")
                setSubTab(subId)
            }

            //收到初始化所有文档
            override fun initAllBoardList(wbDesc: List<WhiteBoardDescribe>) {
                //删除已有白板
                WhiteBoardUIView.clearWhiteBoard()
                DocBoardControl.onInitAllBoardList(wbDesc, CRMeetingMember.getMyTermId())
            }

            override fun initElementForPageIDs(wbId: TabID, ptds: List<PageData>) {
                // Passes opId 0, so the own-operator check in importPage skips these pages only if
                // this member's term id is also 0.
                importPage(wbId, ptds, 0)
            }

            override fun importPage(
                wbId: TabID,
                pages: List<PageData>,
                opId: Short,
            ) {
                if(opId == CRMeetingMember.getMyTermId()){
                    return
                }
                DocBoardControl.onImportPage(wbId, pages)
                val tabID = CRMeetingSync.getCurrentMainTabID()
                if(!isDocBoardPage(tabID)){ return}
                if(wbId == mSubTabID){
                    DocBoardControl.getWBDesc(wbId)?.let {
                        //更新到所有页都下载完毕
                        if (it.pageCount <= it.pageDatas.size) {
                            mAdapter?.smartNotifyDataSetChanged()
                        }
                    }
                }
            }

            override fun create(wbDesc: WhiteBoardDescribe, opId: Short) {
                if(opId == CRMeetingMember.getMyTermId()){
                    return
                }
                DocBoardControl.onCreated(wbDesc)
            }

            override fun close(wbId: TabID, opId: Short) {
                CRLog.i("doc closed wbId:$wbId opId:${opId} mSubTabID:$mSubTabID")
                if (DocBoardControl.supportCYSave()) {
                    //保存文档
                    DocSaveHelper.saveDoc(wbId, activity as BaseActivity, 0)
                }
                DocBoardControl.onClosed(wbId)
                // If the closed tab was on screen and no boards remain, the fragment switches to a
                // TabID whose termID is -1, clears the mark attributes, and ends the share if this
                // member closed the last board.
                if(wbId == mSubTabID){
                    if(DocBoardControl.getWBDecs().size <= 0){
                        val invalidItem = TabID()
                        invalidItem.termID = -1
                        setSubTab(invalidItem)
                        DocBoardControl.clearMarkAttr()
                        if (CRMeetingSync.isShare() && CRMeetingMember.getMyTermId() == opId) {
                            ShareStateMgr.stopShare()
                        }
                    }
                }
            }

            override fun changeName(wbId: TabID, newName: String, opId: Short) {
                DocBoardControl.getWBDesc(wbId)?.let {
                    it.docName = newName
                }
            }

            override fun setCurrentPage(wbId: TabID, iPage: Int,
                                        iAction: Int,
                                        iFrames: Int,
                                        opId: Short,
            ) {
                if(opId == CRMeetingMember.getMyTermId()){
                    return
                }
                CRLog.i("setCurrentPage mSubTabID:$mSubTabID iPage:$iPage iAction:$iAction iFrames:$iFrames")
                // The new page is always stored, but the list scrolls only for the shown tab.
                // Under supportCYSave it also requires local follow or force follow, which lets
                // non-followers keep their own page.
                DocBoardControl.onSetCurrentPage(wbId, iPage, iAction, iFrames)
                //如果界面没显示 就不处理
                if(wbId != mSubTabID){
                    return
                }
                //跟随处理
                //发言人|主持人|主讲人开启自动跟随
                if (!DocBoardControl.supportCYSave() || UserConfig.getDocLocalFollow() || DocBoardControl.forceFollow()) {
                    CRLog.t("setCurrentPage 1 mSubTabID:$mSubTabID iPage:$iPage iAction:$iAction iFrames:$iFrames")
                    updateSubTabPage(iAction = iAction, iFrames = iFrames, true)
                }else{
                    CRLog.t("DMB ignore setCurrentPage wbId:$wbId iPage:$iPage iAction:$iAction iFrames:$iFrames")
                }
            }

            override fun addElement(
                wbId: TabID,
                iPage: Int,
                e: WBElementData,
                opId: Short,
            ) {
                // Each new element restarts the 3-second timer, so nicknames hide 3 seconds after
                // the latest addition.
                mDocHandler.removeMessages(HIDE_OP_NICKNAME)
                mDocHandler.sendEmptyMessageDelayed(HIDE_OP_NICKNAME, 3000)
                //刷新自己元素不受理
                if(opId == CRMeetingMember.getMyTermId()){
                    updateDocView(wbId, iPage)
                    return
                }
                DocBoardControl.onAddElement(wbId, iPage, e, opId)
                updateDocView(wbId, iPage)
            }

            override fun queryPageElementByIDs(
                wbId: TabID, iPage: Int, esData: List<WBElementData>
            ) {
                DocBoardControl.onQueryPageElementByIDs(wbId, iPage, esData)
                updateDocView(wbId, iPage)
            }

            override fun moveElement(
                wbId: TabID,
                iPage: Int,
                ePos: ArrayList<WBElementPos>,
                opId: Short,
            ) {
                //刷新自己元素不受理
                if(opId == CRMeetingMember.getMyTermId()){
                    updateDocView(wbId, iPage)
                    return
                }
                val keys = ArrayList<ElementID>()
                for(e in ePos) {
                    keys.add(e.eID)
                }
                DocBoardControl.onMoveElement(wbId, iPage, ePos, opId)
                updateDocView(wbId, iPage)
            }

            override fun modifyElement(
                wbId: TabID,
                iPage: Int,
                e: WBElementData,
                opId: Short,
            ) {
                //刷新自己元素不受理
                if(opId == CRMeetingMember.getMyTermId()){
                    updateDocView(wbId, iPage)
                    return
                }
                DocBoardControl.onModifyElement(wbId, iPage, e, opId)
                updateDocView(wbId, iPage)
            }

            override fun delElement(
                wbId: TabID,
                iPage: Int,
                eIds: ArrayList<ElementID>,
                opId: Short,
            ) {
                //刷新自己元素不受理
                if(opId == CRMeetingMember.getMyTermId()){
                    updateDocView(wbId, iPage)
                    return
                }
                DocBoardControl.onDelElement(wbId, iPage, eIds, opId)
                updateDocView(wbId, iPage)
            }

            /**
             * Runs only when this member's role changed. Unless the new role is host, assistant or
             * demo, marking is switched off.
             */
            override fun memberActorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {
                if (srcTermID == CRMeetingMember.getMyTermId() || dstTermID == CRMeetingMember.getMyTermId()) {
                    //如果自己角色变更，低等级角色退出标记
                    if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant() && !CRMeetingMember.IsDemo()) {
                        DocBoardControl.setMarking(false)
                    }
                    updateView()
                }
            }

            override fun optionChanged() {
                MeetingOption.updateOptionState()
                // When marking is no longer allowed and is active, it is turned off. In every
                // other case the layout is refreshed.
                if(!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MARK) && DocBoardControl.isMarking()){
                    DocBoardControl.setMarking(false)
                }else{
                    updateView()
                }
            }

            override fun setMarkTerms(wbId: TabID, bAllow: Boolean, allowTermId: List<Short>) {
                // Only the termID of the tab is compared. Withdrawing permission stops marking at
                // once.
                if (mSubTabID?.termID == wbId.termID) {
                    DocBoardControl.getWBDesc(wbId)?.bAll = bAllow
                    if (!bAllow) {
                        DocBoardControl.setMarking(false)
                    }
                }
            }

            /**
             * Adds, updates and deletions are treated alike: only the changed key names are passed
             * on.
             */
            override fun notifyMeetingAttrsChanged(adds: HashMap<String, MeetingAttr>, updates: HashMap<String, MeetingAttr>, delKeys: ArrayList<String>) {
                val attrKeys = ArrayList<String>()
                attrKeys.addAll(adds.keys)
                attrKeys.addAll(updates.keys)
                attrKeys.addAll(delKeys)
                notifyMeetingAttrsChanged(attrKeys)
            }

            override fun notifyMeetingAttrsChanged(keys: ArrayList<String>) {
                // Only the first matching key is handled, checked in this order: force follow,
                // alone marker, mark model. Force follow is on only when the stored value is
                // exactly "true".
                if(keys.contains("KEY_FORCE_FOLLOW")){
                    val attr = CRMeetingAttrCach.getAttrValue("KEY_FORCE_FOLLOW", "")
                    // Posting to the bus runs the FORCE_FOLLOW_CHANGED observer registered in
                    // init, which can resync the page and show a toast.
                    LiveDataBus.getLiveDataBus().with("FORCE_FOLLOW_CHANGED", Boolean::class.java).postValue(attr == "true" )
                    updateFollowState()
                }else if(keys.contains("KEY_ALONE_MARKER")){
                    LiveDataBus.getLiveDataBus().with("ALONE_MARKER_CHANGED", Short::class.java).postValue(DocBoardControl.getAloneMarker())
                    updateFollowState()
                }
                else if(keys.contains("KEY_MARK_MODEL")){
                    updateFollowState()
                }
            }

            override fun locShareStateChanged(shareState: ShareState) {
                updateFollowState()
            }
        }
    }

    /**
     * Redraws the marks of one page, but only when the page belongs to the shown tab and its view
     * is attached. Pages that are not laid out are skipped.
     */
    private fun updateDocView(wbId: TabID, iPage: Int) {
        if (mSubTabID != null && mSubTabID == wbId) {
            if (mLayoutManager != null) {
                val view = mLayoutManager!!.findViewByPosition(iPage)
                if (view != null) {
                    (view as WhiteBoardUIView).updateMarkView()
                }
            }
        }
    }

    /**
     * Highlights the active tool in blue and the others in black or gray. A markType outside 0 to
     * 3, or a missing activity, leaves the icons unchanged.
     */
    private fun updateEraserState(markType: Int) {
        binding?.let {
            if (activity == null) {
                return
            }
            when (markType) {
                0 -> {
                    it.ivEraser.setTopDrawable(R.drawable.eraser_blue)
                    it.ivPen.setTopDrawable(R.drawable.pen_black)
                    it.ivFlPen.setTopDrawable(R.drawable.fl_black)
                    it.ivText.setTopDrawable(R.drawable.wb_text_gray)
                }
                1 -> {
                    it.ivEraser.setTopDrawable(R.drawable.eraser)
                    it.ivPen.setTopDrawable(R.drawable.pen_blue)
                    it.ivFlPen.setTopDrawable(R.drawable.fl_black)
                    it.ivText.setTopDrawable(R.drawable.wb_text_gray)
                }
                2 -> {
                    it.ivEraser.setTopDrawable(R.drawable.eraser)
                    it.ivPen.setTopDrawable(R.drawable.pen_black)
                    it.ivFlPen.setTopDrawable(R.drawable.fl_blue)
                    it.ivText.setTopDrawable(R.drawable.wb_text_gray)
                }
                3 -> {
                    it.ivEraser.setTopDrawable(R.drawable.eraser)
                    it.ivPen.setTopDrawable(R.drawable.pen_black)
                    it.ivFlPen.setTopDrawable(R.drawable.fl_black)
                    it.ivText.setTopDrawable(R.drawable.wb_text_blue)
                }
            }
        }
    }

    private fun pptNext() {
        val wbDesc = DocBoardControl.getWBDesc(mSubTabID)
        // Example: with 5 pages at page 4, the check 5 > 5 fails and nothing happens. Moving sends
        // action 0 and frames 1, then scrolls the list locally.
        if (wbDesc != null && wbDesc.pageCount > wbDesc.curPage + 1) {
            DocBoardControl.setCurrentPage(wbDesc.wID, wbDesc.curPage + 1, 0, 1)
            //手动跳转下一页
            updateSubTabPage()
        }
    }

    private fun pptLast() {
        val wbDesc = DocBoardControl.getWBDesc(mSubTabID)
        // Page 0 has no previous page. Otherwise the page before is requested with the same action
        // and frames as pptNext.
        if (wbDesc != null && wbDesc.curPage > 0) {
            DocBoardControl.setCurrentPage(wbDesc.wID, wbDesc.curPage - 1, 0, 1)
            //手动跳转上一页
            updateSubTabPage()
        }
    }

    fun closePenPop() {
        mFormatPop?.dismiss()
    }

    /**
     * Always reports the fixed whiteboard tab with termID -1, even while a document is shown.
     */
    override fun getTabPageID(): TabID {
        val id = TabID()
        id.termID = -1
        id.localID = FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value().toShort()
        return id
    }

    /**
     * Uses the locally shown tab, and falls back to the meeting's current sub tab before setSubTab
     * has run.
     */
    override fun getCurSubTabID(): TabID {
        return mSubTabID ?: CRMeetingSync.getCurrentSubTabID()
    }

    override fun bHaveSubPages(): Boolean {
        return false
    }

    override fun zoomEnable(): Boolean {
        return true
    }

    /**
     * Accepts only successful photo or file picks. The picked URI is turned into a file path, and
     * a non-empty path opens the share dialog. Any exception is printed and the result is dropped.
     */
    override fun onMeetingActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent) {
        //相册或文件的返回
        if (resultCode == Activity.RESULT_OK && (requestCode == SELECT_PHOTO || requestCode == SELECT_FILE)) {
            (activity as BaseActivity).jumpSysSelect(false)
            try {
                val uriFilePath = (activity as Context).getUriFilePath(data.data)
                if (!TextUtils.isEmpty(uriFilePath)) {
                    //show filePathName
                    StartShareDocDialog(activity as BaseActivity).setLocFilePath(uriFilePath.toString())
                        .show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns quietly when no tab is shown. The arguments are passed on to DocSaveHelper.saveDoc
     * unchanged.
     */
    fun saveDocAsClick(fileType: Int = 1, 
                       checkMark: Boolean = false,
                       listener: (TabID?, Boolean) -> Unit = DefaultSaveDocAsListener) {
        DocSaveHelper.saveDoc(mSubTabID ?: return, (activity as BaseActivity), fileType, checkMark, listener)
    }

    /**
     * Finds the first later page with a mark this member may see, according to locationMark, and
     * jumps there. Example: at page 2 of 6, pages 3, 4 and 5 are checked in order.
     */
    private fun nextMarkPage() {
        val wbDesc = DocBoardControl.getWBDesc(mSubTabID)
        if(wbDesc != null) {
            val userID = CRMeetingMember.getMyTermId() // 自己的termID
            var locInMarkPage:Int? = null // 自己的、下一个mark页码

            for (i in wbDesc.curPage+1 until wbDesc.pageCount) {
                val elementList = wbDesc.pageDatas[i].elementList // 当前页面的elementList

                // 判断当前页面有自己的mark
                for (element in elementList) {
                    if (locationMark(element, userID)) {
                        locInMarkPage = i;
                        break
                    }
                }

                // 找到第一个包含自己mark的页就可以停止了
                if (locInMarkPage != null) {
                    break
                }
            }

            // 跳转页面
            locInMarkPage ?: return

            // Animated PPT pages are set with Integer.MAX_VALUE as action and frames; all other
            // documents use 0 and 0.
            if (wbDesc.docType == WB_BOARD_DOCTYPE.WD_PPTANIM) {
                DocBoardControl.setCurrentPage(wbDesc.wID, locInMarkPage, Integer.MAX_VALUE, Integer.MAX_VALUE)
            } else {
                DocBoardControl.setCurrentPage(wbDesc.wID, locInMarkPage, 0, 0)
            }
            updateSubTabPage()
        }
    }

    /**
     * Visibility rules: in mark model 1 with an alone marker set, the sharer sees only the chosen
     * member's marks, and other members see marks only if they are that member. Otherwise, a
     * sharer in model 0 sees everyone's marks, and all other cases see only their own.
     */
    private fun locationMark(data: WBElementData, myTermID: Short): Boolean{
        val model = DocBoardControl.getMarkModel()
        if(model == 1 && DocBoardControl.hasAloneMarker()){
            if(CRMeetingMember.IsSharer()){
                //共享单人标记只能看到选中对象（含自己）的标记
                return DocBoardControl.getAloneMarker() == data.eID.ownerID
            }else{
                //被指定的单人标记（含自己）只能看到自己的标记
                return DocBoardControl.getAloneMarker() == data.eID.ownerID && data.eID.ownerID == myTermID
            }
        }
        //发言人全局自动标记，能看到所有人的标记
        if (CRMeetingMember.IsSharer() && DocBoardControl.getMarkModel() == 0) {
            return true
        }
        // 手动标记模式下只能看到自己标记
        return data.eID.ownerID == myTermID
    }
    /**
     * Searches backward from the page before the current one and jumps to the nearest page with a
     * visible mark. From page 0 the range is empty and nothing happens.
     */
    private fun prevMarkPage() {
        val wbDesc = DocBoardControl.getWBDesc(mSubTabID)
        if(wbDesc != null) {
            val userID = CRMeetingMember.getMyTermId() // 自己的termID

            // 判断是否有上一页
            for (i in wbDesc.curPage-1 downTo 0) {
                val elementList = wbDesc.pageDatas[i].elementList // 当前页面的elementList

                // 判断当前页面有自己的mark
                for (element in elementList) {
                    if (locationMark(element, userID)) {
                        // 跳转页面
                        if (wbDesc.docType == WB_BOARD_DOCTYPE.WD_PPTANIM) {
                            DocBoardControl.setCurrentPage(wbDesc.wID, i, Integer.MAX_VALUE, Integer.MAX_VALUE)
                        } else {
                            DocBoardControl.setCurrentPage(wbDesc.wID, i, 0, 0)
                        }
                        updateSubTabPage()
                        return
                    }
                }
            }

        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Pending handler messages are removed before super, so no delayed message touches views
        // being torn down. Only the three listed bus keys are removed here.
        mDocHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        LiveDataBus.getLiveDataBus().removeData(
            "REDO_ELEMENT_CHANGE",
            "RESET_ELEMENT_CHANGE",
            "MSG_VISIBILITY_CHANGED"
        )
    }

    /**
     * Unregisters the DocBoardControl callback so it no longer calls into this fragment, and
     * removes the same three bus keys.
     */
    override fun destroy(){
        super.destroy()
        DocBoardControl.setLocalCallback(null)
        LiveDataBus.getLiveDataBus().removeData(
            "REDO_ELEMENT_CHANGE",
            "RESET_ELEMENT_CHANGE",
            "MSG_VISIBILITY_CHANGED"
        )
    }

    /**
     * A vertical LinearLayoutManager whose scrolling also depends on marking state. Horizontal
     * scrolling is always off.
     */
    class CustomLayoutManager(context: Context?): LinearLayoutManager(context, VERTICAL, false) {

        private var isScrollEnabled = true

        /**
         * Logs and stores the flag only when it changes.
         */
        fun setScrollEnabled(flag: Boolean) {
            if(isScrollEnabled == flag){
                return
            }
            CRLog.i("setScrollEnabled isScrollEnabled:$flag")
            isScrollEnabled = flag
        }

        fun getScrollEnabled(): Boolean {
            return isScrollEnabled
        }

        override fun canScrollVertically(): Boolean {
            // Both the per-tab flag and the global marking state must allow it, so strokes drawn
            // while marking do not scroll the pages.
            return isScrollEnabled && !DocBoardControl.isMarking()
        }

        override fun canScrollHorizontally(): Boolean {
            return false
        }

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            // Exceptions thrown during child layout are printed and swallowed, so that layout pass
            // does not crash the list.
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
