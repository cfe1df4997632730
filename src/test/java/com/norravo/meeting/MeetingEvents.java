/*
 * Drives the meeting core the way the meeting screen does and records each callback it reports as
 * a short string, so tests can assert on which events came and in what order. start initialises
 * the core and registers a fresh listener; enter and follow hand a CRMT to the parameter parser
 * and log in only if it is accepted. Both then idle the main looper so queued callbacks have run
 * by the time they return. loginFailed and notifyJoinSubMeeting store their info string in
 * subInfo, which follow takes to the waiting room or back. stop has to run after each test to undo
 * every init and reset ShadowCRMeeting.
 */
package com.norravo.meeting;

import android.os.Looper;

import com.norravo.crminterface.CRMeeting;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.CRMeetingMgrCallback;
import com.norravo.crminterface.CRMeetingParameter;
import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.OutIMMsgInfo;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.ui_common.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting core as MeetingActivity drives it (initMeeting, joinMeeting, analyseSubMeetingInfo),
 * with a listener that writes down the events the program's screens wait for.
 */
final class MeetingEvents extends CRMeetingCallback {
    /**
     * One string per callback in arrival order, for example "audioStatus:<termId>:AOPEN"; tests
     * compare the whole list or check membership with saw.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Empty until loginFailed or notifyJoinSubMeeting stores its info string; follow parses
     * whatever was stored last.
     */
    String subInfo = "";
    /**
     * Incoming chat messages are kept as objects, apart from the string events.
     */
    final List<OutIMMsgInfo> received = new ArrayList<>();

    /** MeetingActivity.initMeeting: the core, its web server, the meeting callback. */
    static MeetingEvents start() {
        SdkInitDat dat = new SdkInitDat();
        dat.oemID = "CLOUDMEETING";
        dat.productType = "net";
        dat.supportPortrait = true;
        CRMeeting.init(RuntimeEnvironment.getApplication(), dat, null);
        CRMeetingLogin.setWebServer("meet.example.com", 0);
        MeetingEvents events = new MeetingEvents();
        // Each call registers a new listener, so every test starts with an empty event list;
        // queued callbacks only reach it when a test runs idle().
        CRMeeting.registerCallback(events);
        return events;
    }

    /**
     * What MeetingActivity gets from the manager before it enters: the user logs in (LoginActivity),
     * opens an instant meeting (createNetMeeting) and starts it (startMeeting); the manager answers
     * with the meeting's CRMT. Returns {meeting ID, CRMT}.
     */
    static String[] managerMeeting(String account, String password, String subject) {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // Loops until hasInit is false, so the manager starts uninitialised however many times an
        // earlier test initialised it.
        while (CRMeetingMgr.hasInit()) {
            CRMeetingMgr.unInit();
        }
        SdkInitDat initDat = new SdkInitDat();
        initDat.oemID = "CLOUDMEETING";
        initDat.productType = "net";
        CRMeetingMgr.init(ctx, initDat);
        CRMeetingMgr.setLoginServerAddr(ctx.getString(com.norravo.cloudmeeting.R.string.BK_WEBSVRS));
        // Filled by the callbacks: index 0 gets the meeting ID as a decimal string on
        // createMeetingSuccess, index 1 the CRMT on startMeetingRsp; entries stay null if a
        // callback never comes.
        String[] answer = new String[2];
        CRMeetingMgrCallback mgr = new CRMeetingMgrCallback() {
            @Override
            public void createMeetingSuccess(MeetInfo info, String cookie) {
                answer[0] = Integer.toString(info.ID);
                // Starting the meeting from inside the create callback chains create and start
                // without another call from the test.
                CRMeetingMgr.startMeeting(info.ID, "", "", "MeetingActivity");
            }

            @Override
            public void startMeetingRsp(String crmt, String cookie) {
                answer[1] = crmt;
            }
        };
        CRMeetingMgr.registerCallback(mgr);
        // The password is sent as its MD5 digest, not in plain form.
        CRMeetingMgr.login(account, MD5Util.MD5(password), "login");
        // Login has to finish before the create request is made.
        idle();
        NetMeetCreateInfo info = new NetMeetCreateInfo();
        info.meetSubject = subject;
        CRMeetingMgr.createNetMeeting(info, "MeetingActivity");
        idle();
        // Unregistering keeps later manager events from writing into this answer array.
        CRMeetingMgr.unregisterCallback(mgr);
        return answer;
    }

