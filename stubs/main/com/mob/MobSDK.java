/*
 * Stand-in for MobTech's com.mob.MobSDK (the base of ShareSDK).
 * Why: MobSDK / ShareSDK (com.mob.*, cn.sharesdk.*) are not served by the package registry.
 * Only the members the app calls: init(Context), getAppkey(), getAppSecret(),
 * submitPolicyGrantResult(boolean, OperationCallback); plus getContext(), which the ShareSDK
 * stand-in uses.
 * The app key and secret are what the app declares for MobSDK: the application's manifest
 * meta-data "Mob-AppKey" and "Mob-AppSecret", read by init(Context). Without them getAppkey() is
 * null, and the app hides its QQ and WeChat share targets, as it would with the real SDK.
 */
package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class MobSDK {
    private static volatile Context context;
    private static volatile String appKey;
    private static volatile String appSecret;
    private static volatile Boolean policyGranted;

    private MobSDK() {
    }

    /**
     * Keeps the application context and reads the app key and secret from its manifest meta-data
     * (a value that aapt stores as a number is read as its text).
     */
    @SuppressWarnings("deprecation")
    public static void init(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("context is null");
        }
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        Bundle meta = null;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // No manifest entry for this package: no key.
        }
        appKey = meta == null ? null : asString(meta.get("Mob-AppKey"));
        appSecret = meta == null ? null : asString(meta.get("Mob-AppSecret"));
    }

    public static String getAppkey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * Records whether the user granted the privacy policy; the callback, if any, is told on the
     * main thread that the result was taken.
     */
    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        // The grant is only kept here, and the callback always gets onComplete; the real SDK's
        // callback type also has a failure outcome.
        policyGranted = granted;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(null);
                }
            });
        }
    }

    /** The application context given to init, or null before init. */
    public static Context getContext() {
        return context;
    }

    private static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
