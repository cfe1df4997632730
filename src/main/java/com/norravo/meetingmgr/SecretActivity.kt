/*
 * Shows a bundled HTML page in a WebView, either secret.html or agreement.html, chosen by the
 * SHOW_SECRET boolean extra with true as the default. The file is read from assets into a string.
 * It is then loaded with a base URL pointing at the same asset, so relative links inside the page
 * resolve against the asset folder.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivitySecretBinding
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import java.io.InputStream

class SecretActivity : BaseActivity(), View.OnClickListener {
    private val binding: ActivitySecretBinding by viewBinding(inflate = ActivitySecretBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = this.binding
        binding.titleLayout.tvTitle.text = getString(R.string.secret_title)
        binding.titleLayout.vGap.visibility = View.GONE

        val showSecret = intent.getBooleanExtra(SHOW_SECRET, true)
        var fileName = "secret.html"
        if (!showSecret) {
            binding.titleLayout.tvTitle.text = getString(R.string.secret_title2)
            fileName = "agreement.html"
        }

        // If opening or reading throws, the error is printed and html stays empty, so the WebView
        // is given an empty page instead of the screen failing.
        var html = ""
        var iStream: InputStream? = null
        try {
            iStream = assets.open(fileName)
            val size = iStream.available()
            val buffer = ByteArray(size)
            iStream.read(buffer)
            // Kotlin's String(ByteArray) decodes as UTF-8, matching the encoding passed to
            // loadDataWithBaseURL below.
            html = String(buffer)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream whether or not reading succeeded. iStream is
            // still null only when assets.open itself threw.
            try {
                iStream?.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        binding.wbSecret.loadDataWithBaseURL(
            "file:///android_asset/${fileName}",
            html,
            "text/html",
            "UTF-8",
            null
        )
    }

    companion object {
        const val SHOW_SECRET: String = "show_secret"
        const val TAG: String = "SecretActivity"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
        }
    }
}
