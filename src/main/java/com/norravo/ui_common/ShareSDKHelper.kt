/*
 * Sets up MobSDK and the WeChat OpenSDK in one process-wide singleton, which also acts as the
 * WeChat event handler. initShareSDK must run first. It stores the application context,
 * initializes MobSDK, creates and registers the IWXAPI, and registers again whenever the WeChat
 * refresh broadcast arrives. handleIntent passes an incoming intent to the API with this object as
 * handler, so requests from WeChat reach onReq and responses reach onResp. Both of those show a
 * toast through the stored context.
 */
package com.norravo.ui_common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.mob.MobSDK
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object ShareSDKHelper:IWXAPIEventHandler {
    /**
     * Null until initShareSDK runs. Every use goes through a safe call, so calls made before init
     * do nothing.
     */
    private var api: IWXAPI? = null

    //分享类型
    const val SHARE_TEXT = 0x01//文字
    const val SHARE_IMAGE = 0x02//图片
    const val SHARE_WEBPAGE = 0x04//网页
    const val SHARE_MUSIC = 0x05//音乐
    const val SHARE_VIDEO = 0x06//视频
    const val SHARE_APPS = 0x07//应用、游戏
    const val SHARE_FILE = 0x08//文件
    const val SHARE_EMOJI = 0x09//表情
    const val SHARE_ZHIFUBAO = 0x0A//支付宝
    const val SHARE_WXMINIPROGRAM = 0x0B//小程序


    fun WechatNAME(): String {
        return Wechat.NAME
    }

    fun QQNAME(): String {
        return QQ.NAME
    }

    fun getAppkey(): String? {
        return MobSDK.getAppkey()
    }

    fun getAppSecret(): String? {
        return MobSDK.getAppSecret()
    }

    /**
     * Reports the user's privacy-policy consent to MobSDK as granted (true), with no callback.
     */
    fun submitPolicyGrantResult() {
        MobSDK.submitPolicyGrantResult(true, null)
    }


    fun initShareSDK(context: Context):Boolean {
        // Keeping the application context means the singleton and the receiver below hold no
        // Activity.
        applicationContext = context.applicationContext//获取ApplicationContext
        MobSDK.init(applicationContext)//注册MobSDK

        api = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID", false)

        api?.registerApp("YOUR_WECHAT_APP_ID")


        // Each call to initShareSDK registers another receiver, so calling it twice leaves two
        // receivers that both register the app again on refresh.
        applicationContext?.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // 微信刷新时重新注册应用
                api?.registerApp("YOUR_WECHAT_APP_ID")
            }
        }, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP))

        return false
    }

    /**
     * Returns null before initShareSDK. Otherwise it returns the SDK's result, and the SDK
     * dispatches the intent to onReq or onResp on this object.
     */
    fun handleIntent(intent: Intent?): Boolean? {
        return api?.handleIntent(intent, this)
    }

    /**
     * 微信发送的请求将回调到onReq方法
     */
    override fun onReq(req: BaseReq) {
        println("eeeeeee" + "======onReq")

        Toast.makeText(applicationContext, "微信通知" + "====onReq", Toast.LENGTH_SHORT).show()

        // Only COMMAND_SHOWMESSAGE_FROM_WX gets handling beyond the toast above; every other type
        // does nothing more.
        when (req.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {
            }
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                // The type check guards the smart cast: a request with this command but another
                // class is skipped.
                if (req is ShowMessageFromWX.Req) {
                    val messageInfo = req
                    val wxMediaMessage = messageInfo.message
                    // Declared nullable, since WeChat may send a message without messageExt.
                    val messageExt: String? = wxMediaMessage.messageExt
                    // Kotlin string concatenation turns a null messageExt into the text "null", so
                    // the toast reads "extInfo====null".
                    Toast.makeText(applicationContext, "extInfo" + "====" + messageExt, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法。
     */
    override fun onResp(resp: BaseResp?) {
        println("eeeeeee" + "======onReq")
        Toast.makeText(applicationContext, "微信通知" + "====onResp", Toast.LENGTH_SHORT).show()

    }

    /**
     * Written by initShareSDK and read by the toasts in onReq and onResp.
     */
    private var applicationContext: Context? = null
}
