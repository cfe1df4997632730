/*
 * Holds an integer status paired with a vote identifier string.
 */
package com.norravo.meeting.main

data class Data(val status:Int,val voteId: String)
