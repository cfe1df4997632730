/*
 * Agreement dialog that must be answered before use continues. show loads secret.html from assets
 * and displays the dialog only when it has content. init shows a prompt whose highlighted keyword
 * swaps the prompt for a WebView with the full text. Disagreeing calls terminalApp; agreeing
 * stores AgreeSecret in the "meeting" preferences and dismisses. Every dismissal is forwarded to
 * the listener given to setOnDismissListener.
 */
package com.qualerex.meetingmgr

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.meeting.MeetingApp
import com.qualerex.ui_controls.BaseDialogFragment
import com.qualerex.ui_controls.CRClickSpan

import java.io.InputStream

import kotlin.text.Charsets

import kotlinx.android.synthetic.main.dialog_secret.*

class SecretDialog : BaseDialogFragment(
    R.layout.dialog_secret,
    intArrayOf(R.id.btn_no_agree, R.id.btn_agree),
    widthFactor = 0.7,
    maxWidthDP = 320.0,
    gravity = Gravity.CENTER
) {
    // Set only by show, which must run before init so the WebView has content to load.
    private var serectData: String? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener):SecretDialog{
        dismissListener=listener
        return this
    }

    override fun init() {
        // Back presses and outside taps cannot close it, so the user has to pick one of the two
        // buttons.
        this.isCancelable = false
        web_serect.setBackgroundColor(Color.TRANSPARENT)
        web_serect.background.alpha = 0

        //服务协议
        web_serect.loadData(serectData, "text/html; charset=utf-8", null)
        //以下是协议提示
        val appName = getString(R.string.PRODUCTNAME_NETMT)
        val prompt = getString(R.string.secret_prompt, appName, appName)
        val keyword = getString(R.string.keyword)
        // Tapping the keyword in the prompt hides the prompt text and reveals the agreement
        // WebView in its place.
        CRClickSpan.setTextHighLightWithClick(tv_serect, prompt, keyword,
            View.OnClickListener {
                tv_serect.visibility = View.GONE
                web_serect.visibility = View.VISIBLE
            })
    }

    /**
     * 如果协议内容为空，弹窗不会显示
     * @return 对话框是否显示
     */
    fun show(manager: FragmentManager, context: Context): Boolean {
        // 隐私协议内容
        var stream: InputStream? = null
        // Read errors are swallowed and leave serectData unchanged, so the emptiness check below
        // decides whether anything is shown.
        try {
            stream = context.assets.open("secret.html")
            val bs = ByteArray(stream.available())
            stream.read(bs)
            serectData = String(bs, Charsets.UTF_8)
        } catch (e: Exception) {
        } finally {
            try {
                stream?.close()
            } catch (e: Exception) {
            }
        }
        // Null or empty content means the dialog is not shown and the caller receives false, for
        // example when the asset cannot be opened on the first call.
        if (TextUtils.isEmpty(serectData)) {
            return false
        }
        super.show(manager, tag)
        return true
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            //不同意
            R.id.btn_no_agree -> MeetingApp.getInstance().terminalApp()
            //同意
            R.id.btn_agree -> {
                val sharedPreferences =
                    context.getSharedPreferences("meeting", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("AgreeSecret", true)
                // commit writes synchronously, so the flag is stored before the dialog closes.
                editor.commit()
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwarded after the base handling, so the listener sees every dismissal, including the
        // one after agreeing.
        dismissListener?.onDismiss(dialog)
    }
}
