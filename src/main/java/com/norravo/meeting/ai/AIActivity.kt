/*
 * Hosts the meeting's AI chat screen. AIUtil listeners, registered in onCreate and removed in
 * onDestroy, fill the message list, toast start results and pass errors back as text. Messages are
 * sent from the text field by the keyboard send action or the send button. A summary request joins
 * real-time transcription records into one text and passes it on, or offers to start transcription
 * when it is off. The more icon starts a new session only after AIUtil reports the current reply
 * finished.
 */
package com.norravo.meeting.ai

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityAiBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.transcripts.TransUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.TipDialog
import java.text.SimpleDateFormat
import java.util.Date

/**
 * AI 聊天
 */
class AIActivity : MeetingBaseActivity() , View.OnClickListener {
    companion object {
        private const val TAG = "AIActivity"
        const val SUMMARY = "SUMMARY"
    }

    private val binding: ActivityAiBinding by viewBinding(ActivityAiBinding::inflate)
    /**
     * Pattern example: date and time joined by an underscore, used to stamp each transcript line.
     */
    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")

    private var mAdapter = AIAdapter(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rv.adapter = mAdapter
        binding.rv.layoutManager = LinearLayoutManager(this)
        //ai聊天
        AIUtil.setDataListener {
            mAdapter.setData(it)
            // Scrolls so the newest message is visible; skipped for an empty list, where position
            // -1 would be invalid.
            if (it.size > 0) {
                binding.rv.scrollToPosition(it.size - 1)
            }
        }.setStateListener {
            // A no-error result shows the transcripts-started toast; any other code shows its
            // translated error text.
            if (it == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                IconToast.getInstance()
                    .showToast(getString(R.string.transcripts_started))
            } else {
                IconToast.getInstance().showToast(transMeetingErr(it))
            }
        }.setErrorListener {
            // Errors become text and go back to AIUtil instead of being shown as a toast here.
            val str = transMeetingErr(it)
            AIUtil.transMeetingErr(str)
        }.registerCallback()
        binding.titleLayout.tvTitle.text = getString(R.string.ai_title)
        binding.etSend.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                AIUtil.aiChat(binding.etSend)
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs.
            return@setOnEditorActionListener false
        }
        binding.titleLayout.ivMore.visibility = View.VISIBLE
        binding.titleLayout.ivMore.setTopDrawable(R.drawable.new_session)
        // When opened with SUMMARY set to true, the summary starts right away.
        if (intent.getBooleanExtra(SUMMARY, false)) {//总结
            summaryMeeting()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.btnSummary -> {
                //总结
                summaryMeeting()
            }

            R.id.ivMore -> {//新对话
                // Clearing is allowed only once the current reply has finished; otherwise a
                // loading toast is shown and the conversation stays.
                if (AIUtil.isFinished()) {
                    AIUtil.clearData()
                } else {
                    IconToast.getInstance()
                        .showToast(getString(R.string.cr_loading))
                }
            }

            R.id.tvSend -> {//发言
                AIUtil.aiChat(binding.etSend)
            }
        }
    }

    private fun summaryMeeting() {
        //总结，要开启实时转写
        if (CRMeetingAudio.isTranscriptsStarted()) {
            val data = TransUtil.getData()
            if (data.isEmpty()) {
                IconToast.getInstance()
                    .showToast(getString(R.string.ai_tip2))
            } else {
                val builder = SpannableStringBuilder("")
                data.forEach {
                    // Records with empty source text are skipped. Each kept record adds "nickname
                    // time" on one line and its text on the next.
                    if (it.sourceTxt.isNotEmpty()) {
                        val sb = "${CRMeetingMember.getNicknameById(it.termID)} " +
                                "${DATE_FORMAT.format(Date(it.time))}\n${it.sourceTxt}\n"
                        builder.append(sb)
                    }
                }
                // If every record had empty text, the builder stays empty and the same no-data tip
                // is shown.
                if (builder.isNotEmpty()) {
                    // The summary prompt text goes through aiChat first, then the joined
                    // transcript is sent with CRMeetingMember.summaryMeeting.
                    AIUtil.aiChat(
                        binding.etSend,
                        getString(R.string.ai_summary_tip)
                    )
                    CRMeetingMember.summaryMeeting(builder.toString())

                } else {
                    IconToast.getInstance()
                        .showToast(getString(R.string.ai_tip2))

                }
            }
        } else {
            //提示用户开启实时转写
            TipDialog(this)
                .setContent(getString(R.string.ai_tip1))
                .setConfirmText(getString(R.string.start_now))
                .setClickListener {
                    // Transcription starts only on confirm; cancel just closes the dialog.
                    if (it) {
                        TransUtil.startTranscripts()
                    }
                }
                .setCancelText(getString(R.string.not_start))
                .show()
        }
    }

    override fun onDestroy() {
        // AIUtil's callbacks and listeners are removed before super.onDestroy, so they stop
        // updating this activity's adapter and views.
        AIUtil.unregisterCallback()
        AIUtil.removeListener()
        super.onDestroy()
    }
}
