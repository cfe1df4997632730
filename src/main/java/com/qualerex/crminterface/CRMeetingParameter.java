package com.qualerex.crminterface;

/**
 * Static getters for the current meeting parameters, which SetCRMTStr supplies as one string.
 */
public class  CRMeetingParameter
{
	public static native boolean SetCRMTStr(String szStr);
	public static native int GetDomain();
	public static native int GetMeetingID();
	public static native String GetMeetingKey();
	public static native String GetNickname();
	public static native String GetMemberAuthStr();
	public static native int GetMemberID();
	public static native char GetMemberType();
}
