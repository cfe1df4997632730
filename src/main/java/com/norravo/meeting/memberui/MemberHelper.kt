/*
 * Keeps a cache of meeting members keyed by terminal id, updates it from meeting events, and
 * pushes changes to every registered MemberHelperCallback. Events that can change the display
 * order (entry, audio status, nickname, actor) schedule a sort. The sort copies the cached
 * members, sorts the copy on sortHandler and hands it back to callbacks on the main looper through
 * onDataChanged. The object also tracks waiting members by string id, terminal ids in a phone call
 * (forwarded to VideoView listeners) and a duplicate-free report list.
 */
package com.norravo.meeting.memberui

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingUsrAttrCach
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.crminterface.model.VSTATUS
import com.norravo.meeting.kvideoui.VideoView
import com.norravo.tool.CRLog
import com.norravo.ui_common.ThreadHandler
import java.util.Collections

object MemberHelper {
    /**
     * Terminal ids with no duplicates, because addReportList skips ids already present.
     */
    private var reportList: ArrayList<Short> = ArrayList()
    /**
     * Cached members keyed by termId. getAllMembers swaps in a fresh map, so hold this only
     * through the accessors.
     */
    private var locMembers: HashMap<Short, LocMemberData> = HashMap<Short, LocMemberData>()
    /**
     * Registered UI callbacks. Several event handlers update the cache but skip sorting or
     * notifying while this is empty.
     */
    private val mCallbackList = ArrayList<MemberHelperCallback>()
    /**
     * Set when a sort starts and cleared on the main looper once its result is delivered. While
     * set, new sort requests are merged into one delayed run.
     */
    private var isSorting: Boolean = false
    private var sortHandler: ThreadHandler = ThreadHandler.createHandler("")
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Waiting members keyed by SubMeetingMember.id. This same map instance is passed to callbacks
     * and returned by getWaitMembers.
     */
    private val waitMemberMap: HashMap<String, SubMeetingMember> = HashMap()
    var rollCallType: RollCallType = RollCallType.NONE
    var onceHost: Boolean = false
    var clickRollCall: Boolean = false
    /**
     * Terminal ids whose IN_PHONECALL attribute is above zero.
     */
    val inPhoneList: ArrayList<Short> = ArrayList()
    /**
     * Video views that receive the whole inPhoneList after each setInPhoneList call.
     */
    private val phoneListenerList: ArrayList<VideoView> = ArrayList()

    /**
     * A newly added callback reloads the members and, if any exist, schedules a sort, so it soon
     * receives an ordered list through onDataChanged. Adding the same callback again does nothing.
     */
    fun setUICallback(callback: MemberHelperCallback) {
        if (!mCallbackList.contains(callback)) {
            mCallbackList.add(callback)
            getAllMembers()

            val uiList = ArrayList<LocMemberData>()
            if (!locMembers.isEmpty()) {
                for (entry in locMembers.entries) {
                    uiList.add(entry.value)
                }
                startSortMemberList()
            }
        }
    }

    fun removeUICallback(callback: MemberHelperCallback) {
        if (mCallbackList.contains(callback)) {
            mCallbackList.remove(callback)
        }
    }

    /**
     * For each id, an IN_PHONECALL value above zero adds it without duplicating. A value of zero
     * or less, or a missing attribute, removes it. Callbacks hear about every id, and phone
     * listeners get the final list once, after the loop.
     */
    fun setInPhoneList(changedList: ArrayList<Short>) {
        //查询人员是否在电话状态中
        for (changedTermID in changedList) {
            var boolean: Boolean = false
            CRLog.i("changedTermID : $changedTermID getAttr: ${CRMeetingUsrAttrCach.getAttr(changedTermID, "IN_PHONECALL")}")
            val attr = CRMeetingUsrAttrCach.getAttr(changedTermID, "IN_PHONECALL")
            if (attr != null) {
                CRLog.i("value : ${attr.value}")
                if (attr.value.toInt() > 0) {//电话状态中
                    if (!inPhoneList.contains(changedTermID)) {
                        inPhoneList.add(changedTermID)
                    }
                    CRLog.i("add")
                } else {
                    inPhoneList.remove(changedTermID)
                    CRLog.i("remove")
                }
                boolean = true

            }
            // The flag stays false only when no attribute exists, so a member whose attribute is
            // gone counts as not in a call.
            if (!boolean) {
                inPhoneList.remove(changedTermID)
            }

            for (mUICallback in mCallbackList) {
                mUICallback.onUserAttrsChanged(changedTermID)
            }
        }

        for (videoView in phoneListenerList) {
            videoView.updateInPhoneList(inPhoneList)
        }
        CRLog.i("setInPhoneList after inPhoneList:$inPhoneList")
    }

    fun setPhoneListener(view: VideoView) {
        if (!phoneListenerList.contains(view)) {
            phoneListenerList.add(view)
        }
    }

    fun removePhoneListener(view: VideoView) {
        phoneListenerList.remove(view)
    }

    fun clearInPhoneList() {
        inPhoneList.clear()
    }

