/*
 * Full-width dialog with a wheel of caller-supplied strings. On confirm it reports the chosen
 * index to the listener, and either button dismisses it.
 */
package com.qualerex.meetingmgr

import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseDialogFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.dialog_repeat.*

class RepeatDialog : BaseDialogFragment(
    R.layout.dialog_repeat,
    intArrayOf(R.id.tvCancel, R.id.tvConfirm),
    widthFactor = 1.0
) {
    private var selectListener: (index: Int) -> Unit = {}
    // Filled by setList, which should be called before init runs, since init passes this list to
    // the wheel.
    private val itemList=ArrayList<String>()

    override fun init() {
        wheelFreq.setOffset(2)
        wheelFreq.setSeletion(0)
        wheelFreq.setItems(itemList)
    }

    /**
     * 设置数据列表
     */
    fun setList(list:List<String>):RepeatDialog{
        // Replaces any earlier contents, so repeated calls do not accumulate items.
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
        if (v.id==R.id.tvConfirm){
            // The index is a position in the list given to setList.
            selectListener(wheelFreq.seletedIndex)
        }
        dismiss()
    }
}
