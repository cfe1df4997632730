/*
 * Each constant stores an explicit code, and value() returns that code rather than the ordinal.
 * FIXED_BOARD_DOC therefore stays 5 even if the constants are reordered.
 */
package com.norravo.crminterface.model;

/**
 * Local IDs of the fixed main tabs of a meeting (TabID.localID of a main tab, whose termID is -1).
 * A TabID that was never set has localID 0, so the codes start at 1.
 */
public enum FIXED_TABTYPE_DEF {
    FIXED_VIDEOS(1),          // 视频墙
    FIXED_SCREEN_SHARE(2),    // 屏幕共享
    FIXED_MEDIA(3),           // 影音共享
    FIXED_BOARD_WB(4),        // 白板
    FIXED_BOARD_DOC(5);       // 文档

    private final int value;

    private FIXED_TABTYPE_DEF(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
