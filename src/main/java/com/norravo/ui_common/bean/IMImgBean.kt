/*
 * An IM image message with its info, local path, load state and upload flag. The load state starts
 * as LOAD_NULL.
 */
package com.norravo.ui_common.bean

import com.norravo.crminterface.model.OutIMMsgInfo

data class IMImgBean(
    var msgInfo: OutIMMsgInfo?,
    var localPath: String,//IM图片本地路径
    var loadType: IMImgType = IMImgType.LOAD_NULL,
    var isUploadType: Boolean = false
)
