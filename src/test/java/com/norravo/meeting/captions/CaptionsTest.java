/*
 * Checks captions, transcripts, the AI assistant and interpretation both from the meeting screen
 * and through the SDK calls alone. enter logs in directly through CRMeeting with the recorder
 * callback registered; the other tests enter through InMeeting and tap the menus. recorder turns
 * each callback into a short string in events, and tests assert only on whether a string is
 * present. The text callbacks record a marker rather than the text, so any text that arrived would
 * show up. leave always unregisters recorder, then either leaves the screen or logs out and
 * uninitialises.
 */
package com.norravo.meeting.captions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeeting;
import com.norravo.crminterface.CRMeetingAudio;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.CAPTIONS_SHOW_TYPE;
import com.norravo.crminterface.model.CaptionsDat;
import com.norravo.crminterface.model.InterpreterInfo;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.meeting.InMeeting;
import com.norravo.meeting.MeetingActivity;
import com.norravo.meeting.ai.AIActivity;
import com.norravo.meeting.transcripts.TransUtil;
import com.norravo.meeting.transcripts.TranscriptsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nativestub.Assist;
import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Captions and transcripts switched on the meeting screen (its "more" menu and
 * TranscriptsActivity); captions, transcripts, the AI assistant and interpretation through the
 * calls their screens make (CaptioningActivity, TransUtil, AIUtil, InterpreterDialog). What is
 * switched is kept and reported; no text comes, as there is no speech engine and no AI service.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {
    /**
     * Shared by recorder and the assertions; it is a fresh list for each test instance.
     */
    private final List<String> events = new ArrayList<>();
    private Meetings.Meeting meeting;
    private Room room;
    private Room.Member other;

    /**
     * Registered by enter, and by tests that want the callbacks; both branches of leave unregister
     * it.
     */
    private final CRMeetingCallback recorder = new CRMeetingCallback() {
        @Override
        public void setMyCaptionsRslt(MEETCORE_ERR_DEF err) {
            events.add("captions:" + err);
        }

        @Override
        public void notifyCaptions(CaptionsDat dat) {
            events.add("caption text");
        }

        @Override
        public void notifyTranscriptions(CaptionsDat dat) {
            events.add("transcript text");
        }

        @Override
        public void startTranscriptsRslt(MEETCORE_ERR_DEF err) {
            events.add("startTranscripts:" + err);
        }

        @Override
        public void aiChatFailed(MEETCORE_ERR_DEF err) {
            events.add("aiChatFailed:" + err);
        }

        @Override
        public void notifyChatResponse(String dat, boolean finished) {
            events.add("ai text");
        }

        @Override
        public void notifyInterpretationState(short operID, boolean on) {
            events.add("interpretation:" + on);
        }

        @Override
        public void notifyInterpretorChanged(short termID) {
            events.add("interpreter:" + termID);
        }
    };

    private void enter(boolean asHost) {
        // The meeting is created by "host", so Alice is host only if asHost says so.
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "host", "Host");
        meeting = m;
        room = Room.of(m.info.ID);
        CRMeeting.init(RuntimeEnvironment.getApplication(), new SdkInitDat(), null);
        // Registered before login so callbacks during entry are recorded too.
        CRMeeting.registerCallback(recorder);
        CRMeetingLogin.login(Meetings.crmt(m, "pc-alice", "Alice", "", 0, asHost), null, "Alice");
        // Bob joins after login, so he is already in the room when Alice acts.
        other = room.join("pc-bob", "Bob");
        idle();
    }

    private static void idle() {
        // Runs only tasks already due and does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private InMeeting screen;

    @After
    public void leave() {
        if (screen != null) {
            CRMeeting.unregisterCallback(recorder);
            screen.leave();
            // The screen's leave covers the exit, so the logout and uninit below are only for
            // tests that used enter.
            return;
        }
        CRMeeting.unregisterCallback(recorder);
        CRMeetingLogin.logout();
        CRMeeting.uninit();
    }

    @Test
    public void hostSwitchesCaptionsAndTranscriptsOnTheMeetingScreen() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        other = Room.of(m.info.ID).join("pc-bob", "Bob");
        screen = InMeeting.enter(m, "pc-alice", "Alice", true);
        short me = CRMeetingMember.getMyTermId();

        screen.tap(R.id.ivMore);
        // The resource id is spelled tvCaptiion.
        InMeeting.tapInDialog(R.id.tvCaptiion);
        assertTrue(MeetingActivity.Companion.getCaptionsOpen());

        screen.tap(R.id.ivMore);
        InMeeting.tapInDialog(R.id.tvTranscripts);
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(TranscriptsActivity.class.getName(), started.getComponent().getClassName());
        // Building TranscriptsActivity is what starts transcripts; the assertions below follow its
        // setup and an idle.
        ActivityController<TranscriptsActivity> transcripts = Robolectric.buildActivity(TranscriptsActivity.class, started).setup();
        InMeeting.idle();
        assertTrue(CRMeetingAudio.isTranscriptsStarted());
        // The other member hears the state change with the host's term ID and true.
        assertTrue(other.inbox.contains("notifyTranscriptsStateChange:" + me + ":true"));
        assertEquals(View.VISIBLE, screen.activity().findViewById(R.id.tvTransStatus).getVisibility());

        // Stopping from the transcripts screen clears the meeting screen's status view and the
        // stored transcript data.
        transcripts.get().findViewById(R.id.btn_trans_stop).performClick();
        InMeeting.idle();
        assertFalse(CRMeetingAudio.isTranscriptsStarted());
        assertEquals(View.GONE, screen.activity().findViewById(R.id.tvTransStatus).getVisibility());
        assertTrue(TransUtil.INSTANCE.getData().isEmpty());
        transcripts.pause().stop().destroy();
    }

    @Test
    public void theAIAssistantOfTheMeetingsSettingsOpensFromTheMoreMenu() {
        screen = InMeeting.enter(Meetings.create(new NetMeetCreateInfo(), "alice", "Alice"), "pc-alice", "Alice", true);
        screen.tap(R.id.ivMore);
        InMeeting.tapInDialog(R.id.tvAI);
        // Checks only which activity the menu item starts; AIActivity is not built.
        assertEquals(AIActivity.class.getName(),
                shadowOf(screen.activity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aListenerPicksFromTheCompanysInterpretationLanguages() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        room = Room.of(m.info.ID);
        Room.Member host = room.join("alice", "Alice");
        screen = InMeeting.enter(m, "pc-bob", "Bob", false);
        InterpreterInfo pair = new InterpreterInfo();
        pair.from = "ZH-CN";
        pair.to = "EN-US";
        // The host turns interpretation on with one language pair mapped to herself, before Bob
        // opens the menu.
        Assist.in(room).setInterpretation(host, true, Map.of(host, pair));
        InMeeting.idle();

        screen.tap(R.id.ivMore);
        InMeeting.tapInDialog(R.id.tvInterpreter);
        InMeeting.tapInDialog(R.id.llSrcLanguage);
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguage);
        // The rows at positions 1 and 2 are expected to show the pair's two languages as display
        // names; position 0 is not checked.
        assertEquals(List.of("Chinese", "English"), List.of(
                ((TextView) ((ViewGroup) list).getChildAt(1).findViewById(R.id.tvLanguage)).getText().toString(),
                ((TextView) ((ViewGroup) list).getChildAt(2).findViewById(R.id.tvLanguage)).getText().toString()));
    }

    @Test
    public void captionsAndTranscriptsSwitchButNoTextComes() {
        // Enters as a plain member, so captions for oneself are allowed but starting transcripts
        // is not.
        enter(false);
        assertEquals(CAPTIONS_SHOW_TYPE.CST_SUPPORTED, CRMeetingAudio.getCaptionsCfg()._showType);
        CRMeetingAudio.setMyCaptions("bypass,en");
        CRMeetingAudio.startTranscripts();
        idle();
        assertTrue(events.contains("captions:" + MEETCORE_ERR_DEF.MEETCORE_NOERR));
        assertTrue(events.contains("startTranscripts:" + MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR));
        assertFalse(CRMeetingAudio.isTranscriptsStarted());

        // Passes host to Bob using the meeting's host password, so he can switch transcripts
        // through Assist.
        room.setHost(other, other.termId, meeting.info.hostPswd);
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOERR, Assist.in(room).switchTranscripts(other, true));
        CRMeetingMember.aiChat("What was decided?", true);
        idle();
        // Alice sees transcripts as started even though Bob started them.
        assertTrue(CRMeetingAudio.isTranscriptsStarted());
        // aiChat fails with no server response, since nothing answers it.
        assertTrue(events.contains("aiChatFailed:" + MEETCORE_ERR_DEF.MEETCORE_NOSERVER_RSP));
        assertFalse(events.contains("caption text") || events.contains("transcript text") || events.contains("ai text"));
    }

    @Test
    public void anInterpreterTurnsItsPairButNotIntoAnotherLanguage() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        room = Room.of(m.info.ID);
        other = room.join("pc-bob", "Bob");
        screen = InMeeting.enter(m, "pc-alice", "Alice", true);
        // Registered after entering, so only callbacks from here on are recorded; leave
        // unregisters it.
        CRMeeting.registerCallback(recorder);
        short me = CRMeetingMember.getMyTermId();
        InterpreterInfo pair = new InterpreterInfo();
        pair.from = "ZH-CN";
        pair.to = "EN-US";
        // Bob is not host, so his attempt to make Alice an interpreter is refused.
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR,
                Assist.in(room).setInterpretation(other, true, Map.of(room.member(me), pair)));
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOERR,
                Assist.in(room).setInterpretation(room.member(me), true, Map.of(room.member(me), pair)));
        idle();
        assertTrue(events.contains("interpretation:true") && events.contains("interpreter:" + me));
        assertTrue(other.inbox.contains("notifyInterpretorChanged:" + me));
        assertEquals(View.VISIBLE, screen.activity().findViewById(R.id.ivInterpreter).getVisibility());
        // The channels are the pair's two languages in from-to order.
        assertEquals(List.of("ZH-CN", "EN-US"), CRMeetingAudio.getInterpretationChannels());

        InterpreterInfo turned = new InterpreterInfo();
        turned.from = "EN-US";
        turned.to = "ZH-CN";
        InterpreterInfo french = new InterpreterInfo();
        french.from = "ZH-CN";
        french.to = "FR-FR";
        // Swapping the pair's direction is accepted.
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOERR, CRMeetingAudio.setInterpreter(me, turned));
        // Introducing a language outside the pair is rejected as a parameter error.
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR, CRMeetingAudio.setInterpreter(me, french));
        // The same swap for Bob's term ID is refused.
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR, CRMeetingAudio.setInterpreter(other.termId, turned));
        // The swapped pair is what is stored; the rejected French pair left no trace.
        assertEquals("EN-US", CRMeetingAudio.getInterpreter().get(me).from);

        // FR-FR is not one of the channels, so the listen channel stays empty.
        CRMeetingAudio.setMyInterpretationChannel("FR-FR", false);
        assertEquals("", CRMeetingAudio.getMyInterpretationChannel().myListenChannel);
        CRMeetingAudio.setMyInterpretationChannel("EN-US", true);
        assertEquals("EN-US", CRMeetingAudio.getMyInterpretationChannel().myListenChannel);
        assertTrue(CRMeetingAudio.getMyInterpretationChannel().bListenMeetingChannel);
    }
}
