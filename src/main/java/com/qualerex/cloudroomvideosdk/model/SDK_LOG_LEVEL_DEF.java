/*
 * DEBUG, INFO and WARN have ordinals 0, 1 and 2; reordering the constants changes the level the
 * native side receives.
 */
package com.qualerex.cloudroomvideosdk.model;

/**
 * 日志级别。QualerexVideoSDK.writeLog passes the ordinal to the native side.
 */
public enum SDK_LOG_LEVEL_DEF {
    SDKLEVEL_DEBUG,
    SDKLEVEL_INFO,
    SDKLEVEL_WARN,
}
