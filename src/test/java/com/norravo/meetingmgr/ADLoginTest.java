/*
 * Checks two login routes against the stub manager: directory login, where the password is
 * AES-encrypted before CRMeetingMgr.loginByAd, and the single sign-on screen reached from the
 * start screen. MgrEvents records the manager's answers as tagged strings; the SSO test drives the
 * UI through Program.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.meetingmgr.login.SSOIntroActivity;
import com.norravo.ui_common.AESUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The directory login (ADLoginActivity: account, encrypted password, directory server) and
 * the single sign-on screen (SSOLoginActivity: the organisation's domain, what single sign-on is).
 */
@RunWith(RobolectricTestRunner.class)
public class ADLoginTest {
    /**
     * Started before each test and stopped after it; its events list collects every answer in
     * order.
     */
    private MgrEvents mgr;

    @Before
    public void setUp() {
        mgr = MgrEvents.start();
    }

    @After
    public void tearDown() {
        mgr.stop();
    }

    private void loginByAd(String account, String password, String server) {
        // The password is encrypted with a fixed 16-character key before being handed over; the
        // answer arrives only after MgrEvents.idle().
        CRMeetingMgr.loginByAd(account, AESUtils.encrypt("YOUR_LOGIN_KEY16", password), server, "loginByAd");
        MgrEvents.idle();
    }

    @Test
    public void directoryAccountLogsInThroughItsDirectoryOnly() {
        // The account logs in only with its own password on its own directory server; a wrong
        // server, a wrong password and an account missing from the directory each fail with their
        // own error, in that order.
        loginByAd("dave", "dave123", "ad.example.com");
        assertEquals("Dave", mgr.login.nickName);
        loginByAd("dave", "dave123", "other.example.com");
        loginByAd("dave", "wrong", "ad.example.com");
        loginByAd("alice", "alice123", "ad.example.com");

        assertEquals("[loginSuccess, loginFailed:MGR_CUSTOMAUTH_FAILED, loginFailed:MGR_USR_PSWD_ERR, "
                + "loginFailed:MGR_ANCT_NOTEXIST]", mgr.events.toString());
    }

    @Test
    public void singleSignOnTakesADomainAndExplainsItself() {
        Program program = Program.startAgreed();
        program.enter(R.id.ivSSO);
        // The clear button shows only while the field holds text, and a tap empties the field.
        assertFalse(program.view(R.id.ivClear).isShown());
        program.type(R.id.etInput, "acme.example.com");
        assertTrue(program.view(R.id.ivClear).isShown());
        program.tap(R.id.ivClear);
        assertEquals("", program.text(R.id.etInput));

        program.tap(R.id.tvSSOLink);
        assertEquals(SSOIntroActivity.class, program.current().getClass());
        program.stop();
    }
}
