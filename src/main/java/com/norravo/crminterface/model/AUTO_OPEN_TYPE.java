/*
 * Lists three device opening choices on meeting entry. value() returns the ordinal, so
 * AOT_USELOCAL is 0, AOT_OPEN 1 and AOT_CLOSE 2.
 */
package com.norravo.crminterface.model;

/**
 * How the microphone or camera is opened on entering a meeting (MeetAttributes). The numeric
 * code is the ordinal, so the order must not change.
 */
public enum AUTO_OPEN_TYPE {
    AOT_USELOCAL,   // 使用本地设置
    AOT_OPEN,       // 自动开启
    AOT_CLOSE;      // 不开启

    public int value() {
        return this.ordinal();
    }
}
