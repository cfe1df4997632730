/*
 * Bridges Android system state to the native meeting engine. init() appends the OEM key to the
 * instance broadcast action names and reads /system/box.ini to decide whether the device is a
 * cloud box, which picks the audio stream used for volume control. The watch methods register
 * receivers for USB, media mounts, screen, network, Bluetooth headset, wired headset and phone
 * calls, and each forwards its event to a native method. Five of those seven (USB, media, screen,
 * network, wired headset) stay silent until meetLibsLoad(true) sets the shared static flag. Until
 * then javaLog also writes only to logcat instead of calling into native code.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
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
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 提供一些和会议相关的函数
 */
@SuppressLint({"HandlerLeak", "InlinedApi"})
public class MeetingTool {

    /**
     * java调用的log日志打印
     *
     */
    public enum LOG_LEVEL {
        /**
         * The ordinals, DEBUG=0 through CRIT=4, are what javaLog hands to the native logger, so
         * reordering or inserting constants changes the levels the engine sees.
         */
        DEBUG,
        INFO,
        WARN,
        ERR,
        CRIT
    }

    // These static action and key names carry no OEM suffix, unlike the instance ACTION_ fields
    // that init() rewrites.
    public static final String ACTION_SUBMEETINGMODE_CHANFED = "MeetingTool.ACTION_SUBMEETINGMODE_CHANFED";
    public static final String ACTION_WEBSVR_CHANGED = "MeetingTool.ACTION_WEBSVR_CHANGED";
    public static final String KEYCODE_QUALEREX_HOME = "keycode_qualerex_home";
    public static final String KEYCODE_QUALEREX_RECENT = "keycode_qualerex_recent";
    public static final String KEYCODE_QUALEREX_SWITCH_CAMERA = "keycode_qualerex_switch_camera";
    public static final String MEETING_PERMISSION = "com.meeting";

    // Meeting type codes checked by isMeeting(): only 0, 1 and 3 count as a meeting, so MEET_NULL
    // (-1) and MEET_CRUISED (2) do not.
    public static final int MEET_NULL = -1;
    public static final int MEET_NORMAL = 0; //多人会议
    public static final int MEET_CRUISER = 1;//多人会议巡检 依赖 2的巡检
    public static final int MEET_CRUISED = 2;//扫描二维码创建的1v1的会议
    public static final int MEET_CRUISED_1V1 = 3;//扫描二维码创建的1v1的会议，在inserver，兼容以前版本qr1v1

    public static final String PARAM_CRMT = "crmt";
    public static final String PARAM_PACKAGENAME = "PACKAGENAME";
    public static final String PARAM_CRUISE = "CRUISE";
    public static final String PARAM_OLDCRUISE = "OLDCRUISE";
    private final static String TAG = "MeetingTool";
    // The no-argument Handler binds to the Looper of the thread that constructs this object.
    // checkPermission() and watchPhoneCallState() post their work onto that thread.
    private Handler mMainHandler = new Handler();
    // Each receiver field also records whether that receiver is registered. The matching watch
    // method returns early when the field is non-null, so repeated calls register it only once.
    private UsbReceiver mUsbReceiver = null;
    private HDInfoChangeReceiver mHDInfoChangeReceiver = null;
    private ScreenReceiver mScreenReceiver = null;
    private NetChangeReceiver mNetChangeReceiver = null;
    private BluetoothHeadsetReceiver mBluetoothHeadsetReceiver = null;
    private HeadsetReceiver mHeadsetReceiver = null;
    private PhoneCallStateListener mPhoneCallStateListener = null;

    // Static so that the static javaLog() can read it, and it is shared by every instance. It
    // guards calls into native methods that would fail if the library were not yet linked.
    private static boolean mMeetLibsLoad = false;//设置保证在meetlibs加载成功后，能够设置回调
    // These placeholders lack the OEM key until init() runs. For example, a key of "A1" turns
    // ACTION_STOP_MEETING into "MeetingTool.ACTION_STOP_MEETING_A1".
    public String ACTION_RESTART_MEETING = "MeetingTool.ACTION_RESTART_MEETING_";
    public String ACTION_START_MEETING = "MeetingTool.ACTION_START_MEETING_";
    public String ACTION_MEETING_RSP = "MeetingTool.ACTION_START_MEETING_RSP_";
    public String ACTION_STOP_MEETING = "MeetingTool.ACTION_STOP_MEETING_";
    public String ACTION_MONITOR = "MeetingMonitor.ACTION_MONITOR_";
    public String ACTION_MONITOR_RSP = "MeetingMonitor.ACTION_MONITOR_RSP_";
    public String ACTION_MEETING_LOGGING = "MeetingMonitor.ACTION_MEETING_LOGGING_";
    public String ACTION_MEETING_RUNNING = "MeetingMonitor.ACTION_MEETING_RUNNING_";
    public String ACTION_MEETING_END = "MeetingMonitor.ACTION_MEETIiNG_END_";
    private BaseHelper mBaseHelper = null;
    // Starts as the voice-call stream and is replaced by setBCloudBox() during init(). It selects
    // the stream for every volume get and set.
    private int mAudioStreanType = AudioManager.STREAM_VOICE_CALL;
    private boolean mBCloudBox = false;

