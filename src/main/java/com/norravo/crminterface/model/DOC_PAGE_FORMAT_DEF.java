/*
 * The ordinals are the codes compared: PFD_EME is 0, PFD_EMF 1 and PFD_PPTANIM 2.
 */
package com.norravo.crminterface.model;

/**
 * Format of a converted document page, compared by ordinal with the format field of the page
 * data (DocImgModel). Any other code is read as a plain bitmap.
 */
public enum DOC_PAGE_FORMAT_DEF {
    PFD_EME,        // 不支持
    PFD_EMF,        // 不支持
    PFD_PPTANIM,    // PPT动画数据
}