    /** A meeting on the server (as the manager makes it for its creator, alice). */
    static nativestub.Meetings.Meeting meeting(String subject) {
        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetSubject = subject;
        return nativestub.Meetings.create(req, "alice", "Alice");
    }

    /** The manager's CRMT of a meeting for a user. */
    static String crmt(nativestub.Meetings.Meeting m, String user, String nick) {
        return nativestub.Meetings.crmt(m, user, nick, "meet.example.com", 0, false);
    }

    /** MeetingActivity.exitMeeting's end: the core stops, and the stand-in forgets the server. */
    static void stop() {
        // As in managerMeeting, the loop undoes every pending init; the reset then drops this
        // test's meetings and rooms.
        while (CRMeeting.hasInit()) {
            CRMeeting.uninit();
        }
        nativestub.ShadowCRMeeting.reset();
    }

    /** MeetingActivity.joinMeeting with a CRMT (and analyseSubMeetingInfo with a sub-meeting key). */
    void enter(String crmt) {
        String key = crmt.replace("://", ":");
        // If SetCRMTStr rejects the string, no login is attempted and no events are recorded,
        // though idle() still runs.
        if (CRMeetingParameter.SetCRMTStr(key)) {
            CRMeetingLogin.login(key, new HashMap<>(), "");
        }
        // Idling here lets login results reach events before enter returns, so tests can assert
        // right after the call.
        idle();
    }

    /** MeetingActivity.analyseSubMeetingInfo: the waiting room, or back to the meeting. */
    String follow(String subMeetingInfo) {
        // Splits the stored info into a type and a key, logs in with that key (with a null map,
        // unlike enter's empty one) and returns the type, which tests expect to be "wait" or
        // "main".
        com.norravo.crminterface.model.SubMeetInfo info = CRMeetingLogin.analyseSubMeetingInfo(subMeetingInfo);
        if (CRMeetingParameter.SetCRMTStr(info.key)) {
            CRMeetingLogin.login(info.key, null, "");
        }
        idle();
        return info.type;
    }

    static void idle() {
        // Runs every task queued on Robolectric's main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean saw(String event) {
        // Checks membership only, not position or count.
        return events.contains(event);
    }

    @Override
    public void loginSuccess() {
        events.add("loginSuccess");
    }

    @Override
    public void afterLoginSuccess() {
        events.add("afterLoginSuccess");
    }

    @Override
    public void loginFailed(MEETCORE_ERR_DEF err, String info) {
        events.add("loginFailed:" + err);
        // The waiting-room redirect arrives here as an error, and its info string is what follow
        // needs next.
        subInfo = info;
    }

    @Override
    public void loginStateChanged() {
        events.add("loginStateChanged");
    }

    @Override
    public void notifyJoinSubMeeting(short operID, String info) {
        events.add("notifyJoinSubMeeting");
        // Keeps the join info for follow, which returns to the main meeting with it.
        subInfo = info;
    }

    @Override
    public void meetStoped() {
        events.add("meetStoped");
    }

    @Override
    public void endMeetResult(MEETCORE_ERR_DEF err) {
        events.add("endMeetResult:" + err);
    }

    @Override
    public void beenKickout(short who, String reason) {
        events.add("beenKickout");
    }

    @Override
    public void entered(short termId, boolean again) {
        events.add("entered:" + termId);
    }

    @Override
    public void left(short termId, com.norravo.crminterface.model.LocMemberData m, String reason) {
        events.add("left:" + termId);
    }

    @Override
    public void audioStatus(short op, short termId, ASTATUS old, ASTATUS now, boolean muteAll) {
        // Only the term ID and the new status are recorded; the operator, old status and mute-all
        // flag are dropped.
        events.add("audioStatus:" + termId + ":" + now);
    }

