/*
 * Lets the user switch between the default login server and a custom address. onCreate sets the
 * switch and the address field from UserConfig, and the switch's click handler shows the field or
 * hides it. onStop reads the switch and field and passes the result to CRMeetingMgr and
 * UserConfig, so the settings apply each time the activity stops. One OEM name also gets a phone
 * button whose text comes from a resource looked up by name.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityServerSettingBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.tool.AndroidTool
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class ServerSettingActivity : BaseActivity(), View.OnClickListener {

    private val binding by viewBinding(ActivityServerSettingBinding::inflate)
    private var openServer: Boolean = false
    /**
     * Holds the address loaded in onCreate; turning the switch on refills the field with this
     * value and replaces any text typed earlier.
     */
    var customAddress = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base environment check fails, setup stops before the views and config are
        // filled.
        if (!super.checkEnvironment())
            return
        binding.apply {
            title.tvTitle.text = getString(R.string.server_title)
            serverSwitch.setClickListener {
                if (it) {
                    etAddress.visibility = View.VISIBLE
                    etAddress.setText(customAddress)
                } else {
                    etAddress.visibility = View.GONE
                }
            }
        }

        openServer = UserConfig.isOpenServerAddress()
        customAddress = UserConfig.getServerAddress()
        if (openServer) {
            binding.serverSwitch.setSwitchState(true)
            binding.etAddress.setText(customAddress)
            // Puts the cursor after the last character of the loaded address.
            binding.etAddress.setSelection(binding.etAddress.length())
            binding.etAddress.visibility = View.VISIBLE
        } else {
            binding.serverSwitch.setSwitchState(false)
            binding.etAddress.visibility = View.GONE
        }

        if (OEMInfo.getOEMName() == "SMAJ") {
            var telStr = ""
            // Looks up the resource by its name at runtime; 0 means it was not found, which leaves
            // telStr empty and hides the button.
            val resId = AndroidTool.getResourceId(applicationContext,"R.string.HOTLINE")
            if (resId != 0)
                telStr = getString(resId)
            binding.btnPhone.setDefaultType(telStr)
            binding.btnPhone.isVisible = telStr.isNotEmpty()
        }
    }

    override fun onStop() {
        super.onStop()
        // Reads the trimmed text even while the field is hidden; only the switch state decides
        // whether it is used.
        var address = binding.etAddress.text.trim().toString()
        if (binding.serverSwitch.getSwitchState()) {
            if (address.isNotEmpty()) {
                // Turns full-width colons into ASCII ones, so "host：8080" becomes "host:8080".
                if (address.contains("：")) {
                    address = address.replace("：", ":")
                }
                CRMeetingMgr.setLoginServerAddr(address)
                UserConfig.setServerAddress(address)
                UserConfig.openServerAddress(true)
            } else {
                UserConfig.openServerAddress(false)
                CRMeetingMgr.setLoginServerAddr(getString(R.string.BK_WEBSVRS))
            }
        } else {
            UserConfig.openServerAddress(false)
            CRMeetingMgr.setLoginServerAddr(getString(R.string.BK_WEBSVRS))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.btnAbout -> {
                startActivity(AboutActivity::class.java)
            }
            R.id.btnPhone -> {
                CallDialog(this).show()
            }
        }
    }
}
