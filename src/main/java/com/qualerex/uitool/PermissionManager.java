/*
 * A singleton that checks and requests the camera and microphone permissions. Checking reads
 * MeetingHelper's context, so MeetingHelper.init must have run first.
 */
package com.qualerex.uitool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.qualerex.tool.MeetingHelper;

/**
 * The permissions the meeting SDK needs: camera and microphone.
 */
public class PermissionManager {
    public static final String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static final int REQUEST_SDK_PERMISSIONS = 1;
    private static PermissionManager mInstance = null;

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionManager();
        }
        return mInstance;
    }

    /**
     * True when every one is granted (the program's context is MeetingHelper's).
     */
    public boolean checkPermission(String[] permissions) {
        Context context = MeetingHelper.getInstance().GetAppContext();
        // An empty array leaves nothing to check and returns true; the first missing permission
        // returns false at once.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user for the SDK's permissions.
     */
    public void applySDKPermissions(Activity activity) {
        // The answer comes back to the activity's onRequestPermissionsResult with request code
        // REQUEST_SDK_PERMISSIONS, which is 1.
        activity.requestPermissions(VIDEO_PERMISSION, REQUEST_SDK_PERMISSIONS);
    }
}
