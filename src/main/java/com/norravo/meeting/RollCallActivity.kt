/*
 * Runs the host's roll-call screen: it relays start and stop requests to CRMeetingRollCall, reacts
 * to the SDK's roll-call events, and shows each participant's result with a running timer. Button
 * taps change nothing locally; the state moves only when mMeetingCallback receives the event and
 * sets MemberHelper.rollCallType, then calls refreshState. The roll-call type, the
 * confirmed-member list and the elapsed seconds are shared statics, so they outlive this activity.
 * The member list arrives through MemberHelperCallback. The timer thread posts each tick to the
 * main-thread handler and stops once onDestroy sets activityDestroy.
 */
package com.norravo.meeting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityRollCallBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingRollCall
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meeting.memberui.MemberHelperCallback
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.toTwoDigitString
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import kotlin.concurrent.thread

/**
 * Function: 点名功能，主持人选择
 */
class RollCallActivity : MeetingBaseActivity(), View.OnClickListener,
    MemberHelperCallback {

    companion object {
        /**
         * Seconds the running roll call has lasted. It lives here rather than in the screen so that
         * reopening the screen resumes the count.
         */
        var rollDuration = 0

        /**
         * Called when the meeting ends: the next meeting starts without a roll call.
         */
        fun clearData() {
            rollDuration = 0
            // With NONE and an empty report list, the next refreshState shows the start button and
            // no confirmations.
            MemberHelper.rollCallType = MemberHelper.RollCallType.NONE
            MemberHelper.clearReportList()
        }
    }

    private val binding by viewBinding(ActivityRollCallBinding::inflate)

    /**
     * Created on the main looper in onCreate; the timer thread posts text updates through it
     * because views may only be touched on the main thread.
     */
    var mHandler: Handler? = null

    /**
     * Roll-call participants as delivered by MemberHelper, minus the first entry dropped in
     * onDataChanged; its size is the total in the displayed count.
     */
    private val mDataList = ArrayList<LocMemberData>()
    private val mAdapter: RollCallAdapter by lazy {
        RollCallAdapter(this)
    }

    /**
     * Holds the name of the newest timer thread; an older loop sees a different name here and
     * exits.
     */
    var threadName = ""
    /**
     * Set in onDestroy; the timer loop checks it once a second.
     */
    var activityDestroy = false

    /**
     * Start and stop events are acted on only when this terminal is the operator, while
     * confirmations from any member are recorded.
     */
    private val mMeetingCallback = object : CRMeetingCallback() {
        /**
         * 开始点名
         * @param operID 发起者
         * @param passedTime 点名座谈时间
         */
        override fun rollCallStart(operID: Short, passedTime: Int) {
            if (operID == CRMeetingMember.getMyTermId()) {
                MemberHelper.rollCallType = MemberHelper.RollCallType.ROLLCALLING
                MemberHelper.clearReportList()
                // Seeds the shared count with the SDK's passedTime, so the timer continues from
                // there rather than from zero.
                rollDuration = passedTime
                binding.tvStart.text = getString(R.string.rollcall_stop)
                // Sees ROLLCALLING and starts a fresh timer thread, which supersedes any earlier
                // one through threadName.
                refreshState()
            }
        }

        /**
         * 点名结束
         */
        override fun rollCallStop(operID: Short) {
            if (operID == CRMeetingMember.getMyTermId()) {
                // Leaving ROLLCALLING ends the timer loop at its next check, and FINISH makes the
                // adapter mark unconfirmed members as absent.
                MemberHelper.rollCallType = MemberHelper.RollCallType.FINISH
                binding.tvStart.text = getString(R.string.rollcall_start)
                mAdapter.notifyDataSetChanged()
            }
        }

        /**
         * 成员点名确认
         */
        override fun rollCallConfirmed(operID: Short) {
            // Recorded whatever the operator; refreshCount may then stop the roll call once
            // everyone has confirmed.
            MemberHelper.addReportList(operID)
            mAdapter.notifyDataSetChanged()
            refreshCount()
        }

        override fun startRollCallFail(err: MEETCORE_ERR_DEF?) {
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

        binding.layoutTitle.vGap.visibility = View.GONE  //去掉间隔
        // Registered here and unregistered in onDestroy, so SDK events reach this screen only
        // while it exists.
        CRMeeting.registerCallback(mMeetingCallback)
        mHandler = Handler(Looper.getMainLooper())
        binding.tvDuration.text = getString(R.string.rollcall_duration, "00:00")
        binding.layoutTitle.tvTitle.text = getString(R.string.rollcall_title)
        binding.rvCall.layoutManager = LinearLayoutManager(this)
        binding.rvCall.adapter = mAdapter
        // On a reopened screen with a roll call running, this resumes the timer from rollDuration;
        // otherwise it resets the state to NONE and clears confirmations, which also turns a
        // FINISH from an earlier round back into NONE.
        refreshState()
    }


    override fun onResume() {
        super.onResume()
        // Member callbacks fill mDataList from here on; the callback is removed in onDestroy, not
        // in onPause.
        MemberHelper.setUICallback(this)
    }

    private fun refreshState() {
        if (MemberHelper.rollCallType == MemberHelper.RollCallType.ROLLCALLING) {
            startCount()
            binding.tvStart.text = getString(R.string.rollcall_stop)
        } else {
            MemberHelper.rollCallType = MemberHelper.RollCallType.NONE
            binding.tvStart.text = getString(R.string.rollcall_start)
            MemberHelper.clearReportList()
        }
        mAdapter.setData(mDataList)
    }


    /**
     * Shows confirmed over total, for example "(3/5)" with three confirmations among five
     * participants.
     */
    private fun refreshCount() {
        binding.tvMemberAccount.text = getString(
            R.string.rollcall_count,
            "(" + MemberHelper.getReportList().size + "/" + mDataList.size + ")"
        )
        // With five participants, the fifth confirmation gives 5 == 5 and asks the SDK to stop;
        // zero confirmations never stop it, even for an empty list.
        if (MemberHelper.getReportList().size > 0 && (MemberHelper.getReportList().size == mDataList.size)) {
            //点名完成自动结束
            CRMeetingRollCall.stopRollCall()
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            //开始结束点名
            R.id.tvStart -> {
                // Chooses by the current state; the button text changes only when the matching
                // callback arrives.
                if (MemberHelper.rollCallType == MemberHelper.RollCallType.ROLLCALLING) {
                    CRMeetingRollCall.stopRollCall()
                } else {
                    CRMeetingRollCall.startRollCall()
                }
            }

            R.id.ivBack -> {
                // Backgrounds the whole task instead of finishing, so this activity and its timer
                // keep running.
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
            // threadName. The count lives in rollDuration, so reopening the screen resumes from
            // the shared value. For example, 125 gives min 2 and sec 5.
            while (MemberHelper.rollCallType == MemberHelper.RollCallType.ROLLCALLING && !activityDestroy && threadName == Thread.currentThread().name) {
                // The count is incremented before it is shown, so the first update appears at once
                // with one second added.
                rollDuration++
                val min = rollDuration / 60
                val sec = rollDuration % 60
                // min and sec are fresh vals on each pass, so the posted lambda shows this tick's
                // values.
                mHandler?.post {
                    binding.tvDuration.text = getString(
                        R.string.rollcall_duration,
                        min.toTwoDigitString() + ":" + sec.toTwoDigitString()
                    )
                }
                SystemClock.sleep(1000)
            }
        }
    }


    /**
     * Dropping the member from both lists keeps the count consistent; if everyone left has
     * confirmed, refreshCount then stops the roll call.
     */
    override fun onDelMember(memberData: LocMemberData?, needUpdate: Boolean) {
        memberData ?: return
        mDataList.remove(memberData)
        MemberHelper.removeReportList(memberData.termId)
        mAdapter.setData(mDataList)
        refreshCount()
    }


    override fun onDataChanged(memList: List<LocMemberData>?) {
        memList ?: return
        // An empty list is ignored and leaves the previous members in place.
        if (memList.size > 0) {
            mDataList.clear()
            mDataList.addAll(memList)
            //去本地主持人MH,他不参与点名
            mDataList.removeAt(0)
            mAdapter.setData(mDataList)
            refreshCount()
        }
    }

    /**
     * Appended as given, with no check for an entry already in the list.
     */
    override fun onAddMember(memberData: LocMemberData?, needUpdate: Boolean) {
        memberData ?: return
        mDataList.add(memberData)
        mAdapter.setData(mDataList)
        refreshCount()
    }

    /**
     * This and the next empty overrides satisfy MemberHelperCallback; this screen ignores those
     * events.
     */
    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
    }

    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {
    }

    override fun onMemberInfoChanged(terminalId: Short) {
    }

    override fun onUserAttrsChanged(attrs: Short?) {
    }

    override fun onWaitMemberDataChanged(waitMembers: HashMap<String, SubMeetingMember>?) {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        moveTaskToBack(true)//点名页面隐藏到后台
    }


    override fun onDestroy() {
        activityDestroy = true
        // Drops queued duration updates that would otherwise touch views after destruction.
        mHandler?.removeCallbacksAndMessages(null)

        super.onDestroy()
        MemberHelper.removeUICallback(this)
        CRMeeting.unregisterCallback(mMeetingCallback)

    }


}
