/*
 * Part of the native stand-in (see README, "Stand-ins"): entering and leaving a meeting
 * (CRMeetingLogin). login enters the meeting its CRMT names (see Session.login for what the server
 * refuses); the result comes back as loginSuccess/afterLoginSuccess or loginFailed on the main
 * looper, as from the native core.
 */
package nativestub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRUpdateCallBack;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MEETING_LOGIN_STATE;
import com.norravo.crminterface.model.SubMeetInfo;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingLogin.class)
public class ShadowCRMeetingLogin {
    /** Errors of the connection, after which entering again may work. */
    private static final EnumSet<MEETCORE_ERR_DEF> RETRY = EnumSet.of(
            MEETCORE_ERR_DEF.MEETCORE_UNKNOWERR, MEETCORE_ERR_DEF.MEETCORE_NETWORK_INITFAILED,
            MEETCORE_ERR_DEF.MEETCORE_CREATE_CONN_FAILED, MEETCORE_ERR_DEF.MEETCORE_NO_SERVERINFO,
            MEETCORE_ERR_DEF.MEETCORE_NOSERVER_RSP, MEETCORE_ERR_DEF.MEETCORE_SOCKETEXCEPTION,
            MEETCORE_ERR_DEF.MEETCORE_SOCKETTIMEOUT, MEETCORE_ERR_DEF.MEETCORE_FORCEDCLOSECONNECTION,
            MEETCORE_ERR_DEF.MEETCORE_CONNECTIONLOST, MEETCORE_ERR_DEF.MEETCORE_RSPDAT_ERR,
            MEETCORE_ERR_DEF.MEETCORE_GETMEETINFO_FAILED);

    @Implementation
    protected static MEETING_LOGIN_STATE getState() {
        return Session.state;
    }

    @Implementation
    protected static void login(String meetCode, Map<String, String> params, String nickname) {
        Session.login(meetCode, nickname);
    }

    @Implementation
    protected static void logout() {
        Session.logout();
    }

    /** The host ends the meeting for everyone; anyone else is refused. */
    @Implementation
    protected static void endMeet() {
        if (Session.room == null || Session.me == null || Session.callback == null) {
            return;
        }
        MEETCORE_ERR_DEF err = Session.room.end(Session.me);
        Session.callback.endMeetResult(err);
    }

    @Implementation
    protected static int getMeetingID() {
        return Session.room == null ? 0 : Session.room.meeting.info.ID;
    }

    /** The meeting a CRMT names (0 when it names none). */
    @Implementation
    protected static int decodeMeetID(String meetCode) {
        Map<String, String> p = Meetings.decode(meetCode);
        return p == null ? 0 : Integer.parseInt(p.get("id"));
    }

    @Implementation
    protected static boolean needRetryLogin(MEETCORE_ERR_DEF eReason) {
        return RETRY.contains(eReason);
    }

    @Implementation
    protected static void setWebServer(String szServerUrl, int webProtocol) {
        Session.webServers = szServerUrl == null ? "" : szServerUrl;
        Session.webProtocol = webProtocol;
    }

    @Implementation
    protected static void setUpdateCallBack(CRUpdateCallBack callback) {
        Session.updateCallBack = callback;
    }

    @Implementation
    protected static int loginSuccessCount() {
        return Session.loginSuccessCount;
    }

    /** The server's clock, in seconds. */
    @Implementation
    protected static long getCurrentSvrTime() {
        return System.currentTimeMillis() / 1000;
    }

    @Implementation
    protected static String getConnectServerAddr() {
        return Session.serverAddr();
    }

    @Implementation
    protected static String getMeetStopReason() {
        return Session.room != null ? Session.room.stopReason : Session.stopReason;
    }

    /**
     * The way into another room of the meeting. The server's own notices carry it ({"type", "key"});
     * a request names the room ({"type", "id", "key"}: the meeting ID of the main or a breakout
     * room, and the key of the meeting this member is in), and gets a CRMT for it back.
     */
    @Implementation
    protected static SubMeetInfo analyseSubMeetingInfo(String subMeetingInfo) {
        SubMeetInfo info = new SubMeetInfo();
        JsonObject json;
        try {
            json = JsonParser.parseString(subMeetingInfo).getAsJsonObject();
        } catch (RuntimeException e) {
            return info;
        }
        info.type = json.has("type") ? json.get("type").getAsString() : "";
        String key = json.has("key") ? json.get("key").getAsString() : "";
        if (!json.has("id")) {
            info.key = key;
            return info;
        }
        int id;
        try {
            id = Integer.parseInt(json.get("id").getAsString());
        } catch (RuntimeException e) {
            return info;
        }
        Meetings.Meeting target = Meetings.get(id);
        Map<String, String> mine = Session.loginCrmt;
        if (target == null || mine == null || !target.key.equals(key)) {
            return info;
        }
        Map<String, String> p = new LinkedHashMap<>(Meetings.decode(Meetings.crmt(target,
                mine.get("uid"), Session.me != null ? Session.me.nickname : mine.get("nick"),
                mine.get("svr"), Integer.parseInt(mine.getOrDefault("proto", "0")), "1".equals(mine.get("host")))));
        info.type = target.parentID == 0 ? "main" : "break";
        info.key = Meetings.encode(p);
        return info;
    }
}
