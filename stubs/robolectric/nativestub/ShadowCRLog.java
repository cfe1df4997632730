/*
 * Part of the native stand-in (see README, "Stand-ins"): the native log of CRLog. Lines go to the
 * Android log, and the last ones are kept for CRMeetingBase.GetLastLogData.
 */
package nativestub;

import android.util.Log;

import com.norravo.tool.CRLog;

import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRLog.class)
public class ShadowCRLog {
    private static final int KEEP = 200;
    private static final ArrayDeque<String> lines = new ArrayDeque<>();

    @Implementation
    protected static void javaLog(int logLevel, String log) {
        synchronized (lines) {
            if (lines.size() == KEEP) {
                lines.removeFirst();
            }
            lines.addLast(log);
        }
        Log.println(logLevel >= 3 ? Log.ERROR : logLevel == 2 ? Log.WARN : Log.INFO, "CRMeeting", log);
    }

    static String lastLog() {
        synchronized (lines) {
            return String.join("\n", lines);
        }
    }

    @Resetter
    public static void reset() {
        synchronized (lines) {
            lines.clear();
        }
    }
}
