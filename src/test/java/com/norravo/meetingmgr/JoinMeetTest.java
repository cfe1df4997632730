package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;

import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.ui_common.MD5Util;

import nativestub.Meetings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 9: joining by meeting ID and password without a login (JoinMeetActivity hands over to
 * MeetingActivity, which asks startMeetingByID for the way in).
 */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetTest {
    private MgrEvents mgr;

    @Before
    public void setUp() {
        mgr = MgrEvents.start();
    }

    @After
    public void tearDown() {
        mgr.stop();
    }

    private void join(int id, String pswd) {
        CRMeetingMgr.startMeetingByID(id, pswd, "", "Guest", false, "MeetingActivity");
        MgrEvents.idle();
    }

    @Test
    public void guestNeedsTheMeetingsPassword() {
        mgr.login("alice", "alice123");
        NetMeetCreateInfo info = new NetMeetCreateInfo();
        info.meetSubject = "Open house";
        info.meetPswd = "2468";
        MeetInfo made = mgr.create(info);
        CRMeetingMgr.logout();
        MgrEvents.idle();
        mgr.events.clear();

        join(made.ID, "");
        join(made.ID, MD5Util.MD5("1357"));
        join(made.ID, MD5Util.MD5("2468"));

        assertEquals("[startMeetingByIDEx:MGR_MEET_PSWD_ERR, startMeetingByIDEx:MGR_MEET_PSWD_ERR, "
                + "startMeetingByIDRsp]", mgr.events.toString());
        assertEquals("Guest", Meetings.decode(mgr.crmt).get("nick"));
        assertEquals("0", Meetings.decode(mgr.crmt).get("host"));
    }

    @Test
    public void unknownAndNotYetStartedMeetingsAreRefused() {
        mgr.login("alice", "alice123");
        long now = MgrEvents.now();
        MeetInfo later = mgr.create(MgrEvents.scheduled("Tomorrow", now + 86400, now + 90000, ""));
        CRMeetingMgr.logout();
        MgrEvents.idle();
        mgr.events.clear();

        int unknown = 10000000;
        while (Meetings.get(unknown) != null) {
            unknown++;
        }
        join(unknown, "");
        join(later.ID, "");

        assertEquals("[startMeetingByIDEx:MGR_MEET_NOTEXIST, startMeetingByIDEx:MGR_MEETINGNOTSTART]",
                mgr.events.toString());
    }
}
