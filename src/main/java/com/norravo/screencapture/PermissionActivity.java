/*
 * Works as a bridge activity. ScreenCapture hands the consent intent in through the static field,
 * which must be set before this activity starts. On both paths shown here, the outcome reaches
 * ScreenCapture.onActivityResult exactly once and the activity then finishes.
 */
package com.norravo.screencapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norravo.tool.CRLog;

/**
 * Shows the system's screen-capture consent for ScreenCapture, which cannot start an activity for
 * a result from the application context. ScreenCapture puts the consent intent in
 * mScreenCaptureIntent before starting this screen; the answer is handed back through
 * ScreenCapture.onActivityResult and the screen closes.
 */
public class PermissionActivity extends Activity {
    /**
     * Package-private and static, so ScreenCapture in the same package can set it without holding
     * an activity.
     */
    static Intent mScreenCaptureIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the intent is rejected here, no result will ever come back, so the catch below
            // must report one itself.
            startActivityForResult(mScreenCaptureIntent, ScreenCapture.REQUEST_MEDIA_PROJECTION);
        } catch (Exception e) {
            CRLog.i("PermissionActivity:startActivityForResult ex:" + e.getMessage());
            // Reported as a refusal, so the waiting share is told it failed.
            ScreenCapture.getInstance().onActivityResult(ScreenCapture.REQUEST_MEDIA_PROJECTION, RESULT_CANCELED, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the system's answer unchanged and closes, so this screen never stays behind the
        // consent dialog.
        ScreenCapture.getInstance().onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
