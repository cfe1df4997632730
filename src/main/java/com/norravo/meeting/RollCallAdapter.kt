/*
 * Shows each roll-call participant's name and result. The list is copied in through setData, so
 * changes to the activity's list appear only after the next setData call. Each bind reads
 * MemberHelper's shared report list and roll-call type, so notifyDataSetChanged alone updates
 * results after a confirmation or a stop.
 */
package com.norravo.meeting

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.LocMemberData
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.ui_common.getColorEX

class RollCallAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mList = ArrayList<LocMemberData>()


    /**
     * Copies the elements rather than keeping the caller's list, then rebinds every row.
     */
    public fun setData(list: ArrayList<LocMemberData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_roll_call, parent, false)
        return RollHolder(view)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RollHolder).setData(position)
    }

    inner class RollHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val tvName = itemView.findViewById<TextView>(R.id.tvName) //姓名
        private val tvReslut = itemView.findViewById<TextView>(R.id.tvReslut) //点名结果

        /**
         * Three outcomes: confirmed shows the ok text in the base color; unconfirmed after FINISH
         * shows the no text in red; any other case, before or during a roll call, leaves the
         * result blank.
         */
        fun setData(position: Int) {
            val data = mList[position]
            tvName.text = data.nickname
            if (MemberHelper.getReportList().contains(data.termId)) {
                tvReslut.text = context.getString(R.string.rollcall_ok)
                tvReslut.setTextColor(context.getColorEX(R.color.base_color))
            } else {
                if (MemberHelper.rollCallType == MemberHelper.RollCallType.FINISH) {
                    tvReslut.text = context.getString(R.string.rollcall_no)
                    tvReslut.setTextColor(context.getColorEX(R.color.text_color_red2))
                } else {
                    tvReslut.text = ""
                }
            }

        }
    }


}
