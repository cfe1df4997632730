package com.norravo.meeting.settings;

import static org.junit.Assert.assertEquals;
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

/**
 * Job 26, in-meeting settings and the watermark: the host switches the screen watermark on in
 * SettingActivity; the meeting keeps the option, every member is told, and the meeting screen
 * shows the watermark.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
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
        assertEquals(View.GONE, watermark.getVisibility());

        screen.tap(R.id.ivMore);
        InMeeting.tapInDialog(R.id.tvSetting);
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, started).setup();
        settings.get().findViewById(R.id.btnWaterMark).findViewById(R.id.iv_switch).performClick();
        InMeeting.idle();

        assertTrue(room.option(MEET_OPTID_DEF.OPTID_SCREENSHARE_WATERMARK));
        assertTrue(bob.inbox.contains("optionChanged"));
        assertEquals(View.VISIBLE, watermark.getVisibility());
        settings.pause().stop().destroy();
    }
}
