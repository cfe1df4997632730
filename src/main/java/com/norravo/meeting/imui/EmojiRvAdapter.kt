/*
 * Shows one page of a 32-slot emoji grid: each cell is an ImgTextView with a 25dp image decoded
 * from a numbered GIF asset, and the last cell shows a delete icon. Tapping a cell passes its
 * asset number to listener, or -1 for the delete cell.
 */
package com.norravo.meeting.imui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool
import com.norravo.ui_controls.ImgTextView

class EmojiRvAdapter(
    val context: Context,
    val curPage: Int,
    val listener: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmojiHodler(ImgTextView(context))
    }

    /**
     * 总条数
     */
    override fun getItemCount(): Int {
        // Page 4 gives 128, so 32 cells; page 5 gives 160 > 140, so only 13 cells.
        return if (curPage * 32 > 140) 13 else 32
    }

    /**
     * 绑定每个Item View填充数据
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EmojiHodler
        viewHolder.setData(position)
    }

    inner class EmojiHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(position: Int) {
            val view = itemView as ImgTextView
            view.setImgSize(
                AndroidTool.dip2px(
                    view.context,
                    25f
                ), AndroidTool.dip2px(
                    view.context, 25f
                )
            )

            // Stays -1 for the delete cell, so the listener receives -1 there.
            var currentIndex = -1
            // The delete icon always takes the last slot, so each page shows itemCount - 1 emoji.
            if (position == itemCount - 1) {
                view.setTopDrawable(R.drawable.del)
            } else {
                val assets = if (curPage == 1) {
                    currentIndex = position + 1
                    "${currentIndex}.gif"
                } else {
                    // Both branches compute the same number. For example, page 3, position 0 gives
                    // 2*32+0+1 = 65, which opens "65.gif".
                    currentIndex = (curPage - 1) * 32 + position + 1
                    "${currentIndex}.gif"
                }
                BitmapFactory.decodeStream(view.context.assets.open(assets))
                    .let { bitmap ->
                        view.setTopDrawable(BitmapDrawable(view.context.resources, bitmap))
                    }
            }

            // The click lambda captures currentIndex at bind time, so a recycled cell reports its
            // newly bound number.
            view.setOnClickListener {
                listener(currentIndex)
            }
        }
    }


}
