/*
 * Pairs an operator id with a media pause flag, where bPause true means paused.
 */
package com.norravo.ui_common.bean

data class MediaPauseBean(
    val operatorID: Short,
    val bPause: Boolean
)
