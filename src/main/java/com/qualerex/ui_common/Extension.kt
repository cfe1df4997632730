/*
 * Kotlin extension helpers used by the UI: they launch the meeting and vote screens, turn SDK
 * error codes into display text, resolve content URIs to file paths, open file and image pickers,
 * and share meeting invitations through ShareSDK, the clipboard, SMS or email. The error
 * translators check network availability first, then look up text keyed by the error's toString().
 * Path resolution goes through getUriFilePath(uri), which chooses a content URI and selection and
 * passes them to the query overload that reads the DATA column. meetingShare reuses the text built
 * by meetingShareContent, and the colour and TimePicker helpers branch on SDK_INT.
 */
package com.qualerex.ui_common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.TimePicker

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMLog
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.IPCamera_AddRslt
import com.norravo.crminterface.model.MEETSDK_ERR_DEF
import com.norravo.crminterface.model.MGRSDK_ERR_DEF
import com.norravo.crminterface.model.MIXER_ERR_TYPE
import com.norravo.crminterface.model.MeetInfo
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.main.VoteActivity
import com.norravo.tool.AndroidTool
import com.norravo.tool.NetworkHelper
import com.norravo.ui_controls.BaseActivity

import java.text.SimpleDateFormat

/**
 * Forwards to MeetingActivity.startMeetingActivity; by default it joins with noLogin false and an
 * empty password.
 */
fun Context.startMeetingActivity(meetId: Int, nickname: String, noLogin: Boolean = false,meetPwd:String = ""){
    MeetingActivity.startMeetingActivity(this,meetId, nickname, noLogin,meetPwd)
}

/**
 * Arguments travel through static fields on VoteActivity rather than intent extras, so every call
 * overwrites all six before starting; hasdata falls back to 0 when omitted.
 */
fun BaseActivity.startVoteActivity(meetId: Int, ishost: Int, type: Int, nickname: String, termId: Int, hasdata: Int = 0){
    VoteActivity.meetId = meetId;
    VoteActivity.ishost = ishost;
    VoteActivity.type = type;
    VoteActivity.nickname = nickname;
    VoteActivity.termId = termId;
    VoteActivity.hasdata = hasdata;
    this@startVoteActivity.startActivity(VoteActivity::class.java)
}

/**
 * Context.getColor exists only from API 23; older devices use Resources.getColor.
 */
fun Context.getColorEX(resID: Int) : Int{
    return if (Build.VERSION.SDK_INT >= 23) {
            getColor(resID)
        } else {
            resources.getColor(resID)
        }
}

fun Context.transMeetingErr(err:MEETSDK_ERR_DEF):String {
    // While offline, every code maps to the network-unavailable text, MEETSDK_NOERR included.
    if(!NetworkHelper.isNetworkAvailable(this)) return getString(R.string.network_unavailable)

    return AndroidTool.LoadString(this,err.toString()).let {
        // A missing or empty lookup becomes the generic unknown-error text, except for
        // MEETSDK_NOERR, whose lookup result is returned unchanged.
        if(err != MEETSDK_ERR_DEF.MEETSDK_NOERR && (it == null || it.isEmpty())) {
            return@let getString(R.string.MEETSDK_UNKNOWERR)
        }
        it
    }
}

fun Context.transMeetingErr(err: MIXER_ERR_TYPE):String {
    if(!NetworkHelper.isNetworkAvailable(this)) return getString(R.string.network_unavailable)
    // ERR_NULL yields an empty string, so callers can show nothing. Other codes get no fallback
    // when the lookup is empty.
    if(err == MIXER_ERR_TYPE.ERR_NULL) return ""
    return AndroidTool.LoadString(this,err.toString())
}

fun Context.transMeetingErr(err: MGRSDK_ERR_DEF):String{
    if(!NetworkHelper.isNetworkAvailable(this)) return getString(R.string.network_unavailable)

    return AndroidTool.LoadString(this,err.toString()).let {
        // Same fallback rule as the MEETSDK variant, with SDK_SUCCESS as the exempt code.
        if(err != MGRSDK_ERR_DEF.SDK_SUCCESS && (it == null || it.isEmpty())) {
            return@let getString(R.string.SDK_UNKNOW_ERR)
        }
        it
    }
}

