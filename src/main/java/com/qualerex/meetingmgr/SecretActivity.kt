/*
 * Displays the bundled secret.html asset in a WebView, with a back button that closes the screen.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseActivity

import java.io.InputStream

import kotlin.text.Charsets

import kotlinx.android.synthetic.main.activity_secret.*

class SecretActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret)
        tvTitle.text = getString(R.string.secret_title)
        vGap.visibility = View.GONE
        // The asset is read in one read into a byte array sized by available(), then decoded as
        // UTF-8. Any exception leaves an empty string, so the WebView shows a blank page rather
        // than the activity failing.
        var stream: InputStream? = null
        val inputAsString: String = try {
            stream = assets.open("secret.html")
            val bs = ByteArray(stream.available())
            stream.read(bs)
            String(bs, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } finally {
            try {
                // Closing in finally releases the stream whether or not reading succeeded; close
                // errors are only logged.
                stream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        wbSecret.loadData(inputAsString, "text/html; charset=utf-8", null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
        }
    }
}
