/*
 * mLastActivity is set on every onResume and cleared in onDestroy only while it still points to
 * the screen being destroyed. It is static and shared by all screens, so it names at most one
 * screen at a time.
 */
package com.qualerex.commonui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the meeting program's screens. It remembers the screen the user last had in front
 * (MainActivity brings it back when the program is opened again) and colours the navigation bar
 * with mNavigationBarColorID when a screen sets it before onCreate. A plain Activity, so a screen
 * may set its content view before calling super.onCreate.
 */
public class BaseActivity extends Activity {
    public static Activity mLastActivity = null;

    /**
     * Colour resource id; 0 leaves the window's default navigation bar colour.
     */
    protected int mNavigationBarColorID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mNavigationBarColorID != 0) {
            // Window.setNavigationBarColor exists from Android 5.0 (API 21) on.
            getWindow().setNavigationBarColor(getResources().getColor(mNavigationBarColorID));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLastActivity = this;
    }

    @Override
    protected void onDestroy() {
        // When an older screen is destroyed after a newer one has resumed, this check keeps it
        // from clearing the newer screen's entry.
        if (mLastActivity == this) {
            mLastActivity = null;
        }
        super.onDestroy();
    }
}
