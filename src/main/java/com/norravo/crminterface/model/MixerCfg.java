/*
 * Encoding settings for a screen mixer, defaulting to 15 fps, 864x480 and 500000 bps.
 */
package com.norravo.crminterface.model;

public class MixerCfg {
    private static final int DEFAULT_FPS = 15;

    public int fps = DEFAULT_FPS;						        // 帧数，取值范围5-15，不合法则自动调为30
    public Size dstResolution = new Size(864, 480);		// 期望混屏分辨率大小，如果小于640x360，会自动拉成640x360
    public int maxbps = 500000;							// 期望最大码率，合法取值取决于mixerSize,A档1M，B档700K，C档500K，D档350K，E=档200K，F档130K。不能低于最低档。
    public int defaultQP = 26;
    /**
     * At the default 15 fps, a gop of 225 frames gives one I-frame every 15 seconds.
     */
    public int gop = 225;								// I帧间隔
    public int _speechText = 0;							// 是否生成语音转写文字(0:否 1:是)
}
