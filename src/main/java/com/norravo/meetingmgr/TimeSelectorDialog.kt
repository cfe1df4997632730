/*
 * Shows a full-width picker with an hour wheel (0–23) and a minute wheel limited to 0, 15, 30 and
 * 45. Confirm parses both selected strings back into integers, passes them to the listener set
 * through setConfirmListener, then dismisses; Cancel dismisses without calling the listener.
 */
package com.norravo.meetingmgr

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogTimeSelectorBinding
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

/**
 * Bottom-sheet style picker; Cancel and Confirm taps are routed to onClick.
 */
class TimeSelectorDialog(activity: BaseActivity) : BaseDialog(widthPercent = 1.0, activity = activity) {

    private val binding by binding(DialogTimeSelectorBinding::inflate)

    /**
     * The default does nothing, so Confirm still works if setConfirmListener was never called.
     */
    private var mListener: (hour: Int, minute: Int) -> Unit = { _, _ -> }

    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

        binding.wheelHour.setOffset(1)
        binding.wheelHour.setSeletion(1)
        val hours = mutableListOf<String>()
        (0..23).forEach { hours.add("$it") }
        binding.wheelHour.setItems(hours)

        binding.wheelMinute.setOffset(1)
        binding.wheelMinute.setSeletion(0)
        // These four values are the only minutes the listener can ever receive.
        binding.wheelMinute.setItems(arrayListOf("0", "15", "30", "45"))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCancel -> {
                dismiss()
            }
            R.id.tvConfirm -> {
                // Parsing relies on the items being plain decimal strings as built in init;
                // non-numeric labels would make parseInt throw.
                val hour = Integer.parseInt(binding.wheelHour.getSeletedItem())
                val minute = Integer.parseInt(binding.wheelMinute.getSeletedItem())
                mListener(hour, minute)
                dismiss()
            }
        }
    }

    /**
     * Returns this so the call can be chained right after constructing the dialog.
     */
    fun setConfirmListener(listener: (hour: Int, minute: Int) -> Unit): TimeSelectorDialog {
        this.mListener = listener
        return this
    }
}
