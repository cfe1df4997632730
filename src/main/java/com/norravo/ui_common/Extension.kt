/*
 * Extension helpers shared by the app's screens, called from Java as static methods of ExtensionKt
 * under the name fixed here. They cover view binding setup, starting the meeting and vote screens,
 * and turning error enums into display text through string resources named after each value. They
 * also resolve content Uris to file paths, launch pickers and share intents, and read and write
 * the clipboard. None of them keeps state of its own; they act through the receiver and through
 * static fields of other classes.
 */
@file:JvmName("ExtensionKt")

package com.norravo.ui_common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TimePicker
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.IPCamera_AddRslt
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MIXER_ERR_TYPE
import com.norravo.crminterface.model.MeetInfo
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.MeetingAppImpl
import com.norravo.meeting.UI_PARAMS
import com.norravo.meeting.main.VoteActivity
import com.norravo.tool.AndroidTool
import com.norravo.tool.NetworkHelper
import com.norravo.ui_controls.BaseActivity
import java.io.File
import java.text.SimpleDateFormat

/**
 * The layout is inflated and set as content on first access of the delegate, so it must first be
 * read on the main thread after the activity is created.
 */
fun <VB : ViewBinding> AppCompatActivity.viewBinding(inflate: (LayoutInflater) -> VB) =
    lazy {
        // Because setContentView runs inside the lazy block, reading the binding is what puts the
        // layout on screen. An activity that never reads the delegate shows no layout.
        val binding = inflate(layoutInflater)
        setContentView(binding.root)
        binding
    }

fun <VB : ViewBinding> View.getBinding(bind: (View) -> VB): VB {
    // Binds views that already exist under this view instead of inflating new ones.
    return bind(this)
}

fun <VB : ViewBinding> Dialog.binding(inflate: (LayoutInflater) -> VB) =
    lazy {
        // As with the activity form, the dialog gets its content only on the first read of the
        // binding.
        val binding = inflate(layoutInflater)
        setContentView(binding.root)
        binding
    }

 /**
  * A meetId of 0 means a new meeting is created instead of joining one.
  */
 fun Context.startMeetingActivity(meetId: Int, nickname:String, noLogin: Boolean = false, meetPwd: String = "", projectionCode: String = "") {
    val info = EnterMeetInfo()
    info.noLogin = noLogin
    info.createMeet = meetId == 0
    info.meetId = meetId
    info.nickname = nickname
    // An empty password leaves meetPassword at its EnterMeetInfo default rather than setting it to
    // "".
    if (!TextUtils.isEmpty(meetPwd)) {
        info.meetPassword = meetPwd
    }
    // projectionCode is copied even when empty, unlike the password above.
    info.projectionCode = projectionCode
    // MeetingActivity receives the whole EnterMeetInfo, so every field is set before this call.
    MeetingActivity.startMeetingActivity(this, info)
}


fun BaseActivity.startVoteActivity(
    meetId: Int,
    ishost: Int,
    type: Int,
    nickname: String,
    termId: Int,
    hasdata:Int=0,
    fromMeeting:Boolean=false
) {
    // Parameters pass through static fields on VoteActivity rather than intent extras, so a later
    // call overwrites them before an earlier launch reads them.
    VoteActivity.meetId=meetId
    VoteActivity.ishost=ishost
    VoteActivity.type=type
    VoteActivity.nickname=nickname
    VoteActivity.termId=termId
    VoteActivity.hasdata=hasdata
    VoteActivity.fromMeeting=fromMeeting
    startActivity(VoteActivity::class.java)
}

fun Context.getColorEX(resID: Int): Int {
    // Context.getColor exists from Android 6; older versions fall back to the Resources call,
    // which takes no theme into account.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return getColor(resID)
    } else {
        return resources.getColor(resID)
    }
}



/**
 * Network loss takes priority over the actual error, so any code, even success, reports the
 * network message while offline.
 */
