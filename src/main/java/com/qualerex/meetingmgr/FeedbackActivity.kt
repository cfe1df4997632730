/*
 * A screen that collects free-text feedback and submits it as a JSON map of content, system info,
 * product info and nickname. When the "meeting" intent extra is true, the map also carries the
 * meeting ID and is sent through CRMeetingMember. Otherwise it goes through CRMeetingMgr. Both
 * callback objects are registered in onCreate and unregistered in onDestroy. Whichever reports
 * feedbackSuccess finishes the activity and shows a toast.
 */
package com.qualerex.meetingmgr

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeeting
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.CRMeetingMgrCallback
import com.qualerex.meeting.main.getMeetInfo
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.simple.SimpleTextWatcher
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.BlueBtn
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        tvTitle.text = getString(R.string.feedback_title)

        // The commit button starts disabled because the input field starts empty.
        tvCommit.setUseful(false)
        tvCommit.isClickable = false
        CRMeetingMgr.registerCallback(mMgrCallback)
        CRMeeting.registerCallback(mMeetingCallback)

        etFb.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only while the untrimmed text has at least one character.
                tvCommit.setUseful((s?.length ?: 0) > 0)
                tvCommit.isClickable = (s?.length ?: 0) > 0
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvCommit -> {
                val map: HashMap<String, String> = HashMap()
                map["Content"] = etFb.text.toString().trim()
                // System version, device model, total memory and available memory are filled into
                // the feedback_sys template.
                val sysInfo: String = getString(R.string.feedback_sys, AndroidTool.getSystemVersion(), Build.MODEL, AndroidTool.getTotalMemory().toString(), AndroidTool.getAvailableMemory(this).toString())
                map["SysInfo"] = sysInfo
                val productInfo = getString(R.string.feedback_product, AndroidTool.getAppName(this), AndroidTool.getVersion(this))
                map["ProductInfo"] = productInfo
                map["NickName"] = MgrDataCache.loginRsp.nickName
                // A missing intent or a missing extra both count as false, which selects the
                // manager path below.
                if (intent?.getBooleanExtra("meeting", false) == true) {
                    // The meeting ID is added only on this path.
                    map["MeetingID"] = getMeetInfo(this).ID.toString()
                    CRMeetingMember.feedback(Gson().toJson(map), "")
                } else {
                    CRMeetingMgr.feedback(Gson().toJson(map), "")
                }
            }
        }

    }


    // Property initializers run during construction, so this object and mMgrCallback already exist
    // when onCreate registers them.
    private val mMeetingCallback = object : CRMeetingCallback {
        override fun feedbackSuccess(cookie: String) {
            finish()
            IconToast.getInstance().showToast(getString(R.string.feedback_tip1))
        }
    }


    private val mMgrCallback = object : CRMeetingMgrCallback {
        override fun feedbackSuccess(cookie: String) {
            finish()
            IconToast.getInstance().showToast(getString(R.string.feedback_tip1))
        }
    }


    // Unregistering keeps the global callback lists from holding this finished activity.
    override fun onDestroy() {
        super.onDestroy()
        CRMeeting.unregisterCallback(mMeetingCallback)
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }

}
