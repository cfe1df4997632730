/*
 * Drives the app through its real screens to check logging in and out, the login screen's error
 * toasts, the two-step register form and renaming from the Me tab. Each test builds a fresh
 * Program from the launcher and agrees to the privacy notice before acting. Results are read back
 * from the top activity, from views found by id and from the latest toast. The last test skips the
 * screens and uses MgrEvents to talk to the meeting manager directly.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.meetingmgr.login.LoginActivity;
import com.norravo.meetingmgr.login.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in and out (LoginActivity, wrong or empty fields included), register; on the
 * way out, the Me tab and the personal information with its change of name, which the
 * server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Only the screen-driven tests set this, so tearDown must tolerate null; left running, one
     * test's activities would still be on the stack in the next test.
     */
    private Program program;

    @After
    public void tearDown() {
        if (program != null) {
            program.stop();
        }
    }

    @Test
    public void seedAccountLogsInAndOutAgain() {
        // login only returns after the screens settle, so the navigation screen and the manager's
        // login state can be checked at once.
        program = Program.startAgreed().login("alice", "alice123");
        assertEquals(NavigationActivity.class, program.current().getClass());
        assertTrue(CRMeetingMgr.hasLogin());

        program.tap(R.id.btnMy);
        // Both the Me row and the About row reuse a child with id tvName, so each lookup starts
        // from its own row to keep them apart.
        assertEquals("Alice", ((TextView) program.view(R.id.llMy).findViewById(R.id.tvName)).getText().toString());
        assertEquals("About", ((TextView) program.view(R.id.btnAbout).findViewById(R.id.tvName)).getText().toString());
        program.tap(R.id.llMy);
        assertEquals(PersonalActivity.class, program.current().getClass());
        program.tap(R.id.btnName);
        assertEquals(ChangeNameActivity.class, program.current().getClass());
        assertEquals("Alice", program.text(R.id.etName));
        // Back returns to the personal screen, where the logout entry sits, and logging out there
        // leads to the home screen.
        program.tap(R.id.ivBack);
        program.tap(R.id.tvLogout);

        assertEquals(HomeActivity.class, program.current().getClass());
        assertFalse(CRMeetingMgr.hasLogin());
    }

    @Test
    public void aSavedNameShowsOnTheMeTabAndAnEmptyOneIsRefused() {
        program = Program.startAgreed().login("alice", "alice123");
        program.tap(R.id.btnMy);
        program.tap(R.id.llMy);
        program.tap(R.id.btnName);
        // Clearing the field and saving must toast and leave the rename screen open, so an empty
        // name never reaches the manager.
        program.tap(R.id.ivClear);
        program.tap(R.id.btnSave);
        assertEquals("The name cannot be empty", Program.toast());
        assertEquals(ChangeNameActivity.class, program.current().getClass());

        // type only sets the text and does not settle, but the tap after it does.
        program.type(R.id.etName, "Alice Liddell");
        program.tap(R.id.btnSave);
        assertEquals(PersonalActivity.class, program.current().getClass());
        // The name is checked on the personal screen and again on the Me tab after going back, so
        // both screens must read the saved value.
        assertEquals("Alice Liddell", ((TextView) program.view(R.id.btnName).findViewById(R.id.tvDefaultType)).getText().toString());
        program.tap(R.id.ivBack);
        assertEquals("Alice Liddell", ((TextView) program.view(R.id.llMy).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void wrongPasswordUnknownAccountAndEmptyFieldsAreTold() {
        // A wrong password keeps the login screen open and names the reason in a toast.
        program = Program.startAgreed().login("alice", "bob123");
        assertEquals(LoginActivity.class, program.current().getClass());
        assertEquals("Login failed: Wrong account or password", Program.toast());

        // The password field still holds the earlier wrong password, so the unknown-account
        // message comes from the server and not from the empty-field checks.
        program.type(R.id.etAccount, "nobody");
        program.tap(R.id.tvLogin);
        assertEquals("Login failed: The account does not exist", Program.toast());

        // With the password emptied, the field check answers before any request is sent.
        program.type(R.id.etPwd, "");
        program.tap(R.id.tvLogin);
        assertEquals("Please enter your password", Program.toast());
        // A single space counts as an empty account. Since the password is still empty here, the
        // account message proves the account is checked before the password.
        program.type(R.id.etAccount, " ");
        program.tap(R.id.tvLogin);
        assertEquals("Please enter your account", Program.toast());
        assertFalse(CRMeetingMgr.hasLogin());
    }

    @Test
    public void registerShowsItsSecondStep() {
        program = Program.startAgreed();
        // enter ticks the terms box only when the home screen shows it, then opens the login
        // screen.
        program.enter(R.id.tvLogin);
        program.tap(R.id.tvRegister);
        assertEquals(RegisterActivity.class, program.current().getClass());
        assertTrue(program.view(R.id.etPhone).isShown());
        assertFalse(program.view(R.id.etMsg).isShown());

        // Continue hides the phone step and shows the code and password step.
        program.tap(R.id.tvContinue);
        assertFalse(program.view(R.id.etPhone).isShown());
        assertTrue(program.view(R.id.etMsg).isShown());
        assertTrue(program.view(R.id.etPwd).isShown());
    }

    @Test
    public void personalMeetingStaysTheSameAcrossLogins() {
        MgrEvents mgr = MgrEvents.start();
        // login returns the listener itself, so its login field holds the answer to this call.
        int first = mgr.login("alice", "alice123").login.personalMeetID;
        CRMeetingMgr.logout();
        int second = mgr.login("alice", "alice123").login.personalMeetID;
        // The second account logs in without a logout first; only the ID it receives is compared.
        int bobs = mgr.login("bob", "bob123").login.personalMeetID;
        mgr.stop();

        assertEquals(first, second);
        // The seed account gets the same personal meeting on every login, and the other account
        // gets a different one.
        assertTrue(bobs != first);
    }
}
