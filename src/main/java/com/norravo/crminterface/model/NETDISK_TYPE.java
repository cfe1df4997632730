/*
 * value() returns the ordinal: NDISK_CONF is 0, NDISK_USER 1 and NDISK_COMPANY 2, the number
 * passed when a net disk file is shared.
 */
package com.norravo.crminterface.model;

/**
 * Which net disk a file or request belongs to. ShareStateMgr.startShareNetFile takes value(),
 * which is the ordinal, so the order must not change.
 */
public enum NETDISK_TYPE {
    NDISK_CONF,     // 会议网盘
    NDISK_USER,     // 个人网盘
    NDISK_COMPANY;  // 企业网盘

    public int value() {
        return this.ordinal();
    }
}
