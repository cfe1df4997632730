/*
 * The start command of the older Qt program (com.qualerex.CloudMeeting), the README's second start:
 * runs it under Robolectric as host.Start runs the main program. It creates the program's
 * MainActivity, the activity that hosts the Qt engine, through the Android lifecycle. The Qt engine
 * (its libraries and window) can't be had, so the start then makes the first calls that the engine
 * makes into MainActivity through JNI once it has loaded and MainActivity is in front: set up
 * the SDK (initMgr) and show the login screen (showLogin). Steps as for host.Start; after each,
 * it prints which activity is showing, its visible texts and the toast that step brought, if any.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QtStart {
    private static final String MAIN = "com.qualerex.CloudMeeting.MainActivity";

    public static void main(String[] args) {
        Start.run(Run.class, args);
    }

    /** The MainActivity whose engine made its first calls. */
    private static Activity engineOf;

    /** Starts the Qt program on the host and returns the screen it shows. */
    public static Activity launch(ProgramHost host) {
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), MAIN));
        return engineLoaded(host);
    }

    /**
     * The Qt engine's first calls, once MainActivity is in front (its window shows the engine;
     * the privacy terms, when asked for, are agreed to first): the SDK is set up and the login
     * screen is shown. Once for each MainActivity; returns the screen shown.
     */
    public static Activity engineLoaded(ProgramHost host) {
        Activity top = host.current();
        if (top != null && top.getClass().getName().equals(MAIN) && top != engineOf) {
            engineOf = top;
            engineCalls("initMgr");
            engineCalls("showLogin", (Object) null);
            host.settle();
        }
        return host.current();
    }

    /** A call of the Qt engine into MainActivity (JNI calls a method whatever its access). */
    private static void engineCalls(String method, Object... args) {
        try {
            Class<?> main = Class.forName(MAIN);
            Object activity = main.getMethod("getInstance").invoke(null);
            Method m = args.length == 0 ? main.getDeclaredMethod(method)
                    : main.getDeclaredMethod(method, HashMap.class);
            m.setAccessible(true);
            m.invoke(activity, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MainActivity." + method, e);
        }
    }

    /** The text of the latest toast (the program's IconToast), "" when none showed. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return "";
        }
        View view = ShadowToast.getLatestToast().getView();
        int id = view.getResources().getIdentifier("toast_text", "id", view.getContext().getPackageName());
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        private View lastToast;

        @Test
        public void program() {
            ProgramHost host = new ProgramHost();
            launch(host);
            show(host);
            for (String step : Start.steps()) {
                Start.step(host, step);
                engineLoaded(host);
                System.out.println("> " + step);
                show(host);
            }
        }

        private void show(ProgramHost host) {
            System.out.println("Showing: " + host.current().getClass().getName());
            for (String text : host.texts()) {
                System.out.println("  " + text);
            }
            View toast = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("  Toast: " + toast());
            }
        }
    }
}
