/*
 * Collects an account and password, hashes the password with MD5 and starts an asynchronous login
 * through CRMeetingMgr. The result arrives on the registered callback. On failure it shows the
 * translated error; on success it stores the session and moves to NavigationActivity. The account
 * and hash are kept in fields because the success callback needs them later to save the user. The
 * callback is registered in onCreate and removed in onDestroy.
 */
package com.qualerex.meetingmgr.login

import android.os.Bundle
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.CRMeetingMgrCallback
import com.qualerex.crminterface.CRUpdateCallBack
import com.qualerex.crminterface.model.LoginRsp
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF
import com.qualerex.meetingmgr.HomeActivity
import com.qualerex.meetingmgr.MgrDataCache
import com.qualerex.meetingmgr.NavigationActivity
import com.qualerex.ui_cfgfiles.UserConfig
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.MD5Util
import com.qualerex.ui_common.transMeetingErr
import com.qualerex.ui_controls.BaseActivity

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(),View.OnClickListener {

    private var mAccount = ""
    private var mMD5Pwd = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the environment check fails, the layout, title and callback registration are all
        // skipped.
        if(!super.checkEnvironment()) {
            return
        }
        setContentView(R.layout.activity_login)
        tvTitle.text = getString(R.string.login_login)
        CRMeetingMgr.registerCallback(mMgrCallback)
        CRMeetingMgr.setUpdateCallBack(mUpdateCallback)
    }

    override fun onClick(v: View?) {
        when(v?.id){
             R.id.ivBack -> finish()
             R.id.tvRegister -> startActivity(RegisterActivity::class.java)
             R.id.tvLogin -> doLogin()
        }
    }

    // super is not called, so back opens HomeActivity instead of just closing this screen.
    override fun onBackPressed() {
        startActivity(HomeActivity::class.java)
    }

    private fun doLogin(){
        mAccount =  etAccount.text.toString().trim()
        val pwd = etPwd.text.toString().trim()
        when{
            mAccount.isEmpty() -> IconToast.getInstance().showToast(getString(R.string
                .login_tip1))
            pwd.isEmpty() -> IconToast.getInstance().showToast(getString(R.string.login_tip2))
            else ->{
                showLoading(getString(R.string.login_ing))
                // Only the MD5 hash is sent and later saved; the raw password is never stored in a
                // field.
                mMD5Pwd = MD5Util.MD5(pwd)
                // The "login" string is passed as the cookie argument that comes back in
                // loginFailed and loginSuccess.
                CRMeetingMgr.login(mAccount, mMD5Pwd, "login")
            }
        }
    }

    private val mMgrCallback = object : CRMeetingMgrCallback() {
        override fun loginFailed(errcode: MGRSDK_ERR_DEF, errInfo: MutableMap<String, String>, cookie: String) {
            dismissLoading()
            CRMLog.i("loginFailed errcode:$errcode")
            IconToast.getInstance().showToast(getString(R.string.login_error, this@LoginActivity.transMeetingErr(errcode)))
        }

        override fun loginSuccess(rsp: LoginRsp, cookie: String) {
            dismissLoading()
            startActivity(NavigationActivity::class.java)
            finish()
            // finish only schedules the close, so saving the login state and credentials here
            // still runs.
            UserConfig.isLogin(true)
            UserConfig.saveUser(mAccount, mMD5Pwd)
            MgrDataCache.loginRsp = rsp
            // Set after rsp is cached, so the stored response carries the account typed on this
            // screen.
            MgrDataCache.loginRsp.account = mAccount
        }
    }

    //只记录升级信息，不触发升级
    private val mUpdateCallback = CRUpdateCallBack { newVer, servers ->
        MgrDataCache.updateServers = servers
        MgrDataCache.newVer = newVer
        CRMLog.i("UpdateCallback updateServers:$servers newVer:$newVer")
        false
    }

    override fun onDestroy() {
        super.onDestroy()
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }

}
