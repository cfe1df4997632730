/*
 * Checks the member list and the host's powers through the core: a host removing members and
 * handing over the role, a member claiming the role with the host password, and renaming and
 * locking refused to a non-host. Each test creates a meeting, puts other members into its room,
 * enters via MeetingEvents and idles the looper after each request. Results are read from the
 * core's member data, the recorded events and other members' inboxes.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.MEETING_LOGIN_STATE;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member list and the host's actions on members. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMembersTest {
    @After
    public void tearDown() {
        MeetingEvents.stop();
    }

    @Test
    public void hostHandsOverTheRoleAndRemovesAMember() {
        Meetings.Meeting m = MeetingEvents.meeting("Review");
        Room room = Room.of(m.info.ID);
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "alice", "Alice"));
        Room.Member bob = room.join("bob", "Bob");
        Room.Member carol = room.join("carol", "Carol");
        MeetingEvents.idle();
        // Read after entering, since the term ID is assigned on entry.
        short me = CRMeetingMember.getMyTermId();
        // Three members: the local one plus the two who joined.
        assertEquals(3, CRMeetingMember.getAllMembers(true).size());
        assertTrue(core.saw("entered:" + bob.termId));

        CRMeetingMember.kickout(carol.termId);
        MeetingEvents.idle();
        // The removed member's inbox records who removed it, and the local list drops it, so
        // getMemberInfo returns null.
        assertTrue(carol.inbox.contains("beenKickout:" + me));
        assertTrue(core.saw("left:" + carol.termId));
        assertNull(CRMeetingMember.getMemberInfo(carol.termId));

        // The host password is read from the local meeting info, which holds it because the local
        // member is host here.
        CRMeetingMember.setHostActorSync(bob.termId, CRMeetingMember.getAllMeetInfo().get("hostpwd"));
        MeetingEvents.idle();
        // The event string carries old holder, new holder and the actor value; the local member
        // loses IsHost and bob gains it.
        assertTrue(core.saw("memberActorChanged:" + me + ">" + bob.termId + ":2"));
        assertFalse(CRMeetingMember.IsHost());
        assertTrue(CRMeetingMember.getMemberInfo(bob.termId).IsHost());

        // No longer host, the local member's kickout has no effect, so bob is still listed.
        CRMeetingMember.kickout(bob.termId);
        MeetingEvents.idle();
        assertNotNull(CRMeetingMember.getMemberInfo(bob.termId));
    }

    @Test
    public void takingTheHostRoleNeedsTheHostPassword() {
        Meetings.Meeting m = MeetingEvents.meeting("Review");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        short me = CRMeetingMember.getMyTermId();
        // A non-host sees an empty host password.
        assertEquals("", CRMeetingMember.getMeetInfo("hostpwd"));

        // Picks a password sure to differ from the real one: "000000", unless that is the real
        // one, then "000001".
        String wrong = "000000".equals(m.info.hostPswd) ? "000001" : "000000";
        CRMeetingMember.setHostActorSync(me, wrong);
        MeetingEvents.idle();
        // The true flag marks a password error, and the role does not change.
        assertTrue(core.saw("setHostFail:true"));
        assertFalse(CRMeetingMember.IsHost());

        CRMeetingMember.setHostActorSync(me, m.info.hostPswd);
        MeetingEvents.idle();
        assertTrue(CRMeetingMember.IsHost());
        assertTrue(core.saw("memberActorChanged:" + alice.termId + ">" + me + ":2"));
        // After taking the role, the host password becomes visible to the local member.
        assertEquals(m.info.hostPswd, CRMeetingMember.getMeetInfo("hostpwd"));
    }

    @Test
    public void lockedRoomAndRenamingFollowTheRules() {
        Meetings.Meeting m = MeetingEvents.meeting("Review");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        short me = CRMeetingMember.getMyTermId();

        // As a non-host, renaming another member is refused with NOTPERMITERROR and leaves
        // "Alice"; renaming oneself works and reaches alice's inbox; the lock request is not
        // applied.
        CRMeetingMember.setNickname(alice.termId, "Al");
        CRMeetingMember.setNickname(me, "Robert");
        CRMeetingMember.lockRoom(true);
        MeetingEvents.idle();
        assertTrue(core.saw("setNicknameRsp:MEETCORE_NOTPERMITERROR"));
        assertEquals("Alice", CRMeetingMember.getNicknameById(alice.termId));
        assertEquals("Robert", CRMeetingMember.getNicknameById(me));
        assertTrue(alice.inbox.contains("nicknameChanged:" + me + ":Robert"));
        assertFalse(CRMeetingMember.isRoomLocked());

        // Once alice locks the room, a new member's entry after logout is refused with
        // NOTPERMITERROR and the login state returns to LS_NULL.
        room.lock(alice, true);
        CRMeetingLogin.logout();
        MeetingEvents.idle();
        core.events.clear();
        core.enter(MeetingEvents.crmt(m, "carol", "Carol"));
        assertEquals("[loginFailed:MEETCORE_NOTPERMITERROR]", core.events.toString());
        assertEquals(MEETING_LOGIN_STATE.LS_NULL, CRMeetingLogin.getState());
    }
}
