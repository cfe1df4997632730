package com.qualerex.meetingmgr

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.CRMeetingMgrCallback
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.crminterface.model.NetMeetCreateInfo
import com.qualerex.crminterface.model.PERIOD_TYPE
import com.qualerex.crminterface.model.VIDEO_WALL_MODE
import com.qualerex.crminterface.model.VoteInfo
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.simple.SimpleTextWatcher
import com.qualerex.ui_common.startVoteActivity
import com.qualerex.ui_common.transMeetingErr
import com.qualerex.ui_controls.BaseActivity
import kotlinx.android.synthetic.main.activity_appointment.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Screen for scheduling a new meeting or editing an existing one. The companion fields are shared
 * between instances and survive while other screens are in front. onDestroy resets them, so each
 * opening starts from a clean state unless a caller sets meetInfo first.
 */
class AppointmentActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * When non-null as onCreate runs, the form is filled from this meeting, and saving calls
         * modifyMeeting instead of createNetMeeting.
         */
        var meetInfo: MeetInfo? = null
        /**
         * End of the repeat series in epoch milliseconds. A value of 0 or less means no end date
         * is chosen; save then sends -1.
         */
        var periodEndTime = 0L
        var updateVoteJson = ""
        /**
         * Vote ids attached to the meeting. Edit mode fills them from getVoteInfoSuccess, and they
         * are copied into info.voteData on save.
         */
        var voteDataList = ArrayList<String>()
    }

    private var endTimeMs = 0L
    private var startTimeMs = 0L
    private var defaultPeriodType = PERIOD_TYPE.PT_EVERY_DAY
    /**
     * Number of occurrences used whenever the series end is recomputed from the start date.
     */
    private var repeatTime = 7
    /**
     * One request object is reused across save attempts, so every field that save depends on is
     * overwritten before each call.
     */
    private val info = NetMeetCreateInfo()
    /**
     * Passed to startVoteActivity; it becomes 2 once an existing meeting is loaded.
     */
    private var voteType = 1

    private var freqList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, nothing below runs: no layout is set and no callback is
        // registered.
        if (!super.checkEnvironment()) {
            return
        }
        // The first two labels are fixed. Slots 2 to 4 are placeholders that refreshFreqList
        // overwrites from the start date, so the list must hold five entries before that call.
        freqList = arrayListOf(
                getString(R.string.appointment_everyday),
                getString(R.string.appointment_workday),
                "",
                "",
                "")
        setContentView(R.layout.activity_appointment)
        CRMeetingMgr.registerCallback(mMgrCallback)

        tvRight.visibility = View.VISIBLE
        tvRight.text = getString(R.string.appointment_finish)
        tvTitle.text = getString(R.string.appointment_title)
        val format = SimpleDateFormat(getString(R.string.appointment_fromat))
        var subject = getString(R.string.appointment_subject, MgrDataCache.loginRsp.nickName)

        startTimeMs = System.currentTimeMillis()
        // Runs before the rounding below, so the weekday labels come from the unrounded current
        // time until the start changes again.
        refreshFreqList()

        // Move the default start to the next half or full hour
        val minute = Calendar.getInstance().get(Calendar.MINUTE)
        // Example: at 10:17, 13 minutes are added to reach 10:30; at 10:45, 15 minutes are added
        // to reach 11:00. At exactly :30 nothing changes, and seconds are left as they are.
        if (minute < 30) {
            startTimeMs += ((30 - minute) * 60 * 1000).toLong()
        } else if (minute > 30) {
            startTimeMs += ((60 - minute) * 60 * 1000).toLong()
        }
        endTimeMs = startTimeMs + 60 * 60 * 1000
        // With repeatTime 7, this is six days after the start, at the same time of day.
        periodEndTime = startTimeMs + (repeatTime - 1) * 24 * 60 * 60 * 1000

        pwdSwitch.switchState = false
        gPwd.visibility = View.GONE
        btnJoinAdv.switchState = true
        if (meetInfo != null) {
            // The reply arrives through mMgrCallback.getVoteInfoSuccess, which refills
            // voteDataList and the vote button label.
            CRMeetingMgr.getVoteInfoByID(meetInfo!!.ID, "")
            voteType = 2
            subject = meetInfo!!.subject
            // Meeting times are stored in seconds, while this screen works in milliseconds, hence
            // the factor of 1000.
            startTimeMs = meetInfo!!.startTime * 1000
            endTimeMs = meetInfo!!.endTime * 1000
            refreshFreqList()
            periodEndTime = meetInfo!!.orderCfg.periodEndTime * 1000
            if (meetInfo!!.pswd.isNotEmpty()) {
                etPwd.setText(meetInfo!!.pswd)
                pwdSwitch.switchState = true
                gPwd.visibility = View.VISIBLE
            }

            btnJoinAdv.switchState = meetInfo!!.meetAttrs.canJoinAdv == 1

            btnWaterMark.switchState = meetInfo!!.meetAttrs.waterMark == 1

            defaultPeriodType = meetInfo!!.orderCfg.periodType
            if (meetInfo!!.orderCfg.periodType != PERIOD_TYPE.PT_NONE) {
                // Without the true flag, the occurrence count shown is derived from the loaded
                // series end, not reset to repeatTime.
                refreshEndTime()
                groupPeriod.visibility = View.VISIBLE
                btnPeriod.switchState = true
            }
        }

        etSubject.setText(subject)
        etSubject.setSelection(etSubject.length())
        btnStartTime.setDefaultType(format.format(startTimeMs))
        // getDurationTime takes seconds, so both bounds are divided back down from milliseconds.
        btnKeepTime.setDefaultType(BusinessUtil.getDurationTime(applicationContext, startTimeMs / 1000, endTimeMs / 1000))

        pwdSwitch.setClickListener {
            if (it) {
                gPwd.visibility = View.VISIBLE
            } else {
                gPwd.visibility = View.GONE
            }
        }
        // Any edit that makes the password longer than six characters drops the last character and
        // shows a tip, keeping the field at six characters or fewer.
        etPwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length > 6) {
                        etPwd.setText(s.substring(0, s.length - 1))
                        etPwd.setSelection(etPwd.length())
                        IconToast.getInstance().showToast(getString(R.string.appointment_pwd_tip))
                    }
                }
            }
        })

        btnPeriod.setClickListener {
            if (it) {
                // Turning repeat on always resets the frequency to every day. The end date is then
                // recomputed for repeatTime occurrences.
                defaultPeriodType = PERIOD_TYPE.PT_EVERY_DAY
                groupPeriod.visibility = View.VISIBLE
                refreshEndTime(true)
            } else {
                groupPeriod.visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds the weekday, two-week and monthly labels for the current startTimeMs.
     */
    private fun refreshFreqList() {
        val weekList = resources.getStringArray(R.array.week)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        val calendar = Calendar.getInstance()
        // The value is formatted and parsed back to fill the Calendar with the same instant in the
        // default time zone.
        val now = format.format(startTimeMs)
        calendar.time = format.parse(now)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the week array from
        // Sunday.
        val dayStr = weekList[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        freqList.set(2, getString(R.string.appointment_week, dayStr))
        freqList.set(3, getString(R.string.appointment_two_week, dayStr))
        freqList.set(4, getString(R.string.appointment_month, calendar.get(Calendar.DAY_OF_MONTH)))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRight -> {
                val subject = etSubject.text.toString().trim()
                if (subject.isEmpty()) {
                    IconToast.getInstance().showToast(getString(R.string.appointment_hint1))
                    return
                }

                // The password is checked only when its switch is on. It must be 4 to 6 characters
                // after trimming; with the switch off, an empty password is sent.
                if (pwdSwitch.switchState) {
                    val pwd = etPwd.text.toString().trim()
                    if (pwd.isEmpty()) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_pwd_tip))
                        return
                    }
                    if (pwd.length < 4 || pwd.length > 6) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_pwd_tip))
                        return
                    }
                    info.meetPswd = pwd
                } else {
                    info.meetPswd = ""
                }
                // The loading indicator is dismissed only in the create and modify success or
                // failure callbacks.
                showLoading()
                info.isOrder = 1
                // The server fields take seconds.
                info.scheduleTime = startTimeMs / 1000
                info.scheduleEndTime = endTimeMs / 1000
                info.meetSubject = subject
                info.vwalllo = VIDEO_WALL_MODE.VLO_TILE.value()
                info.meetAttrs.waterMark = if (btnWaterMark.switchState) 1 else 0
                info.meetAttrs.canJoinAdv = if (btnJoinAdv.switchState) 1 else 0
                if (btnPeriod.switchState) {
                    info.orderCfg.periodType = defaultPeriodType
                    // A non-positive shared end time is sent as -1 in the create path.
                    if (AppointmentActivity.periodEndTime > 0) {
                        info.orderCfg.periodEndTime = AppointmentActivity.periodEndTime / 1000
                    } else {
                        info.orderCfg.periodEndTime = -1
                    }
                } else {
                    info.orderCfg.periodType = PERIOD_TYPE.PT_NONE
                }

                info.voteData.clear()
                info.voteData.addAll(voteDataList)

                // In edit mode, the changed values are also sent as string maps grouped into base,
                // time and attribute fields, beside the full info object.
                if (meetInfo != null) {
                    info.meetingID = meetInfo!!.ID
                    val baseInfo = HashMap<String, String>()
                    baseInfo["subject"] = info.meetSubject
                    baseInfo["password"] = info.meetPswd
                    baseInfo["isOrder"] = info.isOrder.toString()
                    val timeInfo = HashMap<String, String>()
                    timeInfo["scheduleTime"] = info.scheduleTime.toString()
                    timeInfo["scheduleEndTime"] = info.scheduleEndTime.toString()
                    // The repeat keys are added only when repeat is on. A non-positive end time is
                    // sent unchanged here, unlike the -1 used in info.orderCfg.
                    if (btnPeriod.switchState) {
                        timeInfo["periodType"] = info.orderCfg.periodType.value().toString()
                        if (AppointmentActivity.periodEndTime > 0) {
                            timeInfo["periodEndTime"] = (AppointmentActivity.periodEndTime / 1000).toString()
                        } else {
                            timeInfo["periodEndTime"] = AppointmentActivity.periodEndTime.toString()
                        }
                    }
                    val attrInfo = HashMap<String, String>()
                    attrInfo["vwalllo"] = info.vwalllo.toString()
                    attrInfo["canJoinAdv"] = (if (btnJoinAdv.switchState) 1 else 0).toString()
                    attrInfo["waterMark"] = (if (btnWaterMark.switchState) 1 else 0).toString()
                    CRMeetingMgr.modifyMeeting(info, baseInfo, timeInfo, attrInfo, "AppointmentActivity")
                } else {
                    CRMeetingMgr.createNetMeeting(info, "AppointmentActivity")
                }
            }
            R.id.ivBack -> {
                finish()
            }
            R.id.ivClear -> {
                etSubject.setText("")
            }
            R.id.btnKeepTime -> {
                // Example: choosing 1 hour 30 minutes sets the end 5,400,000 ms after the start.
                // Choosing 0 and 0 falls back to a 15-minute meeting.
                val time = TimeSelectorDialog().setConfirmListener { hour, min ->
                    var duration = ""
                    if (hour > 0) {
                        endTimeMs = startTimeMs + (hour * 60 * 60 + min * 60) * 1000
                        if (min > 0) {
                            duration = getString(R.string.appointment_duration, hour, min)
                        } else {
                            duration = getString(R.string.appointment_duration2, hour)
                        }
                    } else if (min > 0) {
                        endTimeMs = startTimeMs + min * 60 * 1000
                        duration = getString(R.string.appointment_duration1, min)
                    } else {
                        endTimeMs = startTimeMs + 15 * 60 * 1000
                        duration = getString(R.string.appointment_duration1, 15)
                    }
                    btnKeepTime.setDefaultType(duration)
                }
                time.show(supportFragmentManager, "TimeSelectorDialog")
            }
            R.id.btnStartTime -> {
                val dialog = DateSelectorDialog().setListener {
                    btnStartTime.setDefaultType(it)
                    // The meeting length is kept when the start moves. Example: with 10:00 to
                    // 11:00, picking 14:00 gives an end of 15:00.
                    val difference = endTimeMs - startTimeMs
                    startTimeMs = BusinessUtil.getStringToDate(it, getString(R.string.appointment_fromat))
                    endTimeMs = startTimeMs + difference
                    // The weekday labels depend on the new start. The series end is recomputed
                    // only while repeat is on.
                    refreshFreqList()
                    if (btnPeriod.switchState && defaultPeriodType != PERIOD_TYPE.PT_NONE) {
                        refreshEndTime(true)
                    }
                }
                dialog.show(supportFragmentManager, "")
            }
            R.id.btnFrequency -> {
                val dialog = RepeatDialog().setList(freqList).setConfirmListener {
                    // The dialog index is zero-based and the period values start at 1. For
                    // example, picking row 0 gives value 1, which refreshEndTime maps back to
                    // freqList[0].
                    defaultPeriodType = PERIOD_TYPE.valueOf(it + 1)
                    refreshEndTime(true)
                }
                dialog.show(supportFragmentManager, "")
            }
            R.id.btnEndTime -> {
                RepeatEndActivity.periodEndTime = periodEndTime
                // The selectable maximum is computed the same way as a series of 50 occurrences
                // from the current start and frequency.
                RepeatEndActivity.maxDate = BusinessUtil.getPeriodEndTime(startTimeMs, defaultPeriodType, 50)
                startActivity(RepeatEndActivity::class.java)
            }
            R.id.btnVote -> {
                startVoteActivity(meetInfo?.ID
                        ?: 0, 1, voteType, MgrDataCache.loginRsp.nickName, MgrDataCache.loginRsp.userID.toInt(), if (voteDataList.size > 0) 1 else 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every return to the screen, so a periodEndTime changed while another screen
        // was in front is shown here.
        if (periodEndTime > 0) {
            val format = SimpleDateFormat(
                    getString(R.string.appointment_fromat2))
            val endDate = getString(R.string.appointment_repeat_end_date, format.format(periodEndTime))
            btnEndTime.setDefaultType(endDate)
        } else {
            btnEndTime.setDefaultType(getString(R.string.repeat_repeat))
        }
        refreshEndTime()
        // The vote label is refreshed from the shared list, which the vote flow may have changed.
        if (voteDataList.size > 0) {
            btnVote.setDefaultType(getString(R.string.appointment_vote_count, voteDataList.size))
        } else {
            btnVote.setDefaultType(getString(R.string.appointment_create_vote))
        }
    }

    /**
     * With keepTimes, the series end is recomputed from repeatTime and the start date. Otherwise,
     * the occurrence count is derived from the existing end. With neither case, the count text
     * stays empty.
     */
    private fun refreshEndTime(keepTimes: Boolean = false) {
        var times = ""
        if (keepTimes) {
            times = getString(R.string.appointment_repeat_times, repeatTime)
            periodEndTime = BusinessUtil.getPeriodEndTime(startTimeMs, defaultPeriodType, repeatTime)
            val format = SimpleDateFormat(
                    getString(R.string.appointment_fromat2))
            val endDate = getString(R.string.appointment_repeat_end_date, format.format(periodEndTime))
            btnEndTime.setDefaultType(endDate)
        } else if (periodEndTime > 0) {
                val time = BusinessUtil.getPeroidTimes(this, startTimeMs, periodEndTime, defaultPeriodType)
                times = getString(R.string.appointment_repeat_times, time)
        }

        if (btnPeriod.switchState && defaultPeriodType != PERIOD_TYPE.PT_NONE) {
            // The period value is one-based, so it is shifted to index freqList.
            btnFrequency.setDefaultType(freqList[defaultPeriodType.value() - 1])
        }
        btnEndTime.setName(getString(R.string.appointment_repeat_end, times))
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; results for create, modify and vote
     * lookups arrive here.
     */
    private val mMgrCallback = object : CRMeetingMgrCallback {
        override fun modifyMeetingFailed(errcode: MGRSDK_ERR_DEF, cookie: String) {
            dismissLoading()
            IconToast.getInstance().showToast(getString(R.string.appointment_modify_fail, this@AppointmentActivity.transMeetingErr(errcode)))
        }

        override fun modifyMeetingSuccess(cookie: String) {
            if (meetInfo != null) {
                meetInfo!!.subject = info.meetSubject
                // scheduleTime on the meeting receives the duration in seconds, end minus start,
                // while startTime and endTime receive the bounds.
                meetInfo!!.scheduleTime = info.scheduleEndTime - info.scheduleTime
                meetInfo!!.startTime = info.scheduleTime
                meetInfo!!.endTime = info.scheduleEndTime
                meetInfo!!.pswd = info.meetPswd
            }
            // The flag tells the detail screen to reload after the edit.
            MeetDetailActivity.needRefresh = true
            dismissLoading()
            IconToast.getInstance().showToast(getString(R.string.appointment_modify_success))
            finish()
        }

        override fun getVoteInfoSuccess(voteInfoList: List<VoteInfo>, cookie: String?) {
            // Replaces the shared list with the returned vote ids, in the order they were
            // returned.
            voteDataList.clear()
            for (info in voteInfoList) {
                voteDataList.add(info.voteId)
            }
            if (voteInfoList.isNotEmpty()) {
                btnVote.setDefaultType(getString(R.string.appointment_vote_count, voteDataList.size))
            } else {
                btnVote.setDefaultType(getString(R.string.appointment_create_vote))
            }
        }

        // On failure, the vote button keeps the label that onResume set.
        override fun getVoteInfoFail(errcode: MGRSDK_ERR_DEF?, cookie: String?) {
        }

        override fun createMeetingSuccess(info: MeetInfo, cookie: String) {
            CRMLog.i("createMeetingSuccess")
            // The created meeting is handed to the detail screen through its companion field
            // before that screen starts.
            MeetDetailActivity.meetInfo = info
            startActivity(MeetDetailActivity::class.java)
            dismissLoading()
            IconToast.getInstance().showToast(getString(R.string.appointment_success))
            finish()
        }

        override fun createMeetingFailed(errcode: MGRSDK_ERR_DEF, cookie: String) {
            dismissLoading()
            IconToast.getInstance().showToast(getString(R.string.appointment_creat_fail, this@AppointmentActivity.transMeetingErr(errcode)))
        }
    }

    override fun onDestroy() {
        // The callback is removed first, so no result reaches this finishing screen. The shared
        // fields are then cleared, and the next opening starts in create mode with no series end
        // and no votes.
        CRMeetingMgr.unregisterCallback(mMgrCallback)
        super.onDestroy()
        meetInfo = null
        periodEndTime = 0L
        updateVoteJson = ""
        voteDataList.clear()
    }

}
