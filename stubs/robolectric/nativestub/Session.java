/*
 * Part of the native stand-in (see README, "Stand-ins"): this program's own session with the
 * meeting server, as the native meeting core keeps it: the callback CRMeeting.init handed over, the
 * login state, the room it is in and its own member there, the servers it was given.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRUpdateCallBack;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MEETING_LOGIN_STATE;
import com.norravo.crminterface.model.OutIMMsgInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zenvavio.clearvoice.CRAudioHelper;

final class Session {
    private Session() {
    }

    /** The program's meeting callback (MeetingCallback), from CRMeeting.init; null before and after. */
    static CRMeetingCallback callback;
    static CRUpdateCallBack updateCallBack;
    static MEETING_LOGIN_STATE state = MEETING_LOGIN_STATE.LS_NULL;
    static Room room;
    static Room.Member me;
    /** The CRMT the current login used. */
    static Map<String, String> loginCrmt;
    static int loginSuccessCount;
    static String webServers = "";
    static int webProtocol;
    /** The meeting whose room was left last, and why it stopped ("" or "BreakoutRoomStopped"). */
    static String stopReason = "";

    static void post(Runnable r) {
        NativeCore.post(r);
    }

    /**
     * Enters the meeting a CRMT names, as the server decides: an unknown meeting, an ended one, a
     * wrong key, a locked room or the waiting room come back as loginFailed. Entering while in a
     * room moves there (the old room sees this member leave).
     */
    static void login(String crmt, String nickname) {
        CRMeetingCallback cb = callback;
        if (cb == null) {
            return;
        }
        Map<String, String> p = Meetings.decode(crmt);
        if (p == null) {
            cb.loginFailed(MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR, "");
            return;
        }
        int id = Integer.parseInt(p.get("id"));
        Meetings.Meeting m = Meetings.get(id);
        if (m == null) {
            cb.loginFailed(MEETCORE_ERR_DEF.MEETCORE_CONFIDERROR, "");
            return;
        }
        Room main = Room.of(id);
        if (main == null) {
            cb.loginFailed(m.ended ? MEETCORE_ERR_DEF.MEETCORE_CONFENDEDERROR : MEETCORE_ERR_DEF.MEETCORE_CONFIDERROR, "");
            return;
        }
        String uid = p.getOrDefault("uid", "");
        if (uid.isEmpty()) {
            uid = ShadowCRMeetingBase.GetUsrPCID(IniFiles.defaultFile);
            p.put("uid", uid);
        }
        boolean asHost = "1".equals(p.get("host")) || (!m.creator.isEmpty() && m.creator.equals(uid));
        MEETCORE_ERR_DEF err = main.admission(p, asHost);
        if (err == MEETCORE_ERR_DEF.MEETCORE_GOTO_WAITINGROOM) {
            Map<String, String> wait = new LinkedHashMap<>(p);
            wait.put("type", "wait");
            cb.loginFailed(err, Room.subMeetingJson("wait", Meetings.encode(wait)));
            return;
        }
        if (err != MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            cb.loginFailed(err, "");
            return;
        }
        Room target = "wait".equals(p.get("type")) && main.main == main ? main.waitRoomOf() : main;
        if (room != null && me != null) {
            room.leave(me, "switch");
        }
        String nick = nickname != null && !nickname.isEmpty() ? nickname : p.getOrDefault("nick", "");
        if (nick.isEmpty()) {
            nick = uid;
        }
        me = new Room.Member(uid, nick, true);
        room = target;
        target.enter(me, asHost && !"wait".equals(target.kind));
        target.moveToGroup(me);
        loginCrmt = p;
        state = MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS;
        loginSuccessCount++;
        CRAudioHelper.getInstance().startAudioMgr();
        cb.loginSuccess();
        cb.afterLoginSuccess();
        List<OutIMMsgInfo> history = target.chatFor(me);
        if (!history.isEmpty()) {
            cb.receiveLastMsg(history);
        }
        if (target.rollCaller != 0 && target.rollCaller != me.termId) {
            short caller = target.rollCaller;
            int seconds = target.rollCallSeconds();
            cb.rollCallStart(caller, seconds);
        }
    }

    /** Leaves the room (and stops the audio): the state is LS_NULL at once, and loginStateChanged follows. */
    static void logout() {
        CRAudioHelper.getInstance().stopAudioMgr();
        if (room != null && me != null) {
            stopReason = room.stopReason;
            room.leave(me, "logout");
        }
        room = null;
        me = null;
        boolean wasIn = state != MEETING_LOGIN_STATE.LS_NULL;
        state = MEETING_LOGIN_STATE.LS_NULL;
        CRMeetingCallback cb = callback;
        if (wasIn && cb != null) {
            cb.loginStateChanged();
        }
    }

    /** The server put this member out of the room (kicked out). */
    static void dropped(Room from) {
        if (room == from) {
            room = null;
            me = null;
            state = MEETING_LOGIN_STATE.LS_NULL;
            CRMeetingCallback cb = callback;
            if (cb != null) {
                cb.loginStateChanged();
            }
        }
    }

    /** The first of the servers given (a ";"-separated list), or def when there is none. */
    static String webServersOr(String def) {
        return webServers == null || webServers.isEmpty() ? def : webServers;
    }

    /** The server address pages of the meeting are fetched from: scheme and first server. */
    static String serverAddr() {
        String first = webServersOr("").split(";")[0].trim();
        if (first.contains("://")) {
            return first;
        }
        return (webProtocol == 0 ? "http://" : "https://") + first;
    }

    /** The link to a meeting that the server gives out. */
    static String meetingUrl(int meetingID) {
        return serverAddr() + "/m/" + meetingID;
    }

    static void reset() {
        callback = null;
        updateCallBack = null;
        state = MEETING_LOGIN_STATE.LS_NULL;
        room = null;
        me = null;
        loginCrmt = null;
        loginSuccessCount = 0;
        webServers = "";
        webProtocol = 0;
        stopReason = "";
    }
}
