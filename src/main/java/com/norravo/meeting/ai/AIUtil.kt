/*
 * Keeps one process-wide AI chat transcript and feeds streamed replies into it. aiChat adds the
 * user's text and a placeholder reply, then asks CRMeetingMember for an answer. The callback,
 * active only after registerCallback, passes each chunk to updateData, which writes it into the
 * last reply and pushes the whole list to the data listener. responseFinished blocks new requests
 * until a final chunk, a failure or clearData. Each listener is one slot, replaced by its setter
 * and reset to a no-op by removeListener.
 */
package com.norravo.meeting.ai

import android.widget.EditText

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.tool.CRLog
import com.norravo.ui_common.IconToast

object AIUtil {
    private const val TAG = "AIUtil"
    private val dataList = arrayListOf<AIBean>()
    private var dataListener: (ArrayList<AIBean>) -> Unit = { }
    private var stateListener: (MEETCORE_ERR_DEF) -> Unit = { }
    private var errorListener: (MEETCORE_ERR_DEF) -> Unit = { }

    // false while an answer is still being streamed in
    private var responseFinished = true
    private val mMeetingCallback = object : CRMeetingCallback() {
        override fun aiChatFailed(err: MEETCORE_ERR_DEF) {
            // A failure ends the wait so aiChat accepts input again; the placeholder reply stays
            // in the list.
            errorListener(err)
            responseFinished = true
        }

        override fun notifyChatResponse(dat: String, finished: Boolean) {
            updateData(dat, finished)
        }

        override fun summaryMeetingFailed(err: MEETCORE_ERR_DEF) {
            errorListener(err)
            responseFinished = true
        }

        override fun notifySummaryMeeting(dat: String, finished: Boolean) {
            updateData(dat, finished)
        }

        override fun startTranscriptsRslt(error: MEETCORE_ERR_DEF) {
            stateListener(error)
        }
    }

    fun registerCallback(): AIUtil {
        CRLog.t("AIUtil registerCallback")
        CRMeeting.registerCallback(mMeetingCallback)
        return this
    }

    fun unregisterCallback() {
        CRLog.t("AIUtil unregisterCallback")
        CRMeeting.unregisterCallback(mMeetingCallback)
    }

    fun aiChat(editText: EditText, summary: String = ""): Boolean {
        if (!responseFinished) {
            IconToast.getInstance()
                .showToast(editText.context.getString(R.string.cr_loading))
            return false
        }
        when {
            // A summary is shown as the user's entry with a placeholder reply; nothing is sent
            // from here, and the wait ends when a summary chunk or failure arrives.
            summary.isNotEmpty() -> {
                dataList.add(AIBean(true, summary))
                dataList.add(AIBean(false, editText.context.getString(R.string.meet_summary)))
                dataListener(dataList)
            }

            else -> {
                val text = editText.text.toString().trim()
                if (text.isEmpty()) {
                    return false
                }
                editText.setText("")
                // True only for the first message after start or clearData.
                val isNewChat = dataList.size == 0
                dataList.add(AIBean(true, text))
                dataList.add(AIBean(false, editText.context.getString(R.string.thinking)))
                dataListener(dataList)
                CRMeetingMember.aiChat(text, isNewChat)
            }
        }
        responseFinished = false
        return true
    }

    fun isFinished(): Boolean {
        return responseFinished
    }

    fun setDataListener(listener: (ArrayList<AIBean>) -> Unit): AIUtil {
        // The new listener gets the current list at once.
        listener(dataList)
        this.dataListener = listener
        return this
    }

    fun setStateListener(listener: (MEETCORE_ERR_DEF) -> Unit): AIUtil {
        this.stateListener = listener
        return this
    }

    fun setErrorListener(listener: (MEETCORE_ERR_DEF) -> Unit): AIUtil {
        this.errorListener = listener
        return this
    }

    fun transMeetingErr(err: String) {
        updateData(err, true)
    }

    private fun updateData(dat: String, finished: Boolean) {
        when {
            // A chunk replaces the last reply's text rather than extending it: with [user "hi",
            // reply "thinking"], chunk "Hel" leaves [user "hi", reply "Hel"]; if the last item is
            // the user's, a new reply is appended.
            dataList.size == 0 -> dataList.add(AIBean(false, dat))
            dataList[dataList.size - 1].isUser -> dataList.add(AIBean(false, dat))
            else -> dataList[dataList.size - 1].content = dat
        }
        dataListener(dataList)
        responseFinished = finished
    }

    fun clearData() {
        responseFinished = true
        dataList.clear()
        dataListener(dataList)
    }

    fun removeListener() {
        this.dataListener = { }
        this.errorListener = { }
        this.stateListener = { }
    }
}
