/*
 * Shows a full-width dialog with a date picker and a 24-hour time picker, and hands the chosen
 * moment back as a formatted string. The builder-style setters store options in fields that init
 * reads once to set up the pickers, so they take effect only if called before init runs. On
 * confirm, onClick turns the selection into text and parses it to a time. A time before now gets a
 * toast; any other time sends the R.string.date_select text to the listener, and the dialog closes
 * either way.
 */
package com.norravo.meetingmgr

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogDateSelectorBinding
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.binding
import com.norravo.ui_common.getApiHour
import com.norravo.ui_common.getApiMinute
import com.norravo.ui_common.toTwoDigitString
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog
import java.util.Calendar

class DateSelectorDialog(activity: BaseActivity) : BaseDialog(widthPercent = 1.0, activity = activity) {

    private val binding by binding(DialogDateSelectorBinding::inflate)
    /**
     * Defaults to a no-op, so confirming without setListener just closes the dialog.
     */
    private var mListener: (String) -> Unit = {}
    /**
     * Zero or less means no upper bound; see init.
     */
    private var maxDate = 0L
    private var onlyShowDate = false

    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

        binding.timePicker.setIs24HourView(true)
        // Set one second before now, so today stays selectable while past days are blocked.
        binding.datePicker.minDate = System.currentTimeMillis() - 1000
        if (maxDate > 0) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = maxDate
            binding.datePicker.maxDate = maxDate
            // Moves the picker to the max date's year, month and day as its first selection; the
            // change listener is empty.
            binding.datePicker.init(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            ) { view, year, monthOfYear, dayOfMonth ->

            }
        }
        if (onlyShowDate)
            binding.timePicker.visibility = View.GONE
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCancel -> {
                dismiss()
            }
            R.id.tvConfirm -> {
                // DatePicker months are zero-based, so March reads 2 and is sent as 3. The pieces
                // are joined to match the yyyy-MM-dd HH:mm pattern passed with them.
                val time = BusinessUtil.getStringToDate(
                    "${binding.datePicker.year}-${
                        (binding.datePicker.month + 1).toTwoDigitString()
                    }-${binding.datePicker.dayOfMonth.toTwoDigitString()} ${
                        binding.timePicker.getApiHour().toTwoDigitString()
                    }:${binding.timePicker.getApiMinute().toTwoDigitString()}", "yyyy-MM-dd HH:mm"
                )
                // Today's date with an earlier hour passes the date picker's minDate but fails
                // this check.
                if (time < System.currentTimeMillis())
                    IconToast.getInstance().showToast(getString(R.string.date_tip))
                else
                    mListener(
                        context.getString(
                            R.string.date_select,
                            binding.datePicker.year,
                            (binding.datePicker.month + 1).toTwoDigitString(),
                            binding.datePicker.dayOfMonth.toTwoDigitString(),
                            binding.timePicker.getApiHour().toTwoDigitString(),
                            binding.timePicker.getApiMinute().toTwoDigitString()
                        )
                    )
                // Runs after both branches, so a rejected time also closes the dialog.
                dismiss()
            }
        }
    }

    fun onlyShowDate(): DateSelectorDialog {
        this.onlyShowDate = true
        return this
    }

    fun setListener(listener: (String) -> Unit): DateSelectorDialog {
        this.mListener = listener
        return this
    }

    fun setMaxDate(date: Long): DateSelectorDialog {
        this.maxDate = date
        return this
    }

}
