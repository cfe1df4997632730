/*
 * Collects a free-text feedback message and submits it as a JSON object through the meeting SDK,
 * along with device and app details. Success callbacks are registered on both CRMeetingMgr and
 * CRMeeting in onCreate and removed in onDestroy; either one closes the screen and shows a
 * thank-you toast. The submit button stays disabled until the text field has content. An intent
 * extra named meeting decides whether the request goes through the in-meeting member API with the
 * current meeting ID or through the manager API.
 */
package com.norravo.meetingmgr

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.google.gson.Gson
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityFeedbackBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.meeting.main.getMeetInfo
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.simple.SimpleTextWatcher
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class FeedbackActivity : BaseActivity(), View.OnClickListener {

    private val binding by viewBinding(ActivityFeedbackBinding::inflate)
    /**
     * Both callbacks do the same thing, so a success reported by either route ends the screen the
     * same way.
     */
    private val mMeetingCallback = object : CRMeetingCallback() {

        override fun feedbackSuccess(requestID: String) {
            finish()
            IconToast.getInstance().showToast(getString(R.string.feedback_tip1))
        }
    }
    private val mMgrCallback = object : CRMeetingMgrCallback() {

        override fun feedbackSuccess(requestID: String) {
            finish()
            IconToast.getInstance().showToast(getString(R.string.feedback_tip1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.titleLayout.tvTitle.text = getString(R.string.feedback_title)
        // Starts disabled because the field is empty; the watcher below keeps both flags in step
        // with the text.
        binding.tvCommit.useful = false
        binding.tvCommit.isClickable = false

        CRMeetingMgr.registerCallback(mMgrCallback)
        CRMeeting.registerCallback(mMeetingCallback)

        binding.etFb.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                binding.tvCommit.useful = s?.isNotEmpty() == true
                binding.tvCommit.isClickable = s?.isNotEmpty() == true
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvCommit -> {
                // Content, SysInfo, ProductInfo and NickName are always filled, and MeetingID is
                // added only on the meeting path. Gson then serializes the map into the request
                // body.
                val json = HashMap<String, String>()
                json["Content"] = binding.etFb.text.toString().trim()
                val sysInfo = getString(
                    R.string.feedback_sys,
                    AndroidTool.getSystemVersion(),
                    Build.MODEL,
                    AndroidTool.getTotalMemory().toString(),
                    AndroidTool.getAvailableMemory(this).toString()
                )
                json["SysInfo"] = sysInfo
                val versionInfo = getString(
                    R.string.feedback_product,
                    AndroidTool.getAppName(this),
                    AndroidTool.getVersion(this)
                )
                json["ProductInfo"] = versionInfo
                json["NickName"] = MgrDataCache.loginRsp.nickName
                // A missing intent or extra counts as false, so the manager API is the default.
                if ((intent?.getBooleanExtra("meeting", false) ?: false)) {
                    json["MeetingID"] = getMeetInfo().ID.toString()
                    CRMeetingMember.feedback(Gson().toJson(json), "")
                } else {
                    CRMeetingMgr.feedback(Gson().toJson(json), "")
                }

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CRMeeting.unregisterCallback(mMeetingCallback)
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }

}
