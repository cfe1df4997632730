/*
 * Shows a drop-down list of past meetings under an anchor view, with each row giving a meeting
 * subject and its numeric ID. The caller chains setData, setListener and setClearListener, then
 * calls show. The inner adapter and holder read mData by row position. Tapping a row passes that
 * row's ID to mListener and closes the popup. Tapping the clear text closes the popup, calls
 * UserConfig.clearHistoryMeeting and then calls mClearListener.
 */
package com.qualerex.meetingmgr

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.ui_cfgfiles.UserConfig

class MeetHistoryPop(contentView: View): PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT
    , ViewGroup.LayoutParams.WRAP_CONTENT), View.OnClickListener {

    /**
     * Rows are read from here by position, and the adapter's item count is its size.
     */
    private var mData = ArrayList<MeetInfo>()
    private val mRv by lazy { contentView.findViewById<RecyclerView>(R.id.rvList) }
    private val mTvClear by lazy { contentView.findViewById<TextView>(R.id.tvClear) }
    private val mAdapter by lazy { MeetHistoryAdapter() }
    /**
     * The defaults are empty lambdas, so a tap before a listener is set does nothing.
     */
    internal var mListener:(Int)->Unit = {}
    private var mClearListener:()->Unit = {}

    /**
     * The lazy views resolve here on first use, from the contentView the PopupWindow constructor
     * has already stored.
     */
    init {
        mRv.adapter = mAdapter
        mRv.layoutManager = LinearLayoutManager(contentView.context)

        mTvClear.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvClear -> {
                // The caller's clear listener runs last, after the stored history has been
                // cleared.
                dismiss()
                UserConfig.clearHistoryMeeting()
                mClearListener()
            }
        }
    }

    /**
     * Measures contentView with no limits, then sets only the width to the anchor's width, so the
     * list is as wide as the view it drops from; the height stays WRAP_CONTENT.
     */
    fun show(view:View) {
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heigt = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(width, heigt)
        setWidth(view.width)

        showAsDropDown(view, 0, 0)
    }

    /**
     * Appends to mData instead of replacing it, so two calls with three items each give six rows;
     * it returns this for chaining.
     */
    fun setData(data:List<MeetInfo>):MeetHistoryPop{
        mData.addAll(data)
        mAdapter.notifyDataSetChanged()

        return this
    }

    fun setListener(listener:(Int)->Unit):MeetHistoryPop{
        mListener = listener
        return this
    }

    fun setClearListener(listener: () -> Unit):MeetHistoryPop{
        mClearListener = listener
        return this
    }

    inner class MeetHistoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(contentView.context).inflate(R.layout.item_meet_history, parent, false)
            return MeetHistoryHolder(itemView)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MeetHistoryHolder).setData(position)
        }

        inner class MeetHistoryHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

            private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
            private val tvID = itemView.findViewById<TextView>(R.id.tvID)

            /**
             * The click listener is set again on every bind because holders are recycled, and each
             * tap must report the ID of the row shown now.
             */
            fun setData(position:Int){
                val data = mData[position]
                tvTitle.text = data.subject
                tvID.text = "${data.ID}"

                itemView.setOnClickListener {
                    mListener(data.ID)
                    dismiss()
                }
            }
        }
    }
}
