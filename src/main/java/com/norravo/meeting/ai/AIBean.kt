/*
 * Holds one chat entry: who wrote it, and its text.
 */
package com.norravo.meeting.ai

data class AIBean(
    var isUser: Boolean = false,
    var content: String = ""
)
