/*
 * Shows chat messages in a RecyclerView, using one layout for the local member's own messages and
 * another for everyone else's, chosen by comparing each message's srcTermId with
 * CRMeetingMember.getMyTermId(). The message list is shared by both holder classes and is replaced
 * as a whole by setData or the list form of onDataChanged, while the single-message form refreshes
 * just one row. While binding, each holder builds a header line and passes the text to
 * updateMsgTV. That method turns matched tokens into image spans: clickable pictures that open
 * IMImgDialog, or animated GIF emoticons.
 */
package com.qualerex.meeting.imui

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.OutIMMsgInfo
import com.qualerex.ui_common.GifEmoticonHelper
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.ClickImageSpan
import com.qualerex.ui_controls.ClickableMovementMethod

import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * Implementing IMMsgHelperCallback lets the two onDataChanged overrides at the bottom push message
 * updates into this adapter.
 */
class IMAdapter(val type: Int? = 0, val clickListener: (View, Any?) -> Unit = {_,_ ->}) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IMMsgHelperCallback {


    // viewType comes from getItemViewType, so any value other than TYPE_MY gets the layout for
    // other members' messages.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_MY) {
            var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_immsg_my_item, parent, false)
            return IMMsgHolder(view)
        } else {
            var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_immsg_others_item, parent, false)
            return IMMsgOthersHolder(view)
        }
    }

    // The cast is valid because onCreateViewHolder built this holder for the same view type that
    // getItemViewType returns for this position.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position) == TYPE_MY) {
            (holder as IMMsgHolder).setData(position)
        } else {
            (holder as IMMsgOthersHolder).setData(position)
        }
    }

    // Stops the GIF playback that updateMsgTV started on this holder's message TextView before the
    // holder is reused for another row.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is IMMsgOthersHolder) {
            GifEmoticonHelper.getInstance().stopGifEmoticon(holder.msgTV)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // For example, if getMyTermId() returns 7, a message with srcTermId 7 uses the own-message
    // layout, and one with srcTermId 9 uses the other layout.
    override fun getItemViewType(position: Int): Int {
        return if(dataList[position].srcTermId == CRMeetingMember.getMyTermId()) TYPE_MY else TYPE_OTHERS
    }

    private val DATE_FORMAT = SimpleDateFormat("")
    // Holds the adapter's own copy of the messages, so later changes to the list a caller passed
    // in have no effect until setData or onDataChanged runs again.
    private var dataList = mutableListOf<OutIMMsgInfo>()

    fun setData(data: List<OutIMMsgInfo>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    fun getMemberCount(): Int {
        return dataList.size
    }

    companion object {
        const val TYPE_MY = 0b10100000
        const val TYPE_OTHERS = 0b10100001
        const val EMOJI_SIZE = 25f
    }

    // Matches every non-digit character, so replaceAll("") reduces a token such as "e12" to "12",
    // which then names the file "12.gif".
    private val patternNum: Pattern = Pattern.compile("[^0-9]")
    private val patternImg: Pattern = Pattern.compile("")

    inner class IMMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headIV = itemView.findViewById<ImageView>(R.id.iv_head)
        private val nameTV = itemView.findViewById<TextView>(R.id.tv_name_time)
        private val msgTV = itemView.findViewById<TextView>(R.id.tv_msg_text)


        // When the message has a target, the header is built from the im_from string using "me" as
        // sender and the target's nickname. Otherwise the header is just the sender's nickname.
        fun setData(position: Int) {
            if (dataList.size < position) {
                return
            }

            val context = itemView.context
            val deviceMsg = dataList[position]

            if (deviceMsg.targetTermId != 32767) {
                val srcStr = context.getString(R.string.me)
                val targetStr = CRMeetingMember.getNicknameById(deviceMsg.targetTermId)
                val nameStr = context.getString(R.string.im_from, srcStr, targetStr)
                val nameSpl = SpannableString(nameStr)
                nameSpl.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                nameSpl.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_color)), 2, nameStr.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                nameTV.text = nameSpl
            } else {
                nameTV.text = deviceMsg.srcNickname
            }

            updateMsgTV(context, msgTV, deviceMsg)
        }
    }

    inner class IMMsgOthersHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvNameFirst = itemView.findViewById<TextView>(R.id.tvNameFirst)
        private val headIV = itemView.findViewById<ImageView>(R.id.iv_head)
        private val nameTV = itemView.findViewById<TextView>(R.id.tv_name_time)
        val msgTV = itemView.findViewById<TextView>(R.id.tv_msg_text)

        fun setData(position: Int) {
            if (dataList.size < position) {
                return
            }

            val context = itemView.context
            val deviceMsg = dataList[position]

            // Here the sender is the other member and the target is "me", so the argument order is
            // the reverse of IMMsgHolder.
            updateMsgTV(context, msgTV, deviceMsg)
            if (deviceMsg.targetTermId != 32767) {
                val srcStr = CRMeetingMember.getNicknameById(deviceMsg.srcTermId)
                val targetStr = context.getString(R.string.me)
                val nameStr = context.getString(R.string.im_from, srcStr, targetStr)
                val nameSpl = SpannableString(nameStr)
                // Colours the sender's name and then the single character at srcStr.length + 1,
                // both in base_color.
                nameSpl.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_color)), 0, srcStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                nameSpl.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_color)), srcStr.length + 1, srcStr.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                nameTV.text = nameSpl
            } else {
                nameTV.text = deviceMsg.srcNickname
            }
            // tvNameFirst shows only the first character of the nickname. A nickname of length 0
            // or 1 is shown unchanged.
            if(deviceMsg.srcNickname.length > 1) {
                tvNameFirst.text = deviceMsg.srcNickname.substring(0, 1)
            } else {
                tvNameFirst.text = deviceMsg.srcNickname
            }

        }
    }

    /**
     * 处理字符串
     */
    private fun updateMsgTV(context: Context, msgTV: TextView, message: OutIMMsgInfo) {
        //表情正则 []
        val imgMsg = arrayListOf<String>()
        // Collects every match in the message in order, so the same token text can appear in
        // imgMsg more than once.
        val m = patternImg.matcher(message.msg)
        while (m.find()) {
            var str = m.group()
            // Drops the match's last character and then its first two, so a 6-character match
            // keeps only its middle three characters.
            str = str.substring(0, str.length - 1)
            str = str.substring(2)
            imgMsg.add(str)
        }
        // With no tokens the raw text is shown, and no spans or GIF playback are set up.
        if (imgMsg.isEmpty()) {
            msgTV.text = message.msg
        } else {
            //到了这里就是一般文本+表情的组合支持
            val builder = SpannableStringBuilder(message.msg)
            //处理系统表情
            var indexStart = 0
            // The try sits inside the loop, so an exception on one token skips only that token and
            // the rest are still processed.
            imgMsg.forEach {
                try {
                    var drawable: Drawable? = null
                    var clickAble = false
                    // A token containing "progData" becomes a clickable picture from IMMsgHelper.
                    // Any other token becomes an EMOJI_SIZE GIF named after its digits.
                    if (it.contains("progData")) {
                        clickAble = true
                        drawable = IMMsgHelper.getPicBitmapDrawable(it, message)
                    } else {
                        drawable = GifEmoticonHelper.getInstance()
                                .getGifDrawable(context, EMOJI_SIZE.toInt(), "" + patternNum.matcher(it).replaceAll("").trim() + ".gif")
                    }
                    if (drawable != null) {
                        // Searching from indexStart maps repeated identical tokens to successive
                        // occurrences. For example, two "12" tokens in "a12b12" resolve to index 1
                        // and then index 4.
                        val i = message.msg.indexOf(it, indexStart)
                        val dd = drawable
                        // A tap shows the tapped drawable in IMImgDialog. The cast means the
                        // TextView's context must be a BaseActivity.
                        builder.setSpan(ClickImageSpan(dd, clickAble){ clicked ->
                            IMImgDialog().setDrawable(clicked).show((context as BaseActivity).supportFragmentManager,"")
                        }, i, i + it.length ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        indexStart = i + it.length
                    }
                    // The text is reassigned after each token, so the view ends up showing the
                    // builder with every span that was added.
                    msgTV.movementMethod = ClickableMovementMethod.getInstance()
                    msgTV.text = builder
                    GifEmoticonHelper.getInstance().playGifEmoticon(msgTV)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Replaces the whole list and redraws every row.
    override fun onDataChanged(msgList: java.util.ArrayList<OutIMMsgInfo>) {
        this.dataList.clear()
        this.dataList.addAll(msgList)
        notifyDataSetChanged()
    }

    override fun onDataChanged(msg: OutIMMsgInfo) {
        // indexOf compares by equals. A message that is not in the list gives -1, and then nothing
        // is refreshed.
        val index = this.dataList.indexOf(msg)
        if (index >= 0 && index < this.dataList.size) {
            notifyItemChanged(index)
        }

    }
}
