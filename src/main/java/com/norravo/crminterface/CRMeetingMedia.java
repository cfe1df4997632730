/*
 * Declares static native methods, bodied in a native library, to play a media source and control
 * it. They cover volume, seek position, pause, stop and configuration, plus reading info and a
 * current image into a caller-supplied RawFrame; the private constructor prevents instances.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.MediaInfo;
import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.VideoCfg;

public final class CRMeetingMedia {
	private CRMeetingMedia() {
	}

	public native static void SetMediaVolume(int volume);

	public native static int GetMediaVolume();
	
	public native static void setPlayPos( int pos);

	public native static void startPlayMedia(String media,int nRate, boolean bLocal, boolean bLoop);

	public native static void pausePlayMedia(boolean isPause);

	public native static boolean setMediaCfg(VideoCfg cfg);

	public native static void stopPlayMedia();

	public native static  MediaInfo getMediaInfo();

	public native static  VideoCfg getMediaCfg();

	public native static boolean GetMediaImg(RawFrame outRawFrame);
}