    fun clearPhoneListenerList() {
        phoneListenerList.clear()
    }


    /**
     * Set to the elapsed-realtime clock each time sorted results are delivered.
     */
    private var lastSortTime: Long = 0
    /**
     * While a sort is running, a pending run is cancelled and reposted one second later. For
     * example, three audio changes during a sort give one extra sort about 1000 ms after the third
     * change.
     */
    private fun startSortMemberList() {
        if (isSorting) {
            mainHandler.removeCallbacks(sortRunnable)
            mainHandler.postDelayed(sortRunnable, 1000L)
        } else {
            mainHandler.post(sortRunnable)
        }
    }

    private val sortRunnable = Runnable {
        sortMemberList()
    }

    /**
     * Copies the map values into a new list, so sorting never reorders the cache. The list still
     * holds the same LocMemberData objects.
     */
    private fun sortMemberList(): Boolean {
        isSorting = true
        val uiList = ArrayList<LocMemberData>()
        if (!locMembers.isEmpty()) {
            for (entry in locMembers.entries) {
                uiList.add(entry.value)
            }
            // Empty gbkName values are filled before sorting because the comparator's last
            // tiebreak compares them. Because the objects are shared, this also updates the cached
            // entries.
            sortHandler.post {
                //排序
                for (o in uiList) {
                    val member = o

                    // 更新gbk名称
                    if (TextUtils.isEmpty(member.gbkName)) {
                        member.updateGBKName()
                    }
                }

                if (uiList.size > 1) {
                    Collections.sort(uiList, comparable)
                }

                // The result returns to the main looper. Clearing isSorting there lets the next
                // request post without a delay.
                mainHandler.post {
                    isSorting = false
                    lastSortTime = SystemClock.elapsedRealtime()
                    for (cb in mCallbackList) {
                        cb.onDataChanged(uiList)
                    }
                }
            }
        }
        return false
    }

    /**
     * The order is: own terminal first, then hosts, then actor value 1, then actor value 8, then
     * open microphones, then members requesting the microphone, ordered by earlier askMicTime, and
     * ties fall to gbkName. For example, two members both in AOPENING with askMicTime 5 and 9 sort
     * 5 before 9.
     */
    private val comparable =
        Comparator<LocMemberData> { o1, o2 ->
            //1.自己排在最前面
            if (o1.termId == CRMeetingMember.getMyTermId()) {
                return@Comparator -1
            }

            if (o2.termId == CRMeetingMember.getMyTermId()) {
                return@Comparator 1
            }
            //2.主持人排在前面
            if (o1.IsHost() && !o2.IsHost()) {
                return@Comparator -1
            }
            if (o2.IsHost() && !o1.IsHost()) {
                return@Comparator 1
            }

            // 其次按角色排序
            if (o1.actor != o2.actor) {
                if (o1.actor == '\u0001') {
                    return@Comparator -1
                }

                if (o2.actor == '\u0001') {
                    return@Comparator 1
                }

                if (o1.actor == '\b') {
                    return@Comparator -1
                }

                if (o2.actor == '\b') {
                    return@Comparator 1
                }
            }

            //3.开麦的排在前面，申请中的按申请时间排序，最后按名称排序
            if (o1.audioStatus != o2.audioStatus) {
                if (o1.audioStatus == ASTATUS.AOPEN) {
                    return@Comparator -1
                }

                if (o2.audioStatus == ASTATUS.AOPEN) {
                    return@Comparator 1
                }

                if (o1.audioStatus == ASTATUS.AOPENING) {
                    return@Comparator -1
                }

                if (o2.audioStatus == ASTATUS.AOPENING) {
                    return@Comparator 1
                }
            } else {
                // When both members share a status, only AOPENING compares askMicTime. Equal
                // times, or any other shared status, go on to the name comparison.
                if (o1.audioStatus == ASTATUS.AOPENING) {
                    if (o1.askMicTime > o2.askMicTime) {
                        return@Comparator 1
                    }

                    if (o1.askMicTime < o2.askMicTime) {
                        return@Comparator -1
                    }
                }
            }

            o1.gbkName.compareTo(o2.gbkName)
        }


    /**
     * Replaces the whole waiting set. If a duplicate id appears, the later entry wins. Callbacks
     * are notified even when the list is empty.
     */
    fun setWaitMembers(list: ArrayList<SubMeetingMember>) {
        waitMemberMap.clear()
        for (sub in list) {
            waitMemberMap[sub.id] = sub
        }

        for (cb in mCallbackList) {
            cb.onWaitMemberDataChanged(waitMemberMap)
        }
    }

    /**
     * Callbacks are notified even if the id was not waiting.
     */
    fun leftWaitMember(id: String) {
        waitMemberMap.remove(id)
        for (cb in mCallbackList) {
            cb.onWaitMemberDataChanged(waitMemberMap)
        }
    }

