/*
 * Keeps process-wide state for the meeting app in one lazily created instance. init stores the
 * application context, registers the instance for activity lifecycle callbacks and records the
 * main task id. initMeetingBase then sets up logging and starts CRMeetingBase with the collected
 * params. The lifecycle callbacks keep a list of created activities, which clearOthersActivity,
 * getLastActivity and terminalApp use to finish screens and end the process. UI parameters loaded
 * by setUIParams are looked up by enum name. init must run before anything that reads the context
 * or resources, because those calls dereference mAppContext.
 */
package com.norravo.meeting;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.norravo.crminterface.CRMeetingBase;
import com.norravo.crminterface.MeetingUICommon;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRLog;
import com.norravo.ui_common.GsonUtil;
import com.norravo.ui_common.IconToast;
import com.norravo.ui_common.OEMDEF;
import com.norravo.ui_common.OEMInfo;
import com.norravo.ui_common.PermissionManager;
import com.norravo.ui_controls.BaseActivity;
import com.norravo.usbcamera.USBCameraMonitor;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import org.json.JSONArray;

public class MeetingAppImpl implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MeetingApp";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MeetingAppImpl mInstance;
    /**
     * Set only by the first init that gets a non-null ctx; once it is non-null, every later init
     * returns at once.
     */
    private Context mAppContext = null;
    private boolean mUILibrary = false;
    /**
     * Stays -1 when the task lookup in init throws.
     */
    private int mMainTaskID = -1;
    private CRMeetingSDKCallback mCRMeetingSDKCallback = null;
    private MeetingUICallback mMeetingUICallback = null;
    /**
     * Passed to CRMeetingBase.init; it holds addParam entries plus four fixed keys written in
     * initMeetingBase.
     */
    private final HashMap<String, String> params = new HashMap<>();
    /**
     * Keyed by UIParam.name; setUIParams replaces its whole contents.
     */
    private final HashMap<String, UIParam> paramHashMap = new HashMap<>();

    private ArrayList<Activity> mActivitys = new ArrayList<Activity>();//当前程序内的Activity列表
    private ArrayList<Activity> mActiveActivitys = new ArrayList<Activity>();//前台Activity列表
    public MeetingAppImpl() {}

    public static MeetingAppImpl getInstance() {
        if (mInstance == null) {
            mInstance = new MeetingAppImpl();
        }
        return mInstance;
    }

    /**
     * The first call with a non-null ctx wins, and later calls change nothing. The application
     * context is cast to Application, so it must be one for the lifecycle registration to work.
     */
    public void init(Context ctx, boolean isUILibrary, CRMeetingSDKCallback cb){
        if(mAppContext != null || ctx == null){
            return ;
        }
        mUILibrary = isUILibrary;
        mAppContext = ctx.getApplicationContext();

        IconToast.getInstance().init(ctx, IconToast.ShowGravity.AUTO);

        ((Application)mAppContext).registerActivityLifecycleCallbacks(this);

        PermissionManager.getInstance().setContext(mAppContext);

        AutoSizeConfig.getInstance().setCustomFragment(true);

        // Uses the context stored above, so it has to come after mAppContext is assigned.
        OEMInfo.init(getApplicationContext());

        IconToast.getInstance().init(mAppContext, IconToast.ShowGravity.AUTO);

        mCRMeetingSDKCallback = cb;

        try {
            final ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Takes the first of this app's tasks; an empty list throws, the catch below swallows
            // it, and the id stays -1.
            ActivityManager.AppTask activityTask = activityManager.getAppTasks().get(0);
            // From Android Q the id is read from taskId; older versions use id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mMainTaskID = activityTask.getTaskInfo().taskId;
            } else {
                mMainTaskID = activityTask.getTaskInfo().id;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set-up for a host app that uses the meeting UI library (MeetingUIHelper): its callback gets
     * the manager events, and no SDK callback is kept.
     */
    public void init(Context ctx, boolean isUILibrary, MeetingUICallback cb){
        // The UI callback is stored only when the delegated init will really initialize, using the
        // same guard.
        if(mAppContext == null && ctx != null){
            mMeetingUICallback = cb;
        }
        // The cast picks the other overload, so this call does not recurse.
        init(ctx, isUILibrary, (CRMeetingSDKCallback) null);
    }

    /**
     * Entries reach the SDK only if added before initMeetingBase; a key that matches one of the
     * four fixed settings is overwritten there.
     */
    public void addParam(String key, String value){
        params.put(key,value);
    }

    public void initMeetingBase(){
        // Makes the whole set-up run at most once per process.
        if(CRMeetingBase.hasInit()) return;

        boolean isUILibrary = isUILibrary();
        boolean showLogConsole = false;
        Log.i(TAG, "showLogConsole:" + showLogConsole);
        CRLog.initLog(OEMInfo.isOEM(OEMDEF.DMB) ? OEMDEF.DMB.toString() :  null, showLogConsole);

        // put replaces earlier values, so these fixed video and encoding settings win over
        // addParam calls with the same keys.
        params.put("Video_H264MinWidth","1920");
        params.put("Video_H264MinHeight","1088");
        params.put("DatEncType","0");
        params.put("EnableHWEnc","0");
        CRMeetingBase.init(getApplicationContext(), params, false);

        if(!isUILibrary) {
            // Only a standalone app attaches the PC id to crash reports; library mode just logs
            // its version.
            CrashReport.putUserData(getApplicationContext(), "UsrPCID", CRMeetingBase.GetUsrPCID());
        }else {
            CRLog.i("CRMeetingSDK UILibrary version:4.9.6.8");
        }
        //引入专用usb camera库,并且适配KD852X
        if ("KD852X".equals(android.os.Build.MODEL)) {
            USBCameraMonitor.setSupportUSBCamera(true);
        }
        //清理
        MeetingUICommon.clearCurAppTmpPath();
        CRLog.i("deviceScreenSize:" + AndroidTool.deviceScreenSize(mAppContext) + " isBOXPADDevice:" + BaseActivity.isBOXPADDevice() + " MODEL:" + android.os.Build.MODEL);
    }

    /**
     * A null jArr throws on toString. If two entries share a name, the later one wins.
     */
    void setUIParams(JSONArray jArr) {
        paramHashMap.clear();
        List<UIParam> lst = GsonUtil.gsonToList(jArr.toString(), UIParam.class);
        for (UIParam param : lst) {
            paramHashMap.put(param.name, param);
        }
    }

    /**
     * A name that is missing counts as shown; any non-zero hide value hides it.
     */
    public boolean isUIParamHide(UI_PARAMS uiParam) {
        boolean is_hide = false;
        String name = uiParam.toString();
        if (paramHashMap.containsKey(name)) {
            UIParam param = paramHashMap.get(uiParam.toString());
            if (param.hide != 0) {
                is_hide = true;
            }
        }

        return is_hide;
    }

    public int getUIParamVal(UI_PARAMS uiParam) {
        return getUIParamVal(uiParam, 0);
    }

    /**
     * Returns defVal when the name is missing, e.g. an absent parameter with defVal 3 gives 3.
     */
    public int getUIParamVal(UI_PARAMS uiParam, int defVal) {
        int val = defVal;
        String name = uiParam.toString();
        if (paramHashMap.containsKey(name)) {
            UIParam param = paramHashMap.get(uiParam.toString());
            val = param.value;
        }

        return val;
    }

    /**
     * Compares only the language code, so any zh locale, including zh_TW, counts as Chinese.
     */
    public boolean isSystemLanguageChinese() {
        String language = getResources().getConfiguration().locale.getLanguage();
        if ("zh".equalsIgnoreCase(language)) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string when the name is missing; otherwise it returns zh_CN for Chinese
     * systems and en_US for all others.
     */
    public String getUIParamLanStr(UI_PARAMS uiParam) {
        String strVal = "";
        String name = uiParam.toString();
        if (paramHashMap.containsKey(name)) {
            UIParam param = paramHashMap.get(uiParam.toString());

            strVal = isSystemLanguageChinese() ? param.zh_CN : param.en_US;
        }
        return strVal;
    }

    public boolean isUILibrary(){
        return mUILibrary;
    }

    int getMainTaskID(){
        return mMainTaskID;
    }

    public Context getApplicationContext() {
        return mAppContext;
    }

    /**
     * Both resource getters throw before init, since the context is still null.
     */
    public Resources getResources() {
       return getApplicationContext().getResources();
    }

    public Resources getAppResources() {
        return getApplicationContext().getResources();
    }

    public void terminalApp() {
        terminalApp(0);
    }

    //关闭所有Activity后杀掉进程，delayMS大于0时延时杀进程
    public void terminalApp(int delayMS) {
        ((Application)mAppContext).unregisterActivityLifecycleCallbacks(this);
        Log.i(TAG, "terminalApp begin delay:" + delayMS);
        // Copies the list and empties it before finishing, so the loop runs over a snapshot.
        // Callbacks are already unregistered, so destroy events no longer reach the list.
        if (!mActivitys.isEmpty()) {
            ArrayList<Activity> curActivitys = new ArrayList<Activity>(mActivitys);
            mActivitys.clear();
            for (Activity act : curActivitys) {
                try {
                    act.finish();
                } catch (Exception ex) {
                }
            }
            curActivitys.clear();
        }

        // With no delay, the process is killed on the calling thread at once, and a second thread
        // repeats the kill 500 ms later if the process is still alive.
        if(delayMS <= 0){
            mKillRunnable.run();
            killSelf(500);
        }else{
            // With a positive delay, activities finish now and the kill runs on a background
            // thread after delayMS.
            killSelf(delayMS);
        }
        Log.i(TAG, "terminalApp end");
    }

    /**
     * Calls System.exit first and then killProcess; the log lines after exit run only if exit
     * returns.
     */
    private Runnable mKillRunnable = ()->{
        Log.i(TAG, "KillRunnable begin");
        System.exit(0);
        Log.i(TAG, "KillRunnable 1");
        android.os.Process.killProcess(android.os.Process.myPid());
        Log.i(TAG, "KillRunnable end");
    };

    /**
     * An interrupted sleep is ignored, and the kill still runs.
     */
    private void killSelf(int delay) {
        new Thread(() -> {
            try {
                Thread.sleep(delay);
            } catch (Exception ex) {
            }
            mKillRunnable.run();
        }).start();
    }

    // 关闭除最后一个Activity之外的所有Activity
    public void clearOthersActivity() {
        // Does nothing with zero or one activity. Example: [A, B, C] finishes A and B and leaves
        // the list as [C].
        if (mActivitys.size() > 1) {
            Activity meetingMain = mActivitys.get(mActivitys.size() - 1);
            for (int i = 0; i < mActivitys.size() - 1; i++) {
                Activity cur = mActivitys.get(i);
                if (cur != meetingMain) {
                    if (!cur.isDestroyed() && !cur.isFinishing()) {
                        cur.finish();
                    }
                }
            }
            mActivitys.clear();
            mActivitys.add(meetingMain);
        }
    }

    /**
     * Searches from the newest entry down, skipping currentActivity and any activity that is
     * finishing. With [A, B, C] and current C it returns B, or A if B is finishing, or null if
     * none is left.
     */
    public Activity getLastActivity(Activity currentActivity){
        int size = mActivitys.size();
        for(int i = size -1;size > 0 && i >= 0;i--){
            Activity activity = mActivitys.get(i);
            if(activity != currentActivity && !activity.isFinishing()){
                return activity;
            }
        }

        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Appending keeps the list in creation order, which clearOthersActivity and
        // getLastActivity depend on.
        mActivitys.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with onActivityStopped, so the list holds the activities that are started and not
        // yet stopped.
        mActiveActivitys.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActiveActivitys.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeps mActivitys limited to live activities until terminalApp unregisters the callbacks.
        mActivitys.remove(activity);
    }

    /**
     * Null unless the MeetingUICallback form of init did the initialization.
     */
    public MeetingUICallback getMeetingUICallback() {
        return mMeetingUICallback;
    }

    public CRMeetingSDKCallback getMeetingSDKCallback() {
        return mCRMeetingSDKCallback;
    }
}
