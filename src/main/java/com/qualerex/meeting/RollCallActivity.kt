package com.qualerex.meeting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeeting
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingRollCall
import com.qualerex.crminterface.model.LocMemberData
import com.qualerex.crminterface.model.MEETSDK_ERR_DEF
import com.qualerex.meeting.memberui.MemberHelper
import com.qualerex.meeting.memberui.MemberHelperCallback
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.toDoubleString
import com.qualerex.ui_common.transMeetingErr
import kotlinx.android.synthetic.main.activity_roll_call.*
import kotlin.concurrent.thread

/**
 * Function: 点名功能，主持人选择
 */
class RollCallActivity : MeetingBaseActivity(), View.OnClickListener,
    MemberHelperCallback {

    var mHandler: Handler? = null

    private val mDataList = ArrayList<LocMemberData>()
    private val mAdapter: RollCallAdapter by lazy {
        RollCallAdapter(this)
    }

    var threadName = ""
    var activityDestroy = false

    private val mMeetingCallback = object : CRMeetingCallback {
        /**
         * 开始点名
         * @param operID 发起者
         * @param passedTime 点名座谈时间
         */
        override fun rollCallStart(operID: Short, passedTime: Int) {
            // Start and stop events are acted on only when this terminal issued them. Events from
            // other operators leave the local state alone.
            if (operID == CRMeetingMember.getMyTermId()) {
                MemberHelper.rollCallType = MemberHelper.RollCallType.ROLLCALLING
                MemberHelper.clearReportList()
                MemberHelper.rollDuration = passedTime
                tvStart.text = getString(R.string.rollcall_stop)
                refreshState()
            }
        }

        /**
         * 点名结束
         */
        override fun rollCallStop(operID: Short) {
            if (operID == CRMeetingMember.getMyTermId()) {
                MemberHelper.rollCallType = MemberHelper.RollCallType.FINISH
                tvStart.text = getString(R.string.rollcall_start)
                mAdapter.notifyDataSetChanged()
            }
        }

        /**
         * 成员点名确认
         */
        override fun rollCallConfirmed(operID: Short) {
            MemberHelper.addReportList(operID)
            mAdapter.notifyDataSetChanged()
            refreshCount()
        }

        override fun startRollCallFail(err: MEETSDK_ERR_DEF?) {
            if (err != null) {
                IconToast.getInstance().showToast(this@RollCallActivity.transMeetingErr(err))
            }
        }
    }


    override fun sensorOriention(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_roll_call)

        vGap.visibility = View.GONE  //去掉间隔
        CRMeeting.registerCallback(mMeetingCallback)
        mHandler = Handler(Looper.getMainLooper())
        tvDuration.text = getString(R.string.rollcall_duration, "00:00")
        tvTitle.text = getString(R.string.rollcall_title)
        rvCall.layoutManager = LinearLayoutManager(this)
        rvCall.adapter = mAdapter
        refreshState()

        //侦听会议Activity被销毁
        MeetingActivity.setDestroyListener(this)
    }


    override fun onResume() {
        super.onResume()
        MemberHelper.setUICallback(this)
    }

    private fun refreshState() {
        if (MemberHelper.rollCallType == MemberHelper.RollCallType.ROLLCALLING) {
            startCount()
            tvStart.text = getString(R.string.rollcall_stop)
        } else {
            // Any state other than an active roll call is reset to NONE here, which also drops
            // FINISH. The report list is cleared so that stale confirmations do not appear.
            MemberHelper.rollCallType = MemberHelper.RollCallType.NONE
            tvStart.text = getString(R.string.rollcall_start)
            MemberHelper.clearReportList()
        }
        mAdapter.setData(mDataList)
    }


    private fun refreshCount() {
        tvMemberAccount.text = getString(
            R.string.rollcall_count,
            "(" + MemberHelper.reportList.size + "/" + mDataList.size + ")"
        )
        // Once every listed member has confirmed, the roll call stops by itself. The size > 0
        // check keeps an empty list from matching an empty report list at 0/0 and stopping at
        // once.
        if (MemberHelper.reportList.size > 0 && (MemberHelper.reportList.size == mDataList.size)) {
            //点名完成自动结束
            CRMeetingRollCall.stopRollCall()
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            //开始结束点名
            R.id.tvStart -> {
                if (MemberHelper.rollCallType == MemberHelper.RollCallType.ROLLCALLING) {
                    CRMeetingRollCall.stopRollCall()
                } else {
                    CRMeetingRollCall.startRollCall()
                }
            }

            R.id.ivBack -> {
                // The screen goes to the background instead of finishing, so the roll call and its
                // timer keep running.
                moveTaskToBack(true)//隐藏到后台
            }
        }
    }

    private fun startCount() {
        mAdapter.setData(mDataList)
        refreshCount()
        thread {
            // 新计时线程启动后，旧线程因名称不符而退出
            threadName = Thread.currentThread().name
            // Runs once a second while a roll call is in progress and the screen is alive. Only
            // the newest timer thread keeps running, because starting another one overwrites
            // threadName. The count lives in MemberHelper.rollDuration, so reopening the screen
            // resumes from the shared value. For example, 125 gives min 2 and sec 5.
            while (MemberHelper.rollCallType == MemberHelper.RollCallType.ROLLCALLING && !activityDestroy && threadName == Thread.currentThread().name) {
                MemberHelper.rollDuration++
                val min = MemberHelper.rollDuration / 60
                val sec = MemberHelper.rollDuration % 60
                // The text view may only be touched on the main thread, so the update is posted to
                // the main looper. min and sec are captured first so the posted block shows this
                // tick's values.
                mHandler?.post {
                    tvDuration.text = getString(
                        R.string.rollcall_duration,
                        min.toDoubleString() + ":" + sec.toDoubleString()
                    )
                }
                SystemClock.sleep(1000)
            }
        }
    }


    override fun onDelMember(memberData: LocMemberData?, needUpdate: Boolean) {
        memberData ?: return
        mDataList.remove(memberData)
        // The removed member's confirmation is dropped as well, so the count "(confirmed/total)"
        // stays consistent.
        MemberHelper.removeReportList(memberData.termId)
        mAdapter.setData(mDataList)
        refreshCount()
    }


    override fun onDataChanged(memList: List<LocMemberData>?) {
        memList ?: return
        if (memList.size > 0) {
            mDataList.clear()
            mDataList.addAll(memList)
            //去本地主持人MH,他不参与点名
            mDataList.removeAt(0)
            mAdapter.setData(mDataList)
            refreshCount()
        }
    }

    override fun onAddMember(memberData: LocMemberData?, needUpdate: Boolean) {
        memberData ?: return
        mDataList.add(memberData)
        mAdapter.setData(mDataList)
        refreshCount()
    }

    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
    }

    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {
    }

    override fun onMemberInfoChanged(terminalId: Short) {
    }

    /**
     * Called when the meeting screen is destroyed. This screen cannot outlive the meeting.
     */
    override fun meetingActivityDestroyListen() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the task is sent to the background, as the back icon
        // does.
        moveTaskToBack(true)//点名页面隐藏到后台
    }


    override fun onDestroy() {
        // The flag is set first so the timer loop exits on its next check. Pending posts are then
        // removed so no tick touches views after they are destroyed.
        activityDestroy = true
        // Leaving this screen ends the local roll-call state. A later open then starts from NONE
        // rather than resuming the count.
        MemberHelper.rollCallType = MemberHelper.RollCallType.NONE
        mHandler?.removeCallbacksAndMessages(null)

        MeetingActivity.removeDestroyListener(this)

        super.onDestroy()
        MemberHelper.setUICallback(null)
        CRMeeting.unregisterCallback(mMeetingCallback)

    }


}
