/*
 * Part of the native stand-in (see README, "Stand-ins"): sharing in a meeting room, as the meeting
 * core and server keep it: who shares (one member at a time), what (the screen, a media file, a
 * whiteboard or a document), the tab all members are shown (main tab and sub tab), a start that is
 * still under way (screen-capture consent, document conversion), the marks drawn on a shared
 * screen, and the media being played. Starting, stopping and switching are checked as the server
 * would (rights, someone else sharing) and reach the members as the meeting callbacks, with the
 * member who acted. Screen capture and media decoding are devices: no pixels come from them.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.ShareStateMgr;
import com.norravo.crminterface.ShareStateMgr.PROGRESS_STATE;
import com.norravo.crminterface.ShareStateMgr.START_FAILED_REASON;
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MEET_OPTID_DEF;
import com.norravo.crminterface.model.NETDISK_TYPE;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.SC_CMD_DEF;
import com.norravo.crminterface.model.ScreenMarkData;
import com.norravo.crminterface.model.ScreenShareInfo;
import com.norravo.crminterface.model.ShareState;
import com.norravo.crminterface.model.Size;
import com.norravo.crminterface.model.TabID;
import com.norravo.crminterface.model.WB_BOARD_DOCTYPE;
import com.norravo.crminterface.model.WB_BOARD_TYPE;
import com.norravo.crminterface.model.WhiteBoardDescribe;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

/**
 * Keeps one share record per Room in a weak map, so a room that nothing else references drops its
 * record, and every lookup through of() first ends the start or share of a member the room no
 * longer holds. A start runs in two steps: beginStart records the starter and raises startTicket,
 * and the work posted to NativeCore runs only while stillStarting holds for that ticket. A stop, a
 * failed start or the starter leaving clears the starter or raises the ticket, so a posted step
 * that comes later does nothing. Only begin sets the sharer and only end clears it, and each
 * broadcasts the state and tab callbacks to every member. The program's own calls go through
 * local(), which does nothing without a room and member in Session; a test's members use the
 * public synchronized methods.
 */
public final class ShareRoom {
    /** What is shared. */
    public enum Kind { NONE, SCREEN, MEDIA, BOARD }

    private static final Map<Room, ShareRoom> rooms = new WeakHashMap<>();

    final Room room;
    /** The member sharing, null when nobody shares. */
    Room.Member sharer;
    Kind kind = Kind.NONE;
    /** A member whose start is under way (not shared yet), what it starts, and its ticket. */
    Room.Member starter;
    Kind starting = Kind.NONE;
    int startTicket;
    /** The tabs every member is shown. */
    TabID mainTab = fixedTab(FIXED_TABTYPE_DEF.FIXED_VIDEOS);
    TabID subTab = noSubTab();
    /** Marks drawn on the shared screen, and whether members other than the sharer may mark. */
    final List<ScreenMarkData> marks = new ArrayList<>();
    boolean otherMayMark;
    /** The media being played (while kind is MEDIA). */
    String mediaName = "";
    int mediaDurationMs;
    Size mediaSize = new Size();
    boolean mediaPaused;
    int mediaPosMs;

    private ShareRoom(Room room) {
        this.room = room;
    }

    static synchronized ShareRoom of(Room room) {
        ShareRoom s = rooms.computeIfAbsent(room, ShareRoom::new);
        s.dropGone();
        return s;
    }

    /** A start or share of a member who is no longer in the room ends (the server sees it leave). */
    private void dropGone() {
        if (starter != null && room.member(starter.termId) != starter) {
            starter = null;
            starting = Kind.NONE;
            startTicket++;
        }
        if (sharer != null && room.member(sharer.termId) != sharer) {
            end(sharer);
        }
    }

    /** The share state of a room (for a test that plays another client there). */
    public static ShareRoom in(Room room) {
        return of(room);
    }

    /** The share state of the room this program is in; null outside a meeting. */
    static ShareRoom current() {
        Room room = Session.room;
        return room == null ? null : of(room);
    }

    static synchronized void reset() {
        rooms.clear();
    }

    static TabID fixedTab(FIXED_TABTYPE_DEF type) {
        TabID id = new TabID();
        id.termID = -1;
        id.localID = (short) type.value();
        return id;
    }

    static TabID noSubTab() {
        TabID id = new TabID();
        id.termID = -1;
        id.localID = -1;
        return id;
    }

    // ------------------------------------------------------------------ what a member sees

