/*
 * Adapts a list of whiteboard descriptions to grid items, each showing a name and an icon. setData
 * replaces the adapter's own list and redraws every row. Each holder then reads its row from that
 * list by position and reports a tap as the row's wID through clickListener.
 */
package com.norravo.meeting.kwhiteboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.WhiteBoardDescribe
import com.norravo.ui_common.BusinessUtil
import java.util.ArrayList

class WBListAdapter(val context: Context, val clickListener: (tabID: TabID) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own list of rows; setData refills it, so later changes to the caller's list
     * object do not reach the adapter.
     */
    private var mData: ArrayList<WhiteBoardDescribe> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_file_rv, parent, false)
        return WBListHolder(v)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(wbDecs: ArrayList<WhiteBoardDescribe>) {
        mData.clear()
        mData.addAll(wbDecs)
        // Refreshes every row because the whole list is replaced rather than single rows.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val opHolder = holder as WBListHolder
        opHolder.setData(position)
    }

    inner class WBListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val ivPreview: ImageView = itemView.findViewById(R.id.iv_preview)
        /**
         * Rebinding replaces the previous click listener, so a recycled holder reports the row it
         * now shows.
         */
        fun setData(position: Int) {
            itemView.setOnClickListener {
                // mData is read when the item is tapped, not when it is bound.
                clickListener.invoke(mData[position].wID)
            }
            tvName.text = mData[position].docName
            // The icon is chosen from name while the label shows docName; when the result is the
            // folder icon, it is swapped for the whiteboard icon.
            var iconId = BusinessUtil.getFileIcon(mData[position].name)
            if (iconId == R.drawable.icon_folder) {
                iconId = R.drawable.icon_wb
            }
            ivPreview.setImageResource(iconId)
        }
    }
}
