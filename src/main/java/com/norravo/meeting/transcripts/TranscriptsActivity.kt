/*
 * Shows the live meeting transcript and lets the user start or stop transcription, search it,
 * download it and ask for a summary. Transcript state, data and search results come from
 * TransUtil, which onCreate hooks up through a chain of listener setters and onDestroy detaches
 * again. Live entries go to one RecyclerView adapter and search results to a second one, and
 * searchMode decides what the back button does. Start, stop and download buttons are shown or
 * hidden by reading the current state from CRMeetingAudio and CRMeetingMember.
 */
package com.norravo.meeting.transcripts

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityTranscriptsBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.ai.AIActivity
import com.norravo.meeting.captions.CaptioningActivity
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding

class TranscriptsActivity : MeetingBaseActivity(), View.OnClickListener {

    companion object {
        private const val TAG = "TranscriptsActivity"
    }

    private val binding by viewBinding(ActivityTranscriptsBinding::inflate)

    /**
     * Adapter for the full live transcript; it never gets a search key, so nothing in it is
     * highlighted.
     */
    private val mAdapter = TranscriptsAdapter(this@TranscriptsActivity)

    /**
     * A separate adapter for search results, so a search never replaces the live list.
     */
    private val mSearchAdapter = TranscriptsAdapter(this@TranscriptsActivity)

    /**
     * True while the search panel is open; the back button closes the panel instead of finishing
     * the activity.
     */
    private var searchMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the environment check fails, onCreate returns before any view or listener is set up.
        if (!super.checkEnvironment()) {
            return
        }

        binding.apply {
            titleLayout.vGap.visibility = View.GONE
            titleLayout.tvTitle.text = getString(R.string.transcripts_title)

            rvTranscripts.adapter = mAdapter
            rvTranscripts.layoutManager = LinearLayoutManager(this@TranscriptsActivity)

            rvSearch.adapter = mSearchAdapter
            rvSearch.layoutManager = LinearLayoutManager(this@TranscriptsActivity)
        }

        // Passing false paints the first state without showing a toast.
        updateTranscriptsState(false)
        updateDownloadState()

        // Whenever the actor listener fires, the download button is shown or hidden again. A state
        // change refreshes the buttons with a toast (showTip defaults to true), plus an error
        // toast for any code other than MEETCORE_NOERR.
        TransUtil.setActorListener { updateDownloadState() }.setStateListener {
            updateTranscriptsState()
            if (it != MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                IconToast.getInstance().showToast(this@TranscriptsActivity.transMeetingErr(it))
            }
        }.setDataListener {
            // Replaces the whole list and scrolls to the newest, last entry.
            mAdapter.setData(it)
            binding.rvTranscripts.scrollToPosition(it.size - 1)
        }.setSearchListener {
            runOnUiThread {
                mSearchAdapter.setData(it)
                if (it.size == 0) {
                    IconToast.getInstance().showToast(getString(R.string.none))
                }
            }
        }.setDownloadFinishListener {
            // Ends the loading shown by the download button; an empty path is reported as an error
            // instead of being shared as a text/plain file.
            dismissLoading()
            if (it.isEmpty()) {
                IconToast.getInstance().showToast("Error: empty file")
            } else {
                runOnUiThread {
                    BusinessUtil.sysFileShare(this@TranscriptsActivity, it, "text/plain")
                }
            }
        }

        // Starts transcription only if it is not already running, so reopening the screen does not
        // restart it.
        if (!CRMeetingAudio.isTranscriptsStarted()) {
            startTranscripts()
        }

        // The summary button is hidden only when the meeting setting is exactly "0".
        if (CRMeetingMember.getMeetInfo("ccfg_ai_assist") == "0") {
            binding.btnSummary.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                if (searchMode) {
                    searchMode = false
                    binding.groupSearch.visibility = View.GONE
                    binding.etSearch.setText("")
                } else {
                    finish()
                }
            }
            R.id.iv_search -> {
                // A blank or whitespace-only key is ignored. The key is set before the search so
                // that results arriving through the search listener are highlighted with it.
                val key = binding.etSearch.text.toString().trim()
                if (key.isEmpty()) {
                    return
                }
                mSearchAdapter.setKey(key)
                TransUtil.search(key)
            }
            R.id.btn_trans_search -> {
                // Clears old results before showing the panel.
                mSearchAdapter.setData(ArrayList())
                binding.groupSearch.visibility = View.VISIBLE
                searchMode = true
            }
            R.id.btn_trans_setting -> {
                startActivity(CaptioningActivity::class.java)
            }
            R.id.btn_trans_start -> {
                startTranscripts()
            }
            R.id.btn_trans_stop -> {
                // A false return is shown as a missing-permission toast.
                if (!TransUtil.stopTranscrpits()) {
                    IconToast.getInstance().showToast(getString(R.string.not_permission))
                }
            }
            R.id.btnDownload -> {
                // The matching dismissLoading happens in the download-finish listener set in
                // onCreate.
                showLoading()
                TransUtil.writeDataToTxtFile(this@TranscriptsActivity)
            }
            R.id.btnSummary -> {
                // A summary needs at least one transcript entry; AIActivity is opened with SUMMARY
                // set to true.
                if (TransUtil.getData().isEmpty()) {
                    IconToast.getInstance().showToast(getString(R.string.ai_tip2))
                    return
                }
                val intent = Intent(this@TranscriptsActivity, AIActivity::class.java)
                intent.putExtra("SUMMARY", true)
                startActivity(intent)
            }
        }
    }

    private fun startTranscripts() {
        if (!TransUtil.startTranscripts()) {
            IconToast.getInstance().showToast(getString(R.string.transcripts_start_err))
        }
    }

    /**
     * Start and stop swap between VISIBLE and INVISIBLE, so both keep their layout space and the
     * row does not shift. The label and the optional toast follow
     * CRMeetingAudio.isTranscriptsStarted().
     */
    private fun updateTranscriptsState(showTip: Boolean = true) {
        binding.apply {

            if (CRMeetingAudio.isTranscriptsStarted()) {
                btnTransStop.visibility = View.VISIBLE
                btnTransStart.visibility = View.INVISIBLE
                ivTransState.setText(R.string.transcripts_started)

                if (showTip) {
                    IconToast.getInstance().showToast(getString(R.string.transcripts_started))
                }
            } else {
                btnTransStop.visibility = View.INVISIBLE
                btnTransStart.visibility = View.VISIBLE
                ivTransState.setText(R.string.transcripts_stoped)

                if (showTip) {
                    IconToast.getInstance().showToast(getString(R.string.transcripts_stoped))
                }
            }
        }
    }

    /**
     * Download is offered only to the host or an assistant; it is checked again each time the
     * actor listener fires.
     */
    private fun updateDownloadState() {
        binding.apply {
            btnDownload.visibility =
                if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy and undoes the listener setup done in onCreate.
        TransUtil.removeListener()
        super.onDestroy()
    }
}
