/*
 * Runs the whole app from its launch inside Robolectric and acts on it the way a user does. Each
 * view is looked up by id, first in the screen the host reports as showing on top (such as a
 * dialog) and then in the current activity's window. Each tap settles the host, so posted work and
 * started screens are finished before the next check; typing sets text without settling. start and
 * the entry helpers return the Program, so steps can be chained.
 */
package com.norravo.meetingmgr;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BaseActivity;

import host.ProgramHost;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program from its start (host.ProgramHost), driven by the views a user touches: found by id
 * on what shows on top (a dialog, else the activity), tapped, typed into.
 */
final class Program {
    /**
     * The host that starts the program and reports its current activity, top screen and outgoing
     * intents.
     */
    final ProgramHost host = new ProgramHost();

    /**
     * Starts the program as the launcher does. What an earlier test of this process left (an
     * initialised core, screens, the cached login) is cleared first, as a fresh process has none.
     */
    static Program start() {
        // Runs before the new host starts, so leftovers from an earlier test cannot change which
        // screen opens first.
        ProgramHost.endProcess();
        Program p = new Program();
        p.host.start();
        return p;
    }

    /** Starts the program and agrees to the privacy notice it asks for on the first start. */
    static Program startAgreed() {
        Program p = start();
        // The notice dialog is what the first start shows, so its agree button is found on the top
        // screen.
        p.tap(R.id.btn_agree);
        return p;
    }

    /** On the home screen: ticks the terms (when it asks for that) and taps an entry. */
    void enter(int entry) {
        // The terms row is only visible on some starts; ticking it when it is hidden would fail or
        // flip it.
        if (view(R.id.groupRead).getVisibility() == View.VISIBLE) {
            tap(R.id.btnRead);
        }
        tap(entry);
    }

    /** Taps the Log in of the home screen and logs in there. */
    Program login(String account, String password) {
        enter(R.id.tvLogin);
        type(R.id.etAccount, account);
        type(R.id.etPwd, password);
        tap(R.id.tvLogin);
        return this;
    }

    Activity current() {
        return host.current();
    }

    View view(int id) {
        // The top screen may be null when only the activity shows; the lookup then falls back to
        // the activity's decor view.
        View top = host.screen();
        View v = top == null ? null : top.findViewById(id);
        if (v == null && current() != null) {
            v = current().getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            // A missing id fails with the resource name and the activity it was searched on,
            // rather than a null pointer on the click.
            throw new IllegalArgumentException("no view " + current().getResources().getResourceEntryName(id)
                    + " on " + current());
        }
        return v;
    }

    void tap(int id) {
        view(id).performClick();
        // Settling after each click lets navigation and queued callbacks finish before the caller
        // checks the screen.
        host.settle();
    }

    /** Taps a view inside another (the switch of a MultiSwitch row, say). */
    void tapIn(int parent, int id) {
        view(parent).findViewById(id).performClick();
        host.settle();
    }

    /**
     * No settle here: text changes alone start nothing, and the tap that follows settles.
     */
    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The text of the last toast (IconToast). */
    static String toast() {
        // Returns an empty string when no toast has been shown or the toast has no custom view,
        // since the text sits in that view's toast_text.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return "";
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    static boolean dialogShowing() {
        // Only the latest dialog is checked, and it counts as showing only when it is still open.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** Ends the program's screens, as leaving the test's process would. */
    void stop() {
        // Finishing every activity and then settling runs their teardown callbacks before the next
        // test starts.
        BaseActivity.finishAllActivitys();
        host.settle();
    }
}
