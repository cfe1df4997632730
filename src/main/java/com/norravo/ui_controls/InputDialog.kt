/*
 * Shows a centered, non-closeable text input dialog whose title, hint, initial text, button
 * labels, number mode and length limit are set through chained setters. The setters only store
 * values in fields; init reads them once to configure the binding, so changes made after init has
 * run aren't shown. Button taps reach onClick, which reports the result to the listener and
 * dismisses, except that a blank confirm keeps the dialog open.
 */
package com.norravo.ui_controls

import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogInputBinding
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.KeyboardUtils
import com.norravo.ui_common.simple.SimpleTextWatcher
import com.norravo.ui_common.binding

class InputDialog(activity: BaseActivity) : BaseDialog(gravity = Gravity.CENTER, activity = activity) {
    private var inputTitle = ""
    private var confirmStr = ""
    private var cancelStr = ""

    private var hintText = ""
    private var text = ""
    private var maxCount = 0
    private var numberInput = false
    private val binding: DialogInputBinding by binding(DialogInputBinding::inflate)

    /**
     * Receives false with an empty string on cancel, or true with the trimmed input on confirm;
     * does nothing until setListener is called.
     */
    private var clickListener: (isConfirm:Boolean, input:String) -> Unit = { _, _ -> }


    override fun init() {
        setCloseable(false)
        // The window isn't resized or panned when the keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        binding.apply {
            tvCancel.setOnClickListener(this@InputDialog)
            tvConfirm.setOnClickListener(this@InputDialog)
            if(hintText.isNotEmpty()){
                etInput.setHint(hintText)
            }
            if(text.isNotEmpty()){
                etInput.setText(text)
                // Puts the cursor after the preset text.
                etInput.setSelection(text.length)
            }
            if(inputTitle.isNotEmpty()){
                tvTitle.text = inputTitle
            }
            if(numberInput){
                etInput.inputType = InputType.TYPE_CLASS_NUMBER
            }
            // A count of zero or less adds no watcher, so input length is unlimited.
            if(maxCount>0){
                etInput.addTextChangedListener(object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable?) {
                        // Text beyond the maximum count is cut off just before the cursor in a
                        // single change, with one toast.
                        if(s!=null && s.length > maxCount) {
                            val over = s.length - maxCount
                            val end = Selection.getSelectionEnd(s)
                            // E.g. maxCount 10 and a 3-character paste give length 13 with the
                            // cursor at 8: over is 3, pos is 8, and characters 5 to 8 are removed.
                            // If the cursor is nearer the start than the excess (end < over), the
                            // excess is taken from the end of the text instead.
                            val pos = if (end >= over) end else s.length
                            s.delete(pos - over, pos)
                            IconToast.getInstance().showToast(context.getString(R.string.input_max_count,maxCount))
                        }
                    }
                })
            }
            if(!TextUtils.isEmpty(confirmStr)){
                tvConfirm.text = confirmStr
            }
            if(!TextUtils.isEmpty(cancelStr)){
                tvCancel.text = cancelStr
            }
            // Posted so the keyboard toggle runs after the current message is handled, once the
            // input has been attached.
            etInput.post{
                KeyboardUtils.toggleSoftInput(context);
            }
        }

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.tv_cancel->{
                clickListener.invoke(false,"")
                dismiss()
            }
            R.id.tv_confirm->{
                // Whitespace-only input trims to empty and is rejected with a toast, leaving the
                // dialog open.
                val input = binding.etInput.text.trim().toString()
                if(input.isEmpty()){
                    IconToast.getInstance().showToast(getString(R.string.input_empty_tip))
                    return
                }
                clickListener.invoke(true,input)
                dismiss()
            }
        }
    }

    /**
     * There is no setter to turn number input off again.
     */
    fun setNumberInput():InputDialog{
        numberInput = true
        return this
    }
    fun setListener(listener:(isConfirm:Boolean, input:String)->Unit):InputDialog{
        clickListener = listener
        return this
    }

    fun setInputTitle(title:String):InputDialog{
        inputTitle = title
        return this
    }

    fun setConfirmStr(str:String):InputDialog{
        confirmStr = str
        return this
    }
    fun setCancelStr(str:String):InputDialog{
        cancelStr = str
        return this
    }


    fun setInputMaxCount(count:Int):InputDialog{
        maxCount = count
        return this
    }

    fun setInputHint(hint:String):InputDialog{
        hintText = hint
        return this
    }

    fun setInputText(text:String):InputDialog{
        this.text = text
        return this
    }




}
