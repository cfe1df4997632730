/*
 * Shows an update prompt when servers report a newer app version, downloads the package and hands
 * it to the installer. showUpdate parses the server and version strings, decides whether an update
 * is needed or forced, builds one download URL per server and shows the dialog; otherwise it
 * deletes leftover packages through removeApk. Confirm runs startDownload, whose listener drives
 * the progress bar and installs the file on completion, while cancel records the version as
 * ignored. isUpdating ties these together: it blocks a second showUpdate while the dialog is up,
 * lets the listener drop late callbacks, and is cleared in dismiss.
 */
package com.norravo.ui_controls

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogUpdateBinding
import com.norravo.crminterface.CRMeetingBase
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_common.FileDownload
import com.norravo.ui_common.MeetingUITool
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.binding
import java.io.File
import kotlin.math.min

class UpdateDialog(activity: BaseActivity) : BaseDialog(gravity = Gravity.CENTER, activity = activity) {
    private val binding: DialogUpdateBinding by binding(DialogUpdateBinding::inflate)
    /**
     * True from a successful showUpdate until dismiss; download callbacks do nothing while it is
     * false.
     */
    private var isUpdating = false
    private val urlList = ArrayList<String>()
    private var appPath: String? = null
    private var newVersion = ""
    private var mustUpdate = false
    /**
     * Set on the first download start and never reset, so further confirm clicks cannot start a
     * second download while the file is still missing.
     */
    private var clickStartDownload = false

    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun init() {
        setCancelable(false)

        binding.apply {
            tvCancel.setOnClickListener(this@UpdateDialog)
            tvConfirm.setOnClickListener(this@UpdateDialog)
            tvContent.text = getString(R.string.update_tip)
            progress.max = MAX_PROGRESS
            progress.progress = 0
            progress.visibility = View.GONE
            tvProgress.visibility = View.GONE
            // showUpdate sets mustUpdate before it calls show(), so a forced update hides the
            // cancel button.
            if (mustUpdate) {
                // 强制升级不能点取消
                tvCancel.visibility = View.GONE
            }
        }
    }

    fun isUpdating() = isUpdating


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_cancel -> {
                // ignoreVer lives in the companion object, so the skipped version is remembered
                // across dialog instances and later showUpdate calls for that version return
                // false.
                ignoreVer = newVersion
                dismiss()
            }

