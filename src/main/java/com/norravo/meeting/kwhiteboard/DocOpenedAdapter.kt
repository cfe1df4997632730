/*
 * Binds WhiteBoardDescribe entries to netdisk-style rows and reports taps to the callback given at
 * construction, which by default does nothing. setData replaces the held list and redraws it. Each
 * holder reads its row from that list by position.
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
import com.norravo.crminterface.model.WhiteBoardDescribe
import com.norravo.ui_common.BusinessUtil

class DocOpenedAdapter(val context: Context, val clickListener: (WhiteBoardDescribe) -> Unit = {}) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList = ArrayList<WhiteBoardDescribe>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val isLand = BusinessUtil.isScreenLand(context.resources)
        // Orientation is read when a holder is created, so holders already made keep the layout
        // they were inflated with.
        val layout = if (isLand) R.layout.item_netdisk_h else R.layout.item_netdisk_v
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        return DocOpenedHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wrap = holder as DocOpenedHolder
        wrap.setData(position)
    }

    override fun getItemCount() = dataList.size

    fun setData(list: ArrayList<WhiteBoardDescribe>) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not show until setData is called again.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    inner class DocOpenedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.tvName)
        private val type: ImageView = itemView.findViewById(R.id.ivType)

        fun setData(position: Int) {
            val info = dataList.get(position)
            val ext = info.name
            // The icon is chosen from name, while the shown title comes from docName.
            type.setImageResource(BusinessUtil.getNetdiskFileIcon(ext))
            name.text = info.docName
            // The listener is set again on each bind, so a recycled row reports the entry it now
            // shows.
            itemView.setOnClickListener {
                clickListener(info)
            }
        }
    }
}
