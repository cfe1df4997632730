package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;

import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 21 on RollCallActivity: the host calls the roll and counts the answers. */
@RunWith(RobolectricTestRunner.class)
public class RollCallScreenTest {
    private MeetingScreen screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.close();
        }
        MeetingEvents.stop();
    }

    @Test
    public void hostCallsTheRollAndCountsTheAnswers() {
        MeetingScreen.loggedIn("alice", "alice123");
        screen = MeetingScreen.instantMeeting("Alice");
        Room room = Room.of(CRMeetingLogin.getMeetingID());
        Room.Member bob = room.join("bob", "Bob");
        room.join("carol", "Carol");
        MeetingScreen.settle();
        ActivityController<RollCallActivity> roll = Robolectric.buildActivity(RollCallActivity.class).setup();

        roll.get().findViewById(R.id.tvStart).performClick();
        MeetingScreen.settle();
        room.confirmRollCall(bob);
        MeetingScreen.settle();

        assertTrue(bob.inbox.contains("rollCallStart:" + CRMeetingMember.getMyTermId()));
        assertEquals(roll.get().getString(R.string.rollcall_stop),
                ((TextView) roll.get().findViewById(R.id.tvStart)).getText().toString());
        assertEquals(roll.get().getString(R.string.rollcall_count, "(1/2)"),
                ((TextView) roll.get().findViewById(R.id.tvMemberAccount)).getText().toString());
        roll.pause().stop().destroy();
    }
}
