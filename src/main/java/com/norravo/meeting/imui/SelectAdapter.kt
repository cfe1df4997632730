/*
 * Lists meeting members in a RecyclerView so the user can pick one target, and marks the current
 * pick with a check icon. Member updates arrive through the MemberHelperCallback methods. Each one
 * rebuilds the full list mAllData, copies it into the shown list mData, and then trims mData
 * through filterList according to host status and the chat options. Tapping a row writes the pick
 * into curSelectId and finishes SelectMemberActivity, whose finish reads curSelectId back as its
 * result.
 */
package com.norravo.meeting.imui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.meeting.memberui.MemberHelperCallback
import com.norravo.meeting.settings.MeetingOption

/**
 * curSelectId holds the chosen terminal id, where 0 stands for the first row (labelled with
 * R.string.im_all) or the user's own entry; it stays mutable so the activity can read the final
 * choice.
 */
class SelectAdapter(
    val activity: SelectMemberActivity,
    var curSelectId: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>(), MemberHelperCallback {
    /**
     * Rows actually shown after filtering; the holder indexes it by adapter position.
     */
    private val mData = ArrayList<LocMemberData>()
    /**
     * Unfiltered members, kept so each update refilters from the whole list and not from an
     * already trimmed mData.
     */
    private val mAllData = ArrayList<LocMemberData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectHolder(
            LayoutInflater.from(activity).inflate(R.layout.item_select_member, parent, false)
        )
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectHolder).setData(position)
    }

    /**
     * Removes by equality, so a null or absent member leaves mAllData unchanged, but the list is
     * still rebuilt and redrawn; needUpdate is not used.
     */
    override fun onDelMember(memberData: LocMemberData?, needUpdate: Boolean) {
        mAllData.remove(memberData)
        mData.clear()
        mData.addAll(mAllData)
        filterList(mData)
        notifyDataSetChanged()
    }

    override fun onDataChanged(memList: List<LocMemberData>) {
        mAllData.clear()
        mAllData.addAll(memList)
        mData.clear()
        mData.addAll(mAllData)
        filterList(mData)
        notifyDataSetChanged()
    }

    override fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAllData.add(memberData)
        mData.clear()
        mData.addAll(mAllData)
        filterList(mData)
        notifyDataSetChanged()
    }

    /**
     * Always called with mData itself, so each trimming branch copies the wanted entries into a
     * fresh list before clearing mData; clearing first would also empty memList. Every branch but
     * the first reads index 0, so a non-empty list is expected.
     */
    private fun filterList(memList: ArrayList<LocMemberData>) {
        // 如果不是主持人，公聊和私聊都关了，那列表只保留主持人
        if(!CRMeetingMember.IsHost()) {
            MeetingOption.updateOptionState()

            // 公聊私聊都禁了
            if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT) &&
                !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PRIVATE_CHAT)
            ) {
                // Example: [A, B, C] leaves only [B], and a single entry [A] leaves an empty list.
                val list = ArrayList<LocMemberData>()
                if(memList.size > 1) {
                    list.add(memList[1])
                }
                mData.clear()
                mData.addAll(list)
            }
            // 只有私聊
            else if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT)) {
                val list = ArrayList<LocMemberData>()
                list.addAll(memList)
                // Drops the first entry: [A, B, C] becomes [B, C].
                list.removeAt(0)
                mData.clear()
                mData.addAll(list)
            }
            // 只有公聊
            else if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PRIVATE_CHAT)) {
                val list = ArrayList<LocMemberData>()
                // Relabels the first entry and keeps at most two rows, so [A, B, C] becomes [A,
                // B].
                memList[0].businessName =  activity.getString(R.string.im_all)
                list.add(memList[0])
                if(memList.size > 1) {
                    list.add(memList[1])
                }
                mData.clear()
                mData.addAll(list)
            } else {
                memList[0].businessName =  activity.getString(R.string.im_all)
            }
        } else {
            // Hosts keep every member, and only the first row is relabelled.
            memList[0].businessName =  activity.getString(R.string.im_all)
        }
    }

    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {

    }

    override fun onMemberInfoChanged(terminalId: Short) {

    }

    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {

    }

    override fun onUserAttrsChanged(changedTermID: Short?) {

    }

    override fun onWaitMemberDataChanged(subMeetingMemberHashMap: HashMap<String, SubMeetingMember>?) {

    }

    inner class SelectHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val selectContainer: ConstraintLayout = itemView.findViewById(R.id.selectContainer)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
        /**
         * Selection is derived from curSelectId on each bind, so notifyDataSetChanged redraws the
         * check marks. With curSelectId 0 and a non-empty label on row 0, row 0 is checked; with
         * curSelectId 5, only the row whose termId is 5 is checked.
         */
        fun setData(position: Int) {
            val data = mData[position]
            val select = when {
                curSelectId == data.termId.toInt() -> {
                    true
                }
                position == 0 -> {
                    data.businessName.length > 0 && curSelectId == 0
                }
                else -> {
                    false
                }
            }
            refreshSelectLayout(select)
            // The label text is used only on row 0; a host who is not the local user gets the
            // select_host format filled with the nickname.
            if(data.businessName.isNotEmpty() && position == 0) {
                tvName.text = data.businessName
            } else if(data.IsHost() && data.termId != CRMeetingMember.getMyTermId()) {
                tvName.text = activity.getString(R.string.select_host, data.nickname)
            } else {
                tvName.text = data.nickname
            }
            selectContainer.setOnClickListener {
                // Picking one's own entry stores 0, the same value the first row uses, so both
                // give one result.
                curSelectId = if (data.termId == CRMeetingMember.getMyTermId()) {
                    0
                } else {
                    data.termId.toInt()
                }
                notifyDataSetChanged()
                // Closing the activity hands curSelectId back to the caller through
                // SelectMemberActivity.finish.
                activity.finish()
            }
        }

        private fun refreshSelectLayout(select: Boolean) {
            if(select) {
                ivSelect.visibility = View.VISIBLE
            } else {
                ivSelect.visibility = View.INVISIBLE
            }
        }
    }
}
