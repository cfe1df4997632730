package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.MEETING_LOGIN_STATE;
import com.norravo.crminterface.model.VSTATUS;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15 and 16 on MeetingActivity: enter, mic and camera, end the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {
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
        int id = CRMeetingLogin.getMeetingID();
        Meetings.Meeting m = Meetings.get(id);
        short me = CRMeetingMember.getMyTermId();
        assertEquals(MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS, CRMeetingLogin.getState());
        assertEquals(m.info.subject, ((TextView) screen.activity().findViewById(R.id.tv_meet_id)).getText().toString());
        Room.Member bob = Room.of(id).join("bob", "Bob");

        screen.tap(R.id.ivMic);
        screen.tap(R.id.ivCam);
        assertEquals(ASTATUS.AOPEN, Room.of(id).member(me).audio);
        assertEquals(VSTATUS.VOPEN, Room.of(id).member(me).video);
        assertTrue(bob.inbox.contains("videoStatus:" + me + ":VOPEN"));

        screen.tap(R.id.tvEnd);
        screen.tapInDialog(R.id.tvEnd);
        assertTrue(m.ended);
        assertTrue(bob.inbox.contains("meetStoped"));
        assertEquals(MEETING_LOGIN_STATE.LS_NULL, CRMeetingLogin.getState());
        assertTrue(screen.activity().isFinishing());
    }
}