    /**
     * An id that is already waiting is ignored, and no one is notified.
     */
    fun enterWaitMember(subMeetingMember: SubMeetingMember) {
        if (!waitMemberMap.containsKey(subMeetingMember.id)) {
            waitMemberMap[subMeetingMember.id] = subMeetingMember
            for (cb in mCallbackList) {
                cb.onWaitMemberDataChanged(waitMemberMap)
            }
        }
    }

    /**
     * Returns the live map, so later enter and leave calls show through it.
     */
    fun getWaitMembers(): HashMap<String, SubMeetingMember> = waitMemberMap

    /**
     * Clearing the old map first means anyone still holding it sees it empty after the swap.
     */
    fun getAllMembers() {
        locMembers.clear()
        locMembers = CRMeetingMember.getAllMembers(true)
    }

    fun clearMembers() {
        locMembers.clear()
    }

    fun memberCount(): Int {
        return locMembers.size
    }

    fun loginSuccess() {
        mCallbackList.size
    }

    /**
     * Returns null when the terminal is not cached, or when the stored status is null.
     */
    fun getAudioStatus(termID: Short): ASTATUS? {
        val member = locMembers[termID]
        if (member != null) {
            return member.audioStatus
        }
        return null
    }

    fun getVideoStatus(termID: Short): VSTATUS? {
        val member = locMembers[termID]
        if (member != null) {
            return member.videoStatus
        }
        return null
    }

    fun getLocMemberData(termID: Short): LocMemberData? {
        return locMembers[termID]
    }

    /**
     * Forwards microphone energy straight to callbacks without touching the cache or the order.
     */
    fun inputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
        if (mCallbackList.size <= 0) {
            return
        }

        for (cb in mCallbackList) {
            cb.onInputEnergyUpdate(termId, oldLevel, newLevel)
        }
    }

    /**
     * Unknown terminals are ignored. The new status is stored even without callbacks, but a
     * resort, which audio order depends on, happens only when someone listens.
     */
    fun audioStatus(
        operID: Short,
        termID: Short,
        oldValue: ASTATUS?,
        newValue: ASTATUS?,
        micShow: Boolean
    ) {
        val member = locMembers[termID]
        if (member != null) {
            member.audioStatus = newValue
            if (mCallbackList.size <= 0) {
                return
            }
            startSortMemberList()
        }
    }

    /**
     * Video status plays no part in the comparator, so callbacks get a per-member change instead
     * of a resort.
     */
    fun videoStatus(operID: Short, termID: Short, oldValue: VSTATUS?, newValue: VSTATUS?) {
        val member = locMembers[termID]
        if (member != null) {
            member.videoStatus = newValue
            if (mCallbackList.size <= 0) {
                return
            }
            for (cb in mCallbackList) {
                cb.onMemberInfoChanged(termID)
            }
        }
    }

    /**
     * Removing a member leaves the relative order of the rest unchanged, so callbacks get
     * onDelMember instead of a resort. A null info is ignored.
     */
    fun left(operateID: Short, info: LocMemberData?, text: String?) {
        if (info != null) {
            locMembers.remove(info.termId)
            if (mCallbackList.size <= 0) {
                return
            }

            for (cb in mCallbackList) {
                cb.onDelMember(info, true)
            }
        }
    }

    /**
     * Takes fresh info from CRMeetingMember, replacing any cached entry with the same termID, then
     * resorts.
     */
    fun entered(termID: Short, b: Boolean) {
        val locMem = CRMeetingMember.getMemberInfo(termID)
        if (locMem != null) {
            locMembers[termID] = locMem
            if (mCallbackList.size <= 0) {
                return
            }
            startSortMemberList()
        }
    }

    /**
     * The nickname is reread from CRMeetingMember rather than taken from the argument. Blanking
     * gbkName makes the next sort recompute it for the name tiebreak.
     */
    fun nicknameChanged(operID: Short, terminalID: Short, nickName: String?) {
        val locMem = locMembers[terminalID]
        if (locMem != null) {
            locMem.nickname = CRMeetingMember.getNicknameById(terminalID)
            locMem.gbkName = ""
            if (mCallbackList.size <= 0) {
                return
            }
            startSortMemberList()
        }
    }

    /**
     * The whole member map is reloaded, and a sort is scheduled even without callbacks, before
     * each callback is told which source and destination ids changed.
     */
    fun memberActorChanged(
        operID: Short,
        srcId: Short,
        destID: Short,
        value: Char
    ) {
        getAllMembers()
        startSortMemberList()
        for (cb in mCallbackList) {
            cb.onMemberActorChanged(srcId, destID)
        }
    }

    fun getReportList(): ArrayList<Short> = reportList
    fun clearReportList() {
        reportList.clear()
    }

    fun addReportList(id: Short) {
        if (!reportList.contains(id)) {
            reportList.add(id)
        }
    }

    /**
     * Removes by value, since the argument is a Short and not an index.
     */
    fun removeReportList(id: Short) {
        reportList.remove(id)
    }

    /**
     * States stored in rollCallType, which starts at NONE.
     */
    enum class RollCallType {
        NONE,ROLLCALLING,FINISH
    }
}
