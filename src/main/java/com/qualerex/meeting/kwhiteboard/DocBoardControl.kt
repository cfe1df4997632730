/*
 * Keeps an in-memory mirror of every shared whiteboard and document in the meeting: its
 * description, its pages and each page's drawn elements. Remote events arrive through the on*
 * methods and update only this mirror. Local edits go through addElement and delElement, which
 * record an undo entry, send the change through CRMeetingWhiteBoard, and then update the mirror
 * the same way a remote event would. Each board keeps a bounded undo/redo history for one page in
 * optionMap, and LiveDataBus events tell observers whether undo and redo are available and when
 * marking is toggled.
 */
package com.qualerex.meeting.kwhiteboard

import android.content.Context
import android.text.TextUtils
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRIniFileHelper
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingParameter
import com.qualerex.crminterface.CRMeetingWhiteBoard
import com.qualerex.crminterface.ShareStateMgr
import com.qualerex.crminterface.model.ElementID
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.crminterface.model.PageData
import com.qualerex.crminterface.model.TabID
import com.qualerex.crminterface.model.WBElementData
import com.qualerex.crminterface.model.WBElementPos
import com.qualerex.crminterface.model.WhiteBoardDescribe
import com.qualerex.meeting.MeetDataCache
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.ui_common.LiveDataBus
import java.io.File

object DocBoardControl : WBControlInterface {
    override fun isLocal(): Boolean = false

    private var appContext: Context? = null

    private val mWBDescs = arrayListOf<WhiteBoardDescribe>()

    private var mSelfDOCCreateID = 0
    private var mSelfWBCreateID = 0

    private var mLocalCallback: LocalCallback? = null

    /**
     * Set directly by clearData without posting, so observers only hear about changes made through
     * setMarking.
     */
    private var marking = false

    override fun isMarking(): Boolean = marking

    fun setMarking(mark: Boolean) {
        // Returning early on an unchanged value keeps MARK_STATE_CHANGED from being posted twice
        // for one state.
        if (mark == marking) {
            return
        }
        marking = mark
        LiveDataBus.getLiveDataBus()
            .with(MARK_STATE_CHANGED, Boolean::class.java)
            .postValue(mark)
    }

    const val MARK_STATE_CHANGED = "MARK_STATE_CHANGED"

    /**
     * Whiteboard naming and document creation are handed to ShareStateMgr through this helper; it
     * shares mWBDescs and the counters with the rest of the object.
     */
    var mShareMgrHelper: ShareStateMgr.ShareMgrHelper =
        object : ShareStateMgr.ShareMgrHelper() {
            override fun getWhiteBoardName(): String {
                // The post-increment writes the old counter to the ini file and then raises it.
                // With the counter at 3, the file keeps 3 and the returned name ends in 4; init
                // must have run so appContext supplies the label.
                CRIniFileHelper.SetInifileInt(
                    "" + CRMeetingParameter.GetMeetingID(),
                    "wbId",
                    mSelfWBCreateID++
                )

                return appContext?.getString(R.string.whiteboard) + mSelfWBCreateID
            }

            override fun createDoc(
                desc: WhiteBoardDescribe,
                pgDats: ArrayList<PageData>,
                bBkImgIsOnSvr: Boolean
            ) {
                // The board is registered and its pages are retagged with its wID before the
                // server calls, so the local mirror already holds those same PageData objects when
                // import events come back.
                mWBDescs.add(desc)
                desc.pageDatas.clear()
                for (pgDat in pgDats) {
                    pgDat.tabID = desc.wID
                    desc.pageDatas.add(pgDat)
                }
                CRMeetingWhiteBoard.create(desc)
                CRMeetingWhiteBoard.importPage(desc.wID, pgDats)
                CRMLog.i("createDoc wbId:%s size:%d", desc.wID.toString(), pgDats.size)
            }
        }

    interface LocalCallback {
        fun setLocSubTab(tabId: TabID)
    }

    /**
     * Must run at the start of each meeting: both counters are keyed by the meeting ID read here,
     * and the per-board state is wiped afterwards.
     */
    fun init(context: Context) {
        appContext = context
        mSelfWBCreateID = CRIniFileHelper.GetInifileInt(
          "" + CRMeetingParameter.GetMeetingID(),
          "wbId"
        )
        mSelfDOCCreateID = CRIniFileHelper.GetInifileInt(
          "" + CRMeetingParameter.GetMeetingID(),
          "docId"
        )
        clearData()
    }

