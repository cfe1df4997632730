/*
 * Checks the in-meeting settings screen from the host's and from a member's side. The host opens
 * More, then Settings, and flips the watermark switch; the test then checks the option in the stub
 * room, the other member's notice and the watermark view on the meeting screen. The member test
 * checks that host-only switches stay hidden while a personal switch shows.
 */
package com.norravo.meeting.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.model.MEET_OPTID_DEF;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.meeting.InMeeting;
import com.norravo.meeting.watermark.WaterMarkView;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * In-meeting settings and the watermark: the host switches the screen watermark on in
 * SettingActivity; the meeting keeps the option, every member is told, and the meeting screen
 * shows the watermark.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Set by each test when entering; leave() ends the meeting only when a test got that far.
     */
    private InMeeting screen;

    @After
    public void leave() {
        if (screen != null) {
            screen.leave();
        }
    }

    @Test
    public void hostSwitchesTheWatermarkOn() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        Room room = Room.of(m.info.ID);
        Room.Member bob = room.join("pc-bob", "Bob");
        screen = InMeeting.enter(m, "pc-alice", "Alice", true);
        WaterMarkView watermark = screen.activity().findViewById(R.id.llWaterMark);
        // The watermark view starts hidden, so becoming visible proves that the option change
        // reached the meeting screen.
        assertEquals(View.GONE, watermark.getVisibility());

        screen.tap(R.id.ivMore);
        InMeeting.tapInDialog(R.id.tvSetting);
        // The settings tap only records an intent in Robolectric; the test builds SettingActivity
        // from that intent itself.
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, started).setup();
        assertTrue(settings.get().findViewById(R.id.btnWaterMark).isShown());
        settings.get().findViewById(R.id.btnWaterMark).findViewById(R.id.iv_switch).performClick();
        // The switch sends the option change asynchronously; the room, the other member and the
        // view update only after draining.
        InMeeting.idle();

        assertTrue(room.option(MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK));
        assertTrue(bob.inbox.contains("optionChanged"));
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // SettingActivity is driven by its own controller, apart from the meeting screen, so it is
        // taken down here before the meeting is left.
        settings.pause().stop().destroy();
    }

    /** A member's settings hold only the personal and general switches; the host's groups stay hidden. */
    @Test
    public void memberSeesNoHostOnlySwitches() {
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        screen = InMeeting.enter(m, "pc-bob", "Bob", false);
        screen.tap(R.id.ivMore);
        // Already in the More dialog the interpreter entry is hidden for a member.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tvInterpreter).isShown());
        InMeeting.tapInDialog(R.id.tvSetting);
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, started).setup();

        for (int id : new int[] {R.id.btnLock, R.id.btnWaterMark, R.id.btnRecord, R.id.btnMemberMic, R.id.btnGroupChat}) {
            // The resource entry name is the failure message, so a failing check names the switch
            // that showed.
            assertFalse(settings.get().getResources().getResourceEntryName(id), settings.get().findViewById(id).isShown());
        }
        assertTrue(settings.get().findViewById(R.id.btnMic2).isShown());
        settings.pause().stop().destroy();
    }
}
