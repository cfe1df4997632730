/*
 * Static helpers only. The busy dialog is handed to the other UITool of the same name. The confirm
 * and input dialogs are built with AlertDialog.Builder, shown at once and returned so the caller
 * can dismiss them. Their Cancel button calls dialog.cancel, so Cancel, Back and a touch outside
 * all reach the one OnCancelListener, and onCancel runs once from there. A null callback makes
 * every button simply close the dialog.
 */
package com.qualerex.commonui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Dialogs of the meeting program: the busy dialog of a screen (the one of com.norravo.ui_common.UITool),
 * a confirmation with an action button and Cancel, and a one-line input box.
 */
public class UITool {
    public interface ConfirmDialogCallback {
        void onOk();

        void onCancel();
    }

    public interface InputDialogCallback {
        void onInput(String text);

        void onCancel();
    }

    /**
     * The private constructor means the class is never instantiated; everything is reached
     * statically.
     */
    private UITool() {
    }

    public static void showProcessDialog(Activity activity, String msg) {
        com.norravo.ui_common.UITool.showProcessDialog(activity, msg);
    }

    public static void hideProcessDialog(Activity activity) {
        com.norravo.ui_common.UITool.hideProcessDialog(activity);
    }

    public static AlertDialog showConfirmDialog(Activity activity, String msg, String okText,
                                                ConfirmDialogCallback callback) {
        // The short form is cancelable, so Back and a touch outside both count as Cancel.
        return showConfirmDialog(activity, msg, okText, callback, true);
    }

    /**
     * msg with okText and Cancel; cancelable: whether Back and a touch outside close it (as Cancel).
     */
    public static AlertDialog showConfirmDialog(Activity activity, String msg, String okText,
                                                final ConfirmDialogCallback callback, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after the positive button. Dismissal does
                        // not fire the cancel listener, so onCancel never follows onOk.
                        if (callback != null) {
                            callback.onOk();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button cancels the dialog instead of calling the callback itself, so
                        // onCancel is only ever called from the cancel listener.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * An input box titled title; inputType is the field's android.text.InputType. OK hands the
     * text typed to onInput, Cancel or Back call onCancel.
     */
    public static AlertDialog showInputDialog(Activity activity, String title, int inputType,
                                              final InputDialogCallback callback) {
        // A new EditText is made for each dialog; the callbacks read it through the final local.
        final EditText editText = new EditText(activity);
        editText.setInputType(inputType);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // The typed text is passed unchanged, neither trimmed nor checked, so
                            // it may be empty.
                            callback.onInput(editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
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