    /** The share state as a member sees it: its own start under way, or someone sharing. */
    ShareState stateFor(Room.Member m) {
        if (m != null && starter == m) {
            return ShareState.SS_STARTING;
        }
        return sharer != null ? ShareState.SS_SHARING : ShareState.SS_NULL;
    }

    short sharerId() {
        return sharer == null ? 0 : sharer.termId;
    }

    private static void send(Room.Member m, String event, Consumer<CRMeetingCallback> call) {
        if (m != null) {
            Room.deliver(m, event, call);
        }
    }

    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    // ------------------------------------------------------------------ starting

    /** Why m may not start a share now (SFR_NULL when it may). */
    START_FAILED_REASON whyNot(Room.Member m, boolean newBoard) {
        if (starter == m || sharer == m) {
            return START_FAILED_REASON.SFR_ALREADY_SHARED;
        }
        if (sharer != null || starter != null) {
            return START_FAILED_REASON.SFR_OTHER_STARTSHARE;
        }
        boolean manager = m.isHost() || m.isAssistant();
        if (!manager && !room.option(MEET_OPTID_DEF.OPTID_ALLOW_SHARE)) {
            return START_FAILED_REASON.SFR_NORIGHT;
        }
        if (newBoard && !manager && !room.option(MEET_OPTID_DEF.OPTID_WB_CREATE)) {
            return START_FAILED_REASON.SFR_NORIGHT;
        }
        return START_FAILED_REASON.SFR_NULL;
    }

    private void refuse(Room.Member m, START_FAILED_REASON why) {
        HashMap<String, String> p = params("reason", String.valueOf(why.value()));
        send(m, "updateStartProgress:" + PROGRESS_STATE.PS_FAILED + ":" + why,
                cb -> cb.updateStartProgress(PROGRESS_STATE.PS_FAILED, p));
    }

    /** m's start begins: it alone sees SS_STARTING. Returns the start's ticket. */
    private int beginStart(Room.Member m, Kind what, PROGRESS_STATE first) {
        starter = m;
        starting = what;
        int ticket = ++startTicket;
        send(m, "locShareStateChanged:" + ShareState.SS_STARTING,
                cb -> cb.locShareStateChanged(ShareState.SS_STARTING));
        progress(m, first, params());
        return ticket;
    }

    private static void progress(Room.Member m, PROGRESS_STATE state, HashMap<String, String> p) {
        send(m, "updateStartProgress:" + state, cb -> cb.updateStartProgress(state, p));
    }

    /** The start under way fails: m is told why and sees no share again. */
    private void startFailed(Room.Member m, START_FAILED_REASON why) {
        if (starter == m) {
            starter = null;
            starting = Kind.NONE;
        }
        refuse(m, why);
        send(m, "locShareStateChanged:" + stateFor(m), cb -> cb.locShareStateChanged(stateFor(m)));
    }

    private boolean stillStarting(Room.Member m, int ticket) {
        return starter == m && startTicket == ticket && room.member(m.termId) == m;
    }

    /** m shares now: every member is told, and shown the tab of the share. */
    void begin(Room.Member m, Kind what, TabID main, TabID sub) {
        boolean wasStarting = starter == m;
        starter = null;
        starting = Kind.NONE;
        sharer = m;
        kind = what;
        marks.clear();
        otherMayMark = false;
        mainTab = main;
        subTab = sub;
        short id = m.termId;
        if (wasStarting) {
            progress(m, PROGRESS_STATE.PS_SUCCESS, params());
        }
        send(m, "startShareRsp:" + MEETCORE_ERR_DEF.MEETCORE_NOERR, cb -> cb.startShareRsp(MEETCORE_ERR_DEF.MEETCORE_NOERR));
        room.broadcast("notifyShareStateChanged:true:" + id, cb -> cb.notifyShareStateChanged(true, id));
        room.broadcast("locShareStateChanged:" + ShareState.SS_SHARING,
                cb -> cb.locShareStateChanged(ShareState.SS_SHARING));
        if (what == Kind.SCREEN) {
            for (Room.Member o : new ArrayList<>(room.members.values())) {
                if (o != m) {
                    send(o, "notifyStartScreenShare:" + id, cb -> cb.notifyStartScreenShare(new ScreenShareInfo()));
                }
            }
        }
        TabID mainNow = main;
        TabID subNow = sub;
        room.broadcast("shareTabChanged:" + mainNow + ":" + id, cb -> cb.shareTabChanged(mainNow, id));
        room.broadcast("currentTabChanged:" + mainNow + ":" + subNow + ":" + id,
                cb -> cb.currentTabChanged(mainNow, subNow, id));
    }

