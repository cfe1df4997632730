package com.norravo.crminterface.model;

public class VideoListInitParams {
    /**
     * Describes the initial settings for the video list.
     */
    public boolean hideNoVideoLocal = false; //是否隐藏无视频的本端视频   true：无视频隐藏，false: 不隐藏，直接显示在界面上
    public boolean bLocListVisible; //本地视频列表是否可视
}
