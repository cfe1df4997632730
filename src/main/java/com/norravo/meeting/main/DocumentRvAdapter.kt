/*
 * Lists meeting documents and folders in a RecyclerView and reports which one the user tapped
 * through clickListener. setData replaces the whole list and redraws it. Each row shows the name
 * and an icon: a folder icon for non-files, an icon chosen from the file name, or a video icon
 * when the name ends in a known video format.
 */
package com.norravo.meeting.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.meeting.MeetDataCache
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.bean.DocumentBean

class DocumentRvAdapter(
    val context: Context,
    var clickListener: (doc: DocumentBean) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // This list is owned by the adapter. Callers' lists are copied into it, so changing them later
    // does not affect the adapter.
    private val dataList = ArrayList<DocumentBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DocHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_document, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val docHolder = holder as DocHolder
        docHolder.setData(position)
    }

    fun setData(data: List<DocumentBean>) {
        dataList.clear()
        dataList.addAll(data)
        // The whole list is redrawn, since no finer change information is tracked.
        notifyDataSetChanged()
    }


    inner class DocHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused when the holder is bound to other rows.
         */
        private val tvName by lazy {
            itemView.findViewById<TextView>(R.id.tvName)
        }
        private val ivPreview by lazy {
            itemView.findViewById<ImageView>(R.id.ivPreview)
        }

        fun setData(position: Int) {
            val doc = dataList[position]
            val fileName = doc.name
            tvName.text = fileName
            var fileIcon = if (doc.isFile) BusinessUtil.getFileIcon(fileName) else R.drawable.icon_folder
            if (doc.isFile) {
                val videoList = MeetDataCache.videoFormat
                // The check uses a case-sensitive suffix. If the format list holds "mp4", a file
                // named "talk.mp4" gets the video icon but "talk.MP4" keeps its generic icon.
                for (video in videoList) {
                    if (fileName.endsWith(video)) {
                        fileIcon = R.drawable.icon_video
                    }
                }
            }
            ivPreview.setImageResource(fileIcon)
            // The listener is replaced on every bind, so a recycled row reports its current
            // document.
            itemView.setOnClickListener {
                clickListener(doc)
            }
        }
    }
}
