/*
 * Shows the details of one meeting and lets the user join, share, show a QR code for, or change
 * it. The meeting is handed in through the static meetInfo field rather than the intent, and the
 * same pattern passes it on to the QR and appointment screens. onCreate registers mMgrCallback and
 * asks the manager for fresh info, and onResume asks again when needRefresh is set. Each
 * getMeetingInfo reply replaces meetInfo only when the IDs match, then refreshData redraws every
 * view from it. onDestroy unregisters the callback.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityMeetDetailBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MeetInfo
import com.norravo.crminterface.model.PERIOD_TYPE
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.MD5Util
import com.norravo.ui_common.startMeetingActivity
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

import java.text.SimpleDateFormat
import java.util.Calendar

class MeetDetailActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val tag = "MeetDetailActivity"
        /**
         * Must be set by the caller before this activity starts; while it is null, refreshData and
         * the click handlers do nothing.
         */
        var meetInfo: MeetInfo? = null
        /**
         * Set elsewhere to force a reload the next time this screen resumes.
         */
        var needRefresh = false
    }

    private val binding by viewBinding(ActivityMeetDetailBinding::inflate)

    //meeting mgr callback
    private val mMgrCallback = object : CRMeetingMgrCallback() {
        // On success, the matching calendar event is removed and the screen closes; otherwise the
        // error is shown and the screen stays open.
        override fun destroyMeetingRslt(err: MGR_ERR_DEF, cookie: String) {
            if (err == MGR_ERR_DEF.MGR_SUCCESS) {
                BusinessUtil.deleteCalendarEvent(meetInfo, this@MeetDetailActivity)
                finish()
            } else {
                this@MeetDetailActivity.transMeetingErr(err)
            }
        }

        override fun getMeetingInfoEx(err: MGR_ERR_DEF, cookie: String) {}

        // A reply for a different meeting ID leaves meetInfo unchanged, but the views are still
        // redrawn from the current meetInfo.
        override fun getMeetingInfo(info: MeetInfo, cookie: String) {
            if (meetInfo != null && info.ID == meetInfo?.ID) {
                meetInfo = info
            }
            refreshData()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the environment check fails, the method returns before the callback is registered
        // and before any data is loaded.
        if (!super.checkEnvironment()) {
            return
        }
        CRMeetingMgr.registerCallback(mMgrCallback)
        binding.titleLayout.tvTitle.text = getString(R.string.detail_title)
        binding.titleLayout.ivShare.visibility = View.VISIBLE

        meetInfo?.let {
            CRMeetingMgr.getMeetingInfo(it.ID, "MeetQRActivity")
        }
        refreshData()
    }

    /**
     * Rebuilds every field from meetInfo. It runs once in onCreate with the cached info and again
     * on each getMeetingInfo reply.
     */
    private fun refreshData() {
        meetInfo?.let {
            binding.tvSubject.text = it.subject
            val status = it.status
            BusinessUtil.setMeetStatus(status, binding.tvState)
            binding.itemId.setDefaultType(it.ID.toString())
            binding.itemHostName.setDefaultType(it.hostName)

            if (it.pswd.isNullOrEmpty()) {
                binding.itemPwd.setDefaultType(getString(R.string.none))
                // The password row is only hidden here and never shown again, so a later reply
                // that carries a password leaves the row hidden.
                binding.gPwd.visibility = View.GONE
            } else {
                binding.itemPwd.setDefaultType(it.pswd)
            }
            // startTime and endTime are in seconds, so they are scaled to milliseconds. The
            // detail_fromat pattern must put a single space between the date and the time, because
            // index 1 of the split is read as the time.
            val fomat = SimpleDateFormat(getString(R.string.detail_fromat))
            val startStr = fomat.format(it.startTime * 1000)
            val endStr = fomat.format(it.endTime * 1000)
            val startArr: List<String?> = startStr.split(" ")
            val endArr: List<String?> = endStr.split(" ")
            binding.tvStartDate.text = startArr[0]
            binding.tvStartTime.text = startArr[1]
            binding.tvEndDate.text = endArr[0]
            binding.tvEndTime.text = endArr[1]

            binding.tvDuration.text = BusinessUtil.getDurationTime(applicationContext, it.startTime, it.endTime)

            // The more menu is shown only to the owner. The following check then hides it again
            // once the start time has passed or the status is not 0, so the order of these two
            // checks matters.
            if (MgrDataCache.loginRsp.nickName == it.owner) {
                binding.titleLayout.ivMore.visibility = View.VISIBLE
            }
            if (it.startTime * 1000 <= System.currentTimeMillis() || it.status != 0) {
                binding.titleLayout.ivMore.visibility = View.GONE
            }
            if (it.orderCfg.periodType == PERIOD_TYPE.PT_NONE) {
                binding.groupPeriod.visibility = View.GONE
            } else {
                val weekArray = getResources().getStringArray(R.array.week)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                val calendar = Calendar.getInstance()
                // The start time, formatted and parsed back, fills a Calendar so that the weekday
                // and the day of the month can be read from it.
                calendar.time = sdf.parse(sdf.format(it.startTime * 1000))
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the 7-entry week
                // array; for example, Monday gives 2, which picks index 1.
                val weekStr = weekArray[calendar[Calendar.DAY_OF_WEEK] - 1]
                when (it.orderCfg.periodType) {
                    PERIOD_TYPE.PT_EVERY_DAY -> {
                        binding.tvPeroidType.text = getString(R.string.appointment_everyday)
                    }
                    PERIOD_TYPE.PT_EVERY_WORKDAY -> {
                        binding.tvPeroidType.text = getString(R.string.appointment_workday)
                    }
                    PERIOD_TYPE.PT_EVERY_WEEK -> {
                        binding.tvPeroidType.text = getString(R.string.appointment_week, weekStr)
                    }
                    PERIOD_TYPE.PT_EVERY_TWOWEEK -> {
                        binding.tvPeroidType.text = getString(R.string.appointment_two_week, weekStr)
                    }
                    PERIOD_TYPE.PT_EVERY_MONTH -> {
                        binding.tvPeroidType.text = getString(R.string.appointment_month, calendar[Calendar.DAY_OF_MONTH])
                    }
                    else -> {}
                }
                // A positive periodEndTime gives a finite series whose count comes from
                // getPeroidTimes. Zero or less shows the plain repeat label instead.
                if (it.orderCfg.periodEndTime > 0){
                    binding.tvTimes.text = getString(R.string.detail_peroid_times, BusinessUtil.getPeroidTimes(this,it.startTime * 1000,it.orderCfg.periodEndTime * 1000,it.orderCfg.periodType))
                }else{
                    binding.tvTimes.text = getString(R.string.repeat_repeat)
                }

                binding.groupPeriod.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            // The flag is cleared before the request, so each time it is set produces only one
            // reload.
            needRefresh = false
            meetInfo?.let {
                CRMeetingMgr.getMeetingInfo(it.ID, "MeetQRActivity")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnEnter -> {
                meetInfo?.run {
                    // The password is passed as an MD5 hash, never as plain text. The screen
                    // finishes even when meetInfo is null.
                    this@MeetDetailActivity.startMeetingActivity(
                        ID,
                        MgrDataCache.loginRsp.nickName,
                        false,
                        MD5Util.MD5(pswd)
                    )
                }
                finish()
            }
            R.id.ivShare -> {
                meetInfo?.let {
                    ShareDialog(this).setShareInfo(it,MgrDataCache.loginRsp.nickName).showMeetTime(true).show()
                }
            }
            R.id.btnQr -> {
                MeetQRActivity.meetInfo = meetInfo
                startActivity(MeetQRActivity::class.java)
            }
            R.id.ivMore -> {
                meetInfo?.let {
                    // The start time and status are checked again here, because time may have
                    // passed since refreshData last set the icon.
                    if (it.startTime * 1000 > System.currentTimeMillis() && it.status == 0) {
                        MeetChangeDialog(this)
                            .setInfo(it)
                            .setChangeMeetListener {
                                // Passes the current meetInfo to the appointment screen through
                                // its static field.
                                AppointmentActivity.meetInfo = meetInfo
                                startActivity(AppointmentActivity::class.java)
                            }
                            .show()
                    } else {
                        IconToast.getInstance().showToast(getString(R.string.detail_meet_started))
                        binding.titleLayout.ivMore.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }

}
