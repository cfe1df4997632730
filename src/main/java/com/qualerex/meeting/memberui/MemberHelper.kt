/*
 * Keeps a local map of meeting members keyed by terminal id, updates it from member, audio, video,
 * nickname and role events, and pushes sorted snapshots to one UI callback. A sort request is
 * posted on the main handler, which copies the map values; naming and sorting run on a background
 * handler; the result comes back on the main handler through onDataChanged. Audio, enter and
 * nickname events skip the sort when no callback is set, while role changes always trigger one.
 * Roll-call state and the report id list sit alongside and are not part of sorting.
 */
package com.qualerex.meeting.memberui

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.ASTATUS
import com.qualerex.crminterface.model.LocMemberData
import com.qualerex.crminterface.model.VSTATUS
import com.qualerex.ui_common.ThreadHandler
import java.util.Collections

/**
 * 成员数据帮助，主UI通过MemberHelper::setUICallback接收数据变动
 */
object MemberHelper {

    /**
     * A non-null callback reloads the whole map from CRMeetingMember and schedules a sort, so a
     * newly attached UI gets a full list; passing null only detaches it.
     */
    fun setUICallback(uiCallback: MemberHelperCallback?) {
        mUICallback = uiCallback
        if (mUICallback != null) {//如果为null询问列表数据时，忽略
            getAllMembers()
            val list = ArrayList<LocMemberData>()
            if (locMembers.isNotEmpty()) {
                for (member in locMembers) {
                    list.add(member.value)
                }
                startSortMemberList()
            }
        }
    }

    private var locMembers: HashMap<Short, LocMemberData> = HashMap()//会上所有成员
    private val sortHandler = ThreadHandler.createHandler("")
    private var mainHandler = Handler(Looper.getMainLooper())
    private var mUICallback: MemberHelperCallback? = null
    private val comparator: Comparator<LocMemberData> = Comparator { source, dest ->
        when {
            source.termId == CRMeetingMember.getMyTermId() -> -1
            dest.termId == CRMeetingMember.getMyTermId() -> 1
            source.IsHost() && !dest.IsHost() -> -1
            dest.IsHost() && !source.IsHost() -> 1//主持人排在自己后面
            source.actor != dest.actor && source.actor == '\u0001' -> -1
            source.actor != dest.actor && dest.actor == '\u0001' -> 1
            source.actor != dest.actor && source.actor == '\b' -> -1
            source.actor != dest.actor && dest.actor == '\b' -> 1
            source.audioStatus != dest.audioStatus -> when {
                source.audioStatus == ASTATUS.AOPEN -> -1
                dest.audioStatus == ASTATUS.AOPEN -> 1
                source.audioStatus == ASTATUS.AOPENING -> -1
                dest.audioStatus == ASTATUS.AOPENING -> 1
                else -> source.gbkName.compareTo(dest.gbkName)
            }
            source.audioStatus == ASTATUS.AOPENING -> when {//都在申请麦克风时比申请时间
                source.askMicTime > dest.askMicTime -> 1
                source.askMicTime < dest.askMicTime -> -1
                else -> source.gbkName.compareTo(dest.gbkName)//时间相同比名字
            }
            else -> source.gbkName.compareTo(dest.gbkName)
        }
    }
    /**
     * This is set when a sort is dispatched and cleared on the main thread when its result is
     * delivered.
     */
    private var isSorting: Boolean = false
    private var lastSortTime: Long = 0//上一次排序结束的时间
    var rollDuration: Int = 0//点名时间

    enum class RollCallType { NONE, ROLLCALLING, FINISH }//点名类型

    var rollCallType = RollCallType.NONE //点名类型
    var clickRollCall = false//点击了开始点名 和 按钮状态一致
    val reportList: ArrayList<Short> = ArrayList()//点名名单
    private val sortRunnable = Runnable {//延迟批量排序算法，不要频繁的排序
        sortMemberList()
    }

    /**
     * 排序(需要即时调用,不在主线程排序,可能产生闪烁)
     */
    private fun startSortMemberList() {
        // Removing and reposting leaves only one pending run, 1000 ms out. A burst of ten events
        // during a sort therefore yields a single follow-up sort.
        if (isSorting) {//排序中，延迟一秒再排序
            mainHandler.removeCallbacks(sortRunnable)
            mainHandler.postDelayed(sortRunnable, 1000)
        } else {
            mainHandler.post(sortRunnable)
        }
    }

