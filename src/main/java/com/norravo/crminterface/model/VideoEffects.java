/*
 * Local video effect switches, all -1 by default; degree takes 0, 90, 180 or 270.
 */
package com.norravo.crminterface.model;

public class VideoEffects {
    public int mirror = -1;//本地镜像
    public int upsideDown = -1;//本地上下翻转
    public int denoise = -1; //视频降噪处理
    public int deinterlace = -1; //景源视频是否启动隔行扫描消除
    public int degree = -1; //图片旋转角度0/90/180/270
}
