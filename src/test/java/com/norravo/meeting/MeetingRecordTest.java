/*
 * Checks recording and cloud camera control in two ways. Most tests drive CRMeetingMixerMgr and
 * CRMeetingVideo directly, with a MeetingEvents core entered into a nativestub meeting; the rest
 * tap through MeetingActivity, MemberActivity and VideoCloudCtrlActivity. The effects are read
 * back from the stub's Room and Member state (the recordings list, the per-camera ptz map) and
 * from the core's event strings. Once a second user is entered through the same core, the same
 * calls are refused with MEETCORE_NOTPERMITERROR and the stub state stays as it was.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.meeting.ctrl.VideoCloudCtrlActivity;
import com.norravo.meeting.memberui.MemberActivity;

import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingMixerMgr;
import com.norravo.crminterface.CRMeetingVideo;
import com.norravo.crminterface.model.MIXER_STATE;
import com.norravo.crminterface.model.MixerCfg;
import com.norravo.crminterface.model.MixerCotent;
import com.norravo.crminterface.model.MixerOutPutCfg;
import com.norravo.crminterface.model.UsrCamID;

import java.util.ArrayList;
import java.util.HashMap;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Recording (MeetingUtilActivity.startRecord / stopRecord, RecordEndDialog) and cloud camera control. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRecordTest {
    @After
    public void tearDown() {
        // Runs after every test, including the UI ones that never call MeetingEvents.start.
        MeetingEvents.stop();
    }

    /** MeetingUtilActivity.startRecord's confluence recording into one file. */
    private static void startRecord(String file) {
        // The mixer key must be the same in the config map and the outputs map so the single
        // output attaches to that mixer; the content map is left empty.
        HashMap<String, MixerCfg> cfg = new HashMap<>();
        cfg.put("svrRec_1", new MixerCfg());
        MixerOutPutCfg out = new MixerOutPutCfg();
        out.fileName = file;
        ArrayList<MixerOutPutCfg> outs = new ArrayList<>();
        outs.add(out);
        HashMap<String, ArrayList<MixerOutPutCfg>> outputs = new HashMap<>();
        outputs.put("svrRec_1", outs);
        CRMeetingMixerMgr.StartSvrMixer(cfg, new HashMap<String, ArrayList<MixerCotent>>(), outputs);
        // Idles so the stub's state-change or failure callback has arrived before the caller
        // asserts.
        MeetingEvents.idle();
    }

    @Test
    public void hostRecordsTheMeetingAndMembersMayNot() {
        Meetings.Meeting m = MeetingEvents.meeting("Lecture");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "alice", "Alice"));

        // Builds the file name from the meeting ID so the Room's recordings list can be compared
        // exactly; a one-entry list prints as "[path]".
        startRecord("/LiveRecord/10-00-00_" + m.info.ID + "_Lecture.flv");
        assertEquals(MIXER_STATE.MIXER_RECORDING, CRMeetingMixerMgr.GetSvrMixerState());
        assertTrue(core.saw("svrMixerStateChanged:MIXER_RECORDING"));
        assertEquals("[/LiveRecord/10-00-00_" + m.info.ID + "_Lecture.flv]", Room.of(m.info.ID).recordings.toString());

        // The cloud mixer ID is the meeting ID plus a suffix, and its config is a JSON string
        // naming a video file under the meeting's path.
        CRMeetingMixerMgr.createCloudMixer(m.info.ID + "_multStreamRec", "{\"mode\":1,\"videoFileCfg\":{\"svrPathName\":\"/"
                + m.info.ID + "/cam.mp4\"}}");
        MeetingEvents.idle();
        // getCloudMixerInfo returns a JSON string, compared here as text after the idle.
        assertEquals("{\"state\":2}", CRMeetingMixerMgr.getCloudMixerInfo(m.info.ID + "_multStreamRec"));
        CRMeetingMixerMgr.destroyCloudMixer(m.info.ID + "_multStreamRec");
        CRMeetingMixerMgr.StopSvrMixer();
        MeetingEvents.idle();
        assertEquals(MIXER_STATE.MIXER_NULL, CRMeetingMixerMgr.GetSvrMixerState());
        // Once the mixer is destroyed and the svr mixer stopped, the same ID yields an empty info
        // string and the state is back to MIXER_NULL.
        assertEquals("", CRMeetingMixerMgr.getCloudMixerInfo(m.info.ID + "_multStreamRec"));

        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        // Clears the log so the next assertion can compare the whole list: a single failure and no
        // state-change event.
        core.events.clear();
        startRecord("/LiveRecord/x.flv");
        assertEquals("[startSvrMixerFailed:MEETCORE_NOTPERMITERROR]", core.events.toString());
        // The config is not JSON, but the assertion only looks for the permission refusal.
        CRMeetingMixerMgr.createCloudMixer("x", "not json");
        MeetingEvents.idle();
        assertTrue(core.saw("createCloudMixerFailed:MEETCORE_NOTPERMITERROR"));
    }

    @Test
    public void hostSteersACloudCamera() {
        Meetings.Meeting m = MeetingEvents.meeting("Site");
        Room room = Room.of(m.info.ID);
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "alice", "Alice"));
        Room.Member site = room.join("site", "Site camera");
        room.addCamera(site, "PTZ", true);
        room.openVideo(site, site.termId);
        // Takes the first opened camera as the plain one; isSupportPTZ on it is expected to be
        // false.
        UsrCamID plain = CRMeetingVideo.getOpenedCams(site.termId).get(0);
        // Built by hand because the second camera, added with the PTZ flag, is expected under
        // camID 2.
        UsrCamID ptz = new UsrCamID();
        ptz.termID = site.termId;
        ptz.camID = 2;

        assertEquals(false, CRMeetingVideo.isSupportPTZ(plain));
        assertEquals(true, CRMeetingVideo.getCameraInfos(site.termId, (short) 2).bSupportParams);
        CRMeetingVideo.startAdjustDirection(ptz, 3);
        // The key is cast to short because ptz is keyed by Short; an int literal would box to
        // Integer and never equal a Short key.
        assertEquals("dir:3", site.ptz.get((short) 2));
        CRMeetingVideo.stopAdjustDirection(ptz);
        CRMeetingVideo.startAdjustZoom(ptz, 2);
        // Only one entry is left, so stopAdjustDirection removed "dir:3" and the zoom replaced it
        // under the same key 2.
        assertEquals("{2=zoom:2}", site.ptz.toString());

        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        // Bob is now the entered user, so this stop has no effect and the zoom entry stays.
        CRMeetingVideo.stopAdjustZoom(ptz);
        assertEquals("{2=zoom:2}", site.ptz.toString());
    }

    @Test
    public void hostRecordsFromTheMoreMenuAndStopsInRecordEndDialog() {
        MeetingScreen.loggedIn("alice", "alice123");
        MeetingScreen screen = MeetingScreen.instantMeeting("Alice");
        screen.tap(R.id.ivMore);
        screen.tapInDialog(R.id.tvRecord);
        // The first "Record" tap from the more menu starts recording.
        assertEquals(MIXER_STATE.MIXER_RECORDING, CRMeetingMixerMgr.GetSvrMixerState());

        screen.tap(R.id.ivMore);
        // A second "Record" tap while recording opens the end dialog, and its confirm stops the
        // mixer.
        screen.tapInDialog(R.id.tvRecord);
        screen.tapInDialog(R.id.tv_confirm);
        assertEquals(MIXER_STATE.MIXER_NULL, CRMeetingMixerMgr.GetSvrMixerState());
        screen.close();
    }

    @Test
    public void hostOpensTheCloudCameraOfAMemberAndZooms() {
        Meetings.Meeting m = MeetingEvents.meeting("Site");
        Room room = Room.of(m.info.ID);
        Room.Member site = room.join("site", "Site camera");
        room.addCamera(site, "PTZ", true);
        // Set before openVideo, so the camera is opened with defCam 2 already in place; the zoom
        // assertions look at key 2.
        site.defCam = 2;
        room.openVideo(site, site.termId);
        InMeeting screen = InMeeting.enter(m, "alice", "Alice", true);
        screen.tap(R.id.ivMember);
        // The member list is built from the intent the meeting activity recorded when ivMember was
        // clicked.
        ActivityController<MemberActivity> members = Robolectric.buildActivity(MemberActivity.class,
                shadowOf(screen.activity()).getNextStartedActivity()).setup();
        InMeeting.idle();
        ViewGroup list = members.get().findViewById(R.id.rvMember);
        // Clicks every row whose name matches; there is no break, so duplicate names would each be
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Site camera".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        InMeeting.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvVideoCtrl).isShown());
        InMeeting.tapInDialog(R.id.tvVideoCtrl);
        // The controller activity comes from the intent MemberActivity started, not the meeting
        // activity.
        ActivityController<VideoCloudCtrlActivity> ctrl = Robolectric.buildActivity(VideoCloudCtrlActivity.class,
                shadowOf(members.get()).getNextStartedActivity()).setup();

        View zoomIn = ctrl.get().findViewById(R.id.ivZoomIn);
        long t = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. The press
        // alone starts the zoom.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("zoom:2", site.ptz.get((short) 2));
        // The release comes 100 ms after the press and ends the zoom, which empties the ptz map.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(site.ptz.isEmpty());
        // Tears down the newest activity first, then the member list, then leaves the meeting.
        ctrl.pause().stop().destroy();
        members.pause().stop().destroy();
        screen.leave();
    }
}
