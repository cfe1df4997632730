/*
 * Shows the QR page for one meeting: its subject, ID, start and end date and time, duration, and a
 * QR image made from the public meeting URL with a logo. The meeting comes from the static
 * companion field meetInfo, which must be set before the activity starts. When the URL is empty,
 * updateQRBitmap asks CRMeetingMgr for the meeting, and mMgrCallback stores the reply's URL and
 * redraws. The callback is registered in onCreate and unregistered in onDestroy. The buttons share
 * the meeting, or save a picture of the page once write permission to storage is granted.
 */
package com.qualerex.meetingmgr

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingMgr
import com.qualerex.crminterface.CRMeetingMgrCallback
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.PermissionManager
import com.qualerex.ui_common.QRCodeUtil
import com.qualerex.ui_controls.BaseActivity
import com.qualerex.ui_controls.ImgTextView

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat

class MeetQRActivity: BaseActivity(), View.OnClickListener {

    companion object{
        const val LOG_TAG = "MeetQRActivity"

        /**
         * This static object is read by onCreate, updateQRBitmap, the callback and share, and the
         * callback writes pubMeetUrl into this same object.
         */
        var meetInfo: MeetInfo? = null
    }
    private val mMgrCallback: CRMeetingMgrCallback = object : CRMeetingMgrCallback(){

        // Only copies the URL when the reply matches the current meeting ID, and redraws only
        // once a URL is known, so an answer without a URL is not requested again.
        override fun getMeetingInfo(info: MeetInfo, cookie:String) {
            meetInfo?.let {
                if(info.ID == it.ID) it.pubMeetUrl = info.pubMeetUrl
                if(it.pubMeetUrl.isNotEmpty()) updateQRBitmap()
            }

            dismissLoading()
        }

        // An error reply only hides the loading indicator, so the QR view keeps no image.
        override fun getMeetingInfoEx(err: MGRSDK_ERR_DEF?, cookie:String?){
            dismissLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips setContentView and the callback registration.
        if(!super.checkEnvironment()) return

        setContentView(R.layout.activity_meet_qr)
        CRMeetingMgr.registerCallback(mMgrCallback)

        findViewById<TextView>(com.qualerex.cloudmeeting.R.id.tvTitle).text = getString(R.string.qr_title)
        findViewById<ImgTextView>(com.qualerex.cloudmeeting.R.id.ivShare).visibility = View.VISIBLE

        if(meetInfo != null){
            // This local copy shadows the companion field, so the block below works on a non-null
            // MeetInfo.
            val meetInfo = MeetQRActivity.meetInfo as MeetInfo
            findViewById<TextView>(com.qualerex.cloudmeeting.R.id.tvTheme).text = meetInfo.subject
            findViewById<TextView>(com.qualerex.cloudmeeting.R.id.teMeetId).text = getString(R.string.qr_meet_id, meetInfo.ID)

            //时间
            val startEndTime = SimpleDateFormat(getString(R.string.detail_fromat)).run {
                // startTime and endTime are in seconds, while format takes milliseconds, so
                // 1600000000 becomes 1600000000000 before formatting.
                val startTime = format(meetInfo.startTime * 1000)
                val endTime = format(meetInfo.endTime * 1000)
                startTime to endTime
            }
            // The split relies on the detail_fromat pattern putting one space between date and
            // time: index 0 is the date and index 1 is the time, and with no space, index 1 would
            // throw.
            val start = startEndTime.first.split(" ")
            val end = startEndTime.second.split(" ")

            findViewById<TextView>(com.qualerex.cloudmeeting.R.id.tvStartDate).text = start[0]
            findViewById<TextView>(com.qualerex.cloudmeeting.R.id.tvStartTime).text = start[1]
            findViewById<TextView>(com.qualerex.cloudmeeting.R.id.tvEndDate).text = end[0]
            findViewById<TextView>(com.qualerex.cloudmeeting.R.id.tvEndTime).text = end[1]
            findViewById<TextView>(com.qualerex.cloudmeeting.R.id.tvDuration).text = BusinessUtil.getDurationTime(applicationContext, meetInfo.startTime, meetInfo.endTime)

            val url = meetInfo.pubMeetUrl

            // An empty URL is handed to updateQRBitmap, which asks the server for it.
            if(url.isNotEmpty()) {
                // This first drawing uses 125dp and logo2, while updateQRBitmap uses 150dp and
                // logo, so a QR drawn after a server reply differs in size and logo.
                val qrWidth = AndroidTool.dip2px(applicationContext, 125f)

                //生成二维码
                val logo = BitmapFactory.decodeResource(resources, R.drawable.logo2)

                val qrBitmap = QRCodeUtil.createQRCodeWithLogo(url, qrWidth, logo)

                findViewById<ImageView>(com.qualerex.cloudmeeting.R.id.ivQR).setImageBitmap(qrBitmap)
            }else{
                updateQRBitmap()
            }
        }

        // The logo view is hidden unless the OEMNAME string resource equals QUALEREX.
        if(!"QUALEREX".equals(getString(R.string.OEMNAME))){
            val ivLogo = findViewById<ImageView>(com.qualerex.cloudmeeting.R.id.ivLogo)
            ivLogo.visibility = View.INVISIBLE
        }
    }

    /**
     * With a URL, it draws the QR. Without one, it requests the meeting by ID with LOG_TAG as
     * cookie and shows loading. getMeetingInfo then copies the URL and calls back here, where the
     * URL, now non-empty, takes the drawing branch.
     */
    private fun updateQRBitmap(){
        meetInfo?.let {
            val url = it.pubMeetUrl
            if(url.isNotEmpty()) {
                val qrWidth = AndroidTool.dip2px(applicationContext, 150f)

                //生成二维码
                val logo = BitmapFactory.decodeResource(resources, R.drawable.logo)

                val qrBitmap = QRCodeUtil.createQRCodeWithLogo(url, qrWidth, logo)

                findViewById<ImageView>(com.qualerex.cloudmeeting.R.id.ivQR).setImageBitmap(qrBitmap)
            }else{
                CRMeetingMgr.getMeetingInfo(it.ID, LOG_TAG)
                showLoading()
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack -> finish()
            R.id.ivShare -> {
                // The share dialog gets the logged-in nickname from MgrDataCache.loginRsp and is
                // asked to include the meeting time.
                meetInfo?.let {
                    ShareDialog().setShareInfo(it, MgrDataCache.loginRsp.nickName).showMeetTime(true)
                            .show(supportFragmentManager, "ShareDialog")
                }
            }
            R.id.btnSave -> {
                //检查文件读写权限
                val permission = PermissionManager.getInstance()
                // If permission is missing, this branch shows a tip and requests permission but
                // does not call saveQR, so saving needs another tap.
                if(permission.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    saveQR()
                }else{
                    IconToast.getInstance().showToast(getString(R.string.qr_tip2))
                    permission.applyCheckPermissions(160, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }


            }
        }
    }

    /**
     * Snapshots clContainer through its drawing cache. Bitmap.createBitmap makes a copy before the
     * cache is turned off, so the image stays valid. The copy is written as a JPEG at quality 100
     * in the root of external storage. A media-scan broadcast then makes the new file visible to
     * gallery apps. Any exception along the way shows the failure toast.
     */
    private fun saveQR() {

        var foutStream: FileOutputStream? = null
        try {
            val clContainer = findViewById<ConstraintLayout>(com.qualerex.cloudmeeting.R.id.clContainer)
            clContainer.isDrawingCacheEnabled = true
            clContainer.buildDrawingCache()
            val bmp = Bitmap.createBitmap(clContainer.drawingCache)
            clContainer.isDrawingCacheEnabled = false
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            val path = externalStorageDirectory.getPath()
            // The name is the current time in milliseconds, for example 1700000000000.JPEG.
            val filename = "${System.currentTimeMillis()}.JPEG"
            val file = File(path, filename)
            foutStream = FileOutputStream(file)

            bmp.compress(Bitmap.CompressFormat.JPEG, 100, foutStream)
            foutStream.close()
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(file)
            intent.data = uri
            sendBroadcast(intent)
            IconToast.getInstance().showToast(getString(R.string.qr_save_success))
        } catch (e: Exception) {
            IconToast.getInstance().showToast(getString(R.string.qr_save_fail))
            foutStream?.close()
        } finally {
            foutStream?.close()
        }


    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering stops later meeting replies from reaching this finished activity's views.
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }
}
