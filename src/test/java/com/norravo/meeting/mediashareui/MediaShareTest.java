/*
 * Checks how the meeting screen shows a media file that another member plays. Bob joins before
 * Alice enters, and the share room then plays a file from Bob and reports a played position.
 * Alice's screen must switch to the media tab and show the video surface with the preparing label
 * and the player's controls hidden. Alice then pauses and seeks, and the asserts require that only
 * one position report, at 30000, reaches Bob. When Bob stops sharing, the media info clears and
 * the screen returns to the videos tab.
 */
package com.norravo.meeting.mediashareui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMedia;
import com.norravo.crminterface.CRMeetingSync;
import com.norravo.crminterface.ShareStateMgr;
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF;
import com.norravo.crminterface.model.MEDIA_STATE;
import com.norravo.crminterface.model.MediaInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.ShareState;
import com.norravo.meeting.InMeeting;

import nativestub.Meetings;
import nativestub.Room;
import nativestub.ShareRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Media: another member plays a file to the meeting; the meeting screen switches to the
 * media page and shows it without the player's controls, and only the player steers it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaShareTest {
    private InMeeting screen;

    @After
    public void leave() {
        if (screen != null) {
            screen.leave();
        }
    }

    @Test
    public void anotherMembersMediaIsShownAndOnlyThePlayerSteersIt() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        Room room = Room.of(m.info.ID);
        Room.Member bob = room.join("pc-bob", "Bob");
        screen = InMeeting.enter(m, "pc-alice", "Alice", true);

        // The file is played from Bob with length 90000 and size 1280 by 720, and its position is
        // then reported at 30000.
        ShareRoom.in(room).shareMedia(bob, "talk.mp4", 90000, 1280, 720);
        ShareRoom.in(room).mediaPlayedTo(30000);
        InMeeting.idle();

        assertEquals(ShareState.SS_SHARING, ShareStateMgr.getLocShareState());
        // The local share state reads SS_SHARING even though the current sharer is Bob and not
        // Alice.
        assertEquals(bob.termId, CRMeetingSync.getCurSharer());
        assertEquals(FIXED_TABTYPE_DEF.FIXED_MEDIA.value(), ShareStateMgr.getCurMainTab().localID);
        View page = screen.activity().findViewById(R.id.view_yuv_mediashare);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, screen.activity().findViewById(R.id.tv_midia_preparing).getVisibility());
        // The option bar stays hidden, because the controls are not Alice's.
        assertEquals(View.GONE, screen.activity().findViewById(R.id.view_media_option).getVisibility());

        // Alice pauses and seeks to 0; the asserts below check what this changes and what reaches
        // Bob.
        CRMeetingMedia.pausePlayMedia(true);
        CRMeetingMedia.setPlayPos(0);
        InMeeting.idle();
        MediaInfo info = CRMeetingMedia.getMediaInfo();
        assertEquals(bob.termId, info.termid);
        assertEquals("talk.mp4", info.mediaName);
        // The media ends up in the MEDIA_STOP state.
        assertEquals(MEDIA_STATE.MEDIA_STOP, info.state);
        assertTrue(bob.inbox.contains("memberMediaData:30000"));
        // Bob's inbox holds exactly one position message, the 30000 report, so Alice's seek to 0
        // sent no further position.
        assertEquals(1, bob.inbox.stream().filter(e -> e.startsWith("memberMediaData")).count());

        ShareRoom.in(room).stopShare(bob);
        InMeeting.idle();
        // When the share ends, the media info's termid returns to 0 and the main tab returns to
        // the videos tab.
        assertEquals(0, CRMeetingMedia.getMediaInfo().termid);
        assertEquals(FIXED_TABTYPE_DEF.FIXED_VIDEOS.value(), ShareStateMgr.getCurMainTab().localID);
        // Bob is told that the share state changed to false, with his own terminal id.
        assertTrue(bob.inbox.contains("notifyShareStateChanged:false:" + bob.termId));
    }
}
