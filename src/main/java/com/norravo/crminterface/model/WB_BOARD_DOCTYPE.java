/*
 * Three board document kinds: images, PPT, and PPT with animations.
 */
package com.norravo.crminterface.model;

/**
 * Kind of document shown on a board (WhiteBoardDescribe.docType).
 */
public enum WB_BOARD_DOCTYPE {
    WD_IMG,         // 图片文档
    WD_PPT,         // PPT
    WD_PPTANIM,     // 带动画的PPT
}
