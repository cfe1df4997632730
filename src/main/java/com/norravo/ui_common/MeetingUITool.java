/*
 * Static helpers that install an APK file and load strings. installApk first tries a silent
 * install through AndroidTool. Otherwise it opens the system installer with an ACTION_VIEW intent
 * whose URI form depends on the API level: a file URI below 24, and a FileProvider content URI
 * from 24 on. initTool must be called before getString, since it stores the application context in
 * a static field.
 */
package com.norravo.ui_common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;

import com.norravo.tool.AndroidTool;

import java.io.File;

public class MeetingUITool {
    public final static int UNKNOWN_CODE = 2018;

    public static void initTool(Context context) {
        mContext = context.getApplicationContext();
    }
    /**
     * Returns true once a silent install succeeds or the installer activity has been started, not
     * when installation ends. It returns false only when building or starting the intent throws.
     */
    public static boolean installApk(Activity context, String filepath) {
        //静默安装成功则直接返回
        boolean slientInstall = AndroidTool.slientInstall(context.getApplicationContext(), filepath, true);
        if (slientInstall) {
            return true;
        }
        else {
            // API 26 and above go through startInstallO, which ends in the same content-URI path
            // as API 24 and 25.
            if (Build.VERSION.SDK_INT >= 26) {
                return startInstallO(context,filepath);
            }
            else if (Build.VERSION.SDK_INT >= 24) {
                return startInstallN(context,filepath);
            }
            else {
                return startInstall(context,filepath);
            }
        }
    }

    private static boolean startInstall(Activity context, String filepath) {
        try {
            //安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A raw file URI is used only on this pre-24 path.
            intent.setDataAndType(Uri.parse("file://" + filepath),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    private static boolean startInstallN(Activity context, String filepath) {
        try {
            //适配安卓7.0
            Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".FileProvider", new File(filepath));//在AndroidManifest中的android:authorities值
            Intent install = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces any earlier flags, so the read grant must be added after it with
            // addFlags.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            context.startActivity(install);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Both branches delegate to startInstallN, so the install-permission result does not change
     * which path is taken.
     */
    private static boolean startInstallO(Activity context, String filepath) {
        PackageManager packageManager = context.getPackageManager();
        boolean haveInstallPermission = packageManager.canRequestPackageInstalls();
        if(haveInstallPermission){
            return startInstallN(context,filepath);
        }else{
            return startInstallN(context,filepath);
        }
    }

    /**
     * Depends on mContext having been set by initTool.
     */
    public static String getString(String pstrID){
        return AndroidTool.LoadString(mContext,pstrID);
    }

    private static Context mContext;
    private final static int OPEN_DIR = 11;
    private final static int GET_FILENAMES = 10;
}
