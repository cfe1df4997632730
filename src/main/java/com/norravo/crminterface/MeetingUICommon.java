/*
 * Native helpers for temporary paths of the app and the current meeting, clearing the app one,
 * deciding whether a meeting login error should be retried, and a local document path per tab.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.TabID;

public final class MeetingUICommon {

    public static native void clearCurAppTmpPath();
    public static native String getCurMeetingTmpPath();
    public static native String getCurAppTmpPath();

    public static native boolean isLoginMeetingErrNeedRetry(MEETCORE_ERR_DEF meetingErrCode);

    public static native String getLocDocPathName(TabID tabId);
}
