/*
 * Lists meeting members and offers host tools such as invite, mute-all and room lock. MemberHelper
 * sends member events through MemberHelperCallback while this activity is registered between
 * onResume and onDestroy. Each event is passed to the lazily built MemberAdapter, and the title
 * count is refreshed from it. Host-only controls and the lock label are derived from
 * CRMeetingMember state when the screen is created and when roles or the lock change.
 */
package com.qualerex.meeting.memberui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.LocMemberData
import com.qualerex.meeting.MeetingBaseActivity
import com.qualerex.meeting.main.MuteDialog
import com.qualerex.meeting.main.getMeetInfo
import com.qualerex.meetingmgr.MgrDataCache
import com.qualerex.meetingmgr.ShareDialog
import com.qualerex.ui_common.IconToast
import kotlinx.android.synthetic.main.activity_member.*

class MemberActivity: MeetingBaseActivity(),View.OnClickListener,MemberHelperCallback{

    // Tapping a row opens the more-actions dialog only for a host or assistant, or when the tapped
    // row is the local member.
    private val mAdapter by lazy {
        MemberAdapter(1,this){
            if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || CRMeetingMember.getMyTermId() == it.termId){
                MemberMoreDialog().setData(it)
                    .show(supportFragmentManager,"")
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, setContentView is skipped, so none of the views are set
        // up.
        if (!super.checkEnvironment()){
            return
        }
        setContentView(R.layout.activity_member)
        vGap?.visibility = View.GONE
        // The title shows 0 members until the first onDataChanged supplies the list.
        tvTitle?.text = getString(R.string.member_title,0)
        rvMember?.adapter = mAdapter
        rvMember?.layoutManager = LinearLayoutManager(this)
        refreshHostBtn()
        refreshLock(CRMeetingMember.isRoomLocked())
    }

    override fun onResume() {
        super.onResume()
        // The activity is registered here but unregistered only in onDestroy, so events still
        // arrive while it is paused.
        MemberHelper.setUICallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MemberHelper.setUICallback(null)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack ->
                finish()
            R.id.tvInvite ->
                ShareDialog().setShareInfo(
                    getMeetInfo(this),
                    MgrDataCache.loginRsp.nickName)
                    .show(supportFragmentManager,"")
            R.id.tvMute ->
                MuteDialog().show(supportFragmentManager,"")
            R.id.tvLock -> {
                // The toast is chosen from the state before the toggle, and the label is switched
                // at once without waiting for any confirmation.
                var curLock = CRMeetingMember.isRoomLocked()
                if (curLock)
                    IconToast.getInstance().showToast(getString (R.string.member_lock_tip2))
                else
                    IconToast.getInstance().showToast(getString (R.string.member_lock_tip1))
                CRMeetingMember.lockRoom(!curLock)
                refreshLock(!curLock)
            }

        }
    }

    // An energy level change only redraws that member's row.
    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
        mAdapter.onMemberInfoChanged(rvMember,termId)
    }

    override fun onDataChanged(memList: List<LocMemberData>) {
        mAdapter.onDataChanged(memList)
        tvTitle?.text = getString(R.string.member_title,mAdapter.getMemberCount())
    }

    override fun onDelMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAdapter.onDelMember(memberData,needUpdate)
        tvTitle?.text = getString(R.string.member_title,mAdapter.getMemberCount())
    }

    override fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAdapter.onAddMember(memberData,needUpdate)
        tvTitle?.text = getString(R.string.member_title,mAdapter.getMemberCount())
    }

    override fun onMemberInfoChanged(terminalId: Short) {
        mAdapter.onMemberInfoChanged(rvMember,terminalId)
    }

    // A role change can grant or remove host rights, so the host buttons are re-evaluated and both
    // affected rows are redrawn.
    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {
        refreshHostBtn()
        mAdapter.onMemberInfoChanged(dstTermID)
        mAdapter.onMemberInfoChanged(srcTermID)
    }

    private fun refreshHostBtn(){
        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()){
            groupHostBtn?.visibility = View.VISIBLE
        }else{
            groupHostBtn?.visibility = View.GONE
        }
    }

    private fun refreshLock(lock:Boolean){
        // The label names the action a tap would take: a locked room shows unlock.
        if (lock){
            textLock?.text = getString(R.string.member_unlock)
        }else{
            textLock?.text = getString(R.string.member_lock)
        }
    }

}
