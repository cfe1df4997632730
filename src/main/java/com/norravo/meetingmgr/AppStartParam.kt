package com.norravo.meetingmgr

/**
 * Parameters the app was started with. A meeting id put here is opened on the join screen by
 * NavigationActivity, once: it sets the id back to 0.
 */
object AppStartParam {
    var meetID: Int = 0
}
