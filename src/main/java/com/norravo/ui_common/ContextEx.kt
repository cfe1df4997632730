/*
 * Builds share parameters for a meeting and passes them to a ShareSDK platform looked up by name.
 * It builds one of two kinds of share: a link share with the logo image, title, text and meeting
 * URL, or an image-only share from a file on disk. The share is sent only after the platform
 * reports, through a callback, that its client exists, and the attached listener only logs errors.
 */
package com.norravo.ui_common

import android.content.Context
import android.graphics.BitmapFactory
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.MeetInfo
import com.norravo.tool.CRLog
import java.util.HashMap

fun Context.meetingShare(
    nickname: String,
    info: MeetInfo,
    platform: String,
    showMeetTime: Boolean,
    shareType: Int = 1,
    bitmapPath: String = ""
): Boolean {
    val str = meetingShareContent(nickname, info, showMeetTime)
    val sp: Platform.ShareParams = Platform.ShareParams()
    // With an empty bitmapPath, shareType sets both the share and content type; otherwise
    // shareType is ignored, SHARE_IMAGE is forced and no title, text or URL is set.
    if (bitmapPath.isNullOrEmpty()) {
        sp.setImageData(BitmapFactory.decodeResource(resources, R.drawable.logo))
        sp.setShareType(shareType)
        sp.setContentType(shareType)
        sp.setTitle(getString(R.string.meet_share_content1, nickname))
        sp.setText(str)
        sp.setTitleUrl(info.pubMeetUrl)
        sp.setUrl(info.pubMeetUrl)
    } else {
        sp.setShareType(Platform.SHARE_IMAGE)
        sp.setContentType(Platform.SHARE_IMAGE)
        sp.setImagePath(bitmapPath)
    }
    try {
        val wechart = ShareSDK.getPlatform(platform)
        // The result arrives later in this callback, so true below only means the request was
        // issued without an exception, not that a client existed or the share succeeded.
        wechart.isClientValid { param -> // 判断是否存在该平台客户端
            if (param) {
                wechart.setPlatformActionListener(object : PlatformActionListener {
                    override fun onError(
                        platform: Platform?,
                        errorCode: Int,
                        throwable: Throwable?
                    ) {
                        CRLog.i("meetingShare onError platform:$platform throwable:$throwable")
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                    }

                    override fun onComplete(
                        platform: Platform?,
                        action: Int,
                        result: HashMap<String, Any>?
                    ) {
                    }
                })
                wechart.share(sp)
            }
        }
        return true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
