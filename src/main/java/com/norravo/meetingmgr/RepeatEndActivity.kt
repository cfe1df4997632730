/*
 * Screen for choosing when a repeating appointment stops: either on a picked end date or never. It
 * reads maxDate and periodEndTime from its companion and shows one of two check marks with the
 * matching label. A choice writes the result into AppointmentActivity.periodEndTime and closes the
 * screen.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityRepeatEndBinding
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import java.text.SimpleDateFormat

class RepeatEndActivity : BaseActivity(), View.OnClickListener {
    private val binding: ActivityRepeatEndBinding by viewBinding(ActivityRepeatEndBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleLayout.tvTitle.text = getString(R.string.repeat_title)
        // A positive periodEndTime selects the end-date state. Zero or a negative value selects
        // the no-end-date state.
        selectRepeat(periodEndTime > 0)
    }

    private fun selectRepeat(repeat: Boolean) {
        binding.apply {
            if (repeat) {
                ivEnd.isVisible = true
                ivRepeat.isGone = true
                // periodEndTime is formatted as epoch milliseconds using the pattern from
                // appointment_fromat2, and the result is shown in parentheses inside the label.
                val endDate = SimpleDateFormat(getString(R.string.appointment_fromat2))
                tvEndDate.text = Html.fromHtml(
                    getString(R.string.repeat_end_date, "(${endDate.format(periodEndTime)})")
                )
            } else {
                ivRepeat.isVisible = true
                ivEnd.isGone = true
                tvEndDate.text = Html.fromHtml(getString(R.string.repeat_end_date, ""))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.tvEndDate -> {// 选择最后时间
                DateSelectorDialog(this).onlyShowDate().setMaxDate(maxDate).setListener { date ->
                    selectRepeat(true)
                    // Only the first space-separated part of date goes into the label, while the
                    // full string is parsed with appointment_fromat into the time stored on
                    // AppointmentActivity.
                    val time = date.split(" ")
                    val format = getString(R.string.appointment_fromat)
                    AppointmentActivity.periodEndTime = BusinessUtil.getStringToDate(date, format)
                    binding.tvEndDate.text =
                        Html.fromHtml(
                            getString(R.string.repeat_end_date, "(${time[0]})")
                        )
                    finish()
                }.show()
            }

            R.id.tvRepeat -> {
                selectRepeat(false)
                // Stores -1, which falls in the not-positive range that selectRepeat treats as
                // having no end date. This class's own periodEndTime is left unchanged.
                AppointmentActivity.periodEndTime = -1
                finish()
            }
        }
    }

    companion object {
        /**
         * Static, so both values persist across instances until reassigned. maxDate caps the date
         * picker, and periodEndTime decides the initial state in onCreate.
         */
        var maxDate: Long = 0L
        var periodEndTime: Long = 0L
    }
}
