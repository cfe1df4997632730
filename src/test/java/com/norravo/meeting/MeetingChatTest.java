/*
 * Robolectric tests of meeting chat against stubbed native meetings. In the first two tests,
 * MeetingEvents starts a recording core that enters as Bob, while Room members act from the server
 * side and keep inboxes of what reaches them. Those two tests call CRMeetingIm directly through
 * send, which builds the message the way IMActivity does. The last two tests drive IMActivity
 * itself through InMeeting.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingIm;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.MEET_OPTID_DEF;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.OutIMMsgInfo;
import com.norravo.meeting.imui.IMActivity;
import com.norravo.meeting.imui.SelectMemberActivity;

import java.util.ArrayList;
import java.util.List;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The meeting chat, to everyone and privately. */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatTest {
    @After
    public void tearDown() {
        // Runs after every test, including failing ones, so the recorder started by a test is
        // stopped.
        MeetingEvents.stop();
    }

    /** IMActivity.sendTextMsg: target 0x7fff is everyone. */
    private static void send(short target, String text) {
        OutIMMsgInfo msg = new OutIMMsgInfo();
        msg.targetTermId = target;
        // The everyone target carries the nickname "all"; any other target takes its nickname from
        // the member list.
        msg.targetNickname = target == 0x7fff ? "all" : CRMeetingMember.getNicknameById(target);
        // Server time is narrowed to int because that is what sendTime holds.
        msg.sendTime = (int) CRMeetingLogin.getCurrentSvrTime();
        msg.msg = text;
        CRMeetingIm.sendMsg(msg, "IMActivity");
        // Lets the send's delivery and callbacks run before the caller inspects inboxes or
        // received messages.
        MeetingEvents.idle();
    }

    @Test
    public void messagesReachEveryoneOrOnlyTheirReceiver() {
        Meetings.Meeting m = MeetingEvents.meeting("Chat");
        Room room = Room.of(m.info.ID);
        // Alice and Carol join before the core starts, so they are already in the room when Bob
        // enters.
        Room.Member alice = room.join("alice", "Alice");
        Room.Member carol = room.join("carol", "Carol");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        // Bob's own term ID, used to match the "receiveMsg:<sender>:<text>" entries in the other
        // members' inboxes.
        short me = CRMeetingMember.getMyTermId();

        send((short) 0x7fff, "hello all");
        send(alice.termId, "hi Alice");
        // A private message from Carol to Alice, which must not show up in Bob's received list;
        // the message with target 0 is expected to reach Bob.
        room.sendMsg(carol, alice.termId, "secret");
        room.sendMsg(carol, (short) 0, "hi Bob");
        MeetingEvents.idle();

        List<String> seen = new ArrayList<>();
        for (OutIMMsgInfo msg : core.received) {
            seen.add(msg.srcNickname + ":" + msg.msg);
        }
        // Bob's own two sends come back in his received list, in send order, followed by Carol's
        // message to him; her message to Alice is absent.
        assertEquals("[Bob:hello all, Bob:hi Alice, Carol:hi Bob]", seen.toString());
        assertTrue(alice.inbox.contains("receiveMsg:" + me + ":hi Alice"));
        assertFalse(carol.inbox.contains("receiveMsg:" + me + ":hi Alice"));
        assertTrue(carol.inbox.contains("receiveMsg:" + me + ":hello all"));
        // Index values grow with arrival, so the later message has the larger index.
        assertTrue(core.received.get(2).index > core.received.get(1).index);
    }

    @Test
    public void chatRulesAndHistory() {
        Meetings.Meeting m = MeetingEvents.meeting("Chat");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        // Sent before Bob enters, so it counts as history; receiveLastMsg:1 expects that one past
        // message on entry.
        room.sendMsg(alice, (short) 0, "welcome");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        assertTrue(core.saw("receiveLastMsg:1"));

        List<Character> options = new ArrayList<>(CRMeetingMember.getConferenceOptions());
        // Options are chars holding each option's ordinal, so public chat is removed by its
        // ordinal value.
        options.remove(Character.valueOf((char) MEET_OPTID_DEF.OPTID_PUBLIC_CHAT.ordinal()));
        CRMeetingMember.setOptionSync(options);
        MeetingEvents.idle();
        // Bob's attempt to change the options is expected to be refused with setOptionFail.
        assertTrue(core.saw("setOptionFail"));

        // The same option list applied by Alice takes effect: Bob sees optionChanged, his message
        // to everyone fails as not permitted, and nothing arrives.
        room.setOptions(alice, options);
        send((short) 0x7fff, "anyone?");
        assertTrue(core.saw("optionChanged"));
        assertTrue(core.saw("sendMsgFail:MEETCORE_NOTPERMITERROR"));
        assertTrue(core.received.isEmpty());
    }

    /** IMActivity: a typed message goes out with the Send button, and the target picker opens. */
    @Test
    public void chatScreenSendsAndPicksTheTarget() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        Room.Member carol = Room.of(m.info.ID).join("pc-carol", "Carol");
        InMeeting screen = InMeeting.enter(m, "pc-alice", "Alice", true);
        try {
            // Opens chat through the More menu's IM entry; the chat activity is then built from
            // the intent the meeting screen started.
            screen.tap(R.id.ivMore);
            InMeeting.tapInDialog(R.id.tvIM);
            IMActivity chat = Robolectric.buildActivity(IMActivity.class,
                    shadowOf(screen.activity()).getNextStartedActivity()).setup().get();
            ((EditText) chat.findViewById(R.id.etSend)).setText("hello");
            chat.findViewById(R.id.ivSend).performClick();
            InMeeting.idle();
            // Carol's inbox shows the typed text as coming from the local member's term ID.
            assertTrue(carol.inbox.contains("receiveMsg:" + CRMeetingMember.getMyTermId() + ":hello"));

            chat.findViewById(R.id.llTarget).performClick();
            // Tapping the target row is expected to start the member picker.
            assertEquals(SelectMemberActivity.class.getName(),
                    shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Leaving in finally ends the meeting session even when an assertion fails.
            screen.leave();
        }
    }

    /**
     * IMActivity: without public chat and with nobody to talk to privately, a member can't write;
     * once he takes the host role, he can again.
     */
    @Test
    public void chatScreenOpensAgainToAMemberWhoBecomesHost() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        InMeeting screen = InMeeting.enter(m, "pc-bob", "Bob", false);
        try {
            List<Character> options = new ArrayList<>(CRMeetingMember.getConferenceOptions());
            options.remove(Character.valueOf((char) MEET_OPTID_DEF.OPTID_PUBLIC_CHAT.ordinal()));
            // Alice, the only other member, removes public chat and then leaves, so Bob has
            // neither public chat nor anyone to message privately.
            room.setOptions(alice, options);
            room.leave(alice, "");
            InMeeting.idle();
            IMActivity chat = Robolectric.buildActivity(IMActivity.class).setup().get();
            assertFalse(chat.findViewById(R.id.ivSend).isEnabled());

            // Bob takes the host role with the meeting's host password; the send button and input
            // field are then expected to be enabled again.
            CRMeetingMember.setHostActorSync(CRMeetingMember.getMyTermId(), m.info.hostPswd);
            InMeeting.idle();
            assertTrue(CRMeetingMember.IsHost());
            assertTrue(chat.findViewById(R.id.ivSend).isEnabled());
            assertTrue(chat.findViewById(R.id.etSend).isEnabled());
        } finally {
            screen.leave();
        }
    }
}
