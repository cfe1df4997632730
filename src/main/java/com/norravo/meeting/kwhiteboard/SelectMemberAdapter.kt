/*
 * Backs a single-choice member list in which each row shows a member's nickname and a tick image.
 * Tapping a row's tick records that member as the selection and redraws every row, so only rows
 * whose termId matches it show select_ok. The owner replaces the whole list or adds and removes
 * one member at a time, and reads the chosen member back through getSelectMember.
 */
package com.norravo.meeting.kwhiteboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.LocMemberData

class SelectMemberAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //指定人员
    private var selectedMember: LocMemberData? = null

    /**
     * Row order follows the order in which members were supplied or appended.
     */
    private val dataList = arrayListOf<LocMemberData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_mark_member, parent, false)
        return SelectMemberHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one view type exists, so every holder is a SelectMemberHolder.
        holder as SelectMemberHolder
        holder.setData(position)
    }

    inner class SelectMemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)

        fun setData(position: Int) {
            val data = dataList[position]
            tvName.text = data.nickname

            if (selectedMember != null) {
                if (selectedMember!!.termId == data.termId) {
                    ivSelect.setImageResource(R.drawable.select_ok)
                } else {
                    ivSelect.setImageResource(R.drawable.select_no)
                }
            } else {
                ivSelect.setImageResource(R.drawable.select_no)
            }


            // Replaces the selection rather than toggling it, so tapping the row that is already
            // ticked keeps it selected; the full refresh clears the tick on the previously chosen
            // row.
            ivSelect.setOnClickListener {
                selectedMember = data
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setData(memList: List<LocMemberData>) {
        dataList.clear()
        dataList.addAll(memList)
        notifyDataSetChanged()
    }

    /**
     * 删除成员
     *
     * @param memberData 待删除的成员
     * @param needUpdate 是否更新视图
     */
    fun onDelMember(memberData: LocMemberData, needUpdate: Boolean) {
        // When the member is not in the list, nothing is redrawn even if needUpdate is true.
        val result = dataList.remove(memberData)

        if (!result) {
            return
        }

        if (!needUpdate) {
            return
        }

        notifyDataSetChanged()
    }

    /**
     * 添加成员
     *
     * @param memberData 待添加的成员
     * @param needUpdate 是否更新视图
     */
    fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        dataList.add(memberData)

        if (!needUpdate) {
            return
        }

        notifyDataSetChanged()
    }

    fun setSelectMember(select: LocMemberData) {
        selectedMember = select
        notifyDataSetChanged()
    }

    fun getSelectMember(): LocMemberData? {
        return selectedMember
    }

}
