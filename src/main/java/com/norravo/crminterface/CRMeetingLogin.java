package com.norravo.crminterface;

import com.norravo.crminterface.model.MEETING_LOGIN_STATE;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.NetworkProxy;
import com.norravo.crminterface.model.SubMeetInfo;

import java.util.Map;

/**
 * A static-only bridge to the native session. The outcome of login comes through
 * CRMeetingCallback.loginSuccess or loginFailed, not a return value.
 */
public final class CRMeetingLogin {

    public native static MEETING_LOGIN_STATE getState();

    public native static void logout();

    public native static void setUpdateCallBack(CRUpdateCallBack callback);

    public native static boolean IsLoginChangeToVisitor();

    public native static  int loginSuccessCount();

    /**
     *
     * @param meetCode  会议号
     * @param params    登录参数
     * @param nickname  昵称
     */
    public native static void login(String meetCode, Map<String,String> params, String nickname);

    public native static int decodeMeetID(String meetCode);
    public native static String getAccessList();

    public native static  void cancelAutoEnd();

    public native static boolean IsWirelessNet();

    public native static void endMeet();
    public native static int getMeetingID();
    public native static NET_TYPE getNetType();
    public native static int getConnectedAccessID();
    public native static TRANS_PROTOCOL getConnectionType();
    public native static long getCurrentSvrTime();
    public native static String getCurrentHTTPServer();
    public native static String getConnectServerAddr();

    /**
     * set proxy info in meeting
     *
     * @param setting proxy settings
     * @return if success return true, else return false
     */
    public native static boolean setProxy(NetworkProxy setting);

    /**
     * get last reason to stop meeting.
     *
     * @return stop reason
     */
    public native static String getMeetStopReason();

    /**
     * get the name of human who stop meeting.
     *
     * @return name of stopper
     */
    public native static String GetMeetStopperName();

    /**
     * needRetryLogin 用于根据相应的错误ID,判断是否需要用于自动重新登录。
     *
     * @param eReason 错误ID用于判断是否需要重新登录
     * @return 是否需要重新登录
     */
    public native static boolean needRetryLogin(MEETCORE_ERR_DEF eReason);

    public native static void setWebServer( String szServerUrl, int webProtocol);

    public native static SubMeetInfo analyseSubMeetingInfo(String subMeetingInfo);

    /**
     * Package-private and declared with the same values as TRANS_PROTOCOL; the order of the values
     * is part of the native mapping.
     */
    enum NET_TYPE {
        NET_CABLE,    /// 唯一确定有线


        NET_WIFI,    /// 唯一确定WIFI

        NET_2G,

        NET_3G,
        NET_4G
    }

    /**
     * Its values are the same as NET_TYPE's and are returned by getConnectionType. Keep the order
     * unchanged for the native side.
     */
    enum TRANS_PROTOCOL {
        NET_CABLE,    /// 唯一确定有线

        NET_WIFI,    /// 唯一确定WIFI

        NET_2G,
        NET_3G,
        NET_4G
    }

    private CRMeetingLogin() {
    }
}