fun Context.transMeetingErr(err: MEETCORE_ERR_DEF): String {
    if (!NetworkHelper.isNetworkAvailable(this)) {
        return getString(R.string.network_unavailable)
    }

    // Success maps to an empty string, which callers can treat as "no message".
    if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
        return ""
    }

    // The enum's name is used as a string resource name; when no such resource exists, the generic
    // unknown-error text plus the enum name is shown.
    var err_str = AndroidTool.LoadString(this, err.toString())
    if (err_str == null || err_str.isEmpty()) {
        err_str = getString(R.string.MEETCORE_UNKNOWERR) + ":" + err
    }
    return err_str
}

/**
 * Mixer errors follow the same order as the meeting-core overload: the offline message first, then
 * ERR_NULL counted as success and giving "".
 */
fun Context.transMeetingErr(err: MIXER_ERR_TYPE): String {
    if (!NetworkHelper.isNetworkAvailable(this)) {
        return getString(R.string.network_unavailable)
    }

    if (err == MIXER_ERR_TYPE.ERR_NULL) {
        return ""
    }

    var err_str = AndroidTool.LoadString(this, err.toString())
    if (err_str == null || err_str.isEmpty()) {
        // Unlike the other overloads, the fallback is the bare enum name with no prefix.
        err_str = err.toString()
    }
    return err_str
}

/**
 * Manager errors take the same steps, with MGR_SUCCESS as success and MGR_UNKNOW_ERR text as the
 * prefix of the fallback.
 */
fun Context.transMeetingErr(err: MGR_ERR_DEF): String {
    if (!NetworkHelper.isNetworkAvailable(this)) {
        return getString(R.string.network_unavailable)
    }

    if (err == MGR_ERR_DEF.MGR_SUCCESS) {
        return ""
    }

    var err_str = AndroidTool.LoadString(this, err.toString())
    if (err_str == null || err_str.isEmpty()) {
        err_str = getString(R.string.MGR_UNKNOW_ERR) + ":" + err
    }
    return err_str
}

fun Context.transMeetingErr(err: IPCamera_AddRslt): String {
    // No network check and no fallback here; a missing resource for this value throws from the
    // non-null assertion.
    return AndroidTool.LoadString(this, err.toString())!!
}

fun Context.transMeetingErr(err: ShareStateMgr.START_FAILED_REASON): String {
    // Same lookup as the camera overload: no network check, no success value and no fallback text.
    return AndroidTool.LoadString(this, err.toString())!!
}

fun Context.getStorgrPath():ArrayList<String> {
    // The list of storage volume roots may be empty when no volume is found.
    return FileUtil.getMountRootPathList(this)
}

/**
 * Pads single digits with a leading zero, e.g. 7 gives "07" and 12 gives "12"; negative values are
 * also prefixed, so -3 gives "0-3".
 */
fun Int.toTwoDigitString():String{
    return if (this<10){
        "0${this}"
    }else{
        this.toString()
    }
}

/**
 * Returns the first row's DATA column, or null when the cursor is null, empty or the query throws;
 * the cursor is closed only on the non-throwing path.
 */
fun Context.getUriFilePath(uri: Uri,selection: String?):String?=
    try {
        // A null projection and null selection arguments fetch every column. selection is a raw
        // WHERE clause, such as "_id=42" from the document branch below.
        contentResolver.query(uri,null,selection,null,null)?.run {
            var path: String? = null
            if (moveToFirst()) {
                // Only the first row is read, so a selection that matches several rows yields the
                // first row's path.
                path = getString(getColumnIndex(MediaStore.Images.Media.DATA))
            }
            close()
            path
        }
    }catch (e:java.lang.Exception){
        null
    }

/**
 * Resolves a Uri to a filesystem path: file Uris return their path, plain content Uris are queried
 * directly, and document Uris are mapped onto a MediaStore or downloads Uri first. A null uri
 * gives null.
 */
