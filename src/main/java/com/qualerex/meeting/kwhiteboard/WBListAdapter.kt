/*
 * Binds WhiteBoardDescribe entries to item_file_rv cells, showing each entry's docName with an
 * icon. A tapped entry's wID is reported through the constructor's callback. The adapter keeps its
 * own list, and setData replaces it wholesale and redraws every cell.
 */
package com.qualerex.meeting.kwhiteboard

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.model.TabID
import com.qualerex.crminterface.model.WhiteBoardDescribe
import com.qualerex.ui_common.BusinessUtil

/**
 * clickListener receives the wID of the tapped whiteboard and decides what selecting it means.
 */
class WBListAdapter(
        val context: Context,
        val clickListener: (wbID: TabID) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and changed only through setData.
     */
    private var mData = ArrayList<WhiteBoardDescribe>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_file_rv, parent, false)

        return WBListHolder(view)
    }

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WBListHolder).setData(position)
    }

    inner class WBListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val ivPreview = itemView.findViewById<ImageView>(R.id.iv_preview)

        /**
         * The click handler reads mData at click time, using the position captured when the cell
         * was bound.
         */
        fun setData(position: Int) {
            itemView.setOnClickListener {
                clickListener.invoke(mData[position].wID)
            }
            tvName.text = mData[position].docName
            // The icon is chosen from the entry's name. A folder icon is replaced with the
            // whiteboard icon, so whiteboards never look like directories.
            var icon = BusinessUtil.getFileIcon(mData[position].name)
            if (icon == R.drawable.icon_folder) {
                icon = R.drawable.icon_wb
            }
            ivPreview.setImageResource(icon)
        }

    }

    /**
     * Clears and refills the adapter's own list instead of keeping the caller's, so the caller's
     * later edits have no effect here.
     */
    fun setData(wbDecs: ArrayList<WhiteBoardDescribe>) {
        mData.clear()
        mData.addAll(wbDecs)
        notifyDataSetChanged()
    }

}
