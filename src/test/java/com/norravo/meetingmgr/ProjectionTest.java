/*
 * Checks joining by projection code at the manager level. Each request clears crmt, sends the code
 * and idles the looper, so project returns the entry string or null when the code was refused.
 * Refusals are read from the event list, which setUp empties after the login.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;

import com.norravo.crminterface.CRMeetingMgr;

import nativestub.Meetings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Projection by code (ProjectionActivity hands over to MeetingActivity, which asks the
 * manager for the meeting of the terminal the code names).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectionTest {
    private MgrEvents mgr;

    @Before
    public void setUp() {
        mgr = MgrEvents.start().login("alice", "alice123");
        // The login's own event is removed, so the failure test can compare the whole list.
        mgr.events.clear();
    }

    @After
    public void tearDown() {
        mgr.stop();
    }

    private String project(String code) {
        // Reset first, so a failed request returns null and not an earlier entry string.
        mgr.crmt = null;
        CRMeetingMgr.startMeetingByProjectionCode(code, "");
        MgrEvents.idle();
        return mgr.crmt;
    }

    @Test
    public void codeOfAMeetingRoomTerminalLeadsIntoItsMeeting() {
        String first = project("RM1B7X");
        // The code is matched regardless of case: upper and lower case lead to the same meeting
        // ID.
        String again = project("rm1b7x");
        // Marking an entry string with the code adds a pjcode key holding that code.
        String marked = CRMeetingMgr.createNewCrmtFromProjectCode(first, "RM1B7X");

        assertEquals(Meetings.decode(first).get("id"), Meetings.decode(again).get("id"));
        // The meeting ID from the entry string is looked up in the stub's meetings to check it is
        // the room's meeting.
        assertEquals("Room-1", Meetings.get(Integer.parseInt(Meetings.decode(first).get("id"))).info.subject);
        assertEquals("RM1B7X", Meetings.decode(marked).get("pjcode"));
    }

    @Test
    public void unknownCodeAndTerminalOffline() {
        // The first code is unknown and the second names a terminal that does not answer, giving
        // two different errors in that order.
        project("ZZ9ZZ9");
        project("BX4M9P");
        assertEquals("[startMeetingByProjectionCodeEx:MGR_PJCODE_NOTFOUND, "
                + "startMeetingByProjectionCodeEx:MGR_PJCODE_CALL_NORSP]", mgr.events.toString());
    }
}
