/*
 * Connects the native cloud disk to Java listeners. The app registers CRCloudDiskCallback
 * listeners and starts a native request. Each report that arrives on the package-level mCallback
 * becomes one task on the main looper that calls every listener. Reports carry the request id, so
 * a listener must compare it with the id its own request returned.
 */
package com.norravo.crminterface;

/**
 * Static bridge to the native cloud disk. Requests return a request id at once; their results
 * come to every registered CRCloudDiskCallback, on the main looper.
 */
public final class CRCloudDisk {
    private static final String TAG = "CRCloudDisk";
    /**
     * One static manager for the class; a registration lasts until it is removed.
     */
    private static final CRCallBackMgr<CRCloudDiskCallback> mCallBackMgr = new CRCallBackMgr<>(TAG);

    /**
     * The native side reports every request through this object, which hands each report on to
     * the registered callbacks.
     */
    static final CRCloudDiskCallback mCallback = new CRCloudDiskCallback() {
        @Override
        public void reqRslt(final int transfType, final int cloudDiskErr, final String reqID, final String dirListRslt) {
            // Arguments are final so the lambda can capture them; the report is delivered later,
            // after this method has already returned.
            mCallBackMgr.postCallbackList(callback -> callback.reqRslt(transfType, cloudDiskErr, reqID, dirListRslt));
        }

        @Override
        public void reqProgress(final int transfType, final String reqID, final long pos, final long size) {
            mCallBackMgr.postCallbackList(callback -> callback.reqProgress(transfType, reqID, pos, size));
        }
    };

    private CRCloudDisk() {
    }

    /**
     * Duplicates and null are ignored by the manager.
     */
    public static void registerCallback(CRCloudDiskCallback callback) {
        mCallBackMgr.registerCallback(callback);
    }

    public static void unregisterCallback(CRCloudDiskCallback callback) {
        mCallBackMgr.unregisterCallback(callback);
    }

    /**
     * Uploads the local file localPath into the disk folder dirPath.
     *
     * @return the request id that reqProgress and reqRslt (ReqType.RT_Upload) report under
     */
    public static native String upload(String dirPath, String localPath);
}
