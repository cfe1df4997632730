/*
 * Non-cancelable progress dialog that starts sharing a local file when it initialises and shows
 * the share's progress. setLocFilePath must run before the dialog is shown, because init passes
 * the path straight to ShareStateMgr.startShareLocFile. Progress arrives through the meeting
 * callback, which rewrites the state text for each stage and dismisses on success or failure. The
 * cancel button stops the share and dismisses.
 */
package com.qualerex.meeting.kwhiteboard

import android.view.Gravity
import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.ShareStateMgr
import com.qualerex.ui_controls.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_start_share_doc.view.*
import java.util.HashMap

/**
 * <p>Desc：启动共享文档的对话框</p>
 */
class StartShareDocDialog : BaseDialogFragment(R.layout.dialog_start_share_doc, intArrayOf(R.id.tv_cancel), gravity = Gravity.CENTER) {

    /**
     * Stays empty unless setLocFilePath is called, and init sends it unchanged.
     */
    private var locFilePath = ""
    override fun init() {
        // Back presses and outside touches cannot close the dialog. It closes only through cancel
        // or a terminal progress state.
        isCancelable = false
        ShareStateMgr.startShareLocFile(locFilePath)
    }

    fun setLocFilePath(filePath: String): StartShareDocDialog {
        locFilePath = filePath
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tv_cancel) {
            // Stopping before dismissing ends the share that init started, instead of leaving it
            // running with no progress view.
            ShareStateMgr.stopShare()
            dismiss()
        }
    }

    override fun createMeetingCallBack(): CRMeetingCallback {
        return object : CRMeetingCallback() {
            override fun updateStartProgress(state: ShareStateMgr.PROGRESS_STATE, param: HashMap<String, String>) {
                CRMLog.i( "StartShareDocDialog updateStartProgress state:$state")

                when (state) {
                    // Both terminal states close the dialog without updating the text.
                    ShareStateMgr.PROGRESS_STATE.PS_FAILED, ShareStateMgr.PROGRESS_STATE.PS_SUCCESS -> dismiss()
                    else -> {
                        // This default text covers any non-terminal state not listed below.
                        var text = getString(R.string.PS_COVPAGE_DEALING)
                        when (state) {
                            ShareStateMgr.PROGRESS_STATE.PS_FILE_OPENING -> text = getString(R.string.PS_FILE_OPENING)
                            ShareStateMgr.PROGRESS_STATE.PS_FILE_COVING -> {
                                // Missing keys default to 0, and a value that is present must be
                                // an integer string or toInt throws. For example, pos 3 and count
                                // 12 format the string resource with 3 and 12.
                                val pos = if (param.containsKey("pos")) param.getValue("pos").toInt() else 0
                                val count = if (param.containsKey("count")) param.getValue("count").toInt() else 0
                                text = getString(R.string.PS_FILE_COVING, pos, count)
                            }
                            ShareStateMgr.PROGRESS_STATE.PS_COVPAGE_DEALING -> {
                                val pos = if (param.containsKey("pos")) param.getValue("pos").toInt() else 0
                                val count = if (param.containsKey("count")) param.getValue("count").toInt() else 0
                                text = getString(R.string.PS_COVPAGE_DEALING, pos, count)
                            }
                            ShareStateMgr.PROGRESS_STATE.PS_FILE_UPLOADING -> {
                                // The percent value, for example 45, fills the single argument of
                                // the upload string.
                                val percent = if (param.containsKey("percent")) param.getValue("percent").toInt() else 0
                                text = getString(R.string.PS_FILE_UPLOADING, percent)
                            }
                            ShareStateMgr.PROGRESS_STATE.PS_FILESVR_QUEUING -> text = getString(R.string.PS_FILESVR_QUEUING)
                            ShareStateMgr.PROGRESS_STATE.PS_FILESVR_COVING -> text = getString(R.string.PS_FILESVR_COVING)
                            ShareStateMgr.PROGRESS_STATE.PS_SHARE_STARTING -> text = getString(R.string.PS_SHARE_STARTING)
                        }
                        // Every non-terminal state ends by replacing the tv_state text.
                        view.tv_state.text = text
                    }
                }
            }
        }
    }
}
