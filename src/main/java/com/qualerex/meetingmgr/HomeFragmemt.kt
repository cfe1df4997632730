/*
 * Lists the user's meetings grouped by day and gives entry points to create, join or book a
 * meeting. requestData turns on the refresh spinner and calls CRMeetingMgr.getMeetings; the
 * results come back through the callback from createMeetingMgrCallBack. That callback sorts the
 * meetings, groups them by day and passes the groups to the adapter, or shows the empty view on
 * failure. A reload runs on pull-to-refresh, when the fragment is unhidden, and on onActivityStart
 * while it is visible. init also asks for the personal meeting's info, which is cached in
 * MgrDataCache when it arrives.
 */
package com.qualerex.meetingmgr

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.CRMeetingMgrCallback
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.transMeetingErr
import com.qualerex.ui_controls.BaseDialogFragment
import kotlinx.android.synthetic.main.fragment_home.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.TreeMap


/**
 * The three button ids passed to the base class are the ones handled in onClick.
 */
class HomeFragmemt : BaseDialogFragment(
    R.layout.fragment_home,
    intArrayOf(R.id.btnJoin, R.id.btnNew, R.id.btnAppointment), false
) {

    /**
     * This is null if the fragment has no activity when first read. A tapped meeting is put in
     * MeetDetailActivity's static field before that screen starts.
     */
    private val mAdapter by lazy {
        activity?.let {
            AppointmentAdapter(it) { meetInfo ->
                MeetDetailActivity.meetInfo = meetInfo
                startActivity(MeetDetailActivity::class.java)
            }
        }
    }

    override fun init() {
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = mAdapter
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.base_color))
        refreshLayout.setOnRefreshListener { requestData() }
        // The result arrives in the callback's getMeetingInfo.
        CRMeetingMgr.getMeetingInfo(MgrDataCache.loginRsp.personalMeetID, this.javaClass.simpleName)
    }

    fun onActivityStart() {
        // A hidden fragment skips the reload here; onHiddenChanged reloads when it becomes
        // visible.
        if (isHidden) return
        requestData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) requestData()
    }

    private fun requestData() {
        refreshLayout.isRefreshing = true
        CRMeetingMgr.getMeetings("{\"IsFixed\":0}", JoinMeetingDialog::class.java.simpleName)
    }

    override fun createMeetingMgrCallBack(): CRMeetingMgrCallback {
        return object : CRMeetingMgrCallback() {
            /**
             * The cookie is not checked, so any getMeetings result reaching this callback replaces
             * the list.
             */
            override fun getMeetingSuccess(meetings: List<MeetInfo>, cookie: String) {
                refreshLayout.isRefreshing = false
                // This sorts the list it receives in place by start time, so each day's group
                // keeps that order as meetings are appended.
                Collections.sort(meetings, comparatorPre)
                refreshData(meetings)
            }

            override fun getMeetingFailed(sdkErr: MGRSDK_ERR_DEF, cookie: String) {
                refreshLayout.isRefreshing = false
                IconToast.getInstance().showToast(transMeetingErr(context, sdkErr))
                dataEmpty()
            }

            override fun getMeetingInfo(info: MeetInfo, cookie: String) {
                // Only the personal meeting's info is cached, because other meeting info can also
                // come through this callback.
                if (info.ID == MgrDataCache.loginRsp.personalMeetID) MgrDataCache.setPersonalMeetInfo(info)
            }

            //被踢出会议
            override fun notifyKickoutUser(userID: String) {
                // This only logs the event.
                CRMLog.i("notifyKickoutUser userID:$userID")
            }
        }
    }

    //时间顺序
    private val comparatorPre = Comparator { info1: MeetInfo, info2: MeetInfo ->
        info1.startTime.compareTo(info2.startTime)
    }


    private fun refreshData(meetings: List<MeetInfo>) {
        // An empty result shows the same empty view as a failed request.
        if (meetings.isEmpty()) dataEmpty()
        else {
            empty.visibility = View.GONE
            rvList.visibility = View.VISIBLE
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            // The keys are compared as integers, so groups run from earliest day to latest.
            val monthMap: TreeMap<String, ArrayList<MeetInfo>> = TreeMap(Comparator { k1, k2 ->
                k1.toInt() - k2.toInt()
            })
            val calender = Calendar.getInstance()
            meetings.forEach {
                // startTime is in seconds, hence the multiplication by 1000. The format and parse
                // round trip uses the default time zone.
                calender.time = format.parse(format.format(it.startTime * 1000))
                // Calendar.MONTH is zero-based.
                val month = calender.get(Calendar.MONTH) + 1
                val year = calender.get(Calendar.YEAR)
                // Year Y, month 3, day 5 gives Y*10000 + 305, so the key reads as year, month and
                // day.
                val yearAndMonth = (calender.get(Calendar.DATE) + month * 100 + year * 100 * 100).toString()
                // The first meeting of a day creates that day's list.
                if (monthMap.containsKey(yearAndMonth)) monthMap[yearAndMonth]?.add(it)
                else {
                    monthMap[yearAndMonth] = arrayListOf<MeetInfo>()
                    monthMap[yearAndMonth]?.add(it)
                }
            }
            val list = mutableListOf<MutableList<MeetInfo>>()
            for ((_, value) in monthMap) {
                list.add(value)
            }
            // This does nothing if the adapter could not be created.
            mAdapter?.setData(list)
        }
    }

    private fun dataEmpty() {
        empty.visibility = View.VISIBLE
        rvList.visibility = View.GONE
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.btnNew -> {
                // Users in the normal role only get a tip instead of the new-meeting screen.
                if (BusinessUtil.isNormalRole())
                    IconToast.getInstance().showToast(getString(R.string.HomeFragmemt_tip))
                else startActivity(NewMeetActivity::class.java)
            }
            R.id.btnJoin -> {
                // Setting this makes the join screen prefill the registered nickname.
                JoinMeetActivity.noLogin = false
                startActivity(JoinMeetActivity::class.java)
            }
            R.id.btnAppointment -> {
                if (BusinessUtil.isNormalRole())
                    IconToast.getInstance().showToast(getString(R.string.HomeFragmemt_tip))
                else {
                    // Clears any meeting left in the static field from an earlier use.
                    AppointmentActivity.meetInfo = null
                    startActivity(AppointmentActivity::class.java)
                }
            }
        }
    }

    companion object {

    }

}
