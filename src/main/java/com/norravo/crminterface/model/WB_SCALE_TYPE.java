/*
 * Lists one board scaling mode, adaptive, at ordinal 0.
 */
package com.norravo.crminterface.model;

/**
 * Scaling of a board (WhiteBoardDescribe.scaleType).
 */
public enum WB_SCALE_TYPE {
    WB_SCALE_SADP,  // 自适应
}
