/*
 * Holds one terminal message: a command string with its Data payload.
 */
package com.norravo.meeting.main

data class TerminalMsgBean(
    val cmd: String,
    val data: Data
)
