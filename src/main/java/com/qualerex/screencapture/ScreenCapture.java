/*
 * Drives screen capture through MediaProjection and passes each frame to native code.
 * requestScreenSharePermission either reuses a stored grant or launches PermissionActivity.
 * onActivityResult stores the grant, and showNotification starts ScreenCaptureService, whose
 * onNotificationShow reports the result through requestScreenSharePermissionRslt.
 * startScreenCapture then builds the projection, a capture thread and an ImageReader-backed
 * virtual display, and onScreenImageAvailable forwards each frame to onCaptureScreen. State is
 * guarded by synchronized(TAG) and the instance monitor; mCaptureCount pairs start calls with
 * stopScreenCapture, which releases everything when the count reaches zero.
 */
package com.qualerex.screencapture;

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
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.qualerex.tool.CRLog;
import com.qualerex.tool.ThreadHandler;

import java.nio.ByteBuffer;

/**
 * Android5.0录屏类
 *
 */

class ScreenCapture {
    private static String TAG = "ScreenCapture";
	/**
	 * onActivityResult ignores any request code other than this one.
	 */
	static final int REQUEST_MEDIA_PROJECTION = 1101;
    /**
     * MediaProjection exists only from LOLLIPOP; below that, each capture path returns early or
     * reports failure.
     */
    private static final boolean SUPPORT_SCREEN_CAPTURE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	private static ScreenCapture mInstance = null;
	private Context mContext = null;
	private Handler mMainHandler = new Handler();
	private ThreadHandler mCaptureHandler = null;
	private int mWindowWidth = -1, mWindowHeight = -1, mScreenDensity = -1;
	private VirtualDisplay mVirtualDisplay = null;
	private WindowManager mWindowManager = null;
    private ImageReader mImageReader = null;
    /**
     * Upper bound in pixels for the longer side of the captured image.
     */
    private static final int MAX_SHARE = 1280;
    /**
     * Ratio of captured image width to real screen width, sent to native code with every frame.
     */
    private float mScreenCapScale = 1f;
    /**
     * Count of successful startScreenCapture calls not yet matched by stopScreenCapture.
     */
    private int mCaptureCount = 0;

    private MediaProjectionManager mMediaProjectionManager = null;
    private MediaProjection mMediaProjection = null;

	private int screenOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Grant from the permission dialog; RESULT_OK with non-null data lets later requests skip the
     * dialog until releaseCapture clears it.
     */
    private int mResultCode = 0;
    private Intent mResultData = null;
    /**
     * Non-null while the foreground service is running.
     */
    private static ScreenCaptureService mRecordService = null;
	
	private long mLastImgTime = SystemClock.elapsedRealtime();

    /**
     * Lazily creates the single instance under the TAG lock.
     */
    public static ScreenCapture getInstance() {
        synchronized(TAG) {
            if (null == mInstance) {
                mInstance = new ScreenCapture();
            }
            return mInstance;
        }
	}
	
    private ScreenCapture() {
    }
    
