/*
 * Shows chat messages in two layouts, chosen by whether the sender's term id equals the local one.
 * passFileMsg rebuilds the shared dataList, leaving out messages matched by patternImFile; both
 * setData and the list-wide callback go through it. Each holder formats a name line, then calls
 * updateMsgTV. That method turns the message into a spannable with clickable URLs and image spans,
 * and starts GIF playback, which onViewRecycled stops again. Single-message callbacks redraw only
 * the row holding that message.
 */
package com.norravo.meeting.imui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.OutIMMsgInfo
import com.norravo.ui_common.GifEmoticonHelper
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.ClickImageSpan
import com.norravo.ui_controls.ClickableMovementMethod
import com.norravo.tool.AndroidTool

import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * im消息Adapter
 */
class IMAdapter(
    val type: Int? = 0,
    val activity: BaseActivity,
    val clickListener: (v: View, item: Any) -> Unit = { _, _ -> }
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IMMsgHelperCallback {
    companion object {
        /**
         * Converted to an int and passed as the size for each GIF emoticon drawable.
         */
        const val EMOJI_SIZE = 25f
    }

    inner class IMMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headIV: ImageView = itemView.findViewById(R.id.iv_head)
        private val nameTV: TextView = itemView.findViewById(R.id.tv_name_time)
        private val msgTV: TextView = itemView.findViewById(R.id.tv_msg_text)

        /**
         * Used for messages the local member sent. Only the name line differs by target: a message
         * to everyone shows the sender nickname, and a private one shows im_from filled with "me"
         * and the target's nickname.
         */
        fun setData(position: Int) {
            if (dataList.size < position) return
            val ctx = itemView.context
            val item = dataList[position]
            //发给all开会成员
            if (item.targetTermId == IMActivity.ALL_TERMID) {
                nameTV.text = item.srcNickname
            } else {
                val text = ctx.getString(
                    R.string.im_from,
                    ctx.getString(R.string.me),
                    CRMeetingMember.getNicknameById(item.targetTermId)
                )
                // These colour the fixed character ranges [0,1) and [2, length-1) in base_color.
                // The offsets are constants, not derived from the nickname lengths.
                SpannableString(text).apply {
                    setSpan(
                        ForegroundColorSpan(ctx.resources.getColor(R.color.base_color)),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(ctx.resources.getColor(R.color.base_color)),
                        2,
                        text.length - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    nameTV.text = this
                }
            }

            updateMsgTV(ctx, msgTV, item)
        }
    }

    inner class IMMsgOthersHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvNameFirst: TextView = itemView.findViewById(R.id.tvNameFirst)
        private val headIV: ImageView = itemView.findViewById(R.id.iv_head)
        private val nameTV: TextView = itemView.findViewById(R.id.tv_name_time)
        val msgTV: TextView = itemView.findViewById(R.id.tv_msg_text)

        /**
         * Used for messages from other members. The message text is set first, then the name line,
         * then the one-character avatar label.
         */
        fun setData(position: Int) {
            if (dataList.size < position) return
            val ctx = itemView.context
            val item = dataList[position]
            updateMsgTV(ctx, msgTV, item)
            // Messages to everyone, or to the main/sub group id, show only the sender nickname.
            // Anything else is treated as private to the local member.
            if (item.targetTermId == IMActivity.ALL_TERMID || item.targetTermId == IMActivity.ALL_MAIN_SUB_TERMID) {
                nameTV.text = item.srcNickname
            } else {
                val srcNickname =
                    CRMeetingMember.getNicknameById(item.srcTermId)
                val text =
                    ctx.getString(R.string.im_from, srcNickname, ctx.getString(R.string.me))
                // The offsets follow the sender nickname. For example, "Ann" (length 3) colours
                // [0,3) and [4,5).
                SpannableString(text).apply {
                    setSpan(
                        ForegroundColorSpan(ctx.resources.getColor(R.color.base_color)),
                        0,
                        srcNickname.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(ctx.resources.getColor(R.color.base_color)),
                        srcNickname.length + 1,
                        srcNickname.length + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    nameTV.text = this
                }
            }

            // The avatar label takes the first character of the nickname. A one-character or empty
            // nickname is used as it is.
            if (item.srcNickname.length > 1) {
                tvNameFirst.text = item.srcNickname.substring(0, 1)
            } else {
                tvNameFirst.text = item.srcNickname
            }

        }
    }

    private val DATE_FORMAT = SimpleDateFormat("")
    private var dataList = mutableListOf<OutIMMsgInfo>()
    // Matches every non-digit, so replaceAll("") keeps only the digits of an emoticon token, which
    // then name the "<digits>.gif" file.
    private val patternNum = Pattern.compile("""[^0-9]""")
    private val patternImg =
        Pattern.compile("")
    private val patternImFile =
        Pattern.compile("")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_MY) {
            IMMsgHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_immsg_my_item, parent, false)
            )
        } else {
            IMMsgOthersHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_immsg_others_item, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_MY) {
            holder as IMMsgHolder
            holder.setData(position)
        } else {
            holder as IMMsgOthersHolder
            holder.setData(position)
        }


    }

    // Only the others' layout gets its GIF playback stopped here when its row is recycled.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is IMMsgOthersHolder) {
            GifEmoticonHelper.getInstance().stopGifEmoticon(holder.msgTV)
        }
    }

    override fun getItemCount() = dataList.size
    override fun getItemViewType(position: Int): Int {
        // This comparison is the only thing that chooses the layout. onBindViewHolder repeats it
        // to decide which holder type to cast to.
        return if (dataList[position].srcTermId == CRMeetingMember.getMyTermId()) {
            TYPE_MY
        } else {
            TYPE_OTHERS
        }
    }

    // Replaces the whole list and filters it through passFileMsg.
    fun setData(data: ArrayList<OutIMMsgInfo>) {
        passFileMsg(data)
    }

    fun getMemberCount() = dataList.size


    // First collects the image tokens (patternImg) and URLs. If there are neither, the plain text
    // is set and nothing is spanned or animated.
    private fun updateMsgTV(ctx: Context, msgTV: TextView, item: OutIMMsgInfo) {

        val imgResAry = ArrayList<String>()

        val findImgMsg = patternImg.matcher(item.msg)
        while (findImgMsg.find()) {
            imgResAry.add(findImgMsg.group())
        }

        val urlResAry = ArrayList<String>()

        val findUrlMsg = Pattern.compile(
            """((www\.|(http|https|ftp)://)([.@]?[a-z0-9/_:@=+?,&;#%~-]{1,}){1,})""",//这里正则可以修改
            Pattern.CASE_INSENSITIVE
        ).matcher(item.msg)
        while (findUrlMsg.find()) {
            urlResAry.add(findUrlMsg.group())
        }


        if (imgResAry.isEmpty() && urlResAry.isEmpty()) {
            msgTV.text = item.msg
            return
        }
        val msg = SpannableString(item.msg)


        //下面正则可以修改

        val findUrlMsg2 = Pattern.compile(
            """((www\.|(http|https|ftp)://)([.@]?[a-z0-9/_:@=+?,&;#%~-]{1,}){1,})""",//这里正则可以修改
            Pattern.CASE_INSENSITIVE
        ).matcher(item.msg)
        while (findUrlMsg2.find()) {
            val startIndex = findUrlMsg2.start()
            val endIndex = findUrlMsg2.end()
            val url = findUrlMsg2.group()
            msg.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    var url = url
                    if (url!!.startsWith("http://")) {

                    } else if (url.startsWith("https://")) {

                    } else {
                        url = "http://$url"
                    }

                    AndroidTool.openUrl(activity as Context, url)
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }





        // Each token is searched from the end of the last placed one, so repeated identical tokens
        // map to successive occurrences. For example, two tokens of length 5 at offsets 0 and 5
        // are found at 0, then from 5 at 5.
        var spaceStartIndex = 0
        imgResAry.forEach {
            try {

                var isClick = true
                // Tokens containing "progData" are pictures. The last character and the first two
                // are removed, and the remainder is resolved against the message; these spans are
                // clickable. All other tokens become non-clickable GIF emoticons.
                val imgDrawable = if (it.contains("progData")) {
                    val imgInfo = it.substring(0, it.length - 1)
                    val imgContent = imgInfo.substring(2)
                    IMMsgHelper.getPicBitmapDrawable(imgContent, item)

                } else {
                    isClick = false
                    GifEmoticonHelper.getInstance().getGifDrawable(
                        ctx, EMOJI_SIZE.toInt(),
                        "${patternNum.matcher(it).replaceAll("").trim()}.gif"
                    )
                }
                // When no drawable is found, the token stays as plain text and the search offset
                // does not advance.
                if (imgDrawable != null) {
                    val imgStartIndex = item.msg.indexOf(it, spaceStartIndex)
                    msg.setSpan(
                        ClickImageSpan(imgDrawable, isClick) {
                            // A tap opens a full-screen dialog showing the drawable passed to this
                            // callback.
                            IMImgDialog(activity).setDrawable(it).show()
                        },
                        imgStartIndex,
                        imgStartIndex + it.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spaceStartIndex = imgStartIndex + it.length
                }
                msgTV.text = msg
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        msgTV.movementMethod = ClickableMovementMethod()

        msgTV.text = msg

        // Playback starts only when image tokens were found; a message with URLs only is left
        // static.
        if (imgResAry.size > 0) {
            GifEmoticonHelper.getInstance().playGifEmoticon(msgTV)
        }

    }

    // A list-wide update from the helper refilters everything and redraws the whole list.
    override fun onDataChanged(msgList: ArrayList<OutIMMsgInfo>) {
        passFileMsg(msgList)
    }

    override fun onDataChanged(msg: OutIMMsgInfo) {
        // indexOf relies on OutIMMsgInfo equality. A message not in the filtered list, such as a
        // file message, triggers no redraw.
        val index = dataList.indexOf(msg)
        if (index >= 0 && index < dataList.size) {
            notifyItemChanged(index)
        }
    }

    // dataList is cleared before filtering, so the adapter always holds only the latest list with
    // pattern-matched file messages left out, and then notifies a full redraw.
    private fun passFileMsg(msgList: ArrayList<OutIMMsgInfo>) {
        dataList.clear()
        val listFiltered = mutableListOf<OutIMMsgInfo>()

            for (itemFiltered in msgList) {
                val findFileMsg =
                    patternImFile.matcher(itemFiltered.msg)
                if (!findFileMsg.find()) {
                    listFiltered.add(itemFiltered)
                }
            }

        dataList.addAll(listFiltered)
        notifyDataSetChanged()
    }

    // These are view-type codes returned by getItemViewType and checked in onCreateViewHolder and
    // onBindViewHolder.
    private val TYPE_MY = 160
    private val TYPE_OTHERS = 161
}
