/*
 * Samples whole-device and own-process CPU time from Linux procfs once per second and reports
 * usage percentages through a callback. startWatchCpuInfo posts a delayed message to a handler
 * that, on each MSG_CPU, calls updateCpu and re-posts itself, until stopWatchCpuInfo removes the
 * pending message. updateCpu keeps the previous sample's counters in fields, so each report covers
 * the interval since the last successful read.
 */
package com.qualerex.ui_common;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * CPU信息监测类
 */
public class CpuInfoWatch {
    private static final String TAG = "CpuInfoHelp";// 日志标识

    private static CpuInfoWatch mInstance = null;// 单例
    private static final int MSG_CPU = 0;
    private static final int INTERVAL_TIME = 1000;
    /**
     * Zero until the first successful sample, so the first report's percentages span the whole
     * counters rather than one interval.
     */
    private long _totalTime = 0;
    private long _sysTime = 0;
    private long _cpuTime = 0;
    private int _sysUsage;
    private int _appUsage;
    private CpuInfoCallback mCpuInfoCallback;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that first calls
     * getInstance, and the callback runs on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CPU) {
                updateCpu();
                mHandler.sendEmptyMessageDelayed(MSG_CPU, INTERVAL_TIME);
            }
            return true;
        }
    });

    public static CpuInfoWatch getInstance() {
        synchronized (TAG) {
            if (mInstance == null)
                mInstance = new CpuInfoWatch();
        }
        return mInstance;
    }

    private CpuInfoWatch() {

    }

    public void setCallback(CpuInfoCallback mCpuInfoCallback) {
        this.mCpuInfoCallback = mCpuInfoCallback;
    }

    private void updateCpu() {
        BufferedReader br = null;
        long totalTime = 0;
        long sysTime = 0;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/stat")), 1000);
            String load = br.readLine();
            br.close();
            String[] items = load.split(" ");
            // On the first /proc/stat line, index 1 is the empty string from the double space
            // after cpu, so indices 2 to 8 are user, nice, system, idle, iowait, irq and softirq;
            // busy time leaves out only idle at index 5.
            sysTime = Long.parseLong(items[2]) + Long.parseLong(items[3])
                    + Long.parseLong(items[4]) + Long.parseLong(items[6])
                    + Long.parseLong(items[7]) + Long.parseLong(items[8]);
            totalTime = Long.parseLong(items[2]) + Long.parseLong(items[3])
                    + Long.parseLong(items[4]) + Long.parseLong(items[6])
                    + Long.parseLong(items[5]) + Long.parseLong(items[7])
                    + Long.parseLong(items[8]);

        } catch (Exception e) {
        }
        long appTime = getAppCpuTime();
        // A failed read leaves totalTime at 0, so the sample is dropped without touching the
        // baselines or calling back.
        if (totalTime <= 0)
            return;
        // Example: if totals grew by 400 ticks, busy time by 100 and the process by 20, appUsage
        // is 5 and sysUsage 25; results outside 1 to 100 keep the previous value, and sysUsage is
        // raised to at least _appUsage.
        int appUsage = (int) (100 * (appTime - _cpuTime) / (totalTime - _totalTime));
        if (appUsage <= 100 && appUsage > 0)
            _appUsage = appUsage;

        int sysUsage = (int) (100 * (sysTime - _sysTime) / (totalTime - _totalTime));
        if (sysUsage <= 100 && sysUsage > 0) {
            _sysUsage = sysUsage > _appUsage ? sysUsage : _appUsage;
        }
        _cpuTime = appTime;
        _totalTime = totalTime;
        _sysTime = sysTime;
        if (mCpuInfoCallback != null)
            mCpuInfoCallback.onCpuInfo(_sysUsage, _appUsage);
    }

    public void startWatchCpuInfo() {
        mHandler.sendEmptyMessageDelayed(MSG_CPU, INTERVAL_TIME);
    }

    public void stopWatchCpuInfo() {
        mHandler.removeMessages(MSG_CPU);
    }

    public static int getAppCpuTime() {
        BufferedReader br = null;
        long cpuTime = 0;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/" + Process.myPid() + "/stat")), 1000);
            String load = br.readLine();
            br.close();
            String[] items = load.split(" ");
            // Fields 14 to 17 of the process stat line: user and system time plus those of
            // waited-for children.
            cpuTime = Long.parseLong(items[13]) + Long.parseLong(items[14])
                    + Long.parseLong(items[15]) + Long.parseLong(items[16]);
        } catch (Exception e) {
        }

        return (int) cpuTime;
    }

    public interface CpuInfoCallback {
        public void onCpuInfo(int sysUsage, int appUsage);
    }
}
