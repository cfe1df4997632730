package com.norravo.meeting.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norravo.crminterface.CRMeetingVideo;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 26, beauty: the calls BeautyActivity makes. The filters the program sets are kept and read
 * back as set; a change needs beauty on, and parameters that are no filter set are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeautyTest {
    private static final String SMOOTH = "{\"filters\":[{\"level\":0.6,\"type\":1}]}";
    private static final String SMOOTH_AND_WHITE = "{\"filters\":[{\"level\":0.6,\"type\":1},{\"level\":0.03,\"type\":4}]}";

    @Test
    public void filtersAreKeptWhileBeautyIsOn() {
        assertTrue(CRMeetingVideo.bBuyBeauty());
        assertFalse(CRMeetingVideo.isBeautyStarted());
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_UNKNOWERR, CRMeetingVideo.updateBeautyParams(SMOOTH));
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR, CRMeetingVideo.startBeauty("smooth"));
        assertFalse(CRMeetingVideo.isBeautyStarted());

        CRMeetingVideo.startLocalSetting();
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOERR, CRMeetingVideo.startBeauty(SMOOTH));
        assertEquals(MEETCORE_ERR_DEF.MEETCORE_NOERR, CRMeetingVideo.updateBeautyParams(SMOOTH_AND_WHITE));
        assertTrue(CRMeetingVideo.isBeautyStarted());
        assertEquals(SMOOTH_AND_WHITE, CRMeetingVideo.getBeautyParams());

        CRMeetingVideo.stopBeauty();
        CRMeetingVideo.stopLocalSetting();
        assertFalse(CRMeetingVideo.isBeautyStarted());
        assertEquals("", CRMeetingVideo.getBeautyParams());
    }
}
