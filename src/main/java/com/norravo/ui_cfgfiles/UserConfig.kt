/*
 * Keeps the app's user settings as named entries read and written through CRIniFileHelper, with
 * each setter and getter pair sharing one key string, so renaming a key on one side only splits
 * the setting in two. Options that apply when entering a meeting go through MeetingOption, video
 * definition and frame rate through CRMeetingVideo, and audio settings are copied into
 * MeetDataCache. Two lists, recent login users and meeting history, are packed into one string
 * each as ';'-separated records of ','-separated fields, newest first and trimmed on save. The
 * object holds no state of its own, so calls need no set order.
 */
package com.norravo.ui_cfgfiles

import android.content.Context
import android.text.TextUtils
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.AudioCfg
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.MeetInfo
import com.norravo.crminterface.model.UserSaveData
import com.norravo.crminterface.model.VDefinition_TYPE
import com.norravo.meeting.MeetDataCache
import com.norravo.meeting.settings.MeetingOption
import com.norravo.ui_common.LiveDataBus
import kotlin.jvm.JvmStatic

object UserConfig {

    /**
     * 会中显示会议时间
     * @param show
     */
    fun showMeetTime(show: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("showMeetTime", show)
    }

    fun showMeetTime(): Boolean {
        return CRIniFileHelper.GetInifileBool("showMeetTime", true)
    }

    /**
     * 最后一次登录使用昵称
     * @param name
     */
    fun setLastNickname(name: String): Boolean {
        return CRIniFileHelper.SetInifileString("lastNickname", name)
    }

    /**
     * 获取上一次登录昵称
     */
    fun getLastNickname(): String {
        return CRIniFileHelper.GetInifileString("lastNickname")
    }


    /**
     * 记录是否登录
     */
    fun isMgrLogin(isLogin: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("login", isLogin)
    }

    fun isMgrLogin(): Boolean {
        return CRIniFileHelper.GetInifileBool("login", false)
    }

    /**
     * 获取box登录的用户ID
     */
    fun boxLoginID(): String {
        // Looks up the BOX section's boxLoginID in the file under /system first and falls back to
        // the one under /sdcard only when that result is null or empty.
        var boxId = CRIniFileHelper.GetInifileString("BOX", "boxLoginID", "/system/box.ini")
        if (boxId.isNullOrEmpty()) {
            boxId = CRIniFileHelper.GetInifileString("BOX", "boxLoginID", "/sdcard/box.ini")
        }
        return boxId
    }

    /**
     * 获取box登录的用户pass
     */
    fun boxLoginPswd(): String {
        boxLoginID()
        return ""
    }

    /**
     * 保存用户登录信息
     * @param account String
     * @param md5Pwd String
     */
    fun saveUser(account: String, md5Pwd: String) {
        // An empty account or hash leaves the stored list untouched. Otherwise the user moves to
        // the front: remove drops an existing copy, which relies on UserSaveData equality, and
        // add(0, …) puts the new one first.
        if (account.isNotEmpty() && md5Pwd.isNotEmpty()) {
            val userSaveData = UserSaveData(account, md5Pwd)
            val users = readUsers()
            users.remove(userSaveData)
            users.add(0, userSaveData)
            var i = 0
            val sb = StringBuffer()
            // Only the first five users are written back, so the sixth-oldest falls off. readUsers
            // can only parse this string back if each UserSaveData.toString yields
            // "account,hash;".
            for (user in users) {
                if (i++ < 5) {
                    sb.append(user.toString())
                }
            }
            CRIniFileHelper.SetInifileString("loginUsers", sb.toString())
        }
    }

    /**
     * 读取用户登录信息
     * @return ArrayList<UserSaveData>
     */
    fun readUsers(): ArrayList<UserSaveData> {
        val users = ArrayList<UserSaveData>()
        val value = CRIniFileHelper.GetInifileString("loginUsers")
        // An empty stored value splits into a single empty string, which is skipped, so the result
        // is then an empty list. A record such as "bob" with no comma gives a user whose md5Pswd
        // is not set, and a record with an empty account is dropped.
        val list = value.split(";")
        for (str in list) {
            if (!TextUtils.isEmpty(str)) {
                val userstrs = str.split(",")
                if (userstrs.isNotEmpty() && !TextUtils.isEmpty(userstrs[0])) {
                    val user = UserSaveData()
                    user.account = userstrs[0]
                    if (userstrs.size > 1) {
                        user.md5Pswd = userstrs[1]
                    }
                    users.add(user)
                }
            }
        }
        return users
    }

