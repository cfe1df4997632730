/*
 * Holds the state shared by the camera capture classes: the app context, the display used for
 * rotation, the requested rate, format and size, and the capture thread with its OES previewer.
 * initVideoCatch must run once before any instance is built, because the constructor reads the
 * window service through the stored context. openDevice creates the handler and previewer,
 * startCap passes the frame size to the previewer, and destroy releases both.
 */
package com.norravo.tool;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public abstract class CameraBase {
    private static Context mAppContext;
    private static boolean mBSupportPortrait = true;
    private static boolean mBSupportOESPreview;
    protected ThreadHandler mCaptureHandler = null;
    protected Display mDisplay = null;
    protected boolean mBPreview = false;
    /**
     * -1 means not yet computed, so the first rotation check in a subclass always differs and is
     * logged.
     */
    protected int mRotateDegree = -1;
    protected int preRate = 15;
    protected int preFormat = -1;
    protected int preWidth = 0;
    protected int preHeight = 0;
    private CROESPreviewer mOESPreviewer = null;
    protected boolean mCheckRotateDegree = true;
    private final long mNativePtr;
    private final boolean mCamera2;

    protected static boolean supportPortrait() {
        return mBSupportPortrait;
    }

    protected static Context appContext() {
        return mAppContext;
    }

    public static void initVideoCatch(Context appcxt, boolean bSupportPortrait, boolean bSupportOESPreview) {
        mAppContext = appcxt.getApplicationContext();
        mBSupportPortrait = bSupportPortrait;
        mBSupportOESPreview = bSupportOESPreview;
    }

    CameraBase(long native_ctx, boolean bCamera2) {
        this.mNativePtr = native_ctx;
        this.mCamera2 = bCamera2;
        WindowManager windowManager = (WindowManager)appContext().getSystemService("window");
        this.mDisplay = windowManager.getDefaultDisplay();
        // The rotation check is turned off for models whose name starts with these prefixes.
        this.mCheckRotateDegree = !Build.MODEL.startsWith("YUNWU") && !Build.MODEL.startsWith("DLLX 2D");
    }

    protected SurfaceTexture getPreSurfaceTexture() {
        return !mBSupportOESPreview ? null : this.mOESPreviewer.getSurfaceTexture();
    }

    /**
     * Returns null when OES preview is disabled. Otherwise it needs the previewer that openDevice
     * creates.
     */
    protected Surface getPreSurface() {
        return !mBSupportOESPreview ? null : this.mOESPreviewer.getSurface();
    }

    /**
     * The capture thread is named after the device id, and the previewer is chosen by the flag
     * given to the constructor.
     */
    public boolean openDevice(String mDevID) {
        this.mCaptureHandler = ThreadHandler.createHandler(String.format("CameraCatch.%s", mDevID));
        if (this.mCamera2) {
            this.mOESPreviewer = CROESPreviewerMgr.getInstance().createCamera2Previewer(this.mNativePtr);
        } else {
            this.mOESPreviewer = CROESPreviewerMgr.getInstance().createCamera1Previewer(this.mNativePtr);
        }

        return true;
    }

    public boolean startCap(int rate, int format, int width, int height) {
        this.preRate = rate;
        this.preFormat = format;
        this.preWidth = width;
        this.preHeight = height;
        // This throws if openDevice has not created the previewer yet.
        this.mOESPreviewer.onFrameSize(width, height);
        return true;
    }

    /**
     * Safe to call more than once, because both references are null-checked and then cleared.
     */
    public void destroy() {
        if (this.mOESPreviewer != null) {
            this.mOESPreviewer.release();
        }

        this.mOESPreviewer = null;
        if (this.mCaptureHandler != null) {
            this.mCaptureHandler.destroy();
        }

        this.mCaptureHandler = null;
    }
}
