/*
 * Shows `NetdiskBean` entries as rows with a folder icon or a file-type icon, and passes each
 * tapped entry to `clickListener`. `setData` copies the given list and redraws every row. The item
 * layout is fixed when each holder is created, based on orientation and the netdisk column
 * setting, so orientation changes need a new adapter.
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
import com.norravo.meeting.MeetingAppImpl
import com.norravo.meeting.UI_PARAMS
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.bean.NetdiskBean

class NetdiskAdapter(
    val context: Context,
    val clickListener: (NetdiskBean) -> Unit = {}
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList = ArrayList<NetdiskBean>()
    // Copies rather than keeps the caller's list, so later changes to that list show up only after
    // the next `setData`.
    fun setData(list: ArrayList<NetdiskBean>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val land_column =
            MeetingAppImpl.getInstance().getUIParamVal(UI_PARAMS.netdisk_land_show_rows, 6)
        // The horizontal item layout is used only in landscape with more than one column (default
        // 6), matching the activity's choice of `GridLayoutManager`.
        val item = if (BusinessUtil.isScreenLand(context.resources)&&land_column>1) R.layout.item_netdisk_h else R.layout.item_netdisk_v
        val v = LayoutInflater.from(context).inflate(item, parent, false)
        return NetdiskHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NetdiskHolder).setData(position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class NetdiskHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        private val name = itemview.findViewById<TextView>(R.id.tvName)
        private val type = itemview.findViewById<ImageView>(R.id.ivType)
        fun setData(position: Int) {
            // The click listener is set again on every bind, so a recycled row reports the bean it
            // currently shows.
            val bean = dataList[position]
            name.text = bean.name
            type.setImageResource(
                if (bean.isDir) R.drawable.disk_folder else
                    BusinessUtil.getNetdiskFileIcon(bean.name)
            )
            itemView.setOnClickListener {
                clickListener(bean)
            }
        }
    }
}
