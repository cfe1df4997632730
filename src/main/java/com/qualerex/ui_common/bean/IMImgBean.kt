package com.qualerex.ui_common.bean

import com.qualerex.crminterface.model.OutIMMsgInfo

/**
 * msgInfo       – IM 消息信息
 * localPath     – 存在本地的图片地址，可为""
 * loadType      – 图片加载状态，默认 LOAD_NULL
 */
data class IMImgBean(
        var msgInfo: OutIMMsgInfo?,
        var localPath: String,
        var loadType: IMImgType = IMImgType.LOAD_NULL,
        var isUploadType: Boolean = false
)
