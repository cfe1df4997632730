/*
 * Non-instantiable static bridge to native broadcast functions. It starts and stops a server
 * broadcast with a video size, layout and sub-stream choice, reads its config and state, generates
 * playback, and starts or stops a push stream at a given size. The class keeps no Java state.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.LIVE_LAYOUT_TYPE;
import com.norravo.crminterface.model.LIVE_STATE;
import com.norravo.crminterface.model.Size;
import com.norravo.crminterface.model.SvrBroadcastCfg;
import com.norravo.crminterface.model.VIDEO_SIZE_TYPE;

public final class CRMeetingBroadCast
{
	private CRMeetingBroadCast() {
	}
	/**
	 * The third argument chooses whether the broadcast takes the sub-stream video.
	 */
	public static native void startSvrBroadcast(VIDEO_SIZE_TYPE emBroad,LIVE_LAYOUT_TYPE emLayoutType,boolean bIsSubStreamVideo);


	public static native void stopBroadCast();


	public static native SvrBroadcastCfg getBroadcastCfg();


	public static native LIVE_STATE getBroadcastState();


	public static native void generatePlayback();

    public static native int getNumber();

	public static native void startPushStream(Size standardSize);

	public static native void stopPushStream();
}
