/*
 * Part of the native stand-in (see README, "Stand-ins"): the native manager of the older Qt
 * program's SDK facade (com.qualerex.cloudroomvideosdk.QualerexVideoMgr), a client of the same
 * manager server (MgrServer, Meetings) as the main program's. It keeps the callback that
 * QualerexVideoSDK.init set, who is logged in and the meetings this client entered (its history);
 * requests go to the server and its answers come back through that callback on the main looper.
 */
package nativestub;

import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr.QualerexVideoMgrCallback;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(QualerexVideoMgr.class)
public class ShadowQualerexVideoMgr {
    private static final SecureRandom random = new SecureRandom();
    private static QualerexVideoMgrCallback callback;
    /** Who is logged in on this client (null when nobody is). */
    private static MgrServer.Account me;
    private static final ArrayList<MeetInfo> history = new ArrayList<>();

    @Resetter
    public static void reset() {
        callback = null;
        me = null;
        history.clear();
    }

    private static void answer(Consumer<QualerexVideoMgrCallback> call) {
        NativeCore.post(() -> {
            QualerexVideoMgrCallback cb = callback;
            if (cb != null) {
                call.accept(cb);
            }
        });
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** The facade's error for the server's answer. */
    static CRVIDEOSDK_ERR_DEF err(MGR_ERR_DEF e) {
        switch (e) {
            case MGR_SUCCESS:
                return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR;
            case MGR_ANCT_NOTEXIST:
            case MGR_USR_PSWD_ERR:
            case MGR_MEET_PSWD_ERR:
                return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_AUTHERROR;
            case MGR_MEET_NOTEXIST:
            case MGR_MEETID_INVALID:
            case MGR_MEETINGOVER:
                return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_MEETNOTEXIST;
            case MGR_NOT_LOGIN:
            case MGR_NO_PERMISSION_V2:
            case MGR_MEET_STARTED_OR_ENDED:
                return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOPERMISSION;
            case MGR_PARAM_ERR:
            case MGR_THEME_EMPTY_ERR:
                return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_PARAM_ERR;
            default:
                return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_UNKNOWERR;
        }
    }

    /** A meeting as the server describes it, in the facade's model (start time in seconds). */
    private static MeetInfo info(Meetings.Meeting m) {
        return info(MgrServer.view(m, ShadowQualerexVideoMgrExtra.server()));
    }

    private static MeetInfo info(com.norravo.crminterface.model.MeetInfo v) {
        MeetInfo info = new MeetInfo();
        info.ID = v.ID;
        info.subject = v.subject;
        info.pswd = v.pswd;
        info.hostPswd = v.hostPswd;
        info.hostName = v.hostName;
        info.memberCount = v.memberCount;
        info.size = v.maxMember;
        info.startTime = v.startTime;
        info.pubMeetUrl = v.pubMeetUrl;
        return info;
    }

    @Implementation
    protected void setCallback(QualerexVideoMgrCallback cb) {
        callback = cb;
    }

    /**
     * The account and its password MD5. On success the server has the user's personal meeting (made
     * at the first login) and the client saves both for the next start.
     */
    @Implementation
    protected void login(LoginDat dat, String usrCfg) {
        String cookie = text(usrCfg);
        MGR_ERR_DEF e = MgrServer.answersAt(ShadowQualerexVideoMgrExtra.server())
                ? MgrServer.checkLogin(dat.authAcnt, dat.authPswd) : MGR_ERR_DEF.MGR_SOCKET_NORSP;
        if (e != MGR_ERR_DEF.MGR_SUCCESS) {
            answer(cb -> cb.loginFail(err(e), cookie));
            return;
        }
        MgrServer.Account acc = MgrServer.account(dat.authAcnt);
        me = acc;
        MgrServer.personalMeeting(acc);
        ShadowQualerexVideoMgrExtra.saveUser(acc.account, acc.md5Pswd);
        answer(cb -> cb.loginSuccess(acc.nickname, cookie));
    }

    @Implementation
    protected void logout() {
        me = null;
    }

    @Implementation
    protected void getMeetings(String reserved) {
        String cookie = text(reserved);
        if (me == null) {
            answer(cb -> cb.getMeetingFailed(err(MGR_ERR_DEF.MGR_NOT_LOGIN), cookie));
            return;
        }
        ArrayList<MeetInfo> list = new ArrayList<>();
        for (com.norravo.crminterface.model.MeetInfo v
                : MgrServer.meetingsOf(me, "", ShadowQualerexVideoMgrExtra.server())) {
            list.add(info(v));
        }
        answer(cb -> cb.getMeetingSuccess(list, cookie));
    }

    @Implementation
    protected void getMeetingInfo(int meetID, String reserved) {
        String cookie = text(reserved);
        Meetings.Meeting m = Meetings.get(meetID);
        if (me == null || m == null || m.parentID != 0) {
            MGR_ERR_DEF e = me == null ? MGR_ERR_DEF.MGR_NOT_LOGIN : MGR_ERR_DEF.MGR_MEET_NOTEXIST;
            answer(cb -> cb.getMeetingInfoFailed(err(e), cookie));
            return;
        }
        MeetInfo info = info(m);
        answer(cb -> cb.getMeetingInfoSuccess(info, cookie));
    }

    /** An instant meeting of the user; with usePwd the server gives it a 6-digit password. */
    @Implementation
    protected void createMeeting(String meetName, boolean usePwd, String reserved) {
        String cookie = text(reserved);
        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetSubject = meetName;
        req.meetPswd = usePwd ? String.format("%06d", random.nextInt(1000000)) : "";
        MGR_ERR_DEF e = me == null ? MGR_ERR_DEF.MGR_NOT_LOGIN : MgrServer.validate(req);
        if (e != MGR_ERR_DEF.MGR_SUCCESS) {
            answer(cb -> cb.createMeetingFail(err(e), cookie));
            return;
        }
        MeetInfo info = info(MgrServer.create(me, req));
        answer(cb -> cb.createMeetingSuccess(info, cookie));
    }

    @Implementation
    protected void destroyMeeting(int meetID, String reserved) {
        String cookie = text(reserved);
        MGR_ERR_DEF e = me == null ? MGR_ERR_DEF.MGR_NOT_LOGIN : MgrServer.destroy(me, meetID);
        answer(cb -> cb.destroyMeetingRslt(err(e), cookie));
    }

    /** A new subject for a meeting of the user; the server answers with the new subject. */
    @Implementation
    protected void modMeetName(int meetID, String meetName, String reserved) {
        String cookie = text(reserved);
        Meetings.Meeting m = Meetings.get(meetID);
        MGR_ERR_DEF e;
        if (me == null || m == null) {
            e = me == null ? MGR_ERR_DEF.MGR_NOT_LOGIN : MGR_ERR_DEF.MGR_MEET_NOTEXIST;
        } else {
            NetMeetCreateInfo req = new NetMeetCreateInfo();
            req.meetingID = meetID;
            req.meetSubject = m.info.subject;
            req.meetPswd = m.info.pswd;
            req.meetAttrs = m.info.meetAttrs;
            req.meetPerms = m.info.meetPerms;
            Map<String, String> change = new HashMap<>();
            change.put("subject", text(meetName));
            e = MgrServer.modify(me, req, change, null, null, null);
        }
        if (e == MGR_ERR_DEF.MGR_SUCCESS) {
            answer(cb -> cb.modMeetSuccess(text(meetName)));
        } else {
            answer(cb -> cb.modMeetFail(err(e), cookie));
        }
    }

    /** As the screens call it: meeting ID, password (or its MD5), nickname, cookie. */
    @Implementation
    protected void startMeeting(int meetID, String password, String userName, String reserved) {
        enter(meetID, password, userName, reserved, me);
    }

    /** Entering by ID from the login screen, without a login. */
    @Implementation
    protected void startMeetingByID(int meetID, String password, String userName, String reserved) {
        enter(meetID, password, userName, reserved, null);
    }

    /** Lets the user in as the server decides; the answer is the meeting's CRMT string. */
    private static void enter(int meetID, String password, String userName, String reserved, MgrServer.Account acc) {
        String cookie = text(reserved);
        MgrServer.Admission a = MgrServer.admit(meetID, password, acc, false);
        if (a.err != MGR_ERR_DEF.MGR_SUCCESS) {
            answer(cb -> cb.startMeetingFail(err(a.err), cookie));
            return;
        }
        MeetInfo info = info(a.meeting);
        history.remove(info);
        history.add(0, info);
        String crmt = Meetings.crmt(a.meeting, acc == null ? "" : acc.account, text(userName),
                ShadowQualerexVideoMgrExtra.server(), 0, a.asHost);
        answer(cb -> cb.startMeetingSuccess(crmt, cookie));
    }

    /** The meetings this client entered, the latest first. */
    @Implementation
    protected ArrayList<MeetInfo> getHistoryMeetings() {
        return new ArrayList<>(history);
    }
}
