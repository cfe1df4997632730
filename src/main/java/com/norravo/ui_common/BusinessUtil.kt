/*
 * Collects stateless helpers for the meeting UI. They map audio and video status and mic energy to
 * drawables, pick file icons from extensions, format meeting status and durations, and compute how
 * many times a recurring meeting occurs and when the recurrence ends. Other helpers save bitmaps
 * to files or the MediaStore, build PDFs from images or merge PDFs with iText, share a file
 * through a FileProvider, and clear a temp directory. Live meeting data is read from the
 * CRMeeting* singletons, UserConfig and MgrDataCache, and the only state held here is a set of
 * constants and lazily built extension regexes. getPeroidTimes counts meetings from a start and an
 * end, while getPeriodEndTime works out the end from a start and a count under the same recurrence
 * rules.
 */
package com.norravo.ui_common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.itextpdf.io.image.ImageDataFactory
import com.itextpdf.kernel.geom.PageSize
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfReader
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.kernel.pdf.canvas.PdfCanvas
import com.itextpdf.kernel.utils.PdfMerger
import com.itextpdf.layout.Document
import com.itextpdf.layout.element.Image
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRIniFileHelper
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBase
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.ASTATUS
import com.norravo.crminterface.model.CAPTIONS_SHOW_TYPE
import com.norravo.crminterface.model.MeetInfo
import com.norravo.crminterface.model.PERIOD_TYPE
import com.norravo.crminterface.model.VIRTUALBK_TYPE
import com.norravo.crminterface.model.VSTATUS
import com.norravo.crminterface.model.VirtualBkCfg
import com.norravo.meeting.memberui.MemberHelper
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.meetingmgr.calendar.CalendarProviderManager
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.ImgTextView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * Being a Kotlin object, every helper is called as BusinessUtil.x with no instance. Nothing is
 * tied to a lifecycle, so callers pass in the Context, Activity, Resources or view that each
 * helper needs.
 */
object BusinessUtil {
    const val imUrlRegex =
        "((www\\.|(http|https|ftp)://)([.@]?[a-z0-9/_:@=+?,&;#%~-]{1,}){1,})"

    /**
     * Reference size in dp for the portrait short and long sides. getSizeInDp returns 375 in
     * landscape, where the short side is the height, and 667 in portrait.
     */
    const val screenAdapterWidth = 375f
    const val screenAdapterHeight = 667f
    /**
     * Each regex is applied with containsMatchIn to the suffix including its dot, so it can match
     * anywhere inside it, and (?i) ignores case. For example ".PPTX" matches regexPPT, and ".docx"
     * fails regexPPT but matches regexDoc.
     */
    private val regexPPT by lazy { Regex("(?i)(ppt|pptx|pptm|pot|potx|potm|ppsx|ppsm|dps|dpt)") }
    private val regexDoc by lazy { Regex("(?i)(doc|dot|docx|dotx|docm|dotm|wps|wpt)") }
    private val regexExcel by lazy { Regex("(?i)(xls|xlsx|xlt|xlsm|et|ett)") }
    private val regexPic by lazy { Regex("(?i)(jpeg|jpg|png|bmp)") }
    /**
     * Starts a login with the box ID and password stored in UserConfig. Nothing is returned, so no
     * result of the login is reported here.
     */
    fun login() {
        CRMeetingMgr.login(UserConfig.boxLoginID(), UserConfig.boxLoginPswd(), "login")
    }

    /**
     * Member-list variant of the mic icon: it reads the energy of the given termID itself and uses
     * the member_* drawables. Energy at or below 0 shows the silent icon, 1–3 vol1, 4–7 vol2 and
     * above 7 vol3; for example, energy 5 shows member_mic_vol2.
     */
    fun setMemMicImgState(ivMic: ImgTextView, audioStatus: ASTATUS, termID: Short) {
        if (audioStatus == ASTATUS.AOPEN) { //麦打开才显示大小
            val micEnergy = CRMeetingAudio.getMeetingMicEnergy(termID)
            // A member in inPhoneList gets the in-call icon whatever the energy, so this check
            // comes before the volume buckets.
            if (MemberHelper.inPhoneList.contains(termID)) {
                ivMic.setTopDrawable(R.drawable.mic_incalling)
            } else {
                if (micEnergy <= 0) {//无声音
                    ivMic.setTopDrawable(R.drawable.member_mic)
                } else if (micEnergy <= 3) {
                    ivMic.setTopDrawable(R.drawable.member_mic_vol1)
                } else if (micEnergy <= 7) {
                    ivMic.setTopDrawable(R.drawable.member_mic_vol2)
                } else {
                    ivMic.setTopDrawable(R.drawable.member_mic_vol3)
                }
            }
        } else {
            // Any status other than AOPEN, AACCEPTING or AOPENING falls through to the closed
            // icon.
            if (audioStatus == ASTATUS.AACCEPTING) {//麦处于接受数据状态
                ivMic.setTopDrawable(R.drawable.member_mic_wait)
            } else if (audioStatus == ASTATUS.AOPENING) {
                ivMic.setTopDrawable(R.drawable.member_mic_hand)
            } else {
                ivMic.setTopDrawable(R.drawable.member_mic_close)
            }
        }
    }

