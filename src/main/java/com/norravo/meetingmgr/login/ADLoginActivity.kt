/*
 * Signs a user in against an AD server, using a server address, an account and a password. Three
 * text watchers keep the login button's colour in step with whether any field is blank. Pressing
 * login sends the trimmed account, the AES-encrypted password and the server to
 * CRMeetingMgr.loginByAd. The result arrives on a callback that is registered in onCreate and
 * unregistered in onDestroy. On success it opens the navigation screen and stores the login state,
 * server, account and encrypted password in UserConfig and MgrDataCache; on failure it shows a
 * translated error toast.
 */
package com.norravo.meetingmgr.login

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityAdLoginBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.LoginRsp
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.meetingmgr.NavigationActivity
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.AESUtils
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

/**
 * AD用户登陆
 */
class ADLoginActivity : BaseActivity(), View.OnClickListener {

    private val binding: ActivityAdLoginBinding by viewBinding(ActivityAdLoginBinding::inflate)

    /**
     * The callback is kept in a field so that the same instance is passed to both registerCallback
     * and unregisterCallback.
     */
    private val mMgrCallback = object : CRMeetingMgrCallback() {

        override fun loginSuccess(rsp: LoginRsp, cookie: String) {
            dismissLoading()
            startActivity(NavigationActivity::class.java)
            finish()

            // The server and account are saved as trimmed text, and the password is passed through
            // AESUtils.encrypt before UserConfig stores it.
            UserConfig.isMgrLogin(true)      //是否登陆了
            UserConfig.setADServer(binding.etServer.text.toString().trim())
            UserConfig.saveUser(binding.etAccount.text.toString().trim(),
                    AESUtils.encrypt("YOUR_AD_USER_KEY", binding.etPwd.text.toString().trim()))  //保存用户账号密码
            // The response is cached first, and then its account field is overwritten with the
            // trimmed text the user typed.
            MgrDataCache.loginRsp = rsp
            MgrDataCache.loginRsp.account = binding.etAccount.text.toString().trim()
        }

        override fun loginFailed(errcode: MGR_ERR_DEF, errInfo: MutableMap<String, String>, cookie: String) {
            dismissLoading()
            CRLog.i("loginFailed errcode:$errcode")
            IconToast.getInstance().showToast(getString(R.string.login_error,this@ADLoginActivity.transMeetingErr(errcode)))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CRMeetingMgr.registerCallback(mMgrCallback)

        // Each watcher rechecks all three fields after every edit, so the button colour follows
        // the current state of the whole form.
        binding.etServer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkEmpty()
            }
        })

        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkEmpty()
            }
        })

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkEmpty()
            }
        })
    }

    /**
     * 检查登录账号密码是否为空
     */
    private fun checkEmpty(): Boolean {
        // A field counts as blank if it is empty after trimming, so a value of only spaces blocks
        // login just like an empty one.
        val isEmpty = binding.etServer.text.toString().trim().isEmpty()
                        || binding.etAccount.text.toString().trim().isEmpty()
                        || binding.etPwd.text.toString().trim().isEmpty()

        if (isEmpty) {
            // The pale colour marks the button while a field is blank; otherwise it takes
            // R.color.base_color.
            binding.tvLogin.setBackgroundColor(Color.parseColor("#AECCFF"))
        } else {
            binding.tvLogin.setBackgroundColor(resources.getColor(R.color.base_color))
        }
        return isEmpty
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack ->
                finish()
            R.id.tvLogin ->{
                // The check runs again on tap, so a tap with a blank field only recolours the
                // button and sends no request.
                if (checkEmpty()) return
                CRMeetingMgr.loginByAd(binding.etAccount.text.toString().trim(),
                    AESUtils.encrypt("YOUR_LOGIN_KEY16", binding.etPwd.text.toString().trim()),
                    binding.etServer.text.toString().trim(), "loginByAd")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }
}
