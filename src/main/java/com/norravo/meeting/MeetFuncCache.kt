/*
 * Process-wide switches for meeting functions, all true at start. Unlike those in MeetDataCache,
 * these are ordinary properties, so Java callers see generated getters and setters.
 */
package com.norravo.meeting

/**
 * Which meeting functions this client offers in the current meeting. Everything starts enabled;
 * the meeting screen switches off what the meeting type, the meeting's settings or the OEM build
 * leave out.
 */
object MeetFuncCache {
    var enableVideo = true
    var enableMic = true
    var enableShare = true
    var enableScreenShare = true
    var enableDoc = true
    var enableInvite = true
    var enableMemList = true
    var enableSummary = true
    var enableWaitingRoom = true
    var docSaveToFile = true

    /** The host application handles invitations itself (CRMeetingSDKCallback.notifyInvite). */
    var customInvite = false
}
