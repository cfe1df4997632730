/*
 * Part of the native stand-in (see README, "Stand-ins"): the meeting's speech services as the
 * meeting core and server keep them: each member's captions (on, and in which languages), the
 * room's live transcription (on or off, who switched it), simultaneous interpretation (on or off,
 * the interpreters and their language pairs, the channel each member listens to) and the AI
 * assistant. What is switched is kept and reported as the native side reports it. Text that a
 * speech engine or an AI would produce can't be had here: no caption, transcript, answer or
 * summary text is ever sent; an AI request fails as one the AI service does not answer.
 *
 * The natives these stand for are of CRMeetingAudio and CRMeetingMember, whose shadows hand them
 * on here (each method has the native's name and signature).
 */
package nativestub;

import com.norravo.crminterface.model.CAPTIONS_SHOW_TYPE;
import com.norravo.crminterface.model.CaptionsCfg;
import com.norravo.crminterface.model.InterpretationChannel;
import com.norravo.crminterface.model.InterpreterInfo;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MEET_OPTID_DEF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Assist {
    private static final Map<Room, Assist> rooms = new WeakHashMap<>();

    final Room room;
    boolean transcribing;
    boolean interpreting;
    /** Interpreters (term ID) and the pair of languages each one interprets between. */
    final Map<Short, InterpreterInfo> interpreters = new LinkedHashMap<>();
    /** What each member asked for: captions languages ("" = off), transcript languages, listen channel. */
    final Map<Room.Member, String> captions = new WeakHashMap<>();
    final Map<Room.Member, String> transcripts = new WeakHashMap<>();
    final Map<Room.Member, InterpretationChannel> channels = new WeakHashMap<>();

    private Assist(Room room) {
        this.room = room;
    }

    static synchronized Assist of(Room room) {
        return rooms.computeIfAbsent(room, Assist::new);
    }

    /** The speech services of a room (for a test that plays another client there). */
    public static Assist in(Room room) {
        return of(room);
    }

    private static Assist current() {
        Room room = Session.room;
        return room == null ? null : of(room);
    }

    static synchronized void reset() {
        rooms.clear();
    }

    // ------------------------------------------------------------------ captions (CRMeetingAudio)

    public static CaptionsCfg getCaptionsCfg() {
        CaptionsCfg cfg = new CaptionsCfg();
        cfg._showType = Features.has(Features.CAPTIONS) ? CAPTIONS_SHOW_TYPE.CST_SUPPORTED : CAPTIONS_SHOW_TYPE.CST_HIDE;
        return cfg;
    }

    /** Captions on, in the languages asked ("bypass" = as spoken, "bypass,en" = as spoken and in English). */
    public static void setMyCaptions(String str) {
        Assist a = current();
        Room.Member me = Session.me;
        if (a == null || me == null) {
            return;
        }
        MEETCORE_ERR_DEF err = !Features.has(Features.CAPTIONS) ? MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR
                : str == null || str.trim().isEmpty() ? MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR
                : MEETCORE_ERR_DEF.MEETCORE_NOERR;
        if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            a.captions.put(me, str.trim());
        }
        Room.deliver(me, "setMyCaptionsRslt:" + err, cb -> cb.setMyCaptionsRslt(err));
    }

    public static void stopMyCaptions() {
        Assist a = current();
        if (a != null && Session.me != null) {
            a.captions.remove(Session.me);
        }
    }

    // ------------------------------------------------------------------ transcripts (CRMeetingAudio)

    private boolean mayTranscribe(Room.Member m) {
        return m.isHost() || m.isAssistant() || room.option(MEET_OPTID_DEF.OPTID_ALLOW_TRANSCRIPTION);
    }

    public static void startTranscripts() {
        Assist a = current();
        Room.Member me = Session.me;
        if (a != null && me != null) {
            a.switchTranscripts(me, true);
        }
    }

    public static void stopTranscrpits() {
        Assist a = current();
        Room.Member me = Session.me;
        if (a != null && me != null) {
            a.switchTranscripts(me, false);
        }
    }

    /** A member switches the room's transcription; everyone is told when it changes. */
    public synchronized MEETCORE_ERR_DEF switchTranscripts(Room.Member by, boolean on) {
        MEETCORE_ERR_DEF err = !Features.has(Features.CAPTIONS) || !mayTranscribe(by)
                ? MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR : MEETCORE_ERR_DEF.MEETCORE_NOERR;
        if (on) {
            Room.deliver(by, "startTranscriptsRslt:" + err, cb -> cb.startTranscriptsRslt(err));
        } else {
            Room.deliver(by, "stopTranscriptsRslt:" + err, cb -> cb.stopTranscriptsRslt(err));
        }
        if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR && transcribing != on) {
            transcribing = on;
            short id = by.termId;
            room.broadcast("notifyTranscriptsStateChange:" + id + ":" + on, cb -> cb.notifyTranscriptsStateChange(id, on));
        }
        return err;
    }

    public static boolean isTranscriptsStarted() {
        Assist a = current();
        return a != null && a.transcribing;
    }

    public static void setMyTranscripts(String str) {
        Assist a = current();
        if (a != null && Session.me != null) {
            a.transcripts.put(Session.me, str == null ? "" : str);
        }
    }

    // ------------------------------------------------------------------ interpretation (CRMeetingAudio)

    public static boolean getInterpretationState() {
        Assist a = current();
        return a != null && a.interpreting;
    }

    /** The channels there are: each language an interpreter interprets into or from. */
    public static ArrayList<String> getInterpretationChannels() {
        Assist a = current();
        Set<String> langs = new LinkedHashSet<>();
        if (a != null && a.interpreting) {
            for (InterpreterInfo info : a.interpreters.values()) {
                langs.add(info.from);
                langs.add(info.to);
            }
        }
        return new ArrayList<>(langs);
    }

    public static HashMap<Short, InterpreterInfo> getInterpreter() {
        Assist a = current();
        HashMap<Short, InterpreterInfo> map = new HashMap<>();
        if (a != null) {
            for (Map.Entry<Short, InterpreterInfo> e : a.interpreters.entrySet()) {
                map.put(e.getKey(), copy(e.getValue()));
            }
        }
        return map;
    }

    /**
     * An interpreter sets the direction it interprets in (the same two languages); only an
     * interpreter may, and only for itself.
     */
    public static MEETCORE_ERR_DEF setInterpreter(short pid, InterpreterInfo info) {
        Assist a = current();
        Room.Member me = Session.me;
        if (a == null || me == null) {
            return MEETCORE_ERR_DEF.MEETCORE_UNKNOWERR;
        }
        InterpreterInfo was = a.interpreters.get(pid);
        if (pid != me.termId || was == null || info == null) {
            return MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
        }
        Set<String> pair = new LinkedHashSet<>();
        pair.add(was.from);
        pair.add(was.to);
        if (!pair.contains(info.from) || !pair.contains(info.to) || info.from.equals(info.to)) {
            return MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR;
        }
        a.interpreters.put(pid, copy(info));
        a.room.broadcast("notifyInterpretorChanged:" + pid, cb -> cb.notifyInterpretorChanged(pid));
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    public static InterpretationChannel getMyInterpretationChannel() {
        Assist a = current();
        InterpretationChannel c = a == null || Session.me == null ? null : a.channels.get(Session.me);
        InterpretationChannel out = new InterpretationChannel();
        if (c != null) {
            out.myListenChannel = c.myListenChannel;
            out.bListenMeetingChannel = c.bListenMeetingChannel;
        }
        return out;
    }

    /** The channel this member listens to ("" = the meeting as spoken), and whether the meeting is heard too. */
    public static void setMyInterpretationChannel(String channel, boolean listenMeetingChannel) {
        Assist a = current();
        if (a == null || Session.me == null) {
            return;
        }
        String ch = channel == null ? "" : channel;
        if (!ch.isEmpty() && !getInterpretationChannels().contains(ch)) {
            return;
        }
        InterpretationChannel c = new InterpretationChannel();
        c.myListenChannel = ch;
        c.bListenMeetingChannel = listenMeetingChannel;
        a.channels.put(Session.me, c);
    }

    /** A host (another client) starts interpretation with its interpreters, or stops it. */
    public synchronized MEETCORE_ERR_DEF setInterpretation(Room.Member by, boolean on, Map<Room.Member, InterpreterInfo> with) {
        if (!by.isHost() && !by.isAssistant()) {
            return MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
        }
        Set<Short> changed = new LinkedHashSet<>(interpreters.keySet());
        interpreters.clear();
        if (on && with != null) {
            for (Map.Entry<Room.Member, InterpreterInfo> e : with.entrySet()) {
                interpreters.put(e.getKey().termId, copy(e.getValue()));
                changed.add(e.getKey().termId);
            }
        }
        if (!on) {
            channels.clear();
        }
        short id = by.termId;
        if (interpreting != on) {
            interpreting = on;
            room.broadcast("notifyInterpretationState:" + id + ":" + on, cb -> cb.notifyInterpretationState(id, on));
        }
        for (short t : changed) {
            room.broadcast("notifyInterpretorChanged:" + t, cb -> cb.notifyInterpretorChanged(t));
        }
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    private static InterpreterInfo copy(InterpreterInfo i) {
        InterpreterInfo c = new InterpreterInfo();
        c.from = i.from;
        c.to = i.to;
        return c;
    }

    // ------------------------------------------------------------------ the AI assistant (CRMeetingMember)

    /** No AI service answers here: the request fails as one the service gave no answer to. */
    public static void aiChat(String msg, boolean tel) {
        Room.Member me = Session.me;
        if (me != null) {
            Session.post(() -> Room.deliver(me, "aiChatFailed:" + MEETCORE_ERR_DEF.MEETCORE_NOSERVER_RSP,
                    cb -> cb.aiChatFailed(MEETCORE_ERR_DEF.MEETCORE_NOSERVER_RSP)));
        }
    }

    public static void summaryMeeting(String msg) {
        Room.Member me = Session.me;
        if (me != null) {
            Session.post(() -> Room.deliver(me, "summaryMeetingFailed:" + MEETCORE_ERR_DEF.MEETCORE_NOSERVER_RSP,
                    cb -> cb.summaryMeetingFailed(MEETCORE_ERR_DEF.MEETCORE_NOSERVER_RSP)));
        }
    }
}
