/*
 * Static entry point of the meeting SDK. init passes the server address, protocol and JSON options
 * to MeetingAppImpl and CRMeetingMgr on the main thread. It then registers one manager callback
 * that relays login, line-off and call events to the CRMeetingSDKCallback that MeetingAppImpl
 * returns. Login, logout and call answers go straight to CRMeetingMgr, while the join methods
 * build an EnterMeetInfo and start MeetingActivity. Because init may post its work rather than run
 * it at once, a call from another thread made right after init can reach CRMeetingMgr before it is
 * set up.
 */
package com.norravo.meeting;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRIniFileHelper;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.CRMeetingMgrCallback;
import com.norravo.crminterface.model.LoginRsp;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.SDK_TYPE;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.WEBPROTOCOL;
import com.norravo.meetingmgr.MgrDataCache;
import com.norravo.tool.CRLog;
import com.norravo.ui_cfgfiles.UserConfig;
import com.norravo.ui_common.EnterMeetInfo;
import com.norravo.ui_common.MD5Util;
import com.norravo.ui_common.OEMInfo;
import com.norravo.ui_controls.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * rtcmeeting前端SDK类 <br>
 * com.norravo.meeting.CRMeetingSDK <br>
 *  rtcmeeting前端SDK类<br>
 *
 */

public final class CRMeetingSDK {
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread; runOnMainThread
     * uses it only when the caller is on another thread.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 会议管理回调，在init中注册到CRMeetingMgr<br>
     */
    private static CRMeetingMgrCallback mMgrCallback = new CRMeetingMgrCallback() {
        // Every relay fetches the SDK callback when the event arrives rather than keeping a copy,
        // so it reaches whatever listener MeetingAppImpl holds at that moment; with no listener
        // the event is dropped. allAddr and vStatus are not passed on.
        @Override
        public void loginFailed(MGR_ERR_DEF nReason, Map<String, String> allAddr, String vStatus) {
            CRMeetingSDKCallback sdkCallback = MeetingAppImpl.getInstance().getMeetingSDKCallback();
            if(sdkCallback != null){
                // The manager reason is mapped first, so a wrong password (MGR_USR_PSWD_ERR)
                // reaches the app as CRMSDKERR_ANCTPSWD.
                sdkCallback.onLoginRslt(errCover(nReason));
            }
        }

        // The login response is cached in MgrDataCache before the listener is told, so code
        // running inside onLoginRslt already sees the new login data.
        @Override
        public void loginSuccess(LoginRsp baseinfo, String vStatus) {
            MgrDataCache.INSTANCE.setLoginRsp(baseinfo);
            CRMeetingSDKCallback sdkCallback = MeetingAppImpl.getInstance().getMeetingSDKCallback();
            if(sdkCallback != null){
                sdkCallback.onLoginRslt(CRMEETINGSDK_ERR.CRMSDKERR_SUCCESS);
            }
        }

        // Line-off reasons use the same mapping; for example MGR_USER_BEEN_KICKOUT becomes
        // CRMSDKERR_KICKOUT_BY_RELOGIN.
        @Override
        public void lineOff(MGR_ERR_DEF nReason) {
            CRMeetingSDKCallback sdkCallback = MeetingAppImpl.getInstance().getMeetingSDKCallback();
            if(sdkCallback != null){
                sdkCallback.notifyLineOff(errCover(nReason));
            }
        }

        // from_id is passed as the first argument of notifyCallIn, which the callback declares as
        // call_id; from_acc and vStatus are not forwarded.
        @Override
        public void notifyCallByMeetingInfo(String from_id, String from_name, String from_acc, MeetInfo meetinfo, String vStatus) {
            CRMeetingSDKCallback sdkCallback = MeetingAppImpl.getInstance().getMeetingSDKCallback();
            if(sdkCallback != null){
                sdkCallback.notifyCallIn(from_id,from_name,meetinfo);
            }
        }

        // Only the call id is relayed, so the app must match it against the id it got from
        // notifyCallIn.
        @Override
        public void notifyCancelCall(String call_id, String vStatus) {
            CRMeetingSDKCallback sdkCallback = MeetingAppImpl.getInstance().getMeetingSDKCallback();
            if(sdkCallback != null){
                sdkCallback.notifyCallInCanceled(call_id);
            }
        }
    };

