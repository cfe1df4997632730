package com.qualerex.ui_common.bean

import com.norravo.crminterface.model.Size

/**
 * 共享媒体返回信息
 * totalTime：媒体文件总时长
 * picSZ：画面分辨率
 */
data class MediaOpenBean(val totalTime :Int, val picSZ : Size)
