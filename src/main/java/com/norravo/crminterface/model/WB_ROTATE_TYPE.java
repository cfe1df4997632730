/*
 * Lists one board rotation, none, at ordinal 0.
 */
package com.norravo.crminterface.model;

/**
 * Rotation of a board (WhiteBoardDescribe.rotation).
 */
public enum WB_ROTATE_TYPE {
    WB_ROTATE_0,    // 不旋转
}
