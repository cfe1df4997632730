/*
 * Decides whether the microphone and camera open automatically in a meeting. A non-host whose
 * meeting option for local use is off gets the Meet variant from UserConfig; a host, or anyone
 * with that option on, gets the general UserConfig value.
 */
package com.qualerex.meeting.main

import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.ui_cfgfiles.UserConfig

/**
 * Description: 会议配置
 */
object MeetingConfig {
    fun autoOpenMic(): Boolean {
        if (!CRMeetingMember.IsHost() && !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL))
            return UserConfig.openMicMeet()
        return UserConfig.openMic()
    }

    fun autoOpenCamera(): Boolean {
        if (!CRMeetingMember.IsHost() && !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL))
            return UserConfig.openCameraMeet()
        return UserConfig.openCamera()
    }
}
