/*
 * Checks that the login server address decides where the next login goes, first through the
 * manager and then through the home screen's settings. A reachable address gives a successful
 * login, and an unknown one makes the login fail with no response from the server.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login server (ServerSettingActivity sets the address the next login goes to). */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    private MgrEvents mgr;

    @Before
    public void setUp() {
        mgr = MgrEvents.start();
    }

    @After
    public void tearDown() {
        mgr.stop();
    }

    @Test
    public void loginGoesToTheAddressSet() {
        // An address may carry a port, and the login made through it succeeds.
        CRMeetingMgr.setLoginServerAddr("meet.example.org:8080");
        mgr.login("alice", "alice123");
        // Changing the address affects only logins made after it; the second login fails with no
        // response.
        CRMeetingMgr.setLoginServerAddr("nowhere.example.net");
        mgr.login("alice", "alice123");

        assertEquals("[loginSuccess, loginFailed:MGR_SOCKET_NORSP]", mgr.events.toString());
    }

    /** From the home screen's Settings: the custom server switch, as a user finds it, and its address. */
    @Test
    public void addressSetOnTheScreenTakesTheNextLogin() {
        Program program = Program.startAgreed();
        program.tap(R.id.setting);
        // The switch and the address field are found by their label text through the host, not by
        // view id.
        program.host.tap("Custom server");
        program.host.type("Server address", "nowhere.example.net");
        program.tap(R.id.ivBack);
        program.login("alice", "alice123");
        // The failed login keeps the login screen open and shows the no-response reason in a
        // toast.
        assertEquals("Login failed: The server did not respond", Program.toast());
        program.stop();
    }
}
