/*
 * Tests the meeting list that the manager returns for the {"IsFixed":0} query, with MgrEvents
 * recording the results. subjects sends that query and collects the subjects in returned order.
 * The tests check that only the logged-in user's meetings appear, that the home screen shows a
 * list when many meetings share start times, and that the query fails without a login.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.cloudmeeting.R;

import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.MeetInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's meeting list (HomeFragmemt asks for {"IsFixed":0}). */
@RunWith(RobolectricTestRunner.class)
public class HomeMeetingListTest {
    private MgrEvents mgr;

    @Before
    public void setUp() {
        // A fresh recorder before each test, stopped in tearDown.
        mgr = MgrEvents.start();
    }

    @After
    public void tearDown() {
        mgr.stop();
    }

    private List<String> subjects() {
        CRMeetingMgr.getMeetings("{\"IsFixed\":0}", "JoinMeetingDialog");
        // Lets the reply arrive, so mgr.meetings holds the list before it is read.
        MgrEvents.idle();
        List<String> out = new ArrayList<>();
        for (MeetInfo m : mgr.meetings) {
            out.add(m.subject);
        }
        return out;
    }

    @Test
    public void listHoldsTheUsersOwnMeetingsOnly() {
        long now = MgrEvents.now();
        mgr.login("carol", "carol123");
        // Created under Carol's login, so it must be missing from Alice's list later.
        mgr.create(MgrEvents.scheduled("Carol's review", now + 7200, now + 9000, ""));
        mgr.login("alice", "alice123");
        mgr.create(MgrEvents.scheduled("Planning", now + 3600, now + 7200, ""));
        mgr.create(MgrEvents.scheduled("Retro", now + 86400, now + 90000, ""));

        assertEquals("[Planning, Retro]", subjects().toString());
        // Planning comes first with status 0 and the start time it was scheduled with, now + 3600.
        assertEquals(0, mgr.meetings.get(0).status);
        assertEquals(now + 3600, mgr.meetings.get(0).startTime);
    }

    /** HomeFragmemt sorts the list by start time, where several meetings may share one. */
    @Test
    public void homeScreenListsMeetingsThatShareAStartTime() {
        Program program = Program.startAgreed().login("alice", "alice123");
        try {
            long now = MgrEvents.now();
            // Thirty-two offsets of 0, 1 or 2. Each meeting starts h + 1 hours ahead and lasts an
            // hour, so the meetings share only three start times.
            int[] hours = {2, 2, 2, 2, 2, 2, 1, 2, 0, 0, 0, 0, 1, 1, 2, 1, 1, 0, 1, 1, 2, 1, 0, 1, 0, 0, 1, 2, 0, 0, 1, 2};
            for (int h : hours) {
                mgr.create(MgrEvents.scheduled("Sync", now + 3600 * (h + 1), now + 3600 * (h + 2), ""));
            }
            // A restart makes the home screen load the list again with the new meetings.
            program.host.restart();
            RecyclerView list = (RecyclerView) program.view(R.id.rvList);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertTrue(list.getAdapter().getItemCount() > 0);
        } finally {
            program.stop();
        }
    }

    @Test
    public void listNeedsALogin() {
        CRMeetingMgr.getMeetings("{\"IsFixed\":0}", "JoinMeetingDialog");
        MgrEvents.idle();
        // last() is the most recent recorded event; without a login, the query is expected to fail
        // with MGR_NOT_LOGIN.
        assertEquals("getMeetingFailed:MGR_NOT_LOGIN", mgr.last());
    }
}
