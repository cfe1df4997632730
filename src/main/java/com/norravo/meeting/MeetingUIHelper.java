/*
 * Static entry point that lets a host app drive the meeting UI. initMeetingUI comes first: it
 * stores the MeetingUICallback, starts the app and SDK layers and sets the login server address.
 * The enterMeeting overloads turn caller input into a ui_common EnterMeetInfo, re-apply the server
 * address and start MeetingActivity. Most calls are moved onto the main thread, so they may finish
 * after the caller returns. login and logout attach and detach one shared manager callback, which
 * forwards each event to whatever MeetingUICallback is stored at that moment.
 */
package com.norravo.meeting;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRIniFileHelper;
import com.norravo.crminterface.CRMeetingBase;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.CRMeetingMgrCallback;
import com.norravo.crminterface.CRMeetingMgrLog;
import com.norravo.crminterface.CRMeetingParameter;
import com.norravo.crminterface.model.LOGIN_STATE;
import com.norravo.crminterface.model.LoginRsp;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.WEBPROTOCOL;
import com.norravo.tool.CRLog;
import com.norravo.ui_cfgfiles.UserConfig;
import com.norravo.ui_common.MD5Util;
import com.norravo.ui_common.OEMInfo;
import com.norravo.ui_controls.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class MeetingUIHelper {
    /**
     * Plain input holder for the public enterMeeting overload; the defaults join as a normal
     * participant with camera, mic and speaker off.
     */
    public static class EnterMeetInfo {
        public int meetID = 0;
        public String meetPswd = "";
        public String nickname = "";
        /**
         * Stored as an ordinal rather than the enum; meetType() converts it back.
         */
        public int joinType = CRMeetingParameter.MEET_JOIN_TYPE.M_NORJOIN.ordinal();
        /**
         * A non-empty crmt switches enterMeeting to a path that ignores meetID, nickname, meetPswd
         * and customInvite.
         */
        public String crmt = "";
        public boolean localOpenCam = false;
        public boolean localOpenMic = false;
        public boolean localOpenSpeaker = false;
        public boolean customInvite = false;
        public String lang = "";
        public CRMeetingParameter.MEET_JOIN_TYPE meetType(){
            // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
            return CRMeetingParameter.MEET_JOIN_TYPE.values()[joinType];
        }
    }

    /**
     * Bound to the main looper when the class loads, so posted work always runs on the UI thread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * On the main thread the work runs at once and is done before this returns; from any other
     * thread it is only queued, and the caller returns first.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }


    public static void initMeetingUI(final Context context, String oemName, final String serverUrl, WEBPROTOCOL webprotocol, final MeetingUICallback callback) {

        final Context appContext = context.getApplicationContext();

        runOnMainThread(() -> {
            //初始化application值
            MeetingAppImpl.getInstance().init(appContext, true, callback);
            // The OEM name must be set before OEMInfo.getOEMName() is read below, or initDat.oemID
            // will not carry it.
            if (!android.text.TextUtils.isEmpty(oemName)) {
                OEMInfo.setCustomOemName(oemName);
            }

            MeetingAppImpl.getInstance().initMeetingBase();

            SdkInitDat initDat = new SdkInitDat();
            initDat.oemID = OEMInfo.getOEMName();
            initDat.productType = "net";
            initDat.supportCallServer = true;
            CRMeetingMgr.init(appContext, initDat);

            // Turns the custom server on only when a URL is given; with null or "" the built-in
            // BK_WEBSVRS address is used.
            UserConfig.INSTANCE.openServerAddress(!TextUtils.isEmpty(serverUrl));
            if (!TextUtils.isEmpty(serverUrl)) {
                UserConfig.INSTANCE.setServerAddress(serverUrl);
            }
            // The protocol is stored even when no custom server is on, in which case it has no
            // effect.
            UserConfig.INSTANCE.setWebProtocol(webprotocol.ordinal());

            // Example: serverUrl "host:8080" with WEBP_HTTP sets that address and protocol; a null
            // serverUrl falls back to the resource address.
            if (UserConfig.INSTANCE.isOpenServerAddress()) {
                CRMeetingMgr.setLoginServerAddr(UserConfig.INSTANCE.getServerAddress(), UserConfig.INSTANCE.webProtocol());
            } else {
                CRMeetingMgr.setLoginServerAddr(context.getString(R.string.BK_WEBSVRS));
            }
        });
    }

    /**
     * Uses the built-in server with HTTP.
     */
    public static void initMeetingUI(final Context context, String oemName, final MeetingUICallback callback) {
        initMeetingUI(context, oemName, null, WEBPROTOCOL.WEBP_HTTP, callback);
    }

    /**
     * Keeps the default OEM name and uses the built-in server.
     */
    public static void initMeetingUI(final Context context, final MeetingUICallback callback) {
        initMeetingUI(context, null, null, WEBPROTOCOL.WEBP_HTTP, callback);
    }

    public static void enterMeeting(final Activity context, EnterMeetInfo info) {

        runOnMainThread(() -> {
            // The language is applied first so the launched screens use info.lang.
            BaseActivity.setLanguage(context.getApplicationContext(), info.lang);

            // The three media choices are stored as ini flags rather than passed in the
            // EnterMeetInfo.
            CRIniFileHelper.SetInifileBool("openSpeaker", info.localOpenSpeaker);
            CRIniFileHelper.SetInifileBool("openMicEnterLocal", info.localOpenMic);
            CRIniFileHelper.SetInifileBool("openCameraEnterLocal", info.localOpenCam);

            CRLog.i("enterMeeting joinType:" + info.joinType + " meetType:" + info.meetType());

            com.norravo.ui_common.EnterMeetInfo enterMeetInfo = new com.norravo.ui_common.EnterMeetInfo();
           
            // Without crmt, meetID 0 means create a new meeting (setCreateMeet true); any other ID
            // joins that meeting.
            if (TextUtils.isEmpty(info.crmt)) {
                enterMeetInfo.setNoLogin(true);
                enterMeetInfo.setCreateMeet(info.meetID == 0);
                enterMeetInfo.setMeetId(info.meetID);
                enterMeetInfo.setNickname(info.nickname);
                enterMeetInfo.setCustomInvite(info.customInvite);
                // An empty password is never set, so the ui_common object keeps its own default.
                if (!TextUtils.isEmpty(info.meetPswd)) {
                    enterMeetInfo.setMeetPassword(info.meetPswd);
                }

                enterMeetInfo.setMeetJoinType(info.meetType());

            } else {
                enterMeetInfo.setNoLogin(true);
                enterMeetInfo.setCrmt(info.crmt);
                enterMeetInfo.setMeetJoinType(info.meetType());
            }

            // Replaces the noLogin values set above: the flag ends up false only when the manager
            // reports LOGIN_SUCCESS.
            if (CRMeetingMgr.getLoginState() == LOGIN_STATE.LOGIN_SUCCESS) {
                enterMeetInfo.setNoLogin(false);
            } else {
                enterMeetInfo.setNoLogin(true);
            }
            enterMeeting(context, enterMeetInfo);
        });
    }

    /**
     * Re-applies the server address under the same rule as initMeetingUI before each launch, so
     * the latest UserConfig values are used.
     */
    private static void enterMeeting(Activity context, com.norravo.ui_common.EnterMeetInfo enterMeetInfo) {
        if (UserConfig.INSTANCE.isOpenServerAddress()) {
            CRMeetingMgr.setLoginServerAddr(UserConfig.INSTANCE.getServerAddress(), UserConfig.INSTANCE.webProtocol());
        } else {
            CRMeetingMgr.setLoginServerAddr(context.getString(R.string.BK_WEBSVRS));
        }
        MeetingActivity.Companion.startMeetingActivity(context, enterMeetInfo);
    }

    public static void exitMeeting(){
        // Delegates to the MeetingActivity companion on the main thread.
        runOnMainThread(() -> MeetingActivity.Companion.exitMeeting());
    }

    public static void endMeeting() {
        runOnMainThread(() -> MeetingActivity.Companion.endMeeting());
    }

    public static void startMgrLog(boolean bOpenLog) {
        // Logging goes under the SDK's app path, so this needs CRMeetingBase to be set up first.
        runOnMainThread(() -> CRMeetingMgrLog.startMgrLog(CRMeetingBase.GetAppPath(), bOpenLog));
    }

    public static void beginMgrLogReport(String tag, String reason) {
        runOnMainThread(() -> CRMeetingMgrLog.beginMgrLogReport(tag, reason));
    }

    /**
     * Runs on the caller's thread; before CRMeetingBase is initialised the message is dropped
     * without notice.
     */
    public static void writeMgrLog(int  MgrLogLevel,String  tag,String  msg) {
        if(!CRMeetingBase.hasInit())
            return;

        CRMeetingMgrLog.writeMgrLog(MgrLogLevel,tag,msg);

    }
    /**
     * Map-based overload. "MeetID" must hold a number; if it is missing or not numeric, parseInt
     * throws.
     */
    public static void enterMeeting(final Activity context, HashMap<String, String> values){
        runOnMainThread(() -> {
            com.norravo.ui_common.EnterMeetInfo enterMeetInfo = new com.norravo.ui_common.EnterMeetInfo();
            enterMeetInfo.setMeetId(Integer.parseInt(values.get("MeetID")));
            // If "Account" is present, "Account" and "Password" are used and "Nickname" is
            // ignored.
            if(values.containsKey("Account")){
                enterMeetInfo.setUserAccount(values.get("Account"));
                enterMeetInfo.setUserPswd(values.get("Password"));
            }else{
                enterMeetInfo.setNickname(values.get("Nickname"));
            }

            // If "DocPathID" is present, "MarkModel" must also hold a number.
            if (values.containsKey("DocPathID")){
                enterMeetInfo.setDocPathID(values.get("DocPathID"));
                enterMeetInfo.setMarkModel(Integer.parseInt(values.get("MarkModel")));
            }
            // Unlike the other overload, noLogin here depends only on the account: with an
            // "Account" key it is false, otherwise true, whatever the login state.
            enterMeetInfo.setNoLogin(TextUtils.isEmpty(enterMeetInfo.getUserAccount()));
            enterMeeting(context, enterMeetInfo);
        });
    }

    /**
     * One shared instance for all logins. Each override looks up the current MeetingUICallback
     * when the event arrives, so a later initMeetingUI changes the target, and with no callback
     * stored the event is dropped.
     */
    private static CRMeetingMgrCallback mMgrCallback = new CRMeetingMgrCallback() {

        @Override
        public void loginFailed(MGR_ERR_DEF errDef, Map<String, String> info, String callID) {
            MeetingUICallback callback = MeetingAppImpl.getInstance().getMeetingUICallback();
            if (callback != null) {
                callback.loginFailed(errDef, info, callID);
            }
        }

        @Override
        public void loginSuccess(LoginRsp info, String callID) {
            MeetingUICallback callback = MeetingAppImpl.getInstance().getMeetingUICallback();
            if (callback != null) {
                callback.loginSuccess(info, callID);
            }
        }

        @Override
        public void lineOff(MGR_ERR_DEF errDef) {
            MeetingUICallback callback = MeetingAppImpl.getInstance().getMeetingUICallback();
            if (callback != null) {
                callback.lineOff(errDef);
            }
        }

        @Override
        public void notifyCallByMeetingInfo(String callID, String callerID, String callName, final MeetInfo meetInfo, String extraInfo) {
            MeetingUICallback callback = MeetingAppImpl.getInstance().getMeetingUICallback();
            if (callback != null) {
                callback.notifyCallByMeetingInfo(callID, callerID, callName, meetInfo, extraInfo);
            }
        }

        @Override
        public void acceptCallRsp(String callID, String extraInfo) {
            MeetingUICallback callback = MeetingAppImpl.getInstance().getMeetingUICallback();
            if (callback != null) {
                callback.acceptCallRsp(callID, extraInfo);
            }
        }

        @Override
        public void acceptCallEx(String callID, MGR_ERR_DEF errDef, String extraInfo) {
            MeetingUICallback callback = MeetingAppImpl.getInstance().getMeetingUICallback();
            if (callback != null) {
                callback.acceptCallEx(callID, errDef, extraInfo);
            }
        }

        @Override
        public void declineCallRsp(String callID, String extraInfo) {
            MeetingUICallback callback = MeetingAppImpl.getInstance().getMeetingUICallback();
            if (callback != null) {
                callback.declineCallRsp(callID, extraInfo);
            }
        }

        @Override
        public void declineCallEx(String callID, MGR_ERR_DEF errDef, String extraInfo) {
            MeetingUICallback callback = MeetingAppImpl.getInstance().getMeetingUICallback();
            if (callback != null) {
                callback.declineCallEx(callID, errDef, extraInfo);
            }
        }
    };

    /**
     * Registers before logging in so the login result reaches mMgrCallback; the password is hashed
     * with MD5Util before it goes to the manager.
     */
    public static void login(String account, String password) {
        CRMeetingMgr.registerCallback(mMgrCallback);
        CRMeetingMgr.login(account, MD5Util.MD5(password), "MeetingUIHelper");
    }

    /**
     * Unregisters after logout, so mMgrCallback stays attached until logout has been called.
     */
    public static void logout() {
        CRMeetingMgr.logout();
        CRMeetingMgr.unregisterCallback(mMgrCallback);
    }

    /**
     * Runs on the caller's thread, not on the main thread.
     */
    public static void acceptCall(final String callID, final MeetInfo meetInfo, final String callerID, final String extraInfo) {
        CRMeetingMgr.acceptCall(callID, meetInfo, callerID, extraInfo);
    }

    /**
     * Runs on the caller's thread; meetID is passed through as a string.
     */
    public static void declineCall(final String callID, final String meetID, final String extraInfo) {
        CRMeetingMgr.declineCall(callID, meetID, extraInfo);
    }
}
