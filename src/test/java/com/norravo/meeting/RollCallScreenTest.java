/*
 * Robolectric tests of roll call and voting, run as Alice, who is host of an instant meeting.
 * MeetingScreen logs in and opens the meeting, Room adds members from the server side, and settle
 * lets pending events run. The first test checks that a roll call outlives its screen. The second
 * checks the address the vote page loads, how meeting events reach the page, and how the back key
 * is handled.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.meeting.main.VoteActivity;

import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The roll call on its screens: the vote page (VoteActivity) and RollCallActivity. */
@RunWith(RobolectricTestRunner.class)
public class RollCallScreenTest {
    /**
     * Kept as a field so tearDown can close the meeting screen even when a test fails.
     */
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
        // Lets the joins arrive before the roll-call screen is set up.
        MeetingScreen.settle();
        ActivityController<RollCallActivity> roll = Robolectric.buildActivity(RollCallActivity.class).setup();

        roll.get().findViewById(R.id.tvStart).performClick();
        MeetingScreen.settle();
        room.confirmRollCall(bob);
        MeetingScreen.settle();

        // Bob's inbox records the start, tagged with Alice's term ID.
        assertTrue(bob.inbox.contains("rollCallStart:" + CRMeetingMember.getMyTermId()));
        assertEquals(roll.get().getString(R.string.rollcall_stop),
                ((TextView) roll.get().findViewById(R.id.tvStart)).getText().toString());
        // "(1/2)" means one of the two joined members, Bob, has confirmed.
        assertEquals(roll.get().getString(R.string.rollcall_count, "(1/2)"),
                ((TextView) roll.get().findViewById(R.id.tvMemberAccount)).getText().toString());

        // The screen is closed and a new one is opened; it still shows the stop label, so the roll
        // call kept running without its activity.
        roll.get().onBackPressed();
        roll.pause().stop().destroy();
        roll = Robolectric.buildActivity(RollCallActivity.class).setup();
        assertEquals(roll.get().getString(R.string.rollcall_stop),
                ((TextView) roll.get().findViewById(R.id.tvStart)).getText().toString());
        // Tapping again now ends the roll call, and Bob receives rollCallStop.
        roll.get().findViewById(R.id.tvStart).performClick();
        MeetingScreen.settle();
        assertTrue(bob.inbox.contains("rollCallStop:" + CRMeetingMember.getMyTermId()));
        roll.pause().stop().destroy();
    }

    @Test
    public void votePageOpensAtTheMeetingServerAndHearsTheMeeting() {
        MeetingScreen.loggedIn("alice", "alice123");
        screen = MeetingScreen.instantMeeting("Alice");
        int id = CRMeetingLogin.getMeetingID();
        short me = CRMeetingMember.getMyTermId();
        screen.tap(R.id.ivMore);
        screen.tapInDialog(R.id.tvVote);
        ActivityController<VoteActivity> vote = screen.follow(VoteActivity.class);
        WebView page = vote.get().findViewById(R.id.webView);

        // The loaded URL is used as the failure message. Only a prefix is compared because the
        // time parameter changes on each run.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(
                CRMeetingLogin.getConnectServerAddr() + "/vote/list?type=3&id=" + me
                        + "&nickname=Alice&ishost=1&meetid=" + id + "&ismobile=1&lang=en_US&time="));
        // A rename of the local member is forwarded into the page as a nickNameChange command.
        CRMeetingMember.setNickname(me, "Alice B");
        MeetingScreen.settle();
        assertEquals("javascript:onMessage('{\"cmd\": \"nickNameChange\",\"data\":{\"nickName\":\"Alice B\"}}')",
                shadowOf(page).getLastEvaluatedJavascript());

        // Back first asks the page for its vote list. Answering the callback with a one-entry list
        // is expected to leave the activity finishing.
        vote.get().onBackPressed();
        assertEquals("javascript:getVoteList()", shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"[{\\\"voteId\\\":\\\"7\\\"}]\"");
        assertTrue(vote.get().isFinishing());
        vote.pause().stop().destroy();
    }
}
