/*
 * Renders whiteboard documents to images, saves them as gallery JPEGs or one PDF per document, and
 * then shares, opens or uploads the PDF. A request passes permission checks in the saveDoc
 * overloads, and each page is drawn on a worker thread. The result is posted back through
 * mainhandler to saveFileFinished, then sharePdf, and ends in saveFinished. Uploads finish later,
 * through one of three routes, whose callbacks find their tab in uploadingMap. savingDocMap holds
 * each pending tab and its waiting listeners, and baseActivity holds the dialog host until that
 * map empties.
 */
package com.norravo.meeting.kwhiteboard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRCloudDisk
import com.norravo.crminterface.CRCloudDiskCallback
import com.norravo.crminterface.CRFileTransfer
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingParameter
import com.norravo.crminterface.MeetingUICommon
import com.norravo.crminterface.ReqType
import com.norravo.crminterface.model.DocImgModel
import com.norravo.crminterface.model.ERR_TYPE
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.NETDISK_TYPE
import com.norravo.crminterface.model.PageData
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.WhiteBoardDescribe
import com.norravo.meeting.settings.MeetingOption
import com.norravo.meeting.watermark.WaterMarkUtil
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.FileUploader
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.UITool
import com.norravo.ui_common.openLocFile
import com.norravo.ui_controls.BaseActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import kotlin.concurrent.thread
import org.json.JSONObject

object DocSaveHelper {
    /**
     * Saving from the board's save button needs no follow-up: the result is reported here.
     */
    object SaveDocListener : (TabID?, Boolean) -> Unit {
        override fun invoke(tabID: TabID?, success: Boolean) {
        }
    }

    /**
     * Pending saves keyed by tab. A tab is present from the moment its save is accepted until
     * saveFinished. The set stores each distinct listener once, so a shared object such as
     * SaveDocListener registered twice is called once.
     */
    private val savingDocMap = HashMap<TabID, HashSet<(TabID?, Boolean) -> Unit>>()
    /**
     * Upload request ID mapped to its tab. The transfer and cloud-disk callbacks use it to ignore
     * requests this helper did not start.
     */
    private val uploadingMap = HashMap<String, TabID>()
    /**
     * Set only by init. It chooses the cloud-disk upload route and skips the storage-permission
     * request.
     */
    private var isHDMeeting = false
    /**
     * Activity that hosts the progress dialog and toasts. It is taken from the first save of a
     * batch and cleared when savingDocMap empties.
     */
    private var baseActivity: BaseActivity? = null
    /**
     * Created with no Looper argument, so posted work runs on the looper of the thread that first
     * touched this object.
     */
    private val mainhandler = Handler()

    const val BAIDU_URL_PREFIX = "/file/list-v2?Limit=300&Offset=0&FileId="
    const val BAIDU_DOWN_PREFIX = "/file/download?FileId="
    const val BAIDU_ROOT_FILEID = "221532931783663713"

    // 保存
    const val SAVE_TYPE_NONE = -1
    // 分享
    const val SAVE_TYPE_SHARE = 0
    // 上传
    const val SAVE_TYPE_UPLOAD = 1
    // 打开
    const val SAVE_TYPE_LOCVIEW = 2

    // pdf
    const val FILE_TYPE_PDF = 0
    // jpg,存到图库
    const val FILE_TYPE_JPG = 1

    // 保存全部
    const val ALL_TERMID = (-1).toShort()

    /**
     * Resets all state for a new meeting. Listeners still waiting in savingDocMap are dropped
     * without being called.
     */
    fun init(hdMeeting: Boolean) {
        uploadingMap.clear()
        savingDocMap.clear()
        baseActivity = null
        isHDMeeting = hdMeeting
    }

    /**
     * True while any tab is rendering or uploading.
     */
    fun isSaving(): Boolean {
        return savingDocMap.isNotEmpty()
    }

