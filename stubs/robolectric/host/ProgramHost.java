/*
 * The program's host here: Robolectric stands in for the Android device. This class starts the
 * program the way the launcher would (the manifest's Application, then its launcher activity
 * through the whole lifecycle), on a device with a connected network, lets the main looper run what
 * the program posted, follows the activities the program starts (handing a result back to the one
 * that asked for it), taps and long-presses what a user does, answers the system's permission
 * requests as the user chooses, and reads back what the screen and its toasts show.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norravo.crminterface.CRMeetingBase;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.LoginRsp;
import com.norravo.meetingmgr.MgrDataCache;
import com.norravo.ui_controls.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public final class ProgramHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** What the program started that names no activity of its own (a chooser, another app), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** Activities started for a result: who asked, and with which intent. */
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> askedBy =
            new HashMap<>();
    private final Map<ActivityController<? extends Activity>, Intent> askedWith = new HashMap<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    private final Set<Toast> toastsSeen = new HashSet<>();

    /** Starts the launcher activity of the manifest and returns once the program has settled. */
    public Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return start(launch);
    }

    /** Starts the activity the intent names (another entry of the manifest) and returns once settled. */
    public Activity start(Intent intent) {
        online();
        // The device's clock shows today's date (Robolectric's starts at the epoch).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        open(intent);
        settle();
        return current();
    }

    /** The device is on a network that reaches the internet. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Ends the program as the end of its process does (its screens, its native cores and the login
     * it keeps in memory go; files and settings stay, as on a device) and starts it again.
     */
    public Activity restart() {
        // A device kills the process without calling these; here each activity is first paused and
        // stopped, unless it was already stopped, and then destroyed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stopped.contains(stack.get(i))) {
                stack.get(i).pause().stop();
            }
            stack.get(i).destroy();
        }
        stack.clear();
        stopped.clear();
        askedBy.clear();
        askedWith.clear();
        endProcess();
        return start();
    }

    /** What a new process of the program no longer has: screens, started cores, the login in memory. */
    public static void endProcess() {
        BaseActivity.finishAllActivitys();
        while (CRMeetingMgr.hasInit()) {
            CRMeetingMgr.unInit();
        }
        while (CRMeetingBase.hasInit()) {
            CRMeetingBase.uninit();
        }
        MgrDataCache.loginRsp = new LoginRsp();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            // On a device, startActivity itself throws ActivityNotFoundException. Here the failure
            // comes later, from start or settle.
            throw new IllegalStateException("no class for " + intent.getComponent(), e);
        }
    }

    /** Runs what is posted for the next seconds and opens each activity that the program starts. */
    public void settle() {
        // Ends when a round starts and finishes nothing, or after 20 rounds of one second of
        // main-looper time each; a device runs on, so work due later waits for the next settle.
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = null;
            boolean forResult = false;
            for (ActivityController<? extends Activity> c : stack) {
                Intent started = shadowOf(c.get()).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    next = started;
                    forResult = requestCode(c.get(), started) >= 0;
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
                // The caller is paused and stopped before the new activity is created, whereas a
                // device pauses it, resumes the new one and only then stops it.
                if (!stack.isEmpty() && stopped.add(stack.get(stack.size() - 1))) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                ActivityController<? extends Activity> caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                open(next);
                if (forResult && caller != null) {
                    ActivityController<? extends Activity> opened = stack.get(stack.size() - 1);
                    askedBy.put(opened, caller);
                    askedWith.put(opened, next);
                }
            }
        }
    }

    /** The request code the intent was started with (-1: not for a result). */
    private static int requestCode(Activity activity, Intent started) {
        ShadowActivity.IntentForResult r;
        while ((r = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (r.intent == started) {
                return r.requestCode;
            }
        }
        return -1;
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
                ActivityController<? extends Activity> caller = askedBy.remove(gone);
                Intent asked = askedWith.remove(gone);
                if (caller != null && stack.contains(caller)) {
                    shadowOf(caller.get()).receiveResult(asked, shadowOf(gone.get()).getResultCode(),
                            shadowOf(gone.get()).getResultIntent());
                }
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

    /** The root view a user sees on top: a showing popup, else the newest showing dialog, else the activity's window. */
    public View screen() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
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

    /** Taps the shown view whose text, hint or content description is the given one, as a finger would. */
    public void tap(String text) {
        target(text, false).performClick();
        settle();
    }

    /** The device's Back button: the dialog on top takes it, else the activity in front. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView() == screen()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /**
     * A finger down and up on the middle of the screen, through the activity's dispatchTouchEvent,
     * as a user touches the screen (to bring back its controls, say).
     */
    public void touch() {
        Activity activity = current();
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Presses and holds the shown view whose text, hint or content description is the given one. */
    public void longPress(String text) {
        target(text, true).performLongClick();
        settle();
    }

    /** The first view that reads the text and takes the touch, itself or through a parent. */
    private View target(String text, boolean longPress) {
        List<View> found = new ArrayList<>();
        find(screen(), text, found);
        for (View view : found) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (longPress ? v.isLongClickable() : v.isClickable()) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException(found.isEmpty() ? "nothing showing reads \"" + text + "\""
                : "\"" + text + "\" is not " + (longPress ? "long-pressable" : "tappable"));
    }

    /**
     * Answers the system's pending permission request as the user would (allow or deny) and hands
     * the result to the activity that asked.
     */
    public void answerPermissions(boolean allow) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                String[] names = request.requestedPermissions;
                if (allow) {
                    shadowOf(activity.getApplication()).grantPermissions(names);
                } else {
                    shadowOf(activity.getApplication()).denyPermissions(names);
                }
                int[] results = new int[names.length];
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                Intent answer = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                        request.requestCode, Activity.RESULT_OK, answer);
                settle();
                return;
            }
        }
        throw new IllegalStateException("no permission request is pending");
    }

    /** Types into the shown text field whose hint is the given one. */
    public void type(String hint, String text) {
        List<View> found = new ArrayList<>();
        find(screen(), hint, found);
        for (View view : found) {
            if (view instanceof EditText) {
                ((EditText) view).setText(text);
                return;
            }
        }
        throw new IllegalArgumentException("no text field \"" + hint + "\"");
    }

    private static void find(View view, String text, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (text.contentEquals(String.valueOf(view.getContentDescription()))) {
            out.add(view);
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (text.contentEquals(tv.getText()) || (tv.getHint() != null && text.contentEquals(tv.getHint()))) {
                out.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, out);
            }
        }
    }

    /** The toasts shown since the last call, each as its texts (the program's own toast views too). */
    public List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toastsSeen.add(toast)) {
                List<String> texts = new ArrayList<>();
                if (toast.getView() != null) {
                    collect(toast.getView(), texts);
                } else {
                    texts.add(ReflectionHelpers.getField(shadowOf(toast), "text"));
                }
                out.add(String.join(" ", texts));
            }
        }
        return out;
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
