/*
 * Captures frames from an Android camera2 device into an ImageReader and lets a caller pull the
 * newest frame. openDevice records the device ID and its characteristics. startCap creates the
 * reader at the requested size and format and then opens the camera asynchronously. onCameraOpened
 * builds a record-template request aimed at the reader, plus the base class's preview surface when
 * there is one, and onCameraConfigured starts it repeating on mCaptureHandler. startCap, stopCap,
 * destroy and both camera callbacks are synchronized on the instance, and a frame counter fed by
 * the reader callback is turned into an fps log about every five seconds from acquireLatestImage.
 */
package com.qualerex.tool;

import android.Manifest;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;
import java.util.HashMap;

public class Camera2Catch extends CameraBase
{
    public static final int LENS_FACING_FRONT_ID = 0;
    public static final int LENS_FACING_BACK_ID = 1;
    
    public static final String PARAM_ZOOM = "zoom";
    
    private static final String TAG = "Camera2Catch";
    
    private HashMap<String, String> preParams = new HashMap<String, String>();

    /**
     * Formats that GetDeviceCapabilities probes for output sizes, in this order.
     */
    private static int[] FORMATS = 
    {
        ImageFormat.YUV_420_888, 
        ImageFormat.YV12,
        ImageFormat.YUY2,
        ImageFormat.NV21
    };
    
    /**
     * Set by onCameraOpened and onCameraConfigured respectively, and cleared by stopCap.
     */
    private CameraDevice mCameraDevice = null;
    private CameraCaptureSession mSession = null;
    /**
     * Built in onCameraOpened and turned into the repeating request in onCameraConfigured once the
     * session exists.
     */
    private CaptureRequest.Builder mPreviewBuilder = null;
    private ImageReader mImageReader = null;
    private CameraCharacteristics mCameraCharacteristics = null;
    private CameraManager cameraManager = null;
    /**
     * Camera ID chosen by openDevice; startCap opens this ID, and its devid argument goes only to
     * the base class.
     */
    private String mDevID = null;
    

    /**
     * onOpened forwards to onCameraOpened; on disconnect or error the device is closed here, while
     * the fields are reset only by stopCap.
     */
    private CameraDevice.StateCallback mDevStateCallback = new CameraDevice.StateCallback()
    {
        @Override
        public void onOpened(CameraDevice camera)
        {
            onCameraOpened(camera);
        }
        
        @Override
        public void onDisconnected(CameraDevice camera)
        {
            CRLog.i("Camera2Catch:mDevStateCallback onDisconnected");
            camera.close();
        }
        
        @Override
        public void onError(CameraDevice camera, int error)
        {
            CRLog.i("Camera2Catch:mDevStateCallback onError:" + error);
            if (camera != null)
            {
                camera.close();
            }
        }
    };

    /**
     * A configured session starts the repeating request; a failed configuration is only logged,
     * leaving no running session.
     */
    private CameraCaptureSession.StateCallback mStateCallBack = new CameraCaptureSession.StateCallback()
    {
        @Override
        public void onConfigured(CameraCaptureSession session)
        {

            onCameraConfigured(session);
            
        }
        @Override
        public void onConfigureFailed(CameraCaptureSession session)
        {
            CRLog.w("Camera2Catch:mStateCallBack onConfigureFailed");
        }
    };
    
    /**
     * True only on API 21 or later and on one specific model string; every other device reports no
     * camera2 support.
     */
    public static boolean supportCamera2()
    {
        boolean res = false;
        if (Build.VERSION.SDK_INT >= 21 && "T632".equals(Build.MODEL))
        {
            res = true;
        }
        return res;
    }
    