    /** The share ends (stopped by `by`, the sharer or a host): every member is told. */
    void end(Room.Member by) {
        Room.Member was = sharer;
        Kind what = kind;
        if (was == null) {
            return;
        }
        short sharerId = was.termId;
        short byId = by.termId;
        sharer = null;
        kind = Kind.NONE;
        marks.clear();
        if (what == Kind.SCREEN) {
            if (was == Session.me) {
                ScreenCaptureDevice.stop();
            }
            for (Room.Member o : new ArrayList<>(room.members.values())) {
                if (o != was) {
                    send(o, "notifyStopScreenShare:" + byId, cb -> cb.notifyStopScreenShare(byId));
                }
            }
        } else if (what == Kind.MEDIA) {
            // mediaStop isn't sent: it needs a MEDIA_STOP_REASON, and the program's enum has no value.
            mediaName = "";
            mediaPaused = false;
            mediaPosMs = 0;
        }
        mainTab = fixedTab(FIXED_TABTYPE_DEF.FIXED_VIDEOS);
        subTab = noSubTab();
        if (room.member(byId) == by) {
            send(by, "stopShareRsp:" + MEETCORE_ERR_DEF.MEETCORE_NOERR, cb -> cb.stopShareRsp(MEETCORE_ERR_DEF.MEETCORE_NOERR));
        }
        room.broadcast("notifyShareStateChanged:false:" + sharerId, cb -> cb.notifyShareStateChanged(false, sharerId));
        room.broadcast("locShareStateChanged:" + ShareState.SS_NULL, cb -> cb.locShareStateChanged(ShareState.SS_NULL));
        TabID main = mainTab;
        TabID sub = subTab;
        room.broadcast("shareTabChanged:" + main + ":" + byId, cb -> cb.shareTabChanged(main, byId));
        room.broadcast("currentTabChanged:" + main + ":" + sub + ":" + byId, cb -> cb.currentTabChanged(main, sub, byId));
    }

    // ------------------------------------------------------------------ this program's calls

    private interface Start {
        void run(ShareRoom s, Room.Member me);
    }

    /** Runs a call of this program in its room; nothing happens outside a meeting. */
    private static void local(Start start) {
        ShareRoom s = current();
        Room.Member me = Session.me;
        if (s != null && me != null) {
            start.run(s, me);
        }
    }

    /** ShareStateMgr.startShareScreen: the screen-capture consent is asked first. */
    static void startShareScreen() {
        local((s, me) -> {
            START_FAILED_REASON why = s.whyNot(me, false);
            if (why != START_FAILED_REASON.SFR_NULL) {
                s.refuse(me, why);
                return;
            }
            s.beginStart(me, Kind.SCREEN, PROGRESS_STATE.PS_SHARE_STARTING);
            if (!ScreenCaptureDevice.askConsent()) {
                screenConsent(false);
            }
        });
    }

    /** The screen-capture consent came back (ScreenCapture.requestScreenSharePermissionRslt). */
    static void screenConsent(boolean granted) {
        NativeCore.post(() -> local((s, me) -> {
            if (s.starter != me || s.starting != Kind.SCREEN) {
                return;
            }
            if (!granted) {
                s.starter = null;
                s.starting = Kind.NONE;
                send(me, "callFailed:" + SC_CMD_DEF.SC_START + ":" + MEETCORE_ERR_DEF.MEETCORE_DEV_NOPERMITERROR,
                        cb -> cb.callFailed(SC_CMD_DEF.SC_START, MEETCORE_ERR_DEF.MEETCORE_DEV_NOPERMITERROR));
                send(me, "locShareStateChanged:" + s.stateFor(me), cb -> cb.locShareStateChanged(s.stateFor(me)));
                return;
            }
            s.begin(me, Kind.SCREEN, fixedTab(FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE), noSubTab());
        }));
    }

