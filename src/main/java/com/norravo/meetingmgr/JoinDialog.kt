/*
 * A dialog that shows one meeting's subject and ID, plus either its status or its scheduled times,
 * with a button to enter the meeting. setData must be called before show, because init reads
 * meetInfo to fill the views; without it nothing is bound. Tapping join starts the meeting
 * activity for that ID and closes the dialog.
 */
package com.norravo.meetingmgr

import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogJoinBinding
import com.norravo.crminterface.model.MeetInfo
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.binding
import com.norravo.ui_common.startMeetingActivity
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

import java.text.SimpleDateFormat

class JoinDialog(activity: BaseActivity) : BaseDialog(activity = activity) {
    private val binding by binding(DialogJoinBinding::inflate)
    /**
     * Set only by setData; stays null if the dialog is shown without it.
     */
    private var meetInfo: MeetInfo? = null

    fun setData(info: MeetInfo): JoinDialog {
        this.meetInfo = info
        return this
    }

    /**
     * setCloseable(false) is applied first; the handlers below dismiss the dialog from ivClose and
     * tvJoin.
     */
    override fun init() {
        setCloseable(false)
        meetInfo?.let {
            binding.run {
                ivClose.setOnClickListener(this@JoinDialog)
                tvJoin.setOnClickListener(this@JoinDialog)

                tvTheme.text = it.subject
                tvID.text = it.ID.toString()
                if (it.status == 1) { //进行中
                    tvState.visibility = View.VISIBLE
                    timeLayout.visibility = View.GONE
                    BusinessUtil.setMeetStatus(it.status, tvState)
                } else {
                    tvState.visibility = View.GONE
                    timeLayout.visibility = View.VISIBLE
                    BusinessUtil.setMeetStatus(it.status, tvAppointState)
                    // Start and end are in seconds and are multiplied by 1000L into milliseconds.
                    // Each formatted string is split on spaces, with index 0 used as the date and
                    // index 1 as the time, so the detail_fromat pattern must contain a space
                    // between them.
                    val simpleDate = SimpleDateFormat(getString(R.string.detail_fromat))
                    var startTime = simpleDate.format(it.startTime * 1000L)
                    var endTime = simpleDate.format(it.endTime * 1000L)
                    val startArr = startTime.split(" ")
                    val endArr = endTime.split(" ")
                    tvStartDate.text = startArr[0]
                    tvStartTime.text = startArr[1]
                    tvEndDate.text = endArr[0]
                    tvEndTime.text = endArr[1]
                    tvDurTime.text =
                        BusinessUtil.getDurationTime(activity, it.startTime, it.endTime)
                }
            }
        }

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivClose -> {
                dismiss()
            }
            R.id.tvJoin -> {
                meetInfo?.let {
                    // Enters under the cached nickname; the dialog is dismissed whether or not
                    // meetInfo was set.
                    activity.startMeetingActivity(it.ID, MgrDataCache.loginRsp.nickName, false)
                }
                dismiss()
            }
        }
    }
}
