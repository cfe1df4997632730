/*
 * Collects live meeting transcription fragments into an in-memory list, then lets callers search
 * that list or export it to a text file. The meeting callback, attached by registerCallback,
 * receives caption fragments per terminal. tempDataMap keeps the open bean for each terminal until
 * a fragment marks its end, and each non-blank fragment updates that bean and puts it into
 * dataList once. Listeners set through the chained setters are called from the callback, the
 * search worker and the export worker, and removeListener turns them all back into no-ops. Start
 * and stop requests are only sent when hasPermission passes.
 */
package com.norravo.meeting.transcripts

import android.content.Context
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingBase
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.CaptionsDat
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.main.getMeetInfo
import com.norravo.meeting.settings.MeetingOption
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread

/**
 * The lists and map here are plain ArrayList and HashMap; dataList and searchList are locked only
 * where search uses them, and file export reads dataList from a worker thread.
 */
object TransUtil {
    private const val TAG = "TransUtil"
    /**
     * Formats both the export file name stamp and each entry's time line in writeDataToTxtFile.
     */
    internal val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")

    /**
     * 会议转写数据
     */
    internal val dataList = ArrayList<TransBean>()
    /**
     * 会议转写搜索数据
     */
    internal val searchList = ArrayList<TransBean>()
    /**
     * Keyed by terminal ID, it holds the bean that is still receiving fragments for that terminal.
     */
    private val tempDataMap = HashMap<Short, TransBean>()

    /**
     * Every listener starts as a no-op, so callbacks can fire before any UI has registered.
     */
    private var stateListener: (MEETCORE_ERR_DEF) -> Unit = {}
    private var actorListener: () -> Unit = {}
    private var dataListener: (ArrayList<TransBean>) -> Unit = {}
    internal var searchListener: (ArrayList<TransBean>) -> Unit = {}
    internal var downLoadFinishListener: (String) -> Unit = {}

    private val mMeetingCallback = object : CRMeetingCallback() {
        override fun memberActorChanged(
            operID: Short,
            srcTermID: Short,
            dstTermID: Short,
            actorValue: Char
        ) {
            // Passes no details, so the listener has to re-read member roles itself.
            actorListener()
        }

        //翻译开始结果
        override fun startTranscriptsRslt(error: MEETCORE_ERR_DEF) {
            stateListener(error)
        }

        //翻译停止结果
        override fun stopTranscriptsRslt(error: MEETCORE_ERR_DEF) {
            stateListener(error)
            // It is cleared only on success; after a failed stop, open beans remain and later
            // fragments continue them.
            if (error == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
                tempDataMap.clear()
            }
        }

        //翻译状态变更
        override fun notifyTranscriptsStateChange(opID: Short, bStarted: Boolean) {
            // A state change is reported as NOERR to the same listener as start and stop results,
            // so that listener cannot tell these events apart by the error value.
            stateListener(MEETCORE_ERR_DEF.MEETCORE_NOERR)
            bStarted.apply {
                if (!this) {
                    tempDataMap.clear()
                }
            }
        }

        //翻译数据
        override fun notifyTranscriptions(captionsDat: CaptionsDat) {
            var bean: TransBean?
            val containsKey = tempDataMap.containsKey(captionsDat.termID)
            if (containsKey) {
                bean = tempDataMap[captionsDat.termID]
            } else {
                bean = TransBean()
                bean.termID = captionsDat.termID
                bean.time = captionsDat.time
                tempDataMap[captionsDat.termID] = bean
            }
            var sourceTxt = ""
            var translateTxt = ""
            // The "bypass" key holds the source text, and any other key is taken as the
            // translation. If there are several non-bypass keys, the last one iterated wins. For
            // example, {"bypass":"hi","zh":"你好"} gives source "hi" and translation "你好".
            captionsDat.txt.forEach {
                if (it.key == "bypass") {
                    sourceTxt = it.value
                } else {
                    translateTxt = it.value
                }
            }

            bean?.apply {
                // A fragment whose texts are both blank leaves the bean's texts as they are and is
                // never added to dataList; if it is new it still stays open in tempDataMap, so the
                // next fragment for that terminal is treated as a continuation.
                if (sourceTxt.trim().isNotEmpty() || translateTxt.trim().isNotEmpty()) {
                    // Both fields are overwritten rather than appended, so a blank side replaces
                    // earlier text. For example, a fragment with source "ok" and no translation
                    // sets translateTxt to "".
                    this.sourceTxt = sourceTxt
                    this.translateTxt = translateTxt
                    // A continued bean that is already in dataList is not added again, which would
                    // duplicate the row; updating its fields is enough.
                    if (!containsKey || dataList.none { it === this }) {
                        synchronized(dataList) {
                            dataList.add(this)
                        }
                    }
                    // The listener receives the live dataList, not a copy.
                    dataListener(dataList)
                }
                // Removing the entry makes the next fragment from this terminal start a new
                // bean.
                if (captionsDat.capsEnd) {
                    tempDataMap.remove(captionsDat.termID)
                }
            }
        }
    }

    fun startTranscripts(): Boolean {
        if (hasPermission()) {
            CRMeetingAudio.startTranscripts()
            return true
        }
        return false
    }

    fun stopTranscrpits(): Boolean {
        if (hasPermission()) {
            CRMeetingAudio.stopTranscrpits()
            return true
        }
        return false
    }

    private fun hasPermission(): Boolean {
        // Any one of the three grants the right: being host, being assistant, or the
        // allow-transcription meeting option.
        return CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || MeetingOption.getOption(
            MEET_OPTID_DEF.OPTID_ALLOW_TRANSCRIPTION
        )
    }

