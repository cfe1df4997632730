/*
 * Bottom sheet of extra meeting actions. init sets labels from SDK state: recording, live
 * broadcast, unread chat, pending votes and local sharing. It also hides the live, record and call
 * items for members who are neither host nor assistant. A click either opens chat, flips the
 * floating video list, or passes the clicked view's tag as an Int to the listener. Every click
 * then dismisses the dialog. setVoteCount and setClickListener return the dialog for chaining, and
 * the vote count only shows if set before init runs.
 */
package com.qualerex.meeting.main

import android.text.Html
import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingBroadCast
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingMixerMgr
import com.qualerex.crminterface.ShareStateMgr
import com.qualerex.crminterface.model.LIVE_STATE
import com.qualerex.crminterface.model.MIXER_STATE
import com.qualerex.crminterface.model.ShareState
import com.qualerex.meeting.imui.IMActivity
import com.qualerex.meeting.imui.IMMsgHelper
import com.qualerex.meeting.kvideoui.VideoListMgr
import com.qualerex.ui_controls.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_meeting_more.*

/**
 * 会议更多功能弹窗
 */
class MeetingMoreDialog : BaseDialogFragment(R.layout.dialog_meeting_more,
    intArrayOf(R.id.tvCancel, R.id.tvRecord, R.id.tvInvite, R.id.tvLive, R.id.tvIM, R.id.tvSetting, R.id.tvFloatVideo, R.id.tvCall, R.id.tvVote),
    widthPercent = 1.0, isBottom = true, maxHeight = 350f) {

    // Defaults to a no-op, so clicks are ignored until setClickListener is called.
    private var mListener: (Int) -> Unit = {}

    //投票未处理数
    private var voteCount = 0

    override fun init() {

        //修改录制按钮显示
        val mMixerState = CRMeetingMixerMgr.GetSvrMixerState()
        // Both starting and recording show the stop label in red.
        if (mMixerState == MIXER_STATE.MIXER_STARTING || mMixerState == MIXER_STATE.MIXER_RECORDING) {
            tvRecord.text = getString(R.string.stop_rec)
            tvRecord.setTextColor(resources.getColor(R.color.wb_red))
        }

        // 修改直播按钮显示
        val mLiveState = CRMeetingBroadCast.getBroadcastState()
        // Any broadcast state other than LS_NULL is shown as ongoing.
        if (mLiveState != LIVE_STATE.LS_NULL) {
            tvLive.text = getString(R.string.more_live_end)
            tvLive.setTextColor(resources.getColor(R.color.wb_red))
        }

        // A zero or negative count leaves the layout's default vote label.
        if (voteCount > 0)
            tvVote.text = Html.fromHtml(
                getString(
                    R.string.more_vote1,
                    voteCount
                )
            )

        val unReadCount = IMMsgHelper.getUnreadCount()
        // Counts 1 to 99 show as is and anything above is capped, so 150 shows "99+". Zero or less
        // keeps the default label.
        when {
            unReadCount in 1..99 -> tvIM.text = Html.fromHtml(
                getString(
                    R.string.more_chat1,
                    unReadCount.toString()
                )
            )
            unReadCount > 99 -> tvIM.text = Html.fromHtml(
                getString(
                    R.string.more_chat1,
                    "99+"
                )
            )
        }

        if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant()) {
            tvLive.visibility = View.GONE
            tvRecord.visibility = View.GONE
            tvCall.visibility = View.GONE
        }

        // The floating video item shows only while a local share is active, and its label gives
        // the action opposite to the list's current visibility.
        tvFloatVideo.visibility = if (ShareStateMgr.getLocShareState() == ShareState.SS_NULL) View.GONE else View.VISIBLE
        tvFloatVideo.text = getString(if (VideoListMgr.getInstance().videoListVisible) R.string.board_pop_list_hide else R.string.board_pop_list_show)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {

            R.id.tvIM -> {
                //IM
                startActivity(IMActivity::class.java)
            }

            // The listener receives the view's tag, not its id. The tag must parse as an Int, or
            // toInt throws NumberFormatException.
            R.id.tvVote,
            R.id.tvRecord,
            R.id.tvLive,
            R.id.tvInvite,
            R.id.tvSetting,
            R.id.tvCall -> mListener(v.tag.toString().toInt())

            R.id.tvFloatVideo -> VideoListMgr.getInstance().videoListVisible = !VideoListMgr.getInstance().videoListVisible
        }

        // Reached for every click, including cancel and unmatched ids.
        dismiss()
    }

    fun setClickListener(listener: (Int) -> Unit): MeetingMoreDialog {
        this.mListener = listener
        return this
    }

    fun setVoteCount(count:Int): MeetingMoreDialog {
        voteCount = count
        return this
    }
}
