/*
 * Empty callbacks that receive encoded packets from local or remote cameras.
 */
package com.norravo.crminterface.model;

public class CVEncDatObserver {
    public void onLocVideoEncDat(UsrCamID camID, CRAVPacket packet) {}
    public void onRemoteVideoEncDat(UsrCamID camID, CRAVPacket packet) {}
}
