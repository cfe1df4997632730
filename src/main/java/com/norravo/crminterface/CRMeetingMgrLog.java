/*
 * Exposes the native management log through three static calls and keeps no Java-side state.
 */
package com.norravo.crminterface;

/**
 * Static bridge to the native log of the host app (management log): it is started in a folder,
 * written with a level and a tag, and reported to the server on request.
 */
public final class CRMeetingMgrLog {
    /**
     * The private constructor keeps this a pure holder of native methods.
     */
    private CRMeetingMgrLog() {}

    public static native void startMgrLog(String logPath, boolean bOpenLog);

    public static native void beginMgrLogReport(String tag, String reason);

    public static native void writeMgrLog(int mgrLogLevel, String tag, String msg);
}
