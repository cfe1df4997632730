/*
 * Shows a list of documents and folders, one row per DocumentBean, and reports a tapped row's bean
 * through clickListener. setData copies the caller's list into dataList and redraws every row.
 * Each DocHolder then reads its bean from dataList by position, picks an icon (folder, file type
 * or video) and hooks its click.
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
import com.qualerex.meeting.MeetDataCache
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.bean.DocumentBean

class DocumentRvAdapter(val context: Context,var clickListener: (DocumentBean) -> Unit = {}) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Filled only through setData. The caller's list is copied in, so later changes to that list
    // do not reach the adapter.
    private val dataList = ArrayList<DocumentBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_document, parent, false)
        return DocHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // Every holder here comes from onCreateViewHolder, so the cast to DocHolder always succeeds.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DocHolder).setData(position)
    }

    // Clears, refills and notifies in one step. An empty list leaves the adapter with zero rows.
    fun setData(data: MutableList<DocumentBean>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    // Inner class, so it can read the adapter's dataList and clickListener.
    inner class DocHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPreview: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_preview)
        }
        private val tvName: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_name)
        }

        fun setData(position: Int) {
            val bean = dataList[position]
            val name = bean.name
            tvName.text = name

            // Folders always get icon_folder. Files start from the icon BusinessUtil chooses for
            // the name and may be replaced by the video check below.
            var res: Int = if (bean.isFile) {
                BusinessUtil.getFileIcon(name)
            } else {
                R.drawable.icon_folder
            }
            // Files with a known video extension get the video icon
            if (bean.isFile) {
                // endsWith is case-sensitive. If videoFormat held "mp4", "talk.mp4" would match
                // but "TALK.MP4" would not.
                MeetDataCache.videoFormat.forEach {
                    if (name.endsWith(it)) {
                        res = R.drawable.icon_video
                    }
                }
            }

            ivPreview.setImageResource(res)

            // The listener is set again on every bind, so a recycled row reports its current bean,
            // not an earlier one.
            itemView.setOnClickListener {
                clickListener(bean)
            }
        }
    }


}
