package com.qualerex.ui_common.bean

import com.norravo.crminterface.model.MEDIA_STOP_REASON

/**
 * 媒体位置共享-停止共享数据接收对象
 * operatorID：当前会议用户ID
 * reason：终止原因
 */
data class MediaStopBean(val operatorID: Short,val reason: MEDIA_STOP_REASON)
