/*
 * Sets up and tears down the native meeting core, tracks login state, and forwards login, meeting,
 * call and account requests to native methods. Setup is reference counted in mInitCount. Only the
 * first init reaches the native init, and only an unInit that leaves the count at zero reaches
 * unInitJni. Listeners are not handed to native code one by one. registerCallback and
 * unregisterCallback go to the MgrCallback singleton, and that single object is what init passes
 * to native code. getLoginState guards its native call with hasInit, and hasLogin builds on
 * getLoginState.
 */
package com.norravo.crminterface;

import android.content.Context;

import com.norravo.crminterface.model.CALLED_TYPE;
import com.norravo.crminterface.model.HistoryMeeting;
import com.norravo.crminterface.model.LOGIN_STATE;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.NetworkProxy;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CRMeetingMgr {

    /**
     * Listeners are kept by the MgrCallback singleton rather than by this class.
     */
    public static void registerCallback(CRMeetingMgrCallback aCB) {
        MgrCallback.getInstance().registerCallback(aCB);
    }
    public static void unregisterCallback(CRMeetingMgrCallback aCB) {
        MgrCallback.getInstance().unregisterCallback(aCB);
    }

    /**
     * Holds the number of init calls not yet matched by unInit; 0 means the native core has not
     * been set up. It is volatile so other threads see the latest written value.
     */
    private static volatile int mInitCount = 0;

    public static void init(Context aCtx, SdkInitDat aInitDat) {
        // Only the first call, when the count is 0 or below, does the real setup. It overwrites
        // four fields of the caller's SdkInitDat before the native init runs.
        if (0 >= mInitCount) {
            aInitDat.curLanguage = AndroidTool.getLanguage(aCtx);
            aInitDat.sdkDatDir = CRMeetingBase.GetAppPath();
            aInitDat.clientVer = AndroidTool.getVersion(aCtx);

            // This is derived from sdkDatDir, so it must follow that assignment. For example, a
            // data directory of /x gives /x/UserCfg.ini.
            aInitDat.cfgFileName = aInitDat.sdkDatDir + "/UserCfg.ini";
            init(MgrCallback.getInstance(), aInitDat);
            // The count is set only after native init returns. If native init throws, the count
            // stays at 0 and the next init repeats the setup.
            mInitCount = 1;
        }
        else {
            // Repeat calls only raise the count, and aInitDat is left untouched, so any new
            // settings in it are ignored. For example, two init calls leave the count at 2.
            mInitCount++;
        }

        CRLog.i("CRMeetingMgr init mInitCount:%d", mInitCount);
    }

    public static void unInit() {
        // The count never drops below 0. Starting from 2, the first unInit leaves 1 and skips
        // teardown; the second leaves 0 and calls unInitJni.
        if (mInitCount > 0) {
            mInitCount--;
        }
        // Because the test is 0 >= count, an unInit made when the count is already 0 still calls
        // unInitJni.
        if (0 >= mInitCount) {
            unInitJni();
        }
        CRLog.i("CRMeetingMgr uninit mInitCount:%d", mInitCount);
    }
    public static boolean hasInit(){
        return (mInitCount > 0);
    }

    // 会议状态
    enum MEETING_STATE {
        MEETING_UNSTART,
        MEETING_STARTED,
        MEETING_ENDED
    }

    enum USER_ROLE {
        ROLE_UNKNOW,
        ROLE_ADMIN,
        ROLE_MEETING_SCHEDULER,
        ROLE_NORMAL,
        ROLE_WDT_PATROL
    }

    // 设置登录服务器地址
    public static native void setLoginServerAddr(String pServerAddr, int wGwPort);
    /**
     * This convenience overload passes 0 as wGwPort.
     */
    public static        void setLoginServerAddr(String pServerAddr) {
        CRMeetingMgr.setLoginServerAddr(pServerAddr, 0);
    }

    /**
     * It receives the MgrCallback singleton from the public init. Keeping it private means setup
     * always goes through the counted path.
     */
    private static native void init(CRMeetingMgrCallback cb, SdkInitDat aInitDat);
    private static native void unInitJni();

    private static native LOGIN_STATE getLoginStateJni();
    /**
     * Before init, or after the last unInit, this returns LOGIN_NULL without calling native code,
     * so hasLogin reports false in that state.
     */
    public static LOGIN_STATE getLoginState() {
        if (!hasInit()) {
            return LOGIN_STATE.LOGIN_NULL;
        }
        return getLoginStateJni();
    }

    // 判断是否登录会议服务器
    public static boolean hasLogin() {
        return (getLoginState() == LOGIN_STATE.LOGIN_SUCCESS);
    }

    public static native void beginLogreport(String sServerUrl, String pUserName);

    public static native void sendCustomHttpSubUrlReq(String pSubUrl, String pReqParam, String pSessionID, String pServerAddr);

    // 获取网络代理信息
    public static native NetworkProxy netProxy();

    // 设置网络代理信息
    public static native void setNetProxy(NetworkProxy netProxy);

    // 获取服务器地址
    public static native String getConnectServerAddr();

    // 获取服务器系统时间戳值
    public static native long getServerTime();

    // 投屏码相关
    public static native String createNewCrmtFromProjectCode(String projectCode, String pcid);
    public static native void startMeetingByProjectionCode(String projectCode, String pcid);

    public static native void startMeetingByOldInfo(int iMeetID, String sMeetPwd, String sScehduler, int iScheID, int iCompany, String sUserName, String sSubject);
    public static native void startMeetingByID(int iMeetID, String sMeetPwd, String sScehduler, String pcid, boolean httpsProxy, String country);
    /**
     * This overload passes false for httpsProxy and forwards the other arguments unchanged.
     */
    public static void     startMeetingByID(int iMeetID, String sMeetPwd, String sScehduler, String pcid, String country) {
        startMeetingByID(iMeetID, sMeetPwd, sScehduler, pcid, false, country);
    }

    // 通过URL开始会议
    public static native void startMeetingByUrl(String sUrl, String sUserName, String sFunc, String pcid);
    public static native void startMeeting(int iMeetID, String sName, String sMeetPwd, String pcid);
    public static native void updateMeetingInfo(int iMeetID, String pcid);
    public static native void getMeetingInfo(int meetID, String pcid);

    // 状态推送开始/停止
    public static native void startStatusPush(String pcid);
    public static native void stopStatusPush(String pcid);

    // 用户自定义状态推送
    public static native void clientCustomStatusUpdate(int iCustomStatus, String sCustomName);

    // 查询历史会议信息
    public static native void getHistoryMeetings(List<HistoryMeeting> result, String pcid);

    // 创建会议
    public static native void createNetMeeting(NetMeetCreateInfo info, String pcid);

    public static native void modifyMeeting(NetMeetCreateInfo info, Map<String ,String> rooms, Map<String ,String> haddenMembers
            , Map<String ,String> addMembers, Map<String ,String> removeMembers, String pcid);

    // 接起电话，开始会议服务
    public static native void acceptCall(String sCallID, MeetInfo info, String sTermNum, String pcid);

    // 呼叫
    public static native void call(String sTerminalID, String sTermNum, MeetInfo info, CALLED_TYPE eType, String sSub, String sMsg, String pcid);

    // 通过号码呼叫
    public static native void call1(String sTerminalID, String sTermNum, String sNum, CALLED_TYPE eType, String sSub, String sMsg, String pcid);
    /**
     * This overload takes a number string sNum in place of a MeetInfo and forwards every argument,
     * in the same order, to the native call1.
     */
    public static void     call(String sTerminalID, String sTermNum, String sNum, CALLED_TYPE eType, String sSub, String sMsg, String pcid) {
        call1(sTerminalID, sTermNum, sNum, eType, sSub, sMsg, pcid);
    }

    // 结束本次通话
    public static native void releaseCall(String sTerminalID, String sSessionID, String pcid);

    // 拒绝本次通话
    public static native void declineCall(String sTerminalID, String sSessionID, String pcid);

    // 注销登录
    public static native void logout();

    public static native void getMeetings(String sType, String pcid);

    // 查询联系人
    public static native void getContact(String pcid);

    // 生成呼叫ID
    public static native String makeCallID();

    // 用户登录账号
    public static native void login(String sUserName, String sPassword, String pcid);
    public static native void loginByAd(String sICMUrl, String sAdName, String adPassword, String pcid);

    // 根据ID查询投票信息
    public static native void getVoteInfoByID(int voteID, String pcid);

    public static native void getSpeedTestAddr(String pcid);

    public static native void destroyMeeting(int iMeetID, String pcid);
    public static native void modMeetName(int iMeetID, String sMeetName, String pcid);

    public static native void modUserPwd(String sOldPswd, String sNewPswd);
    public static native void queryBindDevice(String pcid, String dwuuid);

    public static native void getUserStatus(String sUserID, String pcid);

    public static native void modifyUserInfo(HashMap<String, String> param, String pcid);

    // 设置升级回调
    public static native void setUpdateCallBack(CRUpdateCallBack oUpdateCB);

    public static native void checkUpdate(String sVerCheckUrl);

    public static native void getClientAccKey(String pcid);

    // 创建应答码
    public static native void creatAMeetPswd(String sCrmt);

    public static native void feedback(String s, String sss);

}
