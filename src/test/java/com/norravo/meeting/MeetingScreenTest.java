/*
 * Drives MeetingActivity as host and as member through MeetingScreen: entering, opening mic and
 * camera, ending the meeting, letting in a waiting member and typing a meeting password. Each test
 * checks the SDK's login state together with the nativestub Room: member statuses, membership and
 * other members' inbox strings. tearDown closes any screen the test opened and then stops
 * MeetingEvents.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.MEETING_LOGIN_STATE;
import com.norravo.crminterface.model.MeetAttributes;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.meeting.memberui.MemberActivity;
import com.norravo.ui_common.EnterMeetInfo;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** On MeetingActivity: enter, mic and camera, end the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {
    /**
     * Set by each test so tearDown can close it even after a failed assertion.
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
    public void hostOpensMicAndCameraAndEndsTheMeeting() {
        MeetingScreen.loggedIn("alice", "alice123");
        screen = MeetingScreen.instantMeeting("Alice");
        // The meeting ID comes from the login state after instantMeeting, and the stub meeting is
        // looked up by it.
        int id = CRMeetingLogin.getMeetingID();
        Meetings.Meeting m = Meetings.get(id);
        short me = CRMeetingMember.getMyTermId();
        assertEquals(MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS, CRMeetingLogin.getState());
        // The view with id tv_meet_id is compared with the meeting's subject.
        assertEquals(m.info.subject, ((TextView) screen.activity().findViewById(R.id.tv_meet_id)).getText().toString());
        // Bob joins after Alice has entered, so his inbox receives what her later actions
        // broadcast.
        Room.Member bob = Room.of(id).join("bob", "Bob");
        assertEquals(View.GONE, screen.activity().findViewById(R.id.markOpen).getVisibility());
        assertEquals(View.GONE, screen.activity().findViewById(R.id.btnFollow).getVisibility());

        screen.tap(R.id.ivMic);
        screen.tap(R.id.ivCam);
        assertEquals(ASTATUS.AOPEN, Room.of(id).member(me).audio);
        assertEquals(VSTATUS.VOPEN, Room.of(id).member(me).video);
        // The broadcast names Alice's term ID and the new video status.
        assertTrue(bob.inbox.contains("videoStatus:" + me + ":VOPEN"));

        screen.tap(R.id.tvEnd);
        // The confirm in the end dialog uses the same id as the bottom-bar button.
        screen.tapInDialog(R.id.tvEnd);
        assertTrue(m.ended);
        assertTrue(bob.inbox.contains("meetStoped"));
        assertEquals(MEETING_LOGIN_STATE.LS_NULL, CRMeetingLogin.getState());
        // The activity is finishing but not yet destroyed; tearDown's close destroys it.
        assertTrue(screen.activity().isFinishing());
    }

    /** Entering Alice's meeting by its ID, as a manager screen hands it over. */
    private static MeetingScreen enterByID(Meetings.Meeting m, String nickname) {
        EnterMeetInfo info = new EnterMeetInfo();
        // Setting a meeting ID without setCreateMeet enters the existing meeting instead of
        // creating one.
        info.setMeetId(m.info.ID);
        info.setNickname(nickname);
        return MeetingScreen.open(info);
    }

    /** Another device's member waits; the host opens the waiting list from the notice and lets it in. */
    @Test
    public void hostLetsInAMemberWhoWaits() {
        MeetingScreen.loggedIn("alice", "alice123");
        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetAttrs = new MeetAttributes();
        // A waitHall value of 1 gives the meeting a waiting hall, so Bob waits outside instead of
        // joining.
        req.meetAttrs.waitHall = 1;
        Meetings.Meeting m = Meetings.create(req, "alice", "Alice");
        screen = enterByID(m, "Alice");

        Room.joinCurrent("bob");
        MeetingScreen.settle();
        // Only Alice counts as a member while Bob is still waiting.
        assertEquals(1, Room.of(m.info.ID).members.size());
        // The notice dialog's check button is expected to start MemberActivity, which follow then
        // builds.
        screen.tapInDialog(R.id.tvCheck);
        ActivityController<MemberActivity> members = screen.follow(MemberActivity.class);
        ((ViewGroup) members.get().findViewById(R.id.rvMember)).getChildAt(0)
                .findViewById(R.id.tvAllow).performClick();
        MeetingScreen.settle();
        // memberByPcid returns null until Bob has been let in.
        assertTrue(Room.of(m.info.ID).memberByPcid("bob") != null);
        members.pause().stop().destroy();
    }

    /** A meeting with a password asks for it; a wrong one is told and asked again. */
    @Test
    public void memberTypesTheMeetingPassword() {
        MeetingScreen.loggedIn("bob", "bob123");
        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetPswd = "2468";
        Meetings.Meeting m = Meetings.create(req, "alice", "Alice");
        screen = enterByID(m, "Bob");

        // Wrong password first, then the right one. The assertions at the top of each pass show
        // that the wrong one left the dialog showing and the login state at LS_NULL.
        for (String typed : new String[] {"1357", "2468"}) {
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(MEETING_LOGIN_STATE.LS_NULL, CRMeetingLogin.getState());
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInput)).setText(typed);
            screen.tapInDialog(R.id.tv_confirm);
        }
        // Only after the second pass is the login complete, and the meeting it reached is the one
        // created.
        assertEquals(MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS, CRMeetingLogin.getState());
        assertEquals(m.info.ID, CRMeetingLogin.getMeetingID());
    }
}
