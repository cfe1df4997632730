/*
 * Hosts the member picker: it reads the current choice from the "SELECT_ID" extra, and shows the
 * roster through SelectAdapter. It forwards member callbacks from MemberHelper to the adapter. On
 * every finish it returns the adapter's current choice under the same key with RESULT_OK.
 */
package com.qualerex.meeting.imui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.model.LocMemberData
import com.qualerex.meeting.MeetingBaseActivity
import com.qualerex.meeting.memberui.MemberHelper
import com.qualerex.meeting.memberui.MemberHelperCallback
import kotlinx.android.synthetic.main.activity_select_member.*

class SelectMemberActivity : MeetingBaseActivity(), View.OnClickListener, MemberHelperCallback {

    private var curSelectId: Int = 0

    // Lazy, so the adapter is built on first use; onCreate sets curSelectId from the intent before
    // that first use, and the adapter receives that value.
    private val mAdatper: SelectAdapter by lazy {
        SelectAdapter(this, curSelectId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!super.checkEnvironment()) return
        setContentView(R.layout.activity_select_member)

        vGap.visibility = View.GONE

        curSelectId = intent.getIntExtra("SELECT_ID", 0)

        tvTitle.text = getString(R.string.select_title)

        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdatper

    }

    override fun onResume() {
        super.onResume()
        // Registered on resume and cleared in onDestroy, so roster updates reach the adapter while
        // the screen exists.
        MemberHelper.setUICallback(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.selectContainer -> finish()
        }
    }

    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
    }

    override fun onMemberInfoChanged(terminalId: Short) {
    }

    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {
    }

    override fun finish() {
        val intent = Intent()
        // Back and row taps both land here, so leaving without a tap returns the unchanged
        // starting choice.
        intent.putExtra("SELECT_ID", mAdatper.curSelectId)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onDataChanged(memList: MutableList<out LocMemberData>) {
        mAdatper.onDataChanged(memList)
    }

    override fun onDelMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAdatper.onDelMember(memberData, needUpdate)
    }

    override fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAdatper.onAddMember(memberData, needUpdate)
    }

    override fun onDestroy() {
        super.onDestroy()
        MemberHelper.setUICallback(null)
    }
}
