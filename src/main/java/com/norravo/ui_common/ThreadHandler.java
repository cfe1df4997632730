/*
 * Gives a Handler whose looper runs on a HandlerThread that it starts itself, so posted work runs
 * off the caller's thread. Each createHandler overload starts the thread first and then wraps its
 * looper; destroy stops that thread.
 */
package com.norravo.ui_common;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class ThreadHandler extends Handler {
    private static final String TAG = "ThreadHandler";

    private HandlerThread mThread = null;

    /**
     * 创建一个handler 并启动自己的线程，线程名为默认
     */
    public final static ThreadHandler createHandler() {
        return createHandler(TAG);
    }

    /**
     * 创建一个handler 并启动自己的线程，指定线程名
     */
    public final static ThreadHandler createHandler(String name) {
        HandlerThread handlerThread = createThread(name);
        return new ThreadHandler(handlerThread);
    }

    /**
     * 创建一个handler 并启动自己的线程，指定回调，线程名为默认
     */
    public final static ThreadHandler createHandler(Handler.Callback callback) {
        return createHandler(TAG, callback);
    }

    /**
     * 创建一个handler 并启动自己的线程，指定回调，指定线程名
     */
    public final static ThreadHandler createHandler(String name, Handler.Callback callback) {
        HandlerThread handlerThread = createThread(name);
        return new ThreadHandler(handlerThread, callback);
    }

    /**
     * The thread must be started here, before the constructor calls getLooper, because an
     * unstarted HandlerThread has no looper to hand back.
     */
    private static HandlerThread createThread(String name) {
        Log.d(TAG, "createThread:" + name);
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }


    private ThreadHandler(HandlerThread thread) {
        super(thread.getLooper());
        this.mThread = thread;
    }

    private ThreadHandler(HandlerThread thread, Handler.Callback callback) {
        super(thread.getLooper(), callback);
        this.mThread = thread;
    }

    /**
     * 销毁该handler
     */
    public void destroy() {
        // A second destroy finds mThread already null and does nothing.
        if (null == mThread) {
            return;
        }
        // Quitting drops any messages still queued, and the thread then ends.
        mThread.getLooper().quit();
        mThread.quit();
        mThread = null;
    }


}
