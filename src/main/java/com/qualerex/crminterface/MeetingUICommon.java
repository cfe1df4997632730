/*
 * Declares a native check of whether a meeting login error should be retried.
 */
package com.qualerex.crminterface;

import com.qualerex.crminterface.model.MEETSDK_ERR_DEF;

public final class MeetingUICommon {
	
	public static native boolean            isLoginMeetingErrNeedRetry(MEETSDK_ERR_DEF errorCode);
	
	
}
