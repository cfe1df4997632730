/*
 * Wraps one EGL display, one OpenGL ES 2.0 context and an optional window surface so that a caller
 * can render on the current thread. Each createGLContext factory builds an instance and runs
 * initGLESContext. It returns the instance only when initialisation reached the end and the
 * context was made current. Otherwise it tears down the partial state with release and returns
 * null, though exceptions thrown during init still reach the caller. A class-wide counter, locked
 * on the TAG string, tracks live contexts and logs only once it reaches WARN_COUNT. release acts
 * on the calling thread's EGL state.
 */
package com.qualerex.tool;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class CRGLESContext
{
    private static final String TAG = "CRGLContext";
    
    /**
     * These start at the EGL "no object" sentinels so that makeCurrent and release can tell unset
     * handles apart; release resets them to the same values.
     */
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE; 
    private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    /**
     * Receives the single config that eglChooseConfig picks; configs[0] is used for both the
     * context and any window surface.
     */
    private EGLConfig configs[] = new EGLConfig[1];
    /**
     * Set only when init reaches its end; it decides whether a factory returns the instance and
     * whether release decrements contextCount.
     */
    private boolean mBEGLInit = false;
    
    /**
     * Passed with the value 2 in the context attributes to ask for an ES 2.0 client.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Renderable-type bit requested in the config attributes so that the chosen config supports ES
     * 2.0.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    // live context count from which creation and release get logged
    private static final int WARN_COUNT = 64;
    /**
     * Shared by all instances and changed only inside synchronized (TAG) blocks.
     */
    private static int contextCount;
    /**
     * The share context comes from CRGLEnv.getInstance().getEGLContext(), and a window surface is
     * created only when st is non-null.
     */
    public static CRGLESContext createGLContext(SurfaceTexture st)
    {
        CRGLESContext ctx = new CRGLESContext();
        ctx.initGLESContext(st);
        if (ctx.mBEGLInit)
        {
            return ctx;
        }
        else
        {
            // The display and context that init managed to create get destroyed here; contextCount
            // is left alone because mBEGLInit is still false.
            ctx.release();
            return null;
        }
    }
    
    /**
     * Standalone context with no sharing and no surface; makeCurrent then binds it with
     * EGL_NO_SURFACE for both draw and read.
     */
    public static CRGLESContext createGLContext()
    {
        CRGLESContext ctx = new CRGLESContext();
        ctx.initGLESContext(EGL14.EGL_NO_CONTEXT, null);
        if (ctx.mBEGLInit)
        {
            return ctx;
        }
        else
        {
            ctx.release();
            return null;
        }
    }
    
    /**
     * Context that shares objects with shareContext; no surface is created.
     */
    public static CRGLESContext createGLContext(EGLContext shareContext)
    {
        CRGLESContext ctx = new CRGLESContext();
        ctx.initGLESContext(shareContext, null);
        if (ctx.mBEGLInit)
        {
            return ctx;
        }
        else
        {
            ctx.release();
            return null;
        }
    }
    
    /**
     * Runs in a fixed order: display, initialize, choose config, create context, optional window
     * surface, make current, then count. Failures at display, initialize, config or context throw,
     * while surface and makeCurrent failures return false with mBEGLInit still false. A repeat
     * call after success returns true and creates nothing new.
     */
    private boolean initGLESContext(EGLContext shareContext, SurfaceTexture st)
    {
        if (mBEGLInit)
        {
            return true;
        }
        
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY)
        {
            throw new RuntimeException("unable to get EGL14 display");
        }
        
        
        // eglInitialize writes the major version into version[0] and the minor version into
        // version[1].
        int[] version = new int[2];
        
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1))
        {
            mEGLDisplay = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        
        // Configure EGL for pbuffer (plus window when st is given) and OpenGL ES 2.0, 32-bit RGBA.
        int[] attribList = {
                EGL14.EGL_BUFFER_SIZE, 32,
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, st != null
                        ? (EGL14.EGL_PBUFFER_BIT | EGL14.EGL_WINDOW_BIT) : EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };

        // eglChooseConfig fills at most configs.length (1) entries with the best match by EGL's
        // own sort order.
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, configs, 0, configs.length,
                numConfigs, 0))
        {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }
        
        int[] contextAttribs =
        {
                EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };

        // Sharing with shareContext lets textures and other objects made there be used in this
        // context; EGL_NO_CONTEXT means no sharing.
        mEGLContext = EGL14.eglCreateContext(mEGLDisplay, configs[0], shareContext, contextAttribs, 0);
        CRGLHelper.checkEglError("eglCreateContext");
        if (mEGLContext == null)
        {
            throw new RuntimeException("null context");
        }
        
        // Without a SurfaceTexture, mEGLSurface stays EGL_NO_SURFACE and the context is made
        // current without a surface.
        if (st != null)
        {
            int[] surfaceAttribs = 
            {
                EGL14.EGL_NONE
            };
            
            mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, configs[0], st,
                    surfaceAttribs, 0);
            if (mEGLSurface == EGL14.EGL_NO_SURFACE)
            {
                // The error code separates a SurfaceTexture that can't back a window
                // (EGL_BAD_NATIVE_WINDOW) from other failures; both return false, so the factory
                // releases and returns null.
                int errno = EGL14.eglGetError();
                if (errno == EGL14.EGL_BAD_NATIVE_WINDOW)
                {
                    CRLog.w("CRGLContext:eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
                    return false;
                }
                else
                {
                    CRLog.w("CRGLContext:eglCreateWindowSurface failed : " + GLUtils.getEGLErrorString(EGL14.eglGetError()));
                    return false;
                }
            }
        }
        
        // Making the context current here proves the whole setup works on this thread before it
        // counts as live.
        if (!makeCurrent("initGLESContext"))
        {
            return false;
        }
        
        // Locking on the shared TAG constant makes this increment and the decrement in release one
        // critical section across every instance.
        synchronized (TAG)
        {
            contextCount++;
            // Example: with WARN_COUNT at 64, the 64th live context logs count:64, and the first
            // 63 stay quiet.
            if (contextCount >= WARN_COUNT)
            {
                CRLog.i("initGLESContext mEGLSurface:%s success, count:%d"
                        , mEGLSurface == EGL14.EGL_NO_SURFACE ? "null" : mEGLSurface.toString()
                        , contextCount);
            }
        }
        
        mBEGLInit = true;
        return true;
    }
    
    /**
     * Delegates with the CRGLEnv instance's EGL context as the share context.
     */
    private boolean initGLESContext(SurfaceTexture st)
    {
        return initGLESContext(CRGLEnv.getInstance().getEGLContext(), st);
    }
    
    /**
     * Binds mEGLSurface as both draw and read surface. It returns false when the display or
     * context is unset or eglMakeCurrent reports failure. An exception from the call is logged and
     * still yields true. func_name only labels the log lines.
     */
    public boolean makeCurrent(String func_name)
    {
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY || mEGLContext == EGL14.EGL_NO_CONTEXT)
        {
            CRLog.w("%s:%s makeCurrent failed, mEGLDisplay:" + mEGLDisplay + " mEGLContext:" + mEGLContext, TAG, func_name);
            return false;
        }
        try
        {
            if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext))
            {
                int error = EGL14.eglGetError();
                CRLog.w("%s:%s eglMakeCurrent failed:%d(%s)", TAG, func_name, error, GLUtils.getEGLErrorString(error));
                return false;
            }
        }
        catch (Exception e)
        {
            CRLog.w("%s:%s eglMakeCurrent ex:%s", TAG, func_name, e.getMessage());
        }
        return true;
    }
    
    /**
     * Destroys in reverse order of creation: the surface, then the context, then the display
     * through eglTerminate, and last the calling thread's EGL state. Each step runs only when its
     * handle is set, so calling this on a partly built or already released instance skips the
     * destroy calls for any unset handle.
     */
    public void release()
    {
        try
        {
            makeCurrent("release");
            if (mEGLSurface != EGL14.EGL_NO_SURFACE)
            {
                if (!EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface))
                {
                    CRLog.w("%s:eglDestroySurface failed", TAG);
                }
            }
            
            if (mEGLContext != EGL14.EGL_NO_CONTEXT)
            {
                if (!EGL14.eglDestroyContext(mEGLDisplay, mEGLContext))
                {
                    CRLog.w("%s:eglDestroyContext failed", TAG);
                }
            }
            
            if (mEGLDisplay != EGL14.EGL_NO_DISPLAY)
            {
                if (!EGL14.eglTerminate(mEGLDisplay))
                {
                    CRLog.w("%s:eglTerminate failed", TAG);
                }
            }
            if (!EGL14.eglReleaseThread())
            {
                CRLog.w("%s:eglReleaseThread failed", TAG);
            }
        }
        catch (Exception e)
        {
            CRLog.w("CRGLContext:destoryGLESContext ex:" + e.getMessage());
        }
        
        // Only an instance that finished init was counted, so only such an instance decrements.
        if (mBEGLInit)
        {
            synchronized (TAG)
            {
                contextCount--;
                if (contextCount >= WARN_COUNT)
                {
                    CRLog.i("releaseGLESContext mEGLSurface:%s success, count:%d"
                            , mEGLSurface == EGL14.EGL_NO_SURFACE ? "null" : mEGLSurface.toString()
                            , contextCount);
                }
            }
        }
        
        // Resetting to the sentinels makes a second release skip every destroy call and makes
        // makeCurrent refuse afterwards.
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        mBEGLInit = false;
    }
    
    /**
     * Handle to pass as shareContext to createGLContext(EGLContext) for another context that
     * shares objects with this one.
     */
    public EGLContext getEGLContext()
    {
        return mEGLContext;
    }
    
    /**
     * glFlush pushes queued GL commands before eglSwapBuffers posts the back buffer to
     * mEGLSurface; exceptions are printed and swallowed.
     */
    public void swapBuffers()
    {
        try
        {
            GLES20.glFlush();
            
            EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
