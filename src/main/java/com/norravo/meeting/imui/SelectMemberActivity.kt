/*
 * Hosts the member picker. It reads the current target id from the SELECT_ID extra, shows the
 * members through SelectAdapter, and returns the chosen id under the same key when it closes. From
 * onResume until onDestroy it is registered with MemberHelper as the UI callback, and it forwards
 * add, delete and full-list updates to the adapter; the remaining callback methods do nothing.
 */
package com.norravo.meeting.imui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivitySelectMemberBinding
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meeting.memberui.MemberHelperCallback
import com.norravo.ui_common.viewBinding

class SelectMemberActivity: MeetingBaseActivity(), View.OnClickListener, MemberHelperCallback {
    private val binding by viewBinding(ActivitySelectMemberBinding::inflate)
    private var curSelectId = 0
    /**
     * Lazy, so the adapter is built at its first use in onCreate, after curSelectId has been read
     * from the intent; building it earlier would pass 0.
     */
    private val mAdatper by lazy {
        SelectAdapter(this, curSelectId)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, setup stops here and no adapter is attached to the list.
        if (!super.checkEnvironment()) {
            return
        }
        binding.titleLayout.vGap.visibility = View.GONE
        curSelectId = intent.getIntExtra("SELECT_ID", 0)
        binding.titleLayout.tvTitle.text = getString(R.string.select_title)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = mAdatper
    }

    override fun onResume() {
        super.onResume()
        MemberHelper.setUICallback(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivBack, R.id.selectContainer -> {
                finish()
            }
            else -> {

            }
        }
    }

    /**
     * Every exit, including the back button, sets RESULT_OK with the adapter's current selection,
     * so closing without a pick returns the id the screen was opened with.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("SELECT_ID", mAdatper.curSelectId)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onDataChanged(memList: List<LocMemberData>) {
        mAdatper.onDataChanged(memList)
    }

    override fun onDelMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAdatper.onDelMember(memberData, needUpdate)
    }

    override fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAdatper.onAddMember(memberData, needUpdate)
    }

    /**
     * Registration stays in place from the first onResume until here, so adapter updates can still
     * arrive while the activity is paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        MemberHelper.removeUICallback(this)
    }

    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {

    }

    override fun onMemberInfoChanged(terminalId: Short) {

    }

    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {

    }

    override fun onUserAttrsChanged(changedTermID: Short?) {

    }

    override fun onWaitMemberDataChanged(subMeetingMemberHashMap: HashMap<String, SubMeetingMember>?) {

    }
}
