/*
 * Routes voice-call audio between the SPEAKER_HEADPHONE route, the loudspeaker, a wired headset
 * and Bluetooth SCO, and holds transient exclusive audio focus while a session runs. startAudioMgr
 * registers an app-state listener and a headset broadcast receiver, then requests focus, and
 * stopAudioMgr undoes these steps. Headset broadcasts refresh mHasWiredHeadset and mHasBTHeadset.
 * setSpeakerOut turns those flags and the loudspeaker preference into a SPEAKER_TYPE, and
 * setSpeakerType applies it to AudioManager only while focus is held. Focus requests and releases
 * run on mThreadHandler and post their result back to the main looper, which also schedules the
 * Bluetooth SCO retries, so init must be called before startAudioMgr.
 */
package org.zenvavio.clearvoice;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.ActivityCompat;

import com.norravo.tool.AndroidTool;
import com.norravo.tool.AppStateHelper;
import com.norravo.tool.CRLog;
import com.norravo.tool.ThreadHandler;

public class CRAudioHelper {
    private static final String TAG = "CRAudioHelper";
    /**
     * Lazily created single instance, handed out by the synchronized getInstance.
     */
    private static CRAudioHelper mInstanse = null;

    private final ThreadHandler mThreadHandler = ThreadHandler.createHandler();
    private SpeakerCallback mSpeakerCallback = null;
    /**
     * Set when focus is lost transiently during a session, and cleared by resetSpeaker once focus
     * returns and the route has been re-applied.
     */
    private boolean mAudioNeedReset = false;
    private boolean mAudioStarted = false;
    private Context mContext = null;
    private boolean mAudioMute = false;
    private AudioManager mAudioManager = null;
    private Handler mMainHandler;
    /**
     * Captured in startAudioMgr and only written to the log; stopping sets MODE_NORMAL instead of
     * restoring it.
     */
    private int mSavedAudioMode;
    /**
     * The loudspeaker preference from setSpeakerphoneOn, kept apart from mSpeakType, which is the
     * route actually in effect after headsets are taken into account.
     */
    private boolean mSpeakerOut = false;
    /**
     * requestAudioFocus does nothing while the app is in the background, so returning to the
     * foreground during a session is where focus is asked for again; callbacks with bValid false
     * are ignored.
     */
    private AppStateHelper.AppStateListener mAppStateListener = (bBackground, bValid) -> {
        if (!bValid) {
            return;
        }
        if (!bBackground) {
            if (mAudioStarted) {
                requestAudioFocus();
            }
        }
    };

    private boolean mHasWiredHeadset = false;
    private boolean mHasBTHeadset = false;
    /**
     * Time at which the Bluetooth headset went from absent to present; openBTSCO holds off
     * starting SCO until OPEN_BTSCO_INVAL_CONNECTED has passed since then.
     */
    private long mBTHeadsetConnectTime = 0;
    private HeadsetReceiver mHeadsetReceiver = null;
    private boolean mEnableBTHeadset = true;
    /**
     * The effective route. Its ordinal plus one is what SpeakerCallback receives, so the enum
     * order below is part of that contract: HEADPHONE 1, OUT 2, HEADSET_WIRED 3, HEADSET_BT 4.
     */
    private SPEAKER_TYPE mSpeakType = SPEAKER_TYPE.SPEAKER_HEADPHONE;

    enum SPEAKER_TYPE {
        SPEAKER_HEADPHONE,
        SPEAKER_OUT,
        SPEAKER_HEADSET_WIRED,
        SPEAKER_HEADSET_BT,
    }

    private static final int CONNECT_BTSCO_TIMEOUT = 5*1000;//5 seconds
    private static final int OPEN_BTSCO_TIMEOUT = 2*1000;//2 seconds
    private static final int OPEN_BTSCO_INVAL_CONNECTED = 1000;//1 seconds
    /**
     * mOpeningBTSCO is true from startBluetoothSco until SCO reports connected or the route leaves
     * Bluetooth, and mOpenBTSCOCount counts the attempts within that run.
     */
    private boolean mOpeningBTSCO = false;
    private int mOpenBTSCOCount = 0;
    /**
     * A single Runnable instance is reused so removeCallbacks can cancel it, which keeps at most
     * one SCO retry pending at any time.
     */
    private final Runnable mOPenBTSCO = ()->{openBTSCO();};

    private CRAudioHelper() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized CRAudioHelper getInstance() {
        if (mInstanse == null) {
            mInstanse = new CRAudioHelper();
        }
        return mInstanse;
    }

