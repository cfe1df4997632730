/*
 * Stateless static helpers for unit conversion, package and resource lookups, memory and screen
 * metrics, network and foreground checks, and shell commands through Runtime.exec. Methods that
 * call into the system catch exceptions and return a fallback such as "", 0, false, "NONE" or null
 * instead of throwing. Resource lookups by name all go through getIdentifier, which retries under
 * the BuildConfig package. The shell helpers block the calling thread until the child process
 * exits.
 */
package com.norravo.tool;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.norravo.cloudmeeting.BuildConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, package and file helpers shared by the meeting screens and the SDK wrappers.
 */
public class AndroidTool {
    private static final String TAG = "AndroidTool";

    private AndroidTool() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest; 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Includes the user's font scale; 14 sp at a scaled density of 3 gives 42 + 0.5, cast to
        // 42 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * versionName of the installed package, "" when it can't be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Application label, "" when it can't be read.
     */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The app's cache directory, ending with "/".
     */
    public static String getAppCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/";
    }

    /**
     * True when the directory exists afterwards.
     */
    public static boolean checkAndMakeDir(File dir) {
        if (dir.exists()) {
            // An existing plain file counts as a failure. mkdirs below also creates missing parent
            // directories.
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }

    /**
     * Copies an asset to filePath, replacing what is there. False when the asset is missing or the
     * write fails.
     */
    public static boolean copyAssert(Context context, String filePath, String assertName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dst = new File(filePath);
            File parent = dst.getParentFile();
            if (parent != null) {
                // The result is ignored; a parent that can't be created shows up as the
                // FileOutputStream exception.
                checkAndMakeDir(parent);
            }
            in = context.getAssets().open(assertName);
            // FileOutputStream truncates any existing file, which gives the replace behaviour.
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int len;
            // With a non-empty buffer, read blocks until at least one byte arrives or returns -1
            // at the end, so the loop ends only at end of stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            CRLog.w(TAG + " copyAssert " + assertName + " fail:" + e);
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The string resource of that name, or null when the package has none.
     */
    public static String LoadString(Context context, String name) {
        int id = getIdentifier(context, name, "string");
        if (id == 0) {
            return null;
        }
        return context.getString(id);
    }

    /**
     * Id of a resource named in the form "R.type.name" (e.g. "R.string.HOTLINE"); 0 when absent.
     */
    public static int getResourceId(Context context, String resName) {
        // parts[1] is the type and parts[2] the name. A name containing a dot, such as
        // "R.drawable.a.b", splits into 4 parts and gives 0.
        String[] parts = resName.split("\\.");
        if (parts.length != 3) {
            return 0;
        }
        return getIdentifier(context, parts[2], parts[1]);
    }

    private static int getIdentifier(Context context, String name, String type) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier returns 0 when no resource has that name and type.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            // the resources' package (R) differs from the application id on builds that rename it
            id = context.getResources().getIdentifier(name, type, BuildConfig.class.getPackage().getName());
        }
        return id;
    }

    /**
     * Diagonal of the screen in inches.
     */
    public static double deviceScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics includes the system bars, so this measures the whole panel. The
            // resource metrics in the fallback need not.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        // For example, 1080x1920 px at 400 dpi gives 2.7 and 4.8 inches, and sqrt(7.29 + 23.04) ≈
        // 5.51.
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    public static Locale getSystemLocal(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Configuration.getLocales exists from API 24; older releases have only the single locale
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    /**
     * Language code for the SDK: "zh-cn" for Chinese, "en" for everything else.
     */
    public static String getLanguage(Context context) {
        Locale locale = getSystemLocal(context);
        // Only the language is compared, so zh-TW and zh-HK also map to "zh-cn".
        if (locale != null && "zh".equalsIgnoreCase(locale.getLanguage())) {
            return "zh-cn";
        }
        return "en";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Total memory in bytes (MemTotal of /proc/meminfo), 0 when unreadable.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // A line such as "MemTotal:  3867312 kB" becomes "3867312", and times 1024
                    // that is 3960127488 bytes.
                    String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
                    return Long.parseLong(kb) * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Available memory in bytes.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place; availMem is read after the call.
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static String CreateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Re-encodes the text as GBK bytes, one char per byte, so that comparing two results orders
     * Chinese names as GBK (roughly by pinyin) does.
     */
    public static String utf8ToGBK(String utf8) throws UnsupportedEncodingException {
        if (utf8 == null) {
            return "";
        }
        // ISO-8859-1 maps each byte from 0 to 255 to one char. A two-byte GBK character therefore
        // becomes two chars, and String.compareTo then compares GBK byte values.
        return new String(utf8.getBytes("GBK"), "ISO-8859-1");
    }

    /**
     * Distance from point (x0, y0) to the segment (x1, y1)-(x2, y2).
     */
    public static double pointToLine(double x1, double y1, double x2, double y2, double x0, double y0) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double len2 = dx * dx + dy * dy;
        // A segment of zero length is a single point, so the distance is to (x1, y1).
        if (len2 == 0) {
            return Math.hypot(x0 - x1, y0 - y1);
        }
        // t places the projection as a fraction along the segment, and clamping to [0, 1] picks an
        // endpoint when the projection falls outside. For example, the segment (0,0)-(10,0) with
        // point (15,3) gives t = 1.5, clamped to 1, so the distance is hypot(5, 3) ≈ 5.83.
        double t = ((x0 - x1) * dx + (y0 - y1) * dy) / len2;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(x0 - (x1 + t * dx), y0 - (y1 + t * dy));
    }

    public static String throwable2String(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The full trace, including causes, goes into the StringWriter through pw.
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static boolean openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CRLog.w(TAG + " openUrl fail:" + e);
            return false;
        }
    }

    /**
     * True when a process of that package is in the foreground.
     */
    public static boolean isAppForground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process named exactly as the package is considered, and the first match
            // decides.
            if (TextUtils.equals(info.processName, packageName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppBackground(Context context) {
        // Also true when no process of that name is listed or the service is unavailable.
        return !isAppForground(context, context.getPackageName());
    }

    /**
     * Registers for broadcasts from other apps and the system; from Android 13 the receiver must
     * say so explicitly.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_EXPORTED makes the receiver reachable by other apps' broadcasts, as the
            // system requires the flag to be stated.
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }

    /**
     * "WIFI", "MOBILE", "ETHERNET", another type name, or "NONE" when offline.
     */
    public static String getNetworkTypeStr(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that is only connecting counts as offline.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                case ConnectivityManager.TYPE_MOBILE:
                    return "MOBILE";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ETHERNET";
                default:
                    // Other connection types are reported by the platform's own type name.
                    return info.getTypeName();
            }
        } catch (Exception e) {
            return "NONE";
        }
    }

    /**
     * Runs a shell command and waits for it. With needResult the command's output is returned,
     * otherwise "".
     */
    public static String execCommand(String command, boolean needResult) {
        StringBuilder sb = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            if (needResult) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a trailing newline, so non-empty output ends with '\n'.
                    sb.append(line).append('\n');
                }
                reader.close();
            }
            // The exit code isn't returned; failures show only in the log.
            process.waitFor();
        } catch (Exception e) {
            CRLog.w(TAG + " execCommand " + command + " fail:" + e);
        } finally {
            if (process != null) {
                // destroy in finally also ends a process that is still running after an exception.
                process.destroy();
            }
        }
        return sb.toString();
    }

    /**
     * Runs a command as root through su; true when it exits with 0.
     */
    public static boolean suCommand(String command) {
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // The command and exit both go through su's stdin as one root shell session. Its exit
            // status, which is the last command's, is what waitFor returns.
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            return process.waitFor() == 0;
        } catch (Exception e) {
            CRLog.w(TAG + " suCommand " + command + " fail:" + e);
            return false;
        } finally {
            try {
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Installs an apk without the system installer ("pm install -r"), through su when useRoot; only
     * system or rooted devices allow it. True when the install succeeded.
     */
    public static boolean slientInstall(Context context, String apkPath, boolean useRoot) {
        // Runtime.exec(String) splits on whitespace, so apkPath must not contain spaces. The -r
        // flag reinstalls over an existing package.
        String cmd = "pm install -r " + apkPath;
        if (useRoot) {
            return suCommand(cmd);
        }
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            // Only the exit status decides; the command's output is never read.
            return process.waitFor() == 0;
        } catch (Exception e) {
            CRLog.w(TAG + " slientInstall fail:" + e);
            return false;
        }
    }
}