/**
 * This variant and the next skip the network check and the unknown-error fallback.
 */
fun Context.transMeetingErr(err: IPCamera_AddRslt):String {
    return AndroidTool.LoadString(this,err.toString())
}

fun Context.transMeetingErr(err: ShareStateMgr.START_FAILED_REASON):String {
    return AndroidTool.LoadString(this,err.toString())
}

fun Context.getStorgrPath() : ArrayList<String>{
    return FileUtil.getMountRootPathList(this)
}

/**
 * Pads to two digits with a leading zero, e.g. 7 -> "07", while 12 stays "12".
 */
fun Int.toDoubleString(): String{
    return if(this <10){
        "0$this"
    }else "$this"
}


/**
 * Queries the URI with the given selection and reads the DATA column of the first row. The result
 * is null when the cursor is null or empty. On an exception the path read so far is returned,
 * normally null.
 */
fun Context.getUriFilePath(uri: Uri, selection: String?):String?{
    var resultPath: String? = null
    return try {
        val cursor: Cursor? = contentResolver.query(
            uri,
            null,
            selection,
            null,
            null
        )
        cursor?.let {
            if (it.moveToFirst()) {
                resultPath = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            it.close()
        }

        resultPath
    }catch (e:Exception){
        resultPath
    }
}

/**
 * Chooses how to resolve a URI. File URIs give their path directly, and pre-API-19 or non-document
 * URIs are queried as they are. Document URIs are first mapped to a MediaStore or downloads
 * content URI.
 */
fun Context.getUriFilePath(uri: Uri?): String? {
    var filePath: String? = null
    uri?.let {
        if ("file" == uri.scheme) {
            filePath = uri.path
        } else if (Build.VERSION.SDK_INT < 19) { // API 19以下用这个方法获取
            filePath = getUriFilePath(uri,null)
        } else if (DocumentsContract.isDocumentUri(this, uri)) { // API 19以上
            val documentId: String = DocumentsContract.getDocumentId(uri)
            var selection: String? = null
            var contentUri: Uri? = null
            if ("com.android.providers.media.documents" == uri.getAuthority()) {
                // Media document ids look like "image:42", which selects the Images external URI
                // with selection "_id=42". Types other than video, image or audio leave contentUri
                // null.
                val ids = documentId.split(":").toTypedArray()
                val type = ids[0]
                val id = ids[1]
                val selcommand = "_id=$id"
                selection = selcommand
                contentUri = if ("video" == type) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("image" == type) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                } else {
                    null
                }
            } else if ("com.android.providers.downloads.documents" == uri
                    .getAuthority()) {
                // The downloads document id must parse as a Long; any other form leaves
                // contentUri null.
                contentUri = documentId.toLongOrNull()?.let {
                    ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        it
                    )
                }
            }
            // Document URIs from any other authority, or with an unmapped type, fall through with
            // filePath still null.
            if (contentUri != null) {
                filePath = getUriFilePath(contentUri, selection)
            }
        } else {
            filePath = getUriFilePath(uri, null)
        }
    }
    return filePath
}
/**
 * 选择本地文件（包括视频、音频、图片等）
 */
fun Activity.selectLocalFile(requestCode: Int) : Boolean{
    // Opens a chooser for any openable content type. Returns false if starting it throws, e.g.
    // when no app handles GET_CONTENT.
    return try {
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, null), requestCode)
        true
    }catch (e:Exception){
        false
    }
}

/**
 * 从手机相册选取图片
 */
fun Activity.selectImage(requestCode:Int) : Boolean{
    // ACTION_PICK on the external images collection limits the choice to gallery images. Failures
    // are printed and reported as false.
    return try {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, requestCode)
        true
    }catch (e:Exception){
        e.printStackTrace()
        false
    }
}

/**
 * 会议分享
 */
