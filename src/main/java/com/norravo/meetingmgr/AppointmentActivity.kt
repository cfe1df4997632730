/*
 * Drives one screen that either schedules a new meeting or edits an existing one, picking edit
 * mode when the companion meetInfo is set before the screen opens. onCreate fills defaults or the
 * meeting's stored values, and the switches, text watchers and dialogs keep the fields and the
 * start, end and repeat times in step. A tap on tvRight validates the form and fills
 * netMeetCreateInfo, then sends it with CRMeetingMgr.createNetMeeting or, in edit mode,
 * modifyMeeting. The answers arrive in mMgrCallback, which is registered in onCreate and
 * unregistered in onDestroy. On success the screen can write a system calendar event and then
 * finishes. The companion fields hold state shared with other screens, and onDestroy resets them
 * so the next opening starts clean.
 */
package com.norravo.meetingmgr

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityAppointmentBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.CCFG_FUNCDEF1
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MeetInfo
import com.norravo.crminterface.model.NetMeetCreateInfo
import com.norravo.crminterface.model.PERIOD_TYPE
import com.norravo.crminterface.model.VIDEO_WALL_MODE
import com.norravo.crminterface.model.VoteInfo
import com.norravo.meeting.main.showPermissionTip
import com.norravo.meetingmgr.calendar.CalendarEvent
import com.norravo.meetingmgr.calendar.CalendarProviderManager
import com.norravo.meetingmgr.calendar.ScheduleUtil
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.MeetingRequestCode
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.simple.SimpleTextWatcher
import com.norravo.ui_common.startVoteActivity
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

/**
 * One screen serves both modes; it chooses between them by whether meetInfo is null when onCreate
 * and onClick run, and it receives taps through onClick by matching view ids.
 */
class AppointmentActivity : BaseActivity(), View.OnClickListener {
    private val binding by viewBinding { ActivityAppointmentBinding.inflate(it) }

    /**
     * Both are epoch milliseconds and are divided by 1000 before they are sent, since the meeting
     * API and MeetInfo use seconds; their difference is the meeting length that a change of start
     * time preserves.
     */
    private var startTimeMs: Long = 0 //毫秒
    private var endTimeMs: Long = 0
    /**
     * Current repeat frequency; its value() minus 1 indexes freqList, and btnPeriod resets it to
     * every day each time it is switched on.
     */
    private var defaultPeriodType = PERIOD_TYPE.PT_EVERY_DAY
    /**
     * Number of occurrences used whenever refreshEndTime(true) recomputes periodEndTime; it never
     * changes, so each recompute assumes 7 occurrences.
     */
    private var repeatTime: Int = 7//默认重复次数
    /**
     * A single instance is reused for every tap on tvRight, and the success callbacks read
     * scheduleEndTime, orderCfg and meetSubject back from it, so it must still hold the values of
     * the request that was sent.
     */
    private val netMeetCreateInfo = NetMeetCreateInfo()
    /**
     * 1 for a new meeting and 2 once onCreate finds meetInfo; it is passed unchanged to
     * startVoteActivity.
     */
    private var voteType = 1

    /**
     * Five labels whose positions 0 to 4 line up with the repeat types chosen in RepeatDialog;
     * entries 2 to 4 depend on the start date and are rebuilt by refreshFreqList.
     */
    private var freqList = arrayListOf<String>()
    /**
     * Stored as meetAttrs.autoRecord; setAutoRecordTypeTxt accepts 0, 1 and 2 as its text form,
     * and any other value is shown as off.
     */
    private var autoRecordType = 0              // 自动录制类型，0：不录制
    /**
     * Gates both the display of the two recording mode buttons and the recording tip toast.
     */
    private var hasMultiStreamRecordPerm = true //多流录制权限

    /**
     * Static state outlives any one instance, so callers set meetInfo before opening the screen
     * and onDestroy clears every field here.
     */
    companion object {
        const val tag: String = "AppointmentActivity"
        var voteDataList = arrayListOf<String>()    // 投票列表
        /**
         * Milliseconds of the last repeat; zero or less means no end date, which onResume shows as
         * the plain repeat label and onClick sends as -1 when creating.
         */
        var periodEndTime: Long = 0
        var meetInfo: MeetInfo? = null   //更新会议 详情
        var updateVoteJson: String = ""
    }

