/*
 * Two playback states of shared media: stopped and paused.
 */
package com.norravo.crminterface.model;

/**
 * Playback state of the shared media (MediaInfo.state).
 */
public enum MEDIA_STATE {
    MEDIA_STOP,     // 停止
    MEDIA_PAUSE,    // 暂停
}
