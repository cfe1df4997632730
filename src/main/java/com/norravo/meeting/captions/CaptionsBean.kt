/*
 * Holds one caption entry: speaker term ID, source and translated text, timestamp.
 */
package com.norravo.meeting.captions

data class CaptionsBean(
    var termID: Short = -1,
    var sourceTxt: String = "",
    var translateTxt: String = "",
    var tempSource: String = "",
    var tempTranslate: String = "",
    var time: Long=0L
)
