/*
 * Holds mutable session state for the whole process in plain vars with no synchronisation. Code
 * that fetches data writes these fields, and other code reads them. @JvmField exposes them to Java
 * as static fields, and the explicit accessors give method access as well.
 */
package com.norravo.meetingmgr

import com.norravo.crminterface.model.LoginRsp
import com.norravo.crminterface.model.MeetInfo

/**
 * In-memory state of the meeting manager for the running process: the logged-in user, the
 * personal meeting and what the server announced (log server, update).
 */
object MgrDataCache {
    /** The last successful login; an empty userID means nobody is logged in. */
    @JvmField
    var loginRsp = LoginRsp()

    /** The user's personal meeting, once fetched. */
    @JvmField
    var personalMeetInfo: MeetInfo? = null

    /** Address of the log server, for log reporting after login. */
    @JvmField
    var logServerAddr = ""

    /** Servers and version announced by the update check. */
    @JvmField
    var updateServers = ""

    /**
     * The version string from the same update check; it stays empty until one is announced.
     */
    @JvmField
    var newVer = ""

    /** The fixed meeting a box device joins from its key. */
    @JvmField
    var regularMeetID = 0

    /** The logged-in account. */
    val account: String
        get() = loginRsp.account

    fun getLoginRsp(): LoginRsp = loginRsp

    fun setLoginRsp(rsp: LoginRsp) {
        loginRsp = rsp
    }

    /**
     * Passing null clears the cached meeting.
     */
    fun setPersonalMeetInfo(info: MeetInfo?) {
        personalMeetInfo = info
    }
}
