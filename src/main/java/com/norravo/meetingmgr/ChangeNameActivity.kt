package com.norravo.meetingmgr

import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityChangeNameBinding
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class ChangeNameActivity : BaseActivity(), View.OnClickListener {
    private val binding by viewBinding(ActivityChangeNameBinding::inflate)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stop here if the environment check fails.
        if (!super.checkEnvironment()) {
            return
        }
        binding.run {
            titleLayout.run {
                tvTitle.text = getString(R.string.change_title)
            }
            // Prefill with the nickname from the cached login response.
            etName.setText(MgrDataCache.loginRsp.nickName)
        }
    }

    /**
     * Only back is handled here. Nothing in this class saves the edited name.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
        }
    }
}