    /**
     * Runs on the handler passed to setOnImageAvailableListener in createVirtualDisplay.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
		@Override
		public void onImageAvailable(ImageReader imageReader) {
			onScreenImageAvailable(imageReader);
		}
    };
	
    /**
     * Stores the application context and the window and projection managers only once; every later
     * call returns at the first check.
     */
    private void initEnvironment(Context context) {
        synchronized(TAG) {
        	if (null != mContext) {
        		return;
        	}
        	if (null == context) {
        		Log.w(TAG, "initEnvironment fail, context is null");
        		return;
        	}
    		if (!SUPPORT_SCREEN_CAPTURE) {
    			return;
    		}
        	try {
            	mContext = context.getApplicationContext();
            	mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
                mMediaProjectionManager = (MediaProjectionManager)mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
		}
	}
    
    /**
     * The decrement runs 200 ms later on the main thread. A start within that window increments
     * first, so the count stays above zero and the projection is kept. At zero or below,
     * everything is released and the count is clamped to 0.
     */
    private void stopScreenCapture() {
		mMainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
		        synchronized(TAG) {
		        	mCaptureCount--;
		        	CRLog.i(TAG + ":stopScreenCapture mCaptureCount:" + mCaptureCount);
		        	if (mCaptureCount <= 0) {
		        		releaseCapture();
		        		mCaptureCount = 0;
		        	}
		        }
			}
		}, 200);
    }
    
    /**
     * Stops the capture thread, then the service, then the display and projection. Clearing
     * mResultCode and mResultData means the next request shows the permission dialog again.
     */
    private void releaseCapture() {
    	CRLog.i(TAG + ":releaseCapture");
		if (null != mCaptureHandler) {
			try {
				mCaptureHandler.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mCaptureHandler = null;
		}
		stopRecordService();
		if (!SUPPORT_SCREEN_CAPTURE) {
			return;
		}
		releaseDisplay();
		if (null != mMediaProjection) {
			try {
				mMediaProjection.stop();
			} catch (Exception e) {
			}
			mMediaProjection = null;
		}
    	mResultCode = 0;
    	mResultData = null;
    }
    
    /**
     * stopSelf must run on the main thread. From another thread, the service is copied to a final
     * local before the field is cleared, so the posted task still has it.
     */
    protected void stopRecordService() {
    	if (null != mRecordService) {
    		if (Looper.myLooper() == Looper.getMainLooper()) {
    			mRecordService.stopSelf();
    		} else {
    			final ScreenCaptureService recordService = mRecordService;
    			mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (null != recordService) {
							recordService.stopSelf();
						}
					}
				});
    		}
    	}
    	mRecordService = null;
    }
    
    /**
     * Releases the virtual display before closing the ImageReader whose surface it draws into.
     */
    private synchronized void releaseDisplay() {
		if (!SUPPORT_SCREEN_CAPTURE) {
			return;
		}
		if (null != mVirtualDisplay) {
			try {
				mVirtualDisplay.release();
			} catch (Exception e) {
			}
			mVirtualDisplay = null;
		}
		if (null != mImageReader) {
			try {
				mImageReader.close();
			} catch (Exception e) {
			}
			mImageReader = null;
		}
    }
    
    /**
     * Runs on the main thread because it may start an activity. With a stored grant it goes
     * straight to showNotification. Otherwise PermissionActivity gets the capture intent through a
     * static field and needs FLAG_ACTIVITY_NEW_TASK because mContext is an application context.
     */
    private void requestScreenSharePermission() {
        mMainHandler.post(new Runnable() {
			@Override
			public void run() {
		    	synchronized(TAG) {
		    		if (!SUPPORT_SCREEN_CAPTURE) {
		    			requestScreenSharePermissionRslt(false);
		    			return;
		    		}
	            	if (Activity.RESULT_OK == mResultCode && null != mResultData) {
	    				showNotification();
	            	} else {
	                	try {
	    	        		PermissionActivity.mScreenCaptureIntent = mMediaProjectionManager.createScreenCaptureIntent();
	    	        		Intent intent = new Intent(mContext, PermissionActivity.class);
	    	        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	        		mContext.startActivity(intent);
	                	} catch (Exception e) {
	                    	CRLog.i(TAG + ":requestScreenSharePermission ex:" + e.getMessage());
	            			requestScreenSharePermissionRslt(false);
	                	}
	            	}
		    	}
			}
		});
    }
    
    /**
     * On API 17 and later, a bar is assumed when the real size exceeds the usable size on the axis
     * the bar takes: width in landscape, height in portrait. Earlier, one is assumed when the
     * device has neither a permanent menu key nor a back key.
     */
    public static boolean isNavigationBarShow(Context context) {
    	if (Build.VERSION.SDK_INT >= 17) {
    		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    		Point realSize = new Point();
    		Point size = new Point();
    		display.getSize(size);
    		display.getRealSize(realSize);
    		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? realSize.x != size.x : realSize.y != size.y;
    	} else {
    		boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
    		boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    		return !(menu || back);
    	}
    }
    
    /**
     * Returns the system navigation_bar_height dimension in pixels, or 0 when no bar is shown.
     */
    public static int getNavigationBarHeight(Context context) {
    	if (!isNavigationBarShow(context)) {
    		return 0;
    	}
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
    
    /**
     * Same as the height lookup, but for navigation_bar_width, used in landscape.
     */
    public static int getNavigationBarWidth(Context context) {
    	if (!isNavigationBarShow(context)) {
    		return 0;
    	}
    	Resources resources = context.getResources();
    	int resourceId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
    	int width = resources.getDimensionPixelSize(resourceId);
    	return width;
    }
    
    /**
     * Needs mMediaProjection and mCaptureHandler set first. On any exception it returns false, and
     * the caller's releaseCapture removes whatever was created.
     */
    private synchronized boolean createVirtualDisplay() {
    	try {
			//获取窗口显示尺寸
			if (Build.VERSION.SDK_INT >= 17) {
				Display display = mWindowManager.getDefaultDisplay();
				Point point = new Point();
				display.getRealSize(point);
				mWindowWidth = point.x;
				mWindowHeight = point.y;
			} else {
				mWindowWidth = mWindowManager.getDefaultDisplay().getWidth();
				mWindowHeight = mWindowManager.getDefaultDisplay().getHeight();

				Configuration configuration = mContext.getResources().getConfiguration();
				if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					mWindowWidth += getNavigationBarWidth(mContext);
				} else {
					mWindowHeight += getNavigationBarHeight(mContext);
				}
			}
			DisplayMetrics displayMetrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
			mScreenDensity = displayMetrics.densityDpi;
	        
			int imageWidth = mWindowWidth;
	    	// When either side exceeds MAX_SHARE, the longer side is scaled to it: for 1080x1920
	    	// the scale is 1280/1920 ≈ 0.667, giving imageWidth 720.
	    	if (mWindowWidth > MAX_SHARE || mWindowHeight > MAX_SHARE) {
	            //超过限制后最大的一边压缩为MAX_SHARE
	    		float scale = (float)MAX_SHARE/mWindowWidth;
	    		if (mWindowWidth < mWindowHeight) {
	    			scale = (float)MAX_SHARE/mWindowHeight;
	    		}
	    		imageWidth = (int)(scale*mWindowWidth + 0.5);
	    	}
	        //图像宽度取32的倍数
	        imageWidth &= ~0x1F;
	        // In that example 720 is cut to the multiple of 32 below it, 704, so mScreenCapScale =
	        // 704/1080 ≈ 0.652. imageHeight is then 1251, cut to a multiple of 4 as 1248, so the
	        // scale follows the width alone.
	        mScreenCapScale = (float)imageWidth/mWindowWidth;
	        int imageHeight = (int)(mScreenCapScale*mWindowHeight);
	        //图像高度取4的倍数
	        imageHeight &= ~0x03;
	        CRLog.i("%s:createVirtualDisplay windowSize:%dx%d imageSize:%dx%d", TAG, mWindowWidth, mWindowHeight, imageWidth, imageHeight);
	        // RGBA_8888 gives one plane with 4 bytes per pixel, and at most two images are held at
	        // once.
	        mImageReader = ImageReader.newInstance(imageWidth, imageHeight, 
	        		PixelFormat.RGBA_8888, 2);
	        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mCaptureHandler);
	        // The virtual display renders at the reduced size straight into the reader's surface.
	        mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG, imageWidth, imageHeight, mScreenDensity,
	                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
	                mImageReader.getSurface(), null, null);
	        return true;
    	} catch (Exception e) {
	        CRLog.i(TAG + ":startScreenCapture fail:" + e.toString());
		}
    	return false;
    }
    
    /**
     * Needs the stored grant and mContext. With an existing projection it only counts another
     * user. Otherwise it records the orientation, builds the projection, starts the capture
     * thread, resets the count and builds the display. Failure releases everything; success
     * increments mCaptureCount.
     */
    private boolean startScreenCapture() {
    	boolean rslt = false;
        synchronized(TAG) {
            if (SUPPORT_SCREEN_CAPTURE) {
            	if (null != mMediaProjection) {
            		rslt = true;
            	} else {
            		screenOrientation = mContext.getResources().getConfiguration().orientation;
            		mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
            		mCaptureHandler = ThreadHandler.createHandler("ScreenCapture");
            		mCaptureCount = 0;
                	rslt = createVirtualDisplay();
            	}
            }
            if (!rslt) {
            	releaseCapture();
            } else {
            	mCaptureCount++;
            }
            CRLog.d(TAG + ":startScreenCapture rslt:" + rslt + " mCaptureCount:" + mCaptureCount);
            return rslt;
		}
	}
    
    /**
     * Takes only the newest frame, dropping older queued ones, and closes it in finally so the
     * reader's buffers are returned.
     */
    private synchronized void onScreenImageAvailable(ImageReader imageReader) {
    	long currImgTime = SystemClock.elapsedRealtime();
    	Image image = null;
		try {
			 image = imageReader.acquireLatestImage();
			 if (null != image) {
				 int width = image.getWidth();
				 int height = image.getHeight();
				 Image.Plane plane = image.getPlanes()[0];
				 ByteBuffer buffer = plane.getBuffer();
				 // Rows can be padded past width*4 bytes, so the stride goes with the buffer; the
				 // padding argument is passed as 0.
				 int rowStride = plane.getRowStride();
				 buffer.position(0);
				 onCaptureScreen(buffer, width, height, rowStride, 0, mScreenCapScale);
				 mLastImgTime = currImgTime;
			 }
		} catch (Exception e) {
			CRLog.i("%s:onImageAvailable ex:%s", TAG, e.getMessage());
		} finally {
			if (null != image) {
				image.close();
			}
		}
    }

    /**
     * Any result code other than RESULT_OK is reported as refusal. On success the grant is kept
     * for startScreenCapture and for skipping the dialog on later requests.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        synchronized(TAG) {
            if (requestCode != REQUEST_MEDIA_PROJECTION) {//其它Activity返回
                return;
            }
            CRLog.i(TAG + ":onActivityResult requestScreenSharePermission requestCode:" + requestCode
            		+ " resultCode:" + resultCode);
            if (resultCode != Activity.RESULT_OK) {//拒绝录屏
            	requestScreenSharePermissionRslt(false);
            	return;
            } else {
            	mResultCode = resultCode;
            	mResultData = data;
            	showNotification();
            	return;
            }
        }
    }

    /**
     * If the service is not running, it is started and the outcome comes later through
     * onNotificationShow. If it is already running, success is reported at once. From API 26,
     * startForegroundService is used for a service that will call startForeground.
     */
    private void showNotification() {
        synchronized(TAG) {
			try {
				if (null == mRecordService) {
					Intent intent = new Intent(mContext, ScreenCaptureService.class);
					if (Build.VERSION.SDK_INT >= 26) {
						mContext.startForegroundService(intent);
					} else {
						mContext.startService(intent);
					}
					return;
				}
				requestScreenSharePermissionRslt(true);
				return;
			} catch (Exception e) {
		    	CRLog.i(TAG + ":showNotification startService ex:" + e.getMessage());
		    	if (Build.VERSION.SDK_INT >= 29) {
			    	//Android 10及以上启动服务失败时仍视为成功
		    		requestScreenSharePermissionRslt(true);
		    		return;
		    	}
			}
		}
        // Reached when starting the service failed, and it reports false.
        requestScreenSharePermissionRslt(false);
    }

	/**
	 * Runs only when the orientation actually changed. If capture is active, the display is
	 * rebuilt so the image size matches the rotated screen.
	 */
	public void onConfigurationChanged(Configuration configuration) {
		if (screenOrientation == configuration.orientation) {
			return;
		}
		screenOrientation = configuration.orientation;
    	boolean rslt = false;
        synchronized(TAG) {
            if (mCaptureCount > 0 && null != mMediaProjection) {
                releaseDisplay();
                rslt = createVirtualDisplay();
            }
            CRLog.d(TAG + ":onConfigurationChanged reset display rslt:" + rslt);
		}
	}

	/**
	 * Called by the service after its startForeground attempt, where null means the attempt
	 * failed.
	 */
	void onNotificationShow(ScreenCaptureService screenCaptureService) {
		synchronized(TAG) {
			mRecordService = screenCaptureService;
		}
		if (null == screenCaptureService) {
			requestScreenSharePermissionRslt(false);
		} else {
			requestScreenSharePermissionRslt(true);
		}
	}

	/**
	 * Called from the service's onDestroy; clearing mRecordService means the next showNotification
	 * starts a new service.
	 */
	void onNotificationHide() {
		synchronized(TAG) {
			stopRecordService();
		}
	}
	
    /**
     * Native callbacks: the first reports whether permission and the foreground service are in
     * place, and the second receives each RGBA frame with its size, stride and scale.
     */
    private native void requestScreenSharePermissionRslt(boolean rslt);
    private native void onCaptureScreen(ByteBuffer imgBuff, int screenWidth, int screenHeight, int rowStride, int rowPadding, float fScale);
}
