/*
 * Joins a meeting by an eight-digit number and a nickname. Before joining, the user can set the
 * default mic, camera and speaker states, which are saved to UserConfig. The static noLogin flag,
 * set by whoever opens this screen, picks the nickname source and is passed on to
 * startMeetingActivity.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.ui_cfgfiles.UserConfig
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.PopUtil
import com.qualerex.ui_common.startMeetingActivity
import com.qualerex.ui_controls.BaseActivity
import kotlinx.android.synthetic.main.activity_join_meet.*

/**
 * 首页-加入会议页面
 */
class JoinMeetActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Stays at whatever value the opening code last set.
         */
        var noLogin = true
        //是否是未登录的方式加入会议
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops before the layout is set if the environment check fails.
        if (!super.checkEnvironment()) return
        setContentView(R.layout.activity_join_meet)
        tvTitle.text = getString(R.string.join_title)
        refreshArrow()
        btnMic.setSwitchState(UserConfig.openMic())
        // Each toggle is written to UserConfig immediately.
        btnMic.setClickListener {
            UserConfig.setMicState(it)
        }
        btnCamera.setSwitchState(UserConfig.openCamera())
        btnCamera.setClickListener {
            UserConfig.setCameraState(it)
        }
        btnSpeaker.setSwitchState(UserConfig.openSpeaker())
        btnSpeaker.setClickListener {
            UserConfig.setSpeakerState(it)
        }
        if (noLogin)//如果是以未登录的方式加入会议，显示的就是本地保存的上一次的昵称，否则显示用户注册昵称
            etName.setText(UserConfig.lastNickname)
        else
            etName.setText(MgrDataCache.loginRsp.nickName)
    }

    // This only ever hides the arrow, so it stays hidden once the history is empty.
    private fun refreshArrow() {
        if (UserConfig.readHistoryMeeting().isEmpty())
            ivArrow.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivArrow -> {
                // Picking an entry fills the number and moves the cursor to its end. The second
                // callback checks the arrow again.
                PopUtil.showMeetHistoryPop(view1, UserConfig.readHistoryMeeting(),
                    {
                        etNumber.setText(it.toString())
                        etNumber.setSelection(it.toString().length)
                    },
                    {
                        refreshArrow()
                    })
            }
            R.id.btnJoin -> {
                // Eight digits always fit in an Int, so the toInt below cannot overflow.
                if (etNumber.text.length != 8) {
                    IconToast.getInstance().showToast(getString(R.string.join_meet_tip))
                } else if (etName.text.isEmpty()) {
                    IconToast.getInstance().showToast(getString(R.string.join_tip2))
                } else {
                    // The nickname is saved first, so the next no-login join shows it.
                    UserConfig.lastNickname = etName.text.toString()
                    startMeetingActivity(this, etNumber.text.toString().toInt(), etName.text.toString(), noLogin)
                    // Finishing means Back from the meeting does not return here.
                    finish()
                }
            }
        }
    }
}
