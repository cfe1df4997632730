/*
 * Wraps the legacy android.hardware.Camera API to open a camera by numeric id, set preview size,
 * format and frame-rate range, and hand preview frames to callers as byte arrays. Static helpers
 * share a lock-guarded record of the open camera and a per-id capabilities string. openDevice must
 * succeed before startCap, and destroy releases the device and wakes any thread waiting in
 * openCamera. Frames arrive in onPreviewFrame, are queued under a read-write lock and are pulled
 * by getRawData. In buffer mode the consumed arrays go back to the camera through releaseData.
 * Capability strings are width:height:format:fps entries, each ended by a semicolon.
 */
package com.norravo.tool;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCatch extends CameraBase implements Camera.PreviewCallback, Camera.AutoFocusCallback {
    private static final String TAG = "VideoCatch";
    /**
     * Retry budget for Camera.open; stays zero until the first successful open, which sets it from
     * the attempts that open needed.
     */
    private static int mMaxRetryOpenCount;
    /**
     * Monitor guarding mCameraCapabilities and mCameraInstance; releaseCamera notifies it so a
     * waiting openCamera can proceed.
     */
    private static Object mCameraLock;
    /**
     * Capabilities string per device id, present only while that device is held open, because
     * releaseCamera removes the entry.
     */
    private static HashMap<Integer, String> mCameraCapabilities;
    /**
     * Camera most recently opened through openCamera; cleared by releaseCamera and used as the
     * busy flag when only one camera may be open.
     */
    private static Camera mCameraInstance;
    /**
     * Selects between the single-camera path in openCamera, which waits for the previous instance
     * to be released, and the path that opens directly.
     */
    private static boolean SUPPORT_MUTICAMERA;
    private static final int DEFAULT_MAX_REOPEN_COUNT = 15;
    private static final int MAGIC_TEXTURE_ID = 10;
    /**
     * Id of the open device, set only after openDevice succeeds; destroy passes it to
     * releaseCamera.
     */
    private int mDevId = -1;
    /**
     * Parameters accepted by setLocalVideoParam, cleared on destroy.
     */
    private HashMap<String, String> preParams = new HashMap<String, String>();
    /**
     * Preview target used when the base class supplies no SurfaceTexture, since the camera needs a
     * texture before startPreview.
     */
    private SurfaceTexture DEFAULT_SURFACE_TEXTURE = new SurfaceTexture(MAGIC_TEXTURE_ID);
    private Camera mCamera = null;
    /**
     * Guards the frame queue, the callback flag and the fps counters shared between the camera
     * callback thread and getRawData.
     */
    private ReentrantReadWriteLock mBuffersLock = new ReentrantReadWriteLock();
    /**
     * When true, frames go into preallocated arrays that must be handed back to the camera; when
     * false, the camera allocates a new array per frame.
     */
    private boolean mBUseBuffers = true;
    /**
     * Lets isFacingFront report a front camera; cleared on one device model.
     */
    private boolean mFrontCheck = true;
    /**
     * Queue of received frames, oldest first, capped at two entries by onPreviewFrame.
     */
    private LinkedList<FrameData> mFrameDatas = new LinkedList<FrameData>();
    /**
     * True while a preview callback is registered; addCallbackBuffer only returns arrays to the
     * camera while it is set.
     */
    private boolean mBPreviewCallback;
    private Camera.CameraInfo mCameraInfo;
    private boolean mModelV4;
    private boolean mSupportPtz;
    private boolean mSupportPtz2;
    private boolean mSupportArmOper;
    public static final String PARAM_ZOOM = "zoom";
    /**
     * Frames received since mLastCountTime, reset by clearCountFps and countFps.
     */
    private int mFpsCount;
    private long mLastCountTime;
    /**
     * Time of the previous onPreviewFrame, used to log gaps of 200 ms or more.
     */
    private long mLastFrameTime;
    private static final int PRE_DATA_COUNT = 4;
    private static final int RATE_SCALE = 1000;

    /**
     * Buffer mode is disabled for one OEM key, and the front-camera check for one device model.
     */
    public VideoCatch(final long handle) {
        super(handle, false);
        this.mBPreview = false;
        this.mCamera = null;
        if ("BEXA".equals(MeetingHelper.getInstance().GetOemKey())) {
            this.mBUseBuffers = false;
        }
        this.mFrontCheck = !Build.MODEL.equals("A156");
    }

    /**
     * With multi-camera support off, this waits up to 5 s on the shared lock for a held camera to
     * be released and returns null if it is still held. On success it records the camera and its
     * capabilities string under the lock; the multi-camera path opens first and only takes the
     * lock to record.
     */
    private static Camera openCamera(int devId) {
        Camera camera = null;
        if (!VideoCatch.SUPPORT_MUTICAMERA) {
            synchronized (VideoCatch.mCameraLock) {
                if (null != VideoCatch.mCameraInstance) {
                    try {
                        final long tmBegin = SystemClock.elapsedRealtime();
                        VideoCatch.mCameraLock.wait(5000L);
                        final long tmUse = SystemClock.elapsedRealtime() - tmBegin;
                        if (tmUse >= 1000L) {
                            CRLog.w("%s:openCamera mCameraLock wait:%d", "VideoCatch", tmUse);
                        }
                        // The wait is not repeated, so one notify or a timeout with the camera
                        // still held both end here.
                        if (null != VideoCatch.mCameraInstance) {
                            return null;
                        }
                    } catch (Exception ex) {}
                }
                // Opening happens while the lock is held, so a second caller blocks until this
                // open and the capability scan finish.
                camera = openCameraPriv(devId);
                if (null != camera) {
                    final String capabilities = CameraDeviceCapabilities(camera);
                    VideoCatch.mCameraCapabilities.put(devId, capabilities);
                    VideoCatch.mCameraInstance = camera;
                }
            }
        }
        else {
            camera = openCameraPriv(devId);
            if (null != camera) {
                final String capabilities = CameraDeviceCapabilities(camera);
                synchronized (VideoCatch.mCameraLock) {
                    VideoCatch.mCameraCapabilities.put(devId, capabilities);
                    VideoCatch.mCameraInstance = camera;
                }
            }
        }
        return camera;
    }

    /**
     * Calls Camera.open up to the retry budget, sleeping 200 ms between failures, and returns null
     * if every attempt fails. With the default of 15 that is up to 14 sleeps, about 2.8 s; if the
     * first success needed 2 failures, the budget becomes 7 for later opens.
     */
    private static Camera openCameraPriv(final int devId) {
        Camera camera = null;
        final long tmBegin = SystemClock.elapsedRealtime();
        Exception ex = null;
        int tryCount = 0;
        int maxCount = VideoCatch.mMaxRetryOpenCount;
        if (maxCount <= 0) {
            maxCount = DEFAULT_MAX_REOPEN_COUNT;
        }
        // An interrupted sleep falls through to record the exception and stop, so the thread's
        // interrupt ends the retries early.
        while (true) {
            try {
                camera = Camera.open(devId);
                // remember a retry budget based on how many attempts the first successful open needed
                if (VideoCatch.mMaxRetryOpenCount <= 0) {
                    VideoCatch.mMaxRetryOpenCount = tryCount + 5;
                }
                break;
            }
            catch (Exception exception) {
                tryCount++;
                if (tryCount < maxCount) {
                    try {
                        Thread.sleep(200L);
                        continue;
                    } catch (InterruptedException ex2) {}
                }
                ex = exception;
                break;
            }
        }
        // Logs attempts, elapsed time and the last exception message; ex stays null on success.
        CRLog.d("%s:openCamera(%d) tryCount:%s camera:%s time:%d SUPPORT_MUTICAMERA:%s ex:%s", "VideoCatch", devId, tryCount, (null == camera) ? "null" : camera.toString(), SystemClock.elapsedRealtime() - tmBegin, VideoCatch.SUPPORT_MUTICAMERA ? "true" : "false", (null == ex) ? "null" : ex.getMessage());
        return camera;
    }

    /**
     * Releases the hardware camera, then clears the shared record and notifies waiters even if
     * release threw. The capability entry for devId is removed here, so later lookups rescan the
     * device.
     */
    private static void releaseCamera(final int devId, final Camera camera) {
        if (null == camera) {
            return;
        }
        try {
            camera.release();
        } catch (Exception ex) {}
        synchronized (VideoCatch.mCameraLock) {
            VideoCatch.mCameraCapabilities.remove(devId);
            VideoCatch.mCameraInstance = null;
            VideoCatch.mCameraLock.notifyAll();
        }
        CRLog.d("%s:releaseCamera camera:%s", "VideoCatch", camera.toString());
    }

    /**
     * Lists each camera as "id_0_0:name:facing;", e.g. "0_0_0:CAMERA_FACING_BACK0:0;" for a back
     * camera with id 0. A camera whose info cannot be read is skipped.
     */
    public static String EnumerateDeviceNames() {
        final int numberOfCameras = Camera.getNumberOfCameras();
        final StringBuffer sb = new StringBuffer("");
        if (numberOfCameras > 0) {
            // On this model with at least two cameras only one entry, "1:HDMI-IN;", is listed and
            // the loop is skipped.
            if (Build.MODEL.equals("T632") && numberOfCameras >= 2) {
                sb.append(1);
                sb.append(":");
                sb.append("HDMI-IN");
                sb.append(";");
            }
            else {
                for (int i = 0; i < numberOfCameras; ++i) {
                    try {
                        final Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(i, info);
                        final String idstr = i + "_0_0";
                        final String devName = getDevName(info.facing) + i;
                        sb.append(idstr);
                        sb.append(":");
                        sb.append(devName);
                        sb.append(":");
                        sb.append(info.facing);
                        sb.append(";");
                    }
                    catch (Exception ex) {
                        CRLog.d("%s:EnumerateDeviceNames ex:%s", "VideoCatch", ex.getMessage());
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the cached string while the device is held open; otherwise it opens the camera,
     * scans it and releases it, which also drops the cache entry. If the device cannot be opened
     * the result is an empty string.
     */
    public static String GetDeviceCapabilities(final int devId) {
        String capabilities = "";
        try {
            synchronized (VideoCatch.mCameraLock) {
                if (VideoCatch.mCameraCapabilities.containsKey(devId)) {
                    return VideoCatch.mCameraCapabilities.get(devId);
                }
            }
            final Camera camera = openCamera(devId);
            if (null != camera) {
                capabilities = CameraDeviceCapabilities(camera);
                releaseCamera(devId, camera);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            CRLog.w("CameraDeviceCapabilities(%d) ex:%s", devId, ex.getMessage());
        }
        return capabilities;
    }

    /**
     * For each preview format, each preview size and each distinct fps upper bound, appends
     * "width:height:format:fps;". For example, 1280x720 in format 17 with ranges [15000,30000] and
     * [30000,30000] yields the single entry "1280:720:17:30;". Any exception stops the scan and
     * returns what was built so far.
     */
    private static String CameraDeviceCapabilities(final Camera camera) {
        if (null == camera) {
            CRLog.w("CameraDeviceCapabilities camera is null");
            return "";
        }
        final StringBuffer capabilities = new StringBuffer("");
        try {
            Camera.Parameters parameters = camera.getParameters();
            int rate;
            int format;
            final List<Integer> formats = parameters.getSupportedPreviewFormats();
            for (int j = 0; j < formats.size(); ++j) {
                format = formats.get(j);
                try {
                    // Parameters are re-read from the camera after each set, so the values used
                    // are what the camera reports, not the local change.
                    parameters.setPreviewFormat(format);
                    parameters = camera.getParameters();
                }
                catch (Exception ex2) {}
                final List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                for (int k = 0; k < sizes.size(); ++k) {
                    final Camera.Size size = sizes.get(k);
                    try {
                        parameters.setPreviewSize(size.width, size.height);
                        parameters = camera.getParameters();
                    }
                    catch (Exception ex3) {}
                    final List<int[]> mFrameRatesArray = (List<int[]>)parameters.getSupportedPreviewFpsRange();
                    // On one device model a fixed 30 fps range is added to the reported list.
                    if ("LR1516-81-A11D-8G-LAW".equals(Build.MODEL)) {
                        final int[] mFrameRates = new int[2];
                        mFrameRates[1] = 30000;
                        mFrameRates[0] = 30000;
                        mFrameRatesArray.add(mFrameRates);
                    }
                    int irate = 0;
                    // Upper bounds are in thousandths of a frame per second; dividing by 1000 and
                    // keeping them in a set leaves one entry per whole fps value, in unspecified
                    // order.
                    final HashSet<Integer> rates = new HashSet<Integer>();
                    while (irate < mFrameRatesArray.size()) {
                        final int[] mFrameRates2 = mFrameRatesArray.get(irate);
                        final int scRate = mFrameRates2[1] / 1000;
                        rates.add(scRate);
                        final int mFrameRate1 = mFrameRates2[0];
                        final int mFrameRate2 = mFrameRates2[1];
                        ++irate;
                    }
                    final Iterator<Integer> procedure = rates.iterator();
                    while (procedure.hasNext()) {
                        rate = procedure.next();
                        capabilities.append(size.width);
                        capabilities.append(":");
                        capabilities.append(size.height);
                        capabilities.append(":");
                        capabilities.append(format);
                        capabilities.append(":");
                        capabilities.append(rate);
                        capabilities.append(";");
                    }
                }
            }
        }
        catch (Exception ex) {}
        return capabilities.toString();
    }

    /**
     * Scans the camera held by this instance; an empty string when none is open.
     */
    public String GetDeviceCapabilities() {
        return CameraDeviceCapabilities(mCamera);
    }

    /**
     * True if /dev/videoN is already readable and writable; otherwise returns the result of
     * running chmod 666 on it through AndroidTool.suCommand.
     */
    static boolean VideoRoot(final int devId) {
        final String file = "/dev/video" + devId;
        final File video = new File(file);
        if (video.canWrite() && video.canRead()) {
            return true;
        }
        final String command = "chmod 666 " + file;
        return AndroidTool.suCommand(command);
    }

    /**
     * Compares whether the camera sensor is mounted at 180 degrees with whether the display is
     * rotated 180 or 270. Orientation 180 with display rotation 0 gives true; the same sensor with
     * rotation 2 gives false. Without a display it returns false; without camera info the sensor
     * is treated as 0.
     */
    public boolean bNeedUpsideDown() {
        if (null == mDisplay) {
            return false;
        }
        final int rotation = mDisplay.getRotation();
        int orientation = 0;
        if (null != mCameraInfo) {
            orientation = mCameraInfo.orientation % 360 / 90;
        }
        final boolean needUpsideDown = (orientation == 2) != (rotation == 2 || rotation == 3);
        return needUpsideDown;
    }

    /**
     * mCameraInfo must be set by a successful openDevice; facing 1 is the front camera.
     */
    public boolean isFacingFront() {
        return this.mFrontCheck && this.mCameraInfo.facing == 1;
    }

    /**
     * Computes how far frames must be turned to appear upright and caches it in mRotateDegree. A
     * back camera at 90 on a display turned 90 gives (90 - 90 + 360) % 360 = 0; a front camera at
     * 270 with the same display gives (270 + 90) % 360 = 0. It returns 0 without a display or when
     * rotation checking is off.
     */
    public int rotateDegree() {
        if (null == mDisplay) {
            return 0;
        }
        if (!mCheckRotateDegree) {
            return 0;
        }
        final boolean isFront = this.mCameraInfo.facing == 1;
        final int degrees = this.mCameraInfo.orientation;
        final int displayDegrees = mDisplay.getRotation() * 90;
        final int rotation = (isFront ? (degrees + displayDegrees) : (degrees - displayDegrees + 360)) % 360;
        if (mRotateDegree != rotation) {
            CRLog.i("%s:rotateDegree CameraOrientation:%d DisplayRotation:%d mRotateDegree:%d rotation:%d", "VideoCatch", degrees, displayDegrees, mRotateDegree, rotation);
        }
        return mRotateDegree = rotation;
    }

    /**
     * Applies size and format first and returns false if the camera rejects them, then chooses an
     * fps range. The result is true only if the camera then reports the requested format.
     */
    public boolean updateFrameInfo(final int preRate, final int preFormat, final int preWidth, final int preHeight) {
        if (null == mCamera) {
            return false;
        }

        // 设置属性
        try {
            final Camera.Parameters parameters;
            (parameters = this.mCamera.getParameters()).setPreviewSize(preWidth, preHeight);
            parameters.setPreviewFormat(preFormat);
            this.mCamera.setParameters(parameters);
        }
        catch (Exception ex) {
            CRLog.i("%s:updateFrameInfo ex:%s", "VideoCatch", ex.getMessage());
            return false;
        }
        // The stored values change only after the camera accepts size and format.
        this.preFormat = preFormat;
        this.preWidth = preWidth;
        this.preHeight = preHeight;

        // 设置帧率
        try {
            final Camera.Parameters parameters = this.mCamera.getParameters();
            // Camera fps ranges are scaled by 1000, so a request of 15 becomes 15000.
            final int previewFrameRate = preRate * 1000;
            final StringBuilder previewFrameRates = new StringBuilder();
            final List<int[]> frameRates = (List<int[]>)parameters.getSupportedPreviewFpsRange();
            if ("LR1516-81-A11D-8G-LAW".equals(Build.MODEL)) {
                final int[] mFrameRates = new int[2];
                mFrameRates[1] = 30000;
                mFrameRates[0] = 30000;
                frameRates.add(mFrameRates);
            }
            final List<int[]> validFrameRates = new ArrayList<int[]>();
            // on these models fixed ranges (min == max) are not accepted
            final boolean excludeFixedRates = "X20G_zhongjiao".equals(Build.MODEL) || "A156".equals(Build.MODEL);
            for (final int[] range : frameRates) {
                previewFrameRates.append("[");
                previewFrameRates.append(range[0]);
                previewFrameRates.append("-");
                previewFrameRates.append(range[1]);
                previewFrameRates.append("],");
                // A range qualifies only when its minimum reaches the requested rate, e.g.
                // [15000,30000] qualifies for 15 fps while [7500,30000] does not.
                if (range[0] >= previewFrameRate && (!excludeFixedRates || range[0] != range[1])) {
                    validFrameRates.add(range);
                }
            }
            if (frameRates.size() <= 0) {
                for (final int[] range : frameRates) {
                    previewFrameRates.append("[");
                    previewFrameRates.append(range[0]);
                    previewFrameRates.append("-");
                    previewFrameRates.append(range[1]);
                    previewFrameRates.append("],");
                    if (range[1] >= previewFrameRate && (!excludeFixedRates || range[0] != range[1])) {
                        validFrameRates.add(range);
                    }
                }
            }
            // The first supported range is the starting choice; if the list is empty this throws
            // and the catch below sets the plain frame rate instead.
            int[] FrameRateRangeSelect;
            FrameRateRangeSelect = frameRates.get(0);
            if (validFrameRates.size() > 0) {
                FrameRateRangeSelect = validFrameRates.get(0);
                // Among qualifying ranges the one with the smallest maximum wins. For 15 fps with
                // [15000,15000] and [15000,30000] that is [15000,15000], unless fixed ranges are
                // excluded on this model.
                for (int idx = 0; idx < validFrameRates.size(); ++idx) {
                    final int[] range = validFrameRates.get(idx);
                    if (range[1] >= previewFrameRate) {
                        if (range[1] < FrameRateRangeSelect[1]) {
                            FrameRateRangeSelect = range;
                        }
                    }
                }
            }
            else {
                // With nothing qualifying, e.g. a request of 60, the range with the highest
                // maximum is chosen, the first one on ties.
                for (int idx = 0; idx < frameRates.size(); ++idx) {
                    final int[] range = frameRates.get(idx);
                    if (range[1] > FrameRateRangeSelect[1]) {
                        FrameRateRangeSelect = range;
                    }
                }
            }
            parameters.setPreviewFpsRange(FrameRateRangeSelect[0], FrameRateRangeSelect[1]);
            this.mCamera.setParameters(parameters);
            CRLog.i("%s previewFrameRates:%s", "VideoCatch", previewFrameRates);
            CRLog.i("%s:updateFrameInfo setPreviewFpsRange:%d-%d previewFrameRates:%s", "VideoCatch", FrameRateRangeSelect[0], FrameRateRangeSelect[1], previewFrameRates);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            CRLog.i("%s previewFrameRates:%s", "VideoCatch", ex2.getMessage());
            // Fallback when the range cannot be chosen or set: asks the camera for a single frame
            // rate; errors here are only printed.
            try {
                final Camera.Parameters parameters = this.mCamera.getParameters();
                parameters.setPreviewFrameRate(preRate);
                this.mCamera.setParameters(parameters);
                CRLog.i("%s:updateFrameInfo setPreviewFrameRate:%d", "VideoCatch", preRate);
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
        this.preRate = preRate;
        return this.mCamera.getParameters().getPreviewFormat() == preFormat;
    }

    /**
     * Stops any running preview, applies the frame settings and starts preview on the base class's
     * texture or the default one. Returns false if no device is open, the settings fail or preview
     * cannot start.
     */
    @Override
    public boolean startCap(final int preRate, final int preFormat, final int preWidth, final int preHeight) {
        try {
            this.stopCap();
            if (null == this.mCamera) {
                CRLog.i("VideoCatch:startCap camera is null");
                return false;
            }

            // The base class records the requested settings before the camera is configured.
            super.startCap(preRate, preFormat, preWidth, preHeight);
            if (!this.updateFrameInfo(preRate, preFormat, preWidth, preHeight)) {
                CRLog.i("VideoCatch:startCap updateFrameInfo fail");
                return false;
            }

            final SurfaceTexture previewTexture = this.getPreSurfaceTexture();
            final boolean needUpsideDown = this.bNeedUpsideDown();
            CRLog.i("VideoCatch:startCap previewTexture:" + previewTexture + " CameraOrientation:" + this.mCameraInfo.orientation + " needUpsideDown:" + needUpsideDown);
            return this.startPreview((null != previewTexture) ? previewTexture : this.DEFAULT_SURFACE_TEXTURE);
        }
        catch (Exception ex) {
            CRLog.i("%s:startCap ex:%s", "VideoCatch", ex.getMessage());
        }
        return false;
    }

    private boolean startPreview(final SurfaceTexture previewTexture) {
        try {
            this.mCamera.getParameters();
            // Clearing the queue before the callback is installed keeps frames from an earlier
            // session from reaching getRawData.
            if (this.mBUseBuffers) {
                this.initFrameData();
            }
            this.setFocusMode(this.mCamera);
            // Callback buffers are sized from the current preview size and format, so this must
            // follow updateFrameInfo.
            this.setPreviewCallback(this);
            this.mCamera.setPreviewTexture(previewTexture);
            this.mCamera.startPreview();
            // getRawData returns frames only while this flag is set.
            this.mBPreview = true;
            this.clearCountFps();
            // The focus callback reapplies focus mode and restarts preview once the first
            // autofocus completes.
            this.mCamera.autoFocus(this);
            this.updateRotation();
        }
        catch (Exception ex) {
            CRLog.i("%s:startPreview ex:%s", "VideoCatch", ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Drops queued frames under the write lock; the arrays are not returned to the camera here.
     */
    private void initFrameData() {
        this.mBuffersLock.writeLock().lock();
        this.mFrameDatas.clear();
        this.mBuffersLock.writeLock().unlock();
    }

    /**
     * Sets the on-screen preview rotation; it does nothing unless a camera, its info and a display
     * are all present.
     */
    private void updateRotation() {
        try {
            if (null == this.mCamera) {
                return;
            }
            if (null == this.mCameraInfo) {
                return;
            }
            if (null == this.mDisplay) {
                return;
            }

            int rotation = mDisplay.getOrientation() * 90;
            // The front preview is mirrored, so its angle is negated: sensor 270 with display 0
            // gives (360 - 270) % 360 = 90.
            if (mCameraInfo.facing == 1) {
                rotation = (360 - (mCameraInfo.orientation + rotation) % 360) % 360;
            }
            else {
                // Back camera: sensor 90 with display 0 gives 90; with display 90 it gives 0.
                rotation = (mCameraInfo.orientation - rotation + 360) % 360;
            }
            this.mCamera.setDisplayOrientation(rotation);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unregisters the callback before stopping preview so no frame callback follows; the flags are
     * reset even if stopping throws.
     */
    public void stopCap() {
        try {
            if (null != this.mCamera) {
                // Preview is stopped only if this object started it.
                if (this.mBPreview) {
                    this.setPreviewCallback(null);
                    this.mCamera.stopPreview();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.mBPreview = false;
        this.mBPreviewCallback = false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            this.destroy();
        }
        catch (Exception ex) {}
    }

    /**
     * Stops capture and releases the camera, which also wakes a thread waiting in openCamera, then
     * clears device state before the base class cleans up.
     */
    @Override
    public void destroy() {
        if (null != this.mCamera) {
            this.stopCap();
            releaseCamera(this.mDevId, this.mCamera);
        }
        this.mCamera = null;
        this.mCameraInfo = null;
        this.preParams.clear();
        super.destroy();
    }

    public boolean isRunning() {
        return this.mBPreview;
    }

    /**
     * Releases any open device, then opens the one whose id is given as a decimal string. A
     * non-numeric id or an unknown camera throws and is caught, returning false. Camera info,
     * device id and the base-class open are recorded only when the open succeeds.
     */
    @Override
    public boolean openDevice(final String devIdStr) {
        this.destroy();
        boolean bOpen = false;
        try {
            final int devId = Integer.parseInt(devIdStr);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(devId, info);
            this.mCamera = openCamera(devId);
            // Returns false only when openCamera gave null, e.g. when the device is busy past the
            // wait or every retry failed.
            bOpen = this.initDevParameters();
            if (bOpen) {
                this.mCameraInfo = info;
                this.mDevId = devId;
                super.openDevice(devIdStr);
            }
        }
        catch (Exception ex) {
            CRLog.w("%s openDevice(%s) ex:%s", "VideoCatch", devIdStr, ex.getMessage());
        }
        return bOpen;
    }

    /**
     * Asks the camera for landscape orientation; a rejected setting is ignored and the result is
     * still true.
     */
    private boolean initDevParameters() {
        if (null == this.mCamera) {
            return false;
        }
        try {
            final Camera.Parameters parameters = this.mCamera.getParameters();
            parameters.set("orientation", "landscape");
            this.mCamera.setParameters(parameters);
        }
        catch (Exception ex) {}
        return true;
    }

    /**
     * Registers or clears the frame callback under the write lock. In buffer mode it also hands
     * four arrays to the camera, each sized for one frame: 640x480 at 12 bits per pixel gives 640
     * * 480 * 12 / 8 = 460800 bytes.
     */
    private void setPreviewCallback(final Camera.PreviewCallback cb) {
        if (null == this.mCamera) {
            return;
        }
        this.mBuffersLock.writeLock().lock();
        try {
        // Set before buffers are added because addCallbackBuffer only passes arrays on while this
        // is true.
        this.mBPreviewCallback = (null != cb);
        if (this.mBUseBuffers) {
            this.mCamera.setPreviewCallbackWithBuffer(cb);
            if (this.mBPreviewCallback) {
                final Camera.Parameters parameters = this.mCamera.getParameters();
                final Camera.Size previewSize = parameters.getPreviewSize();
                final int previewFormat = parameters.getPreviewFormat();
                final int bits_per_pixel = ImageFormat.getBitsPerPixel(previewFormat);
                final int size = previewSize.width * previewSize.height * bits_per_pixel / 8;
                for (int i = 0; i < 4; ++i) {
                    final byte[] buffer = new byte[size];
                    this.addCallbackBuffer(buffer);
                }
            }
        }
        else {
            this.mCamera.setPreviewCallback(cb);
        }
        } finally {
            this.mBuffersLock.writeLock().unlock();
        }
        // Runs after the lock is released because initFrameData takes the same write lock.
        this.initFrameData();
    }

    /**
     * Callers hand back each array obtained from getRawData so the camera can refill it in buffer
     * mode.
     */
    void releaseData(final byte[] data) {
        this.addCallbackBuffer(data);
    }

    /**
     * Returns the oldest queued frame, or null when none is queued or preview is not running. It
     * also logs the frame rate once at least 5 s have passed since the last count.
     */
    public byte[] getRawData() {
        byte[] data = null;
        this.mBuffersLock.readLock().lock();
        if (this.mLastCountTime > 0L && SystemClock.elapsedRealtime() - this.mLastCountTime >= 5000L) {
            this.countFps();
        }
        if (this.mBPreview) {
            final FrameData frame = this.mFrameDatas.pollFirst();
            if (null != frame) {
                data = frame.data;
            }
        }
        this.mBuffersLock.readLock().unlock();
        return data;
    }

    /**
     * Runs on the camera callback thread. When two frames are already queued the oldest is
     * returned to the camera before the new one is added, so at most two of the four buffers wait
     * for the consumer.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        this.mBuffersLock.writeLock().lock();
        final long tmUse = SystemClock.elapsedRealtime();
        final long diff = tmUse - this.mLastFrameTime;
        // Gaps of 200 ms or more between frames are logged; the first frame after start has no
        // previous time.
        if (this.mLastFrameTime > 0L && diff >= 200L) {
            CRLog.i("onPreviewFrame interval:" + diff);
        }
        // keep at most half of the preallocated buffers queued, hand older ones back to the camera
        if (this.mFrameDatas.size() >= 4 / 2) {
            final FrameData oldFrame = this.mFrameDatas.pollFirst();
            this.addCallbackBuffer(oldFrame.data);
        }
        final FrameData frame = new FrameData();
        frame.data = data;
        this.mFrameDatas.add(frame);
        ++this.mFpsCount;
        this.mLastFrameTime = tmUse;
        this.mBuffersLock.writeLock().unlock();
    }

    /**
     * Passes an array back to the camera only in buffer mode and only while a callback is
     * registered, so arrays returned after stopCap are dropped.
     */
    private void addCallbackBuffer(final byte[] buffer) {
        if (!this.mBUseBuffers) {
            return;
        }
        if (null == buffer) {
            return;
        }
        if (this.mBPreviewCallback) {
            this.mCamera.addCallbackBuffer(buffer);
        }
    }

    /**
     * Restarts the fps window at preview start so the first count covers only this session.
     */
    private void clearCountFps() {
        this.mBuffersLock.writeLock().lock();
        this.mFpsCount = 0;
        this.mLastCountTime = SystemClock.elapsedRealtime();
        this.mBuffersLock.writeLock().unlock();
    }

    /**
     * Frames per second over the elapsed window: 150 frames in 5000 ms gives 150 * 1000 / 5000 =
     * 30.0. The counters are then reset.
     */
    private void countFps() {
        final long current = SystemClock.elapsedRealtime();
        if (this.mLastCountTime > 0L) {
            final float fps = (float)(this.mFpsCount * 1000) / (current - this.mLastCountTime);
            CRLog.d("onPreviewFrame countFps:" + fps);
        }
        this.mFpsCount = 0;
        this.mLastCountTime = current;
    }

    /**
     * After an autofocus pass, focus mode is reapplied and preview restarted; any failure is
     * ignored.
     */
    @Override
    public void onAutoFocus(final boolean success, final Camera camera) {
        try {
            CRLog.w("onAutoFocus");
            this.setFocusMode(camera);
            camera.startPreview();
            camera.cancelAutoFocus();
        }
        catch (Exception ex) {}
    }

    /**
     * Turns the flash off and requests continuous video focus; a camera that rejects either leaves
     * its parameters unchanged.
     */
    private void setFocusMode(final Camera camera) {
        try {
            final Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode("off");
            parameters.setFocusMode("continuous-video");
            camera.setParameters(parameters);
        }
        catch (Exception ex) {}
    }

    /**
     * Builds a JSON object listing the camera's zoom ratios under "zoom", e.g.
     * {"zoom":[100,150,200]}. It returns "{}" when zoom is unsupported and an empty string when no
     * camera is open or reading fails.
     */
    public String getLocalVideoParams() {
        if (null == this.mCamera) {
            CRLog.d("VideoCatch:getLocalVideoParams mCamera is null");
            return "";
        }
        String params = "";
        try {
            final JSONObject obj = new JSONObject();
            List<Integer> zoomRatios = this.mCamera.getParameters().getZoomRatios();
            if (zoomRatios != null && zoomRatios.size() > 0) {
                int size = zoomRatios.size();
                obj.put(VideoCatch.PARAM_ZOOM, new JSONArray(zoomRatios));
            }
            params = obj.toString();
        }
        catch (Exception ex) {
            CRLog.d("VideoCatch:getLocalVideoParams ex:" + ex.getMessage());
        }
        return params;
    }

    /**
     * Only "zoom" is handled. The value must be one of the listed ratios and its index is applied:
     * with ratios [100,150,200], "150" sets zoom index 1. Non-numeric or unlisted values return
     * false.
     */
    public boolean setLocalVideoParam(String paramName, String paramValue) {
        if (null == this.mCamera) {
            return false;
        }
        if (TextUtils.isEmpty((CharSequence)paramName) || TextUtils.isEmpty((CharSequence)paramValue)) {
            return false;
        }
        if (paramName.equals(VideoCatch.PARAM_ZOOM)) {
            try {
                final Camera.Parameters parameters = this.mCamera.getParameters();
                final List<Integer> zoomRatios = (List<Integer>)parameters.getZoomRatios();
                final int valueInt = Integer.parseInt(paramValue);
                if (zoomRatios.contains(valueInt)) {
                    CRLog.d("VideoCatch:setLocalVideoParameter zoomRatios:" + paramValue);
                    parameters.setZoom(zoomRatios.indexOf(valueInt));
                    this.mCamera.setParameters(parameters);
                    this.preParams.put(paramName, paramValue);
                    // Preview is restarted after the new zoom is applied.
                    this.mCamera.startPreview();
                    return true;
                }
                CRLog.d("VideoCatch:setLocalVideoParameter:" + paramValue + " not contain zoomRatios:" + zoomRatios);
            }
            catch (Exception ex) {
                CRLog.d("VideoCatch:setLocalVideoParameter ex:" + ex.getMessage());
            }
        }
        return false;
    }

    /**
     * Maps facing 0 to the back name, 1 to the front name and any other value to the unknown name.
     */
    private static String getDevName(final int facing) {
        if (facing == 0) {
            return "CAMERA_FACING_BACK";
        }
        if (facing == 1) {
            return "CAMERA_FACING_FRONT";
        }
        return "CAMERA_FACING_UNKNOW";
    }

    public boolean checkSession() {
        return true;
    }

    static {
        // Starts with no camera held and multi-camera opening selected.
        VideoCatch.mCameraLock = new Object();
        VideoCatch.mCameraCapabilities = new HashMap<Integer, String>();
        VideoCatch.mCameraInstance = null;
        VideoCatch.SUPPORT_MUTICAMERA = true;
    }

    /**
     * Holds a reference to one preview array as received from the camera, without copying it.
     */
    private class FrameData
    {
        byte[] data;

        FrameData() {
            this.data = null;
        }
    }
}
