/*
 * Decides whether mic and camera open automatically. Hosts, and members allowed to use local
 * settings, get their saved preference, which may be false. Otherwise the result is true only when
 * the meeting requires approval and both matching preferences are on, and null means no decision.
 * For example, a non-host with approval required and both mic settings on gets true.
 */
package com.norravo.meeting.main

import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.meeting.settings.MeetingOption
import com.norravo.ui_cfgfiles.UserConfig

/**
 *个人配置的属性
 */
object MeetingConfig {
    fun autoOpenMic():Boolean?{
        return if (CRMeetingMember.IsHost() || MeetingOption.getOption(MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL)) {
            UserConfig.openMic()
        } else if (openAVNeedReq() && UserConfig.openMicMeet() && UserConfig.openMic()) {
            true
        } else {
            null
        }
    }


    fun autoOpenCamera():Boolean?{
        return if (CRMeetingMember.IsHost() || MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL)) {
            UserConfig.openCamera()
        } else if (openAVNeedReq() && UserConfig.openCameraMeet() && UserConfig.openCamera()) {
            true
        } else {
            null
        }
    }

    /**
     *开启会议设备，需审核
     */
    fun openAVNeedReq():Boolean{
        // Any value other than the string "1", including null, counts as no approval needed.
        return CRMeetingMember.getMeetInfo("ccfg_openav_needreq") == "1"
    }
}
