package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.norravo.crminterface.model.UserStatus;

import java.util.ArrayList;

/**
 * <b>QualerexVideoMgr为CloudroomVideoSDK的登录和呼叫管理器。</b>
 */
public final class QualerexVideoMgr {

    /**
     * Private so that getInstance is the only way an instance is created.
     */
    private QualerexVideoMgr() {

    }

    /**
     * 以单例模式获取{@link QualerexVideoMgr}实例。
     *
     * @return {@link QualerexVideoMgr}实例。
     */
    public static QualerexVideoMgr getInstance() {

        // The check and the creation both run while holding the lock on TAG, so two threads
        // calling this for the first time still end up with one instance.
        synchronized (TAG) {
            if (null == mInstance) {
                mInstance = new QualerexVideoMgr();
            }
        }

        // mInstance is never reset in this class, so once set it is returned unchanged on every
        // later call.
        return mInstance;
    }

    /**
     * 设置CloudroomVideoMgr回调。
     *
     * @param callback 回调实例。
     */
    @Deprecated
    public void setMgrCallBack(QualerexVideoMgrCallback callback) {
        // Any callback set by an earlier call is unregistered before the new one is added, so only
        // one callback set through this method stays registered at a time. Callbacks added
        // directly with registerCallback are not affected.
        QualerexVideoMgrCallback orgCallback = mCallback;
        if (orgCallback != null) {
            unregisterCallback(orgCallback);
        }
        // A null argument only removes the previous callback and clears the stored one.
        if (callback != null) {
            registerCallback(callback);
        }
        // The callback is stored last so the next call can unregister it.
        mCallback = callback;
    }

    /**
     * 注册CloudroomVideoMgr回调。
     *
     * @param callback 回调实例。
     */
    public void registerCallback(QualerexVideoMgrCallback callback) {
        // The callback is registered with the MgrCallback singleton, which QualerexVideoSDK.init
        // passes to the native layer. Registering before or after init therefore behaves the same.
        // More than one callback can be registered at once.
        MgrCallback.getInstance().registerCallback(callback);
    }

    /**
     * 取消注册CloudroomVideoMgr回调。
     *
     * @param callback 回调实例。
     */
    public void unregisterCallback(QualerexVideoMgrCallback callback) {
        // Removes the callback from the MgrCallback singleton only; the native layer keeps its
        // reference to MgrCallback.
        MgrCallback.getInstance().unregisterCallback(callback);
    }

    /**
     * 登录云屋。
     *
     * @param dat 登录参数。
     */
    public void login(LoginDat dat) {
        // Calls the native overload with an empty usrCfg. The short overloads below follow the
        // same pattern and pass "" for each internal or reserved argument they leave out.
        login(dat, "");
    }

    /**
     * 登出云屋。
     */
    public native void logout();

    /**
     * 设置用户的免打扰状态。
     *
     * @param status 免打扰状态。
     */
    public void setDNDStatus(int status) {
        // Uses an empty usrCfg.
        setDNDStatus(status, "");
    }

    /**
     * 点对点呼叫。
     *
     * @param userID    被呼叫用户ID。
     * @param meetInfo  会议信息。
     * @param callInInf 此参数仅供内部使用。
     * @return 呼叫ID。
     */
    public String call(String userID, MeetInfo meetInfo, String callInInf) {
        // Uses an empty reserved argument; callInInf is passed through unchanged.
        return call(userID, meetInfo, callInInf, "");
    }

    /**
     * 接听呼叫。
     *
     * @param callID    呼叫ID。
     * @param meetInfo  会议信息。
     * @param callInInf 此参数仅供内部使用。
     */
    public void acceptCall(String callID, MeetInfo meetInfo, String callInInf) {
        // Uses an empty reserved argument; callInInf is passed through unchanged.
        acceptCall(callID, meetInfo, callInInf, "");
    }

    /**
     * 接听呼叫。
     *
     * @param callID   呼叫ID。
     * @param meetInfo 会议信息。
     */
    public void acceptCall(String callID, MeetInfo meetInfo) {
        // Both callInInf and reserved are empty.
        acceptCall(callID, meetInfo, "", "");
    }

    /**
     * 拒绝呼叫。
     *
     * @param callID   呼叫ID。
     * @param callOutInf 此参数仅供内部使用。
     */
    public void rejectCall(String callID, String callOutInf) {
        // Uses an empty reserved argument; callOutInf is passed through.
        rejectCall(callID, callOutInf, "");
    }

