/*
 * Part of the native stand-in (see README, "Stand-ins"): the meeting server's list of meetings,
 * shared by the manager side (a meeting is created, listed, started there) and the meeting core
 * (a meeting is entered, run and ended there). A meeting is kept as the program's own MeetInfo, with
 * what the server adds to it: its access key, its creator, its options.
 *
 * The way into a meeting is a CRMT string ("CRMT://" + Base64 of "name=value;..." pairs), as the
 * manager hands it back from startMeeting and as meeting links carry it. It names the meeting, the
 * key that the server gave out for it, who enters and which servers to use.
 */
package nativestub;

import com.norravo.crminterface.model.Contact;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.ui_common.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public final class Meetings {
    private Meetings() {
    }

    /** One meeting on the server. */
    public static final class Meeting {
        /** ID, subject, pswd (as set at creation), hostPswd, owner, times, attributes, permissions. */
        public final MeetInfo info = new MeetInfo();
        /** Account that created it ("" for a guest). */
        public String creator = "";
        /** The secret that CRMT strings of this meeting carry. */
        public String key = "";
        /** Contacts invited to it. */
        public final List<Contact> invitees = new ArrayList<>();
        /** Ended by its host (or destroyed): it can't be entered any more. */
        public boolean ended;
        /** For a breakout room: the meeting it belongs to (0 for a meeting of its own). */
        public int parentID;
    }

    private static final SecureRandom random = new SecureRandom();
    private static final Map<Integer, Meeting> meetings = new LinkedHashMap<>();

    /**
     * A new meeting, with a new 8-digit ID, made from what the program sends (subject, password,
     * schedule, attributes, permissions). A 6-digit host password is made for it.
     */
    public static synchronized Meeting create(NetMeetCreateInfo req, String creatorAccount, String creatorName) {
        Meeting m = new Meeting();
        m.info.ID = newID();
        m.info.subject = req.meetSubject == null ? "" : req.meetSubject;
        m.info.pswd = req.meetPswd == null ? "" : req.meetPswd;
        m.info.hostPswd = String.format("%06d", random.nextInt(1000000));
        m.info.owner = creatorAccount == null ? "" : creatorAccount;
        m.info.hostName = creatorName == null ? "" : creatorName;
        m.info.ex = req.ex == null ? "" : req.ex;
        m.info.status = req.isOrder == 1 ? 0 : 1;
        if (req.scheduleTime > 0) {
            m.info.scheduleTime = req.scheduleTime;
            m.info.startTime = req.scheduleTime * 1000;
        }
        if (req.scheduleEndTime > 0) {
            m.info.endTime = req.scheduleEndTime * 1000;
        }
        if (req.meetAttrs != null) {
            m.info.meetAttrs = req.meetAttrs;
        }
        if (req.meetPerms != null) {
            m.info.meetPerms = req.meetPerms;
        }
        if (req.orderCfg != null) {
            m.info.orderCfg = req.orderCfg;
        }
        m.creator = m.info.owner;
        m.key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        meetings.put(m.info.ID, m);
        return m;
    }

    /**
     * A breakout room of a meeting: a meeting of its own under the parent's subject (the room's
     * name is the client's to show), entered with the parent's key.
     */
    static synchronized Meeting createSubMeeting(Meeting parent) {
        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetSubject = parent.info.subject;
        Meeting m = create(req, parent.creator, parent.info.hostName);
        m.parentID = parent.info.ID;
        m.key = parent.key;
        m.info.hostPswd = parent.info.hostPswd;
        m.info.meetAttrs = parent.info.meetAttrs;
        m.info.meetPerms = parent.info.meetPerms;
        return m;
    }

    private static int newID() {
        int id;
        do {
            id = 10000000 + random.nextInt(90000000);
        } while (meetings.containsKey(id));
        return id;
    }

    public static synchronized Meeting get(int id) {
        return meetings.get(id);
    }

    /** All meetings, oldest first. */
    public static synchronized List<Meeting> all() {
        return new ArrayList<>(meetings.values());
    }

    public static synchronized void remove(int id) {
        Meeting m = meetings.remove(id);
        if (m != null) {
            m.ended = true;
        }
    }

    /**
     * Whether the password sent to enter matches: a meeting without one takes anything; otherwise
     * the password as set, or its MD5 as the program's MD5Util makes it.
     */
    public static boolean checkPassword(Meeting m, String sent) {
        String pswd = m.info.pswd;
        if (pswd == null || pswd.isEmpty()) {
            return true;
        }
        if (sent == null) {
            return false;
        }
        return sent.equals(pswd) || sent.equalsIgnoreCase(MD5Util.MD5(pswd));
    }

    // ---------------------------------------------------------------- CRMT strings

    /** Scheme of CRMT strings, as the program's readCRMTString expects it. */
    public static final String CRMT_SCHEME = "CRMT://";

    /**
     * The way into a meeting for one user, as the server hands it out: the meeting, its key, the
     * user's ID and nickname, the servers and protocol, and whether the server lets the user in as
     * host (the creator, or a user the manager let start it as host).
     */
    public static String crmt(Meeting m, String userID, String nickname, String webServers, int webProtocol, boolean asHost) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("id", Integer.toString(m.info.ID));
        p.put("key", m.key);
        p.put("uid", userID == null ? "" : userID);
        p.put("nick", nickname == null ? "" : nickname);
        p.put("svr", webServers == null ? "" : webServers);
        p.put("proto", Integer.toString(webProtocol));
        p.put("type", m.parentID != 0 ? "break" : "main");
        p.put("host", asHost ? "1" : "0");
        return encode(p);
    }

    static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(urlEncode(e.getValue())).append(';');
        }
        return CRMT_SCHEME + Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The fields of a CRMT string ("CRMT://..." or "CRMT:..."), or null when it is not one (no
     * scheme, bad Base64, no meeting ID).
     */
    public static Map<String, String> decode(String crmt) {
        if (crmt == null || !crmt.toUpperCase().startsWith("CRMT:")) {
            return null;
        }
        String code = crmt.substring(5);
        while (code.startsWith("/")) {
            code = code.substring(1);
        }
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(code), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (String part : text.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(part.substring(0, eq), urlDecode(part.substring(eq + 1)));
            }
        }
        try {
            if (Integer.parseInt(p.getOrDefault("id", "")) <= 0) {
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return p;
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Forgets every meeting (between tests). */
    public static synchronized void reset() {
        meetings.clear();
    }
}