    /** ShareStateMgr.startShareNewWB: a new whiteboard of one page, named by the program. */
    static void startShareNewWB() {
        local((s, me) -> {
            START_FAILED_REASON why = s.whyNot(me, true);
            if (why != START_FAILED_REASON.SFR_NULL) {
                s.refuse(me, why);
                return;
            }
            int ticket = s.beginStart(me, Kind.BOARD, PROGRESS_STATE.PS_SHARE_STARTING);
            NativeCore.post(() -> {
                ShareStateMgr.ShareMgrHelper helper = ShadowCRMeeting.shareMgrHelper;
                if (!s.stillStarting(me, ticket)) {
                    return;
                }
                if (helper == null) {
                    s.startFailed(me, START_FAILED_REASON.SFR_STARTRSP_FAILED);
                    return;
                }
                WhiteBoardDescribe desc = new WhiteBoardDescribe();
                desc.wID = Boards.newTabId(me);
                desc.wType = WB_BOARD_TYPE.WB_WHITE;
                desc.name = helper.getWhiteBoardName();
                desc.docName = desc.name;
                desc.pageCount = 1;
                PageData page = new PageData();
                page.tabID = desc.wID;
                page.pageNo = 0;
                ArrayList<PageData> pages = new ArrayList<>();
                pages.add(page);
                helper.createDoc(desc, pages, true);
                s.begin(me, Kind.BOARD, fixedTab(FIXED_TABTYPE_DEF.FIXED_BOARD_WB), desc.wID);
            });
        });
    }

    /** ShareStateMgr.startShareWB: a board or document of this meeting is shared again. */
    static void startShareWB(TabID wbId) {
        local((s, me) -> {
            START_FAILED_REASON why = s.whyNot(me, false);
            Boards.Board b = Boards.get(s.room, wbId);
            if (why == START_FAILED_REASON.SFR_NULL && b == null) {
                why = START_FAILED_REASON.SFR_STARTRSP_FAILED;
            }
            if (why != START_FAILED_REASON.SFR_NULL) {
                s.refuse(me, why);
                return;
            }
            FIXED_TABTYPE_DEF type = b.desc.wType == WB_BOARD_TYPE.WB_WHITE
                    ? FIXED_TABTYPE_DEF.FIXED_BOARD_WB : FIXED_TABTYPE_DEF.FIXED_BOARD_DOC;
            s.begin(me, Kind.BOARD, fixedTab(type), b.desc.wID);
        });
    }

    /** ShareStateMgr.startShareLocFile: the file is converted here, its pages uploaded by the program. */
    static void startShareLocFile(String filePath) {
        local((s, me) -> {
            START_FAILED_REASON why = s.whyNot(me, false);
            if (why != START_FAILED_REASON.SFR_NULL) {
                s.refuse(me, why);
                return;
            }
            int ticket = s.beginStart(me, Kind.BOARD, PROGRESS_STATE.PS_FILE_OPENING);
            File src = filePath == null ? null : new File(filePath);
            NativeCore.post(() -> s.shareDocument(me, ticket, src, src == null ? "" : src.getName(), false));
        });
    }

    /** ShareStateMgr.startShareNetFile: a file of the user's or the company's disk, converted by the server. */
    static void startShareNetFile(int diskType, String filePath) {
        local((s, me) -> {
            START_FAILED_REASON why = s.whyNot(me, false);
            if (why != START_FAILED_REASON.SFR_NULL) {
                s.refuse(me, why);
                return;
            }
            int ticket = s.beginStart(me, Kind.BOARD, PROGRESS_STATE.PS_FILE_OPENING);
            NETDISK_TYPE type = diskType >= 0 && diskType < NETDISK_TYPE.values().length
                    ? NETDISK_TYPE.values()[diskType] : null;
            NetDisks.StoredFile f = type == null ? null : NetDisks.get(type, filePath);
            NativeCore.post(() -> {
                if (!s.stillStarting(me, ticket)) {
                    return;
                }
                if (f == null) {
                    s.startFailed(me, START_FAILED_REASON.SFR_IMPORT2CONF_FAILED);
                    return;
                }
                try {
                    File copy = new File(Files.createTempDirectory("crconv").toFile(), f.name());
                    if (!NetDisks.fetch(f, copy)) {
                        s.startFailed(me, START_FAILED_REASON.SFR_IMPORT2CONF_FAILED);
                        return;
                    }
                    progress(me, PROGRESS_STATE.PS_FILESVR_COVING, params());
                    s.shareDocument(me, ticket, copy, f.name(), true);
                } catch (IOException e) {
                    s.startFailed(me, START_FAILED_REASON.SFR_IMPORT2CONF_FAILED);
                }
            });
        });
    }

