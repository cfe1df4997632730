/*
 * Shows the details of one meeting, taken from the static meetInfo in the companion object, which
 * the caller sets before starting this screen. On create it registers a manager callback, asks for
 * fresh info on the meeting's ID, and draws whatever is cached now. When the callback returns info
 * with the same ID, it replaces meetInfo and redraws. Clicks hand meetInfo to other screens
 * through their own static fields, and the callback is unregistered in onDestroy.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.support.constraint.Group
import android.view.View
import android.widget.TextView
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.CRMeetingMgrCallback
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.crminterface.model.PERIOD_TYPE
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.startMeetingActivity
import com.qualerex.ui_common.transMeetingErr
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.ImgTextView
import com.qualerex.ui_controls.MultiBtnText
import java.text.SimpleDateFormat
import java.util.Calendar

class MeetDetailActivity:BaseActivity(), View.OnClickListener {

	//会议对象
	companion object {
		/**
		 * Static, so every instance shares it; if it is null, nothing is drawn and no request is
		 * sent.
		 */
		var meetInfo: MeetInfo? = null
		/**
		 * Set from outside this class; onResume reads it and clears it.
		 */
		var needRefresh = false
	}

	private val mMgrCallback = object : CRMeetingMgrCallback() {

		override fun destroyMeetingRslt(err: MGRSDK_ERR_DEF, cookie: String) {
			if (err == MGRSDK_ERR_DEF.SDK_SUCCESS) {
				finish()
			} else {
				transMeetingErr(this@MeetDetailActivity, err)
			}
		}

		// Info for any other meeting ID is ignored, and nothing happens while meetInfo is null.
		override fun getMeetingInfo(info: MeetInfo, cookie: String) {
            meetInfo?.let {
		        if (info.ID == it.ID) {
		            //刷新会议信息
			        meetInfo = info
			        refreshData()
	            }
            }


		}

		override fun getMeetingInfoEx(err: MGRSDK_ERR_DEF, cookie: String) {}
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// When the check fails, this returns before the layout is set and before the callback is
		// registered, though onDestroy still unregisters it.
		if(!super.checkEnvironment()){
			return
		}
		setContentView(R.layout.activity_meet_detail)
		CRMeetingMgr.registerCallback(mMgrCallback)

		//标题
		val tvTitle = findViewById<TextView>(R.id.tvTitle)
		tvTitle.text = getString(R.string.detail_title)
		val ivShare = findViewById<ImgTextView>(R.id.ivShare)
		ivShare.visibility = View.VISIBLE

		//请求获取会议信息
		meetInfo?.let {
			//获取会议信息
			CRMeetingMgr.getMeetingInfo(it.ID,"MeetQRActivity")
		}

		//刷新ui
		refreshData()
	}

	private fun refreshData(){
		meetInfo?.let {
			//基础信息
			//主题
			val tvSubject = findViewById<TextView>(R.id.tvSubject)
			tvSubject.text = it.subject

			//状态
			val tvState = findViewById<TextView>(R.id.tvState)
			BusinessUtil.setMeetStatus(it.status,tvState)

			//Id
			val itemID = findViewById<MultiBtnText>(R.id.itemId)
			itemID.setDefaultType(it.ID.toString())

			//主持人
			val itemHost = findViewById<MultiBtnText>(R.id.itemHostName)
			itemHost.setDefaultType(it.hostName)

			//密码
			if (it. pswd.isNullOrEmpty()){
				val itemPwd = findViewById<MultiBtnText>(R.id.itemPwd)
				itemPwd.setDefaultType(getString(R.string.detail_null))
				val gPwd = findViewById<Group>(R.id.gPwd)
				gPwd.visibility = View.GONE
			}else{
				val itemPwd = findViewById<MultiBtnText>(R.id.itemPwd)
				itemPwd.setDefaultType(it.pswd)
			}

			//时间
			val format = SimpleDateFormat(getString(R.string.detail_fromat))

			// The times are in seconds, so they are scaled to milliseconds for the formatter; for
			// example, 1700000000 becomes 1700000000000. The split below needs a space in the
			// pattern between date and time, or index 1 fails.
			val startStr = format.format(it.startTime*1000)
			val endStr = format.format(it.endTime*1000)

			val str1 = startStr.split(" ")
			val str2 = endStr.split(" ")

			val tvStartDate = findViewById<TextView>(R.id.tvStartDate)
			tvStartDate.text = str1[0]
			val tvStartTime = findViewById<TextView>(R.id.tvStartTime)
			tvStartTime.text = str1[1]
			val tvEndDate = findViewById<TextView>(R.id.tvEndDate)
			tvEndDate.text = str2[0]
			val tvEndTime = findViewById<TextView>(R.id.tvEndTime)
			tvEndTime.text = str2[1]

			//会议时长
			val tvDuration = findViewById<TextView>(R.id.tvDuration)
			tvDuration.text = BusinessUtil.getDurationTime(applicationContext,it.startTime,it.endTime)

			// Only the owner, matched by nickname, sees the more button; the next check runs after
			// this one and hides it again.
			if(MgrDataCache.loginRsp.nickName == it.owner){
				val ivMore = findViewById<ImgTextView>(R.id.ivMore)
				ivMore.visibility = View.VISIBLE
			}

			// Once the start time has passed or the status is not 0, the button is hidden even for
			// the owner.
			if (it.startTime*1000 <= System.currentTimeMillis() || it.status != 0){
				val ivMore = findViewById<ImgTextView>(R.id.ivMore)
				ivMore.visibility = View.GONE
			}


			if (it.orderCfg.periodType != PERIOD_TYPE.PT_NONE){
				//周期性会议
				val week = resources.getStringArray(R.array.week)
				val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
				val calendar = Calendar.getInstance()
				// The start instant is formatted and parsed back into a local Date. DAY_OF_WEEK
				// runs from 1 (Sunday) to 7, so 1 picks week[0], and the week array needs seven
				// entries starting with Sunday.
				calendar.time =  fmt.parse(fmt.format(it.startTime*1000))
				val day_of_week_str = week[calendar.get(Calendar.DAY_OF_WEEK)-1]

				when(it.orderCfg.periodType){
					PERIOD_TYPE.PT_EVERY_DAY ->{
						val tvPeroidType = findViewById<TextView>(R.id.tvPeroidType)
						tvPeroidType.text = getString(R.string.appointment_everyday)
					}
					PERIOD_TYPE.PT_EVERY_WORKDAY ->{
						val tvPeroidType = findViewById<TextView>(R.id.tvPeroidType)
						tvPeroidType.text = getString(R.string.appointment_workday)
					}
					PERIOD_TYPE.PT_EVERY_WEEK ->{
						val tvPeroidType = findViewById<TextView>(R.id.tvPeroidType)
						tvPeroidType.text = getString(R.string.appointment_week,day_of_week_str)
					}
					PERIOD_TYPE.PT_EVERY_TWOWEEK -> {
						val tvPeroidType = findViewById<TextView>(R.id.tvPeroidType)
						tvPeroidType.text = getString(R.string.appointment_two_week,day_of_week_str)
					}
					PERIOD_TYPE.PT_EVERY_MONTH -> {
						val tvPeroidType = findViewById<TextView>(R.id.tvPeroidType)
						val day = calendar.get(Calendar.DAY_OF_MONTH)
						tvPeroidType.text = getString(R.string.appointment_month,day)
					}
				}

				//重复次数
				if(it.orderCfg.periodEndTime> 0){
					val tvTimes = findViewById<TextView>(R.id.tvTimes)
					tvTimes.text = getString(R.string.detail_peroid_times,BusinessUtil.getPeroidTimes(this,it.startTime*1000,it.orderCfg.periodEndTime*1000,it.orderCfg.periodType))
				}else{
					val tvTimes = findViewById<TextView>(R.id.tvTimes)
					tvTimes.text = getString(R.string.repeat_repeat)
				}
				val groupPeriod = findViewById<Group>(R.id.groupPeriod)
				groupPeriod.visibility = View.VISIBLE
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// The flag is cleared before the request, so each set triggers one refresh.
		if (needRefresh){
			needRefresh = false
			meetInfo?.let {
				CRMeetingMgr.getMeetingInfo(it.ID,"MeetQRActivity")
			}
		}
	}

	override fun onClick(v: View?) {
		when(v?.id){
			R.id.ivBack -> {
				finish()
			}
			R.id.btnQr -> {
				// The QR screen reads its meeting from its own static field, so that field is set
				// before the start.
				MeetQRActivity.meetInfo = meetInfo
				startActivity(MeetQRActivity::class.java)
			}
			R.id.ivShare -> {
				meetInfo?.let {
					ShareDialog().setShareInfo(it,MgrDataCache.loginRsp.nickName)
						.showMeetTime(true).show(supportFragmentManager,"ShareDialog")
				}
			}
			R.id.ivMore -> {
				meetInfo?.let {
					// Same rule as in refreshData, checked again because time may have passed
					// since the screen was drawn.
					if (it.startTime*1000 <= System.currentTimeMillis() || it.status != 0  ){
						IconToast.getInstance().showToast(R.string.detail_meet_started)
						val ivMore = findViewById<ImgTextView>(R.id.ivMore)
						ivMore.visibility = View.GONE
						return
					}
					MeetChangeDialog().setInfo(it).setChangeMeetListener {
						AppointmentActivity.meetInfo = meetInfo
						startActivity(AppointmentActivity::class.java)
					}.show(supportFragmentManager,"MeetChangeDialog")
				}
			}
			R.id.btnEnter -> {
				meetInfo?.let {
					startMeetingActivity(it.ID,MgrDataCache.loginRsp.nickName,false,it.pswd)
				}
				// Runs even when meetInfo is null, so the screen always closes.
				finish()
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Pairs with the registration in onCreate, so callbacks stop once the activity is gone.
		CRMeetingMgr.unregisterCallback(mMgrCallback)
	}
}
