/*
 * Sets up a new meeting. It shows the personal meeting ID, keeps a camera switch in UserConfig,
 * and offers a toggle for using the personal ID that is persisted under the ini key
 * USE_PERSON_MEETID. Enter checks permission, starts the meeting and closes the screen.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityNewMeetBinding
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.startMeetingActivity
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class NewMeetActivity : BaseActivity(), View.OnClickListener {
    private val binding: ActivityNewMeetBinding by viewBinding(ActivityNewMeetBinding::inflate)
    /**
     * Mirrors the ini flag; refreshBtn draws the toggle from it.
     */
    private var personalOpen = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (super.checkEnvironment().not()){
            return
        }
        binding.titleLayout.tvTitle.text = getString(R.string.new_title)
        binding.tvId.text = MgrDataCache.loginRsp.personalMeetID.toString()
        binding.camSwitch.setSwitchState(UserConfig.openCamera())
        // The camera choice is saved on every toggle, not on entering.
        binding.camSwitch.setClickListener { open: Boolean ->
            UserConfig.setCameraState(open)
        }
        personalOpen = CRIniFileHelper.GetInifileBool("USE_PERSON_MEETID")
        refreshBtn()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack -> finish()
            R.id.btnPersonal -> {
                // The order is flip, persist, then redraw, so the ini file and the button stay in
                // step.
                personalOpen = !personalOpen
                CRIniFileHelper.SetInifileBool("USE_PERSON_MEETID",personalOpen)
                refreshBtn()
            }
            R.id.ivCopy -> BusinessUtil.clipTextData(this, binding.tvId.text.toString(), getString(R.string.personal_meet))
            R.id.btnSetting -> startActivity(PersonalSettingActivity::class.java)
            R.id.btnEnter -> {
                var isPermission = true
                // Permission is limited only when webVer is 0, and then only roles 1 and 2 pass.
                // For example, webVer 0 with role 3 shows the not-permitted toast.
                if (MgrDataCache.loginRsp.webVer == 0){
                    when(MgrDataCache.loginRsp.userRole){
                        1, 2 -> isPermission = true
                        else -> isPermission = false
                    }
                }
                if (isPermission){
                    // With the personal toggle off, 0 is passed as the meeting ID.
                    startMeetingActivity(if (personalOpen) MgrDataCache.loginRsp.personalMeetID else 0, MgrDataCache.loginRsp.nickName)
                } else{
                    IconToast.getInstance().showToast(getString(R.string.not_permission))
                }
                // Finishes whether or not the meeting was started.
                finish()
            }
        }
    }

    /**
     * The on state also shows the settings button; off sets it to GONE so it takes no space.
     */
    private fun refreshBtn(){
        binding.let {
            if (personalOpen){
                it.btnPersonal.setImageResource(R.drawable.switch_on)
                it.btnSetting.visibility = View.VISIBLE
            } else{
                it.btnPersonal.setImageResource(R.drawable.switch_off)
                it.btnSetting.visibility = View.GONE
            }
        }
    }
}