    /**
     * 拒绝呼叫，不带拒绝原因。
     *
     * @param callID 呼叫ID。
     */
    public void rejectCall(String callID) {
        // Both callOutInf and reserved are empty.
        rejectCall(callID, "", "");
    }

    /**
     * 挂断呼叫。
     *
     * @param callID 呼叫ID。
     * @param usrCfg 此参数仅供内部使用。
     */
    public void hangupCall(String callID, String usrCfg) {
        // Uses an empty reserved argument; usrCfg is passed through.
        hangupCall(callID, usrCfg, "");
    }

    /**
     * 挂断呼叫，不需usrCfg参数。
     *
     * @param callID 呼叫ID。
     */
    public void hangupCall(String callID) {
        // Both usrCfg and reserved are empty.
        hangupCall(callID, "", "");
    }

    /**
     * 邀请多方通话。
     *
     * @param userIDs   被邀请用户ID列表。
     * @param meetInfo  通话相关的会议信息。
     * @param usrCfg    用户配置信息。
     * @param reserved  预留参数。
     * @return 呼叫ID。
     */
    public native String callMoreParty(String userIDs, MeetInfo meetInfo, String usrCfg, String reserved);

    /**
     * 取消多方通话邀请。
     *
     * @param callID 呼叫ID，由调用{@link #callMoreParty(String, MeetInfo, String, String)}返回的callID。
     * @param reason 取消原因。
     * @param reserved 预留参数。
     */
    public native void cancelCallMoreParty(String callID, String reason, String reserved);

    /**
     * 创建一个会议。
     *
     * @param meetName   会议名称。
     * @param usePwd     是否需要会议密码。
     */
    public void createMeeting(String meetName, boolean usePwd) {
        // Uses an empty reserved argument.
        createMeeting(meetName, usePwd, "");
    }

    /**
     * 销毁指定的会议。
     *
     * @param meetID   会议ID。
     */
    public void destroyMeeting(int meetID) {
        // Uses an empty reserved argument.
        destroyMeeting(meetID, "");
    }

    /**
     * 修改指定会议的名称。
     *
     * @param meetID   会议ID。
     * @param meetName 会议名称。
     */
    public void modMeetName(int meetID, String meetName) {
        // Uses an empty reserved argument.
        modMeetName(meetID, meetName, "");
    }

    /**
     * 获取当前用户名下的会议列表。
     */
    public void getMeetings() {
        // Uses an empty reserved argument.
        getMeetings("");
    }

    /**
     * 获取指定会议的详细信息。
     *
     * @param meetID   会议ID。
     */
    public void getMeetingInfo(int meetID) {
        // Uses an empty reserved argument.
        getMeetingInfo(meetID, "");
    }

    /**
     * 发送命令数据。
     *
     * @param userID 接收数据的用户ID号。
     * @param cmd    命令数据。
     * @return 操作ID。
     */
    public native String sendCmd(String userID, String cmd);

    /**
     * 发送文件。
     *
     * @param userID   接收文件的用户ID号。
     * @param filePath 文件路径。
     * @return 操作ID。
     */
    public native String sendFile(String userID, String filePath);

    /**
     * 取消指定文件的接收或发送通道。
     *
     * @param fileID 发送或接收文件命令返回的fileID。
     */
    public native void cancelSend(String fileID);

    /**
     * 发送数据。
     *
     * @param userID 接收数据的用户ID号。
     * @param buff   需要发送的数据。
     * @return 操作ID。
     */
    public native String sendBuffer(String userID, String buff);

    /**
     * 开启终端状态推送通道。
     */
    public void startUserStatusNotify() {
        // Uses an empty usrCfg.
        startUserStatusNotify("");
    }

    /**
     * 开启终端状态推送通道。
     *
     * @param usrCfg 此参数仅供内部使用。
     */
    public native void startUserStatusNotify(String usrCfg);

    /**
     * 停止终端状态推送。
     */
    public void stopUserStatusNotify() {
        // Uses an empty usrCfg.
        stopUserStatusNotify("");
    }

    /**
     * 停止终端状态推送。
     *
     * @param usrCfg 此参数仅供内部使用。
     */
    public native void stopUserStatusNotify(String usrCfg);

    /**
     * 获取指定用户的终端状态。
     *
     * @param userIDs 查询状态的用户ID列表。
     */
    public void getUserStatus(String userIDs) {
        // The native overload takes usrCfg first and userIDs second. Swapping these two arguments
        // would send the ID list as usrCfg.
        getUserStatus("", userIDs);
    }

    /**
     * 获取终端状态。
     *
     */
    public void getUserStatus() {
        // This resolves to getUserStatus(String userIDs), so "" is passed as the user ID list, not
        // as usrCfg.
        getUserStatus("");
    }

