/*
 * Stand-in for Qt for Android's org.qtproject.qt5.android.bindings.QtActivity, the activity that
 * hosts a Qt program (its libraries, its engine and its window). Qt is a host program that can't
 * be had here: this is a plain Activity with only what the older Qt program's MainActivity calls
 * of it. It loads and hosts no Qt engine, so nothing here draws the Qt window or calls back into
 * MainActivity the way the engine would.
 */
package org.qtproject.qt5.android.bindings;

import android.app.Activity;

public class QtActivity extends Activity {
    /**
     * Called when the Qt libraries fail to load; this stand-in loads none and does nothing.
     */
    public void appLoadFail() {
    }
}
