/*
 * Owns one EGL14 display, context and surface for OpenGL ES 2 rendering. The createGLContext
 * factories differ in surface and sharing: given a SurfaceTexture, one creates a window surface
 * and shares CRGLEnv's context; the others create a 1x1 pbuffer with no share context or with the
 * one passed in. When setup fails partway, each factory calls release and returns null, so partial
 * EGL objects are torn down. A static count of live initialized contexts is kept across instances
 * and logged once it reaches 64. Callers makeCurrent on the drawing thread, render, call
 * swapBuffers and finally release.
 */
package com.norravo.tool;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

public class CRGLESContext {
    private static final String TAG = "CRGLContext";
    private static final int WARN_COUNT = 64;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Number of instances that finished initGLESContext and have not yet been released; guarded by
     * the TAG string lock.
     */
    private static int contextCount = 0;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    /**
     * Set only after every EGL step succeeds; the factories and release both check it.
     */
    private boolean mBEGLInit = false;

    /**
     * 使用 CRGLEnv 的共享 EGLContext 创建 GLESContext，并在 SurfaceTexture 上创建窗口表面
     */
    public static CRGLESContext createGLContext(SurfaceTexture st) {
        CRGLESContext context = new CRGLESContext();
        // Fetching CRGLEnv's context here may create the shared environment and block until its GL
        // thread has built that context.
        context.initGLESContext(st);
        if (context.mBEGLInit) {
            return context;
        }
        // Calling release on a failed init destroys whatever EGL objects were created before the
        // failing step.
        context.release();
        return null;
    }

    public static CRGLESContext createGLContext() {
        CRGLESContext context = new CRGLESContext();
        context.initGLESContext(EGL14.EGL_NO_CONTEXT, null);
        if (context.mBEGLInit) {
            return context;
        }
        context.release();
        return null;
    }

    public static CRGLESContext createGLContext(EGLContext shareContext) {
        CRGLESContext context = new CRGLESContext();
        context.initGLESContext(shareContext, null);
        if (context.mBEGLInit) {
            return context;
        }
        context.release();
        return null;
    }

    /**
     * @param st 如果不为空则创建窗口 EGLSurface，否则创建 1x1 的 pbuffer
     */
    private boolean initGLESContext(EGLContext shareContext, SurfaceTexture st) {
        // A repeat call on an initialized instance succeeds without creating anything.
        if (mBEGLInit) {
            return true;
        }
        try {
            mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
                CRLog.w("createGLContext unable to get EGL14 display");
                return false;
            }
            int[] version = new int[2];
            // eglInitialize writes the major version into version[0] and the minor version into
            // version[1].
            if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
                mEGLDisplay = null;
                CRLog.w("createGLContext unable to initialize EGL14");
                return false;
            }
            // Requests 8-bit RGBA in a 32-bit buffer, ES2 renderable and window or pbuffer capable
            // as the surface needs. Only the
            // first matching config is used, for both the context and the surface.
            int[] attribList = new int[]{
                    EGL14.EGL_BUFFER_SIZE, 32,
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, st != null ? EGL14.EGL_WINDOW_BIT : EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];

