/*
 * Shows a list of meetings as rows inflated from item_meet and reacts to taps on them. The adapter
 * holds the list, and its inner holder reads rows from that same list by position. A tap on a row
 * hands that row's MeetInfo to the listener. A tap on the start button opens the meeting activity
 * with the logged-in nickname from MgrDataCache.
 */
package com.qualerex.meetingmgr

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.crminterface.model.PERIOD_TYPE
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.startMeetingActivity
import java.text.SimpleDateFormat

class MeetAdapter(val context: Context, val listener: (MeetInfo) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setData is called, so getItemCount reports 0.
     */
    private var mDataList: ArrayList<MeetInfo>? = null

    /**
     * Inflated with parent for layout params but not attached, since RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder  = MeetHolder(LayoutInflater.from(context).inflate(R.layout.item_meet,parent,false))

    override fun getItemCount() = mDataList?.size ?: 0

    /**
     * The cast holds because onCreateViewHolder only ever creates MeetHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MeetHolder).setData(position)
    }

    /**
     * Replaces the whole list, so every visible row is bound again.
     */
    fun setData(data: ArrayList<MeetInfo>?) {
        mDataList = data
        notifyDataSetChanged()
    }

    inner class MeetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle:TextView = itemView.findViewById(R.id.tvTitle)
        private val tvMeetId:TextView = itemView.findViewById(R.id.tvMeetId)
        private val tvTime:TextView = itemView.findViewById(R.id.tvTime)
        private val tvState:TextView = itemView.findViewById(R.id.tvState)
        private val btnStart:FrameLayout = itemView.findViewById(R.id.btnStart)
        private val tvStart:TextView = itemView.findViewById(R.id.tvStart)
        private val tvPeriod:TextView = itemView.findViewById(R.id.tvPeriod)
        /**
         * Captured at construction, before any bind rewrites tvStart, so it keeps the layout's own
         * text.
         */
        private val startLabel: CharSequence = tvStart.text

        fun setData(position: Int) {
            val info = mDataList?.get(position)
            if (info != null) {
                val simpleDateFormat = SimpleDateFormat("HH:mm")
                // Times are multiplied by 1000, so they are taken as epoch seconds; for example,
                // 3600 becomes 3600000 ms, shown as HH:mm in the device's default time zone.
                val startTime = simpleDateFormat.format(info.startTime * 1000)
                val endTime = simpleDateFormat.format(info.endTime * 1000)
                tvTitle.text = info.subject
                tvMeetId.text = "${info.ID}"
                tvTime.text = "$startTime-$endTime"

                BusinessUtil.setMeetStatus(info.status, tvState)

                // Rows are recycled, so an owner's row gets back the start label from the layout.
                if (MgrDataCache.loginRsp.nickName != info.owner) {
                    // A row whose owner differs from the logged-in nickname gets the
                    // HomeFragmemt_enter string instead.
                    tvStart.text = context.getString(R.string.HomeFragmemt_enter)
                } else {
                    tvStart.text = startLabel
                }

                // Listeners are set again on every bind, so a recycled row acts on its current
                // info.
                itemView.setOnClickListener { listener.invoke(info) }
                btnStart.setOnClickListener {
                    context.startMeetingActivity(info.ID, MgrDataCache.loginRsp.nickName, pswd = info.pswd)
                }

                // 周期定时会议显示标记
                if(info.orderCfg.periodType != PERIOD_TYPE.PT_NONE)
                    // Both branches set visibility, so a recycled row never keeps the marker of an
                    // earlier meeting.
                    tvPeriod.visibility = View.VISIBLE
                else
                    tvPeriod.visibility = View.GONE
            }

        }
    }
}
