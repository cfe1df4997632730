/*
 * Owns the EGL display, context and window surface for a SurfaceTexture, and drives a WBGLProgram
 * through them. The context is created lazily on the first drawFrame; setSurfaceSize triggers that
 * draw, so the context becomes current on the caller's thread. A failed setup is torn down and the
 * frame skipped, and the next drawFrame tries again. destoryGLESContext releases the EGL objects
 * and then destroys the program's state.
 */
package com.norravo.meeting.kwhiteboard;

import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;

import com.norravo.tool.CRLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class WBGLRender {
    private static final String TAG = "CRGLFrameRender";
    protected SurfaceTexture mSurfaceTexture = null;
    /**
     * EGL10 does not define these, so they are declared here under the names EGL uses for the ES
     * 2.0 renderable bit and the context-version attribute.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 12440;
    private EGL10 mEgl = null;// 所有GL图形调用和对象的调用句柄
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private boolean mBEGLInit = false;
    private WBGLProgram mGLProgram = null;

    public WBGLRender(WBGLProgram crglProgram,SurfaceTexture surfaceTexture){
        mSurfaceTexture = surfaceTexture;
        mGLProgram = crglProgram;
    }
    /**
     * Steps must run in this order: get display, initialize, choose config, create context, create
     * window surface, make current, and only then init the program, which needs a current context.
     * Each failure throws a RuntimeException carrying the EGL error text.
     */
    void initGLESContext(){
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetdisplay failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        int[] version = new int[2];
        if (!mEgl.eglInitialize(mEglDisplay, version)) {
            throw new RuntimeException("eglInitialize failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        // Asks for 8-bit RGBA, ES 2.0 rendering and a window-capable surface; only the first
        // matching config is taken.
        int[] config_spec = {
                EGL10.EGL_BUFFER_SIZE, 32,
                EGL10.EGL_ALPHA_SIZE,8,
                EGL10.EGL_BLUE_SIZE,8,
                EGL10.EGL_GREEN_SIZE,8,
                EGL10.EGL_RED_SIZE,8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,       // This is for OpenGL ES 2.0.
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,    // This requests a window surface.
                EGL10.EGL_NONE
        };
        int[] num_config = new int[1];
        EGLConfig[] eglConfigs = new EGLConfig[1];
        if (!mEgl.eglChooseConfig(mEglDisplay, config_spec, eglConfigs, 1, num_config)) {
            throw new RuntimeException("eglChooseConfig failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        mEglContext = mEgl.eglCreateContext(mEglDisplay, eglConfigs[0], EGL10.EGL_NO_CONTEXT, attrib_list);
        if (mEglContext == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        // The SurfaceTexture serves directly as the native window, so swapped frames appear in the
        // TextureView.
        mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, eglConfigs[0], mSurfaceTexture, null);
        if (mEglSurface == EGL10.EGL_NO_SURFACE) {
            if (mEgl.eglGetError() == EGL10.EGL_BAD_NATIVE_WINDOW) {
                throw new RuntimeException("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
            }
            throw new RuntimeException("eglCreateWindowSurface failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }

        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new RuntimeException("eglMakeCurrent failed : " + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        // Set before program init, so if that throws, drawFrame's handler still sees an
        // initialized context and tears it down.
        mBEGLInit = true;
        mGLProgram.init();
    }

    /**
     * Unbinds the context before destroying it and swallows any EGL exception. Resetting the
     * handles makes hasEGLInit false, so the next drawFrame starts over.
     */
    void destoryGLESContext() {
        try {
            if (mEglDisplay != EGL10.EGL_NO_DISPLAY) {
                mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                if (mEglContext != EGL10.EGL_NO_CONTEXT) {
                    mEgl.eglDestroyContext(mEglDisplay, mEglContext);
                }
                if (mEglSurface != EGL10.EGL_NO_SURFACE) {
                    mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
                }
                mEgl.eglTerminate(mEglDisplay);
            }
        } catch (java.lang.Exception e) {
        }
        mEglDisplay = EGL10.EGL_NO_DISPLAY;
        mEglContext = EGL10.EGL_NO_CONTEXT;
        mEglSurface = EGL10.EGL_NO_SURFACE;

        mBEGLInit = false;
        mGLProgram.destroy();
    }

    boolean hasEGLInit(){
        return mBEGLInit;
    }

    /**
     * Stores the viewport size and draws at once, which creates the EGL context on the first call.
     */
    protected void setSurfaceSize(int w,int h){
        mGLProgram.setSurfaceSize(w,h);
        drawFrame();
    }

    /**
     * Lazily sets up EGL. On failure it logs, tears down whatever was created, and draws nothing
     * this time.
     */
    void drawFrame(){
        if(!hasEGLInit()){
            try{
                initGLESContext();
            }catch (Exception e){
                CRLog.i("initGLESContext Exception:" + e.getMessage());
                destoryGLESContext();
                return;
            }
        }

        mGLProgram.drawFrame();
        swapBuffers();
    }

    void swapBuffers(){
        if(!mBEGLInit){
            return;
        }
        // Presents the frame drawn by WBGLProgram to the SurfaceTexture.
        mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
    }
}
