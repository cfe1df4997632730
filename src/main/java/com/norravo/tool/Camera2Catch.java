/*
 * Drives one camera through the Android camera2 API and delivers its frames through an ImageReader
 * that callers poll. The caller runs openDevice, then startCap, then acquireLatestImage and
 * releaseImage in turn, and finally stopCap or destroy. startCap only asks for the device to open.
 * Later callbacks on mCaptureHandler build the request and session (onCameraOpened) and start the
 * repeating capture (onCameraConfigured). mBPreview is shared between these steps: it tells a late
 * open callback whether capture is still wanted and whether an error should retry. Static helpers
 * list the cameras and their modes as semicolon-separated strings.
 */
package com.norravo.tool;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class Camera2Catch extends CameraBase {
    private static final String TAG = "Camera2Catch";
    /**
     * Models compared against Build.MODEL by supportCamera2; two of them also get special handling
     * in EnumerateDeviceNames and GetDeviceCapabilities.
     */
    private static List<String> SUPPORT_CAMERA2_DEVICES = Arrays.asList("Smart AIO TV", "SDM845 for arm64", "T632");
    /**
     * Image formats probed by GetDeviceCapabilities, in this order; they are set in the static
     * block at the end of the class.
     */
    private static int[] FORMATS;
    public static final int LENS_FACING_FRONT_ID = 0;
    public static final int LENS_FACING_BACK_ID = 1;
    private static final SimpleDateFormat format;
    public static final String PARAM_ZOOM = "zoom";
    /**
     * Cleared by destroy; nothing else in this class reads or writes it.
     */
    private HashMap<String, String> preParams = new HashMap();
    private CameraDevice mCameraDevice = null;
    private CameraCaptureSession mSession = null;
    private CaptureRequest.Builder mPreviewBuilder = null;
    private ImageReader mImageReader = null;
    private CameraCharacteristics mCameraCharacteristics = null;
    private CameraManager mCameraManager = null;
    /**
     * Counts reopen attempts after device errors; startCap resets it to 0.
     */
    private int mOpenRetryTime = 0;
    private boolean mCameraFacingFront = false;
    private int mCameraOrientation = 0;
    private CameraDevice.StateCallback mDevStateCallback = new CameraDevice.StateCallback() {
        public void onOpened(CameraDevice camera) {
            Camera2Catch.this.onCameraOpened(camera);
        }

        public void onDisconnected(CameraDevice camera) {
            CRLog.i("Camera2Catch:mDevStateCallback onDisconnected");
            Camera2Catch.this.closeCamera();
        }

        // Closes everything but keeps mBPreview, so it can retry while capture is wanted. The
        // post-increment compares the old value, so counts 0 through 10 pass and up to 11 reopens
        // follow one startCap. Each retry sleeps 100 ms on the callback's thread first, and
        // openCamera's return value is ignored here.
        public void onError(CameraDevice camera, int error) {
            CRLog.i("Camera2Catch:mDevStateCallback onError:" + error + " mOpenRetryTime:" + Camera2Catch.this.mOpenRetryTime);
            Camera2Catch.this.closeCamera();
            if (Camera2Catch.this.mBPreview) {
                if (Camera2Catch.this.mOpenRetryTime++ <= 10) {
                    try {
                        Thread.sleep(100L);
                        Camera2Catch.this.openCamera();
                    } catch (Exception e) {
                        CRLog.w("Camera2Catch:mDevStateCallback openCamera ex:" + e.getMessage());
                    }
                }

            }
        }
    };
    private CameraCaptureSession.StateCallback mStateCallBack = new CameraCaptureSession.StateCallback() {
        public void onConfigured(CameraCaptureSession session) {
            Camera2Catch.this.onCameraConfigured(session);
        }

        public void onConfigureFailed(CameraCaptureSession session) {
            CRLog.w("Camera2Catch:mStateCallBack onConfigureFailed");
            Camera2Catch.this.closeCamera();
        }
    };
    private String mDevID = null;
    private int mFpsCount = 0;
    private long mLastCountTime = 0L;
    private static final boolean SHOW_FPS_LOG = false;
    private Image mImage = null;
    /**
     * Timestamp of the last image handed out, used to drop repeats of the same frame.
     */
    private long mLastImageTimestamp = 0L;
    private long mLastFrameTime = 0L;
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        // Only counts arrivals; the frames stay in the reader until acquireLatestImage pulls them.
        public void onImageAvailable(ImageReader reader) {
            Camera2Catch.this.countPreFps();
        }
    };

    /**
     * True only on API level 21 or higher and when the device model is in SUPPORT_CAMERA2_DEVICES.
     */
    public static boolean supportCamera2() {
        boolean rslt = Build.VERSION.SDK_INT >= 21 && SUPPORT_CAMERA2_DEVICES.contains(Build.MODEL);
        CRLog.i("supportCamera2 rslt:" + rslt);
        return rslt;
    }

    /**
     * Builds "id_0_0:name;" for each camera; the name is the facing label followed by the id, for
     * example "0_0_0:CAMERA_FACING_BACK0;". Any exception, including unboxing a missing
     * LENS_FACING, is swallowed, and the entries appended so far are returned.
     */
    public static String EnumerateDeviceNames() {
        StringBuffer buf = new StringBuffer("");

        try {
            CameraManager manager = (CameraManager) CameraBase.appContext().getSystemService("camera");
            String[] cameraIds = manager.getCameraIdList();
            int i;
            // On this model, when at least three ids exist, only the second id is listed, under
            // the fixed name "HDMI-IN".
            if (Build.MODEL.equals("T632") && cameraIds.length >= 3) {
                buf.append(cameraIds[1] + "_0_0");
                buf.append(":");
                buf.append("HDMI-IN");
                buf.append(";");
            } else {
                String[] idList = cameraIds;
                int idCount = cameraIds.length;

                for (i = 0; i < idCount; ++i) {
                    String cameraId = idList[i];
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                    int facing = (Integer) characteristics.get(CameraCharacteristics.LENS_FACING);

                    String devId = cameraId + "_0_0";
                    String devNm = getDevName(facing) + cameraId;

                    buf.append(devId);
                    buf.append(":");
                    buf.append(devNm);
                    buf.append(";");
                }
            }
        } catch (Exception e) {
        }

        return buf.toString();
    }

    /**
     * Emits "width:height:format:maxFps;" for every output size of each format in FORMATS, once
     * per AE target fps range, using the range's upper bound. For example, size 1920x1080 with
     * ranges [15,15] and [15,30] gives two entries ending in ":15;" and ":30;". Any exception ends
     * the scan, and only the entries built so far are returned.
     */
    public static String GetDeviceCapabilities(String devID) {
        StringBuffer buf = new StringBuffer("");

        try {
            CameraManager manager = (CameraManager) CameraBase.appContext().getSystemService("camera");
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(devID);
            StreamConfigurationMap map = (StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Range<Integer>[] rangeFrms = (Range[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            int[] formats = FORMATS;
            int formatCount = formats.length;

            for (int fmtIdx = 0; fmtIdx < formatCount; ++fmtIdx) {
                int fmt = formats[fmtIdx];
                Size[] rsizes = map.getOutputSizes(fmt);
                // Formats the map reports no sizes for are skipped.
                if (rsizes != null && rsizes.length > 0) {
                    Size[] sizes = rsizes;
                    int sizeCount = rsizes.length;

                    for (int sizeIdx = 0; sizeIdx < sizeCount; ++sizeIdx) {
                        Size size = sizes[sizeIdx];
                        Range[] ranges = rangeFrms;
                        int rangeCount = rangeFrms.length;

                        for (int rangeIdx = 0; rangeIdx < rangeCount; ++rangeIdx) {
                            Range<Integer> frm = ranges[rangeIdx];
                            buf.append(size.getWidth());
                            buf.append(":");
                            buf.append(size.getHeight());
                            buf.append(":");
                            buf.append(fmt);
                            buf.append(":");
                            buf.append(frm.getUpper());
                            buf.append(";");
                        }

                        // On this model each size also gets an extra 60 fps entry, whatever ranges
                        // the device reports.
                        if ("SDM845 for arm64".equals(Build.MODEL)) {
                            buf.append(size.getWidth());
                            buf.append(":");
                            buf.append(size.getHeight());
                            buf.append(":");
                            buf.append(fmt);
                            buf.append(":");
                            buf.append(60);
                            buf.append(";");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buf.toString();
    }

    public String GetDeviceCapabilities() {
        return GetDeviceCapabilities(this.mDevID);
    }

    public boolean isFacingFront() {
        return this.mCameraFacingFront;
    }

    /**
     * Works out how far frames must be turned for the current display rotation, and caches the
     * result in mRotateDegree. getRotation gives 0 to 3 quarter turns. For a front camera the
     * angles add; for a back camera they subtract, with 360 added so the value stays non-negative
     * before the modulo. Example: back sensor 90, display rotation 1 (90°) gives 90 - 90 + 360 =
     * 360, and 360 % 360 = 0. It returns 0 when the check is disabled or there is no display.
     */
    public int rotateDegree() {
        if (this.mDisplay != null && this.mCheckRotateDegree) {
            boolean bFront = this.isFacingFront();
            int cameraOri = this.mCameraOrientation;
            int degree = this.mDisplay.getRotation() * 90;
            int rotateDegree = bFront ? cameraOri + degree : cameraOri - degree + 360;
            rotateDegree %= 360;
            if (this.mRotateDegree != rotateDegree) {
                CRLog.i("%s:rotateDegree CameraOrientation:%d DisplayRotation:%d mRotateDegree:%d rotation:%d", new Object[]{"Camera2Catch", cameraOri, degree, this.mRotateDegree, rotateDegree});
            }

            this.mRotateDegree = rotateDegree;
            return rotateDegree;
        } else {
            return 0;
        }
    }

    public Camera2Catch(long native_ctx) {
        super(native_ctx, true);
        this.mCameraManager = (CameraManager) CameraBase.appContext().getSystemService("camera");
        this.mBPreview = false;
        CRLog.i("Camera2Catch Camera2Catch nativePtr:" + native_ctx);
    }

    /**
     * Synchronized so a restart cannot interleave with callbacks. It closes any previous device
     * first, and super.startCap stores the size and format that openCamera uses. This needs
     * openDevice first for the id, handler and previewer. A true result only means the open
     * request was issued.
     */
    public synchronized boolean startCap(int rate, int format, int width, int height) {
        this.closeCamera();
        super.startCap(rate, format, width, height);
        this.mOpenRetryTime = 0;
        this.mBPreview = this.openCamera();
        return this.mBPreview;
    }

    public synchronized boolean openCamera() {
        try {
            CRLog.i("%s:openCamera mDevID:%s", "Camera2Catch", this.mDevID);
            // Holds up to 3 images, so callers must release each acquired image before too many
            // pile up.
            this.mImageReader = ImageReader.newInstance(this.preWidth, this.preHeight, this.preFormat, 3);
            this.mImageReader.setOnImageAvailableListener(this.mOnImageAvailableListener, this.mCaptureHandler);
            this.mCameraManager.openCamera(this.mDevID, this.mDevStateCallback, this.mCaptureHandler);
            this.clearCountFps();
            CRLog.i("Camera2Catch:openCamera success");

            try {
                // Sensor orientation and facing are read after the open request; if this fails,
                // the previous values stay and rotateDegree uses them. A LENS_FACING of 0 counts
                // as front, matching getDevName.
                CameraCharacteristics characteristics = this.mCameraManager.getCameraCharacteristics(this.mDevID);
                this.mCameraOrientation = (Integer) characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                this.mCameraFacingFront = (Integer) characteristics.get(CameraCharacteristics.LENS_FACING) == 0;
            } catch (Exception e) {
                CRLog.i("%s:openCamera ex:%s", new Object[]{"Camera2Catch", e.getMessage()});
            }

            return true;
        } catch (Exception e) {
            CRLog.i("%s:openCamera ex:%s", new Object[]{"Camera2Catch", e.getMessage()});
            return false;
        }
    }

    /**
     * Releases the device, session and reader, but leaves mBPreview unchanged, so the error
     * callback can still reopen. Each close has its own try, so one failure does not skip the
     * rest.
     */
    public synchronized void closeCamera() {
        try {
            if (this.mCameraDevice != null) {
                this.mCameraDevice.close();
            }
        } catch (Exception e) {
            CRLog.w("%s:closeCamera ex:%s", new Object[]{"Camera2Catch", e.getMessage()});
        }

        try {
            if (this.mSession != null) {
                this.mSession.close();
            }
        } catch (Exception e) {
            CRLog.w("%s:closeCamera ex:%s", new Object[]{"Camera2Catch", e.getMessage()});
        }

        try {
            if (this.mImageReader != null) {
                this.mImageReader.close();
            }
        } catch (Exception e) {
            CRLog.w("%s:closeCamera ex:%s", new Object[]{"Camera2Catch", e.getMessage()});
        }

        this.mPreviewBuilder = null;
        this.mCameraCharacteristics = null;
        this.mSession = null;
        this.mCameraDevice = null;
        this.mImageReader = null;
        this.clearCountFps();
    }

    /**
     * Same teardown as closeCamera, but it also clears mBPreview. A device that opens afterwards
     * is then closed at once by onCameraOpened, and error callbacks stop retrying.
     */
    public synchronized void stopCap() {
        try {
            if (this.mCameraDevice != null) {
                this.mCameraDevice.close();
            }
        } catch (Exception e) {
            CRLog.w("%s:stopCap ex:%s", new Object[]{"Camera2Catch", e.getMessage()});
        }

        try {
            if (this.mSession != null) {
                this.mSession.close();
            }
        } catch (Exception e) {
            CRLog.w("%s:stopCap ex:%s", new Object[]{"Camera2Catch", e.getMessage()});
        }

        try {
            if (this.mImageReader != null) {
                this.mImageReader.close();
            }
        } catch (Exception e) {
            CRLog.w("%s:stopCap ex:%s", new Object[]{"Camera2Catch", e.getMessage()});
        }

        this.mPreviewBuilder = null;
        this.mCameraCharacteristics = null;
        this.mSession = null;
        this.mCameraDevice = null;
        this.mImageReader = null;
        if (this.mBPreview) {
            CRLog.i("%s:stopCap mDevID:%s", new Object[]{"Camera2Catch", this.mDevID});
            this.mBPreview = false;
            this.clearCountFps();
        }

    }

    private synchronized void onCameraOpened(CameraDevice camera) {
        // The open is asynchronous. If capture was stopped or the device cleared while it was
        // pending, the new device is closed and not kept.
        if (!this.mBPreview || this.mImageReader == null || this.mDevID == null) {
            camera.close();
            return;
        }
        this.mCameraDevice = camera;

        try {
            this.mPreviewBuilder = this.mCameraDevice.createCaptureRequest(3);
            CameraCharacteristics cameraCharacteristics = this.mCameraManager.getCameraCharacteristics(this.mDevID);
            List<Integer> availableAntiBandingModes = (List) Arrays.stream((int[]) cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES)).boxed().collect(Collectors.toList());
            // Chooses the first of modes 1, 2 and 3 that the device lists, in that order, and
            // falls back to 0.
            if (availableAntiBandingModes.contains(1)) {
                this.mPreviewBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, 1);
            } else if (availableAntiBandingModes.contains(2)) {
                this.mPreviewBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, 2);
            } else if (availableAntiBandingModes.contains(3)) {
                this.mPreviewBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, 3);
            } else {
                this.mPreviewBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, 0);
            }

            CRLog.i("Camera2Catch:mDevStateCallback onOpened CONTROL_AE_ANTIBANDING_MODE:" + this.mPreviewBuilder.get(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE) + " availableAntiBandingModes:" + availableAntiBandingModes);
            Surface imageSurface = this.mImageReader.getSurface();
            Surface preSurface = this.getPreSurface();
            // The reader surface is always a target. The preview surface is added only when OES
            // preview is enabled, and the session's surface list must match these targets.
            this.mPreviewBuilder.addTarget(imageSurface);
            if (preSurface != null) {
                this.mPreviewBuilder.addTarget(preSurface);
            }

            CRLog.i("Camera2Catch:mDevStateCallback onOpened preSurface:" + preSurface);
            if (preSurface != null) {
                this.mCameraDevice.createCaptureSession(Arrays.asList(imageSurface, preSurface), this.mStateCallBack, this.mCaptureHandler);
            } else {
                this.mCameraDevice.createCaptureSession(Arrays.asList(imageSurface), this.mStateCallBack, this.mCaptureHandler);
            }
        } catch (Exception e) {
            CRLog.i("Camera2Catch:mDevStateCallback onOpened ex:" + e.getMessage());
        }

    }

    private synchronized void onCameraConfigured(CameraCaptureSession session) {
        CRLog.i("Camera2Catch:mStateCallBack onConfigured");

        try {
            this.mSession = session;
            final CaptureRequest mPreviewRequest = this.mPreviewBuilder.build();
            // Repeats the one request built in onCameraOpened, with no per-capture callback;
            // frames reach the reader through its listener.
            this.mSession.setRepeatingRequest(mPreviewRequest, null, this.mCaptureHandler);
        } catch (Exception e) {
            CRLog.i("Camera2Catch:mStateCallBack onConfigured ex:" + e.getMessage());
        }

    }

    protected void finalize() throws Throwable {
        super.finalize();

        try {
            this.destroy();
        } catch (Exception e) {
        }

        if (this.mCaptureHandler != null) {
            this.mCaptureHandler.destroy();
        }

        this.mCaptureHandler = null;
    }

    /**
     * stopCap runs only when a device is held. super.destroy then releases the previewer and the
     * capture thread, so openDevice is required again before startCap.
     */
    public synchronized void destroy() {
        if (this.mCameraDevice != null) {
            this.stopCap();
        }

        this.preParams.clear();
        this.mDevID = null;
        super.destroy();
    }

    public boolean isRunning() {
        return this.mBPreview;
    }

    public boolean checkSession() {
        return true;
    }

    public String getLocalVideoParams() {
        return "";
    }

    public boolean setLocalVideoParam(String key, String value) {
        return false;
    }

    /**
     * destroy clears mDevID, so the new id must be assigned after it and before the base class
     * creates a handler named after that id.
     */
    public boolean openDevice(String devid) {
        this.destroy();
        this.mDevID = devid;
        super.openDevice(this.mDevID);
        return true;
    }

    private synchronized void countPreFps() {
        ++this.mFpsCount;
    }

    private synchronized void clearCountFps() {
        this.mFpsCount = 0;
        this.mLastCountTime = SystemClock.elapsedRealtime();
    }

    /**
     * Logs the average rate since the last reset. For example, 150 frames over 5000 ms gives 150 *
     * 1000 / 5000 = 30. The counter and start time then restart.
     */
    private synchronized void countFps() {
        long cur = SystemClock.elapsedRealtime();
        long dur = cur - this.mLastCountTime;
        if (this.mLastCountTime > 0L) {
            CRLog.d("onPreviewFrame countFps:" + (float) (this.mFpsCount * 1000) / dur);
        }

        this.mFpsCount = 0;
        this.mLastCountTime = cur;
    }

    /**
     * Logs the frame rate here, at most once per 5 s window, because the image listener only
     * counts. If the newest image has the same timestamp as the last one handed out, it is closed
     * and null is returned. Exceptions from the reader are swallowed, and the current mImage is
     * returned.
     */
    public Image acquireLatestImage() {
        if (this.mLastCountTime > 0L && SystemClock.elapsedRealtime() - this.mLastCountTime >= 5000L) {
            this.countFps();
        }

        try {
            this.mImage = this.mImageReader.acquireLatestImage();
            if (this.mImage != null) {
                if (this.mLastImageTimestamp == this.mImage.getTimestamp()) {
                    this.releaseImage();
                } else {
                    this.mLastImageTimestamp = this.mImage.getTimestamp();
                }
            }
        } catch (Exception e) {
        }

        return this.mImage;
    }

    /**
     * Closes the image that acquireLatestImage returned and clears it, so the reader can reuse its
     * buffer.
     */
    public void releaseImage() {
        try {
            if (this.mImage != null) {
                this.mImage.close();
                this.mImage = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Maps LENS_FACING values 1 and 0 to back and front labels; any other value gets the unknown
     * label.
     */
    private static String getDevName(int facing) {
        return facing == 1 ? "CAMERA_FACING_BACK" : (facing == 0 ? "CAMERA_FACING_FRONT" : "CAMERA_FACING_UNKNOW");
    }

    static {
        FORMATS = new int[]{ImageFormat.YUV_420_888, ImageFormat.YV12, ImageFormat.YUY2, ImageFormat.NV21};
        format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    }
}
