/*
 * A test helper that puts a user into a meeting on the real MeetingActivity and lets the test tap
 * its views and dialogs. Every action ends by running the main looper, so posted work has finished
 * before the test checks anything. enter must come first, and leave tears the screen down.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.norravo.ui_common.PermissionManager;

import java.util.concurrent.TimeUnit;

import nativestub.Meetings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A user in a meeting on the meeting screen (for the share, board and settings tests): the base
 * started as the Application has it started, the device permissions granted, MeetingActivity
 * started for the meeting's CRMT the way a link starts it (MeetingActivity.startMeetingActivity),
 * and left again.
 */
public final class InMeeting {
    /**
     * Public so tests can drive the activity's lifecycle themselves.
     */
    public final ActivityController<MeetingActivity> controller;

    private InMeeting(ActivityController<MeetingActivity> controller) {
        this.controller = controller;
    }

    /** Lets the program run what it posted for the next seconds. */
    public static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Enters the meeting as the user with this ID and nickname; host when the server lets it. */
    public static InMeeting enter(Meetings.Meeting m, String userID, String nickname, boolean asHost) {
        Application app = RuntimeEnvironment.getApplication();
        MeetingApp.getInstance().initMeetingBase();
        // Grants the permissions before the activity starts, so it shows no permission request.
        shadowOf(app).grantPermissions(PermissionManager.getMeetingPermissions().toArray(new String[0]));
        MeetingActivity.Companion.startMeetingActivity(app, Meetings.crmt(m, userID, nickname, "meet.example.com", 0, asHost));
        // The activity is started from the Application, so the intent is taken from its shadow;
        // setup then runs create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        InMeeting screen = new InMeeting(Robolectric.buildActivity(MeetingActivity.class, intent).setup());
        idle();
        return screen;
    }

    public MeetingActivity activity() {
        return controller.get();
    }

    /** Taps a view of the meeting screen. */
    public void tap(int id) {
        activity().findViewById(id).performClick();
        idle();
    }

    /** Taps a view of the dialog on top. */
    public static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test plainly when no dialog has been shown.
        assertNotNull(dialog);
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The user closes the meeting screen. */
    public void leave() {
        // Skipped once the activity is destroyed, so leave can follow a test that already tore the
        // screen down, or run from a finally block.
        if (!activity().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        idle();
    }
}
