/*
 * Two background kinds: none, or human segmentation with a replacement image.
 */
package com.norravo.crminterface.model;

/**
 * Kind of virtual background (VirtualBkCfg.type).
 */
public enum VIRTUALBK_TYPE {
    VBKT_NULL,      // 无虚拟背景
    VBKT_HUMANSEG,  // 人像分割，替换为背景图
}
