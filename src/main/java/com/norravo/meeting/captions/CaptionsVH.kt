/*
 * Binds one CaptionsBean to a caption row that has a source line and a translated line, each
 * prefixed by the speaker's nickname looked up from termID. An empty text hides its line and its
 * name. Longer text is cut to its last two wrapped lines, so the end of the text stays visible.
 */
package com.norravo.meeting.captions

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember

open class CaptionsVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvCapName1= itemView.findViewById<TextView>(R.id.tvCapName1)
    private  val tvCapName2= itemView.findViewById<TextView>(R.id.tvCapName2)
    private val tvCap1 = itemView.findViewById<TextView>(R.id.tvCapZh1)
    private val tvCap2 = itemView.findViewById<TextView>(R.id.tvCapUs1)
    private val gapTop = itemView.findViewById<View>(R.id.gapTop)
    fun setData(position: Int, captionsBean: CaptionsBean) {
        // Only rows after the first hide the top gap.
        if (position!=0){
            gapTop.visibility=View.GONE
        }
        val name = CRMeetingMember.getNicknameById(captionsBean.termID)
        val content1=captionsBean.sourceTxt
        val content2=captionsBean.translateTxt
        // getNicknameById must return a name for termID here, since the !! throws on null.
        setCaptionsContent(tvCap1,tvCapName1,content1, name!!)
        setCaptionsContent(tvCap2,tvCapName2,content2, name)
    }

    private fun setCaptionsContent(tvContent:TextView,tvName:TextView,txt:String, nicknameById: String) {
        if (txt.isEmpty()){
            tvName.visibility=View.GONE
            tvContent.visibility=View.GONE
        }else{
            tvName.visibility=View.VISIBLE
            tvContent.visibility=View.VISIBLE
            tvName.text="$nicknameById："
            setLastTwoLinesOfText(tvContent,txt)
        }
    }

    //超出两行时只显示最后两行
    private fun setLastTwoLinesOfText(textView: TextView, originalText: String) {
        // The text is measured as one unbroken line; if it fits the view's width, no wrapping is
        // needed.
        val textWidth = textView.paint.measureText(originalText)
        if (textWidth <= textView.width) {
            textView.text = originalText
            return
        }
        if (!originalText.isNullOrEmpty()) {
            val layout = StaticLayout(
                originalText,
                textView.paint,
                textView.width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false
            )
            val lineCount = layout.lineCount
            if (lineCount>2) {
                val startOffset = layout.getLineEnd(lineCount - 3)
                val lastTwoLines = originalText.substring(startOffset)
                textView.text=lastTwoLines
            }else{
                textView.text=originalText
            }
        }
    }

}
