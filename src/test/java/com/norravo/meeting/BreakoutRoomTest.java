/*
 * Drives breakout rooms through the nativestub Meetings and Room classes. Room members start and
 * stop the rooms, and MeetingEvents records the core's events for the local user, Bob. The tests
 * check Bob's room data, his re-login into the room by key and his return to the main meeting,
 * both through the core calls and through the meeting and room-selection screens.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingParameter;
import com.norravo.crminterface.model.BreakoutRoomInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Breakout rooms (BRSelectActivity and MeetingActivity's joinBreakoutRoom / gobackToMain). */
@RunWith(RobolectricTestRunner.class)
public class BreakoutRoomTest {
    @After
    public void tearDown() {
        // Stops the event recorder after each test, so the next test starts without it.
        MeetingEvents.stop();
    }

    /** MeetingActivity.getSubMeetingInfo + breakroomLogin: the way into another room of the meeting. */
    private static String keyOf(int meetingID) {
        // The type follows the room the user is in now, so the same helper builds the way out of a
        // breakout room as well as the way into one.
        String json = "{\"type\":\"" + (CRMeetingMember.isMainRoom() ? "main" : "break") + "\",\"id\":\"" + meetingID
                + "\",\"key\":\"" + CRMeetingParameter.GetMeetingKey() + "\"}";
        return CRMeetingLogin.analyseSubMeetingInfo(json).key;
    }

    @Test
    public void memberGoesToItsRoomAndBackWhenTheRoomsEnd() {
        Meetings.Meeting m = MeetingEvents.meeting("Workshop");
        Room room = Room.of(m.info.ID);
        // Alice is the member who starts and stops the rooms.
        Room.Member alice = room.join("alice", "Alice");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        Map<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("Room A", Collections.singletonList("carol"));
        // Places Bob in Room B, the second of the two groups.
        groups.put("Room B", Arrays.asList("bob"));

        room.startBreakoutRooms(alice, groups, true, true);
        MeetingEvents.idle();
        // The event text records the rooms' state going from 0 to 1.
        assertTrue(core.saw("breakout:0>1"));
        BreakoutRoomInfo mine = CRMeetingMember.getBreakRoomInfoByPCID(CRMeetingMember.getMyPcid());
        assertEquals("Room B", mine.name);
        assertEquals(2, CRMeetingMember.getBreakoutRoomsCfg().groups.size());

        String key = keyOf(mine.meetingID);
        // Leaves the main room before entering the breakout room with its key.
        CRMeetingLogin.logout();
        core.enter(key);
        assertFalse(CRMeetingMember.isMainRoom());
        assertEquals(mine.grpId, CRMeetingMember.getCurBreakRoomGrpID());
        assertEquals("Room B", CRMeetingMember.getCurBreakRoomInfo().name);
        assertEquals(mine.meetingID, CRMeetingLogin.getMeetingID());

        // A countdown of 0 ends the rooms at once.
        room.stopBreakoutRooms(alice, 0);
        MeetingEvents.idle();
        assertTrue(core.saw("meetStoped"));
        assertEquals("BreakoutRoomStopped", CRMeetingLogin.getMeetStopReason());

        // Built while still inside Room B, so this key leads back to the main meeting.
        String back = keyOf(m.info.ID);
        CRMeetingLogin.logout();
        MeetingEvents.idle();
        // Cleared so the check below sees only the re-entry's events, in order.
        core.events.clear();
        core.enter(back);
        assertEquals("[loginSuccess, afterLoginSuccess]", core.events.toString());
        assertTrue(CRMeetingMember.isMainRoom());
        // State 0 again, because the rooms have ended.
        assertEquals(0, CRMeetingMember.getBreakoutRoomsCfg().state);
    }

    @Test
    public void roomsStoppedWithoutCountdownTakeTheMemberBackToTheMainRoom() {
        Meetings.Meeting m = MeetingEvents.meeting("Workshop");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        InMeeting screen = InMeeting.enter(m, "bob", "Bob", false);
        room.startBreakoutRooms(alice, Collections.singletonMap("Room B", Arrays.asList("bob")), true, true);
        InMeeting.idle();
        // Confirms the dialog that appears when the rooms start, which moves Bob into Room B.
        InMeeting.tapInDialog(com.norravo.cloudmeeting.R.id.tv_confirm);
        assertFalse(CRMeetingMember.isMainRoom());
        // The title joins the meeting subject and the room name with a hyphen.
        assertEquals("Workshop-Room B",
                ((TextView) screen.activity().findViewById(R.id.tv_meet_id)).getText().toString());

        room.stopBreakoutRooms(alice, 0);
        // With no countdown, the screen returns to the main meeting without any tap.
        InMeeting.idle();
        assertTrue(CRMeetingMember.isMainRoom());
        assertEquals(m.info.ID, CRMeetingLogin.getMeetingID());
        screen.leave();
    }

    @Test
    public void aRoomOfAnotherMeetingCannotBeEntered() {
        Meetings.Meeting m = MeetingEvents.meeting("Workshop");
        Meetings.Meeting other = MeetingEvents.meeting("Other");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));

        // A room of another meeting and a made-up ID both yield an empty key.
        assertEquals("", keyOf(other.info.ID));
        assertEquals("", keyOf(999));
    }

    @Test
    public void memberPicksARoomOnTheMeetingScreen() {
        Meetings.Meeting m = MeetingEvents.meeting("Workshop");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        InMeeting screen = InMeeting.enter(m, "bob", "Bob", false);
        Map<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("Room A", Collections.singletonList("carol"));
        // Room B starts empty and Bob is in no group, so the screen shows the breakroom_tip3 text.
        groups.put("Room B", Collections.emptyList());
        room.startBreakoutRooms(alice, groups, true, true);
        InMeeting.idle();
        TextView tip = screen.activity().findViewById(R.id.tvBRTip);
        assertEquals(screen.activity().getString(R.string.breakroom_tip3), tip.getText().toString());

        screen.tap(R.id.ivDiscussion);
        // The discussion button starts BRSelectActivity for a result; Robolectric only records it,
        // so the test builds that activity from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(screen.activity()).getNextStartedActivityForResult();
        ActivityController<BRSelectActivity> select = Robolectric.buildActivity(BRSelectActivity.class, asked.intent).setup();
        RecyclerView list = select.get().findViewById(R.id.rvBRSelect);
        // The RecyclerView creates its rows only after measure and layout, so the test runs both
        // by hand.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 1 is Room B, since the LinkedHashMap keeps the order in which the groups were added.
        View roomB = list.getChildAt(1);
        assertEquals("Room B", ((TextView) roomB.findViewById(R.id.tvName)).getText().toString());
        roomB.findViewById(R.id.tvJoin).performClick();
        assertTrue(select.get().isFinishing());
        // Hands the picker's result back to the meeting screen, as the system would.
        shadowOf(screen.activity()).receiveResult(asked.intent, shadowOf(select.get()).getResultCode(),
                shadowOf(select.get()).getResultIntent());
        InMeeting.idle();

        assertFalse(CRMeetingMember.isMainRoom());
        assertEquals("Room B", CRMeetingMember.getCurBreakRoomInfo().name);
        select.pause().stop().destroy();
        screen.leave();
    }
}
