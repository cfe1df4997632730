/*
 * Part of the native stand-in (see README, "Stand-ins"): the native meeting manager (CRMeetingMgr),
 * this program's client of the manager server (MgrServer). It keeps what the client holds: the
 * callback that init was given (MgrCallback), the login server address, the login state and who is
 * logged in. Requests go to the server; its answers come back through that callback on the main
 * looper, after the native call returned, as from the native library.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.CRMeetingMgrCallback;
import com.norravo.crminterface.CRUpdateCallBack;
import com.norravo.crminterface.model.CALLED_TYPE;
import com.norravo.crminterface.model.LOGIN_STATE;
import com.norravo.crminterface.model.LoginRsp;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.VoteInfo;
import com.norravo.ui_common.AESUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeetingMgr.class)
public class ShadowCRMeetingMgr {
    /** The key the directory login encrypts the password with, shared by app and server. */
    private static final String DIRECTORY_KEY = "YOUR_LOGIN_KEY16";

    /** The program's manager callback (MgrCallback), from init; null before and after. */
    private static CRMeetingMgrCallback callback;
    private static SdkInitDat initDat;
    private static CRUpdateCallBack updateCallBack;
    private static String serverAddr = "";
    private static LOGIN_STATE state = LOGIN_STATE.LOGIN_NULL;
    /** Who is logged in on this client (null when nobody is). */
    static MgrServer.Account me;

    /** Delivers an answer on the main looper, to the callback init was given, if still there. */
    private static void answer(Consumer<CRMeetingMgrCallback> call) {
        NativeCore.post(() -> {
            CRMeetingMgrCallback cb = callback;
            if (cb != null) {
                call.accept(cb);
            }
        });
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ start, server, login

    @Implementation
    protected static void init(CRMeetingMgrCallback cb, SdkInitDat aInitDat) {
        callback = cb;
        initDat = aInitDat;
    }

    @Implementation
    protected static void unInitJni() {
        callback = null;
        initDat = null;
        state = LOGIN_STATE.LOGIN_NULL;
        me = null;
    }

    /** The address (or ";"-separated addresses) later requests go to; the number is not used. */
    @Implementation
    protected static void setLoginServerAddr(String pServerAddr, int wGwPort) {
        serverAddr = text(pServerAddr).trim();
    }

    @Implementation
    protected static void setUpdateCallBack(CRUpdateCallBack oUpdateCB) {
        updateCallBack = oUpdateCB;
    }

    @Implementation
    protected static LOGIN_STATE getLoginStateJni() {
        return state;
    }

    private static LoginRsp loginRsp(MgrServer.Account acc) {
        LoginRsp rsp = new LoginRsp();
        rsp.webVer = 3;
        rsp.userID = Integer.toString(acc.userID);
        rsp.crMemberID = rsp.userID;
        rsp.account = acc.account;
        rsp.nickName = acc.nickname;
        rsp.userRole = acc.role;
        rsp.boxType = acc.box ? 1 : 0;
        rsp.projectionCode = acc.projectionCode;
        rsp.personalMeetID = MgrServer.personalMeeting(acc).info.ID;
        rsp.CompId = 1;
        // The company may limit meeting sizes and record every stream; it has no custom meeting
        // IDs, AI transcription or frame screenshots.
        rsp.funcdef1 = 0x3;
        return rsp;
    }

    /**
     * Ends a login as the server decides it: no answer from an address it does not serve,
     * otherwise success (with the update offer of a newer version first) or the refusal.
     */
    private static void finishLogin(MGR_ERR_DEF err, String account, String cookie) {
        if (!MgrServer.answersAt(serverAddr)) {
            err = MGR_ERR_DEF.MGR_SOCKET_NORSP;
        }
        final MGR_ERR_DEF result = err;
        final MgrServer.Account acc = MgrServer.account(account);
        final String ver = initDat == null ? "" : initDat.clientVer;
        final String addr = serverAddr;
        state = LOGIN_STATE.LOGIN_ING;
        NativeCore.post(() -> {
            boolean ok = result == MGR_ERR_DEF.MGR_SUCCESS;
            state = ok ? LOGIN_STATE.LOGIN_SUCCESS : LOGIN_STATE.LOGIN_NULL;
            me = ok ? acc : null;
            CRMeetingMgrCallback cb = callback;
            if (cb == null) {
                return;
            }
            if (!ok) {
                cb.loginFailed(result, new HashMap<>(), text(cookie));
                return;
            }
            LoginRsp rsp = loginRsp(acc);
            CRUpdateCallBack update = updateCallBack;
            if (update != null && MgrServer.isOutdated(ver)) {
                update.bNeedUpdate(MgrServer.offeredVersion(), addr.split("[;,]")[0].trim());
            }
            cb.loginSuccess(rsp, text(cookie));
        });
    }

    @Implementation
    protected static void login(String sUserName, String sPassword, String pcid) {
        finishLogin(MgrServer.checkLogin(sUserName, sPassword), sUserName, pcid);
    }

    /**
     * The directory login, as ADLoginActivity calls it: account, the password encrypted with the
     * directory login's key, the directory server, cookie.
     */
    @Implementation
    protected static void loginByAd(String account, String encryptedPswd, String directory, String cookie) {
        String plain = encryptedPswd == null ? null : AESUtils.decrypt(DIRECTORY_KEY, encryptedPswd);
        finishLogin(MgrServer.checkDirectoryLogin(account, plain, directory), account, cookie);
    }

    @Implementation
    protected static void logout() {
        if (state == LOGIN_STATE.LOGIN_NULL) {
            answer(cb -> cb.logoutFailed(MGR_ERR_DEF.MGR_NOT_LOGIN));
            return;
        }
        state = LOGIN_STATE.LOGIN_NULL;
        me = null;
        answer(CRMeetingMgrCallback::logoutSuccess);
    }

    /** Whom a request comes from; null (and the client answered MGR_NOT_LOGIN) when nobody. */
    private static MgrServer.Account user() {
        return state == LOGIN_STATE.LOGIN_SUCCESS ? me : null;
    }

    // ------------------------------------------------------------------ meetings

    @Implementation
    protected static void getMeetings(String sType, String pcid) {
        MgrServer.Account acc = user();
        String cookie = text(pcid);
        if (acc == null) {
            answer(cb -> cb.getMeetingFailed(MGR_ERR_DEF.MGR_NOT_LOGIN, cookie));
            return;
        }
        List<MeetInfo> list = MgrServer.meetingsOf(acc, sType, serverAddr);
        answer(cb -> cb.getMeetingSuccess(list, cookie));
    }

    @Implementation
    protected static void getMeetingInfo(int meetID, String pcid) {
        String cookie = text(pcid);
        if (user() == null) {
            answer(cb -> cb.getMeetingInfoEx(MGR_ERR_DEF.MGR_NOT_LOGIN, cookie));
            return;
        }
        Meetings.Meeting m = Meetings.get(meetID);
        if (m == null || m.parentID != 0) {
            answer(cb -> cb.getMeetingInfoEx(MGR_ERR_DEF.MGR_MEET_NOTEXIST, cookie));
            return;
        }
        MeetInfo info = MgrServer.view(m, serverAddr);
        answer(cb -> cb.getMeetingInfo(info, cookie));
    }

    /**
     * A scheduled meeting (isOrder 1) needs a role that may schedule; an instant one anyone logged
     * in may open.
     */
    @Implementation
    protected static void createNetMeeting(NetMeetCreateInfo info, String pcid) {
        MgrServer.Account acc = user();
        String cookie = text(pcid);
        MGR_ERR_DEF err;
        if (acc == null) {
            err = MGR_ERR_DEF.MGR_NOT_LOGIN;
        } else if (info == null) {
            err = MGR_ERR_DEF.MGR_PARAM_ERR;
        } else if (info.isOrder == 1 && (acc.role == 0 || acc.role == 3)) {
            err = MGR_ERR_DEF.MGR_CMEET_NO_PERMISSION;
        } else {
            err = MgrServer.validate(info);
        }
        if (err != MGR_ERR_DEF.MGR_SUCCESS) {
            MGR_ERR_DEF e = err;
            answer(cb -> cb.createMeetingFailed(e, cookie));
            return;
        }
        MeetInfo created = MgrServer.view(MgrServer.create(acc, info), serverAddr);
        answer(cb -> cb.createMeetingSuccess(created, cookie));
    }

    /**
     * As AppointmentActivity calls it: the meeting's new values, then the changes as maps of the
     * meeting (subject, password, isOrder), its schedule, its attributes and its permissions.
     */
    @Implementation
    protected static void modifyMeeting(NetMeetCreateInfo info, Map<String, String> meet, Map<String, String> order,
                                        Map<String, String> attrs, Map<String, String> perms, String pcid) {
        MgrServer.Account acc = user();
        String cookie = text(pcid);
        MGR_ERR_DEF err = acc == null ? MGR_ERR_DEF.MGR_NOT_LOGIN
                : info == null ? MGR_ERR_DEF.MGR_PARAM_ERR
                : MgrServer.modify(acc, info, meet, order, attrs, perms);
        if (err == MGR_ERR_DEF.MGR_SUCCESS) {
            answer(cb -> cb.modifyMeetingSuccess(cookie));
        } else {
            answer(cb -> cb.modifyMeetingFailed(err, cookie));
        }
    }

    @Implementation
    protected static void destroyMeeting(int iMeetID, String pcid) {
        MgrServer.Account acc = user();
        String cookie = text(pcid);
        MGR_ERR_DEF err = acc == null ? MGR_ERR_DEF.MGR_NOT_LOGIN : MgrServer.destroy(acc, iMeetID);
        answer(cb -> cb.destroyMeetingRslt(err, cookie));
    }

    @Implementation
    protected static void getVoteInfoByID(int voteID, String pcid) {
        String cookie = text(pcid);
        List<String> ids = MgrServer.votesOf(voteID);
        if (ids == null) {
            answer(cb -> cb.getVoteInfoFail(MGR_ERR_DEF.MGR_MEET_NOTEXIST, cookie));
            return;
        }
        List<VoteInfo> list = new ArrayList<>();
        for (String id : ids) {
            VoteInfo v = new VoteInfo();
            v.voteId = id;
            list.add(v);
        }
        answer(cb -> cb.getVoteInfoSuccess(list, cookie));
    }

    // ------------------------------------------------------------------ entering meetings

    private static String crmt(MgrServer.Admission a, String userID, String nickname) {
        return Meetings.crmt(a.meeting, userID, nickname, serverAddr, 0, a.asHost);
    }

    /** As MeetingActivity calls it for a logged-in user: meeting ID, password, nickname, cookie. */
    @Implementation
    protected static void startMeeting(int meetID, String pswd, String nickname, String pcid) {
        MgrServer.Account acc = user();
        String cookie = text(pcid);
        if (acc == null) {
            answer(cb -> cb.startMeetingEx(MGR_ERR_DEF.MGR_NOT_LOGIN, cookie));
            return;
        }
        MgrServer.Admission a = MgrServer.admit(meetID, pswd, acc, false);
        if (a.err != MGR_ERR_DEF.MGR_SUCCESS) {
            answer(cb -> cb.startMeetingEx(a.err, cookie));
            return;
        }
        String nick = text(nickname).isEmpty() ? acc.nickname : nickname;
        String crmt = crmt(a, acc.account, nick);
        answer(cb -> cb.startMeetingRsp(crmt, cookie));
    }

    /**
     * As MeetingActivity calls it without a login: meeting ID, password, the user's ID, nickname,
     * whether to enter as host (which the host password grants), cookie.
     */
    @Implementation
    protected static void startMeetingByID(int meetID, String pswd, String userID, String nickname,
                                           boolean asHost, String cookie) {
        String c = text(cookie);
        MgrServer.Admission a = MgrServer.admit(meetID, pswd, null, asHost);
        if (a.err != MGR_ERR_DEF.MGR_SUCCESS) {
            answer(cb -> cb.startMeetingByIDEx(a.err, c));
            return;
        }
        String crmt = crmt(a, text(userID), text(nickname));
        answer(cb -> cb.startMeetingByIDRsp(crmt, c));
    }

    @Implementation
    protected static void startMeetingByProjectionCode(String projectCode, String pcid) {
        String cookie = text(pcid);
        MgrServer.Account acc = user();
        MgrServer.Admission a = MgrServer.project(projectCode, acc);
        if (a.err != MGR_ERR_DEF.MGR_SUCCESS) {
            answer(cb -> cb.startMeetingByProjectionCodeEx(a.err, cookie));
            return;
        }
        String crmt = crmt(a, acc == null ? "" : acc.account, acc == null ? "" : acc.nickname);
        boolean toMe = acc != null && acc.projectionCode.equalsIgnoreCase(text(projectCode));
        answer(cb -> {
            cb.startMeetingByProjectionCodeRsp(crmt, cookie);
            if (toMe) {
                cb.notifyProjection(1);
            }
        });
    }

    /** The way into a meeting, marked as a projection onto the terminal of the code. */
    @Implementation
    protected static String createNewCrmtFromProjectCode(String projectCode, String pcid) {
        Map<String, String> p = Meetings.decode(projectCode);
        if (p == null) {
            return text(projectCode);
        }
        Map<String, String> q = new LinkedHashMap<>(p);
        q.put("pjcode", text(pcid));
        return Meetings.encode(q);
    }

    // ------------------------------------------------------------------ calls

    /**
     * A call to another user (sTerminalID is the callee's account) into the meeting given. Only a
     * user logged in on a client can be reached: here, the user of this client.
     */
    @Implementation
    protected static void call(String sTerminalID, String sTermNum, MeetInfo info, CALLED_TYPE eType,
                               String sSub, String sMsg, String pcid) {
        MgrServer.Account acc = user();
        String callee = text(sTerminalID);
        String cookie = text(pcid);
        MgrServer.Account to = MgrServer.account(callee);
        MGR_ERR_DEF err = MGR_ERR_DEF.MGR_SUCCESS;
        if (acc == null) {
            err = MGR_ERR_DEF.MGR_NOT_LOGIN;
        } else if (to == null) {
            err = MGR_ERR_DEF.CALL_ERR_USER_NOT_FOUND;
        } else if (info == null || Meetings.get(info.ID) == null) {
            err = MGR_ERR_DEF.CALL_ERR_PARAM_INVALID;
        } else if (to != me) {
            err = MGR_ERR_DEF.CALL_ERR_OFFLINE;
        } else if (MgrServer.inCall(to)) {
            err = MGR_ERR_DEF.CALL_ERR_BUSY;
        }
        if (err != MGR_ERR_DEF.MGR_SUCCESS) {
            MGR_ERR_DEF e = err;
            answer(cb -> cb.callEx(callee, e, cookie));
            return;
        }
        MgrServer.Call call = MgrServer.newCall(acc, to, info.ID, sMsg);
        MeetInfo meet = MgrServer.view(Meetings.get(info.ID), serverAddr);
        answer(cb -> {
            cb.callRsp(callee, cookie);
            cb.notifyCallByMeetingInfo(call.id, acc.account, acc.nickname, meet, call.message);
        });
    }

    /** Whether a ringing call is to this client's user. */
    private static MgrServer.Call ringingHere(String callID) {
        MgrServer.Call call = MgrServer.call(callID);
        return call != null && !call.accepted && call.callee == user() ? call : null;
    }

    /** As NavigationActivity answers a call: call ID, the meeting, the caller's extra data, cookie. */
    @Implementation
    protected static void acceptCall(String sCallID, MeetInfo info, String usrExdat, String pcid) {
        String cookie = text(pcid);
        MgrServer.Call call = ringingHere(sCallID);
        if (call == null) {
            answer(cb -> cb.acceptCallEx(text(sCallID), MGR_ERR_DEF.CALL_ERR_CALL_NOT_FOUND, cookie));
            return;
        }
        call.accepted = true;
        MeetInfo meet = MgrServer.view(Meetings.get(call.meetingID), serverAddr);
        boolean callerHere = call.caller == me;
        answer(cb -> {
            cb.acceptCallRsp(call.caller.account, cookie);
            if (callerHere) {
                cb.notifyAcceptCall(call.id, meet, "");
            }
        });
    }

    /** As NavigationActivity turns a call down: call ID, the caller's extra data, cookie. */
    @Implementation
    protected static void declineCall(String sCallID, String usrExdat, String pcid) {
        String cookie = text(pcid);
        MgrServer.Call call = ringingHere(sCallID);
        if (call == null) {
            answer(cb -> cb.declineCallEx(text(sCallID), MGR_ERR_DEF.CALL_ERR_CALL_NOT_FOUND, cookie));
            return;
        }
        MgrServer.endCall(call);
        boolean callerHere = call.caller == me;
        answer(cb -> {
            cb.declineCallRsp(call.caller.account, cookie);
            if (callerHere) {
                cb.notifyDeclineCall(call.id, MGR_ERR_DEF.CALL_ERR_REFUSE, "");
            }
        });
    }

    /**
     * Ends a call of this client's user (first argument: the call ID): before it was answered the
     * callee hears it cancelled, after that the other side hears it released.
     */
    @Implementation
    protected static void releaseCall(String sCallID, String sSessionID, String pcid) {
        String cookie = text(pcid);
        MgrServer.Account acc = user();
        MgrServer.Call call = MgrServer.call(sCallID);
        if (call == null || acc == null || (call.caller != acc && call.callee != acc)) {
            answer(cb -> cb.releaseCallEx(text(sCallID), MGR_ERR_DEF.CALL_ERR_CALL_NOT_FOUND, cookie));
            return;
        }
        MgrServer.endCall(call);
        MgrServer.Account other = call.caller == acc ? call.callee : call.caller;
        boolean otherHere = other == me;
        boolean cancelled = !call.accepted && call.caller == acc;
        answer(cb -> {
            cb.releaseCallRsp(other.account, cookie);
            if (otherHere) {
                if (cancelled) {
                    cb.notifyCancelCall(call.id, "");
                } else {
                    cb.notifyReleaseCall(call.id, "");
                }
            }
        });
    }

    // ------------------------------------------------------------------ user info

    /**
     * The server keeps the new name ("nickName", as the login response names it) for the account,
     * so that a next login shows it; a blank one it refuses.
     */
    @Implementation
    protected static void modifyUserInfo(HashMap<String, String> param, String pcid) {
        MgrServer.Account acc = user();
        String name = param == null ? "" : text(param.get("nickName"));
        if (acc == null || name.trim().isEmpty()) {
            MGR_ERR_DEF err = acc == null ? MGR_ERR_DEF.MGR_NOT_LOGIN : MGR_ERR_DEF.MGR_NICKNAMEEMPTY_ERR;
            answer(cb -> cb.modifyUserInfoEx(err, text(pcid)));
            return;
        }
        acc.nickname = name;
        answer(cb -> cb.modifyUserInfoRsp(text(pcid)));
    }

    // ------------------------------------------------------------------ feedback

    /** The server keeps the feedback (FeedbackActivity sends it as JSON) and gives it an ID. */
    @Implementation
    protected static void feedback(String s, String sss) {
        MgrServer.Account acc = user();
        String id = MgrServer.addFeedback(acc == null ? "" : acc.account, text(s));
        answer(cb -> cb.feedbackSuccess(id));
    }

    /** Forgets the client's and the server's state (between tests). */
    @Resetter
    public static void reset() {
        callback = null;
        initDat = null;
        updateCallBack = null;
        serverAddr = "";
        state = LOGIN_STATE.LOGIN_NULL;
        me = null;
        MgrServer.reset();
    }
}
