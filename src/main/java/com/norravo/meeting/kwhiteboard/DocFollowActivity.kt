/*
 * Shows two switches that control how this member follows the shared document. Each switch starts
 * from the matching DocBoardControl getter and writes changes back through its setter, so the
 * setting lives in DocBoardControl, not in the activity. The back arrow closes the screen.
 */
package com.norravo.meeting.kwhiteboard

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityDocFollowBinding
import com.norravo.crminterface.CRMeetingMember
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.ui_common.viewBinding

class DocFollowActivity : MeetingBaseActivity() {
    private val binding: ActivityDocFollowBinding by viewBinding(ActivityDocFollowBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            titleLayout.tvTitle.text = getString(R.string.doc_follow_settings)
            titleLayout.ivBack.setOnClickListener {
                finish()
            }
            // The click listener passes its value straight to DocBoardControl, so the switch and
            // the stored setting change together.
            btnFollowSharer.setSwitchState(DocBoardControl.localFollow())
            btnFollowSharer.setClickListener {
                DocBoardControl.localFollow(it)
            }
            btnForceFollow.setSwitchState(DocBoardControl.forceFollow())
            btnForceFollow.setClickListener {
                DocBoardControl.forceFollow(it)
            }
            // Only one switch is shown. Sharers and hosts get the force-follow switch, and
            // everyone else gets the follow-sharer switch.
            if (CRMeetingMember.IsSharer() || CRMeetingMember.IsHost()) {
                btnFollowSharer.visibility = View.GONE
            } else {
                btnForceFollow.visibility = View.GONE
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetLayout()
    }

    private fun resetLayout() {}
}
