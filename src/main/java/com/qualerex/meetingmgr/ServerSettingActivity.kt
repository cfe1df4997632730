/*
 * Lets the user switch a custom login server address on or off and edit it. onCreate loads the
 * saved flag and address from UserConfig into the switch and the text field, and the switch shows
 * or hides the field. onStop writes the final state back to UserConfig and applies it to
 * CRMeetingMgr, so the choice takes effect whenever the screen is left.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.ui_cfgfiles.UserConfig
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.MultiSwitch
import kotlinx.android.synthetic.main.activity_server_setting.*

class ServerSettingActivity : BaseActivity(), View.OnClickListener{

    private var openServer = false
    // This is the saved address, and it is put back into the field each time the switch is turned
    // on. Text typed before the switch was turned off is therefore discarded.
    private var customAddress = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the base check fails, setup stops before the layout is set, so no views are bound.
        if (!super.checkEnvironment()){
            return
        }
        setContentView(R.layout.activity_server_setting)
        tvTitle.text=getString(R.string.server_title)
        findViewById<MultiSwitch>(R.id.serverSwitch).setClickListener({
            if(it){
                etAddress.visibility=View.VISIBLE
                etAddress.setText(customAddress)
            }else{
                etAddress.visibility=View.GONE
            }
        })
        openServer = UserConfig.isOpenServerAddress()
        customAddress = UserConfig.getServerAddress()
        if (openServer) {
            findViewById<MultiSwitch>(R.id.serverSwitch).switchState = true
            etAddress.setText(customAddress)
            // Places the cursor after the loaded address.
            etAddress.setSelection(etAddress.length())
            etAddress.visibility=View.VISIBLE
        }else{
            findViewById<MultiSwitch>(R.id.serverSwitch).switchState = false
            etAddress.visibility=View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        val wsvr = etAddress.text.toString().trim()
        // A switch that is on with a blank address counts as off. For example, "  " trims to
        // empty, so the else branch clears the flag and uses the built-in BK_WEBSVRS address.
        if(findViewById<MultiSwitch>(R.id.serverSwitch).switchState && wsvr.isNotEmpty()){
            CRMeetingMgr.setLoginServerAddr(wsvr)
            //保存改变后的状态
            UserConfig.setServerAddress(wsvr)
            UserConfig.openServerAddress(true)
        }else{
            UserConfig.openServerAddress(false)
            CRMeetingMgr.setLoginServerAddr(getString(R.string.BK_WEBSVRS))
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack->finish()
            R.id.btnAbout->startActivity(AboutActivity::class.java)
        }
    }
}