    fun setActorListener(listener: () -> Unit): TransUtil {
        actorListener = listener
        return this
    }

    fun setStateListener(listener: (MEETCORE_ERR_DEF) -> Unit): TransUtil {
        stateListener = listener
        return this
    }

    fun setDataListener(listener: (ArrayList<TransBean>) -> Unit): TransUtil {
        // The new listener is called at once with the current data before it is stored, so a UI
        // that registers late starts in sync.
        listener(dataList) //初始化刷新一次数据
        dataListener = listener
        return this
    }

    fun setSearchListener(listener: (ArrayList<TransBean>) -> Unit): TransUtil {
        searchListener = listener
        return this
    }

    fun setDownloadFinishListener(listener: (String) -> Unit): TransUtil {
        downLoadFinishListener = listener
        return this
    }

    fun getData(): ArrayList<TransBean> {
        return dataList
    }

    fun clearData() {
        // Unregistering first stops the callback from refilling the lists while they are emptied.
        unregisterCallback()
        synchronized(dataList) { dataList.clear() }
        searchList.clear()
        tempDataMap.clear()
    }

    @Volatile
    private var searchSeq = 0

    fun search(key: String) {
        // Each call takes a new sequence number. For example, search("a") gets 1, and search("ab")
        // gets 2 before the first worker ends; that first worker then sees 1 != 2 and drops its
        // result.
        val seq = ++searchSeq
        // The list is cleared on the caller's thread and filled on a worker thread once the
        // results for this key are complete.
        synchronized(searchList) { searchList.clear() }
        thread {
            // Filtering a snapshot copy keeps the lock short while fragments keep arriving.
            val snapshot = synchronized(dataList) { ArrayList(dataList) }
            val result = ArrayList<TransBean>()
            snapshot.forEach {
                if (it.sourceTxt.contains(key) || it.translateTxt.contains(key)) {
                    result.add(it)
                }
            }
            // A newer search owns searchList and the listener.
            if (seq != searchSeq) return@thread
            synchronized(searchList) {
                searchList.clear()
                searchList.addAll(result)
            }
            // Called on the worker thread with the result list itself, not searchList.
            searchListener(result)
        }
    }

    fun removeListener() {
        stateListener = {}
        dataListener = {}
        searchListener = {}
        actorListener = {}
        downLoadFinishListener = {}
    }

    fun registerCallback() {
        //设置翻译语言
        setMyTranscripts(MeetingActivity.selectCaptionsLanguage)
        CRMeeting.registerCallback(mMeetingCallback)
    }

    fun unregisterCallback() {
        CRMeeting.unregisterCallback(mMeetingCallback)
    }

    fun setMyTranscripts(language: String) {
        if (UserConfig.getTransDoubleLanguage()) {
            // In double-language mode, "bypass" alone asks only for source text. Any other
            // language is joined to it, so "en" becomes "bypass,en", which is why
            // notifyTranscriptions splits texts on the "bypass" key.
            if (language == "bypass") {
                CRMeetingAudio.setMyTranscripts("bypass")
            } else {
                CRMeetingAudio.setMyTranscripts("bypass,$language")
            }
        } else {
            CRMeetingAudio.setMyTranscripts(language)
        }
    }

    /**
     * 将会议转写数据写到本地，文件名：Transcriptions_会议主题_时间.txt，存放路径：应用目录下的 Trans/
     */
    fun writeDataToTxtFile(context: Context) {
        // This check runs on the caller's thread. An empty string tells the listener that nothing
        // was written, the same signal that a failure gives.
        if (dataList.isEmpty()) {
            downLoadFinishListener("")
            return
        }
        thread {
            val fileName =
                "Transcriptions_${context.getMeetInfo().subject}_${DATE_FORMAT.format(Date())}.txt"
            val dirPath = "${CRMeetingBase.GetAppPath()}Trans/"
            // This local copy shadows the property, so fragments that arrive during the write do
            // not change the export.
            val dataList = ArrayList<TransBean>()
            dataList.addAll(TransUtil.dataList)
            try {
                File(dirPath).apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
                File(dirPath + fileName).apply {
                    if (!exists()) {
                        createNewFile()
                    }
                }
                // Passing false opens the file in overwrite mode, so an existing file with the
                // same name is truncated.
                var fileWriter = FileWriter(dirPath + fileName, false) // true 表示追加模式
                fileWriter.use { writer ->
                    dataList.forEach {
                        // Falls back to the numeric terminal ID when no nickname is found.
                        var termId = CRMeetingMember.getNicknameById(it.termID)
                        if (termId.isNullOrEmpty()) {
                            termId = it.termID.toString()
                        }
                        it.time.apply {
                            // The bean's time is passed to Date, which reads it as epoch
                            // milliseconds.
                            writer.write("$termId ${DATE_FORMAT.format(Date(this))}")
                            writer.write("\n")
                        }
                        if (it.sourceTxt.isNotEmpty()) {
                            writer.write(it.sourceTxt)
                            writer.write("\n")
                        }
                        if (it.translateTxt.isNotEmpty()) {
                            writer.write(it.translateTxt)
                            writer.write("\n")
                        }
                        // A blank line separates entries.
                        writer.write("\n")
                    }
                }
                // On success the listener receives the full file path.
                downLoadFinishListener(dirPath + fileName)
            } catch (e: Exception) {
                e.printStackTrace()
                CRLog.t("TransUtil Error writing to file: ${e.message}")
                downLoadFinishListener("")
            }
        }
    }

}
