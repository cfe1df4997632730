/*
 * Part of the native stand-in (see README, "Stand-ins"). The meeting program sits on a native
 * meeting library and its server, which can't be had here; Robolectric shadows in this package
 * answer the program's `native` methods instead. This class is what they share: the server's and
 * the core's state, kept in memory for one run, and the main-looper delivery that the native side
 * uses for its callbacks.
 */
package nativestub;

import android.os.Handler;
import android.os.Looper;

public final class NativeCore {
    private NativeCore() {
    }

    /** Delivers a callback on the main looper, after the calling native method has returned. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
