/*
 * Sets up the meeting manager the way the splash screen does and acts as its only listener in
 * tests. Each callback appends a short event name, with ": error" added on failures, and stores
 * the payload the tests later read (login answer, meeting list, one meeting, entry string,
 * incoming call). Requests run asynchronously, so every helper that sends one idles the main
 * looper before returning. start must come first, and stop unregisters the listener when the test
 * is done.
 */
package com.norravo.meetingmgr;

import android.content.Context;
import android.os.Looper;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.CRMeetingMgrCallback;
import com.norravo.crminterface.model.LoginRsp;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.VoteInfo;
import com.norravo.ui_common.MD5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting manager as SplashActivity starts it (init, callback, default server) and a listener
 * that writes down the answers the manager screens wait for.
 */
final class MgrEvents extends CRMeetingMgrCallback {
    /**
     * Event names in arrival order. Tests compare this list as a whole or look at its tail, so any
     * extra callback changes the expected text.
     */
    final List<String> events = new ArrayList<>();
    LoginRsp login;
    List<MeetInfo> meetings;
    /**
     * Shared by getMeetingInfo and createMeetingSuccess, so it holds whichever of the two answered
     * last.
     */
    MeetInfo meeting;
    /**
     * The entry string returned by every start-meeting variant; tests read it with
     * Meetings.decode.
     */
    String crmt;
    MeetInfo callMeeting;
    String callID;

    /** SplashActivity.doMain: init, the callback, the default login server. */
    static MgrEvents start() {
        // init may have been called more than once in an earlier test of this process, so unInit
        // repeats until hasInit reports false.
        while (CRMeetingMgr.hasInit()) {
            CRMeetingMgr.unInit();
        }
        Context ctx = RuntimeEnvironment.getApplication();
        SdkInitDat initDat = new SdkInitDat();
        initDat.oemID = ctx.getString(R.string.OEMNAME);
        initDat.productType = "net";
        initDat.supportCallServer = true;
        CRMeetingMgr.init(ctx, initDat);
        // The listener is registered before the server address is set and before any request, so
        // no answer is missed.
        MgrEvents events = new MgrEvents();
        CRMeetingMgr.registerCallback(events);
        CRMeetingMgr.setLoginServerAddr(ctx.getString(R.string.BK_WEBSVRS));
        return events;
    }

    void stop() {
        CRMeetingMgr.unregisterCallback(this);
    }

    /** LoginActivity.doLogin: the password goes as its MD5. */
    MgrEvents login(String account, String password) {
        // The manager's answer arrives through the looper, so idle runs it before the call
        // returns.
        CRMeetingMgr.login(account, MD5Util.MD5(password), "login");
        idle();
        return this;
    }

    /** AppointmentActivity's request for a meeting scheduled from start to end (seconds). */
    static com.norravo.crminterface.model.NetMeetCreateInfo scheduled(String subject, long start, long end, String pswd) {
        com.norravo.crminterface.model.NetMeetCreateInfo info = new com.norravo.crminterface.model.NetMeetCreateInfo();
        info.meetSubject = subject;
        info.meetPswd = pswd;
        // isOrder 1 marks a scheduled meeting; the start and end are epoch seconds, as now returns
        // them.
        info.isOrder = 1;
        info.scheduleTime = start;
        info.scheduleEndTime = end;
        info.vwalllo = com.norravo.crminterface.model.VIDEO_WALL_MODE.VLO_TILE.value();
        return info;
    }

    /** Makes a meeting and returns it as the server answered (null when it was refused). */
    MeetInfo create(com.norravo.crminterface.model.NetMeetCreateInfo info) {
        // Cleared first, so a refused request returns null instead of a meeting left from an
        // earlier call.
        meeting = null;
        CRMeetingMgr.createNetMeeting(info, "AppointmentActivity");
        idle();
        return meeting;
    }

    static long now() {
        // Whole epoch seconds; an hour later is now plus 3600.
        return System.currentTimeMillis() / 1000;
    }

