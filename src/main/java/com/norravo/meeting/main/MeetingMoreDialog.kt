/*
 * Builds a meeting "more" menu: init sets each item's label and visibility from meeting state, the
 * user's role, meeting config, OEM checks and UI-parameter switches, and onClick routes a tap to
 * an activity, a dialog, an SDK callback or the caller's listener, then closes the dialog. The
 * chainable setters store the listener, the cloud recording flag and the vote count. init reads
 * these once, so they only affect labels if set before init runs.
 */
package com.norravo.meeting.main

import android.app.Activity
import android.text.Html
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMeetingMoreBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBroadCast
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMixerMgr
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.CAPTIONS_SHOW_TYPE
import com.norravo.crminterface.model.LIVE_STATE
import com.norravo.crminterface.model.MIXER_STATE
import com.norravo.crminterface.model.ShareState
import com.norravo.meeting.MeetFuncCache
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.MeetingAppImpl
import com.norravo.meeting.RollCallActivity
import com.norravo.meeting.UI_PARAMS
import com.norravo.meeting.ai.AIActivity
import com.norravo.meeting.imui.IMActivity
import com.norravo.meeting.imui.IMMsgHelper
import com.norravo.meeting.interpreter.InterpreterDialog
import com.norravo.meeting.interpreter.InterpreterUtil
import com.norravo.meeting.kvideoui.VideoListMgr
import com.norravo.meeting.settings.SettingActivity
import com.norravo.meeting.transcripts.TranscriptsActivity
import com.norravo.meetingmgr.ShareDialog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class MeetingMoreDialog (activity: BaseActivity) : BaseDialog(activity = activity, widthPercent = 350.0) {
    private val binding by binding(DialogMeetingMoreBinding::inflate)

    /**
     * Read only in init; zero or a negative count leaves the vote item's default label.
     */
    private var voteCount = 0
    /**
     * Defaults to a no-op, so taps on the caption, record, live and float-show items do nothing
     * beyond dismissing unless setClickListener was called.
     */
    private var mListener: (Int) -> Unit = {}

    /**
     * Visibility rules run in sequence, so a later GONE overrides an earlier VISIBLE. For example,
     * tvFloatVideo shown during screen sharing is hidden again when video is disabled or the
     * more_mini_video UI param is hidden. Keep new hide rules after the show rules they should
     * override.
     */
    override fun init() {

        binding.tvCancel.setOnClickListener(this)
        binding.tvRecord.setOnClickListener(this)
        binding.tvInvite.setOnClickListener(this)
        binding.tvLive.setOnClickListener(this)
        binding.tvIM.setOnClickListener(this)
        binding.tvSetting.setOnClickListener(this)
        binding.tvFloatVideo.setOnClickListener(this)
        binding.tvRollCall.setOnClickListener(this)
        binding.tvVote.setOnClickListener(this)
        binding.tvVirBg.setOnClickListener(this)
        binding.tvBeauty.setOnClickListener(this)
        binding.tvCaptiion.setOnClickListener(this)
        binding.tvTranscripts.setOnClickListener(this)
        binding.tvAI.setOnClickListener(this)
        binding.tvInterpreter.setOnClickListener(this)
        binding.tvFloatShow.setOnClickListener(this)

        val serverMixerState = CRMeetingMixerMgr.GetSvrMixerState()
        // The record item reads as "stop" when the server mixer is starting or recording, or when
        // the caller passed true to setCloudMixerRecording.
        if (serverMixerState == MIXER_STATE.MIXER_STARTING || serverMixerState == MIXER_STATE.MIXER_RECORDING || cloudMixerRecording) {
            binding.tvRecord.text = getString(R.string.stop_rec)
            binding.tvRecord.setTextColor(context.resources.getColor(R.color.wb_red))
        }

        val broadcastState = CRMeetingBroadCast.getBroadcastState()
        // Any broadcast state other than LS_NULL counts as an active live stream, so the item
        // offers to end it.
        if (broadcastState != LIVE_STATE.LS_NULL) {
            binding.tvLive.text = getString(R.string.more_live_end)
            binding.tvLive.setTextColor(context.resources.getColor(R.color.wb_red))
        }

        if (voteCount > 0)
            binding.tvVote.text = Html.fromHtml(context.getString(R.string.more_vote1, voteCount))

        val unreadCount = IMMsgHelper.getUnreadCount()
        // Counts from 1 to 99 are shown as-is and anything above becomes "99+" (150 shows "99+").
        // Zero or negative keeps the plain chat label.
        if (unreadCount in 1..99) {
            binding.tvIM.text = Html.fromHtml(context.getString(R.string.more_chat1, unreadCount.toString()))
        } else if (unreadCount > 99) {
            binding.tvIM.text = Html.fromHtml(context.getString(R.string.more_chat1, "99+"))
        }

        // Only hosts and assistants keep live, record and roll call; later rules can still hide
        // these for them.
        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
            binding.tvLive.visibility = View.GONE
            binding.tvRecord.visibility = View.GONE
            binding.tvRollCall.visibility = View.GONE
        }

        binding.tvFloatVideo.apply {
            // The mini-video toggle appears only while local sharing is active, and its label
            // offers the opposite of the video list's current visibility.
            visibility = if (ShareStateMgr.getLocShareState() == ShareState.SS_NULL) {
                View.GONE
            } else {
                View.VISIBLE
            }

            text = getString(if (VideoListMgr.getInstance().getVideoListVisible()) R.string.board_pop_list_hide else R.string.board_pop_list_show)
        }

        // Virtual background and beauty are only ever switched to VISIBLE here, so both stay
        // hidden unless the device supports virtual background or beauty was purchased.
        val supportVirtualBackground = BusinessUtil.bSupportVirtualBackground()
        // 判断是否支持虚拟背景
        if (supportVirtualBackground) {
            binding.tvVirBg.visibility = View.VISIBLE
        }

        if(!MeetFuncCache.enableVideo){
            binding.tvRecord.visibility = View.GONE
            binding.tvFloatVideo.visibility = View.GONE
        }

        // 判断是否支持美颜功能
        val bought = CRMeetingVideo.bBuyBeauty()
        if (bought) {
            binding.tvBeauty.visibility = View.VISIBLE
        }

        // The UCON OEM build drops floating view, live, virtual background, beauty and
        // transcripts, regardless of the earlier checks.
        if(OEMInfo.isOEM(OEMDEF.UCON)){
            binding.tvFloatShow.visibility = View.GONE
            binding.tvLive.visibility = View.GONE
            binding.tvVirBg.visibility = View.GONE
            binding.tvBeauty.visibility = View.GONE
            binding.tvTranscripts.visibility = View.GONE
        }

        // 判断是否开启字幕功能
        val captionsCfg = CRMeetingAudio.getCaptionsCfg()
        // With no captions config, or a hide show-type, both captions and transcripts are removed.
        // Otherwise the label reflects MeetingActivity.captionsOpen.
        if ( captionsCfg != null && captionsCfg._showType != CAPTIONS_SHOW_TYPE.CST_HIDE) {
            if (MeetingActivity.captionsOpen)
                binding.tvCaptiion.text = getString(R.string.more_caption_close)
            else
                binding.tvCaptiion.text = getString(R.string.more_caption_open)
        } else {
            binding.tvCaptiion.visibility = View.GONE
            binding.tvTranscripts.visibility = View.GONE
        }

        // Live stays only when this meeting info is exactly "1"; any other value hides it.
        if(CRMeetingMember.getMeetInfo("ccfg_show_live") != "1")
            binding.tvLive.visibility = View.GONE

        // AI is hidden only for "0". Other values keep it visible, but a tap opens the AI screen
        // only for "2" (see onClick), so "1" shows a tip instead.
        if(CRMeetingMember.getMeetInfo("ccfg_ai_assist") == "0")
            binding.tvAI.visibility = View.GONE

        // 判断是否显示同传功能
        if (CRMeetingAudio.getInterpretationState() && !InterpreterUtil.isInterpreter()) {
            binding.tvInterpreter.visibility = View.VISIBLE
        }

        // 分组功能
        if(!CRMeetingMember.isMainRoom()){
            binding.tvRecord.visibility = View.GONE
            binding.tvLive.visibility = View.GONE
            binding.tvVote.visibility = View.GONE
            binding.tvTranscripts.visibility = View.GONE
            binding.tvInterpreter.visibility = View.GONE
            binding.tvAI.visibility = View.GONE
        }

        // Each UI-parameter switch can only hide an item, never re-show one.
        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_mini_video))
            binding.tvFloatVideo.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_invite))
            binding.tvInvite.visibility = View.GONE

        if(!MeetFuncCache.enableInvite){
            binding.tvInvite.visibility = View.GONE
        }

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_transcripts))
            binding.tvTranscripts.visibility = View.GONE

        val bBeautyHide = MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_beauty)
        if(bBeautyHide)
            binding.tvBeauty.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_ai))
            binding.tvAI.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_interpreter))
            binding.tvInterpreter.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_start_server_record))
            binding.tvRecord.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_live))
            binding.tvLive.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_vote))
            binding.tvVote.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_rollcall))
            binding.tvRollCall.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_im))
            binding.tvIM.visibility = View.GONE

        val bVBgHide = MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_vbg)
        if(bVBgHide)
            binding.tvVirBg.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_floating))
            binding.tvFloatShow.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_start_captions))
            binding.tvCaptiion.visibility = View.GONE

        if(MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.more_setting))
            binding.tvSetting.visibility = View.GONE

        //旧版界面只保留虚拟背景和美颜
        if (!UserConfig.isMeetingUIStyle()) {
            val childCount = binding.llMore.childCount
            for (i in 0 until childCount) {
                val child = binding.llMore.getChildAt(i)
                val tag = child.tag?.toString()?.toIntOrNull()
                when(tag){
                    7 ->{
                        if(supportVirtualBackground && !bVBgHide){
                            child.visibility = View.VISIBLE
                        }else{
                            child.visibility = View.GONE
                        }
                    }
                    12 ->{
                        if(bought && !bBeautyHide){
                            child.visibility = View.VISIBLE
                        }else{
                            child.visibility = View.GONE
                        }
                    }
                    else ->{
                        child.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The base click handling runs first, then the item action, then dismiss runs for every
        // id, including ones not listed.
        super.onClick(v)
        when (v.id) {
            R.id.tvFloatVideo -> {
                VideoListMgr.getInstance().setVideoListVisible(!VideoListMgr.getInstance().getVideoListVisible())
            }
            R.id.tvInvite -> {
                // With a custom invite, the SDK callback handles it using the host activity.
                // Otherwise a share dialog opens with the meeting info and the local member's
                // nickname.
                if (MeetFuncCache.customInvite) {
                    MeetingAppImpl.getInstance().getMeetingSDKCallback().notifyInvite(activity as Activity)
                } else {
                    ShareDialog(activity).setShareInfo(BusinessUtil.getMeetInfo(), CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())).show()
                }
            }
            R.id.tvVirBg -> {
                startActivity(VirtualBgActivity::class.java)
            }
            R.id.tvBeauty -> {
                startActivity(BeautyActivity::class.java)
            }
            R.id.tvRollCall -> {
                startActivity(RollCallActivity::class.java)
            }
            R.id.tvIM -> {
                startActivity(IMActivity::class.java)
            }
            R.id.tvSetting -> {
                startActivity(SettingActivity::class.java)
            }
            R.id.tvVote -> {
                BusinessUtil.startVoteActivity(activity)
            }
            R.id.tvCaptiion, R.id.tvRecord, R.id.tvLive, R.id.tvFloatShow -> {
                // These four items forward their view tag, parsed to Int, to the caller's
                // listener, so each must carry a numeric tag or toInt throws.
                mListener.invoke(v.tag.toString().toInt())
            }
            R.id.tvTranscripts -> {
                // Transcripts open only when captions are supported; otherwise a tip toast is
                // shown and the dialog still closes.
                if (BusinessUtil.supportCaptions()) {
                    startActivity(TranscriptsActivity::class.java)
                } else {
                    IconToast.getInstance().showToast(getString(R.string.more_trans_tip))
                }
            }
            R.id.tvAI -> { // AI
                // Only the "2" value opens the AI screen. Any other value shows the AI tip toast.
                if (CRMeetingMember.getMeetInfo("ccfg_ai_assist") != "2") {
                    IconToast.getInstance().showToast(getString(R.string.more_ai_tip))
                } else {
                    startActivity(AIActivity::class.java)
                }
            }
            R.id.tvInterpreter -> { // 同传
                InterpreterDialog(activity).show()
            }
        }
        dismiss()
    }

    /**
     * Returns this for chaining; a later call replaces the earlier listener.
     */
    fun setClickListener(listener: (Int) -> Unit):MeetingMoreDialog {
        mListener = listener
        return this
    }

    private var cloudMixerRecording = false
    /**
     * Chainable; true forces the "stop recording" label even when the server mixer is idle.
     */
    fun setCloudMixerRecording(recording: Boolean): MeetingMoreDialog {
        cloudMixerRecording = recording
        return this
    }

    /**
     * Chainable; a positive count is formatted into the vote label as HTML.
     */
    fun setVoteCount(count: Int): MeetingMoreDialog {
        voteCount = count
        return this
    }
}
