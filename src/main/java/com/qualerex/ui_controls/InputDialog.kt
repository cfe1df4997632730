/*
 * Modal text-input dialog configured through chained setters that only store values. init later
 * copies those values onto the dialog_input views, so a setter takes effect only if it is called
 * before init runs. Cancel and confirm clicks reach onClick through the IDs passed to the base
 * class, and both report to one listener as (confirmed, value).
 */
package com.qualerex.ui_controls

import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.KeyboardUtils
import com.qualerex.ui_common.simple.SimpleTextWatcher

class InputDialog :
    BaseDialogFragment(R.layout.dialog_input, intArrayOf(R.id.tv_cancel, R.id.tv_confirm), gravity = Gravity.CENTER) {

    private var maxCount = 0
    private var numberInput = false
    /**
     * Defaults to a no-op, so a dialog without setListener still closes on cancel or on a valid
     * confirm.
     */
    private var clickListener: (Boolean, String) -> Unit = { _, _ -> }

    private var hintText = ""
    private var text = ""
    private var inputTitle = ""
    private var confirmStr = ""

    override fun init() {
        setCloseable(false)
        // Stops the window from resizing or panning when the keyboard opens.
        this.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (!hintText.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.etInput).hint = hintText
        }
        if (!text.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.etInput).setText(text)
            requireView().findViewById<EditText>(R.id.etInput).setSelection(text.length)
        }
        if (!inputTitle.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvTitle).text = inputTitle
        }
        if (numberInput) {
            // Replaces the whole input type, so only plain digits can be typed: no sign or decimal
            // point.
            requireView().findViewById<EditText>(R.id.etInput).inputType = InputType.TYPE_CLASS_NUMBER
        }
        // A zero or negative count adds no watcher and sets no limit.
        if (maxCount > 0) {
            val text: EditText? = requireView().findViewById(R.id.etInput)
            text?.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Only the character before the cursor is removed, so a paste that goes several characters
                    // past the limit re-triggers this watcher, trimming one character each pass
                    // until the text fits; each pass also shows a toast.
                    if (s != null && s.length > maxCount) {
                        val end = Selection.getSelectionEnd(s)
                        // Falls back to the end of the text when the cursor is at 0 or absent
                        // (-1). With a limit of 5 and "abcdef" typed with the cursor at 6, the
                        // character at index 5 is removed, leaving "abcde".
                        val pos = if (end > 0) end else s.length
                        s.delete(pos - 1, pos)
                        IconToast.getInstance().showToast(getString(R.string.input_max_count, maxCount))
                    }
                }
            })
        }
        if (!TextUtils.isEmpty(confirmStr)){
            requireView().findViewById<TextView>(R.id.tv_confirm).text = confirmStr
        }
        // Posted to the view's message queue, so the keyboard toggle runs after init has returned.
        requireView().findViewById<EditText>(R.id.etInput).post {
            KeyboardUtils.toggleSoftInput(context)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_cancel -> {
                // Cancel always reports false with an empty string.
                clickListener(false, "")
                dismiss()
            }
            R.id.tv_confirm -> {
                val text = requireView().findViewById<EditText>(R.id.etInput)
                // The value is trimmed before the check, so input made only of whitespace counts
                // as empty: a toast is shown and the dialog stays open.
                val value = text.text.toString().trim()
                if (value.isEmpty()) {
                    IconToast.getInstance().showToast(getString(R.string.input_empty_tip))
                } else {
                    clickListener(true, value)
                    dismiss()
                }
            }
        }
    }

    fun setNumberInput(): InputDialog {
        this.numberInput = true
        return this
    }

    fun setListener(listener:(Boolean, String)->Unit): InputDialog {
        this.clickListener = listener
        return this
    }
    fun setInputTitle(title:String):InputDialog{
        this.inputTitle = title
        return this
    }
    fun setConfirmStr(str:String):InputDialog{
        this.confirmStr = str
        return this
    }
    fun setInputMaxCount(count:Int):InputDialog{
        this.maxCount = count
        return this
    }
    fun setInputHint(hint:String):InputDialog{
        this.hintText = hint
        return this
    }
    fun setInputText(text:String):InputDialog{
        this.text = text
        return this
    }
}
