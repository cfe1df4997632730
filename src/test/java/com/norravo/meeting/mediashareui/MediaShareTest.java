package com.norravo.meeting.mediashareui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norravo.crminterface.CRMeeting;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRMeetingLogin;
import com.norravo.crminterface.CRMeetingMedia;
import com.norravo.crminterface.CRMeetingSync;
import com.norravo.crminterface.ShareStateMgr;
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF;
import com.norravo.crminterface.model.MEDIA_STATE;
import com.norravo.crminterface.model.MediaInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.crminterface.model.ShareState;
import com.norravo.crminterface.model.Size;

import java.util.ArrayList;
import java.util.List;

import nativestub.Meetings;
import nativestub.Room;
import nativestub.ShareRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 19, media: another member plays a file to the meeting; this program sees it through the
 * calls MediaShareFragment and MediaToolBar make, and only the player steers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaShareTest {
    private final List<String> events = new ArrayList<>();

    private final CRMeetingCallback recorder = new CRMeetingCallback() {
        @Override
        public void mediaOpened(int msDuration, Size szPic) {
            events.add("opened:" + msDuration + ":" + szPic.width + "x" + szPic.height);
        }

        @Override
        public void mediaStart(short operID) {
            events.add("start:" + operID);
        }

        @Override
        public void memberMediaData(short id, int ms) {
            events.add("at:" + ms);
        }

        @Override
        public void mediaPause(short operID, boolean pause) {
            events.add("pause:" + pause);
        }
    };

    @After
    public void leave() {
        CRMeeting.unregisterCallback(recorder);
        CRMeetingLogin.logout();
        CRMeeting.uninit();
    }

    @Test
    public void anotherMembersMediaIsShownAndOnlyThePlayerSteersIt() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "host", "Host");
        Room room = Room.of(m.info.ID);
        CRMeeting.init(RuntimeEnvironment.getApplication(), new SdkInitDat(), null);
        CRMeeting.registerCallback(recorder);
        CRMeetingLogin.login(Meetings.crmt(m, "pc-alice", "Alice", "", 0, true), null, "Alice");
        Room.Member bob = room.join("pc-bob", "Bob");

        ShareRoom.in(room).shareMedia(bob, "talk.mp4", 90000, 1280, 720);
        ShareRoom.in(room).mediaPlayedTo(30000);
        CRMeetingMedia.pausePlayMedia(true);
        CRMeetingMedia.setPlayPos(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("opened:90000:1280x720", "start:" + bob.termId, "at:30000"), events);
        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        assertEquals(bob.termId, CRMeetingSync.getCurSharer());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_MEDIA.value(), ShareStateMgr.getCurMainTab().localID);
        MediaInfo info = CRMeetingMedia.getMediaInfo();
        assertEquals(bob.termId, info.termid);
        assertEquals("talk.mp4", info.mediaName);
        assertEquals(MEDIA_STATE.MEDIA_STOP, info.state);

        ShareRoom.in(room).stopShare(bob);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CRMeetingMedia.getMediaInfo().termid);
        assertEquals(FIXED_TABTYPE_DEF.FIXED_VIDEOS.value(), ShareStateMgr.getCurMainTab().localID);
        assertTrue(bob.inbox.contains("notifyShareStateChanged:false:" + bob.termId));
    }
}
