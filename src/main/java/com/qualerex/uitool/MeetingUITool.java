/*
 * Static bridge between native code and Android for key events, string lookup, file download and
 * package install. The native methods declared here are implemented outside Java, and downloads
 * and installs report back through the private native callbacks downloadProgress, downloadComplete
 * and installResult. initTool must run first so that mContext holds the application context used
 * by getString and updateInstallFile.
 */
package com.qualerex.uitool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import android.util.Log;

import com.norravo.tool.AndroidTool;

import java.io.File;

public class MeetingUITool {

    public static final int UNKNOWN_CODE = 2018;

    private static Context mContext;
    private static final int GET_FILENAMES = 10;
    private static final int OPEN_DIR = 11;
    /**
     * A static Handler() binds to the looper of the thread that loads this class, which the
     * comment expects to be the UI thread.
     */
    private static Handler mMainHandler = new Handler();// 更新UI 线程

    public static void initTool(Context context){
        mContext = context.getApplicationContext();
    }

    /**
     * Delegates to AndroidTool with the stored context; before initTool runs, that context is
     * null.
     */
    public static String getString(String stringName) {
        return AndroidTool.LoadString(mContext,stringName);
    }

    public static native void micKeyEvent();

    public static native void cameraKeyEvent();

    public static native void volumeUpKeyPressEvent();

    public static native void volumeUpKeyReleaseEvent();

    public static native void volumeDownKeyPressEvent();

    public static native void volumeDownKeyReleaseEvent();

    public static native void cameraKeyLongClickEvent();

    public static native void handMeetUrl(String url);

    public static native void exitMeetingApp();

    /**
     * Posts the creation to mMainHandler, so the FileDownload and its own Handler are built on
     * that looper; progress and completion are then forwarded to the native callbacks.
     */
    public static void startDownload(final String urls,final String filePath){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDownload fd = FileDownload.CreateFileDownload(urls, filePath, new FileDownload.DownloadListener() {
                    @Override
                    public void downloadProgress(long bytesRead, long bytesTotal) {
                        MeetingUITool.downloadProgress(bytesRead, bytesTotal);
                    }
                    @Override
                    public void downloadComplete(boolean result) {
                        MeetingUITool.downloadComplete(result);
                    }
                });
                fd.startDownload();
            }
        });
    }

    /**
     * Runs on a new thread. The result is true once the install activity has started, and false
     * when the context is missing or starting throws.
     */
    public static void updateInstallFile(final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                if (mContext == null) {
                    Log.w("AndroidTool", "normalInstall context is null");
                } else {
                    try {
                        Uri fileUri;
                        // From API 24 on, a content URI from the FileProvider with authority
                        // "<package>.FileProvider" is used instead of a file URI, and read
                        // permission is granted to the activity that receives it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".FileProvider", new File(filePath));
                        }
                        else {
                            fileUri = Uri.fromFile(new File(filePath));
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                        result = true;
                    } catch (Exception e) {
                        Log.w("", "updateInstallFile fail");
                        e.printStackTrace();
                    }
                }
                installResult(result);
            }
        }).start();
    }

    /**
     * Remembered so that onRequestInstallResult can retry the install later; startInstallN reads
     * this instead of its path argument.
     */
    private static String mPath = "";
    /**
     * Chooses a path by SDK level (26 and up, 24 to 25, or below 24) and runs it on the activity's
     * UI thread.
     */
    public static void installApk(final Activity activity, final String path){
        mPath = path;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Build.VERSION.SDK_INT >= 26){
                    startInstallO(activity,path);
                }else if (Build.VERSION.SDK_INT >= 24) {
                    startInstallN(activity,path);
                }else{
                    startInstall(activity,path);
                }
            }
        });
    }

    private static void startInstall(Activity activity,String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + path),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            installResult(true);
        } catch (Exception e) {
            installResult(false);
        }
    }

    private static void startInstallN(Activity activity ,String path) {
        try {
            File apkFile = new File(mPath);
            Uri contentUri;
            contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".FileProvider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
            installResult(true);
        } catch (Exception e) {
            installResult(false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallO(Activity activity, String path) {
        activity.getPackageManager().canRequestPackageInstalls();
        startInstallN(activity,path);
    }

    /**
     * On a granted result, installs the path remembered by the last installApk call; otherwise
     * reports false.
     */
    public static void onRequestInstallResult(Activity activity,boolean result) {
        if(result){
            startInstallN(activity,mPath);
        }else{
            installResult(false);
        }
    }

    private static native void downloadProgress(long bytesRead,long bytesTotal);
    private static native void downloadComplete(boolean result);
    private static native void installResult(boolean canInstall);
}
