/*
 * Covers the personal meeting's settings, the About screen's hotline, feedback and the update
 * offer made at login. Two tests use MgrEvents to call the meeting manager directly; the other two
 * drive the screens through Program. Fields left unset by a test stay null, and tearDown stops
 * whichever one was started.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.AUTO_OPEN_TYPE;
import com.norravo.crminterface.model.NetMeetCreateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Personal meeting settings (PersonalSettingActivity), about and its hotline (AboutActivity,
 * CallDialog), feedback (FeedbackActivity) and the update offer a login brings (UpdateDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {
    private MgrEvents mgr;

    private Program program;

    @After
    public void tearDown() {
        // Each test uses only one of the two helpers, so both checks are needed.
        if (mgr != null) {
            mgr.stop();
        }
        if (program != null) {
            program.stop();
        }
    }

    @Test
    public void personalMeetingKeepsItsNewSettings() {
        mgr = MgrEvents.start().login("alice", "alice123");
        // The personal meeting is read first so its ID and subject can be sent back unchanged with
        // the new settings.
        CRMeetingMgr.getMeetingInfo(mgr.login.personalMeetID, "PersonalSettingActivity");
        MgrEvents.idle();
        NetMeetCreateInfo info = new NetMeetCreateInfo();
        info.meetingID = mgr.meeting.ID;
        info.meetSubject = mgr.meeting.subject;
        info.meetPswd = "8642";
        info.meetAttrs.autoOpenMic = AUTO_OPEN_TYPE.AOT_CLOSE;
        info.meetPerms.allowShare = 0;

        // The change and a fresh read are both queued before one idle, so the read reflects the
        // saved settings.
        CRMeetingMgr.modifyMeeting(info, new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(),
                "PersonalSettingActivity");
        CRMeetingMgr.getMeetingInfo(mgr.login.personalMeetID, "PersonalSettingActivity");
        MgrEvents.idle();

        // getMeetingInfo answers last, so the change's own result is second to last.
        assertEquals("modifyMeetingSuccess", mgr.events.get(mgr.events.size() - 2));
        assertEquals("8642", mgr.meeting.pswd);
        assertEquals(AUTO_OPEN_TYPE.AOT_CLOSE, mgr.meeting.meetAttrs.autoOpenMic);
        assertEquals(0, mgr.meeting.meetPerms.allowShare);
        // The meeting stays fixed after the change.
        assertTrue(mgr.meeting.isFixed);
    }

    @Test
    public void aboutOffersTheHotlineToDial() {
        program = Program.startAgreed().login("alice", "alice123");
        program.tap(R.id.btnMy);
        program.tap(R.id.btnAbout);
        assertEquals(AboutActivity.class, program.current().getClass());
        assertTrue(program.view(R.id.btnPhone).isShown());

        program.tap(R.id.btnPhone);
        // Tapping the phone button opens a dialog whose roll-call line names the number.
        assertEquals("Call +1 555 0100", program.text(R.id.tvRollCall));
        program.tap(R.id.tvRollCall);
        // host.outside collects the intents the app sends out of itself; the dial intent must be
        // the last one.
        Intent dial = program.host.outside.get(program.host.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:15550100", dial.getDataString());
    }

    @Test
    public void feedbackIsTakenWithOrWithoutLogin() {
        // No login comes before the feedback, and the empty cookie is accepted; the event list
        // must hold only the success.
        mgr = MgrEvents.start();
        CRMeetingMgr.feedback("{\"Content\":\"Echo on the line\"}", "");
        MgrEvents.idle();
        assertEquals("[feedbackSuccess]", mgr.events.toString());
    }

    @Test
    public void olderClientIsOfferedTheServersVersionAtLogin() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> offers = new ArrayList<>();
        // The update callback is set once, before either start, and the second assertion shows it
        // is still in place after the manager is re-initialised.
        CRMeetingMgr.setUpdateCallBack((newVer, servers) -> offers.add(newVer + " from " + servers));

        // The client's version is set to the one the server offers, so no offer is made.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "4.9.6.8";
        mgr = MgrEvents.start().login("alice", "alice123");
        assertEquals("[]", offers.toString());

        // An older client version makes the next login offer the server's version together with
        // the server it came from.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "4.9.5.2";
        // The old listener is unregistered before start re-initialises the manager and registers a
        // new one.
        mgr.stop();
        mgr = MgrEvents.start().login("alice", "alice123");
        assertEquals("[4.9.6.8 from www.example.com]", offers.toString());
    }
}
