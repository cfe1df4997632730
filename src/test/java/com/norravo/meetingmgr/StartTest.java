/*
 * Checks what the app does at launch and across restarts: the consent dialog, the home screen,
 * replaying a saved login, entering a meeting once permissions are allowed, and toasts and
 * permission answers arriving at odd times. Each test starts through Program, and a restart is
 * stop followed by a fresh start, which clears the process state while the saved login stays on
 * the device.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.model.MEETING_LOGIN_STATE;
import com.norravo.meeting.MeetingActivity;
import com.norravo.meetingmgr.login.LoginActivity;
import com.norravo.ui_common.IconToast;
import com.norravo.ui_controls.ImgTextView;

import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (Splash, privacy notice, then the home screen or the saved user's login). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Program program;

    @After
    public void tearDown() {
        if (program != null) {
            program.stop();
        }
    }

    @Test
    public void firstStartAsksForConsentThenShowsHome() {
        program = Program.start();
        assertEquals(SplashActivity.class, program.current().getClass());
        // The splash screen stays current while the consent dialog is open.
        assertTrue(Program.dialogShowing());

        program.tap(com.norravo.cloudmeeting.R.id.btn_agree);
        assertEquals(HomeActivity.class, program.current().getClass());
    }

    @Test
    public void savedLoginIsReplayedAtTheNextStart() {
        // After a normal login and a stop, the next start must go straight to the navigation
        // screen with the cached login answer filled in.
        program = Program.startAgreed().login("alice", "alice123");
        assertEquals(NavigationActivity.class, program.current().getClass());
        program.stop();

        program = Program.start();
        assertEquals(NavigationActivity.class, program.current().getClass());
        assertEquals("Alice", MgrDataCache.loginRsp.nickName);
    }

    /** From the start: the meeting is entered once the user allows its permissions. */
    @Test
    public void instantMeetingIsEnteredOnceThePermissionsAreAllowed() {
        program = Program.startAgreed().login("alice", "alice123");
        // The answer is queued before tapping, so the first permission request made on the way to
        // the meeting is allowed.
        program.host.answerPermissions(true);
        program.tap(R.id.btnNew);
        program.tap(R.id.btnEnter);
        assertEquals(MeetingActivity.class, program.current().getClass());
        // The meeting screen opens before its own permission requests are answered, and at that
        // point nobody is counted as a member.
        assertEquals("Members (0)", members());

        // Three more requests are answered; only after them does the user join and the count
        // become 1.
        for (int asked = 0; asked < 3; asked++) {
            program.host.answerPermissions(true);
        }
        assertEquals("Members (1)", members());
        // Another user joining the current room must raise the count once the host settles.
        Room.joinCurrent("bob");
        program.host.settle();
        assertEquals("Members (2)", members());

        // A second meeting screen (a meeting link opened meanwhile) closes itself and leaves this one in the meeting.
        Activity meeting = program.current();
        // Starting the meeting screen again must leave the same activity on top, still logged in
        // to the meeting and with the member count unchanged.
        MeetingActivity.Companion.startMeetingActivity(meeting, "");
        program.host.settle();
        assertSame(meeting, program.current());
        assertEquals(MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS, CRMeetingLogin.getState());
        assertEquals("Members (2)", members());
    }

    @Test
    public void toastFromAWorkerThreadShows() throws InterruptedException {
        program = Program.startAgreed();
        // The toast is shown from another thread, and join makes sure the call was made before
        // settling.
        Thread worker = new Thread(() -> IconToast.getInstance().showToast("Saved"));
        worker.start();
        worker.join();
        // Settling runs what the toast call posted to the main thread, so the text can be read
        // afterwards.
        program.host.settle();
        assertEquals("Saved", Program.toast());
    }

    @Test
    public void aCancelledPermissionRequestLeavesTheHomeScreenUp() {
        program = Program.startAgreed().login("alice", "alice123");
        // Empty permission and result arrays are passed with request code 168; the navigation
        // screen must stay up.
        program.current().onRequestPermissionsResult(168, new String[0], new int[0]);
        program.host.settle();
        assertEquals(NavigationActivity.class, program.current().getClass());
    }

    private String members() {
        // The member count is the text of the ImgTextView's inner text view.
        return ((ImgTextView) program.current().findViewById(R.id.ivMember)).getTextView().getText().toString();
    }

    @Test
    public void savedDirectoryLoginIsReplayedThroughItsDirectory() {
        program = Program.startAgreed();
        // The directory login takes a server address along with the account and password.
        program.enter(R.id.ivAD);
        program.type(R.id.etServer, "ad.example.com");
        program.type(R.id.etAccount, "dave");
        program.type(R.id.etPwd, "dave123");
        program.tap(R.id.tvLogin);
        assertEquals(NavigationActivity.class, program.current().getClass());
        program.stop();

        program = Program.start();
        assertEquals(NavigationActivity.class, program.current().getClass());
        // A restart replays the directory login, and the cached login answer carries the directory
        // user's nickname.
        assertEquals("Dave", MgrDataCache.loginRsp.nickName);
    }
}
