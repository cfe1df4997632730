/*
 * Gathers stateless helpers for meeting screens: choosing icons for microphone, camera, file and
 * meeting-status views, building a network broadcast filter, dialing, clipboard copy, bitmap
 * loading, and date arithmetic for recurring meetings. The microphone helpers read live energy
 * from CRMeetingAudio at call time, so callers must call them again whenever status or volume
 * changes. The recurrence helpers come as a pair: getPeroidTimes turns a start time and a period
 * end into an occurrence count, and getPeriodEndTime turns a start time and a count back into an
 * end time. Both work on local Calendar fields and pass times through formatted strings via
 * getStringToDate.
 */
package com.qualerex.ui_common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingAudio
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.model.ASTATUS
import com.qualerex.crminterface.model.PERIOD_TYPE
import com.qualerex.crminterface.model.VSTATUS
import com.qualerex.meetingmgr.MgrDataCache
import com.qualerex.ui_cfgfiles.UserConfig
import com.qualerex.ui_controls.ImgTextView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Suppresses lint's missing-permission check for every member of the object.
 */
@SuppressLint("MissingPermission")
/**
 * 说明： 业务相关工具类
 */
object BusinessUtil {
    fun login(){
        // Reads the stored login ID and password from UserConfig at call time, so any credential
        // change takes effect on the next call.
        CRMeetingMgr.login(UserConfig.boxLoginID(),
            UserConfig.boxLoginPswd(), "login")
    }
    /**
     * detail:设置成员麦克风按钮状态和显示
     */
     fun setMemMicImgState(ivMic:ImgTextView, audioStatus:ASTATUS, termID:Short) {
        // Energy only sets the icon while the microphone is open; other states ignore volume.
        if (audioStatus == ASTATUS.AOPEN) { //麦克风已开启
            val micEnergy = CRMeetingAudio.getMeetingMicEnergy(termID)
            when {
                // Energy buckets: 0 or below shows the silent icon, 1 to 3 one bar, 4 to 7 two
                // bars, and 8 or more three bars. For example, energy 5 shows two bars.
                micEnergy <= 0 -> { //全静音
                    ivMic.setTopDrawable( R.drawable.member_mic)
                }
                micEnergy <= 3 -> { //1 格声音
                    ivMic.setTopDrawable(R.drawable.member_mic_vol1)
                }
                micEnergy <= 7 -> { //2 格声音
                    ivMic.setTopDrawable( R.drawable.member_mic_vol2)
                }
                else -> { //3 格声音
                    ivMic.setTopDrawable( R.drawable.member_mic_vol3)
                }
            }
        } else if (audioStatus == ASTATUS.AACCEPTING) { //申请中
            ivMic.setTopDrawable( R.drawable.member_mic_wait)
        } else if (audioStatus == ASTATUS.AOPENING) { //有人说话提示
            ivMic.setTopDrawable( R.drawable.member_mic_hand)
        } else { //麦克风已关闭
            // Any other ASTATUS value falls through to the closed icon.
            ivMic.setTopDrawable(R.drawable.member_mic_close)
        }
    }
    /**
     * detail:设置会议控制面板麦克风按钮状态和显示
     */
     fun setMicImgState(ivMic:ImgTextView, audioStatus:ASTATUS?) {
        if (audioStatus == ASTATUS.AOPEN) { //麦克风已开启
            // Unlike the member version, this reads energy without a terminal ID, and it uses the
            // meeting-panel icon set with the same thresholds.
            val micEnergy = CRMeetingAudio.getMeetingMicEnergy()
            when {
                micEnergy <= 0 -> { //全静音
                    ivMic.setTopDrawable(R.drawable.meeting_mic)
                }
                micEnergy <= 3 -> { //1 格声音
                    ivMic.setTopDrawable(R.drawable.meeting_mic_vol1)
                }
                micEnergy <= 7 -> { //2 格声音
                    ivMic.setTopDrawable(R.drawable.meeting_mic_vol2)
                }
                else -> { //3 格声音
                    ivMic.setTopDrawable(R.drawable.meeting_mic_vol3)
                }
            }
        } else if (audioStatus == ASTATUS.AACCEPTING) { //申请中
            ivMic.setTopDrawable(R.drawable.meeting_mic_wait)
        } else if (audioStatus == ASTATUS.AOPENING) { //有人说话提示
            ivMic.setTopDrawable(R.drawable.meeting_mic_hand)
        } else { //麦克风已关闭
            // A null status also lands here and shows the closed icon.
            ivMic.setTopDrawable(R.drawable.meeting_mic_close)
        }
    }

