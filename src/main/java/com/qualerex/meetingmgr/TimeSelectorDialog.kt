package com.qualerex.meetingmgr

import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseDialogFragment
import com.qualerex.ui_controls.WheelView

/**
 * Bottom-sheet style picker; the list of ids passed to the base class routes Cancel and Confirm
 * taps to onClick.
 */
class TimeSelectorDialog : BaseDialogFragment(R.layout.dialog_time_selector, intArrayOf(R.id.tvCancel, R.id.tvConfirm), widthSizePercent = 1.0) {

    /**
     * Defaults to a no-op so Confirm works even when no listener was set.
     */
    private var mListener: (hour: Int, minute: Int) -> Unit = { _, _ -> }

    override fun init() {
        view!!.findViewById<WheelView>(com.qualerex.cloudmeeting.R.id.wheelHour).setOffset(1)
        view!!.findViewById<WheelView>(com.qualerex.cloudmeeting.R.id.wheelHour).setSeletion(1)
        val hours = mutableListOf<String>()
        (0..23).forEach { hours.add("$it") }
        view!!.findViewById<WheelView>(com.qualerex.cloudmeeting.R.id.wheelHour).setItems(hours)

        view!!.findViewById<WheelView>(com.qualerex.cloudmeeting.R.id.wheelMinute).setOffset(1)
        view!!.findViewById<WheelView>(com.qualerex.cloudmeeting.R.id.wheelMinute).setSeletion(0)
        // Minutes are limited to quarter hours; the labels must stay plain numbers because onClick
        // parses them with parseInt.
        view!!.findViewById<WheelView>(com.qualerex.cloudmeeting.R.id.wheelMinute).setItems(arrayListOf("0", "15", "30", "45"))

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.tvCancel->{
                dismiss()
            }
            R.id.tvConfirm->{
                // Throws NumberFormatException if the wheel labels ever hold non-numeric text such
                // as "09 h" or "00:15".
                val hour = Integer.parseInt(view!!.findViewById<WheelView>(com.qualerex.cloudmeeting.R.id.wheelHour).getSeletedItem())
                val minute = Integer.parseInt(view!!.findViewById<WheelView>(com.qualerex.cloudmeeting.R.id.wheelMinute).getSeletedItem())
                // The listener runs before dismiss, while the view and wheels still exist.
                mListener(hour, minute)
                dismiss()
            }
        }
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    fun setConfirmListener(listener:(hour: Int, minute: Int) -> Unit):TimeSelectorDialog{
        this.mListener = listener
        return this
    }
}
