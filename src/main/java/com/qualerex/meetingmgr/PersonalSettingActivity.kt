/*
 * Lets the user view and edit their personal meeting room: its password, how the mic and camera
 * open on entry, member permissions and the voice prompt on entry. onCreate registers a manager
 * callback, wires the views and requests the room's info. The getMeetingInfo callback stores the
 * reply in MgrDataCache.personalMeetInfo, and updateMeetInfo copies it into the controls. Tapping
 * the finish text checks the password, copies the control states into the shared NetMeetCreateInfo
 * and calls modifyMeeting. On success the callback writes the password back into the cache and
 * closes the screen; onDestroy unregisters the callback.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.CRMeetingMgrCallback
import com.qualerex.crminterface.model.AUTO_OPEN_TYPE
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.crminterface.model.NetMeetCreateInfo
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.simple.SimpleTextWatcher
import com.qualerex.ui_common.transMeetingErr
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.MultiBtnText
import kotlinx.android.synthetic.main.activity_personal_setting.*

class PersonalSettingActivity : BaseActivity(), View.OnClickListener {

    // Reused for each save. modifyMeetingSuccess reads meetPswd from it, so it must still hold the
    // password that was sent.
    private val info = NetMeetCreateInfo()
    // Filled in onCreate in local, open, close order; onClick walks it to keep exactly one mic
    // option highlighted.
    private val micList = ArrayList<MultiBtnText>()
    private val camList = ArrayList<MultiBtnText>()
    // Changed by setConfigSelect whenever a mic option is tapped; starts at the
    // local-configuration choice.
    private var autoOpenMic = AUTO_OPEN_TYPE.AOT_USELOCAL//默认本地配置
    private var autoOpenCam = AUTO_OPEN_TYPE.AOT_USELOCAL//默认本地配置

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, the method returns before the layout is set, the
        // callback is registered or any request is made.
        if (!super.checkEnvironment()) {
            return
        }

        // The synthetic view properties used below resolve against this layout, so it must be set
        // before any of them is touched.
        setContentView(R.layout.activity_personal_setting)

        // register meetMgr callback
        CRMeetingMgr.registerCallback(mMgrCallback)

        tvRight.visibility = View.VISIBLE
        tvTitle.text = getString(R.string.personal_setting_title)
        tvRight.text = getString(R.string.personal_setting_finish)

        // The copy button later copies this text, so the clipboard gets the ID exactly as shown
        // here.
        tvId.text = MgrDataCache.loginRsp.personalMeetID.toString()

        // The switch only shows or hides the field and keeps any typed text; a save with the
        // switch off ignores that text.
        btnPwd.setClickListener { isOpen ->
            if (isOpen) {
                etPwd.visibility = View.VISIBLE
            } else {
                etPwd.visibility = View.GONE
            }
        }
        // Caps the password at 6 characters. Each pass drops the last character and moves the
        // cursor to the end. Because setText fires this watcher again, pasting "12345678" becomes
        // "1234567" and then "123456", with one tip shown per pass.
        etPwd?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val str = it.toString()
                    if (str.length > 6) {
                        etPwd?.setText(str.substring(0, str.length - 1))
                        etPwd?.setSelection(etPwd?.length() ?: 0)
                        IconToast.getInstance().showToast(getString(R.string.personal_setting_tip2))
                    }
                }
            }
        })

        //mic
        micList.add(findViewById(com.qualerex.cloudmeeting.R.id.btnMicLocal))
        micList.add(findViewById(com.qualerex.cloudmeeting.R.id.btnMicOpen))
        micList.add(findViewById(com.qualerex.cloudmeeting.R.id.btnMicClose))

        //cam
        camList.add(findViewById(com.qualerex.cloudmeeting.R.id.btnCamLocal))
        camList.add(findViewById(com.qualerex.cloudmeeting.R.id.btnCamOpen))
        camList.add(findViewById(com.qualerex.cloudmeeting.R.id.btnCamClose))

        //获取个人会议室信息
        showLoading()
        // The loading indicator shown just before this is dismissed by either getMeetingInfo or
        // getMeetingInfoEx in mMgrCallback.
        CRMeetingMgr.getMeetingInfo(MgrDataCache.loginRsp.personalMeetID, "PersonalSettingActivity")
    }

    // Does nothing while no personal meeting info is cached.
    private fun updateMeetInfo() {
        MgrDataCache.personalMeetInfo?.let {
            //pwd
            if (it.pswd.isNotEmpty()) {
                // The field is filled only for a non-empty stored password, so an empty one leaves
                // the field's text unchanged.
                etPwd.setText(it.pswd)
                etPwd.setSelection(it.pswd.length)
            }
            btnPwd.setSwitchState(!TextUtils.isEmpty(it.pswd))

            // Visibility follows the switch state set on the line above, in the same way as the
            // switch listener in onCreate.
            if (btnPwd.getSwitchState()) {
                etPwd.visibility = View.VISIBLE
            } else {
                etPwd.visibility = View.GONE
            }

            //mic
            btnMicLocal.showSingleSelect(false)
            btnMicOpen.showSingleSelect(false)
            btnMicClose.showSingleSelect(false)
            it.meetAttrs.autoOpenMic?.let { openType ->
                when (openType) {
                    AUTO_OPEN_TYPE.AOT_USELOCAL -> btnMicLocal
                    AUTO_OPEN_TYPE.AOT_OPEN -> btnMicOpen
                    AUTO_OPEN_TYPE.AOT_CLOSE -> btnMicClose
                    else -> null
                }?.showSingleSelect(true)
            }

            //cam
            btnCamLocal.showSingleSelect(false)
            btnCamOpen.showSingleSelect(false)
            btnCamClose.showSingleSelect(false)
            it.meetAttrs.autoOpenCam?.let { openType ->
                when (openType) {
                    AUTO_OPEN_TYPE.AOT_USELOCAL -> btnCamLocal
                    AUTO_OPEN_TYPE.AOT_OPEN -> btnCamOpen
                    AUTO_OPEN_TYPE.AOT_CLOSE -> btnCamClose
                    else -> null
                }?.showSingleSelect(true)
            }

            //meet perms
            if (it.meetPerms.allowOpenMic == 1) {
                btnAllowMic.setSwitchState(true)
            } else {
                btnAllowMic.setSwitchState(false)
            }
            if (it.meetPerms.allowOpenCam == 1) {
                btnAllowCam.setSwitchState(true)
            } else {
                btnAllowCam.setSwitchState(false)
            }
            if (it.meetPerms.allowModifyName == 1) {
                btnAllowName.setSwitchState(true)
            } else {
                btnAllowName.setSwitchState(false)
            }
            if (it.meetPerms.allowShare == 1) {
                btnAllowShare.setSwitchState(true)
            } else {
                btnAllowShare.setSwitchState(false)
            }

            //extra attr
            if (it.meetAttrs.loginIvr == 1) {
                btnTipVoice.setSwitchState(true)
            } else {
                btnTipVoice.setSwitchState(false)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnCopy -> {
                BusinessUtil.clipTextData(this, tvId.text.toString(), getString(R.string.personal_meet))
            }
            R.id.tvRight -> {
                // Stays empty when the switch is off, so saving with the switch off sends an empty
                // password.
                var pwd = ""

                //密码开启
                if (btnPwd.getSwitchState()) {
                    pwd = etPwd.text.toString().trim() // 有开启密码功能，密码判空
                    if (pwd.isEmpty()) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_pwd_tip))
                        return
                    } else if (pwd.isNotEmpty() && pwd.length < 4 || pwd.length > 6) {
                        IconToast.getInstance().showToast(getString(R.string.appointment_pwd_tip))
                        return
                    }
                }

                info.meetPswd = pwd

                //包含编辑参数
                MgrDataCache.personalMeetInfo?.let {
                    // Runs only when the room info is cached, so a tap before it loads sends
                    // nothing. The subject and ID come from the cache, and isOrder is 0.
                    info.isOrder = 0
                    info.meetSubject = it.subject
                    info.meetingID = it.ID
                    // The first selected button wins; if none is selected, the chain falls through
                    // to AOT_CLOSE.
                    info.meetAttrs.autoOpenCam = if (btnCamLocal.isSelect()) AUTO_OPEN_TYPE.AOT_USELOCAL else if (btnCamOpen.isSelect()) AUTO_OPEN_TYPE.AOT_OPEN else AUTO_OPEN_TYPE.AOT_CLOSE
                    info.meetAttrs.autoOpenMic = if (btnMicLocal.isSelect()) AUTO_OPEN_TYPE.AOT_USELOCAL else if (btnMicOpen.isSelect()) AUTO_OPEN_TYPE.AOT_OPEN else AUTO_OPEN_TYPE.AOT_CLOSE
                    info.meetPerms.allowOpenMic = if (btnAllowMic.getSwitchState()) 1 else 0
                    info.meetPerms.allowOpenCam = if (btnAllowCam.getSwitchState()) 1 else 0
                    info.meetPerms.allowModifyName = if (btnAllowName.getSwitchState()) 1 else 0
                    info.meetPerms.allowShare = if (btnAllowShare.getSwitchState()) 1 else 0
                    info.meetAttrs.loginIvr = if (btnTipVoice.getSwitchState()) 1 else 0

                    showLoading()
                    // The three extra maps are sent empty. The cookie matches the one used for
                    // getMeetingInfo.
                    CRMeetingMgr.modifyMeeting(info, HashMap(), HashMap(), HashMap(), "PersonalSettingActivity")
                }
            }
            // 麦克风配置
            R.id.btnMicLocal, R.id.btnMicOpen, R.id.btnMicClose -> {
                // btn == v compares view instances, so only the tapped button ends up highlighted
                // in its group.
                setConfigSelect(v)
                for (btn in micList) {
                    if (btn == v) {
                        btn.showSingleSelect(true)
                    } else {
                        btn.showSingleSelect(false)
                    }
                }
            }
            // 摄像头配置
            R.id.btnCamLocal, R.id.btnCamOpen, R.id.btnCamClose -> {
                setConfigSelect(v)
                for (btn in camList) {
                    if (btn == v) {
                        btn.showSingleSelect(true)
                    } else {
                        btn.showSingleSelect(false)
                    }
                }
            }

            // 成员权限
            R.id.btnAllowMic -> {
                // Each permission tap just flips the switch; the state is read only when the
                // settings are saved.
                btnAllowMic.setSwitchState(!btnAllowMic.getSwitchState())
            }
            R.id.btnAllowCam -> {
                btnAllowCam.setSwitchState(!btnAllowCam.getSwitchState())
            }
            R.id.btnAllowName -> {
                btnAllowName.setSwitchState(!btnAllowName.getSwitchState())
            }
            R.id.btnAllowShare -> {
                btnAllowShare.setSwitchState(!btnAllowShare.getSwitchState())
            }

            // 进入会议语音提示
            R.id.btnTipVoice -> {
                btnTipVoice.setSwitchState(!btnTipVoice.getSwitchState())
            }
        }
    }

    // Matches the tapped view against the synthetic button references and records the mic or
    // camera mode; other views leave both fields unchanged.
    private fun setConfigSelect(v: View?) {
        when (v) {
            btnMicLocal -> {
                autoOpenMic = AUTO_OPEN_TYPE.AOT_USELOCAL
            }
            btnMicOpen -> {
                autoOpenMic = AUTO_OPEN_TYPE.AOT_OPEN
            }
            btnMicClose -> {
                autoOpenMic = AUTO_OPEN_TYPE.AOT_CLOSE
            }
            btnCamLocal -> {
                autoOpenCam = AUTO_OPEN_TYPE.AOT_USELOCAL
            }
            btnCamOpen -> {
                autoOpenCam = AUTO_OPEN_TYPE.AOT_OPEN
            }
            btnCamClose -> {
                autoOpenCam = AUTO_OPEN_TYPE.AOT_CLOSE
            }
        }
    }

    private val mMgrCallback = object : CRMeetingMgrCallback() {
        override fun modifyMeetingSuccess(cookie: String) {
            dismissLoading()
            // Only the password is copied into the cached meeting info before the screen closes.
            MgrDataCache.personalMeetInfo?.pswd = info.meetPswd
            IconToast.getInstance().showToast(getString(R.string.appointment_modify_success))
            finish()
        }

        override fun modifyMeetingFailed(errcode: MGRSDK_ERR_DEF, cookie: String) {
            dismissLoading()
            // The failure toast includes the translated error text, and the screen stays open so
            // the user can retry.
            IconToast.getInstance().showToast(getString(R.string.appointment_modify_fail, transMeetingErr(this@PersonalSettingActivity, errcode)))
        }

        override fun getMeetingInfo(info: MeetInfo, cookie: String) {
            dismissLoading()
            // Info for any meeting other than the personal one is ignored, and the cache stays as
            // it was.
            if (info.ID == MgrDataCache.loginRsp.personalMeetID) {
                MgrDataCache.personalMeetInfo = info
                updateMeetInfo()
            }
        }

        // On this path the controls are still filled from any room info cached earlier.
        override fun getMeetingInfoEx(err: MGRSDK_ERR_DEF?, cookie: String?) {
            dismissLoading()
            err?.let { transMeetingErr(this@PersonalSettingActivity, it) }
            MgrDataCache.personalMeetInfo?.let { updateMeetInfo() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback so the manager stops delivering results to this finished
        // screen.
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }
}
