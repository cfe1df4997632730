/*
 * Shows one meeting's subject, ID, start and end date and time, and duration, and draws a QR code
 * from its public URL, all read from the shared companion meetInfo, which must be set before this
 * activity starts. When that URL is empty, updateQRBitmap asks CRMeetingMgr for the meeting info
 * and shows a loading state. mMgrCallback copies the URL from a matching reply and redraws the QR.
 * Share and save both turn the clContainer view into an image through saveQR; save first checks a
 * storage or media-image permission and requests it if missing. The callback is registered in
 * onCreate and removed in onDestroy.
 */
package com.norravo.meetingmgr

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityMeetQrBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MeetInfo
import com.norravo.tool.AndroidTool
import com.norravo.ui_cfgfiles.MeetingRequestCode
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.QRCodeUtil
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import java.text.SimpleDateFormat

class MeetQRActivity : BaseActivity(), View.OnClickListener {
    private val binding: ActivityMeetQrBinding by viewBinding(ActivityMeetQrBinding::inflate)
    companion object {
        const val LOG_TAG = "MeetQRActivity"
        // Static and shared by every instance; mMgrCallback writes pubMeetUrl into this same
        // object, so the fetched URL is kept after the activity closes.
        var meetInfo: MeetInfo? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!super.checkEnvironment()){
            return
        }
        // Registered before updateQRBitmap can send its request, so the reply reaches
        // mMgrCallback.
        CRMeetingMgr.registerCallback(mMgrCallback)
        binding.apply {
            titleLayout.tvTitle.text = getString(R.string.qr_title)
            titleLayout.ivShare.visibility = View.VISIBLE
            meetInfo?.apply {
                tvTheme.text = subject
                // 会议号
                teMeetId.text = getString(R.string.qr_meet_id,ID)
                // Times are in seconds and are multiplied by 1000 for milliseconds, so 1700000000
                // becomes 1700000000000. The pattern must format the date and the time separated
                // by a space, because piece 0 fills the date views and piece 1 fills the time
                // views.
                SimpleDateFormat(getString(R.string.detail_fromat)).apply {
                    val start = format(startTime*1000L).split(" ")
                    val end = format(1000L * endTime).split(" ")
                    tvStartDate.text = start[0]
                    tvStartTime.text = start[1]
                    tvEndDate.text = end[0]
                    tvEndTime.text = end[1]
                }
                tvDuration.text = (BusinessUtil.getDurationTime(applicationContext,startTime,endTime))
                // A URL already known at start is drawn at 125dp with logo2, while updateQRBitmap
                // draws at 150dp with logo.
                if (meetInfo?.pubMeetUrl?.isNotEmpty() == true){
                    ivQR.setImageBitmap(
                        QRCodeUtil.createQRCodeWithLogo(
                            meetInfo?.pubMeetUrl?:"",
                            AndroidTool.dip2px(applicationContext, 125f),
                            BitmapFactory.decodeResource(resources, R.drawable.logo2)
                        )
                    )
                } else {
                    updateQRBitmap()
                }
            }
            // INVISIBLE keeps the logo's layout space; only one OEM name leaves it shown.
            if ("QUALEREX" != OEMInfo.getOEMName()){
                ivLogo.visibility = View.INVISIBLE
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            // SAVE_MEET_QR_PIC matches the request code passed to applyHWSpecialPermission in
            // onClick. Saving goes ahead only if every permission was granted, and an empty result
            // array counts as granted.
            MeetingRequestCode.SAVE_MEET_QR_PIC->{
                for (grant in grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != grant) {
                        return
                    }
                }
                saveQR()
            }
        }

    }

    /**
     * Called from onCreate when the URL is empty and from the callback only once a URL is set, so
     * a callback redraw never sends another request.
     */
    private fun updateQRBitmap() {
        //更新二维码
        binding.apply {
            meetInfo?.apply {
                if (pubMeetUrl.isNotEmpty()) {
                    ivQR.setImageBitmap(
                        QRCodeUtil.createQRCodeWithLogo(
                            meetInfo?.pubMeetUrl?:"",
                            AndroidTool.dip2px(applicationContext, 150f),
                            BitmapFactory.decodeResource(resources, R.drawable.logo)
                        )
                    )
                } else {
                    //发送获取二维码请求
                    CRMeetingMgr.getMeetingInfo(ID,LOG_TAG)
                    // Each dismissLoading in mMgrCallback, on success or failure, closes this
                    // loading state.
                    showLoading()
                }
            }
        }
    }

    private val mMgrCallback = object : CRMeetingMgrCallback() {
        /**
         * 轮询获取公开URL
         */
        override fun getMeetingInfo(
            info: MeetInfo,
            cookie: String
        ) {
            //排除其他接口交叉请求问题
            meetInfo?.apply {
                // The ID check keeps replies to other getMeetingInfo requests from overwriting
                // this URL; the QR is redrawn only once a URL is known.
                if (info.ID == ID){
                    pubMeetUrl = info.pubMeetUrl
                }
                if (pubMeetUrl.isNotEmpty()) updateQRBitmap()
            }
            // Loading is dismissed on every reply, even one for another meeting ID.
            dismissLoading()
        }

        // Failure path: it only hides loading, so the QR stays empty and nothing retries.
        override fun getMeetingInfoEx(
            err: MGR_ERR_DEF?,
            cookie: String?
        ) {
            dismissLoading()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.norravo.cloudmeeting.R.id.ivBack->{
                finish()
            }
            com.norravo.cloudmeeting.R.id.ivShare->{
                meetInfo?.apply {
                    val shareDialog = ShareDialog(this@MeetQRActivity)
                        .setShareInfo(this,MgrDataCache.loginRsp.nickName)
                        .showMeetTime(true)
                        .setShareBitmapPath(saveQR(false))
                    shareDialog.show()
                }
            }
            com.norravo.cloudmeeting.R.id.btnSave->{
                // Defaults to the first storage permission and switches to the first media-image
                // permission when isSdkIntMoreThan32 is true.
                var writePermissions = PermissionManager.STORATION_PERMISSION[0]
                // 检查Android版本
                if (PermissionManager.getInstance().isSdkIntMoreThan32) {
                    // 读取媒体图片权限
                    writePermissions = PermissionManager.READ_MEDIA_IMAGES[0]
                }
                if (PermissionManager.getInstance().checkPermission(writePermissions)) {
                    saveQR()
                } else {
                    // The result returns to onRequestPermissionsResult under this same code, which
                    // then calls saveQR.
                    applyHWSpecialPermission(writePermissions, MeetingRequestCode.SAVE_MEET_QR_PIC)
                }
            }
        }
    }

    /**
     * Copies clContainer's drawing cache into a new bitmap and passes it to
     * BusinessUtil.saveImgToSystem, returning that call's string. On any exception it logs, shows
     * a failure toast and returns "". The drawing cache stays enabled afterwards.
     */
    private fun saveQR(showSuccTip :Boolean = true): String {
        return try {
            binding.clContainer.run {
                isDrawingCacheEnabled = true
                buildDrawingCache()
                BusinessUtil.saveImgToSystem(Bitmap.createBitmap(drawingCache), this@MeetQRActivity,showSuccTip)
            }
        }catch(e :Exception){
            e.printStackTrace()
            IconToast.getInstance().showToast(getString(R.string.qr_save_fail))
            ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops manager replies from reaching this activity after it is destroyed.
        CRMeetingMgr.unregisterCallback(mMgrCallback)
    }
}
