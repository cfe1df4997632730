/*
 * Checks that a meeting's public link is built on whichever login server address is set, which is
 * the link the QR screen shows. A meeting is scheduled an hour ahead, its info is fetched with the
 * QR screen's cookie, and the answer the listener stored is compared with the expected link.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;

import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.MeetInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The meeting's QR code and share text come from its public link (MeetQRActivity). */
@RunWith(RobolectricTestRunner.class)
public class MeetQRTest {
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
    public void meetingInfoCarriesTheLinkOnTheServerInUse() {
        long now = MgrEvents.now();
        // The address is set before logging in, so the meeting is made and read through that
        // server.
        CRMeetingMgr.setLoginServerAddr("meet.example.org");
        mgr.login("alice", "alice123");
        MeetInfo made = mgr.create(MgrEvents.scheduled("Planning", now + 3600, now + 7200, ""));

        CRMeetingMgr.getMeetingInfo(made.ID, "MeetQRActivity");
        // The info answer arrives on the main looper, so it must be run before meeting can be
        // read.
        MgrEvents.idle();

        assertEquals("http://meet.example.org/m/" + made.ID, mgr.meeting.pubMeetUrl);
    }
}
