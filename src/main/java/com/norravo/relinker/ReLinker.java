/*
 * Stands in for ReLinker (a native library loader that, on devices where the installer failed
 * to unpack a .so, extracts it from the APK itself), vendored into this package by the app and
 * not to be had here. Only what the app calls: loading goes straight to System.loadLibrary.
 */
package com.norravo.relinker;

import android.content.Context;

public class ReLinker {
    private ReLinker() {
    }

    /**
     * Loads lib<library>.so. Throws UnsatisfiedLinkError when it can't be found, as ReLinker does
     * once all its fallbacks fail.
     */
    public static void loadLibrary(Context context, String library) {
        // The context is only validated and is never passed on.
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        }
        // An empty name is rejected before System.loadLibrary sees it.
        if (library == null || library.isEmpty()) {
            throw new IllegalArgumentException("Given library is either null or empty");
        }
        // System.loadLibrary adds the lib prefix and .so suffix itself, so "foo" loads libfoo.so.
        // It throws UnsatisfiedLinkError when the library can't be found.
        System.loadLibrary(library);
    }
}
