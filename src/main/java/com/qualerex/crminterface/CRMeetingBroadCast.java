package com.qualerex.crminterface;

import com.qualerex.crminterface.model.LIVE_LAYOUT_TYPE;
import com.qualerex.crminterface.model.LIVE_STATE;
import com.qualerex.crminterface.model.Size;
import com.qualerex.crminterface.model.SvrBroadcastCfg;
import com.qualerex.crminterface.model.VIDEO_SIZE_TYPE;

/**
 * Static native entry points for server broadcast and stream pushing; the private constructor
 * keeps the class from being instantiated.
 */
public final class CRMeetingBroadCast
{
	private CRMeetingBroadCast() {
	}
	public static native void startSvrBroadcast(VIDEO_SIZE_TYPE emBroad,LIVE_LAYOUT_TYPE emLayoutType,boolean bIsSubStreamVideo);


	public static native void stopBroadCast();


	public static native SvrBroadcastCfg getBroadcastCfg();


	public static native LIVE_STATE getBroadcastState();


	public static native void generatePlayback();

    public static native int getNumber();

	public static native void startPushStream(Size standardSize);

	public static native void stopPushStream();
}
