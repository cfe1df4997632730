/*
 * The library example of the README: another app that uses this meeting UI as a library, under
 * Robolectric as the start is. It does a host app's part and no more: its own Application and
 * activity, CRMeetingSDK.init with a callback that prints what it hears, a login with a wrong
 * password and then with the right one (an account of the stand-in server), a meeting created on
 * that server, joinMeeting into it (MeetingActivity opens) and leaveMeeting (it closes).
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.CRMeetingMgrCallback;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.meeting.CRMEETINGSDK_ERR;
import com.norravo.meeting.CRMEETINGSDK_MEETING_STATE;
import com.norravo.meeting.CRMeetingSDK;
import com.norravo.meeting.CRMeetingSDKCallback;
import com.norravo.meeting.MeetingActivity;
import com.norravo.ui_common.MD5Util;
import com.norravo.ui_common.PermissionManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

public class LibraryExample {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host app's callback: prints what the library tells it. */
    public static class Heard extends CRMeetingSDKCallback {
        @Override
        public void onLoginRslt(CRMEETINGSDK_ERR err) {
            System.out.println("heard onLoginRslt " + err);
        }

        @Override
        public void onJoinMeetingState(CRMEETINGSDK_MEETING_STATE state, CRMEETINGSDK_ERR err) {
            System.out.println("heard onJoinMeetingState " + state + " " + err);
        }

        @Override
        public void notifyUserJoined(String userID, String userName) {
            System.out.println("heard notifyUserJoined " + userID + " " + userName);
        }

        @Override
        public void notifyUserLeft(String userID, String userName) {
            System.out.println("heard notifyUserLeft " + userID + " " + userName);
        }
    }

    /** The host app runs with its own Application, not the program's. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Run {
        @Test
        public void hostApp() {
            // The device has granted the host app what a meeting needs (camera, microphone, ...).
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(PermissionManager.getMeetingPermissions().toArray(new String[0]));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CRMeetingSDK.init(activity, new Heard());

            System.out.println("> login alice with a wrong password");
            CRMeetingSDK.login("alice", MD5Util.MD5("wrong"));
            // Runs two seconds of main-looper time, because Robolectric's paused looper runs
            // posted work only when told, unlike a device's.
            idle();
            System.out.println("> login alice / alice123");
            CRMeetingSDK.login("alice", MD5Util.MD5("alice123"));
            idle();

            int[] meetID = {0};
            CRMeetingMgr.registerCallback(new CRMeetingMgrCallback() {
                @Override
                public void createMeetingSuccess(MeetInfo info, String cookie) {
                    meetID[0] = info.ID;
                }

                @Override
                public void createMeetingFailed(MGR_ERR_DEF err, String cookie) {
                    System.out.println("creating the meeting failed: " + err);
                }
            });
            NetMeetCreateInfo create = new NetMeetCreateInfo();
            create.meetSubject = "Library example";
            CRMeetingMgr.createNetMeeting(create, "example");
            idle();

            System.out.println("> joinMeeting " + meetID[0]);
            CRMeetingSDK.joinMeeting(activity, meetID[0], "");
            // Robolectric only records the start, so the host builds MeetingActivity from the
            // recorded intent itself, where a device would launch it.
            Intent started = shadowOf(activity).getNextStartedActivity();
            ActivityController<MeetingActivity> meeting = Robolectric.buildActivity(MeetingActivity.class, started).setup();
            idle();
            System.out.println("Showing: " + meeting.get().getClass().getName());

            System.out.println("> leaveMeeting");
            CRMeetingSDK.leaveMeeting();
            idle();
            System.out.println(meeting.get().isFinishing() ? "MeetingActivity closed" : "MeetingActivity still open");
            if (meeting.get().isFinishing()) {
                // Robolectric does not end a finishing activity on its own, so the host pauses,
                // stops and destroys it as a device would.
                meeting.pause().stop().destroy();
                idle();
            }
            System.out.println("> logout");
            CRMeetingSDK.logout();
            idle();
        }

        private static void idle() {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
    }
}
