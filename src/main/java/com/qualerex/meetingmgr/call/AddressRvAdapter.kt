/*
 * Holds the sorted list of meeting members behind a RecyclerView and binds each one to an
 * item_address row. setData and addMember sort the whole list with the comparator. delMember, the
 * state setters and nicknameChanged find a row by termId through getIndexFromId and refresh only
 * that row without re-sorting. When the list is empty the adapter still reports a fixed number of
 * rows, which bind with no name and a null item. The constructor's type chooses between the status
 * layout and the host-only dot menu in AddressHolder.
 */
package com.qualerex.meetingmgr.call

import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.VSTATUS
import com.qualerex.ui_common.DotViewUtil
import com.norravo.ui_common.DrawableUtils

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * Describe: ------- terminals list adapter --------
 */

class AddressRvAdapter(
        val mContext: Context,
        val type: Int? = 0,
        val clickListener: (View, Any?) -> Unit = { view, data -> }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataList: ArrayList<LocMemberData> = ArrayList()

    private val comparator = Comparator<LocMemberData> { data, data1 ->
        // 排序：自己、主持人、角色、音频状态、名称
        when {
            // 自己表头
            data.termId == CRMeetingMember.getMyTermId() -> return@Comparator -1
            data1.termId == CRMeetingMember.getMyTermId() -> return@Comparator 1
            // 主持人第一
            data.IsHost() && !data1.IsHost() -> return@Comparator -1
            !data.IsHost() && data1.IsHost() -> return@Comparator 1
            // 然后按角色
            data.actor == '\b' && data1.actor != '\b' -> return@Comparator -1
            data1.actor == '\b' && data.actor != '\b' -> return@Comparator 1
            data.actor == '\u0001' && data1.actor != '\u0001' -> return@Comparator -1
            data1.actor == '\u0001' && data.actor != '\u0001' -> return@Comparator 1
        }
        // 音频在线的排在前面
        when {
            // When the statuses differ, only AOPEN decides; for example AOPENING against any other
            // non-AOPEN status falls through to the name compare. When both are AOPENING,
            // askMicTime 10 against 30 gives -20, so the earlier request comes first.
            data.audioStatus != data1.audioStatus -> when {
                data.audioStatus == ASTATUS.AOPEN -> return@Comparator -1
                data1.audioStatus == ASTATUS.AOPEN -> return@Comparator 1
            }
            // 若同为呼叫中，取发起呼叫时间最早者
            data.audioStatus == ASTATUS.AOPENING -> return@Comparator data.askMicTime - data1.askMicTime
        }
        // 其他状态：按字母表排序
        data.gbkName.compareTo(data1.gbkName)
    }

    // Replaces the contents and redraws every row, because the sort can move any row.
    fun setData(data: List<LocMemberData>) {
        dataList.clear()
        dataList.addAll(data)
        Collections.sort(dataList, comparator)
        notifyDataSetChanged()
    }

    private fun getIndexFromId(id: Short): Int {
        for (index in dataList.indices) {
            val terminfo = dataList[index]
            if (id == terminfo.termId) {
                return index
            }
        }
        return -1
    }

    fun delMember(id: Short) {
        val index = getIndexFromId(id)
        // An unknown id yields index -1 and nothing is removed.
        if (index < 0) return
        // Removing an entry leaves the others in sorted order, so no re-sort is needed.
        dataList.removeAt(index)
        notifyDataSetChanged()
    }

    fun addMember(data: LocMemberData) {
        dataList.add(data)
        Collections.sort(dataList, comparator)
        notifyDataSetChanged()
    }

    fun getMemberCount() = dataList.size

    // An unknown id gives index -1, so the indexing throws and the catch logs it without changing
    // anything. The row is refreshed in place and not re-sorted, so it can sit out of comparator
    // order after an audio change.
    fun setNewAudioState(id: Short, newStatus: ASTATUS?) {
        if (newStatus != null && !dataList.isEmpty()) {
            try {
                val index = getIndexFromId(id)
                dataList[index].audioStatus = newStatus
                notifyItemChanged(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Swaps in the whole new entry at the old position. Like the state setters it does not
    // re-sort, even though the name is a sort key.
    fun nicknameChanged(terminalId: Short, locMemberData: LocMemberData) {
        if (!dataList.isEmpty()) {
            try {
                val index = getIndexFromId(terminalId)
                dataList[index] = locMemberData
                notifyItemChanged(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setNewVideoState(id: Short, newStatus: VSTATUS?) {
        if (newStatus != null && !dataList.isEmpty()) {
            try {
                val index = getIndexFromId(id)
                dataList[index].videoStatus = newStatus
                notifyItemChanged(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getMemberInfo(termId: Short): LocMemberData? {
        if (!dataList.isEmpty()) {
            val index = getIndexFromId(termId)
            // An unknown termId yields index -1, which returns null.
            return if (index >= 0) dataList[index] else null
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val addressHolder = holder as AddressHolder
        addressHolder.setData(position)
    }

    // 无数据时显示占位条目
    override fun getItemCount(): Int = if (dataList.isEmpty()) 60 else dataList.size

    inner class AddressHolder(it: View) : RecyclerView.ViewHolder(it) {

        private val root: ConstraintLayout = it.findViewById(R.id.container)
        private val ivState: ImageView = it.findViewById(R.id.iv_state)
        private val tvState: TextView = it.findViewById(R.id.tv_state)
        private val tvName: TextView = it.findViewById(R.id.tv_name)
        val llDot: LinearLayout = it.findViewById(R.id.ll_dot_container)

        fun setData(position: Int) {
            var dataItem: LocMemberData? = null
            // Only rows with data get a name. On placeholder rows dataItem stays null and tvName
            // keeps whatever the recycled view last showed.
            if (!dataList.isEmpty()) {
                val data = dataList[position]
                val nickname = data.nickname
                dataItem = data
                tvName.text = if (data.termId == CRMeetingMember.getMyTermId()) mContext.getString(R.string.member_me) + nickname else nickname
            }

            // A type other than 0, including null, hides the status views and shows the dot
            // container only when the local member is host. Clicks reach clickListener only for a
            // host. Type 0 shows ivState and forwards every click.
            if (type == null || type != 0) {
                ivState.visibility = View.GONE
                tvState.visibility = View.GONE
                if (CRMeetingMember.IsHost()) {
                    llDot.visibility = View.VISIBLE
                    DotViewUtil.addDot(mContext, llDot, R.drawable.dot_gray, 3, 3f, 0f, 2f, 0f, 0f)
                } else llDot.visibility = View.GONE
                itemView.setOnClickListener { if (CRMeetingMember.IsHost()) clickListener(llDot, dataItem) }
            } else {
                ivState.visibility = View.VISIBLE
                itemView.setOnClickListener {
                    clickListener(llDot, dataItem)
                }
            }
            // The shadow background is rebuilt on every bind.
            root.background = DrawableUtils.getShadowDrawable(mContext, Color.WHITE, 5, 5, 5)
        }
    }
}
