/*
 * Screen where the user types a projection code and starts a meeting with it. The start button's
 * useful flag stays false until the input holds text, and a text watcher keeps that flag in step
 * with every edit. A click uppercases the code before passing it to startMeetingActivity.
 */
package com.norravo.meetingmgr

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityProjectionBinding
import com.norravo.ui_common.simple.SimpleTextWatcher
import com.norravo.ui_common.startMeetingActivity
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class ProjectionActivity : BaseActivity() {
    private val binding: ActivityProjectionBinding by viewBinding(inflate = ActivityProjectionBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = this.binding

        binding.titleLayout.tvTitle.text = getString(R.string.projection_title)
        binding.tvGuideTip1.text =
            getString(R.string.projection_guide1, getString(R.string.PRODUCTNAME_NETMT))

        binding.titleLayout.vGap.visibility = View.GONE

        binding.titleLayout.ivBack.setOnClickListener {
            finish()
        }

        // Starts false because the field is empty when the screen is created, and afterTextChanged
        // recomputes it after each edit.
        binding.tvStart.useful = false
        binding.etInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                binding.tvStart.useful = binding.etInput.text.isNotEmpty()
            }
        })

        binding.tvStart.setOnClickListener {
            val code = binding.etInput.text.toString()
            // Checked again here so an empty field never starts a meeting. For example, typed
            // "ab12" is sent as "AB12".
            if (code.isNotEmpty()) {
                startMeetingActivity(0, "", projectionCode = code.toUpperCase())
            }
        }

    }
}
