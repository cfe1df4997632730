/*
 * Singleton for runtime permissions. Checks go through ContextCompat against a stored application
 * context, and requests go through ActivityCompat on the caller's activity. setContext or
 * setActivity must run before any check, because context() has nothing to return until one of them
 * does. Denials the caller records are kept in a private SharedPreferences file keyed by
 * permission name, and isPermissionPermanentlyDenied combines that flag with the rationale check.
 * The constant arrays group the permissions that callers pass in.
 */
package com.norravo.ui_common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests. Checks use the application context given by
 * setContext; requests go through the activity passed in.
 */
public class PermissionManager {
    public static final String[] STORATION_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] READ_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] READ_MEDIA_IMAGES = {Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    public static final String[] SYNC_CALENDER = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * SharedPreferences file holding one true flag per permission the caller recorded as denied.
     */
    private static final String DENIED_PREFS = "permission_denied";

    private static PermissionManager mInstance = null;
    private Context mContext = null;
    /**
     * Held until the next setActivity and read only as a fallback context.
     */
    private Activity mActivity = null;

    public static synchronized PermissionManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionManager();
        }
        return mInstance;
    }

    private PermissionManager() {
    }

    public void setContext(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity through
        // this field.
        mContext = context.getApplicationContext();
    }

    /**
     * The activity currently asking for permissions; also serves as context until setContext.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        if (mContext == null) {
            // Only fills an empty context; one already set by setContext is kept.
            mContext = activity.getApplicationContext();
        }
    }

    /**
     * What a meeting asks for before joining: microphone and camera, and from Android 12 the
     * Bluetooth connection for headsets.
     */
    public static List<String> getMeetingPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return permissions;
    }

    /**
     * From Android 13 media and notification permissions replace the storage ones.
     */
    public boolean isSdkIntMoreThan32() {
        // SDK_INT > 32 means API 33 and later.
        return Build.VERSION.SDK_INT > 32;
    }

    private Context context() {
        return mContext != null ? mContext : mActivity;
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when every permission is granted.
     */
    public boolean checkPermission(String[] permissions) {
        // An empty array gives true.
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The ones not granted, in the given order.
     */
    public List<String> findDeniedPermissions(List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks for the permissions not yet granted; the answer arrives in the activity's
     * onRequestPermissionsResult under requestCode.
     */
    public void applySDKPermissions(Activity activity, int requestCode, String[] permissions) {
        // The array is passed on unchanged; callers that want only the missing ones can filter
        // first with findDeniedPermissions.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private SharedPreferences deniedPrefs(Context context) {
        // Always goes through the application context, so every activity reads and writes the same
        // file.
        return context.getApplicationContext().getSharedPreferences(DENIED_PREFS, Context.MODE_PRIVATE);
    }

    public void recordPermissionDenied(Activity activity, String permission) {
        // apply() writes to disk in the background, but the flag is visible at once to later reads
        // such as isPermissionPermanentlyDenied.
        deniedPrefs(activity).edit().putBoolean(permission, true).apply();
    }

    public void clearPermissionDenied(Activity activity, String permission) {
        deniedPrefs(activity).edit().remove(permission).apply();
    }

    /**
     * Denied before and the system no longer shows its dialog ("don't ask again").
     */
    public boolean isPermissionPermanentlyDenied(Activity activity, String permission) {
        // The rationale check is false both before the first request and after "don't ask again".
        // The recorded flag separates the two: a permission never recorded gives false, and a
        // recorded one whose rationale is still shown gives false too.
        return deniedPrefs(activity).getBoolean(permission, false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
