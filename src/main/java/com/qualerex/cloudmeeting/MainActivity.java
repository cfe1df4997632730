/*
 * Runs the meeting UI for other apps and reports its progress back to them by broadcast. Start and
 * stop requests arrive as broadcasts, or as view intents whose data starts with the CRMT prefix,
 * and each one is handed to MeetingUITool. The shared field mCruise holds the current state and is
 * copied as the "CRUISE" extra into every outgoing broadcast. A watchdog thread started by
 * startRspMonitor reports the exit and ends the whole process unless stopRspMonitor cancels it
 * first. Methods that change the UI post their work to mMainHandler, so they can be called from
 * any thread.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.norravo.crminterface.model.SdkInitDat;
import com.qualerex.commonui.BaseActivity;
import com.qualerex.tool.AndroidTool;
import com.qualerex.tool.MeetingHelper;
import com.qualerex.tool.MeetingTool;
import com.qualerex.tool.MeetingTool.LOG_LEVEL;
import com.qualerex.uitool.IconToast;
import com.qualerex.uitool.IconToast.ShowGravity;
import com.qualerex.uitool.MeetingUITool;
import com.qualerex.uitool.PermissionManager;

import java.util.HashMap;
import java.util.Set;

import org.zenvavio.crvedemo.NativeWebRtcContextRegistry;
import org.qtproject.qt5.android.bindings.QtActivity;

@SuppressLint({ "DefaultLocale","NewApi" })
public class MainActivity extends QtActivity
{
    // Handled only by mMainHandler, which moves the task to the back only while mCruise is 2.
    public static final int MSG_MOVETOBACK = 0;
    public static final int MSG_INSTALL_PLUGIN = 1;

    // One shared mask, used by fullScreen, onWindowFocusChanged and the visibility listener, so
    // all three reapply the same flags.
    private static final int FULLSCREEN_FLAGS = 5894;
    // Request codes for the pickers; onActivityResult sends both of them to handleFileSelected.
    private static final int SELECT_PHOTO = 10;
    private static final int SELECT_FILE = 11;
    // Set at the start of onCreate and cleared in onDestroy, so getInstance returns null outside
    // that window.
    private static MainActivity mInstance = null;
    // Static, so it is created and registered only by the first onCreate in the process; onDestroy
    // unregisters it.
    private static NativeWebRtcContextRegistry contextRegistry;
    private static final String TAG = "MainActivity";
    // Read in onCreate from the manifest meta-data "android.app.need_update"; it stays true when
    // that lookup throws.
    private boolean mNeedUpdate = true;

    // -1 marks no meeting: meetingExited, showLogin and showMeetingMgr reset it to -1. It becomes
    // 0 on login, takes the incoming intent's "CRUISE" value in onViewIntent, and switches between
    // 2 and 3 in on1v1SubMeetingModeChanged.
    private int mCruise = -1;
    // Registered only while a meeting is tracked (startMeetingMonitor). It answers every monitor
    // broadcast with a monitor response that carries the current mCruise, so other apps can poll
    // the state.
    private BroadcastReceiver mMonitorReceiver  = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Intent i = new Intent(MeetingHelper.getInstance().GetMeetingTool().ACTION_MONITOR_RSP);
            i.putExtra("CRUISE", mCruise);
            sendBroadcast(i);
        }
    };
    private BroadcastReceiver mMeetingReceiver  = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(TextUtils.isEmpty(action))
                return;
            if(MeetingHelper.getInstance().GetMeetingTool().ACTION_START_MEETING.equals(action))
            {
                // -1 is used when the sender gave no state.
                int cruise = intent.getIntExtra("CRUISE", -1);
                String crmt = intent.getStringExtra("crmt");
                onReciveStartMeeting(crmt, cruise);
            }
            else if (MeetingHelper.getInstance().GetMeetingTool().ACTION_STOP_MEETING.equals(action))
            {
                startExitMeeting();
            }
        }
    };
    // Holds the start response when the current meeting must exit first; meetingAppExited sends it
    // before the end broadcast.
    private Intent mStartRspIntent = null;
    // Set when onViewIntent hands over a meeting URL; onMeetingLoging measures the time elapsed
    // since then.
    private long mInitStartTime = 0;
    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
            case MSG_MOVETOBACK:
                if(mCruise == 2)
                    moveTaskToBack(true);
                break;
            }
            super.handleMessage(msg);
        }
    };
    // Once fullscreen has been requested, puts the mask back whenever the system shows its bars
    // again, which clears SYSTEM_UI_FLAG_FULLSCREEN.
    private OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if(!mNeedFullscreen)
                return;
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                getWindow().getDecorView().setSystemUiVisibility(FULLSCREEN_FLAGS);
        }
    };
    // Set to true only inside fullScreen; the listener and onWindowFocusChanged do nothing until
    // then.
    private boolean mNeedFullscreen = false;
    private Dialog mWelcomeDlg = null;
	 
    // The watchdog that is currently armed. Both its replacement here and its suppend flag are
    // changed under a lock on TAG.
    private NoRspThread mThread = null;
    // Maps three custom key broadcasts to the camera, mic and camera long-press actions. It acts
    // only while this app is in the foreground and the meeting libraries are loaded.
    private BroadcastReceiver mPriKeyBroadcatsReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(!AndroidTool.isAppForground(context, getPackageName()))
                return;
            if(intent != null && MeetingHelper.getInstance().GetMeetingTool().isMeetLibsLoad())
            {
                String action = intent.getAction();
                if("keycode_qualerex_home".equals(action))
                {
                    MeetingUITool.cameraKeyEvent();
                }
                else if ("keycode_qualerex_recent".equals(action)) 
                {
                    MeetingUITool.micKeyEvent();
                }
                else if("keycode_qualerex_switch_camera".equals(action))
                {
                    MeetingUITool.cameraKeyLongClickEvent();
                }
            }
        }
        
    }; 

    public static MainActivity getInstance()
    {
        return mInstance;
    }

    // Returns the manifest flag that onCreate read.
    private boolean needUpdate()
    {
        return mNeedUpdate;    
    }

    // Builds the meeting response with the requested state as CRUISE and the current one as
    // OLDCRUISE. Example: mCruise is 2 and a start request arrives. The running meeting is told to
    // exit under a 5 s watchdog, and the response is held until meetingAppExited. For any other
    // current state, such as 0, the response is sent at once.
    private void onReciveStartMeeting(String crmt, int cruise)
    {
        MeetingTool mt = MeetingHelper.getInstance().GetMeetingTool();
        MeetingTool.javaLog(LOG_LEVEL.DEBUG, "onReciveStartMeeting");
        Intent i = new Intent(mt.ACTION_MEETING_RSP);
        i.putExtra("CRUISE", cruise);
        i.putExtra("OLDCRUISE", mCruise);
        i.putExtra("crmt", crmt);
        //如果会议app处于logging UI 跳到主UI，并等待Meetingexit
        if(mCruise == 2 || mCruise == -1)
        {
            try 
            {
                startExitMeeting();
                // This is stored only after startExitMeeting returns, so if that call throws, no
                // response is kept and none is sent.
                mStartRspIntent = i;
            } 
            catch (Exception e) {}
        }
        else    //直接发送消息
            sendBroadcast(i);
    }

    // Called when the meeting is running. It drops the welcome screen, announces the running state
    // and cancels the watchdog. It then schedules a move to the back after 100 ms, which only
    // happens when mCruise is 2.
    private void onMeetingRuning()
    {
        MeetingTool mt = MeetingHelper.getInstance().GetMeetingTool();
        MeetingTool.javaLog(LOG_LEVEL.DEBUG, "onMeetingRuning");
        hideWelcomeDlg();
        try 
        {
            Intent i = new Intent(mt.ACTION_MEETING_RUNNING);
            i.putExtra("CRUISE", mCruise);
            sendBroadcast(i);
            stopRspMonitor();
            //延时100ms退到后台
            mMainHandler.removeMessages(MSG_MOVETOBACK);
            mMainHandler.sendEmptyMessageDelayed(MSG_MOVETOBACK, 100);
        } 
        catch (Exception e) {}
    }
    
    // Called when the login screen is shown. The first time, with mCruise at -1, it moves to state
    // 0 and starts answering monitor polls. Any earlier watchdog is replaced by a 90 s one.
    private void onMeetingLoging()
    {
        MeetingTool.javaLog(LOG_LEVEL.DEBUG, "onMeetingLoging");
        hideWelcomeDlg();
        try 
        {
            Intent i = new Intent(MeetingHelper.getInstance().GetMeetingTool().ACTION_MEETING_LOGGING);
            i.putExtra("CRUISE", mCruise);
            sendBroadcast(i);
            if(mCruise == -1)
            {
                mCruise = 0;
                startMeetingMonitor();
            }
            //90s音视频无回复
            startRspMonitor(90*1000);
            mMainHandler.removeMessages(MSG_MOVETOBACK);  
            if(mCruise == 2)
            {
	            // Example: logging reported 3000 ms after onViewIntent with mCruise 2 gives 3000
	            // <= 5000, so the task moves back after 500 ms. At 6000 ms it stays in front.
	            int time = (int)(System.currentTimeMillis() - mInitStartTime);
	            if(time <= 5000)//如果两个界面都是loging，退到后台
	                mMainHandler.sendEmptyMessageDelayed(MSG_MOVETOBACK,500);
            }
        } 
        catch (Exception e) {}
    }

    // Asks the meeting UI to exit and gives it 5 s. If nothing stops the watchdog by then, it
    // calls meetingAppExited and kills the process.
    private void startExitMeeting()
    {
        MeetingTool.javaLog(LOG_LEVEL.DEBUG, "startExitMeeting");
        startRspMonitor(5000);
        MeetingUITool.exitMeetingApp();
    }
    // Only resets the state; the watchdog and the monitor receiver keep running.
    private void meetingExited()
    {
        MeetingTool.javaLog(LOG_LEVEL.DEBUG, "meetingExited");
        mCruise = -1;
    }
    // Stops answering monitor polls, sends any deferred start response, then broadcasts the
    // meeting end with the current mCruise and finishes the activity. The watchdog thread may also
    // call it, off the main thread.
    private void meetingAppExited()
    {
        android.util.Log.d(TAG, "onMeetingExit"); 
        stopMeetingMonitor();
        if(mStartRspIntent != null)
            sendBroadcast(mStartRspIntent);
        Intent i = new Intent(MeetingHelper.getInstance().GetMeetingTool().ACTION_MEETING_END);
        i.putExtra("CRUISE", mCruise);
        sendBroadcast(i);
        finish();
    }

    /**
     * 视频 app 子状态机变化
     * @param bInSubmtChat
     */
    private void on1v1SubMeetingModeChanged(boolean bInSubmtChat)
    {
        MeetingTool.javaLog(LOG_LEVEL.DEBUG, "on1v1SubMeetingModeChanged  bInSubmtChat:"+bInSubmtChat);
      // Acts only in states 2 and 3. Entering the sub-meeting brings this activity to the front,
      // and NEW_TASK is needed because the start uses the application context. Leaving it returns
      // to state 2 and moves the task to the back at once.
      if((mCruise == 2 || mCruise == 3))
      {
          if(bInSubmtChat)   //1v1 聊天会话 
          {
              Intent intent = new Intent(getApplicationContext(), getClass());  
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
              getApplicationContext().startActivity(intent);
              mCruise = 3;
          }
          else     //结束1v1 
          {
              mCruise = 2;
              mMainHandler.sendEmptyMessage(MSG_MOVETOBACK);     //回到后台
          }
          // The action is this literal text, not a MeetingTool field, so receivers must match the
          // exact string.
          Intent i = new Intent("MeetingTool.ACTION_SUBMEETINGMODE_CHANFED");
          i.putExtra("CRUISE", mCruise);
          sendBroadcast(i);
      }
    }
    
    // Posted so it can be called from any thread. The flags are applied only on API 19 and above,
    // but mNeedFullscreen is set on every version.
    private void fullScreen()
    {
        mMainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                mNeedFullscreen = true;
                if(Build.VERSION.SDK_INT >= 19) 
                {
                    getWindow().getDecorView().setSystemUiVisibility(FULLSCREEN_FLAGS);
                    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(mOnSystemUiVisibilityChangeListener);
                }    
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!mNeedFullscreen)
            return;
        // Regaining focus can clear the immersive flags, so they are applied again here.
        if(Build.VERSION.SDK_INT >= 19 && hasFocus) 
            getWindow().getDecorView().setSystemUiVisibility(FULLSCREEN_FLAGS);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        android.util.Log.d(TAG, "onCreate"); 
        mInstance = this;
        // Window features and flags come before super.onCreate, because requestWindowFeature must
        // run before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN); 
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        MeetingUITool.initTool(getApplicationContext());
        String oemKey = MeetingUITool.getString("OEMNAME");
        // Must run before the GetMeetingTool calls below, which rely on the helper being set up
        // with this OEM key.
        MeetingHelper.getInstance().init(getApplicationContext(), oemKey);
        SharedPreferences pref = getSharedPreferences("meeting",0);
        // When a consent document exists and has not been accepted, SecretActivity is shown and
        // permissions are not requested here. In every other case the video permissions are
        // requested if they are missing.
        if(SecretActivity.hasSecretDoc(getApplicationContext()))
        {
            if(!pref.getBoolean("AgreeSecret", false))
            {
                Intent i = new Intent(this, SecretActivity.class);
                startActivity(i);
            }
            else 
            {
                if(PermissionManager.getInstance().checkPermission(PermissionManager.VIDEO_PERMISSION))
                { }
                else
                    PermissionManager.getInstance().applySDKPermissions(this);    
            }
        }
        else 
        {
            if(PermissionManager.getInstance().checkPermission(PermissionManager.VIDEO_PERMISSION))
            { }
            else
                PermissionManager.getInstance().applySDKPermissions(this);    
        }
        IconToast.getInstance().init(getApplicationContext(),ShowGravity.AUTO);
        super.onCreate(savedInstanceState);
        MeetingApp.getInstance().onActivityCreate(this);
        
        try 
        {  
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);  
            // A null metaData throws here, the exception is caught, and mNeedUpdate keeps its
            // default of true.
            mNeedUpdate = info.metaData.getBoolean("android.app.need_update", true);  
            android.util.Log.d(TAG, "mNeedUpdate:"+mNeedUpdate);
        } 
        catch (Exception e) 
        {  
            e.printStackTrace();  
        }  
 		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		if(contextRegistry == null){ //注册一次WebRTC上下文
			contextRegistry = new NativeWebRtcContextRegistry();
			contextRegistry.register(getApplicationContext());
		}
        // Passing true stops an intent with no data from reopening the last BaseActivity during
        // startup.
        onViewIntent(this.getIntent(), true);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MeetingHelper.getInstance().GetMeetingTool().ACTION_START_MEETING);
        filter.addAction(MeetingHelper.getInstance().GetMeetingTool().ACTION_STOP_MEETING);
        this.registerReceiver(mMeetingReceiver , filter);
        IntentFilter pkeyfilter = new IntentFilter();
        pkeyfilter.addAction("keycode_qualerex_home");
        pkeyfilter.addAction("keycode_qualerex_recent");
        pkeyfilter.addAction("keycode_qualerex_switch_camera");
        this.registerReceiver(mPriKeyBroadcatsReceiver , pkeyfilter);
        mMainHandler.sendEmptyMessage(MSG_INSTALL_PLUGIN);
    }
    @Override
    protected void onStart() {
        // Volume keys control the meeting stream while the activity is started; onStop gives them
        // back to the voice-call stream.
        setVolumeControlStream(MeetingHelper.getInstance().GetMeetingTool().getAudioStreanType());
        super.onStart();
    }
    @Override
    protected void onStop() {
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        super.onStop();
    }
    @Override
    public void appLoadFail() {

    }
    private void startMeetingMonitor()
    {
        IntentFilter filter = new IntentFilter(MeetingHelper.getInstance().GetMeetingTool().ACTION_MONITOR);
        registerReceiver(mMonitorReceiver , filter);
    }
    // unregisterReceiver throws when the receiver is not registered; that case is swallowed here.
    private void stopMeetingMonitor()
    {
        try {
            unregisterReceiver(mMonitorReceiver);
        } catch (Exception e) {}
    }
    // Time is in milliseconds. Any armed watchdog is cancelled first, so only the newest deadline
    // counts.
    private void startRspMonitor(int time)
    {
        stopRspMonitor();
        mThread = new NoRspThread();
        mThread.suppendTime = time;
        mThread.start();
    }
    // The sleeping thread is not interrupted. The flag makes it do nothing when it wakes, and the
    // shared lock ensures that check and this cancel never overlap.
    private void stopRspMonitor()
    {
        if(mThread != null)
        {
            synchronized (TAG) {
                mThread.suppend = true;
                mThread = null;
            }
        }
    }
    // Sleeps for suppendTime ms. If no one cancelled it in the meantime, it reports the meeting
    // app as exited and terminates its own process. Every caller overwrites the 3000 ms default.
    private class NoRspThread extends Thread
    {
        boolean suppend = false;
        int suppendTime = 3*1000;
        public void run() 
        {
            super.run();
            try {
                Thread.sleep(suppendTime);
            } catch (InterruptedException e) {}
            // The check runs under the same lock as stopRspMonitor, so a cancel either lands
            // before the check or finds mThread already pointing at a newer thread.
            synchronized (TAG) {
                if(!suppend)
                {
                    android.util.Log.w(TAG, "TerminateProcess MeetingAppExit no rsp");
                    meetingAppExited();
                    AndroidTool.TerminateProcess(AndroidTool.GetPId(), 0);
                }
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // Passing false lets an intent with no data reopen the last BaseActivity.
        onViewIntent(intent, false);
    }
    @SuppressLint("DefaultLocale")
    private void onViewIntent(Intent intent, boolean oncreate)
    {
        mMainHandler.removeMessages(MSG_MOVETOBACK);
        if(MeetingHelper.getInstance().GetMeetingTool().isMeeting(mCruise))
        {
            Log.i(TAG, "onViewIntent in meeting");
            //在loging or 会议过程中不接受新的Intent 请求
            return;
        }
        String data;
        String action = intent.getAction();
        if(MeetingHelper.getInstance().GetMeetingTool().ACTION_START_MEETING.equals(action))
        {
            data = intent.getStringExtra("crmt");
        }
        else 
            data = intent.getDataString();
        if(TextUtils.isEmpty(data))
        {
            // The 10 ms delay lets this intent finish being handled before the previous screen is
            // started again.
            if(!oncreate && BaseActivity.mLastActivity != null)
            {
                mMainHandler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() 
                    {
                        startActivity(new Intent(MainActivity.this,BaseActivity.mLastActivity.getClass()));
                    }
                }, 10);
            }
            Log.w(TAG, "onViewIntent data is null");
            return;
        }
        if(!data.toUpperCase().startsWith(getCRMTString()))
        {
            //不是会议请求
            return; 
        }
        try 
        {
            //判断url参数Base64解码后是否含有分号
            String urlParam = intent.getDataString();
            int endId = -1;
            if(!TextUtils.isEmpty(urlParam))
            {
                endId = urlParam.indexOf("://");
                if(endId < 0)
                    endId = urlParam.indexOf(":");
                else
                    endId += 2;
            }
            if(endId > 0)
            {
                String encodeNodeID = urlParam.substring(endId+1);
                String str = new String(Base64.decode(encodeNodeID, Base64.DEFAULT));
                // A decoded value that contains a semicolon goes straight to the meeting UI, with
                // no welcome screen, state change or watchdog.
                if(str.contains(";"))
                {
                    Log.d(TAG, "handMgrUrl:"+data);
                    MeetingUITool.handMeetUrl(data);
                    return;
                }
            }
        } 
        catch (Exception e) {e.printStackTrace();}
        // A normal join shows the welcome screen for 2 s, takes the state from the extra or 0, and
        // gives the meeting 15 s to report login or running before the watchdog ends the process.
        showWelcomeDlg(2000);
        if(intent.hasExtra("CRUISE"))
            mCruise = intent.getIntExtra("CRUISE", -1);
        else 
            mCruise = 0;
        startRspMonitor(15000);
        Log.d(TAG, "handMeetUrl:"+data);
        MeetingUITool.handMeetUrl(data);
        startMeetingMonitor();
        mInitStartTime = System.currentTimeMillis();
    }
    // The dialog is built once and reused. It hides itself after time ms, or earlier when
    // onMeetingRuning or onMeetingLoging reports progress.
    private void showWelcomeDlg(int time)
    {
        hideWelcomeDlg();
        if(mWelcomeDlg == null)
        {
            mWelcomeDlg = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            mWelcomeDlg.setContentView(R.layout.layout_welcome);
        }
        mWelcomeDlg.show();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                hideWelcomeDlg();
            }
        }, time);
    }
    private void hideWelcomeDlg() 
    {
        if(mWelcomeDlg == null)
            return;
        // Dismiss can throw once the window is gone; the exception is only printed.
        try {
            mWelcomeDlg.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        android.util.Log.d(TAG, "onDestroy"); 
        unregisterReceiver(mMeetingReceiver);
        stopMeetingMonitor();
		 // Runs on every destroy, although only the first instance registered the context.
		 contextRegistry.unRegister();
        mInstance = null;
        MeetingApp.getInstance().onActivityDestroy(this);
        // Tears down the whole app along with this activity.
        MeetingApp.getInstance().terminalApp();
    }
    
    /**
     *硬件按键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Camera and code 91 are consumed on key down while in the foreground; their actions run
        // in onKeyUp.
        if((keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == 91/*KEYCODE_MUTE*/)
                && AndroidTool.isAppForground(getApplicationContext(), getPackageName()))
        {  
            android.util.Log.d(TAG, "onKeyDown KEYCODE_CAMERA   KEYCODE_MUTE");
            return true;  
        }  
        // Volume-down and volume-up presses are always consumed, so the system volume panel never
        // reacts. With PTZ control on, only the press event is forwarded.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            if(isEventSendByDevice(event, "jabra"))
                return true;
            if(mBPtzControl)
            {
                MeetingUITool.volumeUpKeyPressEvent();
                return true;
            }
            else 
                return true;
            
        }
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            if(isEventSendByDevice(event, "jabra"))
                return true;
            if(mBPtzControl)
            {
                MeetingUITool.volumeDownKeyPressEvent();
                return true;
            }
            else 
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
      @Override
      public boolean onKeyUp(int keyCode,KeyEvent event) 
      {
    	   if((keyCode == KeyEvent.KEYCODE_CAMERA)&& AndroidTool.isAppForground(getApplicationContext(), getPackageName()))
           {
    		  android.util.Log.d(TAG, "onKeyUp KEYCODE_CAMERA");
    		  MeetingUITool.cameraKeyEvent();
           }
           else if(keyCode == 91/*KEYCODE_MUTE*/ && AndroidTool.isAppForground(getApplicationContext(), getPackageName()))
           {
        	   android.util.Log.d(TAG, "onKeyUp KEYCODE_MUTE");
        	   MeetingUITool.micKeyEvent();
           }
        	  
           else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
           {
               // Keys from a matching input device are consumed without action.
               if(isEventSendByDevice(event, "jabra"))
                   return true;
               if(mBPtzControl)
              	    MeetingUITool.volumeUpKeyReleaseEvent();
               else
               {
                   // Without PTZ control, the volume changes by one step from the current level of
                   // the meeting stream. Example: a level of 5 becomes 6 here and 4 in the
                   // volume-down branch.
                   int sysvol= MeetingHelper.getInstance().GetMeetingTool().getAudioStreanType();
                   AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                   int m_sysvoleValue= audioManager.getStreamVolume(sysvol);
                   MeetingHelper.getInstance().GetMeetingTool().setStreamVolume(m_sysvoleValue+1,true);
               }
               return true;
           }	
           else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
           {
               if(isEventSendByDevice(event, "jabra"))
                   return true;
               if(mBPtzControl)
              	    MeetingUITool.volumeDownKeyReleaseEvent();
               else
               {
                   int sysvol= MeetingHelper.getInstance().GetMeetingTool().getAudioStreanType();
                   AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                   int m_sysvoleValue= audioManager.getStreamVolume(sysvol);
                   MeetingHelper.getInstance().GetMeetingTool().setStreamVolume(m_sysvoleValue-1,true);
               }
               return true;
           }
           return super.onKeyUp(keyCode,event);
      }
 	  @Override
 	  public boolean onKeyLongPress(int keyCode, KeyEvent event) 
      {  
        // A long press of the camera key in the foreground runs the long-click action, then passes
        // on to the default handling.
        if((keyCode == KeyEvent.KEYCODE_CAMERA)&& AndroidTool.isAppForground(getApplicationContext(), getPackageName()))
        {  
      	  android.util.Log.d(TAG, "onKeyLongPress KEYCODE_CAMERA");
      	  MeetingUITool.cameraKeyLongClickEvent();
        }
        return super.onKeyLongPress(keyCode,event);  
      }
    
    // True only when the event's input device has a non-empty name whose lower-case form contains
    // the fixed text tested below.
    private boolean isEventSendByDevice(KeyEvent event,String deviceName)
    {
        InputDevice device = event.getDevice();
        if(device != null && !TextUtils.isEmpty(device.getName()))
        {
            if(device.getName().toLowerCase().contains("jabra"))
                return true;
            else 
                return false;
        }
        else 
            return false;
    }
    
    // Decides whether the volume keys drive PTZ events or the stream volume.
    private boolean mBPtzControl = false;
   private void setPTZControl(boolean enable)
   {
       android.util.Log.d(TAG, "setPTZControl  "+enable);
       mBPtzControl = enable;
   }
   
   //--------------------------web dialog
   private WebDialog mWebDialog = null;
   // Creates the dialog only if none exists, so a later call with another URL has no effect;
   // setWebDialogUrl replaces it instead.
   private void createWebDialog(final String url)
   {
       MeetingTool.javaLog(LOG_LEVEL.DEBUG, "createWebDialog");
       mMainHandler.post(new Runnable() {
        
        @Override
        public void run()
        {
            try {
                if(mWebDialog == null)
                {
                    mWebDialog = new WebDialog(MainActivity.this, url);
                    mWebDialog.setOwnerActivity(MainActivity.this);
                }
            } catch (Exception e) {
                
            }
        }
    });
   }
   
   private void showWebDialog()
   {
       MeetingTool.javaLog(LOG_LEVEL.DEBUG, "showWebDialog");
       mMainHandler.post(new Runnable() {
        
        @Override
        public void run()
        {
            try {
                // Any exception, including a dialog that was never created, is swallowed.
                mWebDialog.show();
            } catch (Exception e) {
                
            }
        }
    });
   }
   
   private void hideWebDialog()
   {
       MeetingTool.javaLog(LOG_LEVEL.DEBUG, "hideWebDialog");
       mMainHandler.post(new Runnable() {
        
        @Override
        public void run()
        {
            try {
                mWebDialog.dismiss();
            } catch (Exception e) {
                
            }
        }
    });
   }
   // Rebuilds the dialog for the new URL and shows it again only if the old one was showing.
   private void setWebDialogUrl(final String url)
   {
       MeetingTool.javaLog(LOG_LEVEL.DEBUG, "setWebDialogUrl:"+url);
       mMainHandler.post(new Runnable() {
        
        @Override
        public void run()
        {
            try {
                boolean showing = mWebDialog != null && mWebDialog.isShowing();
                if(mWebDialog != null)
                    mWebDialog.dismiss();
                mWebDialog = new WebDialog(MainActivity.this, url);
                mWebDialog.setOwnerActivity(MainActivity.this);
                if(showing)
                    mWebDialog.show();
            } catch (Exception e) {
                
            }
        }
    });
   }
   

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) 
   {
       super.onActivityResult(requestCode, resultCode, data);
       if(requestCode == SELECT_FILE || requestCode == SELECT_PHOTO)
       {
    	   try {
			    handleFileSelected(resultCode, data);
		   } catch (Exception e) {
				e.printStackTrace();
		   }
       }else if(requestCode == 2018)
       {
           // The result is reported as a success flag: true only for RESULT_OK.
           MeetingUITool.onRequestInstallResult(this, (resultCode == RESULT_OK));
       }
       else
       {
           // All other request codes are passed on to the web dialog, if one exists.
           if(mWebDialog != null)
                mWebDialog.onActivityResult(requestCode, resultCode, data);   
       }
   }

   void selectImage() 
   {
	   try {
		    Intent intent = new Intent(Intent.ACTION_PICK, null);
		    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		    startActivityForResult(intent, SELECT_PHOTO);
	   } catch (Exception e) {
		  e.printStackTrace();
	   }
    }

    void selectLocalFile()
    {
    	try {
			 Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
			 intent.setType("*/*");
		     intent.addCategory(Intent.CATEGORY_OPENABLE); 
		     // Any openable type is accepted, through a chooser; the result arrives under
		     // SELECT_FILE.
		     startActivityForResult(Intent.createChooser(intent, null), SELECT_FILE);
    	}
		catch (Exception e) {
		}
    } 
    // Returns the DATA column of the first row that matches, or null when there is no row, no
    // cursor or an exception. The cursor is closed whenever one was returned.
    private static String getFilePath(Context ctx,Uri uri,String selection)
    {
  	  String path = null;
  	  try 
  	  {
  		 ContentResolver cr = ctx.getContentResolver();
  		 Cursor cursor = cr.query(uri, null, selection, null, null);
         if (cursor!=null)
         {  
           if (cursor.moveToFirst()) 
           {  
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));  
           }  
           cursor.close();  
         }  
  	   } catch (Exception e) {
  	
  	   }
  	   return path;
    }
    @SuppressLint("NewApi")  
    void handleFileSelected(int resultCode, Intent data) 
    {  
        Context ctx = this.getApplicationContext(); 
	    Uri uri = null; 
	    String path = null;
	    String selection = null;
	    if (resultCode == RESULT_OK) 
	    {  
	      uri = data.getData();
	      MeetingTool.javaLog(LOG_LEVEL.DEBUG, "handleFileSelected uri:"+uri);
	      if (uri != null)
	      {
	    	 if ("file".equals(uri.getScheme())) 
	    	 {
	    	   path = uri.getPath(); //文件路径格式  
	    	 } 
	         else if(Build.VERSION.SDK_INT < 19)  
	         {  
	    	   path = getFilePath(ctx, uri, selection);  
		    	 
	    	}
	    	else
	    	{
            if(!DocumentsContract.isDocumentUri(ctx, uri))
            {
                path = getFilePath(ctx, uri, selection);
            }
            else
            {
                String docId = DocumentsContract.getDocumentId(uri);  
                String authority = uri.getAuthority();
                // Cleared so that unknown document authorities, or unmatched media types, skip the
                // query and leave path null.
                uri = null;
                if ("com.android.providers.media.documents".equals(authority)) 
                {  
                    String id = docId.split(":")[1];//解析出数字格式的id  
                    selection = MediaStore.Images.Media._ID + "=" + id;  
                    String[] medias = docId.split(":");
                    if("video".equals(medias[0]))
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    else if("image".equals(medias[0]))
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    else if("audio".equals(medias[0]))
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }   
                else if ("com.android.providers.downloads.documents".equals(authority)) 
                {  
                    if (docId.startsWith("raw:"))
                        path = docId.substring("raw:".length());
                    else if (TextUtils.isDigitsOnly(docId))
                        uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));  
                }
                if(uri != null)
                    path = getFilePath(ctx, uri, selection);
            }
	    	   }
	    } 
	   if (!TextUtils.isEmpty(path))
	   {
	       this.fileSelected(path);
       }
	}  
   }
   private void initMgr()
   {
       mMainHandler.post(new Runnable() {
        
        @Override
        public void run() {
            // Posted so the SDK is initialised on the UI thread.
            QualerexVideoSDK.getInstance().init(getApplicationContext(), new SdkInitDat());    
        }
    }); 
   }
   //-------------------------------interface
   private native void fileSelected(String path);
   // Cancels the watchdog and resets the state before opening login. Each map entry becomes a
   // string extra under the same key.
   void showLogin(final HashMap<String, String> loginParam)
   {
       mMainHandler.post(new Runnable()
       {

           @Override
           public void run()
           {
        	   stopRspMonitor();
        	   mCruise = -1;
               Intent intent = new Intent(MainActivity.this, LoginActivity.class);
               if(loginParam != null)
               {
	               Set<String> set = loginParam.keySet();
	               for(String key:set)
	               {
	            	   intent.putExtra(key, loginParam.get(key)); 
	               }
               }
               startActivity(intent);    
           }
       });
       
   }
   // Same reset as showLogin, then opens MgrActivity.
   void showMeetingMgr()
   {
       mMainHandler.post(new Runnable()
       {

           @Override
           public void run()
           {
        	   stopRspMonitor();
        	   mCruise = -1;
               Intent intent = new Intent(MainActivity.this, MgrActivity.class);
               startActivity(intent);      
           }
       });
   }
   void shareMeetingInfo(final String subject, final String pubMeetUrl, final String pswd)
   {
       mMainHandler.post(new Runnable()
       {

           @Override
           public void run()
           {
               MeetInfo mi = new MeetInfo();
               mi.subject = subject;
               mi.pubMeetUrl = pubMeetUrl;
               mi.pswd = pswd;
               // The fields are copied into a MeetInfo on the UI thread before MeetingApp shares
               // them.
               MeetingApp.getInstance().shareMeetingInfo(MainActivity.this, mi);
           }
       });
   }
    void terminalApp()
    {
        mMainHandler.post(new Runnable()
        {

            @Override
            public void run()
            {
                MeetingApp.getInstance().terminalApp();
            }
        });
    }
    // Both sizes read the decor view, so they are 0 until the first layout pass.
    int windowWidth()
    {
    	return getWindow().getDecorView().getWidth();
    }
    int windowHeight()
    {
    	return getWindow().getDecorView().getHeight();
    }
	private String getCRMTString()
	{
		return "CRMT";
	}
}
