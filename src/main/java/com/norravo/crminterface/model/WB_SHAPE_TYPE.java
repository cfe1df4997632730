/*
 * Each shape stores its code in a final field set by the private constructor. value() returns that
 * code instead of the ordinal, so LINE is 1 although its ordinal is 0.
 */
package com.norravo.crminterface.model;

/**
 * Shape codes of whiteboard elements (WBElementData.type, WBElementData.createElement). The codes
 * travel with the element data, so they must not change; PENCIL is 4 because the hand pen element
 * writes that code itself.
 */
public enum WB_SHAPE_TYPE {
    LINE(1),            // 直线
    HOLLRECT(2),        // 空心矩形
    FILLRECT(3),        // 实心矩形
    PENCIL(4),          // 铅笔
    HOLLELLIPSE(5),     // 空心椭圆
    FILLELLIPSE(6),     // 实心椭圆
    HOLLROUNDRECT(7),   // 空心圆角矩形
    FILLROUNDRECT(8),   // 实心圆角矩形
    TEXT(9),            // 文本
    IMAGE(10),          // 图片
    NITEPEN(11),        // 荧光笔
    LINEARROW1(12),     // 单箭头直线
    LINEARROW2(13);     // 双箭头直线

    private final int value;

    private WB_SHAPE_TYPE(int value) {
        this.value = value;
    }

    /**
     * The codes run from 1 to 13 without gaps, one above each ordinal. For example, TEXT has
     * ordinal 8 and code 9.
     */
    public int value() {
        return this.value;
    }
}
