/*
 * Formats printf-style messages and sends them either to Android logcat or to the native javaLog.
 * Until setCanLog(true) or nativeLibLoaded runs, everything goes to logcat. After that, messages
 * go to the native side with the level's ordinal, except TRACE messages when showLogConsole is
 * set. initLog can replace every occurrence of qualerex in the text.
 */
package com.norravo.tool;

import android.text.TextUtils;
import android.util.Log;

import java.util.Formatter;

public class CRLog {
    private static final String TAG = "CRLog";

    private static String QUALEREX_STR = null;

    /**
     * The ordinals, TRACE 0 through CRIT 4, are the level numbers passed to javaLog.
     */
    private enum LOG_LEVEL{
        TRACE,
        DEBUG,
        WARN,
        ERR,
        CRIT,//待实现
    }

    private static boolean CAN_LOG = false;
    //是否展示 android.util.Log
    private static boolean showLogConsole = false;
    
    public static void d(String format, Object... args) {
        writeLog(LOG_LEVEL.DEBUG, format, args);
    }
    /**
     * Info messages are written at DEBUG level.
     */
    public static void i(String format, Object... args) {
        writeLog(LOG_LEVEL.DEBUG, format, args);
    }
    public static void w(String format, Object... args) {
        writeLog(LOG_LEVEL.WARN, format, args);
    }
    public static void e(String format, Object... args) {
        writeLog(LOG_LEVEL.ERR, format, args);
    }
    public static void t(String format, Object... args) {
        writeLog(LOG_LEVEL.TRACE, format, args);
    }

    //可以通过接口配置日志中产品名替换成的字符串
    public static void initLog(String qualerexStr, boolean showLogConsole){
        QUALEREX_STR = qualerexStr;
        CRLog.showLogConsole = showLogConsole;
    }

    static void setCanLog(boolean enabled) {
        CRLog.CAN_LOG = enabled;
        Log.i(TAG, "setCanLog:" + enabled);
    }

    static void nativeLibLoaded() {//C库加载完成后才调用
        CRLog.CAN_LOG = true;
        // This trace is the first message sent to the native side, or to logcat when
        // showLogConsole is set.
        t("nativeLibLoaded");
    }

    private static void logcat(LOG_LEVEL level, String message) {
        switch (level) {
            case CRIT:
            case ERR:
                Log.e(TAG, message);
                break;
            case WARN:
                Log.w(TAG, message);
                break;
            case TRACE:
            case DEBUG:
            default:
                Log.i(TAG, message);
                break;
        }
    }

    private static void writeLog(LOG_LEVEL level, String format, Object... args) {
        try {
            // A format whose arguments do not match throws here and is reported by the catch block
            // instead; an empty result is dropped.
            String message = new Formatter().format(format,args).toString();
            if (TextUtils.isEmpty(message)) {
                return;
            }
            if (!TextUtils.isEmpty(QUALEREX_STR)){//不为空则进行替换处理
                message =message.replace("qualerex", QUALEREX_STR);
            }
            if (!CAN_LOG || (showLogConsole && level == LOG_LEVEL.TRACE)) {
                logcat(level, message);
            } else {
                javaLog(level.ordinal(), message);
            }
        } catch (Exception e) {
            String message = "writeLog format:" + format + " ex:" + e.getMessage();
            logcat(LOG_LEVEL.WARN, message);
            // The failure report also reaches the native log, at the original level, once native
            // logging is enabled.
            if (CAN_LOG) {
                javaLog(level.ordinal(), message);
            }
        }
    }


    /**
     * 有初始化 C库前需要使用 setCanLog判断是否可使用native函数
     */
    public static native void javaLog(int logLevel, String log);

}
