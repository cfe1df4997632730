/*
 * Two board kinds, whiteboard and document, with ordinals 0 and 1.
 */
package com.norravo.crminterface.model;

/**
 * Kind of board (WhiteBoardDescribe.wType).
 */
public enum WB_BOARD_TYPE {
    WB_WHITE,   // 白板
    WB_DOC,     // 文档
}
