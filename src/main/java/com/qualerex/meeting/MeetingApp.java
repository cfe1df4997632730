package com.qualerex.meeting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.qualerex.CloudMeeting.R;
import com.qualerex.crminterface.CRMeetingBase;
import com.qualerex.crminterface.model.LoginRsp;
import com.qualerex.meetingmgr.MgrDataCache;
import com.qualerex.tool.AndroidTool;
import com.qualerex.tool.NetworkHelper;
import com.qualerex.ui_common.PermissionManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

import org.zenvavio.clearvoice.CRAudioHelper;

/**
 * Tracks every created activity, in creation order, so the app can finish them all and then kill
 * its own process.
 */
public class MeetingApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

	private static final String TAG = "MeetingApp";

	private static MeetingApp mInstance;
	
	private Handler mMainHandler;
	private Runnable mKillRunnable;
	public static MeetingApp getInstance() {
		return mInstance;
	}
	
	public MeetingApp(){
		mMainHandler = new Handler();
		
		mKillRunnable = new Runnable() {

			@Override
			public void run() {
				Log.i(TAG, "KillRunnable begin");
				// System.exit normally does not return; killProcess is a second attempt if it
				// does.
				System.exit(0);
				Log.i(TAG, "KillRunnable 1");
				android.os.Process.killProcess(android.os.Process.myPid());
				Log.i(TAG, "KillRunnable end");
			}
		};
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		registerActivityLifecycleCallbacks(this);

		initBugly();
		PermissionManager.getInstance().setContext(getApplicationContext());
		AutoSizeConfig.getInstance().setCustomFragment(true);


	}

	public void initMeetingBase() {
		if (CRMeetingBase.hasInit())
			return;

		HashMap<String, String> conf = new HashMap<String, String>();
		conf.put("Video_H264MinWidth", "1920");
		conf.put("Video_H264MinHeight", "1088");
		conf.put("DatEncType","0");
		conf.put("EnableHWEnc","0");
		CRMeetingBase.init(getApplicationContext(), conf, false);
		CrashReport.putUserData(getApplicationContext(),"UsrPCID",CRMeetingBase.GetUsrPCID());
	}

	public Resources getAppResources(){
		return this.getResources();
	}

	private void initBugly(){
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
		strategy.setAppChannel(getString(R.string.OEMNAME));
		strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
			@Override
			public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
				Map<String,String> map = new HashMap<String,String>();
				return map;
			}

			@Override
			public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
				Log.i(TAG,"onCrashHandleStart2GetExtraDatas");
				// Schedules process termination 500 ms ahead so the crash report can be collected
				// before the app dies.
				terminalApp(500);
				byte[] crashExtraMessage = null;
				try{
					Context ctx = MeetingApp.this.getApplicationContext();
					StringBuilder buf = new StringBuilder();
					buf.append("MeetVer:").append(AndroidTool.getVersion(ctx)).append("\n");
					buf.append("DumpTime:").append(AndroidTool.getCurTimeStr("yyyy-MM-dd HH:mm:ss")).append("\n");
					if (CRMeetingBase.hasInit())
						buf.append("PCID:").append(CRMeetingBase.GetUsrPCID()).append("\n");
					buf.append("IP:").append(NetworkHelper.getIPAddress(ctx)).append("\n");
					buf.append("MeetID:").append(MeetingActivity.Companion.getMeetID()).append("\n");
					
					LoginRsp loginRsp = MgrDataCache.INSTANCE.getLoginRsp();
					if (loginRsp != null)
						buf.append("Client:").append(loginRsp.nickName).append("\n");

					if (CRMeetingBase.hasInit()){
						byte[] lastLog = CRMeetingBase.GetLastLogData();
						buf.append("LastLogData:").append("\n");
						// Decoded with the platform default charset.
						buf.append(new String(lastLog));
					}

					crashExtraMessage = buf.toString().getBytes();
				}catch(Exception e){
					Log.w(TAG,"onCrashHandleStart2GetExtraDatas ex:"+e.getMessage());
					crashExtraMessage = null;
				}
				return crashExtraMessage;
			}
		});
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
		CrashReport.startCrashReport();
	}

	public void terminalApp() {
		terminalApp(0);
	}
	
	public void terminalApp(int delay) {
		Log.i(TAG,"terminalApp begin delay:"+delay);
		
		if (mActivitys.size() > 0){
			// Iterates a copy because finishing activities triggers onActivityDestroyed, which
			// removes from mActivitys during the loop.
			ArrayList<Activity> tempActivityList = new ArrayList<>(mActivitys);
			
			mActivitys.clear();
			for( Activity item: tempActivityList){
				try{
					item.finish();
				}catch(Exception e){
					
				}
			}
			tempActivityList.clear();
		}

		if (delay <= 0) {
			// Immediate kill, followed by a delayed retry on a background thread in case the first
			// attempt returns.
			mKillRunnable.run();
			killSelf(500);
		} else {
			killSelf(delay);
		}
		Log.i(TAG,"terminalApp end");
	}

	private void killSelf(final int delay) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// An interrupted sleep still proceeds to the kill.
					Thread.sleep(delay);
				} catch (Exception e) {

				}
				mKillRunnable.run();
			}
		}).start();
	}

	public void clearOthersActivity(){
		// Keeps only the most recently created activity; the others are finished and forgotten.
		if (mActivitys.size() > 1){
			Activity last = mActivitys.get(mActivitys.size()-1);
			for (int i = 0; i < mActivitys.size() - 1; i++){
				mActivitys.get(i).finish();
			}
			mActivitys.clear();
			mActivitys.add(last);
		}
	}

	public Activity getLastActivity(Activity except) {
		int size = mActivitys.size();
		int last = size - 1;
		// Walks from newest to oldest, skipping the excluded and finishing activities; returns
		// null if none qualify.
		while (size > 0 && last >= 0) {
			Activity ac = mActivitys.get(last);
			if (ac != except && !ac.isFinishing())
				return ac;
			last--;
		}
		return null;
	}

	private ArrayList<Activity> mActivitys = new ArrayList<Activity>();
	private ArrayList<Activity> mActiveActivitys = new ArrayList<Activity>();
	
	// when no activity is visible any more, tell the audio helper the app went to the background
	@Override
	public void onActivityStopped(Activity activity) {
		mActiveActivitys.remove(activity);
		if (mActiveActivitys.size() <= 0)
			CRAudioHelper.getInstance().appEnterBackground();
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// The first started activity after none were visible marks a return to the foreground.
		if (mActiveActivitys.size() <= 0)
			CRAudioHelper.getInstance().appEnterForground();
		mActiveActivitys.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		mActivitys.remove(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		mActivitys.add(activity);
	}
}
