/*
 * Static helpers for plain system dialogs. Progress dialogs are kept in a WeakHashMap keyed by
 * activity, so repeated showProcessDialog calls reuse one dialog, hideProcessDialog finds it, and
 * an entry goes away once its activity is collected. showMessageDialog builds a new non-cancelable
 * AlertDialog on every call and routes both buttons to one callback after dismissing.
 */
package com.norravo.ui_common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.WeakHashMap;

/**
 * Plain system dialogs: a progress dialog per activity whose text can be updated, and a message
 * box with OK and Cancel.
 */
public class UITool {

    public interface ConfirmDialogCallback {
        void onOk();

        void onCancel();
    }

    /**
     * Not synchronized; like the dialogs themselves, it is meant to be used from the main thread.
     */
    private static final WeakHashMap<Activity, ProgressDialog> mProcessDialogs = new WeakHashMap<>();

    private UITool() {
    }

    /**
     * Shows the activity's progress dialog with msg, or only changes the text when it is already
     * showing. Not cancelable; hideProcessDialog closes it.
     */
    public static void showProcessDialog(Activity activity, String msg) {
        // A finishing activity gets no new dialog, and nothing is stored for it.
        if (activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = mProcessDialogs.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            mProcessDialogs.put(activity, dialog);
        }
        // The message is set on every call, so a call on a dialog that is already showing only
        // changes its text.
        dialog.setMessage(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideProcessDialog(Activity activity) {
        // Removing the entry means the next show for this activity builds a fresh dialog.
        ProgressDialog dialog = mProcessDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Message box that only closes through its buttons; callback may be null.
     */
    public static AlertDialog showMessageDialog(Activity activity, String msg, final ConfirmDialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses first, so the callback runs with the box already closed and
                        // can open another dialog.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onOk();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
