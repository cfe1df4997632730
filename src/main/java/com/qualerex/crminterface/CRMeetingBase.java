/*
 * Reference-counts start-up of the native meeting base library. The first `init` sets up the
 * helper and toast singletons, loads the CloudMeeting native library, passes SDK parameters, picks
 * a writable app directory and its `UserCfg.ini` path, and starts the native base with them; later
 * calls only raise the count. `uninit` tears down the native base once the count is at or below
 * zero. The chosen path is kept for `GetAppPath`, and `GetUsrPCID` reads an ID from the config
 * file and caches it.
 */
package com.qualerex.crminterface;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.qualerex.CloudMeeting.R;
import com.qualerex.relinker.ReLinker;
import com.qualerex.tool.AndroidTool;
import com.qualerex.tool.CRGLEnv;
import com.qualerex.tool.MeetingHelper;
import com.qualerex.ui_common.IconToast;

import java.io.File;
import java.util.HashMap;

public final class CRMeetingBase {
    private static volatile String mAppPath = "";
    private static volatile String mCfgFilePath = "";
    private static volatile int mInitCount = 0;
    /**
     * Cached ID. It stays null until it is read after init.
     */
    private static String UsrPCID = null;
    private CRMeetingBase() {
    }

    /**
     * Tries a folder named after the app on shared external storage, but only if write permission
     * is granted and the folder already exists. Next it tries the app-specific external files dir,
     * creating it if needed, and otherwise falls back to a private internal dir. Every path it
     * returns ends with "/", and a null context gives "".
     */
    private static String getAppPath(Context context) {
        if (context == null) {
            Log.w("CRMeetingBase","getAppPath context is null");
            return "";
        }
        String appName = AndroidTool.getAppName(context);
        try{
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName);
            int hasPermission = context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
            if (hasPermission == PackageManager.PERMISSION_GRANTED && f.exists()) {
                return f.getAbsolutePath() + "/";
            }else {
                // A null from `getExternalFilesDir` makes the next line throw. The exception is
                // caught and the internal fallback is used.
                File parentdir = context.getExternalFilesDir(appName);
                File file = new File(parentdir.getAbsolutePath());
                if (AndroidTool.checkAndMakeDir(file)) {
                    return file.getAbsolutePath() + "/";
                }
            }
        }catch (Exception e){

        }
        File dir = context.getDir(appName, Context.MODE_PRIVATE);
        AndroidTool.checkAndMakeDir(dir);
        return dir.getAbsolutePath() + "/";
    }

    public static void init(Context context, HashMap<String, String> appInfo,boolean highVersionProhibitGetMacAddress) {
        if (mInitCount <= 0) {
            MeetingHelper.getInstance().init(context, context.getString(R.string.OEMNAME));
            IconToast.getInstance().init(context, IconToast.ShowGravity.AUTO);
            // The library must be loaded before `setSDKParams` and `initMeetingBase`, since both
            // are native.
            ReLinker.loadLibrary(context,"CloudMeeting");
            MeetingHelper.getInstance().meetLibsLoad(true);
            setSDKParams(appInfo);
            mAppPath = getAppPath(context);
            // Example: an app path ending in "Demo/" gives a config path ending in
            // "Demo/UserCfg.ini".
            mCfgFilePath = mAppPath + "UserCfg.ini";
            CRMeetingBase.initMeetingBase(mAppPath,mCfgFilePath,highVersionProhibitGetMacAddress);
            CRGLEnv.getInstance();
        }
        mInitCount++;
    }

    public static void uninit() {
        // The decrement is unconditional, so the count can drop below zero. `init` treats any
        // value at or below zero as not initialised.
        --mInitCount;
        if (mInitCount <= 0) {
            uninitMeetingBase();
        }
    }

    public static boolean hasInit() {
        return mInitCount > 0;
    }

    public static String GetUsrPCID()
    {
        // Reads from native only while the cache is empty and the base is initialised. Before init
        // this returns null, and an empty result is retried on the next call.
        if(TextUtils.isEmpty(UsrPCID) && hasInit())
        {
            UsrPCID = CRMeetingBase.GetUsrPCID(mCfgFilePath);
        }
        return UsrPCID;
    }

    public static native byte[] GetLastLogData();
    private static native String GetUsrPCID(String strIniFile);
    private static native void initMeetingBase(String appPath, String cfgFilePath, boolean highVersionProhibitGetMacAddress);
    public static native void uninitMeetingBase();
    private static native void setSDKParams(HashMap<String, String> params);
    public static String GetAppPath() {
        return mAppPath;
    }
}