    fun readLastLoginUser(): UserSaveData? {
        val users = readUsers()
        // The list is kept newest first by saveUser, so index 0 is the most recent login.
        if (users.size > 0) {
            return users[0]
        }
        return null
    }

    fun setADServer(server: String): Boolean {
        return CRIniFileHelper.SetInifileString("adServer", server)
    }

    /**
     * 获取广告地址
     */
    fun getADServer(): String {
        return CRIniFileHelper.GetInifileString("adServer")
    }

    /**
     * 扬声器
     */
    fun openSpeaker(): Boolean {
        return CRIniFileHelper.GetInifileBool("openSpeaker", true)
    }

    fun setSpeakerState(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("openSpeaker", open)
    }

    /**
     * 开启麦克风
     */
    fun openMic(): Boolean {
        return CRIniFileHelper.GetInifileBool("openMicEnterLocal", true)
    }

    /**
     * 是否打开摄像头
     */
    fun openCamera(): Boolean {
        // Unlike openMic, this read passes no second argument, so its result for a missing key
        // rests on the helper's own default.
        return CRIniFileHelper.GetInifileBool("openCameraEnterLocal")
    }

    /**
     * 开启麦克风
     */
    fun openMicMeet(): Boolean {
        // Inverts OPTID_AUTO_MUTE, so setMicStateMeet(true) stores auto mute as false and this
        // then returns true.
        return !MeetingOption.getOption(MEET_OPTID_DEF.OPTID_AUTO_MUTE)
    }

    /**
     * 是否打开摄像头
     */
    fun openCameraMeet(): Boolean {
        return MeetingOption.getOption(MEET_OPTID_DEF.OPTID_AUTO_OPEN_CAMERA)
    }

    /**
     * 设置麦克风开关
     */
    fun setMicState(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("openMicEnterLocal", open)
    }

    /**
     * 设置摄像头开关
     */
    fun setCameraState(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("openCameraEnterLocal", open)
    }

    /**
     * 设置进入会议时，麦克风的状态
     */
    fun setMicStateMeet(open: Boolean) {
        // Clears OPTID_MIC_USE_LOCAL before storing the mute option, so useLocalMicConfig() reads
        // false after this call.
        MeetingOption.setConfig(false, MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL)
        MeetingOption.setConfig(!open, MEET_OPTID_DEF.OPTID_AUTO_MUTE)
    }

    /**
     * 设置进入会议时，摄像头的状态
     */
    fun setCameraStateMeet(open: Boolean) {
        // Same pattern as setMicStateMeet, but the camera option is stored as given rather than
        // inverted.
        MeetingOption.setConfig(false, MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL)
        MeetingOption.setConfig(open, MEET_OPTID_DEF.OPTID_AUTO_OPEN_CAMERA)
    }

    /**
     * 会前设置是否生效
     */
    fun useLocalMicConfig(): Boolean {
        return MeetingOption.getOption(MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL)
    }

    fun useLocalMicConfig(open: Boolean) {
        return MeetingOption.setConfig(
            open,
            MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL
        )
    }

    /**
     * 会前设置是否生效
     */
    fun useLocalCameraConfig(): Boolean {
        return MeetingOption.getOption(MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL)
    }

    fun useLocalCameraConfig(open: Boolean) {
        MeetingOption.setConfig(open, MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL)
    }

    /**
     * 设置语音转换文字开关
     */
    fun setSpeechText(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("speechText", open)
    }

    fun getSpeechText(): Boolean {
        return CRIniFileHelper.GetInifileBool("speechText", false)
    }

