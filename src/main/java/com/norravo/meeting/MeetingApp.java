/*
 * Sets up the Android Application object. It stores the instance for static access, starts crash
 * reporting, and then initializes MeetingAppImpl with this context. The remaining public methods
 * pass straight through to MeetingAppImpl. When a crash happens, the report callback schedules the
 * process to end. It then builds a text block of app version, dump time, network address, meeting
 * and user details, and the meeting core's last log data, and returns it as the report's extra
 * data.
 */
package com.norravo.meeting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingBase;
import com.norravo.crminterface.model.LoginRsp;
import com.norravo.meetingmgr.MgrDataCache;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.NetworkHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The Application of the app. The process-wide work (activity tracking, SDK set-up, ending the
 * process) is MeetingAppImpl's; this class hands on to it and sets up crash reporting.
 */
public class MeetingApp extends Application {

	private static final String TAG = "MeetingApp";

	/**
	 * Set in onCreate, so it stays null until the framework creates the Application.
	 */
	private static MeetingApp mInstance;

	public static MeetingApp getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so getInstance returns this object to everything that runs after it,
		// including the crash callback.
		mInstance = this;
		// Crash reporting starts before MeetingAppImpl.init, so a crash during that init is
		// already reported.
		initBugly();
		MeetingAppImpl.getInstance().init(this, false, (CRMeetingSDKCallback) null);
	}

	public void initMeetingBase() {
		MeetingAppImpl.getInstance().initMeetingBase();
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
				// Returns an empty map, so no key-value pairs are added to the report.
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
					buf.append("DumpTime:").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("\n");
					// The PCID and LastLogData lines are written only once CRMeetingBase has been
					// initialized; a crash before that leaves both out.
					if (CRMeetingBase.hasInit())
						buf.append("PCID:").append(CRMeetingBase.GetUsrPCID()).append("\n");
					buf.append("IP:").append(NetworkHelper.getIPAddress(ctx)).append("\n");
					buf.append("MeetID:").append(MeetingActivity.Companion.getMeetID()).append("\n");
					
					// The Client line appears only when a login response is cached.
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
		// A delay of 0 asks MeetingAppImpl to end the process without waiting.
		terminalApp(0);
	}
	
	public void terminalApp(int delay) {
		MeetingAppImpl.getInstance().terminalApp(delay);
	}

	public void clearOthersActivity(){
		MeetingAppImpl.getInstance().clearOthersActivity();
	}

	public Activity getLastActivity(Activity except) {
		return MeetingAppImpl.getInstance().getLastActivity(except);
	}
}
