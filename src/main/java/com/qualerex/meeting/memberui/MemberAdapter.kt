/*
 * Keeps its own list of meeting member records and shows each one as a row with the name, role
 * labels, and mic and camera icons. The callback methods and setData change that list and then
 * tell the RecyclerView what changed. Each holder reads its member from the list by position, so
 * the list and the notifications must stay in step. A row tap goes to clickListener, and mic or
 * camera taps go to the activity's openOrCloseMic and openOrCloseCamera with a source code that
 * depends on whether the row is the local user.
 */
package com.qualerex.meeting.memberui

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.ShareStateMgr
import com.qualerex.crminterface.model.LocMemberData
import com.qualerex.crminterface.model.ShareState
import com.qualerex.meeting.main.openOrCloseCamera
import com.qualerex.meeting.main.openOrCloseMic
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_controls.ImgTextView

class MemberAdapter(
    val type: Int? = 0,
    val activity: MemberActivity,
    val clickListener: ((LocMemberData) -> Unit) = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MemberHelperCallback {

    // The one backing store for getItemCount, binding and lookups; it is cleared and refilled,
    // never reassigned.
    private var dataList: ArrayList<LocMemberData> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var root = LayoutInflater.from(parent.context).inflate(R.layout.item_member, parent, false)
        return MemberHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MemberHolder).setData(position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // Copies the entries into dataList rather than keeping the caller's list, so later edits to
    // that list show up only after another setData call.
    fun setData(data: List<LocMemberData>) {
        dataList.clear()
        dataList.addAll(data)

        notifyDataSetChanged()
    }

    //@return index of the member, -1 means not in list
    private fun getIndexFromId(id: Short): Int {
        // Linear scan that returns the first match, so if two entries share a termId, the earlier
        // one wins.
        for ((index, value) in dataList.withIndex()) {
            if (id == value.termId) return index
        }
        return -1
    }

    fun getMemberCount(): Int {
        return dataList.size
    }

    fun getMemberInfo(termId: Short): LocMemberData? {
        // Returns null both for an empty list and for an unknown id; getIndexFromId would already
        // give -1 on an empty list.
        if (dataList.isEmpty() == false) {
            val index = getIndexFromId(termId)
            if (index < 0) return null
            return dataList[index]
        }
        return null
    }

    inner class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvState: TextView = itemView.findViewById(R.id.tv_state)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvActor: TextView = itemView.findViewById(R.id.tvActor)
        private val ivMic: ImgTextView = itemView.findViewById(R.id.ivMic)
        private val ivCam: ImgTextView = itemView.findViewById(R.id.ivCam)

        fun setData(position: Int) {
            // A position past the end, such as 5 with five items, returns here and leaves the row
            // with whatever it showed before.
            if (dataList.size <= position) return

            var data = dataList[position]
            updateMemberInfo(data)

            // Listeners are set again on every bind so they capture the member now at this
            // position, not the one the recycled row held before.
            itemView.setOnClickListener {
                clickListener(data)
            }

            // source: 161 when toggling own mic, 160 when controlling another member
            ivMic.setOnClickListener {
                val targetId = data.termId
                var source = 160
                if (CRMeetingMember.getMyTermId() == targetId) {
                    source = 161
                }
                activity.openOrCloseMic(null, targetId, false, source)
            }

            // source: 162 when toggling own camera, 160 when controlling another member
            ivCam.setOnClickListener {
                val targetId = data.termId
                var source = 160
                if (CRMeetingMember.getMyTermId() == targetId) {
                    source = 162
                }
                activity.openOrCloseCamera(null, targetId, false, source)
            }
        }

        fun updateMemberInfo(locMemberData: LocMemberData) {
            val context = itemView.context

            // Labels are joined with commas. For example, a host who is also the local user gets
            // the host and me strings. The demo label needs local sharing to be active (not
            // SS_NULL); otherwise a non-host assistant gets the assistant label.
            val actor = StringBuilder()
            if (locMemberData.IsHost()) {
                actor.append(itemView.context.getString(R.string.member_host))
            }

            if (locMemberData.isDemo() && ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                if (actor.isNotEmpty()) actor.append(",")
                actor.append(itemView.context.getString(R.string.member_demo))
            } else {
                if (locMemberData.isAssistant() && !locMemberData.IsHost()) {
                    if (actor.isNotEmpty()) actor.append(",")
                    actor.append(itemView.context.getString(R.string.member_assistant))
                }
            }

            if (locMemberData.termId == CRMeetingMember.getMyTermId()) {
                if (actor.isNotEmpty()) actor.append(",")
                actor.append(context.getString(R.string.member_me))
            }

            tvName.text = locMemberData.nickname
            // The text is set even when actor is empty; the next line hides the view in that case.
            tvActor.text = context.getString(R.string.member_actor, actor.toString())
            tvActor.visibility = if (actor.isEmpty()) View.GONE else View.VISIBLE

            BusinessUtil.setMemMicImgState(
                ivMic,
                locMemberData.audioStatus,
                locMemberData.termId
            )

            BusinessUtil.setCameraImgState(
                ivCam,
                locMemberData.videoStatus,
                true
            )
        }
    }

    /************************************************************************************
     ****************************     MemberHelperCallback     ****************************
     ************************************************************************************/
    override fun onDataChanged(memList: List<LocMemberData>) {
        setData(memList)
    }

    override fun onDelMember(memberData: LocMemberData, needUpdate: Boolean) {
        // Matching goes by LocMemberData equality; if nothing is removed, no notification is sent,
        // even when needUpdate is true.
        if (!dataList.remove(memberData)) return
        if (!needUpdate) return
        notifyDataSetChanged()
    }

    override fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        // Appends without checking for an existing entry with the same termId; when needUpdate is
        // false, the view only learns of the change from a later notification.
        dataList.add(memberData)
        if (!needUpdate) return
        notifyDataSetChanged()
    }

    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {

    }

    fun onMemberInfoChanged(rvMember: RecyclerView, terminalId: Short) {
        // Redraws the row straight through its holder, without notifying the adapter. If the row
        // is off screen, the holder lookup gives null, the cast throws, and the catch logs it.
        try {
            val index = getIndexFromId(terminalId)
            if (index < 0) return

            val holder =
                rvMember.findViewHolderForAdapterPosition(index) as MemberHolder
            val data = dataList[index]
            holder.updateMemberInfo(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onMemberInfoChanged(terminalId: Short) {
        try {
            // Unlike the overload above, this lets RecyclerView rebind the row through
            // onBindViewHolder, so rows that are not visible are handled too.
            val index = getIndexFromId(terminalId)
            if (index < 0) return
            notifyItemChanged(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {

    }
}
