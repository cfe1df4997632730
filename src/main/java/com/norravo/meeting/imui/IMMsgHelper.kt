/*
 * Singleton chat store for one meeting. The SDK's message events feed it through receiveLastMsg,
 * receiveMsg, notifyDeleteIMMsg and notifyClearIMMsg, and the chat screen reads it through the
 * callback set with setUICallback. Every change hands the screen a fresh copy of the list, and the
 * unread count goes out on LiveDataBus. Pictures move through three maps keyed by file name: local
 * paths, decoded drawables, and messages waiting for a fetch; the download callback refreshes
 * those messages on the main thread once the file lands. appContext must be set before any picture
 * shows, and clearMsg resets everything.
 */
package com.norravo.meeting.imui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.norravo.crminterface.CRFileTransfer
import com.norravo.crminterface.CRMeetingBase
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.ERR_TYPE
import com.norravo.crminterface.model.NETDISK_TYPE
import com.norravo.crminterface.model.OutIMMsgInfo
import com.norravo.tool.CRLog
import com.norravo.ui_common.LiveDataBus
import java.io.File

/**
 * The chat of the current meeting: keeps its messages while the meeting lasts, counts the ones
 * that arrive while the chat screen is not showing, and handles the pictures sent in the chat
 * (upload of our own, download of the others', decoded for display).
 */
object IMMsgHelper {
    private const val TAG = "IMMsgHelper"
    /**
     * LiveDataBus key under which the unread count is posted; observers of the count must use the
     * same key.
     */
    private const val MSG_COUNT_CHANGE = "MSG_COUNT_CHANGE"

    /**
     * While this is null, getPicBitmapDrawable returns null and starts no fetch.
     */
    var appContext: Context? = null

    /** Drawable shown for a picture while it is still being fetched. */
    var defaultPicDrawable = 0

    private val mMsgList = ArrayList<OutIMMsgInfo>()
    private var mUICallback: IMMsgHelperCallback? = null
    /**
     * Grows only while no chat screen is registered; clearUnreadCount, notifyClearIMMsg and
     * clearMsg set it back to 0.
     */
    private var mUnreadCount = 0
    /**
     * Work from the download callbacks is posted here so it runs on the main thread.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    /** Pictures by file name: local file of each picture sent or fetched. */
    private val mPicFiles = HashMap<String, String>()
    /** Decoded pictures by file name. */
    private val mPicDrawables = HashMap<String, Drawable>()
    /** Messages waiting for a picture that is being fetched, by file name. */
    private val mDownloading = HashMap<String, ArrayList<OutIMMsgInfo>>()

    /**
     * The chat screen registers while it shows and passes null when it goes; it gets the whole
     * list at once.
     */
    fun setUICallback(callback: IMMsgHelperCallback?) {
        // The screen gets a copy, so its list does not change under it when later messages arrive.
        mUICallback = callback
        callback?.onDataChanged(ArrayList(mMsgList))
    }

    fun getUnreadCount(): Int = mUnreadCount

    fun clearUnreadCount() {
        mUnreadCount = 0
        postUnreadCount()
    }

    /** History of the meeting's chat, delivered after joining. */
    fun receiveLastMsg(msgList: List<OutIMMsgInfo>) {
        // contains relies on OutIMMsgInfo's equals, so a history message already received live is
        // not added twice.
        for (msg in msgList) {
            if (!mMsgList.contains(msg)) {
                mMsgList.add(msg)
            }
        }
        notifyListChanged()
    }

    fun receiveMsg(msg: OutIMMsgInfo) {
        if (mMsgList.contains(msg)) return
        mMsgList.add(msg)
        // A message counts as unread only when no chat screen is registered and the sender is not
        // this member, so our own messages never raise the count.
        if (mUICallback == null && msg.srcTermId != CRMeetingMember.getMyTermId()) {
            mUnreadCount++
            postUnreadCount()
        }
        notifyListChanged()
    }

    /** A message was withdrawn: sn is its index. */
    fun notifyDeleteIMMsg(sn: Int) {
        // Removes every message carrying that index; the screen is refreshed only if something was
        // actually removed.
        if (mMsgList.removeAll { it.index == sn }) {
            notifyListChanged()
        }
    }

    /** The host cleared the chat. */
    fun notifyClearIMMsg(operId: Short) {
        CRLog.i("$TAG notifyClearIMMsg operId:$operId")
        mMsgList.clear()
        mUnreadCount = 0
        postUnreadCount()
        notifyListChanged()
    }

    /** The meeting is over: nothing of its chat is kept. */
    fun clearMsg() {
        mMsgList.clear()
        mUnreadCount = 0
        // The picture maps are emptied too; a fetch still running then finds no waiting messages
        // and refreshes nothing.
        mPicFiles.clear()
        mPicDrawables.clear()
        mDownloading.clear()
        postUnreadCount()
        mUICallback?.onDataChanged(ArrayList(mMsgList))
    }

    /**
     * Uploads a picture we send in the chat; the message naming dstPath has already gone out. The
     * local file is shown for it at once.
     */
    fun sendFile(dstPath: String, localPath: String) {
        // Keyed by the remote file name, so getPicBitmapDrawable decodes the local file for our
        // own message instead of fetching it.
        mPicFiles[fileName(dstPath)] = localPath
        // Upload results are only logged; the picture stays mapped to the local file whether or
        // not the upload succeeds.
        CRFileTransfer.sendFile(
            NETDISK_TYPE.NDISK_CONF,
            mUploadCallback,
            dstPath,
            localPath,
            CRFileTransfer.FileLevel.high.ordinal,
            hashMapOf(),
            ""
        )
    }

