/*
 * Progress of a mixer output: state, duration in seconds, file size and error code, starting idle
 * with no error.
 */
package com.qualerex.crminterface.model;

public class MixerOutputInfo {
    public MIXER_OUTPUT_STATE state = MIXER_OUTPUT_STATE.OUTPUT_NONE; // 混屏录制状态
    public long duration = 0;			// 混屏时长(s)
    public long fileSize = 0;				// 混屏文件大小
    public CRVIDEOSDK_ERR_DEF errCode = CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR;				// 错误码

}
