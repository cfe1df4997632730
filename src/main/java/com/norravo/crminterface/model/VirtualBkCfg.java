/*
 * Defaults to no virtual background and an empty image file path.
 */
package com.norravo.crminterface.model;

/**
 * Virtual background settings.
 */
public class VirtualBkCfg {
    public VIRTUALBK_TYPE type = VIRTUALBK_TYPE.VBKT_NULL;
    public String bkImgFile = "";   // 背景图片文件
}