    /**
     * Overload for the local user: it fetches the caller's own mic energy and delegates. The
     * termID default is evaluated on each call, so it reflects the current own term id.
     */
    fun setMicImgState(ivMic: ImgTextView, audioStatus: ASTATUS, termID: Short = CRMeetingMember.getMyTermId()) {
        setMicImgState(ivMic, audioStatus, CRMeetingAudio.getMeetingMicEnergy(), termID)
    }

    /**
     * Uses the same thresholds as setMemMicImgState but the meeting_* drawables. The energy comes
     * from the caller, so a value obtained elsewhere can drive the icon.
     */
    fun setMicImgState(ivMic: ImgTextView, audioStatus: ASTATUS, micEnergy: Int, termID: Short = CRMeetingMember.getMyTermId()) {
        if (audioStatus == ASTATUS.AOPEN) { //麦打开才显示大小
            if (MemberHelper.inPhoneList.contains(termID)) {
                ivMic.setTopDrawable(R.drawable.mic_incalling)
            } else {
                if (micEnergy <= 0) {//无声音
                    ivMic.setTopDrawable(R.drawable.meeting_mic)
                } else if (micEnergy <= 3) {
                    ivMic.setTopDrawable(R.drawable.meeting_mic_vol1)
                } else if (micEnergy <= 7) {
                    ivMic.setTopDrawable(R.drawable.meeting_mic_vol2)
                } else {
                    ivMic.setTopDrawable(R.drawable.meeting_mic_vol3)
                }
            }
        } else {
            if (audioStatus == ASTATUS.AACCEPTING) {//麦处于接受数据状态
                ivMic.setTopDrawable(R.drawable.meeting_mic_wait)
            } else if (audioStatus == ASTATUS.AOPENING) {
                ivMic.setTopDrawable(R.drawable.meeting_mic_hand)
            } else {
                ivMic.setTopDrawable(R.drawable.meeting_mic_close)
            }
        }
    }

    /**
     * VOPENING counts as open, so the icon shows the on state while the camera is still opening.
     * isMemberList only chooses between the two drawable sets.
     */
    fun setCameraImgState(ivCam: ImgTextView, status: VSTATUS, isMemberList: Boolean = false) {
        if (status == VSTATUS.VOPEN || status == VSTATUS.VOPENING) {
            if (isMemberList)
                ivCam.setTopDrawable(R.drawable.member_cam)
            else
                ivCam.setTopDrawable(R.drawable.camera_meet)
        } else {
            if (isMemberList)
                ivCam.setTopDrawable(R.drawable.member_cam_close)
            else
                ivCam.setTopDrawable(R.drawable.camera_meet_close)
        }
    }