    /**
     * The document becomes a board: converted page by page, handed to the program's helper (which
     * uploads the pages unless the server holds them and creates the board), then shared.
     */
    private void shareDocument(Room.Member me, int ticket, File src, String name, boolean onServer) {
        if (!stillStarting(me, ticket)) {
            return;
        }
        ShareStateMgr.ShareMgrHelper helper = ShadowCRMeeting.shareMgrHelper;
        TabID wID = Boards.newTabId(me);
        DocConverter.Result r = DocConverter.convert(src, wID);
        if (r == null || helper == null) {
            startFailed(me, onServer ? START_FAILED_REASON.SFR_SVRCOV_FAILED : START_FAILED_REASON.SFR_DOCCOV_FAILED);
            return;
        }
        String count = String.valueOf(r.pages.size());
        for (int i = 1; i <= r.pages.size(); i++) {
            progress(me, PROGRESS_STATE.PS_FILE_COVING, params("pos", String.valueOf(i), "count", count));
        }
        for (int i = 1; i <= r.pages.size(); i++) {
            progress(me, PROGRESS_STATE.PS_COVPAGE_DEALING, params("pos", String.valueOf(i), "count", count));
        }
        if (onServer) {
            for (int i = 0; i < r.pages.size(); i++) {
                if (r.pictures.get(i) != null) {
                    NetDisks.put(NETDISK_TYPE.NDISK_CONF, r.pages.get(i).imgResourceID, r.pictures.get(i),
                            me.termId, me.nickname);
                }
            }
        }
        WhiteBoardDescribe desc = new WhiteBoardDescribe();
        desc.wID = wID;
        desc.wType = WB_BOARD_TYPE.WB_DOC;
        desc.docType = WB_BOARD_DOCTYPE.WD_IMG;
        desc.name = name;
        desc.docName = name;
        desc.width = r.width;
        desc.height = r.height;
        desc.pageCount = r.pages.size();
        progress(me, PROGRESS_STATE.PS_SHARE_STARTING, params());
        helper.createDoc(desc, new ArrayList<>(r.pages), onServer);
        begin(me, Kind.BOARD, fixedTab(FIXED_TABTYPE_DEF.FIXED_BOARD_DOC), wID);
    }

    /** ShareStateMgr.stopShare: ends this program's start or share; a host may end anyone's. */
    static void stopShare() {
        local((s, me) -> {
            if (s.starter == me) {
                if (s.starting == Kind.SCREEN) {
                    ScreenCaptureDevice.stop();
                }
                s.starter = null;
                s.starting = Kind.NONE;
                s.startTicket++;
                send(me, "stopShareRsp:" + MEETCORE_ERR_DEF.MEETCORE_NOERR, cb -> cb.stopShareRsp(MEETCORE_ERR_DEF.MEETCORE_NOERR));
                send(me, "locShareStateChanged:" + s.stateFor(me), cb -> cb.locShareStateChanged(s.stateFor(me)));
                return;
            }
            if (s.sharer == null) {
                return;
            }
            if (s.sharer != me && !me.isHost() && !me.isAssistant()) {
                send(me, "stopShareRsp:" + MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR,
                        cb -> cb.stopShareRsp(MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR));
                return;
            }
            s.end(me);
        });
    }

    /** CRMeetingSync.setCurrentTabID: the sharer (or a host) moves everyone; anyone else only itself. */
    static void setCurrentTab(TabID main, TabID sub) {
        local((s, me) -> {
            if (main == null) {
                return;
            }
            TabID subNow = sub == null ? noSubTab() : sub;
            short id = me.termId;
            if (s.sharer == me || me.isHost() || me.isAssistant()) {
                boolean mainChanged = !main.equals(s.mainTab);
                s.mainTab = main;
                s.subTab = subNow;
                if (mainChanged) {
                    s.room.broadcast("shareTabChanged:" + main + ":" + id, cb -> cb.shareTabChanged(main, id));
                }
                s.room.broadcast("currentTabChanged:" + main + ":" + subNow + ":" + id,
                        cb -> cb.currentTabChanged(main, subNow, id));
            } else {
                send(me, "currentTabChanged:" + main + ":" + subNow + ":" + id, cb -> cb.currentTabChanged(main, subNow, id));
            }
        });
    }

    // ------------------------------------------------------------------ another client (a test's member)

    /** Another client shares its screen (its consent given on its own device). */
    public synchronized START_FAILED_REASON shareScreen(Room.Member m) {
        START_FAILED_REASON why = whyNot(m, false);
        if (why == START_FAILED_REASON.SFR_NULL) {
            begin(m, Kind.SCREEN, fixedTab(FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE), noSubTab());
        }
        return why;
    }