            // A true result from CRGLHelper.checkEglError is treated as failure, here and for each
            // later EGL call.
            if (!EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, configs, 0, configs.length,
                    numConfigs, 0) || CRGLHelper.checkEglError("eglChooseConfig")) {
                CRLog.w("createGLContext unable to find RGB888+recordable ES2 EGL config");
                return false;
            }
            // Configure context for OpenGL ES 2.0.
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            // The share context lets this context use the textures and buffers of shareContext;
            // EGL_NO_CONTEXT means nothing is shared.
            mEGLContext = EGL14.eglCreateContext(mEGLDisplay, configs[0], shareContext, attrib_list, 0);
            if (mEGLContext == null || CRGLHelper.checkEglError("eglCreateContext")) {
                CRLog.w("createGLContext null context");
                return false;
            }
            if (st != null) {
                int[] surfaceAttribs = {EGL14.EGL_NONE};
                mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, configs[0], st,
                        surfaceAttribs, 0);
                if (mEGLSurface == EGL14.EGL_NO_SURFACE || CRGLHelper.checkEglError("eglCreateWindowSurface")) {
                    return false;
                }
            } else {
                int[] surfaceAttribsArray = {
                        EGL14.EGL_WIDTH, 1,
                        EGL14.EGL_HEIGHT, 1,
                        EGL14.EGL_NONE
                };
                // Create offscreen pbuffer surface
                mEGLSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay, configs[0], surfaceAttribsArray, 0);
                if (CRGLHelper.checkEglError("eglCreatePbufferSurface")) {
                    return false;
                }
            }
        } catch (Exception ex) {
            CRLog.w("createGLContext ex:" + ex.getMessage());
            return false;
        }

        // TAG is a constant string literal, so every instance locks the same object when it
        // touches the shared count.
        synchronized (TAG) {
            contextCount++;
            if (contextCount >= WARN_COUNT) {
                CRLog.i("initGLESContext mEGLSurface:%s success, count:%d", mEGLSurface == EGL14.EGL_NO_SURFACE ? "null" : mEGLSurface.toString(), contextCount);
            }
        }
        // The flag is set last, so release decrements only contexts that were counted above.
        mBEGLInit = true;
        return true;
    }

    /**
     * 共享 CRGLEnv 的 EGLContext 创建 GLESContext
     */
    private boolean initGLESContext(SurfaceTexture st) {
        return initGLESContext(CRGLEnv.getInstance().getEGLContext(), st);
    }

    public boolean makeCurrent(String type) {
        // Binds the context and surface to the calling thread; GL drawing that follows must come
        // from that same thread.
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY || mEGLContext == EGL14.EGL_NO_CONTEXT) {
            CRLog.w("%s:%s makeCurrent failed, mEGLDisplay:" + mEGLDisplay + " mEGLContext:" + mEGLContext, TAG, type);
            return false;
        }
        try {
            if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface,
                    mEGLContext) || CRGLHelper.checkEglError(type + " eglMakeCurrent")) {
                CRLog.w("%s:%s makeCurrent failed, mEGLDisplay:" + mEGLDisplay + " mEGLContext:" + mEGLContext, TAG, type);
                return false;
            }
        } catch (Exception ex) {
            CRLog.w("%s:%s eglMakeCurrent ex:%s", TAG, type, ex.getMessage());
        }
        return true;
    }

    public void release() {
        try {
            // The bind is attempted even if it fails, and each later step checks its sentinel, so
            // a partly built instance tears down only what exists.
            makeCurrent("release");
            if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
                if (!EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface)) {
                    CRLog.w("%s:eglDestroySurface failed", TAG);
                }
            }
            if (mEGLContext != EGL14.EGL_NO_CONTEXT) {
                if (!EGL14.eglDestroyContext(mEGLDisplay, mEGLContext)) {
                    CRLog.w("%s:eglDestroyContext failed", TAG);
                }
            }
            if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
                if (!EGL14.eglTerminate(mEGLDisplay)) {
                    CRLog.w("%s:eglTerminate failed", TAG);
                }
            }
            // Releases the calling thread's EGL state, including the binding made at the start of
            // this method.
            if (!EGL14.eglReleaseThread()) {
                CRLog.w("%s:eglReleaseThread failed", TAG);
            }
        } catch (Exception ex) {
            CRLog.w("CRGLContext:destoryGLESContext ex:" + ex.getMessage());
        }

        // Only initialized instances were counted, so only they decrement.
        if (mBEGLInit) {
            synchronized (TAG) {
                contextCount--;
                if (contextCount >= WARN_COUNT) {
                    CRLog.i("releaseGLESContext mEGLSurface:%s success, count:%d", mEGLSurface == EGL14.EGL_NO_SURFACE ? "null" : mEGLSurface.toString(), contextCount);
                }
            }
        }
        // Resetting to the sentinels makes a second release skip every destroy call and the count
        // update.
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        mBEGLInit = false;
    }

    public EGLContext getEGLContext() {
        return mEGLContext;
    }

    public void swapBuffers() {
        try {
            // glFlush submits pending GL commands before the swap presents the surface. The swap's
            // return value is not checked, and exceptions are only printed.
            GLES20.glFlush();
            EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