    /**
     * Returns "id:name;" entries. On that same model with at least three cameras, only the second
     * ID is listed, labelled HDMI-IN. Elsewhere every camera is listed with its lens-facing label,
     * for example "0:CAMERA_FACING_BACK;1:CAMERA_FACING_FRONT;". An exception yields whatever was
     * appended so far, possibly an empty string.
     */
    public static String EnumerateDeviceNames()
    {
        StringBuffer devs = new StringBuffer("");
        try
        {
            CameraManager cameraManager = (CameraManager)appContext().getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIDlist = cameraManager.getCameraIdList();
            
            if (Build.MODEL.equals("T632") && cameraIDlist.length >= 3)
            {
                devs.append(cameraIDlist[1]);
                devs.append(":");
                devs.append("HDMI-IN");
                devs.append(";");
            }
            else
            {
                for (String ID : cameraIDlist)
                {
                    CameraCharacteristics cc = cameraManager.getCameraCharacteristics(ID);
                    Integer lens_facing = cc.get(CameraCharacteristics.LENS_FACING);
                    String lens_facing_name = getDevName(lens_facing.intValue());
                    
                    devs.append(ID);
                    devs.append(":");
                    devs.append(lens_facing_name);
                    devs.append(";");
                }
            }
        }
        catch (Exception e)
        {
        }
        return devs.toString();
    }
    
    /**
     * Appends "width:height:format:maxFps;" for every pair of supported size and AE target fps
     * range, going through each format in FORMATS. Example: size 1280x720 with ranges [15,15] and
     * [15,30] gives 1280:720:<format int>:15; and 1280:720:<format int>:30;. A format with no
     * sizes adds nothing, and an exception returns the partial string.
     */
    public static String GetDeviceCapabilities(String deviceID)
    {
        StringBuffer capabilities = new StringBuffer("");
        try
        {
            CameraManager cameraManager = (CameraManager)appContext().getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics cc = cameraManager.getCameraCharacteristics(deviceID);
            
            // 分辨率
            StreamConfigurationMap streamMap = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            
            Range<Integer> [] fps_range = cc.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            
            for (int format : FORMATS)
            {
                Size[] sizes = streamMap.getOutputSizes(format);
                if (sizes != null && sizes.length > 0)
                {
                    for (Size size : sizes)
                    {
                        for (Range<Integer> fps : fps_range)
                        {
                            capabilities.append(size.getWidth());
                            capabilities.append(":");
                            capabilities.append(size.getHeight());
                            capabilities.append(":");
                            capabilities.append(format);
                            capabilities.append(":");
                            capabilities.append(fps.getUpper());
                            capabilities.append(";");
                        }
                    }
                    
                }
            }
            
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return capabilities.toString();
    }
    
    /**
     * Same listing for the device chosen by openDevice.
     */
    public String GetDeviceCapabilities()
    {
        return GetDeviceCapabilities(mDevID);
    }

    public Camera2Catch(long nativeHandle)
    {
        super(nativeHandle, true);
        mBPreview = false;
        cameraManager = (CameraManager)appContext().getSystemService(Context.CAMERA_SERVICE);
    }
    
    /**
     * Reads LENS_FACING for mDevID; any exception, such as when no ID is set yet, gives false.
     */
    public boolean isFacingFront()
    {
        boolean res = false;
        try
        {
            CameraCharacteristics cc = cameraManager.getCameraCharacteristics(mDevID);
            int facing = cc.get(CameraCharacteristics.LENS_FACING);
            if (facing == CameraMetadata.LENS_FACING_FRONT)
            {
                res = true;
            }
        }
        catch (Exception e)
        {
        }
        return res;
    }
    
    /**
     * Returns the sensor orientation from mCameraCharacteristics and returns 0 when there is no
     * display. If that lookup throws, for instance with characteristics not loaded, the result is
     * the display rotation times 90, so rotation index 1 gives 90. A sensor mounted at 270 returns
     * 270 whatever the display rotation. It logs only when the value changes from the stored
     * mRotateDegree.
     */
    public int rotateDegree()
    {
        if (mDisplay == null)
        {
            return 0;
        }
        
        int rotateDegree = mDisplay.getRotation();
        int displayOrientation = rotateDegree * 90;
        int rotation = displayOrientation;
        try
        {
            rotation = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        }
        catch (Exception e)
        {
        }

        if (mRotateDegree != rotation)
        {
            CRLog.i("%s:rotateDegree mRotateDegree:%d displayOrientation:%d rotation:%d", TAG, mRotateDegree, displayOrientation, rotation);
        }
        
        mRotateDegree = rotation;
        
        return mRotateDegree;
    }
    
    /**
     * stopCap runs first so that a restart doesn't leave an earlier device or reader open. The
     * reader holds up to 3 images. true means only that the open request was issued; because this
     * method is synchronized, onCameraOpened cannot run before it returns, by which point
     * mBPreview is already true.
     */
    @Override
    public synchronized boolean startCap(int devid, int format, int width, int height)
    {
        stopCap();
        try
        {
            super.startCap(devid, format, width, height);
            mImageReader = ImageReader.newInstance(width, height, format, 3/*IMAGE_BUFFER_SIZE*/);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mCaptureHandler);
            ActivityCompat.checkSelfPermission(appContext(), Manifest.permission.CAMERA);

            cameraManager.openCamera(mDevID, mDevStateCallback, mCaptureHandler);
            
            mBPreview = true;
            clearCountFps();
            CRLog.i("Camera2Catch:startCap success");
            return true;
        }
        catch (Exception e)
        {
            CRLog.i("Camera2Catch:startCap ex:" + e.getMessage());
            return false;
        }
    }

