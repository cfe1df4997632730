/*
 * Opens MeetingActivity under Robolectric the way the app's own flow does. loggedIn must run
 * first: it resets and initialises CRMeetingMgr, grants permissions and logs in. open or
 * instantMeeting then runs the companion starter, picks up the recorded intent and builds the
 * activity to resumed. tap, tapInDialog and follow act on the screen and then call settle, which
 * advances the main looper's fake clock so posted and delayed work runs before the next assertion.
 */
package com.norravo.meeting;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.SdkInitDat;
import com.norravo.ui_common.EnterMeetInfo;
import com.norravo.ui_common.MD5Util;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting screen as the program opens it: the Application is up, SplashActivity has set up the
 * meeting base and the manager, the user has granted the meeting permissions and logged in, and a
 * manager screen hands an EnterMeetInfo to MeetingActivity.startMeetingActivity.
 */
final class MeetingScreen {
    /**
     * Owns the MeetingActivity lifecycle; close drives it to destroyed.
     */
    final ActivityController<MeetingActivity> controller;

    private MeetingScreen(ActivityController<MeetingActivity> controller) {
        this.controller = controller;
    }

    /**
     * Advances the clock three times by 500 ms (1.5 s of fake time) and runs everything that
     * becomes due, including delayed posts that one plain idle would leave pending.
     */
    static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** The meeting base set up (SplashActivity), the manager logged in as the account (LoginActivity). */
    static void loggedIn(String account, String password) {
        Application app = RuntimeEnvironment.getApplication();
        MeetingAppImpl.getInstance().initMeetingBase();
        // Repeats unInit until hasInit reports false, so however much an earlier test left
        // initialised, the init below starts from none.
        while (CRMeetingMgr.hasInit()) {
            CRMeetingMgr.unInit();
        }
        SdkInitDat initDat = new SdkInitDat();
        initDat.oemID = app.getString(R.string.OEMNAME);
        initDat.productType = "net";
        initDat.supportCallServer = true;
        CRMeetingMgr.init(app, initDat);
        CRMeetingMgr.setLoginServerAddr(app.getString(R.string.BK_WEBSVRS));
        // Granted on the shadow application before login, so the meeting screens find
        // RECORD_AUDIO, CAMERA and BLUETOOTH_CONNECT already granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT);
        // Sends the MD5 hash of the password, not the plain text.
        CRMeetingMgr.login(account, MD5Util.MD5(password), "login");
        settle();
    }

    /** MeetingActivity.startMeetingActivity(context, info), and the activity it starts. */
    static MeetingScreen open(EnterMeetInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        MeetingActivity.Companion.startMeetingActivity(app, info);
        // startMeetingActivity only records the intent on the shadow application;
        // getNextStartedActivity takes it so it can be built.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start, postCreate, resume and visible, so the views exist before
        // settle.
        MeetingScreen screen = new MeetingScreen(Robolectric.buildActivity(MeetingActivity.class, intent).setup());
        settle();
        return screen;
    }

    /** An instant meeting of the logged-in user (NewMeetActivity's "start now"). */
    static MeetingScreen instantMeeting(String nickname) {
        EnterMeetInfo info = new EnterMeetInfo();
        // With setCreateMeet and no meeting ID, the info asks for a new meeting rather than
        // entering an existing one.
        info.setCreateMeet(true);
        info.setNickname(nickname);
        return open(info);
    }

    MeetingActivity activity() {
        return controller.get();
    }

    void tap(int id) {
        activity().findViewById(id).performClick();
        settle();
    }

    /** Taps a view of the dialog on top. */
    void tapInDialog(int id) {
        // The id must exist in the most recently created dialog; otherwise findViewById returns
        // null and performClick throws NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.findViewById(id);
        view.performClick();
        settle();
    }

    <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // Takes the next intent recorded by the meeting activity; the caller's type must be the
        // activity that intent targets.
        Intent next = shadowOf(activity()).getNextStartedActivity();
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        settle();
        return c;
    }

    /** Leaves the screen as the system would at the end of the test. */
    void close() {
        // Skips the lifecycle calls if the activity is already destroyed, so the tearDown that
        // follows a test's own close does not destroy it twice.
        if (!activity().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        settle();
    }
}
