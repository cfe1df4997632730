/*
 * A dialog where the user types a URL. Confirm passes the trimmed text to the listener set with
 * setConfirmListener and closes the dialog. While the soft keyboard is up, bottom padding lifts
 * the content. The dialog also closes when the meeting callback reports local sharing as SS_NULL.
 */
package com.qualerex.meeting.main

import android.view.View
import android.view.WindowManager
import android.widget.EditText

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.model.ShareState
import com.norravo.ui_common.KeyboardUtils
import com.norravo.ui_controls.BaseActivity
import com.qualerex.ui_controls.BaseDialogFragment

class EnterUrlDialog : BaseDialogFragment(
    R.layout.dialog_enter_url,
    intArrayOf(R.id.tv_confirm),
    false,
    0.28,
    0.0,
    0,
    R.id.close
) {
    /**
     * Defaults to a no-op, so confirming before setConfirmListener is called just closes the
     * dialog.
     */
    private var confirmListner: (String) -> Unit = {}

    public override fun init() {
        // ADJUST_NOTHING keeps the window from resizing on its own. The keyboard listener below
        // handles the lift instead.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        val listener = KeyboardUtils.registerSoftInputChangedListener(activity as BaseActivity,
            object : KeyboardUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    // Lift the dialog content while the soft keyboard is shown
                    dialog?.window?.let { window ->
                        if (height > 10) {
                            window.decorView.setPadding(0, 0, 0, 400)
                        } else {
                            window.decorView.setPadding(0, 0, 0, 0)
                        }
                        // Assigning the attributes back to the window makes it apply the padding
                        // change.
                        window.attributes = window.attributes
                    }
                }
            })
        // Kept in the inherited globalListener field.
        globalListener = listener
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_confirm -> {
                // Surrounding whitespace is trimmed, so "  abc " reaches the listener as "abc". An
                // empty field passes an empty string.
                confirmListner(view!!.findViewById<EditText>(R.id.et_url).text.toString().trim())
                dismiss()
            }
        }
    }

    /**
     * Returns the dialog so calls can be chained.
     */
    fun setConfirmListener(listener: (String) -> Unit): EnterUrlDialog {
        confirmListner = listener
        return this
    }

    override fun createMeetingCallBack(): CRMeetingCallback? {
        return object : CRMeetingCallback() {

            override fun locShareStateChanged(shareState: ShareState) {
                when(shareState) {
                    // Only SS_NULL reacts. Every other share state leaves the dialog open.
                    ShareState.SS_NULL -> {
                        dismiss()
                    }
                    else -> {}
                }
            }

        }
    }
}
