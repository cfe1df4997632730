/*
 * Relays record-file events to any number of registered listeners, and is itself one listener
 * reached through a shared singleton. Every entry point, registration included, posts a Runnable
 * to one Handler. So the listener list is only read and changed on that handler's thread, in
 * posting order: a listener registered before an event is posted receives it, and one unregistered
 * before then does not. Listeners get each event asynchronously, after the notifying call has
 * returned.
 */
package com.qualerex.cloudroomvideosdk;

import android.os.Handler;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra.QualerexVideoMgrExtraCallback;

import java.util.LinkedList;

/**
 * 扩展管理相关事件
 */
final class MgrExtraCallback implements QualerexVideoMgrExtraCallback {
    private static final String TAG = "MgrCallback";

    private static MgrExtraCallback mInstance = null;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * singleton, so that thread must have a prepared Looper or construction throws.
     */
    private Handler mMainHandler = new Handler();
    /**
     * The list is touched only inside posted Runnables, which keeps the dispatch loops free of
     * concurrent changes.
     */
    private LinkedList<QualerexVideoMgrExtraCallback> mCallbacks;

    private MgrExtraCallback() {
        mCallbacks = new LinkedList<>();
    }

    public static MgrExtraCallback getInstance() {
        // Locking on the constant makes lazy creation happen once even when threads race on the
        // first call.
        synchronized (TAG) {
            if (mInstance == null)
                mInstance = new MgrExtraCallback();
            return mInstance;
        }
    }

    public void registerCallback(final QualerexVideoMgrExtraCallback callback) {
        mMainHandler.post(new Runnable() {
            public void run() {
                // A listener already in the list is skipped, so registering it twice still
                // delivers each event to it once.
                if (mCallbacks.contains(callback))
                    return;
                try {
                    mCallbacks.add(callback);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void unregisterCallback(final QualerexVideoMgrExtraCallback callback) {
        mMainHandler.post(new Runnable() {
            public void run() {
                try {
                    // Removing a listener that is not in the list leaves the list unchanged.
                    mCallbacks.remove(callback);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each event copies its arguments into the posted Runnable and then calls every listener in
     * registration order.
     */
    @Override
    public void notifyRecordFileStateChanged(final String filename, final int state) {
        mMainHandler.post(new Runnable() {
            public void run() {
                for (QualerexVideoMgrExtraCallback callback : mCallbacks) {
                    try {
                        callback.notifyRecordFileStateChanged(filename, state);
                    }
                    catch (Exception e) {
                        // An exception from one listener is dropped so the remaining listeners
                        // still receive the event.
                        continue;
                    }
                }
            }
        });
    }

    @Override
    public void notifyRecordFileUploadProgress(final String filename, final int percent) {
        mMainHandler.post(new Runnable() {
            public void run() {
                for (QualerexVideoMgrExtraCallback callback : mCallbacks) {
                    try {
                        callback.notifyRecordFileUploadProgress(filename, percent);
                    }
                    catch (Exception e) {
                        continue;
                    }
                }
            }
        });
    }

    @Override
    public void uploadRecordFileErr(final String filename, final int errcode) {
        mMainHandler.post(new Runnable() {
            public void run() {
                for (QualerexVideoMgrExtraCallback callback : mCallbacks) {
                    try {
                        callback.uploadRecordFileErr(filename, errcode);
                    }
                    catch (Exception e) {
                        continue;
                    }
                }
            }
        });
    }

    @Override
    public void notifyRecordFileRemoved(final String filename) {
        mMainHandler.post(new Runnable() {
            public void run() {
                for (QualerexVideoMgrExtraCallback callback : mCallbacks) {
                    try {
                        callback.notifyRecordFileRemoved(filename);
                    }
                    catch (Exception e) {
                        continue;
                    }
                }
            }
        });
    }

    @Override
    public void notifySupportRecordUpload(final boolean isSupport) {
        mMainHandler.post(new Runnable() {
            public void run() {
                for (QualerexVideoMgrExtraCallback callback : mCallbacks) {
                    try {
                        callback.notifySupportRecordUpload(isSupport);
                    }
                    catch (Exception e) {
                        continue;
                    }
                }
            }
        });
    }
}