            R.id.tv_confirm -> {
                startDownload()
            }
        }
    }

    // 比较版本号，newVer 比 curVer 新时返回 true
    private fun compareVersion(curVer: String, newVer: String): Boolean {
        // Every dot-separated field must parse as a decimal integer, and fields are compared as
        // numbers, not text: curVer 2.10 against newVer 2.9 stops at the second field because 10 >
        // 9 and returns false.
        val curVerArray = curVer.split(".")
        val newVerArray = newVer.split(".")
        val len = min(curVerArray.size, newVerArray.size)
        var isNewVer = false
        var i = 0
        while (i < len) {
            val curVerStr = curVerArray[i]
            val curVerInt = Integer.parseInt(curVerStr)
            val newVerStr = newVerArray[i]
            val newVerInt = Integer.parseInt(newVerStr)
            if (curVerInt > newVerInt) {
                isNewVer = false
                break
            } else if (curVerInt < newVerInt) {
                isNewVer = true
                break
            }
            i++
        }
        // Reached only when no compared field differed; equal versions such as 2.3 and 2.3 land
        // here with equal sizes and give false, so an identical version is never treated as newer.
        if (i == len){
            // 最短的那个数的字段用完了还没判断出来，有可能版本号为"2.3"和"2.3.1"，显然"2.3.1"更新
            isNewVer = newVerArray.size > curVerArray.size
        }
        return isNewVer;
    }

    private fun removeApk() {
        try {
            // Matches the start of the file name that showUpdate builds for the downloaded
            // package, so earlier downloads are deleted whenever no update is pending.
            val approx = "${OEMInfo.getOEMName()}Meeting"
            val appPath = CRMeetingBase.GetAppPath()
            val rslt = File(appPath)
            // If the path is not a readable directory, list() returns null and the !! throws,
            // which the catch below logs.
            val rsltChildren = rslt.list()!!
            for (child in rsltChildren) {
                val childObj=File(rslt.path+"/"+child)
                if(childObj.isDirectory){
                    continue
                }
                if(childObj.name.startsWith(approx)){
                    if(childObj.name.endsWith(".apk")){
                        CRLog.i("removeApk:${childObj.name} rslt:${childObj.delete()}")
                    }
                }
            }
        } catch (e: Exception) {
            CRLog.i("removeApk ex:${e}")
            e.printStackTrace()
        }
    }

    fun showUpdate(
        manager: FragmentManager,
        appContext: Context,
        servers: String,
        newVer: String,
        ignoreNormal: Boolean = false
    ): Boolean {
        // ----------------------  KD852X 设备不升级
        if ("KD852X".equals(Build.MODEL)) {
            return false
        }
        // ----------------------  正在升级中
        if (isUpdating) {
            return true
        }
        var curVer = AndroidTool.getVersion(appContext)
        if (TextUtils.isEmpty(servers) || TextUtils.isEmpty(newVer)) {
            // ----------------------  没有服务器地址或版本号
            CRLog.i("showUpdate servers:${servers} newVer:${newVer}")
            removeApk()
            return false
        }
        val serverList = servers.split(";")
        // Example: 1.2-1.5 gives minVer 1.2 and newVersion 1.5; a single 1.5 makes both equal, so
        // mustUpdate is true whenever any update is offered.
        val verList = newVer.split("-")
        if (verList.isEmpty() || serverList.isEmpty()) {
            CRLog.i("showUpdate serverList:${serverList} verList:${verList}")
            removeApk()
            return false
        }
        // 版本号格式：最低版本-最新版本，或只有最新版本
        var minVer = verList[0]
        newVersion = verList[0]
        if (verList.size > 1) {
            minVer = verList[0]
            newVersion = verList[1]
        }
        // ----------------------  被忽略的版本不更新
        if (ignoreVer == newVersion) {
            removeApk()
            return false
        }
        // ----------------------  本来就是最新的，不需要升级
        if (!compareVersion(curVer, newVersion)) {
            removeApk()
            return false
        }
        // ----------------------  低于最低版本时强制更新
        mustUpdate = compareVersion(curVer, minVer)
        // ----------------------  忽略普通更新时，只有强制更新才继续
        if (ignoreNormal && !mustUpdate) {
            removeApk()
            return false
        }

        CRLog.i("showUpdate curVer:${curVer} newVer:${newVersion} minVer:${minVer} servers:${servers} mustUpdate:${mustUpdate}")

        // ----------------------  准备升级 更新资源url路径
        val oemName = OEMInfo.getOEMName()
        // One URL per semicolon-separated server; servers a;b gives two URLs, all passed together
        // to FileDownload.
        for (i in serverList.indices) {
            val ipAddr = "http://${serverList[i]}/Update/android_net/${newVersion}/${oemName}Meeting${newVersion}.apk"
            urlList.add(ipAddr)
        }
        if (urlList.size > 0) {
            appPath =
                "${CRMeetingBase.GetAppPath()}/${oemName}Meeting_${newVersion}.apk"
            // Set before show() so a repeated showUpdate call while the dialog is open returns
            // true without rebuilding anything.
            isUpdating = true
            this.show()
            return true
        }
        removeApk()
        return false
    }

    private fun startDownload() {
        // appPath is set only in showUpdate, so this depends on confirm being reachable only after
        // a successful showUpdate.
        val file = File(appPath!!)
        binding.apply {
            progress.visibility = View.VISIBLE
            tvProgress.visibility = View.VISIBLE
            tvContent.visibility = View.INVISIBLE
        }
        // An existing file at appPath, such as an earlier download of the same version, skips the
        // download and goes straight to the completion handler.
        if (!file.exists()) {
            if(clickStartDownload){// 防止重复开始下载
                return
            }
            clickStartDownload = true
            FileDownload.CreateFileDownload(
                urlList,
                appPath!!,
                mDownloadListener
            ).startDownload()
        } else
            mDownloadListener.downloadComplete(true)
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared after the base dismiss so pending download callbacks return early and showUpdate
        // can run again.
        isUpdating = false
        dismissListener?.onDismiss(this)
    }

    fun setOnDismissListener_2(listener: DialogInterface.OnDismissListener): UpdateDialog {
        dismissListener = listener
        return this
    }

    private val mDownloadListener: FileDownload.DownloadListener =
        object : FileDownload.DownloadListener {
            override fun downloadComplete(success: Boolean) {
                // Callbacks that arrive after the dialog was dismissed are ignored.
                if (!isUpdating) {
                    return
                }
                binding.progress.progress = MAX_PROGRESS
                val file = File(appPath!!)
                CRLog.d("downloadComplete success:${success} exists:${file.exists()} fileLen:${file.length()}")
                if (success) {
                    var installRslt = false
                    if (file.exists()) {
                        // Files smaller than APK_FILE_MIN_SIZE are never installed; installRslt
                        // stays false, so the check below deletes them.
                        if(file.length()>= APK_FILE_MIN_SIZE){
                            installRslt = MeetingUITool.installApk(activity, appPath!!)
                        }
                    } else {
                        installRslt = false
                    }
                    if (file.exists() && !installRslt) {
                        file.delete()
                    }
                }
                // The dialog closes in every case: after an install attempt, after a rejected
                // file, or after a failed download, which leaves the file untouched.
                dismiss()
            }

            override fun downloadProgress(bytesReceived: Long, bytesTotal: Long) {
                if (!isUpdating) {
                    return
                }
                binding.apply {
                    // Example: 50,000 of 200,000 bytes gives 100 * 50000 / 200000 = 25;
                    // multiplying by 100 first, in Long, keeps integer division from truncating to
                    // 0.
                    val progress = (100 * bytesReceived / bytesTotal).toInt()
                    // Updating only when the whole percentage changes limits logging and text
                    // updates to at most one per percent.
                    if (this.progress.progress != progress) {
                        CRLog.d("downloadProgress bytesReceived:%d bytesTotal:%d progress:%d", bytesReceived, bytesTotal, progress)
                        this.progress.progress = progress
                        tvProgress.text = String.format("%d%%", this.progress.progress)
                    }
                }
            }
        }

    companion object {
        private const val TAG = "UpdateDialog"
        private const val MAX_PROGRESS = 100

        // 只简单通过文件大小判断安装包的完整性，小于100*1024B=102400B的认为是无效临时文件
        private const val APK_FILE_MIN_SIZE=100*1024
        /**
         * Shared by all UpdateDialog instances; cancel writes it and showUpdate compares
         * newVersion against it.
         */
        private var ignoreVer = ""
    }
}
