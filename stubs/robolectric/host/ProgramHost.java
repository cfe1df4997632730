/*
 * The program's host here: Robolectric stands in for the Android device. This class starts the
 * program the way the launcher would (the manifest's Application, then its launcher activity
 * through the whole lifecycle), lets the main looper run what the program posted, follows the
 * activities the program starts, taps what a user taps, and reads back what the screen shows.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

public final class ProgramHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** What the program started that names no activity of its own (a chooser, another app), in order. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the launcher activity of the manifest and returns once the program has settled. */
    public Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        open(launch);
        settle();
        return current();
    }

    /** Starts the activity the intent names (another entry of the manifest) and returns once settled. */
    public Activity start(Intent intent) {
        open(intent);
        settle();
        return current();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + intent.getComponent(), e);
        }
    }

    /** Runs what is posted for the next seconds and opens each activity that the program starts. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = null;
            for (ActivityController<? extends Activity> c : stack) {
                Intent started = shadowOf(c.get()).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    next = started;
                } else if (started != null) {
                    outside.add(started);
                }
            }
            if (next == null && !dropFinished()) {
                return;
            }
            if (next != null && bringBack(next)) {
                continue;
            }
            if (next != null) {
                if (!stack.isEmpty() && stopped.add(stack.get(stack.size() - 1))) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                open(next);
            }
        }
    }

    /**
     * A started activity of launch mode singleTask that is on the stack already comes back to the
     * top with the intent: those above it finish. True when it did.
     */
    private boolean bringBack(Intent intent) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                for (int j = i + 1; j < stack.size(); j++) {
                    stack.get(j).get().finish();
                }
                dropFinished();
                stack.get(i).newIntent(intent);
                return true;
            }
        }
        return false;
    }

    /** Takes finished activities off the stack, resuming the one below; true when one went. */
    private boolean dropFinished() {
        boolean dropped = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                if (!stopped.remove(gone)) {
                    gone.pause().stop();
                }
                gone.destroy();
                dropped = true;
            }
        }
        if (dropped && !stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (stopped.remove(top)) {
                top.restart().start().resume();
            }
        }
        return dropped;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The root view a user sees on top: the newest showing dialog, else the activity's window. */
    public View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = current();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    return ((DialogFragment) f).getDialog().getWindow().getDecorView();
                }
            }
        }
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** Taps the shown view whose text (or hint) is the given one, as a user's finger would. */
    public void tap(String text) {
        View view = tappable(screen(), text);
        if (view == null) {
            throw new IllegalArgumentException(find(screen(), text) == null
                    ? "nothing showing reads \"" + text + "\"" : "\"" + text + "\" is not tappable");
        }
        view.performClick();
        settle();
    }

    /**
     * The clickable view (or the clickable one around it) of the first shown view that reads the
     * text, as text, hint or an icon's description; a title that reads as its button is passed over.
     */
    private static View tappable(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (find(view, text) == view || text.equals(String.valueOf(view.getContentDescription()))) {
            View tap = view;
            while (tap != null && !tap.isClickable()) {
                tap = tap.getParent() instanceof View ? (View) tap.getParent() : null;
            }
            if (tap != null) {
                return tap;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = tappable(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the shown text field whose hint is the given one. */
    public void type(String hint, String text) {
        View view = find(screen(), hint);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field \"" + hint + "\"");
        }
        ((EditText) view).setText(text);
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (text.contentEquals(tv.getText()) || (tv.getHint() != null && text.contentEquals(tv.getHint()))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees, in layout order; fields show as [hint: text]. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(screen(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.add("[" + (field.getHint() == null ? "" : field.getHint()) + ": " + field.getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
