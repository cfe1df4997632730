/*
 * A process-wide launch value that any screen may read; 0 means no meeting is pending.
 */
package com.norravo.meetingmgr

/**
 * What the app was started with: a meeting to join (meetID above 0), taken once by the home
 * screen, which resets it to 0.
 */
object AppStartParam {
    var meetID = 0
}
