/*
 * Lets the user choose how a repeating appointment ends: either on a picked date or repeating with
 * no end. The starting state comes from the static periodEndTime, which must be set before launch;
 * a positive value marks the dated option. The choice is written to
 * AppointmentActivity.periodEndTime as either a time parsed from the picked date or -1 for no end,
 * and the screen then closes at once.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.text.Html
import android.view.View

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_controls.BaseActivity

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_repeat_end.*

class RepeatEndActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Read only in onCreate. Zero or any negative value means no end date, so the repeat
         * option is marked instead.
         */
        var periodEndTime = 0L
        /**
         * Upper bound passed to the date picker.
         */
        var maxDate=0L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repeat_end)
        tvTitle.text = getString(R.string.repeat_title)
        selectRepeat(periodEndTime>0L)
    }

    private fun selectRepeat(repeat: Boolean) {
        // Switches which of the two check marks is visible and rewrites the end-date label. Its
        // placeholder gets the formatted date in parentheses, or an empty string.
        if (repeat) {
            //二级界面设置了结束时间
            ivEnd.visibility = View.VISIBLE
            ivRepeat.visibility = View.GONE
            val format = SimpleDateFormat(getString(R.string.appointment_fromat2))
            tvEndDate.text =
                Html.fromHtml(getString(R.string.repeat_end_date, "(" + format.format(periodEndTime) + ")"))
        } else {
            //二级界面未设置结束时间
            ivRepeat.visibility = View.VISIBLE
            ivEnd.visibility = View.GONE
            tvEndDate.text =
                Html.fromHtml(getString(R.string.repeat_end_date, ""))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvEndDate -> {
                DateSelectorDialog().onlyShowDate()
                    .setMaxDate(maxDate)
                    .setListener {
                        selectRepeat(true)
                        // The picker result is split on spaces, and only the first part is shown
                        // in the label. For example, "A B" shows "(A)", while the full string is
                        // parsed for the stored time.
                        val format = it.split(" ")
                        AppointmentActivity.periodEndTime =
                            BusinessUtil.getStringToDate(it, getString(R.string.appointment_fromat))
                        tvEndDate.text = Html.fromHtml(
                            getString(
                                R.string.repeat_end_date,
                                "(${format[0]})"
                            )
                        )
                        finish()
                    }.show(this.supportFragmentManager, "")
            }
            R.id.tvRepeat -> {
                selectRepeat(false)
                // -1 tells AppointmentActivity that the appointment has no end date.
                AppointmentActivity.periodEndTime=-1L
                finish()
            }
        }
    }
}
