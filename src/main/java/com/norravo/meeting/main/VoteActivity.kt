/*
 * Shows the vote web page in a WebView and passes meeting events into it. A caller sets the
 * companion fields before launch. onCreate builds the page URL from them, and onDestroy resets
 * them to their defaults. Terminal messages and this user's role and nickname changes reach the
 * page's onMessage function as JSON text. On back, the page's vote list is stored in
 * AppointmentActivity's shared fields, and type 1 replays it on a later first load.
 */
package com.norravo.meeting.main

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityVoteBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meetingmgr.AppointmentActivity
import com.norravo.tool.AndroidTool
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.GsonUtil
import com.norravo.ui_common.viewBinding
import org.json.JSONObject
import org.json.JSONTokener
import java.net.URLEncoder

class VoteActivity : MeetingBaseActivity(), View.OnClickListener {
    private val binding by viewBinding(ActivityVoteBinding::inflate)
    /**
     * Makes sure the saved update JSON is pushed only once, on the first finished load with type 1
     * and hasdata 1.
     */
    private var webFirstPage = true

    private var lang = "zh_CN"

    /**
     * Static launch settings shared across instances. They are read only in onCreate, so they must
     * be set before the activity starts. The default type is 3.
     */
    companion object {
        var type = 3
        var hasdata = 0
        var ishost = 0
        var nickname = ""
        var meetId = 0
        var termId = 0
        var fromMeeting = false
    }

    private val mMeetingCallback = object : CRMeetingCallback() {
        override fun notifyTerminalMsg(moudleName: String?, jsonDat: String?, srcTermID: Short) {
            // Every terminal message is passed to the page as it is, whatever its module name or
            // sender.
            jsonDat?.let { callWebOnMessage(it) }
        }

        override fun actorTypeChanged(terminalId: Short, oldActor: Char, newActor: Char) {
            if (terminalId == CRMeetingMember.getMyTermId()) {
                // isHost is true for both host and assistant. An assistant produces {"cmd":
                // "actorChange","data":{"isHost":true}}.
                callWebOnMessage("{\"cmd\": \"actorChange\",\"data\":{\"isHost\":${CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()}}}")
            }
        }

        override fun nicknameChanged(operID: Short, terminalId: Short, oldName: String?) {
            if (terminalId == CRMeetingMember.getMyTermId()) {
                // JSONObject.quote adds the quotes and escapes the name, so a nickname that
                // contains quotes still gives valid JSON.
                callWebOnMessage("{\"cmd\": \"nickNameChange\",\"data\":{\"nickName\":${JSONObject.quote(CRMeetingMember.getNicknameById(terminalId))}}}")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleLayout.vGap.visibility = View.GONE

        val stringBuilder =
            StringBuilder()
        if (fromMeeting) {
            stringBuilder.append(CRMeetingLogin.getConnectServerAddr())
        } else {
            stringBuilder.append("http://")
            if (UserConfig.isOpenServerAddress()) {
                stringBuilder.append(UserConfig.getServerAddress())
            } else {
                stringBuilder.append(getString(R.string.COMPANYDOMAIN))
            }
        }
        // Example: type 3, termId 5, nickname "A B", ishost 1, meetId 0 and an English locale give
        // vote/list?type=3&id=5&nickname=A+B&ishost=1&ismobile=1&lang=en_US&time=<millis>. Type 2
        // adds no extra parameters.
        stringBuilder.append("/vote/list?type=$type")
        if (type == 3) {
            stringBuilder.append("&id=$termId&nickname=${URLEncoder.encode(nickname)}&ishost=$ishost")
        } else if (type == 1) {
            stringBuilder.append("&hasdata=$hasdata")
        }
        if (meetId > 0) {
            stringBuilder.append("&meetid=$meetId")
        }
        val locale = AndroidTool.getSystemLocal(this)
        if (!locale.language.contains("zh")) {
            lang = "en_US"
        }
        stringBuilder.append("&ismobile=1&lang=${lang}&time=${System.currentTimeMillis()}")

        //设置要显示的页面
        binding.webView.loadUrl(stringBuilder.toString())
        //支持放大缩小
        binding.webView.settings.setSupportZoom(true)
        //支持JS
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //设置字体大小
        binding.webView.settings.textZoom = 100
        //接受网页传过来的标题
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(
                view: WebView?,
                title: String?
            ) {
                super.onReceivedTitle(view, title)
                // Shows the WebView's current title rather than the title argument.
                binding.titleLayout.tvTitle.text = binding.webView.title
            }
        }
        //当页面结束加载会调用这个方法
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                // If hasdata is not 1 the flag stays true but nothing is sent. Once the data is
                // sent, the flag stops later page loads from sending it again.
                if (type == 1) {
                    if (webFirstPage) {
                        if (hasdata == 1) {
                            webFirstPage = false
                            callWebOnMessage(AppointmentActivity.updateVoteJson)
                        }
                    }
                }
            }
        }
        CRMeeting.registerCallback(mMeetingCallback)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }

            else -> {}
        }
    }

    // 调用网页函数
    private fun callWebOnMessage(str: String) {
        // escape the text so it stays inside the single-quoted JS string literal
        val escaped = str.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
            .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
        // The page must define a global onMessage function. The empty callback ignores its return
        // value.
        binding.webView.evaluateJavascript(
            "javascript:onMessage('$escaped')"
        )
        {}
    }

    override fun onBackPressed() {
        // Back first steps through the web history. Only on the first page is the vote list read
        // before closing.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            binding.webView.evaluateJavascript(
                "javascript:getVoteList()"
            )
            {
                // evaluateJavascript hands back a JSON-encoded result that JSONTokener decodes.
                // Only a JS string, which holds the list JSON, continues. A null, object or other
                // result closes the screen without touching the shared data.
                val cropStr = JSONTokener(it).nextValue() as? String
                if (cropStr == null) {
                    super.onBackPressed()
                    return@evaluateJavascript
                }
                // The raw list text becomes the data of an updateListData message, which
                // onPageFinished replays on a later type 1 launch with hasdata 1.
                AppointmentActivity.updateVoteJson = "{\"cmd\": \"updateListData\",\"data\":${cropStr}}"
                val dataList = GsonUtil.gsonToList(cropStr, VoteBean::class.java)
                // The shared list is cleared for every type but refilled with voteIds only for
                // types 1 and 2, so type 3 leaves it empty.
                AppointmentActivity.voteDataList.clear()
                if (type == 2 || type == 1) {
                    dataList.forEach {
                        AppointmentActivity.voteDataList.add(it.voteId)
                    }
                }
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        CRMeeting.unregisterCallback(mMeetingCallback)
        super.onDestroy()
        // The reset runs after super.onDestroy, so the next launch starts from type 3 with empty
        // values unless the caller sets them again.
        meetId = 0
        ishost = 0
        type = 3
        hasdata = 0
        nickname = ""
        termId = 0
        fromMeeting = false
    }

    override fun sensorOriention(): Boolean {
        return false
    }
}
