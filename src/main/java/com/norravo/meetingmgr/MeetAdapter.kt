/*
 * Shows a list of MeetInfo rows in a RecyclerView. setData swaps the whole list and redraws it.
 * Each MeetHolder fills its row from the item at its position. Tapping a row passes its MeetInfo
 * to the listener, and the start button opens that meeting directly with the logged-in nickname.
 */
package com.norravo.meetingmgr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.MeetInfo
import com.norravo.crminterface.model.PERIOD_TYPE
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.MD5Util
import com.norravo.ui_common.startMeetingActivity
import java.text.SimpleDateFormat

/**
 * 会议列表适配器
 */
class MeetAdapter(val context: Context, val listener: (MeetInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept as the caller's list itself, not a copy; while null, getItemCount returns 0.
     */
    private var mDataList: ArrayList<MeetInfo>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_meet, parent, false)
        return MeetHolder(view)
    }

    override fun getItemCount() = mDataList?.size ?: 0

    fun setData(data: ArrayList<MeetInfo>?) {
        mDataList = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MeetHolder.
        val dataHolder = holder as MeetHolder
        dataHolder.setData(position)
    }

    inner class MeetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        private val tvMeetId = itemView.findViewById<TextView>(R.id.tvMeetId)
        private val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        private val tvState = itemView.findViewById<TextView>(R.id.tvState)
        private val btnStart = itemView.findViewById<FrameLayout>(R.id.btnStart)
        private val tvStart = itemView.findViewById<TextView>(R.id.tvStart)
        private val tvPeriod = itemView.findViewById<TextView>(R.id.tvPeriod)

        fun setData(position: Int) {
            val info = mDataList?.get(position)
            info?.apply {
                // Formats with the device's default time zone and locale.
                val sdf = SimpleDateFormat("HH:mm")
                // Times are in seconds. Because of 1000L the product is a Long, so 1,700,000,000 s
                // becomes 1,700,000,000,000 ms without overflowing Int.
                val start = sdf.format(1000L * startTime)
                val end = sdf.format(1000L * endTime)
                tvTitle.text = subject
                tvMeetId.text = ID.toString()
                tvTime.text = "$start-$end"
                BusinessUtil.setMeetStatus(status, tvState)
                // Rows are recycled, so an owner's row gets back the start label of the layout.
                tvStart.text = context.getString(if (MgrDataCache.loginRsp.nickName != owner) R.string.HomeFragmemt_enter else R.string.ui_start)
                itemView.setOnClickListener {
                    listener.invoke(this)
                }
                // The password is passed as its MD5 hash through meetPwd.
                btnStart.setOnClickListener { context.startMeetingActivity(this.ID, MgrDataCache.loginRsp.nickName, meetPwd = MD5Util.MD5(pswd)) }
                // The period marker is shown for any periodType other than PT_NONE.
                tvPeriod.visibility = if (orderCfg.periodType != PERIOD_TYPE.PT_NONE) View.VISIBLE else View.GONE
            }
        }
    }
}
