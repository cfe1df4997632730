/*
 * Checks instant meetings at the manager level, without the screens. The seed account creates a
 * meeting with only a subject set, then asks to start it. The entry string the manager returns is
 * decoded into a key map, whose id, nickname, host flag and server are checked.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;

import java.util.Map;

import nativestub.Meetings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An instant meeting (NewMeetActivity hands over to MeetingActivity, which creates it and
 * asks the manager for the way in).
 */
@RunWith(RobolectricTestRunner.class)
public class NewMeetTest {
    private MgrEvents mgr;

    @Before
    public void setUp() {
        mgr = MgrEvents.start();
    }

    @After
    public void tearDown() {
        mgr.stop();
    }

    @Test
    public void instantMeetingIsMadeAndItsOwnerEntersAsHost() {
        mgr.login("alice", "alice123");
        NetMeetCreateInfo info = new NetMeetCreateInfo();
        info.meetSubject = "Alice's instant meeting";
        // Only the subject is set, unlike a scheduled meeting, so the remaining fields keep their
        // defaults.
        MeetInfo made = mgr.create(info);
        assertEquals(1, made.status);
        // An instant meeting gets a fresh ID, never the account's personal meeting.
        assertNotEquals(mgr.login.personalMeetID, made.ID);

        CRMeetingMgr.startMeeting(made.ID, "", "Alice", "MeetingActivity");
        // startMeeting answers through the looper, and crmt is only filled once it has run.
        MgrEvents.idle();

        Map<String, String> way = Meetings.decode(mgr.crmt);
        assertEquals(Integer.toString(made.ID), way.get("id"));
        assertEquals("Alice", way.get("nick"));
        // The creator enters with host set to 1.
        assertEquals("1", way.get("host"));
        assertEquals("www.example.com", way.get("svr"));
    }

    @Test
    public void personalMeetingIsEnteredByItsID() {
        mgr.login("alice", "alice123");
        // The personal meeting is started straight from the ID in the login answer, without being
        // created first.
        CRMeetingMgr.startMeeting(mgr.login.personalMeetID, "", "Alice", "MeetingActivity");
        MgrEvents.idle();
        assertEquals(Integer.toString(mgr.login.personalMeetID), Meetings.decode(mgr.crmt).get("id"));
    }
}