    /**
     * 在主线程执行，已在主线程时直接执行<br>
     * @param r 待执行任务<br>
     */
    static void runOnMainThread(Runnable r){
        // A thread without a looper gets null here and so takes the posting branch.
        if(Looper.myLooper() == Looper.getMainLooper()){
            r.run();
        }else{
            // Posted work runs later, so the public methods that go through here return before
            // their work is done.
            mMainHandler.post(r);
        }
    }

    // 初始化，另请参阅{@link CRMeetingSDK#init(Context, CRMeetingSDKCallback)} 初始化方法。
    //@ param context 作为调用接口的上下文内容
    //@ param url 服务器地址
    //@ param callback 回调接口实例
    public static void init(Context context, String url, CRMeetingSDKCallback callback) {
        // An empty params string makes the four-argument init skip JSON parsing entirely.
        init(context, url, "", callback);
    }

    // 初始化，另请参阅{@link CRMeetingSDK#init(Context, CRMeetingSDKCallback)} 初始化方法。
    //@ param context 作为调用接口的上下文内容
    //@ param url 服务器地址，可以带上http://或者https://，为空时使用默认服务器地址
    //@ param params json格式初始化参数
    // OemKey         OEM 标识
    // 其余参数的值设置为 maskSvrInnorAddr
    //@ param callback 回调接口实例
    public static void init(Context context, String url, String params, CRMeetingSDKCallback callback) {
        // MeetingAppImpl and CRMeetingMgr receive this application context. The default-address
        // branch below still reads a string from the caller's context.
        Context appContext = context.getApplicationContext();
        runOnMainThread(() -> {
            // HTTP is the default when url is null, empty or lacks an https prefix.
            WEBPROTOCOL wp = WEBPROTOCOL.WEBP_HTTP;
            String setUrl = url;
            if (!TextUtils.isEmpty(url)) {
                setUrl = url.replace("http://", "");
                setUrl = setUrl.replace("httpsn://", "");
                setUrl = setUrl.replace("https://", "");
                // The check uses the original url, not setUrl. "httpsn" is tested first, since a
                // url starting with it would also match "https".
                if (url.startsWith("httpsn")) {
                    wp = WEBPROTOCOL.WEBP_HTTPS_NOVERIFY;
                } else if (url.startsWith("https")) {
                    wp = WEBPROTOCOL.WEBP_HTTPS;
                }
            }
            // An empty key leaves the existing OEM name in place.
            String strOemKey = "";
            if (params != null && !params.isEmpty()) {
                try{
                    JSONObject initParams = new JSONObject(params);

                    Iterator<String> iterator = initParams.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Values are turned into text, so a number or boolean in the JSON is
                        // stored as its string form.
                        String value = initParams.get(key).toString();
                        if (key.equals("OemKey")) { //oeminfo
                            strOemKey = value;
                        }else { //参数设置
                            // The key name is discarded. Every key other than OemKey stores its
                            // value under the single name "maskSvrInnorAddr".
                            MeetingAppImpl.getInstance().addParam("maskSvrInnorAddr",value);
                        }
                    }

                } catch (JSONException ex) {
                    // A JSON error is only logged. Values read before the error stay applied, and
                    // init goes on with the rest of its setup.
                    CRLog.i("initParams ex:" + ex.getMessage());
                }
            }
            // setUrl is the prefix-stripped address, or null when url was null.
            MeetingAppImpl.getInstance().addParam("cfgMeetSvr",setUrl);
            // The callback is handed to MeetingAppImpl, the object the relays above ask for a
            // listener; initMeetingBase follows this call.
            MeetingAppImpl.getInstance().init(appContext, true, callback);
            MeetingAppImpl.getInstance().initMeetingBase();

            // The custom name is set before getOEMName is read, so oemID carries the key from
            // params.
            if (!strOemKey.isEmpty()) OEMInfo.setCustomOemName(strOemKey);
            SdkInitDat sdkDat = new SdkInitDat();
            sdkDat.oemID = OEMInfo.getOEMName();
            sdkDat.productType = "net";
            sdkDat.supportCallServer = true;
            // The enum's ordinal is sent, so reordering SDK_TYPE would change the value the
            // manager receives.
            sdkDat.sdkType = SDK_TYPE.NO_SDKType.ordinal();
            CRMeetingMgr.init(appContext, sdkDat);
            // Registered after CRMeetingMgr.init; uninit removes this same instance.
            CRMeetingMgr.registerCallback(mMgrCallback);
            // With an explicit url, the address and protocol ordinal are also saved in UserConfig.
            // Without one, only the default address from the BK_WEBSVRS resource is handed to the
            // manager, and UserConfig is left unchanged.
            if (!TextUtils.isEmpty(url)) {
                UserConfig.INSTANCE.openServerAddress(true);
                UserConfig.INSTANCE.setServerAddress(setUrl);
                UserConfig.INSTANCE.setWebProtocol(wp.ordinal());
                CRMeetingMgr.setLoginServerAddr(setUrl, wp.ordinal());
            } else {
                CRMeetingMgr.setLoginServerAddr(context.getString(R.string.BK_WEBSVRS));
            }
        });
    }

    //初始化，使用默认服务器地址。
    //@ param context 作为调用接口的上下文内容
    //@ param callback 回调接口实例
    public static void init(Context context, CRMeetingSDKCallback callback) {
        // A null url sends init down the default-server branch.
        init(context, null, callback);
    }

    //反初始化
    public static void uninit() {
        // Unlike init, this runs on the calling thread. The callback is removed before unInit, so
        // no relay fires during teardown.
        CRMeetingMgr.unregisterCallback(mMgrCallback);
        CRMeetingMgr.unInit();
    }

    //可以在调用init后设置用户配置,用json格式:
    //"language":语言, "localOpenSpeaker":是否打开扬声器, "autoOpenMic":是否默认打开麦克风, "autoOpenCam":是否默认打开摄像头 (布尔值)
    //"option":{"language":语言, "localOpenSpeaker"/"autoOpenMic"/"autoOpenCam": 0不打开,1打开, "uiStyle":界面风格(整数)}
    //"custom":界面自定义项数组
    //@param params string类型 json格式配置参数
    //@return 成功返回CRMSDKERR_SUCCESS，解析失败返回CRMSDKERR_PARAM
    public static CRMEETINGSDK_ERR setParams(String params) {
        // Stays SUCCESS unless some step below throws.
        CRMEETINGSDK_ERR result = CRMEETINGSDK_ERR.CRMSDKERR_SUCCESS;
        try {
            // Null or malformed JSON throws here and yields CRMSDKERR_PARAM.
            JSONObject cfgParams = new JSONObject(params);
            // Top-level keys take booleans. The "option" block is read after them and takes
            // integers, so it overrides them: {"autoOpenMic":true,"option":{"autoOpenMic":0}} ends
            // with the mic off.
            if(cfgParams.has("language")){
                BaseActivity.setLanguage(MeetingAppImpl.getInstance().getApplicationContext(),cfgParams.getString("language"));
            }
            if(cfgParams.has("localOpenSpeaker")){
                CRIniFileHelper.SetInifileBool("openSpeaker",cfgParams.getBoolean("localOpenSpeaker"));
            }
            if(cfgParams.has("autoOpenMic")){
                CRIniFileHelper.SetInifileBool("openMicEnterLocal",cfgParams.getBoolean("autoOpenMic"));
            }
            if(cfgParams.has("autoOpenCam")){
                CRIniFileHelper.SetInifileBool("openCameraEnterLocal",cfgParams.getBoolean("autoOpenCam"));
            }

            if(cfgParams.has("option")) {
                JSONObject optobj = cfgParams.getJSONObject("option");
                if(optobj.has("language")){
                    BaseActivity.setLanguage(MeetingAppImpl.getInstance().getApplicationContext(),optobj.getString("language"));
                }
                if(optobj.has("localOpenSpeaker")){
                    // Zero means off and any other integer means on; for example 2 turns the
                    // speaker on.
                    CRIniFileHelper.SetInifileBool("openSpeaker",0 != optobj.getInt("localOpenSpeaker"));
                }
                if(optobj.has("autoOpenMic")){
                    CRIniFileHelper.SetInifileBool("openMicEnterLocal",0 != optobj.getInt("autoOpenMic"));
                }
                if(optobj.has("autoOpenCam")){
                    CRIniFileHelper.SetInifileBool("openCameraEnterLocal",0 != optobj.getInt("autoOpenCam"));
                }
                if(optobj.has("uiStyle")){
                    // uiStyle is read only inside "option".
                    CRIniFileHelper.SetInifileInt("uiStyle",optobj.getInt("uiStyle"));
                }
            }

            if(cfgParams.has("custom")) {
                JSONArray arrUIItem = cfgParams.getJSONArray("custom");
                // The whole array is handed over unchanged.
                MeetingAppImpl.getInstance().setUIParams(arrUIItem);
            }
        } catch (Exception ex) {
            // Settings written before the failing key stay written. For example, a valid
            // "language" followed by a non-numeric "option.uiStyle" changes the language but still
            // returns CRMSDKERR_PARAM.
            CRLog.i("setParams ex:" + ex.getMessage());
            result = CRMEETINGSDK_ERR.CRMSDKERR_PARAM;
        }
        return result;
    }

    // 用户登陆，结果通过onLoginRslt回调
    //@param user 用户号码
    //@param pwd  用户密码
    public static void login(String user, String pwd) {
        // The result arrives through loginSuccess or loginFailed above, never as a return value;
        // the third argument is fixed.
        CRMeetingMgr.login(user, pwd, "CRMeetingSDK");
    }

    //注销（登出）
    public static void logout() {
        CRMeetingMgr.logout();
    }

    //加入会议，有密码的会议请调用该方法
    //@ param meetID 会议号
    //@ param password 会议密码(明文，内部进行MD5加密)
    public static void joinMeeting(Activity context, int meetID, String password) {
        // An empty map means no extra join options.
        joinMeeting(context, meetID,password,new HashMap<>());
    }
    /**
     * Joins as a logged-in user (noLogin false), so no user id, nickname or host flag is set.
     */
    public static void joinMeeting(Activity context, int meetID, String password,HashMap<String,String> params) {
        runOnMainThread(() -> {
            EnterMeetInfo meetInfo = new EnterMeetInfo();
            // Both join paths set the custom-invite flag.
            meetInfo.setCustomInvite(true);
            meetInfo.setMeetId(meetID);
            if (!TextUtils.isEmpty(password)) {
                // The plain password is hashed with MD5; a null or empty password leaves the
                // meeting password unset.
                meetInfo.setMeetPassword(MD5Util.MD5(password));
            }
            meetInfo.setNoLogin(false);
            // Extra options are applied after the base fields and add to them.
            parseMeetingParams(meetInfo,params);
            enterMeeting(context, meetInfo);
        });
    }

    //无需登录加入会议
    //@param meetID 会议号
    //@param password  会议密码(明文，内部进行MD5加密)
    //@param userID  用户ID - 用户唯一标识
    //@param userNick 用户昵称
    //@param bMeetHost 是否为主持人
    public static void joinMeetingWithoutLogin(Activity context, int meetID, String password,
                                               String userID, String userNick, boolean bMeetHost) {
        // An empty map means no extra join options.
        joinMeetingWithoutLogin(context,meetID,password,userID,userNick,bMeetHost,new HashMap<>());
    }
    /**
     * Joins without login, so the caller's userID, nickname and host flag are used directly.
     */
    public static void joinMeetingWithoutLogin(Activity context, int meetID, String password, String userID,
                                               String userNick, boolean bMeetHost,HashMap<String,String> params) {
        runOnMainThread(() -> {
            EnterMeetInfo meetInfo = new EnterMeetInfo();
            meetInfo.setCustomInvite(true);
            meetInfo.setMeetId(meetID);
            if (!TextUtils.isEmpty(password)) {
                meetInfo.setMeetPassword(MD5Util.MD5(password));
            }
            meetInfo.setNickname(userNick);
            meetInfo.setUserID(userID);
            meetInfo.setNoLogin(true);
            meetInfo.setAsHost(bMeetHost);
            parseMeetingParams(meetInfo,params);
            enterMeeting(context, meetInfo);
        });
    }

    /**
     * 加入会议参数解析<br>
     * @param meetInfo 会议详情接口
     * @param params   会议附加参数
     */
    private static void parseMeetingParams(EnterMeetInfo meetInfo,HashMap<String,String> params){
        // Only DocPathID and MarkModel are read, and other keys are ignored. A non-numeric
        // MarkModel throws after DocPathID is set: {"DocPathID":"d","MarkModel":"x"} sets the path
        // and leaves the mark model unchanged. A null map is caught and logged the same way.
        try {
            if(params.containsKey("DocPathID")) meetInfo.setDocPathID(params.get("DocPathID"));
            if(params.containsKey("MarkModel")) meetInfo.setMarkModel(Integer.parseInt(params.get("MarkModel")));
        }catch (Exception ex){
            CRLog.i("parseMeetingParams ex:"+ex.getMessage());
        }
    }

    // 通用进入会议接口
    static void enterMeeting(Activity context, EnterMeetInfo meetInfo) {
        // Does not switch threads itself; both join paths call it from inside runOnMainThread.
        MeetingActivity.Companion.startMeetingActivity(context, meetInfo);
    }

    //离开会议
    public static void leaveMeeting() {
        // Only this client leaves the meeting, while endMeeting below calls MeetingActivity's
        // separate end action.
        runOnMainThread(() -> {
            MeetingActivity.Companion.exitMeeting();
        });
    }

    //结束会议
    public static void endMeeting() {
        runOnMainThread(() -> {
            MeetingActivity.Companion.endMeeting();
        });
    }

    //接受呼叫
    //@param call_id 呼叫id
    public static void acceptCall(String call_id) {
        // Accepts with an empty MeetInfo and empty strings, so no meeting details or extra data go
        // with the answer.
        CRMeetingMgr.acceptCall(call_id, new MeetInfo(), "", "");
    }

    //拒绝呼叫
    //@param call_id 呼叫id
    public static void declineCall(String call_id) {
        // Declines with empty strings in the two extra arguments.
        CRMeetingMgr.declineCall(call_id, "", "");
    }


    /**
     * Maps many manager codes onto fewer SDK codes. For example, a missing account and a wrong
     * password both become CRMSDKERR_ANCTPSWD, so the app cannot tell them apart. A null code
     * throws NullPointerException at the switch.
     */
    private static CRMEETINGSDK_ERR errCover(MGR_ERR_DEF errCode) {
        switch (errCode) {
            case MGR_SUCCESS:
                return CRMEETINGSDK_ERR.CRMSDKERR_SUCCESS;
            case MGR_ANCT_NOTEXIST: //账号不存在
                return CRMEETINGSDK_ERR.CRMSDKERR_ANCTPSWD;
            case MGR_USR_PSWD_ERR: //登录密码错误
                return CRMEETINGSDK_ERR.CRMSDKERR_ANCTPSWD;
            case MGR_UNSUPPORT: //不支持的请求
                return CRMEETINGSDK_ERR.CRMSDKERR_MISMATCHCLIENTVER;
            case MGR_MEET_NOTEXIST: //会议不存在
            case MGR_MEETINGNOTSTART:
            case MGR_MEETINGOVER:
            case MGR_MEETID_INVALID: // 会议号无效
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_NOTEXIST;
            case MGR_USER_BEEN_KICKOUT:
                return CRMEETINGSDK_ERR.CRMSDKERR_KICKOUT_BY_RELOGIN;
            case MGR_VERSION_NOTMATCH://版本不匹配
                return CRMEETINGSDK_ERR.CRMSDKERR_MISMATCHCLIENTVER;
            case MGR_UNKNOW_ERR:// 未知出错
                return CRMEETINGSDK_ERR.CRMSDKERR_UNKNOW;
            case MGR_DATAENCRYPT_ERR:
            case MGR_DATADECRYPT_ERR://数据解密失败
            case MGR_SND_DATA_ERR://发送数据失败
            case MGR_RSP_DATA_ERR: //返回数据解析错误
            case MGR_SSL_ERR:
                return CRMEETINGSDK_ERR.CRMSDKERR_RSPDAT;
            case MGR_ONLY_INVITER://只有被邀请者可进入
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_ONLY_INVITER;
            case MGR_SOCKET_NORSP:// 服务器无响应
            case MGR_SOCKET_CONNLOST:// 连接中断
            case MGR_SOCKET_TIMEOUT://网络超时
                return CRMEETINGSDK_ERR.CRMSDKERR_NETWORK;
            case MGR_PARAM_ERR: //参数错误
                return CRMEETINGSDK_ERR.CRMSDKERR_PARAM;
            case MGR_USER_EXPIRED://用户账号已过期
            case MGR_BALANCE_LESS: //余额不足
                return CRMEETINGSDK_ERR.CRMSDKERR_ACCOUNT_EXPIRED;
            case MGR_MEET_START_ERR: //开启会议失败
                return CRMEETINGSDK_ERR.CRMSDKERR_MEETSVC_EXCEPTION;

            // Call errors map as well: an unknown call id becomes CRMSDKERR_INVALID_CALLID.
            case CALL_ERR_CALL_NOT_FOUND:
                return CRMEETINGSDK_ERR.CRMSDKERR_INVALID_CALLID;
            case CALL_ERR_ICEPRXNULL:
                return CRMEETINGSDK_ERR.CRMSDKERR_NETWORK;

            case MGR_MEET_NOTEXIST_V2: //会议不存在
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_NOTEXIST;
            case MGR_MEET_PSWD_ERR_V2://会议密码错误
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_PSWD_ERR;
            case MGR_MEETINGNOTSTART_V2: // 会议尚未开始
            case MGR_MEETINGOVER_V2://会议已结束
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_NOTEXIST;
            case MGR_ONLY_INVITER_V2:
            case MGR_ONLY_COMPANY_USER:
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_ONLY_INVITER;
            default:
                // Any code not listed is logged and reported as CRMSDKERR_UNKNOW.
                CRLog.w("MGRSDK_ERR_DEF:%s unspport!", errCode.toString());
                return CRMEETINGSDK_ERR.CRMSDKERR_UNKNOW;
        }
    }

    /**
     * Same idea for meeting-core codes. Groups collapse here too: MEETCORE_BALANCELESSERROR maps
     * to CRMSDKERR_MEET_MEMBEROVERFLOW, and MEETCORE_AUTHERROR maps to CRMSDKERR_MEET_NOTEXIST.
     */
    private static CRMEETINGSDK_ERR errCover(MEETCORE_ERR_DEF errcode) {
        switch (errcode) {
            case MEETCORE_NOERR:
                return CRMEETINGSDK_ERR.CRMSDKERR_SUCCESS;
            case MEETCORE_MISMATCHCLIENTVER:
                return CRMEETINGSDK_ERR.CRMSDKERR_MISMATCHCLIENTVER;
            case MEETCORE_UNKNOWERR:
                return CRMEETINGSDK_ERR.CRMSDKERR_UNKNOW;
            //网络相关
            case MEETCORE_NETWORK_INITFAILED:
            case MEETCORE_CREATE_CONN_FAILED:
            case MEETCORE_NO_SERVERINFO:
            case MEETCORE_NOSERVER_RSP:
            case MEETCORE_SOCKETEXCEPTION:
            case MEETCORE_SOCKETTIMEOUT:
            case MEETCORE_FORCEDCLOSECONNECTION:
            case MEETCORE_CONNECTIONLOST:
                return CRMEETINGSDK_ERR.CRMSDKERR_NETWORK;
            //数据相关
            case MEETCORE_DATAENCRYPT_ERR:
            case MEETCORE_DATADECRYPT_ERR:
            case MEETCORE_SSL_ERR:
            case MEETCORE_RSPDAT_ERR:
            case MEETCORE_GETMEETINFO_FAILED:
                return CRMEETINGSDK_ERR.CRMSDKERR_RSPDAT;
            case MEETCORE_MEETPARAM_ERR:
                return CRMEETINGSDK_ERR.CRMSDKERR_PARAM;
            case MEETCORE_ALREADYINMEETING://已经在会议中
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_ALREADYRUN;
            case MEETCORE_CONFIDERROR:
            case MEETCORE_CONFENDEDERROR:
            case MEETCORE_AUTHERROR:
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_NOTEXIST;
            case MEETCORE_MEMBEROVERFLOWERROR://加入会议人数超过系统最大设定
            case MEETCORE_BALANCELESSERROR:
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_MEMBEROVERFLOW;
            case MEETCORE_ONLYINVITEECANLOGIN:
                return CRMEETINGSDK_ERR.CRMSDKERR_MEET_ONLY_INVITER;
            // Unlisted core codes are logged and reported as CRMSDKERR_UNKNOW.
            default:
                CRLog.w("MEETCORE_ERR_DEF:%d unspport!", errcode);
                return CRMEETINGSDK_ERR.CRMSDKERR_UNKNOW;
        }
    }

}
