/*
 * One transcript entry: source text, its translation, a terminal ID and a time.
 */
package com.norravo.meeting.transcripts

data class TransBean (
    var termID:Short = -1,
    var sourceTxt:String = "",
    var translateTxt:String = "",
    var time:Long = 0,
)
