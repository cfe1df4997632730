/*
 * Stores and returns the app's user settings, mostly one key per getter and setter pair through
 * CRIniFileHelper. The in-meeting microphone and camera state goes through MeetingOption options
 * instead. Video definition and frame rate are applied to CRMeetingVideo and also saved. Saved
 * accounts and meeting history are each packed into one string, with ';' between records and ','
 * between fields, newest first, and trimmed to a few entries. hideMember also posts the new value
 * on LiveDataBus so observers see the change.
 */
package com.qualerex.ui_cfgfiles

import android.content.Context
import android.text.TextUtils
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRIniFileHelper
import com.qualerex.crminterface.CRMeetingAudio
import com.qualerex.crminterface.CRMeetingVideo
import com.qualerex.crminterface.model.AudioCfg
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.crminterface.model.UserSaveData
import com.qualerex.crminterface.model.VDefinition_TYPE
import com.qualerex.meeting.MeetDataCache
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.ui_common.LiveDataBus

object UserConfig {
    /** 显示会议时长 */
    fun showMeetTime(use: Boolean): Boolean{
        val bret = CRIniFileHelper.SetInifileBool(HDMeetKey.showMeetTime, use)
        return bret
    }
    fun showMeetTime(): Boolean {
        // Passes true as the fallback, so meeting time shows until it is switched off.
        val showTime = CRIniFileHelper.GetInifileBool(HDMeetKey.showMeetTime, true)
        return showTime
    }

    /** 昵称 */
    fun setLastNickname(name: String): Boolean {
        return CRIniFileHelper.SetInifileString(HDMeetKey.lastNickname, name)
    }

    fun getLastNickname(): String {
        val nickname = CRIniFileHelper.GetInifileString(HDMeetKey.lastNickname)
        return nickname
    }

    /** 是否登录的配置信息 */
    fun isLogin(isLogin: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool(HDMeetKey.login, isLogin)
    }

    fun isLogin(): Boolean {
        return CRIniFileHelper.GetInifileBool(HDMeetKey.login, false)
    }

    /** 机顶盒账号 */
    fun boxLoginID(): String {
        // Reads the "boxLoginID" entry of section "BOX" in /system/box.ini, and reads
        // /sdcard/box.ini only when the first gives an empty string.
        var boxID = CRIniFileHelper.GetInifileString("BOX", "boxLoginID", "/system/box.ini")
        if (boxID.isEmpty()) {
            boxID = CRIniFileHelper.GetInifileString("BOX", "boxLoginID", "/sdcard/box.ini")
        }
        return boxID
    }

    fun boxLoginPswd(): String {
        val boxID = boxLoginID()
        return ""
    }

    /** 多个账号的配置信息 */
    fun saveUser(account: String, pass: String) {
        // An empty account or password leaves the stored list unchanged.
        if (account.isEmpty() || pass.isEmpty())
            return
        val saveData = UserSaveData(account, pass)
        val users: ArrayList<UserSaveData> = readUsers()
        // Removing an equal entry before inserting at index 0 keeps the newest account first
        // without a second copy; what counts as equal is decided by UserSaveData.
        users.remove(saveData)
        users.add(0, saveData)

        // 拼接用户配置文件内容，最多保存5个账号
        var i = 0
        val sb = StringBuffer()
        for (item in users) {
            // i counts every item but only the first five are appended, so with seven users, items
            // 0 to 4 are written and the two oldest are dropped.
            if (i++ < 5)
                sb.append(item.toString())
        }
        CRIniFileHelper.SetInifileString("loginUsers", sb.toString())
    }