    protected MeetingTool(BaseHelper base_helper) {
        this.mBaseHelper = base_helper;
    }

    // Must run after construction and before any action name is used, because it appends
    // mBaseHelper.GetOemKey() to each instance action.
    void init() {
        ACTION_RESTART_MEETING = "MeetingTool.ACTION_RESTART_MEETING_" + mBaseHelper.GetOemKey();
        ACTION_START_MEETING = "MeetingTool.ACTION_START_MEETING_" + mBaseHelper.GetOemKey();
        ACTION_MEETING_RSP = "MeetingTool.ACTION_START_MEETING_RSP_" + mBaseHelper.GetOemKey();
        ACTION_STOP_MEETING = "MeetingTool.ACTION_STOP_MEETING_" + mBaseHelper.GetOemKey();
        ACTION_MONITOR = "MeetingMonitor.ACTION_MONITOR_" + mBaseHelper.GetOemKey();
        ACTION_MONITOR_RSP = "MeetingMonitor.ACTION_MONITOR_RSP_" + mBaseHelper.GetOemKey();
        ACTION_MEETING_LOGGING = "MeetingMonitor.ACTION_MEETING_LOGGING_" + mBaseHelper.GetOemKey();
        ACTION_MEETING_RUNNING = "MeetingMonitor.ACTION_MEETING_RUNNING_" + mBaseHelper.GetOemKey();
        ACTION_MEETING_END = "MeetingMonitor.ACTION_MEETIiNG_END_" + mBaseHelper.GetOemKey();

        // If the file is missing, unreadable or has no boxLoginID, the exception (including the
        // null from getProperty reaching trim) is swallowed and boxId stays empty.
        String boxId = "";
        try {
            FileInputStream fis = new FileInputStream("/system/box.ini");
            Properties prop = new Properties();
            prop.load(fis);
            boxId = prop.getProperty("boxLoginID").trim();
            fis.close();
        } catch (Exception e) {

        }
        // A non-empty login ID marks the device as a cloud box. setBCloudBox then switches the
        // audio stream to music.
        setBCloudBox(!TextUtils.isEmpty(boxId));

        if (bCloudBox()) {
            // Only on a cloud box does this shell command turn on the global automatic-time
            // setting. Its result is not checked.
            String cmd = "settings put global auto_time 1";
            AndroidTool.runCommand(cmd);
        }
    }

    //设置java层初始化组件成功后，就调用true
    private void meetLibsLoad(boolean flag) {
        Log.d(TAG, "meetLibsLoad:" + flag);
        // Setting true enables native logging in javaLog and event forwarding in the five gated
        // receivers, while false returns them to logcat-only and ignored events.
        mMeetLibsLoad = flag;
    }

    private void KillProcess(int nPID, int nExitCode) {
        android.os.Process.killProcess(nPID);
    }