    /**
     * The order matters: the callback is registered before the vote query, startTimeMs is final
     * before refreshFreqList, and edit-mode values override the defaults set just above them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the environment check fails, nothing below runs: no callback, no fields and no
        // listeners.
        if (!super.checkEnvironment()) {
            return
        }

        // The empty slots are placeholders that refreshFreqList fills once startTimeMs is known.
        freqList = arrayListOf(getString(R.string.appointment_everyday), getString(R.string.appointment_workday), "", "", "")

        // Registered before getVoteInfoByID in the edit block, so the vote reply reaches
        // getVoteInfoSuccess.
        CRMeetingMgr.registerCallback(mMgrCallback)

        binding.titleLayout.run {
            tvRight.visibility = View.VISIBLE
            tvRight.text = getString(R.string.appointment_finish)
            tvTitle.text = getString(R.string.appointment_title)
        }

        val simpleDateFormat = SimpleDateFormat(getString(R.string.appointment_fromat))
        var title = getString(R.string.appointment_subject, MgrDataCache.loginRsp.nickName)
        // Rounds the start up to the next half or whole hour by the minute alone; for example
        // 10:12 gets 18 minutes added and becomes 10:30, 10:45 gets 15 and becomes 11:00, and
        // 10:30 stays.
        startTimeMs = System.currentTimeMillis()
        var minute = Calendar.getInstance().get(Calendar.MINUTE)
        if (minute < 30) {
            startTimeMs += 1000 * 60 * (30 - minute)
        } else if (minute > 30) {
            startTimeMs += 1000 * 60 * (60 - minute)
        }
        // Default length is one hour: 60 × 60,000 = 3,600,000 ms.
        endTimeMs = startTimeMs + 1000 * 60 * 60
        // With repeatTime 7 this lands 6 × 86,400,000 = 518,400,000 ms after the start, the
        // seventh daily occurrence.
        periodEndTime = startTimeMs + (repeatTime - 1) * 24 * 60 * 60 * 1000

        // Defaults for a new meeting; the edit block below overwrites each of them from the stored
        // meeting.
        binding.pwdSwitch.setSwitchState(false)
        binding.btnWait.setSwitchState(false)
        binding.gPwd.visibility = View.GONE
        binding.btnJoinAdv.setSwitchState(true)
        binding.btnModifyName.setSwitchState(true)
        // Inside run, this is the stored MeetInfo, so ID, subject, pswd and the like are its
        // fields.
        meetInfo?.run {
            // Asynchronous; the vote ids come back in getVoteInfoSuccess, which replaces
            // voteDataList.
            CRMeetingMgr.getVoteInfoByID(ID, "")
            voteType = 2

            title = subject
            // This must be set before setAutoRecordTypeTxt runs, and so must hasMultiStreamRecordPerm.
            hasMultiStreamRecordPerm = CCFG_FUNCDEF1.hasMultiRec(MgrDataCache.loginRsp.funcdef1)
            autoRecordType = this.meetAttrs.autoRecord
            setAutoRecordTypeTxt(autoRecordType.toString())

            // MeetInfo holds seconds, so each time is scaled to milliseconds to match startTimeMs
            // and the date formats.
            startTimeMs = startTime.toLong() * 1000
            endTimeMs = endTime.toLong() * 1000
            // Overwrites the seven-day default computed above with the meeting's own last repeat.
            periodEndTime = orderCfg.periodEndTime * 1000

            binding.btnWait.setSwitchState(this.meetAttrs.waitHall == 1)
            if (this.pswd.isNotEmpty()) {
                binding.etPwd.setText(this.pswd)
                binding.pwdSwitch.setSwitchState(true)
                binding.gPwd.visibility = View.VISIBLE
            }
            binding.btnJoinAdv.setSwitchState(this.meetAttrs.canJoinAdv == 1)
            binding.btnWaterMark.setSwitchState(this.meetAttrs.waterMark == 1)
            binding.btnModifyName.setSwitchState(this.meetPerms.allowModifyName == 1)
            // refreshEndTime() without keepTimes keeps the stored end date and only counts
            // occurrences; btnPeriod is switched on after this call, so the frequency label is
            // filled by the refreshEndTime call in onResume.
            defaultPeriodType = orderCfg.periodType
            if (orderCfg.periodType != PERIOD_TYPE.PT_NONE) {
                refreshEndTime()
                binding.groupPeriod.visibility = View.VISIBLE
                binding.btnPeriod.setSwitchState(true)
            }

            // The switch starts on when UserConfig holds a calendar event id for this meeting's
            // pubMeetUrl, which syncCalendar stores after adding an event.
            binding.syncCalendar.setSwitchState(!UserConfig.getCalendar(this.pubMeetUrl).isNullOrEmpty())
            binding.btnAutoTrans.setSwitchState(this.meetAttrs.autoTranscription == 1)
            // In edit mode the meeting number, member limit and screenshot rows are hidden
            // together with their input fields.
            binding.btnMeetNum.visibility = View.GONE
            binding.etMeetNum.visibility = View.GONE
            binding.btnMemLimit.visibility = View.GONE
            binding.etMemLimit.visibility = View.GONE
            binding.btnScreenshot.visibility = View.GONE
            binding.etScreenshot.visibility = View.GONE
        }

        // These login flags hide features the server does not support; a value of 0 means
        // unsupported.
        if (MgrDataCache.loginRsp.supportCapsTrans == 0) {
            //不支持AI同传
            binding.btnAutoTrans.visibility = View.GONE
        }
        if (MgrDataCache.loginRsp.supportCustomConfId == 0) {
            //不支持自定义会议ID
            binding.btnMeetNum.visibility = View.GONE
        }
        if (MgrDataCache.loginRsp.supportFrameScreenshot == 0) {
            // 不支持会议截屏
            binding.btnScreenshot.visibility = View.GONE
        }

        // Runs only now because the weekday and day-of-month labels depend on the final
        // startTimeMs.
        refreshFreqList()
        binding.etSubject.setText(title)
        binding.etSubject.setSelection(binding.etSubject.length())
        binding.btnStartTime.setDefaultType("${simpleDateFormat.format(startTimeMs)}")
        // BusinessUtil.getDurationTime receives seconds, hence the division by 1000.
        binding.btnKeepTime.setDefaultType(BusinessUtil.getDurationTime(applicationContext, startTimeMs / 1000, endTimeMs / 1000))
        if (!CCFG_FUNCDEF1.hasMaxMember(MgrDataCache.loginRsp.funcdef1)) {
            binding.btnMemLimit.visibility = View.GONE
        }

        // Also covers a new meeting, where the edit block above did not set the flag.
        if (!CCFG_FUNCDEF1.hasMultiRec(MgrDataCache.loginRsp.funcdef1))
            hasMultiStreamRecordPerm = false

        setListener()
    }

    /**
     * Takes the record type as text and shows its label on btnAutoRecord; "0" hides both mode
     * buttons, "1" and "2" show them only when the user has the permission, and any other text
     * shows the off label and leaves the buttons as they are.
     */
    fun setAutoRecordTypeTxt(type: String, showTip: Boolean = false) {
        val recordTypeStr = when (type) {
            "0" -> {
                binding.btnConfluenceRecord.visibility = View.GONE
                binding.btnMultiStreamRecord.visibility = View.GONE
                getString(R.string.close)
            }
            "1" -> {
                if(hasMultiStreamRecordPerm) {
                    binding.btnConfluenceRecord.visibility = View.VISIBLE
                    binding.btnMultiStreamRecord.visibility = View.VISIBLE
                }
                getString(R.string.appointment_auto_record_type1)
            }
            "2" -> {
                if(hasMultiStreamRecordPerm) {
                    binding.btnConfluenceRecord.visibility = View.VISIBLE
                    binding.btnMultiStreamRecord.visibility = View.VISIBLE
                }
                getString(R.string.appointment_auto_record_type2)
            }
            else -> getString(R.string.close)
        }

        // In edit mode the mixed recording button is selected when it was on or when multi-stream
        // was off, so at least one mode is selected; for example, confluenceRecord 0 and
        // multiStreamRecord 0 select the mixed button.
        meetInfo?.run {
            binding.btnConfluenceRecord.showSingleSelect(this.meetAttrs.confluenceRecord == 1 || this.meetAttrs.multiStreamRecord != 1)
            binding.btnMultiStreamRecord.showSingleSelect(this.meetAttrs.multiStreamRecord == 1)

        } ?: run {
            binding.btnConfluenceRecord.showSingleSelect(true)
            binding.btnMultiStreamRecord.showSingleSelect(false)
        }

        // showTip is true only from the auto record dialog for a new meeting.
        if (showTip && hasMultiStreamRecordPerm) {
            showToast(getString(R.string.appointment_record_tip))
        }

        binding.btnAutoRecord.setDefaultType(recordTypeStr)
    }

