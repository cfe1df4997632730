/*
 * Samples CPU load on Android once per interval through a Handler message that posts itself again.
 * Each sample reads cumulative tick counters from /proc/stat and from /proc for the current
 * process, turns the change since the last sample into percentages, stores them and passes them to
 * an optional callback. The class is a lazily created singleton, and startWatchCpuInfo and
 * stopWatchCpuInfo turn the loop on and off. Static helpers also read total memory and the maximum
 * frequency of cpu0.
 */
package com.qualerex.crminterface;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuInfoWatch {
    /**
     * The sampling interval, in milliseconds, used as the Handler delay.
     */
    private int INV_TIME = 1000;
    private static final String TAG = "CpuInfoHelp";
    
    private static final int MSG_CPU = 0;
    
    private static CpuInfoWatch mInstance = null;
    
    public static CpuInfoWatch getInstance() {
        // Locks on the TAG string constant so that concurrent first calls create only one
        // instance.
        synchronized (TAG) {
            if (null == mInstance) {
                mInstance = new CpuInfoWatch();
            }
        }
        return mInstance;
    }
    
    private CpuInfoCallback mCpuInfoCallback;
    
    public interface CpuInfoCallback {
        public void onCpuInfo(int sysUsage, int appUsage);
    }
    
    public void setCallback(CpuInfoCallback cb) {
        mCpuInfoCallback = cb;
    }
    
    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates it, so
     * updateCpu and the callback run on the thread that first called getInstance, and that thread
     * needs a Looper.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
            case MSG_CPU:
                updateCpu();
                break;
            }
            return true;
        }
    });
    
    private CpuInfoWatch() {
        
    }
    
    /**
     * These hold the previous sample and start at 0, so the first sample measures the change since
     * boot rather than over one interval.
     */
    private long _totalTime = 0;
    private long _sysTime = 0;
    private long _cpuTime = 0;
    private int _appUsage = 0;
    private int _sysUsage = 0;        
    public int getAppUsage() {
        return _appUsage;
    }
    public int getSysUsage() {
        return _sysUsage;
    }    
    
    private void updateCpu() {
        // The next sample is scheduled first, so the loop keeps running even when this sample
        // returns early below.
        mHandler.sendEmptyMessageDelayed(MSG_CPU, INV_TIME);
        
        long sysTime = 0;
        long cpuTime = 0;
        long totalTime = 0;
        totalTime = getTotalCpuTime();
        sysTime = getCpuUsageTime();
        cpuTime = getAppCpuTime();
        
        // The readers return 0 when /proc cannot be read, and such a sample is skipped without
        // updating the stored counters.
        if (totalTime <= 0) {
            return ;
        }

        int temp;
        // This is the share of total ticks spent in this process since the last sample, using
        // integer division; for example a change of 30 process ticks over 400 total ticks gives
        // 100*30/400 = 7.
        temp = (int)(100*(cpuTime - _cpuTime)/(totalTime - _totalTime));
        // A result outside 1..100 leaves the previous percentage in place.
        if(temp <= 100 && temp > 0) {
            _appUsage = temp;
        }
        
        temp = (int)(100*(sysTime - _sysTime)/(totalTime - _totalTime));
        if(temp <= 100 && temp > 0) {
            // System usage is raised to at least the app usage; for example sys 5 and app 7 report
            // sys 7.
            _sysUsage = (temp<_appUsage)?_appUsage:temp;
        }
        
        // These become the baseline for the next sample's change.
        _cpuTime = cpuTime;
        _totalTime = totalTime;
        _sysTime = sysTime;

        Log.i(TAG, "sys:" + _sysUsage + "    app:" + _appUsage);
        if (null != mCpuInfoCallback) {
            mCpuInfoCallback.onCpuInfo(_sysUsage,_appUsage);
        }
    }
    
    public void startWatchCpuInfo() {
        // Clearing any pending message first means calling start twice still leaves only one
        // sampling loop running.
        mHandler.removeMessages(MSG_CPU);
        mHandler.sendEmptyMessageDelayed(MSG_CPU, INV_TIME);
    }
    
    public void stopWatchCpuInfo() {
        mHandler.removeMessages(MSG_CPU);
    }
    
    /**
     * Returns the first line of /proc/meminfo, taking the second token, which is in kB, divided by
     * 1024 to get MB; for example 4000000 kB gives 3906.
     */
    public static int getTotalMemory() {
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8 * 1024);

            String line = localBufferedReader.readLine();
            initial_memory = Integer.valueOf(line.split("\\s+")[1])
                    .intValue();

            localBufferedReader.close();
            localFileReader.close();
        } catch (IOException e) {
        }

        return (int) (initial_memory / 1024);
    }
    
    /**
     * The first line of /proc/stat has two spaces after "cpu", so splitting on a single space
     * leaves an empty token at index 1 and user time at index 2. The sum takes user, nice and
     * system plus tokens 6 to 8 and skips idle at index 5, so it counts busy ticks.
     */
    public static int getCpuUsageTime() {
        long cpuUsage = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            String[] toks = load.split(" ");

            long user_time1 = Long.parseLong(toks[2]);
            long nice_time1 = Long.parseLong(toks[3]);
            long system_time1 = Long.parseLong(toks[4]);
            long other1 = Long.parseLong(toks[6]) + Long.parseLong(toks[7])
                    + Long.parseLong(toks[8]);
            cpuUsage = user_time1 + nice_time1 + system_time1 + other1;
        } catch (IOException e) {
        }

        return (int) (cpuUsage);
    }

    /**
     * This is the same sum as getCpuUsageTime with idle at index 5 added, which gives the total
     * ticks used as the divisor in updateCpu.
     */
    public static int getTotalCpuTime() {
        long totalCpuTime = 0;
        try {
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load2 = reader2.readLine();
            reader2.close();
            String[] toks2 = load2.split(" ");
            long user_time = Long.parseLong(toks2[2]);
            long nice_time = Long.parseLong(toks2[3]);
            long system_time = Long.parseLong(toks2[4]);
            long idle_time = Long.parseLong(toks2[5]);
            long other2 = Long.parseLong(toks2[6]) + Long.parseLong(toks2[7])
                    + Long.parseLong(toks2[8]);
            totalCpuTime = user_time + nice_time + system_time + idle_time
                    + other2;
        } catch (IOException e) {
        }

        return (int) (totalCpuTime);
    }

    /**
     * In the process stat line, zero-based fields 13 to 16 are utime, stime, cutime and cstime,
     * and their sum is the process's CPU ticks.
     */
    public static int getAppCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid()
                            + "/stat")), 1000);
            String load = reader2.readLine();
            reader2.close();
            cpuInfos = load.split(" ");
        } catch (IOException e) {
        }

        long appCpuTime = Long.parseLong(cpuInfos[13])
                + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);

        return (int) (appCpuTime);
    }
    
    /**
     * Returns the value from sysfs for cpu0, which is in kHz, or 0 if the file cannot be read.
     */
    public static int getMaxCpuFreq() {
        int result = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try {
          fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
          br = new BufferedReader(fr);
          String text = br.readLine();
          br.close();
          result = Integer.parseInt(text);
        } catch (IOException e) {
        }
        return result;
    }
}
