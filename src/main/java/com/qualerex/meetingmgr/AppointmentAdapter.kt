/*
 * Lists meetings grouped by day. Each outer row binds its day's list to a nested MeetAdapter and
 * labels the day from the first meeting's start time. setData replaces the whole list and redraws
 * every row, and meeting clicks pass through to clickListener.
 */
package com.qualerex.meetingmgr

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.ui_common.toDoubleString

import java.text.SimpleDateFormat
import java.util.Calendar

class AppointmentAdapter(val context: Context, val clickListener:(MeetInfo)->Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each inner list holds one day's meetings; the list stays null until setData, which gives
     * zero rows.
     */
    private var mDataList: ArrayList<ArrayList<MeetInfo>>? = null

    private var weekDays = context.resources.getStringArray(R.array.week)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AppointmentHolder(LayoutInflater.from(context).inflate(R.layout.item_appointment_day,parent,false))
    }

    fun setData(data: ArrayList<ArrayList<MeetInfo>>) {
        this.mDataList = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AppointmentHolder).setData(position)
    }

    inner class AppointmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rvMeet = itemView.findViewById<RecyclerView>(R.id.rvMeet)
        private val tvDay = itemView.findViewById<TextView>(R.id.tvDay)
        private val tvMonth = itemView.findViewById<TextView>(R.id.tvMonth)
        fun setData(position: Int) {
            // A fresh MeetAdapter and layout manager are made on every bind, so a recycled row
            // never keeps the previous day's adapter.
            val adapter = MeetAdapter(context, clickListener)
            rvMeet.layoutManager = LinearLayoutManager(context)
            rvMeet.adapter = adapter
            // With nested scrolling off, the inner list moves with the outer one.
            rvMeet.isNestedScrollingEnabled = false
            adapter.setData(mDataList?.get(position))
            // The date label is taken from the day's first meeting only.
            val meet = mDataList?.get(position)?.get(0)
            if (meet != null) {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                val mCalendar = Calendar.getInstance()
                // startTime is in seconds, hence the multiplication by 1000: for example, 90
                // becomes 90000 ms. The format and parse round trip uses the default time zone.
                mCalendar.time = format.parse(format.format(meet.startTime * 1000L))
                val month = mCalendar.get(Calendar.MONTH)
                val day = mCalendar.get(Calendar.DAY_OF_MONTH)
                tvDay.text = day.toDoubleString()
                // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives a zero-based
                // index into the week array.
                var weekStr = weekDays[mCalendar.get(Calendar.DAY_OF_WEEK) - 1]
                try {
                    val now = format.format(System.currentTimeMillis())
                    val nowy = format.format(meet.startTime * 1000L)
                    // Comparing the text before the space compares only the yyyy-MM-dd part; a
                    // match swaps the weekday for the today string.
                    if (now.split(" ")[0] == nowy.split(" ")[0]) {
                        weekStr = itemView.context.getString(R.string.HomeFragmemt_today)
                    }
                    // MONTH is zero-based, so it indexes the month list directly.
                    tvMonth.text = context.getString(R.string.HomeFragmemt_month, context.resources.getStringArray(R.array.HomeFragmemt_month_list)[month], weekStr)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
