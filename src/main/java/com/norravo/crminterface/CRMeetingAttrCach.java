/*
 * Declares only static native entry points, so every read and write of meeting attributes, member
 * attributes and the common company configuration is served by the native library. The Java class
 * keeps no state of its own.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.MeetingAttr;

import java.util.HashMap;
import java.util.List;

/**
 * Static access to the meeting's attributes and to members' attributes, kept in a native cache.
 * Changes go to the server; the cookie comes back in the matching CRMeetingCallback result, and
 * every member learns of the change through notifyMeetingAttrsChanged / notifyUserAttrsChanged.
 */
public final class CRMeetingAttrCach {
    /**
     * The private constructor keeps the class from being instantiated, so all access goes through
     * the static native methods.
     */
    private CRMeetingAttrCach() {}

    // 会议属性
    public static native MeetingAttr getAttr(String sKey);
    public static native String getAttrValue(String sKey, String sDefaultVal);
    public static native void addOrUpdateMeetingAttrs(HashMap<String, String> attrs, String cookie);
    public static native void delMeetingAttrs(String sKey, String cookie);
    /**
     * This overload deletes several keys in one call. Like every write call, it takes a cookie.
     */
    public static native void delMeetingAttrs(List<String> keys, String cookie);

    // 用户属性
    public static native void addOrUpdateUserAttrs(short sTermID, HashMap<String, String> attrs, String cookie);
    public static native void delUserAttr(short sTermID, String sKey, String cookie);

    // 企业公共配置
    public static native String getCommonCfg(String sKey);
}