    /**
     * 设置日历时间
     */
    fun setCalendar(key: String, value: String): Boolean {
        // The caller supplies the key, so these two methods can read or overwrite any entry in the
        // file, including keys used elsewhere in this object.
        return CRIniFileHelper.SetInifileString(key, value)
    }

    fun getCalendar(key: String): String? {
        return CRIniFileHelper.GetInifileString(key)
    }

    /**
     * 设置双语言开关
     */
    fun openDoubleLanguage(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("LANGUAGE_ALL", open)
    }

    fun getDoubleLanguage(): Boolean {
        return CRIniFileHelper.GetInifileBool("LANGUAGE_ALL", false)
    }

    /*
    * 设置翻译双语言开关
    * **/
    fun openTransDoubleLanguage(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("TRANS_LANGUAGE_ALL", open)
    }

    fun getTransDoubleLanguage(): Boolean {
        return CRIniFileHelper.GetInifileBool("TRANS_LANGUAGE_ALL", false)
    }

    /**
     * 是否显示成员昵称
     */
    fun showNickName(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("showNickname", open)
    }

    @JvmStatic
    fun showNickName(): Boolean {
        return CRIniFileHelper.GetInifileBool("showNickname", true)
    }

    fun hideMember(): Boolean {
        return CRIniFileHelper.GetInifileBool("hideNoVideoMember", false)
    }

    fun hideMember(open: Boolean) {
        // Writes the value first, then posts it on the bus channel of the same name so observers
        // see the change. postValue delivers on the main thread later, not during this call.
        CRIniFileHelper.SetInifileBool("hideNoVideoMember", open)
        LiveDataBus.getLiveDataBus().with("hideNoVideoMember", Boolean::class.java).postValue(open)
    }

    fun setMainCameraId(id: String): Boolean {
        return CRIniFileHelper.SetInifileString("mainCameraId", id)
    }

    fun getMainCameraId(): String {
        return CRIniFileHelper.GetInifileString("mainCameraId")
    }

    fun setSecondCameraId(id: String): Boolean {
        return CRIniFileHelper.SetInifileString("secondCameraId", id)
    }

    fun getSecondCameraId(): String {
        return CRIniFileHelper.GetInifileString("secondCameraId")
    }


    /**
     * 协议首页选择
     */
    fun setWebProtocol(protocol: Int) : Boolean{
        return CRIniFileHelper.SetInifileInt("cfgWebProtocol", protocol)
    }

    fun webProtocol(): Int {
        return CRIniFileHelper.GetInifileInt("cfgWebProtocol")
    }

    fun setServerAddress(address: String): Boolean {
        return CRIniFileHelper.SetInifileString("cfgMeetSvr", address)
    }

    fun getServerAddress(): String {
        return CRIniFileHelper.GetInifileString("cfgMeetSvr")
    }

    fun openServerAddress(open: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("useCfgMeetSvr", open)
    }

    fun isOpenServerAddress(): Boolean {
        return CRIniFileHelper.GetInifileBool("useCfgMeetSvr")
    }

    fun setLoopGap(gap: String) : Boolean{
        return  CRIniFileHelper.SetInifileString("serverloopGapAddress",gap)
    }

    fun getLoopGap() : String{
        val gap = CRIniFileHelper.GetInifileString("serverloopGapAddress")
        return if(gap.isEmpty()) "" else gap
    }

    private fun hdDefinitions(): Array<VDefinition_TYPE> {
        return arrayOf(
            VDefinition_TYPE.VIDEO_SD,
            VDefinition_TYPE.VIDEO_HD,
            VDefinition_TYPE.VIDEO_UD
        )
    }

    /**
     * Maps the current definition onto three labels by threshold: VIDEO_UD or above gives
     * video_super, VIDEO_HD or above gives video_high, and anything lower gives video_standard.
     */
    fun getDefinition(context: Context): String {
        val vDefinition = CRMeetingVideo.getVDefinition()
        val types = hdDefinitions()
        return when {
            vDefinition >= types[2] -> context.getString(R.string.video_super)
            vDefinition >= types[1] -> context.getString(R.string.video_high)
            else -> context.getString(R.string.video_standard)
        }
    }