    private int GetCurrentProcessId() {
        return android.os.Process.myPid();
    }

    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
    // context rather than from an Activity. Any exception, such as no activity handling the
    // intent, yields false.
    private boolean GoSysSeeting() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBaseHelper.GetAppContext().startActivity(intent);
            return true;
        } catch (Exception e0) {
            return false;
        }
    }

    // Tries a vendor Wi-Fi settings action first, then the standard Wi-Fi settings. If both throw
    // it opens general settings but still returns false, so true means a Wi-Fi screen was
    // launched.
    private boolean GoSysWifiSetting() {
        try {
            Intent intent = new Intent("android.settings.sub.WIFI_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBaseHelper.GetAppContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBaseHelper.GetAppContext().startActivity(intent);
                return true;
            } catch (Exception e0) {
                GoSysSeeting();
                return false;
            }
        }
    }

    // Uses the same fallback chain as GoSysWifiSetting, but with a wired settings action, then the
    // wireless settings screen, then general settings with a false result.
    private boolean GoSysWiredSetting() {
        try {
            Intent intent = new Intent("android.settings.sub.WIRED_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBaseHelper.GetAppContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBaseHelper.GetAppContext().startActivity(intent);
                return true;
            } catch (Exception e0) {
                GoSysSeeting();
                return false;
            }
        }
    }

    // Broadcasts the fixed ACTION_WEBSVR_CHANGED name, which has no OEM suffix, with no extras.
    private void onWebSvrChanged() {
        Intent intent = new Intent(ACTION_WEBSVR_CHANGED);
        mBaseHelper.GetAppContext().sendBroadcast(intent);
    }

    //拷贝
    private boolean copyAssert(Context context, String filePath, String assertName) {
        // Copies the asset in 8 KB chunks and returns true only once the whole stream is read.
        // Both streams are closed in finally, where closing the buffered stream flushes its last
        // bytes. Any failure to open or read yields false.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getResources().getAssets().open(assertName);
            FileOutputStream fos = new FileOutputStream(filePath);
            out = new BufferedOutputStream(fos);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception e2) {
            }
        }
        return false;
    }

    // The getter exposes the stream chosen by setBCloudBox(), either STREAM_MUSIC or
    // STREAM_VOICE_CALL.
    public int getAudioStreanType() {
        return mAudioStreanType;
    }

    private void setAudioStreanType(int type) {
        mAudioStreanType = type;
    }

    public boolean bCloudBox() {
        return mBCloudBox;
    }

    private void setBCloudBox(boolean bcloudbox) {
        // Locks on the TAG string constant, so the flag and stream type are updated together. The
        // AudioManager query afterwards only feeds the log line.
        synchronized (TAG) {
            mBCloudBox = bcloudbox;
            // A cloud box plays through the music stream, and any other device uses the voice-call
            // stream.
            int audioType = bcloudbox ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
            setAudioStreanType(audioType);

            AudioManager mng = (AudioManager) mBaseHelper.GetAppContext().getSystemService(Context.AUDIO_SERVICE);
            Log.d(TAG, "setBCloudBox audioStreanType:" + audioType + "  maxVolume:" + mng.getStreamMaxVolume(audioType) + "  volume:" + mng
                    .getStreamVolume(audioType));
        }
    }

    /**
     * 设置音量
     * @param volume
     * @param isShowUi 备注：volume调整的时候，建议是当前值的正负1
     */
    public void setStreamVolume(int volume, boolean isShowUi) {
        AudioManager audioManager = (AudioManager) mBaseHelper.GetAppContext().getSystemService(Context.AUDIO_SERVICE);
        // Clamps the request to 0..max for the current stream. With max 15, a request of 17
        // becomes 15 and -1 becomes 0.
        int maxIndex = audioManager.getStreamMaxVolume(mAudioStreanType);
        volume = volume > maxIndex ? maxIndex : volume;
        volume = volume < 0 ? 0 : volume;
        // The flag value 1 equals AudioManager.FLAG_SHOW_UI, so the system volume panel appears
        // only when isShowUi is true.
        audioManager.setStreamVolume(mAudioStreanType, volume, isShowUi ? 1 : 0);
        Log.d(TAG, "setStreamVolume volume:" + volume+ "  showUi:"+isShowUi);
        // Tells the native engine to pick up the new level after the system volume has changed.
        updateEngVolume();
    }

    // Reads the level of whichever stream mAudioStreanType currently selects, so the result
    // depends on the cloud-box decision made in init().
    private int getStreamVolume() {
        AudioManager audioManager = (AudioManager) mBaseHelper.GetAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(mAudioStreanType);
    }

    private int getStreamMaxVolume() {
        AudioManager audioManager = (AudioManager) mBaseHelper.GetAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(mAudioStreanType);
    }

    public float screenDpi() {
        return AndroidTool.screenDpi(mBaseHelper.GetAppContext());
    }

    public float screenScale() {
        return AndroidTool.screenScale(mBaseHelper.GetAppContext());
    }

    private void checkPermission() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context appcontext = mBaseHelper.GetAppContext();
                PackageManager pm = appcontext.getPackageManager();

                boolean hasCameraPermission = true;
                boolean hasMicPermission = true;
                // Below API 23 permissions are granted at install, so both flags stay true. The
                // result is only logged, and nothing is requested.
                if (Build.VERSION.SDK_INT >= 23) {
                    hasCameraPermission = (pm.checkPermission("android.permission.CAMERA", appcontext.getPackageName()) == PackageManager
                            .PERMISSION_GRANTED);
                    hasMicPermission = (pm.checkPermission("android.permission.RECORD_AUDIO", appcontext.getPackageName()) ==
                            PackageManager.PERMISSION_GRANTED);
                }

                javaLog(LOG_LEVEL.INFO, "checkPermission hasCameraPermission:" + hasCameraPermission + " hasMicPermission:" + hasMicPermission);
            }
        });
    }

    private void logTopProcess() {
        // Runs the top command on a new thread so the caller does not wait for it. The output is
        // logged at WARN level.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                String s = AndroidTool.execCommand("top -m 10 -n 1 -d 1");
                javaLog(LOG_LEVEL.WARN, "current top process:" + s);
            }
        });
        th.start();
    }

    //是否已经加载meetlibs组件
    public boolean isMeetLibsLoad() {
        return mMeetLibsLoad;
    }

    private void watchUsb() {
        if (mUsbReceiver != null)
            return;

        Context appContext = mBaseHelper.GetAppContext();
        mUsbReceiver = new UsbReceiver();
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // Besides standard USB attach and detach, this filter also listens for a custom
        // camera-change action.
        usbFilter.addAction("com.cr.USB_CAMERA_CHANGED");
        appContext.registerReceiver(mUsbReceiver, usbFilter);
    }

    private void watchHDInfo() {
        if (mHDInfoChangeReceiver != null)
            return;
        Context appContext = mBaseHelper.GetAppContext();
        mHDInfoChangeReceiver = new HDInfoChangeReceiver();
        IntentFilter infoFilter = new IntentFilter();
        infoFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        infoFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        infoFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        infoFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        appContext.registerReceiver(mHDInfoChangeReceiver, infoFilter);
    }

    // Screen on and off broadcasts reach only receivers registered at runtime, which is why this
    // registers through the context.
    private void watchScreenState() {
        if (mScreenReceiver != null)
            return;
        Context appcontext = mBaseHelper.GetAppContext();
        mScreenReceiver = new ScreenReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        appcontext.registerReceiver(mScreenReceiver, screenFilter);
    }

    private void watchNetwork() {
        if (mNetChangeReceiver != null)
            return;
        Context appcontext = mBaseHelper.GetAppContext();
        mNetChangeReceiver = new NetChangeReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        appcontext.registerReceiver(mNetChangeReceiver, netFilter);
    }

    @SuppressLint("NewApi")
    private boolean isBluetoothHeadsetConnect() {
        try {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba == null)
                return false;

            if (!ba.isEnabled())
                return false;

            int state = ba.getProfileConnectionState(BluetoothProfile.HEADSET);//BluetoothProfile.STATE_CONNECTED:2
            if (state == BluetoothProfile.STATE_CONNECTED) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void watchBluetoothHeadset() {
        if (mBluetoothHeadsetReceiver != null)
            return;
        // Registration is wrapped in try/catch so a Bluetooth-related failure leaves the other
        // watchers unaffected. If it throws after the field is assigned, later calls will not
        // retry.
        try {
            Log.d(TAG, "watchBluetoothHeadset  mBluetoothHeadsetReceiver");
            Context appcontext = mBaseHelper.GetAppContext();
            mBluetoothHeadsetReceiver = new BluetoothHeadsetReceiver();
            IntentFilter headsetFilter = new IntentFilter();
            headsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            headsetFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            appcontext.registerReceiver(mBluetoothHeadsetReceiver, headsetFilter);
        } catch (Exception e) {
        }
    }

    private void watchHeadset() {
        if (mHeadsetReceiver != null)
            return;
        Context appcontext = mBaseHelper.GetAppContext();
        mHeadsetReceiver = new HeadsetReceiver();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        appcontext.registerReceiver(mHeadsetReceiver, headsetFilter);
    }

    private void watchPhoneCallState() {
        if (mPhoneCallStateListener != null)
            return;
        // The TelephonyManager lookup, listener creation and listen() all run on the main
        // handler's thread. The field is set only once the posted runnable executes.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                TelephonyManager phoneMgr = (TelephonyManager) mBaseHelper.GetAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                mPhoneCallStateListener = new PhoneCallStateListener();
                phoneMgr.listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        });
    }

    public static void javaLog(LOG_LEVEL level, String msg) {
        // Before the native libraries are loaded, every level goes to logcat at debug level under
        // the tag "javaLog". After loading, the enum ordinal is passed to the native logger.
        if (!mMeetLibsLoad) {
            Log.d("javaLog", msg);
            return;
        }
        javaLog(level.ordinal(), msg);
    }

    /**
     * 判断会议张号
     */
    public boolean isMeeting(int type) {
        // For example, isMeeting(MEET_CRUISED) is false while isMeeting(MEET_CRUISED_1V1) is true.
        return type == MEET_CRUISER || type == MEET_NORMAL || type == MEET_CRUISED_1V1;
    }

    // These native entry points throw UnsatisfiedLinkError if called before their library is
    // linked, which is why most receivers check isMeetLibsLoad() first.
    public native void updateEngVolume();

    private static native void javaLog(int level, String msg);

    private native void usbDeviceChanged();

    private native void hdInfoChanged();

    private native void screenStateChanged(boolean bScreenOn);

    private native void networkChanged();

    private native void bluetoothHeadsetChanged(boolean bConnected);

    private native void headsetChanged(boolean bConnected, boolean micAvailable);

    private native void phoneCallStateChanged(int state, String num);

    /* USB摄像机热插拔的广播接受器 */
    private class UsbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards every USB or camera-change broadcast without passing any of the intent's
            // contents.
            if (isMeetLibsLoad()) {
                usbDeviceChanged();
            }
        }
    }

    private class HDInfoChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isMeetLibsLoad()) {
                hdInfoChanged();
            }
        }
    }

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isMeetLibsLoad())
                return;

            // Screen state is forwarded only on a cloud box. Other devices ignore these broadcasts
            // even after the libraries load.
            if (!bCloudBox()) {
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

    private class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The network type is logged on every change, even before loading, because javaLog
            // then falls back to logcat. Only the native notification is gated.
            String net = AndroidTool.getNetworkTypeStr(mBaseHelper.GetAppContext());
            javaLog(LOG_LEVEL.INFO, "networkChanged:" + net);
            if (isMeetLibsLoad()) {
                networkChanged();
            }
        }
    }

    private class BluetoothHeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                //2:手机和蓝牙设备连接  1:手机蓝牙和设备正在断开 0:手机和蓝牙设备断开
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                Log.d(TAG, "BluetoothHeadsetReceiver action:" + action + " state:" + state);
                // Only connected (2) and disconnected (0) are forwarded, so the intermediate
                // connecting and disconnecting states produce no call.
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    bluetoothHeadsetChanged(true);
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    bluetoothHeadsetChanged(false);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                //通知用户蓝牙设备是否打开，state 10：bluetooth is off  12:bluetooth is on  13:bluetooth is turning off
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Log.d(TAG, "BluetoothHeadsetReceiver action:" + action + " state:" + state);
                // Turning the adapter off or going off reports the headset as disconnected.
                // Adapter-on events do nothing here, since a headset reconnect arrives as its own
                // connection event.
                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                    bluetoothHeadsetChanged(false);
                }
            }
        }
    }

    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a state extra are ignored. A state value of 1 means plugged, and any
            // other value, including the missing-value default 0, means unplugged.
            if (!intent.hasExtra("state"))
                return;

            if (!isMeetLibsLoad())
                return;

            javaLog(LOG_LEVEL.DEBUG, "HeadsetReceiver :" + intent.getIntExtra("state", 0));
            // The microphone flag stays false unless the intent carries a hasMicrophone boolean
            // extra.
            boolean micAvailable = false;
            if (intent.hasExtra("hasMicrophone")) {
                micAvailable = intent.getBooleanExtra("hasMicrophone", false);
            }

            headsetChanged(intent.getIntExtra("state", 0) == 1, micAvailable);
        }
    }

    private class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String strNumber) {
            // Idle (0) and off-hook (2) report an empty number, and only ringing (1) passes the
            // caller's number to native code. Any other state value is ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    phoneCallStateChanged(state, "");
                }
                break;
                case TelephonyManager.CALL_STATE_RINGING: {
                    phoneCallStateChanged(state, strNumber);
                }
                break;
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    phoneCallStateChanged(state, "");
                }
                break;
                default:
                    break;
            }
        }
    }
}