    /**
     * Holds the connectivity and Wi-Fi state broadcast actions. The caller registers a receiver
     * with this filter and is responsible for unregistering it.
     */
    fun getNetworkFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        return intentFilter
    }

    /**
     * Matching is by suffix and case-sensitive: ".JPEG" matches but ".jpeg" and ".PNG" do not. Any
     * unmatched name, including one with no extension, gets the folder icon.
     */
    fun getFileIcon(name: String): Int {
        var fileIcon: Int
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".JPEG")) {
            fileIcon = R.drawable.icon_jpg
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            fileIcon = R.drawable.icon_excel
        } else if (name.endsWith(".pdf")) {
            fileIcon = R.drawable.icon_pdf
        } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
            fileIcon = R.drawable.icon_word
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            fileIcon = R.drawable.icon_ppt
        } else if (name.endsWith(".txt")) {
            fileIcon = R.drawable.icon_txt
        } else {
            fileIcon = R.drawable.icon_folder
        }
        return fileIcon
    }

    /**
     * The default is the text icon. The suffix starts at the last dot; for a name with no dot,
     * lastIndexOf returns -1, substring throws, and the catch leaves the default icon in place.
     */
    fun getNetdiskFileIcon(name: String): Int {
        var icon = R.drawable.disk_txt
        try {
            var suffixName = name.substring(name.lastIndexOf("."), name.length)
            // The checks run in order: picture, PPT, Doc, Excel, then PDF. The first hit wins, so
            // a suffix matched by two patterns takes the earlier one.
            if (regexPic.containsMatchIn(suffixName)) {
                icon = R.drawable.disk_img
            } else {
                if (regexPPT.containsMatchIn(suffixName)) {
                    icon = R.drawable.disk_ppt
                } else if (regexDoc.containsMatchIn(suffixName)) {
                    icon = R.drawable.disk_doc
                } else if (regexExcel.containsMatchIn(suffixName)) {
                    icon = R.drawable.disk_excel
                } else if (suffixName.contains("pdf")) {
                    icon = R.drawable.disk_pdf
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return icon
    }

    /**
     * Returns true when the local member is the host or when IsDemo returns true; either one is
     * enough.
     */
    fun hasSharePermission(): Boolean {
        return CRMeetingMember.IsHost() || CRMeetingMember.IsDemo()
    }

    fun isScreenLand(res: Resources): Boolean {
        return res.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Requests the orientation opposite to the current one, toggling between portrait and
     * landscape. The system then applies the change according to how the activity handles
     * configuration changes.
     */
    fun screenTest(activity: BaseActivity) {
        val res = activity.resources
        if (isScreenLand(res)) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * A null captions config makes the ?. call yield null, which never equals CST_SUPPORTED, so
     * captions are reported as unsupported.
     */
    fun supportCaptions(): Boolean {
        val captionsCfg = CRMeetingAudio.getCaptionsCfg()
        return captionsCfg?._showType == CAPTIONS_SHOW_TYPE.CST_SUPPORTED
    }

    /**
     * 判断是否有显示在其他应用上层的权限
     */
    fun hasFloatWindowPermission(context: Context): Boolean {
        // Before API 23 overlay permission is granted at install time, so it is reported as held
        // without a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)  //API < 23
            return true
        return Settings.canDrawOverlays(context)
    }

    /**
     * 获取当前界面方向对应的屏幕高度(DP)
     */
    fun getSizeInDp(res: Resources): Float {
        // Picks the reference dimension that is vertical in the current orientation: 375 in
        // landscape and 667 in portrait.
        return if (isScreenLand(res)) screenAdapterWidth else screenAdapterHeight
    }

    /**
     * Statuses 0 and 2 both use the orange colour and 1 uses base_color. Any other value leaves
     * the TextView's text and colour unchanged.
     */
    fun setMeetStatus(status: Int, tv: TextView) {
        when (status) {
            0 -> {
                tv.text = tv.context.getString(R.string.HomeFragmemt_wait)
                tv.setTextColor(tv.context.getColorEX(R.color.bg_FF9D2A))
            }
            1 -> {
                tv.setTextColor(tv.context.getColorEX(R.color.base_color))
                tv.text = tv.context.getString(R.string.HomeFragmemt_going)
            }
            2 -> {
                tv.setTextColor(tv.context.getColorEX(R.color.bg_FF9D2A))
                tv.text = tv.context.getString(R.string.HomeFragmemt_end)
            }
        }
    }

    /**
     * Parses with the default locale and time zone. On a ParseException the result falls back to
     * the current time, because date starts as Date().
     */
    fun getStringToDate(dateString: String, pattern: String): Long {
        val dateFormat = SimpleDateFormat(pattern)
        var date = Date()
        try {
            date = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date.time
    }

    /**
     * Does nothing for a null or empty number. Otherwise every non-digit is removed, including a
     * leading plus sign, so "(010) 1234-5678" becomes "01012345678". ACTION_DIAL only opens the
     * dialer with the number filled in and does not place the call.
     */
    fun callPhone(telphoneNum: String?, activity: Activity) {
        if (!TextUtils.isEmpty(telphoneNum)) {
            val regEx = "[^0-9]"
            val p = Pattern.compile(regEx)
            val m = p.matcher(telphoneNum)
            val telNum = m.replaceAll("").trim()
            val dialIntent = Intent()
            dialIntent.action = Intent.ACTION_DIAL
            dialIntent.data = Uri.parse("tel:$telNum")

            try {
                activity.startActivity(dialIntent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.no_dial_app_found, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Role values 0 and 3 from the cached login response count as normal roles; every other value
     * does not.
     */
    fun isNormalRole(): Boolean {
        val userRole = MgrDataCache.getLoginRsp().userRole
        return userRole == 0 || userRole == 3
    }

    /**
     * Puts the text on the clipboard with an empty ClipData label.
     */
    fun clipTextData(context: Context, text: String, tip: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("", text))
        // tip is passed as the format argument of the success string, so the toast names what was
        // copied.
        IconToast.getInstance().showToast(context.getString(R.string.copy_id_success, tip))
    }

    /**
     * startTime and endTime are in seconds and are converted to milliseconds. Whole days are split
     * off first, then whole hours and minutes within the remaining day, and leftover seconds are
     * dropped. For example, start 0 and end 5400 gives 5,400,000 ms, 0 days, 1 hour and 30
     * minutes. The day count is only used to reduce the hours and minutes and is not passed on.
     */
    fun getDurationTime(context: Context, startTime: Long, endTime: Long): String {
        val durationMillis = endTime * 1000 - startTime * 1000
        //获取天数
        val durationDay = durationMillis / (1000 * 60 * 60 * 24)
        //减去整天的小时 剩下的就是小时了
        val hourDuration = (durationMillis / (1000 * 60 * 60) - 24 * durationDay)
        //得到的分钟减去 整天的天和小时里面的分钟数 剩下的就是除天和小时外的分钟部分
        val minDuration = durationMillis / (1000 * 60) - 24 * 60 * durationDay - 60 * hourDuration
        return getDurationStr(context, hourDuration.toInt(), minDuration.toInt())
    }

    /**
     * Omits a zero part. Hour 0 gives minutes only, even for 0 minutes; minute 0 gives hours only;
     * otherwise both are shown. For example, (1, 30) uses hour_minute and (2, 0) uses hour.
     */
    fun getDurationStr(context: Context, hour: Int, minute: Int): String {
        var ret = if (hour == 0)
            context.getString(R.string.minute, minute)
        else {
            if (minute == 0) context.getString(R.string.hour, hour) else context.getString(R.string.hour_minute, hour, minute)
        }
        return ret
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and decodes the bytes at full size. Returns
     * null for an empty path, a missing path, a directory, a read error, or bytes that
     * BitmapFactory cannot decode.
     */
    fun readBitmap(imgFilePath: String): Bitmap? {
        var imgBitmap: Bitmap? = null
        if (!TextUtils.isEmpty(imgFilePath)) {
            val file = File(imgFilePath)
            if (file.isFile && file.exists()) {

                var fis: FileInputStream? = null
                var baos: ByteArrayOutputStream? = null

                try {
                    fis = FileInputStream(file)
                    baos = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    var temp = 0

                    temp = fis.read(buffer)
                    while (temp != -1) {
                        baos.write(buffer, 0, temp)
                        temp = fis.read(buffer)
                    }

                    val array = baos.toByteArray()
                    imgBitmap = BitmapFactory.decodeByteArray(array, 0, array.size)

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (fis != null) {

                        try {
                            fis.close()
                            if (baos != null) {
                                baos.close()
                            }
                        } catch (e: Exception) {
                            return imgBitmap
                        }

                    }
                }
            }
        }
        return imgBitmap
    }

    /**
     * 计算开始日至结束日之间周期会议的召开次数
     */
    fun getPeroidTimes(context: Context, startTimeMs: Long, periodEndTime: Long, periodType: PERIOD_TYPE): Long {
        // 日程开始时间
        val tmpStartLong = startTimeMs
        // 日程结束时间
        val tmpEndLong = periodEndTime
        // 循环类型
        val mPeriodType = periodType
        // 实际总天数
        val diff = tmpEndLong - getStringToDate(SimpleDateFormat(context.getString(R.string.appointment_fromat2)).format(tmpStartLong), context.getString(R.string.appointment_fromat2))
        // diff runs from the start truncated by a format-and-parse round trip with
        // appointment_fromat2 to periodEndTime, and days counts whole days inclusively. If that
        // pattern keeps only the date, a start on day D and an end at 10:00 on D+2 give a diff of
        // 58 h, 58/24 = 2, and days = 3.
        val dayTime = 24 * 60 * 60 * 1000
        var days = diff / dayTime + 1
        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat(context.getString(R.string.appointment_fromat2))
        // The end is truncated the same way, and its year, month and day are kept for the monthly
        // branch.
        calendar.time = simpleDateFormat.parse(simpleDateFormat.format(tmpEndLong))
        var year_end = calendar.get(Calendar.YEAR)
        var month_end = calendar.get(Calendar.MONTH)
        var day_end = calendar.get(Calendar.DAY_OF_MONTH)
        when (mPeriodType) {
            PERIOD_TYPE.PT_EVERY_DAY         // 从开始日至结束日，每天召开一次
            -> {
                // One meeting per day, so the inclusive day count is the result.
                return days
            }

            PERIOD_TYPE.PT_EVERY_WEEK        // 从开始日至结束日，每7天召开一次
            -> {
                // Counts the first meeting plus one per full 7 days after it. With days = 14 (two
                // weeks inclusive) this gives 13/7+1 = 2.
                return (days - 1) / 7 + 1
            }

            PERIOD_TYPE.PT_EVERY_TWOWEEK     // 从开始日至结束日，每14天召开一次
            -> {
                // Same counting as the weekly case with a 14-day step; for example, days = 15
                // gives 14/14+1 = 2.
                return (days - 1) / 14 + 1
            }

            PERIOD_TYPE.PT_EVERY_MONTH       // 从开始日至结束日，每相同个日期召开一次，以开始时间中获得*日为相同日
            -> {
                // 开始和结束时间之间相差几月
                var month_poor: Long

                // The start is truncated the same way so that day_start is the day of month on
                // which every monthly meeting falls.
                calendar.time = simpleDateFormat.parse(simpleDateFormat.format(tmpStartLong))
                val year_start = calendar.get(Calendar.YEAR)
                val month_start = calendar.get(Calendar.MONTH)
                val day_start = calendar.get(Calendar.DAY_OF_MONTH)
                // Months from the start month to the end month that have day_start, as
                // getPeriodEndTime skips the others; the end month counts only if day_end >= day_start.
                month_poor = 0
                // cm starts on the 1st of the start month, so add(MONTH, 1) never clamps the day,
                // and getActualMaximum tells whether each month has day_start. For example, with a
                // start on 31 January and an end on 15 April, January and March count while
                // February and April do not, so the result is 2.
                val cm = Calendar.getInstance()
                cm.clear()
                cm.set(year_start, month_start, 1)
                val endKey = year_end * 12 + month_end
                while (cm.get(Calendar.YEAR) * 12 + cm.get(Calendar.MONTH) <= endKey) {
                    val isEnd = cm.get(Calendar.YEAR) * 12 + cm.get(Calendar.MONTH) == endKey
                    if (day_start <= cm.getActualMaximum(Calendar.DAY_OF_MONTH) && !(isEnd && day_end < day_start)) {
                        month_poor++
                    }
                    cm.add(Calendar.MONTH, 1)
                }
                return month_poor
            }

            PERIOD_TYPE.PT_EVERY_WORKDAY     // 从开始日至结束日的每个工作日召开一次
            -> {
                days = 0
                // Both ends are truncated with the same pattern, then every day from start to end
                // is visited in 24-hour steps, and Saturdays and Sundays are not counted. For
                // example, Friday to the following Monday visits Friday, Saturday, Sunday and
                // Monday and returns 2.
                var startLongtmp = getStringToDate(SimpleDateFormat(context.getString(R.string.appointment_fromat2)).format(startTimeMs), context.getString(R.string.appointment_fromat2))
                val endLongtmp = getStringToDate(SimpleDateFormat(context.getString(R.string.appointment_fromat2)).format(periodEndTime), context.getString(R.string.appointment_fromat2))
                val cntmp = Calendar.getInstance()
                while (startLongtmp <= endLongtmp) {
                    cntmp.timeInMillis = startLongtmp
                    val dayOfWeek = cntmp.get(Calendar.DAY_OF_WEEK)

                    if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                        // 不计数
                    } else {
                        days = days + 1
                    }
                    startLongtmp += dayTime.toLong()
                }
                return days
            }

            else -> {
                // Any other period type falls back to the inclusive day count.
                return days
            }
        }
    }

    /**
     * 计算周期结束时间
     */
    fun getPeriodEndTime(startTimeMs: Long, periodType: PERIOD_TYPE, repeatTime: Int): Long {
        // Returns the time of the repeatTime-th meeting, counting the start as the first, so
        // repeatTime 1 returns the start for every branch. The day, week, two-week and workday
        // branches add a millisecond offset to startTimeMs and so keep its time of day; for
        // example, weekly with repeatTime 3 adds 14 days.
        var timeOffset = 0L
        val cnTemp = Calendar.getInstance()
        cnTemp.timeInMillis = startTimeMs
        when (periodType) {

            PERIOD_TYPE.PT_EVERY_DAY         // 从开始日至结束日，每天召开一次
            -> {
                // Writing (repeatTime - 1L) makes the whole product a Long, so the multiplication
                // cannot overflow Int; for example, repeatTime 5 adds 4 days.
                timeOffset = (repeatTime - 1L) * 24 * 60 * 60 * 1000
            }

            PERIOD_TYPE.PT_EVERY_WEEK        // 从开始日至结束日，每7天召开一次
            -> {
                timeOffset = (repeatTime - 1L) * 7 * 24 * 60 * 60 * 1000
            }

            PERIOD_TYPE.PT_EVERY_TWOWEEK     // 从开始日至结束日，每14天召开一次
            -> {
                timeOffset = (repeatTime - 1L) * 14 * 24 * 60 * 60 * 1000
            }

            PERIOD_TYPE.PT_EVERY_MONTH       // 从开始日至结束日，每相同个日期召开一次，以开始时间中获得*日为相同日
            -> {

                // Here dayTime is the day of month to keep, not a length of time.
                val dayTime = cnTemp.get(Calendar.DAY_OF_MONTH)
                // Calendar months are 0-based; adding 1 here makes monthTime 1-based for the
                // "yyyy-MM-dd" string built below.
                var monthTime = cnTemp.get(Calendar.MONTH) + 1
                var yearTime = cnTemp.get(Calendar.YEAR)
                // Each of the repeatTime - 1 steps moves on one month, then keeps moving while
                // that month lacks dayTime. Starting on 31 January with repeatTime 3: the first
                // step reaches February and skips to March, and the second reaches April and skips
                // to May, giving 31 May. This agrees with the monthly count in getPeroidTimes.
                for (indexyy in 0 until repeatTime - 1) {
                    monthTime++
                    if (monthTime > 12) {
                        monthTime = 1
                        yearTime++
                    }
                    while (dayTime > getNunberOfDays(yearTime, monthTime)) {
                        monthTime++
                        if (monthTime > 12) {
                            monthTime = 1
                            yearTime++
                        }
                    }
                }
                // The string has no time part, so unlike the other branches the result is midnight
                // of that date in the default time zone. Single-digit months and days such as "5"
                // are accepted by the numeric pattern fields.
                return getStringToDate(yearTime.toString() + "-" + monthTime + "-" + dayTime, "yyyy-MM-dd")
            }

            PERIOD_TYPE.PT_EVERY_WORKDAY     // 从开始日至结束日的每个工作日召开一次
            -> {
                val cntmp = Calendar.getInstance()
                var period_tmp = 1
                var startLongtmp = startTimeMs
                val dayTime = 24 * 60 * 60 * 1000
                // Starts counting at 1 because the start day is the first meeting. Each pass adds
                // one day of offset, and only weekdays reached count toward repeatTime.
                while (period_tmp < repeatTime) {
                    // Steps exactly 24 hours and tests the weekday of the new instant in the
                    // default time zone. For example, a Friday start with repeatTime 2 passes
                    // Saturday and Sunday and stops on Monday, so the offset is 3 days.
                    startLongtmp+=dayTime.toLong()
                    timeOffset+=dayTime.toLong()
                    cntmp.timeInMillis = startLongtmp
                    val dayOfWeek = cntmp.get(Calendar.DAY_OF_WEEK)

                    if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                        // 不计数
                    } else {
                        period_tmp++
                    }
                }
            }

            else -> {
                // Any other period type returns the start unchanged.
                return startTimeMs
            }
        }
        return startTimeMs + timeOffset
    }

    /**
     * 获取当月天数
     *
     * @param year  年
     * @param month 月
     * @return 天数
     */
    private fun getNunberOfDays(year: Int, month: Int): Int {
        // month here is 1-based. Calendar reads it as the 0-based index of the following month,
        // and day 0 rolls back to the last day of the month before, which is month itself. For
        // example, (2024, 2) sets day 0 of March 2024 and returns 29.
        val cal = Calendar.getInstance()
        //设置年月日
        cal.set(year, month, 0)
        return cal.get(Calendar.DATE)
    }

    /**
     * Looks up the event ID that UserConfig stores for the meeting's public URL, queries that
     * event and deletes the first one returned. A null meetInfo or an empty stored ID does
     * nothing, while a null from getCalendar makes the !! throw.
     */
    fun deleteCalendarEvent(meetInfo: MeetInfo?,context:Context) {
        meetInfo?.let {
            val strID = UserConfig.getCalendar(it.pubMeetUrl)!!
            if (strID.isNotEmpty()) {
                val eventList = CalendarProviderManager.queryAccountEvent(context, strID.toLong())
                if (eventList != null) {
                    if (eventList.isEmpty()) {
                        CRLog.d("MeetDetailActivity:queryAccountEvent eventList isEmpty")
                    } else {
                        val ret = eventList.get(0).let { event ->
                            CalendarProviderManager.deleteCalendarEvent(context, event.id)
                        }
                        // The key is removed through CRIniFileHelper only when the delete did not
                        // return -2, which the log reports as missing permission. In that case the
                        // stored ID stays in place for a later attempt.
                        if (ret == -2) {
                            CRLog.d("MeetDetailActivity:deleteCalendarEvent not permission")
                        } else {
                            CRIniFileHelper.DelInifileKey(it.pubMeetUrl)
                        }
                    }
                } else {
                    CRLog.d("MeetDetailActivity:queryAccountEvent eventList=null")
                }
            }
        }
    }

    /**
     * Both the meeting config flag and bBuyVirtualBackground must be true.
     */
    fun bSupportVirtualBackground(): Boolean {
        return CRMeetingMember.getBoolMeetInfo("ccfg_portrait_segmentation")
                && CRMeetingVideo.bBuyVirtualBackground()
    }

    /**
     * Tag "0" selects VBKT_NULL and any other tag selects human segmentation with v_bg_<tag>.jpg
     * under the app cache plugins directory; for example, tag "3" loads v_bg_3.jpg. A virtual
     * background already running is stopped first, so the new config takes effect through a fresh
     * start.
     */
    fun setVirtualBackground(tag: String, context: Context) {
        val cfg = VirtualBkCfg()
        if (tag == "0") {
            cfg.type = VIRTUALBK_TYPE.VBKT_NULL
        } else {
            cfg.type = VIRTUALBK_TYPE.VBKT_HUMANSEG
        }
        cfg.bkImgFile = AndroidTool.getAppCachePath(context) + "plugins/CRVirtualBackground/Res/v_bg_" + tag + ".jpg"
        if (CRMeetingVideo.isVirtualBackgroundStarted()) {
            CRMeetingVideo.stopVirtualBackground()
        }
        val ret = CRMeetingVideo.startVirtualBackground(cfg)
        CRLog.i("open VirtuaLBackground ret:$ret")
    }

    /**
     * itext7 图片转PDF
     *
     * @param imageFiles 图片列表
     * @param pdfFile        pdf文件
     */
    fun convertImagesToPdf(imageFiles: List<File>, pdfFile: File): Boolean {
        // Gives each image its own page, sized to the image after scaleToFit against the
        // document's default page size, keeping the aspect ratio. Any exception, such as an
        // unreadable image file, is logged and returns false.
        return try {
            System.gc() // 尝试触发垃圾回收，释放未使用内存
            val pdfWriter = PdfWriter(pdfFile)
            val pdfDocument = PdfDocument(pdfWriter)
            val document = Document(pdfDocument)

            for (imageFile in imageFiles) {
                val imageData = ImageDataFactory.create(imageFile.absolutePath)

                val image = Image(imageData)
                    .scaleToFit(
                        pdfDocument.defaultPageSize.width,
                        pdfDocument.defaultPageSize.height
                    )

                val pageSize = PageSize(image.imageScaledWidth, image.imageScaledHeight)
                val page = pdfDocument.addNewPage(pageSize)
                val canvas = PdfCanvas(page)
                // 图片铺满整页的变换矩阵
                val transformMatrix = floatArrayOf(
                    pageSize.width, 0f, 0f,    // 水平缩放
                    pageSize.height, 0f, 0f    // 垂直缩放
                )
                // Per the PDF standard, the matrix (width, 0, 0, height, 0, 0) maps the image's
                // unit square onto the page from its origin, so the image covers the page exactly.
                canvas.addImageWithTransformationMatrix(
                    imageData,
                    transformMatrix[0], transformMatrix[1], transformMatrix[2],
                    transformMatrix[3], transformMatrix[4], transformMatrix[5]
                )
                canvas.release()
            }

            // Closing the layout Document also closes the PdfDocument and its writer, which writes
            // the file out.
            document.close()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 合并PDF文件
     */
    fun mergePDFs(pdfFiles: List<File>, outputFile: File): Boolean {
        // Copies every page of each input into outputFile in list order. The two true arguments
        // tell PdfMerger to merge tags and outlines, and any failure is logged and returns false.
        return try {
            // 创建目标PDF
            val pdfWriter = PdfWriter(outputFile)
            val pdfDocument = PdfDocument(pdfWriter)

            // 创建PdfMerger
            val merger = PdfMerger(pdfDocument, true, true)

            // 合并每个PDF文件
            for (file in pdfFiles) {
                val inputPdfDocument = PdfDocument(PdfReader(file))
                merger.merge(inputPdfDocument, 1, inputPdfDocument.numberOfPages)
                // Each input is closed as soon as its pages are copied, so only one source
                // document is open at a time.
                inputPdfDocument.close()
            }

            merger.close()
            pdfDocument.close()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 分享系统文件
     */
    fun sysFileShare(context: Context, filePath: String, type: String) {
        // The authority is the package name plus ".FileProvider" and must match a provider
        // declared for the app. getUriForFile throws if the file lies outside that provider's
        // configured paths.
        val file = File(filePath)
        val fileUri: Uri = FileProvider.getUriForFile(
            context,
            context.applicationContext
                .packageName + ".FileProvider",
            file
        )
        // Create an intent for sharing the file
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            this.type = type
            putExtra(Intent.EXTRA_STREAM, fileUri)
            // Lets the app chosen from the chooser read the content URI without its own storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_to)))
    }

    /**
     * 保存图片到文件
     *
     * @param bt            bitmap对象
     * @param fileNamePath  存放路径
     */
    @Throws(IOException::class)
    private fun saveImgFile(bt: Bitmap, fileNamePath: String):Boolean {
        // Writes a copy of bt as JPEG at quality 100 and creates parent directories as needed; any
        // exception returns false. The copy is recycled afterwards only if createBitmap returned a
        // new object, since it can return bt itself, so the caller's bitmap is never recycled
        // here.
        var out: FileOutputStream? = null
        var bitmap: Bitmap? = null
        try {
            // 复制一个图片
            bitmap = Bitmap.createBitmap(bt)
            val f = File(fileNamePath)
            val dir = f.parentFile
            if (!dir.exists()) {
                dir.mkdirs()
            }
            out = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
            out?.close()
            return false
        } finally {
            out?.close()
            if (bitmap !== bt) {
                bitmap?.recycle()
            }
        }
        return true
    }

    /**
     * 保存图片到文件
     *
     * @param bt            bitmap对象
     * @param fileNamePath  存放路径
     * @param saveToSys     是否保存到系统
     */
    fun saveImgFile(bt: Bitmap, fileNamePath: String, saveToSys: Boolean, context: Context):Boolean {
        // The media scan broadcast is sent only after a successful write and only when saveToSys
        // is set. The result is true only if the file was written.
        try {
            if(saveImgFile(bt,fileNamePath)){
                if (saveToSys) {
                    //保存后调用系统扫描，在系统相册可以直接看到
                    val file = File(fileNamePath)
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val uri = Uri.fromFile(file)
                    intent.data = uri
                    context.sendBroadcast(intent)
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * On API 29 and later the row is inserted under Pictures with IS_PENDING set to 1, the bytes
     * are written, and then IS_PENDING is cleared so other apps see only the finished image. On
     * older versions the Pictures directory is created first, returning false if that fails, and
     * the absolute path goes into DATA.
     */
    fun saveBitmapToGallery(bitmap: Bitmap, compressQuality: Int, fileName: String, context: Context): Boolean {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.DESCRIPTION, "Saved from app")
            // 设置保存路径（Android 10+ 自动处理）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator)
                put(MediaStore.Images.Media.IS_PENDING, 1) // 标记为未完成状态
            } else {
                // Android 9 及以下需手动处理路径
                val picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator
                val picturesDir = File(picturesPath)
                if (!picturesDir.exists()) {
                    if (!picturesDir.mkdirs()) {
                        return false
                    }
                }
                put(MediaStore.Images.Media.DATA, picturesPath + File.separator + fileName)
            }
        }

        // 插入媒体库记录
        val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
        } else {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        if (uri == null) {
            return false
        }

        // 写入图像数据
        var outputStream: OutputStream? = null
        try {
            outputStream = resolver.openOutputStream(uri) ?: return false
            // 压缩 Bitmap 并写入流
            val success = bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, outputStream)
            // When compression fails, or when an IOException occurs, the inserted row is deleted
            // so that no empty gallery entry remains.
            if (!success) {
                // 压缩失败时删除无效记录
                resolver.delete(uri, null, null)
                return false
            }

            // Android 10+ 标记图像已完成
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // values is reused for the update, so it is cleared first to send only IS_PENDING
                // = 0.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
            //media_scanner_scan_file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ZenvaVioScannerConnectionClient(context, uri.toString())
            } else {
                val file = File(uri.path)
                val intent = Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(file)
                )
                context.sendBroadcast(intent)
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            resolver.delete(uri, null, null) // 异常时清理记录
            return false
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 保存图片
     * @param bt            bitmap对象
     */
    fun saveImgToSystem(bt: Bitmap, context: Context, showSuccTip: Boolean = true): String {
        // Saves into getImgCachePath under a name made from the current milliseconds, such as
        // <millis>.JPEG. Returns the absolute path on success and an empty string on failure.
        val dir = File(getImgCachePath())
        if(!dir.exists()){
            dir.mkdirs()
        }
        var file = File(getImgCachePath(), "/" + System.currentTimeMillis() + ".JPEG")
        return if(saveImgToSystem(bt, context, file.absolutePath, showSuccTip)){
            file.absolutePath
        } else{
            ""
        }
    }

    /**
     * 保存图片
     * @param bt            bitmap对象
     * @param fileNamePath  存放路径
     */
    private fun saveImgToSystem(bt:Bitmap, context: Context, fileNamePath:String, showSuccTip:Boolean = true):Boolean{
        // The success toast appears only when showSuccTip is set, but the failure toast appears on
        // every failure, including a failed write that did not throw.
        try {
            if (saveImgFile(bt, fileNamePath)) {
                //保存后调用系统扫描，在系统相册可以直接看到
                val file = File(fileNamePath)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val uri = Uri.fromFile(file)
                intent.data = uri
                context.sendBroadcast(intent)
                if (showSuccTip) {
                    Toast.makeText(context, context.getString(R.string.save_to_sys), Toast.LENGTH_SHORT).show()
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
        return false
    }

    /**
     * 保存路径
     */
    fun getImgCachePath(): String {
        // Points to DCIM/Camera on the primary external storage directory; the save helpers create
        // it before writing.
        return Environment.getExternalStorageDirectory().path + "/DCIM/Camera"
    }

    /**
     * Temp folder under the path from CRMeetingBase.GetAppPath(), which clearPDFCache removes.
     */
    fun getPDFCachePath(): String {
        return CRMeetingBase.GetAppPath() + "/Tmp/"
    }

    /**
     * 清理PDF临时文件底下的子文件及其内容
     */
    fun clearPDFCache() {
        // deleteDirFile removes the Tmp directory itself as well as its contents, and any
        // exception is only logged.
        try{
            deleteDirFile(File(getPDFCachePath()))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 递归删除
     * @param file
     */
    fun deleteDirFile(file: File) {
        // Works depth-first: files are deleted, subdirectories are handled recursively, and the
        // directory itself is removed last. A missing path or a plain file passed at the top is
        // left untouched, and the results of delete() are not checked.
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (subFile in files) {
                    if (subFile.isFile) {
                        subFile.delete()
                    } else {
                        deleteDirFile(subFile)
                    }
                }
            }
            file.delete()
        }
    }

    /**
     * Builds a MeetInfo from the current meeting's info keys. scheduletime is parsed as
     * "yyyy-MM-dd HH:mm:ss" into seconds; on failure scheduleTime keeps whatever value the
     * MeetInfo constructor gave it.
     */
    fun getMeetInfo(): MeetInfo {
        val meetInfo = MeetInfo()
        meetInfo.subject = CRMeetingMember.getMeetInfo("subject")
        meetInfo.ID = CRMeetingParameter.GetMeetingID()
        meetInfo.pswd = CRMeetingMember.getMeetInfo("confpwd")
        meetInfo.pubMeetUrl = CRMeetingMember.getMeetInfo("url")
        try {
            meetInfo.scheduleTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(CRMeetingMember.getMeetInfo("scheduletime")).time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        meetInfo.hostName = CRMeetingMember.getNicknameById(CRMeetingMember.getMemberIDByActor('\u0002'))
        meetInfo.hostPswd = CRMeetingMember.getMeetInfo("hostpwd")
        meetInfo.ex = CRMeetingMember.getMeetInfo("ccfg_ext")
        return meetInfo
    }

    /**
     * 投票功能启动
     */
    fun startVoteActivity(activity:BaseActivity) {
        // Host and assistant get showVoteResult 1 and everyone else 0. The open type 3 and
        // fromMeeting = true are passed unchanged to BaseActivity.startVoteActivity.
        val meetInfo = getMeetInfo()
        val confId = meetInfo.ID
        val showVoteResult = if(CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) 1 else 0
        val nickName = CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())
        val OpenType = 3
        activity.startVoteActivity(confId, showVoteResult, OpenType, nickName, CRMeetingMember.getMyTermId().toInt(), fromMeeting = true)
    }

    /**
     * Reads the confIDAlias string from the JSON in ex. Returns an empty string for null or empty
     * input, invalid JSON, a missing key (getString throws and the catch handles it) or an empty
     * alias.
     */
    fun getConfIDAlias(ex:String?):String{
        if(ex!=null && ex.isNotEmpty()){
            try{
                val extra = JSONObject(ex!!)
                val confIDAlias = extra.getString("confIDAlias")
                if(confIDAlias.isNotEmpty()){
                    return confIDAlias
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        return ""
    }


}
