/*
 * Shows a non-cancelable agreement dialog. It renders HTML from the app's assets in a WebView and
 * shows a prompt whose two highlighted keywords open SecretActivity. Callers use show(context),
 * which reads the asset into serectData and calls super.show() only when something was read; init
 * loads that text into the WebView only when it is non-null. Agreeing stores a flag in the
 * "meeting" preferences and dismisses the dialog, while declining calls terminalApp. Every dismiss
 * then notifies the listener set through setDismissListener.
 */
package com.norravo.meetingmgr

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogSecretBinding
import com.norravo.meeting.MeetingAppImpl
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog
import com.norravo.ui_controls.CRClickSpan
import java.io.InputStream

class SecretDialog(activity: BaseActivity) :
    BaseDialog(
        widthPercent = 0.7,
        gravity = Gravity.CENTER,
        activity = activity
    ) {

    private val binding by binding(DialogSecretBinding::inflate)
    /**
     * Holds the HTML read in show(context); it stays null when reading fails.
     */
    private var serectData: String? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Returns this so the call can be chained before show(context); the listener runs after every
     * dismiss, including the one after agreeing.
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener): SecretDialog {
        this.dismissListener = listener
        return this
    }

    override fun init() {
        // Turns off back-key and outside-touch dismissal, so only the two buttons react.
        setCancelable(false)
        binding.apply {
            btnNoAgree.setOnClickListener(this@SecretDialog)
            btnAgree.setOnClickListener(this@SecretDialog)
            webSerect.setBackgroundColor(Color.TRANSPARENT)
            webSerect.background.alpha = 100
            serectData?.run {
                // The asset URL is the base, so relative links inside the HTML resolve against the
                // assets folder.
                webSerect.loadDataWithBaseURL(
                    "file:///android_asset/secret.html",
                    this,
                    "text/html",
                    "UTF-8",
                    null
                )
            }

            // Both placeholders of the prompt receive the same product name string.
            val noticeTxt = context.getString(
                R.string.secret_prompt,
                getString(R.string.PRODUCTNAME_NETMT),
                getString(R.string.PRODUCTNAME_NETMT)
            )
            val keywords = arrayListOf<String>()
            keywords.add(getString(R.string.keyword))
            keywords.add(getString(R.string.keyword2))
            CRClickSpan.setTextHighLightWithClick(
                binding.tvSerect,
                noticeTxt,
                keywords
            ) { clickItem ->
                when {
                    // The clicked text is matched against the keyword strings: the first opens
                    // SecretActivity with no extras, and the second adds show_secret=false.
                    clickItem == getString(R.string.keyword) -> {
                        startActivity(SecretActivity::class.java)
                    }
                    clickItem == getString(R.string.keyword2) -> {
                        val intent = Intent(activity, SecretActivity::class.java)
                        intent.putExtra("show_secret", false)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

    // Shows the dialog only if the bundled secret.html could be read.
    fun show(context: Context): Boolean {
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open("secret.html")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            // Decodes the bytes with the platform default charset.
            serectData = String(buffer)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A missing asset or a read exception leaves the content null or empty, so the method
        // returns false and nothing is shown.
        if (TextUtils.isEmpty(serectData)) {
            return false
        }
        super.show()
        return true
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_agree -> {
                // commit() writes synchronously, so the flag is stored before the dialog closes
                // and the listener runs.
                val sharedPreferences = context.getSharedPreferences("meeting", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("AgreeSecret", true)
                editor.commit()
                dismiss()
            }
            R.id.btn_no_agree -> {
                // Declining does not dismiss; the dialog stays open while terminalApp runs.
                MeetingAppImpl.getInstance().terminalApp()
            }
        }
    }

    override fun dismiss() {
        // The listener runs after the base dismissal, once per dismiss call.
        super.dismiss()
        dismissListener?.onDismiss(this)
    }

}
