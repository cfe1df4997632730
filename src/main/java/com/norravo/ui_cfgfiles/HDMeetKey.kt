/*
 * Gathers the string keys for console-menu, document, virtual-background and multi-camera
 * settings; lookups match each constant's value, not its Kotlin name.
 */
package com.norravo.ui_cfgfiles

object HDMeetKey {

    //控制台菜单
    const val adServer = "adServer" //服务器地址设置key
    /**
     * Its value differs from adServer's, so the two keys stay separate.
     */
    const val loopGap = "serverloopGapAddress" //服务器地址设置key
    const val speechText = "speechText"
    const val autoRspCall = "autoRspCall" //自动接入会议
    const val openSpeaker = "openSpeaker";

    /**
     * The key text is openMicEnterLocal, as openCamera below also uses a longer value.
     */
    const val openMic = "openMicEnterLocal"

    const val openCamera = "openCameraEnterLocal"

    const val showMeetTime = "showMeetTime" //显示会议时间
    const val errorExit = "errorExit" //返回会议列表异常退出

    const val login = "login"//登录接口设置

    const val lastNickname = "lastNickname"

    //doc文档
    const val docLocalFollow = "docLocalFollow"//文档分享是否跟随本地视频画面显示
    const val virtualBackgroundTag = "virtualBackgroundTag";//虚拟背景标记

    //多摄像头
    const val mainCameraId = "mainCameraId"
    const val secondCameraId = "secondCameraId"
}
