package com.norravo.meeting.screenshareui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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
import com.norravo.meeting.MeetingActivity;
import com.norravo.meeting.MeetingApp;
import com.norravo.screencapture.PermissionActivity;
import com.norravo.screencapture.ScreenCaptureService;
import com.norravo.ui_common.PermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 19: sharing the screen from the share dialog's call, as host and as a member without the right. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {
    private final List<String> events = new ArrayList<>();
    private Room room;
    private Room.Member other;

    private final CRMeetingCallback recorder = new CRMeetingCallback() {
        @Override
        public void locShareStateChanged(ShareState state) {
            events.add("loc:" + state);
        }

        @Override
        public void updateStartProgress(ShareStateMgr.PROGRESS_STATE step, HashMap<String, String> info) {
            events.add("progress:" + step + info.getOrDefault("reason", ""));
        }

        @Override
        public void notifyStartScreenShare(ScreenShareInfo info) {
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
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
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
            Robolectric.buildService(ScreenCaptureService.class, service).create();
        }
        idle();
    }

    private ActivityController<MeetingActivity> meeting;

    private MeetingActivity enterMeeting(Meetings.Meeting m) {
        Application app = RuntimeEnvironment.getApplication();
        MeetingApp.getInstance().initMeetingBase();
        shadowOf(app).grantPermissions(PermissionManager.getMeetingPermissions().toArray(new String[0]));
        MeetingActivity.Companion.startMeetingActivity(app, Meetings.crmt(m, "pc-alice", "Alice", "meet.example.com", 0, true));
        Intent intent = shadowOf(app).getNextStartedActivity();
        meeting = Robolectric.buildActivity(MeetingActivity.class, intent).setup();
        idle();
        return meeting.get();
    }

    private static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(id).performClick();
        idle();
    }

    @Before
    public void setUp() {
        events.clear();
    }

    @After
    public void leave() {
        if (meeting != null) {
            meeting.pause().stop().destroy();
            idle();
            return;
        }
        CRMeeting.unregisterCallback(recorder);
        CRMeetingLogin.logout();
        CRMeeting.uninit();
    }

    @Test
    public void hostSharesTheScreenFromTheShareButton() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        Room.Member bob = Room.of(m.info.ID).join("pc-bob", "Bob");
        MeetingActivity screen = enterMeeting(m);
        assertEquals(MEETING_LOGIN_STATE.LS_LOGIN_SUCCESS, CRMeetingLogin.getState());

        screen.findViewById(R.id.ivShare).performClick();
        idle();
        tapInDialog(R.id.tvPhone);

        Application app = RuntimeEnvironment.getApplication();
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), consent.getComponent().getClassName());
        ActivityController<PermissionActivity> ask = Robolectric.buildActivity(PermissionActivity.class, consent).create();
        shadowOf(ask.get()).receiveResult(shadowOf(ask.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        Robolectric.buildService(ScreenCaptureService.class, shadowOf(app).getNextStartedService()).create();
        idle();

        short me = CRMeetingMember.getMyTermId();
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        assertEquals(me, CRMeetingSync.getCurSharer());
        assertTrue(bob.inbox.contains("notifyStartScreenShare:" + me));
        TextView share = screen.findViewById(R.id.ivShare).findViewById(R.id.bottomTextView);
        assertEquals(screen.getString(R.string.meet_share_stop), share.getText().toString());

        screen.findViewById(R.id.ivShare).performClick();
        idle();
        assertEquals(ShareState.SS_NULL, ShareStateMgr.getLocShareState());
        assertTrue(bob.inbox.contains("notifyStopScreenShare:" + me));
        assertEquals(screen.getString(R.string.meet_share), share.getText().toString());
    }
    @Test
    public void hostSharesTheScreenOnceConsentedAndStops() {
        enter(true, true);
        ShareStateMgr.startShareScreen();
        idle();
        assertEquals(ShareState.SS_STARTING, ShareStateMgr.getLocShareState());
        answerConsent(true);

        short me = CRMeetingMember.getMyTermId();
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        assertEquals(me, CRMeetingSync.getCurSharer());
        assertTrue(CRMeetingSync.isShare());
        assertTrue(CRMeetingScreenShare.IsStarted());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_SCREEN_SHARE.value(), ShareStateMgr.getCurMainTab().localID);
        assertTrue(other.inbox.contains("notifyStartScreenShare:" + me));
        assertTrue(events.contains("loc:SS_SHARING"));

        ShareStateMgr.stopShare();
        idle();
        assertEquals(ShareState.SS_NULL, ShareStateMgr.getLocShareState());
        assertFalse(CRMeetingScreenShare.IsStarted());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_VIDEOS.value(), ShareStateMgr.getCurMainTab().localID);
        assertTrue(other.inbox.contains("notifyStopScreenShare:" + me));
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

        ShareStateMgr.startShareScreen();
        ShareStateMgr.stopShare();
        idle();
        assertTrue(events.contains("progress:PS_FAILED" + ShareStateMgr.START_FAILED_REASON.SFR_OTHER_STARTSHARE.value()));
        assertTrue(events.contains("stopRsp:MEETCORE_NOTPERMITERROR"));
        assertEquals(other.termId, CRMeetingSync.getCurSharer());
    }
}
