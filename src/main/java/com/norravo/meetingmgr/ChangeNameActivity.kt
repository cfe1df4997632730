/*
 * Edits the user's nickname. The field starts from the cached login reply, Save sends the typed
 * text to CRMeetingMgr, and the result comes back later to mMgrCallback. The callback is
 * registered in onCreate and removed in onDestroy. The cached nickname changes only after the
 * server accepts the new name.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityChangeNameBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class ChangeNameActivity : BaseActivity(), View.OnClickListener {
    private val binding by viewBinding(ActivityChangeNameBinding::inflate)
    /** The name last sent to the server, cached once the server takes it. */
    private var newName = ""
    /**
     * On success the cached nickname is overwritten with newName and the screen closes. On failure
     * the error is shown as a toast and the user stays on the screen to try again.
     */
    private val mMgrCallback = object : CRMeetingMgrCallback() {
        override fun modifyUserInfoRsp(extInfo: String) {
            MgrDataCache.loginRsp.nickName = newName
            finish()
        }

        override fun modifyUserInfoEx(err: MGR_ERR_DEF, extInfo: String) {
            IconToast.getInstance().showToast(transMeetingErr(err))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!super.checkEnvironment()) {
            return
        }
        binding.run {
            titleLayout.run {
                tvTitle.text = getString(R.string.change_title)
            }
            etName.setText(MgrDataCache.loginRsp.nickName)
        }
        CRMeetingMgr.registerCallback(mMgrCallback)
    }

    /**
     * Back closes; Clear empties the field; Save sends the typed name to the server, and its answer
     * comes to mMgrCallback.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivClear -> {
                binding.etName.setText("")
            }
            R.id.btnSave -> {
                // If Save is tapped twice before a reply arrives, newName holds the latest text.
                // The success handler then caches that text, whichever request answered.
                newName = binding.etName.text.toString()
                CRMeetingMgr.modifyUserInfo(hashMapOf("nickName" to newName), "")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }
}
