package com.norravo.tool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * Handler whose looper runs on its own HandlerThread, so posted work executes off the caller's
 * thread. Same as com.norravo.ui_common.ThreadHandler, plus a thread priority for the render and
 * capture threads of this package's callers.
 */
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
        return new ThreadHandler(createThread(name, Process.THREAD_PRIORITY_DEFAULT), null);
    }

    /**
     * 创建一个handler 并启动自己的线程，指定线程名与线程优先级(android.os.Process.THREAD_PRIORITY_*)
     */
    public final static ThreadHandler createHandler(String name, int priority) {
        return new ThreadHandler(createThread(name, priority), null);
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
        return new ThreadHandler(createThread(name, Process.THREAD_PRIORITY_DEFAULT), callback);
    }

    /**
     * The thread is started here because getLooper waits until the looper exists.
     */
    private static HandlerThread createThread(String name, int priority) {
        CRLog.d("ThreadHandler createThread:" + name);
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return thread;
    }

    private ThreadHandler(HandlerThread thread, Handler.Callback callback) {
        super(thread.getLooper(), callback);
        this.mThread = thread;
    }

    /**
     * 销毁该handler: quits the thread; messages still queued are dropped. Repeat calls do nothing.
     */
    public void destroy() {
        if (null == mThread) {
            return;
        }
        mThread.quit();
        mThread = null;
    }
}
