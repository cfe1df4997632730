/*
 * Shows the meeting's members in a dialog and lets the user pick one to hand back through a
 * listener. While open, it is registered as the member helper's UI callback. Full list
 * replacements, removals and additions are forwarded to SelectMemberAdapter, each followed by a
 * list height recalculation, and the other callbacks are ignored. The confirm button passes the
 * adapter's current choice, possibly null, to the listener and closes the dialog, and dismiss
 * unregisters the callback.
 */
package com.norravo.meeting.kwhiteboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.databinding.DialogSelectMemberBinding
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meeting.memberui.MemberHelperCallback
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class SelectMemberDialog(activity: BaseActivity) : BaseDialog(widthPercent = 650.0, activity = activity),
    MemberHelperCallback {
    private val binding by binding(DialogSelectMemberBinding::inflate)

    /**
     * Upper bound for the list height in dp, turned into pixels before use.
     */
    private val listDefaultHeight = 300.0f;
    private val mAdapter by lazy { SelectMemberAdapter(activity) }
    private val mLayoutManager by lazy { LinearLayoutManager(activity, RecyclerView.VERTICAL, false) }

    /**
     * The default does nothing, so confirming without a listener just closes the dialog.
     */
    private var selectListener: (LocMemberData?) -> Unit = {}

    override fun init() {
        binding.apply {
            rvList.layoutManager = mLayoutManager
            rvList.adapter = mAdapter

            //成员更新信息监听
            MemberHelper.setUICallback(this@SelectMemberDialog)

            tvSelect.setOnClickListener {
                selectListener(mAdapter.getSelectMember())
                dismiss()
            }
        }


    }

    /**
     * Returns the dialog itself so the call can be chained after construction.
     */
    fun setSelectListener(listener: (LocMemberData?) -> Unit): SelectMemberDialog {
        selectListener = listener
        return this
    }

    override fun onDataChanged(memList: List<LocMemberData>) {
        mAdapter.setData(memList)

        refreshListHeight()
    }

    override fun onDelMember(memberData: LocMemberData, needUpdate: Boolean) {
        //删除成员
        mAdapter.onDelMember(memberData, needUpdate)

        refreshListHeight()
    }

    override fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        //添加成员
        mAdapter.onAddMember(memberData, needUpdate)

        refreshListHeight()
    }


    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
    }

    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {
    }

    override fun onMemberInfoChanged(terminalId: Short) {

    }

    override fun onUserAttrsChanged(changedTermID: Short?) {
    }

    override fun onWaitMemberDataChanged(subMeetingMemberHashMap: HashMap<String, SubMeetingMember>) {

    }

    private fun refreshListHeight() {
        // Posted so the rows are laid out first; the first visible row's height times the item
        // count gives the list height, capped at the bound. For example, rows 150px tall and 4
        // members give 600px, which stays if the cap converts to 900px. With no visible row, such
        // as an empty list, the height is left unchanged.
        binding.rvList.post {
            var itemHeight: Int = 0;
            val view = mLayoutManager.findViewByPosition(mLayoutManager.findFirstVisibleItemPosition())
            if (view != null) {
                itemHeight = view.height * mAdapter.itemCount

                val layoutParams = binding.rvList.layoutParams;
                val maxListHeight = AndroidTool.dip2px(activity, listDefaultHeight)
                layoutParams.height = if (itemHeight > maxListHeight) {
                    maxListHeight
                } else {
                    itemHeight
                }
                binding.rvList.layoutParams = layoutParams;
            }
        }
    }

    override fun dismiss() {
        // Unregisters before closing so member events stop reaching this dialog.
        MemberHelper.removeUICallback(this)
        super.dismiss()
    }
}
