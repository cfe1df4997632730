/*
 * Part of the native stand-in (see README, "Stand-ins"): the natives of the program's screen
 * capture (com.norravo.screencapture.ScreenCapture). The answer to the capture consent goes to the
 * share that waits for it; captured frames are only counted: the stand-in sends no pixels.
 */
package nativestub;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.norravo.screencapture.ScreenCapture")
public class ShadowScreenCapture {
    /** Frames captured, and the size of the last one. */
    static int frames = 0;
    static int lastWidth = 0;
    static int lastHeight = 0;

    @Implementation
    protected void requestScreenSharePermissionRslt(boolean r) {
        ShareRoom.screenConsent(r);
    }

    @Implementation
    protected void onCaptureScreen(ByteBuffer img, int width, int height, int rowStride, int r, float scale) {
        frames++;
        lastWidth = width;
        lastHeight = height;
    }

    /**
     * Between tests the capture starts afresh, as in a new process: its singleton holds the
     * application context of the test that made it.
     */
    @Resetter
    public static void reset() {
        frames = 0;
        lastWidth = 0;
        lastHeight = 0;
        try {
            Field instance = Class.forName("com.norravo.screencapture.ScreenCapture").getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException | LinkageError e) {
            // no screen capture in this build
        }
    }
}
