package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.MEETING_LOGIN_STATE;
import com.norravo.crminterface.model.MeetAttributes;
import com.norravo.crminterface.model.NetMeetCreateInfo;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entering a meeting, the waiting room, leaving and ending it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingEnterTest {
    @After
    public void tearDown() {
        MeetingEvents.stop();
    }

    private static Meetings.Meeting meeting(String subject, boolean waitingRoom) {
        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetSubject = subject;
        req.meetAttrs = new MeetAttributes();
        req.meetAttrs.waitHall = waitingRoom ? 1 : 0;
        return Meetings.create(req, "alice", "Alice");
    }

    private static String crmt(Meetings.Meeting m, String user, String nick) {
        return Meetings.crmt(m, user, nick, "meet.example.com", 0, false);
    }

    @Test
    public void creatorEntersAsHostAndLeaves() {
        String[] started = MeetingEvents.managerMeeting("alice", "alice123", "Weekly");
        MeetingEvents core = MeetingEvents.start();

        core.enter(started[1]);

        assertEquals("[loginSuccess, afterLoginSuccess]", core.events.toString());
        assertEquals(MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS, CRMeetingLogin.getState());
        assertEquals(Integer.parseInt(started[0]), CRMeetingLogin.getMeetingID());
        assertTrue(CRMeetingMember.IsHost());
        assertEquals("Weekly", CRMeetingMember.getMeetInfo("subject"));
        assertEquals(CRMeetingMember.getMyTermId(), CRMeetingMember.getMemberIDByActor('\u0002'));

        CRMeetingLogin.logout();
        assertEquals(MEETING_LOGIN_STATE.LS_NULL, CRMeetingLogin.getState());
        MeetingEvents.idle();
        assertTrue(core.saw("loginStateChanged"));
        assertTrue(Room.of(Integer.parseInt(started[0])).members.isEmpty());
    }

    @Test
    public void serverRefusesWrongKeyUnknownAndEndedMeetings() {
        Meetings.Meeting m = meeting("Weekly", false);
        Meetings.Meeting other = meeting("Other", false);
        MeetingEvents core = MeetingEvents.start();

        Meetings.Meeting stolen = new Meetings.Meeting();
        stolen.info.ID = m.info.ID;
        stolen.key = other.key;
        core.enter(crmt(stolen, "bob", "Bob"));
        assertEquals("[loginFailed:MEETCORE_AUTHERROR]", core.events.toString());

        core.events.clear();
        Meetings.remove(other.info.ID);
        core.enter(crmt(other, "bob", "Bob"));
        assertEquals("[loginFailed:MEETCORE_CONFIDERROR]", core.events.toString());
        assertEquals(MEETING_LOGIN_STATE.LS_NULL, CRMeetingLogin.getState());
    }

    @Test
    public void waitingMemberEntersOnceTheHostLetsItIn() {
        Meetings.Meeting m = meeting("Interview", true);
        Room.Member host = Room.of(m.info.ID).join("alice", "Alice");
        MeetingEvents core = MeetingEvents.start();

        core.enter(crmt(m, "bob", "Bob"));
        assertEquals("[loginFailed:MEETCORE_GOTO_WAITINGROOM]", core.events.toString());
        assertEquals("wait", core.follow(core.subInfo));
        assertTrue(core.saw("loginSuccess"));
        assertTrue(CRMeetingMember.isMainRoom());
        assertTrue(host.inbox.contains("notifyEnterWaitingRoom:bob"));

        core.events.clear();
        Room.of(m.info.ID).acceptFromWaitRoom(host, "bob");
        MeetingEvents.idle();
        assertEquals("[notifyJoinSubMeeting]", core.events.toString());
        assertEquals("main", core.follow(core.subInfo));
        assertTrue(CRMeetingMember.isMainRoom());
        assertEquals(2, CRMeetingMember.getAllMembers(true).size());
        assertTrue(host.inbox.contains("entered:" + CRMeetingMember.getMyTermId()));
    }

    @Test
    public void onlyTheHostEndsTheMeeting() {
        Meetings.Meeting m = meeting("Weekly", false);
        Room.Member host = Room.of(m.info.ID).join("alice", "Alice");
        MeetingEvents core = MeetingEvents.start();
        core.enter(crmt(m, "bob", "Bob"));
        core.events.clear();

        CRMeetingLogin.endMeet();
        MeetingEvents.idle();
        assertEquals("[endMeetResult:MEETCORE_NOTPERMITERROR]", core.events.toString());

        Room.of(m.info.ID).end(host);
        MeetingEvents.idle();
        assertTrue(core.saw("meetStoped"));
        CRMeetingLogin.logout();
        MeetingEvents.idle();
        core.events.clear();
        core.enter(crmt(m, "bob", "Bob"));
        assertEquals("[loginFailed:MEETCORE_CONFENDEDERROR]", core.events.toString());
    }
}
