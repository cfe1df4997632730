/*
 * Captures the device screen and passes each frame to native code through onCaptureScreen, and
 * reports permission outcomes through requestScreenSharePermissionRslt. A singleton moves through
 * three stages: a permission request via PermissionActivity with the grant cached in
 * onActivityResult, then a ScreenCaptureService whose arrival reports success, then
 * startScreenCapture, which builds a MediaProjection and a virtual display mirrored into an
 * ImageReader. Starts are counted in mCaptureCount, and stopScreenCapture tears everything down
 * once the count drops to zero. Blocks that touch shared state lock on the TAG string, while
 * methods declared synchronized lock on the instance.
 */
package com.norravo.screencapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.norravo.tool.CRLog;
import com.norravo.tool.ThreadHandler;

import java.nio.ByteBuffer;

class ScreenCapture {
    private static final String TAG = "ScreenCapture";
    private static final boolean SUPPORT_SCREEN_CAPTURE = (android.os.Build.VERSION.SDK_INT >= 21);
    /**
     * Static so that it outlives any one call; set by onNotificationShow and cleared by
     * stopRecordService.
     */
    private static ScreenCaptureService mRecordService= null;

    private static ScreenCapture mInstance = null;
    private Context mContext=null;
    final private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ThreadHandler mCaptureHandler=null;
    private  int mWindowWidth = -1;
    private  int mWindowHeight = -1;
    private  int mScreenDensity = -1;
    private VirtualDisplay mVirtualDisplay = null;
    private WindowManager mWindowManager = null;
    private ImageReader mImageReader = null;
    private MediaProjectionManager mMediaProjectionManager = null;
    private MediaProjection mMediaProjection = null;
    private int screenOrientation=0;
    /**
     * Upper bound in pixels for the longer side of the captured image.
     */
    private static final int MAX_SHARE = 1280;
    /**
     * The permission grant from onActivityResult, kept so later captures can build a
     * MediaProjection without asking again; reset by releaseCapture.
     */
    private int mResultCode=0;
    private Intent mResultData=null;
    /**
     * Ratio of captured image width to real screen width, handed to native code with every frame.
     */
    private float mScreenCapScale=1.0f;
    /**
     * Number of startScreenCapture calls not yet matched by stopScreenCapture; resources are
     * released only when it falls to zero.
     */
    private int mCaptureCount=0;
    private long mLastImgTime = android.os.SystemClock.elapsedRealtime();



    /**
     * Request code that onActivityResult matches to recognise the projection permission result.
     */
    static final int REQUEST_MEDIA_PROJECTION = 1101;

    public static ScreenCapture getInstance() {
        synchronized (TAG) {
            if (mInstance == null) mInstance = new ScreenCapture();
            return mInstance;
        }
    }

    private ScreenCapture () {

    }

