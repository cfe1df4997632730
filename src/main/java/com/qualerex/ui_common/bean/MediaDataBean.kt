package com.qualerex.ui_common.bean

/**
 * 媒体位置共享-同步位置数据接收对象
 * id：当前会议用户ID
 * ms：视频播放到第几毫秒
 */
data class MediaDataBean(val id: Short, val ms: Int)
