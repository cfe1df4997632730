/*
 * Renders a chat transcript in a RecyclerView, picking one of two layouts per row from each item's
 * isUser flag. setData replaces the adapter's list and redraws it. For each row, getItemViewType
 * chooses the layout, onCreateViewHolder inflates it, and onBindViewHolder casts the holder back
 * and fills it from the same position. Both holders hide the avatar views, and only the reply rows
 * show a name label.
 */
package com.norravo.meeting.ai

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norravo.cloudmeeting.R

class AIAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_MY = 0xA0
        private const val TYPE_OTHERS = 0xA1
    }

    /**
     * Holds the same AIBean objects as the list passed to setData, but items added to or removed
     * from that list appear here only after setData is called again.
     */
    private val dataList = arrayListOf<AIBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_MY) AIMyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_immsg_my_item, parent, false)
        ) else AIOthersHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_immsg_others_item, parent, false)
        )
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from isUser, so the cast matches the holder built for this
        // position as long as the list is unchanged between the two calls.
        if (getItemViewType(position) == TYPE_MY) (holder as AIMyHolder).setData(position)
        else (holder as AIOthersHolder).setData(position)
    }

    override fun getItemViewType(position: Int): Int {
        return if (dataList[position].isUser) TYPE_MY else TYPE_OTHERS
    }

    fun setData(data: ArrayList<AIBean>) {
        dataList.clear()
        dataList.addAll(data)
        // Refreshes every row, with no per-item change notices.
        notifyDataSetChanged()
    }

    inner class AIOthersHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val headIV = itemView.findViewById<ImageView>(R.id.iv_head)
        private val nameTV = itemView.findViewById<TextView>(R.id.tv_name_time)
        private val msgTV = itemView.findViewById<TextView>(R.id.tv_msg_text)
        private val tvNameFirst = itemView.findViewById<TextView>(R.id.tvNameFirst)

        fun setData(position: Int) {
            headIV.visibility = View.GONE
            tvNameFirst.visibility = View.GONE
            nameTV.text = context.getString(R.string.ai_title)
            msgTV.text = dataList[position].content
        }
    }

    inner class AIMyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headIV = itemView.findViewById<ImageView>(R.id.iv_head)
        private val nameTV = itemView.findViewById<TextView>(R.id.tv_name_time)
        private val msgTV = itemView.findViewById<TextView>(R.id.tv_msg_text)
        private val tvNameFirst = itemView.findViewById<TextView>(R.id.tvNameFirst)

        fun setData(position: Int) {
            headIV.visibility = View.GONE
            tvNameFirst.visibility = View.GONE
            // INVISIBLE keeps the name row's space in the layout, unlike GONE above.
            nameTV.visibility = View.INVISIBLE
            msgTV.text = dataList[position].content
        }
    }
}
