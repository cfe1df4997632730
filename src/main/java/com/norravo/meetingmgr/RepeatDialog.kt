/*
 * Full-width dialog showing a wheel of repeat options. setList fills itemList, init hands that
 * list to the wheel, and on confirm the wheel's selected index goes to the listener stored by
 * setConfirmListener. Both buttons close the dialog.
 */
package com.norravo.meetingmgr

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogRepeatBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class RepeatDialog(activity: BaseActivity) : BaseDialog(widthPercent = 1.0, activity = activity) {
    private val binding: DialogRepeatBinding by binding(DialogRepeatBinding::inflate)

    private var selectListener: (index: Int) -> Unit = {}
    private val itemList = mutableListOf<String>()

    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

        binding.wheelFreq.apply {
            setOffset(2)
            setSeletion(0)
            setItems(itemList)
        }
    }

    fun setList(list: List<String>): RepeatDialog {
        // Replaces any earlier entries rather than appending, and returns the dialog so setList
        // and setConfirmListener can be chained.
        itemList.clear()
        itemList.addAll(list)
        return this
    }

    fun setConfirmListener(listener: (index: Int) -> Unit): RepeatDialog {
        selectListener = listener
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tvConfirm) {
            // The index is read before dismiss, so it is the wheel position at the moment of the
            // tap. Cancel skips the listener entirely.
            selectListener(binding.wheelFreq.seletedIndex)
        }
        dismiss()
    }
}
