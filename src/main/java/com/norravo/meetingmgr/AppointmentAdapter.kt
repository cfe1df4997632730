/*
 * Shows meetings grouped into one row per day, with each row holding its own vertical list of that
 * day's meetings. setData swaps in the whole grouped list and redraws. Each bound row builds a
 * fresh MeetAdapter for its inner list and fills its day header from the first meeting in its
 * group. Taps on any meeting go to the clickListener given here, which is passed on to every
 * MeetAdapter.
 */
package com.norravo.meetingmgr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.MeetInfo
import com.norravo.ui_common.toTwoDigitString
import java.text.SimpleDateFormat
import java.util.Calendar

class AppointmentAdapter(val context: Context, val clickListener: (MeetInfo) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mDataList: ArrayList<ArrayList<MeetInfo>>? = null //根据日期划分的会议集合
    /**
     * This array is indexed with DAY_OF_WEEK - 1, so it must hold seven names starting with
     * Sunday. Calendar.SUNDAY is 1 and maps to index 0.
     */
    private val weekDays = context.resources.getStringArray(R.array.week)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AppointmentHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_appointment_day, parent, false)
        )
    }

    fun setData(data: ArrayList<ArrayList<MeetInfo>>) {
        mDataList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: AppointmentHolder = holder as AppointmentHolder
        viewHolder.setData(position)
    }

    inner class AppointmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDay = itemView.findViewById<TextView>(R.id.tvDay)
        private val rvMeet = itemView.findViewById<RecyclerView>(R.id.rvMeet)
        private val tvMonth = itemView.findViewById<TextView>(R.id.tvMonth)
        fun setData(position: Int) {
            val adapter = MeetAdapter(context, clickListener)
            rvMeet.layoutManager = LinearLayoutManager(context)
            rvMeet.adapter = adapter
            // Turns off nested scrolling on the inner list so that scroll gestures are left to the
            // outer list.
            rvMeet.isNestedScrollingEnabled = false
            adapter.setData(mDataList?.get(position))
            (mDataList?.get(position))?.get(0).let {
                it?.run {
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                    val calendar = Calendar.getInstance()
                    // startTime is in seconds, so it is multiplied by 1000 to get milliseconds.
                    // The format-then-parse pass keeps millisecond precision, so the calendar
                    // lands on that same instant in the default time zone.
                    calendar.time = format.parse(format.format(startTime * 1000))
                    // Calendar.MONTH is zero-based, so January is 0 and picks the first entry of
                    // the month-name array.
                    val month = calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    tvDay.text = day.toTwoDigitString()
                    var week = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
                    try {
                        val now = format.format(System.currentTimeMillis())
                        val startTime = format.format(startTime * 1000)
                        // Compares only the text before the space, which is the yyyy-MM-dd part. A
                        // meeting at any hour of the current local day is therefore labelled today
                        // instead of by its weekday.
                        if (now.split(" ")[0] == startTime.split(" ")[0]) {
                            week = itemView.context.getString(R.string.HomeFragmemt_today)
                        }
                        tvMonth.text = context.getString(
                            R.string.HomeFragmemt_month,
                            context.resources.getStringArray(R.array.HomeFragmemt_month_list)[month],
                            week
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
