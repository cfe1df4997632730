/*
 * DocBoardControl keeps this client's model of the shared whiteboards and documents in a meeting:
 * a list of board descriptions, each with its pages and their drawn elements. The on* callbacks
 * update the model, and local edits are both sent through CRMeetingWhiteBoard and applied locally.
 * Marking rights, forced follow and the mark model (together, or alone with one chosen marker
 * terminal) are stored as meeting attributes through MeetingAttrsHelper, and each change is
 * announced on a LiveDataBus key. A per-board undo/redo history records local adds and deletes on
 * one page, keeps at most 10 entries, and is pruned when another terminal touches the same
 * elements. init should run first, to load the naming counters and resources; clearData resets the
 * boards and history.
 */
package com.norravo.meeting.kwhiteboard

import android.content.res.Resources
import android.text.TextUtils
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRFileTransfer
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeetingBase
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.CRMeetingWhiteBoard
import com.norravo.crminterface.MeetingUICommon
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.ElementID
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.NETDISK_TYPE
import com.norravo.crminterface.model.PageData
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.WBElementData
import com.norravo.crminterface.model.WBElementPos
import com.norravo.crminterface.model.WhiteBoardDescribe
import com.norravo.meeting.MeetDataCache
import com.norravo.meeting.main.MeetingAttrsHelper
import com.norravo.meeting.settings.MeetingOption
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.LiveDataBus
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import java.io.File

//文档系统
object DocBoardControl : WBControlInterface, MeetingAttrsHelper.AttrCallback {
    /**
     * Stands for every terminal: getAloneMarker returns it in together mode, and markable treats
     * it as "anyone may mark".
     */
    const val ALL_TERMID: Short = -1;
    /**
     * LiveDataBus key on which setMarking posts the new marking flag.
     */
    const val MARK_STATE_CHANGED = "MARK_STATE_CHANGED"

    private var resources: Resources? = null

    /**
     * Per-meeting creation counters, read by init from the ini section named after the meeting ID;
     * mSelfWBCreateID is advanced and written back by getWhiteBoardName.
     */
    private var mSelfWBCreateID = 0
    private var mSelfDOCCreateID = 0

    /**
     * This terminal's ID, set by onInitAllBoardList; callbacks whose opId equals it count as own
     * operations and leave the undo history intact.
     */
    private var selfTermID: Short = 0

    /**
     * Descriptions of all boards known here; every lookup by TabID is a linear scan of this list.
     */
    private val mWBDescs: ArrayList<WhiteBoardDescribe> = ArrayList()

    fun init(res: Resources) {
        resources = res
        mSelfWBCreateID = CRIniFileHelper.GetInifileInt("" + CRMeetingParameter.GetMeetingID(), "wbId")
        mSelfDOCCreateID = CRIniFileHelper.GetInifileInt("" + CRMeetingParameter.GetMeetingID(), "docId")
        // clearData also calls setMarking(false), which posts MARK_STATE_CHANGED only if marking
        // was on.
        clearData()
    }

    fun clearData() {
        mWBDescs.clear()
        optionMap.clear()
        setMarking(false)
    }

    private var marking = false
    override fun isMarking(): Boolean {
        return marking
    }

    fun setMarking(marking: Boolean) {
        // Posting only on a real change keeps observers from seeing repeated values.
        if (marking == this.marking) return
        this.marking = marking
        LiveDataBus.getLiveDataBus().with(MARK_STATE_CHANGED, Boolean::class.javaPrimitiveType)
            .postValue(this.marking)
    }

    override fun isLocal(): Boolean {
        return false
    }

    override fun showTermID(): Short {
        return getAloneMarker();
    }

