/*
 * Reads per-terminal custom user attributes from native code, either as MeetingAttr objects or as
 * a single value. Every getAttrValue and getAttrIntValue overload forwards to a native method that
 * takes an explicit default. When the caller gives none, the string form passes "" and the int
 * form passes 0.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.MeetingAttr;

import java.util.HashMap;

public final class CRMeetingUsrAttrCach {
    private CRMeetingUsrAttrCach() {}

    // 获取用户自定义属性
    public static native HashMap<String ,MeetingAttr> getAttrs(short sTermID);
    public static native MeetingAttr getAttr(short sTermID, String sKey);
    private static native String getAttrValueJni(short sTermID, String sKey, String sDefaultVal);
    public static String getAttrValue(short sTermID, String sKey) {
        return getAttrValueJni(sTermID, sKey, "");
    }
    public static String getAttrValue(short sTermID, String sKey, String sDefaultVal) {
        return getAttrValueJni(sTermID, sKey, sDefaultVal);
    }
    public static native int getAttrIntValueJni(short sTermID, String sKey, int sDefaultVal);
    public static int getAttrIntValue(short sTermID, String sKey) {
        return getAttrIntValueJni(sTermID, sKey, 0);
    }
    public static int getAttrIntValue(short sTermID
            , String sKey
            , int sDefaultVal) {
        return getAttrIntValueJni(sTermID, sKey, sDefaultVal);
    }

}
