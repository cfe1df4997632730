/*
 * Shows the meeting roster as a one-choice list for picking whom to chat with, where position 0
 * can act as an "everyone" row once its businessName is set. Each member callback rebuilds
 * mAllData as the full roster, copies it into mData, lets filterList trim or label mData by host
 * status and chat options, and then redraws. Tapping a row stores the chosen termId in curSelectId
 * and finishes SelectMemberActivity, whose finish() reads curSelectId back out as the result.
 */
package com.qualerex.meeting.imui

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.support.constraint.ConstraintLayout

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.LocMemberData
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.meeting.memberui.MemberHelperCallback
import com.qualerex.meeting.settings.MeetingOption

class SelectAdapter(val activity: SelectMemberActivity, var curSelectId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MemberHelperCallback {

    /**
     * Rows actually shown, possibly shortened by filterList; mAllData keeps every member so each
     * rebuild starts from the full list.
     */
    private val mData = arrayListOf<LocMemberData>()
    private val mAllData = arrayListOf<LocMemberData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(activity).inflate(R.layout.item_select_member, parent, false)
        return SelectHolder(viewHolder)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectHolder).setData(position)
    }

    inner class SelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val selectContainer = itemView.findViewById<ConstraintLayout>(R.id.selectContainer)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val ivSelect = itemView.findViewById<ImageView>(R.id.ivSelect)

        fun setData(position: Int) {
            val data = mData[position]

            var isSelect = false
            // A row is checked when its termId equals curSelectId, or when it is row 0 with a
            // businessName and curSelectId is 0; e.g. curSelectId 0 checks the "everyone" row.
            isSelect = if (curSelectId == data.termId.toInt()) {
                //当前选中的成员
                true
            } else {
                if (position == 0) {
                    //所有人选中
                    data.businessName.isNotEmpty() && curSelectId == 0
                } else {
                    false
                }
            }
            refreshSelectLayout(isSelect)

            // Row 0 shows businessName only if filterList labelled it; a host other than the local
            // user gets the host label format.
            if (data.businessName.isNotEmpty() && position == 0) {
                //所有人
                tvName.text = data.businessName
            } else if (data.IsHost() && data.termId != CRMeetingMember.getMyTermId()) {
                //其他主持人显示主持人标签
                tvName.text = activity.getString(R.string.select_host, data.nickname)
            } else {
                tvName.text = data.nickname
            }

            selectContainer.setOnClickListener {
                // Choosing one's own row stores 0, the same value as the "everyone" row, so row 0
                // shows as checked afterwards.
                curSelectId = if (data.termId == CRMeetingMember.getMyTermId())
                    0
                else
                    data.termId.toInt()
                // curSelectId is updated before finish() so the activity returns the new value.
                notifyDataSetChanged()
                activity.finish()
            }
        }

        private fun refreshSelectLayout(isSelect: Boolean) {
            if (isSelect) {
                ivSelect.visibility = View.VISIBLE
            } else {
                ivSelect.visibility = View.INVISIBLE
            }
        }
    }

    override fun onDelMember(memberData: LocMemberData?, needUpdate: Boolean) {
        // Each change rebuilds mData from mAllData, so filtering is applied again to the updated
        // roster.
        mAllData.remove(memberData)
        mData.clear()
        mData.addAll(mAllData)
        filterList(mData)
        notifyDataSetChanged()
    }

    override fun onDataChanged(memList: MutableList<out LocMemberData>) {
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

    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
    }

    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {
    }

    override fun onMemberInfoChanged(terminalId: Short) {
    }

    /**
     * Expects memList to hold at least two entries whenever the first two are read by index.
     * Setting businessName on memList[0] changes the same object held in mAllData. Non-hosts see:
     * both chats allowed gives the full list labelled; private off gives only the first two
     * entries; public off drops entry 0; both off leaves only entry 1.
     */
    private fun filterList(memList: ArrayList<LocMemberData>) {
        if (!CRMeetingMember.IsHost()) {
            // Options are refreshed first so the checks below see the current meeting state.
            MeetingOption.updateOptionState()
            if (MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT) || MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PRIVATE_CHAT)) {//是否允许公聊或者私聊
                if (MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT)) {//是否允许公聊
                    if (MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PRIVATE_CHAT)) {//是否允许私聊
                        //允许公聊并且允许私聊，正常显示
                        memList[0].businessName = activity.getString(R.string.im_all)
                    } else{
                        //关闭私聊，只显示所有人和自己
                        val tempList = arrayListOf<LocMemberData>().apply {
                            memList[0].businessName = activity.getString(R.string.im_all)
                            add(memList[0])
                            add(memList[1])
                        }
                        mData.clear()
                        mData.addAll(tempList)
                    }
                }else {//不允许公聊，但私聊还是打开的，不显示ALL
                    val tempList = arrayListOf<LocMemberData>().apply {
                        addAll(memList)
                        removeAt(0)
                    }
                    mData.clear()
                    mData.addAll(tempList)

                }
            } else {
                //不允许公聊并且不允许私聊，只显示自己的头像
                val tempList = arrayListOf<LocMemberData>().apply {
                    add(memList[1])
                }
                mData.clear()
                mData.addAll(tempList)
            }

        } else {
            //是主持人，正常显示
            memList[0].businessName = activity.getString(R.string.im_all)
        }
    }

}
