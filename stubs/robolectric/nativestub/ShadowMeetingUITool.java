/*
 * Part of the native stand-in (see README, "Stand-ins"): the Qt engine's side of the older Qt
 * program's com.qualerex.uitool.MeetingUITool, the engine that draws its meeting (Qt for Android
 * can't be had). Handed a meeting's CRMT string, the engine enters that meeting when the server
 * holds it, and reports it to MainActivity as the engine does through JNI: logging in, then running.
 */
package nativestub;

import android.app.Activity;

import com.qualerex.uitool.MeetingUITool;

import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MeetingUITool.class)
public class ShadowMeetingUITool {
    private static String meetingUrl;

    @Resetter
    public static void reset() {
        meetingUrl = null;
    }

    /** The CRMT string of the meeting the engine was handed last (null before any). */
    public static String meetingUrl() {
        return meetingUrl;
    }

    @Implementation
    protected static void handMeetUrl(String url) {
        meetingUrl = url;
        Map<String, String> crmt = Meetings.decode(url);
        Meetings.Meeting m = crmt == null ? null : Meetings.get(Integer.parseInt(crmt.get("id")));
        if (m == null || m.ended || !m.key.equals(crmt.get("key"))) {
            return;
        }
        NativeCore.post(() -> {
            report("onMeetingLoging");
            report("onMeetingRuning");
        });
    }

    private static void report(String event) {
        try {
            Class<?> main = Class.forName("com.qualerex.CloudMeeting.MainActivity");
            Activity activity = (Activity) main.getMethod("getInstance").invoke(null);
            if (activity != null) {
                Method m = main.getDeclaredMethod(event);
                m.setAccessible(true);
                m.invoke(activity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
