/*
 * Stands in for the USB camera library's USBCameraMonitor (UVC cameras through the USB host API
 * and a native driver), vendored into this package by the app and not to be had here. Only what
 * the app calls; it finds no USB camera.
 */
package com.norravo.usbcamera;

import android.content.Context;

public class USBCameraMonitor {
    private static boolean mSupportUSBCamera = false;
    private static USBCameraMonitor mInstance = null;

    private Context mContext = null;

    public static synchronized USBCameraMonitor getInstance() {
        if (mInstance == null) {
            mInstance = new USBCameraMonitor();
        }
        return mInstance;
    }

    private USBCameraMonitor() {
    }

    /**
     * Whether USB cameras are looked for at all (set for devices known to have one).
     */
    public static void setSupportUSBCamera(boolean support) {
        mSupportUSBCamera = support;
    }

    /**
     * Starts watching for USB cameras. Without the USB camera driver none is ever found, so there
     * is nothing to report.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
