/*
 * A date-and-time picker dialog that hands the chosen moment to a caller-supplied callback.
 * Callers configure it through chained calls (setListener, setMaxDate, onlyShowDate) before it is
 * shown, because init reads maxDate and onlyShowDate when it sets up the pickers. On confirm, the
 * picker values are joined into a "yyyy-MM-dd HH:mm" string and checked against the current time.
 * A past moment produces a toast. Otherwise the listener receives text formatted with
 * R.string.date_select. The dialog closes either way.
 */
package com.qualerex.meetingmgr

import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.getApiHour
import com.qualerex.ui_common.getApiMinute
import com.qualerex.ui_common.toDoubleString
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_controls.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_date_selector.*

import java.util.Calendar

/**
 * description: 填写会议时间弹窗
 */
class DateSelectorDialog : BaseDialogFragment(R.layout.dialog_date_selector, intArrayOf(R.id.tvCancel, R.id.tvConfirm), widthP = 1.0) {

    /**
     * Defaults to a no-op, so confirming without setListener does nothing beyond closing.
     */
    private var mListener: (String) -> Unit = {}
    /**
     * A value of 0 or less means no upper bound, and init skips the max-date setup.
     */
    private var maxDate = 0L
    private var onlyShowDate = false


    override fun init() {
        timePicker.setIs24HourView(true)
        // This only keeps earlier days out of the picker. An earlier time on today's date is
        // caught by the check on confirm.
        datePicker.minDate = System.currentTimeMillis() - 1000
        if (maxDate > 0) {
            val c = Calendar.getInstance()
            c.timeInMillis = maxDate
            datePicker.maxDate = maxDate
            // Moves the picker's initial selection to the max date, with an empty change listener.
            datePicker.init(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]) { view, year, monthOfYear, dayOfMonth -> }
        }

        //仅显示日期
        if (onlyShowDate) timePicker.visibility = View.GONE
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCancel -> {
                dismiss()
            }
            R.id.tvConfirm -> {
                val year = datePicker.year
                // DatePicker months are 0-based, so January (0) becomes 1 here.
                val month = (datePicker.month + 1).toDoubleString()
                val day = datePicker.dayOfMonth.toDoubleString()
                val hour = timePicker.apiHour.toDoubleString()
                val date = "$year-$month-$day $hour:${timePicker.apiMinute.toDoubleString()}"
                // The time picker is read even when hidden by onlyShowDate. For example, picking
                // today at 09:00 when it is now 10:30 shows date_tip instead of calling the
                // listener.
                if (BusinessUtil.getStringToDate(date, "yyyy-MM-dd HH:mm") < System.currentTimeMillis()) {
                    IconToast.getInstance().showToast(getString(R.string.date_tip))
                } else {
                    // The listener gets the date_select resource text, not the date string that
                    // was checked above.
                    mListener(getString(R.string.date_select, datePicker.year, (datePicker.month + 1).toDoubleString(), datePicker.dayOfMonth.toDoubleString(), timePicker.apiHour.toDoubleString(), timePicker.apiMinute.toDoubleString()))
                }
                // This runs in both branches, so a rejected time also closes the dialog.
                dismiss()
            }
        }
    }

    fun onlyShowDate(): DateSelectorDialog {
        onlyShowDate = true
        return this
    }

    fun setListener(mListener: (String) -> Unit): DateSelectorDialog {
        this.mListener = mListener
        return this
    }

    fun setMaxDate(date: Long): DateSelectorDialog {
        this.maxDate = date
        return this
    }

}