    static void idle() {
        // Runs every task queued on the main looper, including callbacks posted by the manager.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String last() {
        // Returns an empty string when no event has arrived.
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    boolean saw(String event) {
        return events.contains(event);
    }

    @Override
    public void loginSuccess(LoginRsp rsp, String cookie) {
        login = rsp;
        events.add("loginSuccess");
    }

    @Override
    public void loginFailed(MGR_ERR_DEF err, Map<String, String> errList, String cookie) {
        events.add("loginFailed:" + err);
    }

    @Override
    public void logoutSuccess() {
        events.add("logoutSuccess");
    }

    @Override
    public void getMeetingSuccess(List<MeetInfo> list, String cookie) {
        meetings = list;
        events.add("getMeetingSuccess");
    }

    @Override
    public void getMeetingFailed(MGR_ERR_DEF err, String cookie) {
        events.add("getMeetingFailed:" + err);
    }

    @Override
    public void getMeetingInfo(MeetInfo info, String cookie) {
        meeting = info;
        events.add("getMeetingInfo");
    }

    @Override
    public void getMeetingInfoEx(MGR_ERR_DEF err, String cookie) {
        events.add("getMeetingInfoEx:" + err);
    }

    @Override
    public void createMeetingSuccess(MeetInfo info, String cookie) {
        meeting = info;
        events.add("createMeetingSuccess");
    }

    @Override
    public void createMeetingFailed(MGR_ERR_DEF err, String cookie) {
        events.add("createMeetingFailed:" + err);
    }

    @Override
    public void modifyMeetingSuccess(String cookie) {
        events.add("modifyMeetingSuccess");
    }

    @Override
    public void modifyMeetingFailed(MGR_ERR_DEF err, String cookie) {
        events.add("modifyMeetingFailed:" + err);
    }

    @Override
    public void destroyMeetingRslt(MGR_ERR_DEF err, String cookie) {
        events.add("destroyMeetingRslt:" + err);
    }

    @Override
    public void getVoteInfoSuccess(List<VoteInfo> list, String cookie) {
        // Only the size of the vote list is recorded, for example 3 votes becomes
        // "getVoteInfoSuccess:3".
        events.add("getVoteInfoSuccess:" + list.size());
    }

    @Override
    public void startMeetingRsp(String crmt, String cookie) {
        this.crmt = crmt;
        events.add("startMeetingRsp");
    }

    @Override
    public void startMeetingEx(MGR_ERR_DEF err, String cookie) {
        events.add("startMeetingEx:" + err);
    }

    @Override
    public void startMeetingByIDRsp(String crmt, String cookie) {
        // All three start variants write the same crmt field, so a test resets it before a request
        // when it needs to see that request's answer.
        this.crmt = crmt;
        events.add("startMeetingByIDRsp");
    }

    @Override
    public void startMeetingByIDEx(MGR_ERR_DEF err, String cookie) {
        events.add("startMeetingByIDEx:" + err);
    }

    @Override
    public void startMeetingByProjectionCodeRsp(String crmt, String cookie) {
        this.crmt = crmt;
        events.add("startMeetingByProjectionCodeRsp");
    }

    @Override
    public void startMeetingByProjectionCodeEx(MGR_ERR_DEF err, String cookie) {
        events.add("startMeetingByProjectionCodeEx:" + err);
    }

    @Override
    public void notifyProjection(int isStart) {
        events.add("notifyProjection:" + isStart);
    }

    @Override
    public void feedbackSuccess(String id) {
        events.add("feedbackSuccess");
    }

    @Override
    public void callRsp(String callee, String cookie) {
        events.add("callRsp:" + callee);
    }

    @Override
    public void callEx(String callee, MGR_ERR_DEF err, String cookie) {
        events.add("callEx:" + err);
    }

    @Override
    public void notifyCallByMeetingInfo(String callID, String caller, String callerName, MeetInfo info, String usrExdat) {
        // The call ID and meeting are kept so a test can accept or decline the call; the event
        // records the caller.
        this.callID = callID;
        callMeeting = info;
        events.add("notifyCallByMeetingInfo:" + caller);
    }

    @Override
    public void acceptCallRsp(String caller, String cookie) {
        events.add("acceptCallRsp:" + caller);
    }

    @Override
    public void notifyAcceptCall(String callID, MeetInfo info, String extInfo) {
        events.add("notifyAcceptCall");
    }

    @Override
    public void declineCallRsp(String caller, String cookie) {
        events.add("declineCallRsp:" + caller);
    }

    @Override
    public void notifyDeclineCall(String callID, MGR_ERR_DEF err, String extInfo) {
        events.add("notifyDeclineCall:" + err);
    }
}