    /** Another client plays a media file to the meeting: its length and picture size as its player found them. */
    public synchronized START_FAILED_REASON shareMedia(Room.Member m, String name, int durationMs, int width, int height) {
        START_FAILED_REASON why = whyNot(m, false);
        if (why != START_FAILED_REASON.SFR_NULL) {
            return why;
        }
        mediaName = name;
        mediaDurationMs = durationMs;
        mediaSize = new Size(width, height);
        mediaPaused = false;
        mediaPosMs = 0;
        begin(m, Kind.MEDIA, fixedTab(FIXED_TABTYPE_DEF.FIXED_MEDIA), noSubTab());
        short id = m.termId;
        Size size = new Size(width, height);
        room.broadcast("mediaOpened:" + durationMs, cb -> cb.mediaOpened(durationMs, size));
        room.broadcast("mediaStart:" + id, cb -> cb.mediaStart(id));
        return why;
    }

    /** The media another client plays has reached posMs. */
    public synchronized void mediaPlayedTo(int posMs) {
        if (kind != Kind.MEDIA || sharer == null) {
            return;
        }
        mediaPosMs = Math.max(0, Math.min(posMs, mediaDurationMs));
        short id = sharer.termId;
        int pos = mediaPosMs;
        room.broadcast("memberMediaData:" + pos, cb -> cb.memberMediaData(id, pos));
    }

    /** Another client stops its share. */
    public synchronized void stopShare(Room.Member m) {
        if (sharer == m) {
            end(m);
        }
    }

    /** Who shares now (null when nobody) and what. */
    public synchronized Room.Member sharer() {
        return sharer;
    }

    public synchronized Kind kind() {
        return kind;
    }

    public synchronized TabID mainTab() {
        return mainTab;
    }

    public synchronized TabID subTab() {
        return subTab;
    }

    /**
     * A member entered the room (login): it is given the boards and documents of the room with the
     * elements drawn on them, as the core gives them at login. (The share itself it reads with
     * ShareStateMgr.getCurMainTab after loginSuccess.)
     */
    static void memberEntered(Room room, Room.Member m) {
        List<WhiteBoardDescribe> descs = Boards.describes(room);
        if (descs.isEmpty()) {
            return;
        }
        send(m, "initAllBoardList:" + descs.size(), cb -> cb.initAllBoardList(descs));
        for (Boards.Board b : Boards.of(room).values()) {
            List<PageData> pages = new ArrayList<>();
            for (PageData p : b.pages) {
                PageData copy = new PageData();
                copy.tabID = b.desc.wID;
                copy.pageNo = p.pageNo;
                copy.imgResourceID = p.imgResourceID;
                copy.elementList.addAll(b.page(p.pageNo));
                pages.add(copy);
            }
            TabID id = b.desc.wID;
            send(m, "initElementForPageIDs:" + id + ":" + pages.size(), cb -> cb.initElementForPageIDs(id, pages));
        }
    }

    /** A member left the room: a share or start of it ends with it (at once, rather than at the next look). */
    static void memberLeft(Room room, Room.Member m) {
        of(room);
    }

    // ------------------------------------------------------------------ the capture device

    /**
     * The program's screen capture (com.norravo.screencapture.ScreenCapture), reached as the
     * native core reaches it: its consent request starts the system's consent screen, whose answer
     * comes back through requestScreenSharePermissionRslt. The frames themselves are not used.
     */
    static final class ScreenCaptureDevice {
        private ScreenCaptureDevice() {
        }

        private static Object instance(Class<?> cls) throws ReflectiveOperationException {
            Method getInstance = cls.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            return getInstance.invoke(null);
        }

        /** Asks for the consent; false when there is no screen capture to ask. */
        static boolean askConsent() {
            try {
                Class<?> cls = Class.forName("com.norravo.screencapture.ScreenCapture");
                Object capture = instance(cls);
                Method init = cls.getDeclaredMethod("initEnvironment", android.content.Context.class);
                init.setAccessible(true);
                init.invoke(capture, RuntimeEnvironment.getApplication());
                Method request = cls.getDeclaredMethod("requestScreenSharePermission");
                request.setAccessible(true);
                request.invoke(capture);
                return true;
            } catch (ReflectiveOperationException | LinkageError e) {
                return false;
            }
        }

        /** Lets the capture go (its foreground notification ends). */
        static void stop() {
            try {
                Class<?> cls = Class.forName("com.norravo.screencapture.ScreenCapture");
                Method stop = cls.getDeclaredMethod("stopScreenCapture");
                stop.setAccessible(true);
                stop.invoke(instance(cls));
            } catch (ReflectiveOperationException | LinkageError e) {
                // no screen capture in this build
            }
        }
    }
}
