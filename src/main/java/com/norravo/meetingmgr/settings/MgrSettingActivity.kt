/*
 * Shows meeting settings for microphone, camera, speaker and auto-answer of calls. Each switch
 * starts from the value read from UserConfig, and its listener writes every change straight back
 * to UserConfig. The back icon closes the screen.
 */
package com.norravo.meetingmgr.settings

import android.os.Bundle
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityMgrSettingBinding
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class MgrSettingActivity : BaseActivity(), View.OnClickListener {
  private val binding by viewBinding(ActivityMgrSettingBinding::inflate)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If checkEnvironment() returns false, onCreate stops here, so the title and switches are not
    // set up.
    if (!super.checkEnvironment()) return
    binding.titleLayout.tvTitle.text = getString(R.string.setting_set)
    // Each switch gets its stored state before its listener is attached, and the listener passes
    // the new state to the matching UserConfig setter.
    binding.btnMic.setSwitchState(UserConfig.openMic())
    binding.btnMic.setClickListener {
      UserConfig.setMicState(it)
    }
    binding.btnCam.setSwitchState(UserConfig.openCamera())
    binding.btnCam.setClickListener {
      UserConfig.setCameraState(it)
    }
    binding.btnSpeaker.setSwitchState(UserConfig.openSpeaker())
    binding.btnSpeaker.setClickListener {
      UserConfig.setSpeakerState(it)
    }
    binding.btnRspAuto.setSwitchState(UserConfig.getAutoRspCall())
    binding.btnRspAuto.setClickListener {
      UserConfig.setAutoRspCall(it)
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.ivBack -> {
        finish()
      }
    }
  }
}
