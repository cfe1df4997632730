/*
 * Stores a context in a static field that every instance shares; register replaces it and
 * unRegister clears it.
 */
package org.zenvavio.crvedemo;

import android.content.Context;

/**
 * Hands the application context to the voice engine, which needs it for the audio devices.
 * CRMeeting registers once, before the first SDK init, and keeps the registry for the process.
 */
public class NativeWebRtcContextRegistry {
    private static Context sContext = null;

    public void register(Context context) {
        // Keeps only the application context, not the caller's own.
        sContext = context.getApplicationContext();
    }

    public void unRegister() {
        sContext = null;
    }
}
