/*
 * Playback state of one shared media item: which terminal plays it, the play state, name, format
 * and the local-play and pause flags. A new instance starts stopped.
 */
package com.norravo.crminterface.model;

public class MediaInfo {
    public short termid = 0;                // 谁播放多媒体
    public MEDIA_STATE state = MEDIA_STATE.MEDIA_STOP;            // 多媒体播放状态
    public String mediaName = "";                    // 多媒体名称
    public int encType = 0;                        // 音视频格式，参考MEDIA_ENC_TYPE
    public boolean bLocPlay = false;                // 是否是本地播放(本地音视频传送给大家)
    public boolean bPauseWhenFinished = false;		// 暂停状态
}
