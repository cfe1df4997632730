/*
 * Lists whiteboards and documents, one row per WhiteBoardDescribe, and reports a tapped row's
 * TabID to itemClickListener. It reuses the item_document row layout. setData copies the given
 * list into mData and redraws all rows. Each FileHolder reads its entry by position, shows the
 * document name with an icon and wires the click.
 */
package com.qualerex.meeting.main

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.model.TabID
import com.qualerex.crminterface.model.WB_BOARD_TYPE
import com.qualerex.crminterface.model.WhiteBoardDescribe
import com.qualerex.ui_common.BusinessUtil

class FileRvAdapter(
    val context: Context,
    val itemClickListener: (TabID) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Never reassigned. setData only clears and refills it, and the caller's list is copied rather
     * than kept.
     */
    private var mData = ArrayList<WhiteBoardDescribe>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_document, parent, false)
        return FileHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Holders only come from onCreateViewHolder, so they are always FileHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FileHolder).setData(position)
    }

    fun setData(wbDecs: ArrayList<WhiteBoardDescribe>) {
        mData.clear()
        mData.addAll(wbDecs)
        notifyDataSetChanged()
    }

    inner class FileHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These views are looked up once, when the holder is built, and reused on every bind.
         */
        private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val ivPreview = itemView.findViewById<ImageView>(R.id.iv_preview)

        fun setData(position: Int) {
            val wbDesc = mData[position]
            val docName = wbDesc.docName
            tvName.text = docName
            // A plain whiteboard (WB_WHITE) gets icon_wb. Anything else gets the icon BusinessUtil
            // picks from the document name.
            if (wbDesc.wType == WB_BOARD_TYPE.WB_WHITE) {
                ivPreview.setImageResource(R.drawable.icon_wb)
            } else {
                ivPreview.setImageResource(BusinessUtil.getFileIcon(docName))
            }
            // Rebound on each bind, so a recycled row sends its current wID.
            itemView.setOnClickListener {
                val wID: TabID = wbDesc.wID
                itemClickListener(wID)
            }
        }
    }
}
