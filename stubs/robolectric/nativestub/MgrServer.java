/*
 * Part of the native stand-in (see README, "Stand-ins"): the meeting manager server. It holds the
 * accounts (the seeds of accounts.txt), the addresses it answers at and the client version it
 * offers (mgrserver.txt), each user's personal meeting, what the manager adds to the meetings of
 * Meetings (who started them, their votes, projections), the calls between users and the feedback
 * it was sent. Its rules are those a manager server applies to what a client sends: a login needs a
 * known account and its password, a meeting needs a subject and a sane schedule, only its owner may
 * change or cancel it, entering needs its password, and so on. Answers go back through
 * ShadowCRMeetingMgr.
 */
package nativestub;

import com.google.gson.Gson;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.PERIOD_TYPE;
import com.norravo.ui_common.MD5Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MgrServer {
    private MgrServer() {
    }

    /** An account of the server. */
    static final class Account {
        final String account;
        final String md5Pswd;
        String nickname;
        final int role;
        final String projectionCode;
        /** The directory server of a directory (AD) account, "" for others. */
        final String directory;
        /** A meeting-room terminal: always online, takes projections. */
        final boolean box;
        /** The user's numeric ID, as LoginRsp.userID carries it. */
        final int userID;
        /** The personal meeting, made at the first login (0 before). */
        int personalMeetID;

        Account(String account, String md5Pswd, String nickname, int role, String projectionCode,
                String directory, boolean box, int userID) {
            this.account = account;
            this.md5Pswd = md5Pswd;
            this.nickname = nickname;
            this.role = role;
            this.projectionCode = projectionCode;
            this.directory = directory;
            this.box = box;
            this.userID = userID;
        }
    }

    /** A call from one user to another; it rings until answered, declined or released. */
    static final class Call {
        final String id;
        final Account caller;
        final Account callee;
        final int meetingID;
        final String message;
        boolean accepted;

        Call(String id, Account caller, Account callee, int meetingID, String message) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.meetingID = meetingID;
            this.message = message;
        }
    }

    /** Feedback as the server received it. */
    static final class Feedback {
        final String id;
        final String account;
        final String content;

        Feedback(String id, String account, String content) {
            this.id = id;
            this.account = account;
            this.content = content;
        }
    }

    /** A meeting the server let a user into, or why not. */
    static final class Admission {
        final MGR_ERR_DEF err;
        final Meetings.Meeting meeting;
        final boolean asHost;

        Admission(MGR_ERR_DEF err, Meetings.Meeting meeting, boolean asHost) {
            this.err = err;
            this.meeting = meeting;
            this.asHost = asHost;
        }
    }

    private static final Gson gson = new Gson();

    private static Map<String, Account> accounts;
    private static List<String> addresses;
    private static String version = "";
    /** Meetings someone was let into: they are running. */
    private static final Set<Integer> started = new HashSet<>();
    /** Vote IDs given with each meeting. */
    private static final Map<Integer, List<String>> votes = new HashMap<>();
    /** The projection meeting of each terminal that was projected to. */
    private static final Map<String, Integer> projections = new HashMap<>();
    private static final Map<String, Call> calls = new LinkedHashMap<>();
    private static final List<Feedback> feedback = new ArrayList<>();
    /** Mgr logs reported: tag, reason and the log's text. */
    private static final List<String[]> logReports = new ArrayList<>();
    private static int seq = 0;

    // ------------------------------------------------------------------ data files

    /** A data file beside the shadows (stubs/robolectric/nativestub), from the project folder. */
    static File dataFile(String name) {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/robolectric/nativestub/" + name);
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stand-in data file " + name + " not found from " + dir);
    }

    static List<String[]> lines(String name) {
        List<String[]> out = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(dataFile(name).toPath(), StandardCharsets.UTF_8)) {
                String text = line.trim();
                if (!text.isEmpty() && !text.startsWith("#")) {
                    out.add(text.split("\\s+"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static synchronized void load() {
        if (accounts != null) {
            return;
        }
        Map<String, Account> accs = new LinkedHashMap<>();
        int userID = 1000;
        for (String[] f : lines("accounts.txt")) {
            String directory = "";
            boolean box = false;
            for (int i = 5; i < f.length; i++) {
                if (f[i].startsWith("ad=")) {
                    directory = f[i].substring(3);
                } else if (f[i].equals("box")) {
                    box = true;
                }
            }
            userID++;
            accs.put(f[0], new Account(f[0], f[1].toLowerCase(Locale.ROOT), f[2], Integer.parseInt(f[3]),
                    f.length > 4 ? f[4] : "", directory, box, userID));
        }
        List<String> addrs = new ArrayList<>();
        for (String[] f : lines("mgrserver.txt")) {
            if (f[0].equals("address") && f.length > 1) {
                addrs.add(f[1]);
            } else if (f[0].equals("version") && f.length > 1) {
                version = f[1];
            }
        }
        addresses = addrs;
        accounts = accs;
    }

    // ------------------------------------------------------------------ reaching the server

    /** "https://Host:8080/x" → {"host", "8080"}; no port → {"host", ""}. */
    private static String[] hostPort(String address) {
        String a = address.trim().toLowerCase(Locale.ROOT);
        int scheme = a.indexOf("://");
        if (scheme >= 0) {
            a = a.substring(scheme + 3);
        }
        int slash = a.indexOf('/');
        if (slash >= 0) {
            a = a.substring(0, slash);
        }
        int colon = a.lastIndexOf(':');
        return colon > 0 ? new String[]{a.substring(0, colon), a.substring(colon + 1)}
                : new String[]{a, ""};
    }

    /** Whether the server answers at one of the addresses (a ";"-separated list) a client names. */
    static boolean answersAt(String addressList) {
        load();
        if (addressList == null) {
            return false;
        }
        for (String one : addressList.split("[;,]")) {
            if (one.trim().isEmpty()) {
                continue;
            }
            String[] asked = hostPort(one);
            for (String served : addresses) {
                String[] own = hostPort(served);
                if (own[0].equals(asked[0]) && (own[1].isEmpty() || own[1].equals(asked[1]))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first address the server answers at (an SDK's own default server), "" when none. */
    static String defaultAddress() {
        load();
        return addresses.isEmpty() ? "" : addresses.get(0);
    }

    /** The version the server offers, "" when it offers none. */
    static String offeredVersion() {
        load();
        return version;
    }

    /** Whether a client of version clientVer is older than the newest version offered. */
    static boolean isOutdated(String clientVer) {
        String offered = offeredVersion();
        if (offered.isEmpty() || clientVer == null || clientVer.isEmpty()) {
            return false;
        }
        String newest = offered.substring(offered.lastIndexOf('-') + 1);
        try {
            String[] a = clientVer.split("\\.");
            String[] b = newest.split("\\.");
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
                if (x != y) {
                    return x < y;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    // ------------------------------------------------------------------ accounts

    static Account account(String account) {
        load();
        return account == null ? null : accounts.get(account);
    }

    /** Who logs in with this account and password MD5, or why not. */
    static MGR_ERR_DEF checkLogin(String account, String md5Pswd) {
        if (account == null || account.isEmpty()) {
            return MGR_ERR_DEF.MGR_PARAM_ERR;
        }
        Account acc = account(account);
        if (acc == null) {
            return MGR_ERR_DEF.MGR_ANCT_NOTEXIST;
        }
        if (md5Pswd == null || !acc.md5Pswd.equalsIgnoreCase(md5Pswd)) {
            return MGR_ERR_DEF.MGR_USR_PSWD_ERR;
        }
        return MGR_ERR_DEF.MGR_SUCCESS;
    }

    /**
     * A directory login: the directory server named must be the account's, and it checks the
     * password (sent as the app's directory login encrypts it).
     */
    static MGR_ERR_DEF checkDirectoryLogin(String account, String plainPswd, String directory) {
        if (account == null || account.isEmpty() || directory == null || directory.isEmpty()) {
            return MGR_ERR_DEF.MGR_PARAM_ERR;
        }
        Account acc = account(account);
        if (acc == null || acc.directory.isEmpty()) {
            return MGR_ERR_DEF.MGR_ANCT_NOTEXIST;
        }
        if (!hostPort(acc.directory)[0].equals(hostPort(directory)[0])) {
            return MGR_ERR_DEF.MGR_CUSTOMAUTH_FAILED;
        }
        if (plainPswd == null || !acc.md5Pswd.equalsIgnoreCase(MD5Util.MD5(plainPswd))) {
            return MGR_ERR_DEF.MGR_USR_PSWD_ERR;
        }
        return MGR_ERR_DEF.MGR_SUCCESS;
    }

    static Account byProjectionCode(String code) {
        load();
        if (code == null || code.isEmpty()) {
            return null;
        }
        for (Account acc : accounts.values()) {
            if (acc.projectionCode.equalsIgnoreCase(code)) {
                return acc;
            }
        }
        return null;
    }

    /** The user's personal meeting: a fixed meeting of their own, made the first time they log in. */
    static synchronized Meetings.Meeting personalMeeting(Account acc) {
        Meetings.Meeting m = acc.personalMeetID == 0 ? null : Meetings.get(acc.personalMeetID);
        if (m == null) {
            NetMeetCreateInfo req = new NetMeetCreateInfo();
            req.meetSubject = acc.nickname + "'s personal meeting";
            m = create(acc, req);
            m.info.isFixed = true;
            m.info.status = 0;
            acc.personalMeetID = m.info.ID;
        }
        return m;
    }

    // ------------------------------------------------------------------ meetings

    private static <T> T copy(T o, Class<T> type) {
        return gson.fromJson(gson.toJson(o), type);
    }

    /** The time in seconds, on the clock the program runs by (Robolectric's, as the program sees it). */
    static long now() {
        return org.robolectric.shadows.ShadowSystem.currentTimeMillis() / 1000;
    }

    private static boolean scheduled(Meetings.Meeting m) {
        return !m.info.isFixed && m.info.scheduleTime > 0;
    }

    /** A scheduled meeting past its end, with no repeat still to come: it is history. */
    private static boolean over(Meetings.Meeting m) {
        if (m.ended) {
            return true;
        }
        if (!scheduled(m) || m.info.endTime > now()) {
            return false;
        }
        PERIOD_TYPE period = m.info.orderCfg.periodType;
        long periodEnd = m.info.orderCfg.periodEndTime;
        return period == null || period == PERIOD_TYPE.PT_NONE || (periodEnd > 0 && periodEnd < now());
    }

    /** A meeting as the server describes it to a client: a copy, with its state and its link. */
    static MeetInfo view(Meetings.Meeting m, String serverAddr) {
        MeetInfo info = copy(m.info, MeetInfo.class);
        if (over(m)) {
            info.status = 2;
        } else if (started.contains(m.info.ID) || (!m.info.isFixed && !scheduled(m))) {
            info.status = 1;
        } else {
            info.status = 0;
        }
        String first = serverAddr == null ? "" : serverAddr.split("[;,]")[0].trim();
        if (!first.isEmpty()) {
            info.pubMeetUrl = (first.contains("://") ? first : "http://" + first) + "/m/" + m.info.ID;
        }
        return info;
    }

    /** Whether the user may see a meeting: it is theirs, or they were invited to it. */
    private static boolean concerns(Meetings.Meeting m, Account acc) {
        if (acc.account.equals(m.creator)) {
            return true;
        }
        for (com.norravo.crminterface.model.Contact c : m.invitees) {
            if (c.id == acc.userID) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user's meetings that are not over, by the filter the client sends ({"IsFixed":0} for
     * scheduled and instant ones, 1 for fixed ones, none for all).
     */
    static List<MeetInfo> meetingsOf(Account acc, String filter, String serverAddr) {
        Integer fixed = null;
        try {
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(filter).getAsJsonObject();
            if (json.has("IsFixed")) {
                fixed = json.get("IsFixed").getAsInt();
            }
        } catch (RuntimeException ignored) {
            // no filter
        }
        List<MeetInfo> out = new ArrayList<>();
        for (Meetings.Meeting m : Meetings.all()) {
            if (m.parentID != 0 || !concerns(m, acc) || over(m)) {
                continue;
            }
            if (fixed != null && (fixed == 1) != m.info.isFixed) {
                continue;
            }
            out.add(view(m, serverAddr));
        }
        return out;
    }

    /** What the server finds wrong with a meeting it is asked to make or change, or MGR_SUCCESS. */
    static MGR_ERR_DEF validate(NetMeetCreateInfo req) {
        if (req.meetSubject == null || req.meetSubject.trim().isEmpty()) {
            return MGR_ERR_DEF.MGR_THEME_EMPTY_ERR;
        }
        String pswd = req.meetPswd == null ? "" : req.meetPswd;
        if (!pswd.isEmpty() && (pswd.length() < 4 || pswd.length() > 6)) {
            return MGR_ERR_DEF.MGR_MEET_PSWD_LENGTH;
        }
        if (req.customMeetId != 0) {
            // This server gives out the meeting IDs itself (LoginRsp.supportCustomConfId is 0).
            return MGR_ERR_DEF.MGR_CUSTOMMEETID_NO_PERMISSION;
        }
        if (req.isOrder == 1) {
            if (req.scheduleTime <= 0) {
                return MGR_ERR_DEF.MGR_ORDER_STARTTIME_EMPTY;
            }
            // A minute of grace for the clocks of client and server.
            if (req.scheduleTime < now() - 60) {
                return MGR_ERR_DEF.MGR_ORDER_STARTTIME_LESS_CUR;
            }
            if (req.scheduleEndTime <= 0) {
                return MGR_ERR_DEF.MGR_ORDER_ENDTIME_EMPTY;
            }
            if (req.scheduleEndTime <= req.scheduleTime) {
                return MGR_ERR_DEF.MGR_ORDER_ENDTIME_LESS_START;
            }
            PERIOD_TYPE period = req.orderCfg == null ? null : req.orderCfg.periodType;
            if (period != null && period != PERIOD_TYPE.PT_NONE && req.orderCfg.periodEndTime > 0
                    && req.orderCfg.periodEndTime < req.scheduleTime) {
                return MGR_ERR_DEF.MGR_PERIOD_ENDTIME_LESS_START;
            }
        }
        return MGR_ERR_DEF.MGR_SUCCESS;
    }

    /** Sets a meeting's schedule, in the seconds that the client reads. */
    private static void schedule(Meetings.Meeting m, NetMeetCreateInfo req) {
        if (req.isOrder == 1) {
            m.info.scheduleTime = req.scheduleTime;
            m.info.startTime = req.scheduleTime;
            m.info.endTime = req.scheduleEndTime;
            m.info.orderCfg = req.orderCfg == null ? new com.norravo.crminterface.model.MeetOrderCfg()
                    : copy(req.orderCfg, com.norravo.crminterface.model.MeetOrderCfg.class);
            m.info.orderCfg.scheduleTime = (int) req.scheduleTime;
            m.info.orderCfg.scheduleEndTime = (int) req.scheduleEndTime;
            if (m.info.orderCfg.periodType == null) {
                m.info.orderCfg.periodType = PERIOD_TYPE.PT_NONE;
            }
        }
    }

    /** A new meeting of the user, as the request describes it (validated before). */
    static synchronized Meetings.Meeting create(Account acc, NetMeetCreateInfo req) {
        Meetings.Meeting m = Meetings.create(req, acc.account, acc.nickname);
        // The client reads owner as the owner's name and times in seconds.
        m.info.owner = acc.nickname;
        m.info.ownerID = acc.userID;
        m.info.maxMember = req.meetAttrs == null ? 0 : req.meetAttrs.maxMembers;
        m.info.meetAttrs = copy(req.meetAttrs == null ? m.info.meetAttrs : req.meetAttrs,
                com.norravo.crminterface.model.MeetAttributes.class);
        m.info.meetPerms = copy(req.meetPerms == null ? m.info.meetPerms : req.meetPerms,
                com.norravo.crminterface.model.MeetPermissions.class);
        m.info.orderCfg = new com.norravo.crminterface.model.MeetOrderCfg();
        m.info.scheduleTime = 0;
        m.info.startTime = now();
        m.info.endTime = m.info.startTime;
        schedule(m, req);
        votes.put(m.info.ID, req.voteData == null ? new ArrayList<>() : new ArrayList<>(req.voteData));
        return m;
    }

    private static int intOf(Map<String, String> map, String key, int def) {
        try {
            return map == null || !map.containsKey(key) ? def : Integer.parseInt(map.get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long longOf(Map<String, String> map, String key, long def) {
        try {
            return map == null || !map.containsKey(key) ? def : Long.parseLong(map.get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Changes a meeting of the user: the request's values, with the changes named in the maps
     * (meeting, schedule, attributes, permissions) over them. Only the owner may, and only before a
     * scheduled meeting starts.
     */
    static synchronized MGR_ERR_DEF modify(Account acc, NetMeetCreateInfo req, Map<String, String> meet,
                                           Map<String, String> order, Map<String, String> attrs,
                                           Map<String, String> perms) {
        Meetings.Meeting m = Meetings.get(req.meetingID);
        if (m == null || m.parentID != 0) {
            return MGR_ERR_DEF.MGR_MEET_NOTEXIST;
        }
        if (!acc.account.equals(m.creator)) {
            return MGR_ERR_DEF.MGR_NO_PERMISSION_V2;
        }
        if (over(m) || (scheduled(m) && (started.contains(m.info.ID) || m.info.startTime <= now()))) {
            return MGR_ERR_DEF.MGR_MEET_STARTED_OR_ENDED;
        }
        NetMeetCreateInfo want = copy(req, NetMeetCreateInfo.class);
        if (meet != null) {
            if (meet.containsKey("subject")) {
                want.meetSubject = meet.get("subject");
            }
            if (meet.containsKey("password")) {
                want.meetPswd = meet.get("password");
            }
            want.isOrder = intOf(meet, "isOrder", want.isOrder);
        }
        want.scheduleTime = longOf(order, "scheduleTime", want.scheduleTime);
        want.scheduleEndTime = longOf(order, "scheduleEndTime", want.scheduleEndTime);
        if (order != null && order.containsKey("periodType")) {
            want.orderCfg.periodType = PERIOD_TYPE.valueOf(intOf(order, "periodType", 0));
        }
        want.orderCfg.periodEndTime = longOf(order, "periodEndTime", want.orderCfg.periodEndTime);
        if (want.isOrder == 1 && !scheduled(m)) {
            // Only a scheduled meeting keeps a schedule.
            want.isOrder = 0;
        }
        MGR_ERR_DEF err = validate(want);
        if (err != MGR_ERR_DEF.MGR_SUCCESS) {
            return err;
        }
        m.info.subject = want.meetSubject;
        m.info.pswd = want.meetPswd == null ? "" : want.meetPswd;
        m.info.meetAttrs = want.meetAttrs;
        m.info.meetPerms = want.meetPerms;
        m.info.meetAttrs.canJoinAdv = intOf(attrs, "canJoinAdv", m.info.meetAttrs.canJoinAdv);
        m.info.meetAttrs.waterMark = intOf(attrs, "waterMark", m.info.meetAttrs.waterMark);
        m.info.meetAttrs.waitHall = intOf(attrs, "waitHall", m.info.meetAttrs.waitHall);
        m.info.meetAttrs.autoTranscription = intOf(attrs, "autoTranscription", m.info.meetAttrs.autoTranscription);
        m.info.meetAttrs.autoRecord = intOf(attrs, "autoRecord", m.info.meetAttrs.autoRecord);
        m.info.meetAttrs.confluenceRecord = intOf(attrs, "confluenceRecord", m.info.meetAttrs.confluenceRecord);
        m.info.meetAttrs.multiStreamRecord = intOf(attrs, "multiStreamRecord", m.info.meetAttrs.multiStreamRecord);
        m.info.meetPerms.allowModifyName = intOf(perms, "allowModifyName", m.info.meetPerms.allowModifyName);
        m.info.meetPerms.allowOpenMic = intOf(perms, "allowOpenMic", m.info.meetPerms.allowOpenMic);
        m.info.meetPerms.allowOpenCam = intOf(perms, "allowOpenCam", m.info.meetPerms.allowOpenCam);
        m.info.meetPerms.allowShare = intOf(perms, "allowShare", m.info.meetPerms.allowShare);
        schedule(m, want);
        if (want.voteData != null && !want.voteData.isEmpty()) {
            votes.put(m.info.ID, new ArrayList<>(want.voteData));
        }
        return MGR_ERR_DEF.MGR_SUCCESS;
    }

    /** Cancels a meeting of the user; a running or fixed one can't be. */
    static synchronized MGR_ERR_DEF destroy(Account acc, int meetingID) {
        Meetings.Meeting m = Meetings.get(meetingID);
        if (m == null || m.parentID != 0 || m.ended) {
            return MGR_ERR_DEF.MGR_MEET_NOTEXIST;
        }
        if (!acc.account.equals(m.creator) || m.info.isFixed) {
            return MGR_ERR_DEF.MGR_NO_PERMISSION_V2;
        }
        if (started.contains(meetingID)) {
            return MGR_ERR_DEF.MGR_MEET_STARTED_OR_ENDED;
        }
        Meetings.remove(meetingID);
        votes.remove(meetingID);
        return MGR_ERR_DEF.MGR_SUCCESS;
    }

    static synchronized List<String> votesOf(int meetingID) {
        List<String> ids = votes.get(meetingID);
        return ids == null ? null : new ArrayList<>(ids);
    }

    private static boolean matches(String pswd, String sent) {
        return pswd != null && !pswd.isEmpty() && sent != null
                && (sent.equals(pswd) || sent.equalsIgnoreCase(MD5Util.MD5(pswd)));
    }

    /**
     * Lets a user into a meeting (acc null for a guest), or says why not: an unknown or ended
     * meeting, a wrong password (its owner needs none; the host password makes a guest host when
     * asked for), a scheduled meeting nobody started yet, before its time.
     */
    static synchronized Admission admit(int meetingID, String sentPswd, Account acc, boolean wantHost) {
        if (meetingID <= 0) {
            return new Admission(MGR_ERR_DEF.MGR_MEETID_INVALID, null, false);
        }
        Meetings.Meeting m = Meetings.get(meetingID);
        if (m == null || m.parentID != 0) {
            return new Admission(MGR_ERR_DEF.MGR_MEET_NOTEXIST, null, false);
        }
        if (m.ended) {
            return new Admission(MGR_ERR_DEF.MGR_MEETINGOVER, null, false);
        }
        boolean owner = acc != null && acc.account.equals(m.creator);
        boolean host = owner || (wantHost && matches(m.info.hostPswd, sentPswd));
        if (!host && !Meetings.checkPassword(m, sentPswd)) {
            return new Admission(MGR_ERR_DEF.MGR_MEET_PSWD_ERR, null, false);
        }
        if (!owner && scheduled(m) && !started.contains(meetingID) && m.info.startTime > now()) {
            return new Admission(MGR_ERR_DEF.MGR_MEETINGNOTSTART, null, false);
        }
        started.add(meetingID);
        return new Admission(MGR_ERR_DEF.MGR_SUCCESS, m, host);
    }

    /**
     * A phone projects onto the terminal whose code it names: the terminal must be online (a
     * meeting-room terminal, or the account this client is logged in as). Both meet in the
     * terminal's projection meeting, made the first time.
     */
    static synchronized Admission project(String code, Account me) {
        Account target = byProjectionCode(code);
        if (target == null) {
            return new Admission(MGR_ERR_DEF.MGR_PJCODE_NOTFOUND, null, false);
        }
        if (!target.box && target != me) {
            return new Admission(MGR_ERR_DEF.MGR_PJCODE_CALL_NORSP, null, false);
        }
        Integer id = projections.get(target.account);
        Meetings.Meeting m = id == null ? null : Meetings.get(id);
        if (m == null || m.ended) {
            NetMeetCreateInfo req = new NetMeetCreateInfo();
            req.meetSubject = target.nickname;
            m = create(target, req);
            projections.put(target.account, m.info.ID);
        }
        started.add(m.info.ID);
        return new Admission(MGR_ERR_DEF.MGR_SUCCESS, m, false);
    }

    // ------------------------------------------------------------------ calls

    static synchronized Call newCall(Account caller, Account callee, int meetingID, String message) {
        Call call = new Call("call" + (++seq), caller, callee, meetingID, message == null ? "" : message);
        calls.put(call.id, call);
        return call;
    }

    static synchronized Call call(String id) {
        return id == null ? null : calls.get(id);
    }

    /** Whether a user has a call ringing or going on. */
    static synchronized boolean inCall(Account acc) {
        for (Call c : calls.values()) {
            if (c.callee == acc || (c.accepted && c.caller == acc)) {
                return true;
            }
        }
        return false;
    }

    static synchronized void endCall(Call call) {
        calls.remove(call.id);
    }

    // ------------------------------------------------------------------ feedback, logs

    static synchronized String addFeedback(String account, String content) {
        Feedback f = new Feedback("fb" + (++seq), account, content);
        feedback.add(f);
        return f.id;
    }

    static synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    static synchronized void addLogReport(String tag, String reason, String log) {
        logReports.add(new String[]{tag, reason, log});
    }

    static synchronized List<String[]> logReports() {
        return new ArrayList<>(logReports);
    }

    /** Forgets what clients did (between tests); the seeds are read again. */
    static synchronized void reset() {
        accounts = null;
        addresses = null;
        version = "";
        started.clear();
        votes.clear();
        projections.clear();
        calls.clear();
        feedback.clear();
        logReports.clear();
        seq = 0;
    }
}
