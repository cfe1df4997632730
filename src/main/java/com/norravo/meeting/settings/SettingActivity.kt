/*
 * Builds the in-meeting settings screen. It loads each switch from the meeting options, the
 * locally stored user settings or the room lock state, and writes every toggle back through
 * MeetingOption.setConfig, UserConfig setters or CRMeetingMember.lockRoom. onCreate follows a
 * fixed order: it checks the environment, registers the role callback, refreshes the option state,
 * wires the switches, and only then hides sections by role, OEM, capability flags, captions config
 * and UI params. The callback stays registered until onDestroy and closes the screen once the user
 * is neither host nor assistant. Two extra flows run separately: the overlay-permission round trip
 * through onActivityResult, and a tap counter on the title's right view.
 */
package com.norravo.meeting.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivitySettingBinding
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.CAPTIONS_SHOW_TYPE
import com.norravo.crminterface.model.CCFG_FUNCDEF1
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.meeting.MeetFuncCache
import com.norravo.meeting.MeetingAppImpl
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.UI_PARAMS
import com.norravo.meeting.captions.CaptioningActivity
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meetingmgr.FeedbackActivity
import com.norravo.ui_cfgfiles.MeetingRequestCode
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.viewBinding

/**
 * Acts as its own click listener, and onClick dispatches on the view id.
 */
class SettingActivity : MeetingBaseActivity(), View.OnClickListener
{
    private val binding: ActivitySettingBinding by viewBinding(ActivitySettingBinding::inflate)

    // clickCount and firstClickTime together hold the current tap streak for handleTvRightClick.
    // CLICK_INTERVAL is in milliseconds and is compared against SystemClock.elapsedRealtime
    // differences.
    private var clickCount = 0
    private var firstClickTime : Long = 0
    private val CLICK_INTERVAL = 2000
    private val REQUIRED_CLICKS = 4

