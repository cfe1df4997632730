/*
 * Static native meeting-parameter getters; SetCRMTStr takes one string and returns a boolean.
 */
package com.norravo.crminterface;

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
	public static native String GetWebServers();
	public static native int GetWebProtocol();
	public static native boolean NeedBecomAssistant();

	/**
	 * How the meeting is joined; MeetingUIHelper.EnterMeetInfo.joinType holds the ordinal.
	 */
	public enum MEET_JOIN_TYPE {
		/**
		 * Ordinals are what get stored, so order matters: M_NORJOIN is 0, M_IM1V1JOIN is 1 and
		 * M_IMGROUPJOIN is 2. Inserting a constant earlier shifts every later value.
		 */
		M_NORJOIN,		// 普通入会
		M_IM1V1JOIN,	// IM音视频1v1入会
		M_IMGROUPJOIN	// IM群组入会
	}
}
