/*
 * Plays a host app that uses the meeting UI only through CRMeetingSDK. It logs in, joins a meeting
 * created through Meetings and leaves again, checking each result the SDK reports to its callback,
 * in order.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.ui_common.MD5Util;
import com.norravo.ui_common.PermissionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nativestub.Meetings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A host app (its own Application and activity) uses the meeting UI through CRMeetingSDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CRMeetingSDKTest {
    /**
     * Holds callback results in arrival order; the asserts read it by index and from its end.
     */
    private final List<String> heard = new ArrayList<>();

    private static void idle() {
        // Runs what the main looper has queued, for up to two seconds of virtual time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void hostAppLogsInJoinsAndLeaves() {
        // Grants the permissions first, so joining shows no permission request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(PermissionManager.getMeetingPermissions().toArray(new String[0]));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CRMeetingSDK.init(host, new CRMeetingSDKCallback() {
            @Override
            public void onLoginRslt(CRMEETINGSDK_ERR err) {
                heard.add("login " + err);
            }

            @Override
            public void onJoinMeetingState(CRMEETINGSDK_MEETING_STATE state, CRMEETINGSDK_ERR err) {
                heard.add(state + " " + err);
            }
        });

        CRMeetingSDK.login("alice", MD5Util.MD5("alice321"));
        idle();
        // A wrong password is refused with CRMSDKERR_ANCTPSWD as the first and only result.
        assertEquals("[login CRMSDKERR_ANCTPSWD]", heard.toString());
        CRMeetingSDK.login("alice", MD5Util.MD5("alice123"));
        idle();
        // The second attempt, with the right password, is the second entry.
        assertEquals("login CRMSDKERR_SUCCESS", heard.get(1));

        NetMeetCreateInfo req = new NetMeetCreateInfo();
        req.meetSubject = "Weekly";
        int meetID = Meetings.create(req, "alice", "Alice").info.ID;
        CRMeetingSDK.joinMeeting(host, meetID, "");
        // joinMeeting starts MeetingActivity from the host activity; Robolectric records the
        // intent, and the test builds the activity from it.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MeetingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MeetingActivity> meeting = Robolectric.buildActivity(MeetingActivity.class, started).setup();
        idle();
        assertEquals("CRMSDK_MEETING_ING CRMSDKERR_SUCCESS", heard.get(heard.size() - 1));
        // The meeting screen keeps the ID it was started for.
        assertEquals(meetID, MeetingActivity.Companion.getMeetID());

        CRMeetingSDK.leaveMeeting();
        idle();
        assertTrue(meeting.get().isFinishing());
        // The NONE state is checked after the screen is destroyed and the looper has run.
        meeting.pause().stop().destroy();
        idle();
        assertEquals("CRMSDK_MEETING_NONE CRMSDKERR_SUCCESS", heard.get(heard.size() - 1));
    }
}