@SuppressLint("SimpleDateFormat")
fun Context.meetingShareContent(nickname: String,info:MeetInfo,showMeetTime:Boolean) : String{
    // Appends fixed resource templates in order: sharer, subject, optional schedule time, public
    // URL, meeting ID and password. The PSTN lines follow only when a phone number exists.
    val sb = StringBuilder()
    sb.append(getString(R.string.meet_share_content1,nickname))
    sb.append(getString(R.string.meet_share_content4, info.subject))
    if(info.scheduleTime > 0 && showMeetTime){      //显示预约时间
        // scheduleTime is treated as seconds and multiplied by 1000 for SimpleDateFormat, which
        // formats it in the device's default time zone.
        sb.append(getString(R.string.meet_share_content5, SimpleDateFormat("yyyy-MM-dd HH:mm").format(info.scheduleTime * 1000)))
    }
    sb.append(getString(R.string.meet_share_content3, info.pubMeetUrl))
    sb.append(getString(R.string.meet_share_content6, info.ID))
    // An empty password is shown with the R.string.empty text rather than left blank.
    if(TextUtils.isEmpty(info.pswd)){
        sb.append(getString(R.string.meet_share_content2,getString(R.string.empty)))
    }else{
        sb.append(getString(R.string.meet_share_content2, info.pswd))
    }


    if(!TextUtils.isEmpty(info.meetPSTNPhoneNumber)){
        sb.append(getString(R.string.meet_share_content7, info.meetPSTNPhoneNumber))
        sb.append(getString(R.string.meet_share_content8, info.meetPSTNPswd))
    }

    return sb.toString()
}

/**
 * Shares the invitation as plain text on the named ShareSDK platform, with the title being the
 * same first line as the content.
 */
fun Context.meetingShare(nickname: String,info:MeetInfo,platform:String,showMeetTime:Boolean) : Boolean{
    val sb = meetingShareContent(nickname, info,showMeetTime)

    val sp = Platform.ShareParams()
    sp.shareType = Platform.SHARE_TEXT
    sp.text = sb

    sp.title = getString(R.string.meet_share_content1,nickname)
    sp.titleUrl = info.pubMeetUrl
    sp.contentType = 1

    val mPlatform = ShareSDK.getPlatform(platform)
    // Returns false without sharing when the platform's client is not valid.
    if(!mPlatform.isClientValid) return false

    // The listener must be set before share() to catch callbacks. It only logs errors; cancel and
    // completion are ignored.
    mPlatform.platformActionListener = object:PlatformActionListener{
        override fun onError(platform: Platform?, arg1: Int, throwable: Throwable?) {
            CRMLog.i("meetingShare onError platform:$platform throwable:$throwable")
        }

        override fun onCancel(platform: Platform?, action: Int) {
        }

        override fun onComplete(platform: Platform?, action: Int, data: java.util.HashMap<String, Any>?) {
        }
    }
    mPlatform.share(sp)

    // True means the share was requested, not that it finished.
    return true
}

fun Context.setPrimaryClip(content:String) : Boolean{
    return try {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Stores the content as a plain-text clip. Any exception from the clipboard service is
        // reported as false.
        cmb.primaryClip = ClipData.newPlainText("Label", content)
        true
    }catch (e:Exception){
        false
    }
}

fun Context.doSendSMSTo(content:String) : Boolean{
    try {
        // An "smsto:" URI with no number lets the user choose recipients; the body goes in the
        // sms_body extra.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        smsIntent.putExtra("sms_body", content)
        startActivity(smsIntent)
        return true
    }catch (e:Exception){
        return false
    }
}

fun Context.doSendEmail(content:String,title:String) : Boolean{
    try{
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type narrows the chooser to email-capable apps; title serves as both
        // subject and chooser heading.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        startActivity(Intent.createChooser(intent, title))
        return true
    }catch (e:Exception){
        return false
    }
}

/**
 * TimePicker.hour exists from API 23 (M); earlier versions use currentHour. Both give the 0–23
 * hour.
 */
fun TimePicker.getApiHour(): Int{
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        this.hour
    }else{
        this.currentHour
    }
}

/**
 * Same API split as getApiHour, for minutes.
 */
fun TimePicker.getApiMinute(): Int{
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        this.minute
    }else{
        this.currentMinute
    }
}
