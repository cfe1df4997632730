/*
 * Shows a progress dialog, which the user cannot dismiss, while a local file is being started as a
 * shared document. The caller sets the path with setLocFilePath, and init then starts the share
 * through ShareStateMgr. Progress events arrive through the meeting callback, which turns each
 * state into status text and closes the dialog on success or failure. The cancel button stops the
 * share and closes the dialog.
 */
package com.norravo.meeting.kwhiteboard

import android.view.Gravity
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogStartShareDocBinding
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.ShareStateMgr.PROGRESS_STATE
import com.norravo.tool.CRLog
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog
import java.util.HashMap

class StartShareDocDialog(activity: BaseActivity) :
    BaseDialog(gravity = Gravity.CENTER, activity = activity) {

    private val binding: DialogStartShareDocBinding by binding(inflate = { DialogStartShareDocBinding.inflate(it) })
    /**
     * Path passed to startShareLocFile in init; it must be set through setLocFilePath before init
     * runs, because init reads it only once and later changes are not passed on.
     */
    private var locFilePath: String = ""

    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        // Blocks the back key and outside touches, so the dialog closes only through the cancel
        // button or a final progress state.
        setCancelable(false)
        //开始共享
        ShareStateMgr.startShareLocFile(locFilePath)
    }

    /**
     * Returns this so the call can be chained, e.g. StartShareDocDialog(act).setLocFilePath(path).
     */
    fun setLocFilePath(filePath: String): StartShareDocDialog {
        locFilePath = filePath
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_cancel -> {
                // Stops the share before dismissing, so the share in progress does not carry on
                // after the dialog is gone.
                ShareStateMgr.stopShare()
                dismiss()
            }
        }
    }

    override fun createMeetingCallBack(): CRMeetingCallback {
        return object : CRMeetingCallback() {
            override fun updateStartProgress(state: PROGRESS_STATE, param: HashMap<String, String>) {
                CRLog.i("StartShareDocDialog updateStartProgress state:" + state)
                // Failure and success are both final states here: the dialog just closes, with no
                // status text for either outcome.
                if (state == PROGRESS_STATE.PS_FAILED || state == PROGRESS_STATE.PS_SUCCESS) {
                    dismiss()
                } else {
                    // Fallback text for states not listed below; it is fetched without format
                    // arguments.
                    var strTmp = getString(R.string.PS_COVPAGE_DEALING)
                    when (state) {
                        PROGRESS_STATE.PS_FILE_OPENING -> {
                            strTmp = getString(R.string.PS_FILE_OPENING)
                        }
                        PROGRESS_STATE.PS_FILE_COVING -> {
                            var pos = 0
                            var count = 0
                            // A missing key leaves pos or count at 0, and a value that is not a
                            // decimal integer makes toInt throw NumberFormatException; e.g. pos
                            // "3" and count "10" format the string with 3 and 10.
                            if (param.containsKey("pos")) {
                                pos = param.getValue("pos").toInt()
                            }
                            if (param.containsKey("count")) {
                                count = param.getValue("count").toInt()
                            }
                            strTmp = context.getString(R.string.PS_FILE_COVING, pos, count)
                        }
                        PROGRESS_STATE.PS_COVPAGE_DEALING -> {
                            var pos = 0
                            var count = 0
                            if (param.containsKey("pos")) {
                                pos = param.getValue("pos").toInt()
                            }
                            if (param.containsKey("count")) {
                                count = param.getValue("count").toInt()
                            }
                            strTmp = context.getString(R.string.PS_COVPAGE_DEALING, pos, count)
                        }
                        PROGRESS_STATE.PS_FILE_UPLOADING -> {
                            var percent = 0
                            // Same rule for percent: if the key is absent the value is 0, and "45"
                            // gives 45.
                            if (param.containsKey("percent")) {
                                percent = param.getValue("percent").toInt()
                            }
                            strTmp = context.getString(R.string.PS_FILE_UPLOADING, percent)
                        }
                        PROGRESS_STATE.PS_FILESVR_QUEUING -> {
                            strTmp = getString(R.string.PS_FILESVR_QUEUING)
                        }
                        PROGRESS_STATE.PS_FILESVR_COVING -> {
                            strTmp = getString(R.string.PS_FILESVR_COVING)
                        }
                        PROGRESS_STATE.PS_SHARE_STARTING -> {
                            strTmp = getString(R.string.PS_SHARE_STARTING)
                        }
                        else -> {

                        }
                    }
                    // Only states that are not final reach here, so the label shows the latest
                    // progress step.
                    binding.tvState.text = strTmp
                }
            }
        }
    }
}
