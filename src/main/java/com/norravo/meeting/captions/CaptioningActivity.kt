/*
 * Screen for caption settings: the caption language, two-language display for captions and
 * transcripts, and, for a host or assistant in the main room, whether members may transcribe. A
 * language picked in CaptioningLanguageDialog is stored in MeetingActivity.selectCaptionsLanguage.
 * setMyCaptions then passes it to TransUtil and, while captions are open, to CRMeetingAudio, whose
 * result comes back through myCaptionsRslt. The transcription permission is read from and written
 * to MeetingOption under OPTID_ALLOW_TRANSCRIPTION.
 */
package com.norravo.meeting.captions

import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityCaptioningBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.settings.MeetingOption
import com.norravo.meeting.transcripts.TransUtil
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.MultiBtnText

class CaptioningActivity : MeetingBaseActivity(), View.OnClickListener {
    private val binding by viewBinding(ActivityCaptioningBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {//允许会议中所有人转写时主持人才能设置
            binding.groupTrans.visibility = View.VISIBLE
        } else {
            binding.groupTrans.visibility = View.GONE
        }
        // Runs after the host check, so outside the main room the transcription group is hidden
        // even for a host or assistant, along with the transcript two-language switch.
        if (CRMeetingMember.isMainRoom()) {
            binding.layoutTitle.tvTitle.setText(R.string.captioning_title)
        } else {
            binding.btnTransShowAll.visibility = View.GONE
            binding.groupTrans.visibility = View.GONE
            binding.layoutTitle.tvTitle.setText(R.string.captioning_title2)

        }
        // A combined code such as "bypass,en" is read by its first part, "bypass", and gets the
        // untranslated label.
        binding.btnVoiceLang.setDefaultType(getLanguage(MeetingActivity.selectCaptionsLanguage))
        binding.btnShowAll.setSwitchState(UserConfig.getDoubleLanguage())
        // The switch value is saved first, then captions are re-sent so the new display mode
        // applies at once. Before any language pick, lastClickBtn is null and only the captions
        // are re-sent.
        binding.btnShowAll.setClickListener {
            UserConfig.openDoubleLanguage(it)
            setMyCaptions(MeetingActivity.selectCaptionsLanguage)
        }
        binding.btnTransShowAll.setSwitchState(UserConfig.getTransDoubleLanguage())
        binding.btnTransShowAll.setClickListener {
            UserConfig.openTransDoubleLanguage(it)
            setMyCaptions(MeetingActivity.selectCaptionsLanguage)
        }
        updateTranscriptsState(MeetingOption.getOption(MEET_OPTID_DEF.OPTID_ALLOW_TRANSCRIPTION))
    }

    /**
     * Keeps only the text before the first comma, then maps "zh" and "en" to their labels.
     * Anything else, including "bypass", gets the untranslated label.
     */
    private fun getLanguage(language: String): String {
        var lang = language
        if (lang.contains(",")) {
            lang = lang.split(",")[0]
        }
        return when (lang) {
            "zh" -> resources.getString(R.string.captioning_zh)
            "en" -> resources.getString(R.string.captioning_us)
            else -> resources.getString(R.string.captioning_untranslate)
        }
    }

    /**
     * The two buttons act as one single-select pair: exactly one is marked, and it is the
     * member-allowed one when allow is true.
     */
    private fun updateTranscriptsState(allow: Boolean) {
        if (allow) {
            binding.btnMemberAllow.showSingleSelect(true)
            binding.btnHostAllow.showSingleSelect(false)
        } else {
            binding.btnMemberAllow.showSingleSelect(false)
            binding.btnHostAllow.showSingleSelect(true)
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ivBack -> {
                this.finish()
            }

            R.id.btnVoiceLang -> {
                showLanguageSelect(binding.btnVoiceLang)
            }

            R.id.btnMemberAllow -> {//只有是为和助手才能改变转写
                // The option is written and the buttons are updated at once, without waiting for a
                // result.
                MeetingOption.setConfig(true, MEET_OPTID_DEF.OPTID_ALLOW_TRANSCRIPTION)
                updateTranscriptsState(true)
            }

            R.id.btnHostAllow -> {
                MeetingOption.setConfig(false, MEET_OPTID_DEF.OPTID_ALLOW_TRANSCRIPTION)
                updateTranscriptsState(false)
            }
        }
    }

    /**
     * Button whose label setMyCaptions refreshes; it stays null until showLanguageSelect runs.
     */
    private var lastClickBtn: MultiBtnText? = null
    private fun showLanguageSelect(btn: MultiBtnText) {
        lastClickBtn = btn
        // Indexes 0, 1 and 2 map to "zh", "en" and "bypass". Any other index leaves the stored
        // code unchanged, but setMyCaptions still runs.
        CaptioningLanguageDialog(this).setSelectListener {
            when (it) {
                0 -> MeetingActivity.selectCaptionsLanguage = "zh"
                1 -> MeetingActivity.selectCaptionsLanguage = "en"
                2 -> MeetingActivity.selectCaptionsLanguage = "bypass"
            }
            setMyCaptions(MeetingActivity.selectCaptionsLanguage)
        }.show()
    }

    /**
     * TransUtil always gets the plain code, but CRMeetingAudio is called only while captions are
     * open. With two-language display on, "en" is sent as "bypass,en", while "bypass" is sent
     * alone so it is not repeated.
     */
    private fun setMyCaptions(language: String) {
        lastClickBtn?.setDefaultType(getLanguage(language))
        TransUtil.setMyTranscripts(language)
        if (MeetingActivity.captionsOpen) {//当字幕打开时 改变字幕语言或者显示方式时重新设置下字幕
            if (UserConfig.getDoubleLanguage()) {
                if (language == "bypass") {
                    CRMeetingAudio.setMyCaptions("bypass")
                } else {
                    CRMeetingAudio.setMyCaptions("bypass,$language")
                }
            } else {
                CRMeetingAudio.setMyCaptions(language)
            }
        }
    }

    override fun myCaptionsRslt(error: MEETCORE_ERR_DEF) {
        if (error != MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            IconToast.getInstance().showToast(transMeetingErr(error))
        }
    }
}
