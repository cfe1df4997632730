/*
 * Wraps an OES external texture in a SurfaceTexture and Surface that a producer (decoder, screen
 * share or camera) renders into, and hands each new frame to native code as a texture ID plus
 * transform matrix. The constructor creates the texture on its own GL context, registers itself
 * with CROESPreviewerMgr under that texture ID, and blocks until the Surface exists. onFrameSize
 * and onOutFrameSize record input and output sizes on the GL thread. onOESFrameAvailable latches
 * the image, rescales the matrix when the sizes differ and dispatches by preview type. release()
 * notifies the callback, deletes the texture, releases the surfaces and GL environment, then
 * unregisters.
 */
package com.norravo.tool;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class CROESPreviewer {
    private static final String TAG = "CROESPreviewer";
    private static final boolean SHOW_FPS_LOG = true;

    /**
     * Selects which native callback receives frames in onOESFrameAvailable; fixed for the
     * previewer's lifetime.
     */
    protected enum PREVIEW_TYPE {
        DECODER_VIDEO,
        DECODER_MEDIA,
        DECODER_SCREENSHARE,
        CATCH_CAMERA1,
        CATCH_CAMERA2,
    }

    public interface RenderCallback {
        void onPreviewerDestroy();
    }

    /**
     * width/height hold the producer buffer size and outWidth/outHeight the requested output size;
     * all four are written in GL-thread jobs and read when a frame arrives, and stay 0 until the
     * size calls run.
     */
    private int                 width           =       0;
    private int                 height          =       0;
    private int                 outWidth        =       0;
    private int                 outHeight       =       0;

    /**
     * A value of -1 means no live texture; release() sets it back to -1 so frames arriving
     * afterwards are dropped.
     */
    private int                 mOESTextureID   =       -1;
    private SurfaceTexture      mSurfaceTexture =       null;
    private Surface             mSurface        =       null;

    /**
     * mFistFrame gates a one-time log; mLastCountTime and mFrameCount form a rolling 5-second FPS
     * window.
     */
    private boolean             mFistFrame      =       true;
    private long                mLastCountTime  =       0;
    private int                 mFrameCount     =       0;

    private CRGLEnv            mCRGLEnv;
    /**
     * Opaque native handle passed back unchanged to every native frame callback.
     */
    private long                mHandlerPtr     =       0;
    private final PREVIEW_TYPE  mType;
    private RenderCallback      mRenderCallback =       null;

    /**
     * The new context shares with the one from CRGLEnv.getInstance() so the OES texture is usable
     * there; the caller blocks until the GL job below sets mSurface.
     */
    CROESPreviewer(long handlerPtr, PREVIEW_TYPE type) {
        mCRGLEnv = new CRGLEnv();
        mType = type;
        mHandlerPtr = handlerPtr;
        mCRGLEnv.initGLESContext(CRGLEnv.getInstance().getEGLContext());
        mCRGLEnv.makeCurrent(() -> {
            mOESTextureID = CRGLHelper.createOESTextureID();
            // An existing previewer under the same ID is only logged; addPreviewer below then
            // replaces it in the map.
            if (CROESPreviewerMgr.getInstance().getPreviewer(mOESTextureID) != null) {
                CRLog.w("%s createOESTextureID(OESTextureID:%d)",
                        TAG, mOESTextureID);
            }
            mSurfaceTexture = new SurfaceTexture(mOESTextureID);
            mSurface = new Surface(mSurfaceTexture);
            mSurfaceTexture.setOnFrameAvailableListener(mFrameAvailableListener);
            int size = CROESPreviewerMgr.getInstance().addPreviewer(mOESTextureID, this);
            CRLog.i("%s addPreviewer(OESTextureID:%d) size:%d",
                    TAG, mOESTextureID, size);
            // The waiter is woken inside the GL job. If the job runs and notifies before the
            // constructor reaches wait(), the constructor sees mSurface already set and skips waiting.
            synchronized (mFrameSyncObject) {
                try {
                    mFrameSyncObject.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mLastCountTime = SystemClock.elapsedRealtime();
            mFrameCount = 0;
        });

        // The loop re-checks mSurface so a spurious wakeup does not return early; an exception
        // from wait is swallowed and the constructor returns.
        synchronized (mFrameSyncObject) {
            try {
                long startTime = SystemClock.elapsedRealtime();
                while (mSurface == null) {
                    mFrameSyncObject.wait();
                }
                CRLog.i(TAG + " create texture wait time:" +
                        (SystemClock.elapsedRealtime() - startTime) +
                        " mSurface:" + mSurface);
            } catch (Exception ignored) {
            }
        }
    }

    public void setRenderCallback(RenderCallback callback) {
        mRenderCallback = callback;
    }

    /**
     * The callback is told before any GL object is destroyed; the texture is deleted on this
     * previewer's context before that context is released. Because frame handling holds the same
     * monitor, a frame cannot be mid-dispatch while this runs.
     */
    public synchronized void release() {
        final int oesTextureID = mOESTextureID;
        mOESTextureID = -1;
        RenderCallback callback = mRenderCallback;
        if (callback != null) {
            callback.onPreviewerDestroy();
        }
        mCRGLEnv.makeCurrent(() -> {
            // 释放纹理
            if (oesTextureID >= 0) {
                try {
                    CRGLHelper.deleteTextureID(oesTextureID);
                } catch (Exception e) {
                    CRLog.w("%s release textureID:%d ex:%s",
                            TAG, oesTextureID, e.getMessage());
                }
            }
        });

        if (mSurface != null) {
            mSurface.release();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }

        mCRGLEnv.release();
        mCRGLEnv = null;

        // Uses the saved ID because mOESTextureID is already -1 here.
        int size = CROESPreviewerMgr.getInstance().removePreviewer(oesTextureID);
        CRLog.i("%s removePreviewer(OESTextureID:%d) size:%d",
                TAG, oesTextureID, size);
    }

    /**
     * Queued on the GL thread, so the new buffer size and width/height apply only to frames
     * handled after the job runs.
     */
    synchronized void onFrameSize(final int w, final int h) {
        mCRGLEnv.runOnGLThread(() -> {
            CRLog.i("%s onFrameSize:%dX%d", TAG, w, h);
            mSurfaceTexture.setDefaultBufferSize(w, h);
            width = w;
            height = h;
        });
    }

    synchronized void onOutFrameSize(final int w, final int h) {
        mCRGLEnv.runOnGLThread(() -> {
            CRLog.i("%s onOutFrameSize:%dX%d", TAG, w, h);
            outWidth = w;
            outHeight = h;
        });
    }

    public synchronized Surface getSurface() {
        return mSurface;
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Runs the task while holding this previewer's monitor, the same lock frame handling and
     * release() take, so it cannot overlap either.
     */
    public synchronized void runInTextureLock(final Runnable run) {
        run.run();
    }

    public synchronized void runInGLThread(final Runnable run) {
        mCRGLEnv.runOnGLThread(run);
    }

    /**
     * Used only for the constructor's handshake with its GL job.
     */
    private final Object mFrameSyncObject = new Object();
    private final SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener =
            surfaceTexture -> onOESFrameAvailable(surfaceTexture);

    /**
     * Any exception is turned into false so the frame is skipped instead of propagating out of the
     * frame listener.
     */
    private synchronized boolean updateTexImage(SurfaceTexture texture) {
        try {
            texture.updateTexImage();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized void onOESFrameAvailable(SurfaceTexture texture) {
        if (mOESTextureID < 0) {
            return;
        }

        // Binds this previewer's context on the listener's thread, since updateTexImage needs a
        // current context.
        mCRGLEnv.makeCurrent();
        if (!updateTexImage(texture)) {
            return;
        }

        float[] mtx = new float[16];
        texture.getTransformMatrix(mtx);
        // The scale factors are input size over output size; for example a 1920x1080 buffer with
        // 1280x720 output gives postScale(1.5, 1.5). No scaling happens until both output
        // dimensions are positive.
        if (outWidth > 0 && outHeight > 0 && (width != outWidth || height != outHeight)) {
            Matrix canvasMaatrix = new Matrix();
            canvasMaatrix.setValues(mtx);
            canvasMaatrix.postScale(width / (float) outWidth, height / (float) outHeight);
            canvasMaatrix.getValues(mtx);
        }

        // layout: [textureID, 4x4 transform matrix]
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(68);
        // 68 bytes is 17 floats: index 0 carries the texture ID converted to float and indices 1
        // to 16 the matrix; position(1) makes the bulk put start after the ID.
        FloatBuffer out = byteBuffer.asFloatBuffer();
        out.put(0, mOESTextureID);
        ((Buffer) out).position(1);
        out.put(mtx);

        if (mFistFrame) {
            mFistFrame = false;
            CRLog.w("%s textureID:%d onFrameAvailable FistFrame size:%dX%d outSize:%dX%d mType:%s",
                    TAG, mOESTextureID, width, height, outWidth, outHeight, mType.toString());
        }

        if (SHOW_FPS_LOG) {
            mFrameCount++;
            long curTime = SystemClock.elapsedRealtime();
            long countTime = curTime - mLastCountTime;
            // Example: 150 frames counted over 5000 ms gives 150 * 1000 / 5000 = 30.0 fps, after
            // which both counters restart.
            if (countTime >= 5 * 1000) {
                float countFrameFps = mFrameCount * 1000.0f / countTime;
                mLastCountTime = curTime;
                mFrameCount = 0;
                CRLog.i("%s textureID:%d countFrameFps:%f", TAG, mOESTextureID, countFrameFps);
            }
        }

        // The sizes passed are the producer buffer size, not the output size; the buffer is
        // freshly allocated per frame.
        switch (mType) {
            case DECODER_VIDEO:
                onVideoFrameAvailable(mHandlerPtr, width, height, byteBuffer);
                break;
            case DECODER_MEDIA:
                onMediaFrameAvailable(mHandlerPtr, width, height, byteBuffer);
                break;
            case DECODER_SCREENSHARE:
                onScreenShareFrameAvailable(mHandlerPtr, width, height, byteBuffer);
                break;
            case CATCH_CAMERA1:
                onCamera1FrameAvailable(mHandlerPtr, width, height, byteBuffer);
                break;
            case CATCH_CAMERA2:
                onCamera2FrameAvailable(mHandlerPtr, width, height, byteBuffer);
                break;
        }
    }

    private native void onVideoFrameAvailable(long handlerPtr, int width, int height, ByteBuffer args);

    private native void onMediaFrameAvailable(long handlerPtr, int width, int height, ByteBuffer args);

    private native void onScreenShareFrameAvailable(long handlerPtr, int width, int height, ByteBuffer args);

    private native void onCamera1FrameAvailable(long handlerPtr, int width, int height, ByteBuffer args);

    private native void onCamera2FrameAvailable(long handlerPtr, int width, int height, ByteBuffer args);
}
