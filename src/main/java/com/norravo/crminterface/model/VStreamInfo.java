/*
 * Live statistics for one video stream. Size and configured frame rate are shorts; the measured
 * frame rate is a float.
 */
package com.norravo.crminterface.model;

public class VStreamInfo {
    public short w = 0;            // 视频WIDTH
    public short h = 0;            // 视频HEIGHT
    public short crf = 0;          // 帧率
    public float fps = 0;          // 实时帧率
    public int nBPS = 0;           // 码率
    public int stuckMs = 0;        // 缓冲
    public float stuckRate = 0;    // 缓冲率
    public KCODECID codecID = KCODECID.KCODEC_ID_NONE;
}
