/*
 * Checks joining a meeting by ID without a login, through CRMeetingMgr.startMeetingByID as
 * MeetingActivity calls it, and through the screens. The manager tests create meetings while
 * logged in, log out and clear events before joining as a guest. The UI tests cover opening a
 * meeting link in a fresh process and filling in the ID from the join history.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.meeting.MeetingActivity;
import com.norravo.ui_cfgfiles.UserConfig;
import com.norravo.ui_common.MD5Util;

import host.ProgramHost;

import java.util.Arrays;

import nativestub.Meetings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Joining by meeting ID and password without a login (JoinMeetActivity hands over to
 * MeetingActivity, which asks startMeetingByID for the way in), from the join history or by a link.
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
        // Joins as the nickname Guest with the given password and an empty third argument; the
        // answer lands in MgrEvents after draining.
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

        // An empty password and an MD5 of the wrong password are both refused; only the MD5 of the
        // password the meeting was made with lets the guest in.
        join(made.ID, "");
        join(made.ID, MD5Util.MD5("1357"));
        join(made.ID, MD5Util.MD5("2468"));

        assertEquals("[startMeetingByIDEx:MGR_MEET_PSWD_ERR, startMeetingByIDEx:MGR_MEET_PSWD_ERR, "
                + "startMeetingByIDRsp]", mgr.events.toString());
        // The returned meeting token names the guest and sets the host flag to 0.
        assertEquals("Guest", Meetings.decode(mgr.crmt).get("nick"));
        assertEquals("0", Meetings.decode(mgr.crmt).get("host"));
    }

    /** A meeting link opened from another app (LinkLaunchActivity, then the splash) leads into its meeting. */
    @Test
    public void linkLeadsIntoItsMeeting() {
        mgr.login("alice", "alice123");
        NetMeetCreateInfo info = new NetMeetCreateInfo();
        info.meetSubject = "Open house";
        join(mgr.create(info).ID, "");
        // The token from a successful join serves as the link opened below.
        String link = mgr.crmt;

        Program.startAgreed().stop();
        // Ends the first run's process so the link is opened by a program starting from nothing.
        ProgramHost.endProcess();
        Program program = new Program();
        program.host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), LinkLaunchActivity.class));
        assertEquals(MeetingActivity.class, program.current().getClass());
        // The meeting screen asks for three permissions in turn; all are granted before checking
        // its texts.
        for (int asked = 0; asked < 3; asked++) {
            program.host.answerPermissions(true);
        }
        // The screen shows the meeting's subject, the guest's nickname and a member count of one.
        assertTrue(program.host.texts().containsAll(Arrays.asList("Open house", "Guest", "Members (1)")));
        program.stop();
    }

    /** The join screen's history (MeetHistoryPop) fills in a meeting ID, and clearing it hides the entry. */
    @Test
    public void historyFillsTheMeetingID() {
        Program program = Program.startAgreed();
        // Saved before the join screen opens, so the history already holds the entry.
        UserConfig.INSTANCE.saveMeetInfoToCfgFile(12345678, "Weekly sync");
        program.enter(R.id.tvEnter);
        program.host.tap("History");
        program.host.tap("Weekly sync");
        assertEquals("12345678", program.text(R.id.etNumber));

        program.host.tap("History");
        program.host.tap("Clear history");
        // After clearing, the history arrow is hidden.
        assertFalse(program.view(R.id.ivArrow).isShown());
        program.stop();
    }

    @Test
    public void unknownAndNotYetStartedMeetingsAreRefused() {
        mgr.login("alice", "alice123");
        long now = MgrEvents.now();
        MeetInfo later = mgr.create(MgrEvents.scheduled("Tomorrow", now + 86400, now + 90000, ""));
        CRMeetingMgr.logout();
        MgrEvents.idle();
        mgr.events.clear();

        // Counts up from 10000000 to the first ID with no meeting, so the join is sure to target
        // an unknown meeting.
        int unknown = 10000000;
        while (Meetings.get(unknown) != null) {
            unknown++;
        }
        join(unknown, "");
        // A meeting scheduled a day ahead exists but has not started, so it gets a different
        // refusal.
        join(later.ID, "");

        assertEquals("[startMeetingByIDEx:MGR_MEET_NOTEXIST, startMeetingByIDEx:MGR_MEETINGNOTSTART]",
                mgr.events.toString());
    }
}
