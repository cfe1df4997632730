/*
 * Plain data holder filled by Gson. Fields default to empty strings and zero, so an item missing a
 * key reads as not hidden with value 0.
 */
package com.norravo.meeting;

/**
 * One item of the "custom" array that a host app passes to CRMeetingSDK.setParams, read with Gson:
 * the UI_PARAMS name it applies to, whether that item is hidden (non-zero hides it), a number for
 * items that take one, and a text in Chinese and in English.
 */
public class UIParam {
    public String name = "";
    public int hide = 0;
    public int value = 0;
    public String zh_CN = "";
    public String en_US = "";
}
