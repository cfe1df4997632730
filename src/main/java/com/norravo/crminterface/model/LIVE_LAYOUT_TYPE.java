/*
 * Two broadcast layouts, interaction and anchor, with ordinals 0 and 1.
 */
package com.norravo.crminterface.model;

/**
 * Layout of a server broadcast (SvrBroadcastCfg.layoutType).
 */
public enum LIVE_LAYOUT_TYPE {
    LAYOUT_INTERACTION,     // 互动布局
    LAYOUT_ANCHOR,          // 主播布局
}