    // Runs on any member role change, whichever member it targets, and rechecks only the local
    // user's role.
    private val mMeetingCallback: CRMeetingCallback = object : CRMeetingCallback() {

        override fun memberActorChanged(
            operID: Short,
            srcTermID: Short,
            dstTermID: Short,
            actorValue: Char
        ) {
            if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips callback registration and all view setup.
        if (!super.checkEnvironment()) {
            return
        }
        CRMeeting.registerCallback(mMeetingCallback)

        binding.titleLayout.tvRight.visibility = View.VISIBLE
        // The spaces make the right title view show no visible text. onClick routes this view's id
        // to handleTvRightClick.
        binding.titleLayout.tvRight.text = "      "
        binding.titleLayout.vGap.visibility = View.GONE
        binding.titleLayout.tvTitle.text = getString(R.string.setting_set)

        // Refreshes the cached option state so every getOption call below reads current values.
        MeetingOption.updateOptionState()

        // Each option switch below follows the same pattern: it starts from the option's current
        // value, and its listener writes the new state back to the same option id.
        binding.btnGroupChat.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT))
        binding.btnGroupChat.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_PUBLIC_CHAT
            )
        }

        binding.btnPrivateChat.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PRIVATE_CHAT))
        binding.btnPrivateChat.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_PRIVATE_CHAT
            )
        }

        binding.btnChangeName.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MODIFY_NICKNAME))
        binding.btnChangeName.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_ALLOW_MODIFY_NICKNAME
            )
        }

        binding.btnMemberMic.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO))
        binding.btnMemberMic.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO
            )
        }

        binding.btnMemberCam.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA))
        binding.btnMemberCam.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA
            )
        }

        binding.btnTipVoice.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PLAY_ENTRANCEANDEXITTONE))
        binding.btnTipVoice.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_PLAY_ENTRANCEANDEXITTONE
            )
        }

        binding.btnWaterMark.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK))
        binding.btnWaterMark.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK
            )
        }

        // The switch shows the inverse of the "can see each other" option
        binding.btnSeeEachOther.setSwitchState(!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_SEE_EACH_OTHER))
        binding.btnSeeEachOther.setClickListener { state ->
            MeetingOption.setConfig(
                !state,
                MEET_OPTID_DEF.OPTID_CAN_SEE_EACH_OTHER
            )
        }

        // The lock switch reads and sets the live room lock, not a stored option.
        binding.btnLock.setSwitchState(CRMeetingMember.isRoomLocked())
        binding.btnLock.setClickListener { state -> CRMeetingMember.lockRoom(state) }

        binding.btnFloatWindow.setSwitchState(UserConfig.getFloatOpen())
        // With overlay permission, the new state is stored directly. Without it, nothing is saved
        // here; the system overlay settings screen opens, and onActivityResult later flips the
        // stored value.
        binding.btnFloatWindow.setClickListener { state ->
            if (BusinessUtil.hasFloatWindowPermission(this@SettingActivity)) {
                UserConfig.setFloatOpen(state)
            } else {
                // Ask for the overlay permission; the result is handled in onActivityResult
                val permissionIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                permissionIntent.data = Uri.parse("package:$packageName")
                startActivityForResult(permissionIntent, MeetingRequestCode.MEETING_FLOAT_SHOW)
            }
        }

        binding.btnRecord.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_MEET_RECORD))
        binding.btnRecord.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_MEET_RECORD
            )
        }

        binding.btnShowFloatMic.setSwitchState(UserConfig.showFloatMic())
        binding.btnShowFloatMic.setClickListener { state ->
            UserConfig.showFloatMic(
                state
            )
        }

        binding.btnMark.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MARK))
        binding.btnMark.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_ALLOW_MARK
            )
            // Also passes the mark permission to the whiteboard control, beyond storing the
            // option.
            DocBoardControl.setAllowMark(state)
        }

        binding.btnSaveOthers.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_WB_SAVE))
        binding.btnSaveOthers.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_WB_SAVE
            )
        }

        binding.btnLaunchShare.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_SHARE))
        binding.btnLaunchShare.setClickListener { state ->
            MeetingOption.setConfig(
                state,
                MEET_OPTID_DEF.OPTID_ALLOW_SHARE
            )
        }

        binding.btnHideMember.setSwitchState(UserConfig.hideMember())
        binding.btnHideMember.setClickListener { state ->
            UserConfig.hideMember(state)
        }

        binding.btnMeetTime.setSwitchState(UserConfig.showMeetTime())
        binding.btnMeetTime.setClickListener { state ->
            UserConfig.showMeetTime(state)
        }

        // At least one of the two record modes must stay enabled
        binding.btnConfluenceRecord.setSwitchState(UserConfig.getConfluenceRecordOpen())
        // Turning this off while multi-stream recording is also off is refused. The toast shows
        // and the switch snaps back to the stored value, which is still true. Either way the
        // summary switch visibility is recomputed, because it depends on both record modes.
        binding.btnConfluenceRecord.setClickListener { state ->
            if (!state && !UserConfig.getMultiStreamRecordOpen()) {
                showToast(getString(R.string.appointment_record_tip))
                binding.btnConfluenceRecord.setSwitchState(UserConfig.getConfluenceRecordOpen())
            } else {
                UserConfig.setConfluenceRecordOpen(state)
            }
            recordHideSummary()
        }

        binding.btnMultiStreamRecord.setSwitchState(UserConfig.getMultiStreamRecordOpen())
        // Mirrors the confluence listener with the roles swapped, so at least one mode stays
        // enabled through these switches.
        binding.btnMultiStreamRecord.setClickListener { state ->
            if (!state && !UserConfig.getConfluenceRecordOpen()) {
                showToast(getString(R.string.appointment_record_tip))
                binding.btnMultiStreamRecord.setSwitchState(UserConfig.getMultiStreamRecordOpen())
            } else {
                UserConfig.setMultiStreamRecordOpen(state)
            }
            recordHideSummary()
        }

        binding.btnMic2.setSwitchState(UserConfig.openMic())
        binding.btnMic2.setClickListener { state -> UserConfig.setMicState(state) }
        binding.btnCam2.setSwitchState(UserConfig.openCamera())
        binding.btnCam2.setClickListener { state -> UserConfig.setCameraState(state) }

        // In the UI library build these three switches are hidden but still get their state and
        // listeners below.
        if (MeetingAppImpl.getInstance().isUILibrary) {
            binding.btnSpeaker.visibility = GONE
            binding.btnMic2.visibility = GONE
            binding.btnCam2.visibility = GONE
        }

        binding.btnSpeaker.setSwitchState(UserConfig.openSpeaker())
        binding.btnSpeaker.setClickListener { state -> UserConfig.setSpeakerState(state) }

        // Users who are neither host nor assistant lose the meeting, member and chat sections.
        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
            binding.llMeeting.visibility = GONE
            binding.llMember.visibility = GONE
            binding.llIM.visibility = GONE
        }

        // Feedback stays visible only for the QUALEREX OEM build.
        if (!OEMInfo.isOEM(OEMDEF.QUALEREX)) {
            binding.btnFeedback.visibility = GONE
        }

        binding.btnSummary.setSwitchState(UserConfig.getSpeechText())
        // Enabling the summary requires the meeting info "ccfg_speech_text" to equal "1".
        // Otherwise a tip appears and the switch is reset to off without storing anything. Turning
        // it off always stores false.
        binding.btnSummary.setClickListener {
            if (it) {
                if (CRMeetingMember.getMeetInfo("ccfg_speech_text").equals("1")) {
                    UserConfig.setSpeechText(true)
                } else {
                    IconToast.getInstance()
                        .showToast(getString(R.string.setting_summary_tip))
                    binding.btnSummary.setSwitchState(false)
                }
            } else {
                UserConfig.setSpeechText(false)
            }
        }

        // Sets the initial summary visibility from the record modes. The checks after it can only
        // hide the switch, so they override a VISIBLE set here.
        recordHideSummary()
        if (!MeetFuncCache.enableSummary){
            binding.btnSummary.visibility = GONE
        }

        if (OEMInfo.isOEM(OEMDEF.UCON)) {
            binding.btnSummary.visibility = GONE
        }
        if (!CCFG_FUNCDEF1.hasAutoRecText()) {
            binding.btnSummary.visibility = GONE
        }

        // Without multi-record capability, both record switches are hidden and both stored modes
        // are forced off.
        if (!CCFG_FUNCDEF1.hasMultiRec()) {
            binding.btnMultiStreamRecord.visibility = GONE
            binding.btnConfluenceRecord.visibility = GONE

            UserConfig.setMultiStreamRecordOpen(false)
            UserConfig.setConfluenceRecordOpen(false)
        }

        // Outside the main room, the captioning entry uses a different title.
        if (!CRMeetingMember.isMainRoom()) {
            binding.btnCaptioning.setName(getString(R.string.captioning_title2))
        }
        // The captions entry is hidden when there is no captions config or when its show type is
        // CST_HIDE. Otherwise tapping it opens CaptioningActivity.
        var captionsCfg = CRMeetingAudio.getCaptionsCfg()
        if(captionsCfg != null) {
            if( captionsCfg._showType == CAPTIONS_SHOW_TYPE.CST_HIDE) {
                binding.tvGenSetting.visibility = GONE
                binding.btnCaptioning.visibility=GONE
            }else {
                binding.btnCaptioning.setOnClickListener {
                    startActivity(Intent(this, CaptioningActivity::class.java))
                }
            }
        } else {
            binding.tvGenSetting.visibility = GONE
            binding.btnCaptioning.visibility=GONE
        }

        // UI param checks run last, so they hide sections even if an earlier rule left them
        // visible.
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_start_captions)){
            binding.tvGenSetting.visibility = GONE
            binding.btnCaptioning.visibility=GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_floating)){
            binding.btnFloatWindow.visibility = GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.setting_meeting)){
            binding.llMeeting.visibility = GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.setting_option)){
            binding.llMember.visibility = GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.setting_chat)){
            binding.llIM.visibility = GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.setting_personal)){
            binding.llPersonal.visibility = GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.setting_general)){
            binding.llGeneral.visibility = GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.setting_report)){
            binding.btnFeedback.visibility = GONE
        }

    }

    // && binds tighter than ||, so the summary switch is hidden when only multi-stream recording
    // is on or when auto record text is unsupported. For example, multi-stream true and confluence
    // false gives GONE. Both true with enableSummary set on a non-UCON build gives VISIBLE. If
    // neither branch applies, the visibility is left as it was.
    private fun recordHideSummary() {
        if (UserConfig.getMultiStreamRecordOpen() && !UserConfig.getConfluenceRecordOpen() || !CCFG_FUNCDEF1.hasAutoRecText()) {
            binding.btnSummary.visibility = GONE
        } else if (MeetFuncCache.enableSummary && !OEMInfo.isOEM(OEMDEF.UCON)) {
            binding.btnSummary.visibility = VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.btnFeedback -> {
                val intent = Intent(this, FeedbackActivity::class.java)
                // The "meeting" extra set to true opens feedback in its in-meeting mode.
                intent.putExtra("meeting", true)
                startActivity(intent)
            }

            R.id.tvRight -> {
                handleTvRightClick()
            }
        }
    }

    // Repeated quick taps on the hidden title button toggle the "showVSpeedInfo" ini flag
    private fun handleTvRightClick() {
        // elapsedRealtime is monotonic, so wall-clock changes cannot break the timing window.
        val currentTime = SystemClock.elapsedRealtime()

        // The window is measured from the first tap of a streak, not the previous tap. Taps at 0,
        // 500, 1200 and 1900 ms count 1, 2, 3 and 4, and the fourth toggles the flag. A tap at
        // 2100 ms instead starts a new streak at 1.
        if (clickCount != 0 && (currentTime - firstClickTime) <= CLICK_INTERVAL) {
            clickCount++
            if (clickCount >= REQUIRED_CLICKS) {
                val showVSpeedInfo = CRIniFileHelper.GetInifileBool("showVSpeedInfo")
                CRIniFileHelper.SetInifileBool("showVSpeedInfo", !showVSpeedInfo);
                // The toast reports the new state: an old value of false means the flag is now on,
                // so "open" is shown.
                if (!showVSpeedInfo) {
                    IconToast.getInstance().showToast("open");
                } else {
                    IconToast.getInstance().showToast("close");
                }
                // Resetting to 0 makes the next tap take the else branch and start a fresh streak.
                clickCount = 0
            }
        } else {
            clickCount = 1
            firstClickTime = currentTime
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MeetingRequestCode.MEETING_FLOAT_SHOW) {
            try {
                if (BusinessUtil.hasFloatWindowPermission(this)) {
                    // This inverts the stored value instead of applying a requested state, because
                    // the switch listener saved nothing before launching the permission screen.
                    UserConfig.setFloatOpen(!UserConfig.getFloatOpen())
                } else {
                    IconToast.getInstance().showToast("Permission denied")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate so role changes stop reaching this activity once
        // it is destroyed.
        CRMeeting.unregisterCallback(mMeetingCallback)
        super.onDestroy()
    }
}