    /**
     * Returns true as soon as any element on any page is owned by termID. The return inside the
     * inline forEach leaves findMark itself.
     */
    private fun findMark(doc: WhiteBoardDescribe, termID: Short): Boolean {
        doc.pageDatas.forEach { pageData ->
            pageData.elementList.forEach { element ->
                if (termID == element.eID.ownerID) {
                    return true
                }
            }
        }
        return false
    }



    /**
     * Starts a save for every open board, then attaches listener to every tab pending in
     * savingDocMap, so the listener hears once per tab.
     */
    fun saveAllDoc(
        baseActivity: BaseActivity,
        fileType: Int = FILE_TYPE_JPG,
        checkMark: Boolean = false,
        listener: (TabID?, Boolean) -> Unit = { _, _ ->
        }
    ) {
        // CY saving requires login except on the DMB OEM. Refused batches report a null tab.
        if (DocBoardControl.supportCYSave() && !OEMInfo.isOEM(OEMDEF.DMB) && !CRMeetingMgr.hasLogin()) {
            IconToast.getInstance().showToast(R.string.cy_save_no_permission)
            mainhandler.post { listener(null, false) }
            return
        }
        DocBoardControl.getWBDecs().forEach {
            saveDoc(it, baseActivity, fileType, checkMark, listener)
        }
        // This includes tabs whose saves were already running before this call. A listener added a
        // second time is kept only once in the set.
        savingDocMap.forEach { (k, v) ->
            v.add(listener)
        }
        CRLog.i("saveAllDoc fileType:$fileType size:${savingDocMap.size}")
    }

    fun saveDoc(
        tabId: TabID,
        baseActivity: BaseActivity,
        fileType: Int = FILE_TYPE_JPG,
        checkMark: Boolean = false,
        listener: (TabID?, Boolean) -> Unit = { _, _ ->
        }
    ) {
        // An unknown tab fails asynchronously, so callers always hear back through the handler and
        // never inside this call.
        val doc = DocBoardControl.getWBDesc(tabId)
        if (doc != null) {
            saveDoc(doc, baseActivity, fileType, checkMark, listener)
        } else {
            mainhandler.post { listener(tabId, false) }
        }
    }

    // checkMark 为true，只保存自己标注的
    private fun saveDoc(
        doc: WhiteBoardDescribe,
        activity: BaseActivity,
        fileType: Int = FILE_TYPE_JPG,
        checkMark: Boolean = false,
        listener: (TabID?, Boolean) -> Unit = { _, _ ->
        }
    ) {
        // Picks the term filter, file name and share type, then calls the full overload.
        val myTermID = CRMeetingMember.getMyTermId()
        // With checkMark set, a board that holds none of my annotations is reported as failed
        // without rendering anything.
        if (checkMark && !findMark(doc, myTermID)) {
            mainhandler.post { listener(doc.wID, false) }
            return
        }
        // A second request for a tab already in progress only joins the listener set.
        if (savingDocMap.containsKey(doc.wID)) {
            savingDocMap[doc.wID]?.add(listener)
            return
        }

        var saveTermID: Short = ALL_TERMID
        var fileName = doc.docName
        // Strips only the last extension. For example, "Plan.v2.docx" becomes "Plan.v2".
        if (fileName.contains(".")) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."))
        }