    @Override
    public void videoStatus(short op, short termId, VSTATUS old, VSTATUS now) {
        events.add("videoStatus:" + termId + ":" + now);
    }

    @Override
    public void notifyOpenMic(short op) {
        events.add("notifyOpenMic");
    }

    @Override
    public void memberActorChanged(short op, short src, short dst, char actor) {
        // The actor char is cast to int so the event shows a number, as in
        // "memberActorChanged:<src>>"<dst>":<actor>".
        events.add("memberActorChanged:" + src + ">" + dst + ":" + (int) actor);
    }

    @Override
    public void setHostFail(short id, boolean pswdErr) {
        events.add("setHostFail:" + pswdErr);
    }

    @Override
    public void nicknameChanged(short op, short termId, String oldName) {
        events.add("nicknameChanged:" + termId);
    }

    @Override
    public void setNicknameRsp(MEETCORE_ERR_DEF err, short termId, String name) {
        events.add("setNicknameRsp:" + err);
    }

    @Override
    public void receiveMsg(OutIMMsgInfo msg) {
        received.add(msg);
    }

    @Override
    public void receiveLastMsg(List<OutIMMsgInfo> msgs) {
        // Only the count of past messages is recorded.
        events.add("receiveLastMsg:" + msgs.size());
    }

    @Override
    public void sendMsgFail(String id, com.norravo.crminterface.model.InIMMsgInfo msg, MEETCORE_ERR_DEF err, String cookie) {
        events.add("sendMsgFail:" + err);
    }

    @Override
    public void rollCallStart(short caller, int seconds) {
        events.add("rollCallStart:" + caller);
    }

    @Override
    public void rollCallStop(short caller) {
        events.add("rollCallStop:" + caller);
    }

    @Override
    public void rollCallConfirmed(short who) {
        events.add("rollCallConfirmed:" + who);
    }

    @Override
    public void startRollCallFail(MEETCORE_ERR_DEF err) {
        events.add("startRollCallFail:" + err);
    }

    @Override
    public void allAudioClose(short op) {
        events.add("allAudioClose:" + op);
    }

    @Override
    public void lockRoomRslt(boolean lock, MEETCORE_ERR_DEF err) {
        events.add("lockRoomRslt:" + lock + ":" + err);
    }

    @Override
    public void optionChanged() {
        events.add("optionChanged");
    }

    @Override
    public void setOptionFail() {
        events.add("setOptionFail");
    }

    @Override
    public void notifyBreakoutRoomsStateChanged(com.norravo.crminterface.model.BreakoutRoomsCfg cur,
                                                com.norravo.crminterface.model.BreakoutRoomsCfg old, String pcid) {
        // Records old then new breakout state, as "breakout:<old>><new>".
        events.add("breakout:" + old.state + ">" + cur.state);
    }

    @Override
    public void getInviteContacts(boolean ok) {
        events.add("getInviteContacts:" + ok);
    }

    @Override
    public void inviteContactStateChanged(com.norravo.crminterface.model.InvitedMember m) {
        // Records the contact's ID and its new invite state, e.g.
        // "inviteContactStateChanged:7:<state>".
        events.add("inviteContactStateChanged:" + m.member.id + ":" + m.state);
    }

    @Override
    public void svrMixerStateChanged(short op, com.norravo.crminterface.model.MIXER_STATE state,
                                     com.norravo.crminterface.model.MIXER_ERR_TYPE err) {
        events.add("svrMixerStateChanged:" + state);
    }

    @Override
    public void startSvrMixerFailed(MEETCORE_ERR_DEF err) {
        events.add("startSvrMixerFailed:" + err);
    }

    @Override
    public void cloudMixerStateChanged(String id, short op, com.norravo.crminterface.model.MIXER_STATE state, String ex) {
        events.add("cloudMixerStateChanged:" + state);
    }

    @Override
    public void createCloudMixerFailed(String id, MEETCORE_ERR_DEF err) {
        events.add("createCloudMixerFailed:" + err);
    }
}
