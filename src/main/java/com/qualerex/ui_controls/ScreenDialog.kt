/*
 * A dialog fragment, sized by width and height percentages of 0.6 and 0.7, that shows the screen
 * tip as formatted text.
 */
package com.qualerex.ui_controls

import android.text.Html
import android.view.View
import android.widget.TextView
import com.norravo.cloudmeeting.R

class ScreenDialog : BaseDialogFragment(
    layoutResID = R.layout.dialog_screen,
    ids = intArrayOf(R.id.iv_close),
    widthPercent = 0.6,
    heightPercent = 0.7,
    closeId = R.id.iv_close
) {
    override fun init() {
        val res = context!!.resources

        // Newlines become <br /> because HTML parsing would otherwise collapse them.
        val strTip = res.getString(R.string.screen_tip).replace("\n", "<br />")
        (findViewById(R.id.tv_tip) as TextView).text = Html.fromHtml(strTip)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
        }
    }
}