    /**
     * 获取指定用户的终端状态。
     *
     * @param usrCfg  此参数仅供内部使用。
     * @param userIDs 查询状态的用户ID列表。
     */
    public native void getUserStatus(String usrCfg, String userIDs);

    /**
     * 清除SDK内部历史会议记录。
     */
    public native void clearHistoryMeetings();

    /**
     * 获取SDK内部历史会议记录。
     */
    public native ArrayList<MeetInfo> getHistoryMeetings();

    /**
     * QualerexVideoMgr的回调接口。
     */
    public interface QualerexVideoMgrCallback {

        /**
         * 登录成功回调接口。
         *
         * @param userID   用户ID号。
         * @param cbParams 用户自定义数据。
         */
        public void loginSuccess(String userID, String cbParams);

        /**
         * 登录失败回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void loginFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 与服务器连接断开时的回调接口。
         *
         * @param errCode SDK的错误码。
         */
        public void lineOff(CRVIDEOSDK_ERR_DEF errCode);


        /**
         * 免打扰状态设置成功的回调接口。
         *
         * @param cbParams 用户自定义数据。
         */
        public void setDNDStatusSuccess(String cbParams);

        /**
         * 免打扰状态设置失败的回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void setDNDStatusFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 有呼叫请求时的回调接口。
         *
         * @param callID     呼叫ID。
         * @param callerInfo 来电会议信息。
         * @param callerName 主叫用户名。
         * @param userData   来电方传递的用户数据。
         */
        public void notifyCallIn(String callID, MeetInfo callerInfo, String callerName, String userData);

        /**
         * 呼叫被接受时回调接口。
         *
         * @param callID    呼叫ID。
         * @param meetInfo  会议信息。
         * @param calleeCfg 被叫方配置信息。
         */
        public void notifyCallAccepted(String callID, MeetInfo meetInfo, String calleeCfg);

        /**
         * 呼叫被拒绝时回调接口。
         *
         * @param callID    呼叫ID。
         * @param errCode   SDK的错误码。
         * @param calleeCfg 被叫方配置信息。
         */
        public void notifyCallRejected(String callID, CRVIDEOSDK_ERR_DEF errCode, String calleeCfg);

        /**
         * 呼叫被挂断时回调接口。
         *
         * @param callID    呼叫ID。
         * @param usrConfig 对方配置参数。
         */
        public void notifyCallHungup(String callID, String usrConfig);

        /**
         * 开启状态推送结果回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void startStatusPushRslt(CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 关闭状态推送结果回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void stopStatusPushRslt(CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 收到终端状态推送时回调接口。
         *
         * @param userStatus 终端状态。
         */
        public void notifyUserStatus(UserStatus userStatus);

        /**
         * 获取终端状态结果时回调接口。
         *
         * @param errCode       SDK的错误码。
         * @param userStatusArr 终端状态列表。
         * @param cbParams      用户自定义数据。
         */
        public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF errCode, ArrayList<UserStatus> userStatusArr, String cbParams);

        /**
         * 收到透传数据时回调接口。
         *
         * @param userID       发送方的用户ID。
         * @param userCfg      透传数据。
         */
        public void notifyBufferData(String userID, String userCfg);

        /**
         * 发送透传数据结果时回调接口。
         *
         * @param userID       对方用户ID。
         * @param errCode      SDK的错误码。
         * @param userData     用户自定义数据。
         */
        public void sendBufferRlst(String userID, CRVIDEOSDK_ERR_DEF errCode, String userData);

        /**
         * 收到透传命令时回调接口。
         *
         * @param userID       发送方的用户ID。
         * @param cmdData      命令数据。
         */
        public void notifyCmdData(String userID, String cmdData);

        /**
         * 发送透传命令结果时回调接口。
         *
         * @param userID           对方用户ID。
         * @param errCode          SDK的错误码。
         * @param cmdData          命令数据。
         */
        public void sendCmdRlst(String userID, CRVIDEOSDK_ERR_DEF errCode, String cmdData);


        /**
         * 收到通话其他方状态时回调接口。
         *
         * @param userID      对方用户ID。
         * @param inviteStatus 状态。
         */
        public void notifyCallMorePartyStatus(String userID, INVITE_STATUS inviteStatus);

