package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norravo.meetingmgr.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the start (Splash, privacy notice, then the home screen or the saved user's login). */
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
        assertTrue(Program.dialogShowing());

        program.tap(com.norravo.cloudmeeting.R.id.btn_agree);
        assertEquals(HomeActivity.class, program.current().getClass());
    }

    @Test
    public void savedLoginIsReplayedAtTheNextStart() {
        program = Program.startAgreed().login("alice", "alice123");
        assertEquals(NavigationActivity.class, program.current().getClass());
        program.stop();

        program = Program.start();
        assertEquals(NavigationActivity.class, program.current().getClass());
        assertEquals("Alice", MgrDataCache.loginRsp.nickName);
    }
}
