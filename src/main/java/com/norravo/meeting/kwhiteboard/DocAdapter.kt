/*
 * Binds the pages of one board, chosen by a TabID, into a list of WhiteBoardUIView items driven by
 * DocBoardControl. The item count and the page data are looked up from the board description each
 * time, so they follow whatever DocBoardControl currently returns for that id. setPageInfo chooses
 * whether pages get spacing and a page-shaped height. The pageMargin value that callers read is
 * then updated during binding.
 */
package com.norravo.meeting.kwhiteboard

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.WB_BOARD_DOCTYPE
import com.norravo.crminterface.model.WB_BOARD_TYPE
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_controls.BaseRVAdapter

class DocAdapter(private val context: Context) : BaseRVAdapter() {

    private var wID: TabID? = null

    fun getContext() = context

    private var needMargin  = true

    private var pageMargin = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val uiw: WhiteBoardUIView = WhiteBoardUIView(context)
        // Each item view is wired to DocBoardControl before it is bound.
        uiw.setWBControl(DocBoardControl)
        return DocHolder(uiw,parent)
    }

    override fun getItemCount(): Int {
        // Zero items when there is no description for the current id.
        val wbDesc = DocBoardControl.getWBDesc(wID)

        wbDesc?.let {
            return it.pageCount
        }
        return 0
    }

    fun getPageInfo(): TabID?{
        return wID
    }

    fun getPageMargin() = pageMargin

    fun clearUI(){
        val tempID = wID
        wID = null
        notifyDataSetChanged()
        // The id is restored right after the notify call, so the adapter keeps pointing at the
        // same board.
        wID = tempID
    }

    fun setPageInfo(wID: TabID?){
        // A null id or a repeat of the current id is ignored, so nothing is rebound.
        if(wID == null || wID == this.wID) return
        this.wID = wID
        val wbDesc = DocBoardControl.getWBDesc(wID)
        val count = wbDesc?.pageCount ?: 0

        // Spacing applies only to multi-page documents that are neither whiteboards nor PPT types.
        if (wbDesc?.wType == WB_BOARD_TYPE.WB_WHITE
            || wbDesc?.docType == WB_BOARD_DOCTYPE.WD_PPT
            || wbDesc?.docType == WB_BOARD_DOCTYPE.WD_PPTANIM
        ) {
            needMargin = false
        } else if(count <= 1){
            needMargin = false
        } else {
            needMargin = true
        }

        if (!needMargin) {
            pageMargin = 0
        }
        CRLog.i("setPageInfo:$wID needMargin:$needMargin")
        smartNotifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as DocHolder
        holder.setData(position)
    }

    inner class DocHolder(itemView: WhiteBoardUIView,private var parent: ViewGroup) :  RecyclerView.ViewHolder(
        itemView
    ) {
        fun setData(position:Int){
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            var top = 0
            var bottom = 0
            // With no description, the holder's layout params are left unchanged.
            val wbDesc = DocBoardControl.getWBDesc(wID) ?: return
            if(wbDesc.pageDatas.size > position){
                (itemView as WhiteBoardUIView).setPageInfo(wbDesc,position)
            }
            if (needMargin) {
                val margin: Int = AndroidTool.dip2px(context, 5f)
                // There are 5dp gaps between pages, with none above the first page or below the
                // last.
                top = if (position != 0) margin else 0
                bottom = if (position != wbDesc.pageCount - 1) margin else 0
                // Keeps the page's aspect ratio at the parent's width. For example, a 1000-wide
                // parent and an 800×1200 page give a height of 1500.
                lp.height = (parent.width - (0)) * wbDesc.height / wbDesc.width
                pageMargin = margin
            } else {
                // Without spacing, the height stays MATCH_PARENT, so each page fills the list.
                pageMargin = 0
            }

            lp.setMargins(0, top, 0, bottom)
            itemView.layoutParams = lp
        }

    }
}
