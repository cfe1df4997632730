/*
 * A drop-down popup that lists past meetings, shown as subject and ID, under an anchor view.
 * Callers chain setData, setListener and setClearListener, then call show. Tapping a row reports
 * its meeting ID and closes the popup. Tapping clear closes the popup, wipes the stored history in
 * UserConfig and then calls the clear listener.
 */
package com.norravo.meetingmgr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.MeetInfo
import com.norravo.ui_cfgfiles.UserConfig

class MeetHistoryPop(contentView: View) : PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT),
    View.OnClickListener {

    private val mRv by lazy { contentView.findViewById<RecyclerView>(R.id.rvList) }
    private val mTvClear by lazy { contentView.findViewById<TextView>(R.id.tvClear) }
    private val mAdapter by lazy { MeetHistoryAdapter() }
    private var mData = ArrayList<MeetInfo>()
    /**
     * Both listeners default to empty lambdas, so the popup works even if neither setter is
     * called.
     */
    private var mListener: ((meetId: Int) -> Unit) = {}
    private var mClearListener: (() -> Unit) = {}

    init {
        mRv.adapter = mAdapter
        mRv.layoutManager = LinearLayoutManager(contentView.context)
        mTvClear.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvClear){
            // Closes the popup first, then clears the stored history, and only after that notifies
            // the caller.
            dismiss()
            UserConfig.clearHistoryMeeting()
            mClearListener()
        }
    }

    fun show(view: View){
        // The content is measured with no size limits before it is shown, and the popup takes the
        // anchor's width so it lines up under it.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
        )
        width = view.width
        showAsDropDown(view,0,0)
    }

    fun setData(data: List<MeetInfo>) : MeetHistoryPop{
        // The new entries are added to the existing list, so calling this twice shows both sets.
        mData.addAll(data)
        mAdapter.notifyDataSetChanged()
        return this
    }

    fun setListener(listener: ((meetId: Int) -> Unit)) : MeetHistoryPop{
        mListener = listener
        return this
    }

    fun setClearListener(listener: (() -> Unit)) : MeetHistoryPop{
        mClearListener = listener
        return this
    }

    inner class MeetHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(contentView.context).inflate(R.layout.item_meet_history, parent ,false)
            return MeetHistoryHolder(view)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MeetHistoryHolder).setData(position)
        }

        inner class MeetHistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
            private val tvID = itemView.findViewById<TextView>(R.id.tvID)

            /**
             * Reads mData at bind time, so each row reflects the list as it is when the row is
             * drawn.
             */
            fun setData(position: Int){
                val info = mData[position]
                tvTitle.text = info.subject
                tvID.text = info.ID.toString()
                itemView.setOnClickListener {
                    // Reports the meeting ID before closing the popup.
                    mListener(info.ID)
                    dismiss()
                }
            }
        }
    }


}
