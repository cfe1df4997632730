/*
 * Names the keys under which UserConfig stores its settings through CRIniFileHelper; stored data
 * is found by each quoted string, not by the Kotlin name, so changing a string leaves values saved
 * under the old one unread.
 */
package com.qualerex.ui_cfgfiles

object HDMeetKey {
    // 登录信息
    const val login = "login"
    const val lastNickname = "lastNickname"
    // 是否开启扬声器
    const val openSpeaker = "openSpeaker"
    // 是否打开麦克风
    const val openMic = "openMicEnterLocal"
    // 是否打开摄像头
    const val openCamera = "openCameraEnterLocal"
    // 是否显示会议时长
    const val showMeetTime = "showMeetTime"
    //是否自动接受呼叫
    const val autoRspCall = "autoRspCall"

    //主摄像头Id
    const val mainCameraId = "mainCameraId"
    //次摄像头Id
    const val secondCameraId = "secondCameraId"

    // 自定义服务器IP
    const val loopGap = "serverloopGapAddress"
}
