/*
 * Two caption modes: hidden, or offered in the meeting.
 */
package com.norravo.crminterface.model;

/**
 * How captions are offered in the meeting (CaptionsCfg._showType).
 */
public enum CAPTIONS_SHOW_TYPE {
    CST_HIDE,           // 不显示字幕功能
    CST_SUPPORTED,      // 支持字幕
}