    /**
     * The picture a message names: decoded once it is here, otherwise the loading drawable while
     * it is fetched; the message is refreshed when the picture arrives.
     */
    fun getPicBitmapDrawable(path: String, msg: OutIMMsgInfo): Drawable? {
        // Only the file name is kept as the key, so "a\\b\\x.png" and "c/x.png" both use the entry
        // x.png.
        val name = fileName(path)
        mPicDrawables[name]?.let { return it }
        // Without a context the caller gets null and no fetch starts.
        val ctx = appContext ?: return null
        val localPath = mPicFiles[name] ?: localPicPath(name)
        val file = File(localPath)
        // A file still listed in mDownloading is being written, so it is not decoded yet even
        // though it exists.
        if (file.exists() && !mDownloading.containsKey(name)) {
            val bitmap = BitmapFactory.decodeFile(localPath)
            // If decoding fails, control falls through and the file is fetched again into the same
            // path.
            if (bitmap != null) {
                val drawable = BitmapDrawable(ctx.resources, bitmap)
                // Bounds match the bitmap's pixel size: a 640x480 picture gives (0, 0, 640, 480).
                drawable.setBounds(0, 0, bitmap.width, bitmap.height)
                mPicDrawables[name] = drawable
                return drawable
            }
        }
        val waiting = mDownloading[name]
        // The first request for a name starts one fetch; later requests only join its waiting
        // list, so a picture is fetched once at a time.
        if (waiting == null) {
            mDownloading[name] = arrayListOf(msg)
            // The target folder is created first, for example the im folder under the app path for
            // pictures not sent from here.
            file.parentFile?.mkdirs()
            CRFileTransfer.getFile(
                NETDISK_TYPE.NDISK_CONF,
                mDownloadCallback,
                path,
                localPath,
                CRFileTransfer.FileLevel.high.ordinal,
                ""
            )
        } else if (!waiting.contains(msg)) {
            waiting.add(msg)
        }
        // While the fetch runs the placeholder is returned; the message is refreshed through
        // onDataChanged(msg) once the fetch finishes.
        return defaultDrawable(ctx)
    }

    private fun defaultDrawable(ctx: Context): Drawable? {
        // A value of 0 means no placeholder was configured.
        if (defaultPicDrawable == 0) return null
        return try {
            // Bounds are set to the placeholder's own size; a missing resource throws, which is
            // caught and gives null.
            ctx.resources.getDrawable(defaultPicDrawable)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun localPicPath(name: String): String {
        // Pictures fetched for other members' messages are stored in an im folder under the SDK
        // app path.
        return CRMeetingBase.GetAppPath() + "/im/" + name
    }

    private fun fileName(path: String): String {
        // Backslashes become slashes first so Windows-style paths split as well: "pic\\a.png"
        // gives a.png.
        return File(path.replace("\\", "/")).name
    }

    private fun notifyListChanged() {
        mUICallback?.onDataChanged(ArrayList(mMsgList))
    }

    private fun postUnreadCount() {
        // postValue hands the value to the main thread; if several are posted quickly, only the
        // latest is delivered.
        LiveDataBus.getLiveDataBus().with(MSG_COUNT_CHANGE, Int::class.java).postValue(mUnreadCount)
    }

    private val mUploadCallback = object : CRFileTransfer.FileTransferEventCallback {
        override fun transferProgress(fileID: String?, percent: Int, isUploadType: Boolean, cookie: String?) {
        }

        override fun transferFail(fileID: String?, etype: ERR_TYPE?, cookie: String?) {
            CRLog.i("$TAG upload fail:$fileID err:$etype")
        }

        override fun transferFinish(
            fileID: String?, isUploadType: Boolean, cookie: String?, md5: String?,
            originSize: Long, size: Long, FSIOSessionPrx: String?, fileUrl: String?
        ) {
            CRLog.i("$TAG upload finish:$fileID")
        }
    }

    private val mDownloadCallback = object : CRFileTransfer.FileTransferEventCallback {
        override fun transferProgress(fileID: String?, percent: Int, isUploadType: Boolean, cookie: String?) {
        }

        override fun transferFail(fileID: String?, etype: ERR_TYPE?, cookie: String?) {
            CRLog.i("$TAG download fail:$fileID err:$etype")
            // Posted to the main thread like the finish handler, so both change mDownloading on
            // one thread.
            mMainHandler.post {
                // dropped from the waiting list, so the next display tries again
                fileID?.let { mDownloading.remove(fileName(it)) }
            }
        }

        override fun transferFinish(
            fileID: String?, isUploadType: Boolean, cookie: String?, md5: String?,
            originSize: Long, size: Long, FSIOSessionPrx: String?, fileUrl: String?
        ) {
            mMainHandler.post {
                // fileID is reduced to the file name used as the key in getPicBitmapDrawable; a
                // null id ends the handler.
                val name = fileName(fileID ?: return@post)
                // No entry means nothing is waiting, for instance after clearMsg, so nothing is
                // refreshed.
                val waiting = mDownloading.remove(name) ?: return@post
                for (msg in waiting) {
                    // Each waiting message is refreshed; asking for its picture again now finds
                    // the file, no longer listed as downloading, and decodes it.
                    mUICallback?.onDataChanged(msg)
                }
            }
        }
    }
}
