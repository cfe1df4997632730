/*
 * Fans meeting-manager events out to any number of listeners through one shared object. A single
 * instance, obtained through getInstance, acts as a CRMeetingMgrCallback. Each overridden event
 * method wraps its own arguments, unchanged, in a lambda and hands that lambda to one
 * CRCallBackMgr. That manager holds the listeners added through registerCallback and removed
 * through unregisterCallback. No override filters, translates, stores or combines event data, so
 * what a listener receives is exactly what this object was given, and when and where each lambda
 * runs is decided by CRCallBackMgr.
 */
package com.norravo.crminterface;

import android.os.Handler;
import android.os.Looper;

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

/**
 * Extends the very type it forwards to, so the same object can be handed wherever a
 * CRMeetingMgrCallback is expected while keeping its own listeners of that type.
 */
public class MgrCallback extends CRMeetingMgrCallback {
    private static final String TAG = "CRMgrCallback";
    /**
     * Final and created with the instance, so every override and both register methods work on
     * this one manager for as long as the singleton lives.
     */
    private final CRCallBackMgr<CRMeetingMgrCallback> mCallBackMgr = new CRCallBackMgr<>(TAG);

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MgrCallback() {

    }

    private static MgrCallback mInstance = null;
    /**
     * Creates the instance on first call and returns the same object afterwards; the null check
     * and the assignment both run while holding the lock on the TAG constant, so concurrent first
     * calls create only one instance.
     */
    public static MgrCallback getInstance() {
        synchronized (TAG) {
            if (mInstance == null) {
                mInstance = new MgrCallback();
            }
        }
        return mInstance;
    }

    /**
     * Adds a listener to the manager; the result of registering the same listener twice, or null,
     * is up to CRCallBackMgr.
     */
    public void registerCallback(CRMeetingMgrCallback callback) {
        mCallBackMgr.registerCallback(callback);
    }
    /**
     * The static instance keeps the manager reachable for the life of the process, so a listener
     * the manager still holds stays reachable until it is removed here.
     */
    public void unregisterCallback(CRMeetingMgrCallback callback) {
        mCallBackMgr.unregisterCallback(callback);
    }

