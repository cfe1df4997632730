/*
 * Fans one kind of event out to a list of listeners. registerCallback and unregisterCallback
 * change a list guarded by its own lock and can be called from any thread. postCallbackList queues
 * a task on the main looper, and the PostHandler passed in decides which method each listener
 * gets. Every instance shares a single main-thread Handler, so events from all managers run in the
 * order they were posted.
 */
package com.norravo.crminterface;

import android.os.Handler;
import android.os.Looper;

import com.norravo.tool.CRLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of one callback class and delivers each event to all of them on the main
 * looper. Delivery is always posted, never run inline, and goes to the listeners registered when
 * the posted event runs.
 */
class CRCallBackMgr<T> {
    public interface PostHandler<T> {
        void handle(T callback);
    }

    private final String mTag;
    /**
     * Membership goes by equals, through contains and remove, so one listener is held only once.
     */
    private final List<T> mCallbacks = new ArrayList<>();
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public CRCallBackMgr(String tag) {
        mTag = tag;
    }

    public void registerCallback(T callback) {
        // A null listener is ignored; removing a null listener or one never added changes nothing.
        if (callback == null) {
            return;
        }
        synchronized (mCallbacks) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
        CRLog.d("%s registerCallback:%s", mTag, callback);
    }

    public void unregisterCallback(T callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
        CRLog.d("%s unregisterCallback:%s", mTag, callback);
    }

    public void clearCallback() {
        synchronized (mCallbacks) {
            mCallbacks.clear();
        }
    }

    public void postCallbackList(final PostHandler<T> handler) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<T> callbacks;
                synchronized (mCallbacks) {
                    // The copy is taken under the lock so listeners can register or unregister
                    // while the event is being delivered without breaking the loop; listeners
                    // added during delivery miss this event.
                    callbacks = new ArrayList<>(mCallbacks);
                }
                for (T callback : callbacks) {
                    // A listener removed by an earlier listener of the same event is skipped.
                    synchronized (mCallbacks) {
                        if (!mCallbacks.contains(callback)) {
                            continue;
                        }
                    }
                    // Runs outside the lock so other threads are not held up while a listener
                    // works.
                    handler.handle(callback);
                }
            }
        });
    }
}
