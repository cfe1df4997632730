/*
 * Output settings for a mixer: target type, file name, encryption, server upload and live
 * streaming. Defaults are file output, no encryption, no upload, no live stream and 3 retries.
 */
package com.norravo.crminterface.model;

public class MixerOutPutCfg {
    public MIXER_OUTPUT_TYPE type = MIXER_OUTPUT_TYPE.MIXOT_FILE;			// 输出类型，单选：文件或远程录制
    public String fileName = "";					// 文件名称，如"./test.flv"
    public int encryptType = 0;	// 加密文件(1),会屏文件为加密文件类型(0:不加密 1:使用默认的加密方式进行加密)
    public boolean isUploadOnRecording = false;				// 是否需要存到服务器(若要存到服务器，则采用远程录制方式，实时上传混屏数据到服务器)
    public String serverPathFileName = "";			// 远程录制的文件名(不带后缀)，带路径，密码
    public boolean disableSvrUpload = false;    // 是否禁止上传服务器
    public String liveUrl = "";
    public boolean live = false;              // 是否需要直播
    public int errRetryTimes = 3; // 发生错误重试的次数
}
