/*
 * Declares handlers for the manager's results and notifications. Every method body is empty, so an
 * instance reacts to nothing until a subclass overrides the methods it needs. Most request
 * outcomes come as a pair: a success method (Success or Rsp) carries the data, and a failure
 * method (Failed, Ex or Fail) carries an MGR_ERR_DEF code. Both sides of many pairs also carry an
 * extInfo string. The notify methods have no failure counterparts, and since no state is kept, the
 * base class imposes no order on calls.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.Department;
import com.norravo.crminterface.model.LoginRsp;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.User;
import com.norravo.crminterface.model.UserStatus;
import com.norravo.crminterface.model.VoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRMeetingMgrCallback
{
    public void logCfgInfo(String plaintext)
    {

    }

    /// 登录接口相关
    public void loginSuccess(LoginRsp rsp, String extInfo)
    {

    }

    /**
     * Unlike the other failure methods, this one also receives errList, a string-to-string map,
     * alongside the single err code.
     */
    public void loginFailed(MGR_ERR_DEF err, Map<String, String> errList, String extInfo)
    {

    }

    /**
     * Takes only an error code and no extInfo, unlike the login results above it.
     */
    public void lineOff(MGR_ERR_DEF err)
    {

    }

    public void logoutSuccess()
    {

    }

    public void logoutFailed(MGR_ERR_DEF err)
    {

    }

    /// 联系人接口相关
    public void getContactRsp(ArrayList<Department> depList, ArrayList<User> userList,
                              String extInfo)
    {

    }

    public void getContactEx(MGR_ERR_DEF err, String extInfo)
    {

    }

    /**
     * Receives a user id and a list of UserStatus, while notifyStatusUpdate below takes one
     * UserStatus at a time.
     */
    public void getUserStatusRsp(String userID, List<UserStatus> status, String extInfo)
    {

    }

    public void getUserStatusEx(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void notifyStatusUpdate(UserStatus status)
    {

    }

    /// 会议接口相关
    public void createMeetingSuccess(MeetInfo meetInfo, String extInfo)
    {

    }

    public void createMeetingFailed(MGR_ERR_DEF err, String extInfo)
    {

    }

    /**
     * Pairs with MeetingPassWordEx as the success side and receives a url and a password string.
     */
    public void MeetingPassWord(String url, String psw)
    {

    }

    public void MeetingPassWordEx(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void startMeetingRsp(String ip, String extInfo)
    {

    }

    public void startMeetingEx(MGR_ERR_DEF err, String extInfo)
    {

    }

    /**
     * Meeting destruction has no separate success and failure methods; its outcome arrives only
     * through err here.
     */
    public void destroyMeetingRslt(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void getMeetingSuccess(List<MeetInfo> infoList, String extInfo)
    {

    }

    public void getMeetingFailed(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void getMeetingInfo(MeetInfo info, String extInfo)
    {

    }

    public void getMeetingInfoEx(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void getVoteInfoSuccess(List<VoteInfo> infoList, String extInfo)
    {

    }

    public void getVoteInfoFail(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void modifyMeetingSuccess(String extInfo)
    {

    }

    public void modifyMeetingFailed(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void modifyUserInfoRsp(String extInfo)
    {

    }

    public void modifyUserInfoEx(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void queryBindDeviceRsp(String ret, String extInfo)
    {

    }

    public void queryBindDeviceEx(MGR_ERR_DEF err, String extInfo)
    {

    }

    public void startMeetingByIDRsp(String ip,String extInfo)
    {

    }

    public void startMeetingByIDEx(MGR_ERR_DEF err,String extInfo)
    {

    }

    /**
     * feedbackSuccess has no failure counterpart in this class.
     */
    public void feedbackSuccess(String extInfo)
    {

    }

    /**
     * Version data arrives as a HashMap from string to string; the failure side is checkUpdateEx.
     */
    public void checkUpdateRsp(HashMap<String, String> mapVer,String extInfo)
    {

    }

    public void checkUpdateEx(MGR_ERR_DEF err,String extInfo)
    {

    }

    public void startMeetingByProjectionCodeRsp(String ip,String extInfo)
    {

    }

    public void startMeetingByProjectionCodeEx(MGR_ERR_DEF err,String extInfo)
    {

    }

    public void startMeetingByURLRsp(String ip,String extInfo)
    {

    }

    public void startMeetingByURLEx(MGR_ERR_DEF err,String extInfo)
    {

    }

    public void startStatusPushRsp(String extInfo)
    {

    }

    public void startStatusPushEx(MGR_ERR_DEF err,String extInfo)
    {

    }

    public void stopStatusPushRsp(String extInfo)
    {

    }

    public void stopStatusPushEx(MGR_ERR_DEF err,String extInfo)
    {

    }

    /// 电话接口相关
    public void invitationRsp()
    {

    }

    /**
     * The invitation methods take no arguments, so an override learns only which method was
     * called, not which invitation it concerns.
     */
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

    /**
     * Carries a result string, an int actionType and a data string alongside extInfo.
     */
    public void sendCustomHttpSubUrlReqRsp(String result, int actionType, String data, String extInfo)
    {

    }

    public void notifySendCmd(String cmd)
    {

    }

    public void callRsp(String id,String extInfo)
    {

    }

    /**
     * callEx, releaseCallEx and acceptCallEx take ip plus err, while their Rsp partners take an id
     * instead. declineCallRsp is the exception and takes ip.
     */
    public void callEx(String ip,MGR_ERR_DEF err,String extInfo)
    {

    }

    public void releaseCallRsp(String id,String extInfo)
    {

    }

    public void releaseCallEx(String ip,MGR_ERR_DEF err,String extInfo)
    {

    }

    public void acceptCallRsp(String id,String extInfo)
    {

    }

    public void acceptCallEx(String ip,MGR_ERR_DEF err,String extInfo)
    {

    }

    public void declineCallRsp(String ip,String extInfo)
    {

    }

    public void declineCallEx(String ip,MGR_ERR_DEF err,String extInfo)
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

    /**
     * This is the only notify method that carries an error code; the other call notifications pass
     * ip together with an id or meeting data.
     */
    public void notifyDeclineCall(String ip, MGR_ERR_DEF err, String extInfo)
    {

    }

    /**
     * Two call notifications exist: this one carries a memo and callId, the next a url and
     * MeetInfo instead. Both also carry ip, nickname and srcnum.
     */
    public void notifyCallByCallerMemo(String ip, String memo, String callId,String nickname,String srcnum)
    {

    }

    public void notifyCallByMeetingInfo(String ip, String url, String nickname, MeetInfo info,
                                        String srcnum)
    {

    }

}