    /**
     * Wires the switches and watchers; taps on the plain buttons go to onClick instead.
     */
    private fun setListener() {

        binding.run {
            btnMeetNum.setClickListener {
                // Turning a row on shows its field and scrolls down to it; turning it off clears
                // the text so the row reopens empty.
                if (it) {
                    etMeetNum.visibility = View.VISIBLE
                    fullScroll()
                } else {
                    etMeetNum.visibility = View.GONE
                    etMeetNum.setText("")
                }
            }

            btnMemLimit.setClickListener {
                if (it) {
                    etMemLimit.visibility = View.VISIBLE
                    fullScroll()
                } else {
                    etMemLimit.visibility = View.GONE
                    etMemLimit.setText("")
                }
            }

            btnScreenshot.setClickListener {
                if (it) {
                    etScreenshot.visibility = View.VISIBLE
                    fullScroll()
                } else {
                    etScreenshot.visibility = View.GONE
                    etScreenshot.setText("")
                }
            }

            pwdSwitch.setClickListener {
                // The password text is kept when hidden, but onClick sends an empty password
                // whenever this switch is off.
                if (it) {
                    gPwd.visibility = View.VISIBLE
                } else {
                    gPwd.visibility = View.GONE
                }
            }

            // The password is capped at 6 characters by cutting off what goes beyond, in one pass
            // with one toast. The same pattern caps the meeting ID at 8 characters and the member
            // and screenshot fields at 4.
            etPwd.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        var pwd = s.toString().trim()
                        if (pwd.length > 6) {
                            pwd = pwd.substring(0, 6)

                            // setText runs this watcher again with 6 characters, which passes the
                            // check, so the recursion stops after one extra pass; for example
                            // "1234567" becomes "123456".
                            etPwd.setText(pwd)
                            etPwd.setSelection(etPwd.length())
                            IconToast.getInstance().showToast(getString(R.string.appointment_pwd_tip))
                        }
                    }
                }
            })
            etMeetNum.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        var pwd = s.toString().trim()
                        if (pwd.length > 8) {
                            pwd = pwd.substring(0, 8)

                            etMeetNum.setText(pwd)
                            etMeetNum.setSelection(etMeetNum.length())
                            IconToast.getInstance().showToast(getString(R.string.appointment_id_tip))
                        }
                    }
                }
            })
            etMemLimit.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        var pwd = s.toString().trim()
                        if (pwd.length > 4) {
                            pwd = pwd.substring(0, 4)

                            etMemLimit.setText(pwd)
                            etMemLimit.setSelection(etMemLimit.length())
                            IconToast.getInstance().showToast(getString(R.string.appointment_mem_tip))
                        }
                    }
                }
            })

            etScreenshot.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        var str = s.toString().trim()
                        if (str.length > 4) {
                            str = str.substring(0, 4)

                            etScreenshot.setText(str)
                            etScreenshot.setSelection(etScreenshot.length())
                            IconToast.getInstance().showToast(getString(R.string.appointment_screenshot_tip))
                        }
                    }
                }
            })

            // Switching on always resets the frequency to every day and recomputes the end date
            // from repeatTime; switching off keeps defaultPeriodType, but onClick then sends
            // PT_NONE.
            btnPeriod.setClickListener {
                if (it) {
                    defaultPeriodType = PERIOD_TYPE.PT_EVERY_DAY
                    binding.groupPeriod.visibility = View.VISIBLE
                    refreshEndTime(true)
                } else {
                    binding.groupPeriod.visibility = View.GONE
                }
            }

            syncCalendar.setClickListener {
                if (it) {
                    tvCalendarTip.visibility = View.VISIBLE
                    // Without the permission the switch is turned back off, and
                    // onRequestPermissionsResult turns it on again only if every permission is
                    // granted.
                    if (!checkPermission(PermissionManager.SYNC_CALENDER)) {
                        syncCalendar.setSwitchState(false)
                        // MeetingRequestCode.SYNC_CALENDER is the request code that
                        // onRequestPermissionsResult matches.
                        this@AppointmentActivity.showPermissionTip(getString(R.string.appointment_permission_tip), getString(R.string.appointment_permission_calender), MeetingRequestCode.SYNC_CALENDER, PermissionManager.SYNC_CALENDER)
                    }
                } else {
                    tvCalendarTip.visibility = View.GONE
                }
            }

            /** 自动录制设置 */
            btnAutoRecord.setOnClickListener {
                // The dialog opens preselected on the current type, and confirming stores the new
                // type before the label and buttons refresh.
                AutoRecordDialog(this@AppointmentActivity)
                    .setType(autoRecordType)
                    .setConfirmListener {
                        autoRecordType = it
                        setAutoRecordTypeTxt(it.toString(), meetInfo == null)
                    }
                    .show()
            }
        }
    }

    /**
     * Any denied entry stops here; an empty grantResults array skips the loop and turns the switch
     * on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MeetingRequestCode.SYNC_CALENDER) {
            for (it in grantResults) {
                if (it != PackageManager.PERMISSION_GRANTED) {//拒绝授权不进行后续操作
                    return
                }
            }

            binding.syncCalendar.setSwitchState(true)
        }
    }

    /**
     * post defers the scroll until after the next layout pass, so the field just made visible is
     * measured and can be reached.
     */
    fun fullScroll() {
        binding.svAptm.post {
            binding.svAptm.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * Fills freqList entries 2 to 4 from the weekday and day of month of startTimeMs, and must run
     * again whenever the start changes.
     */
    private fun refreshFreqList() {
        val weekDays = resources.getStringArray(R.array.week)
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        val calendar = Calendar.getInstance()
        // The format and parse round trip sets the Calendar to startTimeMs in the default time
        // zone.
        calendar.time = df.parse(df.format(startTimeMs))
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the week array must start with
        // Sunday's label.
        val day = weekDays[calendar[Calendar.DAY_OF_WEEK] - 1]
        freqList[2] = getString(R.string.appointment_week, day)
        freqList[3] = getString(R.string.appointment_two_week, day)
        // For example, a start on the 15th gives the monthly label for day 15.
        freqList[4] = getString(R.string.appointment_month, calendar[Calendar.DAY_OF_MONTH])
    }

    /**
     * Every validation failure shows a toast and returns before showLoading, so no request is
     * sent; fields already written to netMeetCreateInfo are written again on the next tap.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tvRight -> {
                val subject = binding.etSubject.text.toString().trim()
                if (subject.isEmpty()) {
                    IconToast.getInstance().showToast(getString(R.string.appointment_hint1))
                    return
                }
                if (binding.pwdSwitch.getSwitchState()) {
                    val pwd = binding.etPwd.text.toString().trim()
                    if (pwd.isEmpty()) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_pwd_tip))
                        return
                    }
                    // The watcher caps input at 6 characters, so this only rejects short
                    // passwords; for example "123" fails and "1234" passes.
                    if (pwd.length !in 4..6) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_pwd_tip))
                        return
                    }
                    netMeetCreateInfo.meetPswd = pwd
                } else {
                    netMeetCreateInfo.meetPswd = ""
                }
                // 1 marks the meeting as scheduled rather than started now.
                netMeetCreateInfo.isOrder = 1
                netMeetCreateInfo.scheduleTime = startTimeMs / 1000
                netMeetCreateInfo.scheduleEndTime = endTimeMs / 1000
                netMeetCreateInfo.meetSubject = subject
                netMeetCreateInfo.vwalllo = VIDEO_WALL_MODE.VLO_TILE.value()
                netMeetCreateInfo.meetAttrs.waterMark = if (binding.btnWaterMark.getSwitchState()) 1 else 0
                netMeetCreateInfo.meetAttrs.canJoinAdv = if (binding.btnJoinAdv.getSwitchState()) 1 else 0
                netMeetCreateInfo.meetPerms.allowModifyName = if (binding.btnModifyName.getSwitchState()) 1 else 0
                netMeetCreateInfo.meetAttrs.autoTranscription = if (binding.btnAutoTrans.getSwitchState()) 1 else 0
                netMeetCreateInfo.meetAttrs.autoRecord = autoRecordType
                // With recording off, both mode flags are sent as 0 whatever the buttons show.
                if(autoRecordType == 0){
                    netMeetCreateInfo.meetAttrs.confluenceRecord = 0
                    netMeetCreateInfo.meetAttrs.multiStreamRecord = 0
                } else {
                    netMeetCreateInfo.meetAttrs.confluenceRecord = if (binding.btnConfluenceRecord.isSelect()) 1 else 0
                    netMeetCreateInfo.meetAttrs.multiStreamRecord = if (binding.btnMultiStreamRecord.isSelect()) 1 else 0
                }
                if (binding.btnPeriod.getSwitchState()) {
                    netMeetCreateInfo.orderCfg.periodType = defaultPeriodType
                    // A known last repeat is sent in seconds; otherwise -1 is sent in its place.
                    if (periodEndTime > 0) {
                        netMeetCreateInfo.orderCfg.periodEndTime = periodEndTime / 1000
                    } else {
                        netMeetCreateInfo.orderCfg.periodEndTime = -1
                    }
                } else {
                    netMeetCreateInfo.orderCfg.periodType = PERIOD_TYPE.PT_NONE
                }
                // Clearing first keeps repeated taps from sending the same vote ids twice.
                netMeetCreateInfo.voteData.clear()
                netMeetCreateInfo.voteData.addAll(voteDataList)
                if (binding.btnWait.getSwitchState()) {
                    netMeetCreateInfo.meetAttrs.waitHall = 1
                } else {
                    netMeetCreateInfo.meetAttrs.waitHall = 0
                }

                if (binding.btnMemLimit.getSwitchState()) {
                    val limit = binding.etMemLimit.text.toString().trim()
                    if (limit.isEmpty()) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_mem_tip))
                        return
                    }
                    val max = limit.toInt()
                    // 1 to 9999 matches the 4-character cap; for example "0" is rejected.
                    if (max !in 1..9999) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_mem_tip))
                        return
                    }
                    netMeetCreateInfo.meetAttrs.maxMembers = max
                }
                if (binding.btnMeetNum.getSwitchState()) {
                    val meetNum = binding.etMeetNum.text.toString().trim()
                    // The ID must be exactly 8 characters; "1234567" is rejected, and the watcher
                    // already caps at 8.
                    if (meetNum.isEmpty() || meetNum.length != 8) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_id_tip))
                        return
                    }
                    netMeetCreateInfo.customMeetId = meetNum.toInt()
                }
                if(binding.btnScreenshot.getSwitchState()) {
                    val str = binding.etScreenshot.text.toString().trim()
                    if (str.isEmpty()) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_screenshot_tip))
                        return
                    }
                    val value = str.toInt()
                    // Accepts 10 to 3600 inclusive; for example 3600 passes and 3601 fails,
                    // although the 4-character cap allows up to 9999.
                    if (value < 10 || value >= 3601) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_screenshot_tip))
                        return
                    }
                    netMeetCreateInfo.meetAttrs.picshotPeriod = value
                }

                // Each create and modify callback, success or failure, dismisses this loading
                // state.
                showLoading()
                // In edit mode the changed fields are sent as string maps. The calendar follows
                // once the server confirms the change (modifyMeetingSuccess).
                if (meetInfo != null) {
                    //修改会议
                    netMeetCreateInfo.meetingID = meetInfo!!.ID
                    // Each map carries its values as strings.
                    val meetAttr: HashMap<String, String> = HashMap()
                    meetAttr["subject"] = netMeetCreateInfo.meetSubject
                    meetAttr["password"] = netMeetCreateInfo.meetPswd
                    meetAttr["isOrder"] = netMeetCreateInfo.isOrder.toString()
                    val orderCfg: HashMap<String, String> = HashMap()
                    orderCfg["scheduleTime"] = netMeetCreateInfo.scheduleTime.toString()
                    orderCfg["scheduleEndTime"] = netMeetCreateInfo.scheduleEndTime.toString()
                    if (binding.btnPeriod.getSwitchState()) {
                        orderCfg["periodType"] = netMeetCreateInfo.orderCfg.periodType.value().toString()
                        // A positive end is sent in seconds; zero or a negative value is sent
                        // unchanged, unlike the -1 the create path uses.
                        if (periodEndTime > 0) {
                            orderCfg["periodEndTime"] = (periodEndTime / 1000).toString()
                        } else {
                            orderCfg["periodEndTime"] = periodEndTime.toString()
                        }
                    } else {
                        orderCfg["periodType"] = PERIOD_TYPE.PT_NONE.value().toString()
                    }
                    val meetAttrs: HashMap<String, String> = HashMap()
                    meetAttrs["vwalllo"] = netMeetCreateInfo.vwalllo.toString()
                    meetAttrs["canJoinAdv"] = (if (binding.btnJoinAdv.getSwitchState()) 1 else 0).toString()
                    meetAttrs["waterMark"] = (if (binding.btnWaterMark.getSwitchState()) 1 else 0).toString()

                    meetAttrs["waitHall"] = (if (binding.btnWait.getSwitchState()) 1 else 0).toString()
                    meetAttrs["autoTranscription"] = (if (binding.btnAutoTrans.getSwitchState()) 1 else 0).toString()
                    meetAttrs["autoRecord"] = autoRecordType.toString()
                    // Reuses the recording flags settled above, so turning recording off also
                    // sends both modes as 0 here.
                    meetAttrs["confluenceRecord"] = netMeetCreateInfo.meetAttrs.confluenceRecord.toString()
                    meetAttrs["multiStreamRecord"] = netMeetCreateInfo.meetAttrs.multiStreamRecord.toString()

                    val meetPerms: HashMap<String, String> = HashMap()
                    meetPerms["allowModifyName"] = (if (binding.btnModifyName.getSwitchState()) 1 else 0).toString()
                    CRMeetingMgr.modifyMeeting(netMeetCreateInfo, meetAttr, orderCfg, meetAttrs, meetPerms, "AppointmentActivity")
                    // Returning here keeps the edit path from also creating a meeting.
                    return
                }
                // The cookie string is echoed back in the callbacks.
                CRMeetingMgr.createNetMeeting(netMeetCreateInfo, "AppointmentActivity")
            }
            R.id.ivBack -> finish()
            R.id.ivClear -> binding.etSubject.setText("")
            R.id.btnKeepTime -> {//持续时间
                // End time is start plus the chosen length; for example 1 hour 30 minutes adds
                // 3,600,000 + 1,800,000 = 5,400,000 ms, and choosing 0 hours 0 minutes falls back
                // to 15 minutes.
                TimeSelectorDialog(this).setConfirmListener { hour, minutes ->
                    val time = if (hour > 0) {
                        //有小时分钟
                        endTimeMs = startTimeMs + hour * 60 * 60 * 1000 + minutes * 60 * 1000
                        if (minutes > 0) {
                            getString(R.string.appointment_duration, hour, minutes)
                        } else {
                            getString(R.string.appointment_duration2, hour)
                        }
                    } else {
                        //只有分钟
                        if (minutes > 0) {
                            endTimeMs = startTimeMs + minutes * 60 * 1000
                            getString(R.string.appointment_duration1, minutes)
                        } else {
                            endTimeMs = startTimeMs + 15 * 60 * 1000
                            getString(R.string.appointment_duration1, 15)
                        }
                    }
                    binding.btnKeepTime.setDefaultType(time)
                }.show()
            }
            R.id.btnStartTime -> {//开始时间
                DateSelectorDialog(this).setListener {
                    binding.btnStartTime.setDefaultType(it)
                    // The length is taken before startTimeMs changes, so the end moves with the
                    // start; for example 10:00 to 11:30 moved to 14:00 becomes 14:00 to 15:30.
                    val keepTime = endTimeMs - startTimeMs
                    startTimeMs = BusinessUtil.getStringToDate(it, getString(R.string.appointment_fromat))
                    endTimeMs = startTimeMs + keepTime
                    // The weekday labels follow the new start, and a repeating meeting also has
                    // its end date recomputed from repeatTime.
                    refreshFreqList()
                    if (binding.btnPeriod.getSwitchState() && defaultPeriodType != PERIOD_TYPE.PT_NONE) {
                        refreshEndTime(true)
                    }
                }.show()
            }
            R.id.btnFrequency -> {//频次
                RepeatDialog(this).setList(freqList).setConfirmListener {
                    // The dialog index runs from 0 to 4 and valueOf takes it plus 1, so freqList
                    // must list the labels in the order of the period type values.
                    defaultPeriodType = PERIOD_TYPE.valueOf(it + 1)
                    refreshEndTime(true)
                }.show()
            }
            R.id.btnEndTime -> {//重复至
                // Passes the current end and a limit of 50 occurrences; when this screen returns,
                // onResume redisplays periodEndTime.
                RepeatEndActivity.periodEndTime = periodEndTime
                RepeatEndActivity.maxDate = BusinessUtil.getPeriodEndTime(startTimeMs, defaultPeriodType, 50)
                startActivity(RepeatEndActivity::class.java)
            }
            R.id.btnVote -> {//投票
                // A new meeting has no ID yet, so 0 is passed; the last argument says whether
                // votes are already attached.
                val meetId = meetInfo?.ID ?: 0
                startVoteActivity(meetId, 1, voteType, MgrDataCache.loginRsp.nickName, MgrDataCache.loginRsp.userID.toInt(), if (voteDataList.size > 0) 1 else 0)
            }
            R.id.btnConfluenceRecord -> {
                 // Toggles the mixed mode; if both modes end up off, the tapped one is selected
                 // again, so at least one stays selected.
                 binding.btnConfluenceRecord.showSingleSelect(!binding.btnConfluenceRecord.isSelect())

                 //至少选择一个制
                 if(!binding.btnConfluenceRecord.isSelect() &&  !binding.btnMultiStreamRecord.isSelect()){
                     binding.btnConfluenceRecord.showSingleSelect(true)
                     showToast(getString(R.string.appointment_record_tip))
                 }
            }
            R.id.btnMultiStreamRecord -> {
                // Same rule as the mixed mode button: both modes can never be off at once.
                binding.btnMultiStreamRecord.showSingleSelect(!binding.btnMultiStreamRecord.isSelect())

                //至少选择一个制
                if(!binding.btnMultiStreamRecord.isSelect() &&  !binding.btnConfluenceRecord.isSelect()){
                    binding.btnMultiStreamRecord.showSingleSelect(true)
                    showToast(getString(R.string.appointment_record_tip))
                }
            }
        }
    }


    /**
     * Runs after onCreate and each time another screen returns here, so the end date and vote
     * labels reflect the shared periodEndTime and voteDataList.
     */
    override fun onResume() {
        super.onResume()
        if (periodEndTime > 0) {
            val simpleDateFormat = SimpleDateFormat(getString(R.string.appointment_fromat2))
            binding.btnEndTime.setDefaultType(getString(R.string.appointment_repeat_end_date, simpleDateFormat.format(periodEndTime)))
        } else {
            binding.btnEndTime.setDefaultType(getString(R.string.repeat_repeat))
        }
        // Called without keepTimes, so the occurrence count is derived from the current end date
        // rather than from repeatTime.
        refreshEndTime()
        if (voteDataList.size > 0) {
            binding.btnVote.setDefaultType(getString(R.string.appointment_vote_count, voteDataList.size))
        } else {
            binding.btnVote.setDefaultType(getString(R.string.appointment_create_vote))
        }
    }

    //刷新结束重复选项
    private fun refreshEndTime(keepTimes: Boolean = false) {
        var times: String = ""
        if (keepTimes) {
            times = getString(R.string.appointment_repeat_times, repeatTime)
            periodEndTime = BusinessUtil.getPeriodEndTime(startTimeMs, defaultPeriodType, repeatTime)
            val simpleDateFormat = SimpleDateFormat(getString(R.string.appointment_fromat2))
            binding.btnEndTime.setDefaultType(getString(R.string.appointment_repeat_end_date, simpleDateFormat.format(periodEndTime)))
        } else {
            if (periodEndTime > 0) {
                val count = BusinessUtil.getPeroidTimes(this, startTimeMs, periodEndTime, defaultPeriodType)
                times = getString(R.string.appointment_repeat_times, count)
            }
        }

        if (binding.btnPeriod.getSwitchState() && defaultPeriodType != PERIOD_TYPE.PT_NONE) {
            // Because RepeatDialog picks the type with valueOf(index + 1), value() minus 1 maps
            // back to the same label.
            binding.btnFrequency.setDefaultType(freqList[defaultPeriodType.value() - 1])
        }
        binding.btnEndTime.setName(getString(R.string.appointment_repeat_end, times))
    }

    /**
     * Builds an iCalendar recurrence rule from the repeat type and adds one system calendar event,
     * then stores the returned event id under the meeting's pubMeetUrl for later lookup and
     * deletion.
     */
    private fun syncCalendar(meetInfo: MeetInfo) {
        // MeetInfo holds seconds; the calendar provider call receives milliseconds.
        val time = meetInfo.startTime.toLong() * 1000
        val endTime = meetInfo.endTime.toLong() * 1000
        val periodEnd = meetInfo.orderCfg.periodEndTime * 1000
        // With no end date, UNTIL is left empty inside the rule.
        val until = if (periodEnd > 0) ScheduleUtil.getFinalRRuleMode(periodEnd) else ""

        // Weekly and biweekly rules repeat on the start date's weekday, monthly on its day of
        // month, and a meeting that does not repeat gets a null rule.
        val rule = when (meetInfo.orderCfg.periodType) {
            PERIOD_TYPE.PT_EVERY_DAY -> {
                "FREQ=DAILY;INTERVAL=1;UNTIL=$until;"
            }
            PERIOD_TYPE.PT_EVERY_WORKDAY -> {
                "FREQ=WEEKLY;INTERVAL=1;UNTIL=$until;WKST=SU;BYDAY=MO,TU,WE,TH,FR;"
            }
            PERIOD_TYPE.PT_EVERY_WEEK -> {
                "FREQ=WEEKLY;INTERVAL=1;UNTIL=$until;BYDAY=${ScheduleUtil.getWeekForDate(time)};"
            }
            PERIOD_TYPE.PT_EVERY_TWOWEEK -> {
                "FREQ=WEEKLY;INTERVAL=2;UNTIL=$until;BYDAY=${ScheduleUtil.getWeekForDate(time)};"
            }
            PERIOD_TYPE.PT_EVERY_MONTH -> {
                "FREQ=MONTHLY;INTERVAL=1;UNTIL=$until;BYMONTHDAY=${ScheduleUtil.getDayOfMonth(time)};"
            }
            else -> null
        }

        val calendarEvent = CalendarEvent(meetInfo.subject, "", "", time, endTime, 5, rule)
        val result = CalendarProviderManager.addCalendarEvent(this, calendarEvent)//添加到系统日历
        // A negative result means the event was not added; it is only logged and no id is stored.
        if (result < 0) {
            CRLog.d("$tag:addCalendarEvent---result=$result")
        } else {
            UserConfig.setCalendar(meetInfo.pubMeetUrl, result.toString())
        }
    }

    /**
     * One callback object receives every meeting-manager answer for this screen while it is
     * registered.
     */
    private val mMgrCallback = object : CRMeetingMgrCallback() {


        override fun createMeetingSuccess(meetInfo: MeetInfo, cookie: String) {
            CRLog.i("createMeetingSuccess")

            //补上 会议结束时间
            meetInfo.endTime = netMeetCreateInfo.scheduleEndTime
            // Taken from the request because the returned MeetInfo is passed on to the details
            // screen and to syncCalendar, which need the end time and repeat settings.
            meetInfo.orderCfg = netMeetCreateInfo.orderCfg

            MeetDetailActivity.meetInfo = meetInfo
            startActivity(MeetDetailActivity::class.java)
            dismissLoading()

            IconToast.getInstance().showToast(getString(R.string.appointment_success))
            // The calendar is synced before finish() while the binding is still readable.
            if (binding.syncCalendar.getSwitchState()) {
                syncCalendar(meetInfo)
            }

            finish()

        }

        // The screen stays open after a failure so the form can be corrected and sent again.
        override fun createMeetingFailed(errcode: MGR_ERR_DEF, cookie: String) {
            dismissLoading()

            IconToast.getInstance().showToast(getString(R.string.appointment_creat_fail, this@AppointmentActivity.transMeetingErr(errcode)))
        }

        override fun modifyMeetingFailed(errcode: MGR_ERR_DEF, cookie: String) {
            dismissLoading()

            IconToast.getInstance().showToast(getString(R.string.appointment_modify_fail, this@AppointmentActivity.transMeetingErr(errcode)))
        }

        override fun modifyMeetingSuccess(cookie: String) {
            // Tells the details screen to reload the meeting, since only this screen holds the
            // changed values.
            MeetDetailActivity.needRefresh = true
            dismissLoading()
            // The previous calendar event goes; with sync on, the event is written anew from the
            // edited subject, times and repeat.
            meetInfo?.let {
                BusinessUtil.deleteCalendarEvent(it, this@AppointmentActivity)
                if (binding.syncCalendar.getSwitchState()) {
                    it.subject = netMeetCreateInfo.meetSubject
                    it.startTime = netMeetCreateInfo.scheduleTime
                    it.endTime = netMeetCreateInfo.scheduleEndTime
                    it.orderCfg = netMeetCreateInfo.orderCfg
                    syncCalendar(it)
                }
            }

            IconToast.getInstance().showToast(getString(R.string.appointment_modify_success))
            finish()

        }


        // Replaces the shared vote list with the ids from the stored meeting and updates the vote
        // label to match.
        override fun getVoteInfoSuccess(voteInfoList: List<VoteInfo>, cookie: String?) {
            voteDataList.clear()
            voteInfoList.forEach {
                voteDataList.add(it.voteId)
            }

            if (voteInfoList.isNotEmpty()) {
                binding.btnVote.setDefaultType(getString(R.string.appointment_vote_count, voteDataList.size))
            } else {
                binding.btnVote.setDefaultType(getString(R.string.appointment_create_vote))
            }
        }


        // A failure leaves voteDataList and the vote label as onResume set them.
        override fun getVoteInfoFail(errcode: MGR_ERR_DEF?, cookie: String?) {
        }

    }

    /**
     * Unregistering stops replies from reaching a destroyed screen, and clearing the companion
     * fields makes the next opening a fresh new meeting with no votes or end date.
     */
    override fun onDestroy() {
        CRMeetingMgr.unregisterCallback(mMgrCallback)
        super.onDestroy()

        meetInfo = null
        periodEndTime = 0
        updateVoteJson = ""
        voteDataList.clear()
    }

}