    public void init(Context context) {
        // The application context is kept so the helper, which lives as long as the process, holds
        // no activity.
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setSpeakerCallback(SpeakerCallback callback) {
        mSpeakerCallback = callback;
    }

    /**
     * Registers the receiver only once per session. The initial headset state is read even if
     * registration throws, and passing false stores it without routing or notifying.
     */
    private void watchHeadset() {
        if (mHeadsetReceiver != null) {
            return;
        }
        try {
            mHeadsetReceiver = new HeadsetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            AndroidTool.registerReceiver(mContext, mHeadsetReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateHeadsetState(false);
    }

    /**
     * Polls the current state instead of reading intent extras, so every registered broadcast only
     * has to trigger a re-read. Bluetooth counts as present when either the headset or the A2DP
     * profile is connected; from API 31 this also needs the BLUETOOTH_CONNECT permission (0 is
     * PERMISSION_GRANTED). Any exception leaves that flag false.
     */
    private void updateHeadsetState(boolean needNotify) {
        boolean hasWiredHeadset = false;
        boolean hasBTHeadset = false;
        try {
            AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            hasWiredHeadset = audioManager.isWiredHeadsetOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BluetoothAdapter adapter = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            } else {
                final BluetoothManager bluetoothManager =
                        (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                adapter = bluetoothManager.getAdapter();
            }
            if (adapter != null && adapter.isEnabled() && 
            (Build.VERSION.SDK_INT < 31 || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) == 0)) {
                int headphone = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
                if (headphone == BluetoothProfile.STATE_CONNECTED ||
                        a2dp == BluetoothProfile.STATE_CONNECTED) {
                    hasBTHeadset = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before the fields are overwritten so that only a false-to-true transition stamps
        // the connect time.
        if (hasBTHeadset && !mHasBTHeadset) {
            // mark BT Headset connect time
            mBTHeadsetConnectTime = SystemClock.elapsedRealtime();
        }
        // headsetStateChanged compares the old fields with the new values itself, so they must not
        // be assigned here first.
        if (needNotify) {
            headsetStateChanged(hasWiredHeadset, hasBTHeadset);
        } else {
            mHasWiredHeadset = hasWiredHeadset;
            mHasBTHeadset = hasBTHeadset;
        }

        CRLog.d("CRAudioHelper updateHeadsetState hasWiredHeadset:" + hasWiredHeadset + " hasBTHeadset:" + hasBTHeadset);
    }

    /**
     * Resets the headset fields and the connect time so the next session starts from a fresh poll
     * in watchHeadset.
     */
    private void unwatchHeadset() {
        try {
            mContext.unregisterReceiver(mHeadsetReceiver);
        } catch (Exception e) {

        }
        mHeadsetReceiver = null;
        mHasWiredHeadset = false;
        mHasBTHeadset = false;
        mBTHeadsetConnectTime = 0;
    }

    private void setAudioMute(boolean bMute) {
        // Skips redundant calls so the track and record mute are toggled only on a real change.
        if (mAudioMute == bMute) {
            return;
        }

        mAudioMute = bMute;
        WebRtcAudioTrack.setSpeakerMute(mAudioMute);
        WebRtcAudioRecord.setMicrophoneMute(mAudioMute);
    }

    public void startAudioMgr() {
        if (mAudioStarted) {
            return;
        }
        // watchHeadset runs before requestAudioFocus so the headset flags are already known when a
        // successful focus request applies the route.
        mAudioNeedReset = false;
        mAudioStarted = true;
        mSavedAudioMode = mAudioManager.getMode();
        CRLog.i("%s startAudioMgr mSavedAudioMode:%d WebRtcAudioUtils.getAudioManagerMode():%d", TAG, mSavedAudioMode, WebRtcAudioUtils.getAudioManagerMode());

        AppStateHelper.getInstance().registerStateListener(mAppStateListener);
        watchHeadset();
        CRLog.i("%s startAudioMgr1", TAG);
        requestAudioFocus();
        CRLog.i("%s startAudioMgr end", TAG);
    }

    public void stopAudioMgr() {
        if (!mAudioStarted) {
            return;
        }
        mAudioNeedReset = false;
        // Switches to the SPEAKER_HEADPHONE route while focus is still held, which closes SCO and
        // turns the speakerphone off; force 0 sends no callback.
        setSpeakerType(SPEAKER_TYPE.SPEAKER_HEADPHONE, 0);
        CRLog.i("%s stopAudioMgr 1", TAG);
        releaseAudioFocus();
        CRLog.i("%s stopAudioMgr 2", TAG);
        unwatchHeadset();
        CRLog.i("%s stopAudioMgr 3", TAG);
        AppStateHelper.getInstance().unregisterStateListener(mAppStateListener);
        mAudioStarted = false;
        CRLog.i("%s stopAudioMgr mSavedAudioMode:%d", TAG, mSavedAudioMode);
    }

    public boolean getSpeakerphoneOn() {
        return mSpeakType == SPEAKER_TYPE.SPEAKER_OUT;
    }

    public boolean isSpeakerBT() {
        return mSpeakType == SPEAKER_TYPE.SPEAKER_HEADSET_BT;
    }

    public void setSpeakerphoneOn(boolean on) {
        // Force 1 notifies the callback only if the effective route actually changes, and nothing
        // is applied before startAudioMgr.
        mSpeakerOut = on;
        setSpeakerOut(mSpeakerOut, 1);
    }

    /**
     * Re-routes on a real change only. If the loudspeaker was active and a headset was removed,
     * the route is left alone. Otherwise any attached headset turns the speaker off: with
     * mSpeakerOut true, plugging a wired headset gives speakerOn false and the route
     * HEADSET_WIRED.
     */
    private void headsetStateChanged(boolean hasWiredHeadset, boolean hasBTHeadset) {
        boolean needChangeAfterHeadsetRemove = false;
        if (mHasBTHeadset == hasBTHeadset && mHasWiredHeadset == hasWiredHeadset) {
            return;
        }
        if (mHasBTHeadset != hasBTHeadset) {
            CRLog.d("CRAudioHelper BluetoothHeadset " + (hasBTHeadset ? "connected" : "disconnect"));
        }
        if (mHasWiredHeadset != hasWiredHeadset) {
            CRLog.d("CRAudioHelper WiredHeadset " + (hasWiredHeadset ? "connected" : "disconnect"));
        }
        if (mSpeakType == SPEAKER_TYPE.SPEAKER_OUT) {
            if ((mHasBTHeadset && !hasBTHeadset) || (mHasWiredHeadset && !hasWiredHeadset)) {
                needChangeAfterHeadsetRemove = true;
            }
        }
        mHasWiredHeadset = hasWiredHeadset;
        mHasBTHeadset = hasBTHeadset;

        if (!needChangeAfterHeadsetRemove && mAudioStarted) {
            boolean speakerOn = false;
            if (hasWiredHeadset || hasBTHeadset) {
                speakerOn = false;
            } else {
                speakerOn = mSpeakerOut;
            }
            CRLog.d("CRAudioHelper headsetStateChanged setSpeakerOut:" + speakerOn);
            setSpeakerOut(speakerOn, 1);
        }
    }

    public void setEnableBTHeadset(boolean bEnable) {
        mEnableBTHeadset = bEnable;
    }

    /**
     * With speakerOn false, Bluetooth (when enabled) wins over wired, which wins over
     * SPEAKER_HEADPHONE. A result of SPEAKER_HEADPHONE is then lifted to OUT when mSpeakerOut is
     * set, so with no headsets and the preference on, false still yields OUT. Before the session
     * starts it returns true without touching mSpeakType.
     */
    boolean setSpeakerOut(boolean speakerOn, int force) {
        if (!mAudioStarted) {
            return true;
        }
        SPEAKER_TYPE speakType = speakerOn ? SPEAKER_TYPE.SPEAKER_OUT : SPEAKER_TYPE.SPEAKER_HEADPHONE;
        if (!speakerOn) {
            if (mHasWiredHeadset) {
                speakType = SPEAKER_TYPE.SPEAKER_HEADSET_WIRED;
            }
            if (mEnableBTHeadset && mHasBTHeadset) {
                speakType = SPEAKER_TYPE.SPEAKER_HEADSET_BT;
            }
        }
        if (speakType == SPEAKER_TYPE.SPEAKER_HEADPHONE && mSpeakerOut) {
            speakType = SPEAKER_TYPE.SPEAKER_OUT;
        }

        return setSpeakerType(speakType, force);
    }

    boolean getSpeakerOut() {
        return mSpeakType == SPEAKER_TYPE.SPEAKER_OUT;
    }

    /**
     * force 0 applies changes silently, force 1 notifies on a change, and force 2 re-applies to
     * AudioManager and notifies even when unchanged. mSpeakType is updated even without focus, so
     * the later force-2 call from requestAudioFocusSuccess applies it.
     */
    boolean setSpeakerType(SPEAKER_TYPE speakType, int force) {
        long startTime = SystemClock.elapsedRealtime();
        SPEAKER_TYPE oldSpeakType = mSpeakType;
        boolean changed = oldSpeakType != speakType;
        mSpeakType = speakType;

        if (changed || force == 2) {
            try {
                if (mAudioFocusState == AudioManager.AUDIOFOCUS_GAIN) {
                    boolean isOn = speakType == SPEAKER_TYPE.SPEAKER_OUT;
                    if (speakType == SPEAKER_TYPE.SPEAKER_HEADSET_BT) {
                        openBTSCO();
                    } else {
                        closeBTSCO();
                        // The communication mode is set before the speakerphone flag, and SCO is
                        // closed first so a previous Bluetooth route stops carrying audio.
                        mAudioManager.setMode(WebRtcAudioUtils.getAudioManagerMode());
                        mAudioManager.setSpeakerphoneOn(isOn);
                    }
                }
            } catch (Exception e) {
                CRLog.w("CRAudioHelper setSpeakerType ex:" + e.getMessage());
            }
        }

        boolean needNotify = false;
        if (force == 2 || (force == 1&&changed)) {
            needNotify = true;
        }
        if (changed || needNotify) {
            CRLog.d("CRAudioHelper changed:" + changed + " setSpeakerType:" + speakType + " oldType:" + oldSpeakType +
                    " mSpeakerOut:" + mSpeakerOut + " mHasWiredHeadset:" + mHasWiredHeadset + " mHasBTHeadset:" + mHasBTHeadset +
                    " mEnableBTHeadset:" + mEnableBTHeadset + " needNotify:"+ needNotify + " notifyType:" + force +
                    " mAudioFocusState:"+mAudioFocusState +" audioMode:" + mAudioManager.getMode() +
                    " interValTime:" + (SystemClock.elapsedRealtime() - startTime));
        }

        if (needNotify) {
            if (mSpeakerCallback != null) {
                // Adds one to the ordinal, so 0 never reaches the callback.
                mSpeakerCallback.notifySpeakerChanged(speakType.ordinal() + 1);
            }
        }
        return true;
    }

    /**
     * Serves both as the first SCO attempt and as the retry run by mOPenBTSCO. If the headset
     * connected 300 ms ago, the attempt is posted again after 700 ms. With no connect time
     * recorded, the interval is the time since boot and passes the check.
     */
    private void openBTSCO() {
        if (mAudioFocusState != AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        int interval = (int)(SystemClock.elapsedRealtime() - mBTHeadsetConnectTime);
        if (interval >= 0 && interval < OPEN_BTSCO_INVAL_CONNECTED) {
            mMainHandler.removeCallbacks(mOPenBTSCO);
            mMainHandler.postDelayed(mOPenBTSCO, OPEN_BTSCO_INVAL_CONNECTED - interval);
            return;
        }

        // The route has moved away from Bluetooth, so the run ends and any pending retry is
        // dropped.
        if (mSpeakType != SPEAKER_TYPE.SPEAKER_HEADSET_BT) {
            mOpeningBTSCO = false;
            mMainHandler.removeCallbacks(mOPenBTSCO);
            return;
        }
        try {
            CRLog.d("%s openBTSCO btHeadsetConnectTime:%d isBluetoothScoOn:%d AudioMode:%d", TAG, interval,
                    mAudioManager.isBluetoothScoOn() ? 1 : 0, mAudioManager.getMode());
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(WebRtcAudioUtils.getAudioManagerMode());
            mAudioManager.setBluetoothScoOn(true);
            mAudioManager.startBluetoothSco();
            // A new run restarts the attempt count; a retry within the same run adds to it.
            if (!mOpeningBTSCO) {
                mOpenBTSCOCount = 0;
            }
            mOpenBTSCOCount++;
            mOpeningBTSCO = true;
        } catch (Exception e) {
            CRLog.d("CRAudioHelper openBTSCO ex:" + e.getMessage());
        }
        // A retry is always re-armed for OPEN_BTSCO_TIMEOUT, and only an SCO-connected broadcast
        // or a route change cancels it.
        mMainHandler.removeCallbacks(mOPenBTSCO);
        mMainHandler.postDelayed(mOPenBTSCO, OPEN_BTSCO_TIMEOUT);
    }

    private void closeBTSCO() {
        try {
            CRLog.d("%s closeBTSCO isBluetoothScoOn:%d AudioMode:%d", TAG, mAudioManager.isBluetoothScoOn() ? 1 : 0, mAudioManager.getMode());
            mAudioManager.setMode(WebRtcAudioUtils.getAudioManagerMode());
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
        } catch (Exception e) {
            CRLog.d("CRAudioHelper:closeBTSCO ex:" + e.getMessage());
        }
        // The run state is cleared only when the route is no longer Bluetooth; the pending retry
        // is cancelled in every case.
        if (mSpeakType != SPEAKER_TYPE.SPEAKER_HEADSET_BT) {
            mOpeningBTSCO = false;
            mOpenBTSCOCount = 0;
        }
        mMainHandler.removeCallbacks(mOPenBTSCO);
    }

    private void onBTSCOStateChanged(int newState, int prevState) {
        // SCO broadcasts are ignored unless a session is running on the Bluetooth route and an
        // opening run is in progress.
        if (mSpeakType != SPEAKER_TYPE.SPEAKER_HEADSET_BT || !mAudioStarted || !mOpeningBTSCO) {
            return;
        }
        if (newState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            CRLog.d("%s BTSCO Connected mSpeakType:%s", TAG, mSpeakType.toString());
            mMainHandler.removeCallbacks(mOPenBTSCO);
            mOpeningBTSCO = false;
            try {
                // Reasserts mode, speakerphone and SCO flags once the link is up.
                mAudioManager.setMode(WebRtcAudioUtils.getAudioManagerMode());
                mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setBluetoothScoOn(true);
            } catch (Exception e) {
                CRLog.w("CRAudioHelper setBluetoothScoOn ex: " + e.getMessage());
            }
        } else if (newState == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
            CRLog.d("%s BTSCO Connecting mSpeakType:%s", TAG, mSpeakType.toString());
            mMainHandler.removeCallbacks(mOPenBTSCO);
            // A link that is still connecting gets the longer CONNECT_BTSCO_TIMEOUT before the
            // next attempt.
            mMainHandler.postDelayed(mOPenBTSCO, CONNECT_BTSCO_TIMEOUT);
        } else {
            //disconnect
            CRLog.d("%s BTSCO State Changed newState:%d mSpeakType:%s", TAG, newState, mSpeakType.toString());
            mMainHandler.removeCallbacks(mOPenBTSCO);
            // The first failed attempt retries at once, and later ones wait OPEN_BTSCO_TIMEOUT so
            // repeated disconnect broadcasts do not restart SCO back to back.
            if (mOpenBTSCOCount > 1) {
                mMainHandler.postDelayed(mOPenBTSCO, OPEN_BTSCO_TIMEOUT);
            } else {
                openBTSCO();
            }
        }
    }

    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive between sessions, or before the session flag is set, are
            // dropped.
            if (!mAudioStarted) {
                return;
            }
            String action = intent.getAction();
            try {
                if (Intent.ACTION_HEADSET_PLUG.equals(action)
                        || BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)
                        || BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                        || BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)
                        || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    updateHeadsetState(true);
                } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                    try {
                        // A missing extra becomes -1, which onBTSCOStateChanged handles in its
                        // disconnect branch.
                        int newSCOStates = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                        int prevSCOStates = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);
                        onBTSCOStateChanged(newSCOStates, prevSCOStates);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * -1 means focus is not held. It becomes AUDIOFOCUS_GAIN only on the main looper after a
     * granted request, or through the focus listener, and setSpeakerType and openBTSCO touch
     * AudioManager routing only in that state.
     */
    private int mAudioFocusState = -1;
    private AudioFocusRequest mFocusRequest = null;
    private AudioManager.OnAudioFocusChangeListener mAFChangeListener = null;

    /**
     * Duplicate notifications are ignored. A transient loss mutes and marks the route for reset, a
     * gain re-applies the route and unmutes, and a permanent loss releases focus.
     */
    private class CRAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            CRLog.d("CRAudioHelper onAudioFocusChange focusChange:" + focusChange);
            if (mAudioFocusState == focusChange) {
                return;
            }
            mAudioFocusState = focusChange;
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (mAudioStarted) {
                    mAudioNeedReset = true;
                }
                setAudioMute(true);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                resetSpeaker();
                setAudioMute(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                releaseAudioFocus();
            }
        }
    }

    public void requestAudioFocus() {
        // Requests only in the foreground, when enabled, during a session, and when focus is not
        // already held.
        if (AppStateHelper.getInstance().isAppBackground()) {
            return;
        }
        if (!WebRtcAudioUtils.getAudioFocusEnable()) {
            CRLog.i("CRAudioHelper request audioFocus not enable");
            return;
        }
        if (!mAudioStarted) {
            return;
        }
        if (mAudioFocusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        // A listener already exists from an earlier request, so instead of requesting again the
        // route is re-applied (if a reset is pending) and audio is unmuted.
        if (mAFChangeListener != null) {
            resetSpeaker();
            setAudioMute(false);
            return;
        }
        setAudioMute(false);
        // The request runs on mThreadHandler. Any result other than AUDIOFOCUS_REQUEST_FAILED,
        // including a delayed grant, is treated as success and handed to the main looper.
        mThreadHandler.post(() -> {
            CRLog.d("CRAudioHelper request audioFocus");
            int audioFocusRequest;
            try {
                mAudioManager.setMode(WebRtcAudioUtils.getAudioManagerMode());
                mAFChangeListener = new CRAudioFocusChangeListener();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build();
                    // Before Android O the same exclusive transient gain is requested through the
                    // stream-based call in the else branch.
                    mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                            .setAudioAttributes(attributes)
                            .setWillPauseWhenDucked(true)
                            .setOnAudioFocusChangeListener(mAFChangeListener)
                            .build();
                    audioFocusRequest = mAudioManager.requestAudioFocus(mFocusRequest);
                } else {
                    audioFocusRequest = mAudioManager.requestAudioFocus(mAFChangeListener,
                            AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                }
                if (audioFocusRequest == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    CRLog.d("CRAudioHelper:requestAudioFocus fail");
                } else {
                    mMainHandler.post(() -> {
                        requestAudioFocusSuccess();
                    });
                }
            } catch (Exception e) {
                CRLog.w("CRAudioHelper requestAudioFocus ex:" + e.getMessage());
            }
        });
    }

    /**
     * Re-checks the session, since it may have stopped while the request was in flight. Force 2
     * applies the route to AudioManager even when mSpeakType did not change, because
     * setSpeakerType skipped device calls while focus was missing.
     */
    private void requestAudioFocusSuccess() {
        if (!mAudioStarted) {
            return;
        }
        CRLog.i("CRAudioHelper request audioFocus success");
        mAudioFocusState = AudioManager.AUDIOFOCUS_GAIN;
        setSpeakerOut(mSpeakerOut, 2);
    }
    
    /**
     * Runs only when a reset is pending, the session is active and focus is held. It routes to the
     * opposite side silently with force 0, then back with force 2, which re-applies the route and
     * notifies whether or not the first call changed anything.
     */
    private void resetSpeaker() {
        if (!mAudioNeedReset) {
            return;
        }
        if (!mAudioStarted) {
            return;
        }
        if (mAudioFocusState != AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        CRLog.w("CRAudioHelper resetSpeaker");
        boolean isSpeakerOut = getSpeakerOut();
        setSpeakerOut(!isSpeakerOut, 0);
        setSpeakerOut(isSpeakerOut, 2);
        mAudioNeedReset = false;
    }

    public void releaseAudioFocus() {
        if (!mAudioStarted) {
            return;
        }
        // The abandon runs on mThreadHandler. MODE_NORMAL is set even when no listener was
        // registered, and the focus state is cleared on the main looper to match where it is set.
        mThreadHandler.post(() -> {
            int audioFocusRequest = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            if (mAFChangeListener != null) {
                CRLog.d("CRAudioHelper releaseAudioFocus");
                try {
                    mAudioManager.setMode(WebRtcAudioUtils.getAudioManagerMode());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        audioFocusRequest = mAudioManager.abandonAudioFocusRequest(mFocusRequest);
                    } else {
                        audioFocusRequest = mAudioManager.abandonAudioFocus(mAFChangeListener);
                    }
                } catch (Exception e) {
                    CRLog.d("CRAudioHelper releaseAudioFocus Exception:" + e.getMessage());
                }
                mFocusRequest = null;
                mAFChangeListener = null;
            }
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            CRLog.d("CRAudioHelper releaseAudioFocus %s", (audioFocusRequest == AudioManager.AUDIOFOCUS_REQUEST_FAILED ? "fail" : "success"));
            mMainHandler.post(() -> {
                mAudioFocusState = -1;
            });
        });
    }

    /**
     * type is the SPEAKER_TYPE ordinal plus one, from 1 for SPEAKER_HEADPHONE to 4 for
     * SPEAKER_HEADSET_BT.
     */
    public interface SpeakerCallback {
        void notifySpeakerChanged(int type);
    }
}
