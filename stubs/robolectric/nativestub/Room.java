/*
 * Part of the native stand-in (see README, "Stand-ins"): a meeting room on the meeting server, the
 * in-memory state that all its members share: who is in (term IDs, nicknames, roles, mic and camera
 * states), the waiting room, the options the host sets, the chat, the roll call, breakout rooms,
 * attributes, recording and live state.
 *
 * Every action is taken by a member (the acting Member is passed in) and checked as the server
 * would (a host action from someone who isn't host is refused). What it changes reaches the members
 * as the meeting core's callbacks: the local member (this program) through the CRMeetingCallback
 * that CRMeeting.init handed over, on the main looper; any other member by an entry in its inbox,
 * since that member is another client that only the test drives. The public methods marked "another
 * client" are what such a client's own calls do; this program's calls come through the shadows.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.AUTO_OPEN_TYPE;
import com.norravo.crminterface.model.BreakoutRoomInfo;
import com.norravo.crminterface.model.BreakoutRoomST;
import com.norravo.crminterface.model.BreakoutRoomsCfg;
import com.norravo.crminterface.model.CameraInfo;
import com.norravo.crminterface.model.ContactIdType;
import com.norravo.crminterface.model.InIMMsgInfo;
import com.norravo.crminterface.model.LIVE_STATE;
import com.norravo.crminterface.model.LocMemberData;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MEET_OPTID_DEF;
import com.norravo.crminterface.model.MIXER_STATE;
import com.norravo.crminterface.model.OutIMMsgInfo;
import com.norravo.crminterface.model.SubMeetingMember;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.crminterface.model.VSTATUS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class Room {
    /** Actor bits, as LocMemberData reads them. */
    public static final char DEMO = 1, HOST = 2, ASSISTANT = 8;

    /** A member: in the room, or waiting to be let in. */
    public static final class Member {
        public short termId;
        public final String pcid;
        public String nickname;
        public char actor;
        public ASTATUS audio = ASTATUS.ACLOSE;
        public VSTATUS video = VSTATUS.VCLOSE;
        /** Cameras of this member, and the one that is its video (the default camera). */
        public final List<CameraInfo> cams = new ArrayList<>();
        public short defCam = 1;
        /** True for this program's own member. */
        final boolean local;
        /** What reached this member (another client): one line per event. */
        public final List<String> inbox = new ArrayList<>();
        /** Pan/tilt and zoom motion of each camera while a host steers it: camID -> "dir:N"/"zoom:N". */
        public final Map<Short, String> ptz = new HashMap<>();
        public final Map<String, String> attrs = new LinkedHashMap<>();

        Member(String pcid, String nickname, boolean local) {
            this.pcid = pcid;
            this.nickname = nickname;
            this.local = local;
        }

        public boolean isHost() {
            return (actor & HOST) != 0;
        }

        public boolean isAssistant() {
            return (actor & ASSISTANT) != 0;
        }

        boolean canManage() {
            return isHost() || isAssistant();
        }

        CameraInfo cam(short camID) {
            for (CameraInfo c : cams) {
                if (c.camID == camID) {
                    return c;
                }
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ rooms of the server

    private static final Map<Integer, Room> rooms = new HashMap<>();
    private static short lastTermId = 0;

    /** The room of a meeting (made when first entered); null for an unknown or ended meeting. */
    public static synchronized Room of(int meetingID) {
        Room room = rooms.get(meetingID);
        if (room == null) {
            Meetings.Meeting m = Meetings.get(meetingID);
            if (m == null || m.ended) {
                return null;
            }
            Room main = m.parentID != 0 ? of(m.parentID) : null;
            room = new Room(m, main == null ? "main" : "break", main);
            rooms.put(meetingID, room);
        }
        return room;
    }

    static synchronized void reset() {
        rooms.clear();
        lastTermId = 0;
    }

    final Meetings.Meeting meeting;
    /** "main", "break" or "wait". */
    final String kind;
    /** The main room (this one for a main room). */
    final Room main;
    public final Map<Short, Member> members = new LinkedHashMap<>();
    /** Everyone who was ever in, by term ID (nicknames of members who left). */
    final Map<Short, Member> history = new HashMap<>();
    /** Main room only: its waiting room, members who wait to be let in. */
    Room waitRoom;
    /** Main room only: pcids the host let in from the waiting room. */
    final Set<String> admitted = new LinkedHashSet<>();
    /** pcids that were host here; they may take the host role back with the host password. */
    final Set<String> everHost = new LinkedHashSet<>();

    boolean locked;
    final Set<Character> options = new LinkedHashSet<>();
    final List<OutIMMsgInfo> chat = new ArrayList<>();
    int chatIndex;
    short rollCaller;
    long rollStart;
    final Set<Short> rollConfirmed = new LinkedHashSet<>();
    /** Main room only. */
    BreakoutRoomsCfg breakout = new BreakoutRoomsCfg();
    final Map<String, String> meetingAttrs = new LinkedHashMap<>();
    MIXER_STATE svrMixer = MIXER_STATE.MIXER_NULL;
    String svrMixerFile = "";
    /** Cloud mixer ID -> its configuration (JSON); present while it records. */
    final Map<String, String> cloudMixers = new LinkedHashMap<>();
    /** Feedback texts members sent from the meeting. */
    public final List<String> feedbacks = new ArrayList<>();
    /** Files the recordings made, in order. */
    public final List<String> recordings = new ArrayList<>();
    LIVE_STATE live = LIVE_STATE.LS_NULL;
    VIDEO_WALL_MODE layout = VIDEO_WALL_MODE.VLO_TILE;
    UsrCamID mainVideo = new UsrCamID();
    String stopReason = "";

    private Room(Meetings.Meeting meeting, String kind, Room main) {
        this.meeting = meeting;
        this.kind = kind;
        this.main = main == null ? this : main;
        if (main == null || "wait".equals(kind)) {
            initOptions();
        } else {
            options.addAll(main.options);
        }
    }

    Room waitRoomOf() {
        if (waitRoom == null) {
            waitRoom = new Room(meeting, "wait", this);
        }
        return waitRoom;
    }

    /** The options a meeting starts with, from what it was created with. */
    private void initOptions() {
        MEET_OPTID_DEF[] on = {
                MEET_OPTID_DEF.OPTID_VIDEO, MEET_OPTID_DEF.OPTID_PUBLIC_CHAT, MEET_OPTID_DEF.OPTID_PRIVATE_CHAT,
                MEET_OPTID_DEF.OPTID_CAN_SEE_EACH_OTHER, MEET_OPTID_DEF.OPTID_IM_CAN_PIC, MEET_OPTID_DEF.OPTID_IM_CAN_URL,
                MEET_OPTID_DEF.OPTID_UPLOAD_FILE, MEET_OPTID_DEF.OPTID_MEET_RECORD, MEET_OPTID_DEF.OPTID_WB_CREATE,
                MEET_OPTID_DEF.OPTID_WB_SAVE, MEET_OPTID_DEF.OPTID_ALLOW_MARK, MEET_OPTID_DEF.OPTID_PLAY_ENTRANCEANDEXITTONE,
        };
        for (MEET_OPTID_DEF o : on) {
            options.add((char) o.ordinal());
        }
        com.norravo.crminterface.model.MeetPermissions perms = meeting.info.meetPerms;
        if (perms == null || perms.allowOpenMic != 0) options.add((char) MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO.ordinal());
        if (perms == null || perms.allowOpenCam != 0) options.add((char) MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA.ordinal());
        if (perms == null || perms.allowModifyName != 0) options.add((char) MEET_OPTID_DEF.OPTID_ALLOW_MODIFY_NICKNAME.ordinal());
        if (perms == null || perms.allowShare != 0) options.add((char) MEET_OPTID_DEF.OPTID_ALLOW_SHARE.ordinal());
        com.norravo.crminterface.model.MeetAttributes attrs = meeting.info.meetAttrs;
        if (attrs != null) {
            if (attrs.waitHall != 0) options.add((char) MEET_OPTID_DEF.OPTID_START_WAITINGROOM.ordinal());
            if (attrs.waterMark != 0) options.add((char) MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK.ordinal());
            useAutoOpen(attrs.autoOpenMic, MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL, MEET_OPTID_DEF.OPTID_AUTO_MUTE, true);
            useAutoOpen(attrs.autoOpenCam, MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL, MEET_OPTID_DEF.OPTID_AUTO_OPEN_CAMERA, false);
        } else {
            options.add((char) MEET_OPTID_DEF.OPTID_MIC_USE_LOCAL.ordinal());
            options.add((char) MEET_OPTID_DEF.OPTID_CAMERA_USE_LOCAL.ordinal());
        }
    }

    /**
     * How a meeting opens members' devices: each client decides (USE_LOCAL), or the meeting opens
     * them (the mic unless AUTO_MUTE, the camera when AUTO_OPEN_CAMERA).
     */
    private void useAutoOpen(AUTO_OPEN_TYPE type, MEET_OPTID_DEF useLocal, MEET_OPTID_DEF flag, boolean flagMeansClosed) {
        if (type == null || type == AUTO_OPEN_TYPE.AOT_USELOCAL) {
            options.add((char) useLocal.ordinal());
        } else if ((type == AUTO_OPEN_TYPE.AOT_OPEN) != flagMeansClosed) {
            options.add((char) flag.ordinal());
        }
    }

    public boolean option(MEET_OPTID_DEF o) {
        return options.contains((char) o.ordinal());
    }

    // ------------------------------------------------------------------ delivery

    /** One member gets an event: the program through its callback, another client in its inbox. */
    static void deliver(Member m, String event, Consumer<CRMeetingCallback> call) {
        if (m.local) {
            CRMeetingCallback cb = Session.callback;
            if (cb != null) {
                call.accept(cb);
            }
        } else {
            m.inbox.add(event);
        }
    }

    void broadcast(String event, Consumer<CRMeetingCallback> call) {
        for (Member m : new ArrayList<>(members.values())) {
            deliver(m, event, call);
        }
    }

    /** Hosts and assistants only (waiting-room news). */
    private void toManagers(String event, Consumer<CRMeetingCallback> call) {
        for (Member m : new ArrayList<>(members.values())) {
            if (m.canManage()) {
                deliver(m, event, call);
            }
        }
    }

    public Member member(short termId) {
        return members.get(termId);
    }

    public Member memberByPcid(String pcid) {
        for (Member m : members.values()) {
            if (m.pcid.equals(pcid)) {
                return m;
            }
        }
        return null;
    }

    public Member host() {
        for (Member m : members.values()) {
            if (m.isHost()) {
                return m;
            }
        }
        return null;
    }

    /** The member data the core hands out: a fresh copy each time. */
    static LocMemberData data(Member m) {
        LocMemberData d = new LocMemberData();
        d.termId = m.termId;
        d.actor = m.actor;
        d.termType = 0;
        d.nickname = m.nickname;
        d.businessName = m.nickname;
        d.extProperty = new HashMap<>();
        d.phone = "";
        d.rights = new ArrayList<>();
        d.contactId = new ContactIdType();
        d.videoStatus = m.video;
        d.audioStatus = m.audio;
        d.bEnableVideo = m.video == VSTATUS.VOPEN;
        d.uniqueId = m.pcid;
        d.updateGBKName();
        return d;
    }

    static SubMeetingMember waiting(Member m) {
        SubMeetingMember s = new SubMeetingMember();
        s.id = m.pcid;
        s.name = m.nickname;
        s.uniqueId = m.pcid;
        s.curMemType = SubMeetingMember.MemberType.WAIT;
        return s;
    }

    // ------------------------------------------------------------------ entering and leaving

    /**
     * Another client enters this room (a test's second member), as the server lets anyone in who
     * holds the meeting's CRMT: the meeting's creator as host while nobody holds the role.
     */
    public synchronized Member join(String pcid, String nickname) {
        return enter(new Member(pcid, nickname, false), !meeting.creator.isEmpty() && meeting.creator.equals(pcid));
    }

    /**
     * Another device, logged in as this account of the server, enters the room this program is in
     * as the server admits it: to the waiting room when it must wait, not at all (null) when refused.
     */
    public static Member joinCurrent(String account) {
        MgrServer.Account acc = MgrServer.account(account);
        Room room = Session.room;
        if (acc == null || room == null) {
            throw new IllegalStateException(acc == null ? "the server holds no account " + account : "the program is in no meeting");
        }
        Map<String, String> crmt = new HashMap<>();
        crmt.put("key", room.meeting.key);
        crmt.put("uid", acc.account);
        MEETCORE_ERR_DEF err = room.admission(crmt, acc.account.equals(room.meeting.creator));
        if (err == MEETCORE_ERR_DEF.MEETCORE_GOTO_WAITINGROOM) {
            return room.waitToJoin(acc.account, acc.nickname);
        }
        return err == MEETCORE_ERR_DEF.MEETCORE_NOERR ? room.join(acc.account, acc.nickname) : null;
    }

    /** Another client arrives at the waiting room of this (main) room. */
    public synchronized Member waitToJoin(String pcid, String nickname) {
        return waitRoomOf().enter(new Member(pcid, nickname, false), false);
    }

    Member enter(Member m, boolean asHost) {
        m.termId = ++lastTermId;
        if (m.local) {
            ShadowCRMeetingVideo.addDevices(m);
        } else if (m.cams.isEmpty()) {
            newCamera(m, "Camera", false);
        }
        if (asHost && host() == null) {
            m.actor |= HOST;
        }
        if (m.isHost()) {
            everHost.add(m.pcid);
        }
        members.put(m.termId, m);
        history.put(m.termId, m);
        if (!"wait".equals(kind)) {
            main.admitted.add(m.pcid);
        }
        if ("wait".equals(kind)) {
            main.toManagers("notifyEnterWaitingRoom:" + m.pcid, cb -> cb.notifyEnterWaitingRoom(waiting(m)));
        } else {
            for (Member other : new ArrayList<>(members.values())) {
                if (other != m) {
                    deliver(other, "entered:" + m.termId, cb -> cb.entered(m.termId, false));
                }
            }
            updateInviteState(m, true);
            VideoHelpers.roomChanged(this);
        }
        return m;
    }

    /**
     * Another client's camera: a plain one, or one that takes parameters (a cloud camera that the
     * host may pan, tilt and zoom). The first camera is the member's video.
     */
    public synchronized CameraInfo addCamera(Member m, String name, boolean supportParams) {
        CameraInfo c = newCamera(m, name, supportParams);
        if (members.get(m.termId) == m) {
            broadcast("cammeraNumberChanged:" + m.termId, cb -> cb.cammeraNumberChanged(m.termId));
        }
        return c;
    }

    static CameraInfo newCamera(Member m, String name, boolean supportParams) {
        CameraInfo c = new CameraInfo();
        c.camID = (short) (m.cams.size() + 1);
        c.camName = name;
        c.guid = m.pcid + "." + c.camID;
        c.bSupportParams = supportParams;
        m.cams.add(c);
        return c;
    }

    /** Another client leaves (or this program logs out): the others see it leave. */
    public synchronized void leave(Member m, String reason) {
        if (members.remove(m.termId) == null) {
            return;
        }
        if (rollCaller == m.termId) {
            stopRollCall(m);
        }
        if ("wait".equals(kind)) {
            main.toManagers("notifyLeftWaitingRoom:" + m.pcid, cb -> cb.notifyLeftWaitingRoom(m.pcid, reason));
            return;
        }
        LocMemberData data = data(m);
        broadcast("left:" + m.termId, cb -> cb.left(m.termId, data, reason));
        updateInviteState(m, false);
        VideoHelpers.roomChanged(this);
    }

    /** Another client (the host elsewhere) invites a contact to the meeting. */
    public synchronized void invite(Member by, com.norravo.crminterface.model.Contact c) {
        if (!by.canManage()) {
            return;
        }
        main.meeting.invitees.add(c);
        com.norravo.crminterface.model.InvitedMember im = ShadowCRMeetingInvite.invited(c, false);
        main.broadcast("inviteContactStateChanged:" + c.id, cb -> cb.inviteContactStateChanged(im));
    }

    private void updateInviteState(Member m, boolean in) {
        for (com.norravo.crminterface.model.Contact c : main.meeting.invitees) {
            if (String.valueOf(c.id).equals(m.pcid) || m.pcid.equals(c.nickname)) {
                com.norravo.crminterface.model.InvitedMember im = ShadowCRMeetingInvite.invited(c, in);
                broadcast("inviteContactStateChanged:" + c.id, cb -> cb.inviteContactStateChanged(im));
            }
        }
    }

    /**
     * Where a member entering with the given CRMT goes, or the error the server answers: an ended
     * meeting, a wrong key, a locked room, the waiting room.
     */
    MEETCORE_ERR_DEF admission(Map<String, String> crmt, boolean asHost) {
        if (meeting.ended) {
            return MEETCORE_ERR_DEF.MEETCORE_CONFENDEDERROR;
        }
        if (!meeting.key.equals(crmt.get("key"))) {
            return MEETCORE_ERR_DEF.MEETCORE_AUTHERROR;
        }
        if ("wait".equals(crmt.get("type"))) {
            return MEETCORE_ERR_DEF.MEETCORE_NOERR;
        }
        boolean mayManage = asHost || main.everHost.contains(crmt.get("uid"));
        if (!mayManage && main.locked) {
            return MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
        }
        if ("main".equals(kind) && !mayManage && option(MEET_OPTID_DEF.OPTID_START_WAITINGROOM)
                && !admitted.contains(crmt.get("uid"))) {
            return MEETCORE_ERR_DEF.MEETCORE_GOTO_WAITINGROOM;
        }
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    // ------------------------------------------------------------------ meeting info

    /** The meeting information the core answers getMeetInfo with, as a member sees it. */
    Map<String, String> meetInfo(Member viewer) {
        Map<String, String> info = new LinkedHashMap<>();
        com.norravo.crminterface.model.MeetInfo mi = meeting.info;
        info.put("subject", mi.subject == null ? "" : mi.subject);
        info.put("confpwd", mi.pswd == null ? "" : mi.pswd);
        if (viewer != null && (viewer.canManage() || main.everHost.contains(viewer.pcid))) {
            info.put("hostpwd", main.meeting.info.hostPswd);
        }
        info.put("url", Session.meetingUrl(main.meeting.info.ID));
        if (mi.scheduleTime > 0) {
            info.put("scheduletime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(mi.scheduleTime * 1000)));
        }
        info.put("video", mi.confType == 1 ? "0" : "1");
        info.put("ccfg_voice_only", mi.confType == 1 ? "1" : "0");
        info.put("ccfg_ext", mi.ex == null ? "" : mi.ex);
        info.put("ccfg_openav_needreq", "0");
        info.put("ccfg_funcdef1", Long.toString(0x02L | 0x10L));
        info.put("compid", "0");
        info.put("isfixed", mi.isFixed ? "1" : "0");
        info.putAll(Features.meetingSettings());
        return info;
    }

    // ------------------------------------------------------------------ roles

    /** Host or assistant changes someone's role; memberActorChanged says who lost and who got it. */
    public synchronized void setAssistant(Member by, short termId, boolean set) {
        Member t = members.get(termId);
        if (t == null || !by.isHost() || t.isAssistant() == set) {
            return;
        }
        char old = t.actor;
        t.actor = (char) (set ? t.actor | ASSISTANT : t.actor & ~ASSISTANT);
        short src = set ? 0 : termId;
        short dst = set ? termId : 0;
        actorChanged(by, t, old, src, dst, ASSISTANT);
    }

    /**
     * setHostActorSync: the host hands the role on; anyone else takes it with the host password.
     */
    public synchronized void setHost(Member by, short termId, String pswd) {
        Member t = members.get(termId);
        if (t == null || t.isHost()) {
            return;
        }
        boolean byHost = by.isHost() && by != t;
        if (!byHost) {
            if (by != t || pswd == null || !pswd.equals(main.meeting.info.hostPswd)) {
                deliver(by, "setHostFail:" + termId, cb -> cb.setHostFail(termId, by == t));
                return;
            }
        }
        Member old = host();
        if (old != null) {
            char before = old.actor;
            old.actor = (char) (old.actor & ~HOST);
            Member o = old;
            broadcast("actorTypeChanged:" + o.termId, cb -> cb.actorTypeChanged(o.termId, before, o.actor));
        }
        char before = t.actor;
        t.actor = (char) ((t.actor | HOST) & ~ASSISTANT);
        everHost.add(t.pcid);
        main.everHost.add(t.pcid);
        actorChanged(by, t, before, old == null ? 0 : old.termId, t.termId, HOST);
    }

    private void actorChanged(Member by, Member t, char before, short src, short dst, char value) {
        broadcast("actorTypeChanged:" + t.termId, cb -> cb.actorTypeChanged(t.termId, before, t.actor));
        broadcast("memberActorChanged:" + src + ">" + dst + ":" + (int) value,
                cb -> cb.memberActorChanged(by.termId, src, dst, value));
    }

    public synchronized void setNickname(Member by, short termId, String nickname) {
        Member t = members.get(termId);
        MEETCORE_ERR_DEF err = MEETCORE_ERR_DEF.MEETCORE_NOERR;
        if (t == null || nickname == null || nickname.trim().isEmpty()) {
            err = MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR;
        } else if (!by.canManage() && (by != t || !option(MEET_OPTID_DEF.OPTID_ALLOW_MODIFY_NICKNAME))) {
            err = MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
        }
        if (err != MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            MEETCORE_ERR_DEF e = err;
            deliver(by, "setNicknameRsp:" + e, cb -> cb.setNicknameRsp(e, termId, nickname));
            return;
        }
        String oldName = t.nickname;
        t.nickname = nickname.trim();
        deliver(by, "setNicknameRsp:" + MEETCORE_ERR_DEF.MEETCORE_NOERR,
                cb -> cb.setNicknameRsp(MEETCORE_ERR_DEF.MEETCORE_NOERR, termId, t.nickname));
        broadcast("nicknameChanged:" + termId + ":" + t.nickname, cb -> cb.nicknameChanged(by.termId, termId, oldName));
    }

    /** Host or assistant removes a member; the member is told, the others see it leave. */
    public synchronized void kickout(Member by, short termId) {
        Member t = members.get(termId);
        if (t == null || t == by || !by.canManage() || (t.isHost() && !by.isHost())) {
            return;
        }
        deliver(t, "beenKickout:" + by.termId, cb -> cb.beenKickout(by.termId, "kickout"));
        leave(t, "kickout");
        if (t.local) {
            Session.dropped(this);
        }
    }

    public synchronized void lock(Member by, boolean lock) {
        if (!by.canManage()) {
            deliver(by, "lockRoomRslt:" + MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR,
                    cb -> cb.lockRoomRslt(lock, MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR));
            return;
        }
        main.locked = lock;
        main.broadcast("lockRoomRslt:" + lock, cb -> cb.lockRoomRslt(lock, MEETCORE_ERR_DEF.MEETCORE_NOERR));
    }

    public synchronized void setOptions(Member by, List<Character> opts) {
        if (!by.canManage()) {
            deliver(by, "setOptionFail", CRMeetingCallback::setOptionFail);
            return;
        }
        options.clear();
        options.addAll(opts);
        broadcast("optionChanged", CRMeetingCallback::optionChanged);
    }

    // ------------------------------------------------------------------ waiting room

    List<SubMeetingMember> waitingList(Member viewer) {
        List<SubMeetingMember> list = new ArrayList<>();
        if (viewer != null && viewer.canManage() && main.waitRoom != null) {
            for (Member m : main.waitRoom.members.values()) {
                list.add(waiting(m));
            }
        }
        return list;
    }

    /** Host or assistant lets a waiting member in: it is told to enter the meeting itself. */
    public synchronized void acceptFromWaitRoom(Member by, String pcid) {
        Room wait = main.waitRoom;
        Member w = wait == null ? null : wait.memberByPcid(pcid);
        if (w == null || !by.canManage()) {
            return;
        }
        main.admitted.add(pcid);
        String info = subMeetingJson("main", Meetings.crmt(main.meeting, pcid, w.nickname,
                Session.webServersOr(""), Session.webProtocol, false));
        deliver(w, "notifyJoinSubMeeting:main", cb -> cb.notifyJoinSubMeeting(by.termId, info));
        wait.leave(w, "accept");
        if (!w.local) {
            main.join(pcid, w.nickname);
        }
    }

    public synchronized void kickoutFromWaitRoom(Member by, String pcid) {
        Room wait = main.waitRoom;
        Member w = wait == null ? null : wait.memberByPcid(pcid);
        if (w == null || !by.canManage()) {
            return;
        }
        deliver(w, "beenKickout:" + by.termId, cb -> cb.beenKickout(by.termId, "kickout"));
        wait.leave(w, "kickout");
        if (w.local) {
            Session.dropped(wait);
        }
    }

    /** Host or assistant sends a member back to the waiting room. */
    public synchronized void gobackToWaitRoom(Member by, short termId) {
        Member t = members.get(termId);
        if (t == null || t == by || !by.canManage() || t.isHost() || !main.option(MEET_OPTID_DEF.OPTID_START_WAITINGROOM)) {
            return;
        }
        main.admitted.remove(t.pcid);
        Map<String, String> p = new LinkedHashMap<>(Meetings.decode(
                Meetings.crmt(main.meeting, t.pcid, t.nickname, Session.webServersOr(""), Session.webProtocol, false)));
        p.put("type", "wait");
        String info = subMeetingJson("wait", Meetings.encode(p));
        deliver(t, "notifyJoinSubMeeting:wait", cb -> cb.notifyJoinSubMeeting(by.termId, info));
        if (!t.local) {
            leave(t, "gobackToWaitRoom");
            main.waitRoomOf().enter(new Member(t.pcid, t.nickname, false), false);
        }
    }

    static String subMeetingJson(String type, String key) {
        return "{\"type\":\"" + type + "\",\"key\":\"" + key + "\"}";
    }

    // ------------------------------------------------------------------ mic and camera

    /**
     * Opens a member's mic. Our own, when the meeting lets members open theirs (else it asks the
     * host: AACCEPTING); another's, host or assistant only, and only by invitation when the meeting
     * asks for it.
     */
    public synchronized void openMic(Member by, short termId) {
        Member t = members.get(termId);
        if (t == null || t.audio == ASTATUS.ANULL || t.audio == ASTATUS.AOPEN) {
            return;
        }
        if (t != by) {
            if (!by.canManage()) {
                return;
            }
            if ("1".equals(meetInfo(by).get("ccfg_openav_needreq"))) {
                deliver(t, "notifyOpenMic:" + by.termId, cb -> cb.notifyOpenMic(by.termId));
                return;
            }
            setAudio(by, t, ASTATUS.AOPEN, false);
        } else if (by.canManage() || option(MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO)) {
            setAudio(by, t, ASTATUS.AOPEN, false);
        } else {
            setAudio(by, t, ASTATUS.AACCEPTING, false);
        }
    }

    public synchronized void closeMic(Member by, short termId) {
        Member t = members.get(termId);
        if (t == null || (t != by && !by.canManage())) {
            return;
        }
        if (t.audio == ASTATUS.AOPEN || t.audio == ASTATUS.AOPENING || t.audio == ASTATUS.AACCEPTING) {
            setAudio(by, t, ASTATUS.ACLOSE, false);
        }
    }

    /** Host or assistant mutes everyone else. */
    public synchronized void closeAllMic(Member by) {
        if (!by.canManage()) {
            return;
        }
        for (Member t : new ArrayList<>(members.values())) {
            if (t != by && (t.audio == ASTATUS.AOPEN || t.audio == ASTATUS.AOPENING || t.audio == ASTATUS.AACCEPTING)) {
                setAudio(by, t, ASTATUS.ACLOSE, true);
            }
        }
        broadcast("allAudioClose:" + by.termId, cb -> cb.allAudioClose(by.termId));
    }

    private void setAudio(Member by, Member t, ASTATUS now, boolean muteAll) {
        ASTATUS old = t.audio;
        t.audio = now;
        broadcast("audioStatus:" + t.termId + ":" + now, cb -> cb.audioStatus(by.termId, t.termId, old, now, muteAll));
    }

    /** Camera rules as for the mic (OPTID_CAN_OPENCLOSE_CAMERA for members' own cameras). */
    public synchronized void openVideo(Member by, short termId) {
        Member t = members.get(termId);
        if (t == null || t.video == VSTATUS.VNULL || t.video == VSTATUS.VOPEN || t.cams.isEmpty()) {
            return;
        }
        if (t != by) {
            if (!by.canManage()) {
                return;
            }
            if ("1".equals(meetInfo(by).get("ccfg_openav_needreq"))) {
                deliver(t, "notifyOpenVideo:" + by.termId, cb -> cb.notifyOpenVideo(by.termId));
                return;
            }
        } else if (!by.canManage() && !option(MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA)) {
            return;
        }
        setVideo(by, t, VSTATUS.VOPEN);
    }

    public synchronized void closeVideo(Member by, short termId) {
        Member t = members.get(termId);
        if (t == null || (t != by && !by.canManage()) || (t.video != VSTATUS.VOPEN && t.video != VSTATUS.VOPENING)) {
            return;
        }
        setVideo(by, t, VSTATUS.VCLOSE);
    }

    private void setVideo(Member by, Member t, VSTATUS now) {
        VSTATUS old = t.video;
        t.video = now;
        t.ptz.clear();
        broadcast("videoStatus:" + t.termId + ":" + now, cb -> cb.videoStatus(by.termId, t.termId, old, now));
        VideoHelpers.roomChanged(this);
    }

    /** The host (or an assistant) sets the video wall layout for everyone. */
    public synchronized void setLayout(Member by, VIDEO_WALL_MODE mode) {
        if (!by.canManage() || mode == null) {
            return;
        }
        layout = mode;
        VideoHelpers.roomChanged(this);
    }

    /** Host or assistant steers a camera that takes parameters (pan/tilt "dir", zoom). */
    synchronized void steer(Member by, UsrCamID cam, String what, int value) {
        Member t = cam == null ? null : members.get(cam.termID);
        CameraInfo c = t == null ? null : t.cam(cam.camID);
        if (c == null || !c.bSupportParams || !by.canManage() || t.video != VSTATUS.VOPEN) {
            return;
        }
        String motion = value == 0 ? null : what + ":" + value;
        if (motion == null) {
            t.ptz.remove(cam.camID);
        } else {
            t.ptz.put(cam.camID, motion);
        }
        deliver(t, "ptz:" + cam.camID + ":" + (motion == null ? what + ":stop" : motion), cb -> { });
    }

    // ------------------------------------------------------------------ chat

    /**
     * A chat message: to everyone (target 0 or 0x7fff) or privately to one member, as the options
     * let a member send it. The server numbers it, and it reaches the sender and its receivers.
     */
    synchronized MEETCORE_ERR_DEF sendMsg(Member from, InIMMsgInfo msg) {
        boolean toAll = msg.targetTermId == 0 || msg.targetTermId == 0x7fff || msg.targetTermId < 0;
        Member target = toAll ? null : members.get(msg.targetTermId);
        if (msg.msg == null || msg.msg.isEmpty() || (!toAll && target == null)) {
            return MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR;
        }
        if (!from.canManage()) {
            boolean allowed = toAll ? option(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT)
                    : option(MEET_OPTID_DEF.OPTID_PRIVATE_CHAT) || target.isHost();
            if (!allowed) {
                return MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
            }
        }
        OutIMMsgInfo out = new OutIMMsgInfo();
        out.targetTermId = msg.targetTermId;
        out.targetNickname = toAll ? msg.targetNickname : target.nickname;
        out.msg = msg.msg;
        out.sendTime = (int) (System.currentTimeMillis() / 1000);
        out.size = msg.size;
        out.color = msg.color;
        out.index = ++chatIndex;
        out.srcTermId = from.termId;
        out.srcNickname = from.nickname;
        chat.add(out);
        for (Member m : new ArrayList<>(members.values())) {
            if (toAll || m == from || m == target) {
                deliver(m, "receiveMsg:" + from.termId + ":" + out.msg, cb -> cb.receiveMsg(out));
            }
        }
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    /** Another client sends a chat message (target 0: everyone). */
    public synchronized MEETCORE_ERR_DEF sendMsg(Member from, short target, String text) {
        InIMMsgInfo msg = new InIMMsgInfo();
        msg.targetTermId = target;
        msg.targetNickname = target == 0 ? "all" : "";
        msg.msg = text;
        return sendMsg(from, msg);
    }

    /** The messages a member may see: public ones, and private ones it sent or got. */
    List<OutIMMsgInfo> chatFor(Member m) {
        List<OutIMMsgInfo> list = new ArrayList<>();
        for (OutIMMsgInfo msg : chat) {
            boolean toAll = msg.targetTermId == 0 || msg.targetTermId == 0x7fff || msg.targetTermId < 0;
            if (toAll || msg.srcTermId == m.termId || msg.targetTermId == m.termId) {
                list.add(msg);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ roll call

    /** Host or assistant starts a roll call; everyone is asked to answer. */
    public synchronized MEETCORE_ERR_DEF startRollCall(Member by) {
        if (!by.canManage()) {
            return MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
        }
        if (rollCaller != 0 && members.containsKey(rollCaller)) {
            return MEETCORE_ERR_DEF.MEETCORE_ALREADYINMEETING;
        }
        rollCaller = by.termId;
        rollStart = System.currentTimeMillis();
        rollConfirmed.clear();
        broadcast("rollCallStart:" + by.termId, cb -> cb.rollCallStart(by.termId, 0));
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    /** Only who started it stops it. */
    public synchronized void stopRollCall(Member by) {
        if (rollCaller == 0 || rollCaller != by.termId) {
            return;
        }
        short caller = rollCaller;
        rollCaller = 0;
        broadcast("rollCallStop:" + caller, cb -> cb.rollCallStop(caller));
    }

    /** A member answers the roll call (once); the caller hears it. */
    public synchronized void confirmRollCall(Member by) {
        Member caller = members.get(rollCaller);
        if (caller == null || caller == by || !rollConfirmed.add(by.termId)) {
            return;
        }
        deliver(caller, "rollCallConfirmed:" + by.termId, cb -> cb.rollCallConfirmed(by.termId));
    }

    /** Seconds since the roll call started, for who enters during it. */
    int rollCallSeconds() {
        return (int) ((System.currentTimeMillis() - rollStart) / 1000);
    }

    // ------------------------------------------------------------------ breakout rooms

    /**
     * Another client (the host on another device) starts breakout rooms: one room per name, the
     * members given by pcid in each; members may pick a room themselves when allowChgRoom.
     */
    public synchronized BreakoutRoomsCfg startBreakoutRooms(Member by, Map<String, List<String>> groups, boolean allowChgRoom, boolean allowGoBack) {
        if (!by.canManage() || main != this) {
            return breakout;
        }
        BreakoutRoomsCfg old = copy(breakout);
        BreakoutRoomsCfg cfg = new BreakoutRoomsCfg();
        cfg.state = BreakoutRoomST.BRKOUTROOM_ING.value();
        cfg.stateTime = System.currentTimeMillis() / 1000;
        cfg.allowChgRoom = allowChgRoom ? 1 : 0;
        cfg.allowGoBack = allowGoBack ? 1 : 0;
        int grp = 0;
        for (Map.Entry<String, List<String>> g : groups.entrySet()) {
            BreakoutRoomInfo info = new BreakoutRoomInfo();
            info.grpId = ++grp;
            info.name = g.getKey();
            info.meetingID = Meetings.createSubMeeting(meeting).info.ID;
            for (String pcid : g.getValue()) {
                SubMeetingMember sm = new SubMeetingMember();
                sm.id = pcid;
                Member m = memberByPcid(pcid);
                sm.name = m == null ? pcid : m.nickname;
                sm.uniqueId = pcid;
                info.members.add(sm);
            }
            cfg.groups.add(info);
        }
        breakout = cfg;
        BreakoutRoomsCfg cur = copy(cfg);
        broadcast("notifyBreakoutRoomsStateChanged:ING", cb -> cb.notifyBreakoutRoomsStateChanged(cur, old, by.pcid));
        return cfg;
    }

    /**
     * Another client (the host) ends breakout rooms: members get countDown seconds to return
     * before the rooms stop.
     */
    public synchronized void stopBreakoutRooms(Member by, int countDown) {
        if (!by.canManage() || main != this || breakout.state != BreakoutRoomST.BRKOUTROOM_ING.value()) {
            return;
        }
        BreakoutRoomsCfg old = copy(breakout);
        breakout.state = countDown > 0 ? BreakoutRoomST.BRKOUTROOM_STOPPING.value() : BreakoutRoomST.BRKOUTROOM_NULL.value();
        breakout.stateTime = System.currentTimeMillis() / 1000;
        breakout.countDown = countDown;
        notifyAllRooms(old);
        if (countDown <= 0) {
            endBreakoutRooms();
        }
    }

    /** The countdown is over: the rooms stop and their members are back in the main room. */
    public synchronized void endBreakoutRooms() {
        BreakoutRoomsCfg old = copy(breakout);
        for (BreakoutRoomInfo g : old.groups) {
            Room r = rooms.get(g.meetingID);
            if (r != null) {
                r.stopReason = "BreakoutRoomStopped";
                r.broadcast("meetStoped", CRMeetingCallback::meetStoped);
                r.meeting.ended = true;
                rooms.remove(g.meetingID);
            }
        }
        breakout = new BreakoutRoomsCfg();
        notifyAllRooms(old);
    }

    private void notifyAllRooms(BreakoutRoomsCfg old) {
        BreakoutRoomsCfg cur = copy(breakout);
        broadcast("notifyBreakoutRoomsStateChanged:" + cur.state, cb -> cb.notifyBreakoutRoomsStateChanged(cur, old, ""));
        for (BreakoutRoomInfo g : old.groups) {
            Room r = rooms.get(g.meetingID);
            if (r != null) {
                r.broadcast("notifyBreakoutRoomsStateChanged:" + cur.state, cb -> cb.notifyBreakoutRoomsStateChanged(cur, old, ""));
            }
        }
    }

    static BreakoutRoomsCfg copy(BreakoutRoomsCfg c) {
        BreakoutRoomsCfg n = new BreakoutRoomsCfg();
        n.state = c.state;
        n.stateTime = c.stateTime;
        n.countDown = c.countDown;
        n.allowChgRoom = c.allowChgRoom;
        n.allowGoBack = c.allowGoBack;
        for (BreakoutRoomInfo g : c.groups) {
            BreakoutRoomInfo i = new BreakoutRoomInfo();
            i.grpId = g.grpId;
            i.meetingID = g.meetingID;
            i.name = g.name;
            i.members = new ArrayList<>(g.members);
            n.groups.add(i);
        }
        return n;
    }

    BreakoutRoomInfo groupOf(String pcid) {
        for (BreakoutRoomInfo g : main.breakout.groups) {
            for (SubMeetingMember m : g.members) {
                if (m.id.equals(pcid)) {
                    return g;
                }
            }
        }
        return null;
    }

    BreakoutRoomInfo group(int grpId) {
        for (BreakoutRoomInfo g : main.breakout.groups) {
            if (g.grpId == grpId) {
                return g;
            }
        }
        return null;
    }

    /** The group of this room (0 for the main room). */
    int grpId() {
        for (BreakoutRoomInfo g : main.breakout.groups) {
            if (g.meetingID == meeting.info.ID) {
                return g.grpId;
            }
        }
        return 0;
    }

    /** A member entering a breakout room by itself is moved to that group. */
    void moveToGroup(Member m) {
        int grp = grpId();
        if (grp == 0 || main.breakout.allowChgRoom <= 0) {
            return;
        }
        BreakoutRoomInfo now = groupOf(m.pcid);
        if (now != null && now.grpId == grp) {
            return;
        }
        for (BreakoutRoomInfo g : main.breakout.groups) {
            g.members.removeIf(s -> s.id.equals(m.pcid));
        }
        SubMeetingMember sm = new SubMeetingMember();
        sm.id = m.pcid;
        sm.name = m.nickname;
        sm.uniqueId = m.pcid;
        group(grp).members.add(sm);
    }

    // ------------------------------------------------------------------ ending

    /** The host ends the meeting: everyone in it (and waiting) hears it stopped. */
    public synchronized MEETCORE_ERR_DEF end(Member by) {
        if (!by.isHost()) {
            return MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
        }
        main.meeting.ended = true;
        stopReason = "";
        broadcast("meetStoped", CRMeetingCallback::meetStoped);
        if (main.waitRoom != null) {
            main.waitRoom.broadcast("meetStoped", CRMeetingCallback::meetStoped);
        }
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }
}
