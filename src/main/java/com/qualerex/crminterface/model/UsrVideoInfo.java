/*
 * A user's camera entry: it extends UsrCamID with a display name and device path, both empty by
 * default, and disabled, IP, custom and screen-camera flags, all off by default. The private
 * accessors cover only the name, the path and the IP and custom flags.
 */
package com.qualerex.crminterface.model;

import com.norravo.crminterface.model.UsrCamID;

public class UsrVideoInfo extends UsrCamID {
    //视频名称
    //视频设备路径
    //是否禁用
    //IsIPCamera 是否IPC(默认是关，IP摄像头开启，设备号类型为IP（包括多目设备））
    //iscustomCamera 自定义摄像头（自定义采集，只盒子有效）
    public String videoName = "";
    public String videoDevPath = "";
    public boolean isDisabled = false;
    /**
     * Set for IP cameras, including multi-lens devices, whose device number is of IP type.
     */
    public boolean isIPCamera = false;
    public boolean isCustomCamera = false;
    public boolean isScreenCamera = false;

    private String UsrVideoInfo_getVideoName() {
        return videoName;
    }

    private void UsrVideoInfo_setVideoName(String videoName) {
        this.videoName = videoName;
    }

    private String UsrVideoInfo_getVideoDevPath() {
        return videoDevPath;
    }

    private void UsrVideoInfo_setVideoDevPath(String videoDevPath) {
        this.videoDevPath = videoDevPath;
    }

    private boolean UsrVideoInfo_isIPCamera() {
        return isIPCamera;
    }

    private void UsrVideoInfo_setIPCamera(boolean isIPCamera) {
        this.isIPCamera = isIPCamera;
    }

    private boolean UsrVideoInfo_isCustomCamera() {
        return isCustomCamera;
    }

    private void UsrVideoInfo_setCustomCamera(boolean isCustomCamera) {
        this.isCustomCamera = isCustomCamera;
    }
}