fun Context.getUriFilePath(uri: Uri?):String?=
    uri?.run {
        when{
            "file"==scheme->{
                path
            }
            // This check comes before isDocumentUri because DocumentsContract exists only from
            // Android 4.4.
            Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT->{
                getUriFilePath(uri,null)
            }
            !DocumentsContract.isDocumentUri(this@getUriFilePath,uri)->{
                getUriFilePath(uri,null)
            }
            else->{
                // docId is the provider's own id string, and the branches below parse it according
                // to the authority.
                val docId = DocumentsContract.getDocumentId(uri)
                var con: Uri? = null
                var selection:String? = null
                when{
                    "com.android.providers.media.documents"==authority->{
                        // document id has the form "<type>:<id>"
                        val idx = docId.split(":".toRegex()).toTypedArray()
                        // Selects the MediaStore row by the numeric id after the colon, e.g.
                        // "image:42" gives "_id=42" against the images table.
                        selection = MediaStore.Files.FileColumns._ID + "=" + idx[1]
                        // A media type other than the three listed leaves con null, so null is
                        // returned even though a selection was built.
                        con = when{
                            "video"==idx[0]->{
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            }
                            "image"==idx[0]->{
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            }
                            "audio"==idx[0]->{
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            }
                            else->{
                                null
                            }
                        }
                    }
                    "com.android.providers.downloads.documents"==authority->{
                        // The document id is parsed as a long and appended to the public downloads
                        // Uri; a non-numeric id leaves con null, so null is returned.
                        con = docId.toLongOrNull()?.let { ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),it) }
                    }
                }
                // con stays null for any other authority, an unknown media type or a non-numeric
                // download id, and each of these gives null without a query.
                if (con != null) {
                    // Delegates to the two-argument overload, which runs the query and turns any
                    // exception into null.
                    getUriFilePath(con,selection)
                }else{
                    null
                }
            }
        }
    }

fun Activity.selectLocalFile(requestCode: Int):Boolean=try {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.type = "*/*"
    intent.addCategory("android.intent.category.OPENABLE")
    startActivityForResult(Intent.createChooser(intent,null),requestCode)
    true
}catch (e:Exception){
    e.printStackTrace()
    false
}

/**
 * jumpSysSelect(true) is set before launching and reset to false only when the launch throws.
 */
fun BaseActivity.selectImage(requestCode: Int):Boolean=try {
    jumpSysSelect(true)
    val intent: Intent
    // Below API 33 the MediaStore pick action is used; from 33 on, GET_CONTENT with an image type
    // is used instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        intent=Intent(Intent.ACTION_PICK,null)
        // Data and type are set in one call because setting either one alone clears the other.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*")
        startActivityForResult(intent,requestCode)
    }else{
        intent=Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory("android.intent.category.OPENABLE")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent,requestCode)
    }
    true
}catch (e:Exception){
    e.printStackTrace()
    jumpSysSelect(false)
    false
}

@RequiresApi(33)
fun BaseActivity.selectImage33(requestCode: Int):Boolean=try {
    // Same jumpSysSelect handling as selectImage, but it uses the system photo picker, available
    // only from Android 13.
    jumpSysSelect(true)
    val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
    // Limits the system photo picker to a single image.
    intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 1)
    startActivityForResult(intent,requestCode)
    true
}catch (e:Exception){
    e.printStackTrace()
    jumpSysSelect(false)
    false
}


