/*
 * Shows the document annotation settings screen and lets the user pick one member, whose termId
 * goes to DocBoardControl.setAloneMarker. On creation it reads the KEY_ALONE_MARKER meeting
 * attribute to restore the together switch and the picked member. Both the tip label and the
 * switch label open SelectMemberDialog. A choice made there goes through showSelectMember to
 * DocBoardControl. Two of the switches are hidden.
 */
package com.norravo.meeting.kwhiteboard

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityDocMarkBinding
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.LocMemberData
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.main.MeetingAttrsHelper
import com.norravo.ui_common.viewBinding

/*批注*/
class DocMarkActivity : MeetingBaseActivity() {
    private val binding by viewBinding(ActivityDocMarkBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.titleLayout.tvTitle.text = getString(R.string.doc_mark_title)
        binding.titleLayout.ivBack.setOnClickListener { finish() }

        binding.btnAllowMark.setSwitchState(false)
        binding.btnAllowMark.setClickListener { checked ->

        }
        binding.btnShowName.setSwitchState(false)
        binding.btnShowName.setClickListener { checked ->

        }
        binding.btnAllowMark.visibility = View.GONE
        binding.btnShowName.visibility = View.GONE

        // The attribute's presence alone turns the together switch on. Its value holds the
        // member's id, parsed with toShort, which throws if the text is not a valid short.
        val attr = MeetingAttrsHelper.getMeetingAttr("KEY_ALONE_MARKER")
        val alone = attr != null
        binding.btnTogether.setSwitchState(alone)
        if (alone) {
            binding.llSelect.visibility = View.VISIBLE
        } else
            binding.llSelect.visibility = View.GONE
        var info: LocMemberData? = null
        if (attr != null) {
            info = CRMeetingMember.getMemberInfo(attr.value.toShort())
        }
        // Passing isSet as false only restores the labels from the attribute. It does not write
        // the same member back through setAloneMarker.
        showSelectMember(info, false)
        binding.tvViewTip.setOnClickListener {
            showSelectMemberDialog()
        }
        binding.tvSwitch.setOnClickListener {
            showSelectMemberDialog()
        }
        binding.btnTogether.setClickListener { checked ->
            if (checked) {
                binding.llSelect.visibility = View.VISIBLE
            } else
                binding.llSelect.visibility = View.GONE
            // Flipping the switch either way passes null to setAloneMarker, clearing any member
            // stored before.
            DocBoardControl.setAloneMarker(null)
        }

        resetLayout()
    }

    private fun showSelectMemberDialog() {
        SelectMemberDialog(this).setSelectListener { mem ->
            showSelectMember(mem, true)
        }.show()
    }

    /**
     * With a member, the tip shows its nickname and stops being clickable, so only tvSwitch
     * reopens the dialog. With null, the tip itself becomes the way to pick. isSet decides whether
     * DocBoardControl is also updated; dialog picks pass true.
     */
    private fun showSelectMember(mem: LocMemberData?, isSet: Boolean) {
        if (mem != null) {
            binding.tvViewTip.text = getString(R.string.doc_mark_view, mem.nickname)
            binding.tvSwitch.visibility = View.VISIBLE
            binding.tvViewTip.isClickable = false
            if (isSet)
                DocBoardControl.setAloneMarker(mem.termId)
        } else {
            binding.tvSwitch.visibility = View.GONE
            binding.tvViewTip.text = getString(R.string.doc_mark_tip)
            binding.tvViewTip.isClickable = true
            if (isSet)
                DocBoardControl.setAloneMarker(null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetLayout()
    }

    private fun resetLayout() {
    }
}
