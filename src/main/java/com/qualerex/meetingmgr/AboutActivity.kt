/*
 * Fills the about screen with the app version, an optional hotline and an optional secret page
 * entry. Taps go to back, feedback, a call dialog or the secret page.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_common.FileUtil
import com.qualerex.ui_controls.BaseActivity
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, setup stops before the layout is set, so none of the
        // views below are touched.
        if (!super.checkEnvironment()) return
        setContentView(R.layout.activity_about)
        (tvTitle as TextView).text = getString(R.string.about_title)
        btnVersion.setDefaultType("V" + AndroidTool.getVersion(this))
        // The hotline string is looked up by name at runtime. An ID of 0 means it is absent, which
        // yields an empty string and hides btnPhone.
        val hotlineResId = AndroidTool.getResourceId(applicationContext,"R.string.HOTLINE")
        val hotline = if(hotlineResId==0) "" else getString(hotlineResId)
        btnPhone.setDefaultType(hotline)
        btnPhone.visibility = if (hotline.isNotEmpty()) View.VISIBLE else View.GONE
        // btnSecret appears only when secret.html is bundled in the assets.
        btnSecret.visibility = if (FileUtil.isAssetFileExists(this, "secret.html")) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnFeedback -> {
                startActivity(FeedbackActivity::class.java)
            }
            R.id.btnPhone -> {
                CallDialog().show(supportFragmentManager, "CallDialog")
            }
            R.id.btnSecret -> {
                startActivity(SecretActivity::class.java)
            }
        }
    }

}
