/*
 * Decides whether a newer app build should be offered, then shows a non-cancellable centred dialog
 * that downloads the APK and hands it to the installer. showUpdate parses the server list and
 * version string, compares versions, builds one download URL per server and shows the dialog. The
 * confirm button calls startDownload, whose listener tracks progress and, on completion, checks
 * size, package name and signatures before installing. The companion's isUpdating flag is shared
 * by every instance: it is set when the dialog is shown and cleared on dismiss or destroy, so a
 * second prompt is not shown while one is active. ignoreVer likewise persists across instances and
 * remembers a declined version.
 */
package com.qualerex.ui_controls

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMLog
import com.qualerex.crminterface.CRMeetingBase
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_common.FileDownload
import com.qualerex.ui_common.MeetingUITool
import java.io.File

class UpdateDialog : BaseDialogFragment(R.layout.dialog_update,
        intArrayOf(R.id.tv_cancel, R.id.tv_confirm), gravity = Gravity.CENTER) {

    companion object {
        /**
         * Smallest accepted download, 102400 bytes; anything shorter is deleted instead of
         * installed.
         */
        private const val APK_FILE_MIN_SIZE = 100 * 1024
        private const val MAX_PROGRESS = 100

        private var isUpdating = false
        /**
         * Version the user cancelled; showUpdate does not offer this exact version again.
         */
        private var ignoreVer = ""

        fun isUpdating() = isUpdating
    }

    private var newVersion: String = ""
    /**
     * True when the current version is below the minimum version; this hides the cancel button.
     */
    private var mustUpdate: Boolean = false
    /**
     * Candidate URLs, one per server, passed together to FileDownload.
     */
    private val urlList = ArrayList<String>()
    private var appPath: String = ""
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun init() {
        // Back presses and outside taps cannot close the dialog; only the buttons or code can.
        isCancelable = false
        requireView().findViewById<TextView>(R.id.tvContent).text = getString(R.string.update_tip)
        requireView().findViewById<ProgressBar>(R.id.progress).max = MAX_PROGRESS
        requireView().findViewById<ProgressBar>(R.id.progress).progress = 0
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_progress).visibility = View.GONE
        if (mustUpdate) {
            requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_confirm -> startDownload()
            R.id.tv_cancel -> {
                // Remembering the version makes later showUpdate calls with the same new version
                // return false.
                ignoreVer = newVersion
                dismiss()
            }
        }
    }

    // Returns true when newVer is a higher version than curVer
    private fun compareVersion(curVer: String, newVer: String): Boolean {
        // Segments are compared numerically from the left: cur 1.10 against new 1.9 returns false
        // at the second segment because 10 > 9, while cur 1.2 against new 1.3 breaks early and
        // returns true. Integer.parseInt throws on a non-numeric segment.
        val curList = curVer.split(".")
        val newList = newVer.split(".")
        val verLen = Math.min(curList.size, newList.size)
        var i = 0
        while (i < verLen) {
            val curSub = Integer.parseInt(curList[i])
            val newSub = Integer.parseInt(newList[i])
            if (curSub > newSub) {
                return false
            } else if (curSub < newSub) {
                break
            }
            i++
        }
        // If every shared segment is equal, the longer string wins: 1.2 against 1.2.1 gives true,
        // and 1.2 against 1.2 gives false.
        return if (i != verLen) {
            true
        } else newList.size > curList.size
    }

    /**
     * Deletes every plain file in the app path whose name starts with OEMNAME followed by
     * "Meeting" and ends in .apk, which includes the file named by appPath; errors are only
     * logged.
     */
    private fun removeApk(appContext: Context) {
        try {
            val oemName = appContext.getString(R.string.OEMNAME)
            val appName = "${oemName}Meeting"
            val dir = File(CRMeetingBase.GetAppPath())
            for (fileName in dir.list()) {
                val file = File(dir, fileName)
                if (!file.isDirectory && file.name.startsWith(appName) && file.name.endsWith(".apk")) {
                    val rslt = file.delete()
                    CRMLog.i("removeApk:${file.name} rslt:$rslt")
                }
            }
        } catch (e: Exception) {
            CRMLog.i("removeApk ex:$e")
        }
    }

    /**
     * Returns true when the dialog is shown or an update is already in progress, and false
     * otherwise. servers is a ';'-separated host list, and newVer is either "new" or "min-new".
     */
    fun showUpdate(manager: FragmentManager, appContext: Context, servers: String, newVer: String, ignoreNormal: Boolean = false): Boolean {
        if (isUpdating) {
            return true
        }
        val curVer = AndroidTool.getVersion(appContext)
        if (TextUtils.isEmpty(servers) || TextUtils.isEmpty(newVer)) {
            CRMLog.i("showUpdate servers:$servers newVer:$newVer")
        } else {
            val serverList = servers.split(";")
            val verList = newVer.split("-")
            if (verList.isEmpty() || serverList.isEmpty()) {
                CRMLog.i("showUpdate serverList:$serverList verList:$verList")
            } else {
                // With newVer "2.0-2.3", minVer is 2.0 and newVersion is 2.3; a single value such
                // as "2.3" serves as both, so any update offered from it is mandatory.
                var minVer = verList[0]
                newVersion = verList[0]
                if (verList.size > 1) {
                    minVer = verList[0]
                    newVersion = verList[1]
                }
                if (ignoreVer != newVersion) {
                    if (compareVersion(curVer, newVersion)) {
                        mustUpdate = compareVersion(curVer, minVer)
                        // ignoreNormal suppresses optional updates but still shows mandatory ones.
                        if (!ignoreNormal || mustUpdate) {
                            CRMLog.i("showUpdate curVer:$curVer newVer:$newVersion minVer:$minVer servers:$servers mustUpdate:$mustUpdate")
                            val oemName = appContext.getString(R.string.OEMNAME)
                            for (item in serverList) {
                                urlList.add(String.format("http://%s/Update/android_net/%s/%sMeeting%s.apk", item, newVersion, oemName, newVersion))
                            }
                            if (urlList.size > 0) {
                                // The local file name puts an underscore before the version,
                                // unlike the remote name.
                                appPath = String.format("%s/%sMeeting_%s.apk", CRMeetingBase.GetAppPath(), oemName, newVersion)
                                isUpdating = true
                                show(manager, "update")
                                return true
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever no dialog is shown, so leftover APKs from earlier downloads are
        // removed.
        removeApk(appContext)
        return false
    }

    private fun startDownload() {
        val file = File(appPath)
        requireView().findViewById<ProgressBar?>(R.id.progress)?.visibility = View.VISIBLE
        requireView().findViewById<TextView?>(R.id.tv_progress)?.visibility = View.VISIBLE
        requireView().findViewById<TextView?>(R.id.tvContent)?.visibility = View.INVISIBLE
        // An APK already at appPath is reused and goes straight to the completion path without
        // downloading.
        if (!file.exists()) {
            FileDownload.CreateFileDownload(urlList, appPath, mDownloadListener).startDownload()
        } else {
            mDownloadListener.downloadComplete(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isUpdating = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isUpdating = false
        dismissListener?.onDismiss(dialog)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener): UpdateDialog {
        dismissListener = listener
        return this
    }

    private fun isSignedAsInstalledApp(apkPath: String): Boolean {
        // Without an attached activity, the APK is rejected.
        val context = activity ?: return false
        return try {
            val pm = context.packageManager
            val archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES) ?: return false
            if (archive.packageName != context.packageName) {
                CRMLog.i("apk package mismatch:${archive.packageName}")
                return false
            }
            val archiveSigs = archive.signatures?.toSet()
            val installedSigs = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures?.toSet()
            // Signatures are compared as sets; a null or empty archive set never matches, so an
            // unsigned APK is refused.
            val matched = archiveSigs != null && archiveSigs.isNotEmpty() && archiveSigs == installedSigs
            if (!matched) {
                CRMLog.i("apk signature mismatch")
            }
            matched
        } catch (e: Exception) {
            CRMLog.i("apk signature check ex:$e")
            false
        }
    }

    private val mDownloadListener = object : FileDownload.DownloadListener {

        override fun downloadComplete(success: Boolean) {
            // Callbacks that arrive after dismiss or destroy are ignored, because isUpdating is
            // cleared at those points.
            if (!isUpdating) {
                return
            }
            requireView().findViewById<ProgressBar?>(R.id.progress)?.progress = 100
            val file = File(appPath)
            CRMLog.d("downloadComplete success:$success exists:${file.exists()} fileLen:${file.length()}")
            var installed = false
            if (success) {
                // Short-circuit order means the installer runs only after the size, package and
                // signature checks pass. A file that fails any step is deleted, so the next
                // attempt downloads it again.
                installed = file.exists() && file.length() >= APK_FILE_MIN_SIZE && isSignedAsInstalledApp(appPath) && MeetingUITool.installApk(activity, appPath)
                if (file.exists() && !installed) {
                    file.delete()
                }
            }
            // When the fragment is not resumed, the dialog stays open and isUpdating stays set
            // until a later dismiss or destroy.
            if (!isResumed) {
                return
            }
            dismiss()
        }

        override fun downloadProgress(bytesReceived: Long, bytesTotal: Long) {
            if (!isUpdating) {
                return
            }
            // Multiplying before dividing keeps integer precision: 512000 of 2048000 bytes gives
            // 100*512000/2048000 = 25.
            val progress = (MAX_PROGRESS * bytesReceived / bytesTotal).toInt()
            // The bar and label change only when the whole percentage changes, which also limits
            // logging to one line per percent.
            if (requireView().findViewById<ProgressBar?>(R.id.progress) != null && requireView().findViewById<ProgressBar>(R.id.progress).progress != progress) {
                CRMLog.d("downloadProgress bytesReceived:%d bytesTotal:%d progress:%d", bytesReceived, bytesTotal, progress)
                requireView().findViewById<ProgressBar>(R.id.progress).progress = progress
                requireView().findViewById<TextView>(R.id.tv_progress).text =
                        String.format("%d%%", requireView().findViewById<ProgressBar>(R.id.progress).progress)
            }
        }
    }
}
