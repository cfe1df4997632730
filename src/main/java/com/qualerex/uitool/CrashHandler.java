/*
 * Handles uncaught exceptions by printing the stack trace, writing the throwable's text to the
 * meeting log at CRIT level, and then always passing the same thread and exception on to the
 * wrapped handler.
 */
package com.qualerex.uitool;

import android.content.Context;

import com.norravo.tool.AndroidTool;
import com.qualerex.tool.MeetingTool;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * Receives every crash after it is logged; it must be non-null by then, because
     * uncaughtException calls it unconditionally.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    public CrashHandler(Context context,Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    public void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        ex.printStackTrace();

        //记录出错信息后交给默认处理器
        String errorMsg = AndroidTool.throwable2String(ex);
        MeetingTool.javaLog(MeetingTool.LOG_LEVEL.CRIT,errorMsg);

        mDefaultHandler.uncaughtException(thread,ex);
    }
}
