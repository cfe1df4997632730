/*
 * Meeting join behaviour: auto-open choices for camera and microphone, both defaulting to
 * AOT_USELOCAL, plus ints for early entry, watermark and the IVR prompt.
 */
package com.qualerex.crminterface.model;

public class MeetAttributes {
    public AUTO_OPEN_TYPE autoOpenCam = AUTO_OPEN_TYPE.AOT_USELOCAL;  		// 进会自动开摄像机,see AUTO_OPEN_TYPE
    public AUTO_OPEN_TYPE autoOpenMic = AUTO_OPEN_TYPE.AOT_USELOCAL; 		// 进会自动开麦克风,see AUTO_OPEN_TYPE
    public int canJoinAdv;			// 是否允许提前进入会议室
	public int waterMark;
	public int loginIvr = 1;		// 入会时是否播放IVR语音
    /**
     * These two accessors expose the enum choices as their int codes.
     */
    private int autoOpenMicInt() {
        return autoOpenMic.value();
    }
    private int autoOpenCamInt() {
        return autoOpenCam.value();
    }
}
