/*
 * Keeps a list of callbacks of the same base type; register and unregister post their list changes
 * to a Handler, so both methods edit the list on that handler's thread. The active flag changes at
 * once, before the queued list change runs.
 */
package com.qualerex.crminterface;

import android.os.Handler;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class CRBaseCallback {
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates the
     * instance, and the list edits run there.
     */
    protected Handler mMainHandler = new Handler();
    protected AtomicBoolean mBActived = new AtomicBoolean(false);

    protected LinkedList<CRBaseCallback> mCallbacks = new LinkedList<>();
    public void registerCallback(final CRBaseCallback callback)
    {
        mBActived.set(true);

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips duplicates, so a callback registered twice is held once.
                if(!mCallbacks.contains(callback)) {
                    try {
                        mCallbacks.add(callback);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void unregisterCallback(final CRBaseCallback callback)
    {
        mBActived.set(false);

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mCallbacks.remove(callback);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
