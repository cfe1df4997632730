/*
 * A raw video frame tagged with the camera position it came from.
 */
package com.norravo.crminterface.model;

public class VideoFrame extends RawFrame {
    /*
        camShowNo:摄像头位置编号（起始值为0，如多目设备中心摄像头为0，右摄像头为1，以此类推），
        -1则按流顺序
    */
    public int camShowNo = 0;
}