    /**
     * Each close has its own try so that one failure doesn't skip the rest. Nulling the fields
     * afterwards makes a late onCameraOpened find no reader and close the device it was handed.
     */
    public synchronized void stopCap()
    {
        try
        {
            if (mCameraDevice != null)
                mCameraDevice.close();
        }
        catch (Exception e)
        {
            CRLog.w("%s:stopCap ex:%s", TAG, e.getMessage());
        }
        
        try
        {
            if (mSession != null)
                mSession.close();
        }
        catch (Exception e)
        {
            CRLog.w("%s:stopCap ex:%s", TAG, e.getMessage());
        }
        
        try
        {
            if (mImageReader != null)
                mImageReader.close();
        }
        catch (Exception e)
        {
            CRLog.w("%s:stopCap ex:%s", TAG, e.getMessage());
        }
        mSession = null;
        mCameraDevice = null;
        mImageReader = null;
        mBPreview = false;
        clearCountFps();
    }
    
    /**
     * The guard drops a device that opens after stopCap has run. The reader surface, and the
     * preview surface when present, become both request targets and session outputs; the request
     * is built only once the session is configured.
     */
    private synchronized void onCameraOpened(CameraDevice camera)
    {
        if (!mBPreview || mImageReader == null)
        {
            camera.close();
            return;
        }
        mCameraDevice = camera;
        try
        {
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            Surface surface = mImageReader.getSurface();
            Surface preSurface = getPreSurface();
            mPreviewBuilder.addTarget(surface);
            if (preSurface != null)
            {
                mPreviewBuilder.addTarget(preSurface);
            }
            CRLog.i("Camera2Catch:mDevStateCallback onOpened preSurface:" + preSurface);
            
            if (preSurface != null)
            {
                mCameraDevice.createCaptureSession(Arrays.asList(surface, preSurface), mStateCallBack, mCaptureHandler);
            }
            else
            {
                mCameraDevice.createCaptureSession(Arrays.asList(surface), mStateCallBack, mCaptureHandler);
            }
        } 
        catch (Exception e)
        {
            CRLog.i("Camera2Catch:mDevStateCallback onOpened ex:" + e.getMessage());
        }
    }
    
    /**
     * Frames flow to the targets added in onCameraOpened; no per-capture callback is registered.
     */
    private synchronized void onCameraConfigured(CameraCaptureSession session)
    {
        CRLog.i("Camera2Catch:mStateCallBack onConfigured");
        try
        {
            mSession = session;
            CaptureRequest request = mPreviewBuilder.build();
            mSession.setRepeatingRequest(request, null, mCaptureHandler);
        } 
        catch (Exception e)
        {
            CRLog.i("Camera2Catch:mStateCallBack onConfigured ex:" + e.getMessage());
        }
    }
    
    /**
     * If the object is collected without destroy, camera resources are released here and then the
     * base class's capture handler; exceptions from destroy are ignored.
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        try
        {
            destroy();
        }
        catch (Exception e)
        {
        }
        
        if (mCaptureHandler != null)
        {
            mCaptureHandler.destroy();
        }
    }
    
    /**
     * stopCap runs only while a device is held; after that the params are cleared and the base
     * class tidies up.
     */
    @Override
    public synchronized void destroy()
    {

        if (mCameraDevice != null)
        {
            stopCap();
        }
        
        preParams.clear();
        
        super.destroy();
    }
    
