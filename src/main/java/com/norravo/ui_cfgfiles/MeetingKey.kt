/*
 * Holds the string keys under which meeting settings and state are stored, grouped by feature.
 * Several values differ from the constant names, so stored data must always be looked up through
 * these constants.
 */
package com.norravo.ui_cfgfiles

/**
 * 信息配置参数key,不要随意修改，否则会出问题
 */
object MeetingKey {

    //用户离线数据
    const val login = "login"
    //是否自动应答呼叫
    const val autoRspCall = "autoRspCall"
    //上次会议昵称
    const val lastNickname = "lastNickname"

    const val adServer = "adServer"
    /**
     * The key for loopGap is "serverloopGapAddress", not the constant's name.
     */
    const val loopGap = "serverloopGapAddress"
    //是否需要进入会议后开启麦克风
    const val openMic = "openMicEnterLocal"
    //是否需要进入会议后开启摄像机
    const val openCamera = "openCameraEnterLocal"
    //是否需要进入会议后开启扬声器
    const val openSpeaker = "openSpeaker"

    const val docLocalFollow = "docLocalFollow"
    //悬浮窗相关
    const val FLOAT_OPEN = "FLOAT_OPEN"
    const val FLOAT_MIC = "FLOAT_MIC"


    const val errorExit = "errorExit"

    //会议中UI控制
    const val showMeetTime = "showMeetTime"

    //多机位摄像机id
    const val mainCameraId = "mainCameraId"
    const val secondCameraId = "secondCameraId"

    //录制相关
    const val CONFLUENCE_RECORD = "CONFLUENCE_RECORD" //聚合录制
    const val MULTI_STREAM_RECORD = "MULTI_STREAM_RECORD" //多流录制

    //会议界面UI风格
    const val UI_STYLE = "uiStyle"

    //字幕
    const val speechText = "speechText"

    //虚拟背景id
    const val virtualBackgroundTag = "virtualBackgroundTag"

    //多语种字幕国家标识
    const val LANGUAGE_ALL = "LANGUAGE_ALL"
    const val TRANS_LANGUAGE_ALL = "TRANS_LANGUAGE_ALL"
    /**
     * Despite the _CN and _US suffixes, these hold only the bare language codes "zh" and "en",
     * without a region part.
     */
    const val LANGUAGE_ZH_CN  = "zh"
    const val LANGUAGE_EN_US = "en"
    const val LANGUAGE_BT_PASS = "bypass"
}
