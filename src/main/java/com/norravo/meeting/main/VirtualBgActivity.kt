/*
 * Lets the user pick a virtual background while previewing their own video. onCreate registers a
 * callback that closes the screen on kick-out, puts the bundled images from the assets folder v_bg
 * into the thumbnails vBg1 to vBg7, and copies the same files into the plugin's Res folder under
 * the app cache path. It then binds the preview to the local terminal and starts the local video
 * setting session, which onDestroy stops after unregistering the callback. A click on a thumbnail
 * applies the background named by the view's tag, saves that tag and moves the blue highlight.
 */
package com.norravo.meeting.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityVirtualBgBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.SubCamInfo
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.tool.AndroidTool
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.viewBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class VirtualBgActivity : MeetingBaseActivity(), View.OnClickListener {
    private val binding by viewBinding(ActivityVirtualBgBinding::inflate)
    private var imgViewList = arrayListOf<View>()

    private val mMeetingCallback = object : CRMeetingCallback() {
        override fun beenKickout(operID: Short, reason: String?) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CRMeeting.registerCallback(mMeetingCallback)

        val ss = assets.list("v_bg")
        imgViewList = arrayListOf(
            binding.vBg0,
            binding.vBg1,
            binding.vBg2,
            binding.vBg3,
            binding.vBg4,
            binding.vBg5,
            binding.vBg6,
            binding.vBg7
        )
        // With no saved choice the empty tag falls back to "0", so the view whose tag is "0"
        // starts highlighted.
        refreshSelectBg(if (UserConfig.getVirtualBackgroundTag().isEmpty()) "0" else UserConfig.getVirtualBackgroundTag())
        if (ss != null) {
            var i = 0
            // The counter is raised before the when, so the first listed asset goes to vBg1 and
            // the seventh to vBg7. vBg0 never gets an asset bitmap, and an eighth or later file
            // matches no branch.
            ss.forEach { s ->
                i++
                val inputStream = assets.open("v_bg/${s}")
                val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
                when (i) {
                    1 -> {
                        binding.vBg1.setImageBitmap(bitmap)
                    }
                    2 -> {
                        binding.vBg2.setImageBitmap(bitmap)
                    }
                    3 -> {
                        binding.vBg3.setImageBitmap(bitmap)
                    }
                    4 -> {
                        binding.vBg4.setImageBitmap(bitmap)
                    }
                    5 -> {
                        binding.vBg5.setImageBitmap(bitmap)
                    }
                    6 -> {
                        binding.vBg6.setImageBitmap(bitmap)
                    }
                    7 -> {
                        binding.vBg7.setImageBitmap(bitmap)
                    }
                }
            }
        }

        val file = File("${AndroidTool.getAppCachePath(this)}plugins/CRVirtualBackground/Res")
        //创建目录
        var mkdir = true
        // mkdir stays true when the folder already exists, so copying is skipped only when mkdirs
        // fails.
        if (!file.exists()) {
            mkdir = file.mkdirs()
        }
        if (mkdir && ss != null) {
            for (s in ss) {
                var inputStream: InputStream? = null
                var fileOutputStream: OutputStream? = null
                try {
                    inputStream = assets.open("v_bg/$s")
                    // Each asset keeps its own file name, and FileOutputStream truncates an
                    // existing file, so every launch rewrites the copies.
                    fileOutputStream = FileOutputStream(File(AndroidTool.getAppCachePath(this), "plugins/CRVirtualBackground/Res/${s}"))
                    copyFile(inputStream, fileOutputStream)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // Each stream is closed in its own try, so a failed close of the input still
                    // lets the output close. An IOException for one file is printed and the loop
                    // goes on to the next.
                    inputStream?.let {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    fileOutputStream?.let {
                        try {
                            fileOutputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // The preview is marked virtual and given camID -1 with this terminal's ID before
        // startLocalSetting runs.
        val info = SubCamInfo()
        binding.videoView.isVirtual = true
        info.camID = -1
        info.termID = CRMeetingMember.getMyTermId()
        binding.videoView.subCamInfo = info
        CRMeetingVideo.startLocalSetting()
    }

    private fun refreshSelectBg(tag: String) {
        for (iv in imgViewList) {
            // The tag is compared as text. A view with no tag yields "null", which never matches a
            // numeric tag.
            if (iv.tag.toString() == tag) {
                iv.setBackgroundResource(R.drawable.bg_blue_line)
            } else {
                iv.background = null
            }
        }
    }

    // 数据流传输
    private fun copyFile(ins: InputStream, out: OutputStream) {
        try {
            val buf = ByteArray(1024)
            var len: Int
            // Each pass writes only the len bytes that read returned, so a short last chunk is not
            // padded. read gives -1 at the end of the stream. Exceptions are printed here and not
            // rethrown to onCreate.
            while (ins.read(buf).also { len = it } != -1) {
                out.write(buf, 0, len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.vBg0, R.id.vBg1, R.id.vBg2, R.id.vBg3, R.id.vBg4, R.id.vBg5, R.id.vBg6, R.id.vBg7 -> {
                // When this check is false the click changes nothing, not even the highlight.
                if (BusinessUtil.bSupportVirtualBackground()) {
                    BusinessUtil.setVirtualBackground(v.tag.toString(), this)
                    UserConfig.setVirtualBackgroundTag(v.tag.toString())
                    refreshSelectBg(v.tag.toString())
                }
            }
        }
    }

    override fun onDestroy() {
        CRMeeting.unregisterCallback(mMeetingCallback)
        CRMeetingVideo.stopLocalSetting()
        super.onDestroy()
    }
}
