/*
 * Base observer whose two encoded-audio handlers do nothing unless overridden.
 */
package com.norravo.crminterface.model;

public class CAEncDatObserver {
    public void onLocAudioEncDat(CRAVPacket avPacket) {}

    public void onRemoteAudioEncDat(short termID, CRAVPacket avPacket) {}
}
