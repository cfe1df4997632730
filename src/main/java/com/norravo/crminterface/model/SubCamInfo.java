/*
 * A camera ID that also records the forwarded video size as an ordinal.
 */
package com.norravo.crminterface.model;

public class SubCamInfo extends UsrCamID {
    public int videoSize = VIDEO_SHOW_SIZE.VIDEO_SS_36.ordinal();//转发的视频大小

    @Override
    public String toString() {
        // With the default size this gives the base text followed by ".8".
        return String.format("%s.%d", super.toString(), videoSize);
    }
}