    /**
     * Handler bound to the main thread's Looper, created once when the class is initialized and
     * shared by all instances.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void logCfgInfo(final String msInfo) {
        // The final modifier is not required for the lambda to capture the parameter, because
        // every parameter in these overrides is effectively final; each override below follows
        // this same capture-and-post pattern.
        mCallBackMgr.postCallbackList(callback -> callback.logCfgInfo(msInfo));
    }

    @Override
    public void loginSuccess(LoginRsp info, String serverInfo) {
        // The LoginRsp object is captured by reference, not copied, so every listener the lambda
        // is applied to receives the same instance, and a change one listener makes is visible to
        // the others.
        this.mCallBackMgr.postCallbackList(callback -> callback.loginSuccess(info, serverInfo));
    }

    @Override
    public void loginFailed(MGR_ERR_DEF err, Map<String, String> info, String serverInfo) {
        // Success and failure are separate events that this class never pairs up, so a listener
        // waiting on a login has to handle both loginSuccess and loginFailed.
        this.mCallBackMgr.postCallbackList(callback -> callback.loginFailed(err, info, serverInfo));
    }

    @Override
    public void logoutSuccess() {
        // A method reference is used because there are no arguments to capture; it is equivalent
        // to callback -> callback.logoutSuccess().
        this.mCallBackMgr.postCallbackList(CRMeetingMgrCallback::logoutSuccess);
    }

    @Override
    public void logoutFailed(MGR_ERR_DEF err) {
        this.mCallBackMgr.postCallbackList(callback -> callback.logoutFailed(err));
    }


    @Override
    public void createMeetingSuccess(MeetInfo meetingData, String serverInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.createMeetingSuccess(meetingData, serverInfo));
    }

    @Override
    public void createMeetingFailed(MGR_ERR_DEF err, String serverInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.createMeetingFailed(err, serverInfo));
    }

    @Override
    public void getVoteInfoSuccess(List<VoteInfo> lstVote, String svrInfo) {
        // The vote list is passed by reference, so listeners share one list object.
        this.mCallBackMgr.postCallbackList(callback -> callback.getVoteInfoSuccess(lstVote, svrInfo));
    }

    @Override
    public void getVoteInfoFail(MGR_ERR_DEF err, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.getVoteInfoFail(err, svrInfo));
    }

    @Override
    public void modifyMeetingSuccess(String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.modifyMeetingSuccess(svrInfo));
    }

    @Override
    public void modifyMeetingFailed(MGR_ERR_DEF err, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.modifyMeetingFailed(err, svrInfo));
    }

    @Override
    public void startMeetingRsp(String meetingNo, String options) {
        // Each start variant, plain, by projection code, by URL and by ID, has its own Rsp and Ex
        // pair, and each is forwarded only to the listener method of the same name, never to
        // another variant's.
        this.mCallBackMgr.postCallbackList(callback -> callback.startMeetingRsp(meetingNo, options));
    }

    @Override
    public void startMeetingEx(MGR_ERR_DEF err, String msInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startMeetingEx(err, msInfo));
    }
    @Override
    public void startMeetingByProjectionCodeRsp(String meetingNo, String options) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startMeetingByProjectionCodeRsp(meetingNo, options));
    }

    @Override
    public void startMeetingByProjectionCodeEx(MGR_ERR_DEF err, String msInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startMeetingByProjectionCodeEx(err, msInfo));
    }
    @Override
    public void startMeetingByURLRsp(String meetingNo, String options) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startMeetingByURLRsp(meetingNo, options));
    }

    @Override
    public void startMeetingByURLEx(MGR_ERR_DEF err, String msInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startMeetingByURLEx(err, msInfo));
    }

    @Override
    public void startMeetingByIDRsp(String meetingNo, String options) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startMeetingByIDRsp(meetingNo, options));
    }

    @Override
    public void startMeetingByIDEx(MGR_ERR_DEF err, String msInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startMeetingByIDEx(err, msInfo));
    }


    @Override
    public void getMeetingSuccess(List<MeetInfo> mtgList, String svrInfo) {
        // As with other list events, the meeting list reference is shared by all listeners rather
        // than copied for each one.
        this.mCallBackMgr.postCallbackList(callback -> callback.getMeetingSuccess(mtgList, svrInfo));
    }

    @Override
    public void getMeetingFailed(MGR_ERR_DEF err, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.getMeetingFailed(err, svrInfo));
    }

    @Override
    public void getMeetingInfo(MeetInfo mtgInfo, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.getMeetingInfo(mtgInfo, svrInfo));
    }

    @Override
    public void getMeetingInfoEx(MGR_ERR_DEF err, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.getMeetingInfoEx(err, svrInfo));
    }

    @Override
    public void destroyMeetingRslt(MGR_ERR_DEF err, String svrInfo) {
        // One event carries the error code for destroying a meeting; there is no separate success
        // method, so listeners must read err themselves.
        this.mCallBackMgr.postCallbackList(callback -> callback.destroyMeetingRslt(err, svrInfo));
    }

    @Override
    public void lineOff(MGR_ERR_DEF err) {
        // Forwarded like any other event; this class keeps no login state, so it neither clears
        // listeners nor changes anything else when this arrives.
        this.mCallBackMgr.postCallbackList(callback -> callback.lineOff(err));
    }

    @Override
    public void MeetingPassWord(String meetingPassword, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.MeetingPassWord(meetingPassword, svrInfo));
    }

    @Override
    public void MeetingPassWordEx(MGR_ERR_DEF err, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.MeetingPassWordEx(err, svrInfo));
    }

    @Override
    public void queryBindDeviceRsp(String accNumber, String userName) {
        this.mCallBackMgr.postCallbackList(callback -> callback.queryBindDeviceRsp(accNumber, userName));
    }

    @Override
    public void queryBindDeviceEx(MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.queryBindDeviceEx(err, result));
    }

    @Override
    public void modifyUserInfoRsp(String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.modifyUserInfoRsp(result));
    }

    @Override
    public void modifyUserInfoEx(MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.modifyUserInfoEx(err, result));
    }

    @Override
    public void checkUpdateRsp(HashMap<String, String> data, String result) {
        // The HashMap is handed on as the same object, so a listener that edits it changes what
        // later listeners see.
        this.mCallBackMgr.postCallbackList(callback -> callback.checkUpdateRsp(data, result));
    }

    @Override
    public void checkUpdateEx(MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.checkUpdateEx(err, result));
    }

    @Override
    public void getContactRsp(ArrayList<Department> lstDepartment, ArrayList<User> lstUser, String result) {
        // Both lists are captured together in one lambda, so each listener receives the
        // departments and users of the same response.
        this.mCallBackMgr.postCallbackList(callback -> callback.getContactRsp(lstDepartment, lstUser, result));
    }

    @Override
    public void getContactEx(MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.getContactEx(err, result));
    }
    @Override
    public void getUserStatusRsp(String svrInfo, List<UserStatus> lstStatus, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.getUserStatusRsp(svrInfo, lstStatus, result));
    }

    @Override
    public void getUserStatusEx(MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.getUserStatusEx(err, result));
    }
    @Override
    public void startStatusPushRsp(String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startStatusPushRsp(svrInfo));
    }

    @Override
    public void startStatusPushEx(MGR_ERR_DEF err, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.startStatusPushEx(err, svrInfo));
    }

    @Override
    public void stopStatusPushRsp(String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.stopStatusPushRsp(svrInfo));
    }

    @Override
    public void stopStatusPushEx(MGR_ERR_DEF err, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.stopStatusPushEx(err, svrInfo));
    }

    @Override
    public void callRsp(String calleeAcc, String svrInfo) {
        // Outgoing call results identify the call by account, while the notify methods below
        // identify it by an id; the two keys are passed through untouched.
        this.mCallBackMgr.postCallbackList(callback -> callback.callRsp(calleeAcc, svrInfo));
    }

    @Override
    public void callEx(String calleeAcc, MGR_ERR_DEF err, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.callEx(calleeAcc, err, svrInfo));
    }

    @Override
    public void acceptCallRsp(String callerAcc, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.acceptCallRsp(callerAcc, result));
    }

    @Override
    public void acceptCallEx(String callerAcc, MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.acceptCallEx(callerAcc, err, result));
    }

    @Override
    public void declineCallRsp(String callerAcc, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.declineCallRsp(callerAcc, result));
    }

    @Override
    public void declineCallEx(String callerAcc, MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.declineCallEx(callerAcc, err, result));
    }

    @Override
    public void releaseCallRsp(String acc, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.releaseCallRsp(acc, result));
    }

    @Override
    public void releaseCallEx(String acc, MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.releaseCallEx(acc, err, result));
    }

    @Override
    public void notifyCallByMeetingInfo(String id, String notify_type, String callerAcc, MeetInfo meetingData, String svrInfo) {
        // Two incoming-call events share id, notify_type and callerAcc and differ only in payload,
        // a MeetInfo here and a memo string in the next; a listener needs both overrides to see
        // every incoming call.
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyCallByMeetingInfo(id, notify_type, callerAcc, meetingData, svrInfo));
    }

    @Override
    public void notifyCallByCallerMemo(String id, String notify_type, String callerAcc, String callerMemo, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyCallByCallerMemo(id, notify_type, callerAcc, callerMemo, svrInfo));
    }

    @Override
    public void notifyAcceptCall(String id, MeetInfo meetingData, String svrInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyAcceptCall(id, meetingData, svrInfo));
    }

    /**
     * A decline carries an error code, while cancel and release below carry only a result string.
     */
    @Override
    public void notifyDeclineCall(String id, MGR_ERR_DEF err, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyDeclineCall(id, err, result));
    }

    @Override
    public void notifyCancelCall(String id, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyCancelCall(id, result));
    }

    @Override
    public void notifyReleaseCall(String id, String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyReleaseCall(id, result));
    }

    @Override
    public void notifyStatusUpdate(UserStatus status) {
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyStatusUpdate(status));
    }

    @Override
    public void notifyKickoutUser(String result) {
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyKickoutUser(result));
    }

    @Override
    public void feedbackSuccess(String feedbackInfo) {
        this.mCallBackMgr.postCallbackList(callback -> callback.feedbackSuccess(feedbackInfo));
    }

    @Override
    public void notifyProjection(int projection) {
        // The int is copied into the lambda when it is created, so each listener gets the value as
        // it was at this call.
        this.mCallBackMgr.postCallbackList(callback -> callback.notifyProjection(projection));
    }

    @Override
    public void sendCustomHttpSubUrlReqRsp(String result, int action_type, String data, String svrInfo) {
        // Arguments keep their exact order, result, action_type, data, svrInfo, so changing the
        // signature means changing both the override and this call.
        this.mCallBackMgr.postCallbackList(callback -> callback.sendCustomHttpSubUrlReqRsp(result, action_type, data, svrInfo));
    }

    @Override
    public void notifySendCmd(String result) {
        // Like every other override, returns as soon as the lambda is handed to the manager.
        this.mCallBackMgr.postCallbackList(callback -> callback.notifySendCmd(result));
    }

}
