/*
 * Shows a vote page in a WebView whose URL is built from companion-object parameters, which
 * callers set before launch and onDestroy resets to their defaults. Meeting callbacks are
 * forwarded into the page as JSON strings through its onMessage function. On the first finished
 * load of a type 1 page with hasdata 1, the stored update JSON is pushed in. When back can no
 * longer go back in the web history, the page's vote list is read back into AppointmentActivity's
 * static fields before the activity closes.
 */
package com.qualerex.meeting.main

import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeeting
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.meeting.MeetingBaseActivity
import com.qualerex.meetingmgr.AppointmentActivity
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_cfgfiles.UserConfig
import com.qualerex.ui_common.GsonUtil

import kotlinx.android.synthetic.main.activity_vote.*
import org.json.JSONObject

import java.net.URLEncoder

class VoteActivity : MeetingBaseActivity(),View.OnClickListener {

    /**
     * Stays true until the first finished load has been handled, so the stored list is pushed only
     * once and not on later in-page navigations.
     */
    private var webFirstPage: Boolean = true
    private var lang = "zh_CN"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote)
        vGap.visibility = View.GONE
        val url = StringBuilder()
        url.append("http://")
        // The host is the user-configured server address when that option is on, otherwise the
        // domain from string resources.
        if (UserConfig.isOpenServerAddress()) {
            url.append(UserConfig.getServerAddress())
        } else {
            url.append(getString(R.string.COMPANYDOMAIN))
        }
        url.append("/vote/list?type=$type")
        // Example: type 3 with termId 5 appends "&id=5&nickname=...&ishost=..."; type 1 appends
        // only hasdata; type 2 appends neither.
        if (type == 3) {
            url.append("&id=$termId&nickname=${URLEncoder.encode(nickname)}&ishost=$ishost")
        }else if(type == 1){
            url.append("&hasdata=$hasdata")
        }
        // meetid is sent only when positive, so the reset default of 0 leaves it out.
        if (meetId > 0){
            url.append("&meetid=$meetId")
        }
        val locale = AndroidTool.getSystemLocal(this)
        val language = locale.language
        // Any language code containing "zh" maps to zh_CN; every other language maps to en_US.
        if (language.contains("zh")) {
            lang = "zh_CN"
        } else {
            lang = "en_US"
        }
        // The current-millis time parameter makes every URL differ from the last one.
        url.append("&ismobile=1&lang=$lang&time=${System.currentTimeMillis()}")
        webView.loadUrl(url.toString())
        webView.settings.supportZoom = true
        webView.settings.javaScriptEnabled = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.settings.textZoom = 100
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The title shown is read from webView.title, not from the callback's title
                // argument.
                tvTitle.text = webView.title
            }


        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if(type == 1 && webFirstPage && hasdata == 1){
                    webFirstPage = false
                    callWebOnMessage(AppointmentActivity.updateVoteJson)
                }
            }

        }
        // Registered here and unregistered in onDestroy, so events reach the page only while the
        // activity lives.
        CRMeeting.registerCallback(mMeetingCallback)
    }

    private val mMeetingCallback = object : CRMeetingCallback {
        override fun notifyTerminalMsg(moudleName: String?, jsonDat: String?, srcTermID: Short) {
            // Terminal message JSON is forwarded unchanged; a null payload is dropped.
            jsonDat?.let { callWebOnMessage(it) }
        }
        override fun actorTypeChanged(terminalId: Short, oldActor: Char, newActor: Char) {
            // Only a change to this device's own terminal is reported to the page.
            if (terminalId == CRMeetingMember.getMyTermId()) {
                // isHost is true for either a host or an assistant.
                val str =
                    "{\"cmd\": \"actorChange\",\"data\":{\"isHost\":" + (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) + "}}"
                callWebOnMessage(str)
            }
        }

        override fun nicknameChanged(operID: Short, terminalId: Short, oldName: String?) {
            if (terminalId == CRMeetingMember.getMyTermId()) {
                val str = "{\"cmd\": \"nickNameChange\",\"data\":{\"nickName\":\"${
                    CRMeetingMember.getNicknameById(
                        terminalId
                    )
                }\"}}"
                callWebOnMessage(str)
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack -> onBackPressed()
        }
    }

    override fun sensorOriention(): Boolean {
        return false
    }

    /**
     * JSONObject.quote turns the JSON into a JS string literal, so onMessage receives text rather
     * than an object; the script's result is ignored.
     */
    private fun callWebOnMessage(json: String) {
        // Pass the message as an escaped JS string literal
        webView?.evaluateJavascript("javascript:onMessage(${JSONObject.quote(json)})",
            ValueCallback<String?> { })
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // Example: a returned value "[{\"voteId\":1}]" loses its outer quotes through
            // substring and its backslashes through replace, giving [{"voteId":1}].
            webView.evaluateJavascript("javascript:getVoteList()", ValueCallback { it ->
                // The result comes back as a quoted, escaped JS string
                var json = it.substring(1, it.length - 1)
                json = json.replace("\\", "", true)
                // Kept as an updateListData message, which the next type 1 page with hasdata 1
                // receives once its first load finishes.
                AppointmentActivity.updateVoteJson = "{\"cmd\": \"updateListData\",\"data\":${json}}"
                val voteArr = GsonUtil.gsonToList(json, VoteBean::class.java)
                // The id list is cleared for every type but refilled only for types 1 and 2.
                AppointmentActivity.voteDataList.clear()
                if(type == 2 || type == 1) {
                    for (i in voteArr) {
                        AppointmentActivity.voteDataList.add(i.voteId)
                    }
                }
                // The activity closes only inside this callback, after the page has answered.
                super.onBackPressed()
            })
        }
    }

    /**
     * Launch parameters shared through static fields; the defaults here match those restored in
     * onDestroy.
     */
    companion object{
        var meetId = 0
        var ishost = 0
        var type = 3
        var hasdata = 0
        var nickname = ""
        var termId = 0
    }

    /**
     * The callback is unregistered first, then the statics return to their defaults so the next
     * launch starts without old values.
     */
    override fun onDestroy() {
        CRMeeting.unregisterCallback(mMeetingCallback)
        super.onDestroy()
        meetId = 0
        ishost = 0
        type = 3
        hasdata = 0
        nickname = ""
        termId = 0
    }
}
