package com.norravo.crminterface.model;

/**
 * Flags the SDK fills for one camera; bFrontCam matters only on mobile.
 */
public class CameraInfo {
    public short        camID;          // 摄像机id
    public String       camName;        // 摄像机名称
    public String       guid;           // 摄像机唯一id
    public boolean      bFrontCam;      // 是否为前置摄像头(仅移动端有意义)
    public boolean      bSupportParams; // 是否支持分辨率，帧率接口
    public boolean      bDisable;       // 对应硬件摄像机是否被禁用. 如果禁用, 则表示真实的硬件设备不提供摄像机参数给sdk调用
}
