/*
 * Declares static native methods, bodied in a native library, for instant messaging. They cover
 * per-terminal forbid flags, system and normal messages, deletion and history fetches. The private
 * constructor keeps the class from being instantiated.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.InIMMsgInfo;

import java.util.ArrayList;

public final class CRMeetingIm {
	private CRMeetingIm() {
	}

	public native static void setIMForbidStatus(short terminalId, boolean forbid);

	public native static void AddSysMsg2IM(String strMsg);

	public native static void clearIMMsg();

	public native static String sendMsg(InIMMsgInfo msgInfo, String eventId);

	public native static void deleteIMMsg(int nummber);

	public native static boolean isTermIDForbid(short id);

	public native static ArrayList<Short> getForbidList();

	/**
	 * Both history calls return void, so any fetched messages must come back by some other route,
	 * not as a return value.
	 */
	public native static void getLastNMsg(int nNum, int nStartPos);

	public native static void getLastIMMsg(int cnt);
}