    /**
     * Runs setup only once, on the first call with a non-null context. On API levels below 21 it
     * leaves mContext null, so later calls try again.
     */
    private void initEnvironment(Context context) {
        synchronized (TAG) {
            if (mContext == null) {
                if (context == null) {
                    Log.w(TAG, "initEnvironment fail, context is null");
                    return;
                }
                if (!SUPPORT_SCREEN_CAPTURE) return;
                    try {
                        // The application context is kept rather than the caller's, because this
                        // singleton outlives any activity.
                        mContext = context.getApplicationContext();
                        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                        mMediaProjectionManager = (MediaProjectionManager)mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Runs 200 ms later on the main thread. Releasing happens only when the count reaches zero,
     * and a count below zero is clamped back to zero so the next start begins from a clean count.
     */
    private void stopScreenCapture() {
        mMainHandler.postDelayed(()-> {
            synchronized (TAG) {
                mCaptureCount--;
                CRLog.i("ScreenCapture:stopScreenCapture mCaptureCount:" + mCaptureCount );
                if (mCaptureCount <= 0) {
                    releaseCapture();
                    mCaptureCount = 0;
                }
            }
        },200);

    }

    /**
     * Teardown order: the capture thread, the foreground service, the display and image reader,
     * then the projection. The cached grant is cleared last, so the next permission request shows
     * the system dialog again.
     */
    private synchronized void releaseCapture() {
        CRLog.i("ScreenCapture:releaseCapture");
        if (mCaptureHandler != null) {
            try {
                mCaptureHandler.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCaptureHandler=null;
        }
        stopRecordService();
        if (!SUPPORT_SCREEN_CAPTURE) return;
        releaseDisplay();
        if (mMediaProjection != null) {
            try {
                // Unregistered before stop() so that stopping does not run
                // mMediaProjectionCallback's release path a second time; the callback is nulled so
                // createVirtualDisplay makes a fresh one.
                mMediaProjection.unregisterCallback(mMediaProjectionCallback);
                mMediaProjection.stop();
            } catch (Exception e) {

            }
            mMediaProjection=null;
            mMediaProjectionCallback=null;
        }
        mResultCode=0;
        mResultData=null;
    }

    /**
     * stopSelf is run on the main thread. From another thread it posts a local copy of the
     * service, because the field is nulled right after.
     */
    protected void stopRecordService() {
        if (mRecordService != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mRecordService.stopSelf();
            } else {
                final ScreenCaptureService service = mRecordService;
                mMainHandler.post(() -> {
                    if (service != null) service.stopSelf();
                });
            }
        }
        mRecordService=null;
    }

    private MediaProjection.Callback mMediaProjectionCallback=null;
    /**
     * Frees only the virtual display and its ImageReader, leaving the projection in place, so
     * onConfigurationChanged can rebuild the display at new dimensions.
     */
    private synchronized void releaseDisplay() {
        if (!SUPPORT_SCREEN_CAPTURE) return;
        if (mVirtualDisplay != null) {
            try {
                mVirtualDisplay.release();
            } catch (Exception e) {
            }
            mVirtualDisplay = null;
        }

        if (mImageReader != null) {
            try {
                mImageReader.close();
            } catch (Exception e) {
            }
            mImageReader = null;
        }
    }

    /**
     * Posted to the main thread. If a granted result is already cached it skips the dialog and
     * goes straight to starting the service.
     */
    private void requestScreenSharePermission() {
        mMainHandler.post(()-> {
            synchronized (TAG) {
                if (!SUPPORT_SCREEN_CAPTURE ) {
                    requestScreenSharePermissionRslt(false);
                    return ;
                }
                CRLog.i("ScreenCapture:requestScreenSharePermission");
                if (mResultCode==Activity.RESULT_OK && mResultData != null) {
                    showNotification();
                    return;
                }

                try {
                    // The capture intent is passed through a static field on PermissionActivity.
                    // FLAG_ACTIVITY_NEW_TASK is required because mContext is an application
                    // context, not an activity.
                    PermissionActivity.mScreenCaptureIntent = mMediaProjectionManager.createScreenCaptureIntent();
                    Intent intent = new Intent(mContext, PermissionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    CRLog.i("ScreenCapture:requestScreenSharePermission ex:" + e.getMessage());
                    requestScreenSharePermissionRslt(false);
                }
            }
        });
    }
    /**
     * Detects a soft navigation bar by comparing the full display size with the usable size: it
     * checks widths in landscape and heights in portrait. Below API 17 it assumes a bar whenever
     * the device has neither a hardware menu key nor a back key.
     */
    public static boolean isNavigationBarShow(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            boolean result;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                result = realSize.x != size.x;
            else
                result= realSize.y != size.y;
            return result;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !menu && !back;
        }
    }

    /**
     * Reads the system "navigation_bar_height" dimension, or returns 0 when no bar is shown.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!isNavigationBarShow(context)) return 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * Same lookup as getNavigationBarHeight but for the system width dimension; the local named
     * height holds that width.
     */
    public static int getNavigationBarWidth(Context context) {
        if (!isNavigationBarShow(context)) return 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_width",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
    /**
     * Sizes the capture from the real screen, then creates the ImageReader and a mirroring virtual
     * display on the current mMediaProjection. Any exception, including one from a null
     * projection, makes it return false.
     */
    private  synchronized boolean createVirtualDisplay() {
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                Display display = mWindowManager.getDefaultDisplay();
                Point size = new Point();
                display.getRealSize(size);
                mWindowWidth = size.x;
                mWindowHeight = size.y;
            } else {
                // getWidth and getHeight exclude the navigation bar, so the bar's size is added
                // back on the side where it sits.
                mWindowWidth = mWindowManager.getDefaultDisplay().getWidth();
                mWindowHeight = mWindowManager.getDefaultDisplay().getHeight();
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mWindowWidth += getNavigationBarWidth(mContext);
                } else {
                    mWindowHeight += getNavigationBarHeight(mContext);
                }
            }
            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            mScreenDensity = metrics.densityDpi;
            int height = mWindowHeight;
            int width = mWindowWidth;
            int imgWidth;
            int imgHeight;
            // Example for a 720x1280 screen: both sides are within 1280, so imgWidth starts at
            // 720. Masking gives 704, the scale becomes 704/720 ≈ 0.978, height is 1280×0.978 =
            // 1251, and masking gives 1248.
            if (width <= MAX_SHARE && height <= MAX_SHARE) {
                imgWidth=width;
            } else {
                // For larger screens the longer side is scaled to 1280 and the width follows it,
                // rounded to nearest.
                float share = width < height ? (float) (MAX_SHARE) / height : (float) (MAX_SHARE) / width;
                imgWidth = (int) ((float)width * share + 0.5);
            }
            // image width aligned to 32 pixels, height to 4
            imgWidth = imgWidth & (~31);
            // The scale is taken from the aligned width, so height and native scaling stay
            // consistent after masking.
            mScreenCapScale=(float)imgWidth/(float)width;
            imgHeight = (int) ((float)height * mScreenCapScale );
            imgHeight = imgHeight & (~3);
            CRLog.i("%s:createVirtualDisplay windowSize:%dx%d imageSize:%dx%d", TAG, width, mWindowHeight, imgWidth, imgHeight);
            // Two buffers, so capture can queue one frame while another is being processed; frames
            // are delivered on mCaptureHandler.
            mImageReader = ImageReader.newInstance(imgWidth, imgHeight, PixelFormat.RGBA_8888, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mCaptureHandler);
            CRLog.i("%s:createVirtualDisplay registerCallback mMainHandler", TAG);
            // When the projection stops, both the display and the whole capture are released on
            // the main thread.
            if (mMediaProjectionCallback==null) mMediaProjectionCallback=new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    CRLog.i("ScreenCapture:MediaProjection onResumed");
                    mMainHandler.post(()-> {
                        releaseDisplay();
                        releaseCapture();
                    });
                }
            };
            mMediaProjection.registerCallback(mMediaProjectionCallback, mMainHandler);
            mVirtualDisplay=mMediaProjection.createVirtualDisplay(TAG, imgWidth, imgHeight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR , mImageReader.getSurface(),
                    new VirtualDisplay.Callback() {
                        @Override public void onPaused() {
                            CRLog.i("ScreenCapture:VirtualDisplay onPaused");
                        }
                        @Override public void onResumed() {
                            CRLog.i("ScreenCapture:VirtualDisplay onResumed");
                        }
                        @Override public void onStopped() {
                            CRLog.i("ScreenCapture:VirtualDisplay onStopped" );
                        }
                    }, mMainHandler);
        } catch (Exception e) {
            CRLog.i("ScreenCapture:createVirtualDisplay fail:" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * A second start while a projection exists only increments the count. The first start builds
     * the projection from the cached grant, creates a new capture thread, resets the count and
     * creates the display; on failure everything is released.
     */
    private boolean startScreenCapture() {
        synchronized (TAG) {
            boolean r= SUPPORT_SCREEN_CAPTURE;
            if (r){
                if (mMediaProjection != null) r = true;
                else {
                    // The orientation is recorded so onConfigurationChanged rebuilds the display
                    // only on a real change.
                    screenOrientation = mContext.getResources().getConfiguration().orientation;
                    mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
                    mCaptureHandler=ThreadHandler.createHandler(TAG);
                    CRLog.d("ScreenCapture:startScreenCapture screenOrientation:" + screenOrientation + " mMediaProjection:" + mMediaProjection);
                    mCaptureCount=0;
                    r = createVirtualDisplay();
                }
            }
            if (!r) {
                releaseCapture();
            } else {
                mCaptureCount++;
            }
            CRLog.d("ScreenCapture:startScreenCapture rslt:" + r + " mCaptureCount:" + mCaptureCount);
            return r;
        }
    }

    /**
     * acquireLatestImage drops any older queued frames. Plane 0 holds all the RGBA pixels, and the
     * row stride is passed on because rows can be padded past width×4 bytes.
     */
    private  synchronized void  onScreenImageAvailable(ImageReader imgReader) {
        long curTime=android.os.SystemClock.elapsedRealtime();
        Image image =null;
        try {
            image=imgReader.acquireLatestImage();
            if (image != null) {
                final int imageWidth=image.getWidth();
                final int imageHeight=image.getHeight();
                final Image.Plane[] planes = image.getPlanes();
                Image.Plane plane=planes[0];
                final ByteBuffer buffer = plane.getBuffer();
                int rowStride=plane.getRowStride();
                int pixelStride=plane.getPixelStride();
                buffer.position(0);
                onCaptureScreen(buffer, imageWidth, imageHeight, rowStride, 0, mScreenCapScale);
                mLastImgTime=curTime;
            }
        } catch (Exception e) {
            CRLog.i("%s:onImageAvailable ex:%s", TAG, e.getMessage());
        } finally {
            if (image != null) {
                // Closing in finally returns the buffer to the two-image reader even after an
                // exception; otherwise new frames would stop arriving.
                image.close();
            }
        }
    }
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = this::onScreenImageAvailable;

    void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        synchronized (TAG) {
            switch (requestCode) {
                case REQUEST_MEDIA_PROJECTION:
                    CRLog.i("ScreenCapture:onActivityResult requestScreenSharePermission requestCode:" + requestCode + " resultCode:" + resultCode);
                    // A denied request is reported at once as failure, and no grant is cached.
                    if (resultCode != Activity.RESULT_OK) {
                        requestScreenSharePermissionRslt(false);
                        return;
                    }
                    mResultCode=resultCode;
                    mResultData=resultData;
                    showNotification();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With no service yet, it starts one (as a foreground service from API 26) and returns;
     * success is reported later through onNotificationShow. With a service already present, it
     * reports true.
     */
    private void showNotification() {
        synchronized (TAG) {
            try {
                if (mRecordService == null) {
                    Intent startIntent = new Intent(mContext, ScreenCaptureService.class);
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        mContext.startForegroundService(startIntent);
                    } else {
                        mContext.startService(startIntent);
                    }
                    return;
                }
            } catch (Exception e) {
                CRLog.i("ScreenCapture:showNotification startService ex:" + e.getMessage());
                // From API 29 a failed service start is still reported as success. Below that it
                // falls through and reports false, since mRecordService is null.
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    requestScreenSharePermissionRslt(true);
                    return;
                }
            }
        }
        requestScreenSharePermissionRslt(mRecordService != null);
    }

    /**
     * The orientation check runs outside the lock. The display is rebuilt only while a capture is
     * active, so the image size follows the rotated screen.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (screenOrientation == newConfig.orientation) return;
        screenOrientation = newConfig.orientation;
        boolean r=false;
        synchronized (TAG) {
            if (mCaptureCount > 0 && mMediaProjection != null) {
                releaseDisplay();
                r = createVirtualDisplay();
            }
            CRLog.d("ScreenCapture:onConfigurationChanged reset display rslt:" + r);
        }
    }

    /**
     * Called once the service is showing. The reference is stored under the lock, and the result
     * is reported outside it: true for a service, false for null.
     */
    void onNotificationShow(ScreenCaptureService service) {
        synchronized (TAG) {
            mRecordService=service;
        }
        if (service==null) {
            requestScreenSharePermissionRslt(false);
            return;
        }
        requestScreenSharePermissionRslt(true);
    }

    void onNotificationHide() {
        synchronized (TAG) {
            stopRecordService();
        }
    }

    /**
     * Implemented in native code; receives the final permission outcome.
     */
    private native void requestScreenSharePermissionRslt(boolean r);

    /**
     * Implemented in native code; the buffer is only valid until the image is closed on return.
     */
    private native void onCaptureScreen(ByteBuffer img, int width, int height, int rowStride, int r, float scale );



}
