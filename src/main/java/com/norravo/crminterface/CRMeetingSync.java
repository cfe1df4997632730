/*
 * Static native calls for tab and sharing sync; the private constructor prevents instances. Tab
 * ids come as a main and a sub pair: setCurrentTabID sets both together, but two separate getters
 * read them back.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.TabID;

import java.util.Map;

public final class CRMeetingSync
{
	private CRMeetingSync()
	{
	}

	public static native void setCurrentTabID(TabID mainId, TabID subId);

	public static native TabID getCurrentMainTabID();

	public static native TabID getCurrentSubTabID();

	public static native void setCurrentFullScreen(boolean isFullScreen);

	public static native short getCurSharer();

	public static native boolean isShare(); // 自己是否在共享

	public static native void startShare(); // 打开自己为共享

	public static native void stopShare(); // 关闭自己为共享

	/**
	 * Private tab info travels as a string-to-string map in both directions.
	 */
	public static native void setPrivTabInfo(Map<String, String> info);

	public static native Map<String, String> getPrivTabInfo();

	public static native TabID createTabId();

	public static native boolean canChangeTab();

    public static native boolean needSyncWhenChanged();
}
