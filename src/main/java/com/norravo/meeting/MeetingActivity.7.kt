package com.norravo.meeting

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.model.LOGIN_STATE
import com.norravo.crminterface.model.MEETING_LOGIN_STATE
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.EnterMeetInfo
import com.norravo.ui_common.IconToast
import com.norravo.ui_controls.TipDialog

class MeetingActivity : MeetingUtilActivity(), View.OnClickListener {

    private var mExitRunnable: ExitRunnable? = null

    private fun hideOption() {
        if (CRMeeting.hasInit()) {
            if (CRMeetingLogin.getState() == MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS) {
                // Drop any queued 1002 message before the bars are hidden.
                mMainHandler.removeMessages(1002)
                if (isOptionShow()) {
                    val binding = getBinding()
                    // The top bar slides up and the bottom bar slides down, each by the bottom
                    // bar's height.
                    binding.viewOptionTopbar.root.startAnimation(
                        getTranslateAnimation(0f, -getBottomBarHeight().toFloat())
                    )
                    val animEnd = getTranslateAnimation(0f, getBottomBarHeight().toFloat())
                    animEnd.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        // This runs after the animation finishes, so the activity may be finishing
                        // or the SDK torn down by then. Both are checked before touching views or
                        // member state.
                        override fun onAnimationEnd(animation: Animation?) {
                            if (isFinishing || isDestroyed) {
                                return
                            }
                            if (!CRMeeting.hasInit()) {
                                return
                            }
                            // The floating mic is only placed and shown when nothing is being
                            // shared (mSharingType 0). It also needs the mic feature enabled and
                            // the user setting on.
                            if (mSharingType == 0) {
                                val binding = getBinding()
                                updateFloatMicLocation(binding.ivFloatMic)
                                if (MeetFuncCache.enableMic && UserConfig.showFloatMic()) {
                                    binding.ivFloatMic.visibility = View.VISIBLE
                                }
                                updateMicImgState(
                                    getBinding(),
                                    CRMeetingMember.getAudioStatus(CRMeetingMember.getMyTermId())
                                )
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    }
                    )
                    binding.viewOptionBottombar.root.startAnimation(animEnd)

                    // Visibility is set right after the animations start, not in the end callback.
                    binding.viewOptionTopbar.root.visibility = View.GONE
                    binding.viewOptionBottombar.root.visibility = View.GONE
                    //close painter list
                    getDocBoardFragment()?.closePenPop()
                    //close vote setting
                    getVotePop()?.dismiss()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onActivityResult sets this flag before onResume runs after a granted overlay request.
        // The window just shown is kept once, and the flag is reset so later resumes remove it.
        if (getOverlayPermissionFirst) {
            //returning from the overlay permission screen, keep the float window
            getOverlayPermissionFirst = false
        } else {
            //remove float window
            removeFloatingWindow()

        }
        if (UserConfig.showMeetTime()) {
            getBinding().viewOptionTopbar.tvMeetTime.visibility = View.VISIBLE
        } else {
            getBinding().viewOptionTopbar.tvMeetTime.visibility = View.GONE
        }
        // Shows an exit dialog that was deferred because the activity was not resumed at the time.
        mExitRunnable?.run()
    }

    private fun showExitDialog(
        showStr: String,
        canCancel: Boolean,
        countDown: Int = 0,
        cancelable: Boolean = true
    ) {
        // Floating window and other meeting activities are cleared first, even when the dialog
        // itself is deferred.
        removeFloatingWindow()
        finishMeetingActivitys()
        // A dialog can't be shown while not resumed. The arguments are stored and replayed from
        // onResume.
        if (!isResumed) {
            CRLog.i("showExitDialog delay")
            mExitRunnable = ExitRunnable(showStr, canCancel, countDown, cancelable)
            return
        }
        // A logged-in account with a countdown gets a toast and an immediate exit instead of a
        // dialog.
        if (enterMeetInfo.userAccount.isNotEmpty() && countDown > 0) {
            showToast(showStr)
            exitMeeting()
            return
        }
        TipDialog(this)
            .onlyConfirm(countDown > 0 || !canCancel)
            .setTitle(showStr)
            .setConfirmText(getString(R.string.exit_leave))
            .setCountDown(countDown)
            .setClickListener {
                if (it) {
                    exitMeeting()
                }
            }.setCloseable(cancelable).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                // overlay permission request
                179 -> {
                    // Before API 23 overlay permission is granted at install time, and
                    // canDrawOverlays doesn't exist there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(
                            this
                        )
                    ) {
                        getOverlayPermissionFirst = true
                        showFloatWindow()
                    } else {
                        showToast("Permission denied")
                    }
                }
                // breakout room selection
                160 -> {
                    if (data != null) {
                        // If the extra is missing, the group id defaults to 0.
                        val grpId = data.getIntExtra("GRP_ID", 0)
                        joinBreakoutRoom(grpId)
                    }
                }
            }
            // Every result that carries data is forwarded to all fragments, including the 179 and
            // 160 requests handled above.
            if (data != null){
                for (f in mFragArray) {
                    f.onMeetingActivityResult(this, requestCode, resultCode, data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setVideoListState(open: Boolean) {
    }

    companion object {

        var captionsOpen = false
        var selectCaptionsLanguage = "bypass"

        /**
         * Returns 0 when a new activity was started, -1 when starting failed, and 1 when an
         * existing meeting was brought to the front.
         */
        fun startMeetingActivity(context: Context, info: EnterMeetInfo): Int {
            var ret = 1
            // A new activity is started when none exists or when not running as a UI library.
            // Otherwise the existing meeting task is reused.
            if (meetingActivity == null || !MeetingAppImpl.getInstance().isUILibrary()) {
                try {
                    val intent = Intent(context, MeetingActivity::class.java)
                    // Set before startActivity so the new activity reads this meeting's info. It
                    // is cleared again if the start fails.
                    enterMeetInfo = info
                    CRLog.i("startMeetingActivity meetJoinType:${info.meetJoinType}")
                    intent.putExtra(
                        "task_affinity",
                        "com.norravo.cloudmeeting"
                    )
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    context.startActivity(intent)
                    ret = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    ret = -1
                    enterMeetInfo.clear()
                }
            } else {
                // The "already in meeting" toast appears only when the request differs from the
                // current meeting. Repeating the same request just refocuses.
                if (enterMeetInfo != info) {
                    IconToast.getInstance().showToast(R.string.aready_in_meeting)
                }
                try {
                    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    manager.moveTaskToFront(meetingActivity!!.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return ret
        }

        fun startMeetingActivity(context: Context, crmt: String): Int {
            val info = EnterMeetInfo()
            info.clear()
            // noLogin is true when the manager already reports a successful login.
            info.noLogin = CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_SUCCESS
            info.crmt = crmt
            return startMeetingActivity(context, info)
        }

        fun isInMeeting() = meetingActivity != null

        fun getMeetID(): Int = enterMeetInfo.meetId

        fun exitMeeting() {
            meetingActivity?.exitMeeting()
        }

        fun endMeeting() {
            meetingActivity?.exitMeeting(false, false, true)
        }

        fun activityBackground() {
            meetingActivity?.showFloatWindow()
        }

        fun activityForeground() {
            meetingActivity?.removeFloatingWindow()
        }
    }

    private class MeetingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Holds the showExitDialog arguments so the call can be replayed later on whichever activity
     * is current.
     */
    private class ExitRunnable(private var showStr: String,
                               private var canCancel: Boolean,
                               private var countDown: Int = 0,
                               private var cancelable: Boolean = true) : Runnable {
        override fun run() {
            meetingActivity?.showExitDialog(showStr, canCancel, countDown, cancelable)
        }
    }
}
