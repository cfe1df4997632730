/*
 * Signs a user in with account and password, sending the password's MD5 hash to
 * CRMeetingMgr.login. On success it opens the navigation screen and saves the account and hash in
 * UserConfig and MgrDataCache. On the device model matched by Build.MODEL it also logs in by
 * itself. In that case doLogin first loads the account, password, meeting ID and an optional
 * server from a JSON file on external storage. A main-thread handler then retries every ten
 * seconds while a field is blank or the server rejects the login. An update callback records any
 * new version and update URL in MgrDataCache.
 */
package com.norravo.meetingmgr.login

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityLoginBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.CRUpdateCallBack
import com.norravo.crminterface.model.LoginRsp
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.meetingmgr.HomeActivity
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.meetingmgr.NavigationActivity
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.MD5Util
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import java.io.FileInputStream
import java.nio.charset.Charset
import org.json.JSONObject

class LoginActivity : BaseActivity(), View.OnClickListener {

    private val binding: ActivityLoginBinding by viewBinding(ActivityLoginBinding::inflate)

    /**
     * doLogin sets mAccount and mMD5Pwd just before the request, so that loginSuccess saves
     * exactly the values that were sent.
     */
    private var mAccount = ""
    private var mMD5Pwd = "" //登陆密码MD5值
    private var mMainHandler = Handler(Looper.getMainLooper())
    /**
     * The retry delay is 10 * 1000 = 10000 ms.
     */
    private val AUTO_CHECK_RATE = 10*1000L

    /**
     * The runnable is posted on a main-looper handler, so retries run doLogin on the UI thread,
     * where it reads and writes the views.
     */
    private var mAutoLoginRun = Runnable {
        doLogin()
    }

    private val mMgrCallback = object : CRMeetingMgrCallback() {

        override fun loginSuccess(rsp: LoginRsp, cookie: String) {
            dismissLoading()
            startActivity(NavigationActivity::class.java)
            finish()

            UserConfig.isMgrLogin(true)      //是否登陆了
            UserConfig.saveUser(mAccount, mMD5Pwd)  //保存用户账号密码
            // An empty AD server is stored here, which separates this kind of login from the AD
            // login that saves a server.
            UserConfig.setADServer("")
            MgrDataCache.loginRsp = rsp
            MgrDataCache.loginRsp.account = mAccount
            // Any pending retry is cleared, so no further automatic login fires after success.
            if("KD852X" == Build.MODEL) {
                mMainHandler.removeCallbacks(mAutoLoginRun)
            }
        }

        override fun loginFailed(errcode: MGR_ERR_DEF, errInfo: MutableMap<String, String>, cookie: String) {
            dismissLoading()
            CRLog.i("loginFailed errcode:$errcode")
            IconToast.getInstance().showToast(getString(R.string.login_error,this@LoginActivity.transMeetingErr(errcode)))

            // Removing before posting keeps at most one retry queued, even if several failures
            // arrive close together.
            if("KD852X" == Build.MODEL) {
                mMainHandler.removeCallbacks(mAutoLoginRun)
                mMainHandler.postDelayed(mAutoLoginRun, AUTO_CHECK_RATE)
            }
        }
    }
    /**
     * Stores the reported update URL and new version in MgrDataCache, then returns false.
     */
    private val mUpdateCallback = CRUpdateCallBack { newVer, url ->
        MgrDataCache.updateServers = url!!
        MgrDataCache.newVer = newVer!!
        CRLog.i("UpdateCallback updateServers:$url newVer:$newVer")
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup stops when the environment check fails, so in that case no callbacks are
        // registered and no automatic login starts.
        if (!super.checkEnvironment()) {
            return
        }

        CRMeetingMgr.registerCallback(mMgrCallback)
        CRMeetingMgr.setUpdateCallBack(mUpdateCallback)
        binding.titleLayout.tvTitle.text = getString(R.string.login_login)
        // On the matched device the login starts at once, without waiting for a tap.
        if("KD852X" == Build.MODEL) {
            doLogin()
        }
    }

    override fun onClick(v: View?) {

        when(v?.id) {
            R.id.ivBack -> finish()

            R.id.tvLogin -> {
                doLogin()
            }

            R.id.tvRegister -> {
                startActivity(RegisterActivity::class.java)
            }
        }

    }
    /**
     * Back opens HomeActivity instead of using the default handling, and this activity is not
     * finished here.
     */
    override fun onBackPressed() {
        startActivity(HomeActivity::class.java)
    }
    private fun doLogin() {
        if("KD852X" == Build.MODEL){
            try {
                // The file is read into a buffer sized by available(). The JSON needs the keys
                // MeetID, Account, Password and Server. A missing key or a read error jumps to the
                // catch, and any values set before that point keep their new contents.
                val fis = FileInputStream("/storage/emulated/0/Android/data/com.ramy.minervue/files/pub/meeting.json")
                val buffer = ByteArray(fis.available())
                    fis.read(buffer)
                    fis.close()

                val result = String(buffer, Charset.forName("UTF-8"))
                val obj = JSONObject(result)
                MgrDataCache.regularMeetID = obj.getInt("MeetID")
                binding.etAccount.setText(obj.getString("Account"))
                binding.etPwd.setText(obj.getString("Password"))
                val serverAddr = obj.getString("Server")
                //自定义信令服务器地址
                if(!TextUtils.isEmpty(serverAddr)){
                    UserConfig.openServerAddress(true)
                    UserConfig.setServerAddress(serverAddr)
                    CRMeetingMgr.setLoginServerAddr(UserConfig.getServerAddress())
                }
            } catch (e: Exception) {
                CRLog.w("LoginActivity KD852X ex:${e.message}")
                e.printStackTrace()
            }
        }
        mAccount = binding.etAccount.text.toString().trim()
        val pwd = binding.etPwd.text.toString().trim()
        if (mAccount.isEmpty()) {
            IconToast.getInstance().showToast(getString(R.string.login_tip1))
        } else if (pwd.isEmpty()) {
            IconToast.getInstance().showToast(getString(R.string.login_tip2))
        } else {
            showLoading(getString(R.string.login_ing))
            mMD5Pwd = MD5Util.MD5(pwd)
            CRMeetingMgr.login(mAccount, mMD5Pwd, "login")
            return
        }
        // This point is reached only when the account or password is blank, for example when the
        // JSON could not be read, so the next attempt is scheduled 10000 ms later.
        if("KD852X" == Build.MODEL) {
            mMainHandler.removeCallbacks(mAutoLoginRun)
            mMainHandler.postDelayed(mAutoLoginRun, AUTO_CHECK_RATE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }
}
