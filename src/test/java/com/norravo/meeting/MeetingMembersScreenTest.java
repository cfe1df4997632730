/*
 * Drives the member screen from a live instant meeting as its host: a joined member with an open
 * mic is muted through the mute button and its confirm dialog, and the room is locked. It then
 * checks the other member's audio and inbox, the core's lock state and the lock label, which now
 * offers unlocking. The meeting screen is closed in tearDown before the core stops.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.ASTATUS;
import com.norravo.meeting.memberui.MemberActivity;

import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** On MemberActivity: the host mutes everyone and locks the room. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMembersScreenTest {
    /**
     * A field so tearDown can close it even after a failed assertion; it stays null if
     * instantMeeting throws.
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
    public void hostMutesEveryoneAndLocksTheRoom() {
        MeetingScreen.loggedIn("alice", "alice123");
        screen = MeetingScreen.instantMeeting("Alice");
        Room room = Room.of(CRMeetingLogin.getMeetingID());
        Room.Member bob = room.join("bob", "Bob");
        room.openMic(bob, bob.termId);

        screen.tap(R.id.ivMember);
        ActivityController<MemberActivity> members = screen.follow(MemberActivity.class);
        members.get().findViewById(R.id.tvMute).performClick();
        // Settling lets the confirm dialog appear before tapDialog looks for its button.
        MeetingScreen.settle();
        screen.tapInDialog(R.id.tvMute);
        members.get().findViewById(R.id.tvLock).performClick();
        MeetingScreen.settle();

        assertEquals(ASTATUS.ACLOSE, bob.audio);
        assertTrue(bob.inbox.contains("allAudioClose:" + CRMeetingMember.getMyTermId()));
        assertTrue(CRMeetingMember.isRoomLocked());
        assertEquals(members.get().getString(R.string.member_unlock),
                ((TextView) members.get().findViewById(R.id.textLock)).getText().toString());
        // The member screen is stopped and destroyed here; the meeting screen is left to tearDown.
        members.pause().stop().destroy();
    }
}