    fun readUsers(): ArrayList<UserSaveData> {
        val users: ArrayList<UserSaveData> = ArrayList()
        val saveUsers = CRIniFileHelper.GetInifileString("loginUsers")
        // readUsers reads the saveUser format back by splitting records on ';' and fields on ','.
        val userList = saveUsers.split(";")
        for (user in userList) {
            if (TextUtils.isEmpty(user)) {
                continue
            }
            val factors = user.split(",")
            // Records that are empty or have an empty account are skipped, and the password field
            // is optional: "alice,abc;;bob" yields alice with md5Pswd "abc" and bob with no
            // md5Pswd set.
            if (factors.isEmpty() || TextUtils.isEmpty(factors[0]))
                continue

            val saveData = UserSaveData()
            saveData.account = factors[0]
            if (factors.size > 1) saveData.md5Pswd = factors[1]
            users.add(saveData)
        }
        return users
    }

    fun readLastLoginUser(): UserSaveData? {
        val users = readUsers()
        // Entry 0 is the most recent login, because saveUser always inserts at the front; the
        // result is null when nothing is stored.
        if (users.size > 0) {
            return users[0]
        }
        return null
    }
    /** 扬声器配置信息 */
    fun openSpeaker(): Boolean {
        // Passes true as the fallback, so the speaker starts on until a false value is stored.
        return CRIniFileHelper.GetInifileBool(HDMeetKey.openSpeaker, true)
    }

    fun setSpeakerState(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool(HDMeetKey.openSpeaker, open)
    }

    /** 麦克风配置信息 */
    fun openMic(): Boolean {
        return CRIniFileHelper.GetInifileBool(HDMeetKey.openMic)
    }

    /** 摄像头配置信息 */
    fun openCamera(): Boolean {
        return CRIniFileHelper.GetInifileBool(HDMeetKey.openCamera)
    }