        /**
         * 取消多方通话结果回调接口。
         *
         * @param callID    呼叫ID。
         * @param errCode   SDK的错误码。
         * @param cbParams  用户自定义数据。
         */
        public void cancelCallMorePartyRslt(String callID, CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 邀请多方通话结果回调接口。
         *
         * @param userIDs  被叫用户ID列表。
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void callMorePartyRslt(String userIDs, CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 创建会议成功的回调接口。
         *
         * @param meetInfo 创建的会议信息。
         * @param cbParams 用户自定义数据。
         */
        public void createMeetingSuccess(MeetInfo meetInfo, String cbParams);

        /**
         * 创建会议失败的回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void createMeetingFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 销毁会议结果回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 开始会议成功的回调接口。
         *
         * @param meetID   会议ID。
         * @param cbParams 用户自定义数据。
         */
        public void startMeetingSuccess(String meetID, String cbParams);

        /**
         * 开始会议失败的回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void startMeetingFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 修改会议名称成功的回调接口。
         *
         * @param cbParams 用户自定义数据。
         */
        public void modMeetSuccess(String cbParams);

        /**
         * 修改会议名称失败的回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param cbParams 用户自定义数据。
         */
        public void modMeetFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams);

        /**
         * 获取会议列表成功的回调接口。
         *
         * @param meetInfoArr 该用户名下的会议列表。
         * @param userData    用户自定义数据。
         */
        public void getMeetingSuccess(ArrayList<MeetInfo> meetInfoArr, String userData);

        /**
         * 获取会议列表失败的回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param userData 用户自定义数据。
         */
        public void getMeetingFailed(CRVIDEOSDK_ERR_DEF errCode, String userData);

        /**
         * 获取会议详情成功的回调接口。
         *
         * @param meetInfo 会议的详细信息。
         * @param userData 用户自定义数据。
         */
        public void getMeetingInfoSuccess(MeetInfo meetInfo, String userData);

        /**
         * 获取会议详情失败的回调接口。
         *
         * @param errCode  SDK的错误码。
         * @param userData 用户自定义数据。
         */
        public void getMeetingInfoFailed(CRVIDEOSDK_ERR_DEF errCode, String userData);

        /**
         * 呼叫成功的回调接口。
         *
         * @param userID   对方用户ID。
         * @param userData 用户自定义数据。
         */
        public void callSuccess(String userID, String userData);

        /**
         * 呼叫失败的回调接口。
         *
         * @param userID   对方用户ID。
         * @param ret      SDK的错误码。
         * @param userData 用户自定义数据。
         */
        public void callFail(String userID, CRVIDEOSDK_ERR_DEF ret, String userData);

        /**
         * 接听呼叫成功的回调接口。
         *
         * @param callID 呼叫ID。
         * @param userData 用户自定义数据。
         */
        public void acceptCallSuccess(String callID, String userData);

        /**
         * 接听呼叫失败的回调接口。
         *
         * @param callID 呼叫ID。
         * @param ret SDK的错误码。
         * @param userData 用户自定义数据。
         */
        public void acceptCallFail(String callID, CRVIDEOSDK_ERR_DEF ret, String userData);

        /**
         * 拒绝呼叫成功的回调接口。
         *
         * @param callID 呼叫ID。
         * @param userData 用户自定义数据。
         */
        public void rejectCallSuccess(String callID, String userData);

        /**
         * 拒绝呼叫失败的回调接口。
         *
         * @param callID 呼叫ID。
         * @param ret SDK的错误码。
         * @param userData 用户自定义数据。
         */
        public void rejectCallFail(String callID, CRVIDEOSDK_ERR_DEF ret, String userData);

        /**
         * 挂断呼叫成功的回调接口。
         *
         * @param callID 呼叫ID。
         * @param userData 用户自定义数据。
         */
        public void hangupCallSuccess(String callID, String userData);

        /**
         * 挂断呼叫失败的回调接口。
         *
         * @param callID 呼叫ID。
         * @param ret SDK的错误码。
         * @param userData 用户自定义数据。
         */
        public void hangupCallFail(String callID, CRVIDEOSDK_ERR_DEF ret, String userData);

        /**
         * 文件传输的进度回调接口。
         *
         * @param fileID   发送或接收文件命令返回的fileID。
         * @param pos      已传输大小。
         * @param total    文件总大小。
         * @param userData 用户自定义数据。
         */
        public void sendProgress(String fileID, int pos, int total, String userData);

        /**
         * 收到文件时的回调接口。
         *
         * @param userID   发送方的用户ID。
         * @param fileID   发送或接收文件命令返回的fileID。
         * @param fileName 文件名。
         */
        public void notifyFileData(String userID, String fileID, String fileName);

        /**
         * 对方取消文件传输的回调接口。
         *
         * @param fileID 发送或接收文件命令返回的fileID。
         */
        public void notifyCancelSend(String fileID);

        /**
         * 取消文件传输结果的回调接口。
         *
         * @param fileID   发送或接收文件时返回的fileID。
         * @param errCode  SDK的错误码。
         * @param userData 用户自定义数据。
         */
        public void cancelSendRlst(String fileID, CRVIDEOSDK_ERR_DEF errCode, String userData);

        /**
         * 发送文件结果的回调接口。
         *
         * @param userID   接收方的用户ID。
         * @param fileID   文件ID。
         * @param errCode  SDK的错误码。
         * @param userData 用户自定义数据。
         */
        public void sendFileRlst(String userID, String fileID, CRVIDEOSDK_ERR_DEF errCode, String userData);

        /**
         * 登录的Token即将失效的回调接口。
         */
        public void notifyTokenWillExpire();
    }

