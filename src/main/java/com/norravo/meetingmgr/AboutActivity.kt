/*
 * Builds the About screen, showing or hiding each optional row from what exists at runtime and
 * routing taps by view id in onClick. The hotline row needs a hotline string resource, the privacy
 * and agreement rows need their HTML asset, and sign-out needs a login reported by CRMeetingMgr.
 * Both the privacy and agreement rows open SecretActivity, told apart by the show_secret extra.
 */
package com.norravo.meetingmgr

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityAboutBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.FileUtil
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.TipDialog

class AboutActivity : BaseActivity(), View.OnClickListener {
    private val binding by viewBinding(ActivityAboutBinding::inflate)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the environment check fails, setup stops here and none of the rows below are
        // configured.
        if (!super.checkEnvironment()) {
            return
        }
        binding.run {
            titleLayout.tvTitle.text = getString(R.string.about_title)
            btnVersion.setDefaultType("V" + AndroidTool.getVersion(this@AboutActivity))
            val phone =
                AndroidTool.getResourceId(applicationContext, "R.string.HOTLINE").let {
                    if (it != 0) getString(it) else ""
                }
            btnPhone.setDefaultType(phone)
            btnPhone.visibility = if (phone.isNotEmpty()) View.VISIBLE else View.GONE
            btnSecret.visibility = if (FileUtil.isAssetFileExists(
                    this@AboutActivity,
                    "secret.html"
                )
            ) View.VISIBLE else View.GONE
            btnAgreement.visibility = if (FileUtil.isAssetFileExists(
                    this@AboutActivity,
                    "agreement.html"
                )
            ) View.VISIBLE else View.GONE
            // Feedback is offered only for the QUALEREX OEM.
            if (!OEMInfo.isOEM(OEMDEF.QUALEREX)) binding.btnFeedback.visibility = View.GONE
            // btnSignOut is made visible only here; with no login it keeps whatever visibility the
            // layout gives it.
            if (CRMeetingMgr.hasLogin()) binding.btnSignOut.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnPhone -> {
                CallDialog(this@AboutActivity).show()
            }
            R.id.btnFeedback -> {
                startActivity(FeedbackActivity::class.java)
            }
            R.id.btnSecret -> {
                startActivity(SecretActivity::class.java)
            }
            R.id.btnAgreement -> {
                val intent = Intent(this, SecretActivity::class.java)
                // This opens the same screen as btnSecret but passes show_secret as false, while
                // btnSecret sends no extra at all.
                intent.putExtra("show_secret", false)
                startActivity(intent)
            }
            R.id.btnSignOut -> {
                TipDialog(this).setTitle(getString(R.string.sign_out_tip)).setClickListener {
                    // logout() runs only when the dialog reports true; any other answer just
                    // closes the dialog.
                    if (it) {
                        logout()
                    }
                }.show()
            }
        }
    }
}
