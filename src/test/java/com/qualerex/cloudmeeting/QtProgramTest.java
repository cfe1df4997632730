/*
 * Drives the app's activities end to end through ProgramHost, which taps views by their text,
 * types into fields by their hint and tracks the activity in front. Each test logs in through the
 * start, privacy and login screens. It then checks screen classes, toasts from QtStart, texts on
 * screen, the meetings kept by nativestub.Meetings and the meeting URL that ShadowMeetingUITool
 * captured when MainActivity handed a meeting over.
 */
package com.qualerex.CloudMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norravo.crminterface.model.NetMeetCreateInfo;

import java.util.Map;

import host.ProgramHost;
import host.QtStart;
import nativestub.Meetings;
import nativestub.ShadowMeetingUITool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older Qt program's screens, from its start (host.QtStart), on taps and typing. */
@RunWith(RobolectricTestRunner.class)
public class QtProgramTest {
    private final ProgramHost host = new ProgramHost();

    @After
    public void tearDown() {
        // Finishes the front activity and lets the host settle so the one below comes forward,
        // until none is left; the cap of 20 ends the loop if finishing never empties the stack.
        for (int i = 0; i < 20 && host.current() != null; i++) {
            host.current().finish();
            host.settle();
        }
    }

    /** Started, the privacy terms agreed to, logged in: the meeting list shows. */
    private void loggedIn(String account, String password) {
        QtStart.launch(host);
        host.tap("Agree");
        QtStart.engineLoaded(host);
        // The first Login tap opens the login screen, and the second submits the typed account and
        // password.
        host.tap("Login");
        host.type("Please input account", account);
        host.type("Please input password", password);
        host.tap("Login");
    }

    private Activity current() {
        return host.current();
    }

    /** The meeting that MainActivity handed to the Qt engine, in front now. */
    private Meetings.Meeting entered() {
        // The meeting's id is read from the URL given to the engine, so this only works once
        // MainActivity is in front.
        assertEquals(MainActivity.class, current().getClass());
        return Meetings.get(Integer.parseInt(crmt().get("id")));
    }

    private static Map<String, String> crmt() {
        return Meetings.decode(ShadowMeetingUITool.meetingUrl());
    }

    @Test
    public void wrongPasswordIsToldAndTheRightOneLogsIn() {
        loggedIn("alice", "wrong");
        assertEquals(LoginActivity.class, current().getClass());
        assertEquals("Login fail (3)", QtStart.toast());

        // Only the password is typed again, because the account from the failed attempt stays in
        // its field.
        host.type("Please input password", "alice123");
        host.tap("Login");
        assertEquals(MgrActivity.class, current().getClass());
    }

    @Test
    public void meetingListShowsTheUsersMeetings() {
        loggedIn("bob", "bob123");
        assertTrue(host.texts().toString(), host.texts().contains("Bob's personal meeting"));
        assertTrue(host.texts().contains("Host : Bob"));
        assertTrue(host.texts().contains(new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date())));
    }

    @Test
    public void createdMeetingIsEnteredAndAnEmptySubjectIsRefused() {
        loggedIn("alice", "alice123");
        host.tap("Create");
        host.tap("Create meeting");
        assertEquals(CreateMeetActivity.class, current().getClass());
        // An empty subject keeps the create screen open and only shows a toast.
        assertEquals("Err subject empty", QtStart.toast());

        host.type("Please input meet subject", "Weekly sync");
        host.tap("Create meeting");
        assertEquals("Weekly sync", entered().info.subject);
        assertEquals("alice", entered().creator);
    }

    @Test
    public void joinByIdAsksForThePasswordAndAnUnknownIdIsTold() {
        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetSubject = "Review";
        req.meetPswd = "1234";
        // The meeting is put straight into the store as Alice's before Bob logs in, so Bob joins a
        // meeting he did not create.
        int review = Meetings.create(req, "alice", "Alice").info.ID;
        loggedIn("bob", "bob123");
        host.tap("Join meet");
        host.type("Please input meetid", "12345678");
        host.tap("Join meeting");
        assertEquals(JoinMeetActivity.class, current().getClass());
        assertEquals("Join meeting fail (4)", QtStart.toast());

        host.type("Please input meetid", Integer.toString(review));
        host.tap("Join meeting");
        assertTrue(host.texts().contains("Please input meet password"));
        // The password is set on the first EditText found in the screen's view tree, not typed by
        // hint.
        field(host.screen()).setText("1234");
        host.tap("OK");
        assertEquals(review, entered().info.ID);
        assertEquals("Bob", crmt().get("nick"));
    }

    /**
     * Depth-first search for the first EditText under view, or null when there is none; a view
     * that is neither an EditText nor a ViewGroup ends the loop at once.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void meetingInfoShowsTheMeeting() {
        loggedIn("carol", "carol123");
        host.tap("Meeting info");
        assertEquals(MeetInfoActivity.class, current().getClass());
        // MeetInfoActivity keeps the shown meeting in the static mMeetInfo, which supplies the id
        // to look up.
        Meetings.Meeting m = Meetings.get(MeetInfoActivity.mMeetInfo.ID);
        assertEquals("Carol's personal meeting", m.info.subject);
        assertTrue(host.texts().contains(Integer.toString(m.info.ID)));
        assertTrue(host.texts().contains("Carol"));
    }

    @Test
    public void aboutShowsProductAndVersion() {
        loggedIn("alice", "alice123");
        host.tap("Setting");
        host.tap("About");
        assertEquals(AboutActivity.class, current().getClass());
        assertTrue(host.texts().contains("Cloud Meeting"));
        assertTrue(host.texts().contains("V4.9.6.8"));
    }

    @Test
    public void feedbackIsMailedAndEmptyFeedbackIsNot() {
        loggedIn("alice", "alice123");
        host.tap("Setting");
        host.tap("Feedback");
        assertEquals(FeedfackActivity.class, current().getClass());
        host.tap("Send");
        // Sending with an empty box starts no intent outside the app.
        assertTrue(host.outside.isEmpty());

        host.type("Tell us what could be better", "Sound drops");
        host.tap("Send");
        // The first outgoing intent wraps the mail intent in EXTRA_INTENT, as a chooser intent
        // does.
        Intent mail = host.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sound drops", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