        // CY版本命名要加上用户名
        var shareType: Int = SAVE_TYPE_NONE
        // CY mode always uploads the PDF and appends my nickname. For example, "Plan" with
        // nickname "Host" becomes "Plan_Host". Outside CY mode shareType stays SAVE_TYPE_NONE, so
        // a PDF is written but nothing is done with it.
        if (DocBoardControl.supportCYSave()) {
            shareType = SAVE_TYPE_UPLOAD
            // Mark model 1 limits the image to my own annotations. Any other model keeps
            // ALL_TERMID and draws every member's marks.
            if (DocBoardControl.getMarkModel() == 1) {
                saveTermID = CRMeetingMember.getMyTermId()
            }
            fileName = fileName + "_" + CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())
        }
        saveDoc(doc, activity, saveTermID, fileType, shareType, fileName, listener)
    }

    // saveTermID 要保存是termID标注过的内容，-1表示所有标注一起保存
    fun saveDoc(
        doc: WhiteBoardDescribe,
        activity: BaseActivity,
        saveTermID: Short,
        fileType: Int,
        shareType: Int,
        fileName: String,
        listener: (TabID?, Boolean) -> Unit = { _, _ ->
        }
    ) {
        // CY版本要先登陆才能保存，dmb不用校验
        if (DocBoardControl.supportCYSave() && !OEMInfo.isOEM(OEMDEF.DMB) && !CRMeetingMgr.hasLogin()) {
            IconToast.getInstance().showToast(R.string.cy_save_no_permission)
            mainhandler.post { listener(doc.wID, false) }
            return
        }
        // Refreshes the options so the save permission below is read from current state.
        MeetingOption.updateOptionState()
        // When the whiteboard-save option is off, only the host may save.
        if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_WB_SAVE) && !CRMeetingMember.IsHost()) {
            IconToast.getInstance().showToast(
                activity.getString(R.string.cy_save_no_permission)
            )
            mainhandler.post { listener(doc.wID, false) }
            return
        }
        // Gallery JPEGs on API 23 to 28 need the storage permission. If it is missing, the
        // permission is requested with code 167 and the method returns before the tab is recorded
        // as saving.
        if (!isHDMeeting && fileType == FILE_TYPE_JPG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 权限
            val params = PermissionManager.STORATION_PERMISSION
            if (!activity.checkPermission(params)) {
                activity.applyHWSpecialPermission(params[0], 167 /* wb save */)
                return
            }
        }

        val width = doc.width
        val height = doc.height
        val tabID = doc.wID
        // The duplicate check is repeated here because this overload is public and can be reached
        // without going through the private one.
        if (savingDocMap.containsKey(tabID)) {
            savingDocMap[tabID]?.add(listener)
            return
        } else {
            savingDocMap[tabID] = hashSetOf(listener)
        }
        CRLog.i("saveDoc tabID:${doc.wID} fileType:$fileType fileName:$fileName saveTermID:${saveTermID} savingDoc:${savingDocMap.size}")

        try {
            // Only the first request of a batch sets the host, so later requests show the dialog
            // on that same activity.
            if (null == baseActivity) {
                baseActivity = activity
            }
            baseActivity?.let {
                UITool.showProcessDialog(
                    it,
                    activity.getString(R.string.doc_saving)
                )
            }
        } catch (ex: Exception) {
            CRLog.w("saveDoc showProcessDialog ex:${ex}")
        }

        // The worker iterates this copied list, so pages added to or removed from doc afterwards
        // do not affect it. The PageData objects themselves are shared.
        val pageList = java.util.ArrayList<PageData>()
        pageList.addAll(doc.pageDatas)

        thread {
            val path =
                MeetingUICommon.getLocDocPathName(doc.wID)

            var saveImgRslt = true
            val fileArrayList = ArrayList<File>()
            // Each page gets a new doc.width by doc.height ARGB bitmap painted white. The
            // background image, the filtered elements and an optional watermark are drawn on top
            // at scale 1.
            pageList.forEach { pageData ->
                var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                    // 背景涂白
                    Canvas(this).drawColor(Color.WHITE)
                }
                val canvas = Canvas(bitmap)
                // 背景图
                if (!TextUtils.isEmpty(pageData.imgResourceID)) {
                    // 还原背景
                    val docImgModel = DocImgModel()
                    // If the background image fails to load, only a log is written, and the page
                    // is still saved with its annotations.
                    if (docImgModel.init(pageData.imgFilePath)) {
                        docImgModel.drawImg(canvas, 1f)
                    } else {
                        CRLog.w("saveDoc DocImgModel init fail, pageNo:${pageData.pageNo}")
                    }
                    // 释放资源
                    docImgModel.release()
                }
                // 贴图，标注内容
                val elementList = pageData.elementList
                // ALL_TERMID keeps every element. Otherwise only elements whose owner equals
                // saveTermID are drawn.
                elementList.forEach { element ->
                    if (saveTermID == ALL_TERMID || element.eID.ownerID == saveTermID) {
                        element.drawElement(canvas, 1f)
                    }
                }

                // 水印
                if (MeetingOption.getOption(MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK)) {
                    val nickname =
                        CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())
                    // addWatermark returns the bitmap to keep, so the variable is reassigned.
                    bitmap = WaterMarkUtil.addWatermark(
                        bitmap, nickname,
                        activity.resources.getColor(R.color.water_mark_color),
                        AndroidTool.sp2px(activity, 15f).toFloat(),
                        0f,
                        0f,
                        AndroidTool.dip2px(activity, 60f).toFloat(),
                        AndroidTool.dip2px(activity, 150f).toFloat()
                        , true
                    )
                }

                // Page file in the document directory, for example "Plan_Host_3.JPEG" for page 3.
                // It is written only in the PDF path below, but it is added to the list in every
                // case.
                val destFile = File("$path/${"${fileName}_${pageData.pageNo}"}.JPEG")
                // 存到图库取路径字段没有数据库，所以这里采用文件名来区分
                val imgRes = if (fileType == FILE_TYPE_JPG) {
                    // The tab ID and current millis are added to the name, so repeated saves of
                    // the same page do not collide in the gallery.
                    BusinessUtil.saveBitmapToGallery(
                        bitmap,
                        100,
                        "${doc.wID}_${fileName}_${pageData.pageNo}_${System.currentTimeMillis()}.JPEG"
                        ,
                        activity
                    )
                } else {
                    // In this branch fileType is never FILE_TYPE_JPG, so the third argument is
                    // always false.
                    BusinessUtil.saveImgFile(
                        bitmap,
                        destFile.absolutePath,
                        fileType == FILE_TYPE_JPG,
                        activity
                    )
                }
                // One failed page marks the whole save as failed, but the remaining pages are
                // still processed.
                if (!imgRes) saveImgRslt = false
                // pdf源文件
                fileArrayList.add(destFile)
            }

            if (!saveImgRslt) {
                // 保存源文件失败
                CRLog.w("saveDoc saveImg fail")
            } else {
                // The pages written above are merged into a single PDF in the same directory.
                if (fileType == FILE_TYPE_PDF) {
                    val docDir = File(path)
                    if (!docDir.exists()) {
                        docDir.mkdirs()
                    }
                    var fileNameDst = fileName
                    // A null or empty name falls back to the tab's localID. A name with a dot
                    // loses its last extension.
                    if (fileName.isNullOrEmpty()) {
                        fileNameDst = tabID.localID.toString()
                    } else if (fileName.contains(".")) {
                        fileNameDst = fileNameDst.substring(0, fileName.lastIndexOf("."))
                    }
                    // CY版本要加时间后缀
                    if (DocBoardControl.supportCYSave()) {
                        // CY mode adds a 14-digit local timestamp, so repeated saves get distinct
                        // PDF names.
                        val format = SimpleDateFormat("yyyyMMddHHmmss")
                        fileNameDst += "_${format.format(Date(System.currentTimeMillis())).toString()}"
                    }

                    fileNameDst += ".pdf"
                    val file = File(docDir, "/$fileNameDst")
                    // Any existing PDF with the same name is removed so the conversion starts from
                    // an empty file.
                    if (file.exists()) {
                        file.delete()
                    }
                    val rslt = BusinessUtil.convertImagesToPdf(fileArrayList, file)
                    if (rslt) {
                        // 显示吱声
                        mainhandler.post {
                            saveFileFinished(tabID, rslt, file.absolutePath, fileType, shareType)
                        }
                        // Leaves the worker, so the failure report below runs only when a page or
                        // the PDF conversion failed.
                        return@thread
                    } else {
                        CRLog.w("saveDoc convertImagesToPdf fail")
                    }
                } else {
                    // 显示吱声
                    mainhandler.post {
                        // Gallery saves pass an empty path, because the images already live in the
                        // gallery.
                        saveFileFinished(tabID, rslt = true, "", fileType, shareType)
                    }
                    return@thread
                }
            }

            // Reached when a page failed or the PDF conversion failed. Either way, this
            // reports failure.
            mainhandler.post {
                saveFileFinished(tabID, false, "", fileType, shareType)
            }
        }
    }

    /**
     * Runs on mainhandler. It shows the save result and ends the save with saveFinished, except
     * for successful PDFs, which are handed to sharePdf.
     */
    private fun saveFileFinished(
        tabID: TabID,
        rslt: Boolean,
        filePath: String,
        fileType: Int,
        shareType: Int
    ) {
        if (!rslt) {
            baseActivity?.let {
                Toast.makeText(
                    it,
                    it.getString(R.string.save_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            if (fileType == FILE_TYPE_JPG) {
                baseActivity?.let {
                    Toast.makeText(
                        it,
                        it.getString(R.string.save_to_sys),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (fileType == FILE_TYPE_PDF) {
                // sharePdf calls saveFinished itself, or leaves it to an upload callback, so this
                // return skips the call below.
                return sharePdf(tabID, filePath, shareType)
            } else {
                // An unrecognised fileType is logged, but the save is still reported with the
                // result it was given.
                CRLog.w("saveDoc saveFileFinished unknow type shareType:$shareType tabID:$tabID baseActivity:$baseActivity")
            }
        }
        saveFinished(tabID, rslt)
    }

    /**
     * saveFinsh records whether the save ends now or later in an upload callback. saveRslt is the
     * result reported when it ends now.
     */
    private fun sharePdf(
        tabID: TabID,
        pdfPath: String,
        shareType: Int
    ) {
        var saveFinsh = true
        var saveRslt = true
        CRLog.i("saveDoc as PDF tabID:$tabID baseActivity:$baseActivity shareType:$shareType")
        // SAVE_TYPE_NONE matches no branch and completes at once as a success, leaving the PDF on
        // disk.
        when (shareType) {
            SAVE_TYPE_SHARE -> {
                // 跳转系统分享
                saveRslt = false
                baseActivity?.let {
                    BusinessUtil.sysFileShare(
                        it,
                        pdfPath,
                        "application/pdf"
                    )
                    saveRslt = true
                }
            }
            SAVE_TYPE_UPLOAD -> {
                // Three routes exist: the cloud disk (DMB OEM in an HD meeting), the HTTP upload
                // (other DMB meetings) and CRFileTransfer (all other OEMs). Each route yields a
                // reqID that is used as the key in uploadingMap.
                var sendFileID = false
                var reqID = ""
                if (OEMInfo.isOEM(OEMDEF.DMB)) {
                    if (isHDMeeting) {
                        // 百度云上传
                        CRCloudDisk.registerCallback(cloudDiskCallbak)
                        val fileID = BAIDU_ROOT_FILEID
                        reqID = CRCloudDisk.upload("/" + fileID, pdfPath)
                    } else {
                        reqID = dmbUpload(tabID, pdfPath)
                    }
                    sendFileID = true
                } else {
                    // 保存到 /userFile/<文件名>
                    val storagePath = "/userFile/" + File(pdfPath).name

                    val mapCookie: MutableMap<String, String> = HashMap()
                    // The storage path itself is the request key, so transfer callbacks must
                    // report it as their fileID to be matched.
                    reqID = storagePath
                    CRFileTransfer.sendFile(
                        NETDISK_TYPE.NDISK_USER,
                        mCallback,
                        storagePath,
                        pdfPath,
                        2,
                        mapCookie,
                        ""
                    )
                    sendFileID = true
                }

                if (sendFileID) {
                    uploadingMap[reqID] = tabID
                    // 进度展示，只显示一个文档进度
                    if (savingDocMap.size == 1) {
                        baseActivity?.let {
                            UITool.showProcessDialog(
                                it,
                                it.getString(R.string.doc_uploading, 0)
                            )
                        }
                    }
                    // The tab stays in savingDocMap until an upload callback calls saveFinished.
                    saveFinsh = false
                }
            }
            SAVE_TYPE_LOCVIEW -> {
                // 跳转文件打开
                baseActivity?.let {
                    it.openLocFile(
                        pdfPath,
                        "application/pdf"
                    )
                }
            }
        }

        if (saveFinsh) {
            saveFinished(tabID, saveRslt)
        }
    }

    /**
     * Posts the PDF with the meeting ID and login user ID as form fields. It returns url +
     * meetingId + userID as the request key, which onProgress uses to look up the tab.
     */
    private fun dmbUpload(tabID: TabID, pdfPath: String): String {
        // 文档保存
        var url = CRMeetingMember.getMeetInfo("ccfg_cyhyfile_host")
        // The meeting setting ccfg_cyhyfile_host overrides the built-in endpoint.
        if (url.isNullOrEmpty()) {
            url =
                "http://docsave.example:9041/ms/fmthys/ywbasesync/gobal_nologin_saveHyFile.do"
        }
        val fileF = File(pdfPath)
        val mimeTypeF = "application/pdf"

        val params: java.util.HashMap<String, String> = HashMap<String, String>()
        val meetingId = CRMeetingParameter.GetMeetingID().toString()
        params["confId"] = meetingId;
        val mgr = MgrDataCache.getLoginRsp()
        val userID = mgr.userID;
        params["userId"] = userID;
        val reqID = url + meetingId + userID;
        CRLog.i("saveDoc upload url:$url")
        FileUploader.upload(
            url,
            fileF, mimeTypeF, params,
            object : FileUploader.FileUploadListener {
                // Progress is shown only while exactly one document is pending, in the same way as
                // the other upload routes.
                override fun onProgress(precent: Int) {
                    val tabIDTemp = uploadingMap[reqID]
                    if (tabIDTemp != null) {
                        CRLog.i("sharePdf dmbUpload tabID:$tabIDTemp reqID:$reqID precent:$precent")
                        if (savingDocMap.size != 1) {
                            // 只显示一个文档进度
                            return;
                        }
                        baseActivity?.let {
                            UITool.showProcessDialog(
                                it,
                                it.getString(R.string.doc_uploading, precent)
                            )
                        }
                    }
                }

                // Success requires HTTP 200 and a JSON status of 1. For example, a 200 response
                // with {"status":0} counts as failure. The tab comes from the captured parameter,
                // not from uploadingMap.
                override fun onFinish(code: Int, res: String) {
                    var rslt1 = false
                    if (code == 200) {
                        val json = JSONObject(res)
                        rslt1 = json.has("status") && 1 == json.getInt("status")
                    }
                    CRLog.i("saveDoc upload onFinish code:$code res:$res rslt:$rslt1")
                    saveFinished(tabID, rslt1)
                }
            });
        return reqID
    }

    /**
     * Callbacks for the CRFileTransfer route. Each callback looks up fileID in uploadingMap and
     * ignores transfers it has no entry for.
     */
    private val mCallback: CRFileTransfer.FileTransferEventCallback =
        object : CRFileTransfer.FileTransferEventCallback {
            //发送过程进度
            override fun transferProgress(
                fileID: String,
                percent: Int,
                isUploadType: Boolean,
                cookie: String
            ) {
                val tabID = uploadingMap[fileID]
                if (tabID != null) {
                    CRLog.i("sharePdf transferProgress tabID:$tabID fileID:$fileID percent:$percent")
                    if (savingDocMap.size != 1) {
                        // 只显示一个文档进度
                        return;
                    }
                    baseActivity?.let {
                        UITool.showProcessDialog(
                            it,
                            it.getString(R.string.doc_uploading, percent)
                        )
                    }
                }
            }

            //发送成功
            override fun transferFinish(
                fileID: String,
                isUploadType: Boolean,
                cookie: String,
                md5: String,
                originSize: Long,
                size: Long,
                FSIOSessionPrx: String,
                fileUrl: String
            ) {
                // A finished transfer always reports success for its tab.
                val tabID = uploadingMap[fileID]
                if (tabID != null) {
                    CRLog.i("sharePdf transferFinish tabID:$tabID fileID:$fileID originSize:$originSize")
                    saveFinished(tabID, true)
                }
            }

            //发送失败
            override fun transferFail(fileID: String, etype: ERR_TYPE, cookie: String) {
                val tabID = uploadingMap[fileID]
                if (tabID != null) {
                    CRLog.i("sharePdf transferFail tabID:$tabID fileID:$fileID etype:$etype")
                    saveFinished(tabID, false)
                }
            }
        }

    /**
     * Cloud-disk events for the upload route. Events of any other request type are ignored.
     */
    private val cloudDiskCallbak: CRCloudDiskCallback = object : CRCloudDiskCallback {
        override fun reqRslt(transfType: Int, cloudDiskErr: Int, reqID: String, dirListRslt: String) {
            if (transfType != ReqType.RT_Upload.ordinal) {
                return
            }
            val tabID = uploadingMap[reqID]
            if (tabID != null) {
                CRLog.i("reqRslt tabID:$tabID transfType:$transfType cloudDiskErr:$cloudDiskErr reqID:$reqID")
                // 提示用户
                baseActivity?.let {
                    // A non-zero error code is shown to the user in the toast text, and the tab
                    // ends as failed.
                    if (cloudDiskErr != 0) {
                        val hint = it.getString(R.string.baidu_disk_upload_fail, cloudDiskErr)
                        IconToast.getInstance().showToast(hint)
                    }
                }
                // The entry is removed before saveFinished, so a repeated result for the same
                // request is ignored.
                uploadingMap.remove(reqID);
                saveFinished(tabID, cloudDiskErr == 0)
            }
        }


        override fun reqProgress(transfType: Int, reqID: String, pos: Long, size: Long) {
            if (transfType != ReqType.RT_Upload.ordinal) {
                return
            }
            val tabID = uploadingMap[reqID]
            if (tabID != null) {
                // The multiplication is done in Long before dividing. For example, pos 512 of size
                // 2048 gives 100 * 512 / 2048 = 25.
                val progress = (100 * pos / size).toInt()
                CRLog.i("RT_Upload tabID:$tabID process:$progress pos:$pos $size")
                if (savingDocMap.size != 1) {
                    // 只显示一个文档进度
                    return;
                }
                baseActivity?.let {
                    UITool.showProcessDialog(
                        it,
                        it.getString(
                            R.string.doc_uploading,
                            progress
                        )
                    )
                }
            }
        }
    }

    /**
     * The single exit for every save. It removes the tab first and then calls its listeners, so a
     * listener that starts a new save for the same tab begins with an empty entry.
     */
    private fun saveFinished(tabID: TabID, rslt: Boolean) {
        val listeners = savingDocMap[tabID]
        savingDocMap.remove(tabID)
        CRLog.i(
            "saveDoc $tabID ${if (rslt) "success" else "fail"}" +
                    ", savingDoc:${savingDocMap.size} baseActivity:$baseActivity"
        )
        // When the last pending tab ends, the batch is torn down: the cloud callback is
        // unregistered, the dialog is hidden and the host activity is released for the next batch.
        if (savingDocMap.isEmpty()) {
            CRCloudDisk.unregisterCallback(cloudDiskCallbak)
            baseActivity?.let {
                UITool.hideProcessDialog(it)
            }
            baseActivity = null
        }
        listeners?.forEach { listener ->
            listener(tabID, rslt)
        }
    }
}
