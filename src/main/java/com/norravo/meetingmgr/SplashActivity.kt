/*
 * Decides what the app shows on launch. If the meeting base is already set up and an earlier
 * activity is still open, the splash closes at once. Otherwise it shows the splash layout, asks
 * for privacy consent on first use, and then runs doMain. doMain either passes a launch URI
 * straight to MeetingActivity, or sets up the meeting-manager SDK, picks the login server and,
 * after a short delay, replays a saved login or opens HomeActivity. mMgrCallback receives the
 * login result, writes it into MgrDataCache and moves on to NavigationActivity or HomeActivity;
 * onDestroy unregisters that callback.
 */
package com.norravo.meetingmgr

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingBase
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.CRUpdateCallBack
import com.norravo.crminterface.model.LoginRsp
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.SdkInitDat
import com.norravo.crminterface.model.UserSaveData
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.MeetingAppImpl
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.AESUtils
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_controls.BaseActivity

class SplashActivity : BaseActivity() {
    /**
     * Set by loginSuccess; updateFail reads it to choose NavigationActivity over HomeActivity.
     */
    private var loginSuccess = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An earlier activity that is still alive means the app is being brought back, so the
        // splash closes before it shows anything or runs setup again.
        if (CRMeetingBase.hasInit()){
            if (MeetingAppImpl.getInstance().getLastActivity(this) != null){
                finish()
                return
            }
        }

        setContentView(R.layout.activity_splash)
        MeetingAppImpl.getInstance().initMeetingBase()
        val sharedPreferences = getSharedPreferences("meeting", Context.MODE_PRIVATE)
        // Consent is stored as the AgreeSecret flag in the private meeting preferences. It
        // defaults to false, so the first launch shows the dialog.
        val agreeSecret = sharedPreferences.getBoolean("AgreeSecret", false)
        if (!agreeSecret) {
            val secretDialog = SecretDialog(this)
            // Startup waits for the dialog: doMain runs only once the dialog is dismissed.
            secretDialog.setDismissListener(DialogInterface.OnDismissListener {
                doMain()
            })
            val res = secretDialog.show(applicationContext)
            // A false result means no dialog appeared, so no dismiss event will arrive and doMain
            // is called directly to keep startup from stalling.
            if (!res) {
                doMain()
            }
        } else {
            doMain()
        }
    }

    private fun doMain(){
        // 启动处理
        val uri = readCRMTString(intent)
        // A non-empty meeting URI from the launch intent skips SDK setup and login and opens the
        // meeting screen straight away.
        if (!TextUtils.isEmpty(uri)) {
            CRLog.i("uriStr:$uri")
            MeetingActivity.startMeetingActivity(this,uri)
            finish()
        } else {
            //初始化sdk
            var initDat = SdkInitDat()
            initDat.oemID = getString(R.string.OEMNAME)
            initDat.productType = "net"
            initDat.supportCallServer = true
            CRMeetingMgr.init(applicationContext, initDat)
            // Both callbacks are registered after init and before the delayed login below, so
            // login results reach mMgrCallback.
            CRMeetingMgr.registerCallback(mMgrCallback)
            CRMeetingMgr.setUpdateCallBack(mUpdateCallback)
            // A custom address that the user enabled on the server settings screen replaces the
            // built-in BK_WEBSVRS address.
            if(UserConfig.isOpenServerAddress()){
                CRMeetingMgr.setLoginServerAddr(UserConfig.getServerAddress())
            }else{
                CRMeetingMgr.setLoginServerAddr(getString(R.string.BK_WEBSVRS))
            }

            // After a 500 ms delay, a saved login is replayed with the stored account and MD5
            // password (a directory user's through its saved directory server), and otherwise the
            // home screen opens. If no saved user is found, the loading indicator stays up.
            mainhandler.postDelayed({
                if(UserConfig.isMgrLogin()){
                    showLoading(getString(R.string.logining))
                    val UserSaveDat = UserConfig.readLastLoginUser()
                    val adServer = UserConfig.getADServer()
                    UserSaveDat?.let { if (adServer.isEmpty()) CRMeetingMgr.login(it.account, it.md5Pswd,"login")
                        else CRMeetingMgr.loginByAd(it.account, AESUtils.encrypt("YOUR_LOGIN_KEY16",
                            AESUtils.decrypt("YOUR_AD_USER_KEY", it.md5Pswd)), adServer, "login") }
                }else{
                    startActivity(HomeActivity::class.java)
                    finish()
                }
            },500)
        }
    }

    /**
     * Receives the manager's log-server and login events. It is registered in doMain and
     * unregistered in onDestroy.
     */
    private val mMgrCallback = object : CRMeetingMgrCallback() {
        /**
         * 回调日志服务器地址
         * @param logServerAddr
         */
        override fun logCfgInfo(logServerAddr: String) {
            MgrDataCache.logServerAddr = logServerAddr
        }

        // Marks the login as done, stores the response in MgrDataCache and opens
        // NavigationActivity. It then starts log reporting to the address that logCfgInfo cached
        // earlier.
        override fun loginSuccess(rsp: LoginRsp, cookie: String) {
            loginSuccess = true
            dismissLoading()
            MgrDataCache.loginRsp = rsp
            startActivity(NavigationActivity::class.java)
            finish()
            //设置用户真实ID（并非登录id）
            MgrDataCache.loginRsp = rsp
            //开始传递日志
            var userSaveDat: UserSaveData? = UserConfig.readLastLoginUser()
            userSaveDat?.let {
                // The saved login account replaces the account in the cached response, and that
                // account is the one passed to log reporting.
                MgrDataCache.loginRsp.account = it.account
                CRMeetingMgr.beginLogreport(MgrDataCache.logServerAddr, MgrDataCache.loginRsp.account)
            }
        }

        override fun loginFailed(errcode: MGR_ERR_DEF, errInfo: MutableMap<String, String>, cookie: String) {
            dismissLoading()
            CRLog.i("loginFailed:$errcode")
            // transMeetingErr turns the error code into readable text for the toast, and the user
            // then goes to HomeActivity to sign in by hand.
            IconToast.getInstance().showToast(getString(R.string.login_error,this@SplashActivity.transMeetingErr(errcode)))
            startActivity(HomeActivity::class.java)
            finish()
        }
    }

    // Returning false means the SDK performs no update here; only the new version and servers
    // are cached.
    private val mUpdateCallback = CRUpdateCallBack { newVer, updateServers ->
        MgrDataCache.updateServers = updateServers as String
        MgrDataCache.newVer = newVer as String
        CRLog.i("UpdateCallback updateServers:$updateServers newVer:$newVer")
        false
    }

    private fun updateFail(){
        // After a successful login it goes to NavigationActivity and copies the saved account into
        // the cached response; otherwise it falls back to HomeActivity.
        if(loginSuccess) {
            startActivity(NavigationActivity::class.java)
            finish()
            var userSaveDat: UserSaveData? = UserConfig.readLastLoginUser()
            userSaveDat?.let { MgrDataCache.loginRsp.account = it.account }
        }else{
            startActivity(HomeActivity::class.java)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }


}
