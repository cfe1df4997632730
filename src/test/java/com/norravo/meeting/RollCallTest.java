/*
 * Tests the roll call through CRMeetingRollCall directly, with a MeetingEvents core entered into a
 * nativestub meeting. The host case checks the caller, the start and stop broadcasts and one
 * confirmation per member. The member case checks that a running roll call is reported on entry,
 * that starting one is refused and that confirming reaches the caller. It also checks the connect
 * server address the vote page is built from.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingRollCall;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The roll call (RollCallActivity, RollCallDialog) and the vote page's address. */
@RunWith(RobolectricTestRunner.class)
public class RollCallTest {
    @After
    public void tearDown() {
        MeetingEvents.stop();
    }

    @Test
    public void hostCallsTheRollAndHearsTheAnswers() {
        Meetings.Meeting m = MeetingEvents.meeting("Class");
        Room room = Room.of(m.info.ID);
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "alice", "Alice"));
        Room.Member bob = room.join("bob", "Bob");
        Room.Member carol = room.join("carol", "Carol");
        // Read after entering, so it is the host's own term ID.
        short me = CRMeetingMember.getMyTermId();

        CRMeetingRollCall.startRollCall();
        room.confirmRollCall(bob);
        // Bob confirms twice, but the assertion below expects exactly one confirmed event for him.
        room.confirmRollCall(bob);
        MeetingEvents.idle();
        assertEquals(me, CRMeetingRollCall.getRollCaller());
        assertTrue(carol.inbox.contains("rollCallStart:" + me));
        assertEquals(1, core.events.stream().filter(e -> e.equals("rollCallConfirmed:" + bob.termId)).count());

        CRMeetingRollCall.stopRollCall();
        MeetingEvents.idle();
        // The caller reads 0 once the roll call has stopped.
        assertEquals(0, CRMeetingRollCall.getRollCaller());
        assertTrue(bob.inbox.contains("rollCallStop:" + me));
    }

    @Test
    public void membersAnswerButMayNotCall() {
        Meetings.Meeting m = MeetingEvents.meeting("Class");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        // Alice starts the roll call before the core has started, so Bob learns of it only on
        // entering.
        room.startRollCall(alice);
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        assertTrue(core.saw("rollCallStart:" + alice.termId));

        CRMeetingRollCall.startRollCall();
        CRMeetingRollCall.confirmRollCall();
        MeetingEvents.idle();
        // The start is refused for a member, but the confirm right after it still reaches Alice.
        assertTrue(core.saw("startRollCallFail:MEETCORE_NOTPERMITERROR"));
        assertTrue(alice.inbox.contains("rollCallConfirmed:" + CRMeetingMember.getMyTermId()));

        // RollCallScreenTest builds the vote page URL from this address.
        assertEquals("http://meet.example.com", CRMeetingLogin.getConnectServerAddr());
    }
}
