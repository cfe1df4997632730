/*
 * Part of the host (Robolectric stands in for the device): the device's clock, Robolectric's
 * paused-looper SystemClock save for one thing. There SystemClock.sleep moves the shared clock on
 * by the time slept without waiting, so a worker thread that loops on sleep(1000) would run the
 * clock hours ahead within seconds. Here a worker thread's sleep waits that long as on a device and
 * leaves the clock alone; a sleep on the main thread still moves the clock, as Robolectric has it.
 */
package host;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class DeviceClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        long end = System.nanoTime() + millis * 1_000_000L;
        boolean interrupted = false;
        for (long left = millis; left > 0; left = (end - System.nanoTime()) / 1_000_000L) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                // SystemClock.sleep sleeps on through interrupts and keeps the thread's interrupt.
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
