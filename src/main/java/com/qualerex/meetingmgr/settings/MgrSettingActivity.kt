/*
 * Shows a settings screen with on/off switches for the microphone, camera, speaker and automatic
 * call answering. onCreate sets each switch from the value stored in UserConfig, then attaches a
 * listener that writes every new state back, so the switches and the stored config stay in step.
 */
package com.qualerex.meetingmgr.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.qualerex.CloudMeeting.R
import com.qualerex.ui_cfgfiles.UserConfig
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.MultiSwitch
import kotlinx.android.synthetic.main.activity_mgr_setting.*

/**
 * 设置界面，主要控制麦克风，摄像头，扬声器等开关状态以及自动应答呼叫的开关状态
 */
class MgrSettingActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, the method returns before the layout is set, so no
        // switch is initialised.
        if (!super.checkEnvironment()) {
            return
        }
        setContentView(R.layout.activity_mgr_setting)

        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.setting_set)

        //初始化麦克风按钮状态
        btnMic.setSwitchState(UserConfig.openMic())
        btnMic.setClickListener { state -> UserConfig.setMicState(state) }

        //初始化摄像头按钮状态
        btnCam.setSwitchState(UserConfig.openCamera())
        btnCam.setClickListener { state -> UserConfig.setCameraState(state) }

        //初始化扬声器按钮状态
        btnSpeaker.setSwitchState(UserConfig.openSpeaker())
        btnSpeaker.setClickListener { state -> UserConfig.setSpeakerState(state) }

        //初始化自动应答按钮状态
        btnRspAuto.setSwitchState(UserConfig.getAutoRspCall())
        btnRspAuto.setClickListener { state -> UserConfig.setAutoRspCall(state) }

    }

    override fun onClick(v: View?) {
        // Only the ivBack id is handled; any other view, or a null view, is ignored.
        when(v?.id) {
            R.id.ivBack->finish()
        }
    }
}