    fun openMicMeet(): Boolean {
        // The microphone counts as open in a meeting exactly when the auto-mute option is off.
        return !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_AUTO_MUTE)
    }

    fun openCameraMeet(): Boolean {
        return MeetingOption.getOption(MEET_OPTID_DEF.OPTID_AUTO_OPEN_CAMERA)
    }

    /** 麦克风配置信息 */
    fun setMicState(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool(HDMeetKey.openMic, open)
    }

    /** 摄像头配置信息 */
    fun setCameraState(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool(HDMeetKey.openCamera, open)
    }

    /** 会议中的参数设置 */
    fun setMicStateMeet(open: Boolean) {
        // Clears the use-local flag first, then stores the inverse of open as auto-mute, so
        // setMicStateMeet(true) makes openMicMeet() return true.
        MeetingOption.setConfig(false, MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL)
        MeetingOption.setConfig(!open, MEET_OPTID_DEF.OPTID_AUTO_MUTE)
    }

    fun setCameraStateMeet(open: Boolean) {
        // Same order as setMicStateMeet, but the camera option is stored directly rather than
        // inverted.
        MeetingOption.setConfig(false, MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL)
        MeetingOption.setConfig(open, MEET_OPTID_DEF.OPTID_AUTO_OPEN_CAMERA)
    }

    fun useLocalMicConfig(): Boolean {
        return MeetingOption.getOption(MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL)
    }

    fun useLocalMicConfig(open: Boolean) {
        MeetingOption.setConfig(open, MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL)
    }

    fun useLocalCameraConfig(): Boolean {
        return MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL)
    }

    fun useLocalCameraConfig(open: Boolean) {
        MeetingOption.setConfig(open, MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL)
    }

    /** 视频中昵称配置信息 */
    @JvmStatic
    fun showNickName(): Boolean {
        return CRIniFileHelper.GetInifileBool("showNickname", true)
    }

    fun showNickName(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("showNickname", open)
    }

    /** 隐藏无视频成员配置信息 */
    fun hideMember(): Boolean {
        return CRIniFileHelper.GetInifileBool("hideNoVideoMember", false)
    }

    fun hideMember(open: Boolean) {
        // Persists first, then posts the value under the same "hideNoVideoMember" key, so anything
        // observing that key receives the new setting.
        CRIniFileHelper.SetInifileBool("hideNoVideoMember", open)
        val key = "hideNoVideoMember"
        LiveDataBus.getLiveDataBus().with(key, Boolean::class.java)
            .postValue(open)
    }

    /** 摄像头切换记住 */
    fun setMainCameraId(id: String): Boolean {
        return CRIniFileHelper.SetInifileString(HDMeetKey.mainCameraId, id)
    }

    fun getMainCameraId(): String {
        val id = CRIniFileHelper.GetInifileString(HDMeetKey.mainCameraId)
        return id
    }

    fun setSecondCameraId(id: String): Boolean {
        return CRIniFileHelper.SetInifileString(HDMeetKey.secondCameraId, id)
    }

    fun getSecondCameraId(): String {
        val id = CRIniFileHelper.GetInifileString(HDMeetKey.secondCameraId)
        return id
    }

    fun setServerAddress(address: String) : Boolean{
        // The address and its on/off flag are separate keys, "cfgMeetSvr" and "useCfgMeetSvr", so
        // setting one leaves the other as it was.
        return CRIniFileHelper.SetInifileString("cfgMeetSvr", address)
    }

    fun getServerAddress() : String{
        val address = CRIniFileHelper.GetInifileString("cfgMeetSvr")
        return address;
    }

    fun openServerAddress(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("useCfgMeetSvr", open)
    }

    fun isOpenServerAddress(): Boolean {
        return CRIniFileHelper.GetInifileBool("useCfgMeetSvr")
    }

    fun setLoopGap(gap : String) :Boolean{
        return CRIniFileHelper.SetInifileString(HDMeetKey.loopGap, gap);
    }

    fun getLoopGap(): String {
        val address = CRIniFileHelper.GetInifileString(HDMeetKey.loopGap)
        return if(address.isEmpty()) "" else address;
    }

    /** 视频设置 */
    private fun hdDefinitions(): Array<VDefinition_TYPE> = arrayOf(
            VDefinition_TYPE.VIDEO_SD,
            VDefinition_TYPE.VIDEO_HD,
            VDefinition_TYPE.VIDEO_UD
    )

    /** 视频分辨率配置信息 */
    fun getDefinition(context: Context): String {
        val vd = CRMeetingVideo.getVDefinition() // 获取视频分辨率
        val hds = hdDefinitions()

        // Checks thresholds from highest to lowest with >=, so a value at or above UD reads as
        // super, at or above HD as high, and anything lower as standard.
        return when {
            vd >= hds[2] -> context.getString(R.string.video_super)
            vd >= hds[1] -> context.getString(R.string.video_high)
            else -> context.getString(R.string.video_standard)
        }
    }

    fun setDefinition(name: String, context: Context) {
        val normalDefinitionStr = context.getString(R.string.video_super)
        // Matches the localized display text back to an index; text that matches none of the three
        // falls back to 1, the HD entry.
        val definition = when (name) {
            normalDefinitionStr -> 2
            context.getString(R.string.video_high) -> 1
            context.getString(R.string.video_standard) -> 0
            else -> 1
        }
        setDefinition(definition)
    }

    // 分辨率
    fun setDefinition(definitionInt: Int) {
        val hds = hdDefinitions()
        // 防止越界
        val index = if (definitionInt >= hds.size) hds.size - 1 else definitionInt
        CRMeetingVideo.setVDefinition(hds[index])
        CRIniFileHelper.SetInifileInt("EnableHD", index)
    }

    /** 视频帧率配置信息 */
    fun getFrequency(context: Context): String {
        val freq: Int = CRMeetingVideo.getFPS()
        // Only exact values 24 and 15 are named, so 10, 30 or any other rate is shown as low.
        return when (freq) {
            24 -> context.getString(R.string.video_high_frequency)
            15 -> context.getString(R.string.video_normal_frequency)
            else -> context.getString(R.string.video_low_frequency)
        }
    }

    fun setFreqency(fre: String, context: Context) {
        // Unrecognized text falls back to 24; the chosen rate is applied to CRMeetingVideo and
        // saved under "videoCfgFps".
        val freqInt: Int = when (fre) {
            context.getString(R.string.video_high_frequency) -> 24
            context.getString(R.string.video_normal_frequency) -> 15
            context.getString(R.string.video_low_frequency) -> 10
            else -> 24
        }
        CRMeetingVideo.setFPS(freqInt) // 设置视频帧率
        CRIniFileHelper.SetInifileInt("videoCfgFps", freqInt)
    }

    /** 音频 */
    val audioCfg: AudioCfg
        get() {
            // Each read fetches the current settings from CRMeetingAudio and overwrites
            // MeetDataCache.audioCfg, so reading this property also refreshes that cache.
            MeetDataCache.audioCfg = CRMeetingAudio.getAudioCfg()
            return MeetDataCache.audioCfg
        }

    /** 历史记录 */
    fun clearHistoryMeeting(){
        CRIniFileHelper.SetInifileString("meetHistoryList", "")
    }

    fun saveMeetInfoToCfgFile(meetID: Int, subject: String) {
        val meetIDStr = meetID.toString()
        val recentList = CRIniFileHelper.GetInifileString("meetHistoryList")
        val strList = recentList.split(';').toMutableList()
        var count = 0
        // The new meeting is written first as "id,subject;" and older records follow in their
        // stored order.
        val sb = StringBuilder("$meetIDStr,$subject;")
        for (savedStr in strList) {
            // Any older record whose text contains the ID digits anywhere is left out, so saving
            // meeting 12 also drops "312,Weekly" along with the old "12,..." entry.
            if (!TextUtils.isEmpty(savedStr) && !savedStr.contains(meetIDStr)) {
                sb.append("$savedStr;")
                // count rises for every split element, including empty ones, and the break comes
                // only after an append at count 5; with seven older records, six of them are kept
                // plus the new one, and readHistoryMeeting later returns only the first five
                // positions.
                if (count > 4) break
            }
            count++
        }
        val newStr = sb.toString()
        CRIniFileHelper.SetInifileString("meetHistoryList", newStr)
    }

    fun readHistoryMeeting(): List<MeetInfo> {
        val history: ArrayList<MeetInfo> = ArrayList()
        try {
            val meetHisoryStr = CRIniFileHelper.GetInifileString("meetHistoryList")
            if (!meetHisoryStr.isEmpty()) {
                val strArrray = meetHisoryStr.split(';')
                for ((kk, str) in strArrray.withIndex()) {
                    try {
                        if (!TextUtils.isEmpty(str)) {
                            val childStringArray = str.split(',');
                            // A record without a ',' is passed to DelInifileSection and skipped.
                            if (childStringArray.size <= 1) {
                                CRIniFileHelper.DelInifileSection(str)
                                continue
                            }
                            // kk counts every split element, including empty and removed records,
                            // so only positions 0 to 4 can be returned.
                            if (kk > 4)
                                continue
                            val cloudMeeting = MeetInfo()
                            cloudMeeting.ID = Integer.parseInt(childStringArray[0])
                            // The subject is all the text after the first ',', so "7,Q1, review"
                            // gives ID 7 and subject "Q1, review".
                            cloudMeeting.subject = str.substring(childStringArray[0].length + 1)
                            history.add(cloudMeeting)
                        }
                    } catch (e: Exception) {
                        // A record whose ID does not parse is printed and skipped, and the
                        // remaining records are still read.
                        e.printStackTrace()
                    }
                }
            }
        }
        catch (e: Exception) {
        }
        return history
    }

    /**
     * 是否自动接受呼叫
     */
    fun setAutoRspCall(auto: Boolean): Boolean{
        return CRIniFileHelper.SetInifileBool(HDMeetKey.autoRspCall, auto)
    }

    fun getAutoRspCall(): Boolean {
        return CRIniFileHelper.GetInifileBool(HDMeetKey.autoRspCall)
    }
}
