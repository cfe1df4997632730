/*
 * Wraps the native meeting manager in static calls, keeping one piece of Java state: a count that
 * lets init and unInit nest. Only the first init fills language, data directory, client version
 * and config path into SdkInitDat, then starts native code with the shared MgrCallback instance.
 * registerCallback and unregisterCallback reach that same instance. unInit counts down and shuts
 * native code down when the count ends at zero, and hasInit reports whether the count is positive.
 */
package com.qualerex.crminterface;

import android.content.Context;

import com.qualerex.crminterface.model.CALLED_TYPE;
import com.qualerex.crminterface.model.HistoryMeeting;
import com.qualerex.crminterface.model.MeetInfo;
import com.qualerex.crminterface.model.NetMeetCreateInfo;
import com.qualerex.crminterface.model.NetworkProxy;
import com.qualerex.crminterface.model.SdkInitDat;
import com.qualerex.tool.AndroidTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CRMeetingMgr
{
    /**
     * getLoginState returns one of these three states.
     */
    enum LOGIN_STATE
    {
        LOGIN_NULL,// 未触发过登录操作
        LOGIN_ING,// 登录中
        LOGIN_SUCCESS// 登录成功
    }

    enum USER_ROLE
    {
        ROLE_UNKNOW, ROLE_ADMIN, ROLE_MEETING_SCHEDULER, ROLE_NORMAL, ROLE_WDT_PATROL
    }

    enum MEETING_STATE
    {
        MEETING_UNSTART, // 未开始
        MEETING_STARTED, // 进行中
        MEETING_ENDED// 已结束
    }

    // 初始化引用计数，仅首次初始化时调用 native 初始化
    private static volatile int mInitCount;

    /**
     * Private, so it is reached only through the public init below, which fills dat first.
     */
    private static native void init(CRMeetingMgrCallback c, SdkInitDat dat);

    /// sdk初始化
    public static void init(Context context, SdkInitDat dat)
    {
        // Real setup runs on the first call, or on any call once the count has dropped to zero.
        // Later callers only bump the count, and their dat is ignored entirely.
        if (mInitCount <= 0)
        {
            dat.curLanguage = AndroidTool.getLanguage(context);
            dat.sdkDatDir = CRMeetingBase.GetAppPath();
            dat.clientVer = AndroidTool.getVersion(context);
            // Built from sdkDatDir, so that field must be set first. For an app path of /data/x,
            // the file is /data/x/UserCfg.ini.
            dat.cfgFileName = dat.sdkDatDir + "/UserCfg.ini";
            init(MgrCallback.getInstance(), dat);
            // The count is set only after native init returns. If init throws, the count stays at
            // zero and the next call repeats setup.
            mInitCount = 1;
        }
        else
        {
            // Example: three init calls leave the count at 3, and two unInit calls bring it back
            // to 1 without touching native code.
            mInitCount = mInitCount + 1;
        }
        CRMLog.i("CRMeetingMgr init mInitCount:%d", mInitCount);
    }

    private static native void unInitJni();

    public static void unInit()
    {
        // Keeps the count from going below zero, so an extra unInit cannot force a later init to
        // be called twice.
        if (mInitCount > 0)
        {
            mInitCount = mInitCount - 1;
        }
        // Runs whenever the count ends at zero. This includes an unInit made while nothing is
        // initialized, so unInitJni can run without a preceding native init.
        if (mInitCount <= 0)
        {
            unInitJni();
        }
        CRMLog.i("CRMeetingMgr uninit mInitCount:%d", mInitCount);
    }

    /// 设置回调接口
    public static void registerCallback(CRMeetingMgrCallback c)
    {
        // Goes to the same MgrCallback singleton that init passes to native code; nothing here
        // checks the init count.
        MgrCallback.getInstance().registerCallback(c);
    }

    public static void unregisterCallback(CRMeetingMgrCallback c)
    {
        MgrCallback.getInstance().unregisterCallback(c);
    }

    public static boolean hasInit()
    {
        return mInitCount > 0;
    }

    /// 网络代理接口相关
    public static native void setNetProxy(NetworkProxy proxy);

    public static native NetworkProxy netProxy();

    /// 版本更新接口相关
    public static native void setUpdateCallBack(CRUpdateCallBack c);

    public static native void checkUpdate(String extInfo);

    /// 日志上传接口相关
    public static native void beginLogreport(String filePath, String attachInfo);

    /// 登录接口相关
    public static native void setLoginServerAddr(String serverInfo);

    public static native void login(String userId, String password, String context);

    public static native LOGIN_STATE getLoginState();

    public static native boolean isConnectAsHttps();

    public static native void logout();

    /// 联系人接口相关
    public static native void getContact(String extInfo);

    public static native void getUserStatus(String userID, String extInfo);

    public static native void startStatusPush(String extInfo);

    public static native void stopStatusPush(String extInfo);

    public static native void queryBindDevice(String userID, String extInfo);

    /// 会议接口相关
    public static native void createNetMeeting(NetMeetCreateInfo info, String extInfo);

    public static native void getMeetings(String userID, String extInfo);

    public static native void getHistoryMeetings(List<HistoryMeeting> meetings, String extInfo);

    public static native void getMeetingInfo(int meetingId, String extInfo);

    public static native void getVoteInfoByID(int voteId, String extInfo);

    public static native void startMeeting(int meetingId, String terminalType, String nickname,
                                           String extInfo);

    public static native void startMeetingByID(int meetingId, String password, String nickname,
                                               String extInfo);

    public static native void startMeetingByUrl(String url, String password, String nickname,
                                                String extInfo);

    public static native void startMeetingByOldInfo(int meetingId, String password, String auth, int accessCode, int company, String nickname, String extInfo);

    public static native void modifyMeeting(NetMeetCreateInfo info, Map<String, String> tabRight,
                                            Map<String, String> tabSubRight, Map<String, String> opts, String extInfo);

    public static native void modMeetName(int meetingID, String confName, String extInfo);

    public static native void destroyMeeting(int meetingID, String extInfo);

    public static native void updateMeetingInfo(int meetingID, String extInfo);

    public static native void modifyUserInfo(HashMap<String, String> user, String extInfo);

    public static native void modUserPwd(String oldPwd, String newPwd);

    public static native void feedback(String content, String email);

    /// 电话接口相关
    public static native String makeCallID();

    /**
     * The two public call forms differ only in the third argument: MeetInfo here, or a String
     * callId in the wrapper below. A literal null there is ambiguous and will not compile without
     * a cast.
     */
    public static native void call(String callerId, String calleeId, MeetInfo meetInfo,
                                   CALLED_TYPE calledType, String nickname, String srcno, String extinfo);

    public static native void call1(String callerId, String calleeId, String callId,
                                    CALLED_TYPE calledType, String nickname, String srcno, String extinfo);

    public static native void declineCall(String callerId, String calleeId, String callId);

    public static native void releaseCall(String callerId, String calleeId, String callId);

    public static native void acceptCall(String callId, MeetInfo meetInfo, String nickname,
                                         String srcno);

    /**
     * Forwards every argument unchanged to call1, giving callers a call overload that identifies
     * the call by id.
     */
    static public void call(String callerId, String calleeId, String callId,
                            CALLED_TYPE calledType, String nickname, String srcno, String extinfo)
    {
        call1(callerId, calleeId, callId, calledType, nickname, srcno, extinfo);
    }

    /// 其他接口

    public static native void clientCustomStatusUpdate(int userStatus, String nickname);

    public static native void getClientAccKey(String extInfo);

    /**
     * 获取连接的服务器地址
     */
    public static native String getConnectServerAddr();

    public static native void creatAMeetPswd(String dnsOrigin);

    /**
     * 获取网络测速地址
     */
    public static native void getSpeedTestAddr(String extInfo);
}