    fun setDefinition(name: String, context: Context) {
        // Starts at 1, so a name that matches none of the three labels is treated like video_high.
        // For example, super maps to 2 and standard to 0.
        var def: Int = 1
        when {
            name == context.getString(R.string.video_super) -> def = 2
            name == context.getString(R.string.video_high) -> def = 1
            name == context.getString(R.string.video_standard) -> def = 0
        }
        setDefinition(def)
    }

    fun getFrequency(context: Context): String {
        // Only 24 and 15 have their own labels. Any other rate, such as 30 or 10, is shown as low
        // frequency.
        return when (CRMeetingVideo.getFPS()) {
            24 -> context.getString(R.string.video_high_frequency)
            15 -> context.getString(R.string.video_normal_frequency)
            10 -> context.getString(R.string.video_low_frequency)
            else -> context.getString(R.string.video_low_frequency)
        }
    }

    fun setFreqency(name: String, context: Context) {
        var f: Int = 0
        // An unmatched name falls back to 24. The chosen rate goes to CRMeetingVideo first and is
        // then saved under videoCfgFps.
        when {
            name == context.getString(R.string.video_high_frequency) -> f = 24
            name == context.getString(R.string.video_normal_frequency) -> f = 15
            name == context.getString(R.string.video_low_frequency) -> f = 10
            else -> f = 24
        }
        CRMeetingVideo.setFPS(f)
        CRIniFileHelper.SetInifileInt("videoCfgFps", f)
    }

    fun getAudioCfg(): AudioCfg {
        // Refreshes MeetDataCache.audioCfg on every call, so code that reads the cache afterwards
        // sees the same value this method returns.
        MeetDataCache.audioCfg = CRMeetingAudio.getAudioCfg()
        return MeetDataCache.audioCfg
    }

    /**
     * 清除历史会议记录
     */
    fun clearHistoryMeeting() {
        CRIniFileHelper.SetInifileString("meetHistoryList", "")
    }

    fun saveMeetInfoToCfgFile(meetID: Int, subject: String) {
        val meetIDStr = meetID.toString()
        val meetValue = CRIniFileHelper.GetInifileString("meetHistoryList")
        val meetInfos = mutableListOf<String>()
        // Splitting the stored string keeps empty pieces; these are skipped when rebuilding below.
        meetValue.split(';').forEach {
            meetInfos.add(it)
        }
        val sb = StringBuilder()
        //从0开始，保存前5条数据
        var i = 0
        // The new meeting is written first as "id,subject;". Older records follow in stored order,
        // skipping empty ones and any whose text contains the ID digits. The counter i advances
        // for every piece, skipped or not, and the loop stops right after an appended record once
        // i is above 4.
        sb.append("$meetIDStr," + subject + ";")
        for (info in meetInfos) {
            if (!TextUtils.isEmpty(info) && !info.contains(meetIDStr)) {
                sb.append(info)
                sb.append(";")
                if (i > 4) {
                    break
                }
            }
            i++
        }
        CRIniFileHelper.SetInifileString("meetHistoryList", sb.toString())
    }

