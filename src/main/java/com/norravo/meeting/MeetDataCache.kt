/*
 * Process-wide meeting state that any code can read and write through plain JVM fields. It holds
 * flags for being in a meeting and for having been host, a login counter, the SDK application
 * path, the last audio settings, and the file endings used to sort files into documents and
 * videos. Every caller shares this one copy.
 */
package com.norravo.meeting

import com.norravo.crminterface.model.AudioCfg

/**
 * In-memory state of the meeting the app is in, kept for the whole process: reset when the
 * meeting screen goes away.
 */
object MeetDataCache {
    /** Between the meeting screen's creation and its destruction. */
    @JvmField
    var inMeeting = false

    /** Whether this member has been host at any time during the current meeting. */
    @JvmField
    var hasBeenHost = false

    /** Successful logins into the current meeting; above 0 after the first, so reconnects are told apart. */
    @JvmField
    var loginSuccessCount = 0

    /** The SDK's application path, under which whiteboard pages are stored. */
    @JvmField
    var appPath = ""

    /** The audio settings last read from the SDK. */
    @JvmField
    var audioCfg = AudioCfg()

    /** File-name endings that are shown as document files. */
    @JvmField
    val fileFormat = arrayListOf(".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt")

    /** File-name endings that are shown as video files. */
    @JvmField
    val videoFormat = arrayListOf(
        ".mp4", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".3gp", ".rmvb", ".rm", ".mpg", ".mpeg",
        ".m4v", ".ts", ".webm"
    )

    fun getInMeeting(): Boolean = inMeeting

    fun getAppPath(): String = appPath
}
