/*
 * Part of the native stand-in (see README, "Stand-ins"): members and host actions of the meeting
 * core (CRMeetingMember), answered from the room this program is in (see Room for the rules).
 * Outside a room the queries answer as the core does with no meeting: no members, empty values.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.BreakoutRoomInfo;
import com.norravo.crminterface.model.BreakoutRoomsCfg;
import com.norravo.crminterface.model.LocMemberData;
import com.norravo.crminterface.model.MEET_OPTID_DEF;
import com.norravo.crminterface.model.SubMeetingMember;
import com.norravo.crminterface.model.VSTATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingMember.class)
public class ShadowCRMeetingMember {
    private static Room room() {
        return Session.room;
    }

    private static Room.Member me() {
        return Session.me;
    }

    private static boolean in() {
        return Session.room != null && Session.me != null;
    }

    @Implementation
    protected static short getMyTermId() {
        return in() ? me().termId : 0;
    }

    @Implementation
    protected static String getMyPcid() {
        return in() ? me().pcid : "";
    }

    @Implementation
    protected static String getMySDKUserID() {
        return in() ? me().pcid : "";
    }

    @Implementation
    protected static short getTermIdByUserID(String sSessionId) {
        Room.Member m = in() ? room().memberByPcid(sSessionId) : null;
        return m == null ? 0 : m.termId;
    }

    @Implementation
    protected static String getNicknameById(short id) {
        Room.Member m = in() ? room().member(id) : null;
        return m == null ? "" : m.nickname;
    }

    @Implementation
    protected static boolean IsHost() {
        return in() && me().isHost();
    }

    @Implementation
    protected static boolean IsAssistant() {
        return in() && me().isAssistant();
    }

    @Implementation
    protected static boolean IsDemo() {
        return in() && (me().actor & Room.DEMO) != 0;
    }

    @Implementation
    protected static LocMemberData getMemberInfo(short termId) {
        Room.Member m = in() ? room().member(termId) : null;
        return m == null ? null : Room.data(m);
    }

    @Implementation
    protected static LocMemberData getMemberInfo(String pcid) {
        Room.Member m = in() ? room().memberByPcid(pcid) : null;
        return m == null ? null : Room.data(m);
    }

    @Implementation
    protected static HashMap<Short, LocMemberData> getAllMembers(boolean isVidTermsOnly) {
        HashMap<Short, LocMemberData> all = new HashMap<>();
        if (in()) {
            for (Room.Member m : room().members.values()) {
                all.put(m.termId, Room.data(m));
            }
        }
        return all;
    }

    /** The first member holding that role (0: nobody). */
    @Implementation
    protected static short getMemberIDByActor(char actor) {
        if (in()) {
            for (Room.Member m : room().members.values()) {
                if ((m.actor & actor) == actor && actor != 0) {
                    return m.termId;
                }
            }
        }
        return 0;
    }

    @Implementation
    protected static char getMemberActorByID(short id) {
        Room.Member m = in() ? room().member(id) : null;
        return m == null ? 0 : m.actor;
    }

    @Implementation
    protected static ASTATUS getAudioStatus(short id) {
        Room.Member m = in() ? room().member(id) : null;
        return m == null ? ASTATUS.AUNKNOWN : m.audio;
    }

    @Implementation
    protected static VSTATUS getVideoStatus(short id) {
        Room.Member m = in() ? room().member(id) : null;
        return m == null ? VSTATUS.VUNKNOWN : m.video;
    }

    @Implementation
    protected static void setNickname(short termId, String nickname) {
        if (in()) room().setNickname(me(), termId, nickname);
    }

    @Implementation
    protected static void setHostActorSync(short id, String msg) {
        if (in()) room().setHost(me(), id, msg);
    }

    @Implementation
    protected static void setAssistantSync(short id, boolean tel) {
        if (in()) room().setAssistant(me(), id, tel);
    }

    /** Only when the CRMT asked for it: the member becomes assistant on entering. */
    @Implementation
    protected static void applyBecomAssistant() {
        if (in() && ShadowCRMeetingParameter.NeedBecomAssistant() && !me().isAssistant()) {
            Room.Member host = room().host();
            char before = me().actor;
            me().actor |= Room.ASSISTANT;
            Room.Member m = me();
            room().broadcast("actorTypeChanged:" + m.termId, cb -> cb.actorTypeChanged(m.termId, before, m.actor));
            room().broadcast("memberActorChanged:0>" + m.termId + ":8",
                    cb -> cb.memberActorChanged(host == null ? 0 : host.termId, (short) 0, m.termId, Room.ASSISTANT));
        }
    }

    @Implementation
    protected static void kickout(short termId) {
        if (in()) room().kickout(me(), termId);
    }

    @Implementation
    protected static void lockRoom(boolean tel) {
        if (in()) room().lock(me(), tel);
    }

    @Implementation
    protected static boolean isRoomLocked() {
        return in() && room().main.locked;
    }

    @Implementation
    protected static void acceptFromWaitRoom(String sPCID, String msg) {
        if (in()) room().acceptFromWaitRoom(me(), sPCID);
    }

    @Implementation
    protected static void kickoutFromWaitRoom(String sPCID, String msg) {
        if (in()) room().kickoutFromWaitRoom(me(), sPCID);
    }

    @Implementation
    protected static void gobackToWaitRoom(short termId, String sPCID) {
        if (in()) room().gobackToWaitRoom(me(), termId);
    }

    /** Who waits to be let in; the list comes back to hosts and assistants (empty to others). */
    @Implementation
    protected static void getWaitingRoomMembers(String sRoomID) {
        if (!in() || Session.callback == null) {
            return;
        }
        ArrayList<SubMeetingMember> list = new ArrayList<>(room().waitingList(me()));
        Session.callback.getWaitingMembersRslt(list, "");
    }

    @Implementation
    protected static boolean isHaveWaitingRoom() {
        return in() && room().main.option(MEET_OPTID_DEF.OPTID_START_WAITINGROOM);
    }

    @Implementation
    protected static void setOptionSync(List<Character> options) {
        if (in()) room().setOptions(me(), options);
    }

    @Implementation
    protected static List<Character> getConferenceOptions() {
        return in() ? new ArrayList<>(room().options) : new ArrayList<>();
    }

    @Implementation
    protected static boolean getConferenceOption(char iOptionID) {
        return in() && room().options.contains(iOptionID);
    }

    @Implementation
    protected static Map<String, String> getAllMeetInfo() {
        return in() ? room().meetInfo(me()) : new HashMap<>();
    }

    @Implementation
    protected static String getMeetInfo(String dataKey) {
        return in() ? room().meetInfo(me()).getOrDefault(dataKey, "") : "";
    }

    @Implementation
    protected static long getMeetInfo1(String dataKey, long aVal) {
        try {
            return Long.parseLong(getMeetInfo(dataKey));
        } catch (NumberFormatException e) {
            return aVal;
        }
    }

    // ---------------------------------------------------------------- breakout rooms

    @Implementation
    protected static BreakoutRoomsCfg getBreakoutRoomsCfg() {
        return in() ? Room.copy(room().main.breakout) : new BreakoutRoomsCfg();
    }

    @Implementation
    protected static boolean isBreakoutRoomsStarted() {
        return in() && room().main.breakout.state != 0;
    }

    /** The group of the breakout room this member is in (null in the main room). */
    @Implementation
    protected static BreakoutRoomInfo getCurBreakRoomInfo() {
        return in() ? room().group(room().grpId()) : null;
    }

    @Implementation
    protected static BreakoutRoomInfo getBreakRoomInfoByPCID(String pcid) {
        return in() ? room().groupOf(pcid) : null;
    }

    @Implementation
    protected static BreakoutRoomInfo getBreakRoomInfoByGrpID(int iGroupID) {
        return in() ? room().group(iGroupID) : null;
    }

    @Implementation
    protected static int getCurBreakRoomGrpID() {
        return in() ? room().grpId() : 0;
    }

    /** The main room is group 0. */
    @Implementation
    protected static int getMainBreakRoomGrpID() {
        return 0;
    }

    @Implementation
    protected static boolean isMainRoom() {
        return !in() || !"break".equals(room().kind);
    }

    // ---------------------------------------------------------------- feedback

    /** Feedback sent from the meeting: the server keeps it and answers with a request ID. */
    @Implementation
    protected static void feedback(String s, String sss) {
        if (!in() || Session.callback == null || s == null || s.isEmpty()) {
            return;
        }
        room().feedbacks.add(s);
        Session.callback.feedbackSuccess(UUID.randomUUID().toString());
    }

    // ---- the AI assistant: the captions stand-in (Assist); no AI service answers here

    @Implementation
    protected static void aiChat(String msg, boolean tel) {
        Assist.aiChat(msg, tel);
    }

    @Implementation
    protected static void summaryMeeting(String msg) {
        Assist.summaryMeeting(msg);
    }
}