    fun readHistoryMeeting(): MutableList<MeetInfo> {
        val meetHistoryInfos = mutableListOf<MeetInfo>()
        try {
            val value = CRIniFileHelper.GetInifileString("meetHistoryList")
            if (value.length > 0) {
                var j = 0
                value.split(';').forEach {
                    try {
                        if (!TextUtils.isEmpty(it)) {
                            // The subject is everything after the first comma, so subjects may
                            // themselves contain commas. For example, "123,Weekly, sync" gives ID
                            // 123 and subject "Weekly, sync".
                            val array = it.split(",").toList()
                            if (array.size <= 1) {
                                // A record with no comma is handed to DelInifileSection and adds
                                // nothing to the result.
                                CRIniFileHelper.DelInifileSection(it)
                            } else {
                                // Only records at split positions 0 to 4 are read, counted by j.
                                // Empty and failed pieces also use up a position.
                                if (j <= 4) {
                                    val meetInfo = MeetInfo()
                                    // A non-numeric ID throws here. The inner catch prints the
                                    // error and skips only that record, and j still advances.
                                    meetInfo.ID = array[0].toInt()
                                    meetInfo.subject = it.substring(array[0].length + 1)
                                    meetHistoryInfos.add(meetInfo)
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    j++
                }
            }
        } catch (e: Exception) {

        }
        return meetHistoryInfos
    }

    fun setAutoRspCall(auto: Boolean): Boolean {
        return CRIniFileHelper.SetInifileBool("autoRspCall", auto)
    }

    fun getAutoRspCall(): Boolean {
        return CRIniFileHelper.GetInifileBool("autoRspCall")
    }

    /**
     * 虚拟背景视频
     *
     * */
    fun setVirtualBackgroundTag(tag: String): Boolean {
        return CRIniFileHelper.SetInifileString("virtualBackgroundTag", tag)
    }

    fun getVirtualBackgroundTag(): String {
        return CRIniFileHelper.GetInifileString("virtualBackgroundTag")
    }

    /**
     * 保存出现异常退出的错误信息
     */
    fun setErrorExitMsg(msg: String) {
        CRIniFileHelper.SetInifileString("errorExit", msg)
    }

    /**
     * 获取异常退出错误信息
     */
    fun getErrorExitMsg(): String {
        return CRIniFileHelper.GetInifileString("errorExit")
    }

    /**
     * 文件共享是否本地控制(共享端)
     */
    fun getDocLocalFollow(): Boolean {
        return CRIniFileHelper.GetInifileBool("docLocalFollow", false)
    }

    fun setDocLocalFollow(follow:Boolean) {
        // Returns early when the stored value already matches, so the file is written only on a
        // real change.
        if (follow == getDocLocalFollow()) {
            return
        }
        CRIniFileHelper.SetInifileBool("docLocalFollow",follow)
    }

    /**
     * 是否显示悬浮窗
     */
    fun setFloatOpen(open: Boolean){
        CRIniFileHelper.SetInifileBool("FLOAT_OPEN",open)
    }

    fun getFloatOpen(): Boolean{
        return CRIniFileHelper.GetInifileBool("FLOAT_OPEN",false)
    }


    fun showFloatMic(open:Boolean){
        CRIniFileHelper.SetInifileBool("FLOAT_MIC",open)
    }

    fun showFloatMic():Boolean{
        return CRIniFileHelper.GetInifileBool("FLOAT_MIC",true)
    }

    /**
     * 是否显示混屏录制
     */
    fun setConfluenceRecordOpen(open: Boolean){
        CRIniFileHelper.SetInifileBool("CONFLUENCE_RECORD",open)
    }
    fun getConfluenceRecordOpen(): Boolean{
        return CRIniFileHelper.GetInifileBool("CONFLUENCE_RECORD",false)
    }

    /**
     * 是否显示多流录制
     */
    fun setMultiStreamRecordOpen(open: Boolean){
        CRIniFileHelper.SetInifileBool("MULTI_STREAM_RECORD", open);
    }
    fun getMultiStreamRecordOpen(): Boolean{
        return CRIniFileHelper.GetInifileBool("MULTI_STREAM_RECORD",false)
    }

    /**
     * 当前使用ui类型，0:会议ui
     */
    fun isMeetingUIStyle():Boolean
    {
        // uiStyle chooses among the three layouts by its value: 0 for meeting, 1 for one-to-one
        // call and 2 for multi-party call. Any other value makes all three checks false.
        return CRIniFileHelper.GetInifileInt("uiStyle") == 0
    }
    /**
     * 当前使用ui类型，1:单人ui
     */
    fun is1V1CallStyle():Boolean
    {
        return CRIniFileHelper.GetInifileInt("uiStyle") == 1
    }
    /**
     * 当前使用ui类型，2:多人ui
     */
    fun isMultiCallStyle():Boolean
    {
        return CRIniFileHelper.GetInifileInt("uiStyle") == 2
    }

    fun setDefinition(definitionInt: Int) {
    }
}
