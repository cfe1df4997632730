/*
 * Holds the settings for entering a meeting, reset by clear() when it is constructed. isVaild()
 * decides whether enough is set to enter a meeting, and equals() treats two instances as the same
 * meeting by meeting ID or custom name.
 */
package com.norravo.ui_common

import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.model.LOGIN_STATE

class EnterMeetInfo {
    var customInvite: Boolean = false//自定义邀请信息标识
    var noLogin: Boolean = false//未登录标识
    var createMeet: Boolean = false//创建会议标识(立即会议)
    var meetId: Int = 0//预约会议号
    var meetPassword: String = ""//入会密码
    var nickname: String = ""//用户昵称
    var crmt: String = ""//自定义会议名称
    var ex: String = ""//自定义会议参数
    var projectionCode: String = ""//二维码投屏标识： 空表示未开启二维码投屏， 非空表示二维码投屏， 且改字段值是投屏二维码码值
    var meetJoinType = CRMeetingParameter.MEET_JOIN_TYPE.M_NORJOIN//入会类型
    var userAccount: String = ""
    var userPswd: String = ""
    var docPathID: String = ""
    var userID: String = ""
    var asHost = false
    var projection = false
    var markModel = 0
    init {
        clear()
    }
    /**
     * Account, password, docPathID, userID, asHost, projection and markModel are not reset here,
     * so they keep their values across clear().
     */
    fun clear() {
        customInvite = false
        // Read from the meeting manager at reset time: true when it has not been initialized or
        // its login state is anything but LOGIN_SUCCESS.
        noLogin = !CRMeetingMgr.hasInit() || CRMeetingMgr.getLoginState() != LOGIN_STATE.LOGIN_SUCCESS
        createMeet = false
        meetId = 0
        meetPassword = ""
        nickname = ""
        crmt = ""
        ex = ""
        projectionCode = ""
        meetJoinType = CRMeetingParameter.MEET_JOIN_TYPE.M_NORJOIN
    }
    /**
     * True if any one of these holds; e.g. crmt "", meetId 0 and createMeet false gives false,
     * while meetId 5 alone gives true.
     */
    fun isVaild(): Boolean {
        if (crmt.isNotEmpty())//自定义会议名称
            return true
        if (meetId > 0)//预约会议
            return true
        return (createMeet)//立即会议
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (javaClass != other.javaClass) {
            return false
        }
        other as EnterMeetInfo
        //会议标识后者自定义会议名称不为空会议号相同或自定义会议名称相同
        if ((meetId != 0 && meetId == other.meetId) || (crmt.isNotEmpty() && crmt == other.crmt)) {
            return true
        }
        // Any.equals compares references, which already failed above, so this returns false.
        return super.equals(other)
    }
}
