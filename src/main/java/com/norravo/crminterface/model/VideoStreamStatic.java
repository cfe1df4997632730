/*
 * Stream statistics for one member's camera: bandwidth, frame rate and quality.
 */
package com.norravo.crminterface.model;

public class VideoStreamStatic {
    /*
        termID:成员ID
        camID:摄像头ID
        nBPS:当前实际带宽
        fps:当前帧率
        crf:当前视频质量
     */
    public short termID;
    public short camID;
    public int nBPS;
    public float fps;
    public short crf;
}
