/*
 * Adapter that turns the SDK's two encoded-video callbacks into one untyped observe call. A
 * subclass can then handle local and remote packets in one place and tell them apart by the
 * thirdLevel flag.
 */
package com.norravo.meeting

import com.norravo.crminterface.model.CRAVPacket
import com.norravo.crminterface.model.CVEncDatObserver
import com.norravo.crminterface.model.UsrCamID

/**
 * Hands every encoded video packet, local or remote, to one observe call:
 * streamID names the camera ("video_<termID>_<camID>"), tick is the packet's pts, firstLevel the
 * camera (UsrCamID), secLevel the packet (CRAVPacket), thirdLevel whether it came from a remote
 * member (Boolean), frame the packet's bytes.
 */
abstract class VideoEncDatObserverImpl : CVEncDatObserver() {
    abstract fun observe(streamID: String, tick: Long, firstLevel: Any, secLevel: Any, thirdLevel: Any, frame: ByteArray?)

    override fun onLocVideoEncDat(camID: UsrCamID, packet: CRAVPacket) {
        // For termID 5 and camID 1 the stream id is video_5_1; the id alone does not tell local
        // packets from remote ones.
        observe("video_${camID.termID}_${camID.camID}", packet.mPts, camID, packet, false, packet.mBuffer)
    }

    override fun onRemoteVideoEncDat(camID: UsrCamID, packet: CRAVPacket) {
        observe("video_${camID.termID}_${camID.camID}", packet.mPts, camID, packet, true, packet.mBuffer)
    }
}
