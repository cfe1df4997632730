/*
 * Mutable holder of meeting-entry settings that callers fill field by field and reset with clear.
 */
package com.qualerex.ui_common

class EnterMeetInfo() {
    var noLogin : Boolean = true
    var createMeet : Boolean = false
    var meetId : Int = 0
    var meetPassword : String = ""
    var nickname : String = ""
    var crmt : String = ""

    fun clear(){
        // Resets noLogin to false, whereas a new instance starts with true.
        noLogin = false
        createMeet = false
        meetId = 0
        meetPassword = ""
        nickname = ""
        crmt = ""
    }
}
