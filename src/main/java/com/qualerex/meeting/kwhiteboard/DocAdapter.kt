/*
 * Shows one whiteboard page per item for the board whose TabID was last set, reading its
 * description from DocBoardControl on every call instead of keeping page data. setPageInfo
 * switches the board and decides whether items get margins and a width-derived height. Each
 * created holder wraps a WhiteBoardUIView tied to DocBoardControl, and setData hands it its page
 * and layout.
 */
package com.qualerex.meeting.kwhiteboard

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout

import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.model.TabID
import com.qualerex.crminterface.model.WB_BOARD_DOCTYPE
import com.qualerex.crminterface.model.WB_BOARD_TYPE
import com.qualerex.crminterface.model.WhiteBoardDescribe
import com.qualerex.tool.AndroidTool

class DocAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var wID: TabID? = null
    private var needMargin = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val docWhiteBoard = WhiteBoardUIView(context)
        docWhiteBoard.setWBControl(DocBoardControl)
        return DocHolder(docWhiteBoard, parent)
    }

    override fun getItemCount(): Int {
        val wbDesc = DocBoardControl.getWBDesc(wID)
        return if (wbDesc?.pageDatas != null) wbDesc.pageDatas.size else 0
    }

    fun setPageInfo(tabId: TabID?) {
        // A null or unchanged id is ignored, so the list is not refreshed for the same tab.
        if (tabId != null && tabId != wID) {
            wID = tabId
            val wbDesc = DocBoardControl.getWBDesc(wID)
            val pageCount = wbDesc?.pageCount ?: 0
            // No margins for plain whiteboards, PPT documents or at most one page; a missing
            // description has pageCount 0, so it gets none too.
            needMargin = !(wbDesc?.wType == WB_BOARD_TYPE.WB_WHITE || wbDesc?.docType == WB_BOARD_DOCTYPE.WD_PPT || wbDesc?.docType == WB_BOARD_DOCTYPE.WD_PPTANIM || pageCount <= 1)
            CRMLog.i("setPageInfo:$tabId needMargin:$needMargin")

            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DocHolder).setData(position)
    }

    inner class DocHolder(itemView: WhiteBoardUIView, private var parent: ViewGroup) : RecyclerView.ViewHolder(itemView) {

        fun setData(position: Int) {
            // New params on each bind, since recycled views keep the previous item's layout.
            val lpLinearlayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val wbDesc = DocBoardControl.getWBDesc(wID)
            if (wbDesc != null) {
                if (wbDesc.pageDatas.size > position) {
                    (itemView as WhiteBoardUIView).setPageInfo(wbDesc, position)
                }

                var topMargin = 0
                var bottomMargin = 0
                if (needMargin) {
                    val margin = AndroidTool.dip2px(context, 5f)
                    topMargin = if (position != 0) margin else 0
                    // The first item has no top gap and the last page no bottom gap; the others
                    // get 5dp on each side.
                    bottomMargin = if (position == wbDesc.pageCount - 1) 0 else margin

                    //控制高度
                    var itemHeight: Int = parent.width
                    // Keeps the board's aspect ratio: width 1080 and a 1920x1080 board give
                    // 1080*1080/1920 = 607 with integer division.
                    itemHeight = (itemHeight - 0) * wbDesc.height / wbDesc.width
                    lpLinearlayout.height = itemHeight
                }
                // Without margins the height stays MATCH_PARENT and both margins are 0.
                lpLinearlayout.setMargins(0, topMargin, 0, bottomMargin)

                itemView.layoutParams = lpLinearlayout
            }
        }
    }
}
