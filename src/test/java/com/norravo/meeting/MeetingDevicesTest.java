/*
 * Exercises the meeting's audio, video and speaker handling under Robolectric: the speaker
 * button's icon toggling, a mic tap that first meets a denied permission, mic and camera status
 * events, and the video wall's paging of cameras. Tests drive either an InMeeting screen or a
 * MeetingEvents listener, run the main looper with idle(), then check the core's member statuses,
 * the recorded event strings and what the Wall callback captured. Permissions from a member's own
 * role and the room's options decide whose devices a request can change.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingAudio;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingVideo;
import com.norravo.crminterface.VideoWallHelper;
import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.MEET_OPTID_DEF;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.crminterface.model.VSTATUS;

import java.util.ArrayList;
import java.util.List;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mic, camera and speaker (a denied one asked for again), and the video wall that shows the
 * cameras in pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingDevicesTest {
    /**
     * Runs after every test, including failing ones, so no logged-in core or server-side meeting
     * carries over into the next test.
     */
    @After
    public void tearDown() {
        MeetingEvents.stop();
    }

    /** The video wall's view of the native wall object, as VideoWallView keeps it. */
    static final class Wall implements VideoWallHelper.VideoWallCallback {
        /**
         * Holds only the page most recently reported: each notifyCurPageCamIDs clears the list
         * before adding, so after a page switch it lists just the new page's cameras.
         */
        final List<SubCamInfo> cams = new ArrayList<>();
        /**
         * Total page count from the last notifyPageInfoChanged; it stays 0 until the wall reports
         * one.
         */
        int pages;

        @Override
        public void notifyCurPageCamIDs(List<SubCamInfo> list, boolean bSwitchPage) {
            cams.clear();
            cams.addAll(list);
        }

        /**
         * Layout-mode and polling reports are ignored because no assertion depends on them.
         */
        @Override
        public void notifyCurLayoutModeChanged(VIDEO_WALL_MODE curMode) {
        }

        @Override
        public void notifyPageInfoChanged(int count, boolean first, boolean last) {
            pages = count;
        }

        @Override
        public void notifyPollingStateChanged(boolean polling, int interval, short pages) {
        }
    }

    /** The picture the speaker button of the meeting screen shows. */
    private static String speakerIcon(InMeeting screen) {
        // Takes the text view inside the ivVoice button and reads its top compound drawable (index
        // 1 of left, top, right, bottom). It maps the resource id Robolectric recorded for that
        // drawable back to its entry name, so tests compare names such as "voice_open" rather than
        // drawable objects.
        TextView button = screen.activity().findViewById(R.id.ivVoice).findViewById(R.id.bottomTextView);
        return screen.activity().getResources().getResourceEntryName(
                shadowOf(button.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void theSpeakerIconFollowsItsTaps() {
        InMeeting screen = InMeeting.enter(MeetingEvents.meeting("Standup"), "alice", "Alice", true);
        // One icon is taken before any tap and one after each of two taps; the expected
        // voice_open, voice_ear, voice_open shows that each tap toggles and a second tap restores
        // the first state.
        List<String> icons = new ArrayList<>();
        icons.add(speakerIcon(screen));
        screen.tap(R.id.ivVoice);
        icons.add(speakerIcon(screen));
        screen.tap(R.id.ivVoice);
        icons.add(speakerIcon(screen));
        // Leaving before the assertion closes the screen whether or not the icons match.
        screen.leave();
        assertEquals(List.of("voice_open", "voice_ear", "voice_open"), icons);
    }

    @Test
    public void aDeniedMicIsAskedForOnItsTapAndItsTipGoesOnceAllowed() {
        InMeeting screen = InMeeting.enter(MeetingEvents.meeting("Standup"), "alice", "Alice", true);
        // The mic status is saved before the tap because the final check expects it flipped, not a
        // fixed value: AOPEN becomes ACLOSE, anything else becomes AOPEN.
        short me = CRMeetingMember.getMyTermId();
        ASTATUS before = CRMeetingMember.getAudioStatus(me);
        Application app = RuntimeEnvironment.getApplication();
        // Denying the permission first makes the mic tap take the ask-again path, which shows the
        // tip dialog checked below.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        screen.activity().findViewById(R.id.view_option_bottombar).findViewById(R.id.ivMic).performClick();
        // The click's posted work has to run before the latest dialog is looked up.
        InMeeting.idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());

        // The request made on the tap is answered with its own request code and permissions and a
        // granted result, acting out the user allowing it in the system prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.activity()).getLastRequestedPermission();
        // The grant goes in before the result callback so any permission check made inside the
        // handler already sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        InMeeting.idle();
        // Once allowed, the tip closes and the mic status flips, for example from ACLOSE to AOPEN.
        assertFalse(tip.isShowing());
        assertEquals(before == ASTATUS.AOPEN ? ASTATUS.ACLOSE : ASTATUS.AOPEN, CRMeetingMember.getAudioStatus(me));
        screen.leave();
    }

    @Test
    public void micAndCameraOpenAndTheWallShowsThem() {
        // This test drives the core directly, without a meeting screen.
        Meetings.Meeting m = MeetingEvents.meeting("Standup");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "alice", "Alice"));
        // The wall is created, initialised and given its callback before any camera opens, so its
        // page reports include the cameras opened below.
        long ptr = VideoWallHelper.newJNIObject(true);
        VideoWallHelper.init(ptr, new VideoWallHelper.VideoWallInitParams());
        Wall wall = new Wall();
        VideoWallHelper.setVideoWallCallback(ptr, wall);
        short me = CRMeetingMember.getMyTermId();

        CRMeetingAudio.openMic(me);
        CRMeetingVideo.openVideo(me);
        // A second member joins after the local camera opens; all these requests are only
        // delivered when idle() runs.
        Room.Member bob = Room.of(m.info.ID).join("bob", "Bob");
        MeetingEvents.idle();

        assertTrue(core.saw("audioStatus:" + me + ":AOPEN"));
        assertTrue(core.saw("videoStatus:" + me + ":VOPEN"));
        assertEquals(VSTATUS.VOPEN, CRMeetingMember.getVideoStatus(me));
        // The wall lists two cameras: the local member's single opened camera first, then the
        // joined member's.
        assertEquals(1, CRMeetingVideo.getOpenedCams(me).size());
        assertEquals(2, wall.cams.size());
        assertEquals(me, wall.cams.get(0).termID);

        // In VLO_WALL1_M each page holds one camera, as the assertions show: two cameras give two
        // pages, and the first page lists one.
        CRMeetingVideo.setVideoLayout(VIDEO_WALL_MODE.VLO_WALL1_M);
        MeetingEvents.idle();
        assertEquals(2, wall.pages);
        assertEquals(1, wall.cams.size());
        // Page two holds the other camera, the joined member's.
        VideoWallHelper.nextPage(ptr);
        MeetingEvents.idle();
        assertEquals(bob.termId, wall.cams.get(0).termID);

        // Closing the mic shows both in the local status and in the other member's inbox as
        // "audioStatus:<termId>:ACLOSE".
        CRMeetingAudio.closeMic(me);
        MeetingEvents.idle();
        assertEquals(ASTATUS.ACLOSE, CRMeetingMember.getAudioStatus(me));
        assertTrue(bob.inbox.contains("audioStatus:" + me + ":ACLOSE"));
    }

    @Test
    public void membersActOnTheirOwnDevicesAndHostsOnEveryones() {
        // The other two members are already in the room when this client enters, and the first of
        // them, alice, then acts on everyone's devices.
        Meetings.Meeting m = MeetingEvents.meeting("Standup");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        Room.Member carol = room.join("carol", "Carol");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));
        short me = CRMeetingMember.getMyTermId();

        // carol opens her own mic through the room. The local client's requests to close her mic
        // and open her camera do not take effect: her audio stays AOPEN and her video VCLOSE.
        room.openMic(carol, carol.termId);
        CRMeetingAudio.closeMic(carol.termId);
        CRMeetingVideo.openVideo(carol.termId);
        MeetingEvents.idle();
        assertEquals(ASTATUS.AOPEN, CRMeetingMember.getAudioStatus(carol.termId));
        assertEquals(VSTATUS.VCLOSE, CRMeetingMember.getVideoStatus(carol.termId));

        // alice opens the local member's mic, then closes every mic; the close event carries
        // alice's term ID, and carol's mic ends ACLOSE.
        room.openMic(alice, me);
        room.closeAllMic(alice);
        MeetingEvents.idle();
        assertTrue(core.saw("audioStatus:" + me + ":AOPEN"));
        assertTrue(core.saw("allAudioClose:" + alice.termId));
        assertEquals(ASTATUS.ACLOSE, CRMeetingMember.getAudioStatus(carol.termId));

        // With both own-device options removed, the local member's own requests no longer open
        // anything: audio ends AACCEPTING, video stays VCLOSE, and the audio option reads back
        // false.
        room.setOptions(alice, optionsWithoutOwnDevices());
        CRMeetingAudio.openMic(me);
        CRMeetingVideo.openVideo(me);
        MeetingEvents.idle();
        assertEquals(ASTATUS.AACCEPTING, CRMeetingMember.getAudioStatus(me));
        assertEquals(VSTATUS.VCLOSE, CRMeetingMember.getVideoStatus(me));
        // Option IDs are passed as chars made from the enum ordinal, the same encoding
        // optionsWithoutOwnDevices removes.
        assertFalse(CRMeetingMember.getConferenceOption((char) MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO.ordinal()));
    }

    /** The meeting's options less opening one's own mic and camera. */
    private static List<Character> optionsWithoutOwnDevices() {
        // A new ArrayList is built so the removals below change only this list.
        List<Character> options = new ArrayList<>(CRMeetingMember.getConferenceOptions());
        // Character.valueOf selects remove(Object), which matches by value; a bare char would
        // widen to int and call remove(int index) instead.
        options.remove(Character.valueOf((char) MEET_OPTID_DEF.OPTID_CAN_OPEN_AUDIO.ordinal()));
        options.remove(Character.valueOf((char) MEET_OPTID_DEF.OPTID_CAN_OPENCLOSE_CAMERA.ordinal()));
        return options;
    }
}
