/*
 * Binds transcript entries (TransBean) to item_trans rows for both the live list and the search
 * results. Each row shows the speaker's nickname, with the termID as a fallback, the time as
 * HH:mm:ss, and the source and translated text, hiding either text when it is empty. Both texts
 * get every case-insensitive match of the current key coloured. setData copies the given list and
 * redraws everything, while setKey only stores the key, so it takes effect on the next bind.
 */
package com.norravo.meeting.transcripts

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember
import com.norravo.tool.CRLog
import com.norravo.ui_controls.BaseActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TranscriptsAdapter(val activity: BaseActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "TranscriptsAdapter"

    /**
     * Shows only the time of day from bean.time, taken as epoch milliseconds by Date.
     */
    private val DATE_FORMAT = SimpleDateFormat("HH:mm:ss")

    private var dataList = ArrayList<TransBean>()

    /**
     * Shared by all holders; while empty, no highlighting is done.
     */
    private var key = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TransHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_trans, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val transHolder = holder as TransHolder
        transHolder.setData(position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not affect the rows until the next call.
     */
    fun setData(data: ArrayList<TransBean>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Does not trigger a redraw; the activity sets the key before the search results arrive
     * through setData.
     */
    fun setKey(key: String) {
        this.key = key
    }

    inner class TransHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var tvName: TextView = itemView.findViewById(R.id.tvName)
        private var tvTime: TextView = itemView.findViewById(R.id.tvTime)
        private var tvSource: TextView = itemView.findViewById(R.id.tvSource)
        private var tvTranslate: TextView = itemView.findViewById(R.id.tvTranslate)

        fun setData(position: Int) {
            val bean = dataList[position]

            val nickname = CRMeetingMember.getNicknameById(bean.termID)
            // An unknown member is logged and shown by its numeric termID.
            if (nickname.isNullOrEmpty()) {
                CRLog.e("$TAG getNicknameById isNullOrEmpty termID:${bean.termID}")
                tvName.text = "${bean.termID}"
            } else {
                tvName.text = nickname
            }

            tvTime.text = DATE_FORMAT.format(Date(bean.time))
            if (bean.translateTxt.isEmpty()) {
                tvTranslate.visibility = View.GONE
            } else {
                tvTranslate.text = highlightKeyword(bean.translateTxt, key)
                tvTranslate.visibility = View.VISIBLE
            }

            if (bean.sourceTxt.isEmpty()) {
                tvSource.visibility = View.GONE
            } else {
                tvSource.visibility = View.VISIBLE
                tvSource.text = highlightKeyword(bean.sourceTxt, key)
            }
        }

        /**
         * Lower-cases both strings with the default locale and searches again after the end of
         * each match, so matches never overlap. For example, with text "Hello hello" and keyword
         * "hel", the spans are 0..3 and 6..9, then indexOf returns -1 and the loop stops.
         */
        private fun highlightKeyword(text: String, keyword: String): SpannableString {
            val spannableString = SpannableString(text)
            if (keyword.isNotEmpty()) {
                val lowerCaseText = text.lowercase(Locale.getDefault())
                val lowerCaseKeyword = keyword.lowercase(Locale.getDefault())
                var startIndex = lowerCaseText.indexOf(lowerCaseKeyword)

                while (startIndex >= 0) {
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#3981FC")), startIndex, startIndex + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    startIndex = lowerCaseText.indexOf(lowerCaseKeyword, startIndex + keyword.length)
                }
            }
            return spannableString
        }
    }
}