fun Context.meetingShareContent(nickname:String, info: MeetInfo,showMeetTime: Boolean):String {
    val content:StringBuilder = StringBuilder()
    // Lines are appended in a fixed order: inviter, subject, optional time, meeting ID, password,
    // and optional link.
    content.append(getString(R.string.meet_share_content1,nickname))
    content.append(getString(R.string.meet_share_content4,info.subject))
    // The time line appears only when a schedule time is set and the caller asked for it.
    // SimpleDateFormat without a locale formats in the device's default locale and time zone.
    if (info.scheduleTime>0&&showMeetTime) {
        // scheduleTime is in seconds and is multiplied by 1000 for milliseconds, e.g. 1700000000
        // becomes 1700000000000.
        content.append(getString(R.string.meet_share_content5,SimpleDateFormat("yyyy-MM-dd HH:mm").format(info.scheduleTime*1000)))
    }
    val inlineID=info.ID.toString()
    val id=BusinessUtil.getConfIDAlias(info.ex)
    // A non-empty conference alias is preferred over the numeric meeting ID.
    content.append(getString(R.string.meet_share_content6,if (id.isNotEmpty()) id else inlineID))
    // A null or empty password shows the "none" string instead of a blank.
    if (TextUtils.isEmpty(info.pswd)) {
        content.append(getString(R.string.meet_share_content2,getString(R.string.none)))
    } else {
        content.append(getString(R.string.meet_share_content2,info.pswd))
    }
    // The public meeting link is added unless the app's UI parameters hide the meeting URL entry.
    if (!MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.meeting_info_confurl)) {
        content.append(getString(R.string.meet_share_content3,info.pubMeetUrl))
    }
    return content.toString()
}


/**
 * Any exception while setting the clip, including a null clipboard service failing the cast, gives
 * false. "Label" is the clip's description, not its content.
 */
fun Context.setPrimaryClip(content: String):Boolean=try {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Label",content))
    true
}catch (e:Exception){
    e.printStackTrace()
    false
}

/**
 * Returns "" when there is no clip, no items, or the first item has no text.
 */
fun Context.getPrimaryClip():String=
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.run {
        // A first item that holds only a Uri or an Intent has null text and so gives "". Text is
        // converted with toString, which drops any styling.
        when(itemCount){
            0->
                ""
            else->
                getItemAt(0).text?.run {
                    toString()
                }?:""
        }
    } ?: ""

fun Context.clearClipboard(){
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).run {
        try {
            // The non-null assertion throws when the clipboard is empty; the catch swallows it, so
            // setText(null) is skipped in that case.
            setPrimaryClip(primaryClip!!)
            setText(null)
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }
}

/**
 * 发送短信
 */
fun Context.doSendSMSTo(content: String):Boolean=try {
    // An smsto: Uri with no number opens messaging apps without a recipient, and the text travels
    // in the sms_body extra.
    Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).run {
        putExtra("sms_body", content)
        startActivity(this)
    }
    true
} catch (e: Exception) {
    e.printStackTrace()
    false
}

/*
 * 发送邮件
 * */
fun Context.doSendEmail(content: String,title:String):Boolean=
    try {
        Intent(Intent.ACTION_SEND).run {
            // The message/rfc822 type narrows the chooser to mail apps, and title serves as both
            // the subject and the chooser's heading.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, content)
            startActivity(Intent.createChooser(this, title))
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

@SuppressLint("NewApi")
fun TimePicker.getApiHour(): Int{
    // hour replaces currentHour from Android 6 and is 0 to 23 in either display mode; the lint
    // suppression covers the guarded call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        hour
    } else {
        @Suppress("DEPRECATION")
        currentHour
    }
}

@SuppressLint("NewApi")
fun TimePicker.getApiMinute():Int {
    // Uses the same version switch as getApiHour, with minute replacing currentMinute.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        minute
    } else {
        @Suppress("DEPRECATION")
        currentMinute
    }
}

fun Context.openLocFile(filePath:String,fileType:String){
    try{

        val file = File(filePath)
        val uri = Uri.fromFile(file)
        Intent().run {
            action = Intent.ACTION_VIEW
            setDataAndType(uri,fileType)
            // NEW_TASK lets this start from a non-activity Context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }catch (e:Exception){
        // Failures are only printed, so the caller gets no sign that nothing was opened.
        e.printStackTrace()
    }
}
