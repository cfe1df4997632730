/*
 * Feeds one RecyclerView with meeting participants in four modes: joined members, waiting-room
 * entries, invited contacts who have not joined, and a searched mix of members and waiters.
 * Callback methods push changes in, such as full member lists, single additions or removals,
 * waiting-room maps and attribute changes, and each rewrites a backing list before notifying the
 * view. The showType field, set through setMembetListType, decides which backing list
 * getItemCount, getItemViewType and getIndexFromId read. Row holders read the same lists by
 * position and send microphone, camera and waiting-room actions to the meeting core.
 */
package com.norravo.meeting.memberui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingCoreType
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.AllTypeMember
import com.norravo.crminterface.model.InvitedMember
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.ShareState
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.meeting.MeetFuncCache
import com.norravo.meeting.main.openOrCloseCamera
import com.norravo.meeting.main.openOrCloseMic
import com.norravo.ui_cfgfiles.MeetingRequestCode
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.ImgTextView

/**
 * The activity supplies strings and is cast to BaseActivity for mic and camera requests;
 * clickListener runs when a joined-member row is tapped and defaults to doing nothing.
 */
class MemberAdapter(
    val type: Int? = 0,
    val activity : MemberActivity,
    val clickListener: (LocMemberData) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MemberHelperCallback {
    // Joined members, in the order given to setData, followed by any later onAddMember appends.
    private var dataList = arrayListOf<LocMemberData>()
    // Waiting-room entries, rebuilt in full from the map's iteration order by
    // onWaitMemberDataChanged.
    private val waitMemberList = arrayListOf<SubMeetingMember>()
    // Search results holding both LocMemberData and SubMeetingMember objects; curMemType on each
    // entry tells getItemViewType which holder to use.
    private val allTypeDataList = arrayListOf<AllTypeMember>()//全部
    private var showType = MemberListType.ONLY_MEMBER

    enum class MemberListType {
        ONLY_MEMBER, ONLY_WAIT, ONLY_NOT_JOIN, ALL
    }

    // The combined list is rebuilt only when content is non-empty, with a case-sensitive substring
    // match on the name: members first, then waiters. With content "an", members Ann and Bob, and
    // waiter Dan, the result is [Ann as MEMBER, Dan as WAIT]. With empty content the combined list
    // keeps its previous entries.
    fun setMembetListType(type: MemberListType,content: String = "") {
        showType = type
        if (content.isNotEmpty()){
            //全部 搜索
            allTypeDataList.clear()
            dataList.forEachIndexed { index, locMemberData ->
                locMemberData.uniqueId = locMemberData.termId.toString()
                // typeFirst is set on index 0 of each source list before the name test; holders
                // use it to show a section header.
                if (index == 0){
                    locMemberData.typeFirst = true
                }
                if (locMemberData.nickname.contains(content)){
                    allTypeDataList.add(locMemberData)
                    locMemberData.curMemType = AllTypeMember.MemberType.MEMBER
                }
            }
            waitMemberList.forEachIndexed { index, subMeetingMember ->
                subMeetingMember.uniqueId = subMeetingMember.id
                if (index == 0){
                    subMeetingMember.typeFirst = true
                }
                if (subMeetingMember.name.contains(content)){
                    allTypeDataList.add(subMeetingMember)
                    subMeetingMember.curMemType = AllTypeMember.MemberType.WAIT
                }
            }
        }
        // A full refresh is needed because a mode change can change every row's view type and the
        // item count.
        notifyDataSetChanged()
    }

    // contactMap gives the item count and contactList is bound by position; updateContactData
    // fills both from the same entries so their sizes match.
    private val contactMap = linkedMapOf<String, InvitedMember>()
    private val contactList = arrayListOf<InvitedMember>()

    // View type 0 inflates a joined-member row, 1 a waiting-room row, and any other value a
    // not-joined row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            MemberHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_member, parent, false)
            )
        } else if (viewType == 1) {
            WaitHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_wait_member, parent, false)
            )
        } else {
            NotJoinHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_not_join, parent, false)
            )

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast relies on getItemViewType returning the same type that
        // onCreateViewHolder used for this holder.
        when(getItemViewType(position)){
            0->(holder as MemberHolder).setData(position)
            1->(holder as WaitHolder).setData(position)
            2->(holder as NotJoinHolder).setData(position)
        }
    }

    override fun getItemCount(): Int {
        return when(showType){
            MemberListType.ONLY_MEMBER -> dataList.size
            MemberListType.ONLY_WAIT -> waitMemberList.size
            MemberListType.ONLY_NOT_JOIN -> contactMap.size
            else -> allTypeDataList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(showType){
            MemberListType.ONLY_MEMBER -> 0
            MemberListType.ONLY_WAIT -> 1
            MemberListType.ONLY_NOT_JOIN -> 2
            else -> {
                // In ALL mode only types 0 and 1 occur, so not-joined contacts never appear in the
                // combined list.
                return if (allTypeDataList[position].curMemType == AllTypeMember.MemberType.MEMBER) 0 else 1
            }
        }
    }

    fun setData(data: List<LocMemberData>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    // Values are copied into contactList in the LinkedHashMap's insertion order, which becomes the
    // row order.
    fun updateContactData(contactData: LinkedHashMap<String, InvitedMember>) {
        contactMap.clear()
        contactMap.putAll(contactData)
        contactList.clear()
        contactMap.entries.forEach {
            contactList.add(it.value)
        }
        notifyDataSetChanged()
    }

    // Returns the adapter position of the given id in the list for the current mode, or -1 when it
    // is not found. ONLY_NOT_JOIN always yields -1, and in ALL mode the id is matched as text
    // against uniqueId, which can belong to either a member or a waiter.
    private fun getIndexFromId(id: Short): Int {
        when(showType){
            MemberListType.ONLY_MEMBER ->{
                dataList.forEachIndexed { index, locMemberData ->
                    if (id == locMemberData.termId){
                        return index
                    }
                }
            }
            MemberListType.ONLY_WAIT ->{
                waitMemberList.forEachIndexed { index, subMeetingMember ->
                    if (subMeetingMember.id == id.toString()){
                        return  index
                    }
                }
            }
            MemberListType.ALL ->{
                allTypeDataList.forEachIndexed { index, allTypeMember ->
                    if (allTypeMember.uniqueId == id.toString()){
                        return index
                    }
                }
            }
            else -> {}
        }
        return  -1
    }

    // Counts joined members whatever the current mode.
    val memberCount get() = dataList.size

    fun getMemberInfo(termId: Short): LocMemberData? {
        return if (dataList.isNotEmpty()) {
            // The index is looked up in dataList itself, whatever the current showType.
            val index = dataList.indexOfFirst { it.termId == termId }
            if (index < 0) {
                null
            } else {
                dataList[index]
            }
        } else {
            // An empty list and an absent termId both give null.
            null
        }
    }

    // Replaces the member list outright through setData, which also refreshes the view.
    override fun onDataChanged(memList: List<LocMemberData>) {
        setData(memList)
    }

    override fun onDelMember(memberData: LocMemberData, needUpdate: Boolean) {
        // When the member is not in the list, nothing is refreshed even if needUpdate is true.
        if (!dataList.remove(memberData))
            return
        if (!needUpdate) return
        notifyDataSetChanged()
    }

    override fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        // The member is appended without a duplicate check; passing needUpdate false lets a caller
        // add several members and refresh once.
        dataList.add(memberData)
        if (!needUpdate) return
        notifyDataSetChanged()
    }

    /**
     *  等候室数据变化
     */
    override fun onWaitMemberDataChanged(subMeetingMemberHashMap: HashMap<String, SubMeetingMember>) {
        // Only the waiting-room list is rebuilt here; the combined search list keeps the entries
        // it had.
        waitMemberList.clear()
        val iterator = subMeetingMemberHashMap.iterator()
        while (iterator.hasNext()) {
            waitMemberList.add(iterator.next().value)
        }
        // The view is refreshed only while waiting-room rows are showing.
        if (showType == MemberListType.ONLY_WAIT){
            notifyDataSetChanged()
        }
    }

    // Binds one joined member: name, role line, and mic and camera buttons that send requests for
    // that member.
    inner class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val llState: LinearLayout = itemView.findViewById(R.id.llState)
        private val tvState: TextView = itemView.findViewById(R.id.tvState)

        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvActor: TextView = itemView.findViewById(R.id.tvActor)
        private val ivMic: ImgTextView = itemView.findViewById(R.id.ivMic)
        private val ivCam: ImgTextView = itemView.findViewById(R.id.ivCam)
        /**
         * In ONLY_MEMBER mode the section header is hidden. In ALL mode it shows only on the
         * typeFirst row, and its tvState text only when the waiting room has entries. In any other
         * mode locMemberData stays null and nothing below runs.
         */
        fun setData(position: Int) {
            var locMemberData : LocMemberData? = null
            if (showType == MemberListType.ONLY_MEMBER){
                if (dataList.size < position) return
                locMemberData = dataList[position]
                llState.visibility = View.GONE
            }else if (showType == MemberListType.ALL){
                locMemberData = (allTypeDataList[position] as LocMemberData)
                if ((locMemberData as LocMemberData).typeFirst){
                    llState.visibility = View.VISIBLE
                    if (waitMemberList.size > 0){
                        tvState.visibility = View.VISIBLE
                    }else{
                        tvState.visibility = View.GONE
                    }
                }else{
                    llState.visibility = View.GONE
                }
            }
            // Listeners are set again on every bind, so a recycled row acts on the member it now
            // shows.
            locMemberData?.let { locMemberData ->
                updateMemberInfo(locMemberData)
                itemView.setOnClickListener {
                    clickListener(locMemberData)
                }
                ivMic.setOnClickListener {
                    // MEETING_MIC is sent when the row is the local terminal and 160 otherwise.
                    // These values are passed to openOrCloseMic unchanged.
                    val operType: Int =
                        if (CRMeetingMember.getMyTermId() == locMemberData.termId) {
                            MeetingRequestCode.MEETING_MIC
                        } else {
                            160
                        }
                    (activity as BaseActivity).openOrCloseMic(null, locMemberData.termId, false, operType)
                }
                ivCam.setOnClickListener {
                    // The camera path uses MEETING_CAM for the local terminal and 160 for others.
                    val operType: Int =
                        if (CRMeetingMember.getMyTermId() == locMemberData.termId) {
                            MeetingRequestCode.MEETING_CAM
                        } else {
                            160
                        }
                    (activity as BaseActivity).openOrCloseCamera(
                        null,
                        locMemberData.termId,
                        false,
                        operType,
                        false
                    )
                }
            }
        }

        /**
         * Builds a comma-separated role list, for example host plus local terminal gives "host,me"
         * in the localized strings, and formats it into the actor line.
         */
        fun updateMemberInfo(locMemberData: LocMemberData) {
            val context = itemView.context
            val roles = StringBuilder()
            if (locMemberData.IsHost()) {
                roles.append(itemView.context.getString(R.string.member_host))
            }
            val demo = locMemberData.isDemo()
            // The demo label needs both the demo flag and a local share state other than SS_NULL.
            // Otherwise a non-host assistant gets the assistant label, so a host never also shows
            // as assistant.
            if (demo && ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                roles.append(if (roles.isNotEmpty()) "," else "").append(itemView.context.getString(R.string.member_demo))
            } else if (locMemberData.isAssistant && !locMemberData.IsHost()) {
                roles.append(if (roles.isNotEmpty()) "," else "").append(itemView.context.getString(R.string.member_assistant))
            }
            if (locMemberData.termId == CRMeetingMember.getMyTermId()) {
                roles.append(if (roles.isNotEmpty()) "," else "").append(context.getString(R.string.member_me))
            }
            tvName.text = locMemberData.nickname
            tvActor.text =
                context.getString(R.string.member_actor, roles.toString())
            // The actor line is hidden when no role applies.
            tvActor.visibility = if (roles.isEmpty()) View.GONE else View.VISIBLE
            BusinessUtil.setMemMicImgState(ivMic, locMemberData.audioStatus, locMemberData.termId)
            BusinessUtil.setCameraImgState(ivCam, locMemberData.videoStatus, true)

            // Mic and camera buttons are hidden when the meeting has those functions turned off in
            // MeetFuncCache.
            if (!MeetFuncCache.enableMic){
                ivMic.visibility = View.GONE
            }
            if (!MeetFuncCache.enableVideo){
                ivCam.visibility = View.GONE
            }
        }
    }

    // Shows an invited contact's name and a text for their invitation or call state.
    inner class NotJoinHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvState: TextView = itemView.findViewById(R.id.tvState)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        fun setData(position: Int) {
            // Indexes contactList while the count comes from contactMap; both are filled together
            // by updateContactData.
            val invitedMember = contactList[position]
            tvName.text = invitedMember.member.nickname
            val state = invitedMember.state
            // Several call and invitation codes share one label. The unknown-error group puts the
            // raw state value into its format string, and INVITE_REMOVED or any unmatched state
            // shows empty text.
            tvState.text = if (state == CRMeetingCoreType.INVITE_PREPARE) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_PREPARING)
            } else if (state == CRMeetingCoreType.PSTN_CALLING || state == CRMeetingCoreType.PSTN_RING) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_INVITING)
            } else if (state == CRMeetingCoreType.PSTN_HUNG || state == CRMeetingCoreType.PSTN_REJECT || state == CRMeetingCoreType.INVITE_REJECT) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_REJECTED)
            } else if (state == CRMeetingCoreType.PSTN_NO_ANSWER || state == CRMeetingCoreType.INVITE_NOANSWER) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_NO_ANSWER)
            } else if (state == CRMeetingCoreType.PSTN_CONNECT_ERR || state == CRMeetingCoreType.INVITE_FAILURE) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_UNSUCCESS)
            } else if (state == CRMeetingCoreType.PSTN_BUSY || state == CRMeetingCoreType.INVITE_BUSY || state == CRMeetingCoreType.INVITE_BUSY_MEETING) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_BUSY)
            } else if (state == CRMeetingCoreType.INVITE_OFFLINE) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_OFFLINE)
            } else if (state == CRMeetingCoreType.INVITE_USER_NOT_FOUND) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_NOT_EXIST)
            } else if (state == CRMeetingCoreType.INVITE_CONF_JOINED) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_ENTERED)
            } else if (state == CRMeetingCoreType.INVITE_CONF_LINEOFF) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_DISCONNECT)
            } else if (state == CRMeetingCoreType.INVITE_CONF_QUIT) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_LEAVED)
            } else if (state == CRMeetingCoreType.INVITE_LOGOUT) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_LOGOUT)
            } else if (state == CRMeetingCoreType.INVITE_KICKOUT) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_KICKED_OUT)
            } else if (state == CRMeetingCoreType.INVITE_INTERERROR) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_SYSTEM_ERROR)
            } else if (state == CRMeetingCoreType.INVITE_MEDIA_STREAM_FAIL) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_STREAM_FAILED)
            } else if (state == CRMeetingCoreType.INVITE_CONNECT_FAIL) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_SIGNAL_FAILED)
            } else if (state == CRMeetingCoreType.INVITE_CALL_NOT_FOUND
                || state == CRMeetingCoreType.INVITE_CALL_EXIST || state == CRMeetingCoreType.INVITE_PARAM_INVALID || state == CRMeetingCoreType.INVITE_PWD_INVALID
            ) {
                activity.getString(R.string.MEMBER_NO_JOINED_STATE_UNKNOWN_ERROR,invitedMember.state)
            } else if (state == CRMeetingCoreType.INVITE_REMOVED) {
                ""
            } else ""
        }
    }

    // Binds one waiting-room entry with buttons to remove it from the waiting room or admit it.
    inner class WaitHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val llState: LinearLayout = itemView.findViewById(R.id.llState)
        private val tvState: TextView = itemView.findViewById(R.id.tvState)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvExit: TextView = itemView.findViewById(R.id.tvExit)
        private val tvAllow: TextView = itemView.findViewById(R.id.tvAllow)

        /**
         * In ALL mode the section header shows on the typeFirst row, with tvState only when there
         * are joined members. Modes other than ONLY_WAIT and ALL leave subMeetingMember null and
         * bind nothing.
         */
        fun setData(position: Int) {
            var subMeetingMember : SubMeetingMember? = null
            if (showType == MemberListType.ONLY_WAIT){
                subMeetingMember = waitMemberList[position]
                llState.visibility = View.GONE
            }else if (showType == MemberListType.ALL){
                subMeetingMember = allTypeDataList[position] as SubMeetingMember
                if (subMeetingMember.typeFirst){
                    llState.visibility = View.VISIBLE
                    if (dataList.size > 0){
                        tvState.visibility = View.VISIBLE
                    }else{
                        tvState.visibility = View.GONE
                    }
                }else{
                    llState.visibility = View.GONE
                }
            }
            subMeetingMember?.let { subMeetingMember ->
                tvName.text = subMeetingMember.name
                tvExit.setOnClickListener {
                    // Both waiting-room actions pass the entry's id and an empty second argument
                    // to CRMeetingMember.
                    CRMeetingMember.kickoutFromWaitRoom(subMeetingMember.id,"")
                }
                tvAllow.setOnClickListener {
                    CRMeetingMember.acceptFromWaitRoom(subMeetingMember.id,"")
                }
            }
        }

    }

    // Refreshes only the row of the changed terminal; a -1 index means the terminal is not in the
    // current list, so nothing is redrawn.
    override fun onUserAttrsChanged(changedTermID: Short) {
        val index = getIndexFromId(changedTermID)
        if (index > -1) {
            notifyItemChanged(index)
        }
    }

    // Input level updates are received but change nothing in this list.
    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
    }

    /**
     * 同步对端音视频状态
     */
    fun onMemberInfoChanged(rvMember: RecyclerView,terminalId: Short) {
        // Any failure while locating or updating the row is printed and dropped, so this call
        // never throws.
        try {
            val dataIndex = getIndexFromId(terminalId)
            if (dataIndex < 0) {
                return
            }
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
            // the cast then throws into the catch below.
            val curViewHolder =
                rvMember.findViewHolderForAdapterPosition(dataIndex) as MemberHolder
            // The member is read from the list for the current showType at the index found there.
            val locMemberData = if (showType == MemberListType.ALL) {
                allTypeDataList[dataIndex] as LocMemberData
            } else {
                dataList[dataIndex]
            }
            // Only the visible holder is updated in place; the adapter is not notified.
            curViewHolder.updateMemberInfo(locMemberData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The single-argument callback does nothing; updates go through the overload that takes the
    // RecyclerView.
    override fun onMemberInfoChanged(terminalId: Short) {
    }

    // Actor changes are received but do not refresh the list.
    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {
    }

}