    /**
     * 登录云屋。
     *
     * @param dat      登录参数。
     * @param usrCfg   此参数仅供内部使用。
     */
    public native void login(LoginDat dat, String usrCfg);


    /**
     * 设置用户的免打扰状态。
     *
     * @param status  免打扰状态。
     * @param usrCfg  此参数仅供内部使用。
     */
    public native void setDNDStatus(int status, String usrCfg);

    /**
     * 点对点呼叫。
     *
     * @param userID    被呼叫用户ID。
     * @param meetInfo  会议信息。
     * @param callInInf 此参数仅供内部使用。
     * @param reserved  预留参数。
     * @return 呼叫ID。
     */
    public native String call(String userID, MeetInfo meetInfo, String callInInf, String reserved);

    /**
     * 接听呼叫。
     *
     * @param callID    呼叫ID。
     * @param meetInfo  会议信息。
     * @param callInInf 此参数仅供内部使用。
     * @param reserved  预留参数。
     */
    public native void acceptCall(String callID, MeetInfo meetInfo, String callInInf, String reserved);

    /**
     * 拒绝呼叫。
     *
     * @param callID     呼叫ID。
     * @param callOutInf 此参数仅供内部使用。
     * @param reserved   预留参数。
     */
    public native void rejectCall(String callID, String callOutInf, String reserved);

    /**
     * 挂断呼叫。
     *
     * @param callID    呼叫ID。
     * @param usrConfig 此参数仅供内部使用。
     * @param reserved  预留参数。
     */
    public native void hangupCall(String callID, String usrConfig, String reserved);

    /**
     * 创建一个会议。
     *
     * @param meetName   会议名称。
     * @param usePwd     是否需要会议密码。
     * @param reserved   预留参数。
     */
    public native void createMeeting(String meetName, boolean usePwd, String reserved);

    /**
     * 销毁指定的会议。
     *
     * @param meetID   会议ID。
     * @param reserved 预留参数。
     */
    public native void destroyMeeting(int meetID, String reserved);

    /**
     * 开始指定的会议。
     *
     * @param meetID     会议ID。
     * @param password   密码。
     * @param userName   用户名。
     * @param reserved   预留参数。
     */
    public native void startMeeting(int meetID, String password, String userName, String reserved);

    /**
     * 按会议ID开始指定的会议。
     *
     * @param meetID     会议号。
     * @param password   密码。
     * @param userName   用户名。
     * @param reserved   预留参数。
     */
    public native void startMeetingByID(int meetID, String password, String userName, String reserved);

    /**
     * 修改指定会议的名称。
     *
     * @param meetID   会议ID。
     * @param meetName 会议名称。
     * @param reserved 预留参数。
     */
    public native void modMeetName(int meetID, String meetName, String reserved);

    /**
     * 获取当前用户名下的会议列表。
     *
     * @param reserved 预留参数。
     */
    public native void getMeetings(String reserved);

    /**
     * 获取指定会议的详细信息。
     *
     * @param meetID   会议ID
     * @param reserved 预留参数。
     */
    public native void getMeetingInfo(int meetID, String reserved);

    /**
     * 设置回调。
     *
     * @param callback 设置到Native层的Callback对象。
     */
    native void setCallback(QualerexVideoMgrCallback callback);

    /**
     * TAG is also the lock object in getInstance.
     */
    private static String TAG = "QualerexMgr";
    /**
     * Created lazily in getInstance and never cleared.
     */
    private static QualerexVideoMgr mInstance = null;
    /**
     * Holds only the callback set through setMgrCallBack, so that a later call can unregister it.
     */
    private QualerexVideoMgrCallback mCallback = null;
}
