/*
 * Lists one page background type, no background image, at ordinal 0.
 */
package com.norravo.crminterface.model;

/**
 * Background image type of a whiteboard page (PageData.imgType).
 */
public enum WB_BKIMG_TYPE {
    WB_BKIMG_NULL,  // 无背景图
}
