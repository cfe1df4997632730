/*
 * The class is abstract although it declares no abstract methods, so it is only ever used through
 * a subclass, often an anonymous one. Every body is empty: an event the subclass does not override
 * is dropped without a trace. Adding a method to QualerexVideoMgrCallback needs an empty override
 * here too, or every subclass stops compiling.
 */
package com.qualerex.cloudroomvideosdk;

import com.norravo.crminterface.model.UserStatus;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr.QualerexVideoMgrCallback;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;

import java.util.ArrayList;

/**
 * QualerexVideoMgrCallback with every event ignored: a screen overrides only the events it handles.
 */
public abstract class CRMgrCallback implements QualerexVideoMgrCallback {
    /**
     * A screen that starts a login should override both loginSuccess and loginFail, or a failed
     * login leaves it waiting with nothing shown.
     */
    @Override
    public void loginSuccess(String userID, String cbParams) {
    }

    @Override
    public void loginFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    /**
     * lineOff is ignored unless a subclass overrides it, so a screen that stays logged in must
     * override it to learn the connection dropped.
     */
    @Override
    public void lineOff(CRVIDEOSDK_ERR_DEF errCode) {
    }

    @Override
    public void setDNDStatusSuccess(String cbParams) {
    }

    @Override
    public void setDNDStatusFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    /**
     * The four notifyCall events below report calls started or answered elsewhere; a screen
     * showing a call needs hangup and reject handled, or the call's end goes unnoticed.
     */
    @Override
    public void notifyCallIn(String callID, MeetInfo callerInfo, String callerName, String userData) {
    }

    @Override
    public void notifyCallAccepted(String callID, MeetInfo meetInfo, String calleeCfg) {
    }

    @Override
    public void notifyCallRejected(String callID, CRVIDEOSDK_ERR_DEF errCode, String calleeCfg) {
    }

    @Override
    public void notifyCallHungup(String callID, String usrConfig) {
    }

    /**
     * Methods ending in Rslt or Rlst report success and failure through one errCode, which a
     * subclass should compare with CRVIDEOSDK_NOERR rather than assume success.
     */
    @Override
    public void startStatusPushRslt(CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    @Override
    public void stopStatusPushRslt(CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    @Override
    public void notifyUserStatus(UserStatus userStatus) {
    }

    @Override
    public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF errCode, ArrayList<UserStatus> userStatusArr, String cbParams) {
    }

    /**
     * Buffer and command data come in as strings with their sender's user ID; here they are
     * dropped.
     */
    @Override
    public void notifyBufferData(String userID, String userCfg) {
    }

    @Override
    public void sendBufferRlst(String userID, CRVIDEOSDK_ERR_DEF errCode, String userData) {
    }

    @Override
    public void notifyCmdData(String userID, String cmdData) {
    }

    @Override
    public void sendCmdRlst(String userID, CRVIDEOSDK_ERR_DEF errCode, String cmdData) {
    }

    @Override
    public void notifyCallMorePartyStatus(String userID, INVITE_STATUS inviteStatus) {
    }

    @Override
    public void cancelCallMorePartyRslt(String callID, CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    @Override
    public void callMorePartyRslt(String userIDs, CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    /**
     * The meeting success and fail pairs follow the same rule as login: a subclass should override
     * both members of any pair it starts.
     */
    @Override
    public void createMeetingSuccess(MeetInfo meetInfo, String cbParams) {
    }

    @Override
    public void createMeetingFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    @Override
    public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    @Override
    public void startMeetingSuccess(String meetID, String cbParams) {
    }

    @Override
    public void startMeetingFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    @Override
    public void modMeetSuccess(String cbParams) {
    }

    @Override
    public void modMeetFail(CRVIDEOSDK_ERR_DEF errCode, String cbParams) {
    }

    @Override
    public void getMeetingSuccess(ArrayList<MeetInfo> meetInfoArr, String userData) {
    }

    @Override
    public void getMeetingFailed(CRVIDEOSDK_ERR_DEF errCode, String userData) {
    }

    @Override
    public void getMeetingInfoSuccess(MeetInfo meetInfo, String userData) {
    }

    @Override
    public void getMeetingInfoFailed(CRVIDEOSDK_ERR_DEF errCode, String userData) {
    }

    /**
     * The call results report the outcome of this side's own requests, each keyed by the userID or
     * callID of that request.
     */
    @Override
    public void callSuccess(String userID, String userData) {
    }

    @Override
    public void callFail(String userID, CRVIDEOSDK_ERR_DEF ret, String userData) {
    }

    @Override
    public void acceptCallSuccess(String callID, String userData) {
    }

    @Override
    public void acceptCallFail(String callID, CRVIDEOSDK_ERR_DEF ret, String userData) {
    }

    @Override
    public void rejectCallSuccess(String callID, String userData) {
    }

    @Override
    public void rejectCallFail(String callID, CRVIDEOSDK_ERR_DEF ret, String userData) {
    }

    @Override
    public void hangupCallSuccess(String callID, String userData) {
    }

    @Override
    public void hangupCallFail(String callID, CRVIDEOSDK_ERR_DEF ret, String userData) {
    }

    /**
     * The file-transfer events give progress as pos out of total; a subclass computing a
     * percentage must handle total being 0.
     */
    @Override
    public void sendProgress(String fileID, int pos, int total, String userData) {
    }

    @Override
    public void notifyFileData(String userID, String fileID, String fileName) {
    }

    @Override
    public void notifyCancelSend(String fileID) {
    }

    @Override
    public void cancelSendRlst(String fileID, CRVIDEOSDK_ERR_DEF errCode, String userData) {
    }

    @Override
    public void sendFileRlst(String userID, String fileID, CRVIDEOSDK_ERR_DEF errCode, String userData) {
    }

    /**
     * Ignored by default, so a token that is about to expire is only renewed by a subclass that
     * overrides this.
     */
    @Override
    public void notifyTokenWillExpire() {
    }
}
