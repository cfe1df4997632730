/*
 * Two live broadcast states, not broadcasting and running, with ordinals 0 and 1.
 */
package com.norravo.crminterface.model;

/**
 * State of the meeting's live broadcast.
 */
public enum LIVE_STATE {
    LS_NULL,        // 未直播
    LS_RUNNING,     // 直播中
}
