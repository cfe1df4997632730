package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.LOGIN_STATE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: logging in and out (LoginActivity), wrong or empty fields included. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void seedAccountLogsInAndOut() {
        CRMeetingMgr.login("alice", com.norravo.ui_common.MD5Util.MD5("alice123"), "login");
        assertEquals(LOGIN_STATE.LOGIN_ING, CRMeetingMgr.getLoginState());
        MgrEvents.idle();

        assertEquals("loginSuccess", mgr.last());
        assertTrue(CRMeetingMgr.hasLogin());
        assertEquals("alice", mgr.login.account);
        assertEquals("Alice", mgr.login.nickName);
        assertEquals(2, mgr.login.userRole);
        assertTrue(mgr.login.personalMeetID >= 10000000);

        CRMeetingMgr.logout();
        MgrEvents.idle();
        assertEquals("logoutSuccess", mgr.last());
        assertFalse(CRMeetingMgr.hasLogin());
    }

    @Test
    public void wrongPasswordUnknownAccountAndEmptyAccountAreRefused() {
        mgr.login("alice", "bob123");
        mgr.login("nobody", "alice123");
        mgr.login("", "alice123");

        assertEquals("[loginFailed:MGR_USR_PSWD_ERR, loginFailed:MGR_ANCT_NOTEXIST, loginFailed:MGR_PARAM_ERR]",
                mgr.events.toString());
        assertEquals(LOGIN_STATE.LOGIN_NULL, CRMeetingMgr.getLoginState());
    }

    @Test
    public void personalMeetingStaysTheSameAcrossLogins() {
        int first = mgr.login("alice", "alice123").login.personalMeetID;
        CRMeetingMgr.logout();
        int second = mgr.login("alice", "alice123").login.personalMeetID;
        int bobs = mgr.login("bob", "bob123").login.personalMeetID;

        assertEquals(first, second);
        assertTrue(bobs != first);
    }
}
