/*
 * Lets the user draw a signature, saves it as an image and uploads it, then publishes its file ID
 * and local path. The stroke width comes from the launching intent. Confirming reads the drawn
 * bitmap, writes it under DocBoardControl.signatureImgPath and starts a CRFileTransfer upload
 * whose callbacks are matched by mFileID. Completion posts the ID and path on LiveDataBus and
 * closes the activity, while failure shows a toast and keeps it open.
 */
package com.norravo.meeting.kwhiteboard

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivitySignatureBinding
import com.norravo.crminterface.CRFileTransfer
import com.norravo.crminterface.model.ERR_TYPE
import com.norravo.crminterface.model.NETDISK_TYPE
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.LiveDataBus
import com.norravo.ui_common.viewBinding
import java.io.BufferedOutputStream
import java.io.File

class SignatureActivity : MeetingBaseActivity(), View.OnClickListener {

    private val binding by viewBinding(ActivitySignatureBinding::inflate)

    /**
     * Set only when confirm is pressed; callbacks for other file IDs are ignored by comparing
     * against it.
     */
    private var mFileID = ""
    private var mFilePath = ""
    private var elePixel = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is a width in dp, default 10, converted to pixels for the drawing view.
        elePixel = intent.getIntExtra(SIZE, elePixel)
        binding.handwriteView.setStrokeWidth(AndroidTool.dip2px(this, elePixel.toFloat()).toFloat())
    }

    override fun manifestOriention(): Boolean = true


    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.btnConfirm -> {
                val bitmap = binding.handwriteView.recBitmap
                // A null bitmap makes confirm do nothing, without showing loading.
                bitmap?.run {
                    try {
                        showLoading()
                        //1.保存图片到本地
                        val format = Bitmap.CompressFormat.PNG
                        mFileID = AndroidTool.CreateUUID() + ".png"
                        val file= File(DocBoardControl.signatureImgPath)
                        if( !file.exists()){
                            // Creates the save directory and any missing parents on first use.
                            file.mkdirs()
                        }
                        // The file name uses the current time in milliseconds, separate from the
                        // upload ID held in mFileID.
                        val file1= File(DocBoardControl.signatureImgPath, "${System.currentTimeMillis()}.jpg")
                        // Quality 100 has no effect on lossless PNG output, and both streams are
                        // closed by use even when compress throws.
                        file1.outputStream().use { stream ->
                            BufferedOutputStream(stream).use { bufferedStream ->
                                bitmap.compress(format, 100, bufferedStream)
                                bufferedStream.flush()
                            }
                        }
                        mFilePath = file1.absolutePath
                        //2.上传
                        CRFileTransfer.sendFile(
                            NETDISK_TYPE.NDISK_CONF,
                            mCallback,
                            mFileID,
                            mFilePath,
                            CRFileTransfer.FileLevel.high.ordinal,
                            hashMapOf(),
                            ""
                        )

                    } catch (e: Exception) {
                        // Any error while saving or starting the upload ends the loading indicator
                        // here, leaving the activity open.
                        dismissLoading()
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        binding.handwriteView.bitmapRecycle()
        super.onDestroy()
    }

    companion object {
        val SIZE = "size"
    }

    private val mCallback = object : CRFileTransfer.FileTransferEventCallback {
        override fun transferFinish(
            fileID: String,
            isUploadType: Boolean,
            cookie: String,
            md5: String,
            originSize: Long,
            size: Long,
            FSIOSessionPrx: String,
            fileUrl: String,

            ) {
            if (mFileID == fileID) {
                dismissLoading()
                val map = hashMapOf<String, String>()
                map.put("fileID", fileID)
                map.put("filePath", mFilePath)
                // Listeners on the SIGNATURE_IMG key receive a map holding fileID and filePath,
                // then the activity closes.
                LiveDataBus.getLiveDataBus().with("SIGNATURE_IMG",HashMap::class.java).postValue(map)
                finish()
            }
        }

        override fun transferProgress(fileID: String, percent: Int, isUploadType: Boolean, cookie: String) {

        }

        override fun transferFail(fileID: String, etype: ERR_TYPE, cookie: String) {
            if (mFileID == fileID) {
                dismissLoading()
                // Shows the error type's name; the activity stays open so confirm can be pressed
                // again.
                showToast(etype.toString())
            }
        }
    }
}
