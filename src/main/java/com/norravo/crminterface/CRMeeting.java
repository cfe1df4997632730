/*
 * Reference-counts start-up of the native meeting layer. The first `init` registers the context
 * once with the WebRTC context registry, hands the shared `MeetingCallback` instance, share
 * manager and init data to native code, creates the previewer manager and sets up video capture;
 * later calls only raise the count. `uninit` lowers the count, and when it is at zero it clears
 * callbacks, tears down the native side and removes all previewers.
 */
package com.norravo.crminterface;

import android.content.Context;

import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.tool.CROESPreviewerMgr;
import com.norravo.tool.CameraBase;
import com.norravo.tool.CRLog;

import org.zenvavio.crvedemo.NativeWebRtcContextRegistry;

public final class CRMeeting
{
	/**
	 * Count of outstanding `init` calls; zero means not initialised, and it never goes below zero
	 * here.
	 */
	private static volatile int mInitCount = 0;
    private static NativeWebRtcContextRegistry contextRegistry = null;

	private CRMeeting() {}
	
	public static void registerCallback(CRMeetingCallback cb)
	{
		MeetingCallback.getInstance().registerCallback(cb);
	}

	public static void unregisterCallback(CRMeetingCallback cb)
	{
		MeetingCallback.getInstance().unregisterCallback(cb);
	}

	public static void init(Context context,SdkInitDat dat,ShareStateMgr.ShareMgrHelper sharemgr)
	{
		if (mInitCount <= 0)
		{
            // `uninit` never resets the registry, so after a full teardown the next first `init`
            // skips registering the context again.
            if(contextRegistry == null) {
                contextRegistry = new NativeWebRtcContextRegistry();
                contextRegistry.register(context);
            }
			init(MeetingCallback.getInstance(), sharemgr, dat);
			CROESPreviewerMgr.getInstance();
			CameraBase.initVideoCatch(context, dat.supportPortrait,false);
			mInitCount = 1;
		}
		else
			mInitCount++;

		CRLog.i("CRMeeting init mInitCount:%d", mInitCount);
	}
	
	public static void uninit()
	{
		if (mInitCount > 0)
			mInitCount--;

		// Teardown runs whenever the count is zero after the step above, so an `uninit` with no
		// matching `init` still clears callbacks and calls `unInitJni`.
		if (mInitCount <= 0)
		{
			MeetingCallback.getInstance().clearCallback();
			unInitJni();
			CROESPreviewerMgr.getInstance().removeAllPreviewer();
		}

		CRLog.i("CRMeeting uninit mInitCount:%d", mInitCount);
	}

	public static boolean hasInit()
	{
		return mInitCount > 0;
	}

	private static native void init(CRMeetingCallback callback, ShareStateMgr.ShareMgrHelper sharemgr, SdkInitDat dat);
	public static native void unInitJni();
}
