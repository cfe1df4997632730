/*
 * Keeps one process-wide shared OpenGL ES context that lives on a dedicated ThreadHandler thread.
 * getInstance builds it lazily and waits until the GL thread has created a pbuffer context, so
 * getEGLContext can serve as the share context for CRGLESContext window surfaces. Work is queued
 * to that thread with runOnGLThread, or with makeCurrent(Runnable), which binds the context first.
 * release tears the context down on the GL thread and then stops the thread from the main looper.
 */
package com.norravo.tool;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;

public class CRGLEnv {
    private static CRGLEnv mInstance = null;
    private CRGLESContext mGLESContext = null;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private ThreadHandler mThreadHandler = null;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Object mFrameSyncObject = new Object();
    private String tag = "CRGLEnv";
    protected CRGLEnv() {
        mThreadHandler = ThreadHandler.createHandler(tag);
    }
    private CRGLEnv(String tag) {
        this.tag = tag;
        mThreadHandler = ThreadHandler.createHandler(tag);
    }

    public synchronized static CRGLEnv getInstance() {
        //TODO 添加意外使用情况处理，如被访问时已调用 release
        if (mInstance == null) {
            mInstance = new CRGLEnv("CRGLEnvBase");
            // Still inside the class lock, this blocks until the GL thread has built the context,
            // so the first caller gets a usable environment.
            mInstance.initGLESContext();
        }
        return mInstance;
    }

    private synchronized void initGLESContext() {
        initGLESContext(EGL14.EGL_NO_CONTEXT, true);
    }

    public synchronized void initGLESContext(EGLContext context) {
        initGLESContext(context, false);
    }

    /**
     * When useContext is false, the call returns at once and getEGLContext keeps its previous
     * value until the GL thread has run the creation.
     */
    public synchronized void initGLESContext(EGLContext context, boolean useContext) {
        // A single-element array lets the posted lambda set the flag that the waiting thread
        // reads.
        final boolean[] created = {false};
        // The posted task uses the CRGLESContext overload that does not call getInstance, so it
        // never needs the class lock that a waiting getInstance caller holds.
        mThreadHandler.post(() -> {
            mGLESContext = CRGLESContext.createGLContext(context);
            if (useContext) {
                synchronized (mFrameSyncObject) {
                    try {
                        created[0] = true;
                        mFrameSyncObject.notifyAll();
                    } catch (Exception ex) {

                    }
                }
            }
        });
        // Waiting on a completion flag avoids blocking forever if creation finished before this
        // point. The notify still fires when creation fails, so the waiter
        // wakes with a null context.
        if (useContext) {//等待创建完成
            //防止在当前线程，调用 initGLESContext，先后创建，死锁
            if (getEGLContext() == null) {
                synchronized (mFrameSyncObject) {
                    try {
                        while (!created[0]) {
                            mFrameSyncObject.wait();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    public synchronized EGLContext getEGLContext() {
        if (mGLESContext == null) {
            return null;
        }
        return mGLESContext.getEGLContext();
    }

    protected synchronized void makeCurrent() {
        makeCurrent("CRGLEnv");
    }

    private synchronized void makeCurrent(String type) {
        try {
            // A null mGLESContext, before creation or after release, shows up as an exception that
            // is handled below.
            if (!mGLESContext.makeCurrent(type)) {
                CRLog.w("makeCurrent GLESContext:" + getEGLContext() + " option:" + type + " fail");
            }
        } catch (Exception ex) {
            // The looper check shows whether the failing call came from outside the GL thread.
            if (Looper.myLooper() != mThreadHandler.getLooper()) {
                CRLog.w("makeCurrent not in CRGLEnv thread, GLESContext:" + getEGLContext() + " ex:" + ex.getMessage());
            } else {
                CRLog.w("makeCurrent GLESContext:" + getEGLContext() + " ex:" + ex.getMessage());
            }
        }
    }

    public synchronized void makeCurrent(Runnable runnable) {
        mThreadHandler.post(() -> {
            makeCurrent();
            runnable.run();
        });
    }

    public synchronized void runOnGLThread(Runnable runnable) {
        mThreadHandler.post(() -> runnable.run());
    }

    public synchronized void release() {
        // Destroying the handler thread is posted to the main looper only after the context has
        // been released on the GL thread.
        mThreadHandler.post(() -> {
            if (mGLESContext != null) {
                mGLESContext.release();
            }
            mGLESContext = null;
            mMainHandler.post(()->{
                mThreadHandler.destroy();
            });
        });
    }
}
