/*
 * Base class for the app's activities. Before creation it sets orientation and the design size
 * that AutoSize scaling uses, and it keeps every created and every started activity in shared
 * static lists. It also registers a meeting-manager callback that it removes again on destroy.
 * Permission requests go through PermissionManager and end in requestPermissionsFinished, which
 * initialises the meeting base before calling the subclass hook. After the app comes back from
 * background while logged in and not in a meeting, it scans the clipboard for a meeting ID and
 * shows a join dialog when the tagged reply arrives. It also owns one loading dialog and the
 * locale applied in attachBaseContext.
 */
package com.norravo.ui_controls;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.CRMeetingMgrCallback;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MIXER_ERR_TYPE;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.meeting.LoadingDialog;
import com.norravo.meeting.MeetDataCache;
import com.norravo.meeting.MeetingActivity;
import com.norravo.meeting.MeetingAppImpl;
import com.norravo.meeting.MeetingBaseActivity;
import com.norravo.meeting.main.MeetingExKt;
import com.norravo.meetingmgr.HomeActivity;
import com.norravo.meetingmgr.JoinDialog;
import com.norravo.meetingmgr.MgrDataCache;
import com.norravo.meetingmgr.SplashActivity;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRLog;
import com.norravo.ui_cfgfiles.MeetingRequestCode;
import com.norravo.ui_cfgfiles.UserConfig;
import com.norravo.ui_common.BusinessUtil;
import com.norravo.ui_common.ExtensionKt;
import com.norravo.ui_common.IconToast;
import com.norravo.ui_common.LanguageUtil;
import com.norravo.ui_common.OEMDEF;
import com.norravo.ui_common.OEMInfo;
import com.norravo.ui_common.PermissionManager;
import com.norravo.ui_common.QSSUtils;
import com.norravo.ui_common.ShareSDKHelper;
import com.norravo.ui_common.UITool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseActivity extends AppCompatActivity
        implements CustomAdapt, Handler.Callback {
    /**
     * Built while the activity is constructed, so it posts to that thread's looper. onCreate uses
     * it to defer onActivityCreated, and onDestroy drops every pending post and message.
     */
    public Handler mainhandler = new Handler(this);
    /**
     * Time in milliseconds of the last back press that showed the exit tip. Starting at 0 means
     * the first press always shows the tip, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Dialogs that get onConfigurationChanged forwarded; the list allows the same dialog more than
     * once.
     */
    private List<BaseDialog> dialogList = new ArrayList<>();
    /**
     * Shared by all instances: each BaseActivity from onCreate until onDestroy, read by
     * finishOthersActivity and finishAllActivitys.
     */
    private static LinkedList<Activity> mActivitys = new LinkedList<>();
    /**
     * Activities between onStart and onStop; onStart checks for the entry first, so none appears
     * twice.
     */
    private static LinkedList<Activity> mActiveActivitys = new LinkedList<>();
    /**
     * Design height for AutoSize, because isBaseOnWidth is false. onConfigurationChanged sets it
     * to 667 in portrait and 375 otherwise, and onCreate replaces it with the value from
     * BusinessUtil.
     */
    private float sizeInDp = 667f;
    /**
     * Cookie passed with the clipboard meeting lookup, so the callback reacts only to replies for
     * that request.
     */
    private String CLIP_COOKIE = "CLIP_COOKIE";
    /**
     * Set in onStop to whether the app as a whole went to background; onResume scans the clipboard
     * only when it is true.
     */
    private boolean switchBackground = false;
    private boolean isViewCreated = false;
    private boolean landScreenTest = false;
    private boolean toSysSelect = false;
    /**
     * Objects told through baseActivityOnDestroy when this activity is destroyed.
     */
    private ArrayList<BaseDialog> lifecycleListeners = new ArrayList<>();
    private LoadingDialog mLoading;///加载进度条
    public TipDialog permissionTipDialog = null;

    /**
     * Most recently resumed BaseActivity of any kind. onStop clears it only when it still points
     * to the stopping instance, so a newer activity that has already resumed keeps it.
     */
    private static BaseActivity mLastActivity;
    private static final int FULLSCREEN_FLAGS = 5894;
    private static boolean mHasRequested = false;
    private boolean mNeedFullscreen = false;

    private final View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener =
            new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    if(mNeedFullscreen) {
                    }
                }
            };

    /**
     * Exact Build.MODEL values that isBOXPADDevice counts as box or pad devices.
     */
    private static final List<String> BOX_MODELS = Arrays.asList("CX300", "S60", "T632", "T632P", "T631", "T631P",
            "T730", "T730P", "nb6797_6c_m", "C2", "C4", "c4z", "C8Z", "DS83X", "tb8788p1_64_bsp", "KD852X", "R6", "HD Z3",
            "rk3288", "R6", "aMeetingBox_A1Pro", "UT700", "rk3399-all", "CX300", "JSCN_XSD001");

    /**
     * Build.MODEL prefixes that isBOXPADDevice counts as box or pad devices.
     */
    private static final List<String> BOX_PRE_MODELS = Arrays.asList("CRBOX", "KONKA Android TV", "LubanCat", "Hi3798MV");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. A subclass returning true from
        // manifestOriention keeps the manifest setting; otherwise it uses the sensor or fixed
        // portrait.
        if(!manifestOriention()) {
            if(sensorOriention())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Set before super.onCreate so that getResources calls made during creation already scale
        // with this device's size.
        sizeInDp = BusinessUtil.INSTANCE.getSizeInDp(getResources());
        super.onCreate(savedInstanceState);
        //keep screen on for the KD852X box
        if("KD852X".equals(Build.MODEL))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Paired with unregisterCallback in onDestroy.
        CRMeetingMgr.registerCallback(mBaseMgrCallback);
        // Posting makes the hook run after the whole onCreate chain, subclass code included, has
        // returned.
        mainhandler.post(this::onActivityCreated);
        mActivitys.add(this);
    }

    protected void onActivityCreated() {
        // Guard keeps the hook to one run per instance.
        if(isViewCreated) return;
        isViewCreated = true;
    }

    protected boolean checkEnvironment() {
        // When the meeting manager is not initialised, any screen other than the splash or a
        // meeting screen restarts the app from its launcher entry and finishes itself. The false
        // result tells the caller to stop its own setup.
        if (!(this instanceof SplashActivity) && !(this instanceof MeetingBaseActivity)
                && !CRMeetingMgr.hasInit()) {
            launchLauncherActivity(BaseActivity.this);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Resolves the launcher activity of this package; if none resolves it starts nothing and
     * returns false. NEW_TASK is added because the context passed in need not be an activity.
     */
    public boolean launchLauncherActivity(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info != null) {
            intent = Intent.makeMainActivity(new ComponentName(packageName, info.activityInfo.name));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            CRLog.i(this + " launchLauncherActivity succ");
            return true;
        }
        CRLog.i(this + " launchLauncherActivity fail");
        return false;
    }

    public boolean launchLauncherActivity(Context context, String data) {
        // Null or empty data falls back to the plain launch; otherwise the same launch also
        // carries the data parsed as a Uri.
        if (data == null || data.isEmpty()) {
            return launchLauncherActivity(context);
        }
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info != null) {
            intent = Intent.makeMainActivity(new ComponentName(packageName, info.activityInfo.name));
            intent.setData(Uri.parse(data));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            CRLog.i(this + " launchLauncherActivity succ");
            return true;
        }
        CRLog.i(this + " launchLauncherActivity fail");
        return false;
    }

    /**
     * 权限
     */
    public boolean applySDKPermissions(String[] permissions, int resultCode) {
        // A request is made only when the check fails. The return value is the state before any
        // request, so a caller that gets false waits for onRequestPermissionsResult with
        // resultCode.
        boolean has = PermissionManager.getInstance().checkPermission(permissions);
        if (!has) {
            PermissionManager.getInstance().applySDKPermissions(this, resultCode, permissions);
        }
        return has;
    }
    public boolean checkPermission(String[] permissions) {
        return PermissionManager.getInstance().checkPermission(permissions);
    }
    public boolean hasNotificationPermission()
    {
        // Below the SDK level that isSdkIntMoreThan32 tests, the permission is reported as granted
        // without a check.
        if (PermissionManager.getInstance().isSdkIntMoreThan32())
        {
            return PermissionManager.getInstance().checkPermission(Manifest.permission.POST_NOTIFICATIONS);
        }
        else{
            return true;
        }
    }

    protected void requestPermissions(String[] _permissions) {
        // The policy grant result is submitted before any permission check or request.
        ShareSDKHelper.INSTANCE.submitPolicyGrantResult();
        boolean has = PermissionManager.getInstance().checkPermission(_permissions);
        if(!has) {
            PermissionManager.getInstance().applySDKPermissions(this, 160, _permissions);
        } else {
            // When the permissions are already granted, the finish step is posted so it runs after
            // the caller returns, as it would after a real request. Otherwise it comes through
            // onRequestPermissionsResult with code 160.
            mainhandler.post(new Runnable() {
                @Override
                public void run() {
                    requestPermissionsFinished();
                }
            });
        }
    }

    public boolean jumpSysSelect() {
        // While true, onStop does not send a running meeting to background.
        return toSysSelect;
    }

    public void jumpSysSelect(boolean s) {
        toSysSelect = s;
    }

    /**
     * Toast提示
     * @param msg
     */
    public void showToast(String msg) {
        IconToast.getInstance().showToast(msg);
    }
    public void showToast(MEETCORE_ERR_DEF error) {
        // A null error shows no toast; otherwise transMeetingErr turns the error into text.
        if (error != null)
            showToast(ExtensionKt.transMeetingErr(BaseActivity.this, error));
    }
    public void showToast(MIXER_ERR_TYPE error) {
        if (error != null)
            showToast(ExtensionKt.transMeetingErr(BaseActivity.this, error));
    }
    public void showToast(MGR_ERR_DEF error) {
        if (error != null)
            showToast(ExtensionKt.transMeetingErr(BaseActivity.this, error));
    }

    public void applyHWSpecialPermission(String permission, int code) {

        // A permission with no matching case keeps an empty title and tip. The product name fills
        // the tip for storage, camera and microphone.
        String title = "", tip = "";
        String pl = getString(R.string.PRODUCTNAME_NETMT);
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                title = getString(R.string.permission_phone);
                tip = getString(R.string.permission_phone_tip);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                title = getString(R.string.permission_save);
                tip = getString(R.string.permission_save_tip, pl);
                break;
            case Manifest.permission.CAMERA:
                title = getString(R.string.permission_cam);
                tip = getString(R.string.permission_cam_tip, pl);
                break;
            case Manifest.permission.RECORD_AUDIO:
                title = getString(R.string.permission_mic);
                tip = getString(R.string.permission_mic_tip, pl);
                break;
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH:
            case Manifest.permission.BLUETOOTH_ADMIN:
                title = getString(R.string.permission_bluetooth);
                tip = getString(R.string.permission_bluetooth_tip);
                break;
            case Manifest.permission.POST_NOTIFICATIONS:
                title = getString(R.string.permission_notification);
                tip = getString(R.string.permission_notification_tip);
                break;
        }
        String [] _permissions = new String[] { permission };
        CRLog.i("BaseActivity:applyHWSpecialPermission:"+ permission);
        // Kept so that requestPermissionsFinished can dismiss the tip once a result arrives.
        permissionTipDialog = MeetingExKt.showPermissionTip(this, tip, title, code, _permissions, false);
    }

    /**
     * 权限处理
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Recorded for every result, whatever the request code.
        mHasRequested = true;
        if(requestCode == MeetingRequestCode.MEETING_MIC) {
            MeetingExKt.openOrCloseMic(this, null, null, false, 160);
        } else
        if(requestCode == MeetingRequestCode.MEETING_CAM) {
            MeetingExKt.openOrCloseCamera(this, null, null,false, 160, false);
        } else
        if(requestCode == MeetingRequestCode.MEETING_IMG) {
            // An empty grant array, as from a cancelled request, opens nothing.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ExtensionKt.selectImage(this, 10);
            }
        } else
        if(requestCode == MeetingRequestCode.NOTIFICATION && grantResults.length > 0) {
            if(grantResults[0] == PackageManager.PERMISSION_DENIED ) {
                PermissionManager.getInstance().recordPermissionDenied(this, permissions[0]);
            } else PermissionManager.getInstance().clearPermissionDenied(this, permissions[0]);

        }
        // Every result, granted or not and for any code, ends in the common finish step.
        requestPermissionsFinished();
    }
    /**
     * Subclass hook, called after initMeetingBase has run.
     */
    protected void onRequestPermissionsFinished() {
    }

    /**
     * 设置屏幕配置变更监听者
     * @param listen
     */
    public void setConfigurationLister(BaseDialog listen) {
        // Null is ignored. The same dialog added twice is notified twice, and each remove call
        // takes out one entry.
        if(listen != null)
            dialogList.add(listen);
    }
    public void removeCOnfigurationLister(BaseDialog listen) {
        if(listen != null)
            dialogList.remove(listen);
    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, undefined included, takes the landscape value 375.
        // The next getResources call then scales with it.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            sizeInDp = 667f;
        } else {
            sizeInDp = 375f;
        }
        // Dialogs are told after super and after sizeInDp has changed.
        for(BaseDialog lis : dialogList) {
            lis.onConfigurationChanged(newConfig);
        }
    }
    @Override
    public Resources getResources() {
        // Conversion runs on every call, but only on the main thread and only when the app is not
        // a UI library, so the returned Resources follow the current sizeInDp.
        if(!MeetingAppImpl.getInstance().isUILibrary() &&
                Looper.myLooper() == Looper.getMainLooper())
            AutoSizeCompat.autoConvertDensity(super.getResources(), sizeInDp, false);
        return super.getResources();
    }
    @Override
    public boolean isBaseOnWidth() {
        // False makes AutoSize adapt on screen height, so sizeInDp acts as a design height.
        return false;
    }

    /**
     * Subclasses return true to keep the orientation declared in the manifest.
     */
    public boolean manifestOriention() {
        return false;
    }

    /**
     * Subclasses return true to follow the sensor instead of fixed portrait.
     */
    public boolean sensorOriention() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return sizeInDp;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * Each call flips the flag, so the first call goes to landscape and the next one back to
     * portrait.
     */
    public void screenTest() {
        //横竖屏测试
        landScreenTest = !landScreenTest;
        if(landScreenTest) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void fullScreen() {
        BaseActivity.this.runOnUiThread(() -> {
            mNeedFullscreen = true;
        });
    }

    /**
     * Order: the meeting base is initialised, then the subclass hook runs, then any open
     * permission tip is dismissed and its reference cleared.
     */
    private void requestPermissionsFinished() {
        MeetingAppImpl.getInstance().initMeetingBase();
        onRequestPermissionsFinished();
        if(permissionTipDialog != null && permissionTipDialog.isShowing()) {
            permissionTipDialog.dismiss();
            permissionTipDialog = null;
        }
    }

    /**
     * 双击back退出
     * @param keyCode
     * @param event
     * @return
     */
    protected Boolean doubleClickExit(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last tip shows the tip again; a closer one logs
        // out and terminates the app. For example, a tip at t=10000 followed by a press at 11500
        // exits, but a press at 12500 shows the tip again. Other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast(getString(R.string.navigation_exit_tip));
                exitTime = System.currentTimeMillis();
            } else {
                CRMeetingMgr.logout();
                MeetingAppImpl.getInstance().terminalApp();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mNeedFullscreen) {
            return;
        }
    }

    public Activity getLastActivity()
    {
        return mLastActivity;
    }

    public static boolean isBOXPADDevice() {
        // Prefix match first, so a model such as "LubanCat" plus any suffix counts, then an exact
        // match against BOX_MODELS.
        for (String model : BOX_PRE_MODELS) {
            if (Build.MODEL.startsWith(model)) {
                return true;
            }
        }
        return BOX_MODELS.contains(Build.MODEL);
    }

    @Override
    protected void onResume() {
        // Checked on every resume. For this OEM outside UI-library use, a screen size of 14 or
        // more from deviceScreenSize, or a box device, gets a dialog whose two buttons both
        // terminate the app.
        if(OEMInfo.isOEM(OEMDEF.SMAJ) && !MeetingAppImpl.getInstance().isUILibrary()) {
            if(AndroidTool.deviceScreenSize(getApplicationContext()) >= 14 || isBOXPADDevice()) {
                UITool.showMessageDialog(this, getString(R.string.unsupport_large_screens),
                        new UITool.ConfirmDialogCallback() {
                            @Override
                            public void onOk() { MeetingAppImpl.getInstance().terminalApp(); }

                            @Override
                            public void onCancel() { MeetingAppImpl.getInstance().terminalApp(); }
                        });
            }
        }
        // Set before super.onResume, while isResumed turns true only after it.
        mLastActivity = this;
        super.onResume();
        isResumed = true;

        // Clipboard scan only for a logged-in user (non-empty userID) outside a meeting whose app
        // last went to background. It is posted so it runs after the resume finishes.
        if(!MgrDataCache.INSTANCE.getLoginRsp().userID.isEmpty()) {
            if (!MeetDataCache.INSTANCE.getInMeeting() && switchBackground) {
                mainhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkClipData();
                    }
                });
            }
        }
        if(MeetingActivity.Companion.isInMeeting()) MeetingActivity.Companion.activityForeground();
    }

    /**
     * Splits the clipboard text into lines and handles only the first line that contains the
     * info_id label. The first run of 8 digits on that line becomes the meeting ID; for example,
     * "123456789" yields 12345678, which fits in an int. The lookup is tagged CLIP_COOKIE and the
     * clipboard is cleared. A labelled line without 8 digits ends the scan with no lookup.
     */
    public void checkClipData() {
        String msg = ExtensionKt.getPrimaryClip(this);
        if (!msg.isEmpty()) {
            String[] list = msg.split("\n");
            for (String item : list) {
                if (item.contains(getString(R.string.info_id))) {
                    Pattern pattern = Pattern.compile("\\d{8}");
                    Matcher matcher = pattern.matcher(item);
                    if (matcher.find()) {
                        String id = matcher.group();
                        if (id != null && !id.isEmpty()) {
                            CRMeetingMgr.getMeetingInfo(Integer.parseInt(id), CLIP_COOKIE);
                            ExtensionKt.clearClipboard(this);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * True between onResume and onPause. onStop of other activities reads it through
     * mLastActivity, and the clipboard callback uses it to decide on showing a dialog.
     */
    protected boolean isResumed = false;

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!mActiveActivitys.contains(this))
            mActiveActivitys.add(this);
    }

    @Override
    protected void onStop() {
        // A running meeting goes to background only when this activity is not finishing, floating
        // windows are allowed and enabled, and no BaseActivity is resumed. The mLastActivity check
        // must come before mLastActivity is cleared below.
        if(!isFinishing()
                && BusinessUtil.INSTANCE.hasFloatWindowPermission(BaseActivity.this)
                && UserConfig.INSTANCE.getFloatOpen()) {
            if(mLastActivity == null || !mLastActivity.isResumed) {
                if(!jumpSysSelect() && MeetingActivity.Companion.isInMeeting()) MeetingActivity.Companion.activityBackground();
            }
        }
        if(mLastActivity == this)
            mLastActivity = null;
        if(mActiveActivitys.contains(this))
            mActiveActivitys.remove(this);
        super.onStop();
        // Read after super.onStop, so that the next onResume knows whether the app had gone to
        // background.
        switchBackground = AndroidTool.isAppBackground(BaseActivity.this);
    }

    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        // Meeting screens get the task_affinity extra; other classes start with a plain intent.
        if(MeetingBaseActivity.class.isAssignableFrom(cls)) {
            intent.putExtra("task_affinity", "com.norravo.cloudmeeting");
        }
        startActivity(intent);
    }

    public void showLoading() {
        showLoading("", false);
    }

    public void showLoading(String msg) {
        showLoading(msg, false);
    }

    public void showLoading(String msg, boolean closeable) {
        showLoading(msg, "", null, closeable, true);
    }

    public void showLoading(String msg, String cancel, View.OnClickListener l, boolean closeable) {
        showLoading(msg, cancel, l, false, closeable);
    }

    /**
     * One dialog per activity, created on first use and set up again on every call. Nothing is
     * shown once the activity is finishing or destroyed, and exceptions from show are printed, not
     * thrown. The public overloads show the icon only when called with a message and a closeable
     * flag.
     */
    private void showLoading(String msg, String cancel, View.OnClickListener l, boolean showLoadingIcon, boolean closeable) {
        if(isFinishing() || isDestroyed()) return;

        try {
            if(mLoading==null)
                mLoading = new LoadingDialog(this);
            mLoading.setCancel(cancel)
                    .showLoading(showLoadingIcon)
                    .setCancelClickListener(l)
                    .setTip(msg)
                    .setCloseable(closeable);
            mLoading.show();
        } catch(Exception e) { e.printStackTrace(); }
    }

    public void dismissLoading() {
        try {
            // The reference is dropped, so the next showLoading builds a new dialog.
            if(mLoading!=null && mLoading.isShowing()) {
                mLoading.dismiss();
                mLoading = null;
            }
        } catch(Exception e) { e.printStackTrace(); }
    }

    protected String getCRMTString() {
        return "CRMT";
    }

    /**
     * Returns the URL only if its upper-cased form starts with getCRMTString and the part after
     * the scheme separator Base64-decodes to text containing ';'; any other case returns "".
     */
    protected String readCRMTString(Intent intent) {
        intent.getAction();
        String url = intent.getDataString();
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (!url.toUpperCase().startsWith(getCRMTString())) {
            return "";
        }
        try {
            int index = -1;
            if (!TextUtils.isEmpty(url)) {
                index = url.indexOf("://");
                if (index < 0) {
                    index = url.indexOf(":");
                } else {
                    index += 2;
                }
            }
            if (index > 0) {
                String code = url.substring(index + 1);
                byte[] bytes = Base64.decode(code, Base64.DEFAULT);
                String decode = new String(bytes);
                if(decode.contains(";")) {
                    return url;
                }
            }
        } catch (Exception e) {
            // A Base64 decode failure lands here, and the method returns "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shared locale; while it is empty, attachBaseContext uses the base context unchanged.
     */
    private static String mLanguage = "";

    @Override
    protected void attachBaseContext(Context base) {
        Context _base = base;
        if(!TextUtils.isEmpty(mLanguage))
            _base = LanguageUtil.attachBaseContext(base, mLanguage);
        super.attachBaseContext(_base);
    }

    public static void setLanguage(Context context, String language) {
        // Setting the same language again does nothing. A new value is passed to changeAppLanguage
        // and applies to activities attached after this call.
        if(mLanguage.equals(language))
            return;
        mLanguage = language;
        LanguageUtil.changeAppLanguage(context, language);
    }

    public void addLifecycleListeners(BaseDialog lcl) {
        // Each added object is called once in onDestroy, and the list is then cleared.
        lifecycleListeners.add(lcl);
    }
    public void removeLifecycleListeners(BaseDialog lcl) {
        lifecycleListeners.remove(lcl);
    }

    interface ConfigurationListen {
        void onConfigurationChanged(Configuration config);
    }

    public void logout() {
        // Order: manager logout, login flag cleared, HomeActivity started, then the QSS session
        // uninitialised before this activity finishes.
        CRMeetingMgr.logout();
        UserConfig.INSTANCE.isMgrLogin(false);
        startActivity(HomeActivity.class);
        QSSUtils.INSTANCE.uninit();//SS退出认证
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        mActivitys.remove(this);
        mainhandler.removeCallbacksAndMessages(null);
        CRMeetingMgr.unregisterCallback(mBaseMgrCallback);
        // Iterates over a copy so that listeners can remove themselves during
        // baseActivityOnDestroy without disturbing the loop.
        List<BaseDialog> dialogs = new ArrayList<>(lifecycleListeners);
        for(BaseDialog dialog : dialogs) dialog.baseActivityOnDestroy();
        lifecycleListeners.clear();
        super.onDestroy();
    }

    public void finishOthersActivity() {
        // With one or zero tracked activities nothing happens. Otherwise every other activity not
        // already destroyed or finishing is finished, errors are ignored, and the list is reset to
        // hold only this one.
        if(mActivitys.size()>1) {
            for (Activity activity : new ArrayList<>(mActivitys)) {
                if (activity == this) continue;
                try {
                    if (!activity.isDestroyed() && !activity.isFinishing()) activity.finish();
                } catch (Exception e) {

                }
            }
            mActivitys.clear();
            mActivitys.add(this);
        }
    }

    public static void finishAllActivitys() {
        if(mActivitys.size()>0) {
            // The list is copied and cleared before any finish call, so the removals in onDestroy
            // act on an empty list.
            ArrayList<Activity> as = new ArrayList<>(mActivitys);
            mActivitys.clear();
            for (Activity activity : as) {
                try {
                    activity.finish();
                } catch (Exception e) {

                }
            }
            as.clear();
        }
    }

    /**
     * Only replies tagged CLIP_COOKIE are handled, and only a resumed instance opens the join
     * dialog for the returned meeting.
     */
    private CRMeetingMgrCallback mBaseMgrCallback = new CRMeetingMgrCallback() {
        @Override
        public void getMeetingInfo(MeetInfo meeting, String cookie) {
            if (cookie.equals(CLIP_COOKIE)) {
                if (isResumed)
                    new JoinDialog(BaseActivity.this).setData(meeting).show();
            }
        }

        @Override
        public void getMeetingFailed(MGR_ERR_DEF error, String cookie) {
            if (cookie.equals(CLIP_COOKIE)) {

            }
        }

        @Override
        public void getMeetingInfoEx(MGR_ERR_DEF error, String cookie) {
            if (cookie.equals(CLIP_COOKIE)) {

            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unconsumed here.
        return false;
    }
}