    /**
     * 排序
     */
    private fun sortMemberList(): Boolean {
        isSorting = true
        // The values are copied on the main thread, so the background sort works on its own list
        // rather than the live map that events keep changing.
        val sortMembers = ArrayList<LocMemberData>()
        if (locMembers.isNotEmpty()) {
            for (member in locMembers) {
                sortMembers.add(member.value)
            }
            sortHandler.post {
                for (member in sortMembers) {
                    // An empty gbkName, for example after nicknameChanged clears it, is rebuilt
                    // here before the comparator reads it.
                    if (TextUtils.isEmpty(member.gbkName)) {
                        member.updateGBKName()
                    }
                }
                if (sortMembers.size > 1) {
                    Collections.sort(sortMembers, comparator)
                }
                // The result goes back to the main thread, which ends the sorting state and hands
                // the sorted copy to the UI.
                mainHandler.post {
                    isSorting = false
                    lastSortTime = SystemClock.elapsedRealtime()
                    mUICallback?.onDataChanged(sortMembers)
                }
            }
        }
        return false
    }

    /**
     * 获取列表数据
     */
    fun getAllMembers() {
        locMembers.clear()
        // The map is replaced by a fresh one from CRMeetingMember; the old map is emptied first.
        locMembers = CRMeetingMember.getAllMembers(true)
    }

    /**
     * 清理本地成员列表
     */
    fun clearMembers() {
        locMembers.clear()
    }

    /**
     * 得到本地成员数量
     */
    fun memberCount(): Int {
        return locMembers.size
    }

    //登录完成
    fun loginSuccess() {
        if (mUICallback == null) {//还没初始化列表
            return
        }
    }

    //查找到指定的成员数据
    fun getAudioStatus(termID: Short): ASTATUS? {
        val member = locMembers[termID]
        return member?.audioStatus
    }

    //查找到指定的成员数据
    fun getVideoStatus(termID: Short): VSTATUS? {
        val member = locMembers[termID]
        return member?.videoStatus
    }

    //输入能量改变
    fun inputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
        mUICallback ?: return
        mUICallback!!.onInputEnergyUpdate(termId, oldLevel, newLevel)
    }

    //音频状态改变(操作人ID,目标成员ID,目标成员原始状态,新状态,是否主持人全体禁音)
    fun audioStatus(operId: Short, termId: Short, oldStatus: ASTATUS?, newStatus: ASTATUS?, bChangeByMuteAll: Boolean) {
        // An unknown termId is ignored. A known member is re-sorted because audio status is a sort
        // key.
        val member = locMembers[termId]
        member?.apply {
            audioStatus = newStatus
            if (mUICallback == null) {
                return
            }
            startSortMemberList()
        }
    }

    /**
     * 视频状态改变(操作人ID,目标成员ID,目标成员原始状态,新状态)oldStatus未使用
     */
    fun videoStatus(operId: Short, termId: Short, oldStatus: VSTATUS?, newStatus: VSTATUS?) {
        // Video status is not a sort key, so only a refresh of that member is requested, and only
        // when the member is known.
        locMembers[termId]?.apply {
            videoStatus = newStatus
        } ?: return
        mUICallback ?: return
        mUICallback!!.onMemberInfoChanged(termId)
    }

    fun left(operaterId: Short, member: LocMemberData?, reason: String?) {
        if (member == null) {
            return
        }
        // A departure removes the entry and notifies onDelMember without re-sorting.
        locMembers.remove(member.termId)
        //通知界面删除该成员
        mUICallback ?: return
        mUICallback!!.onDelMember(member, true)
    }

    fun entered(termID: Short, reEnter: Boolean) {
        //查找到指定的成员数据
        val member = CRMeetingMember.getMemberInfo(termID)
        if (member != null) {
            locMembers[termID] = member
            if (mUICallback == null) {
                return
            }
            startSortMemberList()
        }
    }

    //修改昵称
    fun nicknameChanged(operID: Short, terminalId: Short, oldName: String?) {
        val member = locMembers[terminalId]
        if (member != null) {
            member.nickname = CRMeetingMember.getNicknameById(terminalId)
            // Clearing gbkName forces sortMemberList to rebuild it from the new nickname.
            member.gbkName = ""
            if (mUICallback == null) {
                return
            }
            startSortMemberList()
        }
    }

    //角色转换
    fun memberActorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {
        // The whole map is reloaded so that both the source and destination members carry their
        // new roles before the sort.
        getAllMembers()
        startSortMemberList()
        mUICallback?.onMemberActorChanged(srcTermID, dstTermID)
    }

    //清理点名列表
    fun clearReportList() {
        reportList.clear()
    }

    //添加点名
    fun addReportList(id: Short) {
        // Ids stay unique, so adding the same id twice keeps a single entry.
        if (!reportList.contains(id)) {
            reportList.add(id)
        }
    }

    //移除点名成员
    fun removeReportList(id: Short) {
        reportList.remove(id)
    }
}
