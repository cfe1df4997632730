package com.qualerex.crminterface;

import com.qualerex.crminterface.model.Department;
import com.qualerex.crminterface.model.LoginRsp;
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF;
import com.qualerex.crminterface.model.MeetInfo;
import com.qualerex.crminterface.model.User;
import com.qualerex.crminterface.model.UserStatus;
import com.qualerex.crminterface.model.VoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Empty default for every event so subclasses override only what they need; Rsp methods report
 * success and Ex methods report failure for the same request, with extInfo echoing the value
 * passed to the request.
 */
public class CRMeetingMgrCallback
{
    /**
     * Receives configuration details as plain text, so anything logged from here is not masked.
     */
    public void logCfgInfo(String plaintext)
    {

    }

    /// 登录接口相关
    public void loginSuccess(LoginRsp rsp, String extInfo)
    {

    }

    /**
     * Along with the error code, a map carrying further error entries is passed.
     */
    public void loginFailed(MGRSDK_ERR_DEF err, Map<String, String> errList, String extInfo)
    {

    }

    /**
     * Reported for a dropped connection, separate from an explicit logout.
     */
    public void lineOff(MGRSDK_ERR_DEF err)
    {

    }

    public void logoutSuccess()
    {

    }

    public void logoutFailed(MGRSDK_ERR_DEF err)
    {

    }

    /// 联系人接口相关
    public void getContactRsp(ArrayList<Department> depList, ArrayList<User> userList,
                              String extInfo)
    {

    }

    public void getContactEx(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void getUserStatusRsp(String userID, List<UserStatus> status, String extInfo)
    {

    }

    public void getUserStatusEx(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void notifyStatusUpdate(UserStatus status)
    {

    }

    /// 会议接口相关
    public void createMeetingSuccess(MeetInfo meetInfo, String extInfo)
    {

    }

    public void createMeetingFailed(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void MeetingPassWord(String url, String psw)
    {

    }

    public void MeetingPassWordEx(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void startMeetingRsp(String ip, String extInfo)
    {

    }

    public void startMeetingEx(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    /**
     * One method covers both outcomes; the error code tells success from failure.
     */
    public void destroyMeetingRslt(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void getMeetingSuccess(List<MeetInfo> infoList, String extInfo)
    {

    }

    public void getMeetingFailed(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void getMeetingInfo(MeetInfo info, String extInfo)
    {

    }

    public void getMeetingInfoEx(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void getVoteInfoSuccess(List<VoteInfo> infoList, String extInfo)
    {

    }

    public void getVoteInfoFail(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void modifyMeetingSuccess(String extInfo)
    {

    }

    public void modifyMeetingFailed(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void modifyUserInfoRsp(String extInfo)
    {

    }

    public void modifyUserInfoEx(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void queryBindDeviceRsp(String ret, String extInfo)
    {

    }

    public void queryBindDeviceEx(MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    public void startMeetingByIDRsp(String ip,String extInfo)
    {

    }

    public void startMeetingByIDEx(MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    public void feedbackSuccess(String extInfo)
    {

    }

    public void checkUpdateRsp(HashMap<String, String> mapVer,String extInfo)
    {

    }

    public void checkUpdateEx(MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    public void startMeetingByURLRsp(String ip,String extInfo)
    {

    }

    public void startMeetingByURLEx(MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    public void startStatusPushRsp(String extInfo)
    {

    }

    public void startStatusPushEx(MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    public void stopStatusPushRsp(String extInfo)
    {

    }

    public void stopStatusPushEx(MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    /// 电话接口相关
    public void invitationRsp()
    {

    }

    public void invitationEx()
    {

    }

    public void acceptInvitationRsp()
    {

    }

    public void acceptInvitationEx()
    {

    }

    public void declineInvitationRsp()
    {

    }

    public void declineInvitationEx()
    {

    }

    public void cancleInvitationRsp()
    {

    }

    public void cancleInvitationEx()
    {

    }

    /// 其他接口相关
    public void notifyKickoutUser(String ip)
    {

    }

    public void notifyProjection(int isStart)
    {

    }

    public void callRsp(String id,String extInfo)
    {

    }

    public void callEx(String ip,MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    public void releaseCallRsp(String id,String extInfo)
    {

    }

    public void releaseCallEx(String ip,MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    public void acceptCallRsp(String id,String extInfo)
    {

    }

    public void acceptCallEx(String ip,MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    public void declineCallRsp(String ip,String extInfo)
    {

    }

    public void declineCallEx(String ip,MGRSDK_ERR_DEF err,String extInfo)
    {

    }

    public void notifyReleaseCall(String ip, String id)
    {

    }

    public void notifyCancelCall(String ip, String id)
    {

    }

    public void notifyAcceptCall(String ip, MeetInfo meetInfo ,String extInfo)
    {

    }

    public void notifyDeclineCall(String ip, MGRSDK_ERR_DEF err, String extInfo)
    {

    }

    /**
     * Incoming call offers arrive in two forms: by caller memo here, or by meeting details below.
     */
    public void notifyCallByCallerMemo(String ip, String memo, String callId,String nickname,String srcnum)
    {

    }

    public void notifyCallByMeetingInfo(String ip, String url, String nickname, MeetInfo info,
                                        String srcnum)
    {

    }

}
