/*
 * Lets the user pick an auto-record mode from a three-item wheel, where index 0 is the close
 * option and the other two are record types. Callers chain setType and setConfirmListener, and the
 * chosen index is handed back on confirm.
 */
package com.norravo.meetingmgr

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogAutoRecordBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class AutoRecordDialog(activity: BaseActivity) : BaseDialog(activity = activity, widthPercent = 1.0) {
    private val binding by binding(DialogAutoRecordBinding::inflate)
    private val itemList = arrayListOf<String>()
    private var autoRecordType = 0
    private var selectListener: ((index: Int) -> Unit) = {}
    override fun init() {
        itemList.add(getString(R.string.close))
        itemList.add(getString(R.string.appointment_auto_record_type1))
        itemList.add(getString(R.string.appointment_auto_record_type2))
        binding.run {
            wheelType.setOffset(3)
            // setType must run before init to take effect. A type outside 0 to 2, such as 5, falls
            // back to 0.
            wheelType.setSeletion(if (autoRecordType < itemList.size) autoRecordType else 0)
            wheelType.setItems(itemList)
            tvCancel.setOnClickListener(this@AutoRecordDialog)
            tvConfirm.setOnClickListener(this@AutoRecordDialog)
        }
    }

    fun setType(type: Int): AutoRecordDialog {
        this.autoRecordType = type
        return this
    }

    fun setConfirmListener(listener: (index: Int) -> Unit): AutoRecordDialog {
        this.selectListener = listener
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tvConfirm) {
            // Confirm reports the wheel's index before the dialog closes. Cancel reports nothing,
            // and both clicks dismiss the dialog.
            selectListener(binding.wheelType.getSeletedIndex())
        }
        dismiss()
    }
}
