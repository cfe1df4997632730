/*
 * Decides whether the app is in the foreground or background and tells registered listeners, using
 * two sources in turn. Until a move to background has been seen, a worker ThreadHandler polls
 * ActivityManager every 3000 ms for this package's process importance. Once setAppState records
 * background, polling stops and the started/stopped activity callbacks keep a count instead. Each
 * result reaches setAppState, which updates the shared flags under the instance lock and notifies
 * a copy of the listener list. init must be called with a context whose application context is an
 * Application before any detection happens.
 */
package com.norravo.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断应用前后台状态
 * init 接口在Application中初始化
 */
public class AppStateHelper {

    /**
     * Called on the main thread for every setAppState call, including calls where the state did
     * not change.
     */
    public interface AppStateListener {
        /**
         * @param appBackground   当前应用是否处于后台
         * @param appStateChange  应用状态是否发生变化
         */
        void notifyAppState(boolean appBackground, boolean appStateChange);
    }

    private static final String TAG = "AppState";
    private static final int MSG_CHECK_BACKGROUND = 1003;
    private static final int CHECK_BACKGROUND_INTERVAL = 3000;//MS

    private static AppStateHelper mInstanse = null;
    private final ArrayList<AppStateListener> mListeners = new ArrayList<>();
    private Context mCheckContext = null;
    /**
     * Becomes true the first time background is reported and is never cleared; it switches
     * detection from polling to activity counting.
     */
    private boolean mHasAppEnterBackground = false;
    private boolean mAppBackground = false;
    /**
     * Started minus stopped activities, counted only while mHasAppEnterBackground is true.
     */
    private int mActivityCount = 0;
    /**
     * Worker thread that runs checkBackground; messages other than MSG_CHECK_BACKGROUND are left
     * unhandled.
     */
    private final ThreadHandler mCheckHandler = ThreadHandler.createHandler(TAG, msg -> {
        if (msg.what == MSG_CHECK_BACKGROUND) {
            checkBackground();
            return true;
        }
        return false;
    });
    /**
     * Polled results are posted here so setAppState runs on the main thread, the same thread as
     * the lifecycle callbacks.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallback = null;
    
    private AppStateHelper(){}

    /**
     * The class lock keeps two first callers from each creating an instance.
     */
    public static synchronized AppStateHelper getInstance(){
        if (mInstanse == null){
            mInstanse = new AppStateHelper();
        }
        return mInstanse;
    }

    public void init (Context context) {
        // A non-null callback means init already ran, so later calls neither register again nor
        // restart polling.
        if (mActivityLifecycleCallback != null) {
            return;
        }
        mActivityLifecycleCallback = new ActivityLifecycleCallback();
        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(mActivityLifecycleCallback);
        // The context is assigned on the worker thread and queued before the first check message,
        // so checkBackground finds it set.
        mCheckHandler.post(() -> mCheckContext = context.getApplicationContext());
        mCheckHandler.removeMessages(MSG_CHECK_BACKGROUND);
        mCheckHandler.sendEmptyMessage(MSG_CHECK_BACKGROUND);
    }

    /**
     * 注册监听事件，重复注册无效，通过 监听者 区重复
     */
    public synchronized void registerStateListener(AppStateListener listener) {
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
    }

    /**
     * 注销事件，重复注销无效，通过 监听者 区别
     */
    public synchronized void unregisterStateListener(AppStateListener listener) {
        if (!mListeners.contains(listener)) {
            return;
        }
        mListeners.remove(listener);
    }

    private void checkBackground() {
        // Dropping queued checks first keeps at most one check pending, since the lifecycle
        // callbacks may also schedule one.
        mCheckHandler.removeMessages(MSG_CHECK_BACKGROUND);
        if (mHasAppEnterBackground) {//已经有说明生命周期是被正常使用的，不使用 check 的方式
            return;
        }
        //下一次检测时间
        mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_BACKGROUND, CHECK_BACKGROUND_INTERVAL);

        try {
            ActivityManager am = (ActivityManager) mCheckContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses == null) {
                mMainHandler.post(() -> setAppState(false));
                return;
            }
            boolean bBackground = false;
            String packageName = mCheckContext.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process named exactly like the package is examined; if none matches,
                // foreground is reported. Example: IMPORTANCE_VISIBLE yields background true,
                // because anything other than IMPORTANCE_FOREGROUND counts as background.
                if (appProcess.processName.equals(packageName)) {// 检测当前应用状态
                    bBackground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }
            final boolean background = bBackground;
            //放到主线程 处理
            mMainHandler.post(() -> setAppState(background));
        } catch (Exception e) {
            // Any failure, including a context that is not yet set, reports foreground.
            mMainHandler.post(() -> setAppState(false));
        } catch (Throwable e) {
            // Errors also report foreground first and then propagate on the worker thread.
            mMainHandler.post(() -> setAppState(false));
            throw e;
        }
    }

    /**
     * 通知App 状态
     * @param background App是否进入后台
     */
    private synchronized void setAppState(boolean background) {
        boolean bAppStateChange = false;
        // Only a real change flips the flags and logs; listeners are still called when nothing
        // changed, with appStateChange false.
        if (mAppBackground != background) {
            mAppBackground = background;
            CRLog.i("%s app enter %s", TAG, mAppBackground ? "background" : "forground");
            if (mAppBackground) {
                mHasAppEnterBackground = true;
            }
            bAppStateChange = true;
        }

        // Iterating a copy lets a listener register or unregister from inside its callback without
        // disturbing this loop.
        for (AppStateListener l : new ArrayList<>(mListeners)) {
            l.notifyAppState(mAppBackground, bAppStateChange);
        }
    }

    public synchronized boolean isAppBackground() {
        return mAppBackground;
    }

    /**
     * 监听生命周期，
     */
    private class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            setAppState(false);
            // In counting mode each start adds one; otherwise a check is queued 10 ms out, so
            // polling reacts at once instead of waiting up to 3000 ms.
            if (mHasAppEnterBackground) {
                mActivityCount += 1;
            } else {// 未设置过后台，类似 default event，
                mCheckHandler.removeMessages(MSG_CHECK_BACKGROUND);
                mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_BACKGROUND, 10);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setAppState(false);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mHasAppEnterBackground) {
                mActivityCount -= 1;
                // Example: two activities started after the first background give a count of 2,
                // and stopping both reaches 0 and reports background. The clamp also absorbs stops
                // of activities that started before counting began.
                if (mActivityCount <= 0) {
                    mActivityCount = 0;
                    setAppState(true);
                }
            } else {// 未设置过后台，类似 default event，
                mCheckHandler.removeMessages(MSG_CHECK_BACKGROUND);
                mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_BACKGROUND, 10);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


}
