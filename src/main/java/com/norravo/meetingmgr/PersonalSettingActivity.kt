/*
 * Lets the user view and edit the settings of their personal meeting room, then saves them through
 * CRMeetingMgr. onCreate registers mMgrCallback, wires up the views and asks for the meeting's
 * info. The reply arrives in the callback, is stored in MgrDataCache.personalMeetInfo and is
 * painted onto the switches and choice buttons by updateMeetInfo. Tapping the finish text reads
 * the views back into the shared NetMeetCreateInfo and sends it with modifyMeeting, whose success
 * or failure again comes back through the callback. Both requests carry the activity's simple
 * class name as cookie, and the callback is unregistered in onDestroy.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityPersonalSettingBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.AUTO_OPEN_TYPE
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MeetInfo
import com.norravo.crminterface.model.NetMeetCreateInfo
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.simple.SimpleTextWatcher
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.MultiBtnText

class PersonalSettingActivity : BaseActivity(), View.OnClickListener {
    private val binding by viewBinding(ActivityPersonalSettingBinding::inflate)

    /**
     * Built once per screen and filled just before each save; the success callback reads its
     * password back, so it must still hold the value that was sent.
     */
    private val info = NetMeetCreateInfo()
    /**
     * Hold the three microphone and three camera choice buttons so onClick can light only the
     * tapped one in its group.
     */
    private val micList = ArrayList<MultiBtnText>()
    private val camList = ArrayList<MultiBtnText>()
    /**
     * Start at AOT_USELOCAL and are changed only by setConfigSelect.
     */
    private var autoOpenMic = AUTO_OPEN_TYPE.AOT_USELOCAL
    private var autoOpenCam = AUTO_OPEN_TYPE.AOT_USELOCAL
    /**
     * Auto-record mode as last loaded or picked in the dialog; setAutoRecordTypeTxt has labels for
     * 0, 1 and 2.
     */
    var autoRecordType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails the method stops here, so no callback is registered and no info is
        // requested.
        if (!super.checkEnvironment()) {
            return
        }
        CRMeetingMgr.registerCallback(mMgrCallback)

        with(binding) {
            titleLayout.tvRight.visibility = View.VISIBLE
            titleLayout.tvTitle.text = getString(R.string.personal_setting_title)
            titleLayout.tvRight.text = getString(R.string.personal_setting_finish)
            tvId.text = MgrDataCache.loginRsp.personalMeetID.toString()

            // The switch only shows or hides the field; when it is off, any text left in the
            // hidden field is ignored on save.
            btnPwd.setClickListener { open ->
                if (open) {
                    etPwd.visibility = View.VISIBLE
                } else {
                    etPwd.visibility = View.GONE
                }
            }

            etPwd.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    editable?.toString()?.let {
                        // Caps the field at 6 characters by cutting off what goes beyond, in one
                        // pass with one toast.
                        if ((it.length) > 6) {
                            etPwd.setText(it.substring(0, 6))
                            // Moves the cursor to the end of the shortened text, since setText
                            // would otherwise leave it at the start.
                            etPwd.setSelection(etPwd.length())

                            IconToast.getInstance().showToast(getString(R.string.personal_setting_tip2))
                        }
                    }
                }
            })

            btnAutoRecord.setOnClickListener {
                // The dialog opens on the current mode; on confirm both the stored number and the
                // button label change.
                AutoRecordDialog(this@PersonalSettingActivity).setType(autoRecordType).setConfirmListener {
                    autoRecordType = it
                    setAutoRecordTypeTxt(it.toString())
                }.show()
            }

            // With transcription unsupported the switch is hidden, but its state as loaded is
            // still sent on save.
            if (MgrDataCache.loginRsp.supportCapsTrans == 0) {
                btnAutoTrans.visibility = View.GONE
            }

            micList.add(btnMicLocal)
            micList.add(btnMicOpen)
            micList.add(btnMicClose)

            camList.add(btnCamLocal)
            camList.add(btnCamOpen)
            camList.add(btnCamClose)

            // The loading view stays until getMeetingInfo or getMeetingInfoEx in mMgrCallback
            // dismisses it.
            showLoading()
            CRMeetingMgr.getMeetingInfo(
                MgrDataCache.loginRsp.personalMeetID, this@PersonalSettingActivity.javaClass.simpleName
            )
        }
    }

    /**
     * Maps the mode text to a label; any value other than "1" or "2" shows the close label, e.g.
     * "5" shows close while autoRecordType may still hold 5.
     */
    private fun setAutoRecordTypeTxt(type: String) {
        val res = when (type) {
            "0" -> getString(R.string.close)
            "1" -> getString(R.string.appointment_auto_record_type1)
            "2" -> getString(R.string.appointment_auto_record_type2)
            else -> getString(R.string.close)
        }
        binding.btnAutoRecord.setDefaultType(res)
    }

    /**
     * Does nothing while no info is cached; otherwise copies each cached value shown below into
     * the views.
     */
    private fun updateMeetInfo() {
        with(binding) {
            MgrDataCache.personalMeetInfo?.let {
                // An empty stored password leaves the field's current text as it is, while the
                // switch below turns off.
                if (it.pswd.isNotEmpty()) {
                    etPwd.setText(it.pswd)
                    etPwd.setSelection(it.pswd.length)
                }

                setAutoRecordTypeTxt(it.meetAttrs.autoRecord.toString())
                autoRecordType = it.meetAttrs.autoRecord

                btnPwd.setSwitchState(!TextUtils.isEmpty(it.pswd))
                if (btnPwd.getSwitchState()) {
                    etPwd.visibility = View.VISIBLE
                } else {
                    etPwd.visibility = View.GONE
                }

                // All three are cleared first, so a value outside the three known types leaves
                // none of them marked.
                btnMicLocal.showSingleSelect(false)
                btnMicOpen.showSingleSelect(false)
                btnMicClose.showSingleSelect(false)
                when (it.meetAttrs.autoOpenMic) {
                    AUTO_OPEN_TYPE.AOT_USELOCAL -> btnMicLocal.showSingleSelect(true)
                    AUTO_OPEN_TYPE.AOT_OPEN -> btnMicOpen.showSingleSelect(true)
                    AUTO_OPEN_TYPE.AOT_CLOSE -> btnMicClose.showSingleSelect(true)
                    else -> {}
                }

                btnCamLocal.showSingleSelect(false)
                btnCamOpen.showSingleSelect(false)
                btnCamClose.showSingleSelect(false)
                when (it.meetAttrs.autoOpenCam) {
                    AUTO_OPEN_TYPE.AOT_USELOCAL -> btnCamLocal.showSingleSelect(true)
                    AUTO_OPEN_TYPE.AOT_OPEN -> btnCamOpen.showSingleSelect(true)
                    AUTO_OPEN_TYPE.AOT_CLOSE -> btnCamClose.showSingleSelect(true)
                    else -> {}
                }

                btnAutoTrans.setSwitchState(it.meetAttrs.autoTranscription == 1)
                btnAllowMic.setSwitchState(it.meetPerms.allowOpenMic == 1)
                btnAllowCam.setSwitchState(it.meetPerms.allowOpenCam == 1)
                btnAllowName.setSwitchState(it.meetPerms.allowModifyName == 1)
                btnAllowShare.setSwitchState(it.meetPerms.allowShare == 1)
                btnTipVoice.setSwitchState(it.meetAttrs.loginIvr == 1)
                btnWait.setSwitchState(it.meetAttrs.waitHall == 1)
                btnWaterMarkPersonal.setSwitchState(it.meetAttrs.waterMark == 1)
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnCopy -> {
                BusinessUtil.clipTextData(
                    this@PersonalSettingActivity,
                    binding.tvId.text.toString(),
                    getString(R.string.personal_meet)
                )
            }
            R.id.tvRight -> {
                with(binding) {
                    // With the switch on, the trimmed text must be 4 to 6 characters, e.g. "  1234
                    // " passes as "1234" while "123" or blank shows the tip and stops before any
                    // request; with it off an empty password is sent.
                    val pwd = if (btnPwd.getSwitchState()) {
                        val pwdStr = etPwd.text.toString().trim()
                        if (pwdStr.isEmpty()) {
                            IconToast.getInstance()
                                .showToast(getString(R.string.appointment_pwd_tip))
                            return
                        } else if (pwdStr.length !in 4..6) {
                            IconToast.getInstance()
                                .showToast(getString(R.string.appointment_pwd_tip))
                            return
                        }
                        pwdStr
                    } else {
                        ""
                    }
                    info.meetPswd = pwd

                    // With no info cached the password is stored in info but no request is made
                    // and no loading view appears.
                    MgrDataCache.personalMeetInfo?.let { info1 ->
                        info.isOrder = 0
                        info.meetSubject = info1.subject
                        info.meetingID = info1.ID

                        info.meetAttrs.autoRecord = autoRecordType
                        // Reads the choice from the buttons' selection: local first, then open,
                        // and AOT_CLOSE when neither reports selected.
                        info.meetAttrs.autoOpenCam = if (btnCamLocal.isSelect()) {
                            AUTO_OPEN_TYPE.AOT_USELOCAL
                        } else if (btnCamOpen.isSelect()) {
                            AUTO_OPEN_TYPE.AOT_OPEN
                        } else {
                            AUTO_OPEN_TYPE.AOT_CLOSE
                        }
                        info.meetAttrs.autoOpenMic = if (btnMicLocal.isSelect()) {
                            AUTO_OPEN_TYPE.AOT_USELOCAL
                        } else if (btnMicOpen.isSelect()) {
                            AUTO_OPEN_TYPE.AOT_OPEN
                        } else {
                            AUTO_OPEN_TYPE.AOT_CLOSE
                        }
                        // Switch states become 1 for on and 0 for off, the same encoding
                        // updateMeetInfo reads back with == 1.
                        info.meetPerms.allowOpenMic = if (btnAllowMic.getSwitchState()) 1 else 0
                        info.meetPerms.allowOpenCam = if (btnAllowCam.getSwitchState()) 1 else 0
                        info.meetPerms.allowModifyName = if (btnAllowName.getSwitchState()) 1 else 0
                        info.meetPerms.allowShare = if (btnAllowShare.getSwitchState()) 1 else 0
                        info.meetAttrs.loginIvr = if (btnTipVoice.getSwitchState()) 1 else 0
                        info.meetAttrs.waitHall = if (btnWait.getSwitchState()) 1 else 0
                        info.meetAttrs.waterMark = if (btnWaterMarkPersonal.getSwitchState()) 1 else 0
                        info.meetAttrs.autoTranscription = if (btnAutoTrans.getSwitchState()) 1 else 0

                        showLoading()
                        // The four maps are passed empty; the result comes back as
                        // modifyMeetingSuccess or modifyMeetingFailed.
                        CRMeetingMgr.modifyMeeting(
                            info,
                            HashMap(),
                            HashMap(),
                            HashMap(),
                            HashMap(),
                            this@PersonalSettingActivity.javaClass.simpleName
                        )
                    }
                }
            }
            R.id.btnMicLocal,
            R.id.btnMicOpen,
            R.id.btnMicClose -> {
                // Records the choice in autoOpenMic or autoOpenCam, then lights only the tapped
                // button, matched by identity.
                setConfigSelect(v)
                micList.forEach {
                    it.showSingleSelect(it === v)
                }
            }
            R.id.btnCamLocal,
            R.id.btnCamOpen,
            R.id.btnCamClose -> {
                setConfigSelect(v)
                camList.forEach {
                    it.showSingleSelect(it === v)
                }
            }
            // Each of these switches flips its own state on tap.
            R.id.btnAllowMic -> {
                binding.btnAllowMic.setSwitchState(!binding.btnAllowMic.getSwitchState())
            }
            R.id.btnAllowCam -> {
                binding.btnAllowCam.setSwitchState(!binding.btnAllowCam.getSwitchState())
            }
            R.id.btnAllowName -> {
                binding.btnAllowName.setSwitchState(!binding.btnAllowName.getSwitchState())
            }
            R.id.btnAllowShare -> {
                binding.btnAllowShare.setSwitchState(!binding.btnAllowShare.getSwitchState())
            }
            R.id.btnTipVoice -> {
                binding.btnTipVoice.setSwitchState(!binding.btnTipVoice.getSwitchState())
            }
        }
    }

    /**
     * Maps a choice button to its field; any other view, including null, changes nothing.
     */
    private fun setConfigSelect(view: View?) {
        with(binding) {
            when (view) {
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
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the manager from calling back into this activity after it is destroyed.
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }

    private val mMgrCallback = object : CRMeetingMgrCallback() {

        override fun modifyMeetingFailed(errcode: MGR_ERR_DEF, cookie: String) {
            dismissLoading()
            IconToast.getInstance()
                .showToast(getString(R.string.appointment_modify_fail, this@PersonalSettingActivity.transMeetingErr(errcode)))
        }

        override fun modifyMeetingSuccess(cookie: String) {
            dismissLoading()
            // Here info is the activity's field, so the cache takes the password just sent; the
            // other changed settings are not copied into the cache.
            MgrDataCache.personalMeetInfo?.pswd = info.meetPswd

            IconToast.getInstance().showToast(getString(R.string.appointment_modify_success))
            finish()
        }

        // The parameter info shadows the activity's field inside this method.
        override fun getMeetingInfo(info: MeetInfo, cookie: String) {
            dismissLoading()
            // Replies for other meetings are ignored, apart from hiding the loading view.
            if (info.ID == MgrDataCache.loginRsp.personalMeetID) {
                MgrDataCache.personalMeetInfo = info
                updateMeetInfo()
            }
        }

        // On error the screen falls back to any previously cached info.
        override fun getMeetingInfoEx(err: MGR_ERR_DEF?, cookie: String?) {
            dismissLoading()
            err?.let { this@PersonalSettingActivity.transMeetingErr(it) }
            if (MgrDataCache.personalMeetInfo != null) {
                updateMeetInfo()
            }
        }
    }
}