    fun clearData() {
        mWBDescs.clear()
        optionMap.clear()
        marking = false
    }

    fun setLocalCallback(sharedHelper: LocalCallback?) {
        mLocalCallback = sharedHelper
    }

    /**
     * Returns the live list, so callers that modify it change this object's state directly.
     */
    fun getWbDecs(): ArrayList<WhiteBoardDescribe> {
        return mWBDescs
    }

    /**
     * Linear search by wID equality; a null or unknown ID yields null.
     */
    fun getWBDesc(wID: TabID?): WhiteBoardDescribe? {
        wID ?: return null
        for (desc in mWBDescs) {
            if (desc.wID == wID) {
                return desc
            }
        }
        return null
    }

    private fun getWBPageDatas(wID: TabID?): ArrayList<PageData>? {
        wID ?: return null
        val desc = getWBDesc(wID)
        return desc?.pageDatas
    }

    /**
     * Only the upper bound is checked, so callers must pass a non-negative iPage.
     */
    private fun getWBPageData(wID: TabID?, iPage: Int): PageData? {
        val pageDatas = getWBPageDatas(wID)
        if (pageDatas != null && pageDatas.size > iPage) {
            return pageDatas[iPage]
        }
        return null
    }

    /** fun
     * 同步所有画板
     * @param wbDesc wbDesc
     */
    fun onInitAllBoardList(wbDesc: List<WhiteBoardDescribe>, myTermID: Short) {
        // Pages are cleared because they arrive later through onImportPage.
        CRMLog.i("initAllBoardList:" + wbDesc.size)

        val markFlag = MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MARK)

        // Each board's bAll is aligned with the meeting's allow-mark option, and the server is
        // called only for boards whose flag differs.
        for (desc in wbDesc) {
            desc.pageDatas.clear()

            if (markFlag != desc.bAll) {
                CRMeetingWhiteBoard.setMarkTerms(desc.wID, markFlag)
                desc.bAll = markFlag
            }
        }

        // The boards are appended, not replaced, so clearData or init is expected to run before a
        // fresh sync.
        mWBDescs.addAll(wbDesc)

