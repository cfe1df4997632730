/*
 * Drives screen sharing end to end against the in-process meeting stub, both through the meeting
 * screen's share button and by calling ShareStateMgr directly. Helpers enter a meeting as host or
 * member with a chosen share permission, and answer the system's capture consent by playing the
 * PermissionActivity and the capture service by hand. A shared recorder callback turns each
 * meeting event into a tagged string in the events list, which the tests search after draining
 * work with idle(). Teardown depends on how the test entered: through the InMeeting screen, or by
 * logging in directly.
 */
package com.norravo.meeting.screenshareui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeeting;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingScreenShare;
import com.norravo.crminterface.CRMeetingSync;
import com.norravo.crminterface.ShareStateMgr;
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MEETING_LOGIN_STATE;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.SC_CMD_DEF;
import com.norravo.crminterface.model.ScreenShareInfo;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.ShareState;
import com.norravo.meeting.InMeeting;
import com.norravo.screencapture.PermissionActivity;
import com.norravo.screencapture.ScreenCaptureService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nativestub.Meetings;
import nativestub.Room;
import nativestub.ShareRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sharing the screen from the share dialog's call, as host and as a member without the right. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {
    /**
     * Tagged strings written by the recorder in the order the callbacks fire; tests only ask
     * whether a string is present, so repeats and order do not matter.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by enter() so a test can make the stub room act for the other member.
     */
    private Room room;
    /**
     * A second member who joins before this client logs in, so a share start or stop has someone
     * to notify.
     */
    private Room.Member other;

    /**
     * Must be registered before login, as enter() does, or events raised while joining are not
     * captured.
     */
    private final CRMeetingCallback recorder = new CRMeetingCallback() {
        @Override
        public void locShareStateChanged(ShareState state) {
            events.add("loc:" + state);
        }

        @Override
        public void updateStartProgress(ShareStateMgr.PROGRESS_STATE step, HashMap<String, String> info) {
            // The reason is appended with no separator, and a missing reason adds nothing, so a
            // refusal for lack of the right reads "progress:PS_FAILED" immediately followed by
            // SFR_NORIGHT's value.
            events.add("progress:" + step + info.getOrDefault("reason", ""));
        }

        @Override
        public void notifyStartScreenShare(ScreenShareInfo info) {
            // Records who the meeting reports as the current sharer when the notice arrives, not
            // any field of the info object, so a test can check that the sharer is already set.
            events.add("start:" + CRMeetingSync.getCurSharer());
        }

        @Override
        public void stopShareRsp(MEETCORE_ERR_DEF err) {
            events.add("stopRsp:" + err);
        }

        @Override
        public void callFailed(SC_CMD_DEF cmd, MEETCORE_ERR_DEF err) {
            events.add("callFailed:" + cmd + ":" + err);
        }
    };

    /**
     * Creates the meeting with the member share permission set to 1 or 0, lets the second member
     * join, then initialises the client, registers the recorder and logs in with a meeting token
     * whose host flag comes from asHost.
     */
    private void enter(boolean asHost, boolean membersMayShare) {
        Application app = RuntimeEnvironment.getApplication();
        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetPerms.allowShare = membersMayShare ? 1 : 0;
        Meetings.Meeting m = Meetings.create(req, "host", "Host");
        room = Room.of(m.info.ID);
        other = room.join("pc-bob", "Bob");
        CRMeeting.init(app, new SdkInitDat(), null);
        CRMeeting.registerCallback(recorder);
        CRMeetingLogin.login(Meetings.crmt(m, "pc-alice", "Alice", "", 0, asHost), null, "Alice");
        // Login completes asynchronously; without draining, a test would act before the client is
        // in the meeting.
        idle();
    }

    private static void idle() {
        InMeeting.idle();
    }

    /** The user answers the system's screen-capture consent; the capture's notification service starts. */
    private void answerConsent(boolean allow) {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PermissionActivity> consent = Robolectric.buildActivity(PermissionActivity.class, started).create();
        Intent asked = shadowOf(consent.get()).getNextStartedActivityForResult().intent;
        shadowOf(consent.get()).receiveResult(asked, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        if (allow) {
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(ScreenCaptureService.class.getName(), service.getComponent().getClassName());
            // Only on consent does the activity start ScreenCaptureService, and the service must
            // actually be created for the share to reach the sharing state.
            Robolectric.buildService(ScreenCaptureService.class, service).create();
        }
        // Delivers whatever the consent answer triggered, such as the call failure or the sharing
        // notice.
        idle();
    }

    /**
     * Non-null only when a test entered through InMeeting; leave() uses it to choose the teardown.
     */
    private InMeeting meeting;

    @Before
    public void setUp() {
        events.clear();
    }

    @After
    public void leave() {
        // The screen's own leave takes care of the meeting; the recorder is only registered on the
        // enter() path, so unregistering is skipped here.
        if (meeting != null) {
            meeting.leave();
            return;
        }
        // Reverses enter(): the recorder is unregistered first, then logout, then uninit, so no
        // callback fires into a finished test.
        CRMeeting.unregisterCallback(recorder);
        CRMeetingLogin.logout();
        CRMeeting.uninit();
    }

    @Test
    public void hostSharesTheScreenFromTheShareButton() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        other = Room.of(m.info.ID).join("pc-bob", "Bob");
        meeting = InMeeting.enter(m, "pc-alice", "Alice", true);
        assertEquals(MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS, CRMeetingLogin.getState());

        meeting.tap(R.id.ivShare);
        InMeeting.tapInDialog(R.id.tvPhone);
        assertEquals(ShareState.SS_STARTING, ShareStateMgr.getLocShareState());
        answerConsent(true);

        short me = CRMeetingMember.getMyTermId();
        // After consent, the meeting names this client as sharer, the main tab switches to the
        // screen-share tab, the other member is notified and the button label turns to stop.
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        assertEquals(me, CRMeetingSync.getCurSharer());
        assertTrue(CRMeetingScreenShare.IsStarted());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE.value(), ShareStateMgr.getCurMainTab().localID);
        assertTrue(other.inbox.contains("notifyStartScreenShare:" + me));
        TextView share = meeting.activity().findViewById(R.id.ivShare).findViewById(R.id.bottomTextView);
        assertEquals(meeting.activity().getString(R.string.meet_share_stop), share.getText().toString());

        // A second tap on the same button stops the share, returns the main tab to the videos and
        // restores the button label.
        meeting.tap(R.id.ivShare);
        assertEquals(ShareState.SS_NULL, ShareStateMgr.getLocShareState());
        assertFalse(CRMeetingScreenShare.IsStarted());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_VIDEOS.value(), ShareStateMgr.getCurMainTab().localID);
        assertTrue(other.inbox.contains("notifyStopScreenShare:" + me));
        assertEquals(meeting.activity().getString(R.string.meet_share), share.getText().toString());
    }

    @Test
    public void refusedConsentFailsTheStart() {
        enter(true, true);
        ShareStateMgr.startShareScreen();
        idle();
        answerConsent(false);
        assertTrue(events.contains("callFailed:SC_START:MEETCORE_DEV_NOPERMITERROR"));
        assertEquals(ShareState.SS_NULL, ShareStateMgr.getLocShareState());
        assertEquals(0, CRMeetingSync.getCurSharer());
    }

    @Test
    public void shareStartedAgainRightAfterItsStopGoesOn() {
        enter(true, true);
        ShareStateMgr.startShareScreen();
        idle();
        answerConsent(true);
        // Only the main looper is drained between stop and restart, and the restart is not
        // followed by a second consent answer, yet sharing must resume without the permission
        // failure.
        ShareStateMgr.stopShare();
        shadowOf(Looper.getMainLooper()).idle();
        ShareStateMgr.startShareScreen();
        idle();
        assertFalse(events.contains("callFailed:SC_START:MEETCORE_DEV_NOPERMITERROR"));
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
    }

    @Test
    public void memberWithoutTheRightIsRefused() {
        enter(false, false);
        ShareStateMgr.startShareScreen();
        idle();
        assertTrue(events.contains("progress:PS_FAILED" + ShareStateMgr.START_FAILED_REASON.SFR_NORIGHT.value()));
        assertEquals(ShareState.SS_NULL, ShareStateMgr.getLocShareState());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void whileAnotherMemberSharesNoneElseMayStartOrStopIt() {
        enter(false, true);
        assertEquals(ShareStateMgr.START_FAILED_REASON.SFR_NULL, ShareRoom.in(room).shareScreen(other));
        idle();
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        assertTrue(CRMeetingScreenShare.IsStarted());
        assertTrue(events.contains("start:" + other.termId));

        // While the other member shares, this client's start is refused as another share being
        // active and its stop is refused as not permitted, so the sharer stays the same.
        ShareStateMgr.startShareScreen();
        ShareStateMgr.stopShare();
        idle();
        assertTrue(events.contains("progress:PS_FAILED" + ShareStateMgr.START_FAILED_REASON.SFR_OTHER_STARTSHARE.value()));
        assertTrue(events.contains("stopRsp:MEETCORE_NOTPERMITERROR"));
        assertEquals(other.termId, CRMeetingSync.getCurSharer());
    }
}
