/*
 * Font settings for IM messages: a colour and a size, both 0 by default.
 */
package com.norravo.crminterface.model;

public class IMFont {
    public int color = 0;                        // IM消息字体颜色
    public int size = 0;                        // IM消息字体大小
}
