/*
 * Covers beauty and virtual background in three ways: through the meeting's more menu into
 * BeautyActivity, through the same menu into VirtualBgActivity, and through CRMeetingVideo called
 * directly. The two screen tests enter a meeting and build each activity from the intent the menu
 * started. The API test enters no meeting and relies on startLocalSetting to make beauty changes
 * possible. The screen field is shared with the @After method so the meeting is left even after a
 * failure.
 */
package com.norravo.meeting.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingVideo;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.VIRTUALBK_TYPE;
import com.norravo.meeting.InMeeting;

import nativestub.Meetings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Beauty: opened from the meeting's "more" menu, a filter picked and slid on, then none;
 * the filters the program sets are kept and read back as set, a change needs beauty on, and
 * parameters that are no filter set are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyTest {
    private InMeeting screen;

    @After
    public void leave() {
        if (screen != null) {
            screen.leave();
        }
    }

    @Test
    public void aFilterSlidOnRunsAndNoneStopsIt() {
        screen = InMeeting.enter(Meetings.create(new NetMeetCreateInfo(), "alice", "Alice"), "pc-alice", "Alice", true);
        screen.tap(R.id.ivMore);
        InMeeting.tapInDialog(R.id.tvBeauty);
        // The menu entry starts BeautyActivity, and the captured intent is used to build it.
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(BeautyActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<BeautyActivity> beauty = Robolectric.buildActivity(BeautyActivity.class, started).setup();

        // Picking smooth and then setting the slider to 60 must give the filter type 1 at level
        // 0.6.
        beauty.get().findViewById(R.id.tvSmooth).performClick();
        ((SeekBar) beauty.get().findViewById(R.id.sbBeauty)).setProgress(60);
        InMeeting.idle();
        assertTrue(CRMeetingVideo.isBeautyStarted());
        assertEquals("{\"filters\":[{\"level\":0.6,\"type\":1}]}", CRMeetingVideo.getBeautyParams());
        // The check mark beside smooth shows the active choice.
        assertEquals(View.VISIBLE, beauty.get().findViewById(R.id.ivSmooth).getVisibility());

        // Choosing none stops beauty altogether, not just the smooth filter.
        beauty.get().findViewById(R.id.tvNone).performClick();
        InMeeting.idle();
        assertFalse(CRMeetingVideo.isBeautyStarted());
        beauty.pause().stop().destroy();
    }

    @Test
    public void virtualBackgroundOfTheMeetingsSettingsOpensFromTheMoreMenu() {
        screen = InMeeting.enter(Meetings.create(new NetMeetCreateInfo(), "alice", "Alice"), "pc-alice", "Alice", true);
        screen.tap(R.id.ivMore);
        // The virtual-background entry must be visible in the more menu before it is tapped.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tvVirBg).getVisibility());
        InMeeting.tapInDialog(R.id.tvVirBg);
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(VirtualBgActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<VirtualBgActivity> bg = Robolectric.buildActivity(VirtualBgActivity.class, started).setup();

        // The second picture starts the virtual background with a file ending in v_bg_2.jpg, and
        // the first entry sets the type back to VBKT_NULL.
        bg.get().findViewById(R.id.vBg2).performClick();
        assertTrue(CRMeetingVideo.isVirtualBackgroundStarted());
        assertTrue(CRMeetingVideo.getVirtualBackgroundCfg().bkImgFile.endsWith("/v_bg_2.jpg"));
        bg.get().findViewById(R.id.vBg0).performClick();
        assertEquals(VIRTUALBK_TYPE.VBKT_NULL, CRMeetingVideo.getVirtualBackgroundCfg().type);
        bg.pause().stop().destroy();
    }

    /**
     * The params read back are compared as exact strings, so key order and number format must
     * match. SMOOTH_AND_WHITE adds a type 4 filter at level 0.03.
     */
    private static final String SMOOTH = "{\"filters\":[{\"level\":0.6,\"type\":1}]}";
    private static final String SMOOTH_AND_WHITE = "{\"filters\":[{\"level\":0.6,\"type\":1},{\"level\":0.03,\"type\":4}]}";

    @Test
    public void filtersAreKeptWhileBeautyIsOn() {
        // Beauty must be available at all for the rest of the test to mean anything.
        assertTrue(CRMeetingVideo.bBuyBeauty());
        assertFalse(CRMeetingVideo.isBeautyStarted());
        // An update before beauty has started is refused with MEETCORE_UNKNOWERR.
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_UNKNOWERR, CRMeetingVideo.updateBeautyParams(SMOOTH));
        // A string that is not a filter set is refused with MEETPARAM_ERR, and beauty stays off.
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR, CRMeetingVideo.startBeauty("smooth"));
        assertFalse(CRMeetingVideo.isBeautyStarted());

        // Local setting has to be on for startBeauty to succeed outside a meeting.
        CRMeetingVideo.startLocalSetting();
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOERR, CRMeetingVideo.startBeauty(SMOOTH));
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOERR, CRMeetingVideo.updateBeautyParams(SMOOTH_AND_WHITE));
        assertTrue(CRMeetingVideo.isBeautyStarted());
        // An update replaces the whole filter set instead of merging into it.
        assertEquals(SMOOTH_AND_WHITE, CRMeetingVideo.getBeautyParams());

        CRMeetingVideo.stopBeauty();
        CRMeetingVideo.stopLocalSetting();
        assertFalse(CRMeetingVideo.isBeautyStarted());
        // After stopping, the params read back as an empty string.
        assertEquals("", CRMeetingVideo.getBeautyParams());
    }
}
