/*
 * Video encoding settings where negative values mean no limit. The constructor runs after the
 * field initializers, so a new VideoCfg has fps -1, not 12.
 */
package com.norravo.crminterface.model;

public class VideoCfg {
    public Size size = new Size();        //分辨率
    public int fps = 12;                 //最大帧率
    public int maxbps = -1;              //最大码率,小于0表示不限制
    public int minQuality = -1;          //H264视频编码质量，小于0表示不限制
    public int maxQuality = -1;          //H264视频编码质量，小于0表示不限制


    public VideoCfg() {
        size = new Size();
        fps = -1;
        maxbps = -1;
        minQuality = -1;
    }
}