    public String getLocalVideoParams() 
    {
        return "";
    }
    
    /**
     * Every key is refused.
     */
    public boolean setLocalVideoParam(String key, String value) 
    {
        return false;
    }

    public boolean isRunning() 
    {
        return mBPreview;
    }

    public boolean checkSession() 
    {
        return true;
    }
 
    /**
     * Tears down any earlier device before recording the new ID. A failed characteristics lookup
     * is ignored and keeps the previous value, and true is returned either way.
     */
    @Override
    public boolean openDevice(String devID)
    {
        destroy();
        
        mDevID = devID;
        CameraManager cameraManager = (CameraManager)appContext().getSystemService(Context.CAMERA_SERVICE);
        try  
        {
            mCameraCharacteristics = cameraManager.getCameraCharacteristics(mDevID);
        } 
        catch (Exception e)
        {
        }

        
        super.openDevice(devID);
        
        return true;
    }
    
    /**
     * Frames counted by the reader callback since mLastCountTime, which is in elapsedRealtime
     * milliseconds.
     */
    private int mFpsCount = 0;
    private long mLastCountTime = 0;
    
    private synchronized void countPreFps()
    {
        ++mFpsCount;
    }
    
    private synchronized void clearCountFps()
    {
        mFpsCount = 0;
        mLastCountTime = SystemClock.elapsedRealtime();
    }
    
    /**
     * Example: 140 frames over 5000 ms gives 140*1000/5000 = 28.0 fps; the window then restarts
     * from now.
     */
    private synchronized void countFps()
    {
        long nowTime = SystemClock.elapsedRealtime();
        if (mLastCountTime > 0)
        {
            float fps = (float)(mFpsCount*1000)/(nowTime - mLastCountTime);
            CRLog.d("onPreviewFrame countFps:" + fps);
        }
        
        mFpsCount = 0;
        mLastCountTime = nowTime;
    }
    
    private Image mImage = null;
    private long mLastImageTimestamp = 0;
    
    /**
     * Checks the five-second fps window before taking an image. ImageReader.acquireLatestImage
     * returns the newest queued image and closes older queued ones. Each image returned should go
     * back through releaseImage, since the reader keeps at most 3 acquired.
     */
    public Image acquireLatestImage()
    {
        if (mLastCountTime > 0 && SystemClock.elapsedRealtime() - mLastCountTime >= 5000)
        {
            countFps();
        }
        
        try
        {
            mImage = mImageReader.acquireLatestImage();
            if (mImage != null)
            {
                if (mLastImageTimestamp == mImage.getTimestamp())
                {
                    // The same timestamp means the same frame as last time, so releaseImage closes
                    // it and sets mImage to null, and null is returned.
                    releaseImage();
                }
                else
                {
                    mLastImageTimestamp = mImage.getTimestamp();
                }
            }
        }
        catch (Exception e)
        {
        }
        
        return mImage;
    }
    
    /**
     * Closes the image last returned by acquireLatestImage and clears it; a second call does
     * nothing.
     */
    public void releaseImage()
    {
        try
        {
            if (mImage != null)
            {
                mImage.close();
                mImage = null;
            }
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Only counts arrivals; frames stay in the reader until acquireLatestImage takes them.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener()
    {

        @Override
        public void onImageAvailable(ImageReader reader)
        {
            countPreFps();
        }
    };
    
    /**
     * Maps LENS_FACING to the label used by EnumerateDeviceNames; values other than back and front
     * get the unknown label.
     */
    private static String getDevName(int facing) 
    {
        String devName = "";
        if (facing == CameraMetadata.LENS_FACING_BACK)
        {
            devName = "CAMERA_FACING_BACK";
        }
        else if (facing == CameraMetadata.LENS_FACING_FRONT)
        {
            devName = "CAMERA_FACING_FRONT";
        } 
        else
        {
            devName = "CAMERA_FACING_UNKNOW";
        }
        return devName;
    }

}
