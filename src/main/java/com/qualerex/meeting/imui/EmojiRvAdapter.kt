/*
 * Fills one page of an emoji picker grid with ImgTextView cells, created in onCreateViewHolder and
 * filled in setData. setData maps the 1-based page and the cell position to an emoji asset file,
 * or shows a delete icon in the final cell. A click passes the emoji number to listener.
 */
package com.qualerex.meeting.imui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.qualerex.CloudMeeting.R
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_controls.ImgTextView

class EmojiRvAdapter(val context: Context, val curPage: Int, val listener:(Int)->Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmojiHodler(ImgTextView(context))
    }

    // 32 cells per page; the last page only holds the remaining emoji plus the delete cell
    override fun getItemCount(): Int {
        // For example, page 4 gives 128 and keeps 32 cells, while page 5 gives 160 and drops to
        // 13.
        return if (curPage * 32 > 140) 13 else 32
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EmojiHodler).setData(position)
    }

    inner class EmojiHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(position: Int){
            val view=itemView as ImgTextView
            view.setImgSize(AndroidTool.dip2px(view.context,25f), AndroidTool.dip2px(view.context,25f))
            // stays -1 for the delete cell
            var emojiIndex = -1
            if (position == itemCount - 1) {
                view.setTopDrawable(R.drawable.del)
            } else {
                val emojiName: String
                // Both branches give the same number, since (1 - 1) * 32 is zero; page 2, position
                // 0 yields emoji_33.gif.
                if (curPage == 1) {
                    emojiIndex = position+1
                    emojiName = "emoji_$emojiIndex.gif"
                } else{
                    emojiIndex=(curPage - 1) * 32 + position+1
                    emojiName="emoji_$emojiIndex.gif"
                }
                // Opens and decodes the file from the app's assets on every bind, so scrolling
                // back re-reads it.
                val bmp= BitmapFactory.decodeStream(view.context.assets.open(emojiName))
                view.setTopDrawable(BitmapDrawable(view.context.resources,bmp))
            }
            // Set on each bind, replacing the listener a recycled view held for its previous
            // position.
            view.setOnClickListener{
                listener(emojiIndex)
            }
        }
    }
}
