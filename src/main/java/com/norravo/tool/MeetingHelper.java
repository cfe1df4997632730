/*
 * Holds one process-wide instance that keeps the application context and OEM key, and relays
 * device events to native code. Each watch method registers a broadcast receiver once, and most
 * receivers pass their event to a native method only after meetLibsLoad has set the loaded flag.
 * Integer ids are posted to the main looper and handed to native handleMsg there. Other public
 * methods are entry points for native code: opening system settings and switching an HDMI-in audio
 * loop through reflection. init must run first, because every method that reaches GetAppContext
 * depends on it.
 */
package com.norravo.tool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.norravo.usbcamera.USBCameraMonitor;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class MeetingHelper implements Handler.Callback {
    static final String TAG = "MeetingHelper";

    /**
     * Created lazily by getInstance under the lock on TAG.
     */
    static private MeetingHelper mInstance = null;

    private Context mContext = null;
    private String mOemKey = null;

    /**
     * Set together with mContext on the first init call that has a non-null context, so later init
     * calls skip setup.
     */
    private boolean mBInit = false;
    /**
     * When true, audio is logged against STREAM_MUSIC rather than STREAM_VOICE_CALL, and screen
     * on/off events reach native code.
     */
    private boolean mBCloudBox = false;
    /**
     * Gates every native callback except the Bluetooth one: native methods can't run before their
     * library is loaded.
     */
    private boolean mMeetLibsLoad = false;

    /**
     * Cached box id from /system/box.ini; an empty or null value means the file is read again on
     * the next call.
     */
    private String mBoxId = null;

    /**
     * Each receiver field stays null until its watch method registers it, so a second watch call
     * does nothing.
     */
    private UsbReceiver mUsbReceiver = null;
    private HDInfoChangeReceiver mHDInfoChangeReceiver = null;;
    private ScreenReceiver mScreenReceiver = null;
    private NetChangeReceiver mNetChangeReceiver = null;
    private BluetoothHeadsetReceiver mBluetoothHeadsetReceiver = null;
    private HeadsetReceiver mHeadsetReceiver = null;

    /**
     * Shared by both handlers: the worker handler copies messages with this code to the main
     * handler, whose callback hands them to native handleMsg.
     */
    private final static int MSG_POST_MAIN = 0;
    /**
     * Uses this object as its callback, so handleMessage runs on the main thread.
     */
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * Forwards MSG_POST_MAIN messages to the main handler. Message.obtain(msg) copies the message
     * because Android recycles the original once this callback returns.
     */
    private final Handler mMsgHandler = (ThreadHandler.createHandler((msg) -> {
        if (msg.what == MSG_POST_MAIN) {
            mMainHandler.sendMessage(Message.obtain(msg));
            return true;
        }
        return false;
    }));

    protected MeetingHelper() {
    }

    /**
     * The lock is the TAG string constant, so concurrent first calls create a single instance.
     */
    public static MeetingHelper getInstance() {
        /*
		 * make sure only one Instance
		 */
        synchronized (TAG) {
            if (null == mInstance) {
                mInstance = new MeetingHelper();
            }
        }

        return mInstance;
    }

    /**
     * Only the first call with a non-null context stores the application context, which outlives
     * any single activity, and initializes AppStateHelper. USBCameraMonitor.init runs on every
     * call. Returns false only when setup hasn't happened yet and context is null.
     */
    public boolean init(Context context, String oemKey) {
        if (!mBInit) {
            if (context == null) {
                Log.e(TAG, "init fail(context is null)");
                return false;
            }
            mContext = context.getApplicationContext();
            mOemKey = oemKey;

            mBInit = true;

            AppStateHelper.getInstance().init(context);
        }

        USBCameraMonitor.getInstance().init(context);

        return true;
    }

    /**
     * Tests mContext rather than mBInit; both are set in the same step, so the result matches.
     */
    public boolean hasInited() {
        return mContext != null;
    }

    public Context GetAppContext() {
        return mContext;
    }

    public String GetOemKey() {
        return mOemKey;
    }

    /**
     * Runs its body once: sets the flag that opens the native callbacks and tells CRLog that
     * native logging is available.
     */
    protected void meetLibsLoad() {
        if (mMeetLibsLoad) // 已加载过
            return;

        mMeetLibsLoad = true;

        CRLog.nativeLibLoaded();
    }

    public boolean isMeetLibsLoaded() {
        return mMeetLibsLoad;
    }

    private void KillProcess(int pid, int signal) {
        Process.killProcess(pid);
    }

    private int GetCurrentProcessId() {
        return Process.myPid();
    }

    public boolean bCloudBox() {
        return this.mBCloudBox;
    }

    /**
     * Stores the flag under the same lock as getInstance. It then logs the volume range of the
     * stream the mode implies, for example STREAM_MUSIC when true.
     */
    private void setBCloudBox(boolean bCloudBox) {
        synchronized (TAG) {
            this.mBCloudBox = bCloudBox;
            int audioStreanType = bCloudBox ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
            AudioManager mAudioManager = (AudioManager)GetAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);

            Log.d(TAG, "setBCloudBox audioStreanType:" + audioStreanType
                    + "  maxVolume:" + mAudioManager.getStreamMaxVolume(audioStreanType)
                    + "  volume:" + mAudioManager.getStreamVolume(audioStreanType));
        }
    }

    /**
     * Runs on the main thread. From API 23 on, permissions are granted at runtime, so each is
     * compared with 0 (PERMISSION_GRANTED). Below 23 both are reported as held. The result is only
     * logged.
     */
    void checkPermission() {
        mMainHandler.post(() -> {
            Context context=GetAppContext();
            PackageManager localPackageManager = context.getPackageManager();
            boolean hasCameraPermission = true;
            boolean hasMicPermission = true;
            if ( Build.VERSION.SDK_INT >= 23 )
            {
                hasCameraPermission = localPackageManager.checkPermission("android.permission.CAMERA", context.getPackageName()) == 0;
                hasMicPermission = localPackageManager.checkPermission("android.permission.RECORD_AUDIO", context.getPackageName()) == 0;
            }

            CRLog.i("checkPermission hasCameraPermission:" + hasCameraPermission + " hasMicPermission:" + hasMicPermission);
        });
    }

    /**
     * Runs top on a fresh thread, because the command takes at least one sampling delay and would
     * block the caller.
     */
    private void logTopProcess()
    {
        new Thread(()->{
            CRLog.w("current top process:" + AndroidTool.execCommand("top -m 10 -n 1 -d 1", true));
        }).start();
    }

    public boolean isMeetLibsLoad() {
        return mMeetLibsLoad;
    }

    /**
     * Reads a Properties file and trims the boxLoginID value. Any failure, including a missing key
     * whose null value can't be trimmed, is swallowed and leaves the cached value unchanged.
     */
    public String getBoxId() {
        if (TextUtils.isEmpty(mBoxId)) {
            try {
                FileInputStream fis = new FileInputStream("/system/box.ini");
                Properties prop = new Properties();
                prop.load(fis);
                mBoxId = prop.getProperty("boxLoginID").trim();
                fis.close();
            } catch (Exception e) {
            }

        }
        return mBoxId;
    }

    /**
     * Also listens for the custom camera-change action, so camera changes reach native code along
     * with plain attach and detach events.
     */
    private void watchUsb() {
        if (mUsbReceiver != null)
            return;
        Context context = GetAppContext();
        mUsbReceiver = new UsbReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction("com.cr.USB_CAMERA_CHANGED");
        AndroidTool.registerReceiver(context,mUsbReceiver,intentFilter);
    }

    /**
     * Sends no intent details; native code must query the USB state itself.
     */
    private class UsbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isMeetLibsLoad())
                usbDeviceChanged();
        }
    }

    /**
     * Implemented in the native library; calling it before that library is loaded would throw
     * UnsatisfiedLinkError.
     */
    private native void usbDeviceChanged();


    /**
     * Listens for storage mount, unmount, removal and media scan completion, and passes each to
     * hdInfoChanged.
     */
    private void watchHDInfo() {
        if (mHDInfoChangeReceiver != null)
            return;
        Context context = GetAppContext();
        mHDInfoChangeReceiver = new HDInfoChangeReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        AndroidTool.registerReceiver(context,mHDInfoChangeReceiver,intentFilter);
    }

    private class HDInfoChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isMeetLibsLoad())
                hdInfoChanged();
        }
    }

    private native void hdInfoChanged();

    private void watchScreenState() {
        if (mScreenReceiver != null)
            return;
        Context context = GetAppContext();
        mScreenReceiver = new ScreenReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        AndroidTool.registerReceiver(context,mScreenReceiver,intentFilter);
    }

    /**
     * Drops events unless native libs are loaded and cloud-box mode is on, then maps the
     * screen-off action to false and screen-on to true.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((!isMeetLibsLoad()) || (!bCloudBox())) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenStateChanged(false);

            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenStateChanged(true);
            }
        }
    }

    private native void screenStateChanged(boolean bScreenOn);

    private void watchNetwork() {
        if (mNetChangeReceiver != null)
            return;
        Context context = GetAppContext();
        mNetChangeReceiver = new NetChangeReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AndroidTool.registerReceiver(context,mNetChangeReceiver,intentFilter);
    }

    /**
     * Logs the current network type on every change, even before native libs load, then notifies
     * native code.
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            CRLog.d("networkChanged:" + AndroidTool.getNetworkTypeStr(GetAppContext()));
            if (isMeetLibsLoad())
                networkChanged();
        }
    }


    private native void networkChanged();

    /**
     * Returns true only when an adapter exists, is enabled and reports the headset profile
     * connected. Any exception, such as a missing Bluetooth permission, gives false.
     */
    private boolean isBluetoothHeadsetConnect() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                //无蓝牙设备
                return false;
            }
            if (bluetoothAdapter.isEnabled()) {
                return bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The try covers registration failures on devices whose Bluetooth stack rejects the filter.
     */
    private void watchBluetoothHeadset() {
        if (mBluetoothHeadsetReceiver != null)
            return;
        try {
            Log.d(TAG, "watchBluetoothHeadset  mBluetoothHeadsetReceiver");
            Context context = GetAppContext();
            mBluetoothHeadsetReceiver = new BluetoothHeadsetReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            AndroidTool.registerReceiver(context, mBluetoothHeadsetReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Connection CONNECTED maps to true and DISCONNECTED to false; CONNECTING and DISCONNECTING
     * are ignored. Adapter OFF or TURNING_OFF also reports false, while turning on waits for a
     * headset connection event. A missing extra reads -1 and matches no branch.
     */
    private class BluetoothHeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                Log.d(TAG, "BluetoothHeadsetReceiver action:" + action + " state:" + state);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    bluetoothHeadsetChanged(true);
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    bluetoothHeadsetChanged(false);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED
                    .equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Log.d(TAG, "BluetoothHeadsetReceiver action:" + action + " state:" + state);
                if (state == BluetoothAdapter.STATE_OFF
                        || state == BluetoothAdapter.STATE_TURNING_OFF) {
                    bluetoothHeadsetChanged(false);
                }
            }

        }
    }

    private native void bluetoothHeadsetChanged(boolean bUseBluetoothHead);

    private void watchHeadset()
    {
        if (mHeadsetReceiver != null)
            return;
        Context context = GetAppContext();
        mHeadsetReceiver = new HeadsetReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        AndroidTool.registerReceiver(context,mHeadsetReceiver,intentFilter);
    }

    /**
     * A state of 1 means plugged, so state 0 reports false. When the hasMicrophone extra is
     * absent, the microphone flag is false.
     */
    private class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")&& isMeetLibsLoad()) {
                CRLog.d("HeadsetReceiver :" + intent.getIntExtra("state", 0));
                boolean hasMicrophone = false;

                if (intent.hasExtra("hasMicrophone")) {
                    hasMicrophone = intent.getBooleanExtra("hasMicrophone", false);
                }
                headsetChanged(intent.getIntExtra("state", 0) == 1, hasMicrophone);
            }
        }
    }

    private native void headsetChanged(boolean bUseHeadSet, boolean hasMicrophone);

    /**
     * Unboxes the Integer put in obj by postMsgOnMainThread, or by the forwarded copy, and passes
     * it to native code; other message codes are left to the caller.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_POST_MAIN) {
            handleMsg((Integer)msg.obj);
            return true;
        }
        return false;
    }

    private native void  handleMsg(int appid);

    /**
     * Removes only queued messages with this code; one already being handled still finishes.
     */
    void  removeMsgOnMainThread() {
        mMainHandler.removeMessages(MSG_POST_MAIN);
    }

    /**
     * The int is boxed into obj and queued at the end of the main looper, so ids reach handleMsg
     * in posting order.
     */
    void  postMsgOnMainThread(int appid) {
        mMainHandler.obtainMessage(MSG_POST_MAIN, appid).sendToTarget();
    }

    //java call for native
    public boolean  goSystemSettingsForNative() {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity starts from the application
        // context, not an activity. Returns false when init hasn't stored a context or the start
        // throws, for example when no settings activity exists.
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = GetAppContext();
            if (context != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable t) {
            CRLog.w("goSystemSettingsForNative %s", t.toString());
        }
        return false;
    }

    /**
     * Looks up the audio config class by name, gets its instance from a static
     * getInstance(Context), and calls setAudioInLoop on the "HDMI-IN" input. On devices without
     * that class, the failure is logged and nothing changes.
     */
    public void setModelT632HdmiInAudioLoopForNative(boolean open) {
        try {
            Class audioConfig = Class.forName("com.vhd.library.audio.VhdAudioConfig");
            Method getInstance = audioConfig.getMethod("getInstance", Context.class);
            Object audioInstance = getInstance.invoke(null , GetAppContext());
            Method setAudioInLoop = audioConfig.getMethod("setAudioInLoop",String.class,boolean.class);
            setAudioInLoop.invoke(audioInstance,"HDMI-IN",open);
            CRLog.d("setModelT632HdmiInAudioLoopForNative %s",String.valueOf(open));
        }  catch (Throwable t) {
            CRLog.w("setModelT632HdmiInAudioLoopForNative %s", t.toString());
        }
    }
}
