/*
 * Two broadcast sizes, 480 and 720 lines, with ordinals 0 and 1.
 */
package com.norravo.crminterface.model;

/**
 * Picture size of a server broadcast (CRMeetingBroadCast.startSvrBroadcast).
 */
public enum VIDEO_SIZE_TYPE {
    VSIZE_SZ_480,   // 848*480
    VSIZE_SZ_720,   // 1280*720
}
