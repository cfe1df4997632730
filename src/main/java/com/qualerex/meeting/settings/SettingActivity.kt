/*
 * Builds the meeting settings screen, where each switch shows one value and writes the user's
 * toggle straight back to where it came from: meeting options, the room lock flag, or local
 * UserConfig values. onCreate checks the environment, registers a meeting callback and refreshes
 * the option table before any switch reads it. The callback closes the screen once the user is
 * neither host nor assistant, and onDestroy unregisters it. onClick handles the back and feedback
 * views.
 */
package com.qualerex.meeting.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeeting
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.meeting.MeetingBaseActivity
import com.qualerex.meeting.kwhiteboard.DocBoardControl
import com.qualerex.meetingmgr.FeedbackActivity
import com.qualerex.ui_cfgfiles.UserConfig
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : MeetingBaseActivity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //检查环境
        if(!super.checkEnvironment())
            // An early return skips everything below, so no layout is set and no switches are
            // bound.
            return

        // Paired with unregisterCallback in onDestroy, so the listener lives exactly as long as
        // this activity.
        CRMeeting.registerCallback(mMeetingCallback)

        setContentView(R.layout.activity_setting)
        vGap.setVisibility(View.GONE)

        tvTitle.setText(getString(R.string.setting_set))

        //查询option选项
        MeetingOption.updateOptionState()

        btnGroupChat.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT))
        // Each switch passes its new boolean state as `it`, which is sent together with that
        // switch's option id.
        btnGroupChat.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_PUBLIC_CHAT)}
        btnPrivateChat.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PRIVATE_CHAT))
        btnPrivateChat.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_PRIVATE_CHAT)}
        btnChangeName.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MODIFY_NICKNAME))
        btnChangeName.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_ALLOW_MODIFY_NICKNAME)}
        btnMemberMic.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO))
        btnMemberMic.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO)}
        btnMemberCam.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA))
        btnMemberCam.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA)}
        btnPhone.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PSTN_CALL))
        btnPhone.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_PSTN_CALL)}
        btnTipVoice.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PLAY_ENTRANCEANDEXITTONE))
        btnTipVoice.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_PLAY_ENTRANCEANDEXITTONE)}
        btnWaterMark.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK))
        btnWaterMark.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK)}
        // The lock switch reads and writes through CRMeetingMember instead of MeetingOption.
        btnLock.setSwitchState(CRMeetingMember.isRoomLocked())
        btnLock.setClickListener{ CRMeetingMember.lockRoom(it)}
        btnRecord.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_MEET_RECORD))
        btnRecord.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_MEET_RECORD)}
        btnMark.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_MARK))
        // Besides the meeting option, the mark toggle also sends the same state to
        // DocBoardControl.
        btnMark.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_ALLOW_MARK); DocBoardControl.setAllowMark(it)}
        btnSaveOthers.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_WB_SAVE))
        btnSaveOthers.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_WB_SAVE)}
        btnLaunchShare.setSwitchState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_SHARE))
        btnLaunchShare.setClickListener{MeetingOption.setConfig(it, MEET_OPTID_DEF.OPTID_ALLOW_SHARE)}
        // These last four switches use UserConfig values, not meeting options.
        btnHideMember.setSwitchState(UserConfig.hideMember())
        btnHideMember.setClickListener{UserConfig.hideMember(it)}
        btnMeetTime.setSwitchState(UserConfig.showMeetTime())
        btnMeetTime.setClickListener{UserConfig.showMeetTime(it)}
        btnMic2.setSwitchState(UserConfig.openMic())
        btnMic2.setClickListener{UserConfig.setMicState(it)}
        btnCam2.setSwitchState(UserConfig.openCamera())
        btnCam2.setClickListener{UserConfig.setCameraState(it)}


        //普通成员隐藏下部选项
        if(!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant())
            // The switches inside llNormalMember are still bound above; this only hides them for
            // members who are neither host nor assistant.
            llNormalMember.visibility = View.GONE

    }

    override fun onClick(p0: View?) {
        when(p0?.id){

            R.id.ivBack -> finish()

            R.id.btnFeedback -> {
                val intent = Intent(this, FeedbackActivity::class.java)
                // Adds a boolean extra under the key "meeting" for FeedbackActivity to read.
                intent.putExtra("meeting", true)
                startActivity(intent)
            }
        }
    }

    /**成员角色变化的回调
     * 不再是主持人或助理时关闭设置界面
     */
    private val mMeetingCallback = object : CRMeetingCallback {

        // Every role change triggers this check, whichever terminal changed, and only the local
        // user's own role decides whether the screen closes.
        override fun memberActorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {
            if(!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so this callback is no longer registered while the
        // activity is being torn down.
        CRMeeting.unregisterCallback(mMeetingCallback)
        super.onDestroy()
    }
}
