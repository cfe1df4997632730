/*
 * Runs a foreground service that keeps screen capture alive. On creation it builds a notification,
 * lets the static callbacks configure it and calls startForeground. It then hands itself to the
 * ScreenCapture singleton through onNotificationShow; on failure it calls stopSelf and hands over
 * null instead. onDestroy clears the notification and calls onNotificationHide, and configuration
 * changes are forwarded so the capture can be resized. The callbacks must be set before the
 * service starts, since they are read only inside onCreate.
 */
package com.norravo.screencapture;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRLog;

public class ScreenCaptureService extends Service {
    private static String TAG = "ScreenCaptureService";
    private static final int NOTIFICATION_ID = 1003;
    /**
     * Lets outside code set fields such as icon and text on the builder before it is built;
     * mCallback runs before mCallback1, so the second can override the first.
     */
    public static interface ScreenCallback {
    	public void configNotification(Notification.Builder builder);
    }
    public static ScreenCallback mCallback = null, mCallback1 = null;
	private NotificationManager notificationManager = null;
    
	@Override
	public void onCreate() {
		super.onCreate();
    	notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The singleton is told the outcome either way, and passing null makes it report a failed
        // permission result to native code.
        if (showNotification()) {
            ScreenCapture.getInstance().onNotificationShow(this);
        } else {
        	stopSelf();
            ScreenCapture.getInstance().onNotificationShow(null);
        }
	}
	
	@SuppressLint("NewApi")
	private boolean showNotification() {
		boolean rslt = false;
		// Clears any earlier notification and foreground state first, so NOTIFICATION_ID is posted
		// fresh.
		hideNotification();
		try {
			Context context = getApplicationContext();
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = null;
	    	// From API 26 a notification must belong to a channel, so the channel is created
	    	// before the builder that names its id.
	    	if (Build.VERSION.SDK_INT >= 26) {
	    		int chanelId = 139810;
	            String chanelName = "chanel_name";
	            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(chanelId), 
	            		chanelName, NotificationManager.IMPORTANCE_HIGH);
	            notificationManager.createNotificationChannel(notificationChannel);
				Notification.Builder builder1 = new Notification.Builder(context, String.valueOf(chanelId));
				builder = builder1;
			} else {
				Notification.Builder builder1 = new Notification.Builder(context);
				builder = builder1;
			}
	    	if (null != ScreenCaptureService.mCallback) {
	    		ScreenCaptureService.mCallback.configNotification(builder);
	    	}
	    	if (null != ScreenCaptureService.mCallback1) {
	    		ScreenCaptureService.mCallback1.configNotification(builder);
	    	}
			builder.setAutoCancel(false);
			Notification notification = builder.build();
	    	// From API 29 the foreground type is declared as media projection, which the later
	    	// MediaProjection use needs.
	    	if (Build.VERSION.SDK_INT >= 29) {
				startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
			} else {
				startForeground(NOTIFICATION_ID, notification);
			}
			rslt = true;
		} catch (Exception e) {
			CRLog.i(TAG + ":showNotification ex:" + AndroidTool.throwable2String(e));
		}
		if (rslt) {
			CRLog.i(TAG + ":showNotification success");
		}
		return rslt;
	}
	
    private void hideNotification() {
    	CRLog.i(TAG + ":hideNotification");
    	// Exceptions are ignored because this also runs before anything has been shown or put in
    	// the foreground.
    	try {
    		notificationManager.cancel(NOTIFICATION_ID);
    		stopForeground(true);
		} catch (Exception e) {
		}
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		hideNotification();
		ScreenCapture.getInstance().onNotificationHide();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        ScreenCapture.getInstance().onConfigurationChanged(newConfig);
		CRLog.i("%s onConfigurationChanged:%d", TAG, newConfig.orientation);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so no binder is returned.
		return null;
	}
}
