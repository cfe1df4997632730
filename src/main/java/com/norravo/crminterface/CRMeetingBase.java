/*
 * Loads the native meeting library and sets up the native base layer once per run of init calls,
 * with a storage folder and a config-file path. init and uninit are reference-counted: only the
 * first init does the setup, and the uninit that brings the count to zero or below tears it down.
 * The storage folder is the app-specific external folder; when write permission is granted,
 * UserCfg.ini is migrated there from an old shared-storage folder, which is then deleted. If that
 * fails, a private internal folder is used instead. The user PC ID is read natively from the
 * config file the first time it is requested after init, and then cached.
 */
package com.norravo.crminterface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.norravo.relinker.ReLinker;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRGLEnv;
import com.norravo.tool.MeetingHelper;
import com.norravo.ui_common.OEMInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

public final class CRMeetingBase {
    private static volatile String mAppPath = "";
    private static volatile String mCfgFilePath = "";
    /**
     * This counts init calls not yet matched by uninit; setup happens when it is at or below 0.
     */
    private static volatile int mInitCount;
    /**
     * Filled lazily by GetUsrPCID; it is null until then.
     */
    private static String UsrPCID;
    private static Context mAppontext;

    private CRMeetingBase() {
    }

    /**
     * Returns a folder path ending in "/", or "" when context is null.
     */
    private static String getAppPath(Context context) {
        if (context == null) {
            Log.w("CRMeetingBase", "getAppPath context is null");
            return "";
        }

        String path = "";
        final String appName = AndroidTool.getAppName(context);
        try {
            // If getExternalFilesDir yields null, the NullPointerException is caught below and the
            // internal-folder fallback is used.
            File dir = context.getExternalFilesDir(appName);
            File dstDir = new File(dir.getAbsolutePath());

            File srcDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/"
                    + appName);

            PackageManager pm = context.getPackageManager();
            // Migration runs only when the legacy write-storage permission is granted and the old
            // folder exists.
            boolean permission = (PackageManager.PERMISSION_GRANTED
                    == pm.checkPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName()));

            // Migrate the old config from the shared storage folder, then remove that folder
            if (true == permission && true == srcDir.exists()) {
                // The source folder is only deleted when there is no config to migrate or the
                // copy succeeds.
                if (!new File(srcDir, "UserCfg.ini").exists() || copyFile(
                        srcDir.getAbsolutePath() + "/UserCfg.ini",
                        dstDir.getAbsolutePath() + "/UserCfg.ini")) {
                    deleteDirectory(srcDir);
                }
            }

            // The path is set only when AndroidTool.checkAndMakeDir reports success; otherwise the
            // internal fallback below applies.
            if (AndroidTool.checkAndMakeDir(dstDir)) {
                path = dstDir.getAbsolutePath() + "/";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This fallback always gives a non-empty path, whether or not checkAndMakeDir succeeds.
        if (path.isEmpty()) {
            File dir = context.getDir(appName, Context.MODE_PRIVATE);
            AndroidTool.checkAndMakeDir(dir);
            path = dir.getAbsolutePath() + "/";
        }

        return path;
    }

    /**
     * Copies the file in 1 KB chunks, and the non-append stream replaces any existing content at
     * newPath. It returns true once every chunk has been written and flushed, even if closing the
     * streams later fails, because that error is caught in the finally block. Any earlier
     * exception gives false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(new File(oldPath));// 读入原文件
            File newFile = new File(newPath);
            if (!newFile.exists())
                newFile.createNewFile();
            fs = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }
            fs.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (fs != null)
                    fs.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Deletes children depth-first before the folder itself, since File.delete cannot remove a
     * non-empty folder; failed deletes are ignored.
     */
    private static void deleteDirectory(File path) {
        if (path.isDirectory()) {
            String[] fileLists = path.list();
            for (int i = 0; i < fileLists.length; i++) {
                File temp = new File(path, fileLists[i]);
                deleteDirectory(temp);
            }
        }
        path.delete();
    }

    /**
     * Only the call that finds the count at 0 or below does the setup; every call increments the
     * count. Steps run in a fixed order: the library is loaded before the native setSDKParams and
     * initMeetingBase calls, and the path is computed before initMeetingBase receives it.
     */
    public static void init(Context appContext, HashMap<String, String> tHashMap, boolean bUpdateLib) {
        if (mInitCount <= 0) {
            // Keeps the application context rather than the caller's context.
            mAppontext = appContext.getApplicationContext();

            MeetingHelper.getInstance().init(appContext, OEMInfo.getOEMName());

            ReLinker.loadLibrary(appContext, "CloudMeeting");
            Log.i("STMeeting", "loadLibrary CloudMeeting");
            CRMeetingBase.setSDKParams(tHashMap);

            mAppPath = getAppPath(appContext);
            mCfgFilePath = mAppPath + "UserCfg.ini";

            initMeetingBase(mAppPath, mCfgFilePath, bUpdateLib);

            CRGLEnv.getInstance();
        }

        // For example, after a first call (0 to 1) and a second call (1 to 2), two uninit calls
        // are needed before teardown.
        ++mInitCount;
    }

    /**
     * Each call decrements the count, and teardown runs once it reaches 0 or below. An extra
     * uninit leaves the count at -1, so a following init sets up again but only raises the count
     * to 0, and hasInit then reports false.
     */
    public static void uninit() {
        --mInitCount;
        if (mInitCount <= 0) {
            uninitMeetingBase();
        }
    }

    /**
     * True only while more init calls than uninit calls have been made.
     */
    public static boolean hasInit() {
        if (mInitCount > 0) {
            return true;
        }

        return false;
    }

    public static native byte[] GetLastLogData();

    public static native void UninitLogInBase();

    private static native void setSDKParams(HashMap<String, String> tHashMap);

    private static native void initMeetingBase(String dir, String userCfgFile, boolean bUpdateLib);

    private static native void uninitMeetingBase();

    private static native String GetUsrPCID(String userCfgFile);

    /**
     * Reads the ID natively from the config file only after init and while nothing non-empty is
     * cached. An empty result is retried on the next call, and before init the method returns
     * null.
     */
    public static String GetUsrPCID() {
        if (TextUtils.isEmpty(UsrPCID) && hasInit()) {
            UsrPCID = CRMeetingBase.GetUsrPCID(mCfgFilePath);
        }

        return UsrPCID;
    }

    /**
     * Returns "" until the first init sets the path.
     */
    public static String GetAppPath() {
        return mAppPath;
    }

    /**
     * Returns null until the first init stores the context.
     */
    public static Context getAppontext() {
        return mAppontext;
    }

    public static native String coverToDisplayFormat(String s);
}
