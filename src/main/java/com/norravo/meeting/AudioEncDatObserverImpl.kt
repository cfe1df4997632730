/*
 * Adapts the two typed encoded-audio callbacks of CAEncDatObserver into one untyped observe call,
 * so a subclass handles local and remote packets the same way.
 */
package com.norravo.meeting

import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.CAEncDatObserver
import com.norravo.crminterface.model.CRAVPacket

/**
 * Hands every encoded audio packet, local or remote, to one observe call:
 * streamID names the member ("audio_<termID>"), tick is the packet's pts, firstLevel the member's
 * terminal id (Short), secLevel the packet (CRAVPacket), thirdLevel whether it came from a remote
 * member (Boolean), frame the packet's bytes.
 */
abstract class AudioEncDatObserverImpl : CAEncDatObserver() {
    abstract fun observe(streamID: String, tick: Long, firstLevel: Any, secLevel: Any, thirdLevel: Any, frame: ByteArray?)

    override fun onLocAudioEncDat(avPacket: CRAVPacket) {
        // The local callback carries no terminal id, so the member's own id is looked up for each
        // packet. Local and remote packets of one member therefore share a stream name.
        val termID = CRMeetingMember.getMyTermId()
        observe("audio_$termID", avPacket.mPts, termID, avPacket, false, avPacket.mBuffer)
    }

    override fun onRemoteAudioEncDat(termID: Short, avPacket: CRAVPacket) {
        // Remote packets use the id the callback supplies. For example, termID 5 gives the stream
        // "audio_5" with thirdLevel true.
        observe("audio_$termID", avPacket.mPts, termID, avPacket, true, avPacket.mBuffer)
    }
}
