/*
 * Shows the signed-in user's meetings on the home screen, grouped by day, and opens the join,
 * create, schedule and projection screens from its buttons. init sets up the list and buttons,
 * asks for the personal meeting's details, offers to restore a meeting that ended with an error,
 * and prompts for notification permission. requestData asks CRMeetingMgr for meetings. The answer
 * arrives later in the callback from createMeetingMgrCallBack, which sorts the meetings by start
 * time and passes them to refreshData or dataEmpty. Refreshes happen on pull-to-refresh, when the
 * hosting activity starts while this fragment is visible, and when the fragment is shown again.
 */
package com.norravo.meetingmgr

import android.Manifest
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.FragmentHomeBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MeetInfo
import com.norravo.meeting.main.showPermissionTip
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.MeetingRequestCode
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.startMeetingActivity
import com.norravo.ui_common.transMeetingErr
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseFragment
import com.norravo.ui_controls.TipDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.TreeMap

class HomeFragmemt : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    /**
     * Built on first access and stays null if the fragment has no activity at that moment; tapping
     * an item opens a JoinDialog for that meeting.
     */
    private val mAdapter: AppointmentAdapter? by lazy {
        activity?.let {
            // opens the join dialog for the picked meeting
            AppointmentAdapter(it) { info ->
                JoinDialog(activity as BaseActivity).setData(info).show()
            }
        }
    }

    /** Orders by start time ascending; meetings with the same start time compare as equal. */
    private val comparatorPre =
        Comparator<MeetInfo> { s, e -> s.startTime.compareTo(e.startTime) }

    override fun init() {
        binding?.run {
            rvList.layoutManager = LinearLayoutManager(context)
            rvList.adapter = mAdapter
            refreshLayout.setColorSchemeColors(resources.getColor(R.color.base_color))
            refreshLayout.setOnRefreshListener {
                requestData()
            }
            // The reply comes back through getMeetingInfo in the callback below, which caches it
            // only when its ID matches the personal meeting ID.
            CRMeetingMgr.getMeetingInfo(MgrDataCache.loginRsp.personalMeetID, "HomeFragmemt")

            checkErrorExitMeeting()

            // Posted so that the clipboard check runs after init returns rather than inside it.
            mainhandler.post {
                (activity as BaseActivity).checkClipData()
            }
            if (OEMInfo.isOEM(OEMDEF.QUALEREX) || OEMInfo.isOEM(OEMDEF.NCONF)) {
                btnProjectionScreen.visibility = View.GONE
            }

            btnJoin.setOnClickListener(this@HomeFragmemt)
            btnNew.setOnClickListener(this@HomeFragmemt)
            btnAppointment.setOnClickListener(this@HomeFragmemt)
            btnProjectionScreen.setOnClickListener(this@HomeFragmemt)
        }
        // If notification permission is granted, any recorded denial is cleared; otherwise the tip
        // is shown only while the permission is not permanently denied, so a user who refused for
        // good is not asked again.
        val activity = activity as BaseActivity
        if (activity.hasNotificationPermission()) {
            PermissionManager.getInstance()
                .clearPermissionDenied(activity, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            if (!PermissionManager.getInstance().isPermissionPermanentlyDenied(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                activity.permissionTipDialog = activity.showPermissionTip(
                    activity.getString(R.string.permission_notification_tip),
                    activity.getString(R.string.permission_notification),
                    MeetingRequestCode.NOTIFICATION,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    true
                )
            }
        }
    }

    /**
     * Reads a saved error-exit record of the form "<meetingID>-<millis>". If the timestamp is less
     * than 30 minutes (1,800,000 ms) old, it offers a dialog whose confirm button re-enters that
     * meeting under the logged-in nickname. For example, a record stamped ten minutes ago shows
     * the dialog, while one stamped an hour ago does not. Parse exceptions are caught and printed.
     */
    private fun checkErrorExitMeeting() {
        try {
            var errorExitMsg = UserConfig.getErrorExitMsg()
            if (errorExitMsg.isNotEmpty()) {
                val errList = errorExitMsg.split("-")
                if (errList.size > 1) {
                    if (System.currentTimeMillis() - errList[1].toLong() < 30 * 60 * 1000) {
                        activity?.run {
                            TipDialog(this as BaseActivity).setCancelText(getString(R.string.cancel))
                                .setConfirmText(getString(R.string.restore))
                                .setTitle(getString(R.string.meeting_restore_tip))
                                .setClickListener {
                                    if (it)
                                        this.startMeetingActivity(
                                            errList[0].toInt(),
                                            MgrDataCache.loginRsp.nickName,
                                            false
                                        )
                                }
                                .show()
                        }
                    }
                }
                // Cleared after the check whether or not the dialog appeared, so each saved record
                // produces at most one restore offer.
                UserConfig.setErrorExitMsg("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Activity onStart时同步会议列表
    fun onActivityStart() {
        // A hidden fragment skips the request; onHiddenChanged fetches instead once the fragment
        // becomes visible.
        if (isHidden) return
        requestData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) requestData()
    }

    private fun requestData() {
        // The spinner is turned on only while the fragment is resumed; both callbacks below turn
        // it off.
        if (isResumed) binding?.refreshLayout?.isRefreshing = true
        // The result arrives later in getMeetingSuccess or getMeetingFailed.
        CRMeetingMgr.getMeetings("""{"IsFixed":0}""","JoinMeetingDialog")
    }


    override fun createMeetingMgrCallBack(): CRMeetingMgrCallback {
        return object : CRMeetingMgrCallback() {
            override fun getMeetingSuccess(meetings: List<MeetInfo>, cookie: String) {
                binding?.refreshLayout?.isRefreshing = false
                // Sorting here lets refreshData append meetings to each day's bucket in start-time
                // order.
                Collections.sort(meetings,comparatorPre)
                refreshData(meetings)
            }

            override fun getMeetingFailed(sdkErr: MGR_ERR_DEF, cookie: String) {
                binding?.refreshLayout?.isRefreshing = false
                // On failure the list is hidden behind the empty view; the adapter keeps the data
                // from the last success unchanged.
                IconToast.getInstance().showToast(context?.transMeetingErr(sdkErr))
                dataEmpty()
            }


            override fun getMeetingInfo(info: MeetInfo, cookie: String) {
                if (info.ID == MgrDataCache.loginRsp.personalMeetID)
                    MgrDataCache.setPersonalMeetInfo(info)
            }

            override fun notifyKickoutUser(userID: String) {
                CRLog.i("notifyKickoutUser userID:$userID")
            }
        }
    }


    /**
     * Groups meetings by the local calendar day of their start time (seconds, hence * 1000) and
     * gives the adapter one list per day, with the days in ascending order.
     */
    private fun refreshData(meetings: List<MeetInfo>) {
        binding?.let {
            if (meetings.isNotEmpty()) {
                it.empty.visibility = View.GONE
                it.rvList.visibility = View.VISIBLE
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                // Compares keys as integers, so the TreeMap iterates days in calendar order.
                var comparator = Comparator<String> { s1, s2 -> s1.toInt() - s2.toInt() }
                var treeMap = TreeMap<String, ArrayList<MeetInfo>>(comparator)
                val calendar = Calendar.getInstance()
                for (ele in meetings) {
                    // Formatting and then parsing yields a Date in the default time zone, from
                    // which the calendar reads the year, month and day.
                    calendar.time = simpleDateFormat.parse(simpleDateFormat.format(ele.startTime * 1000))
                    val year = calendar[Calendar.YEAR]
                    val month = calendar[Calendar.MONTH] + 1
                    val day = calendar[Calendar.DAY_OF_MONTH]
                    // Builds a sortable integer tag: for month 3, day 7 of year Y the tag is
                    // Y*10000 + 307, so every meeting on that day shares one key.
                    val timeTag = (year * 10000 + month * 100 + day).toString()
                    // The first meeting of a day creates its bucket and later ones are appended,
                    // which keeps the order from the earlier sort.
                    if (treeMap.containsKey(timeTag)) {
                        treeMap[timeTag]?.add(ele)
                    } else {
                        treeMap.put(timeTag, ArrayList<MeetInfo>())
                        treeMap[timeTag]?.add(ele)
                    }

                }
                var data = ArrayList<ArrayList<MeetInfo>>()
                for (tp in treeMap){
                    data.add(tp.value)
                }
                mAdapter?.setData(data)
            } else {
                dataEmpty()
            }
        }
    }

    private fun dataEmpty() {
        binding?.run {
            empty.visibility = View.VISIBLE
            rvList.visibility = View.GONE
        }

    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btnJoin -> {
                // noLogin is set to false before the join screen is started from this logged-in
                // view.
                JoinMeetActivity.noLogin = false
                startActivity(JoinMeetActivity::class.java)
            }
            R.id.btnNew -> {
                // Users in the normal role get a tip toast instead of the new-meeting screen; the
                // same rule guards scheduling below.
                if (BusinessUtil.isNormalRole())
                    IconToast.getInstance().showToast(getString(R.string.HomeFragmemt_tip))
                else
                    startActivity(NewMeetActivity::class.java)
            }
            R.id.btnAppointment -> {
                if (BusinessUtil.isNormalRole())
                    IconToast.getInstance().showToast(getString(R.string.HomeFragmemt_tip))
                else {
                    // The static field is reset before launch so that the activity does not start
                    // with a meeting set by an earlier use.
                    AppointmentActivity.meetInfo = null
                    startActivity(AppointmentActivity::class.java)
                }
            }
            R.id.btnProjectionScreen -> {
                startActivity(ProjectionActivity::class.java)
            }
        }
    }

}
