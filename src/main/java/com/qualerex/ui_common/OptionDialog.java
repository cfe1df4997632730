/*
 * A Dialog subclass whose only constructor is private, so only code inside the class can create
 * one.
 */
package com.qualerex.ui_common;

import android.app.Dialog;
import android.content.Context;

public class OptionDialog extends Dialog {
    private OptionDialog(Context context) {
        super(context);
    }
}