    /**
     * Host, assistant and demo roles may always mark. Anyone else needs the board's bAll flag, and
     * when supportCYSave is true in alone mode, the chosen marker must be everyone or this
     * terminal. Example: alone mode, marker 5, own ID 7, so false; with no marker attribute
     * getAloneMarker returns the own ID, so true.
     */
    fun markable(tabID: TabID?): Boolean {
        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || CRMeetingMember.IsDemo()) {
            return true;
        }
        val wbDesc = getWBDesc(tabID)
        if (wbDesc == null || !wbDesc.bAll) {
            return false
        }
        if (supportCYSave() &&
            getMarkModel() == MARK_MODEL_ALONE &&
            showTermID() != ALL_TERMID &&
            showTermID() != CRMeetingMember.getMyTermId()
        ) {
            return false;
        }
        return true;
    }

    //清空所有白板的操作过程(标注)
    fun clearDocMarks() {
        // Only page data is dropped; the boards themselves stay in the list.
        for (wbDesc in mWBDescs) {
            wbDesc.pageDatas?.clear()
        }
    }

    fun getWBDecs(): java.util.ArrayList<WhiteBoardDescribe> {
        return mWBDescs
    }

    /**
     * Returns the first description whose wID equals the given one, or null for a null or unknown
     * ID.
     */
    fun getWBDesc(wID: TabID?): WhiteBoardDescribe? {
        if (wID == null) return null
        for (wbd in mWBDescs) {
            if (wbd.wID == wID) {
                return wbd
            }
        }
        return null
    }

    private fun getWBPageDatas(wID: TabID?): java.util.ArrayList<PageData>? {
        if (wID == null) return null
        val wbDesc = getWBDesc(wID)
        return wbDesc?.pageDatas
    }

    private fun getWBPageData(wID: TabID, iPage: Int): PageData? {
        val wbpds = getWBPageDatas(wID)
        // A null page list counts as size 0, so the index must be below the size. Example: 3 pages
        // and iPage 3 give null.
        if (wbpds?.size ?: 0 > iPage) {
            return wbpds?.get(iPage)
        }
        return null
    }


    const val LOCAL_FOLLOW_CHANGED = "LOCAL_FOLLOW_CHANGED"
    const val FORCE_FOLLOW_CHANGED = "FORCE_FOLLOW_CHANGED"
    const val KEY_FORCE_FOLLOW = "KEY_FORCE_FOLLOW"

    fun forceFollow(): Boolean {
        // A missing attribute means false, and only the exact text "true" means true.
        val attr = MeetingAttrsHelper.getMeetingAttr(KEY_FORCE_FOLLOW) ?: return false

        return attr?.value == "true"
    }

    fun forceFollow(follow: Boolean) {
        // The attribute is written only on a change, and the event is posted here; attrChanged
        // posts the same event when the attribute changes through MeetingAttrsHelper.
        if (follow == forceFollow()) return
        MeetingAttrsHelper.setMeetingAttr(KEY_FORCE_FOLLOW, "" + follow)
        LiveDataBus.getLiveDataBus().with(FORCE_FOLLOW_CHANGED, Boolean::class.javaPrimitiveType)
            .postValue(follow)
    }

    fun localFollow(): Boolean {
        // Local follow lives in the user config, not in a meeting attribute, so it is not shared
        // with other terminals.
        return UserConfig.getDocLocalFollow()
    }

    fun localFollow(follow: Boolean) {
        if (follow == localFollow()) return
        UserConfig.setDocLocalFollow(follow)
        LiveDataBus.getLiveDataBus().with(LOCAL_FOLLOW_CHANGED, Boolean::class.javaPrimitiveType)
            .postValue(follow)
    }

    /**
     * Turns attribute changes for the force-follow and alone-marker keys into bus events;
     * KEY_MARK_MODEL changes are not forwarded here.
     */
    override fun attrChanged(key: String, value: String) {
        if (KEY_FORCE_FOLLOW == key) {
            LiveDataBus.getLiveDataBus().with(FORCE_FOLLOW_CHANGED, Boolean::class.javaPrimitiveType)
                .postValue(value == "true")
        } else if (KEY_ALONE_MARKER == key) {
            LiveDataBus.getLiveDataBus().with(ALONE_MARKER_CHANGED, Short::class.javaPrimitiveType)
                .postValue(getAloneMarker())
        }
    }

    const val ALONE_MARKER_CHANGED = "ALONE_MARKER_CHANGED"
    const val KEY_ALONE_MARKER = "KEY_ALONE_MARKER"
    /**
     * Together mode gives ALL_TERMID; alone mode with no attribute gives this terminal's ID;
     * otherwise the stored text is parsed as a Short.
     */
    fun getAloneMarker(): Short {
        if (getMarkModel() == MARK_MODEL_TOGETHER) return ALL_TERMID;
        val attr = MeetingAttrsHelper.getMeetingAttr(KEY_ALONE_MARKER)
        if (attr == null) {
            return CRMeetingMember.getMyTermId();
        }
        return attr.value.toShort()
    }

    fun hasAloneMarker(): Boolean{
        // True only in alone mode while the marker attribute exists.
        if (getMarkModel() == MARK_MODEL_TOGETHER){
            return false;
        }
        val attr = MeetingAttrsHelper.getMeetingAttr(KEY_ALONE_MARKER) ?: return false;
        return true;
    }

    /**
     * Shares a new whiteboard. markType is the entry picked in MarkSelectDialog, which has stored
     * the mark mode already.
     */
    fun openWhiteBoard(markType: Int) {
        // markType is only logged here; the new share itself is started by ShareStateMgr.
        CRLog.i("openWhiteBoard markType:$markType markModel:${getMarkModel()}")
        ShareStateMgr.startShareNewWB()
    }

    /**
     * Shares again a board or document opened earlier in this meeting.
     */
    fun openDocCommon(wbId: TabID) {
        ShareStateMgr.startShareWB(wbId)
    }

    /**
     * A null marker deletes the attribute, so getAloneMarker falls back to the own ID. The posted
     * value is the argument as given, null included, and the result is always true.
     */
    fun setAloneMarker(marker: Short?): Boolean {
        if (marker != null)
            MeetingAttrsHelper.setMeetingAttr(KEY_ALONE_MARKER, "" + marker)
        else
            MeetingAttrsHelper.deleteMeetingAttr(KEY_ALONE_MARKER)
        LiveDataBus.getLiveDataBus().with(ALONE_MARKER_CHANGED, Short::class.javaPrimitiveType)
            .postValue(marker)
        return true;
    }


    /**
     * Page lists are emptied and filled by onImportPage. Boards are appended, not replacing
     * current entries, and the allow-mark meeting option is then applied to them.
     */
    fun onInitAllBoardList(wbDesc: List<WhiteBoardDescribe>, myTermID: Short) {
        CRLog.i("initAllBoardList:" + wbDesc.size)
        for (wbd in wbDesc) {
            wbd.pageDatas.clear()
        }
        mWBDescs.addAll(wbDesc)
        selfTermID = myTermID

        setAllowMark(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MARK))
    }

    fun setAllowMark(bAllow: Boolean) {

        // Only host or assistant push the flag to the server and to bAll; for other roles each
        // bAll keeps the value it arrived with.
        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
            return
        }
        for (wb in mWBDescs) {
            CRMeetingWhiteBoard.setMarkTerms(wb.wID, bAllow)
            wb.bAll = bAllow
        }
    }

    fun onImportPage(wbId: TabID, ptds: List<PageData>) {
        // only pages with an image resource are counted in the file index
        var i = 0
        for (ptd in ptds) {
            if (TextUtils.isEmpty(ptd.imgResourceID)) continue
            ptd.imgFilePath = MeetDataCache.getAppPath() + "/" + wbId.toString() + "/page_" + i
            // A file already on disk means the image is present, so its progress is set to 100.
            if (File(ptd.imgFilePath).exists()) {
                ptd.imgPercent = 100
            }
            i++
        }
        // Pages for a board that is not in the list are dropped.
        getWBDesc(wbId)?.pageDatas?.addAll(ptds)
        CRLog.i("importPage wbId:%s size:%d", wbId.toString(), getWBDesc(wbId)?.pageDatas?.size)

    }

    fun onCreated(wbDesc: WhiteBoardDescribe) {
        mWBDescs.add(wbDesc)
        // The description is the same object that was added, so clearing its pages here empties
        // the listed entry.
        wbDesc.pageDatas.clear();
        CRLog.i("wbCreated wbId:%s size:%d", wbDesc.wID.toString(), wbDesc.pageDatas?.size)
    }

    fun onClosed(wbId: TabID) {
        val wbd = getWBDesc(wbId)
        if (wbd != null) mWBDescs.remove(wbd)
    }

    const val MARK_MODEL_CHANGED = "MARK_MODEL_CHANGED"
    const val KEY_MARK_MODEL = "KEY_MARK_MODEL"
    /**
     * The mark model is stored as text under KEY_MARK_MODEL: 0 is together and 1 is alone.
     */
    const val MARK_MODEL_TOGETHER = 0
    const val MARK_MODEL_ALONE = 1

    fun supportCYSave(): Boolean {
        // True only for the DMB and ECS OEM builds; it gates the alone-mode restriction in
        // markable.
        return OEMInfo.isOEM(OEMDEF.DMB) || OEMInfo.isOEM(OEMDEF.ECS);
    }

    fun getMarkModel(): Int {
        // A missing attribute falls back to together mode.
        val attr = MeetingAttrsHelper.getMeetingAttr(KEY_MARK_MODEL) ?: return MARK_MODEL_TOGETHER;
        return attr?.value?.toInt() ?: MARK_MODEL_TOGETHER
    }

    fun setMarkModel(model: Int): Boolean {
        // The old alone marker is deleted first so it does not carry over into the new model.
        MeetingAttrsHelper.deleteMeetingAttr(KEY_ALONE_MARKER)
        MeetingAttrsHelper.setMeetingAttr(KEY_MARK_MODEL, "" + model)
        CRLog.i("setMarkModel:$model")
        LiveDataBus.getLiveDataBus().with(MARK_MODEL_CHANGED, Int::class.javaPrimitiveType)
            .postValue(model)
        return true;
    }

    fun clearMarkAttr(){
        // With both attributes gone, getMarkModel returns together mode.
        MeetingAttrsHelper.delMeetingAttrs(arrayListOf(KEY_ALONE_MARKER, KEY_MARK_MODEL))
    }

    /**
     * Tracks the last element added through onAddElement, so hideOpNickname can later hide its
     * operator label.
     */
    private var newWBElementData: WBElementData? = null
    private var newWBElementPage: Int = 0
    private var newWBElementTabID: TabID? = null

    fun setCurrentPage(wbId: TabID, iPage: Int, iAction: Int, iFrames: Int) {
        // Only the demo role sends the page change to the server; every role updates its local
        // state.
        if (CRMeetingMember.IsDemo()) {
            CRMeetingWhiteBoard.setCurrentPage(wbId, iPage, iAction, iFrames)
        }
        onSetCurrentPage(wbId, iPage, iAction, iFrames)
    }

    fun onSetCurrentPage(wbId: TabID, iPage: Int, iAction: Int, iFrames: Int) {
        val wbd = getWBDesc(wbId)

        // The history belongs to one page, so moving to another page discards it; staying on the
        // same page keeps it.
        if (!(wbd?.curPage == iPage)) {
            wbd?.curPage = iPage
            clearCurTabOption(wbId)
        }


        wbd?.iAction = iAction
        wbd?.iFrames = iFrames
    }

    /**
     * Elements equal to the incoming ones (by equals) are replaced, and the new copies go to the
     * end of the list.
     */
    fun onQueryPageElementByIDs(wbId: TabID, iPage: Int, esData: List<WBElementData>) {
        val pd = getWBPageData(wbId, iPage)
        if (pd != null) {
            pd.elementList.removeAll(esData)
            pd.elementList.addAll(esData)
        }
    }

    /**
     * Each page element with a matching eID in ePos is moved, and that entry is removed from ePos,
     * which mutates the caller's list. Whatever remains names elements absent from the page.
     * Example: page [A,B], ePos [B,C] moves B and leaves [C]; C is then pruned from history unless
     * the move is this terminal's own.
     */
    fun onMoveElement(wbId: TabID, iPage: Int, ePos: ArrayList<WBElementPos>, opId: Short) {
        val pd = getWBPageData(wbId, iPage)
        if (pd != null) {
            val es = pd.elementList
            for (elem in es) {
                var index = 0
                for (e in ePos) {
                    if (e.eID == elem.eID) {
                        elem.moveTo(e.left, e.top)
                        break
                    }
                    index++
                }
                if (index < ePos.size) {
                    ePos.removeAt(index)
                }
            }
        }
        val elementIDs = ArrayList<ElementID>().apply {
            ePos.forEach { add(it.eID) }
        }
        // Own moves keep the history unchanged.
        if (opId == selfTermID) return
        if (elementIDs.isNotEmpty()) {
            delOption(wbId, iPage, elementIDs)
        }
    }

    override fun moveElement(wbId: TabID, iPage: Int, epos: List<WBElementPos>) {
    }

    override fun delElement(wbId: TabID, iPage: Int, eIDs: List<ElementID>, opId: Short?) {
        // Forwards to the Short overload below.
        delElement(wbId, iPage, eIDs, opId!!)
    }

    /**
     * The element objects are captured before deletion so undo can add them back. OPTION_DEL is
     * recorded only if some IDs were found. Then the server is told and the local list is updated;
     * if opId is not selfTermID, onDelElement prunes the entry just recorded.
     */
    fun delElement(wbId: TabID, iPage: Int, elementIds: List<ElementID>, opId: Short) {
        val pd = getWBPageData(wbId, iPage)

        val delElements = ArrayList<WBElementData>()
        pd?.apply {
            elementList?.let {
                for (e in it) {
                    if (elementIds.contains(e.eID)) {
                        delElements.add(e)
                    }
                }
            }
        }
        if (delElements.size > 0) {
            addOption(wbId, iPage, ElementCacheBean(delElements, OPTION_DEL))
        }
        CRMeetingWhiteBoard.delElement(wbId, iPage, elementIds)
        onDelElement(wbId, iPage, elementIds, opId)
    }

    fun onDelElement(wbId: TabID, iPage: Int, elementIDs: List<ElementID>, opId: Short) {
        val pd = getWBPageData(wbId, iPage)
        if (pd != null) {
            val es = pd.elementList

            // Matches are gathered first and removed afterwards, so the list is not changed while
            // it is iterated.
            val delELems = ArrayList<WBElementData>()
            for (e in es) {
                if (elementIDs.contains(e.eID)) {
                    delELems.add(e)
                }
            }
            es.removeAll(delELems)
        }
        // Deletes by other terminals drop history entries that touch these IDs; own deletes keep
        // them.
        if (opId
            == selfTermID
        ) return
        delOption(wbId, iPage, elementIDs)
    }

    /**
     * The match is found by equals and replaced at the same index, keeping draw order, and is
     * bound to the page's draw interface; if nothing matches, nothing is added.
     */
    fun onModifyElement(wbId: TabID, iPage: Int, e: WBElementData, opId: Short) {
        val pd = getWBPageData(wbId, iPage)
        if (pd != null) {
            val es = pd.elementList
            val i = es.indexOf(e)
            if (i in 0 until es.size) {
                es.removeAt(i)
                e.setDrawInterface(pd)
                es.add(i, e)
            }
        }
        if (opId == selfTermID) return
        val eID: ElementID = e.eID
        delOption(wbId, iPage, arrayListOf(eID))
    }

    override fun modifyElement(wbId: TabID, iPage: Int, element: WBElementData) {
    }

    /**
     * The history entry is recorded first, then the element is sent and added locally without
     * opId, so it gets no operator label.
     */
    override fun addElement(wbId: TabID, iPage: Int, element: WBElementData) {
        val eCache = ElementCacheBean(
            arrayListOf(element),
            OPTION_ADD
        )
        addOption(wbId, iPage, eCache)
        CRMeetingWhiteBoard.addElement(wbId, iPage, element)
        onAddElement(wbId, iPage, element)
    }

    /**
     * Text tool style defaults; size starts at 20.
     */
    var txtSize: Int = 20;

    var txtBold: Boolean = false
    var txtItalic: Boolean = false;
    var txtUnderLine: Boolean = false;

    const val SIGNATURE_IMG = "SIGNATURE_IMG";
    /**
     * Signature images live under the app path; clearSignatureImg deletes only direct entries, and
     * File.delete fails on non-empty subfolders. Errors are printed, not thrown.
     */
    val signatureImgPath = CRMeetingBase.GetAppPath() + "Signature/";
    fun clearSignatureImg(){
        try {
            val file = File(signatureImgPath)
            if (file.exists()){
                file.listFiles()?.forEach {
                    it.delete()
                }
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    var waitTxtInput = false;

    const val OPTION_ADD = "OPTION_ADD"
    const val OPTION_DEL = "OPTION_DEL"
    const val OPTION_RESET = "OPTION_RESET"
    const val OPTION_REDO = "OPTION_REDO"
    /**
     * Keyed by TabID.toString(); each OptionBean holds one page's history list and the index of
     * the last applied entry, -1 when nothing is left to undo.
     */
    private val optionMap: HashMap<String, OptionBean> = HashMap()

    private fun addOption(wbId: TabID, iPage: Int, elementCacheBean: ElementCacheBean) {
        if (!optionMap.containsKey(wbId.toString())) {
            optionMap[wbId.toString()] = OptionBean(0, iPage, ArrayList<ElementCacheBean>())
        }
        var option = optionMap[wbId.toString()]
        if (option != null) {
            // An edit on another page starts a fresh history, dropping the old one.
            if (iPage != option.iPage) {
                var optionBean = OptionBean(0, iPage, ArrayList<ElementCacheBean>())
                optionMap[wbId.toString()] = optionBean
                option = optionBean
            }

            // Recording after an undo discards the redo tail. Example: 4 entries at index 1 lose
            // entries 3 and 2.
            while (option.optionList.size - 1 > option.optionIndex) {
                option.optionList.removeAt(option.optionList.size - 1)
            }
            option.optionList.add(elementCacheBean)

            //只保存10次
            if (option.optionList.size > 10) {
                option.optionList.removeAt(0)
            }
            option.optionIndex = option.optionList.size - 1
            notifyOptionIcon(wbId)
        }
    }

    private fun clearCurTabOption(wbId: TabID) {
        optionMap.remove(wbId.toString())
    }

    fun selectCurTabOption(wbId: TabID) {
        notifyOptionIcon(wbId)
    }

    /**
     * Finds the newest entry containing any of the IDs and drops it along with all older entries.
     * The index shifts down by the number removed, floored at -1. Example: 5 entries, index 4, hit
     * at 2, so entries 3 and 4 stay, 3 are removed, and the index becomes 1.
     */
    private fun delOption(wbId: TabID, iPage: Int, eIds: List<ElementID>) {
        val option = optionMap[wbId.toString()]

        if (option != null) {
            if (iPage != option.iPage) {
                return
            }

            val originSize = option.optionList.size
            var delIndex = -1
            for (pos in originSize - 1 downTo 0 step 1) {
                val optionElement = option.optionList[pos]
                for ((i, wbEle) in optionElement.wdList.withIndex()) {
                    if (eIds.contains(wbEle.eID)) {
                        delIndex = pos
                    }
                }
                if (delIndex >= 0) {
                    break
                }
            }
            if (delIndex < 0) {
                return
            }

            // keep only the operations recorded after the last one touching these elements
            val newOption = ArrayList<ElementCacheBean>()

            for ((i, elementCahce) in option.optionList.withIndex()) {
                if (delIndex < i) {
                    newOption.add(elementCahce)
                }
            }

            option.optionIndex = option.optionIndex - (originSize - newOption.size)
            if (option.optionIndex < 0) {
                option.optionIndex = -1
            }
            option.optionList.clear()
            option.optionList.addAll(newOption)
            notifyOptionIcon(wbId)
        }
    }

    fun onAddElement(
        wbId: TabID,
        iPage: Int,
        element: WBElementData,
        opId: Short? = null
    ) {
        // The previous new element's label is hidden before the new one is tracked.
        hideOpNickname()
        newWBElementData = element
        newWBElementPage = iPage
        newWBElementTabID = wbId

        val pd = getWBPageData(wbId, iPage)
        if (pd != null) {
            element.setDrawInterface(pd)
             // Only adds that carry an operator ID get a label: the nickname is cut to 5
             // characters plus "...", for example "Alexandra" becomes "Alexa...". The label is
             // shown unless this is the UCON OEM build.
             opId?.run {

                 val nickname =CRMeetingMember.getNicknameById(this);
                 val showName = if(nickname.length > 5){
                  nickname.substring(0,5)+"...";
                  }else{
                    nickname;
                 }
                // Width comes from the board description, and is 0 when the board is unknown.
                element.wbDescWidth = getWBDesc(wbId)?.width ?: 0;
                element.setOpNickname(showName);
                if(!OEMInfo.isOEM(OEMDEF.UCON)){
                    element.showOpNickname = true;
                }
             }


            pd.elementList.add(element)
        }

    }

    /**
     * Hides the tracked element's label and returns the tab and page it was added on.
     */
    fun hideOpNickname():Pair<TabID?,Int>{
        newWBElementData?.showOpNickname = false;
        return Pair(newWBElementTabID,newWBElementPage)
    }
    const val RESET_ELEMENT_CHANGE: String = "RESET_ELEMENT_CHANGE"
    const val REDO_ELEMENT_CHANGE = "REDO_ELEMENT_CHANGE"

    /**
     * Undo works only on the board's current page when that page matches the history page. The
     * entry at the index is applied inverted, then the index drops. Example: index 2 holding
     * OPTION_ADD deletes those elements and leaves index 1.
     */
    fun reset(wbId: TabID) {
        val wbd = getWBDesc(wbId);
        if (wbd != null) {
            val iPage = wbd.curPage

            val option = optionMap[wbId.toString()]
            if (option != null) {
                if (iPage != option.iPage) {
                    return
                }

                if (option.optionIndex < 0) {
                    return
                }
                // Guards against an index past the end of the list.
                if (option.optionList.size - 1 < option.optionIndex) {
                    return
                }

                val optionElement = option.optionList[option.optionIndex]
                elementOPtion(wbId, option.iPage, optionElement, OPTION_RESET)

                option.optionIndex = option.optionIndex - 1
                notifyOptionIcon(wbId)
            }
        }
    }

    /**
     * Redo needs index ≤ size-2; it increments first and reapplies that entry. Example: size 3,
     * index 1 applies entry 2; at index 2 it returns.
     */
    fun redo(wbId: TabID) {
        val wbd = getWBDesc(wbId);
        if (wbd != null) {
            val iPage = wbd.curPage
            val option = optionMap[wbId.toString()]
            if (option != null) {
                if (iPage != option.iPage) {
                    return
                }

                if (option.optionList.size - 2 < option.optionIndex) {
                    return
                }
                option.optionIndex = option.optionIndex + 1

                val optionElement = option.optionList[option.optionIndex]
                elementOPtion(wbId, option.iPage, optionElement, OPTION_REDO)
            }
        }
    }

    /**
     * Mapping: ADD+REDO adds, ADD+RESET deletes, DEL+REDO deletes, DEL+RESET adds. Other entry
     * types only refresh the icons.
     */
    private fun elementOPtion(
        wbId: TabID,
        iPage: Int,
        elementCacheBean: ElementCacheBean,
        optionType: String
    ) {
        val oType = elementCacheBean.option

        if (oType == OPTION_ADD) {
            if (optionType == OPTION_REDO) {
                optionAdd(elementCacheBean, wbId, iPage)
            } else {
                optionDel(elementCacheBean, wbId, iPage)
            }
        } else if (oType == OPTION_DEL) {
            if (optionType == OPTION_REDO) {
                optionDel(elementCacheBean, wbId, iPage)
            } else {
                optionAdd(elementCacheBean, wbId, iPage)
            }
        }
        notifyOptionIcon(wbId)
    }

    private fun optionDel(
        elementCacheBean: ElementCacheBean,
        wbId: TabID,
        iPage: Int
    ) {
        val eIds = ArrayList<ElementID>()

        val wbList = elementCacheBean.wdList
        for (wb in wbList) {
            eIds.add(wb.eID)
        }
        CRMeetingWhiteBoard.delElement(wbId, iPage, eIds)
        // selfTermID is passed so that undo or redo of own edits does not prune the history.
        onDelElement(wbId, iPage, eIds, selfTermID)
    }

    private fun optionAdd(
        elementCacheBean: ElementCacheBean,
        wbId: TabID,
        iPage: Int
    ) {
        val wbList = elementCacheBean.wdList

        // The same stored element objects are re-sent one server call each and re-added without
        // opId, so they get no label.
        for (wb in wbList) {
            CRMeetingWhiteBoard.addElement(wbId, iPage, wb)
            onAddElement(wbId, iPage, wb)
        }
    }

    /**
     * Undo is offered while the index is ≥ 0, and redo while it is below the last entry; with no
     * entry or an empty list, both are false.
     */
    private fun notifyOptionIcon(wbId: TabID) {
        val optionBean = optionMap[wbId.toString()]

        var hasReset = false
        var hasRedo = false
        if (optionBean != null && optionBean.optionList.size > 0) {
            hasReset = optionBean.optionIndex >= 0
            hasRedo = optionBean.optionIndex < optionBean.optionList.size - 1
        }
        LiveDataBus.getLiveDataBus().with(RESET_ELEMENT_CHANGE, Boolean::class.javaPrimitiveType)
            .postValue(hasReset)
        LiveDataBus.getLiveDataBus().with(REDO_ELEMENT_CHANGE, Boolean::class.javaPrimitiveType)
            .postValue(hasRedo)

    }

    /**
     * Callbacks used by ShareStateMgr to name new boards and to create shared documents.
     */
    var mShareMgrHelper: ShareStateMgr.ShareMgrHelper = object : ShareStateMgr.ShareMgrHelper {
        override fun getWhiteBoardName(): String? {
            val docKeyName = "" + CRMeetingParameter.GetMeetingID()
            // The value before the increment is saved to the ini, and the incremented value goes
            // into the name. Example: a counter of 3 stores 3 and names the board with 4.
            CRIniFileHelper.SetInifileInt(docKeyName, "wbId", mSelfWBCreateID++)
            return resources?.getString(R.string.whiteboard) + mSelfWBCreateID
        }

        // Registers the description and tags every page with its tab. When background images are
        // not on the server, it uploads each page image found in the local document folder. It
        // then creates the board and imports the pages on the server.
        override fun createDoc(desc: WhiteBoardDescribe,pgDats: ArrayList<PageData>, bBkImgIsOnSvr: Boolean) {
            mWBDescs.add(desc)
            desc.pageDatas.clear()
            for (data in pgDats) {
                data.tabID = desc.wID
                desc.pageDatas.add(data)
                if (!bBkImgIsOnSvr && !TextUtils.isEmpty(data.imgResourceID)) {
                    val localPage = MeetingUICommon.getLocDocPathName(desc.wID)
                    // Local file = the board's local document folder plus the file-name part of
                    // imgResourceID.
                    val localRsFile =
                        localPage + "/" + File(data.imgResourceID).name
                    if (File(localRsFile).exists()) {

                        val fileAttrs: MutableMap<String, String> = HashMap()

                        CRFileTransfer.sendFile(
                            NETDISK_TYPE.NDISK_CONF,
                            null,
                            data.imgResourceID,
                            localRsFile,
                            1,
                            fileAttrs,
                            ""
                        )
                    }
                }
            }
            CRMeetingWhiteBoard.create(desc)
            CRMeetingWhiteBoard.importPage(desc.wID, pgDats)
            CRLog.i("createDoc wbId:%s size:%d", desc.wID.toString(), pgDats.size)
        }
    }

    interface LocalCallback {
        fun setLocSubTab(tabID: TabID)
    }

    /**
     * Set and cleared (with null) through setLocalCallback.
     */
    private var mLocalCallback: LocalCallback? = null

    fun setLocalCallback(callback: LocalCallback?) {
        mLocalCallback = callback
    }

}
