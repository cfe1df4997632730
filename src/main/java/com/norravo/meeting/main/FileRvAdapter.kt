/*
 * Displays a list of whiteboard descriptors as rows, each with a name and an icon. setData copies
 * the given list into mData and rebinds everything. onBindViewHolder passes the position to
 * FileHolder, which reads mData, picks the icon and sets a click that sends the row's wID to the
 * callback given at construction.
 */
package com.norravo.meeting.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.WB_BOARD_TYPE
import com.norravo.crminterface.model.WhiteBoardDescribe
import com.norravo.ui_common.BusinessUtil

/**
 *
 * 文件预览列表
 */
class FileRvAdapter(val context: Context, val itemClickListener: (id: TabID) -> Unit) :
    Adapter<ViewHolder>() {
    private val mData = arrayListOf<WhiteBoardDescribe>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return FileHolder(LayoutInflater.from(context).inflate(R.layout.item_document, parent, false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates FileHolder instances.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as FileHolder).setData(position)
    }

    fun setData(wbDecs: ArrayList<WhiteBoardDescribe>) {
        // Entries are copied, so later edits to the caller's list don't reach the adapter until
        // setData is called again.
        mData.clear()
        mData.addAll(wbDecs)

        notifyDataSetChanged()
    }

    inner class FileHolder(itemView: View) : ViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val ivPreview: ImageView = itemView.findViewById(R.id.iv_preview)
        fun setData(position: Int) {
            val describe = mData[position]
            val docName = describe.docName
            tvName.text = docName
            // Whiteboards get a fixed icon. Any other type gets an icon chosen from its name, so
            // such entries need a non-null docName.
            if (describe.wType == WB_BOARD_TYPE.WB_WHITE) {
                ivPreview.setImageResource(R.drawable.icon_wb)
            } else {
                ivPreview.setImageResource(BusinessUtil.getFileIcon(docName!!))
            }
            // This is set on every bind, so a recycled row reports the wID of the item bound now,
            // not an earlier one.
            itemView.setOnClickListener { v: View? ->
                itemClickListener.invoke(describe.wID)
            }
        }
    }
}
