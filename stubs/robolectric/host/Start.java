/*
 * The start command of the README: runs the program under Robolectric, its host here, and prints
 * which activity is showing, its visible texts and the toasts that appeared. Arguments are what a
 * user does next, in order (see the README): tap:TEXT, press:TEXT, touch, type:HINT=TEXT, allow,
 * deny, back, restart, join:ACCOUNT.
 */
package host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import nativestub.Room;

public class Start {
    /** Robolectric runs Run in a class loader of its own, so the steps reach it as a system property. */
    private static final String STEPS = "host.start.steps";

    public static void main(String[] args) {
        run(Run.class, args);
    }

    /** Runs a start (a test class under Robolectric) with these steps, and exits as it ended. */
    static void run(Class<?> start, String[] args) {
        System.setProperty(STEPS, String.join("\n", args));
        Result result = new JUnitCore().run(start);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static String[] steps() {
        String steps = System.getProperty(STEPS, "");
        return steps.isEmpty() ? new String[0] : steps.split("\n");
    }

    /** Does what a step says a user does. */
    static void step(ProgramHost host, String step) {
        if (step.startsWith("tap:")) {
            host.tap(step.substring(4));
        } else if (step.startsWith("press:")) {
            host.longPress(step.substring(6));
        } else if (step.equals("touch")) {
            host.touch();
        } else if (step.startsWith("type:") && step.contains("=")) {
            host.type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (step.equals("allow") || step.equals("deny")) {
            host.answerPermissions(step.equals("allow"));
        } else if (step.equals("back")) {
            host.back();
        } else if (step.equals("restart")) {
            host.restart();
        } else if (step.startsWith("join:")) {
            Room.joinCurrent(step.substring(5));
            host.settle();
        } else {
            throw new IllegalArgumentException("a step is tap:TEXT, press:TEXT, touch, type:HINT=TEXT, allow,"
                    + " deny, back, restart or join:ACCOUNT, not " + step);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void program() {
            ProgramHost host = new ProgramHost();
            host.start();
            show(host);
            for (String step : steps()) {
                step(host, step);
                System.out.println("> " + step);
                show(host);
            }
        }

        private static void show(ProgramHost host) {
            System.out.println("Showing: " + host.current().getClass().getName());
            for (String text : host.texts()) {
                System.out.println("  " + text);
            }
            for (String toast : host.toasts()) {
                System.out.println("Toast: " + toast);
            }
        }
    }
}
