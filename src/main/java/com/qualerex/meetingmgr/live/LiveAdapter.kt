/*
 * Supplies the card grid shown by LiveDialog. Every item uses one layout and one holder type. Each
 * holder gets its white shadow background and padding once, when it is created, so rebinding a
 * recycled holder does not repeat that work.
 */
package com.qualerex.meetingmgr.live

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.DrawableUtils

class LiveAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_rv,parent,false))
    }

    /**
     * The cast always succeeds because onCreateViewHolder only ever creates LiveHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LiveHolder).setData(position)
    }

    override fun getItemCount(): Int = 10

    inner class LiveHolder(itemView:View):RecyclerView.ViewHolder(itemView){

        init {
            itemView?.background = DrawableUtils.getShadowDrawable(mContext, Color.WHITE, 5, 5, 5)
            // Padding is given in dp and converted to pixels with AndroidTool.dip2px, so cards
            // keep the same spacing across screen densities.
            itemView?.setPadding(AndroidTool.dip2px(mContext,13.5f),AndroidTool.dip2px(mContext,9f),
                AndroidTool.dip2px(mContext,11f),AndroidTool.dip2px(mContext,6.5f))
        }

        //绑定数据
        fun setData(position:Int){

        }
    }

}
