/*
 * Three canvas item kinds, video, media and picture, with ordinals 0 to 2.
 */
package com.norravo.crminterface.model;

/**
 * Kind of one item on the mixer canvas (MixerCotent.type).
 */
public enum MIXER_VCONTENT_TYPE {
    MIXVTP_VIDEO,   // 视频
    MIXVTP_MEDIA,   // 影音
    MIXVTP_PIC,     // 资源图
}