    /**
     * detail:设置摄像头按钮状态和显示
     */
     fun setCameraImgState(ivCam: ImgTextView, status: VSTATUS?, isMemberList:Boolean = false) {
        //摄像头状态
        if (status == VSTATUS.VOPEN || status == VSTATUS.VOPENING) {
            //摄像头已开启
            if(isMemberList) {
                // VOPENING counts as on, so the icon shows an open camera while the camera is
                // still opening. The flag picks the member-list icon set or the meeting icon set.
                ivCam.setTopDrawable(R.drawable.member_cam)
            }else {
                ivCam.setTopDrawable(R.drawable.camera_meet)
            }
        } else {
            if(isMemberList) {
                ivCam.setTopDrawable(R.drawable.member_cam_close)
            }else {
                ivCam.setTopDrawable(R.drawable.camera_meet_close)
            }
        }
    }

     /**
      * Builds one filter for general connectivity changes and for Wi-Fi state and Wi-Fi network
      * changes; the caller registers its own receiver with it.
      */
     fun getNetworkFilter() : IntentFilter {
        val filter =  IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        return filter
    }

     fun getFileIcon(name:String):Int{
        return when{
            // Matching is case-sensitive: ".jpg" matches only in lower case and ".JPEG" only in
            // upper case, so "a.JPG" falls through to the folder icon.
            name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".JPEG") -> R.drawable.icon_jpg
            name.endsWith(".xls") || name.endsWith(".xlsx") -> R.drawable.icon_excel
            name.endsWith(".pdf") -> R.drawable.icon_pdf
            name.endsWith(".doc") || name.endsWith(".docx") -> R.drawable.icon_word
            name.endsWith(".ppt")|| name.endsWith(".pptx") -> R.drawable.icon_ppt
            name.endsWith(".txt") -> R.drawable.icon_txt
            else -> R.drawable.icon_folder
        }
    }
    fun hasSharePermission():Boolean {
        // Sharing is allowed for the host or in demo mode, as CRMeetingMember reports at call
        // time.
        return (CRMeetingMember.IsHost() || CRMeetingMember.IsDemo())
    }

    /**
     * Design sizes in dp; getSizeInDp returns 375 in landscape and 667 otherwise.
     */
    const val screenAdapterWidth = 375f
    const val screenAdapterHeight = 667f
    /**
     * 当前屏幕是否是横屏
     */
    fun isScreenLand(res:Resources):Boolean{
        val configuration = res.configuration
        val orientation = configuration.orientation
        // Every orientation other than landscape, including undefined, counts as not landscape.
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }
    fun getSizeInDp(res: Resources) = if (isScreenLand(res)) screenAdapterWidth else screenAdapterHeight

    /**
     * detail:设置会议状态
     *@param   status   ：会议状态
     */
     fun setMeetStatus(status:Int, tv: TextView){
        // Status 0 and status 2 share one color; any value other than 0, 1 or 2 leaves the text
        // and color unchanged.
        when (status) {
            0 -> {
                tv.text = tv.context.getString(R.string.HomeFragmemt_wait)
                tv.setTextColor(getColorEX(tv.context,R.color.bg_FF9D2A))
            }
            1 -> {
                tv.setTextColor(getColorEX(tv.context,R.color.base_color))
                tv.text=tv.context.getString(R.string.HomeFragmemt_going)
            }
            2 -> {
                tv.setTextColor(getColorEX(tv.context,R.color.bg_FF9D2A))
                tv.text=tv.context.getString(R.string.HomeFragmemt_end)
            }
        }
    }

    /**
     * Returns epoch milliseconds for dateString parsed in the default locale and time zone. On a
     * ParseException it falls back to the current time rather than failing.
     */
    fun getStringToDate(dateString: String,pattern:String): Long {
        val dateFormat =  SimpleDateFormat(pattern)
        var date = Date()
        try {
            date = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date.time
    }
    fun  callPhone( telphoneNum:String?,  activity: Activity) {
        if (!TextUtils.isEmpty(telphoneNum)){
            // Strips every non-digit, so "+86 (10) 12-34" becomes "86101234". The trim after this
            // has no effect because only digits remain.
            val p = Pattern.compile("[^0-9]")
            val m = p.matcher(telphoneNum)
            val strnoGBK = m.replaceAll("")
            val strtrim = strnoGBK.trim()
            val intent =  Intent()
            // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
            // permission is needed. An empty or null number does nothing.
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse("tel:$strtrim")
            activity.startActivity(intent)
        }
    }

    fun isNormalRole(): Boolean {
        val role = MgrDataCache.loginRsp.userRole
        // Only roles 0 and 3 count as normal; the role is read from the cached login response.
        return role == 0 || role == 3
    }

    fun  clipTextData(context: Context, text: String, tip:String){
        val cmb  =context.getSystemService( Context.CLIPBOARD_SERVICE)as ClipboardManager
        // The clip label is empty; tip is only formatted into the success toast.
        val clip = ClipData.newPlainText("", text)
        cmb.setPrimaryClip(clip)

        IconToast.getInstance().showToast(context.getString(R.string.copy_id_success, tip))
    }
    /**
     *detail:获取会议时长
     */
     fun  getDurationTime(context: Context, startTime: Long, endTime: Long): String {
        // Inputs are in seconds and are converted to milliseconds before splitting the difference
        // into days, hours and minutes.
        val startTime = startTime * 1000
        val endTime = endTime * 1000
        val diff = endTime - startTime
        val day = diff / (1000 * 24 * 60 * 60)
        // Hours and minutes are what remains after whole days are removed, and only they are
        // formatted. For example, a span of 26 hours 5 minutes gives day 1, hour 2 and min 5.
        val hour = diff / (1000 * 60 * 60) - day * 24
        val min = diff / (1000 * 60) - day * 24 * 60 - 60 * hour

        return getDurationStr(context,hour.toInt(),min.toInt())
    }

     fun  getDurationStr(context: Context,hour:Int,minute:Int): String {
        return when {
            // Hour 0 prints minutes only, even when minutes are 0; minute 0 prints hours only;
            // otherwise both are printed.
            hour == 0 -> context.getString(R.string.minute,minute) //分钟
            minute == 0 -> context.getString(R.string.hour,hour) //小时
            else -> context.getString(R.string.hour_minute,hour,minute)//小时分钟
        }
    }
    fun readBitmap(imgFilePath: String): Bitmap? {
        // Returns null for an empty path, a path that is not an existing regular file, any read
        // error, or bytes that BitmapFactory cannot decode.
        if(TextUtils.isEmpty(imgFilePath)) { return null }
        val file = File(imgFilePath)
        if(file.isFile == false || file.exists() == false) { return null }
        //--- 读取文件内容、解析本地图片 Bitmap
        var inStream: FileInputStream?   = null
        var outStream:ByteArrayOutputStream?   = null
        var bitmap: Bitmap? = null
        try {
            inStream = FileInputStream(file)
            outStream = ByteArrayOutputStream()
            val data = ByteArray(1024)
            var count = -1
            // Copies the whole file into memory in 1024-byte chunks before decoding, so memory use
            // grows with file size.
            while (true) {
                count = inStream.read(data)
                if(count == -1) { break }
                outStream.write(data, 0, count)
            }
            val dataArray = outStream.toByteArray()
            bitmap = BitmapFactory.decodeByteArray(dataArray, 0,dataArray.size)
        } catch (ex: Exception) { ex.printStackTrace() } finally {
            //--- 释放资源
            try { inStream?.close()
                outStream?.close()
            } catch (e: Exception) { }
        }
        return bitmap
    }

    /**
     * 是根据起始时间和周期的结束时间和周期类型来计算循环的次数
     * 4先计算开始时间与结束时间之间的天数
     * 5在跟周期类型来计算
     * 6.如果是PT_EVERY_MONTH周期类型相对复杂下
     */
    fun  getPeroidTimes(context: Context,startTimeMs: Long, periodEndTime: Long, periodType: PERIOD_TYPE): Long {
        //判断结束时间和开始时间的月、日，以及计划期间的时间段
        val sdf = SimpleDateFormat(context.getString(R.string.appointment_fromat2))
        val sdfTime = sdf.format(startTimeMs)
        // Measures from the start time as it comes back after a round trip through the appointment
        // format, so any part that the format drops does not count.
        val betweenDays = (periodEndTime - getStringToDate(sdfTime, context.getString(R.string.appointment_fromat2)))
        val calendarBetween1 = Calendar.getInstance()
        val dateTime = sdf.format(periodEndTime)
        val date = sdf.parse(dateTime)
        calendarBetween1.time = date
        val betweenMonth = calendarBetween1.get(Calendar.MONTH) //计划期间结束时间
        val betweenYear = calendarBetween1.get(Calendar.YEAR) //计划期间结束时间
        val betweenDay = calendarBetween1.get(Calendar.DAY_OF_MONTH) //计划期间结束时间
        // Whole days between the two times, using integer division on milliseconds.
        val days = betweenDays / (1000 * 3600 * 24)

        // The default suits a daily period: an end on the same day as the start gives 1
        // occurrence.
        var times = days + 1
        when (periodType) {
            PERIOD_TYPE.PT_EVERY_WORKDAY -> {
                val arrDate = arrayListOf<Long>()
                var stime =  getStringToDate(sdf.format(startTimeMs), context.getString(R.string.appointment_fromat2))
                var tempStime  =  getStringToDate(sdf.format(periodEndTime), context.getString(R.string.appointment_fromat2))
                var calendarTemp = Calendar.getInstance()
                val diffDays = 24 * 60 * 60 * 1000  //一天的毫秒数
                // Walks day by day from the start to the end, inclusive, and counts only days that
                // are neither Saturday nor Sunday.
                while (stime <= tempStime){
                    calendarTemp.timeInMillis = stime
                    if ((calendarTemp.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) && (calendarTemp.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)){
                        arrDate.add(stime)
                    }
                    stime+=diffDays
                }
                times = arrDate.size.toLong()
            }
            PERIOD_TYPE.PT_EVERY_WEEK //(betweenDays)
            -> times = (days.div( 7))  +1
            PERIOD_TYPE.PT_EVERY_TWOWEEK -> times = (days.div( 14))  +1
            PERIOD_TYPE.PT_EVERY_MONTH -> {
                calendarBetween1.time = sdf.parse(sdf.format(startTimeMs))
                //开始时间的年、月、日
                val currYear = calendarBetween1.get(Calendar.YEAR)
                val currMonth = calendarBetween1.get(Calendar.MONTH)
                val currDay = calendarBetween1.get(Calendar.DAY_OF_MONTH)
                //根据当前开始月与结束月之间的相差月，如果当前日大于计划期间开始日，则再+1，否则就不再次计划内
                val diffMonth = abs(betweenMonth - currMonth + (betweenYear - currYear) * 12)
                times = (diffMonth + 1).toLong()
                // The last month counts only if its day of month reaches the start day. A start on
                // the 10th with an end on the 5th three months later gives 3 instead of 4.
                if (betweenDay < currDay) times = diffMonth.toLong() //结束日小于开始日时不再+1
            }
            else -> {}
        }

        return times
    }

    /**
     * detail:根据开始时间和频率以及次数来获取结束时间
     */
     fun getPeriodEndTime(
        startTimeMs: Long,
        periodType: PERIOD_TYPE,
        repeatTime: Int
    ): Long {
        // Holds an offset from startTimeMs; periods without a case keep it at 0 and return the
        // start time.
        var endTime = 0L
        //判断结束时间和开始时间的月、日，以及计划期间的时间段
        val calendarCurrentDay = Calendar.getInstance() //开始时间
        calendarCurrentDay.timeInMillis = startTimeMs
        when (periodType) {
            // The first occurrence is the start, so repeatTime n adds n-1 periods; repeatTime 1
            // returns the start unchanged.
            PERIOD_TYPE.PT_EVERY_DAY -> endTime = (repeatTime-1L) * 24 * 60 * 60 * 1000L
            PERIOD_TYPE.PT_EVERY_WORKDAY -> {
                var stime =  startTimeMs
                var calendarTemp = Calendar.getInstance()
                val diffDays = 24 * 60 * 60 * 1000  //一天的毫秒数
                var times = repeatTime
                // Moves one day at a time and uses up a repeat only on a weekday. For example, a
                // Friday start with repeatTime 2 passes Saturday and Sunday and stops on Monday, 3
                // days later.
                while (times > 1) {
                    stime+=diffDays
                    endTime+=diffDays
                    calendarTemp.timeInMillis = stime
                    if (calendarTemp.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && calendarTemp.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY){
                        times--
                    }
                }
            }
            PERIOD_TYPE.PT_EVERY_WEEK -> { //(betweenDays)
                endTime = (repeatTime-1L) * 7 * 24 * 60 * 60 * 1000L
            }
            PERIOD_TYPE.PT_EVERY_TWOWEEK -> {
                endTime = (repeatTime-1L) * 14 * 24 * 60 * 60 * 1000L
            }
            PERIOD_TYPE.PT_EVERY_MONTH -> {
                //如果是按月来计划就按月、日相加，当前-开始时间，再月+1，如果超过12就年+1
                val currDay = calendarCurrentDay.get(Calendar.DAY_OF_MONTH) //开始时间的日
                // 开始计划月
                val beginMonth = calendarCurrentDay.get(Calendar.MONTH) //开始时间的月
                val beginyear = calendarCurrentDay.get(Calendar.YEAR) //开始时间的年
                // From here the month is 1-based, to match getNunberOfDays and the date string
                // built below.
                var currMonth= beginMonth+1
                var currYear=beginyear
                // 每次加一个月，跨年时找到天数足够的月份
                for(i in 0..repeatTime-2){
                    currMonth +=1
                    // When the year rolls over, this looks for the first month of the new year
                    // long enough for the start day, and starts a further year if none is found.
                    if (currMonth>12){
                        outer@ while (true){
                            currYear +=1
                            currMonth = 1
                            while (currDay > getNunberOfDays(currYear,currMonth)){
                                currMonth +=1
                                if (currMonth>12){
                                    continue@outer
                                }
                            }
                            break
                        }
                    }
                    // Skips months shorter than the start day. A start on the 31st of month 1 with
                    // repeatTime 2 goes to month 2, which is too short, and lands on the 31st of
                    // month 3.
                    while (currDay > getNunberOfDays(currYear, currMonth)) currMonth += 1
                }
                // Returns midnight of the computed date in the default time zone, so the time of
                // day of startTimeMs is dropped in this case only.
                val lastDate = getStringToDate("$currYear-$currMonth-$currDay","yyyy-MM-dd")
                return lastDate
            }
            else -> {}
        }
        return startTimeMs + endTime
    }

    /**
     * 获取某年某月有多少天
     * @param year  某年
     * @param month  某月
     * @return  天数
     */
    private fun getNunberOfDays( year:Int,  month:Int): Int {
        val calendar = Calendar.getInstance()
        // Month here is 1-based, but Calendar months are 0-based, so day 0 of Calendar month index
        // `month` rolls back to the last day of the 1-based month asked for. For example, month 2
        // gives the last day of February for that year.
        calendar[year, month] = 0

        return calendar[Calendar.DAY_OF_MONTH]
    }
}
