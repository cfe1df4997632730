package com.qualerex.ui_common.bean

/**
 * 媒体位置共享-播放暂停数据接收对象
 * operatorID：当前会议用户ID
 * bPause：播放暂停状态
 */
data class MediaPauseBean(val operatorID: Short,val bPause: Boolean)