        // This is the terminal ID that later tells own operations apart from remote ones; it stays
        // 0 until this runs.
        selfTermID = myTermID
    }

    /**
     * Unlike onInitAllBoardList, this pushes to the server for every board whether or not the flag
     * changes.
     */
    fun setAllowMark(allow: Boolean) {
        for (desc in mWBDescs) {
            CRMeetingWhiteBoard.setMarkTerms(desc.wID, allow)
            desc.bAll = allow
        }
    }

    /** fun
     * 导入页面
     * @param wbId wbId
     * @param ptds ptds
     */
    fun onImportPage(wbId: TabID, ptds: List<PageData>) {
        // 仅带图片资源的页参与编号
        var index = 0
        // Pages without an image resource are skipped and get no path. For pages [img, none, img],
        // the paths end page_0 and page_1.
        for (pageData in ptds) {
            if (TextUtils.isEmpty(pageData.imgResourceID)) {
                continue
            }
            val filePath = "${MeetDataCache.getAppPath()}/${wbId}/page_${index}"
            pageData.imgFilePath = filePath
            // An already-downloaded file marks the page as fully loaded.
            if (File(filePath).exists()) {
                pageData.imgPercent = 100
            }
            index++
        }
        val wbDesc = getWBDesc(wbId)
        // All pages are stored, including those without images; for an unknown board nothing is
        // kept.
        wbDesc?.pageDatas?.run {
            this.addAll(ptds)
        }
        CRMLog.i("importPage wbId:%s size:%d", wbId.toString(), wbDesc?.pageDatas?.size)
    }

    /** fun
     * 白版创建数据
     * @param wbDesc wbDesc
     */
    fun onCreated(wbDesc: WhiteBoardDescribe) {
        // The pages are emptied so that they are filled only by the following import event, which
        // means the logged size is always 0.
        mWBDescs.add(wbDesc)
        wbDesc.pageDatas.clear()
        CRMLog.i("wbCreated wbId:%s size:%d", wbDesc.wID.toString(), wbDesc.pageDatas?.size)
    }

    /** fun
     * 关闭白板
     * @param wbId wbId
     */
    fun onClosed(wbId: TabID) {
        getWBDesc(wbId)?.run {
            mWBDescs.remove(this)
        }
    }

    private fun clearCurTabOption(curTabId: TabID) {
        optionMap.remove(curTabId.toString())
    }

    /**
     * Re-posts the undo and redo flags for the given tab, for example after switching tabs.
     */
    fun selectCurTabOption(curTabId: TabID) {
        notifyOptionIcon(curTabId)
    }

    /** fun
     * 设置当前画板
     * @param wbId wbId
     * @param iPage iPage
     * @param iAction iAction
     * @param iFrames iFrames
     */
    fun setCurrentPage(wbId: TabID, iPage: Int, iAction: Int, iFrames: Int) {
        // Only the demonstrating member pushes the page change to the server, but the local mirror
        // is updated in every case.
        if (CRMeetingMember.IsDemo()) {
            CRMeetingWhiteBoard.setCurrentPage(wbId, iPage, iAction, iFrames)
        }

        onSetCurrentPage(wbId, iPage, iAction, iFrames)
    }

    fun onSetCurrentPage(wbId: TabID, iPage: Int, iAction: Int, iFrames: Int) {
        val wbDesc = getWBDesc(wbId)
        // History covers a single page, so leaving the page drops it. The undo and redo flags are
        // not re-posted here.
        if (wbDesc?.curPage != iPage) {
            wbDesc?.curPage = iPage
            //设置了新页码，上一页的回退数据需要清理
            clearCurTabOption(wbId)
        }
    }

    fun onQueryPageElementByIDs(wbId: TabID, iPage: Int, esData: List<WBElementData>) {
        getWBPageData(wbId, iPage)?.elementList?.run {
            // Elements equal to the incoming ones are replaced, and the refreshed copies are
            // appended at the end of the list.
            removeAll(esData)
            addAll(esData)
        }
    }

    /**
     * 移动元素
     * @param wbId wbId
     * @param iPage iPage
     * @param ePos ePos
     */
    fun onMoveElement(wbId: TabID, iPage: Int, ePos: ArrayList<WBElementPos?>, opId: Short) {
        // For each local element the matching position is applied and then removed from ePos.
        // After the loop, ePos holds only the positions whose element was not found on the page.
        // Every entry must be non-null because of the !! operator.
        getWBPageData(wbId, iPage)?.elementList?.run {
            forEach { data ->
                var index = 0
                for (wbElementPos in ePos) {
                    if (wbElementPos!!.eID == data.eID) {
                        data.moveTo(wbElementPos.left, wbElementPos.top)
                        break
                    }
                    index += 1
                }
                if (index < ePos.size) {
                    ePos.removeAt(index)
                }
            }
        }

        val eIds = ePos.map {
            it!!.eID
        }

        // Own operations keep the history; remote ones prune the entries that touch the listed
        // IDs.
        if (opId == selfTermID) {
            return
        }

        if (eIds.isNotEmpty()) {
            delOption(wbId, iPage, eIds)
        }
    }

    /**
     * 删除元素
     * @param wbId wbId
     * @param iPage iPage
     * @param elementIds elementIds
     */
    fun onDelElement(wbId: TabID, iPage: Int, elementIds: List<ElementID>, opId: Short) {
        // The matches are collected first and removed afterwards, so that the list is not changed
        // while forEach is iterating over it.
        getWBPageData(wbId, iPage)?.elementList?.run {
            val delElements = arrayListOf<WBElementData>()
            forEach {
                if (elementIds.contains(it.eID)) {
                    delElements.add(it)
                }
            }

            this.removeAll(delElements)
        }

        if (opId == selfTermID) {
            return
        }

        delOption(wbId, iPage, elementIds)
    }

    override fun modifyElement(wbId: TabID, iPage: Int, e: WBElementData) {

    }

    override fun moveElement(wbId: TabID, iPage: Int, epos: List<WBElementPos>) {

    }

    override fun delElement(wbId: TabID, iPage: Int, elementIds: List<ElementID>, opId: Short) {
        // The elements are snapshotted before removal, so undo can add the same objects back. No
        // history entry is recorded when none of the IDs is on the page.
        val pageData = getWBPageData(wbId, iPage)
        val delElements = arrayListOf<WBElementData>()
        pageData?.elementList?.run {
            forEach {
                if (elementIds.contains(it.eID)) {
                    delElements.add(it)
                }
            }
        }
        if (delElements.size > 0) {
            addOption(wbId, iPage, ElementCacheBean(delElements, OPTION_DEL))
        }
        CRMeetingWhiteBoard.delElement(wbId, iPage, elementIds)
        // The caller's opId is passed on; with selfTermID the history entry just added survives,
        // because delOption is skipped.
        onDelElement(wbId, iPage, elementIds, opId)
    }

    /**
    * 修改元素
    * @param wbId wbId
    * @param iPage iPage
    * @param e e
    */
    fun onModifyElement(wbId: TabID, iPage: Int, e: WBElementData, opId: Short) {
        getWBPageData(wbId, iPage)?.run {
            // The existing element is found by equality and replaced at the same index to keep the
            // drawing order. An element that is not already present is not inserted.
            val index = elementList.indexOf(e)
            if (index >= 0 && index < elementList.size) {
                elementList.removeAt(index)
                e.setDrawInterface(this)
                elementList.add(index, e)
            }
        }

        if (opId == selfTermID) {
            return
        }

        delOption(wbId, iPage, arrayListOf(e.eID))
    }

    /**
     * The history is recorded first, then the server is told, and then the local page is updated.
     */
    override fun addElement(wbId: TabID, iPage: Int, element: WBElementData) {
        addOption(wbId, iPage, ElementCacheBean(arrayListOf(element), OPTION_ADD))
        CRMeetingWhiteBoard.addElement(wbId, iPage, element)
        onAddElement(wbId, iPage, element)
    }

    const val OPTION_ADD = "OPTION_ADD"

    const val OPTION_DEL = "OPTION_DEL"

    /**
     * Keyed by wbId.toString(); each value holds the history list, the current position and the
     * page it belongs to.
     */
    private val optionMap = hashMapOf<String, OptionBean>()
    private var selfTermID: Short = 0

    private fun addOption(wbId: TabID, iPage: Int, elementCacheBean: ElementCacheBean) {
        if (!optionMap.containsKey(wbId.toString())) {
            optionMap[wbId.toString()] = OptionBean(0, iPage, arrayListOf())
        }
        val optionBean = optionMap[wbId.toString()]

        optionBean?.run {
            var bean = this
            // Recording on another page starts a fresh history for the board and discards the old
            // one.
            if (iPage != bean.iPage) {
                bean = OptionBean(0, iPage, arrayListOf())
                optionMap[wbId.toString()] = bean
            }
            // Discards the redo tail. With 5 entries and optionIndex 2, entries 4 and 3 are
            // removed, leaving 3.
            while (bean.optionList.size - 1 > bean.optionIndex) {
                bean.optionList.removeAt(bean.optionList.size - 1)
            }
            bean.optionList.add(elementCacheBean)
            // Caps the history at 10 entries by dropping the oldest one.
            if (bean.optionList.size > 10) {
                bean.optionList.removeAt(0)
            }
            // The position always ends on the newest entry, so redo is unavailable right after a
            // new edit.
            bean.optionIndex = bean.optionList.size - 1
            notifyOptionIcon(wbId)
        }
    }

    private fun delOption(wbId: TabID, iPage: Int, eIds: List<ElementID>) {
        val optionBean = optionMap[wbId.toString()]
        optionBean?.run {
            // Only the history of the same page is pruned.
            if (iPage != this.iPage) {
                return
            }
            val listSize = optionList.size
            var findIndex = -1

            // Searches from newest to oldest for the most recent entry that touches any of the
            // IDs.
            for (i in listSize - 1 downTo 0) {
                val contains = optionList[i].wdList.any {
                    eIds.contains(it.eID)
                }
                if (contains) {
                    findIndex = i
                    break
                }
            }
            if (findIndex < 0) {
                return
            }
            val tempList = arrayListOf<ElementCacheBean>()

            // That entry and all older ones are dropped, since undoing them would act on a changed
            // element.
            this.optionList.onEachIndexed { index, elementCacheBean ->
                if (findIndex < index) {
                    tempList.add(elementCacheBean)
                }
            }
            // The position shifts by the number dropped, with -1 as the floor. With 6 entries,
            // optionIndex 4 and a match at 2, entries 3 to 5 remain and optionIndex becomes 1.
            optionIndex -= (listSize - tempList.size)
            if (optionIndex < 0) {
                optionIndex = -1
            }
            optionList.clear()
            this.optionList.addAll(tempList)
            notifyOptionIcon(wbId)
        }
    }

    const val OPTION_RESET = "OPTION_RESET"

    const val OPTION_REDO = "OPTION_REDO"

    const val RESET_ELEMENT_CHANGE = "RESET_ELEMENT_CHANGE"

    const val REDO_ELEMENT_CHANGE = "REDO_ELEMENT_CHANGE"

    /**
     * 添加元素
     * @param wbId wbId
     * @param iPage iPage
     * @param e e
     */
    fun onAddElement(wbId: TabID, iPage: Int, e: WBElementData) {
        // Binds the element to its page before appending it; an unknown board or page leaves it
        // unattached.
        getWBPageData(wbId, iPage)?.apply {
            e.setDrawInterface(this)
            elementList.add(e)
        }
    }

    /**
     * Undo applies only when the board's current page is the history page and optionIndex points
     * at an existing entry.
     */
    fun reset(wbId: TabID) {
        getWBDesc(wbId)?.run {
            val optionBean = optionMap[wbId.toString()]
            optionBean?.run {
                if (this@run.curPage != this.iPage) {
                    return
                }

                if (this.optionIndex < 0) {
                    return
                }
                if (this.optionList.size - 1 < optionIndex) {
                    return
                }

                val elementCacheBean = this.optionList[optionIndex]
                // elementOPtion posts the flags before the decrement, so notifyOptionIcon runs
                // again afterwards to report the new position.
                elementOPtion(wbId, this.iPage, elementCacheBean, OPTION_RESET)
                optionIndex -= 1
                notifyOptionIcon(wbId)
            }
        }
    }

    fun redo(wbId: TabID) {
        getWBDesc(wbId)?.run {
            val optionBean = optionMap[wbId.toString()]
            optionBean?.run {
                if (this@run.curPage != this.iPage) {
                    return
                }

                // Redo needs an entry after the current one. With 3 entries and optionIndex 1 it
                // proceeds, moving the index to 2 before reapplying.
                if (this.optionList.size - 2 < optionIndex) {
                    return
                }

                optionIndex += 1
                val elementCacheBean = this.optionList[optionIndex]
                elementOPtion(wbId, this.iPage, elementCacheBean, OPTION_REDO)
            }
        }
    }

    private fun elementOPtion(
        wbId: TabID,
        iPage: Int,
        elementCacheBean: ElementCacheBean,
        optionType: String
    ) {
        // Redo repeats the recorded action and reset inverts it: an add is undone by deleting and
        // a delete by re-adding. Any other option value only re-posts the flags.
        when (elementCacheBean.option) {
            OPTION_ADD -> {
                if (optionType == OPTION_REDO) {
                    optionAdd(elementCacheBean, wbId, iPage)
                } else {
                    optionDel(elementCacheBean, wbId, iPage)
                }

            }
            OPTION_DEL -> {
                if (optionType == OPTION_REDO) {
                    optionDel(elementCacheBean, wbId, iPage)
                } else {
                    optionAdd(elementCacheBean, wbId, iPage)
                }

            }
        }

        notifyOptionIcon(wbId)
    }

    private fun optionDel(
        elementCacheBean: ElementCacheBean, wbId: TabID, iPage: Int
    ) {
        val optionBean = elementCacheBean
        val ids = optionBean.wdList.map {
            it.eID
        }
        CRMeetingWhiteBoard.delElement(wbId, iPage, ids)
        // Passing selfTermID keeps onDelElement from pruning the history that this undo or redo is
        // walking.
        onDelElement(wbId, iPage, ids, selfTermID)
    }

    private fun optionAdd(
        elementCacheBean: ElementCacheBean, wbId: TabID, iPage: Int
    ) {
        // The same element objects are sent back to the server and re-attached locally;
        // onAddElement does not touch the history.
        elementCacheBean.wdList.onEach {
            CRMeetingWhiteBoard.addElement(wbId, iPage, it)
            onAddElement(wbId, iPage, it)
        }
    }

    private fun notifyOptionIcon(wbId: TabID) {
        val optionBean = optionMap[wbId.toString()]
        // Undo is available when an entry sits at or before optionIndex, and redo when entries
        // follow it. With 3 entries and optionIndex -1, undo is false and redo is true.
        val resetFlag = optionBean?.run {
            if (optionList.size > 0) {
                optionIndex >= 0
            } else {
                false
            }
        } ?: false

        val redoFlag = optionBean?.run {
            if (optionList.size > 0) {
                optionIndex < optionList.size - 1
            } else {
                false
            }
        } ?: false

        // Both flags are posted on every call, even if they are unchanged.
        LiveDataBus.getLiveDataBus()
            .with(RESET_ELEMENT_CHANGE, Boolean::class.java)
            .postValue(resetFlag)
        LiveDataBus.getLiveDataBus()
            .with(REDO_ELEMENT_CHANGE, Boolean::class.java)
            .postValue(redoFlag)
    }
}
